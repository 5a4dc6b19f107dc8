/*
 * Holds one crawler request record (client address, user, method, URI, status, sizes and lists of
 * found / not-found strings) and moves it to and from the database through
 * CrawlerStatistics_DBManager. Two flags drive persistence: m_exists_indb picks update versus
 * insert in persist(), and m_insync_withdb lets persist() return early until a setter marks the
 * object changed. sync() loads sixteen columns by record ID and sets both flags, while delete()
 * clears them. Static helpers count or bulk-delete records by date, and setRecordTerminator()
 * notifies property-change listeners with the current object before resetting it to empty values.
 */
package com.syrerio.xtela.core.objectmodel.crawler;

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
import java.util.StringTokenizer;

public class CrawlerStatistics implements PersistentObject
{

  // Found / not found strings are stored as one string, each entry followed by this delimiter.
  static 
  {
    // The second character is a control character, so the delimiter is two characters long;
    // StringTokenizer treats each of them as a separator on its own.
    char array[] = {',', (char)21};
    delimiter = new String(array);
  }

  /**
   * Prints every field, including GMTOffset, to standard output, one "name: value" line each.
   */
  public void DBG_println()
  {
    System.out.println("[CrawlerStatistics]");
    System.out.println("recordID: "+m_recordID);
    System.out.println("taskInfoID: "+m_taskInfoID);  
    System.out.println("requestIP: "+m_requestIP);
    System.out.println("userName: "+m_userName);
    System.out.println("userAuth: "+m_userAuth);
    System.out.println("dateStamp: "+m_dateStamp);
    System.out.println("method: "+m_method);
    System.out.println("URI: "+m_URI);
    System.out.println("protocolVersion: "+m_protocolVersion);
    System.out.println("statusCode: "+m_statusCode);
    System.out.println("contentLength: "+m_contentLength);
    System.out.println("referringURL: "+m_referringURL);	
    System.out.println("requestPort: "+m_requestPort);
    System.out.println("aggregateSize: "+m_aggregateSize);
    System.out.println("stringFound: "+m_stringFound);
    System.out.println("stringNotFound: "+m_stringNotFound);
    System.out.println("GMTOffset: "+m_GMTOffset);	
  }

    /**
     * Builds a record that is new to the database: m_exists_indb is false, so the first persist()
     * inserts rather than updates. GMTOffset has no parameter and starts empty.
     */
    public CrawlerStatistics(String recordID,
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
		    String referringURL,
		    int requestPort,
                    long aggregateSize,
	            String stringFound,
                    String stringNotFound)
        {
	     m_recordID  = recordID;
	     m_taskInfoID = taskInfoID;
             m_requestIP = requestIP;
	     m_userName = userName;
	     m_userAuth = userAuth;
	     m_dateStamp = dateStamp;
	     m_method    = method;
	     m_URI     = URI;
	     m_protocolVersion = protocolVersion;
	     m_statusCode = statusCode;
	     m_contentLength = contentLength;
	     m_referringURL = referringURL;
   	     m_requestPort = requestPort;
 	     m_aggregateSize = aggregateSize;
	     m_stringFound = stringFound;
	     m_stringNotFound = stringNotFound;
             m_GMTOffset = ""; 
             m_insync_withdb = false;
             m_exists_indb = false;	
             propertyChangeSupport = new PropertyChangeSupport(this);
        }

        /**
         * Marks the record as existing in the database but not yet loaded, so the usual next step
         * is sync(); calling persist() first would run an update that writes these empty defaults
         * over the stored row.
         */
        public CrawlerStatistics(String recordID)
	{
	     m_recordID = recordID;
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
             m_referringURL = "";
             m_requestPort = 0;
             m_aggregateSize = 0;
             m_stringFound = "";
             m_stringNotFound = "";
             m_GMTOffset = ""; 
	     m_insync_withdb = false;
             m_exists_indb = true;	
             propertyChangeSupport  = new PropertyChangeSupport(this);
        }
  
