/*
 * Runs a monitoring task by wiring standard JMX monitors to one listener MBean per task, all in
 * the platform MBean server. start() registers the listener and then picks one of four watch
 * overloads by the parameters' runtime type. Each overload registers the instrumentation MBeans it
 * needs through instrument() and calls the generic watch once per active metric. That watch builds
 * a counter, string or gauge monitor, names it under the task's UUID, subscribes the listener and
 * starts it. stop() drops the event-log subscription and then unregisters every MBean carrying the
 * task key, which covers the listener and all monitors but not the shared instrumentation MBeans.
 * setParameters and setTaskConstraints must run before start(), because start() reads both fields.
 */
package com.syrerio.xtela.core.appsupport.wcm;

import com.syrerio.instrumentation.system.FileManager;
import com.syrerio.instrumentation.system.LogicalDisk;
import com.syrerio.instrumentation.system.NTLog;
import com.syrerio.instrumentation.system.Process;
import com.syrerio.instrumentation.system.SystemCPU;
import com.syrerio.instrumentation.system.SystemMemory;
import com.syrerio.instrumentation.system.UnixFS;
import com.syrerio.instrumentation.system.WinService;
import com.syrerio.instrumentation.web.ApacheWebServer;
import com.syrerio.instrumentation.web.IISWebServer;
import com.syrerio.instrumentation.web.WebSphere;
import com.syrerio.xtela.core.appsupport.wcm.listener.TWCM_EventListener;
import com.syrerio.xtela.core.objectmodel.wcm.apache.ApacheMonitoringTaskConstraints;
import com.syrerio.xtela.core.objectmodel.wcm.apache.ApacheMonitoringTaskParameters;
import com.syrerio.xtela.core.objectmodel.wcm.iis.IISMonitoringTaskConstraints;
import com.syrerio.xtela.core.objectmodel.wcm.iis.IISMonitoringTaskParameters;
import com.syrerio.xtela.core.objectmodel.wcm.system.SystemMonitoringTaskConstraints;
import com.syrerio.xtela.core.objectmodel.wcm.system.SystemMonitoringTaskParameters;
import com.syrerio.xtela.core.objectmodel.wcm.websphere.WebsphereMonitoringTaskConstraints;
import com.syrerio.xtela.core.objectmodel.wcm.websphere.WebsphereMonitoringTaskParameters;
import com.syrerio.xtela.core.task.ConstrainedTask;
import com.syrerio.xtela.core.task.Parameters;
import com.syrerio.xtela.core.task.TaskConstraints;
import com.syrerio.xtela.core.task.TaskParameters;
import com.syrerio.xtela.core.task.TaskTraceService;
import com.syrerio.xtela.core.util.TraceService;

import java.lang.management.ManagementFactory;
import java.util.Iterator;

import javax.management.InstanceAlreadyExistsException;
import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.monitor.CounterMonitor;
import javax.management.monitor.GaugeMonitor;
import javax.management.monitor.Monitor;
import javax.management.monitor.StringMonitor;

/**
 * The task the agent runs for the system, Apache, IIS and WebSphere monitoring task types
 * (task.properties). start() registers a TWCM_EventListener for the task in the agent's MBean
 * server and subscribes it to one JMX monitor per active metric of the instrumentation MBeans the
 * parameters name (registered on first use, shared by tasks): the constraint is the threshold or
 * the string to compare, the sampling rate (seconds) the granularity period. stop() unregisters the
 * task's monitors and its listener. In between the monitors run; execute() is Task's own.
 */
public class MonitoringTask extends ConstrainedTask
{
    /**
     * The listener and the monitors are named in this domain with a task=<UUID> key, which lets
     * stop() find them by pattern; instrumentation MBeans live in another domain, so stop() leaves
     * them registered.
     */
    private static final String DOMAIN = "com.syrerio.xtela.core.appsupport.wcm";
    private static TraceService ts = TaskTraceService.getTraceService("MonitoringTask");

