package com.syrerio.xtela.core.objectmodel.common;

import com.syrerio.xtela.core.i18n.RBMsg;
import com.syrerio.xtela.core.mc.EventIdToName;
import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.kernel.PersistentObject;
import com.syrerio.xtela.core.objectmodel.resources.EndPoint;
import com.syrerio.xtela.core.util.Assert;

import java.sql.ResultSet;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The Event object represents an Event.
 */

public class Event implements PersistentObject
{
  // Event fields
  private String  m_event_ID      = "";     private String  m_event_rbname             = "";     private String  m_event_rbkey              = "";
	
						
  
  /**
   * Upper bound on eventSource length in logEvent; a 1500-character source is stored as its first
   * 1024 characters.
   */
  private static int MAX_PRECISION = 1024;
    public void DBG_println()
  {
    System.out.println("[Event]");
    System.out.println("event_ID: "+m_event_ID);
	
    	
    
  }

  // persistence related fields
  private boolean            m_insync_withdb, m_exists_indb;
  private Event_DBManager    m_Event_DBManager ;


  /**
   * Zero means the facility has not been decoded yet. logEvent decodes it from m_event_ID once and
   * keeps it, so a later setEvent_ID does not change it. An ID whose facility decodes to 0 is
   * decoded again on every call.
   */
  private int                m_facilityID = 0;


/**
 * Default constructor.
 */
public Event() {
  m_insync_withdb = false ;
  m_exists_indb   = false ;
  m_Event_DBManager = Event_DBManager.instance() ;
}

/**
 * Constructor.
 */
public Event( String event_ID ) {
  m_event_ID = event_ID ;
  m_insync_withdb = false ;
  m_exists_indb   = false ;
  m_Event_DBManager = Event_DBManager.instance() ;
}

/**
 * Compares <em>this</em> with caller specified object and check if the 
 * values of the <em>meaningful</em> fields match. The <em>meaningful</em>
 * fields are identified by the primary key values, i.e. event_ID. 
 */
public boolean equals(Event inEvent) {
  return equals ( inEvent, false );
}

/**
 * Compares <em>this</em> with caller specified object and check if the
 * values of the fields match. If ignoreVolatileFields is <em>false</em>,
 * the <em>meaningful</em> fields are identified by the primary key values,
 * i.e. event_ID. If ignoreVolatileFields is <em>true</em>, all the fields
 * including primary key are compared (except the fields which are managed
 * by the system, such as, object state).
 */
	public boolean equals(Event inEvent, boolean ignoreVolatileFields) {
    if ( ignoreVolatileFields == false ) {
      // With ignoreVolatileFields false only event_ID decides the result; two null IDs count as
      // equal. inEvent must not be null.
      if ( !( m_event_ID == null ? inEvent.m_event_ID == null : m_event_ID.equals( inEvent.m_event_ID ) ) ) return false ;
    }
	
    	
    	
    
    return true ;
}

public String getEvent_ID(){
  return m_event_ID ;
}
public void setEvent_ID( String eventID ){
  m_event_ID = eventID ;
  // Clearing the in-sync flag makes the next persist() write this change; setters never touch
  // m_exists_indb, so that call still chooses update or insert correctly.
  m_insync_withdb = false ;
}

public String getEvent_rbname(){
  return m_event_rbname ;
}
public void setEvent_rbname( String event_rbname ){
  m_event_rbname = event_rbname ;
  m_insync_withdb = false ;
}

public String getEvent_rbkey(){
  return m_event_rbkey ;
}
public void setEvent_rbkey( String event_rbkey ){
  m_event_rbkey = event_rbkey ;
  m_insync_withdb = false ;
}


/**
 * Package-private so loaders such as getAllEvents can mark objects built from a result set as
 * already stored and current.
 */
boolean get_exists_indb() { return m_exists_indb; }
void set_exists_indb( boolean flag ) { m_exists_indb = flag; }
boolean get_insync_withdb() { return m_insync_withdb; }
void set_insync_withdb( boolean flag ) { m_insync_withdb = flag; }

/**
 * Fetches the matching Event Row from the database and synchronizes <em>this</em>
 * object with that row.
 */
public boolean sync()
 throws DBSyncException ,
        DBNoSuchElementException {
  ResultSet rset = null ;
  try {
    rset = m_Event_DBManager.readEvent( m_event_ID ) ;
    // An empty result throws DBNoSuchElementException and leaves both state flags as they were.
    if ( ! rset.next() ) 
      throw new DBNoSuchElementException() ;
    m_event_ID  = rset.getString(1) ;
	m_event_rbname  = rset.getString(2) ;
	// Null columns become "", so the name getters return "" rather than null after a sync.
	if ( m_event_rbname == null ) m_event_rbname = ""; 
	m_event_rbkey  = rset.getString(3) ;
	if ( m_event_rbkey == null ) m_event_rbkey = ""; 
	
  }
  catch ( java.sql.SQLException sqle )   {
    throw new DBSyncException();
  }
  finally {
    // A failure while closing also throws DBSyncException, which replaces any exception already
    // thrown from the try block.
    try {
      if ( rset != null )
        rset.close();
    }
    catch ( java.sql.SQLException sqle )   {
      throw new DBSyncException();
    }
  }
  // The flags are set only after the row was read and the result set closed without error.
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
  // An object that is unmodified since sync() or the last persist() causes no database write.
  if ( m_insync_withdb ) return ;
  if ( m_exists_indb ) 
    m_Event_DBManager.updateEvent( m_event_ID , m_event_rbname , m_event_rbkey );
  else  {
    // Only the insert path registers this object with EventFactory. An update leaves the cache as
    // it is.
    m_Event_DBManager.persistEvent( m_event_ID , m_event_rbname , m_event_rbkey );
	m_exists_indb = true ;
	EventFactory.instance().cacheReference( this ) ;
  }
  m_insync_withdb = true ;
}

/**
 * Removes the Event Row in the database 
 * matching the primary key fields of the Event object.
 */
public void delete() 
  throws DBDeleteException {
  // Clearing both flags means a later persist() inserts the row again instead of updating it.
  m_Event_DBManager.deleteEvent( m_event_ID );
  m_exists_indb   = false ;
  m_insync_withdb = false ;
  EventFactory.instance().removeReference( this ) ;
}

/**
 * Returns the List of all Event defined in the Database.
 */
public static java.util.Enumeration getAllEvents() 
  throws DBSyncException ,
         DBNoSuchElementException {
  Vector event_vect = new Vector() ;
  ResultSet rset = null ;
  try {
    rset = Event_DBManager.instance().readAllEvents() ;

    while ( rset.next() )    {
      // Only column 1 is passed on. The flags then mark the object as stored and current, so
      // persist() writes it only after a setter changes it.
      Event event = EventFactory.createEventNoSync( rset.getString(1) ) ;
      event.set_exists_indb(true);
      event.set_insync_withdb(true) ;
      event_vect.addElement( event );
    }
  }
  catch ( java.sql.SQLException sqle )   {
    throw new DBSyncException();
  }
  finally  {
    try {
      if ( rset != null )
        rset.close();
    }
    catch ( java.sql.SQLException sqle )     {
      throw new DBSyncException();
    }
  }
  // An empty table gives an empty enumeration, not an exception.
  return event_vect.elements();
}

public static java.util.Enumeration getAllEventActionsOfType( String action_type ) 
	throws DBSyncException ,
           DBNoSuchElementException {
	Vector event_vect = new Vector();
	ResultSet rset = null;
	try {
		rset = Event_DBManager.instance().readAllEventActionsOfType( action_type );

		while( rset.next() ) {
			// Columns are read as event ID, priority, action ID, matching the EventAction
			// constructor order.
			EventAction eventactionobj = new EventAction(rset.getString( 1 ), rset.getInt( 2 ), rset.getInt( 3 ));
			if(eventactionobj != null) {
				event_vect.addElement(eventactionobj);
			}
		}
	} catch( java.sql.SQLException sqle ) {
		throw new DBSyncException();
	} finally {
		try {
        		if( rset != null )
          			rset.close();
      		} catch( java.sql.SQLException sqle ) {
			throw new DBSyncException();
		}
	}
  	return event_vect.elements();
}
public void addEventAction(int p_action_id,
							int p_priority)
								throws DBPersistException
{
	// The constructor takes priority before action ID, the reverse of this method's parameters.
	EventAction event_action = new EventAction(m_event_ID, p_priority, p_action_id );
	event_action.persist();
}

public void deleteEventAction( int p_action_id,
							   int p_priority )
							   throws DBDeleteException
{
	EventAction event_action = new EventAction(m_event_ID, p_priority, p_action_id);
	event_action.delete();
}

public boolean isEventActionDefined( int p_action_id,
								  int p_priority)	
	throws DBSyncException {
	EventAction event_action = new EventAction(m_event_ID, p_priority, p_action_id);
	// Only a missing row maps to false; other database failures still propagate as
	// DBSyncException.
	try {
		event_action.sync();
	} catch (DBNoSuchElementException e) {
		return false;
	}
	return true;
}

public void addActionSMTPAddress(int p_action_id,
								 String p_mail_address)
								 throws DBPersistException
{
	ActionSMTPAddress mailaddress = new ActionSMTPAddress(p_action_id, p_mail_address);
	mailaddress.persist();
}

public void deleteActionSMTPAddress(int p_action_id,
									String p_mail_address)
									throws DBDeleteException
{
	ActionSMTPAddress mailaddress = new ActionSMTPAddress(p_action_id, p_mail_address);
	mailaddress.delete();
}

public static Vector getAllActionSMTPAddressesForEvent( String p_event_ID,
											        int p_priority )
													throws DBSyncException,
														   DBNoSuchElementException
{
	Vector address_vect = new Vector();
	ResultSet rset = null;
	try
	{
		rset = Event_DBManager.instance().readAllActionSMTPAddressesForEvent( p_event_ID,
																	   p_priority ); 
		while (rset.next())
		{
			String address = new String(rset.getString(1));
			address_vect.addElement(address);
		}
	}
	catch ( java.sql.SQLException sqle )
	{
		throw new DBSyncException();
	}
	finally
	{
		try {
			if ( rset != null )
				rset.close();
			}
			catch ( java.sql.SQLException sqle )
			{
				throw new DBSyncException();
			}
	}
	return address_vect;
}

public static java.util.Enumeration getAllActionIDsForEvent( String p_event_ID,
											                 int p_priority )
													 throws DBSyncException,
        												    DBNoSuchElementException {

	Vector v = new Vector();
	ResultSet rset = null;
	try
	{
		rset = Event_DBManager.instance().readAllEventActionsForEvent( p_event_ID,
																       p_priority ); 
		while (rset.next())
		{
			// Several rows can share an action ID, for example at different priorities. Each ID is
			// kept once, in first-seen order.
			Integer action_ID = new Integer(rset.getInt( 3 ));
			if (v.contains(action_ID)) continue;
			v.addElement(action_ID);
		}
	}
	catch ( java.sql.SQLException sqle )
	{
		throw new DBSyncException();
	}
	finally
	{
		try {
			if ( rset != null )
				rset.close();
			}
			catch ( java.sql.SQLException sqle )
			{
				throw new DBSyncException();
			}
	}
	return v.elements();

}


public void addActionExecData(int p_action_id,
							  String p_instance_name, 
							  String p_command_path,
							  String p_output_log_path,
							  String p_error_log_path)
							  throws DBPersistException
{
	ActionExecData eed = new ActionExecData(p_action_id,
                 							p_instance_name, 
							    			p_command_path,
							    			p_output_log_path,
							    			p_error_log_path);
	eed.persist();
}

public void deleteActionExecData(int p_action_id,
							     String p_instance_name, 
							     String p_command_path,
							     String p_output_log_path,
							     String p_error_log_path)
	throws DBDeleteException
{
	ActionExecData eed = new ActionExecData(p_action_id,
                 							p_instance_name, 
							    			p_command_path,
							    			p_output_log_path,
							    			p_error_log_path);
	eed.delete();
}

public static Vector getAllActionExecDataForEvent( String p_event_ID,
											       int p_priority )
												   throws DBSyncException,
														  DBNoSuchElementException
{
	Vector v = new Vector();
	ResultSet rset = null;
	try
	{
		rset = Event_DBManager.instance().readAllActionExecDataForEvent( p_event_ID,
																	     p_priority ); 
		while (rset.next())
		{
			ActionExecData eed = new ActionExecData(rset.getInt( 1 ),
                                                	rset.getString( 2 ), 
				                                	rset.getString( 3 ),
            	                    				rset.getString( 4 ),
                                    				rset.getString( 5 ));
			v.addElement(eed);
		}
	}
	catch ( java.sql.SQLException sqle )
	{
		throw new DBSyncException();
	}
	finally
	{
		try {
			if ( rset != null )
				rset.close();
			}
			catch ( java.sql.SQLException sqle )
			{
				throw new DBSyncException();
			}
	}
	return v;
}

public void addActionExecStatus(int p_action_id,
							    String p_instance_name, 
							    Date p_status_time,
							    int p_status_code,
							    int p_priority)
								throws DBPersistException
{
	// The event ID comes from this object, not from the caller.
	ActionExecStatus eed = new ActionExecStatus(p_action_id,
                  								p_instance_name, 
												p_status_time,
												p_status_code,
												m_event_ID,
                               					p_priority);
	eed.persist();
}

public void deleteActionExecStatus(int p_action_id,
							       String p_instance_name, 
							       Date p_status_time,
							       int p_status_code,
							       int p_priority)
	throws DBDeleteException
{
	ActionExecStatus eed = new ActionExecStatus(p_action_id,
                  								p_instance_name, 
												p_status_time,
			 									p_status_code,
												m_event_ID,
			                   					p_priority);
	eed.delete();
}

public static Vector getAllActionExecStatusForEvent( String p_event_ID,
											         int p_priority )
													 throws DBSyncException,
													    	DBNoSuchElementException
{
	Vector v = new Vector();
	ResultSet rset = null;
	try
	{
		rset = Event_DBManager.instance().readAllActionExecStatusForEvent( p_event_ID,
																	   	   p_priority ); 
		while (rset.next())
		{
			ActionExecStatus eed = new ActionExecStatus(rset.getInt( 1 ),
                                                		rset.getString( 2 ), 
                                                		rset.getTimestamp( 3 ),
            	                                		rset.getInt( 4 ),
														rset.getString( 5 ),
														rset.getInt( 6 ));
			v.addElement(eed);
		}
	}
	catch ( java.sql.SQLException sqle )
	{
		throw new DBSyncException();
	}
	finally
	{
		try {
			if ( rset != null )
				rset.close();
			}
			catch ( java.sql.SQLException sqle )
			{
				throw new DBSyncException();
			}
	}
	return v;
}
/**
 * Extracts the facility code and returns it as an integer.
 * @param event_id the hexadecimal string representation of the event id.
 * @return the facility as an integer.
 */
public static int decodeFacility(String event_id)
{
	// IDs longer than 7 characters carry two hex digits at indexes 2-3 ("01F3000A" gives 0xF3 =
	// 243); shorter IDs carry one digit at index 2 ("01F3000" gives 0xF = 15). Non-hex text throws
	// NumberFormatException, and too short an ID throws StringIndexOutOfBoundsException.
	if (event_id.length() > 7 )
		return Integer.valueOf((event_id).substring(2,4),16).intValue();
	else 
		return Integer.valueOf((event_id).substring(2,3),16).intValue();
}

/**
 * Extracts the severity code and returns it as an integer.
 * @param event_id the hexadecimal string representation of the event id.
 * @return the severity as an integer.
 */
public static int decodeSeverity(String event_id) 
  throws NumberFormatException
{
	// The severity is the single hex digit at index 1, so "0A12345" gives 10.
	return Integer.parseInt((event_id).substring(1,2),16);
}

// Maps an endpoint id to an endpoint name
private String getEndPointName( String endpointID )
{
	// A failed lookup is reported through Assert; the name of the unsynced EndPoint is still
	// returned.
	EndPoint ep = new EndPoint( endpointID );
	try
	{
		ep.sync();		
	}
	catch( DBSyncException e1 )
	{
		Assert.assert_(false, "DBSyncException from ep EndPoint");		
	}
	catch( DBNoSuchElementException e1 )
	{
		Assert.assert_(false, "DBNoSuchElementException from ep EndPoint");		
	}
	return ep.getName();	
}


/**
 * Logs an event to the database
 * 
 * @param priority Event priority
 * @param endpointID Endpoint identifier
 * @param eventSource Event source, truncated to MAX_PRECISION characters
 * @param eventTime Event time
 * @param recordID Unique record identifier
 * @param constraintID Constraint identifier
 * @param annotation RBMsg annotation, may be null
 * @param taskID Task ID corresponding to event
 * @param eventRecord Event record, textual representation of the event
 * @exception DBPersistException problem logging to the database
 */
public void logEvent( int priority,
						String endpointID,
						String eventSource,
						Date eventTime,
						String recordID,
						String constraintID,
						RBMsg annotation,
						String taskID,
						String eventRecord )
					throws DBPersistException
{
	
				// Truncated before the entry is built; a null source stays null.
				eventSource = getTruncatedString(eventSource, MAX_PRECISION);
			
			if(m_facilityID == 0)
			{		
				m_facilityID = Event.decodeFacility(m_event_ID);
			}
			GenericEventlog logentry = new GenericEventlog
				( recordID,
				  m_event_ID,
				  m_facilityID,
				  priority,
				  eventTime,
				  endpointID,
				  annotation,
				  eventSource,
				  constraintID,
				  (annotation == null? "" : annotation.getFile()),
				  (annotation == null? "" : annotation.getKey()),
				  taskID,
				  eventRecord );
			logentry.persist();
}
 private String getTruncatedString( String str, int maxSize )

 {

 	 if(str == null)

 		 return str;

 

 	 // Strings at or under maxSize come back unchanged; with maxSize 1024 a 1500-character string
 	 // keeps characters 0 to 1023.
 	 if(str.length() > maxSize)

 	 { 

         //String is too big, keep only the first maxSize chars
         return str.substring(0,maxSize);

 	 }						 

 	 else

 	 {

 		 return str;

 	 }

 }

/**
 * Get an EventIdToName collection object providing a list of event names.
 * @return an Enumeration of the event names
 */
public static Enumeration keys()
{
	// A new EventIdToName is built on every call.
	EventIdToName eitn = new EventIdToName();
	return eitn.keys();
}

}
