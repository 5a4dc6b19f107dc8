/*
 * Holds twelve string settings plus a UUID: a server's name, address, platform and OS, its server
 * software, a log file descriptor and URI, two cluster names, a login and a locale. These map to
 * one database row handled by CSWITaskParameters_DBManager. sync reads a row by UUID into the
 * fields, mapping null columns to "" and decrypting the password. persist encrypts a copy of the
 * password and then updates or inserts depending on m_exists_indb, which sync, persist and delete
 * keep in step. getTaskParameters loads every stored row as its own object. In memory the password
 * is kept as plain text; only the stored column holds the encrypted form.
 */
package com.syrerio.xtela.core.objectmodel.cswi;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.kernel.PersistentObject;
import com.syrerio.xtela.core.security.ClientCrypto;
import com.syrerio.xtela.core.task.TaskParameters;
import com.syrerio.xtela.core.util.StringCompare;

import java.sql.ResultSet;
import java.util.Enumeration;

public class CSWITaskParameters extends TaskParameters implements PersistentObject
{
	public void DBG_println()
	{
		System.out.println("[CSWITaskParameters]");
		System.out.println("UUID: " + m_UUID);
		System.out.println("logFileDescriptor: " + m_logFileDescriptor);
		System.out.println("serverHostname: " + m_serverHostname);
		System.out.println("serverIpaddress: " + m_serverIpaddress);
		System.out.println("serverHardwarePlatform: " + m_serverHardwarePlatform);
		System.out.println("serverOperatingSystem: " + m_serverOperatingSystem);
		System.out.println("webserverSoftware: " + m_webserverSoftware);	
		System.out.println("uriLogFile: " + m_uriLogFile);
		System.out.println("svrClusterDomainName: " + m_svrClusterDomainName);
		System.out.println("logicalServerCluster: " + m_logicalServerCluster);
		System.out.println("username: " + m_username);
		// the password itself is never printed
		System.out.println("password: ********");
		System.out.println("locale: " + m_locale);
	}
	
	/**
	 * Every constructor except the two full-argument ones fills these fields with non-null
	 * strings. sync and getTaskParameters turn null columns into "", so the comparisons and length
	 * checks below see empty strings rather than null for loaded records.
	 */
	private String m_logFileDescriptor;
	private String m_serverHostname;
	private String m_serverIpaddress;
	private String m_serverHardwarePlatform;
	private String m_serverOperatingSystem;
	private String m_webserverSoftware;
	private String m_uriLogFile;
	private String m_svrClusterDomainName;
	private String m_logicalServerCluster;	
	private String m_username;
	/**
	 * Kept decrypted while in memory; persist encrypts a local copy and never overwrites this
	 * field.
	 */
	private String m_password;
	private String m_locale;

	public CSWITaskParameters()	{
		m_logFileDescriptor = "";
		m_serverHostname = "";
		m_serverIpaddress = "";
		m_serverHardwarePlatform = "";
		m_serverOperatingSystem = "";
		m_webserverSoftware = "";
		m_uriLogFile = "";
		m_svrClusterDomainName = "";
		m_logicalServerCluster = "";
		m_username = "";
		m_password = "";
		// Only the no-arg constructor defaults the locale to en_US; the UUID constructor leaves it
		// empty.
		m_locale = "en_US";
	}

    public CSWITaskParameters(String UUID,
                              String logFileDescriptor,
                              String serverHostname,
                              String serverIpaddress,
                              String serverHardwarePlatform,
                              String serverOperatingSystem,
                              String webserverSoftware,
                              String uriLogFile,
			      String svrClusterDomainName,
			      String logicalServerCluster,
                              String username,
                              String password,
                              String locale) 
	{
        // The UUID goes to the superclass, which persist and sync then read back through m_UUID.
        super(UUID);
		m_logFileDescriptor = logFileDescriptor;
		m_serverHostname = serverHostname;
		m_serverIpaddress = serverIpaddress;
		m_serverHardwarePlatform = serverHardwarePlatform;
		m_serverOperatingSystem = serverOperatingSystem;
		m_webserverSoftware = webserverSoftware;
		m_uriLogFile = uriLogFile;
		m_svrClusterDomainName = svrClusterDomainName;
		m_logicalServerCluster = logicalServerCluster;
		m_username = username;
		m_password = password;
		m_locale = locale;
    }

