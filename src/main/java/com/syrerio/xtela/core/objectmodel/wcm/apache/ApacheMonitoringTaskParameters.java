package com.syrerio.xtela.core.objectmodel.wcm.apache;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.kernel.PDInt64;
import com.syrerio.xtela.core.objectmodel.kernel.PDVarChar;
import com.syrerio.xtela.core.objectmodel.kernel.PersistentObject;
import com.syrerio.xtela.core.objectmodel.wcm.WebServerParametersIF;
import com.syrerio.xtela.core.task.TaskParameters;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * This class represents a set of attributes that together comprise an apache
 * monitoring task parameter. Each attribute is represented by a pair of
 * get/set methods. The attribute set of this class contains attribute related
 * to all metrics, i.e. it keeps rate and active values for all metrics.
 */
public class ApacheMonitoringTaskParameters extends TaskParameters implements
		ApacheMonitoringTaskParametersIF, WebServerParametersIF,
		PersistentObject {

	/** Parameter web site name */
	protected String webSite;

	/** Configuration file path parameter */
	protected String configPath;

	/**
	 * URL that should be accessed by Apache server to check for availability
	 */
	protected String availabilityURL;

	/** Metric monitoring task parameter - rate in seconds */
	protected long webServerStatusRate;

	/** Metric monitoring task parameter - rate in seconds */
	protected long hitCountRate;

	/** Metric monitoring task parameter - rate in seconds */
	protected long failedPagesRate;

	/** Metric monitoring task parameter - rate in seconds */
	protected long successfulLoginCountRate;

	/** Metric monitoring task parameter - rate in seconds */
	protected long failedLoginRate;

	/** Metric monitoring task parameter - rate in seconds */
	protected long failedConnectionRate;

	/** Metric monitoring task parameter - rate in seconds */
	protected long serverFailureRate;

	/** Metric monitoring task parameter - rate in seconds */
	protected long requestPerSecRate;

	/** Metric monitoring task parameter - rate in seconds */
	protected long kBytesPerSecRate;

	/** Default monitoring rate */
	protected static final int DEFAULT_RATE = 0;

	/** Default string for attributes */
	protected static final String DEFAULT_STRING = "";

	/**
	 * Every rate starts at 0, meaning no rate set and inactive, so the first call to a rate setter
	 * activates that metric.
	 */
	public ApacheMonitoringTaskParameters() {
		webSite = DEFAULT_STRING;
		configPath = DEFAULT_STRING;
		availabilityURL = DEFAULT_STRING;
		webServerStatusRate = DEFAULT_RATE;
		hitCountRate = DEFAULT_RATE;
		failedPagesRate = DEFAULT_RATE;
		successfulLoginCountRate = DEFAULT_RATE;
		failedLoginRate = DEFAULT_RATE;
		failedConnectionRate = DEFAULT_RATE;
		serverFailureRate = DEFAULT_RATE;
		requestPerSecRate = DEFAULT_RATE;
		kBytesPerSecRate = DEFAULT_RATE;
	}

	/**
	 * Constructor that only sets the task parameter UUID .
	 * 
	 * @param UUID
	 *            Parameter UUID
	 */
	public ApacheMonitoringTaskParameters(String UUID) {
		// Same defaults as the no-argument constructor; only the UUID is passed on to
		// TaskParameters.
		super(UUID);
		webSite = DEFAULT_STRING;
		configPath = DEFAULT_STRING;
		availabilityURL = DEFAULT_STRING;
		webServerStatusRate = DEFAULT_RATE;
		hitCountRate = DEFAULT_RATE;
		failedPagesRate = DEFAULT_RATE;
		successfulLoginCountRate = DEFAULT_RATE;
		failedLoginRate = DEFAULT_RATE;
		failedConnectionRate = DEFAULT_RATE;
		serverFailureRate = DEFAULT_RATE;
		requestPerSecRate = DEFAULT_RATE;
		kBytesPerSecRate = DEFAULT_RATE;
	}

	/**
	 * Fills the object from the row the cursor is on, so the caller must already have moved onto a
	 * row. configPath is not among the columns and is not assigned here, so it stays null, whereas
	 * the other constructors set it to the empty string.
	 */
	public ApacheMonitoringTaskParameters(ResultSet rs) throws SQLException {
		load(rs);
	}

	// getters and setter -----------------------------------

	/**
	 * Retrieves the web site name.
	 * 
	 * @return The apache web site.
	 */
	public String getWebSiteName() {
		return webSite;
	}

	/**
	 * Sets the value for the web site name.
	 * 
	 * @param insWebSite
	 *            Parameter new value
	 */
	public void setWebSiteName(String insWebSite) {
		// setWebSiteName and setWebSite write the same field, and so do their getters.
		this.webSite = insWebSite;
	}

	/**
	 * Retrieves the apache web site name.
	 * 
	 * @return Apache web site name.
	 */
	public String getWebSite() {
		return webSite;
	}

	/**
	 * Sets the apache web server name.
	 * 
	 * @param insWebSite
	 *            Apache web server name.
	 */
	public void setWebSite(String insWebSite) {
		this.webSite = insWebSite;
	}

	/**
	 * Retrieves the path to the Apache configuration file in the monitored
	 * system.
	 * 
	 * @return Configuration file path.
	 */
	public String getPathToConfigFile() {
		return configPath;
	}

	/**
	 * Sets the path to the Apache configuration file in the monitored system.
	 * 
	 * @param insPath
	 *            Configuration file path.
	 */
	public void setPathToConfigFile(String insPath) {
		this.configPath = insPath;
	}

	/**
	 * Retrieves the URL used by the Apache monitoring task that checks that the
	 * Apache server is available for requests.
	 * 
	 * @return URL used to check availability.
	 */
	public String getURLToCheckAvailability() {
		return availabilityURL;
	}

	/**
	 * Sets the URL used by the Apache monitoring task that checks that the
	 * Apache server is available for requests.
	 * 
	 * @param insURL
	 *            URL used to check availability.
	 */
	public void setURLToCheckAvailability(String insURL) {
		this.availabilityURL = insURL;
	}

	/**
	 * Retrieves the metric Apache server status sampling rate.
	 * 
	 * @return Sampling rate in seconds.
	 */
	public long getWebServerStatusSamplingRate() {
		// Only the magnitude is returned, so an inactive metric still reports its rate; use the
		// matching isActive method to tell the two states apart.
		return (this.webServerStatusRate >= 0 ? this.webServerStatusRate
				: -this.webServerStatusRate);
	}

	/**
	 * Sets the apache server status metric sampling rate in seconds.
	 * 
	 * @param lRate
	 *            Sampling rate in seconds.
	 */
	public void setWebServerStatusSamplingRate(long lRate) {
		// Each rate field holds two values. Its magnitude is the sampling rate in seconds, and its
		// sign is the active flag: positive means active, negative means inactive, and zero means
		// no rate has been set. When the field is still zero, the new rate is stored positive, so
		// setting a first rate also activates the metric. Otherwise the existing sign is kept. For
		// example, a stored -30 set to 60 becomes -60 and stays inactive, while a stored 0 set to
		// 60 becomes 60 and turns active.
		if (this.webServerStatusRate == 0) {
			// Math.abs of Long.MIN_VALUE is still negative, so that single input is stored as an
			// inactive rate.
			this.webServerStatusRate = Math.abs(lRate);
		} else {
			// Passing 0 here wipes the sign as well, so the next rate set after that comes out
			// active whatever the flag was before.
			this.webServerStatusRate = sign(this.webServerStatusRate)
					* Math.abs(lRate);
		}
	}

	/**
	 * Retrieves the status(active/non-active) for the apache server status
	 * metric.
	 * 
	 * @return True indicates a active status.
	 */
	public boolean isWebServerStatusMonitorActive() {
		// The test is strictly greater than zero, so a metric with no rate set reads as inactive.
		return this.webServerStatusRate > 0;
	}

	/**
	 * Sets the status(active/non-active) for the apache server status metric.
	 * 
	 * @param bStatus
	 *            True indicates a active status
	 */
	public void setWebServerStatusMonitorActive(boolean bStatus) {
		// Zero has no sign, so the flag cannot be recorded until a rate exists, and calling this
		// before the sampling-rate setter does nothing. Set the rate first, then deactivate.
		if (this.webServerStatusRate == 0)
			return;

		if (bStatus) {
			this.webServerStatusRate = Math.abs(this.webServerStatusRate);
		} else {
			this.webServerStatusRate = -Math.abs(this.webServerStatusRate);
		}
	}

	/**
	 * Retrieves the hit count metric sampling rate.
	 * 
	 * @return Sampling rate in seconds.
	 */
	public long getHitCountSamplingRate() {
		// This and every other rate accessor below use the same sign encoding and zero rules as
		// the web server status rate.
		return (this.hitCountRate >= 0 ? this.hitCountRate : -this.hitCountRate);
	}

	/**
	 * Sets the hit count metric sampling rate.
	 * 
	 * @param lRate
	 *            Sampling rate in seconds.
	 */
	public void setHitCountSamplingRate(long lRate) {
		if (this.hitCountRate == 0) {
			this.hitCountRate = Math.abs(lRate);
		} else {
			this.hitCountRate = sign(this.hitCountRate) * Math.abs(lRate);
		}
	}

	/**
	 * Retrieves the status(active/inactive) for the hit count metric.
	 * 
	 * @return True indicates an active status.
	 */
	public boolean isHitCountMonitorActive() {
		return this.hitCountRate > 0;
	}

	/**
	 * Sets the status(active/inactive) for the hit count metric.
	 * 
	 * @param bStatus
	 *            True indicates an active status.
	 */
	public void setHitCountMonitorActive(boolean bStatus) {
		if (this.hitCountRate == 0)
			return;

		if (bStatus) {
			this.hitCountRate = Math.abs(this.hitCountRate);
		} else {
			this.hitCountRate = -Math.abs(this.hitCountRate);
		}
	}

	/**
	 * Retrieves the failed pages metric sampling rate.
	 * 
	 * @return Sampling rate in seconds.
	 */
	public long getFailedPagesSamplingRate() {
		return (this.failedPagesRate >= 0 ? this.failedPagesRate
				: -this.failedPagesRate);
	}

	/**
	 * Sets the failed pages metric sampling rate in seconds.
	 * 
	 * @param lRate
	 *            Sampling rate in seconds.
	 */
	public void setFailedPagesSamplingRate(long lRate) {
		if (this.failedPagesRate == 0) {
			this.failedPagesRate = Math.abs(lRate);
		} else {
			this.failedPagesRate = sign(this.failedPagesRate) * Math.abs(lRate);
		}
	}

	/**
	 * Retrieves the status(active/inactive) for the failed pages metric.
	 * 
	 * @return True indicates an active status.
	 */
	public boolean isFailedPagesMonitorActive() {
		return this.failedPagesRate > 0;
	}

	/**
	 * Sets the status(active/inactive) for the failed pages metric.
	 * 
	 * @param bStatus
	 *            True indicates an active status.
	 */
	public void setFailedPagesMonitorActive(boolean bStatus) {
		if (this.failedPagesRate == 0)
			return;

		if (bStatus) {
			this.failedPagesRate = Math.abs(this.failedPagesRate);
		} else {
			this.failedPagesRate = -Math.abs(this.failedPagesRate);
		}
	}

	/**
	 * Retrieves the successful logins count metric rate.
	 * 
	 * @return Sampling rate in seconds.
	 */
	public long getSuccessfulLoginCountSamplingRate() {
		return (this.successfulLoginCountRate >= 0 ? this.successfulLoginCountRate
				: -this.successfulLoginCountRate);
	}

	/**
	 * Sets the successful logins count metric sampling rate in seconds.
	 * 
	 * @param lRate
	 *            Metric sampling rate in seconds.
	 */
	public void setSuccessfulLoginCountSamplingRate(long lRate) {
		if (this.successfulLoginCountRate == 0) {
			this.successfulLoginCountRate = Math.abs(lRate);
		} else {
			this.successfulLoginCountRate = sign(
					this.successfulLoginCountRate) * Math.abs(lRate);
		}
	}

	/**
	 * Retrieves the status(active/inactive) for the successful logins count
	 * metric.
	 * 
	 * @return True indicates an active status.
	 */
	public boolean isSuccessfulLoginCountMonitorActive() {
		return this.successfulLoginCountRate > 0;
	}

	/**
	 * Sets the status(active/inactive) for the successful logins count metric.
	 * 
	 * @param bStatus
	 *            True indicates an active status.
	 */
	public void setSuccessfulLoginCountMonitorActive(boolean bStatus) {
		if (this.successfulLoginCountRate == 0)
			return;

		if (bStatus) {
			this.successfulLoginCountRate = Math
					.abs(this.successfulLoginCountRate);
		} else {
			this.successfulLoginCountRate = -Math
					.abs(this.successfulLoginCountRate);
		}
	}

	/**
	 * Retrieves the failed logins count metric sampling rate.
	 * 
	 * @return Sampling rate in seconds.
	 */
	public long getFailedLoginCountSamplingRate() {
		return (this.failedLoginRate >= 0 ? this.failedLoginRate
				: -this.failedLoginRate);
	}

	/**
	 * Sets the failed logins count metric sampling rate.
	 * 
	 * @param lRate
	 *            Sampling rate in seconds.
	 */
	public void setFailedLoginCountSamplingRate(long lRate) {
		if (this.failedLoginRate == 0) {
			this.failedLoginRate = Math.abs(lRate);
		} else {
			this.failedLoginRate = sign(this.failedLoginRate) * Math.abs(lRate);
		}
	}

	/**
	 * Retrieves the status(active/inactive) for the failed logins count metric.
	 * 
	 * @return True indicates an active status.
	 */
	public boolean isFailedLoginCountMonitorActive() {
		return this.failedLoginRate > 0;
	}

	/**
	 * Sets the status(active/inactive) for the failed logins count metric
	 * active.
	 * 
	 * @param bStatus
	 *            True indicates an active status.
	 */
	public void setFailedLoginCountMonitorActive(boolean bStatus) {
		if (this.failedLoginRate == 0)
			return;

		if (bStatus) {
			this.failedLoginRate = Math.abs(this.failedLoginRate);
		} else {
			this.failedLoginRate = -Math.abs(this.failedLoginRate);
		}
	}

	/**
	 * Retrieves the failed connections count metric sampling rate.
	 * 
	 * @return Sampling rate in seconds.
	 */
	public long getFailedConnectionsCountSamplingRate() {
		return (this.failedConnectionRate >= 0 ? this.failedConnectionRate
				: -this.failedConnectionRate);
	}

	/**
	 * Sets the failed connections count sampling rate.
	 * 
	 * @param lRate
	 *            Sampling rate in seconds.
	 */
	public void setFailedConnectionsCountSamplingRate(long lRate) {
		if (this.failedConnectionRate == 0) {
			this.failedConnectionRate = Math.abs(lRate);
		} else {
			this.failedConnectionRate = sign(this.failedConnectionRate)
					* Math.abs(lRate);
		}
	}

	/**
	 * Retrieves the status(active/inactive) for the failed connection count
	 * metric.
	 * 
	 * @return True indicates an active status.
	 */
	public boolean isFailedConnectionsCountMonitorActive() {
		return this.failedConnectionRate > 0;
	}

	/**
	 * Sets the status(active/inactive) for the failed connection count metric.
	 * 
	 * @param bStatus
	 *            True indicates an active status.
	 */
	public void setFailedConnectionsCountMonitorActive(boolean bStatus) {
		if (this.failedConnectionRate == 0)
			return;

		if (bStatus) {
			this.failedConnectionRate = Math.abs(this.failedConnectionRate);
		} else {
			this.failedConnectionRate = -Math.abs(this.failedConnectionRate);
		}
	}

	/**
	 * Retrieves the server failures count metric rate in seconds.
	 * 
	 * @return Metric rate in seconds.
	 */
	public long getServerFailuresCountSamplingRate() {
		return (this.serverFailureRate >= 0 ? this.serverFailureRate
				: -this.serverFailureRate);
	}

	/**
	 * Sets the server failures count metric sampling rate.
	 * 
	 * @param lRate
	 *            Sampling rate in seconds.
	 */
	public void setServerFailuresCountSamplingRate(long lRate) {
		if (this.serverFailureRate == 0) {
			this.serverFailureRate = Math.abs(lRate);
		} else {
			this.serverFailureRate = sign(this.serverFailureRate)
					* Math.abs(lRate);
		}
	}

	/**
	 * Retrieves the status(active/inactive) for the server failures count
	 * metric.
	 * 
	 * @return True indicates an active status.
	 */
	public boolean isServerFailuresCountMonitorActive() {
		return this.serverFailureRate > 0;
	}

	/**
	 * Sets the status(active/inactive) for the server failures count metric.
	 * 
	 * @param bStatus
	 *            True indicates an active status.
	 */
	public void setServerFailuresCountMonitorActive(boolean bStatus) {
		if (this.serverFailureRate == 0)
			return;

		if (bStatus) {
			this.serverFailureRate = Math.abs(this.serverFailureRate);
		} else {
			this.serverFailureRate = -Math.abs(this.serverFailureRate);
		}
	}

	/**
	 * Retrieves the requests per second metric sampling rate.
	 * 
	 * @return Sampling rate in seconds.
	 */
	public long getRequestsPerSecSamplingRate() {
		return (this.requestPerSecRate >= 0 ? this.requestPerSecRate
				: -this.requestPerSecRate);
	}

	/**
	 * Sets the requests per second metric sampling rate.
	 * 
	 * @param lRate
	 *            Sampling rate in seconds.
	 */
	public void setRequestsPerSecSamplingRate(long lRate) {
		if (this.requestPerSecRate == 0) {
			this.requestPerSecRate = Math.abs(lRate);
		} else {
			this.requestPerSecRate = sign(this.requestPerSecRate)
					* Math.abs(lRate);
		}
	}

	/**
	 * Retrieves the status(active/inactive) for the requests per second metric.
	 * 
	 * @return True indicates an active status.
	 */
	public boolean isRequestsPerSecMonitorActive() {
		return this.requestPerSecRate > 0;
	}

	/**
	 * Sets the status(active/inactive) for the requests per second metric.
	 * 
	 * @param bStatus
	 *            True indicates an active status.
	 */
	public void setRequestsPerSecMonitorActive(boolean bStatus) {
		if (this.requestPerSecRate == 0)
			return;

		if (bStatus) {
			this.requestPerSecRate = Math.abs(this.requestPerSecRate);
		} else {
			this.requestPerSecRate = -Math.abs(this.requestPerSecRate);
		}
	}

	/**
	 * Retrieves the kbytes per second metric sampling rate.
	 * 
	 * @return Sampling rate in seconds.
	 */
	public long getKBytesPerSecSamplingRate() {
		return (this.kBytesPerSecRate >= 0 ? this.kBytesPerSecRate
				: -this.kBytesPerSecRate);
	}

	/**
	 * Sets the kbytes per second metric sampling rate.
	 * 
	 * @param lRate
	 *            Sampling rate in seconds.
	 */
	public void setKBytesPerSecSamplingRate(long lRate) {
		if (this.kBytesPerSecRate == 0) {
			this.kBytesPerSecRate = Math.abs(lRate);
		} else {
			this.kBytesPerSecRate = sign(this.kBytesPerSecRate) * Math.abs(lRate);
		}
	}

	/**
	 * Retrieves the kbytes per second metric active status.
	 * 
	 * @return True indicates an active status.
	 */
	public boolean isKBytesPerSecMonitorActive() {
		return this.kBytesPerSecRate > 0;
	}

	/**
	 * Sets the kbytes per second metric active status.
	 * 
	 * @param bStatus
	 *            True indicates an active status.
	 */
	public void setKBytesPerSecMonitorActive(boolean bStatus) {
		if (this.kBytesPerSecRate == 0)
			return;

		if (bStatus) {
			this.kBytesPerSecRate = Math.abs(this.kBytesPerSecRate);
		} else {
			this.kBytesPerSecRate = -Math.abs(this.kBytesPerSecRate);
		}
	}

	// PersistentObject methods -------------------------------------

	public boolean sync() throws DBSyncException, DBNoSuchElementException {
		// A UUID is required to look up the row, and an empty one fails before any database
		// access.
		if ("".equals(this.m_UUID))
			throw new DBSyncException(
					"ApacheMonitoringTaskParameters must have a uuid to be read");

		ResultSet result = ApacheMonitoringTaskParameters_DBManager.instance()
				.readEntry(this.m_UUID);

		try {
			// Only the first row is loaded. No row means nothing is stored under this UUID, and
			// that raises DBNoSuchElementException rather than leaving the defaults in place.
			if (result.next()) {
				this.load(result);
				result.close();
			} else {
				throw new DBNoSuchElementException(
						"No ApacheMonitoringTaskParameters with uuid = "
								+ this.m_UUID);
			}
		} catch (SQLException e) {
			// The SQLException is rewrapped keeping only its message, so callers see only DB
			// exception types.
			throw new DBSyncException(e.getMessage());
		}
		// Marking the object as stored makes the next persist update the row instead of inserting
		// a second one.
		this.m_exists_indb = true;
		return true;
	}

	public void persist() throws DBPersistException {
		if ("".equals(this.m_UUID))
			throw new DBPersistException(
					"ApacheMonitoringTaskParameters must have a uuid to persist");

		// The flag decides between insert and update. It is set only after insertEntry returns, so
		// an insert that throws leaves it false and the next persist tries the insert again.
		if (!this.m_exists_indb) {
			ApacheMonitoringTaskParameters_DBManager.instance().insertEntry(
					this);
			m_exists_indb = true;
		} else {
			ApacheMonitoringTaskParameters_DBManager.instance().updateEntry(
					this);
		}
	}

	public void delete() throws DBDeleteException {
		if ("".equals(this.m_UUID))
			throw new DBDeleteException(
					"ApacheMonitoringTaskParameters must have a uuid to delete");

		ApacheMonitoringTaskParameters_DBManager.instance().deleteEntry(
				this.m_UUID);
		// Clearing the flag makes a later persist insert the row again.
		this.m_exists_indb = false;
	}

	/**
	 * Columns are read by position: 1 is the UUID, 2 the web site, 3 the availability URL, and 4
	 * to 12 the nine rates in field order. The rates are stored signed, so the active flags
	 * survive a round trip. configPath has no column and is left as it was. The return value 13 is
	 * the index of the first column not consumed.
	 */
	public int load(ResultSet result) throws SQLException {

		String temp = result.getString(1);
		// A SQL NULL string becomes the empty string, so these three fields are not null after a
		// load.
		this.m_UUID = (null != temp ? temp : DEFAULT_STRING);

		temp = result.getString(2);
		this.webSite = (null != temp ? temp : DEFAULT_STRING);

		temp = result.getString(3);
		this.availabilityURL = (null != temp ? temp : DEFAULT_STRING);

		// getLong returns 0 for a SQL NULL, which reads back as no rate set and inactive.
		this.webServerStatusRate = result.getLong(4);
		this.hitCountRate = result.getLong(5);
		this.failedPagesRate = result.getLong(6);
		this.successfulLoginCountRate = result.getLong(7);
		this.failedLoginRate = result.getLong(8);
		this.failedConnectionRate = result.getLong(9);
		this.serverFailureRate = result.getLong(10);
		this.requestPerSecRate = result.getLong(11);
		this.kBytesPerSecRate = result.getLong(12);
		return 13;
	}

	/**
	 * Twelve name/value pairs need 24 slots, so adding a persisted field means growing the array
	 * too. The rates go out signed, and configPath is left out, as in load.
	 */
	public Object[] getFormatValues() {
		Object[] formatValues = new Object[24];
		int index = 0;
		formatValues[index++] = "UUID";
		formatValues[index++] = PDVarChar.toValue(this.m_UUID);
		formatValues[index++] = "webSite";
		formatValues[index++] = PDVarChar.toValue(this.webSite);
		formatValues[index++] = "availabilityURL";
		formatValues[index++] = PDVarChar.toValue(this.availabilityURL);
		formatValues[index++] = "webServerStatusRate";
		formatValues[index++] = PDInt64.toValue(this.webServerStatusRate);
		formatValues[index++] = "hitCountRate";
		formatValues[index++] = PDInt64.toValue(this.hitCountRate);
		formatValues[index++] = "failedPagesRate";
		formatValues[index++] = PDInt64.toValue(this.failedPagesRate);
		formatValues[index++] = "successfulLoginCountRate";
		formatValues[index++] = PDInt64.toValue(this.successfulLoginCountRate);
		formatValues[index++] = "failedLoginRate";
		formatValues[index++] = PDInt64.toValue(this.failedLoginRate);
		formatValues[index++] = "failedConnectionRate";
		formatValues[index++] = PDInt64.toValue(this.failedConnectionRate);
		formatValues[index++] = "serverFailureRate";
		formatValues[index++] = PDInt64.toValue(this.serverFailureRate);
		formatValues[index++] = "requestPerSecRate";
		formatValues[index++] = PDInt64.toValue(this.requestPerSecRate);
		formatValues[index++] = "kBytesPerSecRate";
		formatValues[index++] = PDInt64.toValue(this.kBytesPerSecRate);
		return formatValues;
	}

	public void display() {
		System.out.println("UUID = " + this.m_UUID);
		System.out.println("webSite = " + this.webSite);
		System.out.println("availabilityURL = " + this.availabilityURL);
		System.out.println("webServerStatusRate = " + this.webServerStatusRate);
		System.out.println("hitCountRate = " + this.hitCountRate);
		System.out.println("failedPagesRate = " + this.failedPagesRate);
		System.out.println("successfulLoginCountRate = "
				+ this.successfulLoginCountRate);
		System.out.println("failedLoginRate = " + this.failedLoginRate);
		System.out.println("failedConnectionRate = " + this.failedConnectionRate);
		System.out.println("serverFailureRate = " + this.serverFailureRate);
		System.out.println("requestPerSecRate = " + this.requestPerSecRate);
		System.out.println("kBytesPerSecRate = " + this.kBytesPerSecRate);
		// configPath is printed apart from the rest because neither load nor getFormatValues reads
		// or writes it.
		System.out.println("---Non Persistent Data---");
		System.out.println("configPath = " + this.configPath);
	}

	/**
	 * Returns -1, 0 or 1. The rate setters call this only when the field is nonzero, so they never
	 * get 0 back.
	 */
	private long sign(long data) {

		if (data == 0) {
			return 0;
		}

		return ((data > 0) ? 1 : -1);
	}

}
