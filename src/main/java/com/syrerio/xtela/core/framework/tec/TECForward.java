/*
 * Declares a lookup name and one call that returns the events for a configuration ID as a single
 * string, which may fail with IOException.
 */
package com.syrerio.xtela.core.framework.tec;

import java.io.IOException;

public interface TECForward {
	public static final String JNDI_NAME = "tecforward";
	public String getEvents( String aConfigurationID ) throws IOException; 
}