    /**
     * There is one platform MBean server per JVM, so every task sees the others' instrumentation
     * MBeans, and instrument() relies on that to share them.
     */
    private final MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
    /**
     * Set by start() and used as the notification target of every monitor and of the event log; it
     * is null until start() runs.
     */
    private ObjectName listener;
    /**
     * Only increases, and each monitor registered by this object takes the next value as its n
     * key, so two monitors of one task never share a name.
     */
    private int monitors;
    /**
     * The event-log MBean the listener is subscribed to directly, or null; stop() needs it because
     * that MBean is outside the task pattern it unregisters.
     */
    private ObjectName log;

    public MonitoringTask(String UUID)
    {
        super(UUID);
    }

    public void setParameters(Parameters p)
    {
        // Throws ClassCastException unless p is a TaskParameters; the value is read only when
        // start() runs.
        m_taskParameters = (TaskParameters) p;
    }

    public void setTaskConstraints(TaskConstraints c)
    {
        m_taskConstraints = c;
    }

    public boolean start()
    {
        try {
            // For example DOMAIN:type=TWCM_EventListener,task=<UUID>. Registering it a second time
            // for the same UUID throws InstanceAlreadyExistsException, so start() returns false.
            listener = new ObjectName(DOMAIN + ":type=TWCM_EventListener,task=" + getUUID());
            mbs.registerMBean(new TWCM_EventListener(getUUID(), m_taskConstraints,
                m_taskParameters), listener);
            // Any parameters that are not system, Apache or IIS fall to the WebSphere branch. If
            // the constraints are of a different family, the cast throws and start() returns
            // false, and whatever was already registered stays until stop().
            if (m_taskParameters instanceof SystemMonitoringTaskParameters)
                watch((SystemMonitoringTaskParameters) m_taskParameters,
                    (SystemMonitoringTaskConstraints) m_taskConstraints);
            else if (m_taskParameters instanceof ApacheMonitoringTaskParameters)
                watch((ApacheMonitoringTaskParameters) m_taskParameters,
                    (ApacheMonitoringTaskConstraints) m_taskConstraints);
            else if (m_taskParameters instanceof IISMonitoringTaskParameters)
                watch((IISMonitoringTaskParameters) m_taskParameters,
                    (IISMonitoringTaskConstraints) m_taskConstraints);
            else
                watch((WebsphereMonitoringTaskParameters) m_taskParameters,
                    (WebsphereMonitoringTaskConstraints) m_taskConstraints);
            return true;
        } catch (Exception e) {
            // Every failure, JMX or cast, is logged here and turned into false, with no cleanup;
            // stop() unregisters whatever start() left behind.
            TaskTraceService.logThrowable(ts, e);
            return false;
        }
    }

    public synchronized void stop(int reason)
    {
        try {
            // Removed first and apart from the others, since the NTLog MBean keeps running for
            // other tasks and is not matched by the pattern below; a failure is logged and cleanup
            // goes on.
            if (log != null) mbs.removeNotificationListener(log, listener);
        } catch (JMException e) {
            TaskTraceService.logThrowable(ts, e);
        }
        log = null;
        try {
            // The trailing ",*" lets the pattern match names with other keys (type, n), so both
            // the listener and each monitor match.
            ObjectName pattern = new ObjectName(DOMAIN + ":task=" + getUUID() + ",*");
            // Unregistering a JMX monitor also stops it. An exception on one name ends the loop,
            // so names after it stay registered.
            for (Iterator i = mbs.queryNames(pattern, null).iterator(); i.hasNext();)
                mbs.unregisterMBean((ObjectName) i.next());
        } catch (JMException e) {
            TaskTraceService.logThrowable(ts, e);
        }
    }

