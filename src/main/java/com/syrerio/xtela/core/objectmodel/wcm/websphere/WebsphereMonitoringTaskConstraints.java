/*
 * Holds one threshold per WebSphere metric for a monitoring task and moves those values to and
 * from a single database row keyed by UUID. Callers fill the values with setters or through load,
 * which reads columns by position in the order that getFormatValues and display also follow. sync,
 * persist and delete all go through the WebsphereMonitoringTaskConstraints_DBManager singleton.
 * The inherited m_exists_indb flag connects them: load and sync set it, delete clears it, and
 * persist reads it to choose between insert and update.
 */
package com.syrerio.xtela.core.objectmodel.wcm.websphere;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.kernel.PDInt32;
import com.syrerio.xtela.core.objectmodel.kernel.PDInt64;
import com.syrerio.xtela.core.objectmodel.kernel.PDVarChar;
import com.syrerio.xtela.core.objectmodel.kernel.PersistentObject;
import com.syrerio.xtela.core.task.TaskConstraints;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Adds sixteen metric thresholds and a normalization value to the inherited task constraints,
 * along with the persistence methods that read and write them as one row.
 */
public class WebsphereMonitoringTaskConstraints extends TaskConstraints implements WASMonitorTaskConstraintsIF, PersistentObject {

        /**
         * Each metric threshold starts at -1 until a setter or load replaces it; the three time
         * thresholds are long, and the others are int.
         */
        protected int m_adminServerStatus = -1;
        protected int m_appServerStatus = -1;
        protected int m_dbConnCreated = -1;
        protected int m_dbConnPercentMax = -1;
        protected long m_dbConnWaitTime = -1;
        protected int m_dbConnThreads = -1;
        protected int m_ejbMethodCalls = -1;
        protected long m_ejbMethodRespTime = -1;
        protected int m_ejbAliveNum = -1;
        protected int m_jvmPercentUsed = -1;
        protected int m_servletsLoaded = -1;
        protected long m_servletResponseTime = -1;
        protected int m_servletEngActiveSessions = -1;
        protected int m_orbThreadsAvgActive = -1;
        protected int m_orbThreadsAvgNum = -1;
        protected int m_orbThreadsPercentMax = -1;
        /**
         * No initializer, so normalization starts at 0, unlike the metric fields.
         */
        protected int m_normalization;

	/**
	 * Leaves the metric fields at their -1 defaults; sync, persist and delete still need a
	 * non-empty m_UUID before they do anything.
	 */
	public WebsphereMonitoringTaskConstraints() {
	}


	/**
	 * Only the UUID is set; the thresholds keep their defaults until setters or sync fill them.
	 */
	public WebsphereMonitoringTaskConstraints(String uuid) {
		super(uuid);
	}

	/**
	 * The caller must already have moved rs onto a row, for example with rs.next(), because load
	 * reads the current row without advancing it.
	 */
	public WebsphereMonitoringTaskConstraints(ResultSet rs) throws SQLException {
		load(rs);
	}

        public int getAdminServerStatusConstraint(){
                return m_adminServerStatus;
        }

        public void setAdminServerStatusConstraint(int adminServerStatusConstraint) {
                this.m_adminServerStatus = adminServerStatusConstraint;
        }

        public int getAppServerStatusConstraint(){
                return m_appServerStatus;
        }

        public void setAppServerStatusConstraint(int appServerStatusConstraint) {
                this.m_appServerStatus = appServerStatusConstraint;
        }

        public int getDBConnCreatedConstraint(){
                return m_dbConnCreated;
        }

        public void setDBConnCreatedConstraint(int dbConnCreatedConstraint) {
                this.m_dbConnCreated = dbConnCreatedConstraint;
        }

        public int getDBConnPercentMaxConstraint(){
                return m_dbConnPercentMax;
        }

        public void setDBConnPercentMaxConstraint(int dbConnPercentMaxConstraint) {
                this.m_dbConnPercentMax = dbConnPercentMaxConstraint;
        }

        /**
         * Wait time is a long, so it is read and written with getLong and PDInt64 rather than the
         * int variants.
         */
        public long getDBConnWaitTimeConstraint(){
                return m_dbConnWaitTime;
        }

        public void setDBConnWaitTimeConstraint(long dbConnWaitTimeConstraint) {
                this.m_dbConnWaitTime = dbConnWaitTimeConstraint;
        }

        public int getDBConnThreadsConstraint(){
                return m_dbConnThreads;
        }

        public void setDBConnThreadsConstraint(int dbConnThreadsConstraint) {
                this.m_dbConnThreads = dbConnThreadsConstraint;
        }

        public int getEJBMethodCallsConstraint(){
                return m_ejbMethodCalls;
        }

        public void setEJBMethodCallsConstraint(int ejbMethodCallsConstraint) {
                this.m_ejbMethodCalls = ejbMethodCallsConstraint;
        }

        public long getEJBMethodRespTimeConstraint(){
                return m_ejbMethodRespTime;
        }

