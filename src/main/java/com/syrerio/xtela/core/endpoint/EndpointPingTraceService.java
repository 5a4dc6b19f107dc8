package com.syrerio.xtela.core.endpoint;

import com.syrerio.xtela.core.util.Trace;
import com.syrerio.xtela.core.util.TraceService;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Builds trace services for endpoint ping code, read from the "endpointping" resource bundle when
 * one is found, else from built-in defaults.
 */
public class EndpointPingTraceService {
	//Trace switches
	private static final int SWITCHBASE=1;          //base offset
	/**
	 * Highest switch number. The default switch range runs from SWITCHBASE up to this value, so
	 * raise it whenever a switch constant is added.
	 */
	public static final int LASTSWITCH=4;                 //total switches: increment as needed

	//Trace settings
	public static final int ENTRYEXIT = SWITCHBASE + 0;
	public static final int THROWEXIT = SWITCHBASE + 1;
	public static final int INFO      = SWITCHBASE + 2;
	public static final int DEBUG     = SWITCHBASE + 3;

	/**
	 * Stays null when the bundle is missing, and getTraceService then uses the default service and
	 * switches.
	 */
	private static ResourceBundle fgEndpointPingResources = null;

	static {
		try {
			fgEndpointPingResources = ResourceBundle.getBundle("endpointping");
		}
		catch(MissingResourceException x ) {
			fgEndpointPingResources = null;
		}
	}

        /**
         * Returns a fully initialized trace service usable for logging.
         * Looks for the central resource bundle 
         * If no central configuration can be found, a default
         * trace service case be used.
         */
        public static TraceService getTraceService(String class_name) {
                String switches = null;
                String service = null;
                TraceService t_service = null;
                //
                // Get resource bundle for EndpointPing trace
                //
                if (fgEndpointPingResources == null) {
                        service = "com.syrerio.xtela.core.util.DefaultTraceService";
                        // With SWITCHBASE 1 and LASTSWITCH 4 this gives "1-4.0", which covers
                        // every switch constant above.
                        switches = SWITCHBASE + "-" + LASTSWITCH + ".0";
                }
                else {  //get switches from resource bundle
                        try {
                                service = fgEndpointPingResources.getString("trace.service");
                        }
                        catch(MissingResourceException x) {
                                // A bundle without a trace.service key falls back to the same
                                // default service as a missing bundle.
                                service = "com.syrerio.xtela.core.util.DefaultTraceService";
                        }
                        try {
				/* This gets the switches from the endpointping_xx_XX.properties file */
                                switches = fgEndpointPingResources.getString("trace.switches");
                        }
                        catch(MissingResourceException x) {
                                // Same range as the no-bundle case, so a missing key and a missing
                                // bundle behave alike.
                                switches = SWITCHBASE + "-" + LASTSWITCH + ".0"; //default
                        }
                }
                /* create fully initialized instance of default trace service, as specified in resource bundle */
                t_service = Trace.loadService(service);  /* creates instance of service named by service */
                t_service.setSwitches(switches);        /* set switches as specified in switches */
                t_service.setClass(class_name);             /* this info is in every trace regardless */
                return t_service;
        }
}
