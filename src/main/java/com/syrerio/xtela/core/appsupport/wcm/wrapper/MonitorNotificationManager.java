/*
 * Turns a controller or standard JMX monitor notification into a JmxEvent. handleNotification
 * reads the observed object, observed attribute and derived gauge from whichever of the two
 * notification types arrived. It then asks the MBeanServer for the observed MBean's class name and
 * strips the package to get a short name. getConfigList uses that short name to pick which
 * attributes of the observed MBean to read back through the same MBeanServer, and packs them into
 * an AttributeList. The event carries the full class name, the observed attribute, that list and
 * the gauge value, and any other notification type makes handleNotification throw.
 */
package com.syrerio.xtela.core.appsupport.wcm.wrapper;

import com.ibm.logging.TraceLogger;
import com.syrerio.jmx.extension.controller.ControllerNotification;
import com.syrerio.xtela.core.appsupport.logging.TracerFactory;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.MBeanServer;
import javax.management.Notification;
import javax.management.ObjectName;
import javax.management.monitor.MonitorNotification;

/**
 * MonitorNotificationManager converts JMX Monitor and ControllerNotification
 * events into generic JMX events
 *  
 */
public class MonitorNotificationManager implements NotificationManager {
    /**
     * Tracer object
     */
    private TraceLogger tracer = TracerFactory.getTracer(TracerFactory.COMPONENT);

    /**
     * Shared by both methods: used to look up the observed MBean's class and to read its
     * configuration attributes.
     */
    private MBeanServer mbs; // MBeanServer reference

    /**
     * Creates a new MonitorNotificationManager object
     * 
     * @param mbs -
     *            MBeanServer reference
     */
    MonitorNotificationManager(MBeanServer mbs) {
        this.mbs = mbs;

    }

    /**
     * Handles a notification for the MonitorEvents
     * 
     * @param notification -
     *            notification received
     * @throws Exception
     *             if notification delivery fails
     * @return Inter-agent event to be posted
     */
    public JmxEvent handleNotification(Notification notification) throws Exception {

        String attrName = null;
        ObjectName objName = null;
        Object derivedGauge = null;

        // Controller notifications are tested first. The same three values are taken from either
        // type, so the rest of the method does not depend on which one arrived.
        if (notification instanceof ControllerNotification) {

            attrName = ((ControllerNotification) notification).getObservedAttribute();
            objName = ((ControllerNotification) notification).getObservedObject();
            derivedGauge = ((ControllerNotification) notification).getDerivedGauge();

        } else {
            if (notification instanceof MonitorNotification) {

                attrName = ((MonitorNotification) notification).getObservedAttribute();
                objName = ((MonitorNotification) notification).getObservedObject();
                derivedGauge = ((MonitorNotification) notification).getDerivedGauge();

            } else {
                // this case can't occur
                throw new Exception("MonitorNotificationManager does not support " + "\"" + notification.getType() + "\" notification type");
            }
        }

        // get MBean class name
        String fullName = mbs.getMBeanInfo(objName).getClassName();
        // lastIndexOf gives -1 when the name has no dot, so adding 1 yields 0 and the whole name
        // is kept. For example, "a.b.LogicalDisk" becomes "LogicalDisk", which is the form
        // getConfigList compares against.
        String shortName = fullName.substring(fullName.lastIndexOf('.') + 1);

        if (tracer.isLogging) {
            // create message object
            Object[] inserts = { objName, attrName, derivedGauge };
            // All three trace calls share one inserts array, and each message pattern picks its
            // own element by index {0}, {1} or {2}.
            tracer.text(1048576L, "MonitorNotificationManager", "handleNotofication", "> ObservedObject = {0}", inserts);
            tracer.text(1048576L, "MonitorNotificationManager", "handleNotofication", "> ObservedAttribute = {1}", inserts);
            // A null gauge is traced with a pattern that has no placeholder, so no insert is
            // formatted for it.
            if (derivedGauge != null)
                tracer.text(1048576L, "MonitorNotificationManager", "handleNotofication", "> ObservedValue = {2}", inserts);
            else
                tracer.text(1048576L, "MonitorNotificationManager", "handleNotofication", "> ObservedValue = null");
        }

        // getConfigList reads live attributes from the MBeanServer. If one of those reads fails,
        // the exception leaves handleNotification and no event is built.
        AttributeList configList = getConfigList(shortName, objName);

        // The event gets the full class name, not the short one used for branch selection.
        return new JmxEvent(fullName, attrName, configList, derivedGauge);
    }

