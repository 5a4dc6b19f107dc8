package com.syrerio.xtela.core.appsupport.parser;

import com.syrerio.xtela.core.util.Trace;
import com.syrerio.xtela.core.util.TraceService;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * ParserTraceService contains the constants and factory methods related to
 * tracing support for the Parser logs.  This class is used to get a TraceService
 * instance to be used for logging traces.
 * <P>
 * Trace output is controlled using switches.  The ParserTraceService class gives
 * symbolic names to some switches.  A "parser" resource bundle may name the trace
 * service class ("trace.service") and the enabled switches ("trace.switches");
 * without it the default trace service is used with all switches enabled.
 * The following describes the switches defined in this class:
 * <DL>
 * <DT>ENTRYEXIT</DT>
 * <DD>
 * Controls tracing of entry and exit
 * in utility methods that are not 
 * Operation or Negotiator methods.
 * </DD>
 * 
 * <DT>THROWEXIT</DT>
 * <DD>
 * Controls tracing of exceptions thrown 
 * by utility methods that are not 
 * Operation or Negotiator methods.
 * </DD>
 * 
 * <DT>PARSER</DT>
 * <DD>
 * Controls tracing of the ParserBean class and its methods.
 * </DD>
 * 
 * </DL>
 * @see TraceService
 */
public class ParserTraceService {

    /**
     * Switch numbers start at 1 and run consecutively. LASTSWITCH is one past PARSER and closes
     * the default range, so a new switch goes before it and moves it up.
     */
    private static final int SWITCHBASE = 1;

    public static final int ENTRYEXIT = SWITCHBASE;
    public static final int THROWEXIT = 1 + SWITCHBASE;
    public static final int PARSER = 2 + SWITCHBASE;
    public static final int LASTSWITCH = 3 + SWITCHBASE;

    private static ResourceBundle fgParserResources = null;        

    /**
     * Static block -- gets access to the resource bundle for the mode.
     */
    static {
        try {
            // The bundle is looked up once, at class load. A missing bundle leaves null, and every
            // service then uses the defaults below.
            fgParserResources = ResourceBundle.getBundle("parser");;
        } catch (MissingResourceException e) {
            fgParserResources = null;
        }
    }

    /** 
     * Returns a new TraceService instance to be used for logging.
     *
     * @param className A String containg the class name to use for the trace "tag".
     * @return A TraceService instance to be used for logging.
     */
    public static TraceService getTraceService(String className) {

        String svcClassName = null,
        enabledSwitches = null,
        fileName = null;

        String svcSwitches = null;
        String svcFileName = null;

        if (fgParserResources == null) {
            // With no bundle, the default class is used and all switches are enabled. The range is
            // built from ENTRYEXIT and LASTSWITCH, giving "1-4.0" with the current values.
            svcClassName = "com.syrerio.xtela.core.util.DefaultTraceService";

            // set the trace service to be enabled for all switches
            enabledSwitches=new Integer(ENTRYEXIT).toString() + "-" + new Integer(LASTSWITCH).toString() + ".0";

        } else {
            try {
                // Each key falls back on its own, so a bundle may set only the class or only the
                // switches.
                svcClassName = fgParserResources.getString("trace.service");
            } catch (MissingResourceException e) {
                svcClassName = "com.syrerio.xtela.core.util.DefaultTraceService";
            }

            try {
                enabledSwitches = fgParserResources.getString("trace.switches");
            } catch (MissingResourceException e) {

                // set the trace service to be enabled for all switches
                enabledSwitches=new Integer(ENTRYEXIT).toString() + "-" + new Integer(LASTSWITCH).toString() + ".0";

            } // end try catch block
        } // end if else block

        // A new service is built on every call. ParserBean calls this once, in its static
        // initializer, so all its instances share one service.
        TraceService traceService = Trace.loadService(svcClassName);
		traceService.setSwitches(enabledSwitches);
		traceService.setClass(className);
		return traceService;

    } // end getTraceService method

}