        /**
         * Fully empty record, neither in the database nor in sync; a record ID must be set before
         * sync(), persist() or delete() can target a row.
         */
        public CrawlerStatistics()
        {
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
             m_referringURL = "";
             m_requestPort = 0; 
             m_aggregateSize = 0;
             m_stringFound = "";
             m_stringNotFound = "";
             m_GMTOffset = "";   
	     m_insync_withdb = false;
             m_exists_indb = false;	
             propertyChangeSupport = new PropertyChangeSupport(this);
        }

        public java.lang.String getRecordID()
        { 
	        return m_recordID; 
        }
	
        /**
         * Unlike the other setters this leaves m_insync_withdb unchanged, so changing only the ID
         * of an in-sync record makes persist() write nothing.
         */
        public void setRecordID(String recordID)
        { 
	        m_recordID = recordID;
        }
	
        public java.lang.String getTaskInfoID()
        {
	        return m_taskInfoID;
        }
	
        public void setTaskInfoID(String taskInfoID)
        {
	        m_taskInfoID = taskInfoID;
      		m_insync_withdb = false;
        }

        public java.lang.String getRequestIP()
        {
	        return m_requestIP;
        }
	
        public void setRequestIP(String requestIP)
        {
	        m_requestIP = requestIP;
	        m_insync_withdb = false;
        }

        /**
         * Null or empty user names read back as "-" rather than as an empty string.
         */
        public java.lang.String getUserName()
        {
	        if (m_userName== null || m_userName.length() == 0) {
		        return new String("-");
 	        }
	        return m_userName;
        }
	
        public void setUserName(String userName)
        {
	        m_userName = userName;
      		m_insync_withdb = false;
        }

   	/**
   	 * Same rule as getUserName: null or empty reads back as "-".
   	 */
   	public java.lang.String getUserAuth()
        {
	        if (m_userAuth == null || m_userAuth.length() == 0) {
		        return new String("-");
	        }
	        return m_userAuth;
        }
	
        public void setUserAuth(String userAuth)
        {
	        m_userAuth = userAuth;
	        m_insync_withdb = false;
        }

        public java.lang.String getDateStamp()
        {
	        return m_dateStamp;
        }
	
        /**
         * Returns the same stored value as getDateStamp; no conversion is applied here.
         */
        public java.lang.String getGMTDateStamp()
        {
	        return m_dateStamp;
        }

        public void setDateStamp(String dateStamp)
        {
	        m_dateStamp = dateStamp;
	        m_insync_withdb = false;
        }
	
        public java.lang.String getMethod()
        {
	        return m_method;
        }
	
        public void setMethod(String method)
        {
	        m_method = method;
	        m_insync_withdb = false;
        }

        public java.lang.String getURI()
        {
	        return m_URI;
        }
	
        public void setURI(String URI)
        {
	        m_URI = URI;
	        m_insync_withdb = false;
        }

        public java.lang.String getProtocolVersion()
        {
	        return m_protocolVersion;
        }
	
        public void setProtocolVersion(String protocolVersion)
        {
	        m_protocolVersion = protocolVersion;
	        m_insync_withdb = false;
        }

        public int getStatusCode()
        {
	        return m_statusCode;
        }
	
        public void setStatusCode(int statusCode)
        {
	        m_statusCode = statusCode;
      		m_insync_withdb = false;
    	}

    	public int getContentLength()
        {
	        return m_contentLength;
        }
	
        public void setContentLength(int contentLength)
        {
	        m_contentLength = contentLength;
	        m_insync_withdb = false;
        }

        public java.lang.String getReferringURL()
        {
	        return m_referringURL;
        }
	
        public void setReferringURL(String referringURL)
        {
	        m_referringURL  = referringURL;
	        m_insync_withdb = false;
        }

