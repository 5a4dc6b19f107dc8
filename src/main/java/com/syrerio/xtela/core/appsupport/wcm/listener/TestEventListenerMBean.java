/*
 * Empty management interface of TestEventListener, so JMX exposes no attributes or operations.
 */
package com.syrerio.xtela.core.appsupport.wcm.listener;

public interface TestEventListenerMBean {
}