    public CSWITaskParameters(String logFileDescriptor,
                              String serverHostname,
                              String serverIpaddress,
                              String serverHardwarePlatform,
                              String serverOperatingSystem,
                              String webserverSoftware,
                              String uriLogFile,
			      String svrClusterDomainName,
			      String logicalServerCluster,
                              String username,
                              String password,
                              String locale) 
	{
   		// No UUID is passed to the superclass here, so an insert through persist stores whatever
   		// m_UUID the superclass default leaves and then takes the UUID returned by the manager.
   		m_logFileDescriptor = logFileDescriptor;
		m_serverHostname = serverHostname;
		m_serverIpaddress = serverIpaddress;
		m_serverHardwarePlatform = serverHardwarePlatform;
		m_serverOperatingSystem = serverOperatingSystem;
		m_webserverSoftware = webserverSoftware;
		m_uriLogFile = uriLogFile;
		m_svrClusterDomainName = svrClusterDomainName;
		m_logicalServerCluster = logicalServerCluster;
		m_username = username;
		m_password = password;
		m_locale = locale;
		
    }

    public CSWITaskParameters(String UUID) 
	{
        super(UUID);
	// m_UUID is also set directly here, so sync can read the row by this UUID right after
	// construction, as getParameters and getTaskParameters do.
	m_UUID = UUID;
	m_logFileDescriptor = "";
	m_serverHostname = "";
	m_serverIpaddress = "";
	m_serverHardwarePlatform = "";
	m_serverOperatingSystem = "";
	m_webserverSoftware = "";
	m_uriLogFile = "";
	m_svrClusterDomainName = "";
	m_logicalServerCluster = "";
	m_username = "";
	m_password = "";
	m_locale = "";
    }

  public boolean equals(CSWITaskParameters inTaskParameter)
  {
        return equals(inTaskParameter, false);
  }


  /**
   * The UUID is compared unless ignoreUniqueFields is set. Host, address, platform, OS, software
   * and cluster names compare case-insensitively. The log file, username, password and locale must match exactly. A null
   * argument throws NullPointerException on the first field access.
   */
  public boolean equals(CSWITaskParameters inTaskParameter, boolean ignoreUniqueFields) 
  {
        // With ignoreUniqueFields true, two records that differ only in UUID compare equal, for
        // example a stored record and a new unsaved copy holding the same settings. The chain
        // stops at the first field that differs.
        if((ignoreUniqueFields || StringCompare.equals(inTaskParameter.m_UUID, m_UUID)) &&
        	StringCompare.equalsIgnoreCase(inTaskParameter.m_logFileDescriptor,m_logFileDescriptor) &&
        	StringCompare.equalsIgnoreCase(inTaskParameter.m_serverHostname, m_serverHostname) &&
        	StringCompare.equalsIgnoreCase(inTaskParameter.m_serverIpaddress, m_serverIpaddress) &&
        	StringCompare.equalsIgnoreCase(inTaskParameter.m_serverHardwarePlatform, m_serverHardwarePlatform) &&
        	StringCompare.equalsIgnoreCase(inTaskParameter.m_serverOperatingSystem, m_serverOperatingSystem) &&
        	StringCompare.equalsIgnoreCase(inTaskParameter.m_webserverSoftware, m_webserverSoftware) &&
        	StringCompare.equals(inTaskParameter.m_uriLogFile,m_uriLogFile) &&
        	StringCompare.equalsIgnoreCase(inTaskParameter.m_svrClusterDomainName,m_svrClusterDomainName) &&
        	StringCompare.equalsIgnoreCase(inTaskParameter.m_logicalServerCluster,m_logicalServerCluster) &&
        	StringCompare.equals(inTaskParameter.m_username, m_username) &&
        	StringCompare.equals(inTaskParameter.m_password, m_password) &&
        	StringCompare.equals(inTaskParameter.m_locale, m_locale))
                return true;
        return false;

  }



  // Follow the instructions after all getter.
    public String getLogFileDescriptor() { return m_logFileDescriptor; }
    public void setLogFileDescriptor(String value) { m_logFileDescriptor = value; }
	
    public String getServerHostname() { return m_serverHostname; }
    public void setServerHostname(String value) { m_serverHostname = value; }
	
    public String getServerIpaddress() { return m_serverIpaddress; }
    public void setServerIpaddress(String value) { m_serverIpaddress = value; }
	
    public String getServerHardwarePlatform() { return m_serverHardwarePlatform; }
    public void setServerHardwarePlatform(String value) { m_serverHardwarePlatform = value; }
	
    public String getServerOperatingSystem() { return m_serverOperatingSystem; }
    public void setServerOperatingSystem(String value) { m_serverOperatingSystem = value; }
	
    public String getWebserverSoftware() { return m_webserverSoftware; }
    public void setWebserverSoftware(String value) { m_webserverSoftware = value; }
	
    public String getUriLogFile() { return m_uriLogFile; }
    public void setUriLogFile(String value) { m_uriLogFile = value; }
	
    public String getSvrClusterDomainName() { return m_svrClusterDomainName; }
    public void setSvrClusterDomainName(String value) { m_svrClusterDomainName = value; }
	
