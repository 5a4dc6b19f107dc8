/*
 * Holds a task's filter settings and moves them to and from a database row through
 * EAATaskParameters_DBManager. The settings are directory, inet-address, MIME-type and URI
 * filters, a page-size range, a request throttle and two int flags. The directory, inet-address
 * and URI filters are each kept as one string joined on a comma-plus-0x15 delimiter: the public
 * array setters check an estimated length and join, and the getters split. sync loads the row for
 * m_UUID, persist updates or inserts depending on the inherited m_exists_indb flag, delete removes
 * the row, and getTaskParameters loads every row. Null text columns become empty strings on
 * loading.
 */
package com.syrerio.xtela.core.objectmodel.eaa;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.kernel.MaxFieldExceededException;
import com.syrerio.xtela.core.task.TaskParameters;
import com.syrerio.xtela.core.util.StringCompare;
import com.syrerio.xtela.core.util.StringtoStringArray;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

public class EAATaskParameters extends TaskParameters {

    public void DBG_println() {
        System.out.println("[EAATaskParameters]");
        System.out.println("UUID: " + m_UUID);
        System.out.println("directoryFilters: " + m_directoryFilters);
        System.out.println("minPageSizeFilter: " + m_minPageSizeFilter);
        System.out.println("maxPageSizeFilter: " + m_maxPageSizeFilter);
        System.out.println("inetAddrFilters: " + m_inetAddrFilters);
        System.out.println("MIMETypeFilters: " + m_MIMETypeFilters);
        System.out.println("URIFilters: " + m_URIFilters);
        System.out.println("requestThrottle: " + m_requestThrottle);
        System.out.println("ANDRelationship: " + m_ANDRelationship);
        System.out.println("serviceTimeOnly: " + m_serviceTimeOnly);
    }

    /**
     * Holds the joined string; the protected String setter stores a value with no length check.
     */
    private String m_directoryFilters;

    private long m_minPageSizeFilter;

    private long m_maxPageSizeFilter;

    private String m_inetAddrFilters;

    /**
     * Unlike the other filter fields, MIME types are stored and returned as a plain string, with
     * no splitting and no length check.
     */
    private String m_MIMETypeFilters;

    private String m_URIFilters;

    /**
     * Starts at 1 in the no-argument and UUID constructors, while the AND flag and the
     * service-time flag start at 0.
     */
    private int m_requestThrottle;

    private int m_ANDRelationship;

    /**
     * Kept as an int so that sync can read it with getInt and persist can write it back unchanged.
     */
    private int m_serviceTimeOnly;

    /**
     * Upper bounds on the estimated joined length that the matching array setters enforce.
     */
    public static final int MAX_DIRFILTERS = 1024;

    public static final int MAX_INETFILTERS = 1024;

    public static final int MAX_URIFILTERS = 1024;

    // The delimiter must contain a character that is unlikely to appear
    // in a filter: a comma followed by the control character 0x15.
    private static final String delimiter = ","
            + (new String(new char[] { 0x0015 }));

    public EAATaskParameters() {
        m_directoryFilters = "";
        m_minPageSizeFilter = -1;
        m_maxPageSizeFilter = -1;
        m_inetAddrFilters = "";
        m_MIMETypeFilters = "";
        m_URIFilters = "";
        m_requestThrottle = 1;
        m_ANDRelationship = 0;
        m_serviceTimeOnly = 0;
    }

    public EAATaskParameters(String uuid, String directoryFilters,
            long minPageSizeFilter, long maxPageSizeFilter,
            String inetAddrFilters, String MIMETypeFilters, String URIFilters,
            int requestThrottle, int andRelationship, int serviceTimeOnly) {
        super(uuid);
        m_directoryFilters = directoryFilters;
        m_minPageSizeFilter = minPageSizeFilter;
        m_maxPageSizeFilter = maxPageSizeFilter;
        m_inetAddrFilters = inetAddrFilters;
        m_MIMETypeFilters = MIMETypeFilters;
        m_URIFilters = URIFilters;
        m_requestThrottle = requestThrottle;
        m_ANDRelationship = andRelationship;
        m_serviceTimeOnly = serviceTimeOnly;
    }

