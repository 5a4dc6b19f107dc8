package com.syrerio.xtela.core.task;

import com.syrerio.xtela.core.objectmodel.common.EventMsgParams_DBManager;
import com.syrerio.xtela.core.objectmodel.common.EventPriorityList;
import com.syrerio.xtela.core.objectmodel.common.EventPriorityList_DBManager;
import com.syrerio.xtela.core.objectmodel.common.Event_DBManager;
import com.syrerio.xtela.core.objectmodel.common.TaskSchedule;
import com.syrerio.xtela.core.objectmodel.common.TaskSchedule_DBManager;
import com.syrerio.xtela.core.objectmodel.common.Task_DBManager;
import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.kernel.PersistentObject;
import com.syrerio.xtela.core.objectmodel.kernel.Sequence;
import com.syrerio.xtela.core.objectmodel.resources.EndPoint;
import com.syrerio.xtela.core.util.DateUtility;
import com.syrerio.xtela.core.util.StringCompare;
import com.syrerio.xtela.core.util.TraceService;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This class defines the abstract notion of a task that is to be performed on a <code>Resource</code>.
 * A task has a set of attributes and provides a set of methods for managing the persistence of a task
 * and properties of a task.
 * This is an abstract base class for all tasks that belong to the different <code>Resource</code> types.
 */

public class Task implements Executable, PersistentObject {

    protected TaskParameters m_taskParameters;
    protected TaskSchedule m_taskSchedule;
    protected EndPoint[] m_endPoints;
    protected com.syrerio.xtela.core.objectmodel.common.EventPriorityList eventPriorityList;
    protected TaskMgr taskmgr;
    protected String m_UUID;
    protected String m_name;
    protected String m_type;
    protected String m_description;
    protected String m_taskConstraintsID;
    protected String m_taskParametersID;
    protected String m_taskScheduleID;
    protected String[] endpointIds;
    protected String m_endPointID;
    protected String m_creator;
    protected long m_creationTimestamp;
    protected String m_state;
    protected String m_priorityListID;
    protected String m_reportType;

    /**
     * Indicates whether the <code>Task</code> currently exists in the database.
     * The <code>Task</code> object is initially constructed as not existing in the database.
     * It will be constructed as existing in the database if its <code>load()</code> method runs to completion.
     * Any <code>Task</code> object with <code>m_exists_indb</code> field set to true must have been initialized with a UUID field.
     * It will either be because it was loaded from the database, then it will have been assigned a UUID automatically when
     * <code>persist()</code> was invoked, or because it was instantiated with a UUID in the parameter list.
     * Likewise, any <code>Task</code> object instantiated without a UUID will  have m_exists_indb set to false.
     */
    protected boolean m_exists_indb;


    /**
     * Values held in m_type. equals() compares them ignoring case.
     */
    public static String STMTASK = "STMTASK";
    public static String STMRTASK = "STMRTASK";
    public static String EAATASK = "EAATASK";
    public static String CRAWLERTASK = "CRAWLERTASK";
    public static String CSWITASK = "CSWITASK";
    public static String REPORTTASK = "REPORTTASK";
    public static String APACHEMONITORINGTASK = "APACHEMONITORINGTASK";
    public static String APACHEMANAGETASK = "APACHEMANAGETASK";
    public static String IISMANAGETASK = "IISMANAGETASK";
    public static String IISMONITORINGTASK = "IISMONITORINGTASK";
    public static String SYSTEMMONITORINGTASK = "SYSTEMMONITORINGTASK";
    public static String SYSTEMMANAGETASK = "SYSTEMMANAGETASK";
    public static String WASMANAGETASK = "WASMANAGETASK";
    public static String WASMONITORINGTASK = "WASMONITORINGTASK";

    /**
     * Values held in m_state. persist() moves INITIAL to COMMITTED, and delete() sets RECORDED.
     */
    public static String COMPLETED = "COMPLETED";
    public static String INCOMPLETE   = "INCOMPLETE";
    public static String RECORDED   = "RECORDED";
    public static String RUNNING    = "RUNNING";
    public static String READY      = "READY";
    public static String OFFLINE    = "OFFLINE";
    // do not set any other values 
    public static String COMMITTED    = "COMMITTED";
    public static String INITIAL      = "INITIAL";
    // valid taskReportType values
    public static String NO_REPORTING = "NO_REPORTING";
    /**
     * Values held in m_reportType, alongside NO_REPORTING. New tasks start with "".
     */
    public static String DAILY    = "DAILY";
    public static String WEEKLY   = "WEEKLY";
    public static String MONTHLY  = "MONTHLY";
    
    /**
     * Each of these ids is one or two characters long. processTaskResultSet drops rows whose UUID
     * has fewer than three characters, so tasks with these ids are excluded from every getTasks
     * and getAbstractTasks result.
     */
    public static final String QOS_DATARETRIEVAL_TASKID         = "1";
    public static final String WSI_DATARETRIEVAL_TASKID         = "2";
    public static final String STI_DATARETRIEVAL_TASKID         = "3";
    public static final String WSA_STAGETOPRODUCTION_TASKID     = "4";
    public static final String REPORT_HISTORICAL_TASKID         = "10";

    /**
     * Shared by every Task for logging failed schedule and priority list loads.
     */
    private static TraceService ts = TaskTraceService.getTraceService("Task");
        
    /**
     * Constructs a <code>Task</code> object.
     * Need this for standard object model machinery.
     */
    public Task() {
	// Set defaults. These will be overridden later by setters and be set by persist()
        m_UUID            = "";
        m_name            = "";
        m_type            = "";
        m_description     = "";
        m_creator         = "";
        m_creationTimestamp = 0L;
        m_taskConstraintsID = "";
        m_taskParametersID = "";
        m_taskScheduleID = "";
        m_endPointID = "";
        endpointIds = new String[0];
        // A new task starts as INITIAL and becomes COMMITTED on its first persist().
        m_state = INITIAL;
        // Every constructor defaults the priority list id to "0", not "".
        m_priorityListID = "0";
        m_reportType = "";
        m_exists_indb     = false;

        // non-persisted members
        m_taskParameters  = null;
        m_taskSchedule    = null;
        m_endPoints       = null;
    }
    
    /**
     * Constructs a <code>Task</code> object, including the UUID.
     * This is useful for initial implementations that need a Task object to
     * be constructed with a pre-assigned id. For most uses, though, consider
     * using the constructor which does not accept a uuid argument, and then
     * use the persist() method to write the object to the database. Then at
     * that point the UUID for the new Task can be obtained using the
     * getUUID() method.
     */
    public Task(String UUID, String name, String type, String description, String creator,
    		        String taskConstraintsID, String taskParametersID, String taskScheduleID, String endPointID) {
        m_UUID          = UUID;
        m_name          = name;
        m_type          = type;
        m_description   = description;
        m_creator       = creator;
        m_creationTimestamp = 0L;
        m_taskConstraintsID = taskConstraintsID;
        m_taskParametersID = taskParametersID;
        m_taskScheduleID = taskScheduleID;
        m_endPointID = endPointID == null ? "" : endPointID;
        endpointIds = new String[0];
        m_state = INITIAL;
        m_priorityListID = "0";
        m_reportType = "";
        // The stored flag stays false even though a UUID was given, so persist() inserts under
        // this id rather than drawing one from the sequence.
        m_exists_indb     = false;
	// non-persisted members
	m_taskParameters  = null;
	m_taskSchedule    = null;
	m_endPoints       = null;
    }

