package com.syrerio.xtela.core.util;

import java.text.MessageFormat;

/**
 * A simple, stdout-based trace service that serves as a default
 * mechanism for handling log points in code.
 */

public class DefaultTraceService extends TraceService {
    /**
     * Writes a trace statement, subject to filtering specified
     * via the setSwitches method.  The method should use a 
     * synchronized block in order to prevent simultaneous updating 
     * of the fSwitches or fTimestamp variables.
     * @param facility A TraceService member variable that identifies 
     * the product facility whose switch is associated with this log point
     * @param level A TraceService member variable that identifies the 
     * trace level of this log point
     * @param message The string to output
     * @return True on success, false otherwise.  A false could be 
     * the result of an unknown facility or level
     * @see com.syrerio.xtela.core.util.TraceService 
     */ 

    public synchronized boolean log(int facility, int level, String message) {
        try {
            if (fSwitches[facility] != 0
                && fSwitches[facility] <= level) {
                // Print class name first
                System.out.print("[" + fClassName + "] ");
                // Then time, if requested
                if (fTimestamp) {
                    System.out.print("[time: " + System.currentTimeMillis() + "] ");
                }
                // And then the message
                System.out.println(message);
            }
            return true;
        } catch (ArrayIndexOutOfBoundsException x) {
            return false;
        }
    }

    /**
     * Writes a trace statement, subject to filtering specified
     * via the setSwitches method.  The method should use
     * synchronized block in order to prevent simultaneous updating
     * of the fSwitches or fTimestamp variables.
     * @param facility A TraceService member variable that identifies 
     * the product facility whose switch is associated with this log point
     * @param level A TraceService member variable that identifies the 
     * trace level of this log point
     * @param message Pattern of the message to output
     * @param messageArgs Arguments to be formatted into the message
     * @return True on success, false otherwise.  A false could be 
     * the result of an unknown facility or level
     * @see com.syrerio.xtela.core.util.TraceService 
     */ 

    public synchronized boolean log(int facility, int level, 
                                    String message, Object[] messageArgs) {
        try {
            if (fSwitches[facility] != 0
                && fSwitches[facility] <= level) {
                // Print class name first
                System.out.print("[" + fClassName + "] ");
                // Then time, if requested
                if (fTimestamp) {
                    System.out.print("[time: " + System.currentTimeMillis() + "] ");
                }
                // And then the message
                System.out.println(MessageFormat.format(message, messageArgs));
            }
            return true;
        } catch (ArrayIndexOutOfBoundsException x) {
            return false;
        }
    }




    /** 
     * Main debugging tool.
     */ 
                      
    public static void main(String[] args) {
        DefaultTraceService ds = new DefaultTraceService();
        ds.setSwitches("1-5.7,6.3,9.5");
        ds.setTimestamp(true);
        ds.setClass("DefaultTraceService");
        ds.log(4, 8, "Get ready for an error");
        Object[] msg_args = new Object[1];
        msg_args[0] = "java.lang.IllegalArgumentException";
        ds.log(4, 8, "The message will be {0}", msg_args);
        TraceService ts = Trace.loadService("com.syrerio.xtela.core.util.DefaultTraceService");
        ts.setSwitches("1-5.7,6.3,9.5");
        Trace.trace(ts.log(4, 8, "You'll see this"));
        Trace.trace(false);
        ds.setSwitches("-5,32.-3");
    }



}