    /**
     * The UUID is left to the superclass constructor; m_exists_indb is not set here.
     */
    public EAATaskParameters(String directoryFilters, long minPageSizeFilter,
            long maxPageSizeFilter, String inetAddrFilters,
            String MIMETypeFilters, String URIFilters, int requestThrottle,
            int andRelationship, int serviceTimeOnly) {

        m_directoryFilters = directoryFilters;

        m_minPageSizeFilter = minPageSizeFilter;

        m_maxPageSizeFilter = maxPageSizeFilter;

        m_inetAddrFilters = inetAddrFilters;

        m_MIMETypeFilters = MIMETypeFilters;

        m_URIFilters = URIFilters;
        m_requestThrottle = requestThrottle;

        m_ANDRelationship = andRelationship;
        m_serviceTimeOnly = serviceTimeOnly;
    }

    /**
     * Unlike the no-argument constructor, this one sets m_exists_indb, so a persist straight after
     * construction updates the row for uuid rather than inserting one.
     */
    public EAATaskParameters(String uuid) {
        super(uuid);
        m_directoryFilters = "";
        m_minPageSizeFilter = -1;
        m_maxPageSizeFilter = -1;
        m_inetAddrFilters = "";
        m_MIMETypeFilters = "";
        m_URIFilters = "";
        m_requestThrottle = 1;
        m_ANDRelationship = 0;
        m_serviceTimeOnly = 0;
        m_exists_indb = true;
    }

    //--------------------------------------------------------------------------------
    // equals
    //--------------------------------------------------------------------------------
    public boolean equals(EAATaskParameters obj) {
        return equals(obj, false);
    }

    /**
     * Compares every filter field, with strings going through StringCompare.equalsIgnoreCase. The
     * UUID is compared as well unless ignoreUUID is set.
     */
    public boolean equals(EAATaskParameters obj, boolean ignoreUUID) {
        // obj must be non-null, since its fields are read directly. Filters are compared as their
        // joined strings, so the same filters in a different order are not equal.
        if ((ignoreUUID || StringCompare.equalsIgnoreCase(obj.m_UUID, m_UUID))
                && StringCompare.equalsIgnoreCase(obj.m_directoryFilters,
                m_directoryFilters)
                && obj.m_minPageSizeFilter == m_minPageSizeFilter
                && obj.m_maxPageSizeFilter == m_maxPageSizeFilter
                && StringCompare.equalsIgnoreCase(obj.m_inetAddrFilters,
                        m_inetAddrFilters)
                && StringCompare.equalsIgnoreCase(obj.m_MIMETypeFilters,
                        m_MIMETypeFilters)
                && StringCompare.equalsIgnoreCase(obj.m_URIFilters,
                        m_URIFilters)
                && obj.m_requestThrottle == m_requestThrottle
                && obj.m_ANDRelationship == m_ANDRelationship
                && obj.m_serviceTimeOnly == m_serviceTimeOnly) {
            return true;
        }
        return false;
    }

    /**
     * Splits the joined field on the comma-plus-0x15 delimiter, reversing the join done by
     * setDirectoryFilters(String[]).
     */
    public String[] getDirectoryFilters() {
        return StringtoStringArray.stringtoStringArray(m_directoryFilters,
                delimiter);
    }

    /**
     * Takes an already-joined string; getTaskParameters uses it to copy stored values without
     * re-checking their size.
     */
    protected void setDirectoryFilters(String s) {
        m_directoryFilters = s;
    }

    /**
     * Adds 2 to each element's length to estimate the joined size, so ["a","bc"] counts 3+4=7.
     * Above MAX_DIRFILTERS the unchecked MaxFieldExceededException is thrown and the field keeps
     * its old value. s and its elements must be non-null.
     */
    public void setDirectoryFilters(String[] s) {
        int sumlen = 0;
        for (int i = 0; i < s.length; i++) {
            sumlen += s[i].length() + 2; /* 2 for running this ", " close enough */
        }
        if (sumlen <= MAX_DIRFILTERS) {
            m_directoryFilters = StringtoStringArray.stringArraytoString(s,
                    delimiter);
        } else {
            throw new MaxFieldExceededException("Max size exceeded: "
                    + MAX_DIRFILTERS);
        }
    }

