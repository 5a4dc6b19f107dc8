/*
 * Builds a ResourceCollection for an id and fills it with sync() before returning it. Nothing is
 * cached, unlike UserFactory, so each call reads the database again.
 */
package com.syrerio.xtela.core.objectmodel.resources;

import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;

/**
 * Makes ResourceCollection objects read from the database.
 */
public class ResourceCollectionFactory
{
    public static ResourceCollection createResourceCollection(String collectionID)
        throws DBSyncException, DBNoSuchElementException
    {
        ResourceCollection c = new ResourceCollection(collectionID);
        c.sync();
        return c;
    }
}
