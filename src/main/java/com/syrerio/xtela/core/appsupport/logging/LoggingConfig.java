/*
 * Holds the configuration key names and loads the "logging" resource bundle once, when the class
 * is first used; LoggerFactory and MaskFilterFactory read their settings through these.
 */
package com.syrerio.xtela.core.appsupport.logging;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

class LoggingConfig
{	
	public static final String LOG_COMPONENTS = "log.components";

	public static final String MSG_FILE = "messagefile";

	// tracing
	public static final String TRACE_COMPONENTS = "trace.components";

	// handler (trace and logger)
	public static final String HANDLER = "handler";
	public static final String FILE_NUMBER = "max.filenumber";
	public static final String FILE_SIZE = "max.filesize";
	public static final String FORMATTER = "formatter";

	// mask filter (trace and logger)
	public static final String MASK = "mask";
	/**
	 * Like MASK, this is appended directly to a config name to form the full key.
	 */
	public static final String MASK_FILTER = "maskfilter";

	public static ResourceBundle config = null;	

	static
	{
		try {
			// A missing bundle is swallowed, which leaves config null; callers then fall back to
			// their defaults.
			config = ResourceBundle.getBundle("logging");		
		} catch (MissingResourceException _ex) { }
	}

	public LoggingConfig() { }
}
