/*
 * Gives every principal resource a role list backed by principal-role map rows, keyed by the
 * subclass's resource ID, server ID and type. getRoleVec() loads that list once and keeps it in
 * m_rolevect. addRole and removeRole write or delete the map row first and then adjust the cached
 * list. setRoleSet deletes all rows, adds the new ones and drops the cache. addRole, removeRole
 * and getRoleVec reject a resource for which isPrincipal() is false.
 */
package com.syrerio.xtela.core.objectmodel.resources;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBInvalidPrincipalException;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.security.PrincipalRoleMap;
import com.syrerio.xtela.core.objectmodel.security.ROLE;
import com.syrerio.xtela.core.objectmodel.security.ROLEFactory;
import com.syrerio.xtela.core.objectmodel.security.ROLE_DBManager;
import com.syrerio.xtela.core.security.Role;
import com.syrerio.xtela.core.security.RoleSet;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

public abstract class PrincipalResource extends Resource
{
    /**
     * Cached roles. Null means not yet loaded or dropped, and the next getRoleVec() then rereads
     * them from the database.
     */
    private Vector m_rolevect = null;

    public PrincipalResource() {}
    //
    // Inherited methods to be implemented by subclasses
    //
    abstract public void DBG_println();
    abstract public String getResourceID();
    abstract public String getResourceSrvID();
    abstract public String getResourceType();
    abstract public String getPassword();
    abstract public void setPassword(String password);
    abstract public int getCertificateID();
    abstract public void setCertificateID(int certificateID);
    abstract public String getAdminDomainName() throws DBSyncException;

    /**
     * Does nothing here. MgmtServer overrides it to reset its static caches.
     */
    public void invalidateCache()
    {
    }

    /**
     * Copies the current roles into a new RoleSet, loading them from the database if they are not
     * cached. Each element is cast to Role.
     */
    public RoleSet getRoleSet() throws DBInvalidPrincipalException, 
				       DBSyncException
    {
	RoleSet roleset = new RoleSet();
	Enumeration roles = getRoles();
	while ( roles.hasMoreElements() )
	{
	    roleset.addRole( (Role) roles.nextElement() );

	 }
	return roleset;
    }


    //////////////////
    //
    // Replaces all role mappings of this principal with the roles
    // in the given set, resolved against the domain's management server.
    //
    /////////////////
    public void setRoleSet( RoleSet roleset,
			    String mgmtsrv_domain_name) throws DBInvalidPrincipalException,
							     DBPersistException
    {
	
	MgmtServer m;
	String role_mgmtsrvid = null;
	try
	{
	    // The domain's server ID is resolved first. An unknown domain or a failed lookup stops
	    // here as DBPersistException, before any mapping is deleted.
	    m = MgmtServer.getMgmtServer( mgmtsrv_domain_name );
	    if ( m != null ) role_mgmtsrvid = m.getMgmtsrvID();
	}
	catch ( com.syrerio.xtela.core.objectmodel.kernel.DBSyncException e3 )
	{
	    throw new DBPersistException();
	}
	catch ( com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException e4 )
	{
	    throw new DBPersistException();
	}

	try
	{
	     // remove existing role entries in map
	     ROLE_DBManager.instance().deleteAllPrincipalRoleMapsforResource(
		      getResourceID(), getResourceSrvID(), getResourceType() );
	     // Dropped so that the first addRole reloads from the database, which now holds no
	     // mappings, and appends to an empty list.
	     m_rolevect = null;
	 }
	 catch ( com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException e )
	 {
	      throw new DBPersistException();
	 }

	Enumeration role_enum = roleset.elements();
	while ( role_enum.hasMoreElements() )
	{
	    Role r = (Role) role_enum.nextElement();
            try
	    { 
	        // Each role is looked up by r.getRole() under the resolved server ID and stored
	        // through addRole. A failed lookup becomes DBPersistException, and roles added before
	        // it stay stored.
	        addRole( ROLEFactory.createROLE ( r.getRole(), role_mgmtsrvid ) );
	    }
	    catch ( com.syrerio.xtela.core.objectmodel.kernel.DBSyncException e3 )
	    {
		throw new DBPersistException();
	    }
	    catch ( com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException e4 )
	    {
		throw new DBPersistException();
	    }
	 }

	 // Dropped again so that the next read rebuilds the list from the stored rows.
	 m_rolevect = null;
    }



