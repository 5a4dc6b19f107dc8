package com.syrerio.xtela.core.framework.event;

import com.syrerio.xtela.core.i18n.RBMsg;
import com.syrerio.xtela.core.objectmodel.common.Event;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;

import java.io.IOException;
import java.util.Date;

/**
 * The server's event dispatcher (JNDI name "event"): every event is logged through Event.logEvent;
 * the shorter forms log the fields they carry, a plain event at the time it arrives.
 */
public class EventDispatcherService implements EventDispatcher
{
	public void notify(String eventID, int severity, RBMsg annotation) throws IOException
	{
		notify(eventID, severity, null, new Date(), annotation);
	}

	public void notify(String eventID, int severity, String endpointID, Date eventTimeStamp, RBMsg annotation)
		throws IOException
	{
		notify(eventID, severity, endpointID, null, eventTimeStamp, null, null, annotation, null, null);
	}

	public void notify(String eventID, int severity, String endpointID, String parentContainerID, Date eventTimeStamp,
		String recordID, String constraintID, RBMsg annotation, String taskID, String eventRecord) throws IOException
	{
		try {
			new Event(eventID).logEvent(severity, endpointID, parentContainerID, eventTimeStamp, recordID, constraintID,
				annotation, taskID, eventRecord);
		} catch (DBPersistException e) {
			throw new IOException(e.getMessage());
		}
	}
}
