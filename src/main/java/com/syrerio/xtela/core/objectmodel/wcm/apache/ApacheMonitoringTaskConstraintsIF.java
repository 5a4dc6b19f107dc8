/*
 * Exposes Apache monitoring constraints read-only: status string, two rate limits as doubles,
 * normalization interval, and one status constant.
 */
package com.syrerio.xtela.core.objectmodel.wcm.apache;

import com.syrerio.xtela.core.objectmodel.wcm.TaskConstraintsIF;

public interface ApacheMonitoringTaskConstraintsIF extends TaskConstraintsIF{
	
	public static final String WS_STATUS_NOT_AVAILABLE = "Running";
	
	public String getWebServerStatusConstraint();
	public double getRequestsPerSecConstraint();
	public double getKBytesPerSecConstraint();
	public int getNormalization();
}
