package com.syrerio.xtela.core.framework.event;

import java.io.IOException;

/**
 * Because it extends IOException, it fits the existing throws clauses of the dispatcher methods.
 */
public class EventDispatcherException extends IOException {
    /**
     * Constructs a <code>EventDispatcherException</code> with no detail message.
     */
    public EventDispatcherException() {
	super();
    }

    /**
     * Constructs a <code>EventDispatcherException</code> with the
     * specified detail message.
     * 
     * @param detail a detail message describing the error that
     * occurred. The detail message is saved for later retrieval by
     * the {@link Throwable#getMessage()} method.
     */
    public EventDispatcherException(String detail) {
	super(detail);
    }
}
