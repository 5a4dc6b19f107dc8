/*
 * Singleton gateway to the EAATASKCONSTRAINTS table, one row per UUID holding three long time
 * limits for service, render and round trip. Each method hands its arguments unchanged to an
 * inherited Table_DBManager helper.
 */
package com.syrerio.xtela.core.objectmodel.eaa;

import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.kernel.Table_DBManager;

import java.sql.ResultSet;

public class EAATaskConstraints_DBManager extends Table_DBManager
{
	private static final EAATaskConstraints_DBManager s_instance = new EAATaskConstraints_DBManager();

	private EAATaskConstraints_DBManager()
	{
		super("EAATASKCONSTRAINTS", "UUID,serviceTimeConstraint,renderTimeConstraint,roundTripTimeConstraint");
	}

	public static EAATaskConstraints_DBManager instance()
	{
		return s_instance;
	}

	public ResultSet readEAATaskConstraints(String uuid) throws DBSyncException
	{
		return readEntry(uuid);
	}

	public ResultSet readAllTaskConstraints() throws DBSyncException
	{
		return select("");
	}

	/**
	 * Parameter names are shorter than the column names but map by position: serviceTime to
	 * serviceTimeConstraint, renderTime to renderTimeConstraint, and roundTripTime to
	 * roundTripTimeConstraint.
	 */
	public String persistEAATaskConstraints(String uuid, long serviceTime, long renderTime, long roundTripTime)
		throws DBPersistException
	{
		return insertRow(uuid, serviceTime, renderTime, roundTripTime);
	}

	public void updateEAATaskConstraints(String uuid, long serviceTime, long renderTime, long roundTripTime)
		throws DBPersistException
	{
		updateRow(uuid, serviceTime, renderTime, roundTripTime);
	}
}
