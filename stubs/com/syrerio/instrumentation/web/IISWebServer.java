/*
 * Stand-in for the instrumentation layer's IISWebServer MBean: its configuration and its measures,
 * which stay as created ("Running", 0) unless set through JMX.
 */
package com.syrerio.instrumentation.web;

import com.syrerio.instrumentation.Instrument;

public class IISWebServer extends Instrument {
    public IISWebServer(String webSiteName, String url) {
        super("WebSiteName", webSiteName, "URLToCheckAvailability", url, "LogParsing", false, "WebServerStatus", "Running",
            "PercentageCacheHits", 0, "RequestsPerSec", 0.0, "BytesSentPerSec", 0.0, "BytesReceivedPerSec", 0.0,
            "CurrentAnonymousConnections", 0, "ErrorsPerSecASP", 0.0, "MemoryAllocatedASP", 0, "RequestExecutionTimeASP", 0,
            "RequestWaitTimeASP", 0, "RequestsExecutingASP", 0, "RequestsQueuedASP", 0, "CurrentSessionsASP", 0,
            "TransactionsPendingASP", 0, "TransactionsPerSecASP", 0.0);
    }
}