        public void setEJBMethodRespTimeConstraint(long ejbMethodRespTimeConstraint) {
                this.m_ejbMethodRespTime = ejbMethodRespTimeConstraint;
        }

        public int getEJBAliveNumConstraint(){
                return m_ejbAliveNum;
        }

        public void setEJBAliveNumConstraint(int ejbAliveNumConstraint) {
                this.m_ejbAliveNum = ejbAliveNumConstraint;
        }

        public int getJVMPercentUsedConstraint(){
                return m_jvmPercentUsed;
        }

        public void setJVMPercentUsedConstraint(int jvmPercentUsedConstraint) {
                this.m_jvmPercentUsed = jvmPercentUsedConstraint;
        }

        public int getServletsLoadedConstraint(){
                return m_servletsLoaded;
        }

        public void setServletsLoadedConstraint(int servletsLoadedConstraint) {
                this.m_servletsLoaded = servletsLoadedConstraint;
        }

        public long getServletResponseTimeConstraint(){
                return m_servletResponseTime;
        }

        public void setServletResponseTimeConstraint(long servletResponseTimeConstraint) {
                this.m_servletResponseTime = servletResponseTimeConstraint;
        }

        public int getServletEngActiveSessionsConstraint(){
                return m_servletEngActiveSessions;
        }

        public void setServletEngActiveSessionsConstraint(int servletEngActiveSessionsConstraint) {
                this.m_servletEngActiveSessions = servletEngActiveSessionsConstraint;
        }

        public int getORBThreadsAvgActiveConstraint(){
                return m_orbThreadsAvgActive;
        }

        public void setORBThreadsAvgActiveConstraint(int orbThreadsAvgActiveConstraint) {
                this.m_orbThreadsAvgActive = orbThreadsAvgActiveConstraint;
        }

        public int getORBThreadsAvgNumConstraint(){
                return m_orbThreadsAvgNum;
        }

        public void setORBThreadsAvgNumConstraint(int orbThreadsAvgNumConstraint) {
                this.m_orbThreadsAvgNum = orbThreadsAvgNumConstraint;
        }

        public int getORBThreadsPercentMaxConstraint(){
                return m_orbThreadsPercentMax;
        }

        public void setORBThreadsPercentMaxConstraint(int orbThreadsPercentMaxConstraint) {
                this.m_orbThreadsPercentMax = orbThreadsPercentMaxConstraint;
        }

        public int getNormalization() {
                return m_normalization;
        }

        public void setNormalization(int normalization) {
                this.m_normalization = normalization;
        }


	/**
	 * Replaces every field with the stored row for m_UUID and marks the object as present in the
	 * database. If no row exists, DBNoSuchElementException is thrown and the fields stay
	 * unchanged.
	 */
	public boolean sync()
		throws DBSyncException, DBNoSuchElementException
	{
		// The UUID check comes first, so no database read is attempted without a key.
		if(m_UUID.equals(new String("")))
		{
			throw new DBSyncException("WebsphereMonitoringTaskConstraints must have a uuid to be read");
		}
		ResultSet rs = WebsphereMonitoringTaskConstraints_DBManager.instance().readEntry(m_UUID);
		try
		{
			if(rs.next())
			{
				// Only the first row is used; any further rows from readEntry are ignored.
				load(rs);
				rs.close();
			}
			else
			{
				throw new DBNoSuchElementException("No WebsphereMonitoringTaskConstraints with uuid = " + m_UUID);
			}
		}
		catch(SQLException e)
		{
			// Only the message of the SQLException is kept in the DBSyncException.
			throw new DBSyncException(e.getMessage());
		}
		m_exists_indb = true;
		return true;
	}

	/**
	 * Chooses between insert and update using m_exists_indb. For example, a new object built with
	 * a UUID is inserted on its first persist; after setJVMPercentUsedConstraint(80), a second
	 * persist updates that same row.
	 */
	public void persist()
		throws DBPersistException
	{
		if(m_UUID.equals(new String("")))
		{
			throw new DBPersistException("WebsphereMonitoringTaskConstraints must have a uuid to persist");
		}
		if(!m_exists_indb)
		{
			WebsphereMonitoringTaskConstraints_DBManager.instance().insertEntry( this );
			// The flag is set only after insertEntry returns, so a later persist issues an update
			// instead of a second insert.
			m_exists_indb = true;
		}
		else
		{
			WebsphereMonitoringTaskConstraints_DBManager.instance().updateEntry( this );
		}
	}

