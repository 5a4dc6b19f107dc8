/*
 * Holds the settings for one IIS web-site monitoring task: a site name, a URL for availability
 * checks, and one sampling rate for each of 31 server and ASP counters. Each rate field stores two
 * facts in one signed long. Its magnitude is the sampling rate that the getters return. Its sign
 * is the on/off switch: positive means active, negative means paused and zero means never set. The
 * rate setters keep the current sign and the active setters flip it, so once a rate is nonzero the
 * two can be called in either order. sync, persist and delete go through
 * IISMonitoringTaskParameters_DBManager keyed by m_UUID, while load and getFormatValues map the
 * fields to and from a row in one fixed column order.
 */
package com.syrerio.xtela.core.objectmodel.wcm.iis;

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
 * m_UUID and m_exists_indb are inherited from TaskParameters. m_exists_indb decides whether
 * persist inserts a row or updates one, and load, sync, persist and delete all keep it current.
 */
public class IISMonitoringTaskParameters extends TaskParameters implements IISMonitoringTaskParametersIF, WebServerParametersIF, PersistentObject {

    /**
     * getWebSite and getWebSiteName both read this field, and setWebSite and setWebSiteName both
     * write it, so the two pairs are aliases. The setters store null as given, but load puts "" in
     * place of a NULL column.
     */
    protected String    webSite;
    /**
     * Read and written only through the URLToCheckAvailability accessors; like webSite, load turns
     * a NULL column into "".
     */
    protected String    availabilityURL;
    /**
     * This and each following rate field is signed: the absolute value is the sampling rate and
     * the sign is the monitor switch. For example, 60 means rate 60 and active, -60 means the same
     * rate but paused, and 0 means no rate has been set yet.
     */
    protected long      webServerStatusRate;
    protected long      hitCountRate;
    protected long      failedPagesRate;
    protected long      percentageCacheHitsRate;
    protected long      successfulLoginCountRate;
    protected long      failedLoginRate;
    protected long      failedConnectionRate;
    protected long      serverFailureRate;
    protected long      requestsPerSecRate;
    protected long      bytesSentPerSecRate;
    protected long      bytesRecvPerSecRate;
    protected long      anonymousConnectionsRate;
    protected long      errorsPerSecASPRate;
    protected long      memoryAllocatedASPRate;
    protected long      requestExecutionTimeASPRate;
    protected long      requestWaitTimeASPRate;
    protected long      requestsDisconnectedASPRate;
    protected long      requestsExecutingASPRate;
    protected long      requestsFailedASPRate;
    protected long      requestsNotAuthorizedASPRate;
    protected long      requestsNotFoundASPRate;
    protected long      requestsQueuedASPRate;
    protected long      requestsSucceededASPRate;
    protected long      requestsTimedOutASPRate;
    protected long      totalRequestsASPRate;
    protected long      currentSessionsASPRate;
    protected long      totalTransactionsASPRate;
    protected long      transactionsAbortedASPRate;
    protected long      transactionsCommittedASPRate;
    protected long      transactionsPendingASPRate;
    protected long      transactionsPerSecASPRate;
    /**
     * An int that is widened to long on assignment. 0 is the never-set state, which lets the next
     * rate setter choose the sign.
     */
    protected static final int     DEFAULT_RATE = 0;
    /**
     * load uses the same empty value for NULL string columns, so the string fields do not start
     * out null by either path.
     */
    protected static final String  DEFAULT_STRING = "";
    
    /**
     * Implicitly runs the no-argument TaskParameters constructor, then sets both strings empty and
     * every rate to 0, so every isXMonitorActive method reads false until a rate is set.
     */
    public IISMonitoringTaskParameters() {
		
    	// Set default task parameters
		webSite = DEFAULT_STRING;
		availabilityURL = DEFAULT_STRING;
		webServerStatusRate = DEFAULT_RATE;
		hitCountRate = DEFAULT_RATE;
		failedPagesRate = DEFAULT_RATE;
		percentageCacheHitsRate = DEFAULT_RATE;
		successfulLoginCountRate = DEFAULT_RATE;
		failedLoginRate = DEFAULT_RATE;
		failedConnectionRate = DEFAULT_RATE;
		serverFailureRate = DEFAULT_RATE;
		requestsPerSecRate = DEFAULT_RATE;
		bytesSentPerSecRate = DEFAULT_RATE;
		bytesRecvPerSecRate = DEFAULT_RATE;
		anonymousConnectionsRate = DEFAULT_RATE;
		errorsPerSecASPRate = DEFAULT_RATE;
		memoryAllocatedASPRate = DEFAULT_RATE;
		requestExecutionTimeASPRate = DEFAULT_RATE;
		requestWaitTimeASPRate = DEFAULT_RATE;

		// Every rate must start at 0 so that the first sampling-rate setter switches its monitor on.
		requestsDisconnectedASPRate = DEFAULT_RATE;
		requestsExecutingASPRate = DEFAULT_RATE;
		requestsFailedASPRate = DEFAULT_RATE;
		requestsNotAuthorizedASPRate = DEFAULT_RATE;
		requestsNotFoundASPRate = DEFAULT_RATE;
		requestsQueuedASPRate = DEFAULT_RATE;
		requestsSucceededASPRate = DEFAULT_RATE;
		requestsTimedOutASPRate = DEFAULT_RATE;

		totalRequestsASPRate = DEFAULT_RATE;
		currentSessionsASPRate = DEFAULT_RATE;
		totalTransactionsASPRate = DEFAULT_RATE;
		transactionsAbortedASPRate = DEFAULT_RATE;
		transactionsCommittedASPRate = DEFAULT_RATE;
		transactionsPendingASPRate = DEFAULT_RATE;
		transactionsPerSecASPRate = DEFAULT_RATE;
    }

    /**
     * Applies the same defaults as the no-arg constructor after the UUID goes to TaskParameters.
     * Keep both lists in step when adding a counter.
     */
    public IISMonitoringTaskParameters(String UUID) {
    	// Gives TaskParameters the key. sync, persist and delete throw if m_UUID is empty, so this
    	// constructor or load is how an object gets a usable key.
    	super(UUID);
		
		// Set default task parameters
		webSite = DEFAULT_STRING;
		availabilityURL = DEFAULT_STRING;
		webServerStatusRate = DEFAULT_RATE;
		hitCountRate = DEFAULT_RATE;
		failedPagesRate = DEFAULT_RATE;
		percentageCacheHitsRate = DEFAULT_RATE;
		successfulLoginCountRate = DEFAULT_RATE;
		failedLoginRate = DEFAULT_RATE;
		failedConnectionRate = DEFAULT_RATE;
		serverFailureRate = DEFAULT_RATE;
		requestsPerSecRate = DEFAULT_RATE;
		bytesSentPerSecRate = DEFAULT_RATE;
		bytesRecvPerSecRate = DEFAULT_RATE;
		anonymousConnectionsRate = DEFAULT_RATE;
		errorsPerSecASPRate = DEFAULT_RATE;
		memoryAllocatedASPRate = DEFAULT_RATE;
		requestExecutionTimeASPRate = DEFAULT_RATE;
		requestWaitTimeASPRate = DEFAULT_RATE;

		requestsDisconnectedASPRate = DEFAULT_RATE;
		requestsExecutingASPRate = DEFAULT_RATE;
		requestsFailedASPRate = DEFAULT_RATE;
		requestsNotAuthorizedASPRate = DEFAULT_RATE;
		requestsNotFoundASPRate = DEFAULT_RATE;
		requestsQueuedASPRate = DEFAULT_RATE;
		requestsSucceededASPRate = DEFAULT_RATE;
		requestsTimedOutASPRate = DEFAULT_RATE;
		
		totalRequestsASPRate = DEFAULT_RATE;
		currentSessionsASPRate = DEFAULT_RATE;
		totalTransactionsASPRate = DEFAULT_RATE;
		transactionsAbortedASPRate = DEFAULT_RATE;
		transactionsCommittedASPRate = DEFAULT_RATE;
		transactionsPendingASPRate = DEFAULT_RATE;
		transactionsPerSecASPRate = DEFAULT_RATE;
    }

    /**
     * Reads the row the cursor currently points at, so the caller must already have called next().
     * Every field, m_UUID included, comes from load. load also marks the object as stored, so a
     * later persist updates instead of inserting. A SQLException from any column read propagates
     * out of the constructor.
     */
    public IISMonitoringTaskParameters(ResultSet rs) throws SQLException {

        load(rs);
    }

