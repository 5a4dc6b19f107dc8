/*
 * Builds a TraceService for a named class from the uploader resource bundle, which is loaded once
 * when the class is first used. The trace.service key names the implementation class and
 * trace.switches its switch setting. When the bundle or either key is missing, the default service
 * class and a switch string built from SWITCHBASE and LASTSWITCH are used instead.
 */
package com.syrerio.xtela.core.uploader;

import com.syrerio.xtela.core.util.Trace;
import com.syrerio.xtela.core.util.TraceService;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class UploaderTraceService {

	// trace service switches
	private static final int SWITCHBASE = 1;
	public static final int LASTSWITCH = 4;

	public static final int ENTRYEXIT = 1;
	public static final int THROWEXIT = 2;
	public static final int INFO = 3;
	public static final int DEBUG = 4;

	private static ResourceBundle fgUploaderResources = null;
	static {
		try {
			// A missing bundle is kept as null, so getTraceService uses the defaults instead of
			// class loading failing.
			fgUploaderResources = ResourceBundle.getBundle("uploader");
		} catch (MissingResourceException mre) {
			fgUploaderResources = null;
		}
	}

	/**
	 * Factory Method--TraceService Object
	 */
	public static TraceService getTraceService(String classname) {
		String traceSvcClass = null;
		String setSwitches = null;
		TraceService traceSvc = null;
		if (fgUploaderResources == null) {
			traceSvcClass = "com.syrerio.xtela.core.util.DefaultTraceService";
			// With SWITCHBASE 1 and LASTSWITCH 4 this builds "1-4.0".
			setSwitches =
				new StringBuffer()
					.append(new Integer(SWITCHBASE))
					.append("-")
					.append(new Integer(LASTSWITCH))
					.append(".0")
					.toString();
		} else {
			try {
				traceSvcClass = fgUploaderResources.getString("trace.service");
			} catch (MissingResourceException mre) {
				// default
				traceSvcClass = "com.syrerio.xtela.core.util.DefaultTraceService";
			}

			try {
				setSwitches = fgUploaderResources.getString("trace.switches");
			} catch (MissingResourceException mre2) {
				setSwitches =
					new StringBuffer()
						.append(new Integer(SWITCHBASE))
						.append("-")
						.append(new Integer(LASTSWITCH))
						.append(".0")
						.toString();
			}
		}
		traceSvc = Trace.loadService(traceSvcClass);
		traceSvc.setSwitches(setSwitches);
		traceSvc.setClass(classname);
		return traceSvc;
	}

}
