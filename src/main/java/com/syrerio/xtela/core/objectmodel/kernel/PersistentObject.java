package com.syrerio.xtela.core.objectmodel.kernel;

/**
 * An object-model object kept in the database.
 */
public interface PersistentObject
{
	/** Reads the object from the database; false when it is not there. */
	boolean sync() throws DBSyncException, DBNoSuchElementException;

	/** Writes the object to the database. */
	void persist() throws DBPersistException;

	/** Removes the object from the database. */
	void delete() throws DBDeleteException;

	/** Alternating column names (String) and values (PDAttribute), for the managers that store by name. */
	default Object[] getFormatValues()
	{
		return null;
	}
}
