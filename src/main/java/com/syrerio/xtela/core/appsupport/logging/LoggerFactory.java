/*
 * Builds and caches one MessageLogger per component and hands the same instance back on later
 * calls. The cache is a Config named after the component, kept in the "com.syrerio.report" group
 * under the log manager's base group. The first request for a component creates the logger and
 * switches it on or off. It then attaches a file handler shared by all loggers, plus a message
 * file and a mask filter from MaskFilterFactory. A static count tracks callers, and stop shuts the
 * shared handler down when the last caller leaves.
 */
package com.syrerio.xtela.core.appsupport.logging;

import com.ibm.logging.EnhancedTraceFormatter;
import com.ibm.logging.Gate;
import com.ibm.logging.Handler;
import com.ibm.logging.IFormatter;
import com.ibm.logging.LoggerCfg;
import com.ibm.logging.MaskFilter;
import com.ibm.logging.MessageLogger;
import com.ibm.logging.MultiFileHandler;
import com.ibm.logging.mgr.BaseGroup;
import com.ibm.logging.mgr.Config;
import com.ibm.logging.mgr.Group;
import com.ibm.logging.mgr.LogManager;

import java.io.File;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 *  Creates and caches the message logger of each component.
 *
 */
public class LoggerFactory {
	
  	/**
  	 * Goes up on every getLogger call, including cache hits, so each getLogger must be matched by
  	 * one stop call.
  	 */
  	private static int count = 0;
  	private static MultiFileHandler fHandler = null;
  	public static String COMPONENT = "collector";

  	
  	
	public static MessageLogger getLogger(String component){
		
		// This guy isn't thread safe.
		String filename;
		// If the "logging" bundle was missing this is null, so each getString below throws and its
		// catch block supplies the default instead.
		ResourceBundle config = LoggingConfig.config;
		BaseGroup gBase = LogManager.getManager().getBaseGroup();
		
		Group group = gBase.getGroup("com.syrerio.report");
		
		if (group == null) {
			
			group = new Group("com.syrerio.report");
			gBase.addGroup(group);	
		}
		
		String confName = component + ".logger";
		// A non-null result means an earlier call already built and stored this component's
		// logger, so the whole build is skipped.
		Config config2 = group.getConfig(confName);
		
		// If the Config isn't null it has already been configured 	 
		// and there is no reason to build it again.		
		if ( config2 == null ){
						
			Properties props = new Properties();
			props.setProperty("name",confName);	
			config2 = new Config(props); 
			
			MessageLogger logger = new MessageLogger(confName,
					new StringBuffer("Logger for ").append(component).toString());
			
			try {
				// This is a substring match on the raw list, so "parser,collector" enables
				// "collector" and would also enable any component whose name occurs inside another
				// entry.
				if(config.getString(LoggingConfig.LOG_COMPONENTS).indexOf(component) != -1) 
					logger.setLogging(true);
				else logger.setLogging(false);
			} catch (Exception e) { logger.setLogging(false); }
			
			
			// fHandler is a static member shared by all loggers.
			if(fHandler == null) {
				// if no xs.user.dir is set, write out into .
				String logdir = System.getProperty("xs.user.dir");
				
				if (logdir == null) {
					
					// With neither the property nor a handler key, the log file becomes
					// ./logs/report_.log.
					logdir = ".";	
					
				}					
							
				try { filename = new StringBuffer(logdir).append(File.separator).
				append("logs").append(File.separator).append(config.getString(LoggingConfig.HANDLER)).toString(); }
				catch (Exception e) {  
					filename = new StringBuffer(logdir).append(File.separator).
					append("logs").append(File.separator).append("report_.log").toString();
				}					
				// Create Multifilehandler 
				fHandler = new MultiFileHandler();	
				fHandler.setFileName(filename);
				// A missing or non-numeric value is ignored, and the handler keeps its own
				// default.
				try { fHandler.setMaxFiles(Integer.parseInt(config.getString(LoggingConfig.FILE_NUMBER))); }
				catch (Exception e) { }
				
				try { fHandler.setMaxFileSize(Integer.parseInt(config.getString(LoggingConfig.FILE_SIZE))); }
				catch (Exception me) { }
				
				// avoid setting filters at handler level
				((Gate) fHandler).removeAllFilters();
				
				// Create the configured formatter, or the default one
				EnhancedTraceFormatter tf;
				String formatter_name = null;
				try { formatter_name = config.getString(LoggingConfig.FORMATTER); }
				catch (Exception e) { formatter_name = "com.ibm.logging.EnhancedTraceFormatter"; }
				
				
				try {
					// The configured class must implement IFormatter and have a no-argument
					// constructor; any failure falls back to EnhancedTraceFormatter.
					Class formatterClass = Class.forName(formatter_name);		
					IFormatter formatter = (IFormatter) formatterClass.newInstance();
					((Handler) fHandler).addFormatter(formatter);		
				} catch (Exception e) { 
					tf = new EnhancedTraceFormatter();
					((Handler) fHandler).addFormatter(tf);
				}	
				
			}
			((LoggerCfg) logger).addHandler(fHandler);
			
			// set the message file name
			try { ((LoggerCfg) logger).setMessageFile(config.getString(LoggingConfig.MSG_FILE)); }
			catch (Exception e) { }
			
			// set the mask filter
			MaskFilter maskFilter = MaskFilterFactory.getMaskFilter(confName);
			((Gate) logger).removeAllFilters();
			((Gate) logger).addFilter(maskFilter);
			
			config2.setObject(logger);
			group.addConfig(config2);
		}
		
		// Every call counts, whether it built the logger or returned the cached one.
		count++;
		return (MessageLogger) config2.getObject();
	}
	
	/**
	 * Only the call that brings count from 1 to 0 detaches the shared handler, and only from the
	 * logger passed in; calls at zero do nothing.
	 */
	public static void stop(MessageLogger logger) {
		
		if (count > 0) {
			
			if (count == 1) {
				((LoggerCfg) logger).removeHandler(fHandler);
				((Handler) fHandler).stop();
			}
			count--;
			
		}		
	}
}
