/*
 * Reads and writes USERS rows, whose key is userid together with mgmtsrvid, so one user id can
 * exist once per management server. A new userid is generated when an empty one is given.
 */
package com.syrerio.xtela.core.objectmodel.resources;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.util.CommonUUID;

import java.sql.ResultSet;

/**
 * Table USERS, keyed by (userid, mgmtsrvid).
 */
public class User_DBManager extends DBAccess
{
    private static final User_DBManager theInstance = new User_DBManager();
    /**
     * The order matches the USERS table in resourcesDBIC. The key pair comes first because
     * updateUser passes keys 2.
     */
    private static final String COLS = "userid, mgmtsrvid, username, descr, password, certificateid, timezoneid";

    public static User_DBManager instance()
    {
        return theInstance;
    }

    public ResultSet readUser(String userid, String mgmtsrvid) throws DBSyncException
    {
        return read("SELECT " + COLS + " FROM USERS WHERE userid = ? AND mgmtsrvid = ?", userid, mgmtsrvid);
    }

    public ResultSet readAllUsers() throws DBSyncException
    {
        return read("SELECT " + COLS + " FROM USERS");
    }

    /** Returns the userid: the given one, or a new one for "". */
    public String persistUser(String userid, String mgmtsrvid, String username, String descr, String password,
                              int certificateid, String timeZoneID) throws DBPersistException
    {
        // Only the empty string gets a generated userid. mgmtsrvid is never generated and must
        // name the server.
        if (userid.length() == 0)
            userid = CommonUUID.newUUID();
        insertRow("USERS", COLS, userid, mgmtsrvid, username, descr, password, certificateid, timeZoneID);
        return userid;
    }

    public void updateUser(String userid, String mgmtsrvid, String username, String descr, String password,
                           int certificateid, String timeZoneID) throws DBPersistException
    {
        // keys 2 puts userid and mgmtsrvid in the WHERE clause and binds them after the five SET
        // values. userid lands at (0-2+7)%7=5 and mgmtsrvid at 6.
        updateRow("USERS", COLS, 2, userid, mgmtsrvid, username, descr, password, certificateid, timeZoneID);
    }

    public void deleteUser(String userid, String mgmtsrvid) throws DBDeleteException
    {
        // Deletes the user only on that one server; the same userid on other servers stays.
        remove("DELETE FROM USERS WHERE userid = ? AND mgmtsrvid = ?", userid, mgmtsrvid);
    }
}
