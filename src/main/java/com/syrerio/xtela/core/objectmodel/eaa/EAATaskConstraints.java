/*
 * Holds three timing limits for a task (service, render and round-trip) and moves them to and from
 * a database row through EAATaskConstraints_DBManager. The inherited m_UUID is the row key, and
 * the inherited m_exists_indb flag decides whether persist updates or inserts. sync loads the row
 * for the current UUID and sets the flag, persist then writes back to that row, and delete removes
 * it and clears the flag. getTaskConstraints loads every row into a fresh object. Limits that are
 * not supplied start at -1.
 */
package com.syrerio.xtela.core.objectmodel.eaa;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.task.TaskConstraints;
import com.syrerio.xtela.core.util.StringCompare;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

public class EAATaskConstraints extends TaskConstraints {

    /**
     * Prints only the three limits, not the UUID, to standard output.
     */
    public void DBG_println() {
        System.out.println("[EAATaskConstraints]");
        System.out.println("serviceTimeConstraint: " + m_serviceTimeConstraint);
        System.out.println("renderTimeConstraint: " + m_renderTimeConstraint);
        System.out.println("roundTripTimeConstraint: "
                + m_roundTripTimeConstraint);
    }

    /**
     * Each limit is a long, but the constructors take int, so a value above Integer.MAX_VALUE can
     * only arrive through a setter or from sync.
     */
    private long m_serviceTimeConstraint;

    private long m_renderTimeConstraint;

    private long m_roundTripTimeConstraint;

    public EAATaskConstraints() {
        m_serviceTimeConstraint = -1;

        m_renderTimeConstraint = -1;

        m_roundTripTimeConstraint = -1;
    }

    public EAATaskConstraints(String uuid, int svcConstraint,
            int renderConstraint, int roundTripConstraint) {
        super(uuid);
        m_serviceTimeConstraint = svcConstraint;

        m_renderTimeConstraint = renderConstraint;

        m_roundTripTimeConstraint = roundTripConstraint;

    }

    /**
     * No UUID is given to the superclass here, so persist sends whatever m_UUID the superclass
     * leaves and, on the insert path, keeps the UUID the manager returns.
     */
    public EAATaskConstraints(int svcConstraint, int renderConstraint,
            int roundTripConstraint) {
        m_serviceTimeConstraint = svcConstraint;

        m_renderTimeConstraint = renderConstraint;

        m_roundTripTimeConstraint = roundTripConstraint;

    }

    public EAATaskConstraints(String uuid) {
        super(uuid);
        m_serviceTimeConstraint = -1;

        m_renderTimeConstraint = -1;

        m_roundTripTimeConstraint = -1;
    }

    /**
     * This overloads Object.equals rather than overriding it, so a call through an Object
     * reference never reaches this method.
     */
    public boolean equals(EAATaskConstraints obj) {
        return equals(obj, false);
    }

    /**
     * The three limits are compared, and the UUID too unless ignoreUUID is set.
     */
    public boolean equals(EAATaskConstraints obj, boolean ignoreUUID) {
        // obj is dereferenced without a check, so it must be non-null or a NullPointerException
        // follows.
        if ((ignoreUUID || StringCompare.equals(obj.m_UUID, m_UUID))
                && obj.m_serviceTimeConstraint == m_serviceTimeConstraint
                && obj.m_renderTimeConstraint == m_renderTimeConstraint
                && obj.m_roundTripTimeConstraint == m_roundTripTimeConstraint) {
            return true;
        }
        return false;
    }

    public long getServiceTimeConstraint() {
        return m_serviceTimeConstraint;
    }

    public void setServiceTimeConstraint(long serviceTimeConstraint) {
        m_serviceTimeConstraint = serviceTimeConstraint;
    }

    public long getRenderTimeConstraint() {
        return m_renderTimeConstraint;
    }

    public void setRenderTimeConstraint(long renderTimeConstraint) {
        m_renderTimeConstraint = renderTimeConstraint;
    }

    public long getRoundTripTimeConstraint() {
        return m_roundTripTimeConstraint;
    }

    public void setRoundTripTimeConstraint(long roundTripTimeConstraint) {
        m_roundTripTimeConstraint = roundTripTimeConstraint;
    }

    /**
     * An empty result raises DBNoSuchElementException, and any SQLException is rethrown as
     * DBSyncException carrying only its message.
     */
    public boolean sync() throws DBSyncException, DBNoSuchElementException {
        ResultSet record = null;

        try {
            record = EAATaskConstraints_DBManager.instance()
                    .readEAATaskConstraints(m_UUID);
            if (record.next() == false) {
                throw new DBNoSuchElementException(
                        "No EAATaskConstraints with uuid = " + m_UUID);
            }

            // Columns are read by position, with 1 the UUID and 2 to 4 the service, render and
            // round-trip limits, so the manager's query must keep that order; getLong yields 0 for
            // SQL NULL.
            m_UUID = record.getString(1);

            m_serviceTimeConstraint = record.getLong(2);

            m_renderTimeConstraint = record.getLong(3);

            m_roundTripTimeConstraint = record.getLong(4);

        } catch (SQLException e) {
            throw new DBSyncException(e.getMessage());
        } finally {
            // The close also runs when the row was missing; an exception thrown while closing
            // replaces any exception already propagating.
            try {
                if (record != null) {
                    record.close();
                }
            } catch (SQLException e) {
                throw new DBSyncException(e.getMessage());
            }
        }
        // Reached only after a successful read, so a following persist updates this row instead of
        // inserting a duplicate.
        m_exists_indb = true;
        return true;

    }

    public void persist() throws DBPersistException {
        // Once an insert has set the flag, a second persist updates the same row by UUID.
        if (m_exists_indb == true) {
            EAATaskConstraints_DBManager.instance().updateEAATaskConstraints(
                    m_UUID, m_serviceTimeConstraint, m_renderTimeConstraint,
                    m_roundTripTimeConstraint);
        } else {
            m_UUID = EAATaskConstraints_DBManager.instance()
                    .persistEAATaskConstraints(m_UUID, m_serviceTimeConstraint,
                            m_renderTimeConstraint, m_roundTripTimeConstraint);
            m_exists_indb = true;
        }
    }

    public void delete() throws DBDeleteException {
        EAATaskConstraints_DBManager.instance().deleteEntry(m_UUID);
        // A later persist will insert again, with the current m_UUID passed to the manager.
        m_exists_indb = false;
    }

    /**
     * Builds each object with the UUID constructor and then the setters, so each holds its row's
     * values; an empty table gives an empty Enumeration, not an exception.
     */
    public static Enumeration getTaskConstraints() throws DBSyncException,
            DBNoSuchElementException {
        Vector vec = new Vector();

        long sc;

        long rtc;

        long rttc;

        String UUID;

        ResultSet records = null;

        try {
            records = EAATaskConstraints_DBManager.instance()
                    .readAllTaskConstraints();

            while (records.next() == true) {
                UUID = records.getString(1);
                sc = records.getLong(2);
                rtc = records.getLong(3);
                rttc = records.getLong(4);

                EAATaskConstraints task = new EAATaskConstraints(UUID);

                task.setServiceTimeConstraint(sc);

                task.setRenderTimeConstraint(rtc);

                task.setRoundTripTimeConstraint(rttc);

                vec.addElement(task);
            }
        } catch (SQLException e) {
            throw new DBSyncException(e.getMessage());
        } finally {
            try {
                if (records != null) {
                    records.close();
                }
            } catch (SQLException e) {
                throw new DBSyncException(e.getMessage());
            }
        }
        return vec.elements();
    }
}
