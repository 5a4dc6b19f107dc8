/*
 * Holds one row of execution settings for an action, keyed by action ID plus instance name, with a
 * command path and output and error log paths, and keeps it in step with the database through the
 * shared Event_DBManager. As with Action, m_exists_indb picks update or insert, and
 * m_insync_withdb, cleared by each setter, lets persist skip unchanged objects. A newly inserted
 * object is registered with ActionExecDataFactory, and delete unregisters it. Unlike Action,
 * insert does not assign the ID, so the caller supplies both key fields. getAllActionExecDataForID
 * loads every instance row for one action ID.
 */
package com.syrerio.xtela.core.objectmodel.common;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.kernel.PersistentObject;
import com.syrerio.xtela.core.util.StringCompare;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

public class ActionExecData implements PersistentObject
{
	//*****************************************************************
	// Table columns

	private int m_action_ID;
	private String m_instance_name;
	private String m_command_path;
	private String m_output_log_path;
	private String m_error_log_path;

	//*****************************************************************
	// Flags for db persistence
	private boolean m_insync_withdb;
	/**
	 * Chooses between updateActionExecData and persistActionExecData in persist; it is set true by
	 * sync, persist and the two-key constructor.
	 */
	private boolean m_exists_indb;

	//*****************************************************************
	// Object references
	private Event_DBManager m_Event_DBManager;
  
	/**
	 * For Debugging purpose
	 */
	public void DBG_println()
	{
	   System.out.println("[ActionExecData]");
	   System.out.println("action_ID: " + m_action_ID );
	   System.out.println("instance_name: " + m_instance_name );
	   System.out.println("command_path: " + m_command_path );
	   System.out.println("output_log_path: " + m_output_log_path );
	   System.out.println("error_log_path: " + m_error_log_path );
	}

	//*****************************************************************
	// Constructors

	public ActionExecData()
	{
		// Defaults leave an ID of 0 and an empty instance name. Since persist never assigns the
		// ID, setAction_ID and setInstance_name must be called before an insert.
		m_action_ID = 0; // not assigned
		m_instance_name = "";
		m_command_path = "";
		m_output_log_path = "";
		m_error_log_path = "";

		m_insync_withdb = false;
		m_exists_indb = false;

		m_Event_DBManager = Event_DBManager.instance();
	}

	public ActionExecData(int action_ID, String instance_name, String command_path,
		String output_log_path, String error_log_path)
	{
		m_action_ID = action_ID;
		m_instance_name = instance_name;
		m_command_path = command_path;
		m_output_log_path = output_log_path;
		m_error_log_path = error_log_path;

		m_insync_withdb = false;
		m_exists_indb = false;

		m_Event_DBManager = Event_DBManager.instance();
	}

	/**
	 * Key-only constructor: it marks the row as existing but not in sync, so sync should follow to
	 * load the three paths.
	 */
	public ActionExecData(int action_ID, String instance_name)
	{
		m_action_ID = action_ID;
		m_instance_name = instance_name;
		m_command_path = "";
		m_output_log_path = "";
		m_error_log_path = "";

		m_insync_withdb = false;
		m_exists_indb = true;

		m_Event_DBManager = Event_DBManager.instance();
	}

	public int getAction_ID()
	{	return m_action_ID; 	}

	/**
	 * Changing a key field only clears the in-sync flag; on an object that exists in the database,
	 * the next persist passes the new key values to updateActionExecData.
	 */
	public void setAction_ID(int actionID)
	{	m_action_ID = actionID;	 m_insync_withdb = false;	}

	public String getInstance_name()
	{	return m_instance_name; 	}

	public void setInstance_name(String name)
	{	this.m_instance_name = name;	m_insync_withdb = false; 	}

	public String getCommand_path()
	{	return m_command_path; 	}

	public void setCommand_path(String command_path)
	{	m_command_path = command_path;	m_insync_withdb = false; }

	public String getOutput_log_path()
	{	return m_output_log_path;	}

	public void setOutput_log_path(String output_log_path)
	{ 	m_output_log_path = output_log_path;	m_insync_withdb = false; 	}

	public String getError_log_path()
	{	return m_error_log_path;	}

	public void setError_log_path(String error_log_path)
	{	m_error_log_path = error_log_path;	m_insync_withdb = false;	}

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
			// Looks the row up by both key fields; an empty result throws DBNoSuchElementException
			// and leaves the fields and flags unchanged.
			rset = m_Event_DBManager.readActionExecData(m_action_ID, m_instance_name);

