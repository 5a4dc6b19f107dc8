package com.syrerio.xtela.core.security;

import com.syrerio.xtela.core.appsupport.util.LogFileServer;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.resources.MgmtServer;
import com.syrerio.xtela.core.util.Assert;
import com.syrerio.xtela.core.util.TraceService;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * A singleton object for accessing local domain properties.
 */

public class LocalDomain {

    // we'll first define a list of local servlet names
    // always add new names to this list!
    static final public String XSPING  = "CrossSiteServlet";
    static final public String XSNEWPING = "PingServlet";
    static final public String XSLICENSE = "LicenseManagerServlet";
    static final public String XSFILEXFER = "FileTransferServlet";
    static final public String XSLINKMAP = "MapServlet";
    /**
     * XSPING is not in this list.
     */
    public static String [] localServices = { 
            LocalDomain.XSNEWPING,
            LocalDomain.XSLICENSE,
            LocalDomain.XSFILEXFER,
            LocalDomain.XSLINKMAP
    };
    



    /** Tivoli real-time applications acronyms and
     * their associated titles.  */
    static public final String 
                     TIMS_APP_QOSM = "QoSM", 
                     TIMS_APP_QOSM_FULLNAME = "Quality of Service Monitor",
                     TIMS_APP_STI = "STI", 
                     TIMS_APP_STI_FULLNAME = "Synthetic Transaction Investigator",
                     TIMS_APP_WSI = "WSI",
                     TIMS_APP_WSI_FULLNAME = "Web Services Investigator",
                     TIMS_APP_WA = "WA", 
                     TIMS_APP_WSA = "WSA",
                     TIMS_APP_WA_FULLNAME = "Web Services Analyzer",
                     TIMS_APP_WSA_FULLNAME = "Web Services Analyzer";

    /**
     * Parallel to timsApplications. Entry i here is the key for entry i there.
     */
    public static final String [] timsAppAcronyms = {
        TIMS_APP_QOSM, 
        TIMS_APP_STI, 
        TIMS_APP_WSI,
        TIMS_APP_WA,
        TIMS_APP_WSA,
    };

    /**
     * Parallel to timsAppAcronyms. Keep the same length and order.
     */
    public static final String [] timsApplications = {
        TIMS_APP_QOSM_FULLNAME,
        TIMS_APP_STI_FULLNAME,
        TIMS_APP_WSI_FULLNAME,
        TIMS_APP_WA_FULLNAME,
        TIMS_APP_WSA_FULLNAME,
    };

   
    
    private        String    domain,                       // the domain name
                             url,                          // the url to the management server
                             id;                           // the id of the local management server

    /**
     * 4 h * 60 min * 60 s * 1000 ms = 14400000 ms. Used only if the constructor fails before
     * reading the server value.
     */
    private long             credentialsLifetime = 14400000L; // the amount of time credentials exists after
                                                           // the last user login.  duration is in milliseconds
                                                           // (hours * minutes * seconds * milliseconds)
    private String           defaultProtocol = "http";     // the default protocol of the management server that
                                                           // is being operated against

    private static volatile LocalDomain
                             theInstance      = null;
    
    private static LogFileServer
                             logInstance      = null;

    static private TraceService 
                             traceService     = null;
                                                           // indicates successful ctor
    private static boolean isConstructedFlag = false;
                                                           // the m_servlet_ht is a map between tim servlet names 
                                                           // and class names where each servlet name is mapped
                                                           // to the name of its servlet class
    
    private final static Hashtable m_servlet_ht = new Hashtable();
    /**
     * Maps each acronym to its title. It is filled once in the static block and only read
     * afterwards.
     */
    private final static Hashtable m_apps_ht = new Hashtable(); 
    
    // lock object for synchronizing creation of local domain instance
    private static Integer theInstanceLock;

