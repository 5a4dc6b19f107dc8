package com.syrerio.xtela.core.objectmodel.wcm;

/**
 *
 * Interface that specifies constants used as default values for the constraints attributes of WCM monitoring tasks.
 */

public interface TaskConstraintsIF{
	/**
	 * The -1 values mark a numeric constraint as disabled, meaning no limit applies.
	 */
	static final String DISABLED_STRING = "";
	static final int DISABLED_INT = -1;
	static final long DISABLED_LONG = -1L;
}
