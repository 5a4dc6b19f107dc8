package com.syrerio.xtela.core.objectmodel.stm;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.resources.EndPoint;
import com.syrerio.xtela.core.task.IllegalParametersException;
import com.syrerio.xtela.core.task.Parameters;
import com.syrerio.xtela.core.task.Task;

import java.util.Enumeration;

/**
* Abstract STMRTask.
* This class offers general functionality for STMRTasks and serves 
* as the base class for STMRTask types.
*/

public class STMRAbstractTask  extends Task {

    public STMRAbstractTask() {
        super();
        // Tags the task as STMRTASK, the type getTasks passes to Task.getTasks.
        m_type = Task.STMRTASK;
    }

    /**
       @param UUID the UUID of the Task
    */

    public STMRAbstractTask(String UUID) {
        super(UUID);
        m_type = Task.STMRTASK;
    }
    
    
    /**
        Sets the TaskParameters for the Task.
        @param parameters the TaskParameters assigned to the Task
        @throws IllegalParametersException if the parameters are not of 
        the required type
     */
    public void setParameters(Parameters parameters) throws
    IllegalParametersException {
        
                // Only StmTaskParameters are accepted. The UUID is kept as well, so
                // getParameters() can reload the object after it is cleared.
                if (parameters instanceof StmTaskParameters) {
            m_taskParameters = (StmTaskParameters) parameters ;
            m_taskParametersID = ((StmTaskParameters)parameters).getUUID();
        } else {
            throw new IllegalParametersException("Invalid parameters passed to STMTask"); 
        }
    }
    
    
    /**
        Gets the TaskParameters assigned to this Task.
        @return Parameters the TaskParameters assigned to the Task
     */
    public Parameters getParameters() {
        
                // Returns the cached object if there is one. An empty id means no parameters.
                // Otherwise it loads by id. Any failure is printed and yields null, the same
                // result as having no parameters.
                try {                   
                        if (m_taskParameters != null){
                                return m_taskParameters;
                        }
                        
                        if (m_taskParametersID.equalsIgnoreCase("")){
                                return null;
                        }
                        
                        m_taskParameters = 
                                new StmTaskParameters(m_taskParametersID);
                        m_taskParameters.sync();
                        
                        return m_taskParameters;
                
                } catch(Exception e) {
                        e.printStackTrace();
                        m_taskParameters = null;
                        return null;
                }
        }
    
    
    /** Deletes the task.
     * @throws DBDeleteException the exception that is thrown if the
     * taskobject cannot be deleted from the database.
     */
    public void destroy() throws DBDeleteException {
        
        // delete the Task object with all mappings
        super.destroy();
        
        //delete TaskParameters
        if (! m_taskParametersID.equals("")) {
            // Runs after the task itself is deleted, and only when an id is set;
            // m_taskParametersID keeps its value.
            StmTaskParameters_DBManager.instance().
            deleteEntry(m_taskParametersID);
            m_taskParameters = null;
        }
    }
    
    public static Enumeration getTasks () throws DBSyncException, DBNoSuchElementException{
        return Task.getTasks(STMRTASK);
    }
    
    public static Enumeration getTasks (EndPoint ep) throws DBSyncException, DBNoSuchElementException{

        return Task.getTasks(ep,STMRTASK);
    }
    
}