    /**
     * Sets configuration list for the monitored attribute of the JMX Monitor
     * object
     * 
     * @param shortName -
     *            monitored JMX Monitor object name
     * @param objName -
     *            monitored JMX Monitor object full name
     * @throws Exception
     *             if failed to set attribute list
     */
    private AttributeList getConfigList(String shortName, ObjectName objName) throws Exception {

        // Starts empty. Unmatched short names, and the SystemMemory and SystemCPU branches, return
        // this empty list rather than null.
        AttributeList configList = new AttributeList();

        // Each branch reads attributes from the observed MBean and stores them under the same
        // names, so the receiver sees the MBean's own attribute names paired with their current
        // values.
        if (shortName.equals("LogicalDisk")) {
            Object logDisk = mbs.getAttribute(objName, "LogicalDisk");
            configList.add(new Attribute("LogicalDisk", logDisk));
        } else if (shortName.equals("WinService")) {
            Object servName = mbs.getAttribute(objName, "NTServiceName");
            configList.add(new Attribute("NTServiceName", servName));
        } else if (shortName.equals("SystemMemory")) {
            // do nthng
        } else if (shortName.equals("FileManager")) {
            Object fileName = mbs.getAttribute(objName, "FileName");
            configList.add(new Attribute("FileName", fileName));
        } else if (shortName.equals("ApacheWebServer")) {
            // All five reads happen before any add. If a getAttribute call throws, the exception
            // leaves the method and no list is returned.
            Object website = mbs.getAttribute(objName, "WebSite");
            Object pathToConfig = mbs.getAttribute(objName, "PathToConfigFile");
            Object rtWindow = mbs.getAttribute(objName, "RealTimeWindow");
            Object urlAvail = mbs.getAttribute(objName, "URLToCheckAvailability");
            Object logParsing = mbs.getAttribute(objName, "LogParsing");

            configList.add(new Attribute("WebSite", website));
            configList.add(new Attribute("PathToConfigFile", pathToConfig));
            configList.add(new Attribute("RealTimeWindow", rtWindow));
            configList.add(new Attribute("URLToCheckAvailability", urlAvail));
            configList.add(new Attribute("LogParsing", logParsing));

        } else if (shortName.equals("Process")) {
            Object processName = mbs.getAttribute(objName, "ProcessName");
            Object pid = mbs.getAttribute(objName, "Pid");

            configList.add(new Attribute("ProcessName", processName));
            configList.add(new Attribute("Pid", pid));

        } else if (shortName.equals("SystemCPU")) {
            // do nthng
        } else if (shortName.equals("UnixFS")) {
            Object fsName = mbs.getAttribute(objName, "FSName");
            configList.add(new Attribute("FSName", fsName));
        } else if (shortName.equals("IISWebServer")) {
            // URLToCheckAvailability and LogParsing are read under the same names as in the
            // ApacheWebServer branch, but the site name comes from WebSiteName here.
            Object siteName = mbs.getAttribute(objName, "WebSiteName");
            Object urlAvail = mbs.getAttribute(objName, "URLToCheckAvailability");
            Object logParsing = mbs.getAttribute(objName, "LogParsing");

            configList.add(new Attribute("WebSiteName", siteName));
            configList.add(new Attribute("URLToCheckAvailability", urlAvail));
            configList.add(new Attribute("LogParsing", logParsing));
        } else if (shortName.equals("WebSphere")) {
            Object appServerList = mbs.getAttribute(objName, "AppServerList");
            Object appServer = mbs.getAttribute(objName, "ApplicationServer");

            configList.add(new Attribute("AppServerList", appServerList));
            configList.add(new Attribute("ApplicationServer", appServer));

        } else {
            // An unmatched short name is only traced at level 4 and raises no exception, so the
            // event is still built, with an empty config list.
            if (tracer.isLogging) {
                // create message formatting object
                Object[] inserts = { shortName };
                tracer.text(4L, "MonitorNotificationManager", "getConfigList", "MBean not supported: {0}", inserts);
            }
        }

        return configList;
    }
}
