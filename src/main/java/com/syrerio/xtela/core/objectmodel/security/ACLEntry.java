package com.syrerio.xtela.core.objectmodel.security;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBEnumerateException;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.kernel.PersistentObject;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

/**
 *
 * DESCRIPTION: ACLEntry represents the security layer implementation of
 * getting and setting of an AclEntry object. An AclEntry DBMS object
 * is nothing more than a collection of permission role
 * map objects. Thus, within this class, utility methods for managing the
 * permission role maps have been provided.
 * 
 */
public class ACLEntry implements PersistentObject
{

/**
 * Only AUTHENTICATED (0) counts as authenticated; any other value, such as 2, reports true.
 */
public boolean isUnauthenticated() {
    if (m_unauthenticated == ACLEntry.AUTHENTICATED)
        return false;
    else
        return true;
}

public void DBG_println() {
    System.out.println("[ACLEntry]");
    System.out.println("aclname: " + m_aclname );
    System.out.println("elementname: " + m_elementname );
    System.out.println("unauthenticated: " + m_unauthenticated );
}

/**
 * Field that indicates whether entry requires authentication
 */
public static int UNAUTHENTICATED = 1;
public static int AUTHENTICATED = 0;

/**
 * Key data that identifies this object
 */
private String m_aclname;
private String m_elementname;
private int m_unauthenticated;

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
 *  Cache for internal roles list
 */
private Vector m_rolevect = null;

/*
 *  public methods
 */
public ACLEntry(String aclname, String elementname, int unauthenticated)
{
    m_aclname = aclname;
    m_elementname = elementname;
    m_unauthenticated = unauthenticated;
    m_insync_withdb = false;
    m_exists_indb = false;
    m_ACL_DBManager = ACL_DBManager.instance();
}


/**
 * Assumes the row already exists, so persist() updates it. The auth value starts at 0
 * (AUTHENTICATED) until sync() or setAuthrequired().
 */
public ACLEntry(String aclname, String elementname)
{
    m_aclname = aclname;
    m_elementname = elementname;
    m_unauthenticated = AUTHENTICATED;
    m_insync_withdb = false;
    m_exists_indb = true;
    m_ACL_DBManager = ACL_DBManager.instance();
}


/**
 * Identity is ACL name plus element name; the auth value is ignored. Anything that is not an
 * ACLEntry, null included, is unequal.
 */
public boolean equals(Object aclentry)
{
    if (!(aclentry instanceof ACLEntry))
        return false;
    ACLEntry other = (ACLEntry) aclentry;

    if ((m_aclname.equals(other.getAclname())) &&
        (m_elementname.equals(other.getElementname())))
            return true;
    else
        return false;
}

public int hashCode()
{
    return m_elementname.hashCode();
}

public String getAclname()
{
    return m_aclname;
}

public String getElementname()
{
    return m_elementname;
}

public int getAuthrequired()
{
    return m_unauthenticated;
}

/**
 * Clears the in-sync flag so the next persist() writes the new value.
 */
public void setAuthrequired(int unauthenticated)
{
    m_unauthenticated = unauthenticated;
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
 * retrieve ACL entry from repository
 */
public boolean sync() throws DBSyncException, DBNoSuchElementException
{
    ResultSet rset = null;
    try
    {
        rset = m_ACL_DBManager.readACLEntry(m_aclname, m_elementname);
        if (rset.next() == false)
            throw new DBNoSuchElementException();
        
        m_aclname = rset.getString(1);
        m_elementname = rset.getString(2);
        m_unauthenticated = rset.getInt(3);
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
    m_rolevect = null;
    return true;
}


/**
 * persist ACL entry to database. If this object
 * currently exists in the database then an update will be performed.
 * Otherwise, the object is persisted and added to the factory cache.
 */
public void persist() throws DBPersistException
{
    // Nothing is written while in sync. The first write inserts and registers this object in the
    // factory cache, and later writes update.
    if (m_insync_withdb)
        return;

    if (m_exists_indb)
    {
        m_ACL_DBManager.updateACLEntry(m_aclname, m_elementname, m_unauthenticated);
    }
    else
    {
        m_ACL_DBManager.persistACLEntry(m_aclname, m_elementname, m_unauthenticated);
        m_exists_indb = true;
        ACLEntryFactory.instance();
        ACLEntryFactory.cacheReference(this);
    }
    m_insync_withdb = true;
}


/**
 * delete ACL entry from database, together with its permission role maps,
 * and remove it from the factory cache.
 */
public void delete() throws DBDeleteException
{
    // The role maps keyed by this entry are removed before the entry row.
    m_ACL_DBManager.deleteAllACLEntryPermissionRoleMaps(m_aclname, m_elementname);
    m_ACL_DBManager.deleteACLEntry(m_aclname, m_elementname);
    m_exists_indb = false;
    m_insync_withdb = false;
    ACLEntryFactory.instance();
    ACLEntryFactory.removeReference(this);
}

public void addRole(ROLE role) throws DBPersistException
{
    addRole( role, true );
}

/**
 *  Note that role could already exist in the repository.
 *  This occurs when the role is added simply because the
 *  element name selected in the ACL entry already has the
 *  role.
 */
void addRole(ROLE role, boolean syncRoles) throws DBPersistException
{
    PermissionRoleMap permission =
        new PermissionRoleMap(m_aclname, m_elementname,
            role.getRoleid(), role.getMgmtsrvid());
        
    try {
        permission.sync();
    }
    catch (DBSyncException dse) {
        throw new DBPersistException("[addRole] Could not determine if role to add exists.");
    }
    catch (DBNoSuchElementException dbnse) {
        // if we could not find the permission, we want to persist it
        // so nothing to do here
    }
    permission.persist();

    if (m_rolevect != null && !m_rolevect.contains(role))
        m_rolevect.addElement(role);
    if (syncRoles && m_rolevect == null)
    {
        //Get all the roles to populate vector
        try
        {
            getRoles();
        }
        catch (DBEnumerateException e)
        {
            throw new DBPersistException("[addRole] Could not retrieve added role.");
        }
    }
}


/**
 * Roles are added in enumeration order. A failure stops the loop, and roles already added stay.
 */
public void addRoles(Enumeration rolelist) throws DBPersistException
{
    while (rolelist.hasMoreElements())
    {
        addRole((ROLE) rolelist.nextElement(), false);
    }
    if (m_rolevect == null)
    {
        //Get all the roles to populate vector
        try
        {
            getRoles();
        }
        catch (DBEnumerateException e)
        {
            throw new DBPersistException("[addRoles] Could not retrieve added roles.");
        }
    }
}


/**
 * The map row is deleted first. The role cache is loaded if needed, then the role is removed from
 * it.
 */
public void deleteRole(ROLE role) throws DBDeleteException
{
    PermissionRoleMap permission =
        new PermissionRoleMap(m_aclname, m_elementname,
                              role.getRoleid(), role.getMgmtsrvid());
    permission.delete();
    if (m_rolevect == null)
    {
        try
        {
            getRoles();
        }
        catch (DBEnumerateException e)
        {
            throw new DBDeleteException();
        }
    }
    m_rolevect.removeElement(role);
}



/**
 * Stops at the first failing role; earlier deletions stay.
 */
public void deleteRoles(Enumeration rolelist) throws DBDeleteException
{
    while (rolelist.hasMoreElements())
    {
        deleteRole((ROLE) rolelist.nextElement());
    }
}


/**
 * The list is loaded once and then served from memory until sync() clears it. Columns 3 and 4 hold
 * the role id and the management server id.
 */
public Enumeration getRoles() throws DBEnumerateException
{
    if (m_rolevect != null)
    {
        return m_rolevect.elements();
    }
    
    Vector rolevect = new Vector();
    ResultSet rset = null;

    try
    {
        rset = m_ACL_DBManager.readAllPermissionRoleMaps(m_aclname, m_elementname);
        while (rset.next() == true)
        {
            int roleid = rset.getInt(3);
            String rolemgmtsrvid = rset.getString(4);
            
            ROLE roleref;
            try 
            {
                roleref = ROLEFactory.createROLE(roleid, rolemgmtsrvid);
                if (roleref != null)
                {
                    rolevect.addElement(roleref);
                }
            }
            catch (DBSyncException ex)
            {
                // A role lookup failure closes the rows and is reported as DBEnumerateException
                // via the SQLException handler.
                rset.close();
                throw new SQLException();
            }
            catch (DBNoSuchElementException ex)
            {
                rset.close();
                throw new SQLException();
            }
        }
    }
    catch (SQLException e)
    {
        throw new DBEnumerateException();
    }
    catch (DBSyncException e)
    {
        throw new DBEnumerateException();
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
    m_rolevect = rolevect;
    return m_rolevect.elements();
}

}
