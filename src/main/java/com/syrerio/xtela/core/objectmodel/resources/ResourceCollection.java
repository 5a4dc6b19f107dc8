package com.syrerio.xtela.core.objectmodel.resources;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.kernel.PDVarChar;
import com.syrerio.xtela.core.objectmodel.kernel.Sequence;
import com.syrerio.xtela.core.security.PrincipalFactory;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Represents one collection row keyed by collectionID. m_exists_indb decides whether persist()
 * inserts.
 */
public class ResourceCollection
{
	protected String	collectionID;
	protected String	name;
	protected String	description;
	protected String	collectionType;
	protected boolean 	m_exists_indb;

	public static String VIRTUALHOST = "VIRTUALHOST";

	/**
	 * ResourceCollection constructor. Sets all members to empty string.
	 */
	public ResourceCollection()
	{
		this.collectionID	= "";
		this.name			= "";
		this.description	= "";
		this.collectionType = "";
		m_exists_indb		= false;
	}

	/**
	 * ResourceCollection constructor. Requires a collectionID as input.
	 * Sets all other members to empty string and marks the object as
	 * existing in the database; call sync() to load its attributes.
	 *
	 * @param collectionID    collection id identifying the ResourceCollection 
	 *                        table entry
	 */
	public ResourceCollection(String collectionID)
	{
		this.collectionID	= collectionID;
		this.name			= "";
		this.description	= "";
		this.collectionType = "";
		// Marked as stored so that persist() does nothing. A collection built this way for an id
		// with no row is never inserted by persist().
		m_exists_indb		= true;
	}

	public ResourceCollection(ResultSet rset)
		throws SQLException
	{
		load(rset);
		// Set after load() so that objects built from a query count as stored and persist() skips
		// them.
		m_exists_indb = true;
	}

	/**
	 * Return ResourceCollection's collectionID
	 *
	 * @return String - collection id of this ResourceCollection object
	 */
	public String getCollectionID()
	{
		return collectionID;
	}

	/**
	 * Sets the collectionID field for this ResourceCollection object.
	 *
	 * @param collectionID    ResourceCollection collectionID
	 */
	public void setCollectionID(String collectionID)
	{
		this.collectionID = collectionID;
	}

	/**
	 * Returns name of this ResourceCollection object.
	 *
	 * @return String - collection name of this ResourceCollection object
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Sets the name associated with this ResourceCollection object.
	 *
	 * @param name    the name to set for this ResourceCollection object
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * Returns the description associated with this object.
	 *
	 * @return String - description of this ResourceCollection object
	 */
	public String getDescription()
	{
		return description;
	}

	/**
	 * Sets the description withthis ResourceCollection object.
	 *
	 * @param description    the description to associate with this object
	 */
	public void setDescription(String description)
	{
		this.description = description;
	}

	/**
	 * Returns the collection_type associated with this object.
	 *
	 * @return String - collection_type of this ResourceCollection object
	 */
	public String getCollectionType()
	{
		return collectionType;
	}

	/**
	 * Sets the collection_type withthis ResourceCollection object.
	 *
	 * @param collectionType    the collection_type to associate with this object
	 */
	public void setCollectionType(String collectionType)
	{
		this.collectionType = collectionType;
	}

	/**
	 * Refreshes this ResourceCollection field values from the database. The
	 * database table row that this object values are pulled from is indicated by
	 * this object collectionID. Throws DBSyncException in the case of a database
	 * SELECT error.
	 *
	 * @exception DBSyncException The process does not occur because of a
	 *                            JDBC error in the SELECT query process.
	 * @exception DBNoSuchElementException The process does not occur because
	 *                                    an entry is targeted for data that
	 *                                    doesn't exist in the database.
	 *
	 */
	public boolean sync()
		throws DBSyncException, DBNoSuchElementException
	{
		// A null collectionID throws NullPointerException here rather than DBSyncException.
		if (collectionID.equals(""))
		{
			throw new DBSyncException("ResourceCollection must have a " +
										"collectionID to be read");
		}
		ResultSet rset = ResourceCollection_DBManager.instance().readEntry(collectionID);
		try
		{
			if (rset.next())
			{
				load(rset);
				rset.close();
			}
			else
			{
				throw new DBNoSuchElementException("No ResourceCollection with " +
					                               "id = " + collectionID);
			}
		}
		catch (SQLException sqle)
		{
			throw new DBSyncException(sqle.getMessage());
		}
		// This is reached only after a row was loaded, because the no-row branch throws.
		m_exists_indb = true;
		return true;
	}