    /**
     * Constructs a Task object.
     */
    public Task(String name, String type, String description, String creator,
    		String taskConstraintsID, String taskParametersID, String taskScheduleID, String endPointID) {
        m_UUID = "";
        m_name = name;
        m_type = type;
        m_description = description;
        m_creator = creator;
        m_creationTimestamp = 0L;
        m_taskConstraintsID = taskConstraintsID;
        m_taskParametersID = taskParametersID;
        m_taskScheduleID = taskScheduleID;
        m_endPointID = endPointID == null ? "" : endPointID;
        endpointIds = new String[0];
        m_state = INITIAL;
        m_priorityListID = "0";
        m_reportType = "";
	m_exists_indb     = false;
	// non-persisted members
	m_taskParameters  = null;
	m_taskSchedule    = null;
	m_endPoints       = null;
    }

    /**
     * Constructs a Task persistent object with only the UUID specified.
     * The object is marked as existing in the database and will
     * subsequently be treated as an update in any persist operation.
     * Type, name and other attributes of the task object need to be refreshed
     * using a sync to the database
     */

    public Task(String UUID)
    {
	// This object is marked as stored, so persist() takes the update path. Calling persist()
	// before sync() passes these empty defaults to the update.
	m_UUID            = UUID;
	m_name          = "";
	m_type          = "";
	m_description   = "";
	m_creator       = "";
	m_creationTimestamp = 0L;
	m_taskConstraintsID = "";
	m_taskParametersID = "";
	m_taskScheduleID = "";
	m_endPointID = "";
        endpointIds = new String[0];
	// State is "" rather than INITIAL, so persist() does not promote it to COMMITTED.
	m_state         = "";
	m_priorityListID = "0";
	m_reportType = "";
	m_exists_indb     = true;
	// non-persisted members
	m_taskParameters  = null;
	m_taskSchedule    = null;
	m_endPoints       = null; 
    }
    
	/**
	 * Constructs a task from the dataset: for use in getTasksOnEndpointOfType().  Do not make public.
	 */	
	protected Task(ResultSet rset) throws SQLException {
	    // The cursor must already be on a row. load() sets every persisted field and marks the
	    // object as stored.
	    load(rset);
	    endpointIds = new String[0];
	    m_exists_indb = true;
		// non-persisted members
		m_taskParameters  = null;
		m_taskSchedule    = null;
		m_endPoints       = null;
	}


    /**
     * These overloads take a Task, not an Object, so they do not override Object.equals.
     * Collections, and any call through an Object reference, still compare by identity.
     */
    public boolean equals(Task anotherTask) {
    	return equals(anotherTask, false);
    }
    
    /**
     * With ignoreUniqueFields true, UUID and state are skipped, so two tasks that differ only in
     * id and state compare equal. The name is compared case-sensitively and every other string
     * ignoring case. Endpoints and the attached schedule, parameter and priority list objects are
     * not compared. anotherTask must not be null.
     */
    public boolean equals(Task anotherTask, boolean ignoreUniqueFields) {
      if (   ignoreUniqueFields
          || (   StringCompare.equalsIgnoreCase(m_UUID, anotherTask.m_UUID)
              && StringCompare.equalsIgnoreCase(m_state, anotherTask.m_state)
              )
         ) 
      {

        if (   StringCompare.equals(m_name, anotherTask.m_name)
            && StringCompare.equalsIgnoreCase(m_type, anotherTask.m_type)
            && StringCompare.equalsIgnoreCase(m_description, anotherTask.m_description)
            && StringCompare.equalsIgnoreCase(m_taskConstraintsID, anotherTask.m_taskConstraintsID)
            && StringCompare.equalsIgnoreCase(m_taskParametersID, anotherTask.m_taskParametersID)
            && StringCompare.equalsIgnoreCase(m_taskScheduleID, anotherTask.m_taskScheduleID)
            && StringCompare.equalsIgnoreCase(m_creator, anotherTask.m_creator)
            && m_creationTimestamp == anotherTask.m_creationTimestamp
            && StringCompare.equalsIgnoreCase(m_priorityListID, anotherTask.m_priorityListID)
            && StringCompare.equalsIgnoreCase(m_reportType, anotherTask.m_reportType)
           )
        {
          return true;
        }
      } // end of if state and UUID fields are pertinent
      else {
         return false;
      }
      return false;
    }
    
    
    /**
     *	Return the TaskMgr that is managing this Task.
     *	PRE: The TaskMgr has been established with 'setTaskMgr'
     *
     *	@return		TaskMgr that has this Task registered.
     *	@returns	null if no TaskMgr has been associated thus far.
     */
    protected TaskMgr getTaskMgr() {
        return taskmgr;
    }

    /**
     *	Set the TaskMgr that this task is registered with.
     *
     *	@param mgr Reference to TaskMgr that is registeringing this task.
     */
    protected void setTaskMgr( TaskMgr mgr )
    {
	    taskmgr = mgr;
    }

    /**
     * Gets the parameter data associated with this <code>Task</code>.
     *
     * This abstract base class provides a default implementation, which returns null.
     *
     * @return The parameter data of this <code>Task</code>; <code>null</code> if there isn't any.
     * @see #setParameters
     */
    public Parameters getParameters() {
        // Subclasses that carry parameters override this; the base always reports none.
        return null;
    }

    /**
     * Sets the parameter data associated with this <code>Task</code>.
     *
     * This abstract base class provides a reasonable default implementation, that is to throw an exception.
     *
     * @param newParameters the parameter data to set for this <code>Task</code>.
     * @throws IllegalParametersException if the specified parameter data do not match this <code>Task</code>.
     * @see #getParameters
     */
    public void setParameters( Parameters newParameters )
    throws IllegalParametersException {
        // The base class rejects every argument, including null, so only subclasses can accept
        // parameters.
        throw new IllegalParametersException("Can't set parameters for an abstract task!");
    }

