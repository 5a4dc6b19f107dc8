package com.syrerio.xtela.core.objectmodel.common;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.kernel.PersistentObject;

import java.sql.ResultSet;

/**
 * The EventAction object represents an EventAction entity defined
 * in the database. The same Event can have many EventActions defined
 * but with different priorities.
 */

public class EventAction implements PersistentObject
{
  // EventAction fields
  private String  m_event_ID      = "";     private int m_event_priority               = 0 ;     private int m_action_ID                = 0 ;
	
  public void DBG_println()
  {
    System.out.println("[EventAction]");
    System.out.println("event_ID: "+m_event_ID);
	System.out.println("event_priority: "+m_event_priority);
	System.out.println("action_ID: "+m_action_ID);
    	
  }

  // persistence related fields
  private boolean            m_insync_withdb, m_exists_indb;
  private Event_DBManager    m_Event_DBManager ;

/**
 * Default constructor.
 */
public EventAction() {
  // The key fields stay at their defaults ("" and 0) until set.
  m_insync_withdb = false ;
  m_exists_indb   = false ;
  m_Event_DBManager = Event_DBManager.instance() ;
}

/**
 * Constructor.
 */
public EventAction( String event_ID, int event_priority, int action_ID ) {
  // Argument order is event ID, priority, action ID; the three values together form the row key.
  m_event_ID = event_ID ;
  m_event_priority = event_priority ;
  m_action_ID = action_ID ;
  m_insync_withdb = false ;
  m_exists_indb   = false ;
  m_Event_DBManager = Event_DBManager.instance() ;
}

/**
 * Compares <em>this</em> with caller specified object and check if the 
 * values of the <em>meaningful</em> fields match. The <em>meaningful</em>
 * fields are identified by the primary key values, i.e. event_ID, event_priority, action_ID. 
 */
public boolean equals(EventAction inEventAction) {
  return equals ( inEventAction, false );
}

/**
 * Compares <em>this</em> with caller specified object and check if the
 * values of the fields match. If ignoreVolatileFields is <em>false</em>,
 * the <em>meaningful</em> fields are identified by the primary key values,
 * i.e. event_ID, event_priority, action_ID. If ignoreVolatileFields is <em>true</em>, all the fields
 * including primary key are compared (except the fields which are managed
 * by the system, such as, object state).
 */
	public boolean equals(EventAction inEventAction, boolean ignoreVolatileFields) {
    if ( ignoreVolatileFields == false ) {
      // With ignoreVolatileFields false, event ID (null-safe) and action ID must match.
      // inEventAction must not be null.
      if ( !( m_event_ID == null ? inEventAction.m_event_ID == null : m_event_ID.equals( inEventAction.m_event_ID ) ) ) return false ;
	  
      if ( m_action_ID != inEventAction.m_action_ID ) return false ;
    }
	
	 // Priority is compared in both modes.
	 if ( inEventAction.m_event_priority != m_event_priority ) return false ;
    	
    	
    
    return true ;
}

public String getEvent_ID(){
  return m_event_ID ;
}
public void setEvent_ID( String eventID ){
  m_event_ID = eventID ;
  m_insync_withdb = false ;
}

public int getEvent_priority(){
  return m_event_priority ;
}
public void setEvent_priority( int priority ){
  m_event_priority = priority ;
  m_insync_withdb = false ;
}

public int getAction_ID(){
  return m_action_ID ;
}
public void setAction_ID( int actionID ){
  m_action_ID = actionID ;
  m_insync_withdb = false ;
}

boolean get_exists_indb() { return m_exists_indb; }
void set_exists_indb( boolean flag ) { m_exists_indb = flag; }
boolean get_insync_withdb() { return m_insync_withdb; }
void set_insync_withdb( boolean flag ) { m_insync_withdb = flag; }

/**
 * Fetches the matching EventAction Row from the database and synchronizes <em>this</em>
 * object with that row.
 */
public boolean sync()
 throws DBSyncException ,
        DBNoSuchElementException {
  ResultSet rset = null ;
  try {
    rset = m_Event_DBManager.readEventAction( m_event_ID ,  m_event_priority ,  m_action_ID ) ;
    if ( ! rset.next() ) 
      throw new DBNoSuchElementException() ;
    // The row is looked up by the same three values, so these reads only echo the key; a
    // successful read proves the row exists.
    m_event_ID  = rset.getString(1) ;
	m_event_priority  = rset.getInt(2) ;
	m_action_ID  = rset.getInt(3) ;
	
  }
  catch ( java.sql.SQLException sqle )   {
    throw new DBSyncException();
  }
  finally {
    try {
      if ( rset != null )
        rset.close();
    }
    catch ( java.sql.SQLException sqle )   {
      throw new DBSyncException();
    }
  }
  m_exists_indb   = true ;
  m_insync_withdb = true ;
  return true ;
}

/**
 * Persists the object data to the database.
 * If an equivalent row already exists in the database, the method 
 * performs an <em>update</em> to the row with <em>this</em> 
 * object's state. If a row doesnt exist, the method creates a
 * new row in the database corresponding to the state of this
 * object.
 */
public void persist() 
  throws DBPersistException {
  // The update passes only the key values, since this type has no other fields.
  if ( m_insync_withdb ) return ;
  if ( m_exists_indb ) 
    m_Event_DBManager.updateEventAction( m_event_ID , m_event_priority , m_action_ID );
  else  {
	// Lookup-style failures from the insert are rethrown as DBPersistException, so callers see the
	// one type that persist() declares. On failure the flags stay unchanged, so the next call
	// tries the insert again.
	try
	{
    	m_Event_DBManager.persistEventAction( m_event_ID , m_event_priority , m_action_ID );
	}
	catch ( DBSyncException x )
	{
		throw new DBPersistException();
	}
	catch ( DBNoSuchElementException x )
	{
		throw new DBPersistException();
	}
	m_exists_indb = true ;
  }
  m_insync_withdb = true ;
}

/**
 * Removes the EventAction Row in the database 
 * matching the primary key fields of the EventAction object.
 */
public void delete() 
  throws DBDeleteException {
  // No factory cache is updated here, unlike Event.delete(). Clearing m_exists_indb makes a later
  // persist() insert again.
  m_Event_DBManager.deleteEventAction( m_event_ID , m_event_priority , m_action_ID );
  m_exists_indb   = false ;
  m_insync_withdb = false ;
}

}
