package com.syrerio.xtela.core.objectmodel.common;

import com.syrerio.xtela.core.util.Trace;
import com.syrerio.xtela.core.util.TraceService;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** 
* COMMON MODULE - DEBUGGING TRACE SERVICE
* @see TraceService
*/
class CommonTraceService {


/* ***** *********** CONSTANTS *********** ***** */


/** switchbase for addSwitch implementation (trace.switches property) */
private static final int SWITCHBASE =	1;		// IMPORTANT, base of all switches


/* *********** TOKEN-BASED SWITCHES *********** */

/** debugging via print string statements */
public static final int DEBUG =			1;
/** entering/exiting a constructor/class method */
public static final int ENTRYEXIT = 	2; 
/** throwing an exception, followed by an exit */
public static final int THROWEXIT = 	3; 

/** token-based switch for constructor */
public static final int CONSTRUCTOR =	4;  
/** token-based switch for getter method */
public static final int ACCESSOR = 		5; 
/** token-based switch for setter method */
public static final int MUTATOR =		6;
/** token-based switch for sync */
public static final int SYNC =			7; 
/** token-based switch for persist */
public static final int PERSIST = 		8;
/** token-based switch for update */
public static final int UPDATE = 		9; 
/** token-based switch for delete */
public static final int DELETE = 		10; 
/** token-based switch for fetch */
public static final int FETCH = 		11; 
/** token-based switch boundary */
public static final int LASTSWITCH =	17; // IMPORTANT, highest switch



/** resource bundle */
private static ResourceBundle fgCommonResources = null;

static {
	// If the "common" bundle is missing, the bundle stays null and getTraceService falls back to
	// built-in defaults.
	try {
		fgCommonResources = ResourceBundle.getBundle("common");
	} catch (MissingResourceException missingResource) {}
}


/* *********** LEVEL-BASED SWITCHES *********** */

/** minor message */
public static final int MICRO =			1;
/** interesting message */
public static final int DETAIL =		2; 
/** useful or important message */
public static final int INFO =			3; 
/** suspicious event */
public static final int SUSPICIOUS =	10; 


/**
* Gets a <code>TraceService</code> for the specified area and class.
* <p>
*   1. look for "trace.service" property, defaulting to DefaultTraceService<br>
*   2. look for "area.switches" property, defaulting to "trace.switches"<br>
*   3. look for "trace.timestamp" property, defaulting to false<br>
*   
* @param area		the area for which switching is to be enabled 
* @param className the name of the class in the area */
public static TraceService getTraceService(String area, String className) {

	// get properties
	String serviceClassName;
	String switches;
	boolean timestamp;
	
	if (fgCommonResources == null) {
		serviceClassName = "com.syrerio.xtela.core.util.DefaultTraceService";
		// Default switches string: DETAIL 2 and LASTSWITCH 17 give "2-17.0".
		switches = new Integer(DETAIL) + "-" + new Integer(LASTSWITCH) + ".0";
		timestamp = false;
	} else {
		try {
			serviceClassName = fgCommonResources.getString( "trace.service" );	// framework
		} catch (MissingResourceException MRE) {
			serviceClassName = "com.syrerio.xtela.core.util.DefaultTraceService";
		}
		try {
			// Lookup order: the area-specific key first, then "trace.switches", then the built-in
			// default.
			switches = fgCommonResources.getString( area + ".switches" );		// class area
		} catch (MissingResourceException MRE1) {
			try {
				switches = fgCommonResources.getString( "trace.switches" );		// framework
			} catch (MissingResourceException MRE2) {
				switches = new Integer(DETAIL) + "-" + new Integer(LASTSWITCH) + ".0";
			}
		}
		try {
			// Boolean.valueOf returns true only for "true" in any letter case. Every other value
			// turns timestamps off.
			timestamp = Boolean.valueOf(fgCommonResources.getString( "trace.timestamp" )).booleanValue();	// framework
		} catch (MissingResourceException MRE3) {
			timestamp = false;
		}
	}
	
	// construct a TraceService instance using properties
	TraceService service = Trace.loadService(serviceClassName);
	service.setSwitches(switches);
	service.setTimestamp(timestamp);
	service.setClass(area + "." + className);
	return service;
}
}
