package com.syrerio.xtela.core.objectmodel.security;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBEnumerateException;
import com.syrerio.xtela.core.objectmodel.kernel.DBInvalidPrincipalException;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.kernel.PersistentObject;
import com.syrerio.xtela.core.objectmodel.resources.MgmtServer;
import com.syrerio.xtela.core.objectmodel.resources.PrincipalResource;
import com.syrerio.xtela.core.objectmodel.resources.Resource;
import com.syrerio.xtela.core.security.Role;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

/**
* Representation of a Role object in context of a management server.
* A Role object contains information about a role as well as methods to interact with a role. 
*  
*/

public class ROLE
extends Role
implements PersistentObject {

    /**
     * Prints the role onto the system console
     */
    public void DBG_println() {
        // Debug output only; prints the key (roleid, mgmtsrvid) and the three data fields as they
        // are in memory, not as they are in the database.
        System.out.println("[ROLE]");
        System.out.println("roleid: " + m_roleid);
        System.out.println("mgmtsrvid: " + m_mgmtsrvid);
        System.out.println("rolename: " + m_rolename);
        System.out.println("description: " + m_description);
        System.out.println("role_type: " + m_role_type);
    }

    private String m_mgmtsrvid;
    private String m_rolename;
    private String m_description;
    private int m_role_type;

    /**
     * m_insync_withdb is set only by sync(), persist() and the enumerators, and every setter
     * clears it, so persist() writes only after a change. m_exists_indb decides whether persist()
     * updates or inserts.
     */
    private boolean m_insync_withdb;
    private boolean m_exists_indb;
    private ROLE_DBManager m_ROLE_DBManager;

    /**
     * Values for role_type. The two-argument constructor's default of 0 equals USERDEFINED.
     */
    public static int USERDEFINED = 0;
    public static int PREDEFINED = 1;

    /**
       This constructor is used to create a Role Object with all the initial values specified
       by the parameters.<p>
       @param roleid indicates the roleid of the ROLE
       @param mgmtsrvid indicates the ID of the management server
       @param rolename
       @param description
       @param role_type
    */	 
    public ROLE(int roleid, String mgmtsrvid, String rolename, String description, int role_type) {

        // A role built here is neither in the database nor in sync, so the first persist() inserts
        // it.
        super(roleid);

        m_mgmtsrvid = mgmtsrvid;
        m_rolename = rolename;
        m_description = description;
        m_role_type = role_type;

        m_insync_withdb = false;
        m_exists_indb = false;
        m_ROLE_DBManager = ROLE_DBManager.instance(); 
    }

    public ROLE(String mgmtsrvid, String rolename, String description, int role_type) {

        // Roleid starts at 0; persist() replaces it with the id returned by persistROLE.
        super(0);

        m_mgmtsrvid = mgmtsrvid;
        m_rolename = rolename;
        m_description = description;
        m_role_type = role_type;

        m_insync_withdb = false;
        m_exists_indb = false;
        m_ROLE_DBManager = ROLE_DBManager.instance(); 
    }

    public ROLE(int roleid, String mgmtsrvid) {

        // Assumes the row already exists, so persist() will update rather than insert. Only the
        // key is set; call sync() before relying on name, description or type, which start as "",
        // "" and 0.
        super(roleid);

        m_mgmtsrvid = mgmtsrvid;
        m_rolename = "";
        m_description = "";
        m_role_type = 0;

        m_insync_withdb = false;
        m_exists_indb = true;
        m_ROLE_DBManager = ROLE_DBManager.instance(); 
    }

    public ROLE clone(String mgmtsrvid){

        // Keeps roleid but takes the new server id; the copy counts as not in the database, so
        // persist() on it inserts.
        return new ROLE(m_roleid, 
                mgmtsrvid, 
                m_rolename, 
                m_description, 
                m_role_type);

    }

    public boolean equals(Object role) {

        // Identity is roleid plus mgmtsrvid only; name, description and type are ignored. The
        // argument is cast to ROLE.
        if (!(role instanceof ROLE)) {
            return false;
        }
        ROLE r = (ROLE)role;

        if ((m_roleid == r.getRoleid()) && 
                (m_mgmtsrvid.compareTo(r.getMgmtsrvid()) == 0)) {
            return true;
        } 
        return false; 
    }

    public int hashCode() {
        return m_roleid;
    }


    public int getRoleid() {
        return m_roleid;
    }
    public String getMgmtsrvid() {
        return m_mgmtsrvid;
    }

    public String getRolename() {
        return m_rolename;
    }
    /**
       Sets the roles name.
       @param rolename indicates the name of the role
    */
    public void setRolename(String rolename) {
        m_rolename = rolename;
        // Marks the role dirty so the next persist() writes the change.
        m_insync_withdb = false;
    }
    public String getDescription() {
        return m_description;
    }

    /**
       Sets the roles description.
       @param description indicates the description of the role
    */
    public void setDescription(String description) {
        m_description = description;
        m_insync_withdb = false;
    }

    public int getRole_type() {
        return m_role_type;
    }

    /**
       Sets the role_type.
       @param role_type indicates the role_type of the role as either PREDEFINED or USERDEFINED
    */
    public void setRole_type(int role_type) {
        m_role_type = role_type;
        m_insync_withdb = false;
    }

    boolean get_exists_indb() {
        return m_exists_indb;
    }

    void set_exists_indb(boolean flag) {
        m_exists_indb = flag;
    }

    boolean get_insync_withdb() {
        return m_insync_withdb;
    }

    /**
     * The enumerators call this after filling a role from a row just read, so persist() does not
     * write it back.
     */
    void set_insync_withdb(boolean flag) {
        m_insync_withdb = flag;
    }

    /**
       This method checks <b>this</b> role representation with the copy in the
       database and attempts to synchronize the local copy of the role
       if needed for reflecting any changes to the role made by other
       users since the load of <b>this</b> role representation.<p>
       @return true if the role can be synchronized with the database
       @exception throws DBSyncException when the synchronization of this database object fails
       @exception DBNoSuchElementException when the role no longer exists in the database
    */
    public boolean sync() throws DBSyncException, 
    DBNoSuchElementException {
                ResultSet rset = null;
                try {
                        // Overwrites every local field from the row with this roleid and
                        // mgmtsrvid, discarding changes made through the setters that were not yet
                        // persisted.
                        rset = m_ROLE_DBManager.readROLE(m_roleid, m_mgmtsrvid);
                        
                        if (rset.next()) {
                                m_roleid = rset.getInt(1);
                                m_mgmtsrvid = rset.getString(2);
                                m_rolename = rset.getString(3);
                                m_description = rset.getString(4);
                                m_role_type = rset.getInt(5);
                        } else {
                                // The flags stay unchanged when the row is gone.
                                throw new DBNoSuchElementException();
                        }
                } catch(SQLException e) {
                        throw new DBSyncException();
                } finally {
                        try {
                                if (rset != null)
                                        rset.close();
                        } catch(SQLException e) {
                                // An exception thrown here replaces any exception already in
                                // flight, including DBNoSuchElementException.
                                throw new DBSyncException();
                        }
                }
                
        // Reached only after a row was read, so both flags now match the database.
        m_exists_indb = true;
        m_insync_withdb = true;

        return true;
    }

    /**
       This method gets all predefined roles of the local management server from the database.
       @return Enumeration the roles of the management server or an empty Eumeration
       @throws DBEnumerateException when the enumeration of the roles fails.
    */
    public static Enumeration getAllPredefinedLocalRoles() throws DBEnumerateException {
        Vector rolevect = new Vector();
        ResultSet rset = null;
        try{
            // Failures looking up the local server id are reported as DBEnumerateException.
            String local_mgmtsrvid = MgmtServer.getLocalmgmtsrvID();
            return ROLE.getAllPredefinedRoles(local_mgmtsrvid);
        } catch (DBSyncException sex){
            throw new DBEnumerateException();
        } catch (DBNoSuchElementException nsee) {
            throw new DBEnumerateException();
        }
    }

    /**
       This method gets all predefined roles from the database.
       @param p_mgmtsrvid indicates the management server id
       @return Enumeration the roles of the management server or an empty Enumeration
       @throws DBEnumerateException when the enumeration of the roles fails.
    */
    public static Enumeration getAllPredefinedRoles(String p_mgmtsrvid) throws DBEnumerateException {
        Vector rolevect = new Vector();
        ResultSet rset = null;

        try {
            // Columns: 1 roleid, 2 mgmtsrvid, 3 name, 4 description, 5 type.
            rset = ROLE_DBManager.instance().readAllPredefinedRoles(p_mgmtsrvid);
            while (rset.next()) {
                int roleid = rset.getInt(1);
                String mgmtsrvid = rset.getString(2);
                String rolename = rset.getString(3);
                String description = rset.getString(4);
                int role_type = rset.getInt(5);

                // The role is keyed by p_mgmtsrvid, not by column 2. A null from the factory skips
                // the row.
                ROLE roleref = ROLEFactory.createROLENoSync(roleid, p_mgmtsrvid);
                if(roleref!=null) {
                    roleref.setRolename(rolename);
                    roleref.setDescription(description);
                    roleref.setRole_type(role_type);
                    // Must follow the three setters, because each of them clears the sync flag.
                    roleref.set_insync_withdb(true);
                    rolevect.addElement(roleref);
                }
            }
        } catch(SQLException e) {
            throw new DBEnumerateException();
        } catch (DBSyncException syncEx) {
            throw new DBEnumerateException();
        } finally {
            try {
                if (rset != null)
                    rset.close();
            } catch(SQLException e) {
                throw new DBEnumerateException();
            }
        }

        // Empty Enumeration when no rows match.
        return rolevect.elements();
    }

    /**
       This method gets all roles from the database.
       @param p_mgmtsrvid indicates the management server id
       @return Enumeration the roles of the management server or an empty Enumeration
       @throws DBEnumerateException when the enumeration of the roles fails.
    */
    public static Enumeration getAllRoles(String p_mgmtsrvid) throws DBEnumerateException {
        Vector rolevect = new Vector();
        ResultSet rset = null;

        try {
            // Same row layout and handling as getAllPredefinedRoles, without the predefined
            // filter.
            rset = ROLE_DBManager.instance().readAllRoles(p_mgmtsrvid);
            while (rset.next()) {
                int roleid = rset.getInt(1);
                String mgmtsrvid = rset.getString(2);
                String rolename = rset.getString(3);
                String description = rset.getString(4);
                int role_type = rset.getInt(5);

                ROLE roleref = ROLEFactory.createROLENoSync(roleid, p_mgmtsrvid);
                if(roleref!=null) {
                    roleref.setRolename(rolename);
                    roleref.setDescription(description);
                    roleref.setRole_type(role_type);
                    // Must follow the setters, which clear the sync flag.
                    roleref.set_insync_withdb(true);
                    rolevect.addElement(roleref);
                }
            }
        } catch(SQLException e) {
            throw new DBEnumerateException();
        } catch (DBSyncException syncEx) {
            throw new DBEnumerateException();
        } finally {
            try {
                if (rset != null)
                    rset.close();
            } catch(SQLException e) {
                throw new DBEnumerateException();
            }
        }

        return rolevect.elements();
    }

    /**
       Stores all changes in the underlying database.
       @exception throws DBPersistException when the changes can not be stored in the database.
    */
    public void persist() throws DBPersistException {
        // Nothing is written while the role is unchanged since the last sync or persist.
        if (m_insync_withdb) {
            return;
        }      
        if (m_exists_indb) {
                m_ROLE_DBManager.updateROLE(m_roleid, m_mgmtsrvid, m_rolename, m_description, m_role_type);
        } else {
                // The id returned by the insert replaces the one passed in, e.g. 0 from the
                // four-argument constructor.
                m_roleid = 
                        m_ROLE_DBManager.persistROLE(m_roleid, m_mgmtsrvid, m_rolename, m_description, m_role_type);
            m_exists_indb = true;

            // The role is cached only after an insert, once its final id is known; updates do not
            // touch the cache.
            ROLEFactory.instance();
            ROLEFactory.cacheReference(this);
        }
        m_insync_withdb = true;
    }

    /**
       Removes a persistent copy of the role from the database.
       After the invocation of this method the copy of the role in 
       the database is deleted, but <b>this</b> representation of the role 
       is still valid. Therefore, it is possible to <b>resurrect</b> the
       role by invoking persist() on <b>this</b> representation of 
       that role.<p>
       @exception DBDeleteException when the role cannot be deleted.
    */
    public void delete() throws DBDeleteException {

        // delete corresponding entries from the PermssionRoleMap table
        ACL_DBManager.instance().deletePermissionRoleMapByRoleID(m_roleid, m_mgmtsrvid);

        // delete corresponding entries from the PrincipalRoleMap table
        m_ROLE_DBManager.deletePrincipalRoleMapByRoleID(m_roleid, m_mgmtsrvid);

        // delete ROLE itself
        m_ROLE_DBManager.deleteROLE(m_roleid, m_mgmtsrvid);

        // Reset so that persist() inserts the role again. If any delete above throws, the flags
        // and the cache are left unchanged.
        m_exists_indb = false;
        m_insync_withdb = false;

        ROLEFactory.instance();
        ROLEFactory.removeReference(this);
    }

    /**
       Assigns this role to a Resource. This method relates a resource to a role
       by persisting a principal - role mapping.
       The resource must be a principal.<p>
       @param principal corresponds to a Resource object and indicates to which Resource 
       the role should be mapped.
       @see com.syrerio.xtela.core.objectmodel.resources.Resource
    */ 
    public void assigntoPrincipalResource(PrincipalResource principal) throws DBPersistException,
    DBInvalidPrincipalException {

        // Checked before any mapping row is built.
        if (!principal.isPrincipal()){
            throw new DBInvalidPrincipalException();
        }

        // The map row joins this role's id and server with the principal's id, server and type.
        PrincipalRoleMap mapentry = new PrincipalRoleMap(m_roleid,
                m_mgmtsrvid,
                principal.getResourceID(),
                principal.getResourceSrvID(),
                principal.getResourceType());
        mapentry.persist();
    }

    /**
       Assigns this role to Resources. This method is analog to the assigntoPrincipalResource() method, but 
       allows to perform a bulk issue of several similar assigntoPrincipalResource calls. 
       @param principallist an Enumeration of Principal Resource Objects.
    */
    public void assigntoPrincipalResources(Enumeration principallist) throws DBPersistException,
    DBInvalidPrincipalException {
        // Stops at the first failure; principals assigned before it stay persisted. Every element
        // must be a PrincipalResource.
        while (principallist.hasMoreElements()) {
            this.assigntoPrincipalResource((PrincipalResource)principallist.nextElement());
        }
    }

    /**
       Removes the role from a Resource. This method deletes a logical resource - role relationship 
       from the database. 
       The resource must be a principal.
       @param principal a Resource object the role is mapped to.
       @see com.syrerio.xtela.core.objectmodel.resources.Resource
    */
    public void removefromPrincipalResource(PrincipalResource principal) throws DBDeleteException,
    DBInvalidPrincipalException {

        if (!principal.isPrincipal()){
            throw new DBInvalidPrincipalException();
        }

        PrincipalRoleMap mapentry = new PrincipalRoleMap(m_roleid,
                m_mgmtsrvid,
                principal.getResourceID(),
                principal.getResourceSrvID(),
                principal.getResourceType());
        mapentry.delete();
    }

    /**
       Removes the role from Resources. This method is analog to the removefromPrincipalResource method, 
       but allows to perform a bulk removal of several similar role-resource relationships. 
       See <a href="#removefromPrincipalResource(com.syrerio.xtela.core.objectmodel.resources.PrincipalResource)">removefromPrincipalResource</a> 
       for more information.
       @param principallist an Enumeration of Principal Resource Objects.
    */
    public void removefromPrincipalResources(Enumeration principallist) throws DBDeleteException,
    DBInvalidPrincipalException {
        // Stops at the first failure; mappings removed before it stay removed.
        while (principallist.hasMoreElements()) {
            this.removefromPrincipalResource((PrincipalResource) principallist.nextElement());
        }
    }

    /**
       Gets all Principal Resources. This method gets the resources related to this
       role.
       @return Enumeration the Enumeration of all resources connected to this role. An empty
       Enumeration is returned if the role is not used so far.
       @throws DBSyncException when the enumeration cannot be initiated.
    */
    public Enumeration getPrincipalResources() throws DBSyncException {

        Vector principalvect = new Vector();

        ResultSet rset = null;
                PrincipalResource principalref;
                String principalid;
                String principaltype;
                String mgmtsrvid;
                
                try {
                        rset = m_ROLE_DBManager.readAllPrincipalRoleMaps(m_roleid, m_mgmtsrvid);
                        while (rset.next()) {
                                int roleid = rset.getInt(1);
                                mgmtsrvid = rset.getString(2);
                                principalid = rset.getString(3);
                                // Column 4, the principal's server id, replaces the value from
                                // column 2; only column 4 reaches the factory.
                                mgmtsrvid = rset.getString(4);
                                principaltype = rset.getString(5);
                                
                                try {
                                        principalref = (PrincipalResource)Resource.invokeFactoryCreate(principalid, mgmtsrvid, principaltype);
                                        if (principalref != null)
                                                principalvect.addElement(principalref);
                                } catch(DBSyncException syncEx) {
                                        // Factory failures are turned into SQLException so that
                                        // the outer catch reports them as DBSyncException.
                                        rset.close();
                                        throw new SQLException();
                                } catch (DBNoSuchElementException nsee) {
                                        rset.close();
                                        throw new SQLException();
                                }
                        }
                } catch(SQLException e) {
                        throw new DBSyncException();
                } finally {
                        try {
                                if (rset != null)
                                        rset.close();
                        } catch(SQLException e) {
                                throw new DBSyncException();
                        }
                }
                
        return principalvect.elements();
    }
    
}// ROLE
