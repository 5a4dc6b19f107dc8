/*
 * Adds an endpoint ID and a millisecond timestamp to the base event, and sends dispatch through
 * the five-argument notify form.
 */
package com.syrerio.xtela.core.framework.event;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

public class TWXMEndpointEvent extends TWXMEvent {
    protected String endpointID;
    /**
     * Milliseconds since the epoch, as produced by Date.getTime(); if never set it stays 0, which
     * dispatch and display turn into the epoch date.
     */
    protected long eventTimeStamp;

    public TWXMEndpointEvent(String source) {
        super(source);
    }

    public void setEndpointID(String endpointID) {
        this.endpointID = endpointID;
    }

    public String getEndpointID() {
        return endpointID;
    }

    public void setEventTimeStamp(long eventTimeStamp) {
        this.eventTimeStamp = eventTimeStamp;
    }

    public long getEventTimeStamp() {
        return eventTimeStamp;
    }

    public void dispatch(EventDispatcher eventDispatcher) throws IOException {
        // A new Date is rebuilt from the stored milliseconds on each dispatch.
        eventDispatcher.notify(this.eventID, this.priority, this.endpointID, new Date(this.eventTimeStamp), this.annotation);
    }

    public void display(PrintWriter out) {
        super.display(out);
        out.println("endpointID: " + this.endpointID);
        out.println("eventTimeStamp: " + new Date(this.eventTimeStamp));
    }
}
