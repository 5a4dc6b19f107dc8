/*
 * Gives singleton access to the SYSMONTASKPARAMS table, passing "*" instead of a column list so no
 * columns are fixed here, and adds nothing beyond instance().
 */
package com.syrerio.xtela.core.objectmodel.wcm.system;

import com.syrerio.xtela.core.objectmodel.kernel.Table_DBManager;

/**
 * Rows of SystemMonitoringTaskParameters: the columns are the getFormatValues() keys.
 */
public class SystemMonitoringTaskParameters_DBManager extends Table_DBManager
{
	private static final SystemMonitoringTaskParameters_DBManager s_instance = new SystemMonitoringTaskParameters_DBManager();

	private SystemMonitoringTaskParameters_DBManager()
	{
		super("SYSMONTASKPARAMS", "*");
	}

	public static SystemMonitoringTaskParameters_DBManager instance()
	{
		return s_instance;
	}
}
