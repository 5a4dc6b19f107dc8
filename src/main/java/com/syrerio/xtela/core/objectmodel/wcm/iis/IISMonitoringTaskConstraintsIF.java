/*
 * Declares the read-only view of the IIS monitoring constraints: a web server status text, one
 * getter per counter and a normalization value. The class in this package that implements it keeps
 * its own setters, load and persist logic, so adding a getter here also means adding a field, a
 * column and a format value there.
 */
package com.syrerio.xtela.core.objectmodel.wcm.iis;

import com.syrerio.xtela.core.objectmodel.wcm.TaskConstraintsIF;

/**
 * Interface definition for objects which implement constraints 
 * for the IISMonitoringTask 
 */

public interface IISMonitoringTaskConstraintsIF extends TaskConstraintsIF
{
    public static String WS_STATUS_NOT_AVAILABLE ="Not Available";
    
    public String getWebServerStatusConstraint();
    public int getPercentageCacheHitsConstraint();
    /**
     * The per-second rates are declared as double, while counts, times and memory are declared as
     * int.
     */
    public double getRequestsPerSecConstraint();
    public double getBytesSentPerSecConstraint();
    public double getBytesReceivedPerSecConstraint();
    public int getCurrentAnonymousConnectionsConstraint();
    public double getErrorsPerSecASPConstraint();
    public int getMemoryAllocatedASPConstraint();
    public int getRequestExecutionTimeASPConstraint();
    public int getRequestWaitTimeASPConstraint();
    public int getRequestsExecutingASPConstraint();
    public int getRequestsQueuedASPConstraint();
    public int getCurrentSessionsASPConstraint();
    public int getTransactionsPendingASPConstraint();
    public double getTransactionsPerSecASPConstraint();
    
    /**
     * Unlike the other getters this one has no Constraint suffix.
     */
    public int getNormalization();
    
}
