package com.syrerio.xtela.core.appsupport.parser.sax.util;

/**
 * A SAX handler that wants only some events; the multicasters ask it which.
 */
public interface SelectiveHandler
{
	boolean getNotifyEventProperty(String eventName);
}
