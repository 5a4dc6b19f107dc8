package com.syrerio.xtela.core.objectmodel.common;

import java.util.Hashtable;

/**
 * Keeps one Event per event ID in a static Hashtable, so repeated requests for the same key
 * return the same object.
 */
public class EventFactory
{
	static Hashtable m_eventcache = new Hashtable();
	static EventFactory m_singleton_ref = null;

	public static EventFactory instance()
	{
		if(m_singleton_ref == null)
			m_singleton_ref = new EventFactory();

		return m_singleton_ref;
	}

	public static void cacheReference(Event eventref)
	{
		m_eventcache.put(eventref.getEvent_ID(), eventref);
	}

	/** The cached object for the id, or a new one (not synced) that is then cached. */
	public static synchronized Event createEventNoSync(String event_ID)
	{
		Event eventref = (Event)m_eventcache.get(event_ID);

		if(eventref == null)
		{
			eventref = new Event(event_ID);
			m_eventcache.put(event_ID, eventref);
		}
		return eventref;
	}

	public static void removeReference(Event eventref)
	{
		m_eventcache.remove(eventref.getEvent_ID());
	}
}
