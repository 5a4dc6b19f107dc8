/*
 * Builds a TraceService for a given class, taking the service class name and switch string from an
 * optional "autoupdate" resource bundle that is loaded once when the class initializes. If the
 * bundle or either key is missing, it falls back to the default service class and a switch range
 * built from SWITCHBASE and LASTSWITCH.
 */
package com.syrerio.xtela.core.autoupdate;

import com.syrerio.xtela.core.util.Trace;
import com.syrerio.xtela.core.util.TraceService;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class AutoUpdateTraceService {

	private static final int SWITCHBASE = 1;
	
	public static final int LASTSWITCH = 4;
	
	public static final int ENTRYEXIT = SWITCHBASE;

	public static final int THROWEXIT = SWITCHBASE + 1;
	
	public static final int INFO = SWITCHBASE + 2;

	public static final int DEBUG = SWITCHBASE + 3;

	
	private static ResourceBundle autoUpdateResources;
	
	static {
		try {
			autoUpdateResources = ResourceBundle.getBundle("autoupdate");
		}
		catch (MissingResourceException mre) {
			// A null bundle is what getTraceService checks to apply the defaults for both
			// settings.
			autoUpdateResources = null;
		}
	}
	public static TraceService getTraceService(String clazz) {
		String svcname = null;
		String switches = null;
		
		if ( null == autoUpdateResources ) {
			svcname = "com.syrerio.xtela.core.util.DefaultTraceService";
			// With SWITCHBASE 1 and LASTSWITCH 4, this builds "1-4.0".
			switches = new StringBuffer().append(new Integer(SWITCHBASE)).append("-").append(new Integer(LASTSWITCH)).append(".0").toString();
		}
		else {
			try {
				svcname = autoUpdateResources.getString("trace.service");
			}
			catch (MissingResourceException mre) {
				svcname = "com.syrerio.xtela.core.util.DefaultTraceService";	
			}
		
			try {
				switches = autoUpdateResources.getString("trace.switches");
			}
			catch (MissingResourceException mre) {
				switches = new StringBuffer().append(new Integer(SWITCHBASE)).append("-").append(new Integer(LASTSWITCH)).append(".0").toString();
			}
		}	
		
		TraceService svc = Trace.loadService(svcname);
		svc.setSwitches(switches);
		svc.setClass(clazz);
		
		return svc;
	}

}
