/*
 * Reads and writes MGMTSERVER rows by id, by admin domain or by the local flag, and reports the
 * database dialect configured for the connection pool. Every whole-row read starts from the one
 * SELECT string, so all readers get the nine columns in COLS order.
 */
package com.syrerio.xtela.core.objectmodel.resources;

import com.syrerio.xtela.core.objectmodel.kernel.DBConnectionPool;
import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;

import java.sql.ResultSet;

/**
 * Table MGMTSERVER, keyed by mgmtsrvid; the local server is the row flagged MgmtServer.LOCAL.
 */
public class MgmtServer_DBManager extends DBAccess
{
    private static final MgmtServer_DBManager theInstance = new MgmtServer_DBManager();
    /**
     * The order matches the MGMTSERVER table in kernelDBIC. persistMgmtServer and updateMgmtServer
     * must pass their nine arguments in this order, with mgmtsrvid first because updateMgmtServer
     * uses it as the key.
     */
    private static final String COLS = "mgmtsrvid, admindomain_name, descr, local_foreign_flag, mgmtsrv_url, "
        + "creds_lifetime, default_protocol, password, certificateid";
    private static final String SELECT = "SELECT " + COLS + " FROM MGMTSERVER";

    public static MgmtServer_DBManager instance()
    {
        return theInstance;
    }

    public ResultSet readMgmtServer(String id) throws DBSyncException
    {
        // Returns at most one row, because mgmtsrvid is the primary key.
        return read(SELECT + " WHERE mgmtsrvid = ?", id);
    }

    public ResultSet readLocalMgmtServer() throws DBSyncException
    {
        // local_foreign_flag is not a key, so this query can return more than one row.
        return read(SELECT + " WHERE local_foreign_flag = ?", MgmtServer.LOCAL);
    }

    public ResultSet readDomainName(String mgmtsrvid) throws DBSyncException
    {
        // Reads only the domain column, and returns at most one row for an id.
        return read("SELECT admindomain_name FROM MGMTSERVER WHERE mgmtsrvid = ?", mgmtsrvid);
    }

    public ResultSet readMgmtServerforDomain(String domain) throws DBSyncException
    {
        // admindomain_name is not unique in the schema, so several servers can come back for one
        // domain.
        return read(SELECT + " WHERE admindomain_name = ?", domain);
    }

    public ResultSet readAllMgmtServers() throws DBSyncException
    {
        return read(SELECT);
    }

    public void persistMgmtServer(String id, String domain, String descr, int flag, String url, long credsLifetime,
                                  String protocol, String password, int certId) throws DBPersistException
    {
        // The caller supplies the id; no id is generated here. An id that is already present
        // breaks the primary key.
        insertRow("MGMTSERVER", COLS, id, domain, descr, flag, url, credsLifetime, protocol, password, certId);
    }

    public void updateMgmtServer(String id, String domain, String descr, int flag, String url, long credsLifetime,
                                 String protocol, String password, int certId) throws DBPersistException
    {
        // With keys 1, mgmtsrvid goes to the WHERE clause and the other eight columns to SET. The
        // id argument is bound last, after the eight SET values.
        updateRow("MGMTSERVER", COLS, 1, id, domain, descr, flag, url, credsLifetime, protocol, password, certId);
    }

    public void deleteMgmtServer(String id) throws DBDeleteException
    {
        remove("DELETE FROM MGMTSERVER WHERE mgmtsrvid = ?", id);
    }

    /** The dbinterp of dbconfig.properties: DB2, Oracle7 or Oracle8. */
    public String readDBInterp()
    {
        // The value comes from the connection pool configuration, not from the MGMTSERVER table.
        return DBConnectionPool.getDBInterp();
    }
}
