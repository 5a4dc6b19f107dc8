/*
 * Stores crawler request statistics in CRAWLERSTATISTICS through Statistics_DBManager, which
 * receives the table name and column list once, in the constructor. Each public method forwards to
 * the inherited readEntry, insertRow, updateRow or deleteEntry, with recordID as the first value.
 */
package com.syrerio.xtela.core.objectmodel.crawler;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.kernel.Statistics_DBManager;

import java.sql.ResultSet;

public class CrawlerStatistics_DBManager extends Statistics_DBManager
{
	/**
	 * Created eagerly at class load and returned by instance().
	 */
	private static final CrawlerStatistics_DBManager s_instance = new CrawlerStatistics_DBManager();

	/**
	 * Private, so s_instance is the only instance.
	 */
	private CrawlerStatistics_DBManager()
	{
		// Sixteen columns. insertRow and updateRow below pass their values in exactly this order,
		// with recordID first.
		super("CRAWLERSTATISTICS", "recordID,taskInfoID,requestIP,userName,userAuth,dateStamp,method,URI,"
			+ "protocolVersion,statusCode,contentLength,referringURL,requestPort,aggregateSize,stringFound,stringNotFound");
	}

	public static CrawlerStatistics_DBManager instance()
	{
		return s_instance;
	}

	public ResultSet readCrawlerStatistics(String recordID) throws DBSyncException
	{
		return readEntry(recordID);
	}

	public void persistCrawlerStatistics(String recordID, String taskInfoID, String requestIP, String userName,
		String userAuth, String dateStamp, String method, String URI, String protocolVersion, int statusCode,
		int contentLength, String referringURL, int requestPort, long aggregateSize, String stringFound,
		String stringNotFound) throws DBPersistException
	{
		// Values in constructor column order: statusCode, contentLength and requestPort are ints,
		// and aggregateSize is a long.
		insertRow(recordID, taskInfoID, requestIP, userName, userAuth, dateStamp, method, URI, protocolVersion,
			statusCode, contentLength, referringURL, requestPort, aggregateSize, stringFound, stringNotFound);
	}

	public void updateCrawlerStatistics(String recordID, String taskInfoID, String requestIP, String userName,
		String userAuth, String dateStamp, String method, String URI, String protocolVersion, int statusCode,
		int contentLength, String referringURL, int requestPort, long aggregateSize, String stringFound,
		String stringNotFound) throws DBPersistException
	{
		// Uses the same argument order as the insert; which columns serve as the key is decided
		// inside Statistics_DBManager.updateRow.
		updateRow(recordID, taskInfoID, requestIP, userName, userAuth, dateStamp, method, URI, protocolVersion,
			statusCode, contentLength, referringURL, requestPort, aggregateSize, stringFound, stringNotFound);
	}

	public void deleteCrawlerStatistics(String recordID) throws DBDeleteException
	{
		deleteEntry(recordID);
	}
}
