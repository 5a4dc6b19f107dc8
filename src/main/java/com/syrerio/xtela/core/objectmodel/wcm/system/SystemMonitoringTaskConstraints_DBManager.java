/*
 * Gives singleton access to the SYSMONTASKCONSTRAINTS table, passing "*" instead of a column list
 * so no columns are fixed here, and adds nothing beyond instance().
 */
package com.syrerio.xtela.core.objectmodel.wcm.system;

import com.syrerio.xtela.core.objectmodel.kernel.Table_DBManager;

/**
 * Rows of SystemMonitoringTaskConstraints: the columns are the getFormatValues() keys.
 */
public class SystemMonitoringTaskConstraints_DBManager extends Table_DBManager
{
	private static final SystemMonitoringTaskConstraints_DBManager s_instance = new SystemMonitoringTaskConstraints_DBManager();

	private SystemMonitoringTaskConstraints_DBManager()
	{
		super("SYSMONTASKCONSTRAINTS", "*");
	}

	public static SystemMonitoringTaskConstraints_DBManager instance()
	{
		return s_instance;
	}
}
