package com.syrerio.xtela.core.objectmodel.security;

import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;

import java.util.Hashtable;

/**
 * Shares ACLEntry objects, keyed by aclname and elementname.
 */
public class ACLEntryFactory
{
    private static final ACLEntryFactory theInstance = new ACLEntryFactory();
    private static final Hashtable cache = new Hashtable();

    public static ACLEntryFactory instance()
    {
        return theInstance;
    }

    public static void cacheReference(ACLEntry e)
    {
        cache.put(e.getAclname() + "\n" + e.getElementname(), e);
    }

    public static void removeReference(ACLEntry e)
    {
        cache.remove(e.getAclname() + "\n" + e.getElementname());
    }

    /** The shared ACLEntry, read from the database on first use. */
    public static ACLEntry createACLEntry(String aclname, String elementname)
        throws DBSyncException, DBNoSuchElementException
    {
        ACLEntry e = (ACLEntry) cache.get(aclname + "\n" + elementname);
        if (e == null)
        {
            e = new ACLEntry(aclname, elementname);
            e.sync();
            cacheReference(e);
        }
        return e;
    }

    /** The shared ACLEntry, or a new unread one (not shared) that the caller fills. */
    public static ACLEntry createACLEntryNoSync(String aclname, String elementname)
    {
        ACLEntry e = (ACLEntry) cache.get(aclname + "\n" + elementname);
        return e != null ? e : new ACLEntry(aclname, elementname);
    }
}