    public String getLogicalServerCluster() { return m_logicalServerCluster; }
    public void setLogicalServerCluster(String value) { m_logicalServerCluster = value; }
	
    public String getUsername() { return m_username; }
    public void setUsername(String value) { m_username = value; }

    public String getPassword() { return m_password; }
    public void setPassword(String value) { m_password = value; }

    public String getLocale() { return m_locale; }
    public void setLocale(String value) { m_locale = value; }

    //Follow the below instructions while implementing PersistenObject interface for child classes of Parameters.
    // *Inspect all the attributes of the class and findout if there are any attributes of class type.
    // The return type would change accordingly.

    //*Findout if the class contains one of these attributes -
    // password, security info or any unique information thats require special handling.

    //**************************************************************************
    //*******************BEGIN PERSISTENTOBJECT IMPLEMENTATION HERE*************
    //**************************************************************************

    public boolean sync() throws DBSyncException, DBNoSuchElementException 
	{
        ResultSet rset = null;

        try 
		{
          	// Reads the row whose UUID is m_UUID. The columns come back in the order UUID, log
          	// file descriptor, host, address, platform, OS, software, URI log file, cluster
          	// domain, logical cluster, username, password, locale.
          	rset = CSWITaskParameters_DBManager.instance().readCSWITaskParameters(m_UUID);

          	// Only the first row is used. With no row, DBNoSuchElementException is thrown; it
          	// passes through the two catch blocks below because they catch only SQL and IO errors.
          	if (rset.next())
		  	{
                // first column is UUID
                if (null == (m_UUID = rset.getString(1)))
                    m_UUID = "";
		  		if (null == (m_logFileDescriptor = rset.getString(2)))
                    m_logFileDescriptor = "";
                if (null == (m_serverHostname = rset.getString(3)))
                    m_serverHostname = "";                    
		  		if (null == (m_serverIpaddress = rset.getString(4)))
                    m_serverIpaddress = "";				
				if (null == (m_serverHardwarePlatform = rset.getString(5)))
                    m_serverHardwarePlatform = "";                   
				if (null == (m_serverOperatingSystem = rset.getString(6)))
                    m_serverOperatingSystem = "";
				if (null == (m_webserverSoftware = rset.getString(7)))
                    m_webserverSoftware = "";
				if (null == (m_uriLogFile = rset.getString(8)))
                    m_uriLogFile = "";
				if (null == (m_svrClusterDomainName = rset.getString(9)))
                    m_svrClusterDomainName = "";
			    if (null == (m_logicalServerCluster= rset.getString(10)))
                    m_logicalServerCluster = "";
				if (null == (m_username = rset.getString(11)))
                    m_username = "";
				if (null == (m_password = rset.getString(12)))
                    m_password = "";
				if (null == (m_locale = rset.getString(13)))
                    m_locale = "";

                // Decryption runs only for a non-empty password, so an empty column stays ""
                // rather than being passed to decrypt. An IOException from decrypt is reported as
                // DBSyncException.
                ClientCrypto crypto = new ClientCrypto("<CRYPTO_KEY>");
                if (m_password.length() > 0) m_password=crypto.decrypt(m_password);		
			} 
			else 
			{
                throw new DBNoSuchElementException(
                    "No CSWITaskParameters with uuid = " + m_UUID);
			}
        }
		catch (java.sql.SQLException sqle) 
		{
            throw new DBSyncException(sqle.getMessage());
        } 
		catch (java.io.IOException ioe) 
		{
            throw new DBSyncException(ioe.getMessage());
        } 
		finally 
		{
            // The result set is closed on every path. A failure to close is also reported as
            // DBSyncException.
            try 
			{
                if (rset != null)
                    rset.close();
            } 
			catch (java.sql.SQLException sqle) 
			{
                throw new DBSyncException(sqle.getMessage());
            }
        }

        // Marking the object as stored makes the next persist update this row instead of inserting
        // a new one.
        m_exists_indb = true;

        return true;
    }

