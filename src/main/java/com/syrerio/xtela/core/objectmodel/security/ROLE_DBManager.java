/*
 * Runs the SQL for roles and for the maps that assign roles to principal resources. A role is
 * identified by roleid together with mgmtsrvid. In PRINCIPALROLEMAP the role's mgmtsrvid is stored
 * as rolemgmtsrvid, while mgmtsrvid there belongs to the resource. Role lists come back ordered by
 * roleid. Map rows are keyed on every column, so they are only inserted, read or deleted. Deleting
 * a role leaves its map rows, which deletePrincipalRoleMapByRoleID removes separately.
 */
package com.syrerio.xtela.core.objectmodel.security;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.kernel.Sequence;
import com.syrerio.xtela.core.objectmodel.resources.DBAccess;

import java.sql.ResultSet;

/**
 * Tables ROLE, keyed by (roleid, mgmtsrvid), and PRINCIPALROLEMAP, whose five columns are all key.
 */
public class ROLE_DBManager extends DBAccess
{
    private static final ROLE_DBManager theInstance = new ROLE_DBManager();
    private static final String COLS = "roleid, mgmtsrvid, rolename, description, role_type";
    private static final String MAP_COLS = "roleid, rolemgmtsrvid, resourceid, mgmtsrvid, resourcetype";
    /**
     * Key filter for a single map row. Its placeholders follow the MAP_COLS order, so
     * readPrincipalRoleMap and deletePrincipalRoleMap pass the same five values in the same order.
     */
    private static final String MAP_KEY = " WHERE roleid = ? AND rolemgmtsrvid = ? AND resourceid = ?"
        + " AND mgmtsrvid = ? AND resourcetype = ?";

    public static ROLE_DBManager instance()
    {
        return theInstance;
    }

    public ResultSet readROLE(int roleid, String mgmtsrvid) throws DBSyncException
    {
        return read("SELECT " + COLS + " FROM ROLE WHERE roleid = ? AND mgmtsrvid = ?", roleid, mgmtsrvid);
    }

    public ResultSet readAllPredefinedRoles(String mgmtsrvid) throws DBSyncException
    {
        // Binds ROLE.PREDEFINED for role_type, so only roles of that type on the given management
        // server are returned.
        return read("SELECT " + COLS + " FROM ROLE WHERE mgmtsrvid = ? AND role_type = ? ORDER BY roleid",
                    mgmtsrvid, ROLE.PREDEFINED);
    }

    public ResultSet readAllRoles(String mgmtsrvid) throws DBSyncException
    {
        return read("SELECT " + COLS + " FROM ROLE WHERE mgmtsrvid = ? ORDER BY roleid", mgmtsrvid);
    }

    /** Returns the roleid: the given one, or the next of sequence roleID for 0. */
    public int persistROLE(int roleid, String mgmtsrvid, String rolename, String description, int role_type)
        throws DBPersistException
    {
        // A roleid of 0 asks for a new one from sequence roleID. If the sequence yields "7", the
        // row is stored with roleid 7 and 7 is returned. mgmtsrvid is stored exactly as given.
        if (roleid == 0)
            roleid = Integer.parseInt(Sequence.nextvalStr("roleID"));
        insertRow("ROLE", COLS, roleid, mgmtsrvid, rolename, description, role_type);
        return roleid;
    }

    public void updateROLE(int roleid, String mgmtsrvid, String rolename, String description, int role_type)
        throws DBPersistException
    {
        // The count 2 matches the key pair roleid and mgmtsrvid that leads COLS; the other three
        // columns follow in order.
        updateRow("ROLE", COLS, 2, roleid, mgmtsrvid, rolename, description, role_type);
    }

    public void deleteROLE(int roleid, String mgmtsrvid) throws DBDeleteException
    {
        remove("DELETE FROM ROLE WHERE roleid = ? AND mgmtsrvid = ?", roleid, mgmtsrvid);
    }

    public void deletePrincipalRoleMapByRoleID(int roleid, String rolemgmtsrvid) throws DBDeleteException
    {
        // Clears the maps from the role side, by the role's own key.
        // deleteAllPrincipalRoleMapsforResource clears them from the resource side.
        remove("DELETE FROM PRINCIPALROLEMAP WHERE roleid = ? AND rolemgmtsrvid = ?", roleid, rolemgmtsrvid);
    }

    public ResultSet readAllPrincipalRoleMaps(int roleid, String rolemgmtsrvid) throws DBSyncException
    {
        return read("SELECT " + MAP_COLS + " FROM PRINCIPALROLEMAP WHERE roleid = ? AND rolemgmtsrvid = ?",
                    roleid, rolemgmtsrvid);
    }

    public ResultSet readAllRolesForPrincipalResource(String resourceid, String mgmtsrvid, String resourcetype)
        throws DBSyncException
    {
        // Returns only role key pairs, each a roleid and rolemgmtsrvid. These are the two values
        // ROLEFactory.createROLE takes to load the full role.
        return read("SELECT roleid, rolemgmtsrvid FROM PRINCIPALROLEMAP"
                    + " WHERE resourceid = ? AND mgmtsrvid = ? AND resourcetype = ? ORDER BY roleid",
                    resourceid, mgmtsrvid, resourcetype);
    }

    public void deleteAllPrincipalRoleMapsforResource(String resourceid, String mgmtsrvid, String resourcetype)
        throws DBDeleteException
    {
        remove("DELETE FROM PRINCIPALROLEMAP WHERE resourceid = ? AND mgmtsrvid = ? AND resourcetype = ?",
               resourceid, mgmtsrvid, resourcetype);
    }

    public ResultSet readPrincipalRoleMap(int roleid, String rolemgmtsrvid, String resourceid, String mgmtsrvid,
                                          String resourcetype) throws DBSyncException
    {
        return read("SELECT " + MAP_COLS + " FROM PRINCIPALROLEMAP" + MAP_KEY,
                    roleid, rolemgmtsrvid, resourceid, mgmtsrvid, resourcetype);
    }

    public void persistPrincipalRoleMap(int roleid, String rolemgmtsrvid, String resourceid, String mgmtsrvid,
                                        String resourcetype) throws DBPersistException
    {
        insertRow("PRINCIPALROLEMAP", MAP_COLS, roleid, rolemgmtsrvid, resourceid, mgmtsrvid, resourcetype);
    }

    /** The map row has no column outside its key: nothing to change. */
    public void updatePrincipalRoleMap(int roleid, String rolemgmtsrvid, String resourceid, String mgmtsrvid,
                                       String resourcetype)
    {
    }

    public void deletePrincipalRoleMap(int roleid, String rolemgmtsrvid, String resourceid, String mgmtsrvid,
                                       String resourcetype) throws DBDeleteException
    {
        remove("DELETE FROM PRINCIPALROLEMAP" + MAP_KEY, roleid, rolemgmtsrvid, resourceid, mgmtsrvid, resourcetype);
    }
}
