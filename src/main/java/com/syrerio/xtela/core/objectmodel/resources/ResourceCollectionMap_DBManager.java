/*
 * Deletes all member rows of a collection, and finds one resource's membership rows by collection
 * name by joining to RESOURCECOLLECTION.
 */
package com.syrerio.xtela.core.objectmodel.resources;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;

import java.sql.ResultSet;

/**
 * Table RESOURCECOLLECTIONMAP: the members of each collection, columns as
 * ResourceCollectionMap.getFormatValues().
 */
public class ResourceCollectionMap_DBManager extends DBAccess
{
    private static final ResourceCollectionMap_DBManager theInstance = new ResourceCollectionMap_DBManager();

    public static ResourceCollectionMap_DBManager instance()
    {
        return theInstance;
    }

    public void deleteByCollectionID(String collectionID) throws DBDeleteException
    {
        // RESOURCECOLLECTIONMAP has no primary key, so this removes every member row of the
        // collection, duplicates included.
        remove("DELETE FROM RESOURCECOLLECTIONMAP WHERE collectionID = ?", collectionID);
    }

    /** The map rows for resourceID in the collections named collectionName. */
    public ResultSet findByResourceIDAndCollectionName(String resourceID, String collectionName) throws DBSyncException
    {
        // The join on collectionID turns the collection name into ids. RESOURCECOLLECTION.name is
        // not unique, so one resource can return rows from several collections that share a name.
        return read("SELECT m.collectionID, m.resourceID, m.resourceType, m.attribute, m.resourcedata"
                    + " FROM RESOURCECOLLECTIONMAP m, RESOURCECOLLECTION c"
                    + " WHERE m.collectionID = c.collectionID AND m.resourceID = ? AND c.name = ?",
                    resourceID, collectionName);
    }
}
