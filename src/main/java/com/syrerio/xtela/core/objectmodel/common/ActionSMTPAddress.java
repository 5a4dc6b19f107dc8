/*
 * Represents one email address attached to an action, with an optional locale string, and moves it
 * to and from the database through the Event_DBManager singleton. Two flags track database state:
 * m_exists_indb chooses between update and insert in persist(), and m_insync_withdb lets persist()
 * skip the write. Each setter clears the sync flag, sync() and persist() mark the object as stored
 * and in sync, and delete() clears both flags. Static methods read every row for an action ID and
 * return the addresses, full objects, a locale-filtered subset, or the distinct Locale values
 * found.
 */
package com.syrerio.xtela.core.objectmodel.common;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.kernel.PersistentObject;
import com.syrerio.xtela.core.util.StringCompare;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

public class ActionSMTPAddress implements PersistentObject
{
	/**
	 * Writes the three data fields to standard output.
	 */
	public void
	DBG_println()
	{
		System.out.println(	"[ActionSMTPAddress]" );
        System.out.println( "action_ID: " + m_action_ID );
        System.out.println( "email_address: " + m_email_address );
        System.out.println( "locale: " + m_locale );
	}

	/** <code>action_ID</code>
	 *
	 */
	private int m_action_ID;

	/** <code>email_address</code>
	 *
	 */
	private String m_email_address;

	/** <code>locale</code>
	 *
	 */
	private String m_locale;

    /** Database state flags and cached db manager reference
    */
    private boolean m_insync_withdb;
    /**
     * Set by sync() or by a first persist(); decides whether persist() issues an update or an
     * insert.
     */
    private boolean m_exists_indb;
    private Event_DBManager m_Event_DBManager;


    /**
     * Starts with zero and empty strings rather than nulls, and with both flags false, so the
     * first persist() inserts.
     */
    public ActionSMTPAddress()
    {
		m_action_ID = 0;
		m_email_address = "";
		m_locale = "";
	    m_insync_withdb = false;
	    m_exists_indb = false;
        m_Event_DBManager = Event_DBManager.instance();                // cache the db manager
    }

    /**
     * The locale defaults to an empty string.
     */
    public ActionSMTPAddress( int action_ID, String email_address )
    {
		m_action_ID = action_ID;
		m_email_address = email_address;
		m_locale = "";
	    m_insync_withdb = false;
	    m_exists_indb = false;
        m_Event_DBManager = Event_DBManager.instance();                // cache the db manager
    }

    public ActionSMTPAddress( int action_ID, String email_address, String locale )
    {
		m_action_ID = action_ID;
		m_email_address = email_address;
		m_locale = locale;
	    m_insync_withdb = false;
	    m_exists_indb = false;
        m_Event_DBManager = Event_DBManager.instance();                // cache the db manager
    }

    /** Access <code>int</code> attribute */
    public int getAction_ID()
    {
		return m_action_ID;
    }

	/** Mutate <code>action_ID</code> attribute */
    public void setAction_ID(int action_ID)
    {
		this.m_action_ID = action_ID;
	    // Marks the object out of sync even when the value is unchanged, so the next persist()
	    // writes again.
	    m_insync_withdb = false;
    }

    /** Access <code>String</code> attribute */
    public String getEmail_address()
    {
		return m_email_address;
    }

	/** Mutate <code>email_address</code> attribute */
    public void setEmail_address(String email_address)
    {
		this.m_email_address = email_address;
	    m_insync_withdb = false;
    }

    /** Access <code>String</code> attribute */
    public String getLocale()
    {
		return m_locale;
    }

	/** Mutate <code>locale</code> attribute */
    public void setLocale(String locale)
    {
		this.m_locale = locale;
	    m_insync_withdb = false;
    }


