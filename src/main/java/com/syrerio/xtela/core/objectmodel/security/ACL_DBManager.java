/*
 * Runs the SQL for ACLs, for their per-element entries and for the role grants on each entry. Each
 * method builds one statement with ? placeholders and hands it, with its values, to the inherited
 * read, insertRow, updateRow or remove. Reads return the ResultSet to the caller. Deleting an ACL
 * removes only its ACL row, so clearing an ACL fully takes deleteACL, deleteACLEntryByACLName and
 * deletePermissionRoleMapByACLName. Likewise an entry's role maps are deleted apart from the
 * entry. A static instance is handed out by instance().
 */
package com.syrerio.xtela.core.objectmodel.security;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.resources.DBAccess;

import java.sql.ResultSet;

/**
 * Tables ACL (aclname, servicename), ACLENTRY (aclname, elementname, unauthenticated) and
 * PERMISSIONROLEMAP (aclname, elementname, roleid, mgmtsrvid).
 */
public class ACL_DBManager extends DBAccess
{
    private static final ACL_DBManager theInstance = new ACL_DBManager();
    /**
     * Both the entry reads and the entry writes use this column order. persistACLEntry and
     * updateACLEntry must therefore pass aclname, elementname and unauthenticated in that order.
     */
    private static final String ENTRY_COLS = "aclname, elementname, unauthenticated";
    private static final String MAP_COLS = "aclname, elementname, roleid, mgmtsrvid";

    public static ACL_DBManager instance()
    {
        return theInstance;
    }

    public ResultSet readACL(String aclname) throws DBSyncException
    {
        return read("SELECT aclname, servicename FROM ACL WHERE aclname = ?", aclname);
    }

    /** Every ACL, for ACL.ALL and for ACL.DBMGR alike: no filter for the DB Manager ACLs is known. */
    public ResultSet readAllACLs(int which) throws DBSyncException
    {
        return read("SELECT aclname, servicename FROM ACL");
    }

    public void persistACL(String aclname, String servicename) throws DBPersistException
    {
        insertRow("ACL", "aclname, servicename", aclname, servicename);
    }

    public void updateACL(String aclname, String servicename) throws DBPersistException
    {
        // The count 1 matches the single key column, aclname, at the head of the column list; the
        // values follow in column order.
        updateRow("ACL", "aclname, servicename", 1, aclname, servicename);
    }

    public void deleteACL(String aclname) throws DBDeleteException
    {
        remove("DELETE FROM ACL WHERE aclname = ?", aclname);
    }

    public void deleteACLEntryByACLName(String aclname) throws DBDeleteException
    {
        remove("DELETE FROM ACLENTRY WHERE aclname = ?", aclname);
    }

    public void deletePermissionRoleMapByACLName(String aclname) throws DBDeleteException
    {
        remove("DELETE FROM PERMISSIONROLEMAP WHERE aclname = ?", aclname);
    }

    public ResultSet readAllACL_Entries(String aclname) throws DBSyncException
    {
        return read("SELECT " + ENTRY_COLS + " FROM ACLENTRY WHERE aclname = ?", aclname);
    }

    public ResultSet readACLEntry(String aclname, String elementname) throws DBSyncException
    {
        return read("SELECT " + ENTRY_COLS + " FROM ACLENTRY WHERE aclname = ? AND elementname = ?",
                    aclname, elementname);
    }

    public void persistACLEntry(String aclname, String elementname, int unauthenticated) throws DBPersistException
    {
        insertRow("ACLENTRY", ENTRY_COLS, aclname, elementname, unauthenticated);
    }

    public void updateACLEntry(String aclname, String elementname, int unauthenticated) throws DBPersistException
    {
        // Here the count is 2, matching the two key columns aclname and elementname that lead
        // ENTRY_COLS. The int unauthenticated is the one other column.
        updateRow("ACLENTRY", ENTRY_COLS, 2, aclname, elementname, unauthenticated);
    }

    public void deleteACLEntry(String aclname, String elementname) throws DBDeleteException
    {
        remove("DELETE FROM ACLENTRY WHERE aclname = ? AND elementname = ?", aclname, elementname);
    }

    public void deleteAllACLEntryPermissionRoleMaps(String aclname, String elementname) throws DBDeleteException
    {
        // Clears every role grant on one entry without touching the entry row. deleteACLEntry does
        // the reverse, so removing an entry fully takes both calls.
        remove("DELETE FROM PERMISSIONROLEMAP WHERE aclname = ? AND elementname = ?", aclname, elementname);
    }

    public ResultSet readAllPermissionRoleMaps(String aclname, String elementname) throws DBSyncException
    {
        return read("SELECT " + MAP_COLS + " FROM PERMISSIONROLEMAP WHERE aclname = ? AND elementname = ?",
                    aclname, elementname);
    }

    public ResultSet readPermissionRoleMap(String aclname, String elementname, int roleid, String mgmtsrvid)
        throws DBSyncException
    {
        // Filters on all four columns of MAP_COLS, so it can only show whether that exact grant
        // exists.
        return read("SELECT " + MAP_COLS + " FROM PERMISSIONROLEMAP"
                    + " WHERE aclname = ? AND elementname = ? AND roleid = ? AND mgmtsrvid = ?",
                    aclname, elementname, roleid, mgmtsrvid);
    }

    public void persistPermissionRoleMap(String aclname, String elementname, int roleid, String mgmtsrvid)
        throws DBPersistException
    {
        insertRow("PERMISSIONROLEMAP", MAP_COLS, aclname, elementname, roleid, mgmtsrvid);
    }

    /** The map row has no column outside its key: nothing to change. */
    public void updatePermissionRoleMap(String aclname, String elementname, int roleid, String mgmtsrvid)
    {
    }

    public void deletePermissionRoleMap(String aclname, String elementname, int roleid, String mgmtsrvid)
        throws DBDeleteException
    {
        remove("DELETE FROM PERMISSIONROLEMAP WHERE aclname = ? AND elementname = ? AND roleid = ? AND mgmtsrvid = ?",
               aclname, elementname, roleid, mgmtsrvid);
    }

    public void deletePermissionRoleMapByRoleID(int roleid, String mgmtsrvid) throws DBDeleteException
    {
        // Drops a role's grants across every ACL and element at once. It matches roleid and
        // mgmtsrvid together because a role is identified by that pair, not by roleid alone.
        remove("DELETE FROM PERMISSIONROLEMAP WHERE roleid = ? AND mgmtsrvid = ?", roleid, mgmtsrvid);
    }
}
