package com.syrerio.xtela.core.objectmodel.resources;

import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;

/**
 * Makes EndPoint objects. EndPoint never registers with a cache, so none is kept.
 */
public class EndPointFactory
{
    private static final EndPointFactory theInstance = new EndPointFactory();

    public static EndPointFactory instance()
    {
        return theInstance;
    }

    public static EndPoint createEndPoint(String uuid) throws DBSyncException, DBNoSuchElementException
    {
        EndPoint e = new EndPoint(uuid);
        e.sync();
        return e;
    }

    /** An unread EndPoint that the caller fills. */
    public static EndPoint createEndPointNoSync(String uuid)
    {
        return new EndPoint(uuid);
    }
}
