/*
 * Builds configured TraceService instances for task code. A static block reads the "task" resource
 * bundle once, and getTraceService takes the service class name and switch text from its
 * trace.service and trace.switches keys, falling back to DefaultTraceService and a computed switch
 * range when the bundle or a key is missing. logThrowable logs a throwable's stack trace as text
 * through such a service.
 */
package com.syrerio.xtela.core.task;

import com.syrerio.xtela.core.util.Trace;
import com.syrerio.xtela.core.util.TraceService;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class TaskTraceService {
    public static final int INTERNAL = 0;
    private static final int SWITCHBASE = INTERNAL + 1;
    /**
     * Evaluates to 4 since SWITCHBASE is 1, so the default switch text built below is "1-4.0".
     */
    public final static int LASTSWITCH = SWITCHBASE + 3;
    public final static int ENTRYEXIT = 1;
    public final static int THROWEXIT = 2;
    public final static int INFO = 3;
    public final static int DEBUG = 4;
    private static ResourceBundle fgTaskResources = null;

    static {
        try {
            // A missing bundle is not an error: the field stays null and every later
            // getTraceService call uses the defaults.
            fgTaskResources = ResourceBundle.getBundle("task");
        }
        catch (MissingResourceException mre) {
            fgTaskResources = null;
        }
    }

    /**
     * Returns the trace service as specified in the task properties.
     *
     * @param strClass a <code>String</code> value
     * @return a <code>TraceService</code> value
     */
    public static TraceService getTraceService(String strClass) {
        TraceService ts = null;
        String strServiceClass = null;
        String strTraceSwitches = null;

        if (fgTaskResources == null) {
            strServiceClass = "com.syrerio.xtela.core.util.DefaultTraceService";
            strTraceSwitches = new StringBuffer()
                .append(new Integer(SWITCHBASE)).append("-")
                .append(new Integer(LASTSWITCH)).append(".0")
                .toString();
        }
        else {
            try {
                strServiceClass = fgTaskResources.getString("trace.service");
            }
            catch (MissingResourceException mre1) {
                strServiceClass = "com.syrerio.xtela.core.util.DefaultTraceService";
            }

            // Each key falls back independently, so a bundle that defines only trace.service still
            // gets the default switch text.
            try {
                strTraceSwitches = fgTaskResources.getString("trace.switches");
            }
            catch (MissingResourceException mre2) {
                strTraceSwitches = new StringBuffer()
                        .append(new Integer(SWITCHBASE))
                        .append("-")
                        .append(new Integer(LASTSWITCH))
                        .append(".0")
                        .toString();
            }
        }

        // The loaded service gets the switch text and then the caller's class name before it is
        // returned.
        ts = Trace.loadService(strServiceClass);
        ts.setSwitches(strTraceSwitches);
        ts.setClass(strClass);
        return ts;
    }

    public static void logThrowable(TraceService ts, Throwable t) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // The trace is printed into an in-memory writer so it goes out as one log message, with
        // DEBUG and ENTRYEXIT as the first two arguments.
        t.printStackTrace(pw);
        ts.log(TaskTraceService.DEBUG, TaskTraceService.ENTRYEXIT, sw.toString());
    }
}