    /**
     * This is the class constructor.  It is private since this is a
     * singleton object.
     *
     * Initialize the singleton object.  If there is a problem getting the application
     * defaults then it is logged.
     */
    private LocalDomain() 
    {
        // Safe to log here because the constructor runs only through instance(), after the static
        // block has set traceService.
        traceService.log(1, 1, "Entering "+"LocalDomain ctor");

        try 
        {
            MgmtServer mymgmtServer;
            mymgmtServer = MgmtServer.getLocalMgmtServer();
            
            // now get the fields for the local management server
            domain                = mymgmtServer.getAdmindomain_name();  // get admin domain name
            // Stored without a scheme. Every URL builder below prepends defaultProtocol + "://".
            url                   = mymgmtServer.getMgmtsrv_url();       // get url of this management server
            id                    = mymgmtServer.getMgmtsrvID();         // get id of this management server
            credentialsLifetime   = mymgmtServer.getCreds_lifetime();    // get credentials lifetime from the defaults
            defaultProtocol       = mymgmtServer.getDefault_protocol();  // get default protocol from the defaults

            // Set only after all five fields were read. If a DB exception is caught part way, the
            // flag stays false and the fields keep whatever was assigned so far.
            isConstructedFlag = true;   // successful ctor completion -- default value is false.

        }
        catch (DBSyncException          x)
        { 
            // The exception is logged and not rethrown, so the constructor still completes.
            // isConstructed() is how callers tell whether the values came from the server.
            traceService.log(4, 2, "Caught exception " +x.toString());
        } 
        catch (DBNoSuchElementException x)
        {                                     
            traceService.log(4, 2, "Caught exception " +x.toString());
        }

        // log startup info
        if (isConstructedFlag) {
            Assert.assert_(domain != null,  "null domain for LocalDomain"); 
            Assert.assert_(domain.length() > 0, "empty domain string for LocalDomain"); 
        }

        traceService.log(4, 2, "Domain is " +domain);
        traceService.log(4, 1, "URL is "    +url);
        traceService.log(4, 1, "Credentials lifetime is " + credentialsLifetime); 
        traceService.log(4, 1, "Default protocol is " + defaultProtocol);

        
        traceService.log(3, 2, "Created the instance of LocalDomain");
        traceService.log(1, 1, "Exiting "+"LocalDomain ctor" );
    }

    /**
     * Return the instance of the LocalDomain object, creating it on first use.
     * 
     * @return The instance of the singleton object.
     */
    public static final LocalDomain instance() {
        // The lock is taken only while no instance exists. The second check inside stops two
        // threads that both saw null from each building one.
        if (theInstance == null) 
        {
            synchronized(theInstanceLock) {
                if (theInstance == null) 
                {
                    theInstance = new LocalDomain();
                }
            }
        }
        return theInstance;
     }

    /**
     * Return the instance of the LogFileServer object.
     * 
     * @return the instance of the LogFileServer object.
     */
    public static final LogFileServer logInstance()
    {
		if ( logInstance == null )
		{
			// Shares the singleton's lock. logInstance is fetched once and cached.
			synchronized( theInstanceLock )
			{
				if ( logInstance == null )
				{
					logInstance = LogFileServer.instance();
				}
			}
		}
		return logInstance;		
	}
	
    /**
     * Returns true if the instance has been properly constructed.
     * Note: this method should only be called by other classes
     * that need to know when it is ok to instantiate LocalDomain().
     * @return true if the instance has been properly constructed.
     */
    public static boolean isConstructed()
    {
    	return isConstructedFlag;
    }
    
    
    /**
     * Return the domain name as a string.
     *
     * @return the domain name as a string.
     */
    public String toString() {
        traceService.log(1, 1, "Entering "+"toString" );
        traceService.log(1, 1, "Exiting "+"toString" );
        return domain;
     }

    /**
     * Return the localhost URL as a string.
     *
     * @return the localhost URL as a string.
     */
    public String getUrl() {
        traceService.log(1, 1, "Entering "+"getUrl" );
        traceService.log(1, 1, "Exiting "+"getUrl" );
        return url;
    }
    
    
    /**
     * Return the locahost URL as a string.
     *
     * @return a URL that points to the management server host
     */
    public String getManagementServerUrlString() {
        traceService.log(1, 1, "Entering "+"getManagementServerUrlString" );
            traceService.log(1, 1, "Exiting "+"getManagementServerUrlString" );
            return defaultProtocol + "://" + url;
    }

