package com.syrerio.xtela.core.appsupport.wcm.listener;

import javax.management.MBeanRegistration;
import javax.management.MBeanServer;
import javax.management.Notification;
import javax.management.NotificationListener;
import javax.management.ObjectName;

/**
 * Sample MBean for registering as a JMX notification listener.
 * 
 */
public class TestEventListener implements TestEventListenerMBean,
		NotificationListener, MBeanRegistration {

	/**
	 * Handle the JMX notification
	 * 
	 * @param notification
	 * @param handback
	 * 
	 * @see javax.management.NotificationListener#handleNotification(javax.management.Notification,
	 *      java.lang.Object)
	 */
	public void handleNotification(Notification notification, Object handback) {
	}

	/**
	 * @see javax.management.MBeanRegistration#postDeregister()
	 */
	public void postDeregister() {

	}

	/**
	 * @see javax.management.MBeanRegistration#postRegister(java.lang.Boolean)
	 */
	public void postRegister(Boolean registrationDone) {

	}

	/**
	 * @see javax.management.MBeanRegistration#preDeregister()
	 */
	public void preDeregister() {

	}

	/**
	 * Called before the MBean is registered.
	 * 
	 * @param server
	 *            MBeanServer
	 * @param name
	 *            ObjectName of this MBean
	 * 
	 * @return ObjectName of this MBean
	 * 
	 * @see javax.management.MBeanRegistration#preRegister(javax.management.MBeanServer,
	 *      javax.management.ObjectName)
	 */
	public ObjectName preRegister(MBeanServer server, ObjectName name) {
		// Returning the given name registers the bean under it unchanged. No name is generated
		// here, so the caller must supply one. The other callbacks and handleNotification do
		// nothing, so notifications received are ignored.
		return name;
	}
}