        public int getRequestPort()
        {
	        return m_requestPort;
        }
	
        public void setRequestPort(int requestPort)
        {
	        m_requestPort = requestPort;
	        m_insync_withdb = false;
        }

        public long getAggregateSize()
        {
	        return m_aggregateSize;
        }
	
       	public void setAggregateSize(long aggregateSize)
	{
	        m_aggregateSize = aggregateSize;
	        m_insync_withdb = false;
        }

        /**
         * Splits the stored string back into entries. Because either delimiter character ends a
         * token and StringTokenizer drops empty tokens, an entry survives the round trip only if
         * it is non-empty and contains neither character; for example "a,b" stored alone reads
         * back as two entries, "a" and "b".
         */
        public String[]  getStringFound()
        {
 	        StringTokenizer tokenizer = 
 		new StringTokenizer(m_stringFound,delimiter);
	        int count = tokenizer.countTokens();
	        String array[] = new String[count];
	        for(int i =0; i<count; i++) 
	        {
	   		array[i] = tokenizer.nextToken();
	        }
	        return array;	
        }

        /**
         * Joins the entries with the delimiter appended after each one, including the last, so
         * {"x","y"} is stored as x, delimiter, y, delimiter; an empty array stores "".
         */
        public void setStringFound(String[] array)
        {
	        StringBuffer sb = new StringBuffer();
	        for(int i=0; i<array.length; i++) { 
		    sb.append(array[i]+delimiter);
	        }
	        m_stringFound = sb.toString();
      		m_insync_withdb = false;
        }
	
    	/**
    	 * Same splitting rules as getStringFound, applied to the not-found list.
    	 */
    	public String[]  getStringNotFound()
        {
 	        StringTokenizer tokenizer = 
 		new StringTokenizer(m_stringNotFound,delimiter);
	        int count = tokenizer.countTokens();
	        String array[] = new String[count];
	        for(int i =0; i<count; i++) 
	        {
	 		array[i] = tokenizer.nextToken();
	        }
	        return array;
        }

        /**
         * Same format as setStringFound: every entry, the last included, is followed by the
         * delimiter.
         */
        public void setStringNotFound(String[] array)
        {
	        StringBuffer sb = new StringBuffer();
	        for(int i=0; i<array.length; i++) 
		{
		    sb.append(array[i]+delimiter);
	        }
	        m_stringNotFound = sb.toString();
		m_insync_withdb = false;
        }
	
        public java.lang.String getGMTOffset()
	{
	        return m_GMTOffset;
	}

	/**
	 * Does not mark the record out of sync, and neither persist() nor sync() carries this value,
	 * so it lives only in memory.
	 */
	public void setGMTOffset(String gmtOffset)
	{
	        m_GMTOffset = gmtOffset;
	}

	/**
	 * Package-level flag accessors, open to other classes in this package.
	 */
	boolean get_exists_indb() { return  m_exists_indb; }

	void    set_exists_indb(boolean bool) { m_exists_indb = bool; }
	
	boolean get_insync_withdb() { return  m_insync_withdb; }

    void    set_insync_withdb(boolean bool) { m_insync_withdb = bool; }

