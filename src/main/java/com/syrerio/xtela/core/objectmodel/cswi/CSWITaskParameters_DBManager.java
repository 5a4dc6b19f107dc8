/*
 * Singleton gateway to the CSWITASKPARAMS table, keyed by UUID. Its rows describe a server log
 * source: the log file descriptor and URI, server host, address, platform and operating system,
 * web server software, cluster names, login and locale. Every method delegates to an inherited
 * Table_DBManager helper without checking or converting values.
 */
package com.syrerio.xtela.core.objectmodel.cswi;

import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.kernel.Table_DBManager;

import java.sql.ResultSet;

/**
 * Rows of CSWITaskParameters; the password arrives encrypted by the caller.
 */
public class CSWITaskParameters_DBManager extends Table_DBManager
{
	private static final CSWITaskParameters_DBManager s_instance = new CSWITaskParameters_DBManager();

	private CSWITaskParameters_DBManager()
	{
		// Thirteen columns, all passed as Strings. persistCSWITaskParameters and
		// updateCSWITaskParameters pass their values in this order, so this list and both
		// signatures must change together.
		super("CSWITASKPARAMS", "UUID,logFileDescriptor,serverHostname,serverIpaddress,serverHardwarePlatform,"
			+ "serverOperatingSystem,webserverSoftware,uriLogFile,svrClusterDomainName,logicalServerCluster,"
			+ "username,password,locale");
	}

	public static CSWITaskParameters_DBManager instance()
	{
		return s_instance;
	}

	public ResultSet readCSWITaskParameters(String uuid) throws DBSyncException
	{
		return readEntry(uuid);
	}

	/**
	 * Takes no key, unlike readCSWITaskParameters, and goes through select instead of readEntry.
	 */
	public ResultSet readAllTaskParameters() throws DBSyncException
	{
		return select("");
	}

	public String persistCSWITaskParameters(String uuid, String logFileDescriptor, String serverHostname,
		String serverIpaddress, String serverHardwarePlatform, String serverOperatingSystem,
		String webserverSoftware, String uriLogFile, String svrClusterDomainName, String logicalServerCluster,
		String username, String password, String locale) throws DBPersistException
	{
		// The String result of insertRow is handed back to the caller; the update method returns
		// nothing.
		return insertRow(uuid, logFileDescriptor, serverHostname, serverIpaddress, serverHardwarePlatform,
			serverOperatingSystem, webserverSoftware, uriLogFile, svrClusterDomainName, logicalServerCluster,
			username, password, locale);
	}

	public void updateCSWITaskParameters(String uuid, String logFileDescriptor, String serverHostname,
		String serverIpaddress, String serverHardwarePlatform, String serverOperatingSystem,
		String webserverSoftware, String uriLogFile, String svrClusterDomainName, String logicalServerCluster,
		String username, String password, String locale) throws DBPersistException
	{
		updateRow(uuid, logFileDescriptor, serverHostname, serverIpaddress, serverHardwarePlatform,
			serverOperatingSystem, webserverSoftware, uriLogFile, svrClusterDomainName, logicalServerCluster,
			username, password, locale);
	}
}