    /**
     * Sets the taskSchedule data associated with this <code>Task</code>.
     *
     * This is the only useful implementation for this method.
     *
     * @param taskSchedule the taskSchedule data to set for this <code>Task</code>.
     * @see #getTaskSchedule
     */
    public void setTaskSchedule( TaskSchedule taskSchedule ) {
        m_taskSchedule = taskSchedule;
    }
    /**
     * Gets the taskSchedule data associated with this <code>Task</code>.
     *
     * This is the only useful implementation for this method.
     *
     * @return The taskSchedule data of this <code>Task</code>; <code>null</code> if there isn't any.
     * @see #setTaskSchedule
     */
    public TaskSchedule getTaskSchedule() {
		// The schedule is read once and then cached. If sync() fails, the exception is only logged
		// and the unsynced object stays cached, so later calls return it without retrying. An
		// object supplied through setTaskSchedule is returned as is.
		if (m_taskScheduleID == null)
			return null;
		else if (null == m_taskSchedule)
		{
		    try {
				m_taskSchedule = new TaskSchedule(m_taskScheduleID);
				m_taskSchedule.sync();
		    }
		    catch (DBSyncException dbse) {
				ts.log(3, 1, "Could not read TaskSchedule " + m_taskScheduleID);
			TaskTraceService.logThrowable(ts,dbse);
		    }
		    catch (DBNoSuchElementException dbnsee) {
				ts.log(3, 1, "No such TaskSchedule " + m_taskScheduleID);
			TaskTraceService.logThrowable(ts,dbnsee);
		    }
		}
		return m_taskSchedule;
    }
    
    /**
     * Sets the EndPoint data associated with this <code>Task</code>.
     * Use <code>EndPoint(String uuid)</code> with a <code>null</code> <code>EndPoint</code> to
     * remove the EndPoint association with this <code>Task</code>
     *
     * @param endPoints the EndPoint data to associate with this <code>Task</code>.
     * @see #getEndPoints
     * @see #setEndPoint
     */
    public void setEndPoints(EndPoint[] endPoints) {
        // m_endPoints is replaced even by null, but endpointIds is rebuilt only for a non-null
        // array. Each element must be non-null because its UUID is read. A null argument therefore
        // empties the cache while the id list keeps its previous values.
        m_endPoints = endPoints;
		if (null != endPoints) {
			endpointIds = new String[endPoints.length];
			for (int j = 0; j < endPoints.length; j++) {
				endpointIds[j] = endPoints[j].getUUID();
			}
		}

    }
    /**
     * Gets the EndPoint data associated with this <code>Task</code>.
     *
     * @return EndPoint data associated with this <code>Task</code>; an empty array if there isn't any.
     * @see #setEndPoint
     * @see #setEndPoints
     */
   public EndPoint[] getEndPoints() throws DBSyncException {
		// Without a UUID there is nothing to look up, so an empty array is returned. A cached
		// array, whether from setEndPoints or an earlier read, is returned without touching the
		// database and is never refreshed.
		if (null != m_UUID && !m_UUID.equals("")) {
		    if (null != m_endPoints) {
			return m_endPoints;
		    } else if (null == m_endPoints && m_endPointID.equalsIgnoreCase("")) {
			return new EndPoint[0];
		    } else {
			ResultSet rset = null;
			EndPoint[] retVals;
			try {
			    rset = Task_DBManager.instance().findEndpointsByTaskID(m_UUID);
			    Vector vec = new Vector();
			    for( ; rset.next(); ) {
						EndPoint endpoint = new EndPoint(rset);
			        vec.addElement(endpoint);
			    }

			    EndPoint[] array = new EndPoint[vec.size()];
			    for(int j=0;j<vec.size();j++) {
			        array[j] = (EndPoint)vec.elementAt(j);
			    }
			    // The result is cached in m_endPoints, which getAllEndPoints shares. Whichever of
			    // the two methods runs first decides what both return afterwards.
			    retVals = m_endPoints = array;
			}
			catch (SQLException dbse) {
			    throw new DBSyncException(dbse.getMessage());
			}
			finally {
			    try {
			        // Closing in finally releases the result set on every path. An SQLException
			        // from close() replaces any exception already propagating.
			        if (null != rset) rset.close();
			    } catch (SQLException dbse) {
			        throw new DBSyncException(dbse.getMessage());
			    }
			}
			return retVals;
		    }
		} else {
		    return new EndPoint[0];
		}
    }
    
    /**
     * Returns the endpoints ids for this task
     * 
     * @return endpointIds
     */
    protected String[] getEndpointIDs()
    {
    	// A read failure is printed and treated like having no endpoints, so callers get an empty
    	// array instead of an exception.
    	EndPoint[] eps = null;
		try {
			eps = getEndPoints();
		} catch (DBSyncException dbse) {
		  dbse.printStackTrace();
		}
		if (null == eps || eps.length == 0)
		{

	    	return new String[0];
		}
		
    	// After a non-empty result, m_endPoints holds the same array getEndPoints returned. The
    	// ids are taken from it and also kept in endpointIds for persist().
    	endpointIds = new String[m_endPoints.length];
    	for (int j = 0; j < m_endPoints.length; j++) {
    		endpointIds[j] = m_endPoints[j].getUUID();
    	}
    	
    	return endpointIds;
    }
     
    /**
     * Gets the first EndPoint data associated with this <code>Task</code>.
     *
     * @return first EndPoint data associated with this <code>Task</code>; <code>null</code> if there isn't any.
     * @see #setEndPoint
     */
    public EndPoint getEndPoint() throws DBSyncException {
		// "First" means first in the array, in the order the finder returned its rows or
		// setEndPoints received them.
		EndPoint[] array = getEndPoints();
		if (null != array && array.length > 0) {
	    	return array[0];
		} else {
	    	return null;
		}
    }
    
    /**
     * Sets the first EndPoint data associated with this <code>Task</code>.
     * Use <code>EndPoint(String uuid)</code> with a <code>null</code> <code>EndPoint</code> to
     * remove the EndPoint association with this <code>Task</code>
     *
     * @param endpoint the *first* EndPoint data to associated with this <code>Task</code>.
     * @see #setEndPoints
     * @see #getEndPoints
     */
    public void setEndPoint(EndPoint endpoint) {
        // Replaces every associated endpoint with this single one, both in the cache and in the id
        // list persist() sends.
        EndPoint[] endPoints = new EndPoint[1];
        endPoints[0] = endpoint;
        setEndPoints(endPoints);
    }
    /**
     * Gets the EventPriorityList data associated with this <code>Task</code>.
     *
     * This is the only useful implementation for this method.
     *
     * @return The EventPriorityList data of this <code>Task</code>; <code>null</code> if there isn't any.
     * @see #setEventPriorityList
     */
	public EventPriorityList getEventPriorityList() {
		// Same lazy load as getTaskSchedule, keyed by m_priorityListID ("0" by default). Failures
		// are logged, and the unsynced list is kept and returned on later calls.
		if (null == eventPriorityList) {
		    if (null == m_priorityListID) {
				return null;
		    }
			try {
			    eventPriorityList = new EventPriorityList(m_priorityListID);
				eventPriorityList.sync();
			}
			catch( DBSyncException dbse ) {
				ts.log( 3, 1, "Could not read EventPriorityList " + m_priorityListID );
				TaskTraceService.logThrowable( ts, dbse );
			}
			catch( DBNoSuchElementException  dbnsee ) {
				ts.log( 3, 1, "No such EventPriorityList " + m_priorityListID );
				TaskTraceService.logThrowable( ts, dbnsee );
			}
		}
    return eventPriorityList;
	}

