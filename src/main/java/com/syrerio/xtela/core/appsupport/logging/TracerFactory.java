package com.syrerio.xtela.core.appsupport.logging;

import com.ibm.logging.EnhancedTraceFormatter;
import com.ibm.logging.Gate;
import com.ibm.logging.Handler;
import com.ibm.logging.IFormatter;
import com.ibm.logging.LoggerCfg;
import com.ibm.logging.MaskFilter;
import com.ibm.logging.MultiFileHandler;
import com.ibm.logging.TraceLogger;
import com.ibm.logging.mgr.BaseGroup;
import com.ibm.logging.mgr.Config;
import com.ibm.logging.mgr.Group;
import com.ibm.logging.mgr.LogManager;

import java.io.File;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * This class provides a helper to get the trace logger. 
 * 
 */
public class TracerFactory {

	public static String COMPONENT = "collector";

	/**
	 * Counts getTracer calls not yet matched by stop. It rises on every call, whether the tracer
	 * is cached or new.
	 */
	private static int count = 0;
	/**
	 * A single handler shared by every tracer, separate from the LoggerFactory handler.
	 */
	private static MultiFileHandler fHandler = null;

	/**
	 * getTracer gets a trace logger. 
	 * @param component	the component name
	 * @return TraceLogger 
	 */
	public static TraceLogger getTracer(String component){

		String filename;
		ResourceBundle config = LoggingConfig.config;
		BaseGroup gBase = LogManager.getManager().getBaseGroup();

		// Tracers are cached in the same group as loggers, under "<component>.tracer", so names
		// never collide with "<component>.logger".
		Group group = gBase.getGroup("com.syrerio.report");
		if (group == null) {
			group = new Group("com.syrerio.report");
			gBase.addGroup(group);	
		}

		String confName = component + ".tracer";
		Config config2 = group.getConfig(confName);

		// if the config is null,
		// this component has not been configured before.
		// If not, let's build it now.		
		if (config2 == null) {
			
			Properties props = new Properties();
			props.setProperty("name", confName);	
			config2 = new Config(props);
			
			TraceLogger tracer = new TraceLogger(
					confName,
					new StringBuffer("Tracer for ").append(component).toString()
			);			
			
			try {
				// Tracing is on only if the component name occurs as a substring of
				// trace.components. A missing bundle or key turns it off.
				if(config.getString(LoggingConfig.TRACE_COMPONENTS).indexOf(component) != -1) tracer.setLogging(true);
				else tracer.setLogging(false);
			} catch (Exception e) { tracer.setLogging(false); }			
			
			
			/**
			 * The MultiFileHandler is a static member shared by all tracers
			 */
			if (fHandler == null) {
				
				// get the default path
				String logdir = System.getProperty("xs.user.dir");
				if (logdir == null) {					
					logdir = ".";					
				}
				
				// get the output filename
				try { filename = new StringBuffer(logdir).append(File.separator).
				append("logs").append(File.separator).append(config.getString(LoggingConfig.HANDLER)).toString(); }
				catch (Exception e) { filename = new StringBuffer(logdir).append(File.separator).
				append("logs").append(File.separator).append("trace_.log").toString(); }					
				
				// create Multifilehandler 
				fHandler = new MultiFileHandler();
				fHandler.setFileName(filename);				
				
				// set the max file number if specified
				// A missing or non-numeric value leaves the handler's default.
				try { fHandler.setMaxFiles(Integer.parseInt(config.getString(LoggingConfig.FILE_NUMBER))); }
				catch (Exception e) { }
				
				// set the max file size if specified
				try { fHandler.setMaxFileSize(Integer.parseInt(config.getString(LoggingConfig.FILE_SIZE))); }
				catch (Exception me) { }

				// avoid setting filter at handler level
				((Gate) fHandler).removeAllFilters();

				// build the formatter
				EnhancedTraceFormatter tf;
				String formatter_name = null;
				try { formatter_name = config.getString(LoggingConfig.FORMATTER); }
				catch (Exception e) { formatter_name = "com.ibm.logging.EnhancedTraceFormatter"; }
				try {
					// The class must have a public no-argument constructor and implement
					// IFormatter. Otherwise EnhancedTraceFormatter is used.
					Class formatterClass = Class.forName(formatter_name);		
					IFormatter formatter = (IFormatter) formatterClass.newInstance();
					((Handler) fHandler).addFormatter(formatter);		
				} catch (Exception e) { 
					tf = new EnhancedTraceFormatter();
					((Handler) fHandler).addFormatter(tf);
				}	
			}

			// add the handler to the tracer
			((LoggerCfg) tracer).addHandler(fHandler);

			// set the mask filter at tracer level
			MaskFilter maskFilter = MaskFilterFactory.getMaskFilter(confName);
			((Gate) tracer).removeAllFilters();
			((Gate) tracer).addFilter(maskFilter);

			// we build a tracer configuration and set to the group
			config2.setObject(tracer);
			// Added only after full configuration, so later calls get a configured tracer.
			group.addConfig(config2);
		}


		count++;
		return (TraceLogger) config2.getObject();
	}

	public static void stop(TraceLogger tracer) {

		// The shared handler is stopped only when the last counted tracer is stopped. At zero
		// nothing happens.
		if (count > 0) {
			if (count == 1) {
				((LoggerCfg) tracer).removeHandler(fHandler);
				((Handler) fHandler).stop();
			}
			count--;
		}
	}
}
