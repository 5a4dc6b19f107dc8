package com.syrerio.xtela.core.util;

import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** A simple, generic trace facility that allows tracing message to go to 
 * wherever the underlying TraceService provides.
 * 
 * @see com.syrerio.xtela.core.util.TraceService
 */
public class Trace {
  public static final boolean enabled = true;

  static private Hashtable fgLoadedResources = new Hashtable();

  /**
   * Load a given TraceService.
   *
   * @param traceService the name of the class that
   * provides the implementation of the TraceService.
   * @return the created and initialized TraceService
   * object. Falls back to a DefaultTraceService when the
   * class can't be found or instantiated.
   */
  public static TraceService loadService(String traceService) {
    Assert.assert_(traceService != null, "Null service parameter");
    TraceService serviceInstance = null;
    try {
      Class serviceClass = Class.forName(traceService);
      serviceInstance = (TraceService)serviceClass.newInstance();
    } catch (ClassNotFoundException x) {
      // We just use the default service when the specified service can't
      // be found
      serviceInstance = new DefaultTraceService();
    } catch (InstantiationException x) {
      // We just use the default service when the specified service can't
      // be instantiated
      serviceInstance = new DefaultTraceService();
    } catch (IllegalAccessException x) {
      Assert.assert_(false, "loadService(" + traceService + 
            ") IllegalAccessException");
    } finally {
      // Any other failure is swallowed and the current instance returned
      Assert.assert_(serviceInstance != null, "Null serviceInstance");
      return serviceInstance;
    }
  }

  /**
   * Create a configured TraceService
   *
   * @param resourceKey the name of the ResourceBundle to use
   * to obtain trace configuration information
   * @param className the name of the class to be associated with
   * any traces logged to the created TraceService
   *
   * @return the configured TraceService
   */
  public static TraceService getTraceService(String resourceKey, String
    className) {
    return getTraceService(resourceKey, null, className);
  }

  /**
   * Create a configured TraceService.
   *
   * @param resourceKey the name of the ResourceBundle to use
   * to obtain trace configuration information
   * @param group an optional grouping name that can be 
   * used to group individual properties in the properties file
   * @param className the name of the class to be associated with
   * any traces logged to the created TraceService
   *
   * @return the configured TraceService
   */
  public static TraceService getTraceService(String resourceKey, String group, 
        String className) {
    ResourceBundle resources = (ResourceBundle)
      fgLoadedResources.get(resourceKey);
    if (resources == null) {
      try {
        resources = ResourceBundle.getBundle(resourceKey);
        if (resources != null) {
          fgLoadedResources.put(resourceKey, resources);
        }
      } catch (MissingResourceException x) {
        // nothing
      }
    }
    TraceService traceService = null;

    // Default handing in case no resource bundle configuration exists
    boolean timestamp = false;
    String traceSwitches = null;
    String traceClass = null;
    if (resources == null) {
      // Will turn switches 1-17 at level 0 on
      traceClass = "com.syrerio.xtela.core.util.DefaultTraceService";
      traceSwitches = new StringBuffer()
                      .append(new Integer(1))
                      .append("-")
                      .append(new Integer(17))
                      .append(".0")
                      .toString();
      timestamp = false;
    } else {
      // Handle the service class
      try {
        traceClass = resources.getString("trace.service");
      } catch (MissingResourceException x) {
        traceClass = "com.syrerio.xtela.core.util.DefaultTraceService";
      }

      // Handle the trace switches
      try {
        traceSwitches = (group) != null ? resources.getString(group + ".switches") :
          resources.getString("trace.switches");
      } catch (MissingResourceException e) {
        try {
          traceSwitches = resources.getString("trace.switches");
        } catch (MissingResourceException x) {
          traceSwitches = new StringBuffer()
                          .append(new Integer(1))
                          .append("-")
                          .append(new Integer(17))
                          .append(".0")
                          .toString();
        }
      }

      // Handle the timestamp, default to false if not specified
      try {
        String tmp = resources.getString("trace.timestamp");
        timestamp = Boolean.valueOf(tmp).booleanValue();
      } catch (MissingResourceException x) {
        timestamp = false;
      }
    }
    // create and return the configured TraceService
    traceService = loadService(traceClass);
    traceService.setSwitches(traceSwitches);
    traceService.setTimestamp(timestamp);
    traceService.setClass((group) != null ? group + "." + className : className);
    return traceService;
  }

  // This is a null method; it does nothing.
  public static void trace(boolean enabled) {  }
}
