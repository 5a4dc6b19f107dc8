package com.syrerio.xtela.core.objectmodel.resources;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.kernel.PersistentObject;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This is the abstract class Resource, which provides a definition/interface through
 * which other classes in this package will interact with their interface-compliant
 * subclasses and their database representations.
 *
 */
public abstract class Resource implements PersistentObject
{
	/**
	 * The resource types a Resource can be of.
	 */
	public static String	USER				= "USER";
	public static String	MGMTSERVER			= "MGMTSERVER";
	public static String	ENDPOINT			= "ENDPOINT";
	public static String	COLLECTION			= "COLLECTION";
	public static String	DOMAIN				= "DOMAIN";
	public static String	FOREIGNDOMAIN		= "FOREIGNDOMAIN";
	public static String	SECURITY			= "SECURITY";
	
	/**
	 * The following data members are associated with ResourceCollections
	 */
	protected Vector	m_parentcollections = null;

	/**
	 * Subclasses supply identity and type. getResourceType() must not return null, because
	 * isPrincipal() calls compareTo on it.
	 */
	public abstract void DBG_println();
	public abstract String getResourceID();
	public abstract String getResourceSrvID();
	public abstract String getResourceType();
	/**
	 * The base version does nothing; subclasses that cache may override it.
	 */
	public void invalidateCache()
	{
		return;
	}

	/**
	 * Loads the principal resource of the given type (USER, ENDPOINT or MGMTSERVER) through its
	 * factory; any other type gives null.
	 */
	public static Resource invokeFactoryCreate(String resourceID, String resourceSrvID, String resourceType)
		throws DBSyncException, DBNoSuchElementException
	{
		if (USER.equals(resourceType))
			return UserFactory.createUser(resourceID, resourceSrvID);
		if (ENDPOINT.equals(resourceType))
			return EndPointFactory.createEndPoint(resourceID);
		if (MGMTSERVER.equals(resourceType))
			return MgmtServerFactory.createMgmtServer(resourceID);
		return null;
	}

	/**
	 * Returns true if this Resource is of type ENDPOINT, USER, MGMTSERVER or SECURITY
	 */
	public boolean isPrincipal()
	{
		String restype = getResourceType();
		// Matching is exact and case-sensitive. COLLECTION, DOMAIN and FOREIGNDOMAIN are never
		// principals.
		if ((restype.compareTo(ENDPOINT) == 0) ||
			(restype.compareTo(USER) == 0) ||
			(restype.compareTo(MGMTSERVER) == 0) ||
			(restype.compareTo(Resource.SECURITY) == 0) )
			return true;
		else
			return false;
	}

	/**
	 * Returns a Vector containing this Resources immediate parents, to be
	 * overridden by subclasses.
	 */
	public Vector getImmediateParents()
		throws DBSyncException
	{
		// A new empty Vector is returned on each call, never null.
		return (new Vector());
	}

	/**
	 * Adds all elements of v2 that are not already in v1 to v1.
	 */
	protected void vectorUnion(Vector v1, Vector v2)
	{
		// Only v1 is modified. Each contains() scans v1, so cost grows with the product of the two
		// sizes.
		Enumeration e = v2.elements();
		vectorUnion(v1, e);
	}

	// Merge an enumeration into a vector.
	protected void vectorUnion(Vector dst, Enumeration src)
	{
		while (src.hasMoreElements())
		{
			Object elem = src.nextElement();
			// Membership uses equals(), so an element already in dst, or repeated in src, is added
			// once. New elements are appended in src order, and dst order is kept.
			if (!dst.contains(elem))
				dst.addElement(elem);
		}
	}

	/**
	 * Returns a Vector containing the union of this Resource's immediate parents
	 * and their parents, which in turn includes all of their parents, and so on,
	 * to be overridden by subclasses.
	 */
	public Vector getUnionofParents()
		throws DBSyncException
	{
		return (new Vector());
	}

	/**
	 * Refreshes this Resource's fields from the database. If an implementor of this 
	 * function is not represented in the database, it returns true, indicating that
	 * it won't be aware of any DBNoSuchElementExceptions.
	 *
	 * @exception DBSyncException The process does not occur because of a
	 *                            JDBC error in the SELECT query process.
	 * @exception DBNoSuchElementException The process does not occur because
	 *                                    an entry is targeted for data that
	 *                                    doesn't exist in the database.
	 */
	public abstract boolean sync()
		throws DBSyncException, DBNoSuchElementException;

	/**
	 * If the database representation of this Resource does not yet exist, a database
	 * entry is added using the values set for this Resource, and this Resource is
	 * marked as existing in the database. If this Resource has already been created in
	 * the database, then the database entry is updated. If an implementor of this 
	 * function is not represented in the database, the result is no-op.
	 *
	 * @exception DBPersistException The process does not occur because of a
	 *                            JDBC error in the INSERT query process.
	 */
	public abstract void persist()
		throws DBPersistException;

	/**
	 * Deletes the corresponding database entry that is associated with this Resource. If
	 * the entry is successfully removed, or if there isn't one that corresponds to 
	 * this Resource, then the function completes. If an implementor of this 
	 * function is not represented in the database, the result is no-op.
	 *
	 * @exception DBDeleteException The process does not occur because of a
	 *                              JDBC error in the DELETE query process.
	 */
	public abstract void delete()
		throws DBDeleteException;
} // abstract class Resource
