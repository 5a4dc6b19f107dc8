/*
 * Stand-in for the instrumentation layer's NTLogEvent (com.syrerio.instrumentation): a Windows event
 * log record, the user data of an NTLogNotification.
 */
package com.syrerio.instrumentation;

import java.io.Serializable;

public interface NTLogEvent extends Serializable {
}
