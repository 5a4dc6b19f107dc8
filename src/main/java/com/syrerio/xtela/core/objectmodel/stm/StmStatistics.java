/*
 * Holds one STM statistics record for a request: the client IP, user, method, URI, protocol,
 * status, content length, session ID, two timings and the strings found or not found. It loads and
 * stores itself through the StmStatistics_DBManager singleton. Two flags steer persistence:
 * m_exists_indb picks update or insert, and m_insync_withdb lets persist skip work when nothing
 * changed; most setters clear the second flag. setRecordTerminator hands the filled record to
 * registered property-change listeners and then clears it for reuse. Static helpers count or
 * delete rows older than a given date.
 */
package com.syrerio.xtela.core.objectmodel.stm;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.kernel.PDDateTime;
import com.syrerio.xtela.core.objectmodel.kernel.PersistentObject;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.StringTokenizer;

/*
    ----------------------------------------------------------------------------------------

    StmStatistics.java

    A single STM statistics record. It stores and retrieves its member
    attributes through StmStatistics_DBManager.

*/
public class StmStatistics implements PersistentObject
{
  /**
   * Every String field starts as "" in each constructor, but sync copies values straight from the
   * ResultSet, so a NULL column leaves the field null.
   */
  private String

  /* Unique ID  */
   m_recordID, 

  /* STM Task Info Unique ID */
   m_taskInfoID, 

  /* IP address that generated request */
   m_requestIP,

  /* Auth User Name (if available) */
   m_userName, 

  /* Auth Type (If available) */
   m_userAuth, 

  /* Date and Time Request made */
   m_dateStamp,

  /* HTTP Method */
   m_method,

  /* The  URI that was used */
   m_URI,

  /* HTTP protocol version  */
   m_protocolVersion;

  /* Status code for request */
  private int m_statusCode;

  /* content length of resource */
  private int m_contentLength;

  /* ID SessionID */
  private String m_sid;

  /**
   * Units are whatever the caller and the database store; nothing here converts them.
   */
  private long

  /* the time it takes to traverse the entire link */
   m_roundTripTime,
  
  /* the time taken by the server  */
   m_serviceTime;

  /* Strings searched for, joined with the delimiter */
   private String m_stringFound, m_stringNotFound;

   /* GMT offset */
   private String m_gmtOffset;

   /**
    * StringTokenizer treats each of these two characters as a separator on its own, so a stored
    * string that contains either character is split at that point when read back.
    */
   private static     String delimiter = new String(new char[]{',', (char)0x15});

