package com.syrerio.xtela.core.appsupport.wcm.wrapper;

import com.ibm.logging.TraceLogger;
import com.syrerio.instrumentation.system.NTLogNotification;
import com.syrerio.instrumentation.system.ProcessNotification;
import com.syrerio.jmx.extension.controller.ControllerNotification;
import com.syrerio.xtela.core.appsupport.logging.TracerFactory;

import javax.management.MBeanServer;
import javax.management.Notification;
import javax.management.monitor.MonitorNotification;

/**
 * NotificationManagers is a factory that returns Notification Manager
 */
public class NotificationManagers
{
   /**
    * Tracer object
    */
    private TraceLogger tracer = TracerFactory.getTracer(TracerFactory.COMPONENT);

    /**
     * Shared by every manager this factory creates.
     */
    MBeanServer mbs; // MBeanServer reference
    
    /**
    * Creates new NotificationManagers object
    * @param mbs MBeanServer reference
    */
    public NotificationManagers(MBeanServer mbs) {
        if (tracer.isLogging) {
            tracer.text(1L,"NotificationManagers","NotificationManagers",
            "A new NotificationManagers (factory) object created.");
        }
        this.mbs = mbs;
    }
    
    /**
    * returns an appropriate notification manager for the specified notification
    * @param notification JMX notificaion
    * @return - NotificationManager object
    */
    public NotificationManager get(Notification notification) {

        // Builds a new manager on each call. Any other notification type gets null, so callers
        // must check before calling handleNotification.
        if (notification instanceof ControllerNotification || 
            notification instanceof MonitorNotification )     
            return new MonitorNotificationManager(mbs);

        else if (notification instanceof NTLogNotification || 
            notification instanceof ProcessNotification )    
            return new ResourceNotificationManager(mbs);

        else return null;
    }  
}