    /**
     * Same field as getWebSiteName.
     */
    public String getWebSite() {
    	return webSite;
    }
   
    public String getWebSiteName() {
    	return webSite;
    }
    
    /**
     * Writes the same field as setWebSite; null is stored as given.
     */
    public void setWebSiteName(String name) {
    	webSite = name;
    }
    
    public void setWebSite(String webSite) {
        this.webSite = webSite;
    }
    
    /**
     * Returns the stored URL unchanged; it is "" after either no-UUID or UUID construction until
     * set.
     */
    public String getURLToCheckAvailability() {
    	return availabilityURL;
    }
    
    public void setURLToCheckAvailability(String availabilityURL) {
    	this.availabilityURL = availabilityURL;
    }
    
    /**
     * Returns only the magnitude, so a paused monitor still reports its rate: a stored -30 gives
     * 30. Negating Long.MIN_VALUE overflows, so that one value would come back negative.
     */
    public long getWebServerStatusSamplingRate() {
        if (webServerStatusRate >= 0)
        	return webServerStatusRate;
        else
        	return -webServerStatusRate;        	
    }
    
    /**
     * From 0 the absolute value of the argument is stored, so -15 becomes 15 and the monitor is
     * on. Otherwise the old sign is kept: a stored -30 with argument 45 gives -1*45 = -45, still
     * paused. Passing 0 over an existing rate stores 0, which returns the counter to the never-set
     * state, so the next nonzero rate starts active again.
     */
    public void setWebServerStatusSamplingRate(long webServerStatusRate) {
        if(this.webServerStatusRate == 0) {
        	// First time the rate is set: the sampler starts out active
        	this.webServerStatusRate = Math.abs(webServerStatusRate);
        } else {
        	// Preserve the original sign of the sampling rate
        	this.webServerStatusRate = sign(this.webServerStatusRate)*Math.abs(
        	webServerStatusRate);
        }

    }
    
    /**
     * True only for a strictly positive value; 0 (never set) and negative (paused) both read
     * false.
     */
    public boolean isWebServerStatusMonitorActive() {
    	return (webServerStatusRate > 0);
    }
    
    /**
     * Does nothing while the rate is 0, since zero has no sign to record a state. A false passed
     * before the first rate is set is therefore lost, and the monitor still starts active.
     * Otherwise true forces the value positive and false forces it negative, keeping the
     * magnitude: 20 with false becomes -20, and a second false leaves -20.
     */
    public void setWebServerStatusMonitorActive(boolean status) {
    	if(webServerStatusRate==0) {
    		return;
    	} else if (status==true){
    		webServerStatusRate = Math.abs(webServerStatusRate); 
    	} else {
    		webServerStatusRate = -Math.abs(webServerStatusRate);
    	}
    }
    
    /**
     * Magnitude of hitCountRate: both 90 and -90 read as 90, and 0 reads as 0.
     */
    public long getHitCountSamplingRate() {
        if (hitCountRate >= 0)
        	return hitCountRate;
        else
        	return -hitCountRate;
    }
    
    /**
     * From 0, the argument's absolute value is stored and the monitor turns on. From a nonzero
     * value the stored sign is reused, so a paused -10 set to 25 becomes -25.
     */
    public void setHitCountSamplingRate(long hitCountRate) {
        if(this.hitCountRate == 0) {
        	// First time the rate is set: the sampler starts out active
        	this.hitCountRate = Math.abs(hitCountRate);
        } else {
        	// Preserve the original sign of the sampling rate
        	this.hitCountRate = sign(this.hitCountRate)*Math.abs(
        	hitCountRate);
        }

    }
    
    public boolean isHitCountMonitorActive() {
    	return (hitCountRate > 0);
    }
    
    /**
     * No effect while hitCountRate is 0. Otherwise only the sign changes, so 25 with false becomes
     * -25 and true restores 25.
     */
    public void setHitCountMonitorActive(boolean status) {
    	if(hitCountRate==0) {
    		return;
    	} else if (status==true){
    		hitCountRate = Math.abs(hitCountRate); 
    	} else {
    		hitCountRate = -Math.abs(hitCountRate);
    	}
    }
    
    /**
     * The paused and active forms of failedPagesRate give the same result here.
     */
    public long getFailedPagesSamplingRate() {
        if (failedPagesRate >= 0)
        	return failedPagesRate;
        else
        	return -failedPagesRate;
    }
    
    /**
     * A new object holds 0, so setting -40 stores 40 and isFailedPagesMonitorActive turns true.
     * Setting 0 later clears the field back to the never-set state.
     */
    public void setFailedPagesSamplingRate(long failedPagesRate) {
        if(this.failedPagesRate == 0) {
        	// First time the rate is set: the sampler starts out active
        	this.failedPagesRate = Math.abs(failedPagesRate);
        } else {
        	// Preserve the original sign of the sampling rate
        	this.failedPagesRate = sign(this.failedPagesRate)*Math.abs(
        			failedPagesRate);
        }

    }
    
    public boolean isFailedPagesMonitorActive() {
    	return (failedPagesRate > 0);
    }
    
    /**
     * Ignored until a nonzero rate exists. With 40 stored, false gives -40, and the getter still
     * returns 40.
     */
    public void setFailedPagesMonitorActive(boolean status) {
    	if(failedPagesRate==0) {
    		return;
    	} else if (status==true){
    		failedPagesRate = Math.abs(failedPagesRate); 
    	} else {
    		failedPagesRate = -Math.abs(failedPagesRate);
    	}
    }
    
    /**
     * Absolute value of percentageCacheHitsRate; the sign is reported only by
     * isPercentageCacheHitsMonitorActive.
     */
    public long getPercentageCacheHitsSamplingRate() {
        if (percentageCacheHitsRate >= 0)
        	return percentageCacheHitsRate;
        else
        	return -percentageCacheHitsRate;
    }
    
    /**
     * Only the argument's magnitude is used once a rate exists: a stored 12 set to -18 becomes
     * 1*18 = 18, still active.
     */
    public void setPercentageCacheHitsSamplingRate(long percentageCacheHitsRate) {
        if(this.percentageCacheHitsRate == 0) {
        	// First time the rate is set: the sampler starts out active
        	this.percentageCacheHitsRate = Math.abs(percentageCacheHitsRate);
        } else {
        	// Preserve the original sign of the sampling rate
        	this.percentageCacheHitsRate = sign(this.percentageCacheHitsRate)*Math.abs(
        			percentageCacheHitsRate);
        }

    }
    
    public boolean isPercentageCacheHitsMonitorActive() {
    	return (percentageCacheHitsRate > 0);
    }
    
    /**
     * Flips only the sign of percentageCacheHitsRate; the value the getter returns does not
     * change.
     */
    public void setPercentageCacheHitsMonitorActive(boolean status) {
    	if(percentageCacheHitsRate==0) {
    		return;
    	} else if (status==true){
    		percentageCacheHitsRate = Math.abs(percentageCacheHitsRate); 
    	} else {
    		percentageCacheHitsRate = -Math.abs(percentageCacheHitsRate);
    	}
    }
    
    /**
     * Returns successfulLoginCountRate without its sign.
     */
    public long getSuccessfulLoginCountSamplingRate() {
        if (successfulLoginCountRate >= 0)
        	return successfulLoginCountRate;
        else
        	return -successfulLoginCountRate;
    }
    
    /**
     * A paused -5 set to 7 gives -7, and an active 5 set to -7 gives 7; after the first set, the
     * argument's sign never matters.
     */
    public void setSuccessfulLoginCountSamplingRate(long successfulLoginCountRate) {
        if(this.successfulLoginCountRate == 0) {
        	// First time the rate is set: the sampler starts out active
        	this.successfulLoginCountRate = Math.abs(successfulLoginCountRate);
        } else {
        	// Preserve the original sign of the sampling rate
        	this.successfulLoginCountRate = sign(this.successfulLoginCountRate)*Math.abs(
        			successfulLoginCountRate);
        }

    }
    
    /**
     * False for both the never-set 0 and any paused negative value.
     */
    public boolean isSuccessfulLoginCountMonitorActive() {
    	return (successfulLoginCountRate > 0);
    }
    
    /**
     * Returns early at 0; otherwise sets the sign of successfulLoginCountRate from status.
     */
    public void setSuccessfulLoginCountMonitorActive(boolean status) {
    	if(successfulLoginCountRate==0) {
    		return;
    	} else if (status==true){
    		successfulLoginCountRate = Math.abs(successfulLoginCountRate); 
    	} else {
    		successfulLoginCountRate = -Math.abs(successfulLoginCountRate);
    	}
    }
    
