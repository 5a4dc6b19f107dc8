/*
 * Maps one management-server row to an object and keeps the two in step through
 * MgmtServer_DBManager. sync() loads the row by ID, persist() inserts or updates it, and delete()
 * removes it. Two flags drive this: every setter clears m_insync_withdb so that persist() writes
 * again, and m_exists_indb chooses between insert and update. Inserting a server also clones each
 * predefined local role for it, and deleting the server removes its roles first. Static lookups
 * read the local server, one server by domain, or all servers, and share a domain-keyed cache plus
 * one cached local server.
 */
package com.syrerio.xtela.core.objectmodel.resources;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBEnumerateException;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.security.ROLE;
import com.syrerio.xtela.core.security.PrincipalFactory;
import com.syrerio.xtela.core.util.TraceService;
import com.syrerio.xtela.core.util.TraceSwitches;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class MgmtServer extends PrincipalResource
{
    /**
     * Primary key of the row. It is returned as the resource ID and is the key for the database
     * reads, the role clones and the PrincipalFactory cache entry.
     */
    private String m_mgmtsrvID;
    private String m_admindomain_name;
    private String m_descr;
    /**
     * Holds LOCAL (0) or FOREIGN (1). The ID-only constructor starts it at 0.
     */
    private int    m_local_foreign_flag;
    private String m_mgmtsrv_url;
    private long   m_creds_lifetime;
    private String m_default_protocol;
    private String m_password;
    private int    m_certificateID;
    /**
     * Starts false after construction and is cleared again by any setter. It is set true by
     * sync(), by a persist() that finishes, and by getAllMgmtServers(). While it is true,
     * persist() returns without writing.
     */
    private boolean m_insync_withdb;
    /**
     * Picks update (true) or insert (false) in persist(). The full constructor starts it false,
     * for a server not yet stored. The ID-only constructor starts it true, treating the row as
     * already present.
     */
    private boolean m_exists_indb;
    /**
     * True while the row is stored but its default local roles are not yet all added.
     */
    private boolean m_roles_pending;
    private MgmtServer_DBManager m_MgmtServer_DBManager;

    /**
     * Filled by the first successful getLocalMgmtServer() and returned by every later call until
     * invalidateCache() sets it back to null.
     */
    private static MgmtServer   m_localMgmtServer = null;
    /**
     * Static, so it is shared by all instances. It is keyed by admin domain name and filled by
     * getLocalMgmtServer, getMgmtServer and getAllMgmtServers; delete() removes one key.
     */
    private static Hashtable    m_mgmtservercache = new Hashtable();
    static boolean m_isRemoteObject;

    //
    // local or foreign management server
    //
    public  static int LOCAL              = 0;
    public  static int FOREIGN            = 1;

    //
    //default protocols
    //
    public  static String HTTP            = "http";
    public  static String HTTPS           = "https";

    //
    //Database interps
    //
    public  static String DB2             = "DB2";
    public  static String ORACLE7         = "Oracle7";
    public  static String ORACLE8         = "Oracle8" ;

    private static TraceService fgTraceService = null;
    static
    {
	fgTraceService = ResourceTraceService.getTraceService("MgmtServer");
	fgTraceService.log(1, 1, "trace loaded");

        // the object is remote when the SOAP context class is available
        try
        {
            // Class.forName throws ClassNotFoundException when the SOAP context class is absent,
            // and the catch turns that into false.
            Class.forName("com.syrerio.xtela.core.proto.soap.SOAPContext");
            m_isRemoteObject = true;
        }
        catch(Exception e)
        {
            m_isRemoteObject = false;
        }
    }

    private class FilterTrace extends TraceSwitches {}

   /**
    * Resets both static caches, so it affects every instance and not only this one. The next
    * static lookup then rereads from the database.
    */
   public void invalidateCache()
   {
        m_localMgmtServer = null;
        m_mgmtservercache = new Hashtable();
   }

    public void DBG_println()
    {
	System.out.println("[MgmtServer]");
        System.out.println("mgmtsrvID: " + m_mgmtsrvID);
        System.out.println("admindomain_name: " + m_admindomain_name);
        System.out.println("descr: " + m_descr);
        System.out.println("local_foreign_flag: " + m_local_foreign_flag);
        System.out.println("mgmtsrv_url: " + m_mgmtsrv_url);
        System.out.println("creds_lifetime: " + m_creds_lifetime);
        System.out.println("default_protocol: " + m_default_protocol);
        // The password is masked, and a null password prints as null.
        System.out.println("password: " + (m_password == null ? null : "********"));
        System.out.println("certificateID: " + m_certificateID);
    }

    public String toString()
	{
	    // Returns the admin domain name, the same value the static cache uses as its key.
	    return m_admindomain_name; }


    public MgmtServer(String  mgmtsrvID,
			   String  admindomain_name,
			   String  descr,
			   int     local_foreign_flag,
			   String  mgmtsrv_url,
			   long    creds_lifetime,
			   String  default_protocol,
			   String  password,
			   int     certificateID)
     {
        this.m_mgmtsrvID = mgmtsrvID;
        this.m_admindomain_name = admindomain_name;
        this.m_descr = descr;
            this.m_local_foreign_flag = local_foreign_flag;
        this.m_mgmtsrv_url = mgmtsrv_url;
        this.m_creds_lifetime = creds_lifetime;
        this.m_default_protocol = default_protocol;
        this.m_password = password;
        this.m_certificateID = certificateID;
        this.m_insync_withdb = false;
        this.m_exists_indb = false;
        m_MgmtServer_DBManager = MgmtServer_DBManager.instance();
    }


    /**
     * Builds a placeholder holding only the ID, with empty strings and zeros elsewhere, flagged as
     * stored but not in sync. sync() loads the remaining columns. A persist() before that takes
     * the update path and writes these empty values over the row.
     */
    public MgmtServer ( String mgmtsrvID )
     {
        this.m_mgmtsrvID = mgmtsrvID;
        this.m_admindomain_name = "";
        this.m_descr = "";
        this.m_local_foreign_flag = 0;
        this.m_mgmtsrv_url = "";
        this.m_creds_lifetime = 0;
        this.m_default_protocol = "";
        this.m_password = "";
        this.m_certificateID = 0;
        this.m_insync_withdb = false;
        this.m_exists_indb = true;
        m_MgmtServer_DBManager = MgmtServer_DBManager.instance();
     }
     //
     // Methods inherited from PrincipalResource
     //
     public String getResourceID()
     {
        return m_mgmtsrvID;
     }

     public String getResourceSrvID()
     {
        // Always the fixed string "NONE". PrincipalResource combines it with the ID and type to
        // form the key for role mappings.
        return new String ("NONE");
     }

     public String getResourceType()
     {
	return Resource.MGMTSERVER;
     }

     public String getAdminDomainName() throws DBSyncException
     {
        return m_admindomain_name;
     }

     //
     // Attribute accessor methods
     //
     public String getMgmtsrvID()
     {
	return m_mgmtsrvID;
     }

     public String getAdmindomain_name()
     {
	return m_admindomain_name;
     }

    /**
     * Like every setter in this class, it clears m_insync_withdb so that the next persist() writes
     * the row.
     */
    public void setAdmindomain_name(String admindomain_name)
    {
	this.m_admindomain_name = admindomain_name;
        this.m_insync_withdb = false;
    }

     public String getDescr()
     {
	return m_descr;
     }

    public void setDescr(String descr)
    {
	this.m_descr = descr;
        this.m_insync_withdb = false;
    }

     public int getLocal_foreign_flag()
     {
	return m_local_foreign_flag;
     }

    public void setLocal_foreign_flag(int local_foreign_flag)
    {
    	this.m_local_foreign_flag = local_foreign_flag;
        this.m_insync_withdb = false;
    }

     public String getMgmtsrv_url()
     {
	return m_mgmtsrv_url;
     }

    public void setMgmtsrv_url(String mgmtsrv_url)
    {
	this.m_mgmtsrv_url = mgmtsrv_url;
        this.m_insync_withdb = false;
    }

     public long getCreds_lifetime()
     {
	return m_creds_lifetime;
     }

    public void setCreds_lifetime(long creds_lifetime)
    {
	this.m_creds_lifetime = creds_lifetime;
        this.m_insync_withdb = false;
    }

     public String getDefault_protocol()
     {
	return m_default_protocol;
     }

    public void setDefault_protocol(String default_protocol)
    {
	this.m_default_protocol = default_protocol;
        this.m_insync_withdb = false;
    }

     public String getPassword()
     {
	return m_password;
     }

    public void setPassword(String password)
    {
        this.m_password = password;
        this.m_insync_withdb = false;
    }

     public int getCertificateID()
     {
	return m_certificateID;
     }

    public void setCertificateID(int certificateID)
    {
        this.m_certificateID = certificateID;
        this.m_insync_withdb = false;
    }

     //
     // Consistency methods.
     //
     boolean get_exists_indb()
     {
        return m_exists_indb;
     }

     void set_exists_indb(boolean flag)
     {
        this.m_exists_indb = flag;
     }




     boolean get_insync_withdb()
     {
        return this.m_insync_withdb;
     }

     void set_insync_withdb(boolean flag)
     {
        this.m_insync_withdb = flag;
     }

    /**
     * Reads the row for m_mgmtsrvID and overwrites columns 1 to 9 in order: ID, domain,
     * description, flag, URL, lifetime, protocol, password, certificate. When no row exists it
     * throws DBNoSuchElementException and leaves both flags unchanged. An SQLException while
     * reading or closing becomes DBSyncException. Both flags become true only when every step
     * succeeds.
     */
    public boolean sync() throws DBSyncException,
				  DBNoSuchElementException

     {
       ResultSet rset = null;
       try
       {
            rset = m_MgmtServer_DBManager.readMgmtServer (m_mgmtsrvID);
            if (rset.next() == false) throw new DBNoSuchElementException();
            this.m_mgmtsrvID =  rset.getString(1);
            this.m_admindomain_name =  rset.getString(2);
            this.m_descr =  rset.getString(3);
            this.m_local_foreign_flag =  rset.getInt(4);
            this.m_mgmtsrv_url =  rset.getString(5);
            this.m_creds_lifetime =  rset.getLong(6);
            this.m_default_protocol =  rset.getString(7);
            this.m_password =  rset.getString(8);
            this.m_certificateID =  rset.getInt(9);
        }                           
        catch (SQLException e)
        {
            throw new DBSyncException();
        }
        finally
        {
            try
            {
                if(rset != null)
                rset.close();
            }
            catch(SQLException e)
            {
                throw new DBSyncException();
            }
        }

        m_exists_indb = true;
        m_insync_withdb = true;
        return true;
     }

    public void persist() throws DBPersistException
    {
        // Nothing has changed since the last sync or persist, so there is nothing to write.
        if (m_insync_withdb == true) return;

       if (m_exists_indb) {

            m_MgmtServer_DBManager.updateMgmtServer (m_mgmtsrvID, m_admindomain_name, m_descr,
                m_local_foreign_flag, m_mgmtsrv_url, m_creds_lifetime, m_default_protocol,
                m_password, m_certificateID);
            // Set only when an earlier insert stored the row but addDefaultLocalRoles() then
            // threw. Example: the insert succeeds and the third role fails. The retry updates the
            // row, deletes the two stored clones, clones all roles again and clears the flag.
            if (m_roles_pending) {
                // The roles the failed insert stored are removed first, so each is added once.
                try {
                    removeDefaultRoles();
                } catch (DBDeleteException e) {
                    throw new DBPersistException();
                }
                addDefaultLocalRoles();
                m_roles_pending = false;
            }
       }
       else
       {
            m_MgmtServer_DBManager.persistMgmtServer (m_mgmtsrvID, m_admindomain_name, m_descr,
                m_local_foreign_flag, m_mgmtsrv_url, m_creds_lifetime, m_default_protocol,
                m_password, m_certificateID);
            // The row is marked as stored before the roles are added. If addDefaultLocalRoles
            // fails, a retry updates the row instead of inserting it again and adds the roles then.
            m_exists_indb = true;
            m_roles_pending = true;
            // Registered with the factory right after the insert and before any role is cloned.
            MgmtServerFactory.instance().cacheReference(this);
            addDefaultLocalRoles();
            m_roles_pending = false;
       }

        // Reached only when every write above succeeded. Any exception leaves the object out of
        // sync, so a later call tries again.
        m_insync_withdb = true;

    }

    /**
     * Roles are deleted before the row, and the caches and flags change only after both database
     * deletes return. If either call throws, the caches and flags stay as they were.
     */
    public void delete() throws DBDeleteException
    {
         removeDefaultRoles();
         m_MgmtServer_DBManager.deleteMgmtServer(m_mgmtsrvID);
         // Removed by the current domain name, which is the key the static lookups used when
         // caching.
         m_mgmtservercache.remove(m_admindomain_name);
         PrincipalFactory.deleteCacheEntry(m_mgmtsrvID);
         m_exists_indb = false;
         m_insync_withdb = false;

         MgmtServerFactory.instance().removeReference(this);
    }

    public static String getLocalDBInterp()
    {
        // Static, so no instance is needed. It returns the interp string the manager reads, to
        // compare with DB2, ORACLE7 or ORACLE8.
        return MgmtServer_DBManager.instance().readDBInterp();
    }
    public static boolean isRemoteObject()
    {
        return m_isRemoteObject;
    }

    //
    // Static utility methods
    //
    public static MgmtServer getLocalMgmtServer( ) throws DBSyncException,
						   DBNoSuchElementException

    {
       // A cached local server is returned without asking the database. Changes made elsewhere
       // appear only after invalidateCache().
       if (m_localMgmtServer != null)
           return m_localMgmtServer;

       ResultSet rset = null;
       try
       {
            rset = MgmtServer_DBManager.instance().readLocalMgmtServer ();
            if (rset.next() == false) throw new DBNoSuchElementException();

	   // Fields are filled through setters, and each setter clears m_insync_withdb. Unlike
	   // getAllMgmtServers(), this path never marks the returned object as in sync.
	   m_localMgmtServer =  MgmtServerFactory.createMgmtServerNoSync (rset.getString(1) );
	   String localdomain = rset.getString(2);
	   m_localMgmtServer.setAdmindomain_name( localdomain );
	   m_localMgmtServer.setDescr( rset.getString(3) );
	   m_localMgmtServer.setLocal_foreign_flag( rset.getInt(4) );
	   m_localMgmtServer.setMgmtsrv_url( rset.getString(5) );
	   m_localMgmtServer.setCreds_lifetime( rset.getLong(6) );
	   m_localMgmtServer.setDefault_protocol( rset.getString(7) );
	   m_localMgmtServer.setPassword( rset.getString(8) );
	   m_localMgmtServer.setCertificateID( rset.getInt(9) );
           // Also cached by domain, so getMgmtServer() for the local domain returns this same
           // object.
           m_mgmtservercache.put( localdomain, m_localMgmtServer );
       }
       catch (SQLException e)
       {
            throw new DBSyncException();
       }
       finally
       {
            try
            {
                if(rset != null)
                rset.close();
            }
            catch(SQLException e)
            {
                throw new DBSyncException();
            }
       }
       return m_localMgmtServer;
    }

     /**
      * Returns the local server's ID. Any DBSyncException or DBNoSuchElementException from
      * getLocalMgmtServer() passes through unchanged.
      */
     public static String getLocalmgmtsrvID( ) throws DBSyncException,
						      DBNoSuchElementException
     {
       String id = null;
       MgmtServer mgmtserver = getLocalMgmtServer();
       if (mgmtserver != null)
          id = mgmtserver.getResourceID();
       return id;
    }

    /**
     * Reads column 1 of the first row for the given ID and ignores any further rows. No row gives
     * DBNoSuchElementException. The cache is not consulted and nothing is cached.
     */
    public static String getDomainName( String mgmtsrvid ) throws DBSyncException,
							      DBNoSuchElementException
    {
       ResultSet rset = null;
       String domainname = null;

       try
       {
            rset = MgmtServer_DBManager.instance().readDomainName (mgmtsrvid);
            if (rset.next() == false) throw new DBNoSuchElementException();

           domainname = rset.getString(1);

       }
       catch (SQLException e)
       {
            throw new DBSyncException();
       }
       finally
       {
            try
            {
                if(rset != null)
                rset.close();
            }
            catch(SQLException e)
            {
                throw new DBSyncException();
            }
       }
       return domainname;
    }

    public static MgmtServer getMgmtServer( String admindomain_name ) throws DBSyncException,
							       DBNoSuchElementException
    {
       // A cache hit returns without touching the database, so each domain is read at most once
       // until invalidateCache().
       MgmtServer mgmtserver = (MgmtServer)m_mgmtservercache.get( admindomain_name );
       if (mgmtserver != null)
           return mgmtserver;

       ResultSet rset = null;
       try
       {
            rset = MgmtServer_DBManager.instance().readMgmtServerforDomain (admindomain_name);
            if (rset.next() == false) throw new DBNoSuchElementException();
	    // As in getLocalMgmtServer(), the setters leave the returned object flagged as not in
	    // sync.
	    mgmtserver = MgmtServerFactory.createMgmtServerNoSync (rset.getString(1) );
	    mgmtserver.setAdmindomain_name( rset.getString(2) );
            mgmtserver.setDescr( rset.getString(3) );
            mgmtserver.setLocal_foreign_flag( rset.getInt(4) );
            mgmtserver.setMgmtsrv_url( rset.getString(5) );
            mgmtserver.setCreds_lifetime( rset.getLong(6) );
            mgmtserver.setDefault_protocol( rset.getString(7) );
            mgmtserver.setPassword( rset.getString(8) );
            mgmtserver.setCertificateID( rset.getInt(9) );
            // Cached under the name passed in, not the value read from column 2.
            m_mgmtservercache.put( admindomain_name, mgmtserver );

        }
       catch (SQLException e)
       {
            throw new DBSyncException();
       }
       finally
       {
            try
            {
                if(rset != null)
                rset.close();
            }
            catch(SQLException e)
            {
                throw new DBSyncException();
            }
       }
       return mgmtserver;
    }

    /**
     * Returns one object per row in result order, and an empty Vector when there are no rows. No
     * row does not lead to DBNoSuchElementException here, because the loop simply never runs.
     */
    public static Vector getAllMgmtServers() throws DBSyncException, DBNoSuchElementException
    {
        Vector mgmtserver_vect = new Vector();
        ResultSet rset = null;
        try
        {
             rset = MgmtServer_DBManager.instance().readAllMgmtServers();
             while (rset.next()) {
                  //
                  //  If MgmtServer with this domainname is already cached,
                  //  reuse cached reference, or else create new instance.
                  //

                  String mgmtsrvid = rset.getString(1);
                  String admindomain_name = rset.getString(2);
                  // A cached object keeps its ID and domain, and every other field is overwritten
                  // from the row. If two rows shared a domain name, the Vector would hold the same
                  // object twice, carrying the second row's values.
                  MgmtServer mgmtserver = (MgmtServer)(m_mgmtservercache.get( admindomain_name ));
                  if ( mgmtserver == null) {
                     mgmtserver = MgmtServerFactory.createMgmtServerNoSync ( mgmtsrvid );
		     mgmtserver.setAdmindomain_name( admindomain_name );
                     m_mgmtservercache.put( admindomain_name, mgmtserver );
                  }
                  mgmtserver.setDescr( rset.getString(3) );
                  mgmtserver.setLocal_foreign_flag( rset.getInt(4) );
                  mgmtserver.setMgmtsrv_url( rset.getString(5) );
                  mgmtserver.setCreds_lifetime( rset.getLong(6) );
                  mgmtserver.setDefault_protocol( rset.getString(7) );
                  mgmtserver.setPassword( rset.getString(8) );
                  mgmtserver.setCertificateID( rset.getInt(9) );
                  // Set after the setters, which had cleared the in-sync flag, so each returned
                  // object counts as freshly loaded.
                  mgmtserver.set_exists_indb(true);
                  mgmtserver.set_insync_withdb(true);
                  mgmtserver_vect.addElement( mgmtserver );
             }
        }
       catch (SQLException e)
       {
            throw new DBSyncException();
       }
       finally
       {
            try
            {
                if(rset != null)
                rset.close();
            }
            catch(SQLException e)
            {
                throw new DBSyncException();
            }
       }
       return mgmtserver_vect;
    }

    /**
     * Runs once per insert from persist(), and on the retry after it failed. A
     * DBEnumerateException becomes DBPersistException.
     */
    private void addDefaultLocalRoles() throws DBPersistException
    {
        try {
            Enumeration roles = ROLE.getAllPredefinedLocalRoles();

            while (roles.hasMoreElements()) {
                ROLE localrole = (ROLE)roles.nextElement();
                // Each predefined local role is cloned under this server's ID and stored. A
                // failure on one role stops the loop and leaves earlier clones stored, which
                // persist() handles through m_roles_pending.
                ROLE newrole = localrole.clone(this.m_mgmtsrvID );
                newrole.persist();
           }
        }
        catch ( DBEnumerateException e1 )
        {
            throw new DBPersistException();
        }
    }

    private void removeDefaultRoles() throws DBDeleteException
    {
         try {
            // Deletes every predefined role stored under this server's ID. A failing delete stops
            // the loop and leaves the remaining roles in place.
            Enumeration roles = ROLE.getAllPredefinedRoles( this.m_mgmtsrvID );

            while (roles.hasMoreElements()) {
                ROLE role = (ROLE)roles.nextElement();
                role.delete();
            }
        }
        catch ( DBEnumerateException e1 )
        {
            throw new DBDeleteException();
        }
    }


    /**
     * Checks a server by reading its CrossSiteServlet. It returns true only when the whole
     * response body contains "ALIVE". Any IOException, including a malformed URL or a failed
     * connection, gives false. The reader is closed and the connection disconnected on every path.
     */
    public static boolean pingServer( String mgmtsrvurl )
    {
	   fgTraceService.log(2, 2, "entering pingServer" );
	   String server_response = new String ( "" );
	   BufferedReader theHTML = null;
	   HttpURLConnection uc = null;
	   try
	   {
	       fgTraceService.log(1, 2, "Attempting connection to " + mgmtsrvurl );

	       // The servlet name is appended with no separator, so mgmtsrvurl must end with a slash.
	       // A base ending in "/app/" yields ".../app/CrossSiteServlet".
	       URL receiverURL = new URL(mgmtsrvurl + "CrossSiteServlet");

		uc = (HttpURLConnection) receiverURL.openConnection();
		
		fgTraceService.log(1, 1, "Got connection to " + mgmtsrvurl );
		theHTML = new BufferedReader(new InputStreamReader(uc.getInputStream()));

		if (uc == null) {
		      fgTraceService.log(2, 3, "Exiting because read nothing from server");
		      return false;
		      }

		String thisLine = null;
		while ((thisLine = theHTML.readLine()) != null) {
		      // Line breaks are dropped as lines are joined, and the search below runs on the
		      // joined text.
		      server_response += thisLine;
	       }
	       if ( server_response.indexOf("ALIVE")  == -1 )
	       {
		  fgTraceService.log(1, 2, " Unexpected server response, " + server_response );
		  return false;
	       }

	    }
	    catch ( IOException e )
	    {
	   	 fgTraceService.log(2, 3, "Caught IOException: " + e.getMessage() );
	   	 return false;
	    }
	    finally
	    {
		if (theHTML != null) {
		    try { theHTML.close(); } catch ( IOException e ) { }
		}
		if (uc != null) uc.disconnect();
	    }
	    fgTraceService.log(2, 2, "exiting pingServer" );
	    return true;
    }

}
