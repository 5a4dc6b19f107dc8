/*
 * Singleton gateway to the CRAWLERTASKCONSTRAINTS table. Callers reach the single instance through
 * instance() and read, insert or update rows by UUID, and each method passes straight to an
 * inherited Table_DBManager helper. The column list given to the constructor and the argument
 * order of the persist and update methods must stay in step.
 */
package com.syrerio.xtela.core.objectmodel.crawler;

import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.kernel.Table_DBManager;

import java.sql.ResultSet;

public class CrawlerTaskConstraints_DBManager extends Table_DBManager
{
	private static final CrawlerTaskConstraints_DBManager s_instance = new CrawlerTaskConstraints_DBManager();

	private CrawlerTaskConstraints_DBManager()
	{
		// Columns are listed in the order persistCrawlerTaskConstraints and
		// updateCrawlerTaskConstraints pass their values, with UUID first.
		super("CRAWLERTASKCONSTRAINTS", "UUID,minPageSize,maxPageSize,verificationList,constraintList,responseCodeList");
	}

	public static CrawlerTaskConstraints_DBManager instance()
	{
		return s_instance;
	}

	public ResultSet readCrawlerTaskConstraints(String uuid) throws DBSyncException
	{
		return readEntry(uuid);
	}

	public ResultSet readAllTaskConstraints() throws DBSyncException
	{
		return select("");
	}

	public String persistCrawlerTaskConstraints(String uuid, int minPageSize, int maxPageSize,
		String verificationList, String constraintList, String responseCodeList) throws DBPersistException
	{
		return insertRow(uuid, minPageSize, maxPageSize, verificationList, constraintList, responseCodeList);
	}

	public void updateCrawlerTaskConstraints(String uuid, int minPageSize, int maxPageSize,
		String verificationList, String constraintList, String responseCodeList) throws DBPersistException
	{
		updateRow(uuid, minPageSize, maxPageSize, verificationList, constraintList, responseCodeList);
	}
}
