/*
 * Runs the SQL for stored certificates: reads by id or of all rows, inserts that may draw a fresh
 * id from a sequence, and updates and deletes by id. Expiry dates arrive as strings and pass
 * through timestamp before every write.
 */
package com.syrerio.xtela.core.objectmodel.security;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.kernel.Sequence;
import com.syrerio.xtela.core.objectmodel.resources.DBAccess;

import java.sql.ResultSet;
import java.sql.Timestamp;

/**
 * Table CERTIFICATE, keyed by certificateid. expiry_date is a TIMESTAMP, given as
 * "yyyy-MM-dd HH:mm:ss" or as "" for none.
 */
public class CERTIFICATE_DBManager extends DBAccess
{
    private static final CERTIFICATE_DBManager theInstance = new CERTIFICATE_DBManager();
    private static final String COLS = "certificateid, certificatename, certificatetype, issuer, contents, expiry_date";

    public static CERTIFICATE_DBManager instance()
    {
        return theInstance;
    }

    public ResultSet readCERTIFICATE(int id) throws DBSyncException
    {
        return read("SELECT " + COLS + " FROM CERTIFICATE WHERE certificateid = ?", id);
    }

    public ResultSet readAllCERTIFICATES() throws DBSyncException
    {
        return read("SELECT " + COLS + " FROM CERTIFICATE");
    }

    /** Returns the id: the given one, or the next of sequence certificateID for 0. */
    public int persistCERTIFICATE(int id, String name, String type, String issuer, String contents, String expiry_date)
        throws DBPersistException
    {
        // An id of 0 asks for a new one. If the sequence yields "42", the row is inserted with id
        // 42 and 42 is returned. A sequence value outside int range makes Integer.parseInt throw
        // NumberFormatException.
        if (id == 0)
            id = Integer.parseInt(Sequence.nextvalStr("certificateID"));
        insertRow("CERTIFICATE", COLS, id, name, type, issuer, contents, timestamp(expiry_date));
        return id;
    }

    public void updateCERTIFICATE(int id, String name, String type, String issuer, String contents, String expiry_date)
        throws DBPersistException
    {
        // The count 1 matches the single key column, certificateid, at the head of COLS.
        updateRow("CERTIFICATE", COLS, 1, id, name, type, issuer, contents, timestamp(expiry_date));
    }

    public void deleteCERTIFICATE(int id) throws DBDeleteException
    {
        remove("DELETE FROM CERTIFICATE WHERE certificateid = ?", id);
    }

    private static Timestamp timestamp(String date)
    {
        // Null and the empty string both store a null expiry. Any other text not in the yyyy-mm-dd
        // hh:mm:ss form makes Timestamp.valueOf throw IllegalArgumentException, which is unchecked
        // and not a DBPersistException.
        return date == null || date.length() == 0 ? null : Timestamp.valueOf(date);
    }
}
