/*
 * Declares threshold getters for a WebSphere monitoring task, one per metric, plus a normalization
 * value. Server statuses are int codes, while wait and response times are long.
 */
package com.syrerio.xtela.core.objectmodel.wcm.websphere;

import com.syrerio.xtela.core.objectmodel.wcm.TaskConstraintsIF;

public interface WASMonitorTaskConstraintsIF extends TaskConstraintsIF
{
  /**
   * Admin and application server status codes reuse the values 1 and 2, so a code alone does not
   * say which server it refers to.
   */
  final static int  WAS_ADMSVR_AVAILABLE_CONSTRAINT_VIOLATION     = 1;
  final static int  WAS_ADMSVR_NOT_AVAILABLE_CONSTRAINT_VIOLATION = 2;
  
  final static int  WAS_APPSVR_AVAILABLE_CONSTRAINT_VIOLATION       = 1;
  final static int  WAS_APPSVR_NOT_AVAILABLE_CONSTRAINT_VIOLATION  = 2;
  
  public int getAdminServerStatusConstraint() ;
  public int getAppServerStatusConstraint() ;
  public int getDBConnCreatedConstraint() ;
  public int getDBConnPercentMaxConstraint() ;
  public long getDBConnWaitTimeConstraint() ;
  public int getDBConnThreadsConstraint() ;
  public int getEJBMethodCallsConstraint() ;
  public long getEJBMethodRespTimeConstraint() ;
  public int getEJBAliveNumConstraint() ;
  public int getJVMPercentUsedConstraint() ;
  public int getServletsLoadedConstraint() ;
  public long getServletResponseTimeConstraint() ;
  public int getServletEngActiveSessionsConstraint() ;
  public int getORBThreadsAvgActiveConstraint() ;
  public int getORBThreadsAvgNumConstraint() ;
  public int getORBThreadsPercentMaxConstraint() ;
  public int getNormalization() ;
}