	/**
	 * Reads the row for m_recordID and overwrites the fields from columns 1 to 16 in order,
	 * mapping null strings to "". GMTOffset is not read. A missing row raises
	 * DBNoSuchElementException, and the flags are set only after a complete, successful read.
	 */
	public boolean sync() throws DBSyncException , DBNoSuchElementException
	{
	    ResultSet rset = null;
	    try
	    {
	            rset = CrawlerStatistics_DBManager.instance().readCrawlerStatistics(m_recordID);  

	            // No row for the ID means no such element; the result set is still closed by the
	            // finally block.
	            if(rset.next() == false) throw new DBNoSuchElementException();
	    	
	    	    if(( m_recordID = rset.getString(1)) == null) m_recordID = "";
		    if(( m_taskInfoID = rset.getString(2)) == null) m_taskInfoID = "";
		    if(( m_requestIP = rset.getString(3)) == null) m_requestIP = "";
	    	    if(( m_userName = rset.getString(4)) == null) m_userName = "";
	    	    if(( m_userAuth = rset.getString(5)) == null) m_userAuth = "";
		    if(( m_dateStamp = rset.getString(6)) == null) m_dateStamp = ""; 
		    if(( m_method = rset.getString(7)) == null) m_method = "";
		    if(( m_URI  = rset.getString(8)) == null) m_URI   = "";
		    if(( m_protocolVersion  = rset.getString(9)) == null) m_protocolVersion = "";    
		    // getInt and getLong return 0 for SQL NULL, so numeric columns need no null check.
		    m_statusCode = rset.getInt(10);
	    	    m_contentLength = rset.getInt(11);
	    	    if(( m_referringURL  = rset.getString(12)) == null) m_referringURL = "";
		    m_requestPort = rset.getInt(13);
		    m_aggregateSize = rset.getLong(14);
	    	    if(( m_stringFound = rset.getString(15)) == null) m_stringFound = "";
	    	    if(( m_stringNotFound = rset.getString(16)) == null) m_stringNotFound = "";
	            
	    }	
	    catch(SQLException sqlexception)
	    { 
		    throw(new DBSyncException());
	    }
	    finally
	    {
     		    // Closing is attempted on success and failure alike; a failure while closing also
     		    // surfaces as DBSyncException.
     		    try
		    { 
			    if(rset != null) rset.close(); 
 		    }
		    catch(SQLException sqlexception)
		    {
			    throw(new DBSyncException());
		    }
	    }
	    m_exists_indb  = true;
	    m_insync_withdb = true;
	    return true;
	}
	
	/**
	 * Writes nothing while in sync. Otherwise an existing record is updated and a new one
	 * inserted, after which it counts as existing, so a second persist() of the same object
	 * updates instead of inserting again. Both paths pass the same fifteen values in the same
	 * order.
	 */
	public void persist() throws DBPersistException
	{
		if(m_insync_withdb == true) { return; }

 		if(m_exists_indb == true) {
	        	CrawlerStatistics_DBManager.instance().updateCrawlerStatistics(m_recordID, m_taskInfoID,
		  	m_requestIP, 
			m_userName, m_userAuth,
			m_dateStamp,
			m_method,
			m_URI,
    			m_protocolVersion,
			m_statusCode,
			m_contentLength,
			m_referringURL, 
			m_requestPort,
			m_aggregateSize,
			m_stringFound,
			m_stringNotFound);
		}
	    	else {
			CrawlerStatistics_DBManager.instance().persistCrawlerStatistics(m_recordID, m_taskInfoID,
			m_requestIP,
	    		m_userName, m_userAuth,
			m_dateStamp,
			m_method,
			m_URI,
			m_protocolVersion,
			m_statusCode,
			m_contentLength,
			m_referringURL, 
			m_requestPort,
			m_aggregateSize,
			m_stringFound,
			m_stringNotFound);
			
            		m_exists_indb = true;
		}

		m_insync_withdb = true;
	}
	
	/**
	 * Clears both flags after the delete, so a later persist() of this object inserts the row
	 * again.
	 */
	public void delete() throws DBDeleteException
	{ 
		CrawlerStatistics_DBManager.instance().deleteCrawlerStatistics(m_recordID);
            	m_exists_indb = false;
            	m_insync_withdb = false;
	}
	
	/**
	 * Converts a DBSyncException from the bulk delete into a DBDeleteException and returns the
	 * number of rows the manager reports.
	 */
	public static int deleteByDate(String gmtdate) throws DBDeleteException
	{
	    int countBulk = 0;
	    try { countBulk = CrawlerStatistics_DBManager.instance().bulkDeleteEntriesByDate(gmtdate); }
       	    catch(DBSyncException e) { 
	    	throw new DBDeleteException("Synchronization problem during bulk delete");
    	    }
	    return countBulk;
	}

