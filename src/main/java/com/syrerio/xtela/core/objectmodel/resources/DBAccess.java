package com.syrerio.xtela.core.objectmodel.resources;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBManager;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * DBManager's query helpers with the object model's exceptions, plus one-row INSERT and UPDATE
 * built from a column list ("a, b, c") or from getFormatValues() pairs.
 */
public abstract class DBAccess extends DBManager
{
    protected static ResultSet read(String sql, Object... v) throws DBSyncException
    {
        try { return query(sql, v); }
        catch (SQLException e) { throw new DBSyncException(e.getMessage()); }
    }

    protected static void write(String sql, Object... v) throws DBPersistException
    {
        try { update(sql, v); }
        catch (SQLException e) { throw new DBPersistException(e.getMessage()); }
    }

    protected static void remove(String sql, Object... v) throws DBDeleteException
    {
        try { update(sql, v); }
        catch (SQLException e) { throw new DBDeleteException(e.getMessage()); }
    }

    /** Values in the order of cols. */
    protected static void insertRow(String table, String cols, Object... v) throws DBPersistException
    {
        write("INSERT INTO " + table + " (" + cols + ") VALUES (?" + ", ?".repeat(v.length - 1) + ")", v);
    }

    /** Values in the order of cols, whose first keys columns select the row. */
    protected static void updateRow(String table, String cols, int keys, Object... v) throws DBPersistException
    {
        String[] c = cols.split(", ");
        String set = "", where = "";
        Object[] args = new Object[v.length];
        for (int i = 0; i < c.length; i++)
        {
            if (i < keys)
                where += (i > 0 ? " AND " : "") + c[i] + " = ?";
            else
                set += (i > keys ? ", " : "") + c[i] + " = ?";
            args[(i - keys + c.length) % c.length] = v[i];
        }
        write("UPDATE " + table + " SET " + set + " WHERE " + where, args);
    }

    protected static void insertValues(String table, Object[] fv) throws DBPersistException
    {
        insertRow(table, names(fv), values(fv));
    }

    protected static void updateValues(String table, Object[] fv, int keys) throws DBPersistException
    {
        updateRow(table, names(fv), keys, values(fv));
    }

    private static String names(Object[] fv)
    {
        String s = "";
        for (int i = 0; i < fv.length; i += 2)
            s += (i > 0 ? ", " : "") + fv[i];
        return s;
    }

    private static Object[] values(Object[] fv)
    {
        Object[] v = new Object[fv.length / 2];
        for (int i = 0; i < v.length; i++)
            v[i] = fv[2 * i + 1];
        return v;
    }
}