    /**
     * Return the url to the management-server-host as a string.
     *
     * @return a URL that points to the management server host
     */
    public String getManagementServerHostURLString() {
        traceService.log(1, 1, "Entering "+"getManagementServerHostURLString" );
        String returnValue = defaultProtocol + "://";
        
        int firstslash = url.indexOf('/');
        if (firstslash == -1)
            returnValue += url;
        else
            returnValue += url.substring(0,firstslash);    
        traceService.log(1, 1, "Exiting "+"getManagementServerHostURLString" );
        return returnValue;
    }
    
    
    
    /**
     * Return the management-server-host as a URL.
     *
     * @return a URL that points to the management server host
     */
    public URL getManagementServerHostURL() {
        traceService.log(1, 1, "Entering "+"getManagementServerHostURL" );
        URL aURL = null;
        try {
            // Returns null when the string is not a valid URL, so callers must check for null.
            aURL = new URL(getManagementServerHostURLString());
        }
        catch (MalformedURLException x) { /* null is returned */ }
        traceService.log(1, 1, "Exiting "+"getManagementServerHostURL" );
        return aURL;
      }
    
    
    
    /**
     * Return the localhost URL as a URL.
     *
     * @return a URL that points to the localhost
     */
    public URL getManagementServerURL() {
        traceService.log(1, 1, "Entering "+"getManagementServerURL" );
        URL aURL = null;
        try {
          aURL = new URL(defaultProtocol + "://" + url);
        }
        catch (MalformedURLException x) { /* null is returned */ }
        traceService.log(1, 1, "Exiting "+"getManagementServerURL" );
        return aURL;
    }

    
    
    
    void createTIMSDirs(String baseDir) {
        try {
            //create the app directories:
            
            File qosDir = new File(baseDir + File.separator + "QoSM");
            // The mkdirs results are ignored. An existing directory or a failed create both just
            // return false. Only a SecurityException is caught. This list is fixed here and has no
            // "WA" directory.
            qosDir.mkdirs();
            File siDir = new File(baseDir + File.separator + "WSI");
            siDir.mkdirs();
            File stiDir = new File(baseDir + File.separator + "STI");
            stiDir.mkdirs();
            File wsaDir = new File(baseDir + File.separator + "WSA");
            wsaDir.mkdirs();
            File scriptsDir = new File(baseDir + File.separator + "scripts");
            scriptsDir.mkdirs();
            File scriptlogsDir = new File(baseDir + File.separator + "scriptlogs");
            scriptlogsDir.mkdirs();
            
        } catch (SecurityException se) {
            traceService.log(4, 1, 
            "LocalDomain::createTIMSdirs security exception, "+se.getMessage() );
        }
    }
    
    
    /**
     * Sometimes we just need the string name of the location of the directory 
     * containing all of the STI, WSA, WSI, QoSM dirs...
     * Read from the server.properties file entry named BASEDIR, we can use this to
     * return the name of the directory where the app's data files and scripts subdirectories
     * are stored...
     */
     public String getManagementServerFilePathString(){
        traceService.log(1, 1, "Entering "+
            "getManagementServerFilePathString" );
        // read BASEDIR from server.properties
        try{  
            // Throws MissingResourceException when the "server" bundle or its BASEDIR key is
            // absent.
            String testString = ResourceBundle.getBundle("server").getString("BASEDIR");
            //Does this directory even exist?
            File testFile = new File(testString);
            if(!testFile.isDirectory() || !testFile.exists()){
                traceService.log(4, 1,"LocalDomain::" +
                "getManagementServerFilePathString() directory specified in " +
                "server.properties does not exist or is not accessible!");
                traceService.log(4, 1,"LocalDomain::"+
                "stated msdirpath is: length("+ testString.length()+
                "), value=<" + testString + ">");
                System.err.println("LocalDomain::getManagementServerFilePathString, stated path in server.properties doesn't exist or is inaccessible!");
                // Thrown only to reach the catch below, which turns it into a null return.
                throw new FileNotFoundException();
            }
            // Each successful call also makes sure the application subdirectories exist under
            // BASEDIR.
            createTIMSDirs(testString);
            return testString;
        }catch(Exception e){
            // A missing bundle or key is the only failure passed on to the caller. Every other
            // failure returns null.
            if(e instanceof MissingResourceException){
                traceService.log(4, 1,
                    "LocalDomain::getManagementServerFilePathString() "+
                    "caught MissingResourceException in " +
                    LocalDomain.class + 
                    " using: ");
                System.err.println("LocalDomain:getManagementServerFilePathString, server.properties missing!");
                //let's just bail!
                throw (MissingResourceException) e;
            }
            if(e instanceof FileNotFoundException){
                traceService.log(4, 1,
                    "LocalDomain::getManagementServerFilePathString trying alternate paths, using:");
            }else{
                traceService.log(4, 1,
                    "LocalDomain::getManagementServerFilePathString() "+
                    "caught an unknown exception in " +
                    LocalDomain.class + 
                    " using: ");
            }
            return null;
        }finally{
            traceService.log(1, 1, "Exiting "+
            "getManagementServerFilePathString" );
        }       
    }        
    
