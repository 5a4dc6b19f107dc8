/*
 * Holds one action row (ID, type, name, description) and keeps it in step with the database
 * through the shared Event_DBManager. Two flags drive persistence: m_exists_indb picks update or
 * insert, and m_insync_withdb lets persist skip a write when nothing changed. Every setter clears
 * m_insync_withdb, and sync and persist set it. sync loads the row for the current ID, persist
 * writes it and registers a newly inserted object with ActionFactory, and delete removes the row
 * and that registration. getAllActions loads every row through ActionFactory, and equals compares
 * contents with or without the ID.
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

public class Action implements PersistentObject
{
	//*****************************************************************
	// Table columns

	private int m_action_ID;
	private String m_action_type;
	private String m_action_name;
	private String m_action_description;

	//*****************************************************************
	// Flags for db persistence
	private boolean m_insync_withdb;
	/**
	 * True once the row is known to be in the database; persist uses it to choose updateAction
	 * over persistAction, and delete clears it so a later persist inserts again.
	 */
	private boolean m_exists_indb;

	//*****************************************************************
	// Static variables

	public static String LOG     = "LOG";
	public static String MAIL    = "MAIL";
	public static String TEC     = "TEC";
	public static String TESM    = "TESM";
	public static String SNMP    = "SNMP";
	public static String EXEC    = "EXEC";

	public static final String LOG_ACTIONID      = "101";
	public static final String SNMP_ACTIONID     = "102";
	public static final String TEC_ACTIONID      = "103";
	public static final String TESM_ACTIONID     = "104";
	
	//*****************************************************************
	// Object references
	private Event_DBManager m_Event_DBManager;
  
	/**
	 * For Debugging purpose
	 */
	public void DBG_println()
	{
	   System.out.println("[Action]");
	   System.out.println("action_ID: " + m_action_ID );
	   System.out.println("action_type: " + m_action_type );
	   System.out.println("action_name: " + m_action_name );
	   System.out.println("action_description: " + m_action_description );
	}

	//*****************************************************************
	// Constructors

	public Action()
	{
		// An ID of 0 marks an object with no row yet; persist inserts it and replaces the 0 with
		// the ID that persistAction returns.
		m_action_ID = 0; // not assigned yet
		m_action_type = "";
		m_action_name = "";
		m_action_description = "";

		m_insync_withdb = false;
		m_exists_indb = false;

		m_Event_DBManager = Event_DBManager.instance();
	}

	public Action(int action_ID, String action_type, String action_name,
		String action_description)
	{
		m_action_ID = action_ID;
		m_action_type = action_type;
		m_action_name = action_name;
		m_action_description = action_description;

		m_insync_withdb = false;
		m_exists_indb = false;

		m_Event_DBManager = Event_DBManager.instance();
	}

	public Action(String action_type, String action_name,
	String action_description)
	{
		m_action_ID = 0; //not assigned yet.
		m_action_type = action_type;
		m_action_name = action_name;
		m_action_description = action_description;

		m_insync_withdb = false;
		m_exists_indb = false;

		m_Event_DBManager = Event_DBManager.instance();
	}

	/**
	 * Marks the row as existing but not in sync, with empty fields, so the caller is expected to
	 * call sync next; calling persist first would update the row with the three empty strings.
	 */
	public Action(int action_ID)
	{
		m_action_ID = action_ID;
		m_action_type = "";
		m_action_name = "";
		m_action_description = "";

		m_insync_withdb = false;
		m_exists_indb = true;

		m_Event_DBManager = Event_DBManager.instance();
	}

	public int getAction_ID()
	{
		return m_action_ID; 
	}

	public String getAction_type()
	{
		return m_action_type; 
	}

	public void setAction_type(String action_type)
	{
		m_action_type = action_type;
		m_insync_withdb = false;
	}

	public String getAction_name()
	{
		return m_action_name; 
	}

	public void setAction_name(String action_name)
	{
		m_action_name = action_name;
		m_insync_withdb = false;
	}

	public String getAction_description()
	{
		return m_action_description;
	}

	public void setAction_description(String action_description)
	{
		m_action_description = action_description;
		m_insync_withdb = false;
	}

	boolean get_exists_indb()
	{
		return m_exists_indb;
	}

	void set_exists_indb(boolean flag)
	{
		m_exists_indb = flag;
	}

	boolean get_insync_withdb()
	{
		return m_insync_withdb;	
	}

	void set_insync_withdb(boolean flag)
	{
		m_insync_withdb = flag;
	}

	//*****************************************************************
	// Persistence methods begin

	public boolean sync() throws DBSyncException, DBNoSuchElementException
	{
		ResultSet rset = null;

		try{
			// Looks the row up by m_action_ID alone; if no row comes back,
			// DBNoSuchElementException leaves the fields and both flags as they were.
			rset = m_Event_DBManager.readAction(m_action_ID);

			if( rset.next() == false ) // no matching record
				throw new DBNoSuchElementException();
			else
			{
				// Columns are read by position (1 ID, 2 type, 3 name, 4 description), so the query
				// behind readAction must return them in that order.
				m_action_ID = rset.getInt(1); // fields set by position
                String nonnullcheck;
				// A SQL NULL becomes an empty string, so after sync none of the three string
				// getters returns null.
				m_action_type = (nonnullcheck = rset.getString(2)) == null ? "" : nonnullcheck; // nulldefault
				m_action_name = (nonnullcheck = rset.getString(3)) == null ? "" : nonnullcheck; // nulldefault
				m_action_description = (nonnullcheck = rset.getString(4)) == null ? "" : nonnullcheck; // nulldefault
			}
		}
		catch(SQLException e) {  throw new DBSyncException(); }
		finally{
			// Closing in finally runs on success and on failure; if close throws, the
			// DBSyncException raised here replaces any exception from the try block.
			try{
				if( rset != null ) rset.close();
			}
			catch(SQLException e) {  throw new DBSyncException(); }
		}

		// Reached only when a row was read, so both flags now say the object mirrors that row.
		m_exists_indb = true;
		m_insync_withdb = true;
		return true;
	}

	public void persist() throws DBPersistException
	{
		// Skips the write when nothing changed since the last sync or persist, for example right
		// after a sync with no setter calls since.
		if( m_insync_withdb == true ) return;

		if( m_exists_indb == true )
			m_Event_DBManager.updateAction(m_action_ID, m_action_type, m_action_name, 
				m_action_description);
		else
		{
			// Insert path: the returned ID overwrites the field before the object is cached, so
			// the factory sees the ID the database assigned.
			m_action_ID = m_Event_DBManager.persistAction(m_action_ID, m_action_type, m_action_name, 
				m_action_description);
			m_exists_indb = true;

			// cache the reference
			ActionFactory.instance().cacheReference(this);
		}

		m_insync_withdb = true;
	}

	public void delete() throws DBDeleteException
	{
		// Deletes by ID whatever the flags say, then clears both so a later persist goes down the
		// insert path.
		m_Event_DBManager.deleteAction(m_action_ID);
		m_exists_indb = false;
		m_insync_withdb = false;

		// remove cached reference
		ActionFactory.instance().removeReference(this);
	}

	//*****************************************************************
	// Utility methods

	// static utility method
	public static Enumeration getAllActions() throws DBSyncException, DBNoSuchElementException
	{
		Vector action_vect = new Vector();

		ResultSet rset = null;

		try{
			rset = Event_DBManager.instance().readAllActions();

			while( rset.next() )
			{
				// Each row becomes an object from ActionFactory keyed by its ID. The setters below
				// fill the fields, and each one clears the in-sync flag, so persist on a returned
				// object writes it back.
				Action actionobj = ActionFactory.createActionNoSync(rset.getInt(1));
				actionobj.setAction_type( rset.getString(2) == null? "" : rset.getString(2) );	
				actionobj.setAction_name( rset.getString(3) == null? "" : rset.getString(3) );	
				actionobj.setAction_description( rset.getString(4) == null? "" : rset.getString(4) );	

				if(actionobj!=null)
					action_vect.addElement(actionobj);
			}
		}
		catch(SQLException e) {  throw new DBSyncException(); }
		finally{
			try{
				if( rset != null ) rset.close();
			}
			catch(SQLException e) {  throw new DBSyncException(); }
		}

		// With no rows the enumeration is empty rather than null.
		return action_vect.elements();
	}

	/**
	 * Overloads rather than overrides Object.equals, so collections and hash tables do not use it;
	 * this form includes the ID in the match.
	 */
	public boolean	equals( Action ActionObj )
	{
		return equals(ActionObj, false);
	}

	/*
	 * Return true if ActionObj (checked value) is
	 * same as current object (reference value)
	 * 
	 * @param	ignoreVolatileFields	TRUE to ignore volatile fields and do a content-only match.
	 *									FALSE to include all fields in the match (object identity).
	 */
	public boolean	equals( Action ActionObj, boolean ignoreVolatileFields )
	{

		// If flag is not on, compare the volatile fields
		if (ignoreVolatileFields == false)
		{
			// The ID is the only field skipped when ignoreVolatileFields is true, so two actions
			// with the same type, name and description but IDs 5 and 7 match then and differ
			// otherwise. Type and description go through StringCompare.equalsIgnoreCase and name
			// through StringCompare.equals.
			if(	m_action_ID != ActionObj.m_action_ID )
				return false;
		}
		
		// Do the basic(non-volatile) fields comparison
		if (	StringCompare.equalsIgnoreCase(ActionObj.m_action_type,m_action_type)
			&&	StringCompare.equals(ActionObj.m_action_name,m_action_name) 
			&&	StringCompare.equalsIgnoreCase(ActionObj.m_action_description,m_action_description)
		   )
			return true;

		return false;
	}

}
