package com.syrerio.xtela.core.appsupport.listeners.crawlerlisteners;

import com.syrerio.xtela.core.appsupport.listeners.interfaces.NotifyDone;
import com.syrerio.xtela.core.objectmodel.crawler.CrawlerStatistics;
import com.syrerio.xtela.core.util.StringtoStringArray;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The CrawlerListener class is a PropertyChangeListener that receives the
 * fields of a Crawler CLF (Common Log Format) record as property changes
 * and populates a CrawlerStatistics Object with them.
 * 
 * 
 * @see java.beans.PropertyChangeListener
 * @see CrawlerStatistics
 *
 */
public class CrawlerListener implements PropertyChangeListener
{
	
	private CrawlerStatistics cs;
	private DateFormat f1, db;
	/**
	 * SSA and SSV values are split on exactly this string, so the producer must join its strings
	 * with it.
	 */
	private static String delim = ",  "; // delimiter for StringSearchArguments
	
	public CrawlerListener()
	{
		cs = new CrawlerStatistics();
		// An English locale is needed so month names in CLF dates such as "Oct" parse whatever the
		// JVM default locale is. SimpleDateFormat instances are not thread-safe, so one listener
		// must not get events from several threads at once.
		f1 = new SimpleDateFormat("dd/MMM/yyyy:HH:mm:ss zzzz", Locale.ENGLISH);
		// There is no time zone set, so the stored date stamp uses the JVM default zone, not the
		// zone written in the record.
		db = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}
	
	// Add a listener to the CrawlerStatistics class...
	public void addPropertyChangeListener(PropertyChangeListener pcl)
	{
		// Listeners are registered on the statistics object, not on this listener.
		cs.addPropertyChangeListener(pcl);
	}
	
 	// Remove the listener to the CrawlerStatistics class...
	public void removePropertyChangeListener(PropertyChangeListener pcl)
	{
		// NotifyDone listeners are told to finish before they are detached.
		if(pcl instanceof NotifyDone)
		((NotifyDone)pcl).done();
		cs.removePropertyChangeListener(pcl);
		
	}
	
	/**
	 * Receives the following PropertyName and stores them in a 
	 * CrawlerStatistics object:
	 *
	 * recordID
	 * taskInfoID
	 * remoteHost
	 * userName
	 * remoteUser
	 * clfDate (since both clfDate and GMTOffSet come from the same propertychange, they're treated in the same propertychange)
	 * method
	 * requestedURL
	 * bytes
	 * status
	 * httpVersion
	 * referrerURL
	 * PN
	 * AS
	 * SSA
	 * SSV
	 * recordTerminated
	 */
	public void propertyChange(PropertyChangeEvent ev)
	{
		
		String nV;
		
		//set the recordID for cs
		if (ev.getPropertyName().equals("recordID"))
		{
			cs.setRecordID((String)ev.getNewValue());
		}
		
		else if (ev.getPropertyName().equals("taskInfoID"))
		{
			cs.setTaskInfoID((String)ev.getNewValue());
		}
		
		else if (ev.getPropertyName().equals("remoteHost"))
		{
			cs.setRequestIP((String)ev.getNewValue());		
		}

		else if(ev.getPropertyName().equals("userName"))
		{
			// In CLF a "-" marks an absent field, so it is stored as "".
			nV = (String)ev.getNewValue();
			if(nV.equals("-"))
			{
				cs.setUserName("");
			}
			else
			{
				cs.setUserName(nV);
			}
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
				// Everything after the first space becomes the offset. For example, "...:13:55:36
				// -0700" gives "-0700". With no space, indexOf gives -1 and the whole value is
				// stored.
				cs.setGMTOffset(nV.substring(nV.indexOf(" ")+1, nV.length()));

				Date theDate = f1.parse((String)ev.getNewValue());
				String dateStamp = db.format(theDate);
				
				cs.setDateStamp(dateStamp);
			}
			catch(ParseException pe)
			{
				// A date that fails to parse is only printed. The GMT offset set above is kept and
				// the date stamp is not updated.
				pe.printStackTrace();
			}
		}

		else if (ev.getPropertyName().equals("method"))
		{
			cs.setMethod((String)ev.getNewValue());
		}
		
		else if (ev.getPropertyName().equals("requestedURL"))
		{
			cs.setURI((String)ev.getNewValue());
		}

		else if (ev.getPropertyName().equals("bytes"))
		{
			// The value must be an Integer here, and for status and PN. AS must be a Long, or the
			// cast throws ClassCastException.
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
			if(nV.equals("-"))
			{
				cs.setReferringURL("");
			}
			else
			{
				cs.setReferringURL(nV);
			}
		}
			
		else if(ev.getPropertyName().equals("PN"))
		{
			cs.setRequestPort((Integer)ev.getNewValue());
		}
		
		else if(ev.getPropertyName().equals("AS"))
		{
			cs.setAggregateSize((Long)ev.getNewValue());
		}
		
		else if(ev.getPropertyName().equals("SSA"))
		{
			cs.setStringFound(StringtoStringArray.stringtoStringArray((String)ev.getNewValue(), delim));
		}
		
		else if(ev.getPropertyName().equals("SSV"))
		{
			cs.setStringNotFound(StringtoStringArray.stringtoStringArray((String)ev.getNewValue(), delim));
		}
		
		else if(ev.getPropertyName().equals("recordTerminated"))
		{
			cs.setRecordTerminator();
		}

		else
		{
			try
			{
				// throw exception, property doesn't match
				throw new Exception("[CrawlerStatistics] Did not match a property Name.");
			}
			catch(Exception e)
			{
				// An unknown property name is only reported on stdout. No exception reaches the
				// caller.
				System.out.println(e.getMessage());
			}
		}
	}
}