    /**
     * Sets the EventPriorityList data associated with this <code>Task</code>.
     *
     * This is the only useful implementation for this method.
     *
     * @param eventPriorityList the EventPriorityList data to set for this <code>Task</code>.
     * @see #getEventPriorityList
     */
    public void setEventPriorityList(EventPriorityList eventPriorityList) {
        this.eventPriorityList = eventPriorityList;
    }
   
    /**
     * Return the universally unique identifier for this <code>Task</code>.
     *
     * @return universally unique identifier for this <code>Task</code>.
     */
   public String getUUID() {
        return m_UUID;
    }
    /**
     * Return the universally unique identifier for this <code>Task</code>.
     *
     * @return universally unique identifier for this <code>Task</code>.
     */
    public String getTaskID() {
        return m_UUID;
    }
    /**
     * Return the name of this <code>Task</code>.
     *
     * @return the name of this <code>Task</code>.
     */
   public String getName() {
        return m_name;
    }
    /**
     * Set the name of this <code>Task</code>.
     *
     * @param name the new name of this <code>Task</code>.
     */
   public void setName(String name) {
        m_name = name;
    }
    /**
     * Return the type of this <code>Task</code>.
     * Valid task types are currently
     * "STMTASK" = "STMTASK";
     * "STMRTASK" = "STMRTASK";
     * "EAATASK" = "EAATASK";
     * "CRAWLERTASK" = "CRAWLERTASK";
     * "CSWITASK" = "CSWITASK";
     * "REPORTTASK" = "REPORTTASK";
     * "APACHEMONITORINGTASK"
     * "APACHEMANAGETASK"
     * "IISMANAGETASK"
     * "IISMONITORINGTASK"
     * "SYSTEMMONITORINGTASK"
     * "SYSTEMMANAGETASK"
     * "WASMANAGETASK"
     * "WASMONITORINGTASK"
     * @return the type <code>Task</code>.
     */
   public String getType() {
        return m_type;
    }
    /**
     * Return the description of this <code>Task</code>.
     *
     * @return the description of this <code>Task</code>.
     */
   public String getDescription() {
        return m_description;
    }
    /**
     * Set the description of this <code>Task</code> to description passed in;
     *
     * @param description the new description of this <code>Task</code>.
     */
   public void setDescription(String description) {
        m_description = description;
    }
    /**
     * Return the name of the creator of this <code>Task</code>.
     *
     * @return the name of the creator of this <code>Task</code>.
     */
   public String getCreator() { 
       return m_creator; 
   }   
    /**
     * Set the m_creator of this <code>Task</code> to creator passed in;
     *
     * @param creator the new creator of this <code>Task</code>.
     */
   public void setCreator(String creator) {
        m_creator = creator;
    }
    /**
     * Return timestamp for when this <code>Task</code> was created.
     *
     * @return timestamp for when this <code>Task</code> was created.
     */
   public long getCreationTimestamp() {
        return m_creationTimestamp;
    }
    /**
     * Return timestamp for when this <code>Task</code> was created.
     *
     * @return timestamp for when this <code>Task</code> was created formatted as a String
     */
   public String getCreationTimestampString() {
        return DateUtility.timestampToString(m_creationTimestamp);
    }
    
    /**
     * Set task endpoint to endpoint passed in
     *@param endpointID the new endpoint id to associate with this task
     */    
    public void setEndPointID( String endpointID ) {
            m_endPointID = endpointID;
  
    }
        
    /**
     * Return the EndPoint ID of this <code>Task</code>.
     *
     * @return m_endPointID
     */

    public String getEndPointID() {
    	return m_endPointID;
    }
    
    /** 
     * Get the taskParametersId associated with this task
     */
    public String getTaskParametersID () {
       return m_taskParametersID;
    }

    /**
     * Set task taskParemetersID to the new taskParametersID passed in
     * @param taskParametersID the new task Parameters ID associated with this task
     */
    public void setTaskParametersID (String taskParametersID) {
          m_taskParametersID = taskParametersID;
    }
 
   /** 
     * Get the taskContraintsId associated with this task
     */
    public String getTaskConstraintsID () {
       return m_taskConstraintsID;
    }

    /**
     * Set task taskContstraints to the new taskConstraintsID passed in
     * @param taskonstraintsID the new task Constraints ID associated with this task
     */
    public void setTaskConstraintsID (String taskonstraintsID) {
          m_taskConstraintsID = taskonstraintsID;
    }

    /**
     * Set timestamp for when this <code>Task</code> was created.
     *
     * @param creationTimestamp the <code>long</code> representing the timestamp for when this <code>Task</code> was created
     */
   public void setCreationTimestamp(long creationTimestamp) {
        m_creationTimestamp = creationTimestamp;
    }
	
    /**
     * Return the state of this <code>Task</code>.
     * Valid task states are currently
     * COMPLETED, 
     * RUNNING,    
     * READY,      
	 * OFFLINE
     *
     * @return the state of this <code>Task</code>.
     */
    public String getState() {
        return m_state;
    }
    /**
     * Set the state of this <code>Task</code> to state that is passed in.
     * Valid task states are currently
     * COMPLETED, 
     * RUNNING,    
     * READY,      
	 * OFFLINE
     * @param state is the new state of this <code>Task</code>.
     */
    public void setState(String state) {
	    m_state = state;
    }
    /**
     * Return the priority list id of this <code>Task</code>.
     * The default value is "0" so folks who do not care about
     * priority lists do not have to worry about getting or setting PriorityList
     *
     * @return the priority list id of this <code>Task</code>.
     */
    public String getPriorityListID() {
        return m_priorityListID;
    }
    /**
     * Set the priority list id of this <code>Task</code> to state that is passed in.
     * The default value is "0" so folks who do not care about
     * priority lists do not have to worry about getting or setting PriorityList

     * @param priorityListID is the new priority list id of this <code>Task</code>.
     */
    public void setPriorityListID(String priorityListID) {
	    m_priorityListID = priorityListID;
    }

    /**
     * Return the reporting schedule type of this <code>Task</code>.
     * Valid values are NO_REPORTING, DAILY, WEEKLY, MONTHLY.
     *
     * @return the reporting schedule type of this <code>Task</code>.
     */
    public String getReportType() {
        return m_reportType;
    }
    /**
     * Set the reporting schedule type of this <code>Task</code>.
     * Valid values are NO_REPORTING, DAILY, WEEKLY, MONTHLY.
     * @param reportType is the new reporting schedule type associated with this <code>Task</code>.
     */
    public void setReportType(String reportType) {
	    m_reportType = reportType;
    }
    
    /**
     * Base tasks report themselves as concurrent; subclasses can override.
     */
    public boolean isConcurrent() {
	return true;
    }
    /**
     * Returns the type of this task.
     *
     * @return the task type
     */
    public String getTaskTypeName() {
	return "defaultTaskTypeName";
    }

    /**
     * Getter for <code>m_exists_indb</code>.
     *
     * @return whether the <code>Task</code> exists in the database.
     */
    boolean get_exists_indb() {
      return m_exists_indb;
    }
    
