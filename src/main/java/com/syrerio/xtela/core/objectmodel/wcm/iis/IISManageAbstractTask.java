package com.syrerio.xtela.core.objectmodel.wcm.iis;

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

/** 
 * Represents an Abstract class for the IIS Manage task 
 * 
 */
public class IISManageAbstractTask extends Task
{
    /**
     * Constructor 
     */
    public IISManageAbstractTask()
    {
        // The type code set below is what the static getTasks methods filter on, so both
        // constructors must set IISMANAGETASK.
        super();
        m_type=IISMANAGETASK;
    }

    /**
     * Constructor which specifies the uuid
     * @param uuid 
     */
    public IISManageAbstractTask(String uuid)
    {
        super(uuid);
        m_type=IISMANAGETASK;
    }

    /**
     * Set the parameters for this task
     * @param parameter - the task parameters. Must be of subtype IISManageTaskParameters 
     */
    public void setParameters(Parameters parameter ) throws IllegalParametersException
    {
        // instanceof is false for null, so a null argument is rejected with
        // IllegalParametersException as well.
        if(parameter instanceof IISManageTaskParameters ){
            m_taskParameters=(TaskParameters) parameter;
            m_taskParametersID=m_taskParameters.getUUID();
        }
        else{
            throw new IllegalParametersException("Invalid parameters passed to IISManageTask");
        }
    }

    /**
     * Get the parameters for this task
     */
    public Parameters getParameters(){
        // Lazily loads the parameters from the DB the first time. Any failure is printed and null
        // is returned. If sync throws, nothing is cached and the next call reads again.
        try{
            if(m_taskParameters!=null){
                return m_taskParameters;
            }
            else if(!m_taskParametersID.equalsIgnoreCase("")){
                IISManageTaskParameters params= new IISManageTaskParameters(m_taskParametersID);
                params.sync();
                m_taskParameters= params;
                return m_taskParameters;
            }
            return null;
        }
        catch(Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Delete the task and its 
     * parameters from the DB
     */ 
    public void destroy() throws DBDeleteException
    {

        // The task row is removed first. If that throws, the parameters row is left in place.
        // m_taskParametersID itself is not cleared.
        super.destroy();
        if(!m_taskParametersID.equals("")){
            ManageTaskParameters_DBManager.instance().deleteEntry(m_taskParametersID);
            m_taskParameters=null;
        }
    }
    
    /**
     * Get all tasks of this type
     */
    public static Enumeration getTasks() throws DBSyncException,DBNoSuchElementException{
        return Task.getTasks(Task.IISMANAGETASK);
    }

    /**
     * Get all tasks of this type scheduled on the endpoint
     */
    public static Enumeration getTasks(EndPoint endpoint) throws DBSyncException,DBNoSuchElementException{
        return Task.getTasks(endpoint,Task.IISMANAGETASK);
    }
}
