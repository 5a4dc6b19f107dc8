/*
 * Mirrors one EVENTPRIORITYLIST row, whose only column is its id, through
 * EventPriorityList_DBManager. Two flags track the database state: sync confirms the row exists
 * and sets both, persist inserts only when neither is set, and delete clears both so that a later
 * persist inserts again.
 */
package com.syrerio.xtela.core.objectmodel.common;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.kernel.PersistentObject;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A task's event priority list, stored by its id. "0" is the default list.
 */
public class EventPriorityList implements PersistentObject
{
	private String m_epl_ID;
	/**
	 * Set by sync and persist, and cleared by setEpl_ID and delete.
	 */
	private boolean m_insync_withdb = false;
	/**
	 * Set once the row is known to exist. Unlike the sync flag, setEpl_ID leaves it unchanged.
	 */
	private boolean m_exists_indb = false;

	public EventPriorityList(String epl_ID)
	{
		m_epl_ID = epl_ID;
	}

	public void setEpl_ID(String epl_ID)
	{
		m_epl_ID = epl_ID;
		m_insync_withdb = false;
	}

	public void set_exists_indb(boolean flag)
	{
		m_exists_indb = flag;
	}

	public void set_insync_withdb(boolean flag)
	{
		m_insync_withdb = flag;
	}

	public boolean sync() throws DBSyncException, DBNoSuchElementException
	{
		try
		{
			ResultSet rset = EventPriorityList_DBManager.instance().readEventPriorityList(m_epl_ID);
			try
			{
				// An id with no row is an error rather than an empty result, so both flags stay as
				// they were.
				if (!rset.next())
					throw new DBNoSuchElementException("No EventPriorityList with id = " + m_epl_ID);
			}
			finally
			{
				// Closed in finally so the result set is also released when the exception above is
				// thrown.
				rset.close();
			}
		}
		catch (SQLException e)
		{
			// Only the message of the SQLException is carried over.
			throw new DBSyncException(e.getMessage());
		}
		m_exists_indb = true;
		m_insync_withdb = true;
		return true;
	}

	/** The id is the whole row, so a stored list has nothing to update. */
	public void persist() throws DBPersistException
	{
		// Either flag means the row is already stored, so no second insert is tried.
		if (m_insync_withdb || m_exists_indb)
			return;
		EventPriorityList_DBManager.instance().persistEventPriorityList(m_epl_ID);
		m_exists_indb = true;
		m_insync_withdb = true;
	}

	/**
	 * Clears both flags, so calling persist afterwards inserts the id again.
	 */
	public void delete() throws DBDeleteException
	{
		EventPriorityList_DBManager.instance().deleteEventPriorityList(m_epl_ID);
		m_exists_indb = false;
		m_insync_withdb = false;
	}
}