    private void watch(SystemMonitoringTaskParameters p, SystemMonitoringTaskConstraints c)
        throws Exception
    {
        // Index i links each name to the i-th active flag, sampling rate and constraint in p and
        // c.
        String[] names = p.getFileNames();
        for (int i = 0; i < names.length; i++) {
            // One FileManager per file name is shared by every task that watches that file; the
            // object built here is discarded when one already exists.
            ObjectName o = instrument(new FileManager(names[i]), names[i]);
            if (p.isExistStatusMonitorActive(i)) watch(o, "ExistStatus",
                p.getExistStatusSamplingRate(i), c.getExistStatusConstraint(i));
            // A null constraint picks the counter monitor in the generic watch, so any rise of
            // LastModified, that is a change of the file, sends a notification.
            if (p.isChangedStatusMonitorActive(i)) watch(o, "LastModified",
                p.getChangedStatusSamplingRate(i), null);
            if (p.isSizeMonitorActive(i)) watch(o, "Size", p.getSizeSamplingRate(i),
                c.getSizeConstraint(i));
        }
        names = p.getProcessNames();
        for (int i = 0; i < names.length; i++) {
            ObjectName o = instrument(new Process(names[i]), names[i]);
            if (p.isNumThreadsMonitorActive(i)) watch(o, "NThreads",
                p.getNumThreadsSamplingRate(i), c.getNThreadsConstraint(i));
            if (p.isPercentageCPUMonitorActive(i)) watch(o, "PercentageCPU",
                p.getPercentageCPUSamplingRate(i), c.getPercentageCPUConstraint(i));
            if (p.isPercentageMemoryMonitorActive(i)) watch(o, "PercentageMemory",
                p.getPercentageMemorySamplingRate(i), c.getPercentageMemoryConstraint(i));
        }
        // The empty key gives a single SystemCPU MBean per JVM, registered even when none of the
        // three CPU monitors is active.
        ObjectName o = instrument(new SystemCPU(), "");
        if (p.isSystemPercentageCPUMonitorActive()) watch(o, "SystemPercentageCPU",
            p.getSystemPercentageCPUSamplingRate(), c.getSystemPercentageCPUConstraint());
        if (p.isUserPercentageCPUMonitorActive()) watch(o, "UserPercentageCPU",
            p.getUserPercentageCPUSamplingRate(), c.getUserPercentageCPUConstraint());
        if (p.isTotalPercentageCPUMonitorActive()) watch(o, "TotalPercentageCPU",
            p.getTotalPercentageCPUSamplingRate(), c.getTotalPercentageCPUConstraint());
        o = instrument(new SystemMemory(), "");
        if (p.isPercentageMemoryUsedMonitorActive()) watch(o, "PercentageMemoryUsed",
            p.getPercentageMemoryUsedSamplingRate(), c.getPercentageMemoryUsedConstraint());
        names = p.getLogicalDiskNames();
        for (int i = 0; i < names.length; i++) {
            o = instrument(new LogicalDisk(names[i]), names[i]);
            if (p.isPercentageDiskUsedMonitorActive(i)) watch(o, "PercentageDiskUsed",
                p.getPercentageDiskUsedSamplingRate(i), c.getPercentageDiskUsedConstraint(i));
            if (p.isMBDiskUsedMonitorActive(i)) watch(o, "MBDiskUsed",
                p.getMBDiskUsedSamplingRate(i), c.getMBDiskUsedConstraint(i));
        }
        names = p.getNTServiceNames();
        for (int i = 0; i < names.length; i++)
            if (p.isServiceStatusMonitorActive(i))
                watch(instrument(new WinService(names[i]), names[i]), "NTServiceStatus",
                    p.getServiceStatusSamplingRate(i), c.getServiceStatusConstraint(i));
        names = p.getFSNames();
        for (int i = 0; i < names.length; i++) {
            o = instrument(new UnixFS(names[i]), names[i]);
            if (p.isPercentageFSUsedMonitorActive(i)) watch(o, "PercentageFSUsed",
                p.getPercentageFSUsedRate(i), c.getFSPercentageUsedConstraint(i));
            if (p.isMBFSUsedMonitorActive(i)) watch(o, "KBFSUsed", p.getMBFSUsedRate(i),
                c.getFSMBUsedConstraint(i));
            if (p.isINodesFSFreeMonitorActive(i)) watch(o, "InodesFSFree",
                p.getINodesFSFreeRate(i), c.getFSINodesFreeConstraint(i));
            if (p.isPercentageINodesFSFreeMonitorActive(i)) watch(o, "PercentageInodesFSFree",
                p.getPercentageINodesFSFreeRate(i), c.getFSPercentageINodesFreeConstraint(i));
        }
        // the event log MBean sends its records itself
        if (p.isEventLogMonitorActive()) {
            // The joined filter list is both the NTLog's setting and its key, so tasks with the
            // same filters share one NTLog MBean.
            String filters = String.join(",", p.getLogFilters());
            o = instrument(new NTLog(filters), filters);
            // The listener gets the log's records with no monitor in between; there is no filter
            // or handback.
            mbs.addNotificationListener(o, listener, null, null);
            // Only one event-log subscription per task, which stop() removes through this field.
            log = o;
        }
    }

