package com.syrerio.xtela.core.objectmodel.wcm.apache;

import com.syrerio.xtela.core.objectmodel.wcm.TaskParametersIF;

/**
 * This interface represents a set of attributes that together comprise a
 * APACHE monitoring task parameters. Each attribute is represented by a get
 * method. The attribute set of this class contains attribute related to all
 * metrics, i.e. it keeps rate and active values for all metrics.
 */
public interface ApacheMonitoringTaskParametersIF extends TaskParametersIF {

	/**
	 * Retrieves the web site name.
	 * 
	 * @return The apache web site
	 */
	public String getWebSite();

	/**
	 * Retrieves the configuration file path of the apache server.
	 * 
	 * @return Apache server configuration file path.
	 */
	public String getPathToConfigFile();
	
	/**
	 * Retrieves the URL availbaility to check that the Apache server is accessible through a certain URL.
	 * 
	 * @return URL to check the availbility of an Apache server.
	 */
	public String getURLToCheckAvailability();

	/**
	 * Retrieves the status(active/non-active) for the apache server status
	 * monitor.
	 * 
	 * @return True indicates a active status.
	 */
	public boolean isWebServerStatusMonitorActive();

	/**
	 * Retrieves the apache server status metric sampling rate.
	 * 
	 * @return Sampling rate in seconds.
	 */
	public long getWebServerStatusSamplingRate();

	/**
	 * Retrieves the hit count metric sampling rate.
	 * 
	 * @return Sampling rate in seconds.
	 */
	public long getHitCountSamplingRate();

	/**
	 * Retrieves the status(active/inactive) for the hit count metric.
	 * 
	 * @return True indicates an active status.
	 */
	public boolean isHitCountMonitorActive();

	/**
	 * Retrieves the failed pages metric sampling rate.
	 * 
	 * @return Sampling rate in seconds.
	 */
	public long getFailedPagesSamplingRate();

	/**
	 * Retrieves the status(active/inactive) for the failed pages metric.
	 * 
	 * @return True indicates an active status.
	 */
	public boolean isFailedPagesMonitorActive();

	/**
	 * Retrieves the successful logins count metric rate.
	 * 
	 * @return Sampling rate in seconds.
	 */
	public long getSuccessfulLoginCountSamplingRate();

	/**
	 * Retrieves the status(active/inactive) for the successful logins count
	 * metric.
	 * 
	 * @return True indicates an active status.
	 */
	public boolean isSuccessfulLoginCountMonitorActive();

	/**
	 * Retrieves the failed logins count metric sampling rate.
	 * 
	 * @return Sampling rate in seconds.
	 */
	public long getFailedLoginCountSamplingRate();

	/**
	 * Retrieves the status(active/inactive) for the failed logins count metric.
	 * 
	 * @return True indicates an active status.
	 */
	public boolean isFailedLoginCountMonitorActive();

	/**
	 * Retrieves the failed connections count metric sampling rate.
	 * 
	 * @return Sampling rate in seconds.
	 */
	public long getFailedConnectionsCountSamplingRate();

	/**
	 * Retrieves the status(active/inactive) for the failed connection count
	 * metric.
	 * 
	 * @return True indicates an active status.
	 */
	public boolean isFailedConnectionsCountMonitorActive();

	/**
	 * Retrieves the server failures count metric rate in seconds.
	 * 
	 * @return Metric rate in seconds.
	 */
	public long getServerFailuresCountSamplingRate();

	/**
	 * Retrieves the status(active/inactive) for the server failures count
	 * metric.
	 * 
	 * @return True indicates an active status.
	 */
	public boolean isServerFailuresCountMonitorActive();

	/**
	 * Retrieves the requests per second metric sampling rate.
	 * 
	 * @return Sampling rate in seconds.
	 */
	public long getRequestsPerSecSamplingRate();

	/**
	 * Retrieves the status(active/inactive) for the requests per second metric.
	 * 
	 * @return True indicates an active status.
	 */
	public boolean isRequestsPerSecMonitorActive();

	/**
	 * Retrieves the kbytes per second metric sampling rate.
	 * 
	 * @return Sampling rate in seconds.
	 */
	public long getKBytesPerSecSamplingRate();

	/**
	 * Retrieves the kbytes per second metric active status.
	 * 
	 * @return True indicates an active status.
	 */
	public boolean isKBytesPerSecMonitorActive();

}
