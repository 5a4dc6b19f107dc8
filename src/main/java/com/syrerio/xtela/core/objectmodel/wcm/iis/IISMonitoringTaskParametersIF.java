/*
 * Declares the settings a monitoring task uses for one web site: the site name, a URL used to
 * check availability, and 31 metrics, each with a `long` sampling rate and a `boolean` active
 * flag. The getters come in matched pairs of `getXSamplingRate` and `isXMonitorActive`, so a
 * caller can go over the metrics in the same way and skip those whose flag is false. The first 12
 * pairs cover server-wide counters. The remaining 19, suffixed `ASP`, cover ASP request, session
 * and transaction counters.
 */
package com.syrerio.xtela.core.objectmodel.wcm.iis;

import com.syrerio.xtela.core.objectmodel.wcm.TaskParametersIF;

/**
 * Extends `TaskParametersIF`, so any implementation can also be handed around as generic task
 * parameters.
 */
public interface IISMonitoringTaskParametersIF extends TaskParametersIF {
  /**
   * The site these metrics are read for.
   */
  public String getWebSiteName();
  /**
   * A URL the monitor probes to decide whether the site is reachable, separate from the counter
   * metrics below.
   */
  public String getURLToCheckAvailability();

  /**
   * Each sampling rate is returned as a `long`, and the interface fixes no unit or range for it.
   * Each pair's flag says whether that metric is collected at all.
   */
  public long    getWebServerStatusSamplingRate();
  public boolean isWebServerStatusMonitorActive();
  public long    getHitCountSamplingRate();
  public boolean isHitCountMonitorActive();
  public long    getFailedPagesSamplingRate();
  public boolean isFailedPagesMonitorActive();
  public long    getPercentageCacheHitsSamplingRate();
  public boolean isPercentageCacheHitsMonitorActive();
  public long    getSuccessfulLoginCountSamplingRate();
  public boolean isSuccessfulLoginCountMonitorActive();
  public long    getFailedLoginCountSamplingRate();
  public boolean isFailedLoginCountMonitorActive();
  public long    getFailedConnectionsCountSamplingRate();
  public boolean isFailedConnectionsCountMonitorActive();
  public long    getServerFailuresCountSamplingRate();
  public boolean isServerFailuresCountMonitorActive();
  public long    getRequestsPerSecSamplingRate();
  public boolean isRequestsPerSecMonitorActive();
  public long    getBytesSentPerSecSamplingRate();
  public boolean isBytesSentPerSecMonitorActive();
  public long    getBytesReceivedPerSecSamplingRate();
  public boolean isBytesReceivedPerSecMonitorActive();
  public long    getCurrentAnonymousConnectionsSamplingRate();
  public boolean isCurrentAnonymousConnectionsMonitorActive();
  /**
   * From here to the end, every pair carries the `ASP` suffix.
   */
  public long    getErrorsPerSecASPSamplingRate();
  public boolean isErrorsPerSecASPMonitorActive();
  public long    getMemoryAllocatedASPSamplingRate();
  public boolean isMemoryAllocatedASPMonitorActive();
  public long    getRequestExecutionTimeASPSamplingRate();
  public boolean isRequestExecutionTimeASPMonitorActive();
  public long    getRequestWaitTimeASPSamplingRate();
  public boolean isRequestWaitTimeASPMonitorActive();
  public long    getRequestsDisconnectedASPSamplingRate();
  public boolean isRequestsDisconnectedASPMonitorActive();
  public long    getRequestsExecutingASPSamplingRate();
  public boolean isRequestsExecutingASPMonitorActive();
  public long    getRequestsFailedASPSamplingRate();
  public boolean isRequestsFailedASPMonitorActive();
  public long    getRequestsNotAuthorizedASPSamplingRate();
  public boolean isRequestsNotAuthorizedASPMonitorActive();
  public long    getRequestsNotFoundASPSamplingRate();
  public boolean isRequestsNotFoundASPMonitorActive();
  public long    getRequestsQueuedASPSamplingRate();
  public boolean isRequestsQueuedASPMonitorActive();
  public long    getRequestsSucceededASPSamplingRate();
  public boolean isRequestsSucceededASPMonitorActive();
  public long    getRequestsTimedOutASPSamplingRate();
  public boolean isRequestsTimedOutASPMonitorActive();
  public long    getTotalRequestsASPSamplingRate();
  public boolean isTotalRequestsASPMonitorActive();
  public long    getCurrentSessionsASPSamplingRate();
  public boolean isCurrentSessionsASPMonitorActive();
  public long    getTotalTransactionsASPSamplingRate();
  public boolean isTotalTransactionsASPMonitorActive();
  public long    getTransactionsAbortedASPSamplingRate();
  public boolean isTransactionsAbortedASPMonitorActive();
  public long    getTransactionsCommittedASPSamplingRate();
  public boolean isTransactionsCommittedASPMonitorActive();
  public long    getTransactionsPendingASPSamplingRate();
  public boolean isTransactionsPendingASPMonitorActive();
  public long    getTransactionsPerSecASPSamplingRate();
  public boolean isTransactionsPerSecASPMonitorActive();
}
