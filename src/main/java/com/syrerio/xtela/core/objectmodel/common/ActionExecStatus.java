/*
 * Holds one status record for an action execution, keyed by action ID, instance name and status
 * time, with a status code, event ID and event priority, and keeps it in step with the database
 * through the shared Event_DBManager. In persist, m_exists_indb picks update or insert, and
 * m_insync_withdb, cleared by each setter, lets persist skip unchanged objects. An inserted object
 * is registered with ActionExecStatusFactory, and delete unregisters it. sync, persist and delete
 * all pass the three key fields, so those must be set before any of them is called.
 */
package com.syrerio.xtela.core.objectmodel.common;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.kernel.PersistentObject;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

public class ActionExecStatus implements PersistentObject
{
	//*****************************************************************
	// Table columns

	private int m_action_ID;
	private String m_instance_name;
	/**
	 * Third key field: sync, update, insert and delete all pass it to the manager, and equals
	 * compares it by milliseconds.
	 */
	private Date m_status_time;
	private int m_status_code;
	private String m_event_ID;
	private int m_event_priority;

	//*****************************************************************
	// Flags for db persistence
	private boolean m_insync_withdb;
	private boolean m_exists_indb;

	//*****************************************************************
	// Object references
	private Event_DBManager m_Event_DBManager;
  
	/**
	 * For Debugging purpose
	 */
	public void DBG_println()
	{
	   System.out.println("[ActionExecStatus]");
	   System.out.println("action_ID: " + m_action_ID );
	   System.out.println("instance_name: " + m_instance_name );
	   System.out.println("status_time: " + m_status_time );
	   System.out.println("status_code: " + m_status_code );
	   System.out.println("event_ID: " + m_event_ID );
	   System.out.println("event_priority: " + m_event_priority );
	}

	//*****************************************************************
	// Constructors

	public ActionExecStatus()
	{
		m_action_ID = 0;
		m_instance_name = "";
		// The status time starts null, and equals never returns true for an object whose time is
		// null.
		m_status_time = null;
		m_status_code = 0;
		m_event_ID = "";
		m_event_priority = 0;

		m_insync_withdb = false;
		m_exists_indb = false;

		m_Event_DBManager = Event_DBManager.instance();
	}

	public ActionExecStatus(int action_ID, String instance_name, Date status_time,
		int status_code, String event_ID, int event_priority)
	{
		m_action_ID = action_ID;
		m_instance_name = instance_name;
		m_status_time = status_time;
		m_status_code = status_code;
		m_event_ID = event_ID;
		m_event_priority = event_priority;

		m_insync_withdb = false;
		m_exists_indb = false;

		m_Event_DBManager = Event_DBManager.instance();
	}

	/**
	 * Key-only constructor: the row is marked as existing but not in sync, so sync should follow
	 * to load the code, event ID and priority.
	 */
	public ActionExecStatus(int action_ID, String instance_name, Date status_time)
	{
		m_action_ID = action_ID;
		m_instance_name = instance_name;
		m_status_time = status_time;
		m_status_code = 0;
		m_event_ID = "";
		m_event_priority = 0;

		m_insync_withdb = false;
		m_exists_indb = true;

		m_Event_DBManager = Event_DBManager.instance();
	}

	public int getAction_ID()
	{	return m_action_ID; 	}

	public void setAction_ID(int actionID)
	{	this.m_action_ID = actionID;	this.m_insync_withdb = false;	}

	public String getInstance_name()
	{	return m_instance_name; 	}

	public void setInstance_name(String name)
	{	this.m_instance_name = name;	this.m_insync_withdb = false;	}

	public Date getStatus_time()
	{	return m_status_time; 	}

	public void setStatus_time(Date time)
	{	this.m_status_time = time;	this.m_insync_withdb = false;	}

	public int getStatus_code()
	{	return m_status_code; 	}

	public void setStatus_code(int status_code)
	{	this.m_status_code = status_code;	this.m_insync_withdb = false;	}

	public String getEvent_ID()
	{	return m_event_ID; 	}

	public void setEvent_ID(String event_ID)
	{	this.m_event_ID = event_ID;		this.m_insync_withdb = false;	}

