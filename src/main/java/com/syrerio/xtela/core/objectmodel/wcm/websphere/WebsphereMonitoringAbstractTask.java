package com.syrerio.xtela.core.objectmodel.wcm.websphere;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.resources.EndPoint;
import com.syrerio.xtela.core.task.ConstrainedTask;
import com.syrerio.xtela.core.task.IllegalConstraintsException;
import com.syrerio.xtela.core.task.IllegalParametersException;
import com.syrerio.xtela.core.task.Parameters;
import com.syrerio.xtela.core.task.Task;
import com.syrerio.xtela.core.task.TaskConstraints;
import com.syrerio.xtela.core.task.TaskParameters;

import java.util.Enumeration;

// ----------------------------------------------------------
/**
 * This is the superclass for Websphere service monitoring tasks.
 */
public class WebsphereMonitoringAbstractTask  extends ConstrainedTask 
{
	//------------------------------------------------------------
	//Constructors ...
	//-----------------------------------------------------------
	 /**
	   * Default constructor.
	   */
	  public WebsphereMonitoringAbstractTask() {
	    super();
	    // Set after super() so it replaces the type the superclass constructor set. getTasks()
	    // filters on this code.
	    m_type = Task.WASMONITORINGTASK;
	  }
	  
	  /**
	   * Explicit value Constructor.
	   * @param UUID a String representing the Task
	   * UUID.
	   */
	  public WebsphereMonitoringAbstractTask(String UUID) {
	    super(UUID);
	    m_type = Task.WASMONITORINGTASK;
	  }
	  
	//-------------------------------------------------------
	// TaskConstraints access  methods ...
	//------------------------------------------------------- 
  public void setTaskConstraints(TaskConstraints taskConstraints) 
  throws IllegalConstraintsException {
    // A null argument also throws, because instanceof is false for null.
    if (taskConstraints instanceof WebsphereMonitoringTaskConstraints)
      m_taskConstraints = taskConstraints;
    else 
      throw new IllegalConstraintsException("Invalid constraints " +
        "passed to WebsphereMonitoringTask");
    m_taskConstraintsID = m_taskConstraints.getUUID();
  }
  
  public TaskConstraints getTaskConstraints() {
    // Loads lazily. It returns the cached constraints, or null when no ID is set; otherwise it
    // builds them from the ID and syncs them.
    try {    
        if (m_taskConstraints != null)
        {
            return m_taskConstraints;
        }
        else {
            if (m_taskConstraintsID.equals(""))
            {
                return null;
            }
            else { 
                m_taskConstraints = new WebsphereMonitoringTaskConstraints(m_taskConstraintsID);
                // The field is assigned before sync. If sync throws, the field is cleared so later
                // calls try the load again.
                m_taskConstraints.sync();
            }
            return m_taskConstraints;
        }
    }  
    catch (Exception dbn) {
        // Any exception, including a null ID, is printed and ends in null rather than being
        // thrown.
        dbn.printStackTrace();
        m_taskConstraints = null;
        return null;
    }
 }		

// ----------------------------------------------------
//  TaskParameters access methods ...
// ----------------------------------------------------
	
  /** 
   * Change the Task Parameters.
   * @param taskParameters new task parameters
   * @throws com.syrerio.xtela.core.task.IllegalParametersException if the
   * <code>taskParameters</code> parameters are not
   * compatible with the task itself.
   */
  public void setParameters(Parameters taskParameters) 
  throws IllegalParametersException 
  {
    // Only monitoring parameters are accepted. A null argument throws, because instanceof is false
    // for null.
    if (taskParameters instanceof WebsphereMonitoringTaskParameters)
      m_taskParameters = (TaskParameters)taskParameters;
    else 
      throw new IllegalParametersException("Invalid parameters " +
        "passed to WebsphereMonitoringTask");
    m_taskParametersID = m_taskParameters.getUUID();
  }
  
  /**
   * Get the Task Parameters.  
   * @return a reference to the task parameters.
   */
  public Parameters getParameters() 
  {
    // Same lazy load as getTaskConstraints(). It uses equalsIgnoreCase, which behaves like equals
    // for the empty string.
    try {    
        if (m_taskParameters != null)
        {
            return m_taskParameters;
        }
        else {
            if (m_taskParametersID.equalsIgnoreCase(""))
            {
                return null;
            }
            else {
                m_taskParameters = new WebsphereMonitoringTaskParameters(m_taskParametersID);
                // If sync throws, the field is cleared so later calls try the load again.
                m_taskParameters.sync();
            }
            return m_taskParameters;
        }
    }
    catch (Exception dbn) 
    {
            // Failures are printed and reported as null, so callers cannot tell a load error from
            // an unset ID.
            dbn.printStackTrace();
            m_taskParameters = null;
            return null;
    }    
  }
  
    /**
   * Deletes the object, its parameters and its constraints from the db.
   * 
   * @throws DBDeleteException 
   */
  public void destroy() throws DBDeleteException {
    // Order is superclass first, then parameters, then constraints. If an earlier delete throws,
    // the later rows remain.
    super.destroy();
    if (!m_taskParametersID.equals("")) {
      WebsphereMonitoringTaskParameters_DBManager.instance()
        .deleteEntry(m_taskParametersID);
      m_taskParameters = null;
    }
    // Deleted only when a constraints ID is set; the cached field is then cleared.
    if (!m_taskConstraintsID.equals("")) {
        WebsphereMonitoringTaskConstraints_DBManager.instance()
          .deleteEntry(m_taskConstraintsID);
        m_taskConstraints = null;
    }     
  }
  
  /*
   * Returns an enumeration of all the  WebsphereMonitoringTasks in db
   *
   */
  public static Enumeration getTasks() 
  throws DBSyncException, DBNoSuchElementException 
  {
    // Returns only tasks whose type is WASMONITORINGTASK, the code the constructors assign.
    return (Task.getTasks(Task.WASMONITORINGTASK));
  }
  
  /*
   * Returns an enumeration of all the  WebsphereMonitoringTasks associated
   * to an EndPoint in db ...
   *
   */
  public static Enumeration getTasks(EndPoint endPoint) 
  throws DBSyncException, DBNoSuchElementException 
  {
    return (Task.getTasks(endPoint, Task.WASMONITORINGTASK));
  } 
  

}
