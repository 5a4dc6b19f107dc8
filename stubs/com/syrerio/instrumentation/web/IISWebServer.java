/*
 * Stand-in for the instrumentation layer's IISWebServer MBean: its configuration and its measures.
 * WebServerStatus is "Running" while URLToCheckAvailability answers, else "Not Available"; the
 * others stay as created (0) unless set through JMX (no web server here).
 */
package com.syrerio.instrumentation.web;

import com.syrerio.instrumentation.Instrument;

public class IISWebServer extends Instrument {
    private final String url;

    public IISWebServer(String webSiteName, String url) {
        super("WebSiteName", webSiteName, "URLToCheckAvailability", url, "LogParsing", false,
            "PercentageCacheHits", 0, "RequestsPerSec", 0.0, "BytesSentPerSec", 0.0, "BytesReceivedPerSec", 0.0,
            "CurrentAnonymousConnections", 0, "ErrorsPerSecASP", 0.0, "MemoryAllocatedASP", 0, "RequestExecutionTimeASP", 0,
            "RequestWaitTimeASP", 0, "RequestsExecutingASP", 0, "RequestsQueuedASP", 0, "CurrentSessionsASP", 0,
            "TransactionsPendingASP", 0, "TransactionsPerSecASP", 0.0);
        this.url = url;
    }

    protected Object read(String name) {
        return name.equals("WebServerStatus") ? ApacheWebServer.status(url) : null;
    }
}
