/*
 * Gives singleton access to the IISMONTASKCONSTRAINTS table, passing "*" instead of a column list
 * so no columns are fixed here, and adds nothing beyond instance().
 */
package com.syrerio.xtela.core.objectmodel.wcm.iis;

import com.syrerio.xtela.core.objectmodel.kernel.Table_DBManager;

/**
 * Rows of IISMonitoringTaskConstraints: the columns are the getFormatValues() keys.
 */
public class IISMonitoringTaskConstraints_DBManager extends Table_DBManager
{
	private static final IISMonitoringTaskConstraints_DBManager s_instance = new IISMonitoringTaskConstraints_DBManager();

	private IISMonitoringTaskConstraints_DBManager()
	{
		super("IISMONTASKCONSTRAINTS", "*");
	}

	public static IISMonitoringTaskConstraints_DBManager instance()
	{
		return s_instance;
	}
}