    /**
     * Setter for <code>m_exists_indb</code>.
     *
     * @param flag for the boolean to set. This will indicate whether the object exists in the database.
     */
    void set_exists_indb( boolean flag ) {
      m_exists_indb = flag;
    }
    
    /**
     * Loads a <code>Task</code> instance with the current attributes from the database.
     *
     * @return boolean indicating whether synchronization was successful.
     * @throws DBSyncException from the database layer.
     * @throws DBNoSuchElementException from the object model layer.
     */
    public boolean sync()
      throws DBSyncException, DBNoSuchElementException {
      
      ResultSet rset = null;

      // Prepare the ResultSet for loading from the db
      try {
	// A missing row raises DBNoSuchElementException and an SQL failure raises DBSyncException.
	// m_exists_indb is set only after load() succeeds. Cached endpoints, schedule and priority
	// list are left as they were.
	rset = Task_DBManager.instance().readTask( m_UUID );
	if( !rset.next() ) 
	  throw new DBNoSuchElementException( "No Task with UUID = " + m_UUID );
	load( rset );
      }
      catch( SQLException sqle ) {
	throw new DBSyncException( sqle.getMessage() );
      }
      finally { 
        try {
          if( rset != null ) rset.close();
	} catch( SQLException sqle ) {
	  throw new DBSyncException( sqle.getMessage() );
        }
      }
      m_exists_indb = true;
      return true;
    }
    
    /**
     * Persists this <code>Task</code> to the database.
     *
     * @throws DBPersistException if the <code>Task</code> is not persisted to the database.
     */
    public void persist()
      throws DBPersistException {
      // Only INITIAL is promoted to COMMITTED. A task built with Task(String UUID) has state ""
      // and keeps it. RECORDED, RUNNING and the other states pass through unchanged.
      if (m_state.equals(Task.INITIAL))
	  m_state = Task.COMMITTED;
      if ( m_exists_indb ) { // update
         // An object whose setEndPoints was never called carries an empty id list. In that case
         // the ids are read back through getEndpointIDs, so the update sends the endpoints already
         // associated rather than an empty array. If that read fails, the update goes on with an
         // empty array.
         if (0 == endpointIds.length)
         {
         	endpointIds = getEndpointIDs();
         }
        Task_DBManager.instance().updateMultiTask( m_UUID,
                                                 m_name,
                                                 m_type,
                                                 m_description, 
                                                 m_creator, 
                                                 m_creationTimestamp,
												 m_taskConstraintsID,
												 m_taskParametersID,
												 m_taskScheduleID,
												 endpointIds,
                                                 m_state,
                                                 m_priorityListID,
                                                 m_reportType
                                                 );
      }
      else { // insert 
	  // The creation time is stamped only on insert, in milliseconds since the epoch. Updates send
	  // the stored value unchanged.
	  m_creationTimestamp = System.currentTimeMillis();
		
	  // A UUID given to a constructor is kept; only an empty one draws the next value from the
	  // "taskid" sequence. This has to happen before the dependent objects below are saved,
	  // because each of them takes the task's UUID as its own id.
	  if( m_UUID.equalsIgnoreCase("") ) 
	      m_UUID = Sequence.nextvalStr("taskid");
	  // Schedule, parameters, priority list and constraints are each keyed by the task's UUID.
	  // After an insert, every id field whose object was set equals m_UUID. set_exists_indb(false)
	  // forces each of them to insert under that id.
	  if (null != m_taskSchedule) {
	      m_taskScheduleID = m_UUID;
	      m_taskSchedule.setScheduleID(m_UUID);
	      m_taskSchedule.setName(m_name);
	      m_taskSchedule.set_exists_indb(false);
	      m_taskSchedule.persist();
	  } 
	  // TaskParameters that may have been set
	  if (null != m_taskParameters) {
	      m_taskParametersID = m_UUID;
	      m_taskParameters.setUUID(m_UUID);
	      m_taskParameters.set_exists_indb(false);
	      m_taskParameters.persist();
	  } 
	  // With no priority list object attached, m_priorityListID keeps its current value, "0" by
	  // default, and is stored as is.
	  if (null != eventPriorityList) {
	      m_priorityListID = m_UUID;
	      eventPriorityList.setEpl_ID(m_UUID);
	      eventPriorityList.set_exists_indb(false);
	      eventPriorityList.set_insync_withdb(false);
	      eventPriorityList.persist();
	  }
      // Constraints exist only on the ConstrainedTask subtype and are reached through the cast. A
      // plain Task stores whatever m_taskConstraintsID already holds.
      if (this instanceof ConstrainedTask) {
    	  ConstrainedTask constrained = (ConstrainedTask) this;
    	  TaskConstraints tc = constrained.getTaskConstraints();
    	  if (tc != null)
    	  {
    		  m_taskConstraintsID = m_UUID;
    		  tc.setUUID(m_UUID);
    		  tc.set_exists_indb(false);
    		  tc.persist();
    	  }
      }
	  // The task row is written after its dependents. If a dependent's persist() throws, this row
	  // is not written and m_exists_indb stays false. m_UUID keeps its sequence value, however, so
	  // a retry inserts under the same id.
	  Task_DBManager.instance().persistMultiTask( m_UUID,
                                                m_name,
                                                m_type,
                                                m_description, 
                                                m_creator, 
                                                m_creationTimestamp,
												m_taskConstraintsID,
												m_taskParametersID,
												m_taskScheduleID,
												endpointIds,
                                                m_state,
                                                m_priorityListID,
                                                m_reportType);
	  // From here on, persist() takes the update path.
	  m_exists_indb = true;
      }
    }
    
    /**
     * Marks this <code>Task</code> as RECORDED and persists it.
     *
     * @throws DBDeleteException from the database layer.
     */
    public void delete()
      throws DBDeleteException {
      // The row is kept and only its state becomes RECORDED. A persist failure is rethrown as
      // DBDeleteException.
      m_state = RECORDED;
      try {
	persist();
      } catch( DBPersistException dbpe ) {
	throw new DBDeleteException( dbpe.getMessage() );
      }
    }
   //delete this from TaskMap for physical deletion of task. 
    /**
     * Removes this <code>Task</code> from the database.
     *
     * @throws DBDeleteException from the database layer.
     */
    public void destroy()
      throws DBDeleteException {

      // Rows referring to the task (TaskMap, event message parameters, event log) are removed
      // before the task entry itself. With an empty UUID none of these four deletes runs.
      if (!m_UUID.equals("")) {
	// First delete TaskMap references.
	Task_DBManager.instance().deleteTaskMapByTaskID(m_UUID);
	EventMsgParams_DBManager.instance().deleteByTaskID(m_UUID);
	// Next delete logged events.
	Event_DBManager.instance().deleteEventLogByTaskID(m_UUID);	
	// Now delete the Task entry.
	Task_DBManager.instance().deleteEntry(m_UUID);
      }
      // The schedule and priority list are deleted by their own ids, whether or not the task has a
      // UUID.
      if (!m_taskScheduleID.equals("")) {
	TaskSchedule_DBManager.instance().deleteTaskSchedule(m_taskScheduleID);
      }
      if (!m_priorityListID.equals("")){
	EventPriorityList_DBManager.instance().deleteEventPriorityList(m_priorityListID);
      }
      
     }
    