    /**
     * method to return path to the TIMS directories.
     * Read from the server.properties file entry named BASEDIR
     */
    public File getManagementServerFilePath() 
    {
        traceService.log(1, 1, "Entering "+
            "getManagementServerFilePath" );
        
        File msfilepath = null;
        
        try
        {
            // A null path string makes new File throw. That exception, and a propagated
            // MissingResourceException, are caught, so this method returns null instead of
            // throwing.
            msfilepath = new File(getManagementServerFilePathString());            
            return msfilepath;
        }
        catch (Exception x)
        {
            // no usable path; null is returned below
        } 
        finally 
        {                                    
            traceService.log(1, 1, "Exiting "+
            "getManagementServerFilePath" );
        }
        
        return null;
    }

    /**
     * Get TIMS application acronyms.
     */
      public Enumeration getAppAcronyms() 
      {
        // Order follows Hashtable iteration, not the order of timsAppAcronyms.
        return m_apps_ht.keys();
      }

    /**
     * Get TIMS application titles
     */
      public Enumeration getAppTitles() 
      {
          return m_apps_ht.elements();
      }

    /**
     * Get title for supplied TIMS RT application.
     */
    public String getAppTitle(String appAcronym) 
    {
        // Hashtable.get rejects a null key, so null is replaced by a string that was never stored.
        // The result is then null.
        if (appAcronym == null)
            appAcronym = "";
        return (String) m_apps_ht.get(appAcronym);
    }

    /**
     * Get full path for supplied TIMS RT application.
     */
    public String getAppDirString(String app)
    {
        traceService.log(1, 1, "Entering "+
            "getAppDirString" );
        
        try 
        {
            // A null app, no BASEDIR, or a failed getCanonicalPath all end in a null return.
            File appdir = getAppDir(app);
            if (appdir != null)
                return appdir.getCanonicalPath();
            else
                return null;
        }
        catch (Exception e) 
        {
            return null;
        }finally{
            traceService.log(1, 1, "Exiting "+
            "getAppDirString" );
        }
        
    }
    
    public File getAppDir(String app)
    {
        traceService.log(1, 1, "Entering "+
            "getAppDir" );
        
        try 
        {
            String theApp = "";
            String testApp;
            File testFile;

            // Linear, case-insensitive search over the known acronyms. A null app throws here and
            // is caught, giving null.
            for (Enumeration e = getAppAcronyms() ; e.hasMoreElements() ;) 
                {
                testApp = (String)e.nextElement();
                // try to match case-insensitively:
                // if match is found, stop
                if (app.equalsIgnoreCase(testApp)) 
                    {
                    theApp = testApp;
                    break;
                    }
                }
            
            // An app matching no acronym skips this block and gets null.
            if (theApp.length() != 0) 
                {
                String mspath = getManagementServerFilePathString();
                if (mspath == null) return null;
                // if the exact-case directory is missing, the lower-case form is tried
                testFile = new File(mspath + File.separator + theApp);
                if ( (! testFile.isDirectory()) || (! testFile.exists()) )
                    {
                    // The lower-case File is returned only if that directory exists.
                    testFile = new File(mspath + File.separator + theApp.toLowerCase());
                    if (testFile.isDirectory()) return testFile;
                    }
                if ( (! testFile.isDirectory()) || (! testFile.exists()) )
                    {
                    testFile = new File(mspath + File.separator + theApp.toUpperCase());
                    if (testFile.isDirectory()) return testFile;
                    }
                if ( (testFile.isDirectory()) && (testFile.exists()) )
                    {
                    return testFile;
                    }else 
                    {
                    // if there's no app dir, we need to make one (this should
                    // prevent some predictable error conditions in scripts, etc...
                    testFile = new File(mspath + File.separator + theApp);
                    if (testFile.mkdirs() == false) 
                        {
                        return null;
                        }
                    return testFile;
                    }
                }
        } catch (Exception e) { return null; }finally{
            traceService.log(1, 1, "Exiting "+
            "getAppDir" );
        }
        return null;
    }

