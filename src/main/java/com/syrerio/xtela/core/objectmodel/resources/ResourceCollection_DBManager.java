/*
 * Reads, inserts and deletes RESOURCECOLLECTION rows by collectionID. There is no update method.
 * Inserts take column names and values from ResourceCollection.getFormatValues().
 */
package com.syrerio.xtela.core.objectmodel.resources;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;

import java.sql.ResultSet;

/**
 * Table RESOURCECOLLECTION, keyed by collectionID; columns as ResourceCollection.getFormatValues().
 */
public class ResourceCollection_DBManager extends DBAccess
{
    private static final ResourceCollection_DBManager theInstance = new ResourceCollection_DBManager();

    public static ResourceCollection_DBManager instance()
    {
        return theInstance;
    }

    public ResultSet readEntry(String collectionID) throws DBSyncException
    {
        // Returns at most one row, because collectionID is the primary key. The four columns
        // always come back in this fixed order.
        return read("SELECT collectionID, name, description, collectionType FROM RESOURCECOLLECTION"
                    + " WHERE collectionID = ?", collectionID);
    }

    public void insertEntry(ResourceCollection c) throws DBPersistException
    {
        insertValues("RESOURCECOLLECTION", c.getFormatValues());
    }

    public void deleteEntry(String collectionID) throws DBDeleteException
    {
        // Deletes only the collection row. Its members in RESOURCECOLLECTIONMAP stay until
        // deleteByCollectionID is called for the same id.
        remove("DELETE FROM RESOURCECOLLECTION WHERE collectionID = ?", collectionID);
    }
}