    /**
     * Initializes the attributes in this <code>Task</code> using the specified <code>ResultSet</code>.
     *
     * <p>
     * Note: <code>ResultSet</code> is a complete set of Task attributes.
     * 	   The initial cursor position should be on the row before the first row.
     *
     * @param rset is the <code>ResultSet</code> that is to be parsed.
     * @return Position of last column read in the <code>ResultSet</code>.
     * @throws SQLException is thrown upon a failure to process the <code>ResultSet</code>.
     */
    public int load(ResultSet rset) throws SQLException {
    	
      // Columns are read by position, 1 through 13, in the order below, and a full row returns 13.
      // Reordering these reads, or the query's column list, shifts every field that follows.
      int index = 0;
      String testStr;
      // fields must be read in the same order that they occur in the TaskMap table in the database
      
      // m_UUID
      testStr = rset.getString( ++index );
      // SQL NULL strings become "", so the equals() and equalsIgnoreCase() calls elsewhere on
      // these fields never receive null.
      m_UUID = testStr == null ? "" : testStr;
      
      // m_name
      testStr = rset.getString( ++index );
      m_name = testStr == null ? "" : testStr;
      
      // m_type
      testStr = rset.getString( ++index );
      m_type = testStr == null ? "" : testStr;
      
      // m_description
      testStr = rset.getString( ++index );
      m_description = testStr == null ? "" : testStr;

      // m_creator
      testStr = rset.getString( ++index );
      m_creator = testStr == null ? "" : testStr;

      // m_creationTimestamp
      m_creationTimestamp = rset.getLong( ++index );
        
      //m_taskConstraintsID
      testStr = rset.getString( ++index );
      // The timestamp read above uses getLong, which yields 0 for a SQL NULL. That is the same
      // value the constructors give an unsaved task.
      m_taskConstraintsID = testStr == null ? "" : testStr;

      // m_taskParametersID
      testStr = rset.getString( ++index );
      m_taskParametersID = testStr == null ? "" : testStr;

      // m_taskScheduleID 
      testStr = rset.getString( ++index );
      m_taskScheduleID = testStr == null ? "" : testStr;
       
      // m_endPointID
      testStr = rset.getString( ++index );
      m_endPointID = testStr == null ? "" : testStr;
       
      // m_state 
      testStr = rset.getString( ++index );
      m_state = testStr == null ? "" : testStr;

      // m_priorityListID 
      testStr = rset.getString( ++index );
      m_priorityListID = testStr == null ? "" : testStr;

      // m_reportType 
      testStr = rset.getString( ++index );
      m_reportType = testStr == null ? "" : testStr;
      // Any object loaded from a row counts as stored, so a later persist() updates the row
      // instead of inserting one.
      m_exists_indb      = true;
      
      return index;
    }

    /**
     * Returns a <code>Vector</code> of all subclasses of <code>Task</code> from the <code>ResultSet</code>.
     *
     * @param rset is the <code>ResultSet</code> to process.
     * @param abstractversion specifies whether to use the <code>createAbstractTask()</code> or the <code>createTask()</code> method from TaskFactory.
     * @return a <code>Vector</code> containing the new subclasses of <code>Task</code>.
     * @throws SQLException propagated from load().
     * @throws DBSyncException propagated from TaskFactory.createTask().
     */
    protected static Vector processTaskResultSet(ResultSet rset, boolean abstractversion)
      throws SQLException, DBSyncException {

      Vector vec = new Vector();
      while( rset.next() ) {
        // Column 1 is the UUID and column 3 the type, the same positions load() uses. The factory
        // needs both before load() fills in the rest of the row.
        String UUID = rset.getString( 1 );
        String type = rset.getString( 3 );
        Task task = null;
        // abstractversion chooses the factory method. The NoSync variants suffice because load()
        // below fills every persisted field from this row.
        if (abstractversion) {
	  task = TaskFactory.createAbstractTaskNoSync(UUID, type);
        } else {
	  task = TaskFactory.createTaskNoSync(UUID, type);
        }
		// load() reads the current row by column index and does not move the cursor, so each
		// next() yields exactly one task.
		task.load(rset);
		// Rows whose UUID is shorter than three characters are still loaded but left out of the
		// result. The fixed ids "1", "2", "3", "4" and "10" are all that short, so those tasks
		// never appear in any listing built here.
		if (UUID.length() >= 3)
			vec.addElement(task);
      }
      return vec;
    }
    
    /**
     * Returns an <code>Enumeration</code> of all <code>Tasks</code> in the database.
     *
     * @param abstractversion specifies whether to use the <code>createAbstractTask()</code> or the <code>createTask()</code> method from TaskFactory.
     * @return an <code>Enumeration</code> of Tasks.
     * @throws DBSyncException from the database layer.
     * @throws DBNoSuchElementException from the object model layer.
     * @see #getEndPoint 
     * @see #getEndPoints 
     */
    static Enumeration getTasks(boolean abstractversion)
      throws DBSyncException, DBNoSuchElementException {
      
      Vector task_vect = new Vector();
      ResultSet rset = null;

      // Prepare the ResultSet for loading from the db
      try {
        // SQL errors while reading or processing are rethrown as DBSyncException, and the result
        // set is closed on every path.
        rset = Task_DBManager.instance().readAllTasks();
	task_vect = Task.processTaskResultSet(rset, abstractversion);
      }
      catch( SQLException sqle ) {
        throw new DBSyncException( sqle.getMessage() );
      }
      finally { 
	try {
	  if( rset != null ) rset.close();
	} catch( SQLException sqle ) {
	  throw new DBSyncException( sqle.getMessage() );
	}
      }

      return task_vect.elements();
    }//end of getTasks    
    
    /**
     * Returns an <code>Enumeration</code> of all <code>Tasks</code> of the specified type in the database.
     *
     * @param abstractversion specifies whether to use the <code>createAbstractTask()</code> or the <code>createTask()</code> method from TaskFactory.
     * @return an <code>Enumeration</code> of Tasks.
     * @throws DBSyncException from the database layer.
     * @throws DBNoSuchElementException from the object model layer.
     * @see #getEndPoint 
     * @see #getEndPoints 
     */
    static Enumeration getTasks(boolean abstractversion, String taskType)
      throws DBSyncException, DBNoSuchElementException {
      
      Vector task_vect = new Vector();
      ResultSet rset = null;

      // Prepare the ResultSet for loading from the db
      try {
        rset = Task_DBManager.instance().readAllTasksOfType(taskType );
	task_vect = Task.processTaskResultSet(rset, abstractversion);
      }
      catch( SQLException sqle ) {
        throw new DBSyncException( sqle.getMessage() );
      }
      finally { 
	try {
	  if( rset != null ) rset.close();
	} catch( SQLException sqle ) {
	  throw new DBSyncException( sqle.getMessage() );
	}
      }

      return task_vect.elements();
    } //end of getTasks
    
