package com.syrerio.xtela.core.appsupport.parser.sax.util;

import org.xml.sax.AttributeList;
import org.xml.sax.DocumentHandler;
import org.xml.sax.Locator;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;

/**
 * <code>DocumentEventMulticaster</code> is used to relay/delegate/multicast/distribute
 * parser callbacks provided by the {@link org.xml.sax.DocumentHandler DocumentHandler}
 * interface of the SAX Java API, to a collection of objects that can
 * handle those same callbacks.
 */

public class DocumentEventMulticaster implements DocumentHandler {


  /**
   * The object originating
   * the parse, which it reports to the application
   * as the <i>SAX event source</i>.
   */
  private Parser originator;


  /**
   * Storage for <code>DocumentHandler</code> objects and
   * their notification properties.
   */
  private DocumentHandlerWrangler handlers;


  /**
   * Constructs a <code>DocumentEventMulticaster</code>
   * instance with no registered handlers.
   *
   * @param  originator			the originating parser to be recorded
   *							as the SAX event source
   */

  public DocumentEventMulticaster(Parser originator) {
		this.originator = originator;
		handlers = new DocumentHandlerWrangler();
	}


  /**
   * Accepts and stores registered <code>DocumentHandlers</code> for
   * later processing of callbacks.
   *
   * @param  handler                        	<code>DocumentHandler</code>
   *		                                	that is to be notified of
   *		                                	SAX events
   */

  public void addHandler(DocumentHandler handler) {

		int index = -1;

    // The returned position keys every property stored below. addHandlerProperty stores nothing
    // for a position outside 0..size()-1, and the handler then reads as non-selective (unknown
    // keys default to false), so it gets every event.
    index = handlers.addDocumentHandler(handler);

		// configure document handler property for 
		//   '<code>Selective</code>
		// notification

    if(handler instanceof SelectiveHandler){

			// Only the seven event names below are recorded. A selective handler reads false for
			// any other key, so a newly relayed event needs its own entry here or selective
			// handlers never receive it.
			handlers.addHandlerProperty(index, "selective", true);

			// SelectiveHandler-management
			// go through all known events

 			handlers.addHandlerProperty(index,
				"characters",
				((SelectiveHandler)handler).getNotifyEventProperty("characters")	
			);
  			handlers.addHandlerProperty(index,
				"endDocument",
				((SelectiveHandler)handler).getNotifyEventProperty("endDocument")	
			);
 			handlers.addHandlerProperty(index,
				"endElement",
				((SelectiveHandler)handler).getNotifyEventProperty("endElement")	
			);
 			handlers.addHandlerProperty(index,
				"ignorableWhitespace",
				((SelectiveHandler)handler).getNotifyEventProperty("ignorableWhitespace")	
			);
 			handlers.addHandlerProperty(index,
				"processingInstruction",
				((SelectiveHandler)handler).getNotifyEventProperty("processingInstruction")	
			);
 			handlers.addHandlerProperty(index,
				"startDocument",
				((SelectiveHandler)handler).getNotifyEventProperty("startDocument")	
			);
 			handlers.addHandlerProperty(index,
				"startElement",
				((SelectiveHandler)handler).getNotifyEventProperty("startElement")	
			);

		} else { // non-SelectiveHandler processing
			
			// Non-selective handlers store only this flag; shouldNotify never reads their event
			// keys.
			handlers.addHandlerProperty(index, "selective", false);

		}

	}


  /**
   * Callback implementation used to relay character data
   * to all registered document handlers that want it.
   *
   * @param  ch				array of characters holding the
   *						character data
   *
   * @param  start			offset into <code>ch</code> array
   *						where the character data starts
   *
   * @param  length			number of characters to use
   *
   * @throws SAXException	wrapping any other exception thrown
   *						by clients; original accessible by	
   *                		getException() method of <code>SAXException</code>
   *
   */

	public void characters(char[] ch, int start, int length)
		throws SAXException {

		DocumentHandler target = null;

		// Handlers are called in registration order. An exception from one handler leaves this
		// loop, so handlers registered after it miss the event.
		for(int i = 0; i < handlers.size(); i++){

			if(shouldNotify(i, "characters")){

				target = handlers.getDocumentHandler(i);

				if(target != null){
					target.characters(ch, start, length);
				} else { // problem resolving name to a target

					// A null entry aborts the relay for every later handler. setDocumentLocator
					// skips null entries instead.
					throw new SAXException("Target came up null");

				}

			} // end notify criteria satisfied

		}

	}


  /**
   * Callback implementation used to relay the end of the
   * document to all registered document handlers that want it.
   *
   * @throws SAXException	wrapping any other exception thrown
   *						by clients; original accessible by	
   *                		getException() method of <code>SAXException</code>
   */

	public void endDocument()
		throws SAXException {

		DocumentHandler target = null;

		for(int i = 0; i < handlers.size(); i++){

			if(shouldNotify(i, "endDocument")){

				target = handlers.getDocumentHandler(i);

				if(target != null){
					target.endDocument();
				} else { // problem resolving name to a target

					throw new SAXException("Target came up null");

				}

			} // end notify criteria satisfied

		}

	}


  /**
   * Callback implementation used to relay the end of an
   * element to all registered document handlers that want it.
   *
   * @param  name         	the element name
   *
   * @throws SAXException	wrapping any other exception thrown
   *						by clients; original accessible by	
   *                		getException() method of <code>SAXException</code>
   */

