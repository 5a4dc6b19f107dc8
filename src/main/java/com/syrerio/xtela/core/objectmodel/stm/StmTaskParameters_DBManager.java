/*
 * Gives singleton access to STMTASKPARAMS, which keys the transaction-definition URL of both STM
 * and STMR tasks by UUID; reads, inserts and updates go through the inherited Table_DBManager
 * helpers.
 */
package com.syrerio.xtela.core.objectmodel.stm;

import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.kernel.Table_DBManager;
import com.syrerio.xtela.core.task.Task;

import java.sql.ResultSet;

/**
 * Rows of the STM and STMR task parameters (one table).
 */
public class StmTaskParameters_DBManager extends Table_DBManager
{
	private static final StmTaskParameters_DBManager s_instance = new StmTaskParameters_DBManager();

	private StmTaskParameters_DBManager()
	{
		// Persist and update pass the UUID first and the URL second, matching this column list.
		super("STMTASKPARAMS", "UUID,xmlTransDefUrl");
	}

	public static StmTaskParameters_DBManager instance()
	{
		return s_instance;
	}

	public ResultSet readStmTaskParameters(String uuid) throws DBSyncException
	{
		return readEntry(uuid);
	}

	public ResultSet readAllTaskParameters() throws DBSyncException
	{
		return select("");
	}

	/** The parameters of the STMRTASK tasks. */
	public ResultSet readAllSTMRTaskParameters() throws DBSyncException
	{
		// Both task kinds share the table, so STMR rows are told apart through TASK: only UUIDs
		// that a TASK row of type Task.STMRTASK references as taskparametersid are returned, with
		// the type bound to the placeholder.
		return select(" WHERE UUID IN (SELECT taskparametersid FROM TASK WHERE type = ?)", Task.STMRTASK);
	}

	public String persistStmTaskParameters(String uuid, String xmlTransDefUrl) throws DBPersistException
	{
		return insertRow(uuid, xmlTransDefUrl);
	}

	public void updateStmTaskParameters(String uuid, String xmlTransDefUrl) throws DBPersistException
	{
		updateRow(uuid, xmlTransDefUrl);
	}
}