    /**
     * Returns an <code>Enumeration</code> of <code>Tasks</code> to perform on a specified <code>EndPoint</code>.
     *
     * @param abstractversion specifies whether to use the <code>createAbstractTask()</code> or the <code>createTask()</code> method from TaskFactory.
     * @return an <code>Enumeration</code> of Tasks.
     * @throws DBSyncException from the database layer.
     * @throws DBNoSuchElementException from the object model layer.
     * @see #getEndPoint 
     * @see #getEndPoints 
     */
    static Enumeration getTasks(boolean abstractversion, EndPoint endpoint)
      throws DBSyncException, DBNoSuchElementException {
   
      Vector task_vect = new Vector();

      ResultSet rset = null;

      // Prepare the ResultSet for loading from the db
      try {
        // endpoint must not be null, because its UUID is read before the query runs.
        rset = Task_DBManager.instance().readAllTasksOnEndPoint(endpoint.getUUID());
	task_vect = Task.processTaskResultSet(rset, abstractversion);
      }
      catch( SQLException sqle ) {
        throw new DBSyncException( sqle.getMessage() );
      }
      finally { 
	try {
	  if( rset != null ) rset.close();
	} catch( SQLException sqle ) {
	  throw new DBSyncException( sqle.getMessage() );
	}
      }
      
      return task_vect.elements();
    }

    /**
     * Returns an <code>Enumeration</code> of <code>Tasks</code> of the specified <code>EndPoint</code> and Task type in the database.
     *
     * @param abstractversion specifies whether to use the <code>createAbstractTask()</code> or the <code>createTask()</code> method from TaskFactory.
     * @return an <code>Enumeration</code> of Tasks.
     * @throws DBSyncException from the database layer.
     * @throws DBNoSuchElementException from the object model layer.
     * @see #getEndPoint 
     * @see #getEndPoints 
     */
    static Enumeration getTasks(boolean abstractversion, EndPoint endPoint, String taskType)
      throws DBSyncException, DBNoSuchElementException {
      
      Vector task_vect = new Vector();
      ResultSet rset = null;

      // Prepare the ResultSet for loading from the db
      try {
        rset = Task_DBManager.instance().readAllTasksOnEndPointOfType(endPoint.getUUID(), taskType);
	task_vect = Task.processTaskResultSet(rset, abstractversion);
      }
      catch( SQLException sqle ) {
        throw new DBSyncException( sqle.getMessage() );
      }
      finally { 
	try {
	  if( null != rset ) rset.close();
	} catch( SQLException sqle ) {
	  throw new DBSyncException( sqle.getMessage() );
	}
      }

      return task_vect.elements();
    } // end of getTasks

	
    /**
     * Returns an <code>Enumeration</code> of all <code>AbstractTasks</code> that have the <code>taskState</code> being queried.
     *
     * @param taskState from the commmon data model layer.
     * @return an <code>Enumeration</code> of AbstractTasks.
     * @throws DBSyncException from the database layer.
     * @throws DBNoSuchElementException from the object model layer.
     */
    public static Enumeration getAbstractTasksByState(String taskState)
      throws DBSyncException, DBNoSuchElementException {

      Vector task_vect = new Vector();
      ResultSet rset = null;

      // Prepare and process the ResultSet with the TaskFactory        
      try {
	rset = Task_DBManager.instance().readAllTasksOfState(taskState);
	task_vect = Task.processTaskResultSet(rset, true);
      }
      catch( SQLException sqle ) {
	throw new DBSyncException( sqle.getMessage() );
      }
      finally { 
	try {
	  if( null != rset ) rset.close();
	} catch( SQLException sqle ) {
	  throw new DBSyncException( sqle.getMessage() );
	}
      }
      
      return task_vect.elements();
    } //end of getAbstractTasksByState

    /**
     * Returns an <code>Enumeration</code> of all <code>AbstractTasks</code> that have the <code>taskState</code> being queried <code>taskType</code> being queried.
     *
     * @param taskState from the commmon data model layer.
     * @param taskType from the commmon data model layer.
     * @return an <code>Enumeration</code> of AbstractTasks.
     * @throws DBSyncException from the database layer.
     * @throws DBNoSuchElementException from the object model layer.
     */
    public static Enumeration getAbstractTasksByStateOfType(String taskState, String taskType)
      throws DBSyncException, DBNoSuchElementException {

      Vector task_vect = new Vector();
      ResultSet rset = null;

      // Prepare and process the ResultSet with the TaskFactory        
      try {
	rset = Task_DBManager.instance().readAllTasksOfStateOfType(taskState,taskType);
	task_vect = Task.processTaskResultSet(rset, true);
      }
      catch( SQLException sqle ) {
	throw new DBSyncException( sqle.getMessage() );
      }
      finally { 
	try {
	  if( null != rset ) rset.close();
	} catch( SQLException sqle ) {
	  throw new DBSyncException( sqle.getMessage() );
	}
      }
      
      return task_vect.elements();
    } //end of getAbstractTasksByStateOfType

    
    /**
     * Returns an <code>Enumeration</code> of all <code>Tasks</code> in the database.
     *
     * @return an <code>Enumeration</code> of Tasks.
     * @throws DBSyncException from the database layer.
     * @throws DBNoSuchElementException from the object model layer.
     */
    public static Enumeration getTasks()
    throws DBSyncException, DBNoSuchElementException {
      return getTasks(false);
    }

    /**
     * Returns an <code>Enumeration</code> of all <code>Tasks</code> of the type being queried.
     *
     * @return an <code>Enumeration</code> of Tasks.
     * @throws DBSyncException from the database layer.
     * @throws DBNoSuchElementException from the object model layer.
     */
    public static Enumeration getTasks(String taskType)
    throws DBSyncException, DBNoSuchElementException {
      return getTasks(false,taskType);
    }

     
    /**
     * Returns an <code>Enumeration</code> of all <code>Tasks</code> for the given <code>endpoint</code>.
     *
     * @return an <code>Enumeration</code> of Tasks.
     * @throws DBSyncException from the database layer.
     * @throws DBNoSuchElementException from the object model layer.
     */
    public static Enumeration getTasks(EndPoint endPoint)
    throws DBSyncException, DBNoSuchElementException {
      return getTasks(false, endPoint);
    } 
   
    /**
     * Returns an <code>Enumeration</code> of all <code>Tasks</code> for the given <code>endpoint</code> for a specificied <code>taskType</code> in the database.
     *
     * @return an <code>Enumeration</code> of Tasks.
     * @throws DBSyncException from the database layer.
     * @throws DBNoSuchElementException from the object model layer.
     */
    public static Enumeration getTasks(EndPoint endPoint, String taskType)
      throws DBSyncException, DBNoSuchElementException {
	return getTasks(false, endPoint, taskType);
    } // end of getTasks
    
