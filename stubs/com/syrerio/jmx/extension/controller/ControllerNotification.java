/*
 * Stand-in for ControllerNotification of the JMX extension library (com.syrerio.jmx.extension.controller):
 * a monitor notification of a "controller" monitor, read by the wrapper like a MonitorNotification.
 */
package com.syrerio.jmx.extension.controller;

import javax.management.Notification;
import javax.management.ObjectName;

public class ControllerNotification extends Notification {
    private final ObjectName observedObject;
    private final String observedAttribute;
    private final Object derivedGauge;

    public ControllerNotification(String type, Object source, long sequenceNumber, ObjectName observedObject,
            String observedAttribute, Object derivedGauge) {
        super(type, source, sequenceNumber);
        this.observedObject = observedObject;
        this.observedAttribute = observedAttribute;
        this.derivedGauge = derivedGauge;
    }

    public ObjectName getObservedObject() { return observedObject; }
    public String getObservedAttribute() { return observedAttribute; }
    public Object getDerivedGauge() { return derivedGauge; }
}