	/**
	 * These package-private accessors let classes in this package read or force the flags that
	 * persist() depends on.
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
	 * Looks the row up by all three current fields and overwrites them with the stored values,
	 * mapping SQL NULL to an empty string.
	 */
	public boolean sync() throws DBSyncException, DBNoSuchElementException
	{
        ResultSet rset = null;
        try
        {
            rset = m_Event_DBManager.readActionSMTPAddress(m_action_ID, m_email_address, m_locale);
            // An empty result throws DBNoSuchElementException before the flags are set, and the
            // finally block still closes the result set.
            if(!rset.next())
                throw new DBNoSuchElementException();
            m_action_ID = rset.getInt(1);
            m_email_address = (rset.getString(2) == null) ? "" : rset.getString(2);
            m_locale = (rset.getString(3) == null) ? "" : rset.getString(3);
        }
        catch(SQLException sqlex)
        {
            // Any SQLException from the read or the column getters becomes a DBSyncException with
            // no cause attached.
            throw new DBSyncException();
        }
        finally
		{
			try
			{
				if(rset != null)
					rset.close();
			}
			catch(SQLException sqlex)
			{
				// A failure while closing throws from the finally block, which replaces any
				// exception already propagating from the try block.
				throw new DBSyncException();
			}
		}

		// Both flags are set only after a successful read and close.
		m_exists_indb = true;
		m_insync_withdb = true; 

		return true;
	}


	public void persist() throws DBPersistException
	{
	    // An object that has not changed since its last sync or persist skips the database call.
	    if(m_insync_withdb)
	        return; //no need to persist... is in sync already.
	    // A stored object gets an update; otherwise the row is inserted and the object is then
	    // marked stored, so later changes go through update.
	    if(m_exists_indb) //persist to db
	    {
	        m_Event_DBManager.updateActionSMTPAddress(m_action_ID, m_email_address, m_locale);
	    }
	    else //do insert
	    {
	        m_Event_DBManager.persistActionSMTPAddress(m_action_ID, m_email_address, m_locale);
	        m_exists_indb = true;
	    }
	    m_insync_withdb = true;
	}

	/**
	 * Clears both flags, so a following persist() inserts the row again.
	 */
	public void delete() throws DBDeleteException
	{
	    m_Event_DBManager.deleteActionSMTPAddress(m_action_ID, m_email_address, m_locale);
	    m_exists_indb = false;
	    m_insync_withdb = false;
	}

	/**
	 * Deletes every row for the ID through the single-argument overload without needing an object,
	 * and leaves the flags of existing objects untouched.
	 */
	public static void deleteAllForID(int action_ID) throws DBDeleteException
	{
	    Event_DBManager.instance().deleteActionSMTPAddress(action_ID);
	}

    /**
     * This overload takes an ActionSMTPAddress, not Object, so it does not override Object.equals;
     * Vector.contains and hash-based collections still compare by identity.
     */
    public boolean equals(ActionSMTPAddress ActionSMTPAddressObj)
    {
		return this.equals(ActionSMTPAddressObj,false);
    }

    /**
     * Passing true skips the action ID, so two objects that differ only in action ID compare
     * equal; the address and locale are always compared with StringCompare.equalsIgnoreCase.
     */
    public boolean equals(ActionSMTPAddress ActionSMTPAddressObj, boolean ignoreVolatileFields)
    {
		if(!ignoreVolatileFields)
		{
			if(m_action_ID != ActionSMTPAddressObj.m_action_ID)
				return false;
   		}
	
		if(!StringCompare.equalsIgnoreCase(ActionSMTPAddressObj.m_email_address, this.m_email_address))
		{
			return false;
		}
    
		if(!StringCompare.equalsIgnoreCase(ActionSMTPAddressObj.m_locale, this.m_locale))
		{
			return false;
		}

		return true;
    }

    /**
     * Returns the first column of each row for the ID, with NULL mapped to an empty string; no
     * rows gives an empty enumeration rather than an exception.
     */
    public static Enumeration getAllEMailAddressesForID( int p_action_ID )
												throws DBSyncException, DBNoSuchElementException
    {
        Vector address_vect = new Vector();
        ResultSet rset = null;
        try
        {
            rset = Event_DBManager.instance().readAllEMailAddressesForID(p_action_ID);
            while(rset.next())
            {
                String address = rset.getString(1);
                if(address==null)
                    address = "";
		        address_vect.addElement(address);
            }
        }
        catch(SQLException sqlex)
        {
            throw new DBSyncException();
        }
	    finally
		{
			try
			{
				if(rset != null)
					rset.close();
			}
			catch(SQLException sqlex)
			{
				throw new DBSyncException();
			}
		}

		return address_vect.elements();
    }

