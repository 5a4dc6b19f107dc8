package com.syrerio.xtela.core.objectmodel.security;

import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;

import java.util.Hashtable;

/**
 * Shares ROLE objects, keyed by roleid and mgmtsrvid.
 */
public class ROLEFactory
{
    private static final ROLEFactory theInstance = new ROLEFactory();
    private static final Hashtable cache = new Hashtable();

    public static ROLEFactory instance()
    {
        return theInstance;
    }

    public static void cacheReference(ROLE r)
    {
        cache.put(r.getRoleid() + "@" + r.getMgmtsrvid(), r);
    }

    public static void removeReference(ROLE r)
    {
        cache.remove(r.getRoleid() + "@" + r.getMgmtsrvid());
    }

    /** The shared ROLE, read from the database on first use. */
    public static ROLE createROLE(int roleid, String mgmtsrvid) throws DBSyncException, DBNoSuchElementException
    {
        ROLE r = (ROLE) cache.get(roleid + "@" + mgmtsrvid);
        if (r == null)
        {
            r = new ROLE(roleid, mgmtsrvid);
            r.sync();
            cacheReference(r);
        }
        return r;
    }

    /** The shared ROLE, or a new unread one (not shared) that the caller fills. */
    public static ROLE createROLENoSync(int roleid, String mgmtsrvid)
    {
        ROLE r = (ROLE) cache.get(roleid + "@" + mgmtsrvid);
        return r != null ? r : new ROLE(roleid, mgmtsrvid);
    }
}
