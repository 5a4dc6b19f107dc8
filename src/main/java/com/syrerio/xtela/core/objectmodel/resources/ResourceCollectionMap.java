package com.syrerio.xtela.core.objectmodel.resources;

import com.syrerio.xtela.core.objectmodel.kernel.PDVarChar;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Links one resource to one collection, with an attribute and resource data. Unlike
 * ResourceCollection, it keeps no stored-in-database flag.
 */
public class ResourceCollectionMap
{
	protected String collectionID;
	protected String resourceID;
	protected String resourceType;
	protected String attribute;
	protected String resourcedata;

	/**
	 * ResourceCollectionMap default constructor. Sets all members to empty string.
	 */
	public ResourceCollectionMap()
	{
		collectionID	= "";
		resourceID		= "";
		resourceType	= "";
		attribute		= "";
		resourcedata	= "";
	}

	/**
	 * ResourceCollectionMap constructor. Initializes the collectionID and sets
	 * all other members to empty string.
	 *
	 * @param in_collectionID    the collectionID to use for this ResourceCollectionMap 
	 *                           object
	 */
	public ResourceCollectionMap(String in_collectionID)
	{
		collectionID	= in_collectionID;
		resourceID		= "";
		resourceType	= "";
		attribute		= "";
		resourcedata	= "";
	}

	/**
	  * ResourceCollectionMap internal constructor. Load values into data members
	  * from the next ResultSet
	  *
	  * @param rset ResultSet to load from
	  */
	public ResourceCollectionMap(ResultSet rset)
		throws SQLException
	{
		// Reads the current row only; the caller must have positioned the ResultSet with next().
		load(rset);
	}

	/**
	 * Return ResourceCollectionMap's collectionID
	 *
	 * @return String - collection id of this ResourceCollectionMap object
	 */
	public String getCollectionID()
	{
		return collectionID;
	}

	/**
	 * Sets the collectionID field for this ResourceCollectionMap object.
	 *
	 * @param in_collectionID    ResourceCollectionMap collectionID
	 */
	public void setCollectionID(String in_collectionID)
	{
		collectionID = in_collectionID;
	}

	/**
	 * Returns resourceID of this ResourceCollectionMap object.
	 *
	 * @return String - resourceID of this ResourceCollectionMap object
	 */
	public String getResourceID()
	{
		return resourceID;
	}

	/**
	 * Sets the resourceID associated with this ResourceCollectionMap object.
	 *
	 * @param in_resourceID    the resource ID to set for this ResourceCollectionMap object
	 *                         entry
	 */
	public void setResourceID(String in_resourceID)
	{
		resourceID = in_resourceID;
	}

	/**
	 * Returns resourceType of this ResourceCollectionMap object.
	 *
	 * @return String - resourceType of this ResourceCollectionMap object
	 */
	public String getResourceType()
	{
		return resourceType;
	}

	/**
	 * Sets the resourceType associated with this ResourceCollectionMap object.
	 *
	 * @param in_resourceType    the resource type to set for this object
	 */
	public void setResourceType(String in_resourceType)
	{
		resourceType = in_resourceType;
	}

	/**
	 * Returns attribute of this ResourceCollectionMap object.
	 *
	 * @return String - attribute of this ResourceCollectionMap object
	 */
	public String getAttribute()
	{
		return attribute;
	}

	/**
	 * Sets the attribute of this ResourceCollectionMap object.
	 *
	 * @param in_attribute    the attribute to set for this object
	 */
	public void setAttribute(String in_attribute)
	{
		attribute = in_attribute;
	}

	/**
	 * Returns resourcedata of this ResourceCollectionMap object.
	 *
	 * @return String - resourcedata of this ResourceCollectionMap object
	 */
	public String getResourceData()
	{
		return resourcedata;
	}

	/**
	 * Sets the resourcedata withthis ResourceCollectionMap object.
	 *
	 * @param in_resourcedata    the resource data to associate with this object
	 */
	public void setResourceData(String in_resourcedata)
	{
		resourcedata = in_resourcedata;
	}

	/**
	  * Load values into data members from the next ResultSet
	  *
	  *	@param rset the ResultSet from which to load
	  */
	public int load(ResultSet rset)
		throws SQLException
	{
		// Holds attribute and resourcedata long enough to replace null with an empty string.
		String temp		= null;
		int  fieldCount = 0;

		// The first three columns are kept as returned, so they may be null. Only attribute and
		// resourcedata map null to an empty string.
		collectionID = rset.getString(++fieldCount);
		resourceID   = rset.getString(++fieldCount);
		resourceType = rset.getString(++fieldCount);
		
		temp = rset.getString(++fieldCount);
		attribute = (null != temp) ? temp : "";
		
		temp = rset.getString(++fieldCount);
		resourcedata = (null != temp) ? temp : "";
		
		// Always returns 5, the number of columns read, in the order collectionID, resourceID,
		// resourceType, attribute, resourcedata.
		return fieldCount;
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
								"resourceID",		PDVarChar.toValue(resourceID),
								"resourceType",		PDVarChar.toValue(resourceType),
								"attribute",		PDVarChar.toValue(attribute),
								"resourcedata",		PDVarChar.toValue(resourcedata) };
	}

	/**
	 * Displays values of this instance of this ResourceCollectionMap object.
	 *
	 */
	public void display()
	{
		System.out.println("collectionID = " + collectionID);
		System.out.println("resourceID = " + resourceID);
		System.out.println("resourceType = " + resourceType);
		System.out.println("attribute = " + attribute);
		System.out.println("resourcedata = " + resourcedata);
	}
} // ResourceCollectionMap