    /**
     * Backs the FailedLoginCount accessors with failedLoginRate and returns its magnitude.
     */
    public long getFailedLoginCountSamplingRate() {
        if (failedLoginRate >= 0)
        	return failedLoginRate;
        else
        	return -failedLoginRate;
    }
    
    /**
     * The first nonzero value starts the monitor active, and later values keep whatever on/off
     * sign failedLoginRate has.
     */
    public void setFailedLoginCountSamplingRate(long failedLoginRate) {
        if(this.failedLoginRate == 0) {
        	// First time the rate is set: the sampler starts out active
        	this.failedLoginRate = Math.abs(failedLoginRate);
        } else {
        	// Preserve the original sign of the sampling rate
        	this.failedLoginRate = sign(this.failedLoginRate)*Math.abs(
        			failedLoginRate);
        }

    }
    
    public boolean isFailedLoginCountMonitorActive() {
    	return (failedLoginRate > 0);
    }
    
    /**
     * With failedLoginRate at 0 this returns unchanged, so a pause only sticks once a rate has
     * been set.
     */
    public void setFailedLoginCountMonitorActive(boolean status) {
    	if(failedLoginRate==0) {
    		return;
    	} else if (status==true){
    		failedLoginRate = Math.abs(failedLoginRate); 
    	} else {
    		failedLoginRate = -Math.abs(failedLoginRate);
    	}
    }
    
    /**
     * Backed by failedConnectionRate; a negative value is negated before it is returned.
     */
    public long getFailedConnectionsCountSamplingRate() {
        if (failedConnectionRate >= 0)
        	return failedConnectionRate;
        else
        	return -failedConnectionRate;
    }
    
    /**
     * Example: a stored -100 with argument -50 gives sign(-100)*50 = -50, still paused at the new
     * rate.
     */
    public void setFailedConnectionsCountSamplingRate(long failedConnectionRate) {
        if(this.failedConnectionRate == 0) {
        	// First time the rate is set: the sampler starts out active
        	this.failedConnectionRate = Math.abs(failedConnectionRate);
        } else {
        	// Preserve the original sign of the sampling rate
        	this.failedConnectionRate = sign(this.failedConnectionRate)*Math.abs(
        			failedConnectionRate);
        }

    }
    
    public boolean isFailedConnectionsCountMonitorActive() {
    	return (failedConnectionRate > 0);
    }
    
    /**
     * true makes failedConnectionRate positive and false makes it negative; 0 is left alone.
     */
    public void setFailedConnectionsCountMonitorActive(boolean status) {
    	if(failedConnectionRate==0) {
    		return;
    	} else if (status==true){
    		failedConnectionRate = Math.abs(failedConnectionRate); 
    	} else {
    		failedConnectionRate = -Math.abs(failedConnectionRate);
    	}
    }
    
    /**
     * Returns serverFailureRate as a non-negative rate.
     */
    public long getServerFailuresCountSamplingRate() {
        if (serverFailureRate >= 0)
        	return serverFailureRate;
        else
        	return -serverFailureRate;
    }
    
    /**
     * An argument of 0 on a stored -8 gives -1*0 = 0. After that,
     * setServerFailuresCountMonitorActive has no effect until a new nonzero rate is set.
     */
    public void setServerFailuresCountSamplingRate(long serverFailureRate) {
        if(this.serverFailureRate == 0) {
        	// First time the rate is set: the sampler starts out active
        	this.serverFailureRate = Math.abs(serverFailureRate);
        } else {
        	// Preserve the original sign of the sampling rate
        	this.serverFailureRate = sign(this.serverFailureRate)*Math.abs(
        			serverFailureRate);
        }

    }
    
    public boolean isServerFailuresCountMonitorActive() {
    	return (serverFailureRate > 0);
    }
    
    /**
     * Sign-only change of serverFailureRate, skipped while it is 0.
     */
    public void setServerFailuresCountMonitorActive(boolean status) {
    	if(serverFailureRate==0) {
    		return;
    	} else if (status==true){
    		serverFailureRate = Math.abs(serverFailureRate); 
    	} else {
    		serverFailureRate = -Math.abs(serverFailureRate);
    	}
    }
    
    /**
     * Magnitude of requestsPerSecRate.
     */
    public long getRequestsPerSecSamplingRate() {
        if (requestsPerSecRate >= 0)
        	return requestsPerSecRate;
        else
        	return -requestsPerSecRate;
    }
    
    /**
     * A stored 3 with argument 6 gives 1*6 = 6, and the monitor stays active.
     */
    public void setRequestsPerSecSamplingRate(long requestsPerSecRate) {
        if(this.requestsPerSecRate == 0) {
        	// First time the rate is set: the sampler starts out active
        	this.requestsPerSecRate = Math.abs(requestsPerSecRate);
        } else {
        	// Preserve the original sign of the sampling rate
        	this.requestsPerSecRate = sign(this.requestsPerSecRate)*Math.abs(
        			requestsPerSecRate);
        }

    }
    
    public boolean isRequestsPerSecMonitorActive() {
    	return (requestsPerSecRate > 0);
    }
    
    /**
     * true on a paused -6 yields 6; true on an active 6 leaves it as it is.
     */
    public void setRequestsPerSecMonitorActive(boolean status) {
    	if(requestsPerSecRate==0) {
    		return;
    	} else if (status==true){
    		requestsPerSecRate = Math.abs(requestsPerSecRate); 
    	} else {
    		requestsPerSecRate = -Math.abs(requestsPerSecRate);
    	}
    }
    
    /**
     * Returns bytesSentPerSecRate with any pause sign removed.
     */
    public long getBytesSentPerSecSamplingRate() {
        if (bytesSentPerSecRate >= 0)
        	return bytesSentPerSecRate;
        else
        	return -bytesSentPerSecRate;
    }
    
    /**
     * A fresh object holds 0 here, so the first call fixes the sign as positive whatever the
     * argument's sign.
     */
    public void setBytesSentPerSecSamplingRate(long bytesSentPerSecRate) {
        if(this.bytesSentPerSecRate == 0) {
        	// First time the rate is set: the sampler starts out active
        	this.bytesSentPerSecRate = Math.abs(bytesSentPerSecRate);
        } else {
        	// Preserve the original sign of the sampling rate
        	this.bytesSentPerSecRate = sign(this.bytesSentPerSecRate)*Math.abs(
        			bytesSentPerSecRate);
        }

    }
    
    public boolean isBytesSentPerSecMonitorActive() {
    	return (bytesSentPerSecRate > 0);
    }
    
    /**
     * No-op at 0; otherwise status picks the sign of bytesSentPerSecRate.
     */
    public void setBytesSentPerSecMonitorActive(boolean status) {
    	if(bytesSentPerSecRate==0) {
    		return;
    	} else if (status==true){
    		bytesSentPerSecRate = Math.abs(bytesSentPerSecRate); 
    	} else {
    		bytesSentPerSecRate = -Math.abs(bytesSentPerSecRate);
    	}
    }
    
    /**
     * Reads bytesRecvPerSecRate, the field behind the BytesReceived accessors, as a magnitude.
     */
    public long getBytesReceivedPerSecSamplingRate() {
        if (bytesRecvPerSecRate >= 0)
        	return bytesRecvPerSecRate;
        else
        	return -bytesRecvPerSecRate;
    }
    
    /**
     * Keeps the current sign of bytesRecvPerSecRate once it is nonzero: -2 set to 9 gives -9.
     */
    public void setBytesReceivedPerSecSamplingRate(long bytesRecvPerSecRate) {
        if(this.bytesRecvPerSecRate == 0) {
        	// First time the rate is set: the sampler starts out active
        	this.bytesRecvPerSecRate = Math.abs(bytesRecvPerSecRate);
        } else {
        	// Preserve the original sign of the sampling rate
        	this.bytesRecvPerSecRate = sign(this.bytesRecvPerSecRate)*Math.abs(
        			bytesRecvPerSecRate);
        }

    }
    
    public boolean isBytesReceivedPerSecMonitorActive() {
    	return (bytesRecvPerSecRate > 0);
    }
    
    /**
     * Cannot pause or resume before bytesRecvPerSecRate has a nonzero value.
     */
    public void setBytesReceivedPerSecMonitorActive(boolean status) {
    	if(bytesRecvPerSecRate==0) {
    		return;
    	} else if (status==true){
    		bytesRecvPerSecRate = Math.abs(bytesRecvPerSecRate); 
    	} else {
    		bytesRecvPerSecRate = -Math.abs(bytesRecvPerSecRate);
    	}
    }
    
