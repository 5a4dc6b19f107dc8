// Stand-in for the IBM logging toolkit's TraceLogger (com.ibm.logging); see LoggerBase.
package com.ibm.logging;

public class TraceLogger extends LoggerBase {
    public TraceLogger(String name, String description) { super(name, description); }
}
