/*
 * Keeps one shared User per userid and mgmtsrvid pair in a static Hashtable. A User is read from
 * the database only when its pair is not yet cached.
 */
package com.syrerio.xtela.core.objectmodel.resources;

import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;

import java.util.Hashtable;

/**
 * Shares User objects, keyed by userid and mgmtsrvid.
 */
public class UserFactory
{
    private static final UserFactory theInstance = new UserFactory();
    private static final Hashtable cache = new Hashtable();

    public static UserFactory instance()
    {
        return theInstance;
    }

    public static void cacheReference(User u)
    {
        // The key is userid, "@", mgmtsrvid; for example, "0@1" for the reserved user. createUser
        // and removeReference build the same string.
        cache.put(u.getUserid() + "@" + u.getMgmtsrvid(), u);
    }

    public static void removeReference(User u)
    {
        cache.remove(u.getUserid() + "@" + u.getMgmtsrvid());
    }

    /** The shared User, read from the database on first use. */
    public static User createUser(String userid, String mgmtsrvid) throws DBSyncException, DBNoSuchElementException
    {
        User u = (User) cache.get(userid + "@" + mgmtsrvid);
        if (u == null)
        {
            u = new User(userid, mgmtsrvid);
            u.sync();
            // The User is cached only after sync() returns, so a failed read leaves no entry.
            cacheReference(u);
        }
        return u;
    }
}
