/*
 * Declares parameters for a WebSphere management task: an operation string, for which four start
 * and stop constants are defined, and an application server name.
 */
package com.syrerio.xtela.core.objectmodel.wcm.websphere;

import com.syrerio.xtela.core.objectmodel.wcm.TaskParametersIF;

public interface WASManageTaskParametersIF extends TaskParametersIF 
{
  
  final static String  STOP_ADMIN  = "WAS_STOP_ADMIN" ; 
  final static String  START_ADMIN = "WAS_START_ADMIN" ; 
 
  final static String  STOP_APP = "WAS_STOP_APP";
  final static String  START_APP = "WAS_START_APP";
  
  public String getOperation() ;
  
  public String getApplicationServer();   
  
}
