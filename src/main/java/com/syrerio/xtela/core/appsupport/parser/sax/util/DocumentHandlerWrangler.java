package com.syrerio.xtela.core.appsupport.parser.sax.util;

import org.xml.sax.DocumentHandler;

/**
 * The document handlers of a multicaster, with their properties.
 */
public class DocumentHandlerWrangler extends HandlerWrangler {

	private DocumentHandler[] handlers = new DocumentHandler[allocated];

	public int addDocumentHandler(DocumentHandler handler){

		if(size == allocated){
			expand();
			DocumentHandler[] temp = new DocumentHandler[allocated];
			System.arraycopy(handlers, 0, temp, 0, size);
			handlers = temp;
		}

		int index = size;
		handlers[index] = handler;
		addHandlerProps(index);
		size++;
		return index;

	}

	public DocumentHandler getDocumentHandler(int index){

		if((index < 0) || (index >= size)) {
			return null;
		}
		return handlers[index];

	}

}