    private void watch(ApacheMonitoringTaskParameters p, ApacheMonitoringTaskConstraints c)
        throws Exception
    {
        // Keyed by web site, so tasks watching the same site share one ApacheWebServer MBean and
        // the first registration's config path and URL apply.
        ObjectName o = instrument(new ApacheWebServer(p.getWebSite(), p.getPathToConfigFile(),
            p.getURLToCheckAvailability()), p.getWebSite());
        if (p.isWebServerStatusMonitorActive()) watch(o, "WebServerStatus",
            p.getWebServerStatusSamplingRate(), c.getWebServerStatusConstraint());
        if (p.isRequestsPerSecMonitorActive()) watch(o, "RequestsPerSec",
            p.getRequestsPerSecSamplingRate(), c.getRequestsPerSecConstraint());
        if (p.isKBytesPerSecMonitorActive()) watch(o, "KBytesPerSec",
            p.getKBytesPerSecSamplingRate(), c.getKBytesPerSecConstraint());
    }

    private void watch(IISMonitoringTaskParameters p, IISMonitoringTaskConstraints c)
        throws Exception
    {
        // Keyed by site name; a later task with another availability URL observes the MBean the
        // first task registered.
        ObjectName o = instrument(new IISWebServer(p.getWebSiteName(),
            p.getURLToCheckAvailability()), p.getWebSiteName());
        if (p.isWebServerStatusMonitorActive()) watch(o, "WebServerStatus",
            p.getWebServerStatusSamplingRate(), c.getWebServerStatusConstraint());
        if (p.isPercentageCacheHitsMonitorActive()) watch(o, "PercentageCacheHits",
            p.getPercentageCacheHitsSamplingRate(), c.getPercentageCacheHitsConstraint());
        if (p.isRequestsPerSecMonitorActive()) watch(o, "RequestsPerSec",
            p.getRequestsPerSecSamplingRate(), c.getRequestsPerSecConstraint());
        if (p.isBytesSentPerSecMonitorActive()) watch(o, "BytesSentPerSec",
            p.getBytesSentPerSecSamplingRate(), c.getBytesSentPerSecConstraint());
        if (p.isBytesReceivedPerSecMonitorActive()) watch(o, "BytesReceivedPerSec",
            p.getBytesReceivedPerSecSamplingRate(), c.getBytesReceivedPerSecConstraint());
        if (p.isCurrentAnonymousConnectionsMonitorActive()) watch(o, "CurrentAnonymousConnections",
            p.getCurrentAnonymousConnectionsSamplingRate(),
            c.getCurrentAnonymousConnectionsConstraint());
        if (p.isErrorsPerSecASPMonitorActive()) watch(o, "ErrorsPerSecASP",
            p.getErrorsPerSecASPSamplingRate(), c.getErrorsPerSecASPConstraint());
        if (p.isMemoryAllocatedASPMonitorActive()) watch(o, "MemoryAllocatedASP",
            p.getMemoryAllocatedASPSamplingRate(), c.getMemoryAllocatedASPConstraint());
        if (p.isRequestExecutionTimeASPMonitorActive()) watch(o, "RequestExecutionTimeASP",
            p.getRequestExecutionTimeASPSamplingRate(), c.getRequestExecutionTimeASPConstraint());
        if (p.isRequestWaitTimeASPMonitorActive()) watch(o, "RequestWaitTimeASP",
            p.getRequestWaitTimeASPSamplingRate(), c.getRequestWaitTimeASPConstraint());
        if (p.isRequestsExecutingASPMonitorActive()) watch(o, "RequestsExecutingASP",
            p.getRequestsExecutingASPSamplingRate(), c.getRequestsExecutingASPConstraint());
        if (p.isRequestsQueuedASPMonitorActive()) watch(o, "RequestsQueuedASP",
            p.getRequestsQueuedASPSamplingRate(), c.getRequestsQueuedASPConstraint());
        if (p.isCurrentSessionsASPMonitorActive()) watch(o, "CurrentSessionsASP",
            p.getCurrentSessionsASPSamplingRate(), c.getCurrentSessionsASPConstraint());
        if (p.isTransactionsPendingASPMonitorActive()) watch(o, "TransactionsPendingASP",
            p.getTransactionsPendingASPSamplingRate(), c.getTransactionsPendingASPConstraint());
        if (p.isTransactionsPerSecASPMonitorActive()) watch(o, "TransactionsPerSecASP",
            p.getTransactionsPerSecASPSamplingRate(), c.getTransactionsPerSecASPConstraint());
    }

