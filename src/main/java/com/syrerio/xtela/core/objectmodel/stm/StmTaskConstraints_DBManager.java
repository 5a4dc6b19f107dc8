/*
 * Gives singleton access to the STMTASKCONSTRAINTS table, one row per task holding its
 * service-time and round-trip-time limits, by delegating each call to the inherited
 * Table_DBManager helpers.
 */
package com.syrerio.xtela.core.objectmodel.stm;

import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.kernel.Table_DBManager;

import java.sql.ResultSet;

public class StmTaskConstraints_DBManager extends Table_DBManager
{
	private static final StmTaskConstraints_DBManager s_instance = new StmTaskConstraints_DBManager();

	private StmTaskConstraints_DBManager()
	{
		// Persist and update pass their values in this column order: UUID, then service time, then
		// round-trip time.
		super("STMTASKCONSTRAINTS", "UUID,serviceTimeConstraint,roundTripTimeConstraint");
	}

	public static StmTaskConstraints_DBManager instance()
	{
		return s_instance;
	}

	public ResultSet readStmTaskConstraints(String uuid) throws DBSyncException
	{
		return readEntry(uuid);
	}

	public ResultSet readAllTaskConstraints() throws DBSyncException
	{
		// Passes an empty clause, so no row filter is added.
		return select("");
	}

	public String persistStmTaskConstraints(String uuid, long serviceTime, long roundTripTime) throws DBPersistException
	{
		return insertRow(uuid, serviceTime, roundTripTime);
	}

	public void updateStmTaskConstraints(String uuid, long serviceTime, long roundTripTime) throws DBPersistException
	{
		updateRow(uuid, serviceTime, roundTripTime);
	}
}
