/*
 * Declares the operations of a stored access control list: adding, removing and replacing entries,
 * enumerating them, and syncing, persisting or deleting the list as a whole.
 */
package com.syrerio.xtela.core.security;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBEnumerateException;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;

import java.util.Enumeration;

/**
 * A stored access control list: AclEntry objects, one per protected element.
 */
public interface Acl
{
    void addEntry(AclEntry entry) throws DBPersistException;
    void removeEntry(AclEntry entry) throws DBDeleteException;
    /**
     * Removes by the protected element's name rather than by an entry object.
     */
    void removeEntryForElement(String element) throws DBDeleteException;
    /**
     * Declares both delete and persist failures, so callers must handle either.
     */
    void replaceEntry(AclEntry entry) throws DBDeleteException, DBPersistException;
    /** The entries, as security.AclEntry objects. */
    Enumeration elements() throws DBEnumerateException;
    /**
     * Reports its result as a boolean and can fail with DBNoSuchElementException as well as
     * DBSyncException.
     */
    boolean sync() throws DBSyncException, DBNoSuchElementException;
    void persist() throws DBPersistException;
    void delete() throws DBDeleteException;
}
