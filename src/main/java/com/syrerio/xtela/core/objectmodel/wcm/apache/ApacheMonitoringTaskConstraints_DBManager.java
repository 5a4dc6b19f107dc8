/*
 * Gives singleton access to the APACHEMONTASKCONSTRAINTS table, passing "*" instead of a column
 * list so no columns are fixed here, and adds nothing beyond instance().
 */
package com.syrerio.xtela.core.objectmodel.wcm.apache;

import com.syrerio.xtela.core.objectmodel.kernel.Table_DBManager;

/**
 * Rows of ApacheMonitoringTaskConstraints: the columns are the getFormatValues() keys.
 */
public class ApacheMonitoringTaskConstraints_DBManager extends Table_DBManager
{
	private static final ApacheMonitoringTaskConstraints_DBManager s_instance = new ApacheMonitoringTaskConstraints_DBManager();

	private ApacheMonitoringTaskConstraints_DBManager()
	{
		super("APACHEMONTASKCONSTRAINTS", "*");
	}

	public static ApacheMonitoringTaskConstraints_DBManager instance()
	{
		return s_instance;
	}
}
