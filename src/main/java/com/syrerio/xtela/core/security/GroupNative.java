/*
 * Represents a group principal whose storage is a ResourceCollection: sync, persist and delete
 * pass straight to that collection, while each password, certificate and role accessor throws a
 * PrincipalException made by one helper. Credentials catches the PrincipalException from
 * getRoleSet, so credentials made for a group end up with an empty RoleSet instead of failing.
 */
package com.syrerio.xtela.core.security;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.resources.ResourceCollection;

import java.security.Certificate;
import java.security.acl.Group;

/**
 * A group principal backed by a SECURITY ResourceCollection whose id is the group's identity.
 * A group holds no password, certificate or roles of its own.
 */
public class GroupNative extends PrincipalBase implements Group
{
    private ResourceCollection collection;

    public GroupNative(String identity, String domain, ResourceCollection collection)
    {
        super(identity, domain);
        this.collection = collection;
    }

    public GroupNative(String name, ResourceCollection collection)
    {
        super(name);
        this.collection = collection;
    }

    /**
     * Builds the exception the six accessors throw, naming the refused call; for example,
     * getRoleSet yields "getRoleSet: a group has none". It is returned rather than thrown, so each
     * caller writes throw none(...) and the compiler sees that the method ends there.
     */
    private PrincipalException none(String what)
    {
        return new PrincipalException(what + ": a group has none");
    }

    public String getPassword() throws PrincipalException
    {
        throw none("getPassword");
    }

    public void setPassword(String password) throws PrincipalException
    {
        throw none("setPassword");
    }

    public Certificate getCertificate() throws PrincipalException
    {
        throw none("getCertificate");
    }

    public void setCertificate(Certificate certificate) throws PrincipalException
    {
        throw none("setCertificate");
    }

    public RoleSet getRoleSet() throws PrincipalException
    {
        throw none("getRoleSet");
    }

    public void setRoleSet(RoleSet rs) throws PrincipalException
    {
        throw none("setRoleSet");
    }

    /**
     * The result and exceptions are the collection's own; this class adds no field of its own for
     * sync to refresh.
     */
    public boolean sync() throws DBSyncException, DBNoSuchElementException
    {
        return collection.sync();
    }

    public void persist() throws DBPersistException
    {
        collection.persist();
    }

    public void delete() throws DBDeleteException
    {
        collection.delete();
    }

    /** The ResourceCollection, or null for a group built without one. */
    public Object getResource()
    {
        return collection;
    }
}
