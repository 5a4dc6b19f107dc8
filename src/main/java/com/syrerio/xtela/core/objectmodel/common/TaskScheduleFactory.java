package com.syrerio.xtela.core.objectmodel.common;

import java.util.Hashtable;

/**
 * Keeps one TaskSchedule per schedule ID in a static Hashtable, so repeated requests for the same
 * key return the same object.
 */
public class TaskScheduleFactory
{
	static Hashtable m_taskschedulecache = new Hashtable();
	static TaskScheduleFactory m_singleton_ref = null;

	public static TaskScheduleFactory instance()
	{
		if(m_singleton_ref == null)
			m_singleton_ref = new TaskScheduleFactory();

		return m_singleton_ref;
	}

	public static void cacheReference(TaskSchedule taskscheduleref)
	{
		m_taskschedulecache.put(taskscheduleref.getScheduleID(), taskscheduleref);
	}

	/** The cached object for the id, or a new one (not synced) that is then cached. */
	public static synchronized TaskSchedule createTaskScheduleNoSync(String scheduleID)
	{
		TaskSchedule taskscheduleref = (TaskSchedule)m_taskschedulecache.get(scheduleID);

		if(taskscheduleref == null)
		{
			taskscheduleref = new TaskSchedule(scheduleID);
			m_taskschedulecache.put(scheduleID, taskscheduleref);
		}
		return taskscheduleref;
	}

	public static void removeReference(TaskSchedule taskscheduleref)
	{
		m_taskschedulecache.remove(taskscheduleref.getScheduleID());
	}
}