			if( rset.next() == false )
				throw new DBNoSuchElementException();
			else
			{
				// Columns are read by position: 1 ID, 2 instance name, 3 command path, 4 output
				// log path, 5 error log path.
				m_action_ID = rset.getInt(1);
				String nonnullcheck;
            	// A SQL NULL becomes an empty string, so the four string getters return non-null
            	// values after sync.
            	m_instance_name = (nonnullcheck = rset.getString(2)) == null ? "" : nonnullcheck; // nulldefault
            	m_command_path	= (nonnullcheck = rset.getString(3)) == null ? "" : nonnullcheck; // nulldefault
            	m_output_log_path	= (nonnullcheck = rset.getString(4)) == null ? "" : nonnullcheck; // nulldefault
            	m_error_log_path= (nonnullcheck = rset.getString(5)) == null ? "" : nonnullcheck; // nulldefault
			}
		}
		catch(SQLException e) {  throw new DBSyncException(); }
		finally{
			// If close throws, its DBSyncException replaces any exception already thrown in the
			// try block.
			try{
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
		// No database call is made when the fields already match the row.
		if( m_insync_withdb == true ) return;

		if( m_exists_indb == true )
			m_Event_DBManager.updateActionExecData(m_action_ID, m_instance_name, m_command_path, 
				m_output_log_path, m_error_log_path);
		else
		{
			// Any value persistActionExecData returns is ignored; the key fields already set on
			// the object are what is written and cached.
			m_Event_DBManager.persistActionExecData(m_action_ID, m_instance_name, m_command_path, 
				m_output_log_path, m_error_log_path);
			m_exists_indb = true;

			// cache the reference
			ActionExecDataFactory.instance().cacheReference(this);
		}

		m_insync_withdb = true;
	}

	public void delete() throws DBDeleteException
	{
		// Deletes by both key fields regardless of the flags, then clears them so a later persist
		// inserts again.
		m_Event_DBManager.deleteActionExecData(m_action_ID, m_instance_name);
		m_exists_indb = false;
		m_insync_withdb = false;

		// remove cached reference
		ActionExecDataFactory.instance().removeReference(this);
	}

	//*****************************************************************
	// Utility methods

	public boolean	equals( ActionExecData ActionExecDataObj )
	{
		// Overloads Object.equals and includes the action ID in the match.
		return equals(ActionExecDataObj, false);
	}

	/*
	 *
	 * Return true if ActionExecDataObj (checked value) is
	 * same as current object (reference value)
	 * 
	 * @param	ignoreVolatileFields	TRUE to ignore volatile fields and do a content-only match.
	 *									FALSE to include all fields in the match (object identity).
	 */
	public boolean	equals( ActionExecData ActionExecDataObj, boolean ignoreVolatileFields )
	{
		// If flag is not on, compare the volatile fields
		if ( ignoreVolatileFields == false )
		{
			// Only the ID is skipped when ignoreVolatileFields is true; the instance name, though
			// also a key field, is always compared. All four strings go through
			// StringCompare.equals, whereas Action uses equalsIgnoreCase for two of its fields.
			if( m_action_ID != ActionExecDataObj.m_action_ID )
				return false;
		}

		if (	StringCompare.equals(ActionExecDataObj.m_instance_name, m_instance_name) 
			&&	StringCompare.equals(ActionExecDataObj.m_command_path, m_command_path)
			&&	StringCompare.equals(ActionExecDataObj.m_output_log_path, m_output_log_path)
			&&	StringCompare.equals(ActionExecDataObj.m_error_log_path, m_error_log_path))
			return true;

		return false;
	}

	public static Enumeration getAllActionExecDataForID(int p_action_ID) throws DBSyncException, DBNoSuchElementException
	{
		Vector data_vect = new Vector();

		ResultSet rset = null;

		try{
			rset = Event_DBManager.instance().readAllActionExecDataForID(p_action_ID);

			while( rset.next() )
			{
				// The factory is given the ID and the instance name, with a NULL name turned into
				// an empty string before it is used as a key.
				ActionExecData actionExecDataRef = ActionExecDataFactory.createActionExecDataNoSync( rset.getInt(1), (rset.getString(2) == null? "" : rset.getString(2)) );
				
				// Each setter clears the in-sync flag, so a returned object reads as changed and
				// persist would write it back.
				actionExecDataRef.setCommand_path( rset.getString(3) == null ? "" : rset.getString(3) );
				actionExecDataRef.setOutput_log_path( rset.getString(4) == null ? "" : rset.getString(4) );
				actionExecDataRef.setError_log_path( rset.getString(5) == null ? "" : rset.getString(5) );

				if( actionExecDataRef!=null )
					data_vect.addElement(actionExecDataRef);
			}
		}
		catch(SQLException e) {  throw new DBSyncException(); }
		finally{
			try{
				if( rset != null ) rset.close();
			}
			catch(SQLException e) {  throw new DBSyncException(); }
		}

		// An action ID with no rows gives an empty enumeration, not an exception.
		return data_vect.elements();
	}

}
