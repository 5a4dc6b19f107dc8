package com.syrerio.xtela.core.objectmodel.resources;

import com.syrerio.xtela.core.objectmodel.kernel.DBManager;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;

/**
 * One-row INSERT and UPDATE built from a column list ("a, b, c") or from getFormatValues() pairs.
 */
public abstract class DBAccess extends DBManager
{
    /** Values in the order of cols. */
    protected static void insertRow(String table, String cols, Object... v) throws DBPersistException
    {
        write("INSERT INTO " + table + " (" + cols + ") VALUES (" + marks(v) + ")", v);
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
}
