// Stand-in for the IBM logging toolkit's MessageLogger (com.ibm.logging); see LoggerBase.
package com.ibm.logging;

public class MessageLogger extends LoggerBase {
    public MessageLogger(String name, String description) { super(name, description); }
}