    /**
     * Return the id of the management server as a string.
     *
     * @return the id of the management server as a string.
     */
     public String getId() {
        traceService.log(1, 1, "Entering "+"getId" );
        traceService.log(1, 1, "Exiting "+"getId" );
        return id;
     }
	

    /**
     * Return the duration that credentials exist after an initial
     * user login.  The amount of time is return in milliseconds
     * (hours * minutes * seconds * milliseconds)
     *
     * @return a long representing the amount of time that credentials
     * exist after an initial user login.
     */
     public long credentialsLifetime()
     {
        traceService.log(1, 1, "Entering "+"credentialsLifetime" );
        traceService.log(1, 1, "Exiting "+"credentialsLifetime" );
        return credentialsLifetime;
     }
     
    /**
      * Return the default protocol
      * @return string representing default protocol
      */
     public String getDefaultProtocol()
     {
         traceService.log(1, 1, "Entering "+"getDefaultProtocol" );	
         traceService.log(1, 1, "Exiting "+"getDefaultProtocol" );	
         return defaultProtocol;
     }
      
    /**
     * Register a local Tivoli servlet based the tivoli servlet name
     *
     * @param timServletName    - the name of tivoli servlet
     * @param servletClass      - the class of the servlet.
     *
     * @return void
     */
    public void registerServlet(String timServletName, Class servletClass)
    throws ServletAlreadyRegisteredException {
        traceService.log(1, 1,
                         "Entering "+"registerServlet" );
        // A second registration under the same name throws instead of replacing the first.
        if (!isServletRegistered(timServletName)) {
            // Class.toString() gives "class com.x.Foo" or "interface com.x.Foo". Taking what
            // follows the last space leaves the fully qualified name "com.x.Foo". A null class
            // throws here.
            String classnamestr = servletClass.toString();

            m_servlet_ht.put(timServletName,
                             classnamestr.substring(classnamestr.lastIndexOf(' ') + 1));
            // better form would be nice..server is ugly
            traceService.log(1, 1,
                             "Exiting "+"registerServlet" );
        } else {
            traceService.log (2, 1, "Exiting "+"registerServlet" );
            throw new ServletAlreadyRegisteredException();
        }
     }

    /**
     * Unregister a Tivoli servlet based on the Tivoli servlet name
     *
     * @param timServletName    - the name of Tivoli servlet
     *
     * @return void
     */
    public void unregisterServlet(String timServletName)
    throws ServletNotRegisteredException {
        traceService.log(1, 1, "Entering "+"unregisterServlet" );     
        // Hashtable holds no null values, so a null here means the name was not registered.
        Object removedObj = m_servlet_ht.remove(timServletName);
      
        if (removedObj == null) {
          traceService.log (2, 1, "Exiting "+"unregisterServlet" );       
          throw new ServletNotRegisteredException();
        }
      
        traceService.log(1, 1, "Exiting "+"unregisterServlet");
     }

    /**
     * Is the Tivoli servlet, based on the servlet name, registered.
     *
     * @param timServletName - the name of the Tivoli servlet
     *
     * @return true if registered, false if not registered
     */
     public boolean isServletRegistered(String timServletName) {
        traceService.log(1, 1, "Entering "+"isServletRegistered" );
        traceService.log(1, 1, "Exiting "+"isServletRegistered");
        // A null name throws from Hashtable.containsKey.
        return m_servlet_ht.containsKey(timServletName);
     }

     
    /**
     * Return the enumeration of all registered Tivoli servlets on this application server.
     *
     * @return an enumeration of Tivoli servlets on this application server.
     */
     public Enumeration getServlets() {
        traceService.log(1, 1, "Entering "+"getServlets");
        traceService.log(1, 1, "Exiting "+"getServlets");
        return m_servlet_ht.keys();
      }

