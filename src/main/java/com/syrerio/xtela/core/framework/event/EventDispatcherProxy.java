package com.syrerio.xtela.core.framework.event;

import com.syrerio.xtela.core.i18n.RBMsg;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Date;

/**
 * Every notify form does nothing, so events sent through it are discarded and no exception is
 * raised. It also declares String-annotation forms that the interface does not require.
 */
public class EventDispatcherProxy implements EventDispatcher {
    public void notify(String eventID, int severity, String annotation) throws IOException, RemoteException {
    }

    public void notify(String eventID, int severity, RBMsg annotation) throws IOException, RemoteException {
    }

    public void notify(String eventID, int severity, String annotation, String t_filepathtoporeosalfile, String t_retnfilepath) throws IOException, RemoteException {
    }

    public void notify(String eventID, int severity, String endpoint, Date eventTimeStamp, RBMsg annotation) throws IOException, RemoteException {
    }

    public void notify(String eventID, int severity, String endpoint, String uniqueID, String eventTimeStamp, String errorType, String bripfilepath, String annotation) throws IOException, RemoteException {
    }

    public void notify(String eventID, int severity, String endpointID, String parentContainerID, Date eventTimeStamp, String errorType, String constraint, RBMsg annotation, String taskID, String eventRecord) throws IOException, RemoteException {
    }
}