	/**
	 * Set only by setRecordTerminator as the two values of the fired event.
	 */
	private StmStatistics oldValue;
	private StmStatistics newValue;

/**
* Prints the class name and all the data members
**/
public void       DBG_println()
  {
  // Prints to standard output, including gmtOffset, which persist and sync never pass to or read
  // from the database.
  System.out.println("[StmStatistics]");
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
  System.out.println("sid: " + m_sid);
  System.out.println("roundTripTime: " + m_roundTripTime);
  System.out.println("serviceTime: " + m_serviceTime);
  System.out.println("stringFound: " + m_stringFound);
  System.out.println("stringNotFound: " + m_stringNotFound);
  System.out.println("gmtOffset: " + m_gmtOffset);
  }






/**
 * Builds an empty record that is not yet in the database, so the first persist inserts it.
 */
public StmStatistics() 
  {
  this.m_recordID = "";
  this.m_taskInfoID = "";
  this.m_requestIP = "";
  this.m_userName = "";
  this.m_userAuth = "";
  this.m_dateStamp = "";
  this.m_method = "";
  this.m_URI = "";
  this.m_protocolVersion =  "";
  this.m_statusCode = 0;
  this.m_contentLength = 0;
  this.m_sid = "";
  this.m_roundTripTime = 0;
  this.m_serviceTime = 0;
  this.m_stringFound = "";
  this.m_stringNotFound = "";
  this.m_gmtOffset = "";
  m_insync_withdb = false;
  m_exists_indb  = false;

   	propertyChangeSupport = new PropertyChangeSupport(this);
  }






/**
 * gmtOffset is left empty and m_exists_indb is false, so persist inserts a new row under the given
 * recordID.
 */
public StmStatistics(String recordID, String taskInfoID, String requestIP, String userName, String userAuth, String dateStamp, String method, String URI, String protocolVersion, int statusCode, int contentLength, String sid, long roundTripTime, long serviceTime, String stringFound, String stringNotFound) {
  this.m_recordID = recordID;
  this.m_taskInfoID = taskInfoID;
  this.m_requestIP = requestIP;
  this.m_userName = userName;
  this.m_userAuth = userAuth;
  this.m_dateStamp = dateStamp;
  this.m_method = method;
  this.m_URI = URI;
  this.m_protocolVersion =  protocolVersion;
  this.m_statusCode = statusCode;
  this.m_contentLength = contentLength;
  this.m_sid = sid;
  this.m_roundTripTime = roundTripTime;
  this.m_serviceTime = serviceTime;
  this.m_stringFound = stringFound;
  this.m_stringNotFound = stringNotFound;
  this.m_gmtOffset = "";

  m_insync_withdb = false;
  m_exists_indb  = false;

   	propertyChangeSupport = new PropertyChangeSupport(this);
}






/**
* Creates a record for an existing row, identified by its record ID.
**/
public StmStatistics(String recordID)
  {
  this.m_recordID = recordID;
  this.m_taskInfoID = "";
  this.m_requestIP = "";
  this.m_userName = "";
  this.m_userAuth = "";
  this.m_dateStamp = "";
  this.m_method = "";
  this.m_URI = "";
  this.m_protocolVersion =  "";
  this.m_statusCode = 0;
  this.m_contentLength = 0;
  this.m_sid = "";
  this.m_roundTripTime = 0;
  this.m_serviceTime = 0;
  this.m_stringFound = "";
  this.m_stringNotFound = "";
  this.m_gmtOffset = "";
  m_insync_withdb = false;
  // Marking the row as existing makes persist issue an update, and lets sync load the other fields
  // by this ID.
  m_exists_indb  = true;

   	propertyChangeSupport = new PropertyChangeSupport(this);
  }







public String getRecordID() { return m_recordID;}

/**
 * This setter does not clear m_insync_withdb; persist uses the ID as the row key.
 */
public void setRecordID(String recordID) 
  {
  m_recordID = recordID;
  }

public String getTaskInfoID() { return m_taskInfoID;}

public void setTaskInfoID(String taskInfoID) 
  {
  m_taskInfoID = taskInfoID;
  m_insync_withdb = false;
  }

public String getRequestIP() { return m_requestIP;}

public void setRequestIP(String requestIP) 
  {
  m_requestIP = requestIP;
  m_insync_withdb = false;
  }

public String getUserName() 
  { 
  // A null or empty name reads as "-", but the field keeps its raw value, which persist writes and
  // equals compares.
  if ((m_userName == null) || (m_userName.length() == 0))
    return new String("-");
  
  return m_userName;
}

public void setUserName(String userName) 
  {
  m_userName = userName;
  m_insync_withdb = false;
  }

public String getUserAuth() 
    { 
  // Same "-" substitution as getUserName; the stored value is unchanged.
  if ((m_userAuth == null || m_userAuth.length() == 0))
    return new String("-");
  
  return m_userAuth;
}

public void setUserAuth(String userAuth) 
  {
  m_userAuth = userAuth;
  m_insync_withdb = false;
  }

public String getDateStamp() { return m_dateStamp;}

/**
 * Returns the stored date stamp.
 * @return
 */
public String getGMTDateStamp() {

	// Returns the same string as getDateStamp; m_gmtOffset is not applied.
	return  m_dateStamp;
}

public void setDateStamp(String dateStamp) 
  {
  m_dateStamp = dateStamp;
  m_insync_withdb = false;
  }

public String getMethod() { return m_method;}

public void setMethod(String method) 
  {
  m_method = method;
  m_insync_withdb = false;
  }

public String getURI() { return m_URI;}

public void setURI(String URI) 
  {
  m_URI = URI;
  m_insync_withdb = false;
  }

public String getProtocolVersion() { return m_protocolVersion;}

public void setProtocolVersion(String protocolVersion) 
  {
  m_protocolVersion = protocolVersion;
  m_insync_withdb = false;
  }

public int getStatusCode() { return m_statusCode;}

public void setStatusCode(int statusCode) 
  {
  m_statusCode = statusCode;
  m_insync_withdb = false;
  }

public int getContentLength() { return m_contentLength;}

public void setContentLength(int contentLength) 
  {
  m_contentLength = contentLength;
  m_insync_withdb = false;
  }

public String getSid() { return m_sid;}

public void setSid(String sid) 
  {
  m_sid = sid;
  m_insync_withdb = false;
  }

public long getRoundTripTime() { return m_roundTripTime;}

public void setRoundTripTime(long roundTripTime)
  { 
  m_roundTripTime = roundTripTime;
  m_insync_withdb = false;
  }

public long getServiceTime() { return m_serviceTime;}

public void setServiceTime(long serviceTime)
  {
  m_serviceTime = serviceTime;
  m_insync_withdb = false;
  }

public String[] getStringFound()
  {
   // Reverses setStringFound: after setStringFound({"a","b"}) the field holds "a", delimiter, "b",
   // delimiter, and the tokenizer yields {"a","b"}. Empty tokens are skipped, so an empty element
   // set earlier does not come back.
   StringTokenizer tk = new StringTokenizer(m_stringFound, delimiter);

   // countTokens sizes the array exactly, so the loop calls nextToken that many times.
   String[] array = new String[tk.countTokens()];

   int j = 0;

   while (j < array.length)
     {
     array[j] = tk.nextToken();
     j ++;
     }

  return array;
}

public void setStringFound(String[] stringFound) 
  {
  StringBuffer buffer = new StringBuffer();

  int j;
   // Each element, the last one included, is followed by the delimiter; a null array throws
   // NullPointerException.
   for (j = 0; j < stringFound.length; j ++)
     buffer.append(stringFound[j] + delimiter);

   m_stringFound = buffer.toString();
   m_insync_withdb = false;
  }

public String[] getStringNotFound() 
  {
   // Same tokenizing as getStringFound, applied to the not-found list.
   StringTokenizer tk = new StringTokenizer(m_stringNotFound, delimiter);

   String[] array = new String[tk.countTokens()];

   int j = 0;

   while (j < array.length)
     {
     array[j] = tk.nextToken();
     j ++;
     }

  return array;
  }

public void setStringNotFound(String[] stringNotFound) 
  {
  StringBuffer buffer = new StringBuffer();

  int j;

   // Same trailing-delimiter encoding as setStringFound.
   for (j = 0; j < stringNotFound.length; j ++)
     buffer.append(stringNotFound[j]+delimiter);

   m_stringNotFound = buffer.toString();
   m_insync_withdb = false;
}

public String getGMTOffset() { return m_gmtOffset;}

/**
 * gmtOffset lives only in memory: it is not persisted, not read by sync, not compared by equals,
 * and setting it leaves the sync flag alone.
 */
public void setGMTOffset(String gmtOffset) 
  {
  m_gmtOffset = gmtOffset;
}

/**
 * Set together by the constructors, sync, persist, delete and setRecordTerminator; they decide
 * whether persist skips, inserts or updates.
 */
private boolean m_insync_withdb,
               m_exists_indb;

/**
 * These accessors are package-private, so only classes in this package can adjust the flags.
 */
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

/**
 * Synchronize this in-memory statistics object with the database.
 * @return - true; failures are reported by the thrown exceptions.
 */
public boolean    sync() throws DBSyncException, DBNoSuchElementException
  {
  ResultSet rset = null;

  try
    {
     // Looks up the row by m_recordID, so the ID must be set before calling.
     rset = StmStatistics_DBManager.instance().readStmStatistics(m_recordID);

     // Column index counter; the reads below assume the manager's query returns 16 columns in
     // exactly this order, from recordID to stringNotFound.
     int j = 1;

    if (rset.next() == false)
      {
      // A missing row throws before any field or flag changes.
      throw(new DBNoSuchElementException());
      }

    m_recordID =  rset.getString(j++);

    m_taskInfoID = rset.getString(j++);

    m_requestIP  = rset.getString(j++);

    m_userName = rset.getString(j++);

    m_userAuth = rset.getString(j++);
    
    m_dateStamp = rset.getString(j++);

    m_method = rset.getString(j++);

    m_URI = rset.getString(j++);

    m_protocolVersion = rset.getString(j++);

    m_statusCode = rset.getInt(j++);

    m_contentLength = rset.getInt(j++);

    m_sid = rset.getString(j++);

    m_roundTripTime = rset.getLong(j++);
    
    m_serviceTime = rset.getLong(j++);

    m_stringFound = rset.getString(j++);

    m_stringNotFound = rset.getString(j++);
    }

   catch (SQLException sqlex)
     {
     // The SQL error is replaced by a DBSyncException with no message.
     throw(new DBSyncException());
     }
	finally
	{
		// Closing runs on every path; a close failure throws DBSyncException, which in Java
		// replaces any exception already leaving the try block.
		try
		{
            if (rset != null)
            {
			  rset.close();
            }
		}
		catch (SQLException sqlex) 
		{
			throw(new DBSyncException());
		}
	}
     
   // Reached only after every column was read, so a failed sync leaves the flags as they were.
   m_exists_indb = true;
   m_insync_withdb = true;
   return true;
}

/**
 * Persist the object to the database - either a new object, or a changed copy of an existing
 * db object. 
 * 
 */
public void persist() throws DBPersistException
  {
  // Nothing was changed since the last sync or persist, so the database call is skipped.
  if (m_insync_withdb == true)
    return;

  // An existing row is updated by recordID; otherwise a new row is inserted with the same 16
  // values, gmtOffset not among them.
  if (m_exists_indb == true)
     { 
      StmStatistics_DBManager.instance().updateStmStatistics(m_recordID, m_taskInfoID, m_requestIP, m_userName, m_userAuth,
               m_dateStamp, m_method, m_URI, m_protocolVersion, m_statusCode, m_contentLength,
               m_sid, m_roundTripTime, m_serviceTime, m_stringFound, m_stringNotFound);
     }

  else
     {
      StmStatistics_DBManager.instance().persistStmStatistics(m_recordID,  m_taskInfoID, m_requestIP, m_userName, m_userAuth,
               m_dateStamp, m_method, m_URI, m_protocolVersion, m_statusCode, m_contentLength,
               m_sid, m_roundTripTime, m_serviceTime, m_stringFound, m_stringNotFound);

      // After an insert, later calls to persist take the update branch.
      m_exists_indb = true;
      }

  m_insync_withdb = true;
}

/**
 * Delete this record from the database.
 */
public void delete() throws DBDeleteException 
   {
   // Clearing both flags afterwards means a later persist inserts the record again under the same
   // recordID.
   StmStatistics_DBManager.instance().deleteStmStatistics(m_recordID);
   m_exists_indb = false;
   m_insync_withdb = false;
}

public static int deleteByDate(String olderThanDate)
	throws DBDeleteException
{
		int returnVal = 0;
		try
		{
			// Returns the manager's count of deleted rows.
			returnVal = StmStatistics_DBManager.instance().bulkDeleteEntriesByDate(olderThanDate);
		}
		catch(DBSyncException dbse)
		{
			// A sync failure during the bulk delete is rethrown as DBDeleteException with a fixed
			// message, dropping the original text.
			throw new DBDeleteException("Synchronization problem during bulk delete");
		}
		return returnVal;

}

/**
 * Count the number of statistics entries in the database stamped before a date.
 * @return - number of rows.
 * 
 */
public static int countEntries(String olderThanDate) throws DBSyncException
{
  int rowCount = 0;
  ResultSet rset = null;

	try
	{
       rset = StmStatistics_DBManager.instance().countEntries(olderThanDate);

    // The count is read from the first column of the first row; with no row the method returns 0.
    if (rset.next())
      rowCount = rset.getInt(1);
	}
	catch (java.sql.SQLException sqlex) 
	{
		// The message joins the exception's toString and its getMessage text.
		throw new DBSyncException(sqlex.toString() + ":" + sqlex.getMessage());
	}
	finally
	{
		try
		{
            if (rset != null)
            {
			  rset.close();
            }
		}
		catch (SQLException sqlex) 
        {
			throw(new DBSyncException());
		}
	}

  return rowCount;
}


public static int deleteBeforeDate(Date olderThanDate) 
   		throws DBDeleteException
  {
    // Takes a Date rather than a String and passes it straight to the manager.
    return StmStatistics_DBManager.instance().deleteBeforeDate(olderThanDate);
   }


/**
* Compares the passed in StmStatitics record to itself, including the uniqueIdentifier attributes:
* recordID, dateStamp, taskInfoID, sid
* @return - true if passed in record is same as the object you are calling this on else false.
**/
public boolean equals(StmStatistics inStats) 
  {
  // Includes recordID, taskInfoID, dateStamp and sid in the comparison. This overloads rather than
  // overrides Object.equals, so it runs only when the argument's static type is StmStatistics.
  return(equals(inStats, false));
  }







/**
* Compares the passed in StmStatitics record to itself. The boolean flag determines if you are to 
* ignore the uniqueIdentifier attributes: recordID, dateStamp, taskInfoID, sid
* @return - true if passed in record is same as the object you are calling this on else false.
**/
public boolean equals(StmStatistics inStats, boolean ignoreUniqueFields) 
  {
  // Date stamps are compared only over the length of the database date format: if that format has
  // N characters, stamps that differ only after position N count as equal. Both stamps must be at
  // least N long, or substring throws.
  int currentTaskUpperBound = PDDateTime.dbDateFormat.length();

  if (ignoreUniqueFields == false)
    {
    // The unique fields are compared ignoring case, and the argument's fields must be non-null or
    // equalsIgnoreCase throws.
    if ( (((inStats.m_recordID).equalsIgnoreCase(m_recordID)) == false) ||
         (((inStats.m_taskInfoID).equalsIgnoreCase(m_taskInfoID)) == false) ||
         (((inStats.m_dateStamp.substring(0, currentTaskUpperBound)).equalsIgnoreCase(m_dateStamp.substring(0, currentTaskUpperBound))) == false ) ||
         (((inStats.m_sid).equalsIgnoreCase(m_sid)) == false) )
         return false;
    }

  // The remaining fields are compared case-sensitively. Names are compared raw, not through the
  // "-" getters, and gmtOffset is not compared.
  if( ( ((inStats.m_requestIP).equals(m_requestIP)) && 
      ((inStats.m_userName).equals(m_userName)) &&
      ((inStats.m_userAuth).equals(m_userAuth)) &&
      ((inStats.m_method).equals(m_method)) &&
      ((inStats.m_URI).equals(m_URI)) &&
      ((inStats.m_protocolVersion).equals(m_protocolVersion)) &&
      (inStats.m_statusCode == m_statusCode) &&
      (inStats.m_contentLength == m_contentLength) &&
      (inStats.m_roundTripTime == m_roundTripTime) &&
      (inStats.m_serviceTime == m_serviceTime) &&
      ((inStats.m_stringFound).equals(m_stringFound)) &&
      ((inStats.m_stringNotFound).equals(m_stringNotFound))      ))

   { 
    
    return true;
  }

  return false;
}

