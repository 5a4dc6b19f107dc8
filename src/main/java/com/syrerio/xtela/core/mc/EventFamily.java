/*
 * Keeps a fixed table of event family names, paired by position with hex ID strings. The
 * constructor parses the table once into two Hashtables so lookups work in either direction. The
 * object is also its own Enumeration over the names: keys() rewinds one shared cursor and returns
 * this, so nextElement and hasMoreElements walk the name array in order. main prints each name
 * with its ID, then maps name to ID and back to name to show that both maps agree.
 */
package com.syrerio.xtela.core.mc;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;

public class EventFamily implements Enumeration {
	private String[] eventFamilyName = {
	                                    "TWSM_QOS",
	  		                          "TWCM_REP",
	  		                          "TWSA_WA",
	                                    "TWSM_SI",
	                                    "TWCM",
	                                    "TWSM_TPM",
	                                    "TWSM_MGMTSERVER"
	                                };
			                  
	/**
	 * Each entry is parsed by dropping the "0x" prefix and reading the rest as base 16, so "0x18"
	 * becomes 24 and "0x2" becomes 2; entries pair with eventFamilyName by index.
	 */
	private String[] eventFamilyID = {
			                      "0x8",
			                      "0x18",
			                      "0x12",
			                      "0x10",
			                      "0x14",
			                      "0x4",
	                                    "0x2"
	                                };          
	private Hashtable fNameToId;
	private Hashtable fIdToName;
	private int index=0;

	public EventFamily() {
		fNameToId  = new Hashtable();
		fIdToName = new Hashtable();
	        for (int i=0; i<eventFamilyName.length; i++) 
		{
		  // Both maps use the parsed Integer rather than the text, so later lookups compare
		  // numbers, not spellings of the hex string.
		  fNameToId.put( eventFamilyName[i], 
			       Integer.valueOf( eventFamilyID[i].substring(2), 16 ) 
		);
		  fIdToName.put( Integer.valueOf( eventFamilyID[i].substring(2), 16 ), 
			       eventFamilyName[i] 
		);
		}
	}
	
	/**
	 * An unknown name gets null from the map, and intValue then throws NullPointerException;
	 * callers must pass a name that is in the table.
	 */
	public int getEventFamilyID( String name ) {
		return ((Integer)fNameToId.get(name)).intValue();
	}

	/**
	 * Boxes the int so that it equals the Integer keys by value; an ID that is not in the table
	 * returns null.
	 */
	public String getEventFamilyNameFromID( int id ) {
	        return (String)fIdToName.get(new Integer(id));
	}

	/**
	 * Rewinds the single cursor and returns this, so calling keys() while another enumeration is
	 * running restarts that one as well.
	 */
	public Enumeration keys () {
		index=0;
        	return this;
	}

	public Object nextElement() throws NoSuchElementException {
	        if (index < eventFamilyName.length) return eventFamilyName[index++];
		throw new NoSuchElementException();
	}

	public boolean hasMoreElements() {
	        if (index < eventFamilyName.length) return true;
		return false;
	}

	public static void main (String args[]) {
		EventFamily ef = new EventFamily();
		String name;
		int id;
		String newName;

		System.out.println();
		Enumeration e = ef.keys();
		while (e.hasMoreElements()) {
		        name = (String)e.nextElement();
		        id   = ef.getEventFamilyID(name);
			  // Names shorter than eight characters get two tabs and longer ones get one, to align
			  // the ID column: "TWCM" gets two and "TWSM_QOS" (eight characters) gets one.
			  if ( name.length()<8 )
		        System.out.println("Name:  " + name + ",\t\tID:  " + id);
			  else
		        System.out.println("Name:  " + name + ",\tID:  " + id);
		}
		System.out.println();
		Enumeration e1 = ef.keys();
		while (e1.hasMoreElements()) {
		        name = (String)e1.nextElement();
		        id   = ef.getEventFamilyID(name);
		        newName = ef.getEventFamilyNameFromID(id);
			  if ( name.length()<8 )
		        System.out.println("Name:  " + name + ",\t\tnewName:  " + newName);
			  else
		        System.out.println("Name:  " + name + ",\tnewName:  " + newName);
		}
	}
}
