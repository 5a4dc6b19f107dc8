package com.syrerio.xtela.core.objectmodel.security;

import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;

import java.util.Hashtable;

/**
 * Shares ACL objects, keyed by aclname.
 */
public class ACLFactory
{
    private static final ACLFactory theInstance = new ACLFactory();
    private static final Hashtable cache = new Hashtable();

    public static ACLFactory instance()
    {
        return theInstance;
    }

    public static void cacheReference(ACL acl)
    {
        cache.put(acl.getAclname(), acl);
    }

    public static void removeReference(ACL acl)
    {
        cache.remove(acl.getAclname());
    }

    /** The shared ACL, read from the database on first use. */
    public static ACL createACL(String aclname) throws DBSyncException, DBNoSuchElementException
    {
        ACL acl = (ACL) cache.get(aclname);
        if (acl == null)
        {
            acl = new ACL(aclname);
            acl.sync();
            cacheReference(acl);
        }
        return acl;
    }

    /** The shared ACL, or a new unread one (not shared) that the caller fills. */
    public static ACL createACLNoSync(String aclname)
    {
        ACL acl = (ACL) cache.get(aclname);
        return acl != null ? acl : new ACL(aclname);
    }
}
