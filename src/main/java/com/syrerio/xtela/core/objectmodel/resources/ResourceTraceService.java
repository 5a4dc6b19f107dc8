/*
 * Builds a trace service for a named class, configured from the "omresources" resource bundle
 * loaded once at class initialization. The trace class, switches and timestamp flag each fall back
 * to a default when the bundle or its key is missing, then the service is loaded through Trace and
 * configured.
 */
package com.syrerio.xtela.core.objectmodel.resources;

import com.syrerio.xtela.core.util.Trace;
import com.syrerio.xtela.core.util.TraceService;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Trace service for the resource classes
 */
public class ResourceTraceService {
	private final static int SWITCHBASE = 0x1;
	public  final static int LASTSWITCH = 17;	
	
	public final static int DEBUG		= 1;
	public final static int ENTRYEXIT	= 2;
	public final static int THROWEXIT	= 3;
	
	private static ResourceBundle fgResourceResources = null;
	
	static {
		try {
			// If the bundle is missing, the field stays null, and getTraceService then uses
			// defaults for every setting.
			fgResourceResources = ResourceBundle.getBundle("omresources");
		} catch (MissingResourceException x) {}
		
	}
	public static TraceService getTraceService(String className) {
	
		TraceService service = null;
		boolean timestamp = false;
		String switches = null;
		String traceClass = null;
		
		if (fgResourceResources == null) {
			traceClass = "com.syrerio.xtela.core.util.DefaultTraceService";
			// With ENTRYEXIT = 2 and LASTSWITCH = 17, this builds the switch string "2-17.0".
			switches = (new Integer(ENTRYEXIT)).toString() +
			 "-"+
			 (new Integer(LASTSWITCH)).toString() +
			  ".0";
			timestamp = false;
		} else { // Can use the resource bundle
			try {
				traceClass = fgResourceResources.getString("trace.service"); //NON-NLS-1
			} catch (MissingResourceException x) {
				traceClass = "com.syrerio.xtela.core.util.DefaultTraceService";
			}
			try {
				switches = fgResourceResources.getString("trace.switches"); //NON-NLS-1
			} catch (MissingResourceException x) {
				switches = (new Integer(ENTRYEXIT)).toString() +
					"-"+
					(new Integer(LASTSWITCH)).toString() +
					".0";
			}
			try {
				String timestampString = fgResourceResources.getString("trace.timestamp"); //NON-NLS-1
				// Boolean.valueOf gives true only for "true" in any letter case; any other text
				// gives false.
				timestamp = (Boolean.valueOf(timestampString)).booleanValue();
			} catch (MissingResourceException x) {
				timestamp = false;
			}
		}
		service = Trace.loadService(traceClass);
		service.setSwitches(switches);
		service.setTimestamp(timestamp);
		service.setClass(className);
		
		return service;
	}
}