	/**
	 * Notifies listeners of this record, then resets all fields.
	 */
public void setRecordTerminator()
  {

	// With a null old value, PropertyChangeSupport always fires. Listeners get this same instance,
	// so they must read or copy its values inside the callback, before the fields are cleared
	// below.
	oldValue = null;
	newValue = this;
	
	firePropertyChange("STMStats", oldValue, newValue);

     // Resets everything, flags included, so the instance acts as a fresh unsaved record for the
     // next request.
     m_recordID = "";
     m_taskInfoID = "";
     m_requestIP = "";
     m_userName = "";
     m_userAuth = "";
     m_dateStamp = "";
     m_method = "";
     m_URI = "";
     m_protocolVersion = "";
     m_statusCode  = 0;
     m_contentLength = 0;
     m_sid = "";
     m_roundTripTime = 0L;
     m_serviceTime = 0L;
     m_stringFound = "";
     m_stringNotFound = "";
     m_gmtOffset = "";
     m_insync_withdb = false;
     m_exists_indb = false;
   }

	/**
	 * @param listener java.beans.PropertyChangeListener
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(listener);
	}
	/**
	 * @param listener java.beans.PropertyChangeListener
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(listener);
	}
/**
 * @param propertyName java.lang.String
 * @param old java.lang.Object
 * @param newObj java.lang.Object
 */
public void firePropertyChange(String propertyName, Object old, Object newObj) {

	// Listeners are held per instance, so each record notifies only its own listeners.
	propertyChangeSupport.firePropertyChange(propertyName, old, newObj);
}

/**
 * Created in every constructor, so adding, removing or firing never finds it null.
 */
private PropertyChangeSupport propertyChangeSupport;
}
