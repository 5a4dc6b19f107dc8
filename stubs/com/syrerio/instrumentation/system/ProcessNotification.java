/*
 * Stand-in for the instrumentation layer's ProcessNotification (com.syrerio.instrumentation.system):
 * sent by a ProcessSet MBean (the source, its ObjectName) with a ProcessData as user data.
 */
package com.syrerio.instrumentation.system;

import javax.management.Notification;

public class ProcessNotification extends Notification {
    public ProcessNotification(String type, Object source, long sequenceNumber) {
        super(type, source, sequenceNumber);
    }
}
