/*
 * Manage-task parameters with an extra `interp` string. The inherited `load`, `sync` and
 * `getFormatValues` cover only UUID, operation and arguments, so `interp` keeps whatever was set
 * in memory, "" by default.
 */
package com.syrerio.xtela.core.objectmodel.wcm.system;

import com.syrerio.xtela.core.objectmodel.wcm.manage.ManageTaskParameters;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 *
 * Parameteres for ManageTask to execute on an EndPoint.
 */
public class SystemManageTaskParameters
  extends ManageTaskParameters
  implements SystemManageTaskParametersIF {

  protected String interp = "";
  /**
   * Zero, so the no-arg constructor starts with an empty, non-null arguments array. The UUID
   * constructor leaves it null.
   */
  protected static int NUMARGS = 0;

  public SystemManageTaskParameters() {
    arguments=new String[NUMARGS];
  }

  public SystemManageTaskParameters(String UUID) {
    super(UUID);
  }

  public SystemManageTaskParameters(ResultSet result) throws SQLException
  {
    super(result);
    m_exists_indb=true;
  }

  public String getInterp()
  {
    return interp;
  }

  public void setInterp(String interp)
  {
    this.interp = interp;
  }

}
