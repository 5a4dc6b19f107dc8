/*
 * Declares parameters for a WebSphere monitoring task: names of the application server, EJB,
 * servlet context, servlet, data source and container, then an is...MonitorActive/get...Rate pair
 * for each metric. Unlike the system monitoring interface, no method takes an index, so each
 * instance covers one set of named targets. Rates are long values and switches are booleans.
 */
package com.syrerio.xtela.core.objectmodel.wcm.websphere;

import com.syrerio.xtela.core.objectmodel.wcm.TaskParametersIF;

public  interface  WASMonitorTaskParametersIF extends TaskParametersIF
{
  public String getApplicationServer();  
  public String getEJB(); 
  public String getServletContextVirtualHost() ;
  public String getServletContextWebAppName();
  public String getServlet();
  public String getDataSource();
  public String getContainer();
  
  public boolean isAdminServerStatusMonitorActive();
  public long    getAdminServerStatusRate();
  
  public boolean isAppServerStatusMonitorActive();
  public long    getAppServerStatusRate();
  
  public boolean isDBConnCreatedMonitorActive();
  public long    getDBConnCreatedRate();

  public boolean isDBConnPercentMaxMonitorActive();
  public long    getDBConnPercentMaxRate();

  public boolean isDBConnWaitTimeMonitorActive();
  public long    getDBConnWaitTimeRate();

  public boolean isDBConnThreadsMonitorActive();
  public long    getDBConnThreadsRate();

  public boolean isEJBMethodCallsMonitorActive();
  public long    getEJBMethodCallsRate();

  public boolean isEJBMethodRespTimeMonitorActive();
  public long    getEJBMethodRespTimeRate();

  public boolean isEJBAliveNumMonitorActive();
  public long    getEJBAliveNumRate();

  public boolean isJVMPercentUsedMonitorActive();
  public long    getJVMPercentUsedRate();

  public boolean isServletsLoadedMonitorActive();
  public long    getServletsLoadedRate();

  /**
   * Servlet requests have a switch and rate here but no threshold getter in
   * WASMonitorTaskConstraintsIF; the same holds for invalid sessions and ORB threads created.
   */
  public boolean isServletRequestsMonitorActive();
  public long    getServletRequestsRate();

  public boolean isServletResponseTimeMonitorActive();
  public long    getServletResponseTimeRate();

  /**
   * This pair and getORBThreadsAvgMonitorActiveRate break the is...MonitorActive/get...Rate naming
   * pattern, so implementers must copy these names exactly.
   */
  public boolean isServletEngMonitorActiveSessionsActive();
  public long    getServletEngMonitorActiveSessionsRate();

  public boolean isServletEngInvalidSessionsMonitorActive();
  public long    getServletEngInvalidSessionsRate();

  public boolean isORBThreadsCreatedMonitorActive();
  public long    getORBThreadsCreatedRate();

  public boolean isORBThreadsAvgMonitorActive();
  public long    getORBThreadsAvgMonitorActiveRate();

  public boolean isORBThreadsAvgNumMonitorActive();
  public long    getORBThreadsAvgNumRate();

  public boolean isORBThreadsPercentMaxMonitorActive();
  public long    getORBThreadsPercentMaxRate();
}
