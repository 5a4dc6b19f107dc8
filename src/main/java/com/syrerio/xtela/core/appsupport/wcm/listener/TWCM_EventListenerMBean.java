/*
 * Empty management interface: implementing MBeans expose no attributes or operations.
 */
package com.syrerio.xtela.core.appsupport.wcm.listener;

public interface TWCM_EventListenerMBean {
}
