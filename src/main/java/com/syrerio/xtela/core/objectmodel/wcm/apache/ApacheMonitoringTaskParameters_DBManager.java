/*
 * Gives singleton access to the APACHEMONTASKPARAMS table, passing "*" instead of a column list so
 * no columns are fixed here, and adds nothing beyond instance().
 */
package com.syrerio.xtela.core.objectmodel.wcm.apache;

import com.syrerio.xtela.core.objectmodel.kernel.Table_DBManager;

/**
 * Rows of ApacheMonitoringTaskParameters: the columns are the getFormatValues() keys.
 */
public class ApacheMonitoringTaskParameters_DBManager extends Table_DBManager
{
	private static final ApacheMonitoringTaskParameters_DBManager s_instance = new ApacheMonitoringTaskParameters_DBManager();

	private ApacheMonitoringTaskParameters_DBManager()
	{
		super("APACHEMONTASKPARAMS", "*");
	}

	public static ApacheMonitoringTaskParameters_DBManager instance()
	{
		return s_instance;
	}
}
