/*
 * Holds the settings of one monitoring task and maps them to and from a database row. There are
 * eight text identifiers naming what to watch and nineteen signed rates, where each rate's sign is
 * also its monitor's on/off flag. Rate getters hide the sign, rate setters replace the magnitude
 * but keep the stored sign, and the active toggles flip only the sign. load reads a row in a fixed
 * column order, getFormatValues emits the same fields as name/value pairs in that order, and sync,
 * persist and delete go through the WebsphereMonitoringTaskParameters_DBManager singleton. The
 * inherited m_exists_indb flag decides whether persist inserts or updates; load, sync and persist
 * set it, and delete clears it.
 */
package com.syrerio.xtela.core.objectmodel.wcm.websphere;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.kernel.PDInt64;
import com.syrerio.xtela.core.objectmodel.kernel.PDVarChar;
import com.syrerio.xtela.core.objectmodel.kernel.PersistentObject;
import com.syrerio.xtela.core.objectmodel.wcm.WebServerParametersIF;
import com.syrerio.xtela.core.task.TaskParameters;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * m_UUID and m_exists_indb are not declared here, so they are inherited through TaskParameters;
 * every persistence method below reads or writes them.
 */
public class WebsphereMonitoringTaskParameters extends TaskParameters
  implements WebServerParametersIF, WASMonitorTaskParametersIF, PersistentObject
{
  /**
   * Read and written through getWebSiteName and setWebSiteName, while load, getFormatValues and
   * display all call it webServicesDomainName.
   */
  protected String m_webServicesDomainName;
  /**
   * Each text field starts as the empty string, and load turns SQL NULL into the empty string. A
   * text field can therefore become null only if a setter is passed null.
   */
  protected String m_applicationServer;
  protected String m_ejb;
  /**
   * Reached through the ServletContextVirtualHost accessors; the next field goes through the
   * ServletContextWebAppName accessors.
   */
  protected String m_servletvhost;
  protected String m_servletwebappname;
  protected String m_servlet;
  protected String m_dataSource;
  protected String m_container;

  // Each rate's sign records whether its monitor is active; a zero rate stays inactive.
  protected long m_adminServerStatusRate;
  protected long m_appServerStatusRate;
  protected long m_dbConnCreatedRate;
  protected long m_dbConnPercentMaxRate;
  protected long m_dbConnWaitTimeRate;
  protected long m_dbConnThreadsRate;
  protected long m_ejbMethodCallsRate;
  protected long m_ejbMethodRespTimeRate;
  protected long m_ejbAliveNumRate;
  protected long m_jvmPercentUsedRate;
  protected long m_servletsLoadedRate;
  protected long m_servletRequestsRate;
  protected long m_servletResponseTimeRate;
  protected long m_servletEngMonitorActiveSessionsRate;
  protected long m_servletEngInvalidSessionsRate;
  protected long m_orbThreadsCreatedRate;
  protected long m_orbThreadsAvgMonitorActiveRate;
  protected long m_orbThreadsAvgNumRate;
  protected long m_orbThreadsPercentMaxRate;

  /**
   * An int widened to long on assignment. Zero leaves every rate with no sign, so each monitor
   * starts inactive and its active toggle does nothing until a rate is set.
   */
  protected static final int DEFAULT_RATE = 0;
  /**
   * The same value load substitutes for SQL NULL text, so a freshly built object and one loaded
   * with NULL columns look alike.
   */
  protected static final String DEFAULT_STRING = "";

  /**
   * Leaves the UUID to the superclass's no-argument constructor. If that UUID is empty, sync,
   * persist and delete throw until one is assigned.
   */
  public WebsphereMonitoringTaskParameters()
  {
    m_webServicesDomainName = DEFAULT_STRING;
    m_applicationServer = DEFAULT_STRING;
    m_ejb = DEFAULT_STRING;
    m_servletvhost = DEFAULT_STRING;
    m_servletwebappname = DEFAULT_STRING;
    m_servlet = DEFAULT_STRING;
    m_dataSource = DEFAULT_STRING;
    m_container = DEFAULT_STRING;

    m_adminServerStatusRate = DEFAULT_RATE;
    m_appServerStatusRate = DEFAULT_RATE;
    m_dbConnCreatedRate = DEFAULT_RATE;
    m_dbConnPercentMaxRate = DEFAULT_RATE;
    m_dbConnWaitTimeRate = DEFAULT_RATE;
    m_dbConnThreadsRate = DEFAULT_RATE;
    m_ejbMethodCallsRate = DEFAULT_RATE;
    m_ejbMethodRespTimeRate = DEFAULT_RATE;
    m_ejbAliveNumRate = DEFAULT_RATE;
    m_jvmPercentUsedRate = DEFAULT_RATE;
    m_servletsLoadedRate = DEFAULT_RATE;
    m_servletRequestsRate = DEFAULT_RATE;
    m_servletResponseTimeRate = DEFAULT_RATE;
    m_servletEngMonitorActiveSessionsRate = DEFAULT_RATE;
    m_servletEngInvalidSessionsRate = DEFAULT_RATE;
    m_orbThreadsCreatedRate = DEFAULT_RATE;
    m_orbThreadsAvgMonitorActiveRate = DEFAULT_RATE;
    m_orbThreadsAvgNumRate = DEFAULT_RATE;
    m_orbThreadsPercentMaxRate = DEFAULT_RATE;
  }

  /**
   * Same defaults as the no-argument constructor; only the UUID goes to the superclass.
   */
  public WebsphereMonitoringTaskParameters(String UUID)
  {
    // With a known UUID, sync can be called next to replace these defaults with the stored row for
    // that UUID.
    super(UUID);

    m_webServicesDomainName = DEFAULT_STRING;
    m_applicationServer = DEFAULT_STRING;
    m_ejb = DEFAULT_STRING;
    m_servletvhost = DEFAULT_STRING;
    m_servletwebappname = DEFAULT_STRING;
    m_servlet = DEFAULT_STRING;
    m_dataSource = DEFAULT_STRING;
    m_container = DEFAULT_STRING;

    m_adminServerStatusRate = DEFAULT_RATE;
    m_appServerStatusRate = DEFAULT_RATE;
    m_dbConnCreatedRate = DEFAULT_RATE;
    m_dbConnPercentMaxRate = DEFAULT_RATE;
    m_dbConnWaitTimeRate = DEFAULT_RATE;
    m_dbConnThreadsRate = DEFAULT_RATE;
    m_ejbMethodCallsRate = DEFAULT_RATE;
    m_ejbMethodRespTimeRate = DEFAULT_RATE;
    m_ejbAliveNumRate = DEFAULT_RATE;
    m_jvmPercentUsedRate = DEFAULT_RATE;
    m_servletsLoadedRate = DEFAULT_RATE;
    m_servletRequestsRate = DEFAULT_RATE;
    m_servletResponseTimeRate = DEFAULT_RATE;
    m_servletEngMonitorActiveSessionsRate = DEFAULT_RATE;
    m_servletEngInvalidSessionsRate = DEFAULT_RATE;
    m_orbThreadsCreatedRate = DEFAULT_RATE;
    m_orbThreadsAvgMonitorActiveRate = DEFAULT_RATE;
    m_orbThreadsAvgNumRate = DEFAULT_RATE;
    m_orbThreadsPercentMaxRate = DEFAULT_RATE;
  }

  /**
   * The cursor must already be on a row, since load reads columns directly without calling next.
   * load also marks the object as stored, so a later persist updates instead of inserting.
   */
  public WebsphereMonitoringTaskParameters(ResultSet rs) throws SQLException
  {
    load(rs);
  }

  public String getApplicationServer() {
    return m_applicationServer;
  }

  public void setApplicationServer(String applicationServer) {
    this.m_applicationServer = applicationServer;
  }

  /**
   * Despite the name, returns the web services domain name field.
   */
  public String getWebSiteName() {
    return m_webServicesDomainName;
  }

  public void setWebSiteName(String webServicesDomainName) {
    this.m_webServicesDomainName = webServicesDomainName;
  }

  public String getEJB() {
    return m_ejb;
  }

  public void setEJB(String EJB) {
    this.m_ejb = EJB;
  }

  public String getServletContextVirtualHost() {
    return m_servletvhost;
  }

  public void setServletContextVirtualHost(String servletciVirtualHost) {
    this.m_servletvhost = servletciVirtualHost;
  }

  public String getServletContextWebAppName() {
    return m_servletwebappname;
  }

  public void setServletContextWebAppName(String servletciWebAppName) {
    this.m_servletwebappname = servletciWebAppName;
  }

  public String getServlet() {
    return m_servlet;
  }

  public void setServlet(String servlet) {
    this.m_servlet = servlet;
  }

  public String getDataSource() {
    return m_dataSource;
  }

  public void setDataSource(String dataSource) {
    this.m_dataSource = dataSource;
  }

  public String getContainer() {
    return m_container;
  }

  public void setContainer(String container) {
    this.m_container = container;
  }

  /**
   * Returns the magnitude whatever the flag, so a stored -30 and a stored 30 both give 30. For
   * Long.MIN_VALUE the negation overflows and the result stays negative.
   */
  public long getAdminServerStatusRate() {
    if (m_adminServerStatusRate >= 0L) {
      return m_adminServerStatusRate;
    }
    return -m_adminServerStatusRate;
  }

  /**
   * Replaces the magnitude but keeps the current flag. From -30, setting 60 stores -60, which is
   * still inactive. From 0, setting -45 stores 45, so a first nonzero rate always comes out
   * active. Setting 0 clears both the rate and the flag.
   */
  public void setAdminServerStatusRate(long adminServerStatusRate) {
    if (this.m_adminServerStatusRate == 0L)
      this.m_adminServerStatusRate = Math.abs(adminServerStatusRate);
    else
      this.m_adminServerStatusRate = (sign(this.m_adminServerStatusRate) * 
        Math.abs(adminServerStatusRate));
  }

  /**
   * Zero counts as inactive, just like any negative value.
   */
  public boolean isAdminServerStatusMonitorActive() {
    return m_adminServerStatusRate > 0L;
  }
  public void setAdminServerStatusMonitorActive(boolean adminServerStatusActive) {
    // Does nothing while the rate is zero, because zero carries no sign. To get an inactive
    // monitor, set the rate first and then pass false. For example, false on 0 is ignored, and a
    // later setAdminServerStatusRate(20) stores 20 and reports active.
    if (m_adminServerStatusRate == 0L) return;
    if (adminServerStatusActive)
      m_adminServerStatusRate = Math.abs(m_adminServerStatusRate);
    else
      m_adminServerStatusRate = -Math.abs(m_adminServerStatusRate);
  }

  public long getAppServerStatusRate()
  {
    if (m_appServerStatusRate >= 0L) {
      return m_appServerStatusRate;
    }
    return -m_appServerStatusRate;
  }

  public void setAppServerStatusRate(long appServerStatusRate)
  {
    // Follows the same sign-keeping rule as the admin server status rate. sign is only reached
    // when the stored rate is nonzero, so here it always returns 1 or -1.
    if (this.m_appServerStatusRate == 0L)
      this.m_appServerStatusRate = Math.abs(appServerStatusRate);
    else
      this.m_appServerStatusRate = (sign(this.m_appServerStatusRate) * 
        Math.abs(appServerStatusRate));
  }

  public boolean isAppServerStatusMonitorActive() {
    return m_appServerStatusRate > 0L;
  }
  /**
   * Passing true on an already positive rate, or false on a negative one, leaves the value
   * unchanged, because Math.abs just reapplies the same sign.
   */
  public void setAppServerStatusMonitorActive(boolean appServerStatusActive) {
    if (m_appServerStatusRate == 0L) return;
    if (appServerStatusActive)
      m_appServerStatusRate = Math.abs(m_appServerStatusRate);
    else
      m_appServerStatusRate = -Math.abs(m_appServerStatusRate);
  }

  public long getDBConnCreatedRate() {
    if (m_dbConnCreatedRate >= 0L) {
      return m_dbConnCreatedRate;
    }
    return -m_dbConnCreatedRate;
  }

  /**
   * From a stored 15 (active), setting -90 stores 1 * 90 = 90. The argument's sign is discarded,
   * so passing a negative rate can never deactivate a monitor.
   */
  public void setDBConnCreatedRate(long dbConnCreatedRate) {
    if (this.m_dbConnCreatedRate == 0L)
      this.m_dbConnCreatedRate = Math.abs(dbConnCreatedRate);
    else
      this.m_dbConnCreatedRate = (sign(this.m_dbConnCreatedRate) * 
        Math.abs(dbConnCreatedRate));
  }

  public boolean isDBConnCreatedMonitorActive() {
    return m_dbConnCreatedRate > 0L;
  }
  public void setDBConnCreatedMonitorActive(boolean DBConnCreatedActive) {
    if (m_dbConnCreatedRate == 0L) return;
    if (DBConnCreatedActive)
      m_dbConnCreatedRate = Math.abs(m_dbConnCreatedRate);
    else
      m_dbConnCreatedRate = -Math.abs(m_dbConnCreatedRate);
  }

  public long getDBConnPercentMaxRate() {
    if (m_dbConnPercentMaxRate >= 0L) {
      return m_dbConnPercentMaxRate;
    }
    return -m_dbConnPercentMaxRate;
  }

  public void setDBConnPercentMaxRate(long dbConnPercentMaxRate) {
    if (this.m_dbConnPercentMaxRate == 0L)
      this.m_dbConnPercentMaxRate = Math.abs(dbConnPercentMaxRate);
    else
      this.m_dbConnPercentMaxRate = (sign(this.m_dbConnPercentMaxRate) * 
        Math.abs(dbConnPercentMaxRate));
  }

  /**
   * Reads the same field as the rate getter, and no separate boolean is stored. The flag and the
   * magnitude therefore live in one long and travel together through load and getFormatValues.
   */
  public boolean isDBConnPercentMaxMonitorActive() {
    return m_dbConnPercentMaxRate > 0L;
  }
  public void setDBConnPercentMaxMonitorActive(boolean DBConnPercentMaxActive) {
    if (m_dbConnPercentMaxRate == 0L) return;
    if (DBConnPercentMaxActive)
      m_dbConnPercentMaxRate = Math.abs(m_dbConnPercentMaxRate);
    else
      m_dbConnPercentMaxRate = -Math.abs(m_dbConnPercentMaxRate);
  }

  public long getDBConnWaitTimeRate() {
    if (m_dbConnWaitTimeRate >= 0L) {
      return m_dbConnWaitTimeRate;
    }
    return -m_dbConnWaitTimeRate;
  }

  public void setDBConnWaitTimeRate(long dbConnWaitTimeRate) {
    if (this.m_dbConnWaitTimeRate == 0L)
      this.m_dbConnWaitTimeRate = Math.abs(dbConnWaitTimeRate);
    else
      this.m_dbConnWaitTimeRate = (sign(this.m_dbConnWaitTimeRate) * 
        Math.abs(dbConnWaitTimeRate));
  }

  public boolean isDBConnWaitTimeMonitorActive() {
    return m_dbConnWaitTimeRate > 0L;
  }
  public void setDBConnWaitTimeMonitorActive(boolean DBConnWaitTimeActive) {
    // After setDBConnWaitTimeRate(0), this toggle is a no-op until a nonzero rate is set again,
    // and that rate comes back active.
    if (m_dbConnWaitTimeRate == 0L) return;
    if (DBConnWaitTimeActive)
      m_dbConnWaitTimeRate = Math.abs(m_dbConnWaitTimeRate);
    else
      m_dbConnWaitTimeRate = -Math.abs(m_dbConnWaitTimeRate);
  }

  public long getDBConnThreadsRate() {
    if (m_dbConnThreadsRate >= 0L) {
      return m_dbConnThreadsRate;
    }
    return -m_dbConnThreadsRate;
  }

  /**
   * From -5, setting 5 keeps -5. From -5, setting 0 stores 0 and the inactive flag is lost, so
   * re-setting the rate later makes the monitor active again.
   */
  public void setDBConnThreadsRate(long dbConnThreadsRate) {
    if (this.m_dbConnThreadsRate == 0L)
      this.m_dbConnThreadsRate = Math.abs(dbConnThreadsRate);
    else
      this.m_dbConnThreadsRate = (sign(this.m_dbConnThreadsRate) * 
        Math.abs(dbConnThreadsRate));
  }

  public boolean isDBConnThreadsMonitorActive() {
    return m_dbConnThreadsRate > 0L;
  }
  public void setDBConnThreadsMonitorActive(boolean DBConnThreadsActive) {
    if (m_dbConnThreadsRate == 0L) return;
    if (DBConnThreadsActive)
      m_dbConnThreadsRate = Math.abs(m_dbConnThreadsRate);
    else
      m_dbConnThreadsRate = -Math.abs(m_dbConnThreadsRate);
  }

  public long getEJBMethodCallsRate() {
    if (m_ejbMethodCallsRate >= 0L) {
      return m_ejbMethodCallsRate;
    }
    return -m_ejbMethodCallsRate;
  }

  public void setEJBMethodCallsRate(long ejbMethodCallsRate) {
    if (this.m_ejbMethodCallsRate == 0L)
      this.m_ejbMethodCallsRate = Math.abs(ejbMethodCallsRate);
    else
      this.m_ejbMethodCallsRate = (sign(this.m_ejbMethodCallsRate) * 
        Math.abs(ejbMethodCallsRate));
  }

  /**
   * This check and getEJBMethodCallsRate together recover both settings from one value: a stored
   * -120 reads as inactive with rate 120.
   */
  public boolean isEJBMethodCallsMonitorActive() {
    return m_ejbMethodCallsRate > 0L;
  }
  public void setEJBMethodCallsMonitorActive(boolean EJBMethodCallsActive) {
    if (m_ejbMethodCallsRate == 0L) return;
    if (EJBMethodCallsActive)
      m_ejbMethodCallsRate = Math.abs(m_ejbMethodCallsRate);
    else
      m_ejbMethodCallsRate = -Math.abs(m_ejbMethodCallsRate);
  }

  public long getEJBMethodRespTimeRate() {
    if (m_ejbMethodRespTimeRate >= 0L) {
      return m_ejbMethodRespTimeRate;
    }
    return -m_ejbMethodRespTimeRate;
  }

  public void setEJBMethodRespTimeRate(long ejbMethodRespTimeRate) {
    if (this.m_ejbMethodRespTimeRate == 0L)
      this.m_ejbMethodRespTimeRate = Math.abs(ejbMethodRespTimeRate);
    else
      this.m_ejbMethodRespTimeRate = (sign(this.m_ejbMethodRespTimeRate) * 
        Math.abs(ejbMethodRespTimeRate));
  }

  public boolean isEJBMethodRespTimeMonitorActive() {
    return m_ejbMethodRespTimeRate > 0L;
  }
  /**
   * Only the sign changes, so toggling false then true on a stored 300 gives -300 and then 300,
   * and the rate getter returns 300 throughout.
   */
  public void setEJBMethodRespTimeMonitorActive(boolean EJBMethodRespTimeActive) {
    if (m_ejbMethodRespTimeRate == 0L) return;
    if (EJBMethodRespTimeActive)
      m_ejbMethodRespTimeRate = Math.abs(m_ejbMethodRespTimeRate);
    else
      m_ejbMethodRespTimeRate = -Math.abs(m_ejbMethodRespTimeRate);
  }

  public long getEJBAliveNumRate() {
    if (m_ejbAliveNumRate >= 0L) {
      return m_ejbAliveNumRate;
    }
    return -m_ejbAliveNumRate;
  }

  /**
   * Setting the same magnitude again is idempotent whatever the flag: from -10, setting 10 stores
   * -1 * 10 = -10.
   */
  public void setEJBAliveNumRate(long ejbAliveNumRate) {
    if (this.m_ejbAliveNumRate == 0L)
      this.m_ejbAliveNumRate = Math.abs(ejbAliveNumRate);
    else
      this.m_ejbAliveNumRate = (sign(this.m_ejbAliveNumRate) * 
        Math.abs(ejbAliveNumRate));
  }

  public boolean isEJBAliveNumMonitorActive() {
    return m_ejbAliveNumRate > 0L;
  }
  public void setEJBAliveNumMonitorActive(boolean EJBAliveNumActive) {
    if (m_ejbAliveNumRate == 0L) return;
    if (EJBAliveNumActive)
      m_ejbAliveNumRate = Math.abs(m_ejbAliveNumRate);
    else
      m_ejbAliveNumRate = -Math.abs(m_ejbAliveNumRate);
  }

  public long getJVMPercentUsedRate() {
    if (m_jvmPercentUsedRate >= 0L) {
      return m_jvmPercentUsedRate;
    }
    return -m_jvmPercentUsedRate;
  }

  /**
   * From 0, setJVMPercentUsedRate(75) stores 75, and the monitor is active at once without a
   * separate activation call.
   */
  public void setJVMPercentUsedRate(long jvmPercentUsedRate) {
    if (this.m_jvmPercentUsedRate == 0L)
      this.m_jvmPercentUsedRate = Math.abs(jvmPercentUsedRate);
    else
      this.m_jvmPercentUsedRate = (sign(this.m_jvmPercentUsedRate) * 
        Math.abs(jvmPercentUsedRate));
  }

  public boolean isJVMPercentUsedMonitorActive() {
    return m_jvmPercentUsedRate > 0L;
  }
  public void setJVMPercentUsedMonitorActive(boolean JVMPercentUsedActive) {
    if (m_jvmPercentUsedRate == 0L) return;
    if (JVMPercentUsedActive)
      m_jvmPercentUsedRate = Math.abs(m_jvmPercentUsedRate);
    else
      m_jvmPercentUsedRate = -Math.abs(m_jvmPercentUsedRate);
  }

  public long getServletsLoadedRate() {
    if (m_servletsLoadedRate >= 0L) {
      return m_servletsLoadedRate;
    }
    return -m_servletsLoadedRate;
  }

  public void setServletsLoadedRate(long servletsLoadedRate) {
    if (this.m_servletsLoadedRate == 0L)
      this.m_servletsLoadedRate = Math.abs(servletsLoadedRate);
    else
      this.m_servletsLoadedRate = (sign(this.m_servletsLoadedRate) * 
        Math.abs(servletsLoadedRate));
  }

  public boolean isServletsLoadedMonitorActive() {
    return m_servletsLoadedRate > 0L;
  }
  /**
   * Passing false on a stored 40 stores -40. getServletsLoadedRate still returns 40, and display
   * and getFormatValues show -40.
   */
  public void setServletsLoadedMonitorActive(boolean ServletsLoadedActive) {
    if (m_servletsLoadedRate == 0L) return;
    if (ServletsLoadedActive)
      m_servletsLoadedRate = Math.abs(m_servletsLoadedRate);
    else
      m_servletsLoadedRate = -Math.abs(m_servletsLoadedRate);
  }

  public long getServletRequestsRate() {
    if (m_servletRequestsRate >= 0L) {
      return m_servletRequestsRate;
    }
    return -m_servletRequestsRate;
  }

  public void setServletRequestsRate(long servletRequestsRate) {
    if (this.m_servletRequestsRate == 0L)
      this.m_servletRequestsRate = Math.abs(servletRequestsRate);
    else
      this.m_servletRequestsRate = (sign(this.m_servletRequestsRate) * 
        Math.abs(servletRequestsRate));
  }

  public boolean isServletRequestsMonitorActive() {
    return m_servletRequestsRate > 0L;
  }
  /**
   * The toggle relies on the rate being nonzero. Callers that set the flag before the rate lose
   * the flag, because the later rate setter sees zero and stores a positive value.
   */
  public void setServletRequestsMonitorActive(boolean servletRequestsActive) {
    if (m_servletRequestsRate == 0L) return;
    if (servletRequestsActive)
      m_servletRequestsRate = Math.abs(m_servletRequestsRate);
    else
      m_servletRequestsRate = -Math.abs(m_servletRequestsRate);
  }

  public long getServletResponseTimeRate() {
    if (m_servletResponseTimeRate >= 0L) {
      return m_servletResponseTimeRate;
    }
    return -m_servletResponseTimeRate;
  }

  /**
   * Uses the same sign-keeping rule as the other rates; from -8, setting 12 stores -12.
   */
  public void setServletResponseTimeRate(long servletResponseTimeRate) {
    if (this.m_servletResponseTimeRate == 0L)
      this.m_servletResponseTimeRate = Math.abs(servletResponseTimeRate);
    else
      this.m_servletResponseTimeRate = (sign(this.m_servletResponseTimeRate) * 
        Math.abs(servletResponseTimeRate));
  }

  public boolean isServletResponseTimeMonitorActive() {
    return m_servletResponseTimeRate > 0L;
  }
  public void setServletResponseTimeMonitorActive(boolean ServletResponseTimeActive) {
    if (m_servletResponseTimeRate == 0L) return;
    if (ServletResponseTimeActive)
      m_servletResponseTimeRate = Math.abs(m_servletResponseTimeRate);
    else
      m_servletResponseTimeRate = -Math.abs(m_servletResponseTimeRate);
  }

  public long getServletEngMonitorActiveSessionsRate() {
    if (m_servletEngMonitorActiveSessionsRate >= 0L) {
      return m_servletEngMonitorActiveSessionsRate;
    }
    return -m_servletEngMonitorActiveSessionsRate;
  }

  /**
   * Despite the name, this sets a rate. Its on/off state is read by
   * isServletEngMonitorActiveSessionsActive and changed by
   * setServletEngMonitorActiveSessionsActive.
   */
  public void setServletEngMonitorActiveSessionsRate(long ServletEngMonitorActiveSessionsRate)
  {
    if (this.m_servletEngMonitorActiveSessionsRate == 0L)
      this.m_servletEngMonitorActiveSessionsRate = Math.abs(ServletEngMonitorActiveSessionsRate);
    else
      this.m_servletEngMonitorActiveSessionsRate = (sign(this.m_servletEngMonitorActiveSessionsRate) * 
        Math.abs(ServletEngMonitorActiveSessionsRate));
  }

  public boolean isServletEngMonitorActiveSessionsActive() {
    return m_servletEngMonitorActiveSessionsRate > 0L;
  }
  public void setServletEngMonitorActiveSessionsActive(boolean ServletEngMonitorActiveSessionsActive) {
    if (m_servletEngMonitorActiveSessionsRate == 0L) return;
    if (ServletEngMonitorActiveSessionsActive)
      m_servletEngMonitorActiveSessionsRate = Math.abs(m_servletEngMonitorActiveSessionsRate);
    else
      m_servletEngMonitorActiveSessionsRate = -Math.abs(m_servletEngMonitorActiveSessionsRate);
  }

  public long getServletEngInvalidSessionsRate() {
    if (m_servletEngInvalidSessionsRate >= 0L) {
      return m_servletEngInvalidSessionsRate;
    }
    return -m_servletEngInvalidSessionsRate;
  }

  public void setServletEngInvalidSessionsRate(long ServletEngInvalidSessionsRate) {
    if (this.m_servletEngInvalidSessionsRate == 0L)
      this.m_servletEngInvalidSessionsRate = Math.abs(ServletEngInvalidSessionsRate);
    else
      this.m_servletEngInvalidSessionsRate = (sign(this.m_servletEngInvalidSessionsRate) * 
        Math.abs(ServletEngInvalidSessionsRate));
  }

  public boolean isServletEngInvalidSessionsMonitorActive() {
    return m_servletEngInvalidSessionsRate > 0L;
  }
  public void setServletEngInvalidSessionsMonitorActive(boolean ServletEngInvalidSessionsActive) {
    // Ignored on a zero rate; otherwise true stores the positive magnitude and false the negative
    // one.
    if (m_servletEngInvalidSessionsRate == 0L) return;
    if (ServletEngInvalidSessionsActive)
      m_servletEngInvalidSessionsRate = Math.abs(m_servletEngInvalidSessionsRate);
    else
      m_servletEngInvalidSessionsRate = -Math.abs(m_servletEngInvalidSessionsRate);
  }

  public long getORBThreadsCreatedRate() {
    if (m_orbThreadsCreatedRate >= 0L) {
      return m_orbThreadsCreatedRate;
    }
    return -m_orbThreadsCreatedRate;
  }

  /**
   * Only the magnitude of ORBThreadsCreatedRate matters; from -7, setting -25 stores -25 because
   * the stored negative sign is kept.
   */
  public void setORBThreadsCreatedRate(long ORBThreadsCreatedRate) {
    if (this.m_orbThreadsCreatedRate == 0L)
      this.m_orbThreadsCreatedRate = Math.abs(ORBThreadsCreatedRate);
    else
      this.m_orbThreadsCreatedRate = (sign(this.m_orbThreadsCreatedRate) * 
        Math.abs(ORBThreadsCreatedRate));
  }

  public boolean isORBThreadsCreatedMonitorActive() {
    return m_orbThreadsCreatedRate > 0L;
  }
  public void setORBThreadsCreatedMonitorActive(boolean ORBThreadsCreatedActive) {
    if (m_orbThreadsCreatedRate == 0L) return;
    if (ORBThreadsCreatedActive)
      m_orbThreadsCreatedRate = Math.abs(m_orbThreadsCreatedRate);
    else
      m_orbThreadsCreatedRate = -Math.abs(m_orbThreadsCreatedRate);
  }

  public long getORBThreadsAvgMonitorActiveRate() {
    if (m_orbThreadsAvgMonitorActiveRate >= 0L) {
      return m_orbThreadsAvgMonitorActiveRate;
    }
    return -m_orbThreadsAvgMonitorActiveRate;
  }

  public void setORBThreadsAvgMonitorActiveRate(long ORBThreadsAvgMonitorActiveRate) {
    if (this.m_orbThreadsAvgMonitorActiveRate == 0L)
      this.m_orbThreadsAvgMonitorActiveRate = Math.abs(ORBThreadsAvgMonitorActiveRate);
    else
      this.m_orbThreadsAvgMonitorActiveRate = (sign(this.m_orbThreadsAvgMonitorActiveRate) * 
        Math.abs(ORBThreadsAvgMonitorActiveRate));
  }

  /**
   * Reads m_orbThreadsAvgMonitorActiveRate, the field whose magnitude
   * getORBThreadsAvgMonitorActiveRate returns.
   */
  public boolean isORBThreadsAvgMonitorActive() {
    return m_orbThreadsAvgMonitorActiveRate > 0L;
  }
  public void setORBThreadsAvgMonitorActive(boolean OrbThreadsAvgMonitorActive) {
    if (m_orbThreadsAvgMonitorActiveRate == 0L) return;
    if (OrbThreadsAvgMonitorActive)
      m_orbThreadsAvgMonitorActiveRate = Math.abs(m_orbThreadsAvgMonitorActiveRate);
    else
      m_orbThreadsAvgMonitorActiveRate = -Math.abs(m_orbThreadsAvgMonitorActiveRate);
  }

  public long getORBThreadsAvgNumRate() {
    if (m_orbThreadsAvgNumRate >= 0L) {
      return m_orbThreadsAvgNumRate;
    }
    return -m_orbThreadsAvgNumRate;
  }

  public void setORBThreadsAvgNumRate(long ORBThreadsAvgNumRate) {
    if (this.m_orbThreadsAvgNumRate == 0L)
      this.m_orbThreadsAvgNumRate = Math.abs(ORBThreadsAvgNumRate);
    else
      this.m_orbThreadsAvgNumRate = (sign(this.m_orbThreadsAvgNumRate) * 
        Math.abs(ORBThreadsAvgNumRate));
  }

  public boolean isORBThreadsAvgNumMonitorActive() {
    return m_orbThreadsAvgNumRate > 0L;
  }
  /**
   * The early return on zero keeps a zero rate from being turned into -0, which as a long is plain
   * 0 and would read as inactive anyway.
   */
  public void setORBThreadsAvgNumMonitorActive(boolean ORBThreadsAvgNumActive) {
    if (m_orbThreadsAvgNumRate == 0L) return;
    if (ORBThreadsAvgNumActive)
      m_orbThreadsAvgNumRate = Math.abs(m_orbThreadsAvgNumRate);
    else
      m_orbThreadsAvgNumRate = -Math.abs(m_orbThreadsAvgNumRate);
  }

  public long getORBThreadsPercentMaxRate() {
    if (m_orbThreadsPercentMaxRate >= 0L) {
      return m_orbThreadsPercentMaxRate;
    }
    return -m_orbThreadsPercentMaxRate;
  }

  /**
   * As with every rate here, the first nonzero value set on a zero field is stored positive and
   * active; later values keep whatever sign the toggle left.
   */
  public void setORBThreadsPercentMaxRate(long ORBThreadsPercentMaxRate) {
    if (this.m_orbThreadsPercentMaxRate == 0L)
      this.m_orbThreadsPercentMaxRate = Math.abs(ORBThreadsPercentMaxRate);
    else
      this.m_orbThreadsPercentMaxRate = (sign(this.m_orbThreadsPercentMaxRate) * 
        Math.abs(ORBThreadsPercentMaxRate));
  }

  public boolean isORBThreadsPercentMaxMonitorActive() {
    return m_orbThreadsPercentMaxRate > 0L;
  }
  public void setORBThreadsPercentMaxMonitorActive(boolean ORBThreadsPercentMaxActive) {
    if (m_orbThreadsPercentMaxRate == 0L) return;
    if (ORBThreadsPercentMaxActive)
      m_orbThreadsPercentMaxRate = Math.abs(m_orbThreadsPercentMaxRate);
    else
      m_orbThreadsPercentMaxRate = -Math.abs(m_orbThreadsPercentMaxRate);
  }

  /**
   * Requires a non-empty UUID, fetches that row through the DB manager, and overwrites every field
   * from it through load, including the UUID as stored. A missing row raises
   * DBNoSuchElementException. A SQLException while reading is rethrown as DBSyncException carrying
   * only its message. It returns true whenever it returns normally.
   */
  public boolean sync() throws DBSyncException, DBNoSuchElementException
  {
    if (m_UUID.equals("")) {
      throw new DBSyncException("WebsphereMonitoringTaskParameters must have a uuid to be read");
    }
    ResultSet rs = WebsphereMonitoringTaskParameters_DBManager.instance().readEntry(
      m_UUID);
    try {
      // A ResultSet cursor starts before the first row, so next must succeed before load can read
      // any column.
      if (!rs.next()) {
        throw new DBNoSuchElementException(
          "No WebsphereMonitoringTaskParameters with uuid = " + m_UUID);
      }

      load(rs);
      rs.close();
    }
    catch (SQLException e) {
      throw new DBSyncException(e.getMessage());
    }

    m_exists_indb = true;
    return true; }

  /**
   * Inserts the first time and updates afterwards, depending on m_exists_indb. Objects built from
   * a ResultSet or refreshed by sync therefore go straight to update. An object whose flag is
   * still false is inserted.
   */
  public void persist() throws DBPersistException {
    if (m_UUID.equals("")) {
      throw new DBPersistException(
        "WebsphereMonitoringTaskParameters must have a uuid to persist");
    }
    if (!m_exists_indb) {
      WebsphereMonitoringTaskParameters_DBManager.instance().insertEntry(this);
      // Set after the insert so a second persist on the same object updates the row instead of
      // inserting the same UUID again.
      m_exists_indb = true;
    } else {
      WebsphereMonitoringTaskParameters_DBManager.instance().updateEntry(this);
    }
  }

  public void delete() throws DBDeleteException {
    if (m_UUID.equals("")) {
      throw new DBDeleteException(
        "WebsphereMonitoringTaskParameters must have a uuid to delete");
    }
    WebsphereMonitoringTaskParameters_DBManager.instance().deleteEntry(m_UUID);
    // With the flag cleared, a later persist on this object inserts its current field values as a
    // new row.
    m_exists_indb = false;
  }

  /**
   * Reads 28 columns by position from column 1: the UUID, the eight text fields, then the nineteen
   * rates, in the same order getFormatValues lists them. The query behind the ResultSet must
   * select the columns in exactly that order. Returns 28, the last column index used.
   */
  public int load(ResultSet rs) throws SQLException
  {
    int i = 0;
    String s = null;

    s = rs.getString(++i);
    // NULL text becomes the empty string, the constructors' default, so the empty-UUID checks in
    // sync, persist and delete also catch a NULL UUID column.
    m_UUID = ((null != s) ? s : "");

    s = rs.getString(++i);
    m_webServicesDomainName = ((null != s) ? s : "");

    s = rs.getString(++i);
    m_applicationServer = ((null != s) ? s : "");

    s = rs.getString(++i);
    m_ejb = ((null != s) ? s : "");

    s = rs.getString(++i);
    m_servletvhost = ((null != s) ? s : "");

    s = rs.getString(++i);
    m_servletwebappname = ((null != s) ? s : "");

    s = rs.getString(++i);
    m_servlet = ((null != s) ? s : "");

    s = rs.getString(++i);
    m_dataSource = ((null != s) ? s : "");

    s = rs.getString(++i);
    m_container = ((null != s) ? s : "");

    // Rates are read with their sign, so each active flag comes back as stored. getLong returns 0
    // for SQL NULL, which leaves such a monitor with no rate and inactive.
    m_adminServerStatusRate = rs.getLong(++i);
    m_appServerStatusRate = rs.getLong(++i);
    m_dbConnCreatedRate = rs.getLong(++i);
    m_dbConnPercentMaxRate = rs.getLong(++i);
    m_dbConnWaitTimeRate = rs.getLong(++i);
    m_dbConnThreadsRate = rs.getLong(++i);
    m_ejbMethodCallsRate = rs.getLong(++i);
    m_ejbMethodRespTimeRate = rs.getLong(++i);
    m_ejbAliveNumRate = rs.getLong(++i);
    m_jvmPercentUsedRate = rs.getLong(++i);
    m_servletsLoadedRate = rs.getLong(++i);
    m_servletRequestsRate = rs.getLong(++i);
    m_servletResponseTimeRate = rs.getLong(++i);
    m_servletEngMonitorActiveSessionsRate = rs.getLong(++i);
    m_servletEngInvalidSessionsRate = rs.getLong(++i);
    m_orbThreadsCreatedRate = rs.getLong(++i);
    m_orbThreadsAvgMonitorActiveRate = rs.getLong(++i);
    m_orbThreadsAvgNumRate = rs.getLong(++i);
    m_orbThreadsPercentMaxRate = rs.getLong(++i);

    // Set here so any object filled from a row, including through the ResultSet constructor, is
    // updated rather than inserted by persist.
    m_exists_indb = true;
    return i;
  }

  /**
   * Returns 56 elements: 28 pairs of a name followed by a wrapped value, in load's column order.
   * Rates are passed signed, so the active flags are written back to the row. The active-sessions
   * key is spelled servEngMonActiveSessionsRate, unlike the field and its display label.
   */
  public Object[] getFormatValues()
  {
    return new Object[] { "UUID", PDVarChar.toValue(m_UUID), 
      "webServicesDomainName", PDVarChar.toValue(m_webServicesDomainName), 
      "applicationServer", PDVarChar.toValue(m_applicationServer), 
      "ejb", PDVarChar.toValue(m_ejb), 
      "servletvhost", PDVarChar.toValue(m_servletvhost), 
      "servletwebappname", PDVarChar.toValue(m_servletwebappname), 
      "servlet", PDVarChar.toValue(m_servlet), 
      "dataSource", PDVarChar.toValue(m_dataSource), 
      "container", PDVarChar.toValue(m_container), 
      "adminServerStatusRate", PDInt64.toValue(m_adminServerStatusRate), 
      "appServerStatusRate", PDInt64.toValue(m_appServerStatusRate), 
      "dbConnCreatedRate", PDInt64.toValue(m_dbConnCreatedRate), 
      "dbConnPercentMaxRate", PDInt64.toValue(m_dbConnPercentMaxRate), 
      "dbConnWaitTimeRate", PDInt64.toValue(m_dbConnWaitTimeRate), 
      "dbConnThreadsRate", PDInt64.toValue(m_dbConnThreadsRate), 
      "ejbMethodCallsRate", PDInt64.toValue(m_ejbMethodCallsRate), 
      "ejbMethodRespTimeRate", PDInt64.toValue(m_ejbMethodRespTimeRate), 
      "ejbAliveNumRate", PDInt64.toValue(m_ejbAliveNumRate), 
      "jvmPercentUsedRate", PDInt64.toValue(m_jvmPercentUsedRate), 
      "servletsLoadedRate", PDInt64.toValue(m_servletsLoadedRate), 
      "servletRequestsRate", PDInt64.toValue(m_servletRequestsRate), 
      "servletResponseTimeRate", PDInt64.toValue(m_servletResponseTimeRate), 
      "servEngMonActiveSessionsRate", PDInt64.toValue(m_servletEngMonitorActiveSessionsRate), 
      "servletEngInvalidSessionsRate", PDInt64.toValue(m_servletEngInvalidSessionsRate), 
      "orbThreadsCreatedRate", PDInt64.toValue(m_orbThreadsCreatedRate), 
      "orbThreadsAvgMonitorActiveRate", 
      PDInt64.toValue(m_orbThreadsAvgMonitorActiveRate), 
      "orbThreadsAvgNumRate", PDInt64.toValue(m_orbThreadsAvgNumRate), 
      "orbThreadsPercentMaxRate", 
      PDInt64.toValue(m_orbThreadsPercentMaxRate) };
  }

  /**
   * Prints every field to standard output, one per line. Rates are printed signed, so an inactive
   * monitor shows a negative number rather than what its getter returns.
   */
  public void display()
  {
    System.out.println("UUID = " + m_UUID);
    System.out.println("webServicesDomainName" + m_webServicesDomainName);
    System.out.println("applicationServer = " + m_applicationServer);
    System.out.println("ejb = " + m_ejb);
    System.out.println("servletvhost = " + m_servletvhost);
    System.out.println("servletwebappname = " + m_servletwebappname);
    System.out.println("servlet = " + m_servlet);
    System.out.println("dataSource = " + m_dataSource);
    System.out.println("container = " + m_container);

    System.out.println("adminServerStatusRate = " + m_adminServerStatusRate);
    System.out.println("appServerStatusRate = " + m_appServerStatusRate);
    System.out.println("dbConnCreatedRate = " + m_dbConnCreatedRate);
    System.out.println("dbConnPercentMaxRate = " + m_dbConnPercentMaxRate);
    System.out.println("dbConnWaitTimeRate = " + m_dbConnWaitTimeRate);
    System.out.println("dbConnThreadsRate = " + m_dbConnThreadsRate);
    System.out.println("ejbMethodCallsRate = " + m_ejbMethodCallsRate);
    System.out.println("ejbMethodRespTimeRate = " + m_ejbMethodRespTimeRate);
    System.out.println("ejbAliveNumRate = " + m_ejbAliveNumRate);
    System.out.println("jvmPercentUsedRate = " + m_jvmPercentUsedRate);
    System.out.println("servletsLoadedRate = " + m_servletsLoadedRate);
    System.out.println("servletRequestsRate = " + m_servletRequestsRate);
    System.out.println("servletResponseTimeRate = " + m_servletResponseTimeRate);
    System.out.println("servletEngMonitorActiveSessionsRate = " + 
      m_servletEngMonitorActiveSessionsRate);
    System.out.println("servletEngInvalidSessionsRate = " + 
      m_servletEngInvalidSessionsRate);
    System.out.println("orbThreadsCreatedRate = " + m_orbThreadsCreatedRate);
    System.out.println("orbThreadsAvgMonitorActiveRate = " + 
      m_orbThreadsAvgMonitorActiveRate);
    System.out.println("orbThreadsAvgNumRate = " + m_orbThreadsAvgNumRate);
    System.out.println("orbThreadsPercentMaxRate = " + 
      m_orbThreadsPercentMaxRate);
  }

  /**
   * Returns -1, 0 or 1. The setters call it only after ruling out a zero stored value, so there it
   * yields 1 or -1, and a product such as -1 * 60 = -60 keeps the flag.
   */
  private long sign(long value)
  {
    return value == 0L ? 0L : value > 0L ? 1L : -1L;
  }
}
