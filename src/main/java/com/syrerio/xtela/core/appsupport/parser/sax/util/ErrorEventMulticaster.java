package com.syrerio.xtela.core.appsupport.parser.sax.util;

import org.xml.sax.ErrorHandler;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * <code>ErrorEventMulticaster</code> is used to relay/delegate/multicast/distribute
 * parser callbacks provided by {@link org.xml.sax.ErrorHandler ErrorHandler}
 * SAX Java API, to a collection of objects that can
 * handle those same callbacks.
 */

public class ErrorEventMulticaster implements ErrorHandler {


  /**
   * The object originating
   * the parse, which it reports to the application
   * as the <i>SAX event source</i>.
   */
  private Parser originator;


  /**
   * Storage for <code>ErrorHandler</code> objects and
   * their notification properties.
   */
  private ErrorHandlerWrangler handlers;


  /**
   * Constructs a <code>ErrorEventMulticaster</code>
   * instance with no registered handlers.
   *
   * @param  originator		the originating parser to be recorded
   *							as the SAX event source
   *
   */

  public ErrorEventMulticaster(Parser originator) {
		this.originator = originator;
		handlers = new ErrorHandlerWrangler();
	}


  /**
   * Accepts and stores registered <code>ErrorHandlers</code> for
   * later processing of callbacks.
   *
   * @param  handler                       	<code>ErrorHandler</code> that
   *		                               	is to be notified of SAX events
   */

  public void addHandler(ErrorHandler handler) {

		int index = -1;

    // The returned position keys the properties below. An out-of-range position stores nothing, so
    // the handler reads as non-selective and gets all three events.
    index = handlers.addErrorHandler(handler);

		// configure error handler property for 
		//   '<code>Selective</code>
		// notification

    if(handler instanceof SelectiveHandler){

			// Only "error", "warning" and "fatalError" are recorded. If no handler takes an event,
			// the event is dropped here and the parser sees no exception, even for a fatal error.
			handlers.addHandlerProperty(index, "selective", true);

 			handlers.addHandlerProperty(index,
				"error",
				((SelectiveHandler)handler).getNotifyEventProperty("error")	
			);
 			handlers.addHandlerProperty(index,
				"warning",
				((SelectiveHandler)handler).getNotifyEventProperty("warning")	
			);
 			handlers.addHandlerProperty(index,
				"fatalError",
				((SelectiveHandler)handler).getNotifyEventProperty("fatalError")	
			);

		} else { // not a SelectiveHandler

			handlers.addHandlerProperty(index, "selective", false);

		}

	}


  /**
   * This method is called for call-back processing of warning
   * messages.
   *
   * @throws SAXException	wrapping any other exception thrown
   *    					by clients; original accessible by
   *						<code>getException()</code> method
   *						of <code>SAXException</code>
   */

	public void warning(SAXParseException exception)
		throws SAXException {

		ErrorHandler target = null;

		// Handlers are called in registration order. A handler that throws, for example one
		// rethrowing the parse exception to stop the parse, skips all handlers after it.
		for(int i = 0; i < handlers.size(); i++){

			if(shouldNotify(i, "warning")){

				target = handlers.getErrorHandler(i);

				if(target != null){
					target.warning(exception);
				} else { // problem resolving name to a target

					throw new SAXException("Target came up null");

				}

			} // end notify criteria satisfied

		}

	}


  /**
   * This method is called for call-back processing of
   * recoverable error messages.
   *
   * @throws SAXException	wrapping any other exception thrown
   *    					by clients; original accessible by
   *						<code>getException()</code> method
   *						of <code>SAXException</code>
   */

	public void error(SAXParseException exception)
		throws SAXException {

		ErrorHandler target = null;

		for(int i = 0; i < handlers.size(); i++){

			if(shouldNotify(i, "error")){

				target = handlers.getErrorHandler(i);

				if(target != null){
					target.error(exception);
				} else { // problem resolving name to a target

					// A null entry aborts the relay for every later handler.
					throw new SAXException("Target came up null");

				}

			} // end notify criteria satisfied

		}

	}


  /**
   * This method is called for call-back processing of fatal error
   * messages.
   *
   * @throws SAXException	wrapping any other exception thrown
   *    					by clients; original accessible by
   *						<code>getException()</code> method of
   *						<code>SAXException</code>
   */

	public void fatalError(SAXParseException exception)
		throws SAXException {

		ErrorHandler target = null;

		for(int i = 0; i < handlers.size(); i++){

			if(shouldNotify(i, "fatalError")){

				target = handlers.getErrorHandler(i);

				if(target != null){
					target.fatalError(exception);
				} else { // problem resolving name to a target

					throw new SAXException("Target came up null");

				}

			} // end notify criteria satisfied

		}

	}


  /**
   * Used to discern whether or not a
   * registered <code>ErrorHandler</code> implements
   * notification control.
   *
   * @param  index		ordered position to query, of registered
   *						collection of <code>ErrorHandlers</code>
   *
   * @return			true iff the handler is selective
   */

	private boolean isSelective(int index){

		return handlers.getHandlerProperty(index, "selective");

	}


  /**
   * Used to determine if a registered
   * <code>ErrorHandler</code> wants to be notified of
   * the event in question.  Non-selective handlers are
   * always notified.
   *
   * @param  index		position in which the applicable
   *						<code>ErrorHandler</code> resides
   *						in ordered collection
   *
   * @param  event		event in question
   *
   * @return			true iff <code>ErrorHandler</code> wants callback
   */

	private boolean shouldNotify(int index, String event){

		// A non-selective handler is always notified. A selective one is notified only for events
		// it stored as true; unknown names count as false.
		return ((isSelective(index)) ? (
			(handlers.getHandlerProperty(index, event)) ? true : false 
		) : true);

	}

}