	public int getEvent_priority()
	{	return m_event_priority; 	}

	public void setEvent_priority(int event_priority)
	{	this.m_event_priority = event_priority;   this.m_insync_withdb = false;	 }

	boolean get_exists_indb()
	{	return m_exists_indb;	}

	void set_exists_indb(boolean flag)
	{	m_exists_indb = flag;	}

	boolean get_insync_withdb()
	{	return m_insync_withdb;	}

	void set_insync_withdb(boolean flag)
	{	m_insync_withdb = flag;	}

	//*****************************************************************
	// Persistence methods begin

	public boolean sync() throws DBSyncException, DBNoSuchElementException
	{
		ResultSet rset = null;

		try{
			// Looks the row up by all three key fields; an empty result throws
			// DBNoSuchElementException with the fields and flags unchanged.
			rset = m_Event_DBManager.readActionExecStatus(m_action_ID, m_instance_name,
				m_status_time);

			if( rset.next() == false )
				throw new DBNoSuchElementException();
			else
			{
				m_action_ID = rset.getInt(1);
				// Unlike the other classes, nulls are kept here, so the instance name and event id
				// can be null after sync. getTimestamp returns a java.sql.Timestamp, a subclass of
				// java.util.Date.
				m_instance_name = rset.getString(2);
				m_status_time = rset.getTimestamp(3);
				// getInt returns 0 for a SQL NULL, so a missing status code or priority reads as
				// 0.
				m_status_code = rset.getInt(4);
				m_event_ID = rset.getString(5);
				m_event_priority = rset.getInt(6);
			}
		}
		catch(SQLException e) {  throw new DBSyncException(); }
		finally{
			try{
				// If close throws, its DBSyncException replaces any exception from the try block.
				if( rset != null ) rset.close();
			}
			catch(SQLException e) {  throw new DBSyncException(); }
		}

		m_exists_indb = true;
		m_insync_withdb = true;
		return true;
	}

	public void persist() throws DBPersistException
	{
		// No database call is made when nothing changed since the last sync or persist.
		if( m_insync_withdb == true ) return;

		if( m_exists_indb == true )
			m_Event_DBManager.updateActionExecStatus(m_action_ID, m_instance_name, 
				m_status_time, m_status_code, m_event_ID, m_event_priority);
		else
		{
			// The insert writes the key fields already on the object; nothing is read back from
			// the manager.
			m_Event_DBManager.persistActionExecStatus(m_action_ID, m_instance_name,
				m_status_time, m_status_code, m_event_ID, m_event_priority );
			m_exists_indb = true;

			// cache the reference
			ActionExecStatusFactory.instance().cacheReference(this);
		}

		m_insync_withdb = true;
	}

	public void delete() throws DBDeleteException
	{
		// Deletes by all three key fields whatever the flags say, then clears both so a later
		// persist inserts again.
		m_Event_DBManager.deleteActionExecStatus(m_action_ID, m_instance_name,
			m_status_time);
		m_exists_indb = false;
		m_insync_withdb = false;

		// remove cached reference
		ActionExecStatusFactory.instance().removeReference(this);
	}

	//*****************************************************************
	// Utility methods

	public boolean	equals( ActionExecStatus ActionExecStatusObj )
	{
		// Compares every column, including the key, with no case folding. equals is called on the
		// other object's instance name and event id, and its status time is read, so those must be non-null.
		if( m_action_ID != ActionExecStatusObj.m_action_ID ) return false;

		if( !ActionExecStatusObj.m_instance_name.equals(m_instance_name) ) return false;
		// Times match by getTime, so a java.sql.Timestamp from sync and a java.util.Date with the
		// same milliseconds compare equal. A null time on this object gives false, and a null on
		// the other object throws.
		if( m_status_time == null || ActionExecStatusObj.m_status_time.getTime() != m_status_time.getTime() ) return false;

		if( m_status_code != ActionExecStatusObj.m_status_code ) return false;
		// The event ID is compared case-sensitively, like the instance name above.
		if( !ActionExecStatusObj.m_event_ID.equals(m_event_ID) ) return false;
		if( m_event_priority != ActionExecStatusObj.m_event_priority ) return false;

		return true;
	}

}
