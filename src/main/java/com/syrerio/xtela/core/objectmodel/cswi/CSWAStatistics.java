package com.syrerio.xtela.core.objectmodel.cswi;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * This class encapsulates information about a single request to a
 * web server and the web server's response.
 */
public class CSWAStatistics 
{
	/**
	 * Each instance owns its own support object with itself as the event source. It must be built
	 * in every constructor, or add, remove and fire throw NullPointerException.
	 */
	private PropertyChangeSupport propertyChangeSupport;

	/**
	 * These hold the last values passed to firePropertyChange. Only setRecordTerminator sets them.
	 */
	private CSWAStatistics oldValue; 
	private CSWAStatistics newValue; 
	
	/**
	 * Prints every field to standard output. A null field prints as "null".
	 */
	public void DBG_println()
	{
		System.out.println("[CSWAStatistics]");
		System.out.println("requestIP: " + m_requestIP);
		System.out.println("userName: " + m_userName);
		System.out.println("userAuth: " + m_userAuth);
		System.out.println("dateStamp: " + m_dateStamp);
		System.out.println("method: " + m_method);	
		System.out.println("requestedURI: " + m_requestedURI);
		System.out.println("protocolVersion: " + m_protocolVersion);
		System.out.println("statusCode: " + m_statusCode);
		System.out.println("contentLength: " + m_contentLength);
		System.out.println("referringURI: " + m_referringURI);
		System.out.println("userAgent: " + m_userAgent);
		System.out.println("GMTOffset: " + m_GMTOffset);
	}
	
	/**
	 * IP Address of the host making the request.
	 */
	private String m_requestIP;

	/**
	 * User name associated with the web request.
	 */
	private String m_userName;

	/**
	 * User authentication field of the request.
	 */
	private String m_userAuth;

	/**
	 * Date/Time associated with the web server's response.
	 */
	private String m_dateStamp;

	/**
	 * HTTP request method.
	 */
	private String m_method;
	
	/**
	 * The URI (e.g; /classified/index.html) of the request.
	 */
	private String m_requestedURI;
	
	/**
	 * HTTP protocol version.
	 */
	private String m_protocolVersion;

	/**
	 * HTTP status code of the response.
	 */
	private int m_statusCode;

	/**
	 * HTTP Content Length - The length in bytes of the requested object. 
	 */
	private int m_contentLength;

	/**
	 * HTTP Referring URI
	 */
	private String m_referringURI;

	/**
	 * HTTP User Agent
	 */
	private String m_userAgent;

	/**
	 * Time offset from GMT
	 */
	private String m_GMTOffset;

	/**
	 * Constructor
	 */
	public CSWAStatistics (  )
	{
		// Empty strings and zero mark an unpopulated record. setRecordTerminator restores the same
		// values after each record.
		m_requestIP="";
		m_userName="";
		m_userAuth="";
		m_dateStamp="";
		m_method="";
		m_requestedURI="";
		m_protocolVersion="";
		m_statusCode=0;
		m_contentLength=0;
		m_referringURI="";
		m_userAgent="";
		m_GMTOffset="";
		propertyChangeSupport = new PropertyChangeSupport(this); 
	}

	/**
	* Constructor
	*/
	public CSWAStatistics (String requestIP , String userName , String userAuth , String dateStamp ,
						   String method , String requestedURI , String protocolVersion , int statusCode ,
						   int contentLength , String referringURI , String userAgent) 
	{
		// Arguments are stored as given, so a null argument stays null until the next reset.
		m_requestIP= requestIP ;
		m_userName = userName ;
		m_userAuth = userAuth ;
		m_dateStamp= dateStamp;
		m_method= method;
		m_requestedURI= requestedURI;
		m_protocolVersion= protocolVersion;
		m_statusCode=statusCode;
		m_contentLength=contentLength;
		m_referringURI=referringURI;
		m_userAgent= userAgent;
		// The GMT offset is not a constructor argument. It starts empty and is filled only through
		// setGMTOffset.
		m_GMTOffset = "";
		propertyChangeSupport = new PropertyChangeSupport(this); 
	}

	
	/**
	 * @returns <code> String </code> value of IP address of the host sending the request
 	 */
	public String getRequestIP() { return m_requestIP; }

	/** 
	 * @param value(String) IP address of the host sending the request
 	 */
	public void setRequestIP(String value) { m_requestIP = value; }


	/**
	 * @returns <code> String </code> value of the user-name sent by the host.
 	 */
	public String getUserName() { return m_userName; }

	/** 
	 * @param value(String) Set the value of the user-name sent by the host
 	 */
	public void setUserName(String value) { m_userName = value; }


