package com.syrerio.xtela.core.objectmodel.wcm.apache;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.kernel.PDInt32;
import com.syrerio.xtela.core.objectmodel.kernel.PDInt64;
import com.syrerio.xtela.core.objectmodel.kernel.PDVarChar;
import com.syrerio.xtela.core.objectmodel.kernel.PersistentObject;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
	This class represents an Apache task constraint.
	An Apache task constraint, contains paramteres that we want to measure
	and define during what normalization interval to measure it.
	By default, if any of this parameters are set to a negative value,
	it means that there is no constraint posed for it.
*/
public class ApacheMonitoringTaskConstraints
	extends com.syrerio.xtela.core.task.TaskConstraints
	implements ApacheMonitoringTaskConstraintsIF, PersistentObject {

	/**
		A string representing the webServer status that the constraint applies for.
	*/
	protected String webServerStatus;

	/**
		A number expressing how many requests are being served per second.
	*/
	protected long requestsPerSec;

	/**
		A number expressing the kBytes per second that Apache serves.
	*/
	protected long kBytesPerSec;
	
	/*
		The normalization interval for this task constraint.
	*/
	protected int normalization;


	public ApacheMonitoringTaskConstraints() {
		super();
		//set the default values to negatives (DISABLED)
		this.webServerStatus = DISABLED_STRING;
		this.requestsPerSec = DISABLED_LONG;		
		this.kBytesPerSec = DISABLED_LONG;
		// Normalization defaults to 0, not to a disabled sentinel.
		this.normalization = 0;
	}

	public ApacheMonitoringTaskConstraints(String uuid) {
		super(uuid);
		//set the default values to negatives (DISABLED)
		this.webServerStatus = DISABLED_STRING;
		this.requestsPerSec = DISABLED_LONG;		
		this.kBytesPerSec = DISABLED_LONG;
		this.normalization = 0;	
	}
	
	public ApacheMonitoringTaskConstraints(ResultSet rs) throws SQLException{
		// load sets the UUID and every field from the row. The object is then marked as stored, so
		// persist updates instead of inserting.
		super();
		load(rs);
		m_exists_indb = true;
	}
	
	public String getWebServerStatusConstraint(){
		return this.webServerStatus;
	}
	
	public void setWebServerStatusConstraint(String status){
		this.webServerStatus = status;
	}
	
	public double getRequestsPerSecConstraint(){
		// The limit is stored as a long but exposed as a double, so the disabled value -1 comes
		// back as -1.0.
		return new Long(requestsPerSec).doubleValue();
	}
	
	public void setRequestsPerSecConstraint(long req){
		this.requestsPerSec = req;
	}
	
	public double getKBytesPerSecConstraint(){
		// The limit is stored as a long but exposed as a double, so the disabled value -1 comes
		// back as -1.0.
		return new Long(kBytesPerSec).doubleValue();
	}
	
	public void setKBytesPerSecConstraint(long bytes){
		this.kBytesPerSec = bytes;
	}
	
	public int getNormalization(){
		return this.normalization;
	}
	
	public void setNormalization(int iInterval){
		this.normalization = iInterval;
	}	
	
		////////////////////
	// PersistentObject interface implementation
	////////////////////
    public boolean sync() throws DBSyncException, DBNoSuchElementException {
       // An empty UUID cannot identify a row, so reading is refused.
       if (m_UUID.equals("")){
            throw new DBSyncException("ApacheMonitoringTaskConstraints must have a uuid to be read");
        }
        ResultSet rs = ApacheMonitoringTaskConstraints_DBManager.instance().readEntry(m_UUID);
        try{
            // Only the first row is used. A missing row raises DBNoSuchElementException, and SQL
            // errors are rethrown as DBSyncException carrying only the message.
            if (rs.next()){
                load(rs);
                rs.close();
            } else throw new DBNoSuchElementException("No ApacheMonitoringTaskConstraints with uuid = " + m_UUID);
        } catch (SQLException e){throw new DBSyncException(e.getMessage());}
        m_exists_indb = true;

        return true;
    }
    public void persist() throws DBPersistException {
        if (m_UUID.equals("")){
            throw new DBPersistException("ApacheMonitoringTaskConstraints must have a uuid to persist");
        }
        // The first persist inserts and later calls update. The flag is set only after insertEntry
        // returns, so a failed insert leaves it false.
        if (!m_exists_indb){
            ApacheMonitoringTaskConstraints_DBManager.instance().insertEntry(this);
            m_exists_indb = true;
        } else {
            ApacheMonitoringTaskConstraints_DBManager.instance().updateEntry(this);
        }
    }
    public void delete() throws DBDeleteException {
        if (m_UUID.equals("")){
            throw new DBDeleteException("ApacheMonitoringTaskConstraints must have a uuid to delete");
        }
        ApacheMonitoringTaskConstraints_DBManager.instance().deleteEntry(m_UUID);
        // Clearing the flag makes a later persist insert the row again.
        m_exists_indb = false;
    }

	/**
     * Load the object fields sequentially from the given result set.
     * The column order should match the column order of the table.
     */
	public int load (ResultSet rs) throws SQLException
    {
        // Columns are read by position: 1 UUID, 2 webServerStatus, 3 requestsPerSec, 4
        // kBytesPerSec, 5 normalization. The return value is 5, the index of the last column read.
        int argIndex = 0;
        String sTmp = null;

        m_UUID = rs.getString(++argIndex);

        sTmp = rs.getString(++argIndex);
        // A null status column becomes DISABLED_STRING.
        this.webServerStatus = sTmp != null ? sTmp : DISABLED_STRING;

		// getLong and getInt return 0 for SQL NULL, so a null limit loads as 0 rather than the
		// disabled value -1.
		this.requestsPerSec = rs.getLong(++argIndex);
		
		this.kBytesPerSec = rs.getLong(++argIndex);

        this.normalization = rs.getInt(++argIndex);

        return argIndex;
    }
    
	public Object[] getFormatValues() {
		// Name/value pairs are listed in the same column order that load reads them.
		return new Object[] {
			"UUID", PDVarChar.toValue(m_UUID),
			"webServerStatus", PDVarChar.toValue(webServerStatus),
			"requestsPerSec", PDInt64.toValue(requestsPerSec),
			"kBytesPerSec", PDInt64.toValue(kBytesPerSec),
			"normalization",PDInt32.toValue(normalization)
		};
	}
	
	public void display() {
		System.out.println("UUID = "+m_UUID);
		System.out.println("webServerStatus = "+webServerStatus);
		System.out.println("requestsPerSec = "+requestsPerSec);
		System.out.println("kBytesPerSec = "+kBytesPerSec);
		System.out.println("normalization = "+normalization);
	}
}
