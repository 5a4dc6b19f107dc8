package com.syrerio.xtela.core.task;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.kernel.PersistentObject;

/**
 * This is basically a placeholder class for task constraints on the DB side,
 * so that our task constraints can be persisted in the DB and restored later.
 */
public abstract class TaskConstraints implements PersistentObject
{
	/**
	 * A new object has an empty UUID and is treated as not yet stored in the database.
	 */
	public TaskConstraints()
	{
		super();
		m_UUID = "";
		m_exists_indb = false;
	}

	/**
	 * Building from a UUID assumes the row already exists in the database.
	 */
	public TaskConstraints(String UUID)
	{
		super();
		m_UUID = UUID;
		m_exists_indb = true;
	}

	public String getUUID()
	{
		return m_UUID;
	}

	public void setUUID(String uuid)
	{
		m_UUID = uuid;
	}

	abstract public boolean sync() throws DBSyncException, DBNoSuchElementException;

	abstract public void persist() throws DBPersistException;

	abstract public void delete() throws DBDeleteException;

	/**
	 * Lets subclasses record whether the object is stored, for example after persist or delete.
	 */
	protected void set_exists_indb(boolean b)
	{
		m_exists_indb = b;
	}

	protected String m_UUID;
	protected boolean m_exists_indb;
}
