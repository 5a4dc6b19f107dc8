/*
 * Gives singleton access to the WASMONTASKPARAMS table, passing "*" instead of a column list so no
 * columns are fixed here, and adds nothing beyond instance() itself.
 */
package com.syrerio.xtela.core.objectmodel.wcm.websphere;

import com.syrerio.xtela.core.objectmodel.kernel.Table_DBManager;

/**
 * Rows of WebsphereMonitoringTaskParameters: the columns are the getFormatValues() keys.
 */
public class WebsphereMonitoringTaskParameters_DBManager extends Table_DBManager
{
	private static final WebsphereMonitoringTaskParameters_DBManager s_instance = new WebsphereMonitoringTaskParameters_DBManager();

	private WebsphereMonitoringTaskParameters_DBManager()
	{
		super("WASMONTASKPARAMS", "*");
	}

	public static WebsphereMonitoringTaskParameters_DBManager instance()
	{
		return s_instance;
	}
}