    public long getMinPageSizeFilter() {
        return m_minPageSizeFilter;
    }

    public void setMinPageSizeFilter(long i) {
        m_minPageSizeFilter = i;
    }

    public long getMaxPageSizeFilter() {
        return m_maxPageSizeFilter;
    }

    public void setMaxPageSizeFilter(long i) {
        m_maxPageSizeFilter = i;
    }

    public String[] getInetAddrFilters() {
        return StringtoStringArray.stringtoStringArray(m_inetAddrFilters,
                delimiter);
    }

    protected void setInetAddrFilters(String s) {
        m_inetAddrFilters = s;
    }

    /**
     * Uses the same estimate of length plus 2 per element, checked against MAX_INETFILTERS; on
     * failure the old value is kept.
     */
    public void setInetAddrFilters(String[] s) {
        int sumlen = 0;
        for (int i = 0; i < s.length; i++) {
            sumlen += s[i].length() + 2; /* 2 for running this ", " close enough */
        }
        if (sumlen <= MAX_INETFILTERS) {
            m_inetAddrFilters = StringtoStringArray.stringArraytoString(s,
                    delimiter);
        } else {
            throw new MaxFieldExceededException("Max size exceeded: "
                    + MAX_INETFILTERS);
        }
    }

    public String getMIMETypeFilters() {
        return m_MIMETypeFilters;
    }

    public void setMIMETypeFilters(String i) {
        m_MIMETypeFilters = i;
    }

    public String[] getURIFilters() {
        return StringtoStringArray.stringtoStringArray(m_URIFilters,
                delimiter);
    }

    protected void setURIFilters(String s) {
        m_URIFilters = s;
    }

    /**
     * Uses the same estimate of length plus 2 per element, checked against MAX_URIFILTERS; on
     * failure the old value is kept.
     */
    public void setURIFilters(String[] s) {
        int sumlen = 0;
        for (int i = 0; i < s.length; i++) {
            sumlen += s[i].length() + 2; /* 2 for running this ", " close enough */
        }
        if (sumlen <= MAX_URIFILTERS) {
            m_URIFilters = StringtoStringArray.stringArraytoString(s,
                    delimiter);
        } else {
            throw new MaxFieldExceededException("Max size exceeded: "
                    + MAX_URIFILTERS);
        }
    }

    public int getRequestThrottle() {
        return m_requestThrottle;
    }

    public void setRequestThrottle(int i) {
        m_requestThrottle = i;
    }

    public int getANDRelationship() {
        return m_ANDRelationship;
    }

    public void setANDRelationship(int i) {
        m_ANDRelationship = i;
    }

    /**
     * Any nonzero stored value reads as true, while setServiceTimeOnly only ever writes 0 or 1.
     */
    public boolean isServiceTimeOnly() {
        return (m_serviceTimeOnly == 0 ? false : true);
    }

    public void setServiceTimeOnly(boolean b) {
        m_serviceTimeOnly = (b == false ? 0 : 1);
    }

    /**
     * Unlike EAATaskConstraints.sync, this turns SQL NULL text columns into empty strings, so the
     * string fields are never null after loading.
     */
    public boolean sync() throws DBSyncException, DBNoSuchElementException {
        ResultSet record = null;
        try {
            record = EAATaskParameters_DBManager.instance()
                    .readEAATaskParameters(m_UUID);
            if (record.next() == false) {
                throw new DBNoSuchElementException(
                        "No EAATaskParameters with uuid = " + m_UUID);
            }

            // Columns are read by position: 1 is the UUID, 2 to 7 are the filters in field order,
            // and 8 to 10 are throttle, AND and service-time, so the manager's query must keep
            // this order.
            m_UUID = record.getString(1);
            if (m_UUID == null) {
                m_UUID = "";
            }
            m_directoryFilters = record.getString(2);
            if (m_directoryFilters == null) {
                m_directoryFilters = "";
            }
            m_minPageSizeFilter = record.getLong(3);
            m_maxPageSizeFilter = record.getLong(4);
            m_inetAddrFilters = record.getString(5);
            if (m_inetAddrFilters == null) {
                m_inetAddrFilters = "";
            }
            m_MIMETypeFilters = record.getString(6);
            if (m_MIMETypeFilters == null) {
                m_MIMETypeFilters = "";
            }
            m_URIFilters = record.getString(7);
            if (m_URIFilters == null) {
                m_URIFilters = "";
            }
            // getInt yields 0 for SQL NULL, so a null throttle loads as 0 rather than the
            // constructor default of 1.
            m_requestThrottle = record.getInt(8);
            m_ANDRelationship = record.getInt(9);
            m_serviceTimeOnly = record.getInt(10);

        } catch (SQLException e) {
            throw new DBSyncException(e.getMessage());
        } finally {
            try {
                if (record != null) {
                    record.close();
                }
            } catch (SQLException e) {
                throw new DBSyncException(e.getMessage());
            }
        }
        // Set only after a complete read, so a following persist takes the update path.
        m_exists_indb = true;
        return true;
    }

