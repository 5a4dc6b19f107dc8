package com.syrerio.xtela.core.appsupport.parser.sax.util;

import org.xml.sax.DocumentHandler;

/**
 * The document handlers of a multicaster, with their properties.
 */
public class DocumentHandlerWrangler extends HandlerWrangler {

	public int addDocumentHandler(DocumentHandler handler){

		return addHandler(handler);

	}

	public DocumentHandler getDocumentHandler(int index){

		return (DocumentHandler) getHandler(index);

	}

}
