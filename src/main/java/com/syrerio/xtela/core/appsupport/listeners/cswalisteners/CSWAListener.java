/*
 * Maps named log-record fields, delivered as property change events, onto one CSWAStatistics
 * object, and forwards listener registration to it so other listeners see its changes. Each event
 * name selects a setter, and "-" values become empty strings. A timestamp comes either as one
 * clfDate field or as an IISDATE event followed by an IISTIME event. The IIS pair must arrive in
 * that order because the date is held in a field until the time comes.
 */
package com.syrerio.xtela.core.appsupport.listeners.cswalisteners;

import com.syrerio.xtela.core.appsupport.listeners.interfaces.NotifyDone;
import com.syrerio.xtela.core.objectmodel.cswi.CSWAStatistics;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class CSWAListener implements PropertyChangeListener
{
	/**
	 * Collects the fields of the record currently being read; setRecordTerminator marks its end.
	 */
	private CSWAStatistics cs;
	private DateFormat f1, iis;
	/**
	 * The date half of an IIS timestamp, kept until the matching IISTIME event.
	 */
	private String iisdate = null;
	private DateFormat db;
	
	public CSWAListener()
	{
		cs = new CSWAStatistics();
		f1 = new SimpleDateFormat("dd/MMM/yyy:HH:mm:ss zzzz", Locale.ENGLISH);
		iis = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		iis.setLenient(false);
		iis.setTimeZone(TimeZone.getTimeZone("GMT"));
		// The output zone is the JVM default. IIS times are formatted back in GMT by iis, so they
		// match their stored offset of "0".
		db = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}
	
	//Add a listener to the CSWAStatistics class...
	public void addPropertyChangeListener(PropertyChangeListener pcl)
	{
		cs.addPropertyChangeListener(pcl);
	}
	
	//Remove the listener to the CSWAStatistics class...
	public void removePropertyChangeListener(PropertyChangeListener pcl)
	{
		// NotifyDone listeners get done() while they are still attached to cs.
		if(pcl instanceof NotifyDone)
		((NotifyDone)pcl).done();
		cs.removePropertyChangeListener(pcl);
		
	}
	
	public void propertyChange(PropertyChangeEvent ev)
	{
		String nV = new String();
		
		if (ev.getPropertyName().equals("remoteHost"))
		{
			cs.setRequestIP((String)ev.getNewValue());		
		}

		else if (ev.getPropertyName().equals("remoteUser"))
		{
			nV = (String)ev.getNewValue();
			if (nV.equals("-"))
			{
				cs.setUserAuth("");
			}
			else
			{
				cs.setUserAuth(nV);
			}
		}
		
		else if (ev.getPropertyName().equals("clfDate"))
		{
			try
			{
				nV = (String) ev.getNewValue();
				// The offset is the text after the first space, so a value ending " -0700" stores
				// "-0700"; with no space, indexOf gives -1 and the whole string is stored.
				cs.setGMTOffset(nV.substring(nV.indexOf(" ")+1, nV.length()));

				Date theDate = f1.parse((String)ev.getNewValue());
				String dateStamp = db.format(theDate);
				
				cs.setDateStamp(dateStamp);
			}
			catch(ParseException pe)
			{
				pe.printStackTrace();
			}
		}
		
		else if(ev.getPropertyName().equals("IISDATE"))
		{
			iisdate = (String)ev.getNewValue();
		}
		
		else if(ev.getPropertyName().equals("IISTIME"))
		{
			try
			{
				// If no IISDATE came first, the text starts with "null" and the strict parse
				// fails, so the stamp is not set.
				String dateTime  = iisdate+" "+(String)ev.getNewValue(); 
				cs.setGMTOffset("0"); //set it to GMT because the IIS date/time is parsed as GMT
				
				Date theDate = iis.parse(dateTime);
				
				// Formatting back with the same GMT formatter keeps the stamp in GMT, matching the
				// offset "0".
				String dateStamp = iis.format(theDate);
				cs.setDateStamp(dateStamp);
			}
			catch(ParseException pe)
			{
				pe.printStackTrace();
			}
		}
		
		else if (ev.getPropertyName().equals("method"))
		{
			cs.setMethod((String)ev.getNewValue());
		}
		
		else if (ev.getPropertyName().equals("requestedURL"))
		{
			cs.setRequestedURI((String)ev.getNewValue());
		}

		else if (ev.getPropertyName().equals("bytes"))
		{
			cs.setContentLength((Integer)ev.getNewValue());
		}
		
		else if (ev.getPropertyName().equals("status"))
		{
			cs.setStatusCode((Integer)ev.getNewValue());
		}
		
		else if (ev.getPropertyName().equals("httpVersion"))
		{
			cs.setProtocolVersion((String)ev.getNewValue());
		}
	
		else if (ev.getPropertyName().equals("referrerURL"))
		{
			nV = (String)ev.getNewValue();
			// "-" marks an absent field in the log, so it is stored as empty.
			if(nV.equals("-"))
			{
				cs.setReferringURI("");
			}
			else
			{
				cs.setReferringURI(nV);
			}
		}
		
		else if(ev.getPropertyName().equals("userAgent"))
		{
			nV = (String)ev.getNewValue();
			if(nV.equals("-"))
			{
				cs.setUserAgent("");
			}
			else
			{
				cs.setUserAgent(nV);
			}
		}
		
		else if(ev.getPropertyName().equals("recordTerminated"))
		{
			cs.setRecordTerminator();
		}
				
		else
		{
			// A name with no match is only printed to standard output; the caller sees no
			// exception.
			try
			{
				//throw exception, property doesn't match
				throw new Exception("[CSWAListener] Did not match a property Name.");
			}
			catch(Exception e)
			{
				System.out.println(e.getMessage());
			}
		}
	}
}
