/*
 * Holds the fields every event shares: an ID, a priority and a localized annotation. It can replay
 * itself to a dispatcher through the matching notify form and print its fields; subclasses extend
 * both dispatch and display.
 */
package com.syrerio.xtela.core.framework.event;

import com.syrerio.xtela.core.i18n.RBMsg;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.EventObject;

public class TWXMEvent extends EventObject {
    protected String eventID;
    protected int priority;
    protected RBMsg annotation;

    /**
     * EventObject rejects a null source with IllegalArgumentException, so every event needs a
     * non-null source string.
     */
    public TWXMEvent(String source) {
        super(source);
    }

    public void setEventID(String eventID) {
        this.eventID = eventID;
    }

    public String getEventID() {
        return eventID;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return this.priority;
    }

    public void setAnnotation(RBMsg annotation) {
        this.annotation = annotation;
    }

    public RBMsg getAnnotation() {
        return this.annotation;
    }

    public void dispatch(EventDispatcher eventDispatcher) throws IOException {
        eventDispatcher.notify(this.eventID, this.priority, this.annotation);
    }

    public void display(PrintWriter out) {
        out.println("eventID: " + this.eventID);
        out.println("priority: " + this.priority);
        // String concatenation prints a null annotation as "null" instead of failing.
        out.println("annotation: " + this.annotation);
    }
}
