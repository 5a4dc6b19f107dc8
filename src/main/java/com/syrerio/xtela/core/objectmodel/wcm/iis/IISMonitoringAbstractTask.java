package com.syrerio.xtela.core.objectmodel.wcm.iis;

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

/** 
 * Represents an IIS Monitor Task in the Object model
 * 
 */
public class IISMonitoringAbstractTask extends ConstrainedTask
{
    /**
     * Constructor
     */
    public IISMonitoringAbstractTask()
    {
        // The type code set below is what the static getTasks methods filter on, so both
        // constructors must set IISMONITORINGTASK.
        super();
        m_type=IISMONITORINGTASK;
    }

    /**
     * Constructor which specifies the uuid
     * @param uuid
     */
    public IISMonitoringAbstractTask(String uuid)
    {
        super(uuid);
        m_type=IISMONITORINGTASK;
    }

    /**
     * Set the supplied IISMonitoringTaskConstraints
     * for this task
     * @param constraint - the task constraints. Must be of subtype IISMonitoringTaskConstraints
     */
    public void setTaskConstraints(TaskConstraints constraint ) throws IllegalConstraintsException
    {
        // instanceof is false for null, so null constraints are rejected too.
        if(constraint instanceof IISMonitoringTaskConstraints ){
            m_taskConstraints=constraint;
            m_taskConstraintsID=constraint.getUUID();
        }
        else{
            throw new IllegalConstraintsException("Invalid constraints passed to IISMonitoringTask");
        }
    }

    /**
     * Get the constraints for this task
     */
    public TaskConstraints getTaskConstraints(){
        // Lazily loads the constraints from the DB by ID. Any failure is printed and null is
        // returned. An empty ID means no constraints were attached. If sync throws, the cached
        // object is cleared.
        try{
            if(m_taskConstraints!=null){
                return m_taskConstraints;
            }
            else if(!m_taskConstraintsID.equals("")){
                m_taskConstraints= new IISMonitoringTaskConstraints(m_taskConstraintsID);
                m_taskConstraints.sync();
                return m_taskConstraints;
            }
            else{
                return null;
            }
        }
        catch(Exception e){
            m_taskConstraints=null;
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Set the supplied IISMonitoringTaskParameters
     * for this task
     * @param parameter - the task parameters. Must be of subtype IISMonitoringTaskParameters
     */
    public void setParameters(Parameters parameter ) throws IllegalParametersException
    {
        // instanceof is false for null, so null parameters are rejected too.
        if(parameter instanceof IISMonitoringTaskParameters ){
            m_taskParameters=(TaskParameters) parameter;
            m_taskParametersID=m_taskParameters.getUUID();
        }
        else{
            throw new IllegalParametersException("Invalid parameters passed to IISMonitoringTask");
        }
    }

    /**
     * Get the parameters for this task
     */
    public Parameters getParameters(){
        // Same lazy load as getTaskConstraints, but for IISMonitoringTaskParameters. A failed sync
        // clears the cached object.
        try{
            if(m_taskParameters!=null){
                return m_taskParameters;
            }
            else if(!m_taskParametersID.equalsIgnoreCase("")){
                m_taskParameters= new IISMonitoringTaskParameters(m_taskParametersID);
                m_taskParameters.sync();
                return m_taskParameters;
            }
            return null;
        }
        catch(Exception e){
            m_taskParameters=null;
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Delete the task, its constraints
     * and its parameters from the DB
     */
    public void destroy() throws DBDeleteException
    {

        // The task row goes first, then parameters, then constraints. If an earlier step throws,
        // the later rows remain. The ID fields are not cleared, only the cached objects.
        super.destroy();
        if(!m_taskParametersID.equals("")){
            IISMonitoringTaskParameters_DBManager.instance().deleteEntry(m_taskParametersID);
            m_taskParameters=null;
        }
        if(!m_taskConstraintsID.equals("")){
            IISMonitoringTaskConstraints_DBManager.instance().deleteEntry(m_taskConstraintsID);
            m_taskConstraints=null;
        }
    }
    
    /**
     * Get all IIS monitoring tasks
     */
    public static Enumeration getTasks() throws DBSyncException,DBNoSuchElementException{
        return Task.getTasks(Task.IISMONITORINGTASK);
    }
    
    /**
     * Get all IIS monitoring tasks related to the specified endpoint
     */
    public static Enumeration getTasks(EndPoint endpoint) throws DBSyncException,DBNoSuchElementException{
        return Task.getTasks(endpoint,Task.IISMONITORINGTASK);
    }
}
