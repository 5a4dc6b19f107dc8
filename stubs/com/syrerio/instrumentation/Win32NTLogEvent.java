/*
 * Stand-in for the instrumentation layer's Win32NTLogEvent (com.syrerio.instrumentation): the fields
 * of a Windows event log record that the listener puts in its message.
 */
package com.syrerio.instrumentation;

import java.util.Date;

public interface Win32NTLogEvent extends NTLogEvent {
    long getRecordNumber();
    long getEventIdentifier();
    long getEventCode();
    String getSourceName();
    String getType();
    String getCategoryString();
    Date getTimeGenerated();
    String getComputerName();
    String getUser();
    String getMessage();
}