    /**
     * Backed by anonymousConnectionsRate; returns its absolute value.
     */
    public long getCurrentAnonymousConnectionsSamplingRate() {
        if (anonymousConnectionsRate >=0)
        	return anonymousConnectionsRate;
        else
        	return -anonymousConnectionsRate;
    }
    
    /**
     * Example sequence: 0 set to 15 gives 15 and active; pausing gives -15; setting 20 then gives
     * -20, still paused.
     */
    public void setCurrentAnonymousConnectionsSamplingRate(long anonymousConnectionsRate) {
        if(this.anonymousConnectionsRate == 0) {
        	// First time the rate is set: the sampler starts out active
        	this.anonymousConnectionsRate = Math.abs(anonymousConnectionsRate);
        } else {
        	// Preserve the original sign of the sampling rate
        	this.anonymousConnectionsRate = sign(this.anonymousConnectionsRate)*Math.abs(
        			anonymousConnectionsRate);
        }

    }
    
    public boolean isCurrentAnonymousConnectionsMonitorActive() {
    	return (anonymousConnectionsRate > 0);
    }
    
    /**
     * Changes only the sign of anonymousConnectionsRate, and only when it is nonzero.
     */
    public void setCurrentAnonymousConnectionsMonitorActive(boolean status) {
    	if(anonymousConnectionsRate==0) {
    		return;
    	} else if (status==true){
    		anonymousConnectionsRate = Math.abs(anonymousConnectionsRate); 
    	} else {
    		anonymousConnectionsRate = -Math.abs(anonymousConnectionsRate);
    	}
    }
    
    /**
     * Magnitude of errorsPerSecASPRate.
     */
    public long getErrorsPerSecASPSamplingRate() {
        if (errorsPerSecASPRate >= 0)
        	return errorsPerSecASPRate;
        else
        	return -errorsPerSecASPRate;
    }
    
    /**
     * A stored -12 with argument 24 gives -24, so the paused state survives the rate change.
     */
    public void setErrorsPerSecASPSamplingRate(long errorsPerSecASPRate) {
        if(this.errorsPerSecASPRate == 0) {
        	// First time the rate is set: the sampler starts out active
        	this.errorsPerSecASPRate = Math.abs(errorsPerSecASPRate);
        } else {
        	// Preserve the original sign of the sampling rate
        	this.errorsPerSecASPRate = sign(this.errorsPerSecASPRate)*Math.abs(
        			errorsPerSecASPRate);
        }

    }
    
    public boolean isErrorsPerSecASPMonitorActive() {
    	return (errorsPerSecASPRate > 0);
    }
    
    /**
     * Nothing happens while errorsPerSecASPRate is 0.
     */
    public void setErrorsPerSecASPMonitorActive(boolean status) {
    	if(errorsPerSecASPRate==0) {
    		return;
    	} else if (status==true){
    		errorsPerSecASPRate = Math.abs(errorsPerSecASPRate); 
    	} else {
    		errorsPerSecASPRate = -Math.abs(errorsPerSecASPRate);
    	}
    }
    
    /**
     * Returns memoryAllocatedASPRate without its sign.
     */
    public long getMemoryAllocatedASPSamplingRate() {
        if (memoryAllocatedASPRate >= 0)
        	return memoryAllocatedASPRate;
        else
        	return -memoryAllocatedASPRate;
    }
    
    /**
     * A stored 50 with argument -25: sign(50) = 1, so 25 is stored and the monitor stays active.
     */
    public void setMemoryAllocatedASPSamplingRate(long memoryAllocatedASPRate) {
        if(this.memoryAllocatedASPRate == 0) {
        	// First time the rate is set: the sampler starts out active
        	this.memoryAllocatedASPRate = Math.abs(memoryAllocatedASPRate);
        } else {
        	// Preserve the original sign of the sampling rate
        	this.memoryAllocatedASPRate = sign(this.memoryAllocatedASPRate)*Math.abs(
        			memoryAllocatedASPRate);
        }

    }
    
    public boolean isMemoryAllocatedASPMonitorActive() {
    	return (memoryAllocatedASPRate > 0);
    }
    
    /**
     * Pausing turns 25 into -25; resuming turns it back.
     */
    public void setMemoryAllocatedASPMonitorActive(boolean status) {
    	if(memoryAllocatedASPRate==0) {
    		return;
    	} else if (status==true){
    		memoryAllocatedASPRate = Math.abs(memoryAllocatedASPRate); 
    	} else {
    		memoryAllocatedASPRate = -Math.abs(memoryAllocatedASPRate);
    	}
    }
    
    /**
     * Absolute value of requestExecutionTimeASPRate.
     */
    public long getRequestExecutionTimeASPSamplingRate() {
        if (requestExecutionTimeASPRate >= 0)
        	return requestExecutionTimeASPRate;
        else
        	return -requestExecutionTimeASPRate;
    }
    
    /**
     * A paused rate stays paused across rate changes: -60 set to 120 becomes -120.
     */
    public void setRequestExecutionTimeASPSamplingRate(long requestExecutionTimeASPRate) {
        if(this.requestExecutionTimeASPRate == 0) {
        	// First time the rate is set: the sampler starts out active
        	this.requestExecutionTimeASPRate = Math.abs(requestExecutionTimeASPRate);
        } else {
        	// Preserve the original sign of the sampling rate
        	this.requestExecutionTimeASPRate = sign(this.requestExecutionTimeASPRate)*Math.abs(
        			requestExecutionTimeASPRate);
        }

    }
    
    public boolean isRequestExecutionTimeASPMonitorActive() {
    	return (requestExecutionTimeASPRate > 0);
    }
    
    /**
     * true or false only choose the sign; the magnitude 120 is kept.
     */
    public void setRequestExecutionTimeASPMonitorActive(boolean status) {
    	if(requestExecutionTimeASPRate==0) {
    		return;
    	} else if (status==true){
    		requestExecutionTimeASPRate = Math.abs(requestExecutionTimeASPRate); 
    	} else {
    		requestExecutionTimeASPRate = -Math.abs(requestExecutionTimeASPRate);
    	}
    }
    
    /**
     * Returns requestWaitTimeASPRate as a non-negative rate.
     */
    public long getRequestWaitTimeASPSamplingRate() {
        if (requestWaitTimeASPRate >= 0)
        	return requestWaitTimeASPRate;
        else
        	return -requestWaitTimeASPRate;
    }
    
    /**
     * From 0 the monitor is switched on: argument -3 stores 3.
     */
    public void setRequestWaitTimeASPSamplingRate(long requestWaitTimeASPRate) {
        if(this.requestWaitTimeASPRate == 0) {
        	// First time the rate is set: the sampler starts out active
        	this.requestWaitTimeASPRate = Math.abs(requestWaitTimeASPRate);
        } else {
        	// Preserve the original sign of the sampling rate
        	this.requestWaitTimeASPRate = sign(this.requestWaitTimeASPRate)*Math.abs(
        			requestWaitTimeASPRate);
        }

    }
    
    public boolean isRequestWaitTimeASPMonitorActive() {
    	return (requestWaitTimeASPRate > 0);
    }
    
    /**
     * Has no effect on a never-set requestWaitTimeASPRate.
     */
    public void setRequestWaitTimeASPMonitorActive(boolean status) {
    	if(requestWaitTimeASPRate==0) {
    		return;
    	} else if (status==true){
    		requestWaitTimeASPRate = Math.abs(requestWaitTimeASPRate); 
    	} else {
    		requestWaitTimeASPRate = -Math.abs(requestWaitTimeASPRate);
    	}
    }
    
    /**
     * Magnitude of requestsDisconnectedASPRate.
     */
    public long getRequestsDisconnectedASPSamplingRate() {
        if (requestsDisconnectedASPRate >= 0)
        	return requestsDisconnectedASPRate;
        else
        	return -requestsDisconnectedASPRate;
    }
    
    /**
     * Keeps the existing sign of requestsDisconnectedASPRate: 10 set to 30 gives 30, and -10 set
     * to 30 gives -30.
     */
    public void setRequestsDisconnectedASPSamplingRate(long requestsDisconnectedASPRate) {
        if(this.requestsDisconnectedASPRate == 0) {
        	// First time the rate is set: the sampler starts out active
        	this.requestsDisconnectedASPRate = Math.abs(requestsDisconnectedASPRate);
        } else {
        	// Preserve the original sign of the sampling rate
        	this.requestsDisconnectedASPRate = sign(this.requestsDisconnectedASPRate)*Math.abs(
        			requestsDisconnectedASPRate);
        }

    }
    
