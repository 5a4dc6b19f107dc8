/*
 * Stand-in for the instrumentation layer's ApacheWebServer MBean: its configuration and its measures,
 * which stay as created ("Running", 0.0) unless set through JMX.
 */
package com.syrerio.instrumentation.web;

import com.syrerio.instrumentation.Instrument;

public class ApacheWebServer extends Instrument {
    public ApacheWebServer(String webSite, String pathToConfigFile, String url) {
        super("WebSite", webSite, "PathToConfigFile", pathToConfigFile, "RealTimeWindow", 0, "URLToCheckAvailability", url,
            "LogParsing", false, "WebServerStatus", "Running", "RequestsPerSec", 0.0, "KBytesPerSec", 0.0);
    }
}
