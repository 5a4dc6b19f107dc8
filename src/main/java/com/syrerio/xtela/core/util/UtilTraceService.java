package com.syrerio.xtela.core.util;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * UtilTraceService is a convenience class
 * for getting a trace service object that
 * is configured from the resource bundle 'util'.
 * It defines the switches and levels provided by
 * tracing within the util package.
 *
 * @see TraceService
 */
public class UtilTraceService {

  // Define switches and levels for tracing within the
  // util package
  private static final int SWITCHBASE = 1;
  public static final int LASTSWITCH = 4;
  public static final int ENTRYEXIT = SWITCHBASE;
  public static final int THROWEXIT = SWITCHBASE + 1;
  public static final int INFO = SWITCHBASE + 2;
  public static final int DEBUG = LASTSWITCH;


  /**
   * Load the 'util' trace configuration
  * for the client.
  */
  private static ResourceBundle fgUtilResources = null;
  static {
    try {
      fgUtilResources = ResourceBundle.getBundle("util");
    } catch (MissingResourceException x) {
      fgUtilResources = null;
    }
  }

  /**
   * 
   * @param className the name of the class to associate 
   * traces from this TraceService with.
   */
  public static TraceService getTraceService(String className) {
    TraceService traceService = null;

    // Default handing in case no resource bundle configuration exists
    String traceSwitches = null;
    String traceClass = null;
    if (fgUtilResources == null) {
      // Will turn switches 1-4 at level 0 on
      traceClass = "com.syrerio.xtela.core.util.DefaultTraceService";
      traceSwitches = new StringBuffer()
                      .append(new Integer(SWITCHBASE))
                      .append("-").append(new Integer(LASTSWITCH))
                      .append(".0").toString();
    } else {
      // Handle the service class
      try {
        traceClass = fgUtilResources.getString("trace.service");
      } catch (MissingResourceException x) {
        traceClass = "com.syrerio.xtela.core.util.DefaultTraceService";
      }
      // Handle the trace switches
      try {
        traceSwitches = fgUtilResources.getString("trace.switches");
      } catch (MissingResourceException x) {
        traceSwitches = new StringBuffer()
                        .append(new Integer(SWITCHBASE))
                        .append("-")
                        .append(new Integer(LASTSWITCH))
                        .append(".0")
                        .toString();
      }
    }
    // create and return the configured TraceService
    traceService = Trace.loadService(traceClass);
    traceService.setSwitches(traceSwitches);
    traceService.setClass(className);
    return traceService;
  }
}
