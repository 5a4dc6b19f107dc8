/*
 * Stand-in for the instrumentation layer's NTLogNotification (com.syrerio.instrumentation.system):
 * sent by the NTLog MBean (the source, its ObjectName) with an NTLogEvent as user data.
 */
package com.syrerio.instrumentation.system;

import javax.management.Notification;

public class NTLogNotification extends Notification {
    public NTLogNotification(String type, Object source, long sequenceNumber) {
        super(type, source, sequenceNumber);
    }
}
