/*
 * Stand-in for the instrumentation layer's WebSphere MBean: an application server's configuration and
 * measures, which stay as created (statuses 2 = running, 0) unless set through JMX.
 */
package com.syrerio.instrumentation.web;

import com.syrerio.instrumentation.Instrument;

public class WebSphere extends Instrument {
    public WebSphere(String applicationServer) {
        super("AppServerList", applicationServer, "ApplicationServer", applicationServer, "AdminServerStatus", 2,
            "AppServerStatus", 2, "DBConnCreated", 0, "DBConnPercentMax", 0, "DBConnWaitTime", 0L, "DBConnThreads", 0,
            "EJBMethodCalls", 0, "EJBMethodRespTime", 0L, "EJBAliveNum", 0, "JVMPercentUsed", 0, "ServletsLoaded", 0,
            "ServletResponseTime", 0L, "ServletEngActiveSessions", 0, "ORBThreadsAvgActive", 0, "ORBThreadsAvgNum", 0,
            "ORBThreadsPercentMax", 0);
    }
}