	/**
	 * Removes the row for m_UUID and clears m_exists_indb, so a following persist on the same
	 * object inserts the row again.
	 */
	public void delete()
		throws DBDeleteException
	{
		if(m_UUID.equals(new String("")))
		{
			throw new DBDeleteException("WebsphereMonitoringTaskConstraints must have a uuid to delete");
		}
		WebsphereMonitoringTaskConstraints_DBManager.instance().deleteEntry(m_UUID);
		m_exists_indb = false;
	}
	/**
	 * Reads columns by position: column 1 is the UUID, columns 2 to 17 are the sixteen thresholds
	 * in field order, and column 18 is normalization. It returns 18, the index of the last column
	 * consumed. The result set's column order must match this sequence exactly, or values land in
	 * the wrong fields.
	 */
	public int load(ResultSet rs) throws SQLException {
		int index = 0;
		String stemp = null;

		stemp = rs.getString(++index);
		// A NULL UUID column becomes the empty string, so the later equals checks in sync, persist
		// and delete do not fail on null.
		m_UUID = stemp != null ? stemp : "";
		// JDBC getInt and getLong return 0 for SQL NULL, so a NULL threshold column loads as 0
		// rather than the -1 field default.
		m_adminServerStatus = rs.getInt(++index);
		m_appServerStatus = rs.getInt(++index);
		m_dbConnCreated = rs.getInt(++index);
		m_dbConnPercentMax = rs.getInt(++index);
		m_dbConnWaitTime = rs.getLong(++index);
		m_dbConnThreads = rs.getInt(++index);
		m_ejbMethodCalls = rs.getInt(++index);
		m_ejbMethodRespTime = rs.getLong(++index);
		m_ejbAliveNum = rs.getInt(++index);
		m_jvmPercentUsed = rs.getInt(++index);
		m_servletsLoaded = rs.getInt(++index);
		m_servletResponseTime = rs.getLong(++index);
		m_servletEngActiveSessions = rs.getInt(++index);
		m_orbThreadsAvgActive = rs.getInt(++index);
		m_orbThreadsAvgNum = rs.getInt(++index);
		m_orbThreadsPercentMax = rs.getInt(++index);
		m_normalization = rs.getInt(++index);
		// Any object filled from a row counts as stored, including one built with the ResultSet
		// constructor.
		m_exists_indb = true;
		return index;
	}

	/**
	 * Returns 36 elements as alternating column name and converted value, in the same order load
	 * reads them. Long fields go through PDInt64 and the rest through PDInt32, so a new field must
	 * be added here, in load and in display in matching positions.
	 */
	public Object[] getFormatValues() {
		return new Object[] {
            "UUID", PDVarChar.toValue(m_UUID), 
            "adminServerStatus", PDInt32.toValue(m_adminServerStatus), 
            "appServerStatus", PDInt32.toValue(m_appServerStatus), 
            "dbConnCreated", PDInt32.toValue(m_dbConnCreated), 
            "dbConnPercentMax", PDInt32.toValue(m_dbConnPercentMax), 
            "dbConnWaitTime", PDInt64.toValue(m_dbConnWaitTime), 
            "dbConnThreads", PDInt32.toValue(m_dbConnThreads), 
            "ejbMethodCalls", PDInt32.toValue(m_ejbMethodCalls), 
            "ejbMethodRespTime", PDInt64.toValue(m_ejbMethodRespTime), 
            "ejbAliveNum", PDInt32.toValue(m_ejbAliveNum), 
            "jvmPercentUsed", PDInt32.toValue(m_jvmPercentUsed), 
            "servletsLoaded", PDInt32.toValue(m_servletsLoaded), 
            "servletResponseTime", PDInt64.toValue(m_servletResponseTime), 
            "servletEngActiveSessions", PDInt32.toValue(m_servletEngActiveSessions), 
            "orbThreadsAvgActive", PDInt32.toValue(m_orbThreadsAvgActive), 
            "orbThreadsAvgNum", PDInt32.toValue(m_orbThreadsAvgNum), 
            "orbThreadsPercentMax", PDInt32.toValue(m_orbThreadsPercentMax), 
            "normalization", PDInt32.toValue(m_normalization), 
		};
	}
	/**
	 * Prints each field as "name = value" to standard output in the load order, showing the raw
	 * values without the PD conversions.
	 */
	public void display() {

		System.out.println("UUID = " + m_UUID);
		System.out.println("adminServerStatus = " + m_adminServerStatus);
		System.out.println("appServerStatus = " + m_appServerStatus);
		System.out.println("dbConnCreated = " + m_dbConnCreated);
		System.out.println("dbConnPercentMax = " + m_dbConnPercentMax);
		System.out.println("dbConnWaitTime = " + m_dbConnWaitTime);
		System.out.println("dbConnThreads = " + m_dbConnThreads);
		System.out.println("ejbMethodCalls = " + m_ejbMethodCalls);
		System.out.println("ejbMethodRespTime = " + m_ejbMethodRespTime);
		System.out.println("ejbAliveNum = " + m_ejbAliveNum);
		System.out.println("jvmPercentUsed = " + m_jvmPercentUsed);
		System.out.println("servletsLoaded = " + m_servletsLoaded);
		System.out.println("servletResponseTime = " + m_servletResponseTime);
		System.out.println("servletEngActiveSessions = " + m_servletEngActiveSessions);
		System.out.println("orbThreadsAvgActive = " + m_orbThreadsAvgActive);
		System.out.println("orbThreadsAvgNum = " + m_orbThreadsAvgNum);
		System.out.println("orbThreadsPercentMax = " + m_orbThreadsPercentMax);
		System.out.println("normalization = " + m_normalization);
	}
}
