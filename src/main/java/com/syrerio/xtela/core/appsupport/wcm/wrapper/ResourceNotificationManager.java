package com.syrerio.xtela.core.appsupport.wcm.wrapper;

import com.ibm.logging.TraceLogger;
import com.syrerio.xtela.core.appsupport.logging.TracerFactory;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.MBeanServer;
import javax.management.Notification;
import javax.management.ObjectName;

/**
 * ResourceNotificationManager converts JMX ProcessNotification and
 * NTLogNotification events into generic JMX events
 *  
 */
class ResourceNotificationManager implements NotificationManager {
    /**
     * Tracer object
     */
    private TraceLogger tracer = TracerFactory.getTracer(TracerFactory.COMPONENT);

    private MBeanServer mbs; // MBeanServer reference

    /**
     * Creates new ResourceNotificationManager object
     * 
     * @param mbs -
     *            MBeanServer reference
     */
    ResourceNotificationManager(MBeanServer mbs) {
        this.mbs = mbs;
    }

    /**
     * Handles notification for ProcessEvents
     * 
     * @param notification -
     *            notification received
     * @throws Exception
     *             if notification delivery fails
     * @return Inter-agent event to be posted
     */
    public JmxEvent handleNotification(Notification notification) throws Exception {

        // first, get source MBean
        ObjectName objName = (ObjectName) notification.getSource();

        // extract MBean class name
        String fullName = mbs.getMBeanInfo(objName).getClassName();
        // Same package stripping as in MonitorNotificationManager: "x.y.ProcessSet" gives
        // "ProcessSet". The cast above throws ClassCastException unless the notification source is
        // an ObjectName.
        String shortName = fullName.substring(fullName.lastIndexOf('.') + 1);

        if (tracer.isLogging) {
            // create message object
            Object[] inserts = { objName };
            tracer.text(1048576L, "ResourceNotificationManager", "handleNotofication", "> Notification source = {0}", inserts);
        }

        // set MBean configuration
        AttributeList configList = getConfigList(shortName, objName);

        // get notification data
        Object userData = notification.getUserData();

        // Unlike MonitorNotificationManager, the attribute-name slot holds the short class name,
        // and the payload is the notification's user data, not a derived gauge.
        return new JmxEvent(fullName, shortName, configList, userData);
    }

    /**
     * Sets configuration list for the monitored attribute of the JMX Resource
     * object
     * 
     * @param shortName -
     *            monitored JMX Resource object name
     * @param objName -
     *            monitored JMX Resource object full name
     * @throws Exception
     *             if failed to set attribute list
     */
    private AttributeList getConfigList(String shortName, ObjectName objName) throws Exception {

        // Never returns null. The list is empty for unsupported classes.
        AttributeList configList = new AttributeList();

        if (shortName.equals("NTLog")) {
            Object filterLogs = mbs.getAttribute(objName, "Filters");
            configList.add(new Attribute("Filters", filterLogs));
        } else if (shortName.equals("ProcessSet")) {
            // Attributes are added in read order. A read that fails after some adds still throws
            // out of the method, so the partial list is discarded.
            Object processName = mbs.getAttribute(objName, "ProcessName");
            configList.add(new Attribute("ProcessName", processName));
            Object maxCPU = mbs.getAttribute(objName, "MaxCPU");
            configList.add(new Attribute("MaxCPU", maxCPU));
            Object maxMem = mbs.getAttribute(objName, "MaxMem");
            configList.add(new Attribute("MaxMem", maxMem));
            Object maxThreads = mbs.getAttribute(objName, "MaxThreads");
            configList.add(new Attribute("MaxThreads", maxThreads));
            Object maxCPUR = mbs.getAttribute(objName, "MaxCPU_R");
            configList.add(new Attribute("MaxCPU_R", maxCPUR));
            Object maxMemR = mbs.getAttribute(objName, "MaxMem_R");
            configList.add(new Attribute("MaxMem_R", maxMemR));
            Object maxThreadsR = mbs.getAttribute(objName, "MaxThreads_R");
            configList.add(new Attribute("MaxThreads_R", maxThreadsR));
        } else {
            // Unknown classes are only traced at level 4, and the event is still built with an
            // empty config list.
            if (tracer.isLogging) {
                // create message formatting object
                Object[] inserts = { shortName };
                tracer.text(4L, "ResourceNotificationManager", "getConfigList", "MBean not supported: {0}", inserts);
            }
        }

        return configList;
    }
}
