package com.syrerio.xtela.core.proto.soap;

import com.syrerio.xtela.core.util.Trace;
import com.syrerio.xtela.core.util.TraceService;

import java.util.MissingResourceException;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/*
 * @fileoverview Trace Service for SOAP protocol. To be used by SOAP context properties and
 * serializers. 
 */
public class SOAPTraceService
{

	/**
	 * SWITCHBASE and LASTSWITCH bound the default switch range. With 1 and 1+16 the default switch
	 * string is "1-17.0".
	 */
	private static final int SWITCHBASE = 1;
	public static final int LASTSWITCH = SWITCHBASE+16; //LASTSWITCH should always be defined as the last switch value + 1

	public static final int DEBUG_MESSAGE = 1;
	public static final int DEBUG_EXCEPTION = 2;
	public static final int TRACE_ENTRYEXIT = 3;
	public static final int TRACE_CONST = 4;
	public static final int TRACE_INITIAL = 5;

	/**
	 * This is shared by every class that asks for a trace service, so it holds the level of the
	 * most recent getTraceService call.
	 */
	private static int debuglevel = 0;

	private static ResourceBundle soapResources = null;
	static {
		try {
			// The bundle is named "soap". If it cannot be found, every setting falls back to the
			// built-in defaults in getTraceService.
			soapResources = ResourceBundle.getBundle("soap");
		} catch (MissingResourceException e) {
			soapResources = null;
		}
	}

	/**
	 * Return a trace service instance defined in the resource bundle.  
	 *
	 * @param className the name of the class for which to retrieve a trace service instance
	 */
	public static TraceService getTraceService(String className) {
		String serviceClass = null;
		String switches = null;
		boolean timestamp = false;
		TraceService service = null;
		if (soapResources == null) { //no resource bundle: use the defaults
			serviceClass = "com.syrerio.xtela.core.util.DefaultTraceService";
			// The default covers the whole switch range at level 0, e.g. "1-17.0".
			switches = new Integer(SWITCHBASE)+"-"+new Integer(LASTSWITCH)+".0";
			timestamp = false;
		}
		else {
			try {
				serviceClass = soapResources.getString("trace.service");
			} catch (MissingResourceException e) {
				serviceClass = "com.syrerio.xtela.core.util.DefaultTraceService";
			}
			try {
				// A key named after the class overrides trace.switches, so one serializer can be
				// traced on its own. The built-in range is used only when neither key exists.
				switches = soapResources.getString(className);
			} catch (MissingResourceException e) {
				try {
					switches = soapResources.getString("trace.switches");
				} catch (MissingResourceException e2) {
					switches = new Integer(SWITCHBASE)+"-"+new Integer(LASTSWITCH)+".0";
				}
			}
			try {
				// Boolean.valueOf gives true only for "true" in any letter case. Any other text
				// turns timestamps off.
				timestamp = Boolean.valueOf(soapResources.getString("trace.timestamp")).booleanValue();
			} catch (MissingResourceException e) {
				timestamp = false;
			}
		}
		service = Trace.loadService(serviceClass);
		service.setSwitches(switches);
		service.setTimestamp(timestamp);
		service.setClass(className);
		// This runs after the service is configured and overwrites the static level left by the
		// previous class.
		setDebugLevel(switches);
		return service;
	}

	/**
	 * Only the last comma-separated entry counts, because the level is reset for each one.
	 * "1-5.2,6.3" gives 3, "1-17.0" gives 0, and an entry without a dot gives 0. A non-numeric
	 * level after the dot throws NumberFormatException.
	 */
	private static void setDebugLevel(String switches) {
		StringTokenizer st = new StringTokenizer(switches, ",");
		while (st.hasMoreElements()) {
			String nextSwitch = (String)st.nextElement();
			String component = null;
			StringTokenizer st2 = new StringTokenizer(nextSwitch, ".");
			debuglevel = 0;
			try {
				String temp = (String)st2.nextElement();
				debuglevel = (new Integer((String)st2.nextElement())).intValue();
			} catch (NoSuchElementException e){debuglevel = 0;}
		}
	}

	public static int getDebugLevel() {
		return debuglevel;
	}
}