    /**
     * Returns an <code>Enumeration</code> of all <code>AbstractTasks</code> in the database.
     *
     * @return an <code>Enumeration</code> of AbstractTasks.
     * @throws DBSyncException from the database layer.
     * @throws DBNoSuchElementException from the object model layer.
     */
    public static Enumeration getAbstractTasks()
      throws DBSyncException, DBNoSuchElementException {
      return getTasks(true);
    } // end of getAbstractTasks
    
    /**
     * Returns an <code>Enumeration</code> of all <code>AbstractTasks</code> of the given type in the database.
     *
     * @return an <code>Enumeration</code> of AbstractTasks.
     * @throws DBSyncException from the database layer.
     * @throws DBNoSuchElementException from the object model layer.
     */
    public static Enumeration getAbstractTasks(String taskType)
     throws DBSyncException, DBNoSuchElementException {
      return getTasks(true, taskType);
    } // end of getAbstractTasks
    
    /**
     * Returns an <code>Enumeration</code> of all <code>AbstractTasks</code> for the given <code>endpoint</code>.
     *
     * @return an <code>Enumeration</code> of AbstractTasks.
     * @throws DBSyncException from the database layer.
     * @throws DBNoSuchElementException from the object model layer.
     */
    public static Enumeration getAbstractTasks(EndPoint endPoint)
     throws DBSyncException, DBNoSuchElementException {
      return getTasks(true, endPoint);
    } // end of getAbstractTasks
    
    /**
     * Returns an <code>Enumeration</code> of all <code>AbstractTasks</code> for the given <code>endpoint</code> and <code>taskType</code>.
     *
     * @return an <code>Enumeration</code> of AbstractTasks.
     * @throws DBSyncException from the database layer.
     * @throws DBNoSuchElementException from the object model layer.
     */
    public static Enumeration getAbstractTasks(EndPoint endPoint, String taskType)
      throws DBSyncException, DBNoSuchElementException {
       return getTasks(true, endPoint, taskType);
    } // end of getAbstractTasks


    /**
     * Dumps out debugging info.
     */
   public void DBG_println() {
        System.out.println("[Task]");
        System.out.println("UUID: " + m_UUID);
        System.out.println("name: " + m_name);
        System.out.println("type: " + m_type);
        System.out.println("description: " + m_description);
        System.out.println("creator: " + m_creator);
        // An unsaved task has timestamp 0, which prints as the start of the epoch.
        System.out.println("creationTimestamp: " + new Date(m_creationTimestamp));
        System.out.println("taskConstraintsID: " + m_taskConstraintsID);
        System.out.println("taskParametersID: " + m_taskParametersID);
        System.out.println("taskScheduleID: " + m_taskScheduleID);
        System.out.println("endPointID: " + m_endPointID);
        System.out.println("state: " + m_state);
        System.out.println("priorityListID: " + m_priorityListID);
        System.out.println("reportType: " + m_reportType);
    }

   
    /**
     * Starts performing this <code>Task</code>.
     * NOTE: <code>Task.start( )</code> is NOT a commitment to the ultimate successful
     * completion of the task (if it is a non-preemptible task), rather it is
     * just the start of that task.
     *
     * This base implementation does nothing and reports success.
     *
     * @return a <code>boolean</code>:
     * <CODE>true</CODE> indicates sucessful startup.
     * <CODE>false</CODE> indicates failed startup.
     * @see #stop
     */
    public boolean start() {
    	// The base task has nothing to run and always reports a successful start.
    	return true;
    }

    /**
     * Runs this task and blocks until the task completes.
     *
     * @throws ExecutionFailedException
     * @see #start
     */
    public void execute() throws ExecutionFailedException {
    }

    /**
     * Stops performing a <code>Task</code>.
     * <B>Note</B> that this does <B>NOT</B> take the task off of the endpoint that it's associated with.
     * A <code>Task</code> must be stopped before it can be taken off the endpoint, this provides a way of sending it a signal to stop itself.
     * @param reason the reason for stopping the task.
     * @see #start
     */
    public void stop(int reason) {
		;	
    }
	
	/**
	 * Returns ids only; no Task objects are built.
	 */
	static public String[] getTaskIdsForEndpoint( String endPointID ) throws DBSyncException {
	
		return Task_DBManager.instance().readAllTaskIdsOnEndPoint(endPointID);
		
	}

	/*
	 * Get Tasks of the given type on the given endpoint.
	 */
	static public Vector getTasksOnEndpointOfType(String endpointID, String type) throws DBSyncException{
		ResultSet rset = null;
		Vector vec = new Vector();
		try
		{
			rset = Task_DBManager.instance().findTasksByEndpointIDAndType(endpointID, type);
			while( rset.next() ) {
		    	// Each row becomes a plain Task, not the subclass TaskFactory would build for its
		    	// type.
		    	Task task = new Task(rset);
		      	vec.addElement(task);
			} // end while
		} // end try
		catch( SQLException sqle ) {
			throw new DBSyncException( sqle.getMessage() );
		} // end catch
		finally { 
			try {
				if (null != rset) rset.close();
			} catch( SQLException sqle ) {
				throw new DBSyncException( sqle.getMessage() );
			}
		} // end of finally
		return vec;
	} // end of getTasksOnEndpointOfType
	
	/*
	 * Update whatever needs to be updated in the TaskMap object after a task is run,
	 * without calling persist().
	 */
	public void updateTaskMap() throws DBPersistException{
		// Only the UUID, endpoint id and state are passed. The other fields are not sent by this
		// call even if changed in memory.
		Task_DBManager.instance().updateTaskMap(m_UUID, m_endPointID, m_state);
	}
	
	/* 
	 * Will get ALL endpoints associated with this task UID. Returns no endpoints
	 * if the UID is invalid or if there are no entries in TaskMap for the
	 * UID.
	 */
   public EndPoint[] getAllEndPoints() throws DBSyncException {
		if (null != m_UUID && !m_UUID.equals("")) {
		    if (null != m_endPoints) {
			return m_endPoints;
		    } else if (null == m_endPoints && m_endPointID.equalsIgnoreCase("")) {
			return new EndPoint[0];
		    } else {
			ResultSet rset = null;
			EndPoint[] retVals;
			try {
			    // Differs from getEndPoints only in the finder used. Both fill and return the same
			    // m_endPoints cache, so an array cached by one is returned by the other.
			    rset = Task_DBManager.instance().findAllEndpointsByTaskID(m_UUID);
			    Vector vec = new Vector();
			    for( ; rset.next(); ) {
						EndPoint endpoint = new EndPoint(rset);
			        vec.addElement(endpoint);
			    }

			    EndPoint[] array = new EndPoint[vec.size()];
			    for(int j=0;j<vec.size();j++) {
			        array[j] = (EndPoint)vec.elementAt(j);
			    }
			    retVals = m_endPoints = array;
			}
			catch (SQLException dbse) {
			    throw new DBSyncException(dbse.getMessage());
			}
			finally {
			    try {
			        if (null != rset) rset.close();
			    } catch (SQLException dbse) {
			        throw new DBSyncException(dbse.getMessage());
			    }
			}
			return retVals;
		    }
		} else {
		    return new EndPoint[0];
		}
    }
  
}//end of Task
