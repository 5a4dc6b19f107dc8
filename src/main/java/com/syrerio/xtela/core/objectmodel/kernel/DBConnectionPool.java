package com.syrerio.xtela.core.objectmodel.kernel;

import com.syrerio.xtela.core.security.ClientCrypto;
import com.syrerio.xtela.core.util.Trace;
import com.syrerio.xtela.core.util.TraceService;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Class-wide JDBC connection pool. All state is static, properties are read lazily, and the pool
 * is built on the first getConnection call.
 */
public class DBConnectionPool
	{
	/**
	 * Counts connections opened by the pool, both initial and overflow. It is compared with
	 * dbmaxconn by equality, and purgeConnection lowers it only when no replacement is obtained.
	 */
	private static int connections_requested = 0;
	private static Vector avail_connections = null;
	private static Vector inuse_connections = null;
	/**
	 * Stays true until createConnectionPool runs, and getConnection builds the pool only while it
	 * is set.
	 */
	private static boolean first = true; // first time for the connection pool

	// Used to initially enable properties read and ensure not read again
	private static volatile boolean properties_readflag = false;
	// property settings..
	private static int dbminconn       = 5;
	/**
	 * After reading, this is raised to at least dbminconn.
	 */
	private static int dbmaxconn       = 20;
	private static String dbdriver     = " ";
	private static String dburl        = " ";
	private static String dbuserid     = " ";
	private static String dbpasswd     = " ";
	/**
	 * Empty means no remote management server. Any non-empty value makes readProperties skip the
	 * dbconfig file entirely.
	 */
	private static String dbmgmtsrvurl     = ""; // Default to blank
	private static boolean dbmgmtsrvlocal = false; // Default is not local
	private static String dbmgmttracejdbc = "";   // Default to none
	private static String dbinterp     = ""; // Default to blank

	// default alternate property file directory..
	private static String ALT_PROPNAME = "marimba.dir";
	/**
	 * Appended to the value of the system property named by ALT_PROPNAME. For example, base
	 * "/opt/x" gives "/opt/x/lib/properties-clnt/dbconfig.properties".
	 */
	private static String ALT_PROPFILE_DIR = "/lib/properties-clnt/";

    /**
     * Name of a system property that, when set, overrides the management server URL and suppresses
     * reading dbconfig.
     */
    private static String MGMT_SRV_URL = "MGMT_SRV_URL";

	// leading marker of an encrypted password
	private static final int sentinelChar = 0x15;

    private static TraceService fgTraceService = null;

	static {
		fgTraceService = Trace.getTraceService("kernel","Connect","DBConnectionPool");
	}

	/**
	 * If the properties cannot be read, this reports the server as local.
	 */
	public static boolean isMgmtSrvLocal()
		{
		if ( !properties_readflag) // Ensure properties read
			try
				{
				readProperties();
				} catch (DBNoConnectionsException e) {
				fgTraceService.log(1,
							3,
							"Cannot determine mgmt srvr status");
				// failing in this case defaults to server "local"
				return true;
				}
		return dbmgmtsrvlocal;
		}

	/**
	 * Returns null when the properties cannot be read, and an empty string when no URL is
	 * configured.
	 */
	public static String getMgmtSrvURL()
		{
		if(!properties_readflag) // Ensure properties read
			try
				{
				readProperties();
				} catch (DBNoConnectionsException e) {
				fgTraceService.log(1,
							3,
							"Cannot determine mgmt srvr URL");
				return null;
				}
		return dbmgmtsrvurl;
		}

	/**
	 * Returns null when the properties cannot be read, and an empty string if dbinterp is absent
	 * and not required.
	 */
	public static String getDBInterp()
		{
		if(!properties_readflag) // Ensure properties read
			try
				{
				readProperties();
				} catch (DBNoConnectionsException e) {
				fgTraceService.log(1,
							3,
							"Cannot determine mgmt srv dbinterp");
				return null;
				}
		return dbinterp;
		}

	// ***************************************************************************
	// * setMgmtSrvURL
	// ***************************************************************************
	public static void setMgmtSrvURL(String mgmtsrvurl)
		{
		// Run-time override of management server URL
		dbmgmtsrvurl = mgmtsrvurl;
		}

	// ***************************************************************************
	// * readProperty
	// ***************************************************************************
	private static String readProperty(ResourceBundle rb,String propName,
									   boolean isRequired,String defaultValue)
		throws MissingResourceException
		{
		// Returns the bundle value. A missing required key is logged and rethrown, and a missing
		// optional key yields defaultValue.
		try {
				fgTraceService.log(1,
								1,
								"DBG -- READ PROPERTY "+propName);
			return(rb.getString(propName));
			}
		catch (MissingResourceException e)
		{
			if(isRequired)
			{
				fgTraceService.log(1,
								3,
								"Missing required db property, "+propName);
				e.printStackTrace();
				// Propagate...
				throw(e);
			}
			else
			{
				fgTraceService.log(1,
								3,
								"DBG -- DEFAULTING PROPERTY "+defaultValue);
				return(defaultValue);
			}
		}
	}

	// **********************************************************************
	// * poorSearchClassPath.
	// *    Method poorly searches the classpath for the specified file name,
	// *    not guaranteed to be found even if its there
	// **********************************************************************
	private static File poorSearchClassPath(String fileName) 
	    {
	    // Only directory entries of the class path are checked, so jars are skipped. The file must
	    // exist and be writable, the first match wins, and null means no match.
	    String classPath = System.getProperty("java.class.path");
	    if (classPath == null || classPath.length() == 0)
	    {
	        return null;
	    }
	    
        StringTokenizer st = 
            new StringTokenizer(classPath,
                                java.io.File.pathSeparator);
        while (st.hasMoreTokens()) 
        {
            String s = st.nextToken();
            File f = new File(s);
            if (f.exists() && f.isDirectory()) 
            {
                // Adds a separator only when the class path entry does not already end with one.
                File dbfile = new File(f.getPath()+ (s.endsWith(java.io.File.separator)?"":java.io.File.separator)+ fileName);
                if (dbfile.exists() && dbfile.isFile() && dbfile.canWrite()) 
                {

                    return(dbfile);
                }
            }
        }
	    return(null);
	}
	
	// **********************************************************************
	// * updateKey.
	// *    Method updates value for specified key in specified properties file
	// **********************************************************************
	private static void updateKey(String key,Properties props,File ifile) 
	    {
	    // Does nothing when any input is missing or the key has no value in props.
	    if (key == null || key.length() == 0 || props == null || props.getProperty(key) == null || ifile == null) 
	    {
	        return;
	    }
	    
        FileInputStream fis = null;
	    PrintWriter pw = null;
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    // Serializes through Properties so the replacement line uses the same separator and
	    // escaping as Properties writes.
	    props.save(baos,null);
	    try 
	    {
	        fis = new FileInputStream(ifile);
	        byte[] bytearr = null;
	        if (fis != null) 
	        {
	            // The whole file is buffered, with the size taken from the file length, before the
	            // file is reopened for writing.
	            bytearr = new byte[(int)ifile.length()];
	            if (bytearr != null) 
	            {
	                fis.read(bytearr);
	            }
	            fis.close();
	            fis = null;
	        }
	        if (bytearr != null) 
	        {
	            BufferedReader props_br = new BufferedReader(new StringReader(baos.toString()));
	            String foundKey = null;
	            while ((foundKey = props_br.readLine()) != null) 
	            {
	                // Picks the first serialized line that starts with the key, ignoring case.
	                // This is a prefix test, so "dbpasswd" also matches longer keys that begin
	                // with it.
	                if (foundKey.trim().toLowerCase().startsWith(key.toLowerCase())) 
	                {
	                    break;
	                }
	            }
	            // FileWriter truncates the file, so from here on the original content exists only
	            // in bytearr.
	            pw = new PrintWriter(new FileWriter(ifile),true);
	            BufferedReader br = new BufferedReader(new StringReader(new String(bytearr)));
	            String line = null;
	            while ((line = br.readLine()) != null) 
	            {
	                // Each line whose trimmed text starts with the key, ignoring case, is replaced
	                // by the serialized entry. Every other line is copied unchanged.
	                if (line.trim().toLowerCase().startsWith(key.toLowerCase())) 
	                {
	                    pw.println(foundKey); // Use properties key separator
	                }
	                else 
	                {
	                    pw.println(line); // Maintain other lines as is
	                }
	            }
	            br.close();
	            br = null;
	            pw.close();
	            pw = null;
	        }
	        return;
	    }
	    catch (IOException ie) 
	    {
	        // Nothing we can do about this except to close output file if necessary
	        try 
	        {
	            // On I/O failure both streams are closed where still open and the file is left as
	            // written so far.
	            if (fis != null) 
	            {
	                fis.close();
	            }
	        }
	        catch (IOException ie2) 
	        {
	            // Not much else we can do
	        }
	        if (pw != null) 
	        {
	            pw.close();
	        }
	    }
	}
	
    // *********************************************************************
    // *
    // * Method: readProperties
    // * Read the configuration of the database connection from the dbconfig
    // * property file.
    // *
    // *********************************************************************
    private static synchronized void readProperties() throws DBNoConnectionsException
        {
        if (properties_readflag) return;
        // Sources in order are the MGMT_SRV_URL system property, then a URL already set at run
        // time, then dbconfig from the class path, then the alternate file.
        String srvURL = null;
        if ((srvURL = System.getProperty(MGMT_SRV_URL)) != null)
        {
            // Allow command line definition of MGMT server URL
            dbmgmtsrvurl = srvURL;
            fgTraceService.log(1,
                                1,
                                "Read System Property MGMT_SRV_URL");
            // Marked as read without loading any other setting, so driver, url, user and password
            // keep their defaults.
            properties_readflag = true;
            return;
        }
        if(dbmgmtsrvurl.compareTo("") != 0)
        	{
			// Dont bother reading if remote management server
			// also assumes dbconfig resource bundle not necessary
			// if there is a management server URL defined
			properties_readflag = true;
			return;
        	}
        ResourceBundle dbconfigResources = null;
        
        try
            {
            // Tries the class path bundle first and falls back to the file under the ALT_PROPNAME
            // directory.
            dbconfigResources = ResourceBundle.getBundle("dbconfig");
        } catch (MissingResourceException x) {
            try {
                String specProp = System.getProperty(ALT_PROPNAME);
                if (specProp == null) {
                    throw new DBConfigException("Cannot open dbconfig.properties file");
                }
                String propfile = new String(specProp+ALT_PROPFILE_DIR+"dbconfig.properties");
                InputStream is = new BufferedInputStream(new FileInputStream(propfile));
                try {
                    dbconfigResources = new PropertyResourceBundle(is);
                } finally {
                    is.close();
                }
            }
            catch (FileNotFoundException e) {
                throw new DBConfigException("File not found trying to open dbconfig.properties file");
            }
            catch (IOException e) {
                throw new DBConfigException("IO error trying to open dbconfig.properties file");
            }
            catch (MissingResourceException e) {
                throw new DBConfigException("Cannot open alternate dbconfig.properties file");
            }
        }
        
        try 
        {
            // Read first because it decides whether driver, url, user id and password are
            // required.
            dbmgmtsrvlocal =
                Boolean.valueOf(readProperty(dbconfigResources,
                                        "dbmgmtsrvlocal",false,"false")
                                        ).booleanValue();
            
            dbdriver = readProperty(dbconfigResources,
                                    "dbdriver",dbmgmtsrvlocal,"Unknown");
            dburl = readProperty(dbconfigResources,
                                 "dburl",dbmgmtsrvlocal,"Unknown");
            dbuserid = readProperty(dbconfigResources,
                                    "dbuserid",dbmgmtsrvlocal,"Unknown");
            dbpasswd = readProperty(dbconfigResources,
                                    "dbpasswd",dbmgmtsrvlocal,"Unknown");
            // key phrase for the password encryption
            ClientCrypto c = new ClientCrypto("49bmhw");
            try 
            {
                // get the encrypted password stored with encryption key
                if (!dbpasswd.startsWith(new String(new byte[] {(byte)sentinelChar}))) 
                {
                    // was a plaintext password, re-save the properties with a new encrypted
                    // key to turn the plaintext key into an encrypted key
                    String newpasswd = new StringBuffer(new String(new byte[] {(byte)sentinelChar})).append(c.encrypt(dbpasswd)).toString();
                    Properties dbprops = new Properties();
                    if (dbprops != null) 
                    {
                        // The rewrite source is the class path resource, not the alternate file.
                        // If no resource is found, nothing is rewritten.
                        InputStream is = dbprops.getClass().getResourceAsStream("/dbconfig.properties");
                        if (is != null) 
                        {
                            dbprops.load(is);
                            is.close();
                            dbprops.put("dbpasswd",newpasswd);
                            // The target is the first writable dbconfig.properties in a class path
                            // directory, and none found means no write.
                            updateKey("dbpasswd",dbprops,DBConnectionPool.poorSearchClassPath("dbconfig.properties"));
                        }
                    }
                }
                else 
                    dbpasswd = c.decrypt(dbpasswd.substring(1));
            }
            catch (IOException ie) 
            {
                // Converted so the outer catch reports it as a DBConfigException.
                throw new java.util.MissingResourceException(new StringBuffer("could not access dbpasswd: ").append(ie.getMessage()).toString(),DBConnectionPool.class.toString(),"dbpasswd");
            }
            // A negative minimum becomes 1. Zero is kept, so the pool then starts empty.
            dbminconn = Integer.parseInt(
                          readProperty(dbconfigResources,
                                       "dbminconn",false,"5"));
            // Make sure min is reasonable
            if(dbminconn < 0) dbminconn = 1;
        
            dbmaxconn = Integer.parseInt(
                          readProperty(dbconfigResources,
                                       "dbmaxconn",false,"20"));
            // Example: minimum 10 with maximum 5 gives a maximum of 10.
            if(dbmaxconn < dbminconn) dbmaxconn = dbminconn;
        
            // The URL is required only when the management server is not local.
            dbmgmtsrvurl =
                readProperty(dbconfigResources,
                             "dbmgmtsrvurl",!dbmgmtsrvlocal,"");
        
            dbmgmttracejdbc =
                readProperty(dbconfigResources,
                             "dbmgmttracejdbc",false,"");
            // only required when the management database is local
            dbinterp = readProperty(dbconfigResources,
                                    "dbinterp",dbmgmtsrvlocal,"");
        }
        catch(MissingResourceException x) {
            throw new DBConfigException(x.getMessage());
        }
        
        // Parameters are logged only in local mode, and the password is masked.
        if (dbmgmtsrvlocal) 
        {
            // If this is not a remote management server
            fgTraceService.log(1,
                        3,
                        "[DB Connection Parameters]");
            fgTraceService.log(1,
                        3,
                        "dbdriver "+dbdriver);
            fgTraceService.log(1,
                        3,
                        "dburl "+dburl);
            fgTraceService.log(1,
                        3,
                        "dbuserid "+dbuserid);
            fgTraceService.log(1,
                        3,
                        "dbpasswd ********");
            fgTraceService.log(1,
                        3,
                        "dbminconn "+dbminconn);
            fgTraceService.log(1,
                        3,
                        "dbmaxconn "+dbmaxconn);
            fgTraceService.log(1,
                        3,
                        "dbmgmtsrvurl "+dbmgmtsrvurl);
            fgTraceService.log(1,
                        3,
                        "dbmgmtsrvlocal "+dbmgmtsrvlocal);
            fgTraceService.log(1,
                        3,
                        "dbinterp "+dbinterp);
            fgTraceService.log(1,
                        3,
                        "dbmgmtracejdbc "+dbmgmttracejdbc);
        }
        // Set only after a complete read. A failure leaves it false, so the next caller retries.
        properties_readflag = true;
    }

    // *********************************************************************
    // *
    // * Method: createConnectionPool
    // * Create a database connection pool with min number of connections specified
    // *
    // *********************************************************************
	private static void createConnectionPool()
		throws DBNoConnectionsException, SQLException, ClassNotFoundException
  	{
	  	// These times are used only for the driver-load trace message.
	  	long before_time = 0;
	  	long after_time = 0;
	  	long avg_time = 0;
	  	
	  	before_time = System.currentTimeMillis();

		if(!properties_readflag) readProperties();
	  
		// Load the driver
	  	fgTraceService.log(1,
	  				3,
	  				"[Info] : Loading JDBC Driver");
		fgTraceService.log(1,
					3,
					"[Info] : ClassName("+dbdriver.length()+")=\""+dbdriver+"\"");
        
        // Loading the class lets the driver register itself with DriverManager.
        Class.forName(dbdriver);

	  	// Get the time after load driver

	  	after_time = System.currentTimeMillis();
	  	avg_time = after_time - before_time;
	  	 
	  	fgTraceService.log(1,
	  				3,
	  				"Driver Loading Time: "+avg_time);
		first = false;
		avail_connections = new Vector();
		inuse_connections = new Vector();

		// The JDBC trace file is used only when configured. Failure to open it is logged and the
		// pool is built anyway.
		if(!dbmgmttracejdbc.equals(""))
			{
			try
				{
				PrintStream ps = new PrintStream(
									new FileOutputStream(dbmgmttracejdbc));
				DriverManager.setLogStream(ps);
				}
			catch (java.io.IOException ex)
				{
		  		fgTraceService.log(1,
		 					3,
		  					"Cannot open JDBC trace file "+dbmgmttracejdbc);
				}
			}

		// Opens dbminconn connections up front, so with the default of 5 there are five idle
		// connections before the first request is served.
		for (int i = 0; i < dbminconn; i++)
			{
			 Connection conn =
				 DriverManager.getConnection(dburl,
											 dbuserid,
											 dbpasswd);
		     avail_connections.addElement(conn);
		     connections_requested++;
		     fgTraceService.log(1,
	  					3,
	  					"Creating new connection");
			}
		// Initial connections count toward dbmaxconn.
		connections_requested = dbminconn;
  		}

	// *****************************************************************
	// * Method: getConnection
	// * Get a connection from the database connection pool.
	// *
	// *****************************************************************
	public static synchronized Connection getConnection()
		throws DBNoConnectionsException,SQLException,ClassNotFoundException
		{
		// Builds the pool on the first call, under this method's lock.
		if(first)
			{
			createConnectionPool();
			}
		Connection conn;
	  	fgTraceService.log(1,
	  				1,
	  				"[Info]Connections in use:"+inuse_connections.size());
	  	fgTraceService.log(1,
	  				1,
	  				"[Info]Connections available:"+avail_connections.size());
	    // If no connections in the pool
		// check if maxconnections has been reached
		if (avail_connections.isEmpty())
			{
			// If we have already exhausted max number of connections
			if (connections_requested == dbmaxconn)
				{
				// Reached when the pool is empty and every allowed connection is already handed
				// out.
				fgTraceService.log(1,
                                3,
								" Exhausted maxconnections .. ");
				throw new DBNoConnectionsException();
				} else {
				// New overflow connection
				conn = DriverManager.getConnection(dburl,
											       dbuserid,
											       dbpasswd);
				// An overflow connection goes straight to the in-use list. With min 5 and max 20,
				// up to 15 overflow connections are opened.
				inuse_connections.addElement(conn);
				fgTraceService.log(1,
	  						3,
	  						"[Overflow] Creating new connection");
	        	connections_requested++;
        		return (conn);
				}
			}
		// For available connection in the pool
		// pick a connection, add to the inuse connection list
		// remove it from the available connections list
		conn = (Connection) avail_connections.elementAt(0);
		// Hands out the oldest idle connection first.
		avail_connections.removeElementAt(0);
		inuse_connections.addElement(conn);
		return conn;
		}

	// *****************************************************************
	// * Method: releaseConnection
	// * Release the a database connection back to the pool.
	// *
	// *****************************************************************
	public static synchronized void releaseConnection(
		Connection conn)
		{
	  	fgTraceService.log(1,
	  				1,
	  				"[Info] releaseConnection() being called");
		// The connection is appended to the available list even if it was not found in the in-use
		// list.
		inuse_connections.removeElement(conn);
		avail_connections.addElement(conn);
		}

	// *****************************************************************
	// * Method: purgeConnection
	// * Throw away the current connection and put a freshly opened
	// * one into the pool.
	// *
	// *****************************************************************
	public static synchronized void purgeConnection(
		Connection conn)
		{
	  	fgTraceService.log(1,
	  				1,
	  				"[Info] purgeConnection() being called");
		inuse_connections.removeElement(conn);
		Connection newconn = null;
		int max_retries = 3;
		// Up to three attempts. The old connection is closed and nulled on the first pass so
		// retries do not close it again.
		while(newconn == null && max_retries-- > 0)
			{
			// If we have some problems getting a new connection
			// we will retry a maximum of 3 times
			fgTraceService.log(1,
						1,
						"purgeConn attempt #"+(3-max_retries));
			try
				{
				try {
					if(conn != null) conn.close();
				} finally {
					conn = null;
				}
				// The driver class is loaded again before each reconnect.
				Class.forName(dbdriver);
				newconn = DriverManager.getConnection(dburl,
											       dbuserid,
											       dbpasswd);
			} catch (ClassNotFoundException e) {
				fgTraceService.log(2,
							3,
							"purgeConn: purge problem : "+
							e.getMessage());
				e.printStackTrace();
				} catch (SQLException e) {
					// log every chained error
					while(e != null) {
						fgTraceService.log(2,
								3,
								"purgeConn: purge problem : "+
								e.getMessage()+
								", SQLSTATE= "+
								e.getSQLState());
						e.printStackTrace();
						// Walks the chained SQLExceptions so each one is logged.
						e = e.getNextException();
					}
				fgTraceService.log(1,
						3,
						"Could not close connection and get replacement");
				}
			}
		// The replacement joins the available list rather than going to the caller. The count
		// stays the same because one connection replaces another, and drops when none is obtained.
		if(newconn != null)
			avail_connections.addElement(newconn);
		else
			{
			connections_requested--;
			fgTraceService.log(1,
						3,
						"purgeConn: new connection still failed after 3 retries");
			}
		// This message is logged whether or not a replacement was obtained.
		fgTraceService.log(1,
	  				3,
	  				"[Exception] Creating replacement connection");
		}
}
