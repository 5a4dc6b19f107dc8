package com.syrerio.xtela.core.appsupport.wcm.wrapper;

import javax.management.Notification;

/**
 * Provides interface a NotificationManager has to implement
 */
public interface NotificationManager {
 
    /**
     * Creates JmxEvent object using the specific JMX notification information
     * @param notification - received JMX notification
     * @throws Exception if event creation fails
     * @return JmxEvent built from the notification
     */
    public JmxEvent handleNotification(Notification notification) 
        throws Exception;
}
