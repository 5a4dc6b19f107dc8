package com.syrerio.xtela.core.objectmodel.wcm;

/**
 *
 * Interface that specifies the interface for the web site name attribute that is common to all the task parameters
 * for WCM.
 */
public interface WebServerParametersIF extends TaskParametersIF{

	/**
	 * Every WCM task parameters object exposes the web site name its task acts on.
	 */
	public void setWebSiteName(String s);
	public String getWebSiteName();
}