    public boolean isRequestsDisconnectedASPMonitorActive() {
    	return (requestsDisconnectedASPRate > 0);
    }
    
    /**
     * Skipped at 0; otherwise makes requestsDisconnectedASPRate positive for true and negative for
     * false.
     */
    public void setRequestsDisconnectedASPMonitorActive(boolean status) {
    	if(requestsDisconnectedASPRate==0) {
    		return;
    	} else if (status==true){
    		requestsDisconnectedASPRate = Math.abs(requestsDisconnectedASPRate); 
    	} else {
    		requestsDisconnectedASPRate = -Math.abs(requestsDisconnectedASPRate);
    	}
    }
    
    /**
     * Returns requestsExecutingASPRate without its sign.
     */
    public long getRequestsExecutingASPSamplingRate() {
        if (requestsExecutingASPRate >= 0)
        	return requestsExecutingASPRate;
        else
        	return -requestsExecutingASPRate;
    }
    
    /**
     * First nonzero call stores the absolute value; later calls multiply the new magnitude by the
     * stored sign.
     */
    public void setRequestsExecutingASPSamplingRate(long requestsExecutingASPRate) {
        if(this.requestsExecutingASPRate == 0) {
        	// First time the rate is set: the sampler starts out active
        	this.requestsExecutingASPRate = Math.abs(requestsExecutingASPRate);
        } else {
        	// Preserve the original sign of the sampling rate
        	this.requestsExecutingASPRate = sign(this.requestsExecutingASPRate)*Math.abs(
        			requestsExecutingASPRate);
        }

    }
    
    public boolean isRequestsExecutingASPMonitorActive() {
    	return (requestsExecutingASPRate > 0);
    }
    
    /**
     * false on 8 gives -8, and false again leaves -8.
     */
    public void setRequestsExecutingASPMonitorActive(boolean status) {
    	if(requestsExecutingASPRate==0) {
    		return;
    	} else if (status==true){
    		requestsExecutingASPRate = Math.abs(requestsExecutingASPRate); 
    	} else {
    		requestsExecutingASPRate = -Math.abs(requestsExecutingASPRate);
    	}
    }
    
    /**
     * Magnitude of requestsFailedASPRate.
     */
    public long getRequestsFailedASPSamplingRate() {
        if (requestsFailedASPRate >= 0)
        	return requestsFailedASPRate;
        else
        	return -requestsFailedASPRate;
    }
    
    /**
     * A stored -4 with argument 0 gives 0, which clears the pause together with the rate.
     */
    public void setRequestsFailedASPSamplingRate(long requestsFailedASPRate) {
        if(this.requestsFailedASPRate == 0) {
        	// First time the rate is set: the sampler starts out active
        	this.requestsFailedASPRate = Math.abs(requestsFailedASPRate);
        } else {
        	// Preserve the original sign of the sampling rate
        	this.requestsFailedASPRate = sign(this.requestsFailedASPRate)*Math.abs(
        			requestsFailedASPRate);
        }

    }
    
    public boolean isRequestsFailedASPMonitorActive() {
    	return (requestsFailedASPRate > 0);
    }
    
    /**
     * Sign-only toggle of requestsFailedASPRate, ignored at 0.
     */
    public void setRequestsFailedASPMonitorActive(boolean status) {
    	if(requestsFailedASPRate==0) {
    		return;
    	} else if (status==true){
    		requestsFailedASPRate = Math.abs(requestsFailedASPRate); 
    	} else {
    		requestsFailedASPRate = -Math.abs(requestsFailedASPRate);
    	}
    }
    
    /**
     * Returns requestsNotAuthorizedASPRate as a magnitude.
     */
    public long getRequestsNotAuthorizedASPSamplingRate() {
        if (requestsNotAuthorizedASPRate >= 0)
        	return requestsNotAuthorizedASPRate;
        else
        	return -requestsNotAuthorizedASPRate;
    }
    
    /**
     * A stored 35 with argument -70 gives 70, since only the argument's magnitude counts once a
     * rate exists.
     */
    public void setRequestsNotAuthorizedASPSamplingRate(long requestsNotAuthorizedASPRate) {
        if(this.requestsNotAuthorizedASPRate == 0) {
        	// First time the rate is set: the sampler starts out active
        	this.requestsNotAuthorizedASPRate = Math.abs(requestsNotAuthorizedASPRate);
        } else {
        	// Preserve the original sign of the sampling rate
        	this.requestsNotAuthorizedASPRate = sign(this.requestsNotAuthorizedASPRate)*Math.abs(
        			requestsNotAuthorizedASPRate);
        }

    }
    
    public boolean isRequestsNotAuthorizedASPMonitorActive() {
    	return (requestsNotAuthorizedASPRate > 0);
    }
    
    /**
     * At 0 this does nothing, so the monitor cannot be paused ahead of its first rate.
     */
    public void setRequestsNotAuthorizedASPMonitorActive(boolean status) {
    	if(requestsNotAuthorizedASPRate==0) {
    		return;
    	} else if (status==true){
    		requestsNotAuthorizedASPRate = Math.abs(requestsNotAuthorizedASPRate); 
    	} else {
    		requestsNotAuthorizedASPRate = -Math.abs(requestsNotAuthorizedASPRate);
    	}
    }
    
    /**
     * Magnitude of requestsNotFoundASPRate.
     */
    public long getRequestsNotFoundASPSamplingRate() {
        if (requestsNotFoundASPRate >= 0)
        	return requestsNotFoundASPRate;
        else
        	return -requestsNotFoundASPRate;
    }
    
    /**
     * From 0, argument 11 stores 11 and the monitor is active; from -11, argument 22 stores -22.
     */
    public void setRequestsNotFoundASPSamplingRate(long requestsNotFoundASPRate) {
        if(this.requestsNotFoundASPRate == 0) {
        	// First time the rate is set: the sampler starts out active
        	this.requestsNotFoundASPRate = Math.abs(requestsNotFoundASPRate);
        } else {
        	// Preserve the original sign of the sampling rate
        	this.requestsNotFoundASPRate = sign(this.requestsNotFoundASPRate)*Math.abs(
        			requestsNotFoundASPRate);
        }

    }
    
    public boolean isRequestsNotFoundASPMonitorActive() {
    	return (requestsNotFoundASPRate > 0);
    }
    
    /**
     * true resumes and false pauses requestsNotFoundASPRate without changing its magnitude.
     */
    public void setRequestsNotFoundASPMonitorActive(boolean status) {
    	if(requestsNotFoundASPRate==0) {
    		return;
    	} else if (status==true){
    		requestsNotFoundASPRate = Math.abs(requestsNotFoundASPRate); 
    	} else {
    		requestsNotFoundASPRate = -Math.abs(requestsNotFoundASPRate);
    	}
    }
    
    /**
     * Returns requestsQueuedASPRate with any pause sign removed.
     */
    public long getRequestsQueuedASPSamplingRate() {
        if (requestsQueuedASPRate >= 0)
        	return requestsQueuedASPRate;
        else
        	return -requestsQueuedASPRate;
    }
    
    /**
     * Reuses the stored sign of requestsQueuedASPRate after the first nonzero set.
     */
    public void setRequestsQueuedASPSamplingRate(long requestsQueuedASPRate) {
        if(this.requestsQueuedASPRate == 0) {
        	// First time the rate is set: the sampler starts out active
        	this.requestsQueuedASPRate = Math.abs(requestsQueuedASPRate);
        } else {
        	// Preserve the original sign of the sampling rate
        	this.requestsQueuedASPRate = sign(this.requestsQueuedASPRate)*Math.abs(
        			requestsQueuedASPRate);
        }

    }
    
    public boolean isRequestsQueuedASPMonitorActive() {
    	return (requestsQueuedASPRate > 0);
    }
    
    /**
     * Returns early while requestsQueuedASPRate is 0.
     */
    public void setRequestsQueuedASPMonitorActive(boolean status) {
    	if(requestsQueuedASPRate==0) {
    		return;
    	} else if (status==true){
    		requestsQueuedASPRate = Math.abs(requestsQueuedASPRate); 
    	} else {
    		requestsQueuedASPRate = -Math.abs(requestsQueuedASPRate);
    	}
    }
    
