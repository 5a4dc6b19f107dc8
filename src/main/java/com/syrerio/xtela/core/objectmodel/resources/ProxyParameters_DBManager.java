/*
 * Manages PROXYPARAMETERS rows, whose key is the pair endpoint_id and domain. It reads by that
 * pair, by endpoint or all rows, and writes whole ProxyParameters objects through
 * getFormatValues(). Inserts and updates take column names and values from the same array, so the
 * order of its names decides which columns form the WHERE clause.
 */
package com.syrerio.xtela.core.objectmodel.resources;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;

import java.sql.ResultSet;

/**
 * Table PROXYPARAMETERS, keyed by (endpoint_id, domain); columns as ProxyParameters.getFormatValues().
 */
public class ProxyParameters_DBManager extends DBAccess
{
    private static final ProxyParameters_DBManager theInstance = new ProxyParameters_DBManager();
    /**
     * Every reader returns these seven columns in this order.
     */
    private static final String SELECT =
        "SELECT endpoint_id, domain, realm, proxytype, username, passwd, passwdhash FROM PROXYPARAMETERS";

    public static ProxyParameters_DBManager instance()
    {
        return theInstance;
    }

    public ResultSet readEntry(String endpointid, String domain) throws DBSyncException
    {
        // Returns at most one row, because the pair is the primary key.
        return read(SELECT + " WHERE endpoint_id = ? AND domain = ?", endpointid, domain);
    }

    public ResultSet findAllProxyParameters() throws DBSyncException
    {
        return read(SELECT);
    }

    public ResultSet findAllProxyParametersForEndpointID(String endpointid) throws DBSyncException
    {
        return read(SELECT + " WHERE endpoint_id = ?", endpointid);
    }

    public void insertEntry(ProxyParameters p) throws DBPersistException
    {
        insertValues("PROXYPARAMETERS", p.getFormatValues());
    }

    public void updateEntry(ProxyParameters p) throws DBPersistException
    {
        // keys 2 makes the first two getFormatValues() names the WHERE columns, so the array must
        // start with endpoint_id and then domain. The remaining names go to SET.
        updateValues("PROXYPARAMETERS", p.getFormatValues(), 2);
    }

    public void deleteEntry(String endpointid, String domain) throws DBDeleteException
    {
        remove("DELETE FROM PROXYPARAMETERS WHERE endpoint_id = ? AND domain = ?", endpointid, domain);
    }

    public void deleteAllForEndpointID(String endpointid) throws DBDeleteException
    {
        // Removes every domain row of one endpoint.
        remove("DELETE FROM PROXYPARAMETERS WHERE endpoint_id = ?", endpointid);
    }
}
