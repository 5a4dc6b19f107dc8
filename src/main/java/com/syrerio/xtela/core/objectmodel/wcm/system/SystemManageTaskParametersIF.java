/*
 * Constants naming the supported platforms and the restart operation, plus read access to the
 * operation and the `interp` value of system manage parameters.
 */
package com.syrerio.xtela.core.objectmodel.wcm.system;

import com.syrerio.xtela.core.objectmodel.wcm.TaskParametersIF;

public interface SystemManageTaskParametersIF extends TaskParametersIF
{
  /**
   * Platform name strings, the kind of value `getInterp` returns.
   */
  public static final String WIN32 = "WIN32";
  public static final String WINNT = "WIN32-NT";
  public static final String WIN2000 = "WIN32-2000";
  public static final String SOLARIS = "SOLARIS";
  public static final String SOLARIS2 = "SOLARIS-2";
  public static final String AIX = "AIX";
  public static final String LINUX = "LINUX";

  /**
   * Operation name for a system restart, the kind of value `getOperation` returns.
   */
  public static final String RESTART = "SYSTEM_RESTART";

  public String getOperation();

  public String getInterp();
}
