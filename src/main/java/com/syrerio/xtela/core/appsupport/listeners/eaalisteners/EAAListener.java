package com.syrerio.xtela.core.appsupport.listeners.eaalisteners;

import com.syrerio.xtela.core.appsupport.listeners.interfaces.NotifyDone;
import com.syrerio.xtela.core.objectmodel.eaa.EAAStatistics;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Listens for property changes of a parsed log record - Specific to the EAA.
 * Copies the values into the EAA statistics object.
 * 
 */
public class EAAListener implements PropertyChangeListener {
	
	/**
	 * One statistics object per listener. Each event overwrites one field, and "recordTerminated"
	 * marks the record done.
	 */
	private EAAStatistics eaa;
	private DateFormat f1;
	private DateFormat db;
	
	
	public EAAListener(){
		eaa = new EAAStatistics();
		// Parses CLF timestamps such as "10/Oct/2000:13:55:36 -0700". The English locale lets
		// month names like "Oct" parse whatever the default locale is.
		f1 = new SimpleDateFormat ("dd/MMM/yyyy:HH:mm:ss zzzz", Locale.ENGLISH);
		// Output form of the date stamp, e.g. "2000-10-10 13:55:36". No zone is set, so the date
		// is written in the JVM default time zone.
		db = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");	
	}

	
	/**
	 * Registers p on the statistics object, not on this listener, so p hears the changes of eaa.
	 */
	public void addPropertyChangeListener(PropertyChangeListener p) {
		eaa.addPropertyChangeListener(p);	
	}
	
	
	/**
	 * NotifyDone listeners get done() before they are detached.
	 */
	public void removePropertyChangeListener(PropertyChangeListener p){
		if (p instanceof NotifyDone) {
			((NotifyDone)p).done();
			
		}
		eaa.removePropertyChangeListener(p);	
	}

	/**
	 * 
	 * This is called when property changes happen to the eaa object.
	 * 
	 */
	public void propertyChange(PropertyChangeEvent e){
		
		// Each value is cast to the type its setter expects, so a value of another type throws
		// ClassCastException.
		if (e.getPropertyName().equals("recordID")) {
			
			eaa.setRecordID((String)e.getNewValue());
			
		} else if (e.getPropertyName().equals("taskInfoID")) {
			
			eaa.setTaskInfoID((String)e.getNewValue());	
						
		} else if (e.getPropertyName().equals("remoteHost")) {
			
			eaa.setRequestIP((String)e.getNewValue());
			
		} else if (e.getPropertyName().equals("userName")) {
			
			// We need to make sure its not 
			// just a hyphen which means its null.
			String tmp = (String)e.getNewValue();
			
			if (tmp.equals("-")) {
				
				eaa.setUserName("");
				
			} else {
				
				eaa.setUserName(tmp);
				
			}
					
		} else if (e.getPropertyName().equals("remoteUser")) {
			
			//We need to make sure its not 
			// just a hyphen which means its null.
			String tmp = (String)e.getNewValue();
			
			if (tmp.equals("-")) {
				
				eaa.setUserAuth("");
				
			} else {
				
				eaa.setUserAuth(tmp);
				
			}
					
		} else if (e.getPropertyName().equals("clfDate")) {
			
			try {
				// The offset is everything after the first space, e.g. "-0700". With no space,
				// indexOf gives -1 and the whole string is kept.
				String tmp = (String)e.getNewValue();
				// I need to grab the GMT offset from this date as well and 
				// insert it into the GMTOffset field in the eaa.
				eaa.setGMTOffset(tmp.substring(tmp.indexOf(" ")+1,tmp.length()));
				
				// Parse the CLF date and store it in 24 hr database format.
				Date d;
				
				// SimpleDateFormat is not thread safe.
				synchronized(f1) {
					d = f1.parse(tmp);
				}
											
				String s = db.format(d);
				eaa.setDateStamp(s);
				
			} catch (ParseException ex) {
				
				// On a bad date the GMT offset is already set, but the date stamp keeps its
				// earlier value.
				ex.printStackTrace();
				
			}
		
					
		} else if (e.getPropertyName().equals("method")) {
			
			eaa.setMethod((String)e.getNewValue());
			
		} else if (e.getPropertyName().equals("requestedURL")) {
			
			eaa.setURI((String)e.getNewValue());
			
		} else if (e.getPropertyName().equals("bytes")) {
			
			// "bytes" and "status" arrive as Integer, the timing fields as Long.
			eaa.setContentLength((Integer)e.getNewValue());
			
		} else if (e.getPropertyName().equals("status")) {
			
			
			eaa.setStatusCode((Integer)e.getNewValue());
			
		} else if (e.getPropertyName().equals("httpVersion")) {
			
			eaa.setProtocolVersion((String)e.getNewValue());
			
		} else if (e.getPropertyName().equals("serverIP")) {
			
			eaa.setServerIp((String)e.getNewValue());	
			
		} else if (e.getPropertyName().equals("RTT")) {
			
			eaa.setRoundTripTime((Long)e.getNewValue());
			
		} else if (e.getPropertyName().equals("ST")) {
			
			eaa.setServiceTime((Long)e.getNewValue());		
			
		} else if (e.getPropertyName().equals("PRT")) {
			
			eaa.setPageRenderTime((Long)e.getNewValue());					
			
		} else if (e.getPropertyName().equals("TOP")) {
			
			eaa.setTimeOnPage((Long)e.getNewValue());
			
			
		} else if (e.getPropertyName().equals("recordTerminated")) {
			
			// Set the Object to Done and report results.
			eaa.setRecordTerminator();
			
					
		} else {
			
			// Shouldn't happen: report the unknown property name.
				try {
					// Only the message is printed, and later events are still handled.
					throw new Exception("[EAAListener] Did not match a property Name.");
				} catch ( Exception ex ){
					System.out.println ( ex.getMessage () );
				}

		}
				
	}
	
	

}