 	/**
 	 * Returns the first column of the first row of the count query, or 0 when the query yields no
 	 * row.
 	 */
 	public static int countEntries(String gmtdate) throws DBSyncException
 	{

            ResultSet rset = null;
	    int count = 0;

	    try
            {
		    rset =  CrawlerStatistics_DBManager.instance().countEntries(gmtdate);
		    if(rset.next())
		    {
			    count = rset.getInt(1);
		    }
	    }
	    catch(SQLException sqlexception)
            {
		    throw new DBSyncException(sqlexception.toString()+":"+sqlexception.getMessage());
	    }
	    finally
	    {
		    try
		    {
			    if(rset != null) rset.close();
		    }
		    catch(SQLException sqlexception)
		    {
			    throw(new DBSyncException());
                    }
	    }
	    return count;
	}

	public static int deleteBeforeDate(Date date) throws DBDeleteException 
	{
	    return CrawlerStatistics_DBManager.instance().deleteBeforeDate(date);
	}

	/**
	 * Fires "CrawlerStats" with old value null and new value this; since the old value is null,
	 * PropertyChangeSupport always delivers it. Listeners run before the fields are cleared, so
	 * they must read the record during the callback, as the object is reset to empty values and
	 * neither-in-database-nor-in-sync state once they return.
	 */
	public void setRecordTerminator()
   	{ 
	      oldValue = null;
	      newValue =  this;
	      firePropertyChange("CrawlerStats", oldValue, newValue);
	      m_recordID = ""; 
        m_taskInfoID = "";
        m_requestIP = "";
        m_userName = "";
        m_userAuth = "";
        m_dateStamp = "";
        m_method = "";
        m_URI  = ""; 
        m_protocolVersion = "";
        m_statusCode = 0;
        m_contentLength = 0;
        m_referringURL = "";
	      m_requestPort = 0;
        m_aggregateSize = 0;	
        m_stringFound = "";
        m_stringNotFound = "";
        m_GMTOffset = "";  
	      m_insync_withdb = false;
        m_exists_indb = false;	
	}
	
	public void addPropertyChangeListener(PropertyChangeListener e)
    {
        propertyChangeSupport.addPropertyChangeListener(e);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener e)
    {
        propertyChangeSupport.removePropertyChangeListener(e);
    }
    
    /**
     * Public so callers can fire events through this object's listener list as well.
     */
    public void firePropertyChange(String propertyName, Object oldValue, Object newValue)
    {
        propertyChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
    }

  /**
   * Hold the values for the last terminator event; only setRecordTerminator writes them.
   */
  private CrawlerStatistics oldValue;
  private CrawlerStatistics newValue;
  private PropertyChangeSupport propertyChangeSupport;
  private java.lang.String m_recordID;
  private java.lang.String m_taskInfoID;
  private java.lang.String m_requestIP; 
  private java.lang.String m_userName;
  private java.lang.String m_userAuth;
  private java.lang.String m_dateStamp;
  private java.lang.String m_method;
  private java.lang.String m_URI;
  private java.lang.String m_protocolVersion;
  private int m_statusCode;
  private int m_contentLength;
  private java.lang.String m_referringURL;
  private int m_requestPort;
  private long m_aggregateSize;
  private java.lang.String m_stringFound;
  private java.lang.String m_stringNotFound;
  private java.lang.String m_GMTOffset;
  /**
   * Built once in the static block and shared by all four found / not-found converters.
   */
  private static String delimiter;
  /**
   * False after any recorded change; true after a successful sync() or persist().
   */
  private  boolean m_insync_withdb;
  /**
   * Chooses update (true) or insert (false) in persist().
   */
  private  boolean m_exists_indb;
  
}