    public void persist() throws DBPersistException 
	{
        // The same fixed key string is used for decryption in sync and getTaskParameters, so
        // stored passwords round-trip.
        ClientCrypto crypto = new ClientCrypto("<CRYPTO_KEY>");
        // the stored password is encrypted; the in-memory one stays plain
        String password = m_password;

		try 
		{		
			// A null or empty password is stored as is. Encryption happens before any database
			// call, so an encryption failure leaves the stored row unchanged.
			if ((m_password!=null) && (m_password.length()>0) ) password=crypto.encrypt(m_password);
        } 
		catch(java.io.IOException ex2) 
		{
		     throw new DBPersistException(ex2.getMessage());
		}

        // A freshly constructed object, or one that was deleted, takes the insert branch. One that
        // has been synced or persisted takes the update branch.
        if (m_exists_indb) // This object instance has been persisted before so Update
        {
            CSWITaskParameters_DBManager.instance().updateCSWITaskParameters(
                m_UUID,m_logFileDescriptor,
                m_serverHostname,m_serverIpaddress,m_serverHardwarePlatform,m_serverOperatingSystem,
                m_webserverSoftware,m_uriLogFile,m_svrClusterDomainName,m_logicalServerCluster,
                m_username,password,m_locale);
        } 
		else 
		{
            // The manager returns the UUID of the inserted row, and it replaces m_UUID so later
            // update, sync and delete calls address that row.
            m_UUID = CSWITaskParameters_DBManager.instance().persistCSWITaskParameters(
                m_UUID,m_logFileDescriptor,
                m_serverHostname,m_serverIpaddress,m_serverHardwarePlatform,m_serverOperatingSystem,
                m_webserverSoftware,m_uriLogFile,m_svrClusterDomainName,m_logicalServerCluster,
                m_username,password,m_locale);

		  	m_exists_indb = true;
        }
    }

    public void delete() throws DBDeleteException 
	{
        CSWITaskParameters_DBManager.instance().deleteEntry(m_UUID);
        // Clearing the flag means a later persist inserts the record again rather than updating a
        // row that no longer exists.
        m_exists_indb = false;
    }

    public static Enumeration getTaskParameters() throws DBSyncException, DBNoSuchElementException 

	{
        java.util.Vector taskParameters_vect = new java.util.Vector();
        java.sql.ResultSet rset = null;

        try 
		{
          	// Every stored row is loaded. An empty table yields an empty enumeration rather than
          	// an exception.
          	rset = CSWITaskParameters_DBManager.instance().readAllTaskParameters();

          	while (rset.next()) 
		  	{
                // first column is UUID
                String UUID = rset.getString(1);
            	String logFileDescriptor = rset.getString(2);
                String serverHostname = rset.getString(3);
                String serverIpaddress = rset.getString(4);
                
		String serverHardwarePlatform = rset.getString(5);
                String serverOperatingSystem = rset.getString(6); 
                String webserverSoftware = rset.getString(7);
                String uriLogFile = rset.getString(8);
                String svrClusterDomainName = rset.getString(9);
				String logicalServerCluster = rset.getString(10);
                String username = rset.getString(11);
                String password = rset.getString(12);
				String locale =	rset.getString(13);

                ClientCrypto crypto = new ClientCrypto("<CRYPTO_KEY>");
                // As in sync, only a non-null, non-empty password is decrypted. A decryption
                // failure aborts the whole load as DBSyncException.
                if ((password!=null) && (password.length()>0) )  password = crypto.decrypt(password);

                // Each object is built from its UUID and then filled through the setters, with a
                // null column mapped to "".
                CSWITaskParameters taskParameters = new CSWITaskParameters(UUID);
				taskParameters.setLogFileDescriptor(null!=logFileDescriptor? logFileDescriptor :"");
            			taskParameters.setServerHostname(null!=serverHostname? serverHostname :"");
				taskParameters.setServerIpaddress(null!=serverIpaddress? serverIpaddress :"");
				taskParameters.setServerHardwarePlatform(null!=serverHardwarePlatform? serverHardwarePlatform :"");
				taskParameters.setServerOperatingSystem(null!=serverOperatingSystem? serverOperatingSystem :"");
				taskParameters.setWebserverSoftware(null!=webserverSoftware? webserverSoftware :"");
				taskParameters.setUriLogFile(null!=uriLogFile? uriLogFile :"");
				taskParameters.setSvrClusterDomainName(null!=svrClusterDomainName? svrClusterDomainName :"");
				taskParameters.setLogicalServerCluster(null!=logicalServerCluster? logicalServerCluster :"");
				taskParameters.setUsername(null!=username? username :"");
				taskParameters.setPassword(null!=password? password :"");
				taskParameters.setLocale(null!=locale? locale :"");

                taskParameters_vect.addElement(taskParameters);
          	}
		} 
		catch (java.sql.SQLException sqle) 
		{
            throw new DBSyncException(sqle.getMessage());
        } 
		catch (java.io.IOException ioe) 
		{
            throw new DBSyncException(ioe.getMessage());
        } 
	finally 
	{
	  try 
	  {
        if (rset != null)
           rset.close();
        } 
		catch (java.sql.SQLException sqle)
		{
            throw new DBSyncException(sqle.getMessage());
        }
	}
        return taskParameters_vect.elements();
    }
    //**************************************************************************
    //*****************END PERSISTENTOBJECT IMPLEMENTATION HERE*****************
    //**************************************************************************
}
