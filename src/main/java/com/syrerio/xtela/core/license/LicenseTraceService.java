/*
 * Builds a configured TraceService for a caller's class, with settings drawn from the "license"
 * resource bundle, which is read once when this class initializes. getTraceService takes the
 * service class name and the switch string from that bundle. When the bundle or a key is missing,
 * it uses DefaultTraceService and a switch string that spans every level. It then loads the
 * service through Trace and hands it the switches and the class name. The integer constants number
 * the trace levels that the switch range covers.
 */
package com.syrerio.xtela.core.license;

import com.syrerio.xtela.core.util.Trace;
import com.syrerio.xtela.core.util.TraceService;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class LicenseTraceService {
        /**
         * Levels count up from SWITCHBASE, so ENTRYEXIT is 1, THROWEXIT 2, INFO 3 and DEBUG 4,
         * with LASTSWITCH equal to DEBUG; changing SWITCHBASE shifts all of them and the default
         * range together.
         */
        private static final int SWITCHBASE = 1; // first switch
        public static final int LASTSWITCH = SWITCHBASE + 3; // last switch
        public static final int ENTRYEXIT = SWITCHBASE; // Trace method
                                                                                                                             // entry/exit points
        public static final int THROWEXIT = SWITCHBASE + 1; // Trace error exits
        public static final int INFO = SWITCHBASE + 2; // Lowest pri messages
        public static final int DEBUG = SWITCHBASE + 3; // Highest pri debug
                                                                                                                     // messages
        private static ResourceBundle fgLicenseResources = null;

        static {
                // A missing bundle is caught and kept as null rather than failing class
                // initialization; getTraceService tests for that null to choose the defaults.
                try {
                        fgLicenseResources = ResourceBundle.getBundle("license");
                } catch (MissingResourceException e) {
                        fgLicenseResources = null; // Must have failed to load property
                                                                                                         // resources.
                }
        }

        public static TraceService getTraceService(String className) {

                TraceService ts = null;
                String tsClassName = null;
                String switches = null;

                // With no bundle both values fall back: the class name becomes DefaultTraceService
                // and the switches become "1-4.0", built as SWITCHBASE, a dash, LASTSWITCH and
                // ".0".
                if (fgLicenseResources == null) {
                        tsClassName = "com.syrerio.xtela.core.util.DefaultTraceService";
                        switches = new StringBuffer().append(new Integer(SWITCHBASE))
                                        .append("-").append(new Integer(LASTSWITCH))
                                        .append(".0").toString(); // Trace everything
                } else {

                        // Each key falls back on its own, so a bundle with trace.switches but no
                        // trace.service still uses the configured switches with the default class.
                        try {
                                tsClassName = fgLicenseResources.getString("trace.service");
                        } catch (MissingResourceException e) {
                                tsClassName = "com.syrerio.xtela.core.util.DefaultTraceService";
                        }

                        try {
                                switches = fgLicenseResources.getString("trace.switches");
                        } catch (MissingResourceException e) {
                                switches = new StringBuffer().append(new Integer(SWITCHBASE))
                                                .append("-").append(new Integer(LASTSWITCH))
                                                .append(".0").toString(); // Trace everything
                        }
                }

                // The service is loaded by class name, then given the switch string and the
                // caller's class name before it is returned.
                ts = Trace.loadService(tsClassName);
                ts.setSwitches(switches);
                ts.setClass(className);
                return ts;
        }

}
