package com.syrerio.xtela.core.objectmodel.wcm.iis;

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
 * Class representing the Task Constraints for IISMonitoringAbstractTask.
 * 
 */
public class IISMonitoringTaskConstraints
    extends TaskConstraints 
    implements IISMonitoringTaskConstraintsIF,PersistentObject
{
    /**
     * Each numeric field holds one threshold. The non-row constructors start them at -1 and
     * webServerStatus at "" until they are set or loaded.
     */
    protected String webServerStatus;
    protected int percentageCacheHits;
    protected long requestsPerSec;
    protected long bytesSentPerSec;
    protected long bytesRecvPerSec;
    protected int anonymousConnections;
    protected long errorsPerSecASP;
    protected int memoryAllocatedASP;
    protected int requestExecutionTimeASP;
    protected int requestWaitTimeASP;
    protected int requestsExecutingASP;
    protected int requestsQueuedASP;
    protected int currentSessionsASP;
    protected int transactionsPendingASP;
    protected long transactionsPerSecASP;
    /**
     * normalization gets no explicit default, so new objects hold Java's 0 here rather than -1.
     */
    protected int normalization;

    /**
     * Null Constructor. Sets all constraints to default values.  
     */       
    public IISMonitoringTaskConstraints() {
	super();
	// These defaults are repeated in the uuid constructor; keep both lists in step.
	webServerStatus=""; 	
	percentageCacheHits=-1;
	requestsPerSec=-1; 	
	bytesSentPerSec=-1;
	bytesRecvPerSec=-1; 	
	anonymousConnections=-1;
	errorsPerSecASP=-1;
	memoryAllocatedASP=-1;
	requestExecutionTimeASP=-1;
	requestWaitTimeASP=-1;
	requestsExecutingASP=-1;
	requestsQueuedASP=-1;
	currentSessionsASP=-1;
	transactionsPendingASP=-1;
	transactionsPerSecASP=-1;
    }


    /** 
     * Constructor which initialises the uuid
     */
    public IISMonitoringTaskConstraints(String uuid){
        super(uuid);
        webServerStatus=""; 	
	percentageCacheHits=-1;
	requestsPerSec=-1; 	
	bytesSentPerSec=-1;
	bytesRecvPerSec=-1; 	
	anonymousConnections=-1;
	errorsPerSecASP=-1;
	memoryAllocatedASP=-1;
	requestExecutionTimeASP=-1;
	requestWaitTimeASP=-1;
	requestsExecutingASP=-1;
	requestsQueuedASP=-1;
	currentSessionsASP=-1;
	transactionsPendingASP=-1;
	transactionsPerSecASP=-1;
    }   
    
    /**
     * Constructor. Instantiates a 
     * <CODE>IISMonitoringTaskConstraints</CODE> object 
     * from the current record of the supplied result set  
     */
    public IISMonitoringTaskConstraints(ResultSet rs) throws SQLException {
        // super() runs implicitly, then every field, the UUID included, comes from the current
        // row. The caller must already have positioned rs on a row, for example with next().
        load(rs);
    }

    /**
     * Return the value of the webServerStatus 
     * parameter.
     * @return - webServerStatus 
     */
    public String getWebServerStatusConstraint() {
	return(webServerStatus);
    }

    /**
     * Return the value of the percentage cache hits 
     * parameter.
     * @return - percentage cache hits 
     */
    public int getPercentageCacheHitsConstraint() {
	return(percentageCacheHits);
    }

    /**
     * Return the value of the requests per sec 
     * parameter.
     * @return - requests per sec 
     */
    public double getRequestsPerSecConstraint() {
	// Widens long to double, so -1 becomes -1.0. Values above 2^53 can lose their lowest digits.
	// The other rate getters below do the same.
	return(new Long(requestsPerSec).doubleValue());
    }

    /**
     * Return the value of the bytes sent per sec 
     * parameter.
     * @return - bytes sent per sec 
     */
    public double getBytesSentPerSecConstraint() {
	return(new Long(bytesSentPerSec).doubleValue());
    }

    /**
     * Return the value of the bytes recvd per sec 
     * parameter.
     * @return - bytes received per sec 
     */
    public double getBytesReceivedPerSecConstraint() {
	return(new Long(bytesRecvPerSec).doubleValue());
    }

    /**
     * Return the value of the anonymous connections 
     * parameter.
     * @return - anonymous connections 
     */
    public int getCurrentAnonymousConnectionsConstraint() {
	return(anonymousConnections);
    }

    /**
     * Return the value of the errors per sec ASP
     * parameter.
     * @return - errors per sec ASP 
     */
    public double getErrorsPerSecASPConstraint() {
	return(new Long(errorsPerSecASP).doubleValue());
    }

    /**
     * Return the value of the memory allocated for 
     * ASP programs parameter
     * @return - memory allocated
     */
    public int getMemoryAllocatedASPConstraint() {
	return(memoryAllocatedASP);
    }

    /**
     * Return the value of the request execution time 
     * ASP parameter
     * @return - request execution time ASP
     */
    public int getRequestExecutionTimeASPConstraint() {
	return(requestExecutionTimeASP);
    }

    /**
     * Return the value of the request wait time ASP
     * parameter
     * @return - request wait time ASP
     */
    public int getRequestWaitTimeASPConstraint() {
	return(requestWaitTimeASP);
    }

    /**
     * Return the value of the requests executing  
     * ASP parameter
     * @return - requests executing ASP
     */
    public int getRequestsExecutingASPConstraint() {
	return(requestsExecutingASP);
    }

    /**
     * Return the value of the requests queued   
     * ASP parameter
     * @return - requests queued ASP
     */
    public int getRequestsQueuedASPConstraint() {
	return(requestsQueuedASP);
    }

    /**
     *  Return the value of the current sessions    
     * ASP parameter
     * @return - current sessions ASP
     */
    public int getCurrentSessionsASPConstraint() {
	return(currentSessionsASP);
    }

    /** 
     * Return the value of the transations pending  
     * ASP parameter
     * @return - transactions pending ASP
     */
    public int getTransactionsPendingASPConstraint() {
	return(transactionsPendingASP);
    }

    /** 
     * Return the value of the transations per sec   
     * ASP parameter
     * @return - transactions per sec ASP
     */
    public double getTransactionsPerSecASPConstraint() {
	return(new Long(transactionsPerSecASP).doubleValue());
    }
    
    public int getNormalization() {
        return(normalization);
    }

    /**
     * Set the webServerStatus 
     * parameter 
     * @param webServerStatus - 
     */
    public void setWebServerStatusConstraint(String webServerStatus) {
	this.webServerStatus=webServerStatus;
    }

     /**
     * Set the percentage cache hits 
     * parameter 
     * @param percentageCacheHits - 
     */
    public void setPercentageCacheHitsConstraint(int percentageCacheHits) {
	this.percentageCacheHits=percentageCacheHits;
    }

    /**
     * Set the requests per sec
     * parameter 
     * @param requestsPerSec  
     */
    public void setRequestsPerSecConstraint(long requestsPerSec) {
	this.requestsPerSec=requestsPerSec;
    }

    /**
     * Set the bytes sent per sec
     * parameter 
     * @param bytesSentPerSec - 
     */
    public void setBytesSentPerSecConstraint(long bytesSentPerSec) {
	this.bytesSentPerSec=bytesSentPerSec;
    }
    
     /**
     * Set the bytes received per sec 
     * parameter 
     * @param bytesRecvPerSec - 
     */
     public void setBytesReceivedPerSecConstraint(long bytesRecvPerSec) {
	this.bytesRecvPerSec=bytesRecvPerSec;
    }

    /**
     * Set the current anonymous connections
     * parameter 
     * @param anonymousConnections - 
     */
    public  void setCurrentAnonymousConnectionsConstraint(int anonymousConnections) {
	this.anonymousConnections=anonymousConnections;
    }

    /**
     * Set the errors per sec ASP 
     * parameter 
     * @param errorsPerSecASP - 
     */
    public void setErrorsPerSecASPConstraint(long errorsPerSecASP) {
	this.errorsPerSecASP=errorsPerSecASP;
    }

   /**
     * Set the memory allocated for ASP programs 
     * parameter 
     * @param memoryAllocatedASP -
     */
    public void setMemoryAllocatedASPConstraint(int memoryAllocatedASP) {
	this.memoryAllocatedASP=memoryAllocatedASP;
    }

    /**
     * Set the request execution time for ASP 
     * parameter 
     * @param requestExecutionTimeASP - 
     */
    public void setRequestExecutionTimeASPConstraint(int requestExecutionTimeASP) {
	this.requestExecutionTimeASP=requestExecutionTimeASP;
    }

    /**
     * Set the request wait time for ASP 
     * parameter 
     * @param requestWaitTimeASP - 
     */
    public void setRequestWaitTimeASPConstraint(int requestWaitTimeASP) {
	this.requestWaitTimeASP=requestWaitTimeASP;
    }

     /**
     * Set the requests executing for ASP 
     * parameter 
     * @param requestsExecutingASP - 
     */
    public void setRequestsExecutingASPConstraint(int requestsExecutingASP) {
	this.requestsExecutingASP=requestsExecutingASP;
    }

     /**
     * Set the requests queued for ASP 
     * parameter 
     * @param requestsQueuedASP - 
     */
    public void setRequestsQueuedASPConstraint(int requestsQueuedASP) {
	this.requestsQueuedASP=requestsQueuedASP;
    }

    /**
     * Set the current sessions for ASP 
     * parameter 
     * @param currentSessionsASP - 
     */
    public void setCurrentSessionsASPConstraint(int currentSessionsASP) {
	this.currentSessionsASP=currentSessionsASP;
    }

     /**
     * Set the transactions pending for ASP 
     * parameter 
     * @param transactionsPendingASP - 
     */
    public void setTransactionsPendingASPConstraint(int transactionsPendingASP) {
	this.transactionsPendingASP=transactionsPendingASP;
    }

     /**
     * Set the transacations per sec for ASP 
     * parameter 
     * @param transactionsPerSecASP - 
     */
    public void setTransactionsPerSecASPConstraint(long transactionsPerSecASP) {
	this.transactionsPerSecASP=transactionsPerSecASP;
    }
    
    public void setNormalization(int normalization) {
        this.normalization = normalization;
    }

    /**
     * Sync this object with the DB. 
     * Depends on the UUID being set correctly. 
     * Will set internal attributes from the DB using 
     * the UUID as a primary key 
     */
    public boolean sync() throws DBSyncException,DBNoSuchElementException{
	
	// An empty UUID is refused before any DB read. A null m_UUID would throw NullPointerException
	// here instead.
	if(m_UUID.equals("")) {
	    throw new DBSyncException("IISMonitoringTaskConstraints must have a uuid to be read");
	}
	
	ResultSet rs = IISMonitoringTaskConstraints_DBManager.instance().readEntry(m_UUID);
	try {
	    // Only the first matching row is loaded.
	    if (rs.next()) {
		this.load(rs);
		rs.close();
	    }
	    else {
		// Not an SQLException, so it passes through the catch below unchanged.
		throw new DBNoSuchElementException("No IISMonitoringTaskConstraints with uuid = " + m_UUID);
	    }		
	}
	catch(SQLException se) {
	    // Only the message survives; the SQLState and the original exception are dropped.
	    throw new DBSyncException(se.getMessage());
	}

	m_exists_indb=true;
	return(true);

    }
    
    
    /**
     * This functions persists the current state of the object to the DB. 
     * The UUID must be set for the object. 
     */
    public void persist() throws DBPersistException 
    {
	if (m_UUID.equals("")) {
	    throw new DBPersistException("IISMonitoringTaskConstraints must have a uuid to persist");
	}

	// The first persist inserts and later ones update. The choice rests entirely on m_exists_indb,
	// which load, sync and delete also change.
	if(!m_exists_indb){
	    IISMonitoringTaskConstraints_DBManager.instance().insertEntry(this);
	    // Set only after insertEntry returns, so if the insert fails the next persist tries an
	    // insert again.
	    m_exists_indb=true;
	}
	else{
	    IISMonitoringTaskConstraints_DBManager.instance().updateEntry(this);
	}

    }
    
    /**
     * Will delete this object from the DB. 
     * UUID(primary key) must be set correctly
     */
    public void delete() throws DBDeleteException
    {
	if (m_UUID.equals("")) {
	    throw new DBDeleteException("IISMonitoringTaskConstraints must have a uuid to delete");
	}
 	IISMonitoringTaskConstraints_DBManager.instance().deleteEntry(m_UUID);
	// A later persist will insert the row again, not update it.
	m_exists_indb=false;
    }
    
     /**
     * Shallow refresh of the object. 
     * Set local attributes from a RecordSet. 
     * First gets the uuid . Reads attributes and casts them 
     * 
     * NB if the value from the result set is 'NULL' it will be assumed 
     * that the attribute is uninitialised, and the appropriate value will 
     * be applied i.e 0 will be set for a long
     * 
     * @param rs - result set which represents the object 
     * @return - the index of the last column read
     */
    public int load(ResultSet rs) throws SQLException
    {
	String tmpStrVal=null;
	// Columns are read by position, 1 to 17, in the same order getFormatValues lists the fields.
	// The query behind rs must return them in exactly that order, or values land in the wrong
	// fields.
	int currcol=1;

	tmpStrVal=rs.getString(currcol++);
	// A NULL UUID or status becomes "", never null.
	m_UUID=(null==tmpStrVal) ? "" : tmpStrVal;
	
	tmpStrVal=rs.getString(currcol++);
	this.webServerStatus=(null==tmpStrVal) ? "" : tmpStrVal;
     
	// For SQL NULL, getInt and getLong return 0, not the -1 the constructors use.
	this.percentageCacheHits=rs.getInt(currcol++);
	this.requestsPerSec=rs.getLong(currcol++);
	this.bytesSentPerSec=rs.getLong(currcol++);
	this.bytesRecvPerSec=rs.getLong(currcol++);
	this.anonymousConnections=rs.getInt(currcol++);
	this.errorsPerSecASP=rs.getLong(currcol++);
	this.memoryAllocatedASP=rs.getInt(currcol++);
	this.requestExecutionTimeASP=rs.getInt(currcol++);
	this.requestWaitTimeASP=rs.getInt(currcol++);
	this.requestsExecutingASP=rs.getInt(currcol++);
	this.requestsQueuedASP=rs.getInt(currcol++);
	this.currentSessionsASP=rs.getInt(currcol++);
	this.transactionsPendingASP=rs.getInt(currcol++);
	this.transactionsPerSecASP=rs.getLong(currcol++);
	this.normalization=rs.getInt(currcol++);

	// Anything loaded from a row counts as stored, so a following persist updates instead of
	// inserting.
	m_exists_indb=true;
	
	// currcol ends one past the last column read: 18 - 1 = 17.
	return(currcol-1);
    }

     /**
     * Returns an array containing 
     * representations of the values of 
     * all attributes in this object 
      */
    public Object[] getFormatValues()
    {
	// Alternating name and value entries: 17 pairs, 34 elements. The names follow the same column
	// order load reads.
	Object values[]={
                         "UUID", PDVarChar.toValue(m_UUID),
			 "webServerStatus",PDVarChar.toValue(this.webServerStatus),
			 "percentageCacheHits",PDInt32.toValue(this.percentageCacheHits),
			 "requestsPerSec",PDInt64.toValue(this.requestsPerSec), 
			 "bytesSentPerSec",PDInt64.toValue(this.bytesSentPerSec),
			 "bytesRecvPerSec",PDInt64.toValue(this.bytesRecvPerSec), 
			 "anonymousConnections", PDInt32.toValue(this.anonymousConnections),
			 "errorsPerSecASP",PDInt64.toValue(this.errorsPerSecASP),
			 "memoryAllocatedASP",PDInt32.toValue(this.memoryAllocatedASP),
			 "requestExecutionTimeASP",PDInt32.toValue(this.requestExecutionTimeASP),
			 "requestWaitTimeASP",PDInt32.toValue(this.requestWaitTimeASP),
			 "requestsExecutingASP",PDInt32.toValue(this.requestsExecutingASP),
			 "requestsQueuedASP",PDInt32.toValue(this.requestsQueuedASP),
			 "currentSessionsASP",PDInt32.toValue(this.currentSessionsASP),
			 "transactionsPendingASP",PDInt32.toValue(this.transactionsPendingASP),
			 "transactionsPerSecASP", PDInt64.toValue(this.transactionsPerSecASP),
			 "normalization", PDInt32.toValue(this.normalization)
                       };
	return(values);
    }

    /**
     * Displays info for this object 
     */
    public void display()
    {
	// Writes to standard output, one line per field, normalization included.
	System.out.println("UUID = "+this.m_UUID);
	System.out.println("webServerStatus = "+this.webServerStatus);
	System.out.println("percentageCacheHits = "+this.percentageCacheHits);
	System.out.println("requestsPerSec = "+this.requestsPerSec);
	System.out.println("bytesSentPerSec = "+this.bytesSentPerSec);
	System.out.println("bytesRecvPerSec = "+this.bytesRecvPerSec);
	System.out.println("anonymousConnections = "+this.anonymousConnections);
	System.out.println("errorsPerSecASP = "+this.errorsPerSecASP);
	System.out.println("memoryAllocatedASP = "+this.memoryAllocatedASP);
	System.out.println("requestExecutionTimeASP = "+this.requestExecutionTimeASP);
	System.out.println("requestWaitTimeASP = "+this.requestWaitTimeASP);
	System.out.println("requestsExecutingASP = "+this.requestsExecutingASP);
	System.out.println("requestsQueuedASP = "+this.requestsQueuedASP);
	System.out.println("currentSessionsASP = "+this.currentSessionsASP);
	System.out.println("transactionsPendingASP = "+this.transactionsPendingASP);
	System.out.println("transactionsPerSecASP = "+this.transactionsPerSecASP);
        System.out.println("normalization = "+this.normalization);
    }
    
      /*
     * Return the sign of the supplied long
     *
     */

    private long sign(long val) {
	if(val==0){
	    return(0);
	}
	else if(val > 0){
            return(1);
	}
	return(-1);
    }

}
