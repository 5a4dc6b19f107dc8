package com.syrerio.xtela.core.framework.event;

import com.syrerio.xtela.core.util.Trace;
import com.syrerio.xtela.core.util.TraceService;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Trace service factory for event framework classes, configured from the "event" resource bundle.
 */
public class EventTraceService {
    // Trace settings
    public static final int INTERNAL  = 0;

    /**
     * Null when no "event" bundle is found. Every lookup then gets the default service, switches
     * "1-7.0" and no timestamp.
     */
    private static ResourceBundle fgTraceResources = null;

    static {
	try {
	    fgTraceResources = ResourceBundle.getBundle("event");
	}
	catch (MissingResourceException x) {
	    fgTraceResources = null;
	}
    }

    /**
     * Returns a fully initialized trace service usable for logging.
     * Two levels of plug-ability exist:
     *   * the central resource bundle defines the trace service to 
     *     be used, with fall-back to com.syrerio.xtela.core.util.DefaultTraceService.
     *   * the central resource bundle defines the trace switches,
     *     with fall-back to default trace switches.
     *   
     * If no external configuration can be found, a default
     * trace service case be used.
     */
    public static TraceService getTraceService(String class_name) {
	String switches = null;
	String service = null;
	boolean timestamp = false;
	TraceService t_service = null;

	//
	// Get resource bundle for the EventService
	//

	if (fgTraceResources == null)
	{
		service = "com.syrerio.xtela.core.util.DefaultTraceService";
		// Kept equal to the fallback for a missing key, so both cases trace the same range.
		switches = "1-7.0";
	}
	else
	{
		//get service from resource bundle
	    try {
		    service = fgTraceResources.getString("trace.service");
	    }
	    catch (MissingResourceException x) {
		    service = "com.syrerio.xtela.core.util.DefaultTraceService";
	    }

		// get switches from resource bundle 
	    try {
		    switches = fgTraceResources.getString("trace.switches");
	    }
	    catch (MissingResourceException x) {
		    switches = "1-7.0"; //default
	    }

	    try {
			// Boolean.valueOf is true only for "true" in any case. Any other value turns
			// timestamps off.
			timestamp = Boolean.valueOf(fgTraceResources.getString("trace.timestamp")).booleanValue();
	    }
	    catch (MissingResourceException x) {
			 timestamp = false; //default
	    }
	}

	/* create fully initialized instance of default trace service, as specified in resource bundle or extension class */
	t_service = Trace.loadService(service);  /* creates instance of service named by service */
	t_service.setSwitches(switches);                                    /* set swichtes as specified in switches */
	t_service.setTimestamp(timestamp);                                  /* set default trace uniform timestamp */
	t_service.setClass(class_name);                                     /* this info is in every trace regardless */
	return t_service;
    }
	

    /**
     * Logs the full stack trace of t as a single entry in the given trace service.
     */
    public static void logThrowable(TraceService t_service, Throwable t) {
	// To convert a throwable into something suitable for trace, currently logs stack backtrace.
	StringWriter s = new StringWriter();
	t.printStackTrace(new PrintWriter(s));
	t_service.log(7, 1, s.toString());
    }

}