    /**
     * Get url path for servlet relative to management server
     * Method is overloaded by getServletPath(String) without a boolean parameter 
     * defaults calls this method with the defaults
     * @param timServletName - the name of the tivoli servlet
     * @param fullpath does the path need to be fullpath.
     * @return the path to the LocalDomain.
     */
    public String getServletPath(String timServletName, boolean fullpath) 
    throws ServletNotRegisteredException {
        traceService.log(1, 1, "Entering "+"getServletPath(String, boolean)" );
        String returnVal = "";
        
        String servletClass = (String) m_servlet_ht.get(timServletName);
        if (servletClass == null) {
            traceService.log (2, 1, "Exiting "+"getServletPath(String, boolean)" );       
            throw new ServletNotRegisteredException();
        }
        
        
        if (fullpath) 
        {
            returnVal = defaultProtocol + "://" + url + "/" + servletClass;
            
        }
        else 
        {
            String file = "";
            
            // just the path part of the url
            int slashloc = url.indexOf('/');
            // Only the path after the host is kept. "host:80/tim" gives "/tim", and a url with no
            // slash leaves it empty.
            if (slashloc != -1) file = url.substring(slashloc);
            
            // Adds a slash only if the path lacks one. "/tim" gives "http:/tim/com.x.Foo" and an
            // empty path gives "http:/com.x.Foo".
            if (!file.endsWith("/"))
                returnVal = defaultProtocol + ":" + file + "/" + servletClass;
            else 
                returnVal = defaultProtocol + ":" + file + servletClass;  
        }
        
        traceService.log(1, 1, "Exiting "+"getServletPath(String, boolean)" );
        return returnVal;
    }

    /**
     * Get the url path for the tim servlet
     * @param timServletName the name of the tivoli servlet to get the path of.
     * @return the tivoli servlet path as a String
     */
    public String getServletPath(String timServletName)
    throws ServletNotRegisteredException {
        traceService.log(1, 1, "Entering "+"getServletPath(String)" );
        traceService.log(1, 1, "Exiting "+"getServletPath(String)" );
        // Defaults to the host-less form.
        return getServletPath(timServletName, false);
    }
        
    /**
     * Get the url path for the tim servlet
     * @param timServletName the name of the tivoli servlet to get the url path for
     * @return a URL to that servlet
     */
    public URL getServletURL(String timServletName)
    throws ServletNotRegisteredException {
        traceService.log(1, 1, "Entering "+"getServletURL" );
        URL aURL = null;
    
        String servletClass = (String) m_servlet_ht.get(timServletName);
        if (servletClass == null) {
            traceService.log (2, 1, "Exiting "+"getServletURL" );       
            throw new ServletNotRegisteredException();
        }
    
        try {
          // Same string as the full form of getServletPath. Null is returned if it is malformed.
          aURL = new URL(defaultProtocol + "://" + url + "/" + servletClass);
        }
        catch (MalformedURLException x) { /* null is returned */ }
    
        traceService.log(1, 1, "Exiting "+"getServletURL" );
        return aURL;
      }


    // calculate TIMS related static values when loading this class
    static {
        // This must stay below the field declarations. Their "= null" initializers run in textual
        // order and would reset traceService if this block came first. The constructor and every
        // method log through it.
        traceService = SecurityTraceService.getTraceService("LocalDomain"); 

        if (m_apps_ht != null) {
            for (int i = 0; i < timsAppAcronyms.length; i++) {
                // Pairs the two arrays by index, so timsAppAcronyms and timsApplications must keep
                // the same order. If the titles array is shorter, class loading fails with an
                // index error. Extra titles are ignored. Both "WA" and "WSA" map to "Web Services
                // Analyzer".
                m_apps_ht.put(timsAppAcronyms[i], timsApplications[i]);
            }
        }

        // The lock is created in the static block, which runs when the class loads, so it exists
        // before instance() or logInstance() can synchronize on it.
        theInstanceLock = new Integer(0);
    }
  
}
