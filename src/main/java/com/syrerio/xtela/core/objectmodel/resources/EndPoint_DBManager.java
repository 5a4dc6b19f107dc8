/*
 * Reads, inserts, updates and deletes rows of the ENDPOINT table through the inherited read, write
 * and remove calls, passing every value as a ? parameter. The single COLS string fixes the column
 * order for the SELECTs, the INSERT and the UPDATE, so the sixteen method arguments must follow
 * that same order.
 */
package com.syrerio.xtela.core.objectmodel.resources;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.util.CommonUUID;

import java.sql.ResultSet;

/**
 * Table ENDPOINT, keyed by uuid; COLS is the column order EndPoint reads.
 */
public class EndPoint_DBManager extends DBAccess
{
    private static final EndPoint_DBManager theInstance = new EndPoint_DBManager();
    /**
     * These are the sixteen columns of the ENDPOINT table created by resourcesDBIC, in the same
     * order. Because COLS is public, readers of the ResultSet can rely on that position order.
     * insertRow and updateRow pair each argument with the column at its position.
     */
    public static final String COLS = "uuid, name, description, admindomainname, ipaddress, owner_userid, "
        + "owner_mgmtsrvid, password, certificateid, creator, creationtimestamp, features, appdata, state, "
        + "offsetfromgmt, version";

    public static EndPoint_DBManager instance()
    {
        return theInstance;
    }

    /**
     * Returns at most one row, because uuid is the primary key of ENDPOINT.
     */
    public ResultSet readEndPoint(String uuid) throws DBSyncException
    {
        return read("SELECT " + COLS + " FROM ENDPOINT WHERE uuid = ?", uuid);
    }

    public ResultSet readAllEndPoints() throws DBSyncException
    {
        // Returns every row, including the reserved row with uuid '0' that resourcesDBIC inserts.
        return read("SELECT " + COLS + " FROM ENDPOINT");
    }

    /** Returns the UUID: the given one, or a new one for "". */
    public String persistEndPoint(String UUID, String name, String description, String adminDomainName,
                                  String ipaddress, String owner_userID, String owner_mgmtsrvID, String password,
                                  int certificateID, String creator, long creationTimestamp, int features,
                                  String appData, String state, String offsetFromGMT, String version)
        throws DBPersistException
    {
        // Only the empty string asks for a generated id. UUID must not be null, or length() throws
        // before anything is written.
        if (UUID.length() == 0)
            UUID = CommonUUID.newUUID();
        // The arguments follow COLS order, so certificateID binds to certificateid and
        // creationTimestamp to creationtimestamp. The database rejects a uuid that is already
        // present, because it is the primary key.
        insertRow("ENDPOINT", COLS, UUID, name, description, adminDomainName, ipaddress, owner_userID,
                  owner_mgmtsrvID, password, certificateID, creator, creationTimestamp, features, appData, state,
                  offsetFromGMT, version);
        return UUID;
    }

    public void updateEndPoint(String UUID, String name, String description, String adminDomainName,
                               String ipaddress, String owner_userID, String owner_mgmtsrvID, String password,
                               int certificateID, String creator, long creationTimestamp, int features,
                               String appData, String state, String offsetFromGMT, String version)
        throws DBPersistException
    {
        // With keys 1, updateRow puts uuid in the WHERE clause and the other fifteen columns in
        // the SET list. It moves the uuid argument last: (0 - 1 + 16) % 16 = 15, while name goes
        // to slot 0. Every column is rewritten, so callers must pass the full state of the row.
        updateRow("ENDPOINT", COLS, 1, UUID, name, description, adminDomainName, ipaddress, owner_userID,
                  owner_mgmtsrvID, password, certificateID, creator, creationTimestamp, features, appData, state,
                  offsetFromGMT, version);
    }

    public void deleteEndPoint(String uuid) throws DBDeleteException
    {
        // Removes only the ENDPOINT row. PROXYPARAMETERS and TASKSTATUS rows for the endpoint are
        // removed through their own deleteAllForEndpointID.
        remove("DELETE FROM ENDPOINT WHERE uuid = ?", uuid);
    }
}
