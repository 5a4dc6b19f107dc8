package com.syrerio.xtela.core.objectmodel.stm;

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

import java.util.Enumeration;

/**
* Abstract STM Task.
* This class offers general functionality for STM Tasks and serves 
* as the base class for STM Task types.
*/

public class StmAbstractTask extends ConstrainedTask
{
    public StmAbstractTask() {
        super();
        // Tags the task as STMTASK, the type getTasks passes to Task.getTasks.
        m_type = Task.STMTASK;
    }

    /**
       @param UUID the UUID of the Task
    */

    public StmAbstractTask(String UUID) {
        super(UUID);
        m_type = Task.STMTASK;
    }

    /**
       Sets the Constraints for the Task.
       @param taskConstraints the Constraints assigned to the Task
       @throws IllegalConstraintsException if the <I>taskConstraints</I> are not of 
       the required type
    */
    public void setTaskConstraints(TaskConstraints taskConstraints) throws
    IllegalConstraintsException {
	
        // Only StmTaskConstraints are accepted. The UUID is kept so getTaskConstraints() can
        // reload them later.
        if (taskConstraints instanceof StmTaskConstraints) {
            m_taskConstraints = (StmTaskConstraints) taskConstraints ;
            m_taskConstraintsID = taskConstraints.getUUID();
        } else {
		throw new IllegalConstraintsException("Invalid taskConstraints passed to STMTask"); 
        }
    }

    /**
       Gets the Constraints for the Task.
       @return TaskConstraints the Constraints assigned to the Task
    */
    public TaskConstraints getTaskConstraints(){
	
        try {			
            // Returns the cached object if there is one. An empty id means no constraints.
            // Otherwise it loads by id. Any failure is printed and returns null, the same as
            // having no constraints.
            if (m_taskConstraints != null){
                return m_taskConstraints;
            }
		
            if (m_taskConstraintsID.equalsIgnoreCase("")){
                return null;
            }
		
            m_taskConstraints = 
                new StmTaskConstraints(m_taskConstraintsID);
            m_taskConstraints.sync();
		
            return m_taskConstraints;
		
        } catch(Exception e) {
            e.printStackTrace();
            m_taskConstraints = null;
            return null;
        }
    }

    /**
       Sets the TaskParameters for the Task.
       @param parameters the TaskParameters assigned to the Task
       @throws IllegalParametersException if the parameters are not of 
       the required type
    */
    public void setParameters(Parameters parameters) throws
    IllegalParametersException {
	
        // Only StmTaskParameters are accepted; the UUID is kept for reloading.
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
    public Parameters getParameters(){
	
        try {			
            // Same loading rules as getTaskConstraints: cached object, then empty id means null,
            // then load and sync. Failures are printed and return null.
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
            // Runs only after super.destroy() succeeds. If it throws, neither parameters nor
            // constraints are deleted.
            StmTaskParameters_DBManager.instance().
                deleteEntry(m_taskParametersID);
            m_taskParameters = null;
        }
		
        // delete TaskConstraints
        if (! m_taskConstraintsID.equals("")) {
			
            // The trans constraints that hang off this constraints id are deleted before the
            // constraints entry itself.
            StmTransConstraints_DBManager.instance().
                deleteStmTransConstraintsByID(m_taskConstraintsID);
            StmTaskConstraints_DBManager.instance().
                deleteEntry(m_taskConstraintsID);
            m_taskConstraints = null;
        }
    }
	
    public static Enumeration getTasks () throws DBSyncException, DBNoSuchElementException{
        // All tasks of type STMTASK.
        return Task.getTasks(STMTASK);	
    }
	
    public static Enumeration getTasks (EndPoint ep) throws DBSyncException, DBNoSuchElementException{
		
        return Task.getTasks(ep,STMTASK);
    }
   
}