	/**
	 * @returns <code> String </code> value of the user-auth sent by the host.
 	 */
	public String getUserAuth() { return m_userAuth; }

	/** 
	 * @param value(String) Set the value of the user-auth sent by the host.
 	 */
	public void setUserAuth(String value) { m_userAuth = value; }


	/**
	 * @returns <code> String </code> value of the date and time (from host) sent by the host.
 	 */
	public String getDateStamp() { return m_dateStamp; }

	/**
	 * @returns <code> String </code> value of the date stamp (same value as getDateStamp).
 	 */
	public String getGMTDateStamp() { return m_dateStamp; }	
	
	/** 
	 * @param value(String) Set the date and time (from host) sent by the host.
 	 */
	public void setDateStamp(String value) { m_dateStamp = value; }


	/**
	 * @returns <code> String </code> value of the method string used by the host.
 	 */
	public String getMethod() { return m_method; }

	/** 
	 * @param value(String) Set the method string used by the host.
 	 */
	public void setMethod(String value) { m_method = value; }


	/**
	 * @returns <code> String </code> value of the requested URI (from host).
 	 */
	public String getRequestedURI() { return m_requestedURI; }

	/** 
	 * @param value(String) Set the requested URI (from host).
 	 */
	public void setRequestedURI(String value) { m_requestedURI = value; }


	/**
	 * @returns <code> String </code> value of the protocol version (from host).
 	 */
	public String getProtocolVersion() { return m_protocolVersion; }

	/** 
	 * @param value(String) Set the protocol version (from host).
 	 */
	public void setProtocolVersion(String value) { m_protocolVersion = value; }


	/**
	 * @returns <code> int </code> value of status code associated with the host request.
 	 */
	public int getStatusCode() { return m_statusCode; }

	/** 
	 * @param value(int) Set the status code associated with the host request.
 	 */
	public void setStatusCode(int value) { m_statusCode = value; }


	/**
	 * @returns <code> int </code> value of content length (from host).
 	 */
	public int getContentLength() { return m_contentLength; }

	/** 
	 * @param value(int) Set the content length associated with the host request.
 	 */
	public void setContentLength(int value) { m_contentLength = value; }


	/**
	 * @returns <code> String </code> value onf the URI referred to by the host.
 	 */
	public String getReferringURI() { return m_referringURI; }

	/** 
	 * @param value(String) Set the referred URI name by the host.
 	 */
	public void setReferringURI(String value) { m_referringURI = value; }


	/**
	 * @returns <code> String </code> value for the user-agent (the host's webbrowser) 
	 */
	public String getUserAgent() { return m_userAgent; }

	/** 
	 * @param value(String) Set the user-agent (the host's webbrowser)
 	 */
	public void setUserAgent(String value) { m_userAgent = value; }


	/**
	 * @param value(String) Set the time offset from GMT 
 	 */
	public void setGMTOffset(String value) { m_GMTOffset = value; }
	
	
	/**
	 * @returns <code> String </code> value for the time offset from GMT
 	 */
	public String getGMTOffset() { return m_GMTOffset; }	
	
	
	/**
	 * This method is called when a record has been fully populated. It
	 * notifies the registered listeners and then resets all attributes.
	 */
	public void setRecordTerminator() 
	{
		// PropertyChangeSupport skips an event only when old and new are both non-null and equal.
		// A null old value therefore makes every terminator reach the listeners.
		oldValue = null; 
		newValue = this;
		// Listeners run synchronously, before the reset below, so they see the populated fields.
		// They receive this same instance, which is cleared as soon as they return. A listener
		// that keeps the record must copy its values first.
		firePropertyChange("CSWAStats",oldValue,newValue);

		// reset all attributes
	    m_requestIP= "" ;
		m_userName = "" ;
		m_userAuth = "" ;
		m_dateStamp= "" ;
		m_method= "" ;
		m_requestedURI= "" ;
		m_protocolVersion= "" ;
		m_statusCode=0 ;
		m_contentLength=0 ;
		m_referringURI="" ;
		m_userAgent= "" ;
		m_GMTOffset = "" ;
	}



	/**
	 * Registered listeners get one "CSWAStats" event per completed record.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) 
	{
		propertyChangeSupport.addPropertyChangeListener(listener); 
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) 
	{
		propertyChangeSupport.removePropertyChangeListener(listener); 
	}

	/**
	 * This is public, so other code can fire arbitrary events with this object as the source.
	 */
	public void firePropertyChange(String propertyName, Object oldValue, Object newValue) 
	{
		propertyChangeSupport.firePropertyChange(propertyName, oldValue, newValue); 
	}



}
