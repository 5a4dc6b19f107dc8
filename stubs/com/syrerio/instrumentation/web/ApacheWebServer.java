/*
 * Stand-in for the instrumentation layer's ApacheWebServer MBean: its configuration and its measures.
 * WebServerStatus is "Running" while URLToCheckAvailability answers, else "Not Available"; the
 * others stay as created (0.0) unless set through JMX (no web server here).
 */
package com.syrerio.instrumentation.web;

import com.syrerio.instrumentation.Instrument;

import java.net.HttpURLConnection;
import java.net.URL;

public class ApacheWebServer extends Instrument {
    private final String url;

    public ApacheWebServer(String webSite, String pathToConfigFile, String url) {
        super("WebSite", webSite, "PathToConfigFile", pathToConfigFile, "RealTimeWindow", 0, "URLToCheckAvailability", url,
            "LogParsing", false, "RequestsPerSec", 0.0, "KBytesPerSec", 0.0);
        this.url = url;
    }

    protected Object read(String name) {
        return name.equals("WebServerStatus") ? status(url) : null;
    }

    /** "Running" when the URL answers an HTTP request, whatever its status code; else "Not Available". */
    static String status(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(5000);
            c.getResponseCode();
            c.disconnect();
            return "Running";
        } catch (Exception e) {
            return "Not Available";
        }
    }
}