	public void endElement(String name)
		throws SAXException {

		DocumentHandler target = null;

		for(int i = 0; i < handlers.size(); i++){

			if(shouldNotify(i, "endElement")){

				target = handlers.getDocumentHandler(i);

				if(target != null){
					target.endElement(name);
				} else { // problem resolving name to a target

					throw new SAXException("Target came up null");

				}

			} // end notify criteria satisfied

		}

	}


  /**
   * Callback implementation used to relay ignorable whitespace
   * in element content to all registered document handlers
   * that want it.
   *
   * @param ch			array of characters holding the
   *						whitespace
   *
   * @param start		offset into <code>ch</code> array
   *						where the whitespace starts
   *
   * @param length		number of characters to use
   *
   * @throws SAXException	wrapping any other exception thrown
   *						by clients; original accessible by	
   *						getException() method of <code>SAXException</code>
   *
   */

	public void ignorableWhitespace(char[] ch, int start, int
		length)
		throws SAXException {

		DocumentHandler target = null;

		for(int i = 0; i < handlers.size(); i++){

			if(shouldNotify(i, "ignorableWhitespace")){

				target = handlers.getDocumentHandler(i);

				if(target != null){
					target.ignorableWhitespace(ch, start, length);
				} else { // problem resolving name to a target

					throw new SAXException("Target came up null");

				}

			} // end notify criteria satisfied

		}

	}


  /**
   * Callback implementation used to relay a processing instruction
   * to all registered document handlers that want it.
   */

	public void processingInstruction(String target, String data)
		throws SAXException {

		for(int i = 0; i < handlers.size(); i++){

			if(shouldNotify(i, "processingInstruction")){

				DocumentHandler handler = handlers.getDocumentHandler(i);

				if(handler != null){
					handler.processingInstruction(target, data);
				} else {
					throw new SAXException("Target came up null");
				}

			}

		}

	}


  /**
   * Callback implementation used to pass the document locator
   * to every registered document handler, whether selective
   * or not.  Handlers that are <code>null</code> are skipped.
   *
   * @param locator		object implementing <code>Locator</code>,
   *						returning position information about the
   *						document being parsed
   */

	public void setDocumentLocator(Locator locator) {

		DocumentHandler target = null;

		// SAX declares setDocumentLocator without SAXException, so null entries are skipped rather
		// than reported. Selective flags are not consulted, so every handler gets the locator.
		for(int i = 0; i < handlers.size(); i++){

			target = handlers.getDocumentHandler(i);

			if(target != null){

				target.setDocumentLocator(locator);

			} // end of (if (target != null)) clause

		} // end of (for (i = 0; i < handler_size; i++)) loop

	}


  /**
   * Callback implementation used to relay the start of the
   * document to all registered document handlers that want it.
   *
   * @throws SAXException	wrapping any other exception thrown
   *						by clients; original accessible by	
   *                		getException() method of <code>SAXException</code>
   */

	public void startDocument()
		throws SAXException {

		DocumentHandler target = null;

		for(int i = 0; i < handlers.size(); i++){

			if(shouldNotify(i, "startDocument")){

				target = handlers.getDocumentHandler(i);

				if(target != null){
					target.startDocument();
				} else { // problem resolving name to a target

					throw new SAXException("Target came up null");

				}

			} // end notify criteria satisfied

		}

	}


  /**
   * Callback implementation used to relay the start of an
   * element to all registered document handlers that want it.
   *
   * @param name			the element name
   *
   * @param attributes	the attributes attached to the element
   *
   * @throws SAXException	wrapping any other exception thrown
   *						by clients; original accessible by	
   *                		getException() method of <code>SAXException</code>
   *
   */

	public void startElement(String name, AttributeList attributes)
		throws SAXException {

		DocumentHandler target = null;

		for(int i = 0; i < handlers.size(); i++){

			if(shouldNotify(i, "startElement")){

				target = handlers.getDocumentHandler(i);

				if(target != null){
					target.startElement(name, attributes);
				} else { // problem resolving name to a target

					throw new SAXException("Target came up null");

				}

			} // end notify criteria satisfied

		}

	}


  /**
   * Used to discern whether or not a
   * registered <code>DocumentHandler</code> implements
   * notification control.
   *
   * @param  index     ordered position to query, of registered
   *                   collection of <code>DocumentHandlers</code>
   *
   * @return				true iff the handler is selective
   */	

	private boolean isSelective(int index){

		return handlers.getHandlerProperty(index, "selective");

	}


  /**
   * Used to determine if a registered
   * <code>DocumentHandler</code> wants to be notified of
   * the event in question.  Non-selective handlers are
   * always notified.
   *
   * @param  index		position in which the
   *						applicable <code>DocumentHandler</code>
   *						resides in ordered collection
   *
   * @param  event		event in question
   *
   * @return			true iff <code>DocumentHandler</code> wants callback
   */	

	private boolean shouldNotify(int index, String event){

		// A non-selective handler is always notified. A selective one is notified only if it
		// stored true for this event name; a name never recorded counts as false.
		return ((isSelective(index)) ? (
			(handlers.getHandlerProperty(index, event)) ?  true : false 
		) : true);

	}

}
