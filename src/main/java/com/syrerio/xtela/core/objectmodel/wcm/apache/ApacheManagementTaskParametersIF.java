/*
 * Declares four operation string constants and the getters that Apache management parameters
 * expose: the operation, the target web site and the configuration file path.
 */
package com.syrerio.xtela.core.objectmodel.wcm.apache;

import com.syrerio.xtela.core.objectmodel.wcm.TaskParametersIF;

public interface ApacheManagementTaskParametersIF extends TaskParametersIF{
	public final static String STOP = "APACHE_STOP";
	public final static String START = "APACHE_START";
	public final static String STOP_ADMIN = "APACHE_STOP_ADMIN";
	public final static String START_ADMIN = "APACHE_START_ADMIN";

	public String getOperation();
	public String getWebSite();
	public String getPathToConfigFile();	
}
