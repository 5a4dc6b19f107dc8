package com.syrerio.xtela.core.task;

import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class TaskFactory {

	protected static ResourceBundle bundle;
	
	static {
		try {
			bundle = ResourceBundle.getBundle("task");
		} catch (MissingResourceException mre) {
			System.err.println("Couldn't find bundle task.properties!");
			throw mre;
		}
	}

	static Hashtable m_taskcache = new Hashtable();		
	static TaskFactory m_singleton_ref = null;

	static Class stringClass;

	public static TaskFactory instance() {
		if (m_singleton_ref == null) 
			m_singleton_ref = new TaskFactory();
		
		return m_singleton_ref;
	}

	public static Task getCacheReference(TaskKey key)
	{
		return (Task) m_taskcache.get(key);
	}

	public static void putCacheReference(TaskKey key, Task ref)
	{
		m_taskcache.put(key, ref);
	}


	public static void cacheReference(Task ref)
	{
		TaskKey key = new TaskKey(ref.getUUID());
		m_taskcache.put(key, ref);
	}

	/**
	 * Creates a task type that extends from Task. The name of the Task subtype that will be instantiated is [type], which should be 
     * defined in task.properties.
	 * @param UUID Task UUID
	 * @param type Task type
	 * @return Task reference
	 */
	public static synchronized Task createTask(String UUID, String type)
		throws DBSyncException, DBNoSuchElementException {

		TaskKey key = new TaskKey(UUID);
		
		Task ref = getCacheReference(key);
				
		if (ref == null)
		{
			ref = createTaskSubType(UUID, type);
	    
			ref.sync(); 
            putCacheReference(key, ref);
		}
		
		return ref;
	}

    /**
     * Creates and caches a task subtype without syncing it with the database.
     */

	public static synchronized Task createTaskNoSync(String UUID, String type) 
	    throws DBSyncException {

		TaskKey key = new TaskKey(UUID);
		Task ref = getCacheReference(key);
		
		if (ref == null)
		{
			ref = createTaskSubType( UUID, type );   
            putCacheReference( key, ref );
		}
		
		return ref;
	}

	/**
	 * Creates a abstract task. Creates an instance of the Class defined in abstracttask.properties 
	 * type key is abstracttask class name.
	 * @param UUID Task UUID
	 * @param type Task type
	 * @return Task reference
	 */
	public static synchronized Task createAbstractTaskNoSync(String UUID, String type)
	    throws DBSyncException {

		TaskKey key = new TaskKey(UUID);
		Task ref = getCacheReference(key);
		
		if (ref == null)
		{
		    ref = createAbstractTask(UUID, type);
		    putCacheReference(key, ref); 
		}
		     
		return ref;
	}
	
	/**
	 * Syncs the cached task with the given UUID, if there is one.
	 * 
	 * @param UUID Task UUID
	 */
	public static synchronized void syncTask(String UUID) 
		throws DBSyncException, DBNoSuchElementException {
		
		TaskKey key = new TaskKey(UUID);
		Task ref = getCacheReference(key);
		
		if (ref != null)
			ref.sync();
	}
	
	/**
	 * Removes the task with the given UUID from the cache.
	 * 
	 * @param UUID Task UUID
	 */
	public static synchronized void removeTask(String UUID)
	{
			
		TaskKey key = new TaskKey(UUID);
		m_taskcache.remove(key);

	}	
	
	public static void removeReference(Task ref)
	{
		TaskKey key = new TaskKey(ref.getUUID());
		m_taskcache.remove(key);
	}
	
    /**
     * Creates an instance of the Class defined in task.properties for a given
     * UUID and type [key to task.properties].
     * 
     * @param UUID Task UUID
     * @param type Task type
     * @return Task reference
     * @throws DBSyncException
     */
	public static Task createTaskSubType(String UUID, String type) throws DBSyncException {

		Task taskRef = null;

        try 
        {
            String taskClassName = bundle.getString( type );
			Class taskClass = Class.forName(taskClassName);
			Constructor c = taskClass.getConstructor(stringClass == null ? stringClass = classForName("java.lang.String") : stringClass); 
			
			// Instantiate the object. 
			Object params[] = new Object[1];
			params[0] = UUID; 
			taskRef = (Task) c.newInstance(params);                   			
        }
		catch (MissingResourceException mre)
		{
			throw new DBSyncException ("Invalid type of task: " + type);
		}
		catch (Exception e)
		{
			Throwable cause = (e instanceof InvocationTargetException && e.getCause() != null) ? e.getCause() : e;
			DBSyncException dse = new DBSyncException (String.valueOf(cause));
			dse.initCause(cause);
			throw dse;
		}
		
		return taskRef;
	}

	/**
	 * Creates an instance of the Class defined in abstracttask.properties for a given
	 * UUID and type [key to abstracttask.properties].
	 * 
	 * @param UUID Task UUID
	 * @param type Task type
	 * @return Task reference
	 * @throws DBSyncException
	 */
	public static Task createAbstractTask(String UUID, String type) throws DBSyncException {

		Task taskref       = null;
		ResourceBundle rb  = ResourceBundle.getBundle("abstracttask");
		
		String abstractClassName = ""; 
		try {
			abstractClassName = rb.getString(type);
		} catch (MissingResourceException mre) {
			throw new DBSyncException ("Invalid type of Abstract task: " + type);
		}
		
		if ((abstractClassName != null) && (abstractClassName.length()>0)) {
			try {
				
				Class taskClass = Class.forName(abstractClassName);
				Constructor c = taskClass.getConstructor(stringClass == null ? stringClass = classForName("java.lang.String") : stringClass); 
				// Instantiate the object. 			
				Object params[] = new Object[1];
				params[0] = UUID;	
						
				taskref = (Task) c.newInstance(params);
				
			} catch (ClassNotFoundException cnfe) {
				throw new DBSyncException ("ClassNotFoundException loading class for Abstract task: " + type);
			} catch (InstantiationException cnfe) {
				throw new DBSyncException ("InstantiationException loading class for Abstract task: " + type);
			} catch (IllegalAccessException cnfe) {
				throw new DBSyncException ("IllegalAccessException loading class for Abstract task: " + type);
			} catch (NoSuchMethodException nsme) {
				throw new DBSyncException ("NoSuchMethodException loading class for Abstract task: " + type);
			} catch (InvocationTargetException ite) {		
				throw new DBSyncException ("InvocationTargetException loading class for Abstract task: " + type + "\n" + ite.getTargetException());			
			}		
		} else {
			throw new DBSyncException ("Classname for Abstract task missing: " + type);
		}
		return taskref;
	}

	/** Helper method */
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
	static class TaskKey
	{
		String m_UUID;
		
		TaskKey(String UUID)
		{
			m_UUID = UUID;
		}

		public int hashCode()
		{
			int h = m_UUID.hashCode();
			return 13*h;
		}


		public boolean equals(Object obj)
		{
			TaskKey key = (TaskKey)obj;

			if (m_UUID.compareTo(key.m_UUID) == 0)
				return true;
			
			return false;
		}

	}	

	
}
