/*
 * Singleton gateway to the EAASTATISTICS table of per-request traffic records, keyed by recordID
 * and tied to a task through taskInfoID. Besides the read, insert, update and delete methods here,
 * it inherits from Statistics_DBManager the counting and bulk deleting of records stamped before a
 * given time. Those inherited methods compare the dateStamp column as text.
 */
package com.syrerio.xtela.core.objectmodel.eaa;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.kernel.Statistics_DBManager;

import java.sql.ResultSet;

public class EAAStatistics_DBManager extends Statistics_DBManager
{
	private static final EAAStatistics_DBManager s_instance = new EAAStatistics_DBManager();

	private EAAStatistics_DBManager()
	{
		// Sixteen columns, in the order persistEAAStatistics and updateEAAStatistics pass their
		// values. dateStamp must be "yyyy-MM-dd HH:mm:ss" text: that format is fixed width with
		// the largest unit first, so the inherited dateStamp < ? comparisons order records by
		// time.
		super("EAASTATISTICS", "recordID,taskInfoID,requestIP,userName,userAuth,dateStamp,method,URI,"
			+ "protocolVersion,statusCode,contentLength,serverIp,roundTripTime,serviceTime,pageRenderTime,timeOnPage");
	}

	public static EAAStatistics_DBManager instance()
	{
		return s_instance;
	}

	public ResultSet readEAAStatistics(String recordID) throws DBSyncException
	{
		return readEntry(recordID);
	}

	public void persistEAAStatistics(String recordID, String taskInfoID, String requestIP, String userName,
		String userAuth, String dateStamp, String method, String URI, String protocolVersion, int statusCode,
		int contentLength, String serverIp, long roundTripTime, long serviceTime, long pageRenderTime,
		long timeOnPage) throws DBPersistException
	{
		// The String result of insertRow is dropped, unlike in the task-parameter managers, so the
		// caller keeps the recordID it passed in.
		insertRow(recordID, taskInfoID, requestIP, userName, userAuth, dateStamp, method, URI, protocolVersion,
			statusCode, contentLength, serverIp, roundTripTime, serviceTime, pageRenderTime, timeOnPage);
	}

	public void updateEAAStatistics(String recordID, String taskInfoID, String requestIP, String userName,
		String userAuth, String dateStamp, String method, String URI, String protocolVersion, int statusCode,
		int contentLength, String serverIp, long roundTripTime, long serviceTime, long pageRenderTime,
		long timeOnPage) throws DBPersistException
	{
		updateRow(recordID, taskInfoID, requestIP, userName, userAuth, dateStamp, method, URI, protocolVersion,
			statusCode, contentLength, serverIp, roundTripTime, serviceTime, pageRenderTime, timeOnPage);
	}

	public void deleteEAAStatistics(String recordID) throws DBDeleteException
	{
		deleteEntry(recordID);
	}
}
