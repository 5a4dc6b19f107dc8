package com.syrerio.xtela.core.objectmodel.resources;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.kernel.PDVarChar;
import com.syrerio.xtela.core.objectmodel.kernel.PersistentObject;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

/**
 * An object representing the status of a task on a specific endpoint
 */
public class TaskStatus implements PersistentObject {
	protected String	m_taskid;
	protected String	m_endpointid;
	protected String	m_taskstatus;
	protected boolean	m_exists_indb;
		
	/**
 	 * TaskStatus constructor, initializes uids to the empty string.
	 * Blank constructor for FormSelectRequests
 	 */
	public TaskStatus() {
		m_taskid = m_endpointid = m_taskstatus = "";
		m_exists_indb = false;
	}
	
	/**
	 * TaskStatus constructor given a taskID and endpointID
	 * @param taskid     task id to be set
	 * @param endpointid endpoint id to be set 
	 */
	public TaskStatus(String taskid, String endpointid) {
		m_taskid = taskid;
		m_endpointid = endpointid;
		m_taskstatus = "";
		m_exists_indb = false;
	}

	/**
 	 * TaskStatus constructor given a taskID, endpointID, and status
 	 */
	public TaskStatus(String taskid, String endpointid, String status) {
		m_taskid     = taskid;
		m_endpointid = endpointid;
		m_taskstatus   = status;
		m_exists_indb = false;
	}
	
	/**
	 * Gets the taskID.
 	 */
	public String getTaskID() {return m_taskid; }

	/**
	 * Gets the endpointID.
 	 */
	public String getEndpointID() {return m_endpointid;	}

	/**
	 * Gets the taskStatus.
 	 */
	public String getTaskStatus() {return m_taskstatus;	}
	/**
	 * Sets the taskStatus.
 	 */	
	public void setTaskStatus(String status) { m_taskstatus = status; }
	
	/** 
	 * Reads the taskstatus entry that matches the TaskStatus primary key.
	 * @exception DBSyncException Thrown if there is an error reading from the db.
	 */	
	public boolean sync() throws DBSyncException, DBNoSuchElementException{
		if(m_taskid.length()==0 || m_endpointid.length()==0) 
			throw new DBSyncException("TaskStatus must have an initialized taskid and endpointid to be read.");
		
		ResultSet rs = TaskStatus_DBManager.instance().readEntry(m_taskid, m_endpointid);
		try {
			if (!rs.next()) {
				throw new DBNoSuchElementException("No TaskStatus with taskid = "+m_taskid+", endpointid = "+m_endpointid);
			}
			load(rs);
			rs.close();
		} catch (SQLException se) {
			throw new DBSyncException(se.getMessage());
		}
		m_exists_indb = true;
		return true;
	}

	/** 
	 * Persist the TaskStatus in the database.  If the object already exists
	 * in the data store, that object will be updated.
	 * @exception DBPersistException Thrown if there is an error writing to the db.
 	 */
	public void persist() throws DBPersistException{

		if(m_taskid.length()==0 || m_endpointid.length()==0) 
			throw new DBPersistException("TaskStatus must have an initialized taskid and endpointid to be persisted.");

		if (!m_exists_indb) {
			TaskStatus_DBManager.instance().insertEntry(this);
			m_exists_indb = true;
		} else {
			TaskStatus_DBManager.instance().updateEntry(this);
		}
	}

	/** 
	 * Remove this taskstatus from the database.  The object must have a valid 
	 * taskID and endpointID.
	 * @exception DBDeleteException Thrown if there is an error deleting this object from the db.
	 */
	public void delete() throws DBDeleteException {
		if(m_taskid.length()==0 || m_endpointid.length()==0)
			throw new DBDeleteException("TaskStatus must have an initialized taskid and endpointid to be deleted.");

		TaskStatus_DBManager.instance().deleteEntry(m_taskid, m_endpointid);
		m_exists_indb = false;
	}
	
	/**
	 * Deletes all tasks status for a given taskID.
	 */ 
	public static void deleteAllForTaskID(String taskid) throws DBDeleteException {
		if (taskid == null || taskid.length() == 0)
			throw new DBDeleteException("deleteAllForTaskID requires an initialized taskid.");
		
		TaskStatus_DBManager.instance().deleteAllForTaskID(taskid);
	}
	
