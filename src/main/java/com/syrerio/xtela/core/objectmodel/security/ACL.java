/*
 * Keeps one stored ACL (name plus service name) and its entries, reading and writing through the
 * ACL_DBManager singleton. Two flags steer persistence: m_exists_indb chooses update or insert in
 * persist(), and m_insync_withdb makes persist() do nothing until something clears it. New rows
 * are registered with ACLFactory and deleted ones are removed from it. Entries are loaded lazily
 * as ACLEntry objects into one cached vector, and elements() turns them into security-layer
 * AclEntry objects grouped by domain in a second cached vector, which each entry-changing method
 * clears so it is rebuilt on demand.
 */
package com.syrerio.xtela.core.objectmodel.security;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBEnumerateException;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.resources.MgmtServer;
import com.syrerio.xtela.core.security.Acl;
import com.syrerio.xtela.core.security.AclEntry;
import com.syrerio.xtela.core.security.Permission;
import com.syrerio.xtela.core.security.Role;
import com.syrerio.xtela.core.security.RoleSet;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

/**
 *
 * DESCRIPTION: ACL represents the security layer implementation of
 * getting and setting of SecurityService level ACL security information.
 * 
 * Use ACLFactory to create and get ACLs so that proper object caching
 * is maintained.
 *
 */
