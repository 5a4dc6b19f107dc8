package com.syrerio.xtela.core.objectmodel.resources;

import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;

import java.util.Hashtable;

/**
 * Shares MgmtServer objects, keyed by mgmtsrvid.
 */
public class MgmtServerFactory
{
    private static final MgmtServerFactory theInstance = new MgmtServerFactory();
    private static final Hashtable cache = new Hashtable();

    public static MgmtServerFactory instance()
    {
        return theInstance;
    }

    public static void cacheReference(MgmtServer m)
    {
        cache.put(m.getMgmtsrvID(), m);
    }

    public static void removeReference(MgmtServer m)
    {
        cache.remove(m.getMgmtsrvID());
    }

    /** The shared MgmtServer, read from the database on first use. */
    public static MgmtServer createMgmtServer(String id) throws DBSyncException, DBNoSuchElementException
    {
        MgmtServer m = (MgmtServer) cache.get(id);
        if (m == null)
        {
            m = new MgmtServer(id);
            m.sync();
            cacheReference(m);
        }
        return m;
    }

    /** The shared MgmtServer, or a new unread one (not shared) that the caller fills. */
    public static MgmtServer createMgmtServerNoSync(String id)
    {
        MgmtServer m = (MgmtServer) cache.get(id);
        return m != null ? m : new MgmtServer(id);
    }
}
