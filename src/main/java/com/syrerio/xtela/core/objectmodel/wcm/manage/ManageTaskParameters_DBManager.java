package com.syrerio.xtela.core.objectmodel.wcm.manage;

import com.syrerio.xtela.core.objectmodel.kernel.Table_DBManager;

/**
 * Rows of the parameters of the four manage task kinds: the columns are the getFormatValues() keys.
 */
public class ManageTaskParameters_DBManager extends Table_DBManager
{
	private static final ManageTaskParameters_DBManager s_instance = new ManageTaskParameters_DBManager();

	private ManageTaskParameters_DBManager()
	{
		super("MANAGETASKPARAMS", "*");
	}

	public static ManageTaskParameters_DBManager instance()
	{
		return s_instance;
	}
}
