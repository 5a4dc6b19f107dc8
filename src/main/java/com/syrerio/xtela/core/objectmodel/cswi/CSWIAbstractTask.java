/*
 * Binds a Task of type CSWITASK to a CSWITaskParameters record, held either as a loaded object or
 * as the record's UUID. setParameters takes the object and remembers its UUID. getParameters
 * returns the cached object, or builds one from the UUID and syncs it from the database on first
 * use. destroy removes the task and then its parameter row, and the static getTasks queries hand
 * the CSWITASK filter to Task.
 */
package com.syrerio.xtela.core.objectmodel.cswi;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.resources.EndPoint;
import com.syrerio.xtela.core.task.IllegalParametersException;
import com.syrerio.xtela.core.task.Parameters;
import com.syrerio.xtela.core.task.Task;

import java.util.Enumeration;

public class CSWIAbstractTask extends Task
{

    public CSWIAbstractTask() {
        super();
        m_type = CSWITASK;
    }

    public CSWIAbstractTask(String UUID) {
        super(UUID);
        m_type = CSWITASK;
    }

    public void setParameters(Parameters parameters) throws IllegalParametersException 
	{
        // Any other Parameters subtype is rejected. Keeping the UUID alongside the object lets
        // getParameters reload the record later when only the ID is known.
        if (parameters instanceof CSWITaskParameters) 
		{
            m_taskParameters = (CSWITaskParameters) parameters;
            m_taskParametersID = ((CSWITaskParameters) parameters).getUUID();
        } 
		else 
		{
            throw new IllegalParametersException("Invalid parameters passed to " +
                                                "CSWITask");
        }
    }

    public Parameters getParameters()
	{
        try 
		{
            // The cached object wins. An empty ID means no parameters were attached, so the result
            // is null. Otherwise the row is read by UUID and cached for later calls.
            if (m_taskParameters != null)  {
                return m_taskParameters;
            }

            if (m_taskParametersID.equalsIgnoreCase("")) {
                return null;
            }

            CSWITaskParameters parameters = new CSWITaskParameters(m_taskParametersID);
            parameters.sync();
            m_taskParameters = parameters;

            return m_taskParameters;
        } 
		catch (Exception e) 
		{
            // Any failure, including a row that no longer exists, is printed and turned into a
            // null return rather than thrown to the caller.
            e.printStackTrace();
            return null;
        }
    }

    public void destroy() throws DBDeleteException 
	{
        // The task itself is removed first; if that throws, the parameter row is not deleted.
        super.destroy();

        if (!m_taskParametersID.equals(""))  
		{
            CSWITaskParameters_DBManager.instance().deleteEntry(m_taskParametersID);
            m_taskParameters = null;
        }
    }

    public static Enumeration getTasks() throws DBSyncException, DBNoSuchElementException {
        return Task.getTasks(CSWITASK);
    }

    public static Enumeration getTasks(EndPoint endPoint)
        throws DBSyncException, DBNoSuchElementException 
	{
        return Task.getTasks(endPoint, CSWITASK);
    }

}
