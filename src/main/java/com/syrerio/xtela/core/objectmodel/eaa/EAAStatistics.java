/*
 * EAAStatistics holds one request-statistics record in memory and mirrors it to a database row
 * through the EAAStatistics_DBManager singleton, keyed by m_recordID. Two flags drive the database
 * calls: m_exists_indb makes persist() choose between insert and update, and m_insync_withdb lets
 * persist() skip the write when nothing has changed. sync() reloads every persisted field and sets
 * both flags, most setters clear the sync flag, and delete() clears both. Static methods count or
 * bulk-delete rows by date, and setRecordTerminator() notifies property-change listeners and then
 * blanks the object.
 */
package com.syrerio.xtela.core.objectmodel.eaa;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.kernel.PersistentObject;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

/**	Persistent bean holding one EAA statistics record.
 */

public class EAAStatistics 
	implements PersistentObject
{
	// sync fields
    private PropertyChangeSupport propertyChangeSupport;
    /**
     * Assigned only in setRecordTerminator(), where they become the old and new arguments of the
     * "EAAStats" property change event.
     */
    private EAAStatistics oldValue;
    private EAAStatistics newValue;

	// private member variables
	private String m_recordID;			
	private String m_taskInfoID;		
	private String m_requestIP;			
	private String m_userName;			
	private String m_userAuth;			
	private String m_dateStamp;			
	private String m_method;			
	private String m_URI;				
	private String m_protocolVersion;	
	private int m_statusCode;			
	private int m_contentLength;		
	private String m_serverIp;			
	private long m_roundTripTime;		
	private long m_serviceTime;			
	private long m_pageRenderTime;		
	private long m_timeOnPage;			
	/**
	 * Never passed to the database manager or read by sync(), so it lives in memory only and every
	 * constructor starts it as "".
	 */
	private String m_GMTOffset;			

	/**
	 * True when the fields match the stored row; persist() returns at once while it is true.
	 */
	private boolean m_insync_withdb;	// not persisted
	/**
	 * Selects the database call in persist(): true leads to updateEAAStatistics, false to
	 * persistEAAStatistics.
	 */
	private boolean m_exists_indb;

	// debugging
	public void DBG_println()
	{
		// Prints every data field but neither state flag.
		System.out.println("[EAAStatistics]");
		System.out.println("recordID: " + m_recordID);
		System.out.println("taskInfoID: " + m_taskInfoID);
		System.out.println("requestIP: " + m_requestIP);
		System.out.println("userName: " + m_userName);
		System.out.println("userAuth: " + m_userAuth);
		System.out.println("dateStamp: " + m_dateStamp);
		System.out.println("method: " + m_method);
		System.out.println("URI: " + m_URI);
		System.out.println("protocolVersion: " + m_protocolVersion);
		System.out.println("statusCode: " + m_statusCode);
		System.out.println("contentLength: " + m_contentLength);
		System.out.println("serverIp: " + m_serverIp);
		System.out.println("roundTripTime: " + m_roundTripTime);
		System.out.println("serviceTime: " + m_serviceTime);
		System.out.println("pageRenderTime: " + m_pageRenderTime);
		System.out.println("timeOnPage: " + m_timeOnPage);
		System.out.println("GMTOffset: " + m_GMTOffset);
	}


	/**
		This constructor populates the object with data in memory only.
		It is not written to the database until persist() is called.

	*/
	public EAAStatistics (
		String recordID,
		String taskInfoID,
		String requestIP,
		String userName,
		String userAuth,
		String dateStamp,
		String method,
		String URI,
		String protocolVersion,
		int statusCode,
		int contentLength,
		String serverIp,
		long roundTripTime,
		long serviceTime,
		long pageRenderTime,
		long timeOnPage
	) {
		// set fields with passed values
		m_recordID = recordID;
		m_taskInfoID = taskInfoID;
		m_requestIP = requestIP;
		m_userName = userName;
		m_userAuth = userAuth;
		m_dateStamp = dateStamp;
		m_method = method;
		m_URI = URI;
		m_protocolVersion = protocolVersion;
		m_statusCode = statusCode;
		m_contentLength = contentLength;
		m_serverIp = serverIp;
		m_roundTripTime = roundTripTime;
		m_serviceTime = serviceTime;
		m_pageRenderTime = pageRenderTime;
		m_timeOnPage = timeOnPage;

		// The GMT offset is not a constructor parameter, so it starts empty.
		m_GMTOffset = "";

		// UI or DB sync booleans
		m_insync_withdb = false;
		// A new in-memory record, so the first persist() inserts a row.
		m_exists_indb = false;

		// sync
        this.propertyChangeSupport = new PropertyChangeSupport(this);
	}

    public EAAStatistics(String recordID) 
	{
		// refers to an existing db record; call sync() to load its values
		this.m_recordID = recordID;
		// Placeholders until sync() overwrites them from the row with this record ID.
		this.m_taskInfoID = "";
		this.m_requestIP = "";
		this.m_userName = "";
		this.m_userAuth = "";
		this.m_dateStamp = "";
		this.m_method = "";
		this.m_URI = "";
		this.m_protocolVersion = "";
		this.m_statusCode = 0;
		this.m_contentLength = 0;
		this.m_serverIp = "";
		this.m_roundTripTime = 0;
		this.m_serviceTime = 0;
		this.m_pageRenderTime = 0;
		this.m_timeOnPage = 0;

		m_GMTOffset = "";

		// UI or DB sync booleans
		m_insync_withdb = false;
		// Marked as existing, so persist() issues an update; calling it before sync() writes these
		// "" and 0 placeholders over the stored row.
		m_exists_indb = true;

		// sync
        this.propertyChangeSupport = new PropertyChangeSupport(this);
	}

    public EAAStatistics() 
	{
		// construct a blank object
		this.m_recordID = "";
		this.m_taskInfoID = "";
		this.m_requestIP = "";
		this.m_userName = "";
		this.m_userAuth = "";
		this.m_dateStamp = "";
		this.m_method = "";
		this.m_URI = "";
		this.m_protocolVersion = "";
		this.m_statusCode = 0;
		this.m_contentLength = 0;
		this.m_serverIp = "";
		this.m_roundTripTime = 0;
		this.m_serviceTime = 0;
		this.m_pageRenderTime = 0;
		this.m_timeOnPage = 0;

		m_GMTOffset = "";

		// UI or DB sync booleans
		m_insync_withdb = false;
		// With an empty record ID, a persist() here inserts a row keyed by "".
		m_exists_indb = false;

		// sync
        this.propertyChangeSupport = new PropertyChangeSupport(this);
	}

	/**
	*	ACCESSORS 
	*/

	public String getRecordID()
	{
		return m_recordID;
	}

	public void setRecordID(String s)
	{
		// Unlike the other persisted setters this leaves the sync flag alone, so changing only the
		// ID on an in-sync object makes the next persist() return without writing.
		m_recordID = s;
	}

	public String getTaskInfoID()
	{
		return m_taskInfoID;
	}

	public void setTaskInfoID(String s)
	{
		m_taskInfoID = s;
		m_insync_withdb = false;
	}

	public String getRequestIP()
	{
		return m_requestIP;
	}

	public void setRequestIP(String s)
	{
		m_requestIP = s;
		m_insync_withdb = false;
	}

	public String getUserName()
	{
		// Null or empty names read back as "-", so setUserName("") followed by getUserName() gives
		// "-" rather than "".
		if ((m_userName == null) || (m_userName.length() == 0))
		{
			return new String("-");
		}
		else
		{
		    return m_userName;
		}
	}

	public void setUserName(String s)
	{
		m_userName = s;
		m_insync_withdb = false;
	}

	public String getUserAuth()
	{
		// Same "-" substitution as getUserName for a null or empty value.
		if ((m_userAuth == null) || (m_userAuth.length() == 0))
		{
			return new String("-");
		}
		else
		{
			return m_userAuth;
		}
	}

	public void setUserAuth(String s)
	{
		m_userAuth = s;
		m_insync_withdb = false;
	}

	public String getDateStamp()
	{
			return m_dateStamp;
	}

	/**
	 * Returns the stored stamp unchanged; m_GMTOffset is not applied.
	 */
	public String getGMTDateStamp()
	{
		return m_dateStamp;

	}

	public void setDateStamp(String s)
	{
		m_dateStamp = s;
		m_insync_withdb = false;
	}

	public String getMethod()
	{
		return m_method;
	}

	public void setMethod(String s)
	{
		m_method = s;
		m_insync_withdb = false;
	}

	public String getURI()
	{
		return m_URI;
	}

	public void setURI(String s)
	{
		m_URI = s;
		m_insync_withdb = false;
	}

	public String getProtocolVersion()
	{
		return m_protocolVersion;
	}

	public void setProtocolVersion(String s)
	{
		m_protocolVersion = s;
		m_insync_withdb = false;
	}

	public int getStatusCode()
	{
		return m_statusCode;
	}

	public void setStatusCode(int i)
	{
		m_statusCode = i;
		m_insync_withdb = false;
	}

	public int getContentLength()
	{
		return m_contentLength;
	}

	public void setContentLength(int i)
	{
		m_contentLength = i;
		m_insync_withdb = false;
	}

	public String getServerIp()
	{
		return m_serverIp;
	}

	public void setServerIp(String s)
	{
		m_serverIp = s;
		m_insync_withdb = false;
	}

	public long getRoundTripTime()
	{
		return m_roundTripTime;
	}

	public void setRoundTripTime(long l)
	{
		m_roundTripTime = l;
		m_insync_withdb = false;
	}

	public long getServiceTime()
	{
		return m_serviceTime;
	}

	public void setServiceTime(long l)
	{
		m_serviceTime = l;
		m_insync_withdb = false;
	}

	public long getPageRenderTime()
	{
		return m_pageRenderTime;
	}

	public void setPageRenderTime(long l)
	{
		m_pageRenderTime = l;
		m_insync_withdb = false;
	}

	public long getTimeOnPage()
	{
		return m_timeOnPage;
	}

	public void setTimeOnPage(long l)
	{
		m_timeOnPage = l;
		m_insync_withdb = false;
	}

	public void setGMTOffset(String s)
	{
		// The offset is not persisted, so changing it does not clear the sync flag.
		m_GMTOffset = s;
	}

	public String getGMTOffset()
	{
		return m_GMTOffset;
	}

	/**
	 * Package-private flag accessors let code in the same package mark the object as stored or in
	 * sync without a database call.
	 */
	boolean get_exists_indb()
	{
		return m_exists_indb;
	}

	void set_exists_indb(boolean b)
	{
		m_exists_indb = b;
	}

	boolean get_insync_withdb()
	{
		return m_insync_withdb;
	}

	void set_insync_withdb(boolean b)
	{
		m_insync_withdb = b;
	}

	/**
	*	DBMGR INTERFACE ROUTINES
	*/

	/**
	*	RECONCILE values with db 
	*/

	public boolean sync()
		throws DBSyncException, DBNoSuchElementException  
	{
		EAAStatistics_DBManager dbMgr = null;
		ResultSet rset = null;

		try
		{
			dbMgr = EAAStatistics_DBManager.instance();
			// Column order 1 to 16 in the result set matches the field order of the full
			// constructor; only the first row is read.
			rset = dbMgr.readEAAStatistics(m_recordID);

			if (rset.next())
			{
				m_recordID = rset.getString(1); 
				// Each string column read as SQL NULL becomes "", so the string getters return
				// non-null values after a successful sync.
				if (null == m_recordID)
					m_recordID = "";
				
				m_taskInfoID = rset.getString(2); 
				if (null == m_taskInfoID)
					m_taskInfoID = "";
				
				m_requestIP = rset.getString(3); 
				if (null == m_requestIP)
					m_requestIP = "";

				m_userName = rset.getString(4); 
				if (null == m_userName)
					m_userName = "";

				m_userAuth = rset.getString(5); 
				if (null == m_userAuth)
					m_userAuth = "";

				m_dateStamp = rset.getString(6); 

				if (null == m_dateStamp)
					m_dateStamp = "";

				m_method = rset.getString(7); 
				if (null == m_method)
					m_method = "";

				m_URI = rset.getString(8); 
				if (null == m_URI)
					m_URI = "";

				m_protocolVersion = rset.getString(9); 
				if (null == m_protocolVersion)
					m_protocolVersion = "";

				// ResultSet.getInt and getLong return 0 for SQL NULL, so numeric fields need no
				// null check.
				m_statusCode = rset.getInt(10); 
				m_contentLength = rset.getInt(11);

				m_serverIp = rset.getString(12); 
				if (null == m_serverIp)
					m_serverIp = "";

				m_roundTripTime = rset.getLong(13); 
				m_serviceTime = rset.getLong(14); 
				m_pageRenderTime = rset.getLong(15); 
				m_timeOnPage = rset.getLong(16); 

			}
			else
			{
				// no such element
				throw new DBNoSuchElementException();
			}
		}
		catch (SQLException e)
		{
			// The SQLException is dropped, and the flags keep their earlier values because the
			// flag updates below are skipped.
			throw new DBSyncException();
		}
		finally
		{
			try 
			{
				if ( rset != null )
					rset.close();
			}
			catch ( SQLException e )
			{
				// An exception thrown here replaces any exception already leaving the try block,
				// such as DBNoSuchElementException.
				throw new DBSyncException();
			}
		}

		// update state of object
		m_exists_indb = true;
		// Both flags are set only after the row was found and the result set closed without error.
		m_insync_withdb = true;
		return true;
	}

	/**
	*	PERSIST
	*/

	public void persist()
		throws DBPersistException
	{

		// short circuit a persist, if db and memory are in sync
		if (m_insync_withdb)
			return;

		// A freshly synced or persisted object with no setter calls since then reaches the early
		// return above and causes no database write.
		EAAStatistics_DBManager dbMgr = null;

		// persist the object or update if it already exists in db
		if (m_exists_indb)
		{
			// attempt update
			dbMgr = EAAStatistics_DBManager.instance();

			// m_GMTOffset is not among the arguments, so the offset is never stored.
			dbMgr.updateEAAStatistics(
				m_recordID,
				m_taskInfoID,
				m_requestIP,			
				m_userName,
				m_userAuth,				
				m_dateStamp,
				m_method,				
				m_URI,
				m_protocolVersion,		
				m_statusCode,			
				m_contentLength,		
				m_serverIp,
				m_roundTripTime,		
				m_serviceTime,			
				m_pageRenderTime,		
				m_timeOnPage);
		}
		else
		{
			dbMgr = EAAStatistics_DBManager.instance();
			dbMgr.persistEAAStatistics(
				m_recordID,
				m_taskInfoID,	
				m_requestIP,
				m_userName,
				m_userAuth,	
				m_dateStamp,
				m_method,		
				m_URI,
				m_protocolVersion,	
				m_statusCode,
				m_contentLength,
				m_serverIp,
				m_roundTripTime,
				m_serviceTime,
				m_pageRenderTime,
				m_timeOnPage);

			// After the insert, later persist() calls on this object update the row instead.
			m_exists_indb = true;
		}
		// If either database call throws DBPersistException, this line is not reached and both
		// flags keep their old values.
		m_insync_withdb = true;
	}

	public void delete()
		throws DBDeleteException
	{
		EAAStatistics_DBManager dbMgr = EAAStatistics_DBManager.instance();
		// Removes the row keyed by the current record ID; clearing both flags means a later
		// persist() inserts it again.
		dbMgr.deleteEAAStatistics(m_recordID);
		m_exists_indb = false;
		m_insync_withdb = false;
	}

	/**
	 * deletes one or more entries by specifying a date.
	 * @param beforeDate 
	 * @exception DBDeleteException if the bulk delete fails.
	 */
	public static int deleteByDate( String beforeDate )
		throws DBDeleteException
	{
		int count = 0;
		EAAStatistics_DBManager dbMgr;

		try {
		   dbMgr = EAAStatistics_DBManager.instance();
		   // Returns the database manager's count; a DBSyncException from it is rethrown as
		   // DBDeleteException with a fixed message, dropping the original detail.
		   count = dbMgr.bulkDeleteEntriesByDate(beforeDate);
		}
		catch( DBSyncException e)
		{
		   throw new DBDeleteException("Synchronization problem during bulk delete");
		}

    	return count;
	}

	 public static int countEntries( String beforeDate )
		throws DBSyncException
	{  
		int count = 0;
		EAAStatistics_DBManager dbm = EAAStatistics_DBManager.instance();
		ResultSet Rs = null;

		try
		{
			Rs = dbm.countEntries(beforeDate);
			// When the query returns no row the count stays 0.
			if( Rs.next() )
			{
				count = Rs.getInt( 1 );
			}
		} catch( SQLException sqle )
		{
			// The SQL error text is kept in the message, unlike the close failure handled below.
			throw new DBSyncException(sqle.toString()+":"+sqle.getMessage());

		} finally
		{
			try
			{
				if( Rs != null )
					Rs.close();
			} catch( SQLException sqle )
			{
				throw new DBSyncException();
			}
		}

		return( count );
	}



	/** deletes all entries before the date specified
	 * @param Date the time in the past to delete data until.
	 * @returns int the number of records deleted (could be 
	 * zero if none were found older than the date specified.
	 */
	public static int deleteBeforeDate( Date date )
		throws DBDeleteException
	{  
		EAAStatistics_DBManager dbm = 
		   EAAStatistics_DBManager.instance();
		// Takes a java.util.Date, unlike deleteByDate which passes a string to a different
		// database manager method.
		return( dbm.deleteBeforeDate(date) );
	}

	public void setRecordTerminator()
	{

		// The old value is null, so PropertyChangeSupport always fires; listeners receive this
		// same object and see its field values only while the event is delivered, before the reset
		// below.
		this.oldValue = null;
		this.newValue = this;
		this.firePropertyChange( "EAAStats", this.oldValue, this.newValue );

		// After notification the object is reset to the state of the no-argument constructor, so a
		// later persist() inserts a new row.
		m_recordID = "";
		m_taskInfoID = "";
		m_requestIP = "";
		m_userName = "";
		m_userAuth = "";
		m_dateStamp = "";
		m_method = "";
		m_URI = "";
		m_protocolVersion = "";
		m_statusCode = 0;
		m_contentLength = 0;
		m_serverIp = "";
		m_roundTripTime = 0;
		m_serviceTime = 0;
		m_pageRenderTime = 0;
		m_timeOnPage = 0;

		m_GMTOffset = "";

		// UI or DB sync booleans
		m_insync_withdb = false;
		m_exists_indb = false;
	}


    /**
     * Add a PropertyChangeListener
     */
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        // Listeners registered here receive the event fired by setRecordTerminator().
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Remove a PropertyChangeListener
     */
    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Report a property change
     */
    public void firePropertyChange(String propertyName, Object oldValue,
	 	Object newValue)
    {
        // Delegates to PropertyChangeSupport, which skips the event when old and new values are
        // equal and both non-null.
        propertyChangeSupport.firePropertyChange(propertyName, oldValue,
		newValue);
    }
}
