/*
 * Writes and removes the message parameters of logged events' annotations in EVENTMSGPARAMS, keyed
 * by record id, task id and position. GenericEventlog.persist feeds it after the log row is
 * written.
 */
package com.syrerio.xtela.core.objectmodel.common;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.resources.DBAccess;

/**
 * The message parameters of logged events' annotations (EVENTMSGPARAMS), one row per parameter.
 */
public class EventMsgParams_DBManager extends DBAccess
{
	private static EventMsgParams_DBManager m_singleton_ref = new EventMsgParams_DBManager();

	public static EventMsgParams_DBManager instance()
	{
		return m_singleton_ref;
	}

	/**
	 * Package-private. It is called once per parameter with that parameter's index in the
	 * annotation's parameter array, so index 0 is the first parameter.
	 */
	void persistParam(String recordID, String taskID, int index, String value) throws DBPersistException
	{
		insertRow("EVENTMSGPARAMS", "record_id, task_id, param_index, param_value", recordID, taskID, index, value);
	}

	public void deleteByTaskID(String taskID) throws DBDeleteException
	{
		// Removes the parameter rows of every log record of the task at once.
		remove("DELETE FROM EVENTMSGPARAMS WHERE task_id = ?", taskID);
	}
}