    /**
     * Runs the same query but also reads the locale from column 2; the objects come from the
     * constructor with both flags false, so calling persist() on one would insert a new row.
     */
    public static Enumeration getAllActionSMTPAddressesForID( int p_action_ID )
												throws DBSyncException, DBNoSuchElementException
    {
        Vector address_vect = new Vector();
        ResultSet rset = null;
        try
        {
            rset = Event_DBManager.instance().readAllEMailAddressesForID(p_action_ID);
            while(rset.next())
            {
                String address = rset.getString(1);
                if(address==null)
                    address = "";
                String locale = rset.getString(2);
                if(locale==null)
                    locale = "";
		        address_vect.addElement( new ActionSMTPAddress( p_action_ID, address, locale ) );
            }
        }
        catch(SQLException sqlex)
        {
            throw new DBSyncException();
        }
	    finally
		{
			try
			{
				if(rset != null)
					rset.close();
			}
			catch(SQLException sqlex)
			{
				throw new DBSyncException();
			}
		}

		return address_vect.elements();
    }

    // ********** code for I18N event target *******************
    public static Enumeration getAllEMailAddressesForID( int p_action_ID, String p_locale )
												throws DBSyncException, DBNoSuchElementException
    {
		Vector filtered_vect = new Vector();

		// All rows for the ID are read, and the locale filter is then applied in memory.
		Enumeration e = getAllActionSMTPAddressesForID( p_action_ID);

		while( e.hasMoreElements() ) 
		{
			ActionSMTPAddress asa = (ActionSMTPAddress)e.nextElement();

			if( StringCompare.equalsIgnoreCase( p_locale, asa.m_locale ) )
			{
				filtered_vect.addElement( asa.m_email_address );
			}
		}

		return filtered_vect.elements();
    }

    // ********** code for I18N event target *******************
    public static Enumeration getAllActionSMTPAddressesForID( int p_action_ID, String p_locale )
												throws DBSyncException, DBNoSuchElementException
    {
		// Same filter as the address-only overload, but keeps the whole objects.
		Vector filtered_vect = new Vector();

		Enumeration e = getAllActionSMTPAddressesForID( p_action_ID);

		while( e.hasMoreElements() ) 
		{
			ActionSMTPAddress asa = (ActionSMTPAddress)e.nextElement();

			if( StringCompare.equalsIgnoreCase( p_locale, asa.m_locale ) )
			{
				filtered_vect.addElement( asa );
			}
		}

		return filtered_vect.elements();
    }

    /**
     * Returns each distinct Locale in the order it is first seen.
     */
    public static Enumeration getAllLocalesForActionID( int p_action_ID )
												throws DBSyncException, DBNoSuchElementException
    {
		Vector filtered_vect = new Vector();
		Enumeration e = getAllActionSMTPAddressesForID( p_action_ID);

		while( e.hasMoreElements() ) 
		{
			ActionSMTPAddress asa = (ActionSMTPAddress)e.nextElement();

			Locale newLocale = null;
			// Create a locale object only if the tokencount is 2.
			StringTokenizer st = new StringTokenizer(asa.m_locale.toString(),"_");
			// Only a locale of exactly two tokens becomes a Locale: "en_US" gives
			// Locale("en","US"), while "", "en", "_US" (the tokenizer skips the empty token) or
			// "en_US_POSIX" give null.
			if (st.countTokens() == 2)
				newLocale= new Locale((String)st.nextElement(), (String)st.nextElement());

			// contains uses Locale.equals, so duplicates are dropped and a null is added at most
			// once, meaning the enumeration can hold one null element.
			if( !filtered_vect.contains( newLocale ) )
			{
				filtered_vect.addElement( newLocale );
			}
		}

		return filtered_vect.elements();
    }
}
