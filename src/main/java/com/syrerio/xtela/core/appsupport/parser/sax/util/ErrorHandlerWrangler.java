package com.syrerio.xtela.core.appsupport.parser.sax.util;

import org.xml.sax.ErrorHandler;

/**
 * The error handlers of a multicaster, with their properties.
 */
public class ErrorHandlerWrangler extends HandlerWrangler {

	private ErrorHandler[] handlers = new ErrorHandler[allocated];

	public int addErrorHandler(ErrorHandler handler){

		if(size == allocated){
			expand();
			ErrorHandler[] temp = new ErrorHandler[allocated];
			System.arraycopy(handlers, 0, temp, 0, size);
			handlers = temp;
		}

		int index = size;
		handlers[index] = handler;
		addHandlerProps(index);
		size++;
		return index;

	}

	public ErrorHandler getErrorHandler(int index){

		if((index < 0) || (index >= size)) {
			return null;
		}
		return handlers[index];

	}

}
