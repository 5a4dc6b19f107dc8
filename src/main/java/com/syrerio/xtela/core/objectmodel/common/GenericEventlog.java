package com.syrerio.xtela.core.objectmodel.common;

import com.syrerio.xtela.core.i18n.RBMsg;
import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.kernel.PDDateTime;

import java.io.Serializable;
import java.util.Date;

/**
 * One row of the event log (EVENTLOG), written by Event.logEvent; the annotation's parameters go
 * to EVENTMSGPARAMS. Times are stored and compared in GMT.
 */
public class GenericEventlog
{
	private Object[] m_row;
	private String m_recordID, m_taskID;
	private RBMsg m_annotation;

	public GenericEventlog(String recordID, String eventID, int facilityID, int priority, Date eventTime,
		String endpointID, RBMsg annotation, String eventSource, String constraintID,
		String annotationRBName, String annotationRBKey, String taskID, String eventRecord)
	{
		m_row = new Object[] { recordID, eventID, facilityID, priority, PDDateTime.toValue(eventTime), endpointID,
			eventSource, constraintID, annotationRBName, annotationRBKey, taskID, eventRecord };
		m_recordID = recordID;
		m_taskID = taskID;
		m_annotation = annotation;
	}

	public void persist() throws DBPersistException
	{
		Event_DBManager.instance().persistEventLog(m_row);
		Serializable[] parms = m_annotation == null ? null : m_annotation.getParmeters();
		for (int i = 0; parms != null && i < parms.length; i++)
			EventMsgParams_DBManager.instance().persistParam(m_recordID, m_taskID, i, String.valueOf(parms[i]));
	}

	/** Deletes the facility's events logged before beforeGmt ("yyyy-MM-dd HH:mm:ss"); returns how many. */
	public static int deleteEventidByDate(int facility, String beforeGmt) throws DBDeleteException
	{
		return Event_DBManager.instance().deleteEventLogByDate(facility, PDDateTime.toValue(beforeGmt));
	}

	/** Counts the facility's events logged before beforeGmt ("yyyy-MM-dd HH:mm:ss"). */
	public static int countEventidByDate(int facility, String beforeGmt) throws DBSyncException
	{
		return Event_DBManager.instance().countEventLogByDate(facility, PDDateTime.toValue(beforeGmt));
	}
}
