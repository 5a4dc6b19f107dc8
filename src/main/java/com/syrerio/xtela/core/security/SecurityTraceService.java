/*
 * Builds a configured TraceService for a named class from the optional "security" resource bundle,
 * which is read once when the class loads. getTraceService takes the service class name, the
 * switch string and the timestamp flag from the keys trace.service, trace.switches and
 * trace.timestamp. When the bundle or a single key is missing, it falls back to
 * DefaultTraceService, a switch range from SWITCHBASE to LASTSWITCH, and timestamps off. The int
 * constants are switch numbers counted up from SWITCHBASE.
 */
package com.syrerio.xtela.core.security;

import com.syrerio.xtela.core.util.Trace;
import com.syrerio.xtela.core.util.TraceService;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

//====================================================================
//WARNING: If any switch enumeration value is changed, be sure
//that the security.properties trace.switches is also 
//changed if appropriate!
//====================================================================
public class SecurityTraceService extends Object
{
	/**
	 * Upper end of the default switch range that getTraceService writes when no switches are
	 * configured.
	 */
	public static final int LASTSWITCH    = 17; 

	/**
	 * Switch numbers start here, so ENTRYEXIT is 1 and PRINCIPALFACTORY is 15.
	 */
	private static final int SWITCHBASE   = 1;
	public static final int ENTRYEXIT     = SWITCHBASE + 0;
	public static final int THROWEXIT     = SWITCHBASE + 1;
	public static final int CTOR          = SWITCHBASE + 2;
	public static final int LOCALDOMAIN   = SWITCHBASE + 3;
	public static final int GROUPNATIVE   = SWITCHBASE + 4;
	public static final int ROLESET       = SWITCHBASE + 5;
	public static final int CREDENTIALS   = SWITCHBASE + 6;
	public static final int PERMISSION    = SWITCHBASE + 7;
	public static final int ACLENTRY      = SWITCHBASE + 8;
	public static final int ACLIMPL       = SWITCHBASE + 9;
	public static final int AUTHSERVICE   = SWITCHBASE + 10;
	public static final int AUTHSERVLET   = SWITCHBASE + 11;
	public static final int AUTHORIZATION = SWITCHBASE + 12;
        public static final int CLIENTCREDENTIALS = SWITCHBASE + 13;
        public static final int PRINCIPALFACTORY  = SWITCHBASE + 14;

	/**
	 * Stays null when the bundle can't be found, and getTraceService then uses only built-in
	 * defaults.
	 */
	private static ResourceBundle fgSecurityResources = null;
	static
	{
		try
		{
			// A missing bundle is caught here, so class initialization still succeeds without
			// configuration.
			fgSecurityResources = ResourceBundle.getBundle("security");
		}
		catch(MissingResourceException x)
		{
			fgSecurityResources = null;
		}
	}

	/**
	 * Each call asks Trace.loadService for a service and then sets its switches, timestamp flag
	 * and class name, in that order.
	 */
	public static TraceService getTraceService(String className)
	{
		TraceService	traceService = null;
		boolean			timestampTrace = false;
		String			traceSwitches = null;
		String			traceClass = null;

		//
		// If we couldn't read the resources, use defaults
		//
		if (null == fgSecurityResources)
		{
			traceClass = "com.syrerio.xtela.core.util.DefaultTraceService";
			// With the current constants this yields "1-17.0": SWITCHBASE, a dash, LASTSWITCH,
			// then ".0".
			traceSwitches = new StringBuffer()
				.append(new Integer(SWITCHBASE)).append("-")
				.append(new Integer(LASTSWITCH)).append(".0")
				.toString();
			timestampTrace = false;
		}
		else
		{
			try
			{
				// Each key is read in its own try block, so a bundle holding only some keys still
				// uses defaults for the rest.
				traceClass = fgSecurityResources.getString("trace.service");
			}
			catch(MissingResourceException x)
			{
				traceClass = "com.syrerio.xtela.core.util.DefaultTraceService";
			}

			try
			{
				traceSwitches = fgSecurityResources.getString("trace.switches");
			}
			catch(MissingResourceException x)
			{
				traceSwitches = new StringBuffer()
					.append(new Integer(SWITCHBASE)).append("-")
					.append(new Integer(LASTSWITCH)).append(".0")
					.toString();
			}

			try
			{
				String timestamp = fgSecurityResources.getString("trace.timestamp");
				// Boolean's string constructor gives true only for "true" in any letter case, so a
				// value such as "yes" leaves timestamps off.
				timestampTrace = (new Boolean(timestamp)).booleanValue();
			}
			catch(MissingResourceException x)
			{
				timestampTrace = false;
			}
		}

		traceService = Trace.loadService(traceClass);
		traceService.setSwitches(traceSwitches);
		traceService.setTimestamp(timestampTrace);
		traceService.setClass(className);

		return traceService;
	}
}