public class ACL implements Acl
{
/**
 * Prints only the key fields, not the flags or cached entries.
 */
public void DBG_println() {
    System.out.println("[ACL]");
    System.out.println("aclname: " + m_aclname );
    System.out.println("servicename: " + m_servicename );
}
/**
 * Constants for type of getAllACLs call
 */
static int ALL = 0;
/**
 * getAllACLs passes ALL and getDBMgrACLs passes DBMGR to readAllACLs; the DB manager decides which
 * rows each value selects.
 */
static int DBMGR = 1;

/**
 * Key data that identifies this object
 */
private String m_aclname;
private String m_servicename;

/**
 * Flags that indicate the status of this object's information.
 * m_insync_withdb == true => this object's data is in sync with what is in the DB
 * m_exists_indb == true => this object's persistent data actually exists in the DB
 */
private boolean m_insync_withdb;
private boolean m_exists_indb;

/**
 *  Local reference to singleton ACL DB Manager
 */
private ACL_DBManager m_ACL_DBManager;

/**
 * ACLEntry objects for this ACL, or null when not loaded. getACL_Entries fills it, sync, addEntry
 * and removeEntryForElement reset it to null, and addACLEntry and deleteACLEntry change it in
 * place once it is loaded.
 */
private Vector m_acl_entryvect = null;
/**
 * Security-layer AclEntry objects that elements() builds from m_acl_entryvect; null means they
 * must be rebuilt.
 */
private Vector m_security_acl_entryvect = null;

/*
 *  public methods
 */
public ACL(String aclname, String servicename)
{
    m_aclname = aclname;
    m_servicename = servicename;
    m_insync_withdb = false;
    m_exists_indb = false;
    m_ACL_DBManager = ACL_DBManager.instance();
}

/**
 * The name-only form assumes the row already exists but has not been read, so persist() would take
 * the update path, and the service name stays empty until sync() or setServicename fills it.
 */
public ACL(String aclname)
{
    m_aclname = aclname;
    m_servicename = "";
    m_insync_withdb = false;
    m_exists_indb = true;
    m_ACL_DBManager = ACL_DBManager.instance();
}

public String getAclname()
{
    return m_aclname;
}

public String getServicename()
{
    return m_servicename;
}

public void setServicename(String servicename)
{
    // Clearing the in-sync flag is what makes the next persist() write the new value.
    m_servicename = servicename;
    m_insync_withdb = false;
}



/**
 *  package only wide methods
 */
boolean get_exists_indb()
{
    return m_exists_indb;
}

void set_exists_indb(boolean flag)
{
    m_exists_indb = flag;
}

boolean get_insync_withdb()
{
    return m_insync_withdb;
}

void set_insync_withdb(boolean flag)
{
    m_insync_withdb = flag;
}

/**
 * retrieve ACL from repository
 */
public boolean sync() throws DBSyncException, DBNoSuchElementException
{
    ResultSet rset = null;
    try
    {
        // Only the first row is used, and the stored name in column 1 replaces the one given.
        rset = m_ACL_DBManager.readACL(m_aclname);
        if (rset.next() == false)
            throw new DBNoSuchElementException();
        
        m_aclname = rset.getString(1);
        m_servicename = rset.getString(2);
    }
    catch (SQLException e)
    {
        throw new DBSyncException();
    }
    finally
    {
        try
        {
            if (rset != null)
                rset.close();
        }
        catch (SQLException e)
        {
            throw new DBSyncException();
        }
    }
    m_exists_indb = true;
    m_insync_withdb = true;
    // Both entry caches are dropped so the entries are read again after a refresh.
    m_acl_entryvect = null;
    m_security_acl_entryvect = null;
    return true;
}


/**
 * persist ACL to database. If this object
 * currently exists in the database then an update will be performed.
 * Otherwise, the object is persisted and added to the factory cache.
 */
public void persist() throws DBPersistException
{
    // An object marked in sync is not written again; a new object, or one changed through
    // setServicename, is.
    if (m_insync_withdb)
        return;

    if (m_exists_indb)
    {
        m_ACL_DBManager.updateACL(m_aclname, m_servicename);
    }
    else
    {
        // On the insert path the object is registered in the factory cache, and later persist
        // calls take the update branch because m_exists_indb is now true.
        m_ACL_DBManager.persistACL(m_aclname, m_servicename);
        m_exists_indb = true;
        ACLFactory.instance();
        ACLFactory.cacheReference(this);
    }
    m_insync_withdb = true;
}


/**
 * delete ACL from database, together with its permission role maps
 * and ACL entries, and remove it from the factory cache.
 */ 
public void delete() throws DBDeleteException
{
    // Dependent rows go first: permission role maps, then entries, then the ACL row.
    m_ACL_DBManager.deletePermissionRoleMapByACLName(m_aclname);
    m_ACL_DBManager.deleteACLEntryByACLName(m_aclname);
    m_ACL_DBManager.deleteACL(m_aclname);
    // With both flags false, a later persist() on this object would insert the row again.
    m_exists_indb = false;
    m_insync_withdb = false;
    ACLFactory.instance();
    ACLFactory.removeReference(this);
}


/**
 *
 * get all elements of type ACL from the data store
 */
public static Vector getAllACLs() throws DBSyncException, DBNoSuchElementException
{
    // An empty table gives an empty vector rather than DBNoSuchElementException.
    Vector acl_vect = new Vector();
    ResultSet rset = null;
   
    try
    {
        rset = ACL_DBManager.instance().readAllACLs( ALL );
        while (rset.next() == true)
        {
            String aclname = rset.getString(1);
            String servicename = rset.getString(2);

            ACL aclref;
            aclref = ACLFactory.createACLNoSync(aclname);
            aclref.setServicename(servicename);
            // These flags are set after setServicename because it clears the in-sync flag; in the
            // reverse order each ACL would be left marked out of sync.
            aclref.set_exists_indb(true);
            aclref.set_insync_withdb(true);
            acl_vect.addElement(aclref);
        }
    }
    catch (SQLException e)
    {
        throw new DBSyncException();
    }
    finally
    {
        try
        {
            if (rset != null)
                rset.close();
        }
        catch (SQLException e)
        {
            throw new DBSyncException();
        }
    }
    return acl_vect;
}


/**
 *
 * get the DB Manager ACLs from the data store
 */
public static Vector getDBMgrACLs() throws DBSyncException, DBNoSuchElementException
{
    Vector acl_vect = new Vector();
    ResultSet rset = null;
   
    try
    {
        // Maps rows to ACLs exactly as getAllACLs does; only the DBMGR selector differs.
        rset = ACL_DBManager.instance().readAllACLs( DBMGR );
        while (rset.next() == true)
        {
            String aclname = rset.getString(1);
            String servicename = rset.getString(2);

            ACL aclref;
            aclref = ACLFactory.createACLNoSync(aclname);
            aclref.setServicename(servicename);
            aclref.set_exists_indb(true);
            aclref.set_insync_withdb(true);
            acl_vect.addElement(aclref);
        }
    }
    catch (SQLException e)
    {
        throw new DBSyncException();
    }
    finally
    {
        try
        {
            if (rset != null)
                rset.close();
        }
        catch (SQLException e)
        {
            throw new DBSyncException();
        }
    }
    return acl_vect;
}


/**
 * Persists the new entry first; if entries were never loaded the whole list is read back, which
 * already holds the new row, otherwise the new object is appended to the cached list.
 */
public void addACLEntry(String elementname, int unauthenticated)
    throws DBPersistException
{
    ACLEntry aclentry = new ACLEntry(m_aclname, elementname, unauthenticated);
    aclentry.persist();

    if (m_acl_entryvect == null) 
    {
        //Get all the entries to populate vector
        try
        {
            getACL_Entries(); 
        }
        catch (DBEnumerateException e)
        {
            // The entry row is already written when this is thrown; only the reload failed.
            throw new DBPersistException();
        }
    }
    else
        m_acl_entryvect.addElement(aclentry);
    m_security_acl_entryvect = null;
}

public void updateACLEntry(String elementname, int unauthenticated)
    throws DBPersistException
{
    // setAuthrequired clears the entry's in-sync flag so persist() writes it; the cached entry
    // list is kept and only the security cache is dropped.
    ACLEntry aclentry = ACLEntryFactory.createACLEntryNoSync(m_aclname, elementname);
    aclentry.setAuthrequired(unauthenticated);
    aclentry.persist();
    m_security_acl_entryvect = null;
}
   
public void deleteACLEntry(String elementname)
    throws DBDeleteException
{
    ACLEntry aclentry = ACLEntryFactory.createACLEntryNoSync(m_aclname, elementname);
    // After the delete the list is loaded if needed and the entry removed from it; ACLEntry.equals
    // matches on ACL name and element name, so a different instance with the same key is the one
    // removed.
    aclentry.delete();
    if (m_acl_entryvect == null)
    {
        try
        {
            getACL_Entries(); 
        }
        catch (DBEnumerateException e)
        {
            throw new DBDeleteException();
        }
    }
    m_acl_entryvect.removeElement(aclentry);
    m_security_acl_entryvect = null;
}

/**
 * The list is loaded once and then served from memory until sync() or an entry change clears it. Rows are turned into
 * entries without a further read per row.
 */
public Enumeration getACL_Entries()
    throws DBEnumerateException
{
    if (m_acl_entryvect != null)
    {
        return m_acl_entryvect.elements();
    }

    Vector acl_entryvect = new Vector();
    ResultSet rset = null;
   
    try
    {
        rset = m_ACL_DBManager.readAllACL_Entries(m_aclname);
           while (rset.next() == true)
        {
            // Columns are ACL name, element name and auth flag; setAuthrequired marks the entry
            // out of sync, so the in-sync flag is set again after it.
            String aclname_  = rset.getString(1);
            String elementname_ = rset.getString(2);
            int unauthenticated_ = rset.getInt(3);

            ACLEntry aclentryref;

            aclentryref = ACLEntryFactory.createACLEntryNoSync(aclname_, elementname_);
            aclentryref.setAuthrequired(unauthenticated_);
            aclentryref.set_insync_withdb(true);
            if (aclentryref != null) 
            {
                acl_entryvect.addElement(aclentryref);
            }
           }
    }
    catch (SQLException e)
    {
        throw new DBEnumerateException(e.getMessage());
    }
    catch (DBSyncException e)
    {
        throw new DBEnumerateException(e.getMessage());
    }
    finally
    {
        try
        {
            if (rset != null)
                rset.close();
        }
        catch (SQLException e)
        {
            throw new DBEnumerateException();
        }
    }
    // The cache is set only after the whole result set was read, so a failure leaves it null and
    // the next call tries again.
    m_acl_entryvect = acl_entryvect;
    return m_acl_entryvect.elements();
}

/**
 * Maps the boolean to the ACLEntry auth constants, inserts the entry and clears both caches. Then
 * each permission's domain is resolved to a management server id, and each role in that
 * permission's role set is added to the entry under that id.
 */
public void addEntry( AclEntry entry )
        throws DBPersistException
{
    boolean unauthenticated = entry.unauthenticated();
    int auth_required = 0;
    if (unauthenticated)
        auth_required = ACLEntry.UNAUTHENTICATED;
    else
        auth_required = ACLEntry.AUTHENTICATED;

    ACLEntry acl_entry = new ACLEntry( m_aclname, entry.getElement(), auth_required );
    acl_entry.persist();
    m_acl_entryvect = null;
    m_security_acl_entryvect = null;

    Vector permission_vect = entry.getPermissions();
    // With no permissions, only the entry row is written.
    if (permission_vect == null)
        return;

    Enumeration e = permission_vect.elements();
    while (e.hasMoreElements()) {
        Permission p = (Permission) e.nextElement();
        String p_mgmtsrvid = null;
        try {
            // A lookup failure becomes DBPersistException; the entry row and any roles added for
            // earlier permissions stay written.
            p_mgmtsrvid = MgmtServer.getMgmtServer(p.getDomain()).getMgmtsrvID();
        }
        catch (DBSyncException e1) {
            throw new DBPersistException();
        }
        catch (DBNoSuchElementException e2) {
            throw new DBPersistException();
        }
        
        RoleSet roleset = p.getRoleSet();
        if (roleset != null) {
            Enumeration role_enum = roleset.elements();
            while ( role_enum.hasMoreElements() ) {
                Role r = (Role) role_enum.nextElement();
                try {
                    // The one-argument addRole also loads the entry's role list when it is not yet
                    // cached.
                    acl_entry.addRole( ROLEFactory.createROLE( r.getRole(), p_mgmtsrvid ) );
                }
                catch (DBSyncException e3) {
                    throw new DBPersistException();
                }
                catch (DBNoSuchElementException e4) {
                    throw new DBPersistException();
                }
            }
        }
    }
}

public void removeEntry( AclEntry entry )
        throws DBDeleteException
{ 
    // Only the element name is used; ACLEntry.delete removes all of the entry's permission role
    // maps whatever permissions the argument holds.
    removeEntryForElement( entry.getElement() ); 
}

public void removeEntryForElement( String element )
        throws DBDeleteException
{
    ACLEntry acl_entry = null;
    try {
        // A lookup failure, including DBNoSuchElementException, is reported as DBDeleteException.
        acl_entry = ACLEntryFactory.createACLEntry( m_aclname, element );
    } catch (DBSyncException e) { throw new DBDeleteException(); }
    catch (DBNoSuchElementException e) { throw new DBDeleteException(); }
    
    if ( acl_entry != null )
    {
        // The entry list has changed, so both caches are cleared for a reload.
        acl_entry.delete();
        m_acl_entryvect = null;
        m_security_acl_entryvect = null;
    }
}

public void replaceEntry( AclEntry entry )
        throws DBDeleteException, DBPersistException
{
    // Replacement is a delete followed by an insert; if addEntry fails, the old entry has already
    // been removed.
    removeEntry( entry );
    addEntry( entry );
}

/** returns the first permission 
 * in the provided vector that has a domainname 
 * that matches the provided mgmt domain name
 * otherwise, returns null  
 */
private Permission getPermission( Vector permissionvect, String domainname )
{  
    
    // A linear scan, so with two permissions for one domain the first wins; domainname must not be
    // null, because compareTo is called on it.
    Enumeration e = permissionvect.elements();
    while (e.hasMoreElements()) {
        Permission p = (Permission) e.nextElement();
        if (domainname.compareTo( p.getDomain() ) == 0) {
             return p;
        }
    }
    return null;
}


/**
 * For each ACLEntry, its roles are grouped into one Permission per domain of their management
 * server, in first-seen order, and wrapped with the element name and unauthenticated flag. For
 * example, roles whose servers resolve to domains A, B, A give two Permissions: A with two roles
 * and B with one. The result is cached until sync or an entry change clears it.
 */
public synchronized Enumeration elements()
    throws DBEnumerateException
{
    if (m_security_acl_entryvect != null)
    {
        return m_security_acl_entryvect.elements();
    }

    Vector security_acl_entryvect = new Vector();

    Enumeration e = getACL_Entries();
    while (e.hasMoreElements()) 
    {
        ACLEntry entry = (ACLEntry) e.nextElement();
        Enumeration ROLE_enum = entry.getRoles();
        Vector permissionvect = new Vector();
        
        while ( ROLE_enum.hasMoreElements() )
        {
            ROLE r = (ROLE) ROLE_enum.nextElement();
            String role_mgmtsrvid = r.getMgmtsrvid();
            String domainname = null;
            try {
                domainname = MgmtServer.getDomainName( role_mgmtsrvid );
            } catch (DBSyncException sync_ex) { 
                throw new DBEnumerateException();
            } catch (DBNoSuchElementException noelement_ex) {
                throw new DBEnumerateException();
            }
            
            // Reusing the Permission already made for this domain is what gathers that domain's
            // roles together.
            Permission p = getPermission( permissionvect, domainname );
            if (p == null) {
                p = new Permission();
                p.setDomain( domainname );
                permissionvect.addElement(p);
            }
            
             RoleSet roleset = p.getRoleSet();
            roleset.addRole( r );
        }
        
        AclEntry securityentry = new AclEntry( entry.getElementname(), permissionvect, entry.isUnauthenticated() );
        security_acl_entryvect.addElement( securityentry );
    }
    // The cache is set only after every entry has been converted, so a failed domain lookup leaves
    // it null.
    m_security_acl_entryvect = security_acl_entryvect;
    return m_security_acl_entryvect.elements();
}


}