    private void watch(WebsphereMonitoringTaskParameters p, WebsphereMonitoringTaskConstraints c)
        throws Exception
    {
        // One WebSphere MBean per application server name, shared between tasks.
        ObjectName o = instrument(new WebSphere(p.getApplicationServer()),
            p.getApplicationServer());
        // a status is 2 (running) or 1 (not running); the listener compares it with the constraint
        if (p.isAdminServerStatusMonitorActive()) watch(o, "AdminServerStatus",
            p.getAdminServerStatusRate(), 2);
        if (p.isAppServerStatusMonitorActive()) watch(o, "AppServerStatus",
            p.getAppServerStatusRate(), 2);
        if (p.isDBConnCreatedMonitorActive()) watch(o, "DBConnCreated", p.getDBConnCreatedRate(),
            c.getDBConnCreatedConstraint());
        if (p.isDBConnPercentMaxMonitorActive()) watch(o, "DBConnPercentMax",
            p.getDBConnPercentMaxRate(), c.getDBConnPercentMaxConstraint());
        if (p.isDBConnWaitTimeMonitorActive()) watch(o, "DBConnWaitTime",
            p.getDBConnWaitTimeRate(), c.getDBConnWaitTimeConstraint());
        if (p.isDBConnThreadsMonitorActive()) watch(o, "DBConnThreads", p.getDBConnThreadsRate(),
            c.getDBConnThreadsConstraint());
        if (p.isEJBMethodCallsMonitorActive()) watch(o, "EJBMethodCalls",
            p.getEJBMethodCallsRate(), c.getEJBMethodCallsConstraint());
        if (p.isEJBMethodRespTimeMonitorActive()) watch(o, "EJBMethodRespTime",
            p.getEJBMethodRespTimeRate(), c.getEJBMethodRespTimeConstraint());
        if (p.isEJBAliveNumMonitorActive()) watch(o, "EJBAliveNum", p.getEJBAliveNumRate(),
            c.getEJBAliveNumConstraint());
        if (p.isJVMPercentUsedMonitorActive()) watch(o, "JVMPercentUsed",
            p.getJVMPercentUsedRate(), c.getJVMPercentUsedConstraint());
        if (p.isServletsLoadedMonitorActive()) watch(o, "ServletsLoaded",
            p.getServletsLoadedRate(), c.getServletsLoadedConstraint());
        if (p.isServletResponseTimeMonitorActive()) watch(o, "ServletResponseTime",
            p.getServletResponseTimeRate(), c.getServletResponseTimeConstraint());
        if (p.isServletEngMonitorActiveSessionsActive()) watch(o, "ServletEngActiveSessions",
            p.getServletEngMonitorActiveSessionsRate(), c.getServletEngActiveSessionsConstraint());
        if (p.isORBThreadsAvgMonitorActive()) watch(o, "ORBThreadsAvgActive",
            p.getORBThreadsAvgMonitorActiveRate(), c.getORBThreadsAvgActiveConstraint());
        if (p.isORBThreadsAvgNumMonitorActive()) watch(o, "ORBThreadsAvgNum",
            p.getORBThreadsAvgNumRate(), c.getORBThreadsAvgNumConstraint());
        if (p.isORBThreadsPercentMaxMonitorActive()) watch(o, "ORBThreadsPercentMax",
            p.getORBThreadsPercentMaxRate(), c.getORBThreadsPercentMaxConstraint());
    }

