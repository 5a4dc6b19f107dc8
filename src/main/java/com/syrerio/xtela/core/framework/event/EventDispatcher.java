package com.syrerio.xtela.core.framework.event;

import com.syrerio.xtela.core.i18n.RBMsg;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Date;

/**
 * Receives plain, endpoint and task events. TWXMEvent, TWXMEndpointEvent and TWXMTaskEvent each
 * dispatch through one of these forms.
 */
public interface EventDispatcher {
    /**
     * JNDI name for RMI lookup of the event dispatcher.
     */
    public final static String JNDI_NAME             = "event";
    /**
     * Public API to notify EventDispatcher.
     */
    public void notify(String eventID, int severity, RBMsg annotation)
		  throws IOException, RemoteException;
    /**
     * Public API to notify EventDispatcher.
     */
    public void notify(String eventID, int severity, String endpointID, Date eventTimeStamp, RBMsg annotation)
        throws IOException, RemoteException;
    /**
     * Public API to notify EventDispatcher.
     */
    public void notify(String eventID, int severity, String endpointID, String parentContainerID, Date eventTimeStamp,
                       String recordID, String constraintID, RBMsg annotation, String taskID, String eventRecord)
        throws IOException, RemoteException;
}
