/*
 * Reads, inserts and deletes EVENTPRIORITYLIST rows, whose only column is epl_id.
 * EventPriorityList uses it for sync, persist and delete.
 */
package com.syrerio.xtela.core.objectmodel.common;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.resources.DBAccess;

import java.sql.ResultSet;

/**
 * Event priority lists (EVENTPRIORITYLIST). List "0" is the shared default.
 */
public class EventPriorityList_DBManager extends DBAccess
{
	private static EventPriorityList_DBManager m_singleton_ref = new EventPriorityList_DBManager();

	public static EventPriorityList_DBManager instance()
	{
		return m_singleton_ref;
	}

	ResultSet readEventPriorityList(String eplID) throws DBSyncException
	{
		// Returns an open ResultSet that the caller closes, as EventPriorityList.sync does in
		// finally.
		return read("SELECT epl_id FROM EVENTPRIORITYLIST WHERE epl_id = ?", eplID);
	}

	void persistEventPriorityList(String eplID) throws DBPersistException
	{
		insertRow("EVENTPRIORITYLIST", "epl_id", eplID);
	}

	/** The shared default list "0" stays. */
	public void deleteEventPriorityList(String eplID) throws DBDeleteException
	{
		// For id "0" the extra condition matches no row, so the statement deletes nothing. Any
		// other id is deleted normally.
		remove("DELETE FROM EVENTPRIORITYLIST WHERE epl_id = ? AND epl_id <> '0'", eplID);
	}
}
