/*
 * Wraps another dispatcher given at construction; the three EventDispatcher methods pass their
 * arguments through unchanged, so results and exceptions, including RemoteException, come from the
 * wrapped server.
 */
package com.syrerio.xtela.core.framework.event;

import com.syrerio.xtela.core.i18n.RBMsg;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Date;

/**
 * Forwards the notify forms of EventDispatcher to the server's dispatcher it is given. It also
 * declares String-annotation forms that the interface does not require; those do nothing.
 */
public class EventDispatcherProxy implements EventDispatcher {
    /**
     * Set once in the constructor; a null server makes each forwarding call fail with
     * NullPointerException, while the empty forms still return normally.
     */
    private EventDispatcher server;

    public EventDispatcherProxy(EventDispatcher server) {
        this.server = server;
    }

    /**
     * Returns without contacting the server, unlike BufferedEventDispatcher, which throws
     * IOException for this form.
     */
    public void notify(String eventID, int severity, String annotation) throws IOException, RemoteException {
    }

    public void notify(String eventID, int severity, RBMsg annotation) throws IOException, RemoteException {
        server.notify(eventID, severity, annotation);
    }

    public void notify(String eventID, int severity, String annotation, String t_filepathtoporeosalfile, String t_retnfilepath) throws IOException, RemoteException {
    }

    public void notify(String eventID, int severity, String endpoint, Date eventTimeStamp, RBMsg annotation) throws IOException, RemoteException {
        server.notify(eventID, severity, endpoint, eventTimeStamp, annotation);
    }

    public void notify(String eventID, int severity, String endpoint, String uniqueID, String eventTimeStamp, String errorType, String bripfilepath, String annotation) throws IOException, RemoteException {
    }

    public void notify(String eventID, int severity, String endpointID, String parentContainerID, Date eventTimeStamp, String errorType, String constraint, RBMsg annotation, String taskID, String eventRecord) throws IOException, RemoteException {
        // The errorType value fills the recordID parameter of the interface method, matching how
        // TWXMTaskEvent dispatches its record ID.
        server.notify(eventID, severity, endpointID, parentContainerID, eventTimeStamp, errorType, constraint, annotation, taskID, eventRecord);
    }
}
