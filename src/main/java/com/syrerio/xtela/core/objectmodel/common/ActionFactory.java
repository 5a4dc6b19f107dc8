package com.syrerio.xtela.core.objectmodel.common;

import java.util.Hashtable;

/**
 * Keeps one Action per action ID in a static Hashtable, so repeated requests for the same key
 * return the same object.
 */
public class ActionFactory
{
	static Hashtable m_actioncache = new Hashtable();
	static ActionFactory m_singleton_ref = null;

	public static ActionFactory instance()
	{
		if(m_singleton_ref == null)
			m_singleton_ref = new ActionFactory();

		return m_singleton_ref;
	}

	public static void cacheReference(Action actionref)
	{
		m_actioncache.put(new Integer(actionref.getAction_ID()), actionref);
	}

	/** The cached object for the id, or a new one (not synced) that is then cached. */
	public static synchronized Action createActionNoSync(int action_ID)
	{
		Action actionref = (Action)m_actioncache.get(new Integer(action_ID));

		if(actionref == null)
		{
			actionref = new Action(action_ID);
			m_actioncache.put(new Integer(action_ID), actionref);
		}
		return actionref;
	}

	public static void removeReference(Action actionref)
	{
		m_actioncache.remove(new Integer(actionref.getAction_ID()));
	}
}