    /**
     * Magnitude of requestsSucceededASPRate.
     */
    public long getRequestsSucceededASPSamplingRate() {
        if (requestsSucceededASPRate >= 0)
        	return requestsSucceededASPRate;
        else
        	return -requestsSucceededASPRate;
    }
    
    /**
     * A stored -9 with argument -9 gives -9, so repeating the same rate changes nothing.
     */
    public void setRequestsSucceededASPSamplingRate(long requestsSucceededASPRate) {
        if(this.requestsSucceededASPRate == 0) {
        	// First time the rate is set: the sampler starts out active
        	this.requestsSucceededASPRate = Math.abs(requestsSucceededASPRate);
        } else {
        	// Preserve the original sign of the sampling rate
        	this.requestsSucceededASPRate = sign(this.requestsSucceededASPRate)*Math.abs(
        			requestsSucceededASPRate);
        }

    }
    
    public boolean isRequestsSucceededASPMonitorActive() {
    	return (requestsSucceededASPRate > 0);
    }
    
    /**
     * Only the sign of requestsSucceededASPRate moves; 0 stays 0.
     */
    public void setRequestsSucceededASPMonitorActive(boolean status) {
    	if(requestsSucceededASPRate==0) {
    		return;
    	} else if (status==true){
    		requestsSucceededASPRate = Math.abs(requestsSucceededASPRate); 
    	} else {
    		requestsSucceededASPRate = -Math.abs(requestsSucceededASPRate);
    	}
    }
    
    /**
     * Returns requestsTimedOutASPRate as a magnitude.
     */
    public long getRequestsTimedOutASPSamplingRate() {
        if (requestsTimedOutASPRate >= 0)
        	return requestsTimedOutASPRate;
        else
        	return -requestsTimedOutASPRate;
    }
    
    /**
     * From 0, argument -14 stores 14 and the monitor is active; from nonzero, the stored sign is
     * kept.
     */
    public void setRequestsTimedOutASPSamplingRate(long requestsTimedOutASPRate) {
        if(this.requestsTimedOutASPRate == 0) {
        	// First time the rate is set: the sampler starts out active
        	this.requestsTimedOutASPRate = Math.abs(requestsTimedOutASPRate);
        } else {
        	// Preserve the original sign of the sampling rate
        	this.requestsTimedOutASPRate = sign(this.requestsTimedOutASPRate)*Math.abs(
        			requestsTimedOutASPRate);
        }

    }
    
    public boolean isRequestsTimedOutASPMonitorActive() {
    	return (requestsTimedOutASPRate > 0);
    }
    
    /**
     * Toggles requestsTimedOutASPRate even though its name lacks ASP; it has no effect while that
     * field is 0.
     */
    public void setRequestsTimedOutMonitorActive(boolean status) {
    	if(requestsTimedOutASPRate==0) {
    		return;
    	} else if (status==true){
    		requestsTimedOutASPRate = Math.abs(requestsTimedOutASPRate); 
    	} else {
    		requestsTimedOutASPRate = -Math.abs(requestsTimedOutASPRate);
    	}
    }
    
    /**
     * Magnitude of totalRequestsASPRate.
     */
    public long getTotalRequestsASPSamplingRate() {
        if (totalRequestsASPRate >= 0)
        	return totalRequestsASPRate;
        else
        	return -totalRequestsASPRate;
    }
    
    /**
     * A stored 100 with argument 5 gives 5 and stays active; a stored -100 would give -5.
     */
    public void setTotalRequestsASPSamplingRate(long totalRequestsASPRate) {
        if(this.totalRequestsASPRate == 0) {
        	// First time the rate is set: the sampler starts out active
        	this.totalRequestsASPRate = Math.abs(totalRequestsASPRate);
        } else {
        	// Preserve the original sign of the sampling rate
        	this.totalRequestsASPRate = sign(this.totalRequestsASPRate)*Math.abs(
        			totalRequestsASPRate);
        }

    }
    
    public boolean isTotalRequestsASPMonitorActive() {
    	return (totalRequestsASPRate > 0);
    }
    
    /**
     * Sets the sign of totalRequestsASPRate from status, unless it is 0.
     */
    public void setTotalRequestsASPMonitorActive(boolean status) {
    	if(totalRequestsASPRate==0) {
    		return;
    	} else if (status==true){
    		totalRequestsASPRate = Math.abs(totalRequestsASPRate); 
    	} else {
    		totalRequestsASPRate = -Math.abs(totalRequestsASPRate);
    	}
    }
    
    /**
     * Returns currentSessionsASPRate without its sign.
     */
    public long getCurrentSessionsASPSamplingRate() {
        if (currentSessionsASPRate >= 0)
        	return currentSessionsASPRate;
        else
        	return -currentSessionsASPRate;
    }
    
    /**
     * The first nonzero value starts active. After that, the on/off sign of currentSessionsASPRate
     * is carried across each new rate.
     */
    public void setCurrentSessionsASPSamplingRate(long currentSessionsASPRate) {
        if(this.currentSessionsASPRate == 0) {
        	// First time the rate is set: the sampler starts out active
        	this.currentSessionsASPRate = Math.abs(currentSessionsASPRate);
        } else {
        	// Preserve the original sign of the sampling rate
        	this.currentSessionsASPRate = sign(this.currentSessionsASPRate)*Math.abs(
        			currentSessionsASPRate);
        }

    }
    
    public boolean isCurrentSessionsASPMonitorActive() {
    	return (currentSessionsASPRate > 0);
    }
    
    /**
     * Pausing 16 gives -16, and the getter still returns 16.
     */
    public void setCurrentSessionsASPMonitorActive(boolean status) {
    	if(currentSessionsASPRate==0) {
    		return;
    	} else if (status==true){
    		currentSessionsASPRate = Math.abs(currentSessionsASPRate); 
    	} else {
    		currentSessionsASPRate = -Math.abs(currentSessionsASPRate);
    	}
    }
    
    /**
     * Magnitude of totalTransactionsASPRate.
     */
    public long getTotalTransactionsASPSamplingRate() {
        if (totalTransactionsASPRate >= 0)
        	return totalTransactionsASPRate;
        else
        	return -totalTransactionsASPRate;
    }
    
    /**
     * A stored -1 with argument 2 gives -2.
     */
    public void setTotalTransactionsASPSamplingRate(long totalTransactionsASPRate) {
        if(this.totalTransactionsASPRate == 0) {
        	// First time the rate is set: the sampler starts out active
        	this.totalTransactionsASPRate = Math.abs(totalTransactionsASPRate);
        } else {
        	// Preserve the original sign of the sampling rate
        	this.totalTransactionsASPRate = sign(this.totalTransactionsASPRate)*Math.abs(
        			totalTransactionsASPRate);
        }

    }
    
    public boolean isTotalTransactionsASPMonitorActive() {
    	return (totalTransactionsASPRate > 0);
    }
    
    /**
     * Toggles totalTransactionsASPRate even though its name lacks ASP; this is the counterpart of
     * isTotalTransactionsASPMonitorActive.
     */
    public void setTotalTransactionsMonitorActive(boolean status) {
    	if(totalTransactionsASPRate==0) {
    		return;
    	} else if (status==true){
    		totalTransactionsASPRate = Math.abs(totalTransactionsASPRate); 
    	} else {
    		totalTransactionsASPRate = -Math.abs(totalTransactionsASPRate);
    	}
    }
    
    /**
     * Returns transactionsAbortedASPRate as a non-negative rate.
     */
    public long getTransactionsAbortedASPSamplingRate() {
        if (transactionsAbortedASPRate >= 0)
        	return transactionsAbortedASPRate;
        else
        	return -transactionsAbortedASPRate;
    }
    
    /**
     * From 0 any nonzero argument turns the monitor on; afterwards the stored sign of
     * transactionsAbortedASPRate is reused.
     */
    public void setTransactionsAbortedASPSamplingRate(long transactionsAbortedASPRate) {
        if(this.transactionsAbortedASPRate == 0) {
        	// First time the rate is set: the sampler starts out active
        	this.transactionsAbortedASPRate = Math.abs(transactionsAbortedASPRate);
        } else {
        	// Preserve the original sign of the sampling rate
        	this.transactionsAbortedASPRate = sign(this.transactionsAbortedASPRate)*Math.abs(
        			transactionsAbortedASPRate);
        }

    }
    
    public boolean isTransactionsAbortedASPMonitorActive() {
    	return (transactionsAbortedASPRate > 0);
    }
    
