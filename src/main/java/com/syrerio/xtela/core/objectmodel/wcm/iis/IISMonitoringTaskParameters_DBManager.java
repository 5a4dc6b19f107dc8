/*
 * Gives singleton access to the IISMONTASKPARAMS table, passing "*" instead of a column list so no
 * columns are fixed here, and adds nothing beyond instance().
 */
package com.syrerio.xtela.core.objectmodel.wcm.iis;

import com.syrerio.xtela.core.objectmodel.kernel.Table_DBManager;

/**
 * Rows of IISMonitoringTaskParameters: the columns are the getFormatValues() keys.
 */
public class IISMonitoringTaskParameters_DBManager extends Table_DBManager
{
	private static final IISMonitoringTaskParameters_DBManager s_instance = new IISMonitoringTaskParameters_DBManager();

	private IISMonitoringTaskParameters_DBManager()
	{
		super("IISMONTASKPARAMS", "*");
	}

	public static IISMonitoringTaskParameters_DBManager instance()
	{
		return s_instance;
	}
}