    /** The instrumentation MBean of this class and key, registered unless another task did. */
    private ObjectName instrument(Object mbean, String key) throws JMException
    {
        // The key is quoted because names such as file paths may hold characters that an unquoted
        // ObjectName value refuses, like ':', ',', '=' or '*'.
        ObjectName name = new ObjectName("com.syrerio.instrumentation:type="
            + mbean.getClass().getSimpleName() + ",name=" + ObjectName.quote(key));
        try {
            // InstanceAlreadyExistsException means this type and key are already registered, by
            // another task or an earlier loop; the existing MBean is used. Any other JMException
            // propagates to start().
            mbs.registerMBean(mbean, name);
        } catch (InstanceAlreadyExistsException e) {
        }
        return name;
    }

    /**
     * Starts a monitor of the attribute for the listener: a string monitor for a string constraint,
     * a gauge monitor for a number (high at the constraint, low just under it for whole numbers, so
     * that the low notification means back below it), a counter monitor that follows the attribute
     * for no constraint (a change). A disabled constraint ("" or negative) starts none.
     */
    private void watch(ObjectName observed, String attribute, long rate, Object constraint)
        throws JMException
    {
        // A disabled constraint starts no monitor; null passes this test and selects the counter
        // below.
        if ("".equals(constraint)
            || constraint instanceof Number && ((Number) constraint).doubleValue() < 0)
            return;
        Monitor m;
        if (constraint == null) {
            CounterMonitor counter = new CounterMonitor();
            // The attribute is read once here and must be a Long. For example, a current value of
            // 1000 gives threshold 1001, and with offset 1 each later rise sends one notification
            // and moves the threshold past the new value.
            counter.setInitThreshold((Long) mbs.getAttribute(observed, attribute) + 1);
            counter.setOffset(1L);
            counter.setNotify(true);
            m = counter;
        } else if (constraint instanceof String) {
            StringMonitor string = new StringMonitor();
            string.setStringToCompare((String) constraint);
            // Both flags set, so the listener hears each switch between equal and different, in
            // either direction.
            string.setNotifyDiffer(true);
            string.setNotifyMatch(true);
            m = string;
        } else {
            Number high = (Number) constraint;
            GaugeMonitor gauge = new GaugeMonitor();
            // The gauge sends high once the value reaches high and sends it again only after a
            // low. For example, Integer 80 gives high 80 and low 79, Long 80 gives 80 and 79L, and
            // Double 80.0 gives 80.0 for both. Types other than Double or Long get an Integer low.
            gauge.setThresholds(high, high instanceof Double ? high
                : high instanceof Long ? (Number) (high.longValue() - 1)
                : (Number) (high.intValue() - 1));
            gauge.setNotifyHigh(true);
            gauge.setNotifyLow(true);
            m = gauge;
        }
        m.addObservedObject(observed);
        m.setObservedAttribute(attribute);
        // Seconds become milliseconds, so a rate of 30 gives 30000. A rate of zero or less makes
        // setGranularityPeriod throw IllegalArgumentException.
        m.setGranularityPeriod(rate * 1000);
        // The pre-increment makes this task's first monitor n=1.
        ObjectName name = new ObjectName(DOMAIN + ":type=Monitor,task=" + getUUID()
            + ",n=" + ++monitors);
        mbs.registerMBean(m, name);
        // Subscribed before start(), so the first notification reaches the listener.
        mbs.addNotificationListener(name, listener, null, null);
        m.start();
    }
}