    /**
     * No-op at 0; otherwise only the sign of transactionsAbortedASPRate changes.
     */
    public void setTransactionsAbortedASPMonitorActive(boolean status) {
    	if(transactionsAbortedASPRate==0) {
    		return;
    	} else if (status==true){
    		transactionsAbortedASPRate = Math.abs(transactionsAbortedASPRate); 
    	} else {
    		transactionsAbortedASPRate = -Math.abs(transactionsAbortedASPRate);
    	}
    }
    
    /**
     * Magnitude of transactionsCommittedASPRate.
     */
    public long getTransactionsCommittedASPSamplingRate() {
        if (transactionsCommittedASPRate >= 0)
        	return transactionsCommittedASPRate;
        else
        	return -transactionsCommittedASPRate;
    }
    
    /**
     * A stored 6 with argument -6 gives 6, since an argument cannot pause a monitor that is
     * already set.
     */
    public void setTransactionsCommittedASPSamplingRate(long transactionsCommittedASPRate) {
        if(this.transactionsCommittedASPRate == 0) {
        	// First time the rate is set: the sampler starts out active
        	this.transactionsCommittedASPRate = Math.abs(transactionsCommittedASPRate);
        } else {
        	// Preserve the original sign of the sampling rate
        	this.transactionsCommittedASPRate = sign(this.transactionsCommittedASPRate)*Math.abs(
        			transactionsCommittedASPRate);
        }

    }
    
    public boolean isTransactionsCommittedASPMonitorActive() {
    	return (transactionsCommittedASPRate > 0);
    }

    /**
     * The only way to pause transactionsCommittedASPRate once it is nonzero, apart from load and
     * sync.
     */
    public void setTransactionsCommittedASPMonitorActive(boolean status) {
    	if(transactionsCommittedASPRate==0) {
    		return;
    	} else if (status==true){
    		transactionsCommittedASPRate = Math.abs(transactionsCommittedASPRate); 
    	} else {
    		transactionsCommittedASPRate = -Math.abs(transactionsCommittedASPRate);
    	}
    }
    
    /**
     * Returns transactionsPendingASPRate without its sign.
     */
    public long getTransactionsPendingASPSamplingRate() {
        if (transactionsPendingASPRate >= 0)
        	return transactionsPendingASPRate;
        else
        	return -transactionsPendingASPRate;
    }
    
    /**
     * A stored -30 with argument 15 gives -15, still paused.
     */
    public void setTransactionsPendingASPSamplingRate(long transactionsPendingASPRate) {
        if(this.transactionsPendingASPRate == 0) {
        	// First time the rate is set: the sampler starts out active
        	this.transactionsPendingASPRate = Math.abs(transactionsPendingASPRate);
        } else {
        	// Preserve the original sign of the sampling rate
        	this.transactionsPendingASPRate = sign(this.transactionsPendingASPRate)*Math.abs(
        			transactionsPendingASPRate);
        }

    }
    
    public boolean isTransactionsPendingASPMonitorActive() {
    	return (transactionsPendingASPRate > 0);
    }
    
    /**
     * Ignored while transactionsPendingASPRate is 0.
     */
    public void setTransactionsPendingASPMonitorActive(boolean status) {
    	if(transactionsPendingASPRate==0) {
    		return;
    	} else if (status==true){
    		transactionsPendingASPRate = Math.abs(transactionsPendingASPRate); 
    	} else {
    		transactionsPendingASPRate = -Math.abs(transactionsPendingASPRate);
    	}
    }
    
    /**
     * Magnitude of transactionsPerSecASPRate.
     */
    public long getTransactionsPerSecASPSamplingRate() {
        if (transactionsPerSecASPRate >= 0)
        	return transactionsPerSecASPRate;
        else
        	return -transactionsPerSecASPRate;
    }
    
    /**
     * From 0, argument 4 stores 4 and the monitor is active. Passing 0 later resets the field so
     * the next value starts active again.
     */
    public void setTransactionsPerSecASPSamplingRate(long transactionsPerSecASPRate) {
        if(this.transactionsPerSecASPRate == 0) {
        	// First time the rate is set: the sampler starts out active
        	this.transactionsPerSecASPRate = Math.abs(transactionsPerSecASPRate);
        } else {
        	// Preserve the original sign of the sampling rate
        	this.transactionsPerSecASPRate = sign(this.transactionsPerSecASPRate)*Math.abs(
        			transactionsPerSecASPRate);
        }

    }
    
    public boolean isTransactionsPerSecASPMonitorActive() {
    	return (transactionsPerSecASPRate > 0);
    }

    /**
     * true on -4 gives 4, and false on 4 gives -4.
     */
    public void setTransactionsPerSecASPMonitorActive(boolean status) {
    	if(transactionsPerSecASPRate==0) {
    		return;
    	} else if (status==true){
    		transactionsPerSecASPRate = Math.abs(transactionsPerSecASPRate); 
    	} else {
    		transactionsPerSecASPRate = -Math.abs(transactionsPerSecASPRate);
    	}
    }

    /**
     * Replaces every field with the stored row for m_UUID, so local edits and pause signs not yet
     * persisted are lost. Throws DBSyncException for an empty key, or when reading fails, carrying
     * the SQLException message. Throws DBNoSuchElementException when no row matches. On success it
     * returns true; no path returns false.
     */
    public boolean sync() throws DBSyncException, DBNoSuchElementException {

        // An empty key cannot select a row, so the check runs before the database manager is
        // asked.
        if (m_UUID.equals(""))
            throw new DBSyncException("IISMonitoringTaskParameters must have a uuid to be read");

        ResultSet rs = IISMonitoringTaskParameters_DBManager.instance().readEntry(m_UUID);

        try {
            // The cursor must be advanced once before load can read columns; an empty result means
            // no row has this UUID.
            if (!rs.next())
                throw new DBNoSuchElementException("No IISMonitoringTaskParameters with uuid = " + m_UUID);

            // load reads from column 1 in its fixed order and also overwrites m_UUID with the
            // stored value.
            load(rs);
            rs.close();
        } catch (SQLException sqlexc) {
            throw new DBSyncException(sqlexc.getMessage());
        }

        // Marks the object as stored so that the next persist updates the existing row.
        m_exists_indb = true;
        return true;
    }

    /**
     * Writes the whole object with the rates still signed, so the paused state survives a store
     * and reload. It inserts while m_exists_indb is false and updates after that. An empty m_UUID
     * throws before the database is touched.
     */
    public void persist() throws DBPersistException {

        if (m_UUID.equals(""))
            throw new DBPersistException("IISMonitoringTaskParameters must have a uuid to persist");

        // The flag is set only after insertEntry returns. If the insert throws, the flag stays
        // false and a retry inserts again rather than updating a row that was never written.
        if (!m_exists_indb) {
            IISMonitoringTaskParameters_DBManager.instance().insertEntry(this);
            m_exists_indb = true;
        } else {
            IISMonitoringTaskParameters_DBManager.instance().updateEntry(this);
        }
    }

    /**
     * Removes the row for m_UUID and clears m_exists_indb, so a later persist on this same object
     * inserts a new row with the same UUID. The field values in memory are kept.
     */
    public void delete() throws DBDeleteException {

        if (m_UUID.equals(""))
            throw new DBDeleteException("IISMonitoringTaskParameters must have a uuid to delete");

        IISMonitoringTaskParameters_DBManager.instance().deleteEntry(this.m_UUID);

        m_exists_indb = false;
    }

