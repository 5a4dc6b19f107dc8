/*
 * Keeps one shared ActionExecStatus object per combination of action ID, instance name and status
 * time in a static Hashtable keyed by the nested ActionExecStatusKey. createActionExecStatus looks
 * the key up and, on a miss, builds a new object, loads it with sync() and caches it only if that
 * load succeeds. createActionExecStatusNoSync caches the object without loading it.
 * syncActionExecStatus reloads an object that is already cached, and the remove methods drop
 * entries. The create, sync and remove-by-key methods are synchronized on the class, while
 * getCacheReference, putCacheReference, cacheReference and removeReference are not.
 */
package com.syrerio.xtela.core.objectmodel.common;

import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;

import java.util.Date;
import java.util.Hashtable;


public class ActionExecStatusFactory
{
	/** The ActionExecStatus object uniquifier */
	static class ActionExecStatusKey
	{
	    /**
	     * These three fields together identify one cached object; a null name or time makes
	     * hashCode and equals throw NullPointerException.
	     */
	    int m_action_ID;
	    String m_instance_name;
        Date m_status_time;

        ActionExecStatusKey(int action_ID, String instance_name, Date status_time)
        {
    	    m_action_ID = action_ID;
    	    m_instance_name = instance_name;
    	    m_status_time = status_time;
        }

        /** Return the hash code */
        public int hashCode()
        {
			// Weights each field's hash by 13, 15 and 17 and sums them, letting int overflow wrap;
			// for example, action ID 2 contributes 26 to the total.
			return 13 * new Integer(m_action_ID).hashCode() +
			       15 * m_instance_name.hashCode() +
				   17 * m_status_time.hashCode();
        }
    
        /** Compare one ActionExecStatusKey object with another */
        public boolean equals(Object obj)
        {
			// The cast assumes obj is an ActionExecStatusKey, which holds inside the cache because
			// every put uses such a key.
			ActionExecStatusKey key = (ActionExecStatusKey)obj;
			// String compareTo equal to zero means an exact, case-sensitive match, and Date
			// compareTo compares millisecond instants, so distinct Date objects for the same
			// moment match.
			if(m_action_ID == key.m_action_ID &&
			   m_instance_name.compareTo(key.m_instance_name) == 0 &&
			   m_status_time.compareTo(key.m_status_time) == 0)
				return true;
			else return false;
        }
    }

	/**
	 * Shared by every caller through the static methods; values are ActionExecStatus objects and
	 * keys are ActionExecStatusKey.
	 */
	static Hashtable m_actionExecStatuscache = new Hashtable();
	static ActionExecStatusFactory m_singleton_ref = null;

    /**
     * Creates the singleton on first call and returns that same object afterwards; the cache
     * methods are static and do not need it.
     */
    public static ActionExecStatusFactory instance()
	{
		if(m_singleton_ref == null)
			m_singleton_ref = new ActionExecStatusFactory();
		
		return m_singleton_ref;
	}

	/**
	 * Returns null when no equal key is cached.
	 */
	public static ActionExecStatus getCacheReference(ActionExecStatusKey key)
	{
		return (ActionExecStatus)m_actionExecStatuscache.get(key);
	}

    /**
     * Replaces any object already stored under an equal key.
     */
    public static void putCacheReference(ActionExecStatusKey key, ActionExecStatus actionExecStatusref)
    {
        m_actionExecStatuscache.put(key, actionExecStatusref);
    }

	/**
	 * The key is built from the object's current field values, so later changes to those fields
	 * leave the entry filed under the old key.
	 */
	public static void cacheReference(ActionExecStatus actionExecStatusref)
	{
		// uniquify and cache reference
		ActionExecStatusKey key = new ActionExecStatusKey( actionExecStatusref.getAction_ID() ,
                                                           actionExecStatusref.getInstance_name() ,
                                                           actionExecStatusref.getStatus_time() );
		m_actionExecStatuscache.put(key, actionExecStatusref);
	}

	/**
	 * If sync throws, the new object is not cached and the exception reaches the caller, so a
	 * later call with the same key tries the load again.
	 */
	public static synchronized ActionExecStatus createActionExecStatus( int action_ID,
                                                                        String instance_name,
                                                                        Date status_time )
			throws DBSyncException ,
                   DBNoSuchElementException 
    {
		ActionExecStatusKey key = new ActionExecStatusKey( action_ID ,
                                                           instance_name ,
                                                           status_time );

		// check if object already exists
		ActionExecStatus actionExecStatusref = ActionExecStatusFactory.getCacheReference( key );
		
		// A cache hit is returned as is, without being reloaded from the database.
		if(actionExecStatusref != null)
			return actionExecStatusref;

		actionExecStatusref = new ActionExecStatus( action_ID ,
                                                    instance_name ,
                                                    status_time );
		// Loading happens before caching so that only successfully loaded objects enter the cache
		// through this method.
		actionExecStatusref.sync();
	
		// uniquify and cache reference
		ActionExecStatusFactory.putCacheReference( key, actionExecStatusref );

		return actionExecStatusref;
    }


	/**
	 * The cached object holds only the constructor's values; a later createActionExecStatus call
	 * with the same key returns this unloaded object because it finds it in the cache.
	 */
	public static synchronized ActionExecStatus createActionExecStatusNoSync( int action_ID,
                                                                              String instance_name,
                                                                              Date status_time )
    {
		ActionExecStatusKey key = new ActionExecStatusKey( action_ID ,
                                                           instance_name ,
                                                           status_time );

		// check if object already exists
		ActionExecStatus actionExecStatusref = ActionExecStatusFactory.getCacheReference( key );
		
		if(actionExecStatusref != null)
			return actionExecStatusref;

		actionExecStatusref = new ActionExecStatus( action_ID ,
                                                    instance_name ,
                                                    status_time );

		// uniquify and cache reference
		ActionExecStatusFactory.putCacheReference( key, actionExecStatusref );

		return actionExecStatusref;
    }


	/**
	 * Does nothing when no object is cached for the key; it never creates one.
	 */
	public static synchronized void syncActionExecStatus( int action_ID, 
                                                          String instance_name,
                                                          Date status_time )
			throws DBSyncException, DBNoSuchElementException 
    {
		// Determine unique entry
		ActionExecStatusKey key = new ActionExecStatusKey( action_ID ,
                                                           instance_name ,
                                                           status_time );
		// Check if reference exists
		ActionExecStatus actionExecStatusref = getCacheReference( key );

		if(actionExecStatusref!=null)
		{
			// it does, so sync it...
			actionExecStatusref.sync();
		}
	}


	/**
	 * Removing a key that is not cached leaves the table unchanged.
	 */
	public static synchronized void removeActionExecStatus( int action_ID, 
                                                            String instance_name,
                                                            Date status_time )
	{
		// Determine unique entry
		ActionExecStatusKey key = new ActionExecStatusKey( action_ID ,
                                                           instance_name ,
                                                           status_time );
		// Drop the cached reference, if any
		m_actionExecStatuscache.remove(key);
	}


	/**
	 *  it is assumed that the key fields have not changed...
	 */
	public static void removeReference(ActionExecStatus actionExecStatusref)
	{
		// Uses the object's current field values, so the entry is only found if those fields still
		// match the ones used when it was cached.
		ActionExecStatusKey key = new ActionExecStatusKey( actionExecStatusref.getAction_ID() , 
                                                           actionExecStatusref.getInstance_name() ,
                                                           actionExecStatusref.getStatus_time() );
		m_actionExecStatuscache.remove(key);
	}
}
