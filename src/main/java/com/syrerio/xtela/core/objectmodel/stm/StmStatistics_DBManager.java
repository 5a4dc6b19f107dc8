/*
 * Stores per-request statistics for STM tasks in STMSTATISTICS. The base class receives the table
 * name and the sixteen-column list once, in the private constructor. The methods here pass their
 * arguments straight through to the base readEntry, insertRow, updateRow and deleteEntry, keyed by
 * recordID.
 */
package com.syrerio.xtela.core.objectmodel.stm;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.kernel.Statistics_DBManager;

import java.sql.ResultSet;

public class StmStatistics_DBManager extends Statistics_DBManager
{
	private static final StmStatistics_DBManager s_instance = new StmStatistics_DBManager();

	/**
	 * The constructor is private, so s_instance from instance() is the only instance.
	 */
	private StmStatistics_DBManager()
	{
		// This list must name the same columns, in the same order, as the STMSTATISTICS table
		// definition and as the parameters of persist and update.
		super("STMSTATISTICS", "recordID,taskInfoID,requestIP,userName,userAuth,dateStamp,method,URI,"
			+ "protocolVersion,statusCode,contentLength,sid,roundTripTime,serviceTime,stringFound,stringNotFound");
	}

	public static StmStatistics_DBManager instance()
	{
		return s_instance;
	}

	public ResultSet readStmStatistics(String recordID) throws DBSyncException
	{
		return readEntry(recordID);
	}

	public void persistStmStatistics(String recordID, String taskInfoID, String requestIP, String userName,
		String userAuth, String dateStamp, String method, String URI, String protocolVersion, int statusCode,
		int contentLength, String sid, long roundTripTime, long serviceTime, String stringFound,
		String stringNotFound) throws DBPersistException
	{
		// Values go in column order. roundTripTime and serviceTime are long to fit the NUMBER(19)
		// columns, and statusCode and contentLength are int for NUMBER(10).
		insertRow(recordID, taskInfoID, requestIP, userName, userAuth, dateStamp, method, URI, protocolVersion,
			statusCode, contentLength, sid, roundTripTime, serviceTime, stringFound, stringNotFound);
	}

	public void updateStmStatistics(String recordID, String taskInfoID, String requestIP, String userName,
		String userAuth, String dateStamp, String method, String URI, String protocolVersion, int statusCode,
		int contentLength, String sid, long roundTripTime, long serviceTime, String stringFound,
		String stringNotFound) throws DBPersistException
	{
		updateRow(recordID, taskInfoID, requestIP, userName, userAuth, dateStamp, method, URI, protocolVersion,
			statusCode, contentLength, sid, roundTripTime, serviceTime, stringFound, stringNotFound);
	}

	public void deleteStmStatistics(String recordID) throws DBDeleteException
	{
		deleteEntry(recordID);
	}
}
