package com.syrerio.xtela.core.appsupport.listeners.stmlisteners;

import com.syrerio.xtela.core.appsupport.listeners.interfaces.NotifyDone;
import com.syrerio.xtela.core.objectmodel.stm.StmStatistics;
import com.syrerio.xtela.core.util.StringtoStringArray;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Listens for property changes of a parsed log record - Specific to the STM.
 * Copies the values into the STM statistics object.
 * 
 */
public class STMListener implements PropertyChangeListener {
	
	private StmStatistics stm;
	private DateFormat f1;
	private DateFormat db;
	/**
	 * Separator for splitting SSV and SSA values: a comma followed by two spaces.
	 */
	private static String delim = ",  ";
	
	
	
	public STMListener(){
		stm = new StmStatistics();
		// Parses CLF timestamps such as "10/Oct/2000:13:55:36 -0700". The English locale keeps
		// month names parseable in any default locale.
		f1 = new SimpleDateFormat ("dd/MMM/yyyy:HH:mm:ss zzzz", Locale.ENGLISH);
		// Output form of the date stamp, e.g. "2000-10-10 13:55:36", in the JVM default time zone.
		db = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");	
	}

	
	/**
	 * Registers p on the statistics object, so p hears the changes of stm.
	 */
	public void addPropertyChangeListener(PropertyChangeListener p) {
		stm.addPropertyChangeListener(p);	
	}
	
	
	/**
	 * NotifyDone listeners get done() before they are detached.
	 */
	public void removePropertyChangeListener(PropertyChangeListener p){
		if (p instanceof NotifyDone) {
			((NotifyDone)p).done();
			
		}
		stm.removePropertyChangeListener(p);	
	}

	/**
	 * 
	 * This is called when property changes happen to the STM object.
	 * 
	 */
	public void propertyChange(PropertyChangeEvent e){

		// Values are cast to the setter's type, so a value of another type throws
		// ClassCastException.
		if (e.getPropertyName().equals("recordID")) {
			
			stm.setRecordID((String)e.getNewValue());
			
		} else if (e.getPropertyName().equals("taskInfoID")) {
			
			stm.setTaskInfoID((String)e.getNewValue());	
						
		} else if (e.getPropertyName().equals("remoteHost")) {
			
			stm.setRequestIP((String)e.getNewValue());
			
		} else if (e.getPropertyName().equals("userName")) {
			
			// We need to make sure its not 
			// just a hyphen which means its null.
			
			String tmp = (String)e.getNewValue();
			
			if (tmp.equals("-")) {
				
				stm.setUserName("");
							
			} else {
				
				stm.setUserName(tmp);
			
			}
					
		} else if (e.getPropertyName().equals("remoteUser")) {
			
			//We need to make sure its not 
			// just a hyphen which means its null.
			String tmp = (String)e.getNewValue();
			
			if (tmp.equals("-")) {
				
				stm.setUserAuth("");
							
			} else {
				
				stm.setUserAuth(tmp);
			
			}
					
		} else if (e.getPropertyName().equals("clfDate")) {
			
			try {
				// The offset is the text after the first space, e.g. "-0700". With no space the
				// whole string is kept.
				String tmp = (String)e.getNewValue();
				// I need to grab the GMT offset from this date as well and 
				// insert it into the GMTOffset field in the stm.
				stm.setGMTOffset(tmp.substring(tmp.indexOf(" ")+1,tmp.length()));
					
				// Parse the CLF date and store it in 24 hr database format.
				Date d;
				
				d = f1.parse(tmp);
											
				String s = db.format(d);
				stm.setDateStamp(s);
				
			} catch (ParseException ex) {
				
				// On a bad date the offset is already set, but the date stamp keeps its earlier
				// value.
				ex.printStackTrace();
				
			}
					
		} else if (e.getPropertyName().equals("method")) {
			
			stm.setMethod((String)e.getNewValue());
			
		} else if (e.getPropertyName().equals("requestedURL")) {
			
			stm.setURI((String)e.getNewValue());
			
		} else if (e.getPropertyName().equals("bytes")) {
			
			stm.setContentLength((Integer)e.getNewValue());
			
		} else if (e.getPropertyName().equals("status")) {			
			
			stm.setStatusCode((Integer)e.getNewValue());
			
		} else if (e.getPropertyName().equals("httpVersion")) {
			
			stm.setProtocolVersion((String)e.getNewValue());
			
		} else if (e.getPropertyName().equals("SID")) {
			
			stm.setSid((String)e.getNewValue());
			
		} else if (e.getPropertyName().equals("RTT")) {
			
			stm.setRoundTripTime((Long)e.getNewValue());
			
		} else if (e.getPropertyName().equals("ST")) {
			
			stm.setServiceTime((Long)e.getNewValue());
			
		} else if (e.getPropertyName().equals("SSV")) {
			
			// SSV holds the strings not found and SSA those found. Both are split on delim into
			// arrays.
			stm.setStringNotFound(StringtoStringArray.stringtoStringArray(
					(String)e.getNewValue(),delim));
			
		} else if (e.getPropertyName().equals("SSA")) {
			
			stm.setStringFound(StringtoStringArray.stringtoStringArray(
					(String)e.getNewValue(),delim));
				
		} else if (e.getPropertyName().equals("recordTerminated")) {
			
			// Set the Object to Done and report results.
			stm.setRecordTerminator();
					
		} else {
			
			// Shouldn't happen: report the unknown property name.
				try {
					throw new Exception("[STMListener] Did not match a property Name.");
				} catch ( Exception ex ){
					System.out.println ( ex.getMessage () );
				}

		}
				
	}
	

}