	/**
	 * Deletes all tasks status for a given endpointID.
	 */ 
	public static void deleteAllForEndpointID(String endpointid) throws DBDeleteException {
		if (endpointid == null || endpointid.length() == 0)
			throw new DBDeleteException("deleteAllForEndpointID requires an initialized endpointid.");
		
		TaskStatus_DBManager.instance().deleteAllForEndpointID(endpointid);
	}
	
	protected boolean get_exists_indb() {
		return m_exists_indb;
	}
	
	protected void set_exists_indb (boolean exists) {
		m_exists_indb = exists;
	}
	
	/**
	 * Load the TaskStatus from an SQL resultset, mapping null values to the empty string.
	 */
	public int load (ResultSet rs)
	throws SQLException {
		String value = null;
		int oneBased = 0;
		
		value = rs.getString(++oneBased); m_taskid     = (value != null ? value : "");
		value = rs.getString(++oneBased); m_endpointid = (value != null ? value : "");
		value = rs.getString(++oneBased); m_taskstatus = (value != null ? value : "");		

		return oneBased; // return position of last read value field
	}	


	/** 
	 * Returns an object array containing the data necessary for persisting the object to the data store.
	 * @see com.syrerio.xtela.core.objectmodel.kernel.PersistentObject#getFormatValues()
	 */
	public Object[] getFormatValues() {
		return new Object[] {
			"taskID", PDVarChar.toValue(m_taskid),
			"endpointID", PDVarChar.toValue(m_endpointid),
			"state", PDVarChar.toValue(m_taskstatus)
		};
	}


	public void display() {
		System.out.println("\n[TaskStatus]");
		System.out.println("  taskid     = " + m_taskid);
		System.out.println("  endpointid = " + m_endpointid);
		System.out.println("  taskstatus = " + m_taskstatus);
		System.out.flush();
	}

/**
 * Returns a Vector of TaskStatus's from the database.
 *
 */

	public static Vector getAllTasksStatus() throws DBSyncException {
		Vector vec = new Vector();
		TaskStatus_DBManager mgr = TaskStatus_DBManager.instance();
		ResultSet rset = mgr.findAllTasksStatus();
	
		try {
			while (rset.next()) {
				TaskStatus ts = new TaskStatus();
				ts.load(rset);
				ts.set_exists_indb(true);
				vec.addElement(ts);
			}
		} catch (SQLException e) {
			throw new DBSyncException(e.getMessage());
		} finally {
			try {
				if (rset != null) {
					rset.close();
				}
			}catch(SQLException e) {
				throw new DBSyncException(e.getMessage());
			}
		}
		return vec;
	}

	/**
	 * Produce a Hashtable of TaskStatus indexed by EndpointID.
	 */
	public static Map getTaskStatusByTaskID(String taskID) throws DBSyncException {
		Hashtable ht = new Hashtable();
		TaskStatus_DBManager mgr = TaskStatus_DBManager.instance();
		ResultSet rset = mgr.findStatusByTaskID(taskID);
	
		try {
			while (rset.next()) {
				TaskStatus taskStatus = new TaskStatus();
				taskStatus.load(rset);
				taskStatus.set_exists_indb(true);
				ht.put(taskStatus.m_endpointid, taskStatus);
			}
		} catch (SQLException e) {
			throw new DBSyncException(e.getMessage());
		} finally {
			try {
				if (rset != null) {
					rset.close();
				}
			} catch(SQLException e) {
				throw new DBSyncException(e.getMessage());
			}
		}
		return ht;
	}
	
	/**
	 * Produce a Hashtable of TaskStatus indexed by TaskID.
	 */
	public static Map getTaskStatusByEndpointID(String endpointID) throws DBSyncException {
		Hashtable ht = new Hashtable();
		TaskStatus_DBManager mgr = TaskStatus_DBManager.instance();
		ResultSet rset = mgr.findStatusByEndpointID(endpointID);
	
		try {
			while (rset.next()) {
				TaskStatus taskStatus = new TaskStatus();
				taskStatus.load(rset);
				taskStatus.set_exists_indb(true);
				ht.put(taskStatus.m_taskid, taskStatus);
			}
		} catch (SQLException e) {
			throw new DBSyncException(e.getMessage());
		} finally {
			try {
				if (rset != null) {
					rset.close();
				}
			} catch(SQLException e) {
				throw new DBSyncException(e.getMessage());
			}
		}
		return ht;
	}
}
