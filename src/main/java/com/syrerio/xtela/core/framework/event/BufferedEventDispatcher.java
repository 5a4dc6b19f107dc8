/*
 * Collects events in memory instead of delivering them. Each supported notify form builds an event
 * object from its arguments, writes its display text to the trace service, and appends it through
 * the synchronized notify(TWXMEvent). Callers later drain the buffer with getEvents, which returns
 * the events in arrival order and empties it, or discard them with clearEvents. The
 * String-annotation forms and the eight-argument form throw IOException, so only RBMsg-annotated
 * events are buffered.
 */
package com.syrerio.xtela.core.framework.event;

import com.syrerio.xtela.core.i18n.RBMsg;
import com.syrerio.xtela.core.util.TraceService;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;

public class BufferedEventDispatcher implements EventDispatcher {
    /**
     * Raw list of buffered TWXMEvent objects in arrival order; add, drain and clear run under this
     * object's lock.
     */
    protected ArrayList events = new ArrayList(DEFAULT_SIZE);

    private static final int DEFAULT_SIZE = 128;
    private static final String DEFAULT_SOURCE = "Unknown";

    private static TraceService ts = EventTraceService.getTraceService("BufferedEventDispatcher");

    public int getEventCount() {
        return this.events.size();
    }

    /**
     * Returns the buffered events and empties the buffer.
     */
    public synchronized TWXMEvent[] getEvents() {
        // Copy and clear happen under one lock, so a notify running in parallel waits and its
        // event goes into the next batch rather than being cleared unseen; an empty buffer yields
        // a zero-length array.
        TWXMEvent[] ret = new TWXMEvent[this.events.size()];
        for (int i = 0; i < this.events.size(); i++) {
            ret[i] = (TWXMEvent) this.events.get(i);
        }
        this.events.clear();
        return ret;
    }

    public synchronized void clearEvents() {
        this.events.clear();
    }

    public synchronized void notify(TWXMEvent event) {
        this.events.add(event);
    }

    public void notify(String eventID, int severity, String annotation) throws IOException, RemoteException {
        throw new IOException("This form of notify(3) is not supported");
    }

    public void notify(String eventID, int severity, RBMsg annotation) throws IOException, RemoteException {
        // Events built here carry the fixed source "Unknown", since this form has no source
        // argument.
        TWXMEvent event = new TWXMEvent(DEFAULT_SOURCE);
        event.setEventID(eventID);
        event.setPriority(severity);
        event.setAnnotation(annotation);

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        pw.println("notify(3) called with event data:");
        event.display(pw);
        ts.log(7, 1, sw.toString());
        // Buffering goes through the synchronized notify(TWXMEvent), so the lock is held only for
        // the add, not while the trace text is formatted.
        notify(event);
    }

    public void notify(String eventID, int severity, String annotation, String t_filepathtoporeosalfile, String t_retnfilepath) throws IOException, RemoteException {
        throw new IOException("This form of notify(5) is not supported");
    }

    public void notify(String eventID, int severity, String endpoint, Date eventTimeStamp, RBMsg annotation) throws IOException, RemoteException {
        TWXMEndpointEvent event = new TWXMEndpointEvent(DEFAULT_SOURCE);
        event.setEventID(eventID);
        event.setPriority(severity);
        event.setEndpointID(endpoint);
        // A null eventTimeStamp fails here with NullPointerException before anything is buffered;
        // the Date is kept only as its millisecond value.
        event.setEventTimeStamp(eventTimeStamp.getTime());
        event.setAnnotation(annotation);

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        pw.println("notify(5) called with event data:");
        event.display(pw);
        ts.log(7, 1, sw.toString());
        notify(event);
    }

    public void notify(String eventID, int severity, String endpoint, String uniqueID, String eventTimeStamp, String errorType, String annotation, String ot) throws IOException, RemoteException {
        throw new IOException("notify(8) is not longer supported");
    }

    public void notify(String eventID, int severity, String endpointID, String parentContainerID, Date eventTimeStamp, String errorType, String constraint, RBMsg annotation, String taskID, String eventRecord) throws IOException, RemoteException {
        // The parent container ID becomes the event source, and TWXMTaskEvent.dispatch later
        // passes it back in this same argument position.
        TWXMTaskEvent event = new TWXMTaskEvent(parentContainerID);
        event.setEventID(eventID);
        event.setPriority(severity);
        event.setEndpointID(endpointID);
        event.setConstraintID(constraint);
        event.setEventTimeStamp(eventTimeStamp.getTime());
        // errorType is stored as the record ID; dispatch sends it back in the interface's recordID
        // position.
        event.setRecordID(errorType);
        event.setAnnotation(annotation);
        event.setTaskID(taskID);
        event.setEventRecord(eventRecord);

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        pw.println("notify(10) called with event data:");
        event.display(pw);
        ts.log(7, 1, sw.toString());
        notify(event);
    }
}
