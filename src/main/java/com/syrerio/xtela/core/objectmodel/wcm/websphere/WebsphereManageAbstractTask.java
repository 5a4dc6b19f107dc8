package com.syrerio.xtela.core.objectmodel.wcm.websphere;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.resources.EndPoint;
import com.syrerio.xtela.core.objectmodel.wcm.manage.ManageTaskParameters_DBManager;
import com.syrerio.xtela.core.task.IllegalParametersException;
import com.syrerio.xtela.core.task.Parameters;
import com.syrerio.xtela.core.task.Task;
import com.syrerio.xtela.core.task.TaskParameters;

import java.util.Enumeration;

// ----------------------------------------------------------
/**
 * This is the superclass for Websphere service management tasks.
 */
public class WebsphereManageAbstractTask extends Task {
  
  /**
   * Default constructor.
   */
  public WebsphereManageAbstractTask() {
    super();
    // Set after super() so it replaces the type the superclass constructor set. getTasks() filters
    // on this code.
    m_type = Task.WASMANAGETASK;
  }
  
  /**
   * Explicit value Constructor.
   * @param UUID a String representing the Task
   * UUID.
   */
  public WebsphereManageAbstractTask(String UUID) {
    super(UUID);
    // Same type code as the default constructor, so tasks created by UUID are returned by the same
    // getTasks() queries.
    m_type = Task.WASMANAGETASK;
  }
  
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
    // A null argument also throws, because instanceof is false for null.
    if (taskParameters instanceof WebsphereManageTaskParameters)
      m_taskParameters = (TaskParameters)taskParameters;
    else 
      throw new IllegalParametersException("Invalid parameters " +
        "passed to WASManageTask");
    m_taskParametersID = m_taskParameters.getUUID();
  }
  
  /**
   * Get the Task Parameters.  
   * @return a reference to the task parameters.
   */
  public Parameters getParameters() 
  {
    // Loads lazily. It returns the cached object, or null when no ID is set; otherwise it builds
    // the parameters from the ID and syncs them.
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
            else 
            {
                WebsphereManageTaskParameters params = new WebsphereManageTaskParameters(m_taskParametersID);
                // The field is assigned only after sync succeeds. If sync throws, the field stays
                // null and the next call tries the load again.
                params.sync();
                m_taskParameters = params;
            }
            return m_taskParameters;
        }
    }
    catch (Exception dbn) {
        // Any exception, including a null ID, is printed and ends in null rather than being
        // thrown.
        dbn.printStackTrace();
        return null;
    }
  }
  
  /**
   * Deletes the object and its parameters from the db.
   * 
   * @throws DBDeleteException 
   */
  public void destroy() throws DBDeleteException {
    // The superclass delete runs first. If it throws, the parameters row is kept.
    super.destroy();
    if (!m_taskParametersID.equals("")) {
      ManageTaskParameters_DBManager.instance().deleteEntry(m_taskParametersID);
      m_taskParameters = null;
    }    
  }
  
  /*
   * Returns an enumeration of all the  WebsphereManageTask in db
   *
   */
  public static Enumeration getTasks() 
  throws DBSyncException, DBNoSuchElementException 
  {
    // Returns only tasks whose type is WASMANAGETASK, the code the constructors assign.
    return (Task.getTasks(Task.WASMANAGETASK));
  }
  
  /*
   * Returns an enumeration of all the  WebsphereManageTask associated
   * to an EndPoint in db
   *
   */
  public static Enumeration getTasks(EndPoint endPoint) 
  throws DBSyncException, DBNoSuchElementException 
  {
    return (Task.getTasks(endPoint, Task.WASMANAGETASK));
  } 
}