    public void persist() throws DBPersistException {
        if (m_exists_indb == true) {
            EAATaskParameters_DBManager.instance().updateEAATaskParameters(
                    m_UUID, m_directoryFilters, m_minPageSizeFilter,
                    m_maxPageSizeFilter, m_inetAddrFilters, m_MIMETypeFilters,
                    m_URIFilters, m_requestThrottle, m_ANDRelationship,
                    m_serviceTimeOnly);
        } else {
            // The insert path adopts whatever UUID the manager returns, and then sets the flag so
            // that a second persist updates.
            m_UUID = EAATaskParameters_DBManager.instance()
                    .persistEAATaskParameters(m_UUID, m_directoryFilters,
                            m_minPageSizeFilter, m_maxPageSizeFilter,
                            m_inetAddrFilters, m_MIMETypeFilters, m_URIFilters,
                            m_requestThrottle, m_ANDRelationship,
                            m_serviceTimeOnly);
            m_exists_indb = true;
        }
    }

    public void delete() throws DBDeleteException {
        EAATaskParameters_DBManager.instance().deleteEntry(m_UUID);
        // A later persist inserts again, passing the current m_UUID to the manager.
        m_exists_indb = false;
    }

    /**
     * Copies each row through the protected String setters, so joined filters longer than the
     * limits still load without the size check throwing.
     */
    public static Enumeration getTaskParameters() throws DBSyncException,
            DBNoSuchElementException {
        Vector vec = new Vector();

        String df;

        String UUID;

        ResultSet records = null;
        try {
            records = EAATaskParameters_DBManager.instance()
                    .readAllTaskParameters();

            while (records.next() == true) {
                UUID = records.getString(1);

                df = records.getString(2);
                long nl = records.getLong(3);
                long xl = records.getLong(4);
                String ia = records.getString(5);
                String mt = records.getString(6);
                String ui = records.getString(7);
                int ri = records.getInt(8);
                int ar = records.getInt(9);
                int st = records.getInt(10);

                // The UUID constructor already sets m_exists_indb, so each returned object updates
                // its row when persisted.
                EAATaskParameters task = new EAATaskParameters(UUID);

                if (df != null) {
                    task.setDirectoryFilters(df);
                } else {
                    task.setDirectoryFilters("");
                }
                task.setMinPageSizeFilter(nl);

                task.setMaxPageSizeFilter(xl);

                if (ia != null) {
                    task.setInetAddrFilters(ia);
                } else {
                    task.setInetAddrFilters("");
                }
                if (mt != null) {
                    task.setMIMETypeFilters(mt);
                } else {
                    task.setMIMETypeFilters("");
                }
                if (ui != null) {
                    task.setURIFilters(ui);
                } else {
                    task.setURIFilters("");
                }
                task.setRequestThrottle(ri);

                task.setANDRelationship(ar);

                // Only a stored 1 becomes true here, whereas sync keeps the raw int; a stored 2
                // therefore reads as false from this method but as true after sync.
                task.setServiceTimeOnly(st == 1 ? true : false);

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
        // An empty table gives an empty Enumeration rather than an exception.
        return vec.elements();
    }
}
