package com.syrerio.xtela.core.objectmodel.common;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

/**
 * Keeps one ActionExecData per (action ID, instance name) in a static Hashtable, so repeated
 * requests for the same key return the same object.
 */
public class ActionExecDataFactory
{
	static Hashtable m_actionExecDatacache = new Hashtable();
	static ActionExecDataFactory m_singleton_ref = null;

	public static ActionExecDataFactory instance()
	{
		if(m_singleton_ref == null)
			m_singleton_ref = new ActionExecDataFactory();

		return m_singleton_ref;
	}

	static List key(int action_ID, String instance_name)
	{
		return Arrays.asList(new Integer(action_ID), instance_name);
	}

	public static void cacheReference(ActionExecData actionExecDataref)
	{
		m_actionExecDatacache.put(key(actionExecDataref.getAction_ID(), actionExecDataref.getInstance_name()), actionExecDataref);
	}

	/** The cached object for the key, or a new one (not synced) that is then cached. */
	public static synchronized ActionExecData createActionExecDataNoSync(int action_ID, String instance_name)
	{
		ActionExecData actionExecDataref = (ActionExecData)m_actionExecDatacache.get(key(action_ID, instance_name));

		if(actionExecDataref == null)
		{
			actionExecDataref = new ActionExecData(action_ID, instance_name);
			m_actionExecDatacache.put(key(action_ID, instance_name), actionExecDataref);
		}
		return actionExecDataref;
	}

	public static void removeReference(ActionExecData actionExecDataref)
	{
		m_actionExecDatacache.remove(key(actionExecDataref.getAction_ID(), actionExecDataref.getInstance_name()));
	}
}