	/**
	 * If this ResourceCollection object does not yet exist in the database, then a 
	 * database entry is added using the values set specified for this object, and 
	 * this object is marked as existing in the database. This routine should not be 
	 * called for objects that already exist. Throws DBPersistException in the case 
	 * of a database INSERT error.
	 *
	 * @exception DBPersistException The process does not occur because of a
	 *                            JDBC error in the INSERT query process.
	 *
	 */
	public void persist()
		throws DBPersistException
	{
		// Stored objects are left untouched, so edits to name, description or type are not written
		// by this method.
		if (! m_exists_indb)
		{
			// An empty id is replaced by the next "collectionID" sequence value before insert, so
			// getCollectionID() then returns the generated id.
			if (collectionID.equals(""))
				collectionID = Sequence.nextvalStr("collectionID");
			ResourceCollection_DBManager.instance().insertEntry(this);
			m_exists_indb = true;
		}
	}

	/**
	 * Deletes the database entry associated with this object, together with
	 * its ResourceCollectionMap entries, and marks this object as not existing
	 * in the database. Throws DBDeleteException if the collectionID is empty.
	 *
	 * @exception DBDeleteException The process does not occur because of a
	 *                            JDBC error in the DELETE query process.
	 */
	public void delete()
		throws DBDeleteException
	{
		if ( "".equals(collectionID))
		{
			throw new DBDeleteException("ResourceCollection must have a " +
			                             "collectionID to delete");
		}
		// The collection row is removed first, then its ResourceCollectionMap rows with the same
		// id.
		ResourceCollection_DBManager.instance().deleteEntry(collectionID);
		// Remove any ResourceCollectionMap entries for this collection
		ResourceCollectionMap_DBManager.instance().deleteByCollectionID(collectionID);
		PrincipalFactory.deleteCacheEntry(collectionID);
		
		// Cleared so that a later persist() inserts again under the same id.
		m_exists_indb = false;
	}

	protected boolean get_exists_indb()
	{
		return m_exists_indb;
	}

	protected void set_exists_indb(boolean exists_indb)
	{
		m_exists_indb = exists_indb;
	}

	public int load(ResultSet rset)
		throws SQLException
	{
		// collectionID is taken as returned and may be null. The other columns map null to an
		// empty string. The order is id, name, description, type, so the count is 4.
		collectionID = rset.getString(1);
		this.name = (null != rset.getString(2)) ? rset.getString(2) : "";
		this.description = (null != rset.getString(3)) ? rset.getString(3) : "";
		this.collectionType = (null != rset.getString(4)) ? rset.getString(4) : "";
		return 4;
	}

	/**
	  * Returns the data members in a name-value pairing for SQL format
	  *
	  * @return Object[] values current data members
	  */
	public Object[] getFormatValues()
	{
		// Column names alternate with values, in the same order as load() reads them.
		return new Object[] {	"collectionID",		PDVarChar.toValue(collectionID),
								"name",				PDVarChar.toValue(name),
								"description",		PDVarChar.toValue(description),
								"collectionType",	PDVarChar.toValue(collectionType) };
	}

	/**
	 * Displays values of this instance of this ResourceCollection object.
	 *
	 */
	public void display()
	{
		System.out.println("collectionID = " + collectionID);
		System.out.println("name = " + name);
		System.out.println("description = " + description);
		System.out.println("collectionType = " + collectionType);
	}
}
