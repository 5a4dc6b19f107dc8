/*
 * Stores WebSphere management parameters in the inherited arguments array, with slot 0 for the
 * application server and slot 1 for the web site name.
 */
package com.syrerio.xtela.core.objectmodel.wcm.websphere;

import com.syrerio.xtela.core.objectmodel.wcm.WebServerParametersIF;
import com.syrerio.xtela.core.objectmodel.wcm.manage.ManageTaskParameters;

import java.sql.ResultSet;
import java.sql.SQLException;

public class WebsphereManageTaskParameters
	extends ManageTaskParameters
  implements WebServerParametersIF, WASManageTaskParametersIF
{
  protected static int NUMARGS     = 2;
  protected static int WEBAPPSERVER = 0;
  protected static int WEBSERVICESDOMAINNAME = 1;  
  
  /**
   * Only this constructor allocates arguments here, sized NUMARGS = 2 so that slots 0 and 1 both
   * fit.
   */
  public WebsphereManageTaskParameters() {
	  super();
	  arguments = new String[NUMARGS];
  }
  
  public WebsphereManageTaskParameters(String objectID) {
	  super(objectID);
  }
  
  public WebsphereManageTaskParameters(ResultSet rs) throws SQLException {
    super(rs);
    // Built from a database row, so the object is marked as already stored.
    m_exists_indb = true;
  }

  public String getApplicationServer() {
    return arguments[WEBAPPSERVER];
  }
  
  public void setApplicationServer(String appserver) {
    arguments[WEBAPPSERVER] = appserver;
  }
  
  public String getWebSiteName() {
    return arguments[WEBSERVICESDOMAINNAME];
  } 
  
  public void setWebSiteName(String website) {
    arguments[WEBSERVICESDOMAINNAME] = website;
  } 



}
