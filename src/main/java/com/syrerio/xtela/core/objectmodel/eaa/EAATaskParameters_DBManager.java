/*
 * Singleton gateway to the EAATASKPARAMS table, keyed by UUID. Its rows hold filters (directories,
 * page size bounds, internet addresses, MIME types, URIs), a request throttle and two int flags.
 * Reads, inserts and updates delegate to the inherited Table_DBManager helpers with no checks.
 */
package com.syrerio.xtela.core.objectmodel.eaa;

import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.kernel.Table_DBManager;

import java.sql.ResultSet;

public class EAATaskParameters_DBManager extends Table_DBManager
{
	private static final EAATaskParameters_DBManager s_instance = new EAATaskParameters_DBManager();

	private EAATaskParameters_DBManager()
	{
		// Ten columns, matched by position to the arguments of persistEAATaskParameters and
		// updateEAATaskParameters. ANDRelationship and serviceTimeOnly are stored as ints, not
		// booleans.
		super("EAATASKPARAMS", "UUID,directoryFilters,minPageSizeFilter,maxPageSizeFilter,inetAddrFilters,"
			+ "MIMETypeFilters,URIFilters,requestThrottle,ANDRelationship,serviceTimeOnly");
	}

	public static EAATaskParameters_DBManager instance()
	{
		return s_instance;
	}

	public ResultSet readEAATaskParameters(String uuid) throws DBSyncException
	{
		return readEntry(uuid);
	}

	public ResultSet readAllTaskParameters() throws DBSyncException
	{
		return select("");
	}

	/**
	 * Returns the String result of insertRow. The page size bounds are longs here, whereas the
	 * crawler constraints take ints.
	 */
	public String persistEAATaskParameters(String uuid, String directoryFilters, long minPageSizeFilter,
		long maxPageSizeFilter, String inetAddrFilters, String MIMETypeFilters, String URIFilters,
		int requestThrottle, int ANDRelationship, int serviceTimeOnly) throws DBPersistException
	{
		return insertRow(uuid, directoryFilters, minPageSizeFilter, maxPageSizeFilter, inetAddrFilters,
			MIMETypeFilters, URIFilters, requestThrottle, ANDRelationship, serviceTimeOnly);
	}

	public void updateEAATaskParameters(String uuid, String directoryFilters, long minPageSizeFilter,
		long maxPageSizeFilter, String inetAddrFilters, String MIMETypeFilters, String URIFilters,
		int requestThrottle, int ANDRelationship, int serviceTimeOnly) throws DBPersistException
	{
		updateRow(uuid, directoryFilters, minPageSizeFilter, maxPageSizeFilter, inetAddrFilters,
			MIMETypeFilters, URIFilters, requestThrottle, ANDRelationship, serviceTimeOnly);
	}
}
