package com.syrerio.xtela.core.appsupport.parser.sax.util;

import org.xml.sax.ErrorHandler;

/**
 * The error handlers of a multicaster, with their properties.
 */
public class ErrorHandlerWrangler extends HandlerWrangler {

	public int addErrorHandler(ErrorHandler handler){

		return addHandler(handler);

	}

	public ErrorHandler getErrorHandler(int index){

		return (ErrorHandler) getHandler(index);

	}

}