    public void addRole( ROLE role ) throws DBPersistException,
					      DBInvalidPrincipalException
    {
	if ( ! isPrincipal() ) throw new DBInvalidPrincipalException();
	// The list is loaded before the write so the new role joins the full list, not a list holding
	// only itself.
	if ( m_rolevect == null)
	{
	    try { getRoles(); } catch ( DBSyncException e ) { throw new DBPersistException(); }
	}

	PrincipalRoleMap mapentry = new PrincipalRoleMap(
	    role.getRoleid(), role.getMgmtsrvid(),
	    getResourceID(), getResourceSrvID(), getResourceType() );
	// The row is persisted before the list changes, so a failed persist leaves the cached list as
	// it was. No duplicate check is made, and adding a role twice appends it twice.
	mapentry.persist();
	m_rolevect.addElement( role );
    }
    public void addRoles( Enumeration rolelist ) throws DBPersistException,
							DBInvalidPrincipalException
    {
	while ( rolelist.hasMoreElements() )
	{
	    addRole( (ROLE) rolelist.nextElement() );
	}
    }

     public void removeRole( ROLE role ) throws DBDeleteException,
					      DBInvalidPrincipalException
    {
	if ( ! isPrincipal() ) throw new DBInvalidPrincipalException();

	PrincipalRoleMap mapentry = new PrincipalRoleMap(
	    role.getRoleid(), role.getMgmtsrvid(),
	    getResourceID(), getResourceSrvID(), getResourceType() );
	// Deletes the map row built from the role and this resource's keys. A cached list, if loaded,
	// then drops its first element equal to role. An unloaded list stays null and is read fresh
	// later.
	mapentry.delete();
	if ( m_rolevect != null ) m_rolevect.removeElement( role );
    }

     public void removeRoles( Enumeration rolelist) throws DBDeleteException,
							   DBInvalidPrincipalException
    {
	while ( rolelist.hasMoreElements() )
	{
	    removeRole( (ROLE) rolelist.nextElement() );
	}
    }


    public Enumeration getRoles() throws DBSyncException,
					 DBInvalidPrincipalException
    {
	Vector vec = getRoleVec();
	if ( null == vec ) vec = new Vector();
	// The Enumeration walks the cached Vector itself, so later addRole or removeRole calls change
	// what it sees.
	return vec.elements();
    }

    public Vector getUnionofGroups() throws DBSyncException
    {
        Vector unionofparents = getUnionofParents();
        Vector unionofgroups = new Vector();
        
        Enumeration e = unionofparents.elements();

        while ( e.hasMoreElements() )
        {
            ResourceCollection r = (ResourceCollection) e.nextElement();
            // Keeps only parent collections whose collection type equals Resource.SECURITY, in the
            // order getUnionofParents() returns them.
            if (( r.getCollectionType().compareTo( Resource.SECURITY )) == 0 )
	    {
                unionofgroups.addElement( r );
	    }
        }
        return unionofgroups;
    }



    public Vector getRoleVec() throws DBSyncException,
				      DBInvalidPrincipalException
        {
          if ( ! isPrincipal() ) throw new DBInvalidPrincipalException();
          // Returns the cached list as is, with no database read.
          if ( m_rolevect != null ) return m_rolevect;

          Vector rolevect = new Vector();
	  ResultSet rset = null;
          try
          {
             rset = ROLE_DBManager.instance().readAllRolesForPrincipalResource
		   ( getResourceID(), getResourceSrvID(), getResourceType() );
             while ( rset.next() )
             {
		  // Each row gives a role ID in column 1 and that role's server ID in column 2. A null
		  // from the factory is skipped.
		  int roleid = rset.getInt(1);
		  String rolemgmtsrvid = rset.getString(2);
                  try {
		       ROLE roleref = ROLEFactory.createROLE(roleid, rolemgmtsrvid);
		       if ( roleref != null )
		       {
			   rolevect.addElement( roleref );
		       }
		   }
		   catch ( DBSyncException ex )
		   {
		       // A factory failure closes the result set and rethrows as SQLException, so the
		       // single catch below turns it into DBSyncException. The close in finally then runs
		       // on an already closed set, which JDBC treats as a no-op.
		       rset.close();
		       throw new SQLException();
		   }
		    catch ( DBNoSuchElementException ex )
		    {
			rset.close();
			throw new SQLException();
                    }
          }
        }
        catch ( SQLException e )
        {
            throw new DBSyncException();
        }
        finally
        {
            try
            {
                if(rset != null)
                rset.close();
            }
            catch(SQLException e)
            {
                throw new DBSyncException();
            }
        }


         // Stored only after the whole read succeeds. A failure leaves m_rolevect null, so the
         // next call reads again.
         m_rolevect = rolevect;
         return m_rolevect;
    }



}
