/*
 * Gives singleton access to the WASMONTASKCONSTRAINTS table, passing "*" instead of a column list
 * so no columns are fixed here, and adds nothing beyond instance() itself.
 */
package com.syrerio.xtela.core.objectmodel.wcm.websphere;

import com.syrerio.xtela.core.objectmodel.kernel.Table_DBManager;

/**
 * Rows of WebsphereMonitoringTaskConstraints: the columns are the getFormatValues() keys.
 */
public class WebsphereMonitoringTaskConstraints_DBManager extends Table_DBManager
{
	private static final WebsphereMonitoringTaskConstraints_DBManager s_instance = new WebsphereMonitoringTaskConstraints_DBManager();

	private WebsphereMonitoringTaskConstraints_DBManager()
	{
		super("WASMONTASKCONSTRAINTS", "*");
	}

	public static WebsphereMonitoringTaskConstraints_DBManager instance()
	{
		return s_instance;
	}
}