    /**
     * Reads 34 columns in a fixed order: UUID, webSite, availabilityURL, then the 31 rates in
     * field declaration order. This order must match the columns
     * IISMonitoringTaskParameters_DBManager selects and the key order in getFormatValues, so
     * adding a counter means changing all three. Rates are read raw, so a negative stored value
     * restores a paused monitor.
     */
    public int load(ResultSet rs) throws SQLException {
        String temp = null;
        // JDBC columns are 1-based, so col starts at 1, and each read post-increments it.
        int col = 1;

        temp = rs.getString(col++);
        // A NULL string column becomes "", so the later equals("") checks on m_UUID do not meet
        // null.
        m_UUID = null != temp ? temp : "";

        temp = rs.getString(col++);
        webSite = null != temp ? temp : "";

        temp = rs.getString(col++);
        availabilityURL = null != temp ? temp : "";

        // Per JDBC, getLong returns 0 for SQL NULL, so a NULL rate column loads as the never-set
        // state.
        webServerStatusRate = rs.getLong(col++);

        hitCountRate = rs.getLong(col++);

        failedPagesRate = rs.getLong(col++);

        percentageCacheHitsRate = rs.getLong(col++);

        successfulLoginCountRate = rs.getLong(col++);

        failedLoginRate = rs.getLong(col++);
        
        failedConnectionRate = rs.getLong(col++);
        
        serverFailureRate = rs.getLong(col++);

        requestsPerSecRate = rs.getLong(col++);

        bytesSentPerSecRate = rs.getLong(col++);
        
        bytesRecvPerSecRate = rs.getLong(col++);
        
        anonymousConnectionsRate = rs.getLong(col++);
        
        errorsPerSecASPRate = rs.getLong(col++);
        
        memoryAllocatedASPRate = rs.getLong(col++);
        
        requestExecutionTimeASPRate = rs.getLong(col++);
        
        requestWaitTimeASPRate = rs.getLong(col++);
        
        requestsDisconnectedASPRate = rs.getLong(col++);
        
        requestsExecutingASPRate = rs.getLong(col++); 
        
        requestsFailedASPRate = rs.getLong(col++);
        
        requestsNotAuthorizedASPRate = rs.getLong(col++);
        
        requestsNotFoundASPRate = rs.getLong(col++);
        
        requestsQueuedASPRate = rs.getLong(col++);
        
        requestsSucceededASPRate = rs.getLong(col++);
        
        requestsTimedOutASPRate = rs.getLong(col++);
        
        totalRequestsASPRate = rs.getLong(col++);
        
        currentSessionsASPRate = rs.getLong(col++);
        
        totalTransactionsASPRate = rs.getLong(col++);
        
        transactionsAbortedASPRate = rs.getLong(col++);
        
        transactionsCommittedASPRate = rs.getLong(col++);
        
        transactionsPendingASPRate = rs.getLong(col++);
        
        transactionsPerSecASPRate = rs.getLong(col++);

        // A row that came from the database is known to exist, so the next persist will update it.
        m_exists_indb = true;

        // After 34 reads col is 35, so this returns 34, the number of columns consumed.
        return col - 1;
    }

    /**
     * Returns alternating name and value entries, 34 pairs in 68 slots, in the same order load
     * reads columns. Strings go through PDVarChar.toValue and rates through PDInt64.toValue. Each
     * rate is passed with its sign, so the on/off switch is stored along with the rate.
     */
    public Object[] getFormatValues() {
        return new Object[]{
            "UUID", PDVarChar.toValue(m_UUID),
            "webSite", PDVarChar.toValue(webSite),
            "availabilityURL", PDVarChar.toValue(availabilityURL),
            "webServerStatusRate", PDInt64.toValue(webServerStatusRate),
            "hitCountRate", PDInt64.toValue(hitCountRate),
            "failedPagesRate", PDInt64.toValue(failedPagesRate),
            "percentageCacheHitsRate", PDInt64.toValue(percentageCacheHitsRate),
            "successfulLoginCountRate", PDInt64.toValue(successfulLoginCountRate),
            "failedLoginRate", PDInt64.toValue(failedLoginRate),
            "failedConnectionRate", PDInt64.toValue(failedConnectionRate),
            "serverFailureRate", PDInt64.toValue(serverFailureRate),
            "requestsPerSecRate", PDInt64.toValue(requestsPerSecRate),
            "bytesSentPerSecRate", PDInt64.toValue(bytesSentPerSecRate),
            "bytesRecvPerSecRate", PDInt64.toValue(bytesRecvPerSecRate),
            "anonymousConnectionsRate", PDInt64.toValue(anonymousConnectionsRate),
            "errorsPerSecASPRate", PDInt64.toValue(errorsPerSecASPRate),
            "memoryAllocatedASPRate", PDInt64.toValue(memoryAllocatedASPRate),
            "requestExecutionTimeASPRate", PDInt64.toValue(requestExecutionTimeASPRate),
            "requestWaitTimeASPRate", PDInt64.toValue(requestWaitTimeASPRate),
            "requestsDisconnectedASPRate", PDInt64.toValue(requestsDisconnectedASPRate),
            "requestsExecutingASPRate", PDInt64.toValue(requestsExecutingASPRate),
            "requestsFailedASPRate", PDInt64.toValue(requestsFailedASPRate),
            "requestsNotAuthorizedASPRate", PDInt64.toValue(requestsNotAuthorizedASPRate),
            "requestsNotFoundASPRate", PDInt64.toValue(requestsNotFoundASPRate),
            "requestsQueuedASPRate", PDInt64.toValue(requestsQueuedASPRate),
            "requestsSucceededASPRate", PDInt64.toValue(requestsSucceededASPRate),
            "requestsTimedOutASPRate", PDInt64.toValue(requestsTimedOutASPRate),
            "totalRequestsASPRate", PDInt64.toValue(totalRequestsASPRate),
            "currentSessionsASPRate", PDInt64.toValue(currentSessionsASPRate),
            "totalTransactionsASPRate", PDInt64.toValue(totalTransactionsASPRate),
            "transactionsAbortedASPRate", PDInt64.toValue(transactionsAbortedASPRate),
            "transactionsCommittedASPRate", PDInt64.toValue(transactionsCommittedASPRate),
            "transactionsPendingASPRate", PDInt64.toValue(transactionsPendingASPRate),
            "transactionsPerSecASPRate", PDInt64.toValue(transactionsPerSecASPRate)
        };
    }

    /**
     * Prints every field to standard output, one per line. Rates are shown raw, so a paused
     * monitor appears as a negative number.
     */
    public void display() {

        System.out.println("UUID = " + m_UUID);
        System.out.println("webSite = " + webSite);
        System.out.println("availabilityURL = " + availabilityURL);
        System.out.println("webServerStatusRate = " + webServerStatusRate);
        System.out.println("hitCountRate = " + hitCountRate);
        System.out.println("failedPagesRate = " + failedPagesRate);
        System.out.println("percentageCacheHitsRate = " + percentageCacheHitsRate);
        System.out.println("successfulLoginCountRate = " + successfulLoginCountRate);
        System.out.println("failedLoginRate = " + failedLoginRate);
        System.out.println("failedConnectionRate = " + failedConnectionRate);
        System.out.println("serverFailureRate = " + serverFailureRate);
        System.out.println("requestsPerSecRate = " + requestsPerSecRate);
        System.out.println("bytesSentPerSecRate = " + bytesSentPerSecRate);
        System.out.println("bytesRecvPerSecRate = " + bytesRecvPerSecRate);
        System.out.println("anonymousConnectionsRate = " + anonymousConnectionsRate);
        System.out.println("errorsPerSecASPRate" + errorsPerSecASPRate);
        System.out.println("memoryAllocatedASPRate" + memoryAllocatedASPRate);
        System.out.println("requestExecutionTimeASPRate" + requestExecutionTimeASPRate);
        System.out.println("requestWaitTimeASPRate" + requestWaitTimeASPRate);
        System.out.println("requestsDisconnectedASPRate" + requestsDisconnectedASPRate);
        System.out.println("requestsExecutingASPRate" + requestsExecutingASPRate);
        System.out.println("requestsFailedASPRate" + requestsFailedASPRate);
        System.out.println("requestsNotAuthorizedASPRate" + requestsNotAuthorizedASPRate);
        System.out.println("requestsNotFoundASPRate" + requestsNotFoundASPRate);
        System.out.println("requestsQueuedASPRate" + requestsQueuedASPRate);
        System.out.println("requestsSucceededASPRate" + requestsSucceededASPRate);
        System.out.println("requestsTimedOutASPRate" + requestsTimedOutASPRate);
        System.out.println("totalRequestsASPRate" + totalRequestsASPRate);
        System.out.println("currentSessionsASPRate" + currentSessionsASPRate);
        System.out.println("totalTransactionsASPRate" + totalTransactionsASPRate);
        System.out.println("transactionsAbortedASPRate" + transactionsAbortedASPRate);
        System.out.println("transactionsCommittedASPRate" + transactionsCommittedASPRate);
        System.out.println("transactionsPendingASPRate" + transactionsPendingASPRate);
        System.out.println("transactionsPerSecASPRate" + transactionsPerSecASPRate);

    }
    
    /**
     * Returns -1, 0 or 1 for negative, zero or positive input, like Long.signum. The rate setters
     * call it only on a nonzero stored rate, so there it yields plus or minus 1, and the product
     * keeps the old on/off state: sign(-30)*45 = -45.
     */
    private long sign(long number) {
    	if(number == 0) {
    		return 0;
    	} else if (number > 0) {
    		return 1;
    	} else 
    		return -1;
    }
}
