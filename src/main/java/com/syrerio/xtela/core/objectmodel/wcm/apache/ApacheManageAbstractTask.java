package com.syrerio.xtela.core.objectmodel.wcm.apache;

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
	A generic Apache management task. It contains a parameters object that is used in order to know which action will take place,
	(start or stop the server), the web site name that the action should affect, and the path
	to the httpd.conf file in case of a stop execution.
	<P>
	The parameters are accesible by the <CODE>setParameters()</CODE> and
	<CODE>getParameters()</CODE> methods.
*/
public class ApacheManageAbstractTask extends Task {

	public ApacheManageAbstractTask() {
		super();
		// Both constructors set this type, the same value that getTasks passes to Task.getTasks.
		m_type = Task.APACHEMANAGETASK;
	}

  	public ApacheManageAbstractTask(String uuid) {
  		super(uuid);
		m_type = Task.APACHEMANAGETASK;
  	}

	public void setParameters(Parameters p) throws IllegalParametersException {
		// Only Apache manage parameters are accepted, so getParameters can safely rebuild them
		// from the stored ID as that type.
		if (p instanceof ApacheManageTaskParameters)
			m_taskParameters = (TaskParameters) p;
		else
			throw new IllegalParametersException("Invalid parameters passed to ApacheManageTask");
		m_taskParametersID = m_taskParameters.getUUID();
	}
	
	public Parameters getParameters() {
		try {
			// Loads lazily. The cached object is used first, and an empty ID means no parameters
			// were stored. Otherwise the parameters are read from the database by ID. Any failure
			// is printed and returned as null, so callers must handle null.
			if (m_taskParameters != null)
				return m_taskParameters;
			else if (m_taskParametersID.equalsIgnoreCase(""))
				return null;
			else {
				ApacheManageTaskParameters params = new ApacheManageTaskParameters(m_taskParametersID);
				params.sync();
				m_taskParameters = params;
			}
			return m_taskParameters;
		
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
    public void destroy() throws DBDeleteException{
        super.destroy();
        // The task is removed first, then its parameter row. The parameter row is skipped when no
        // ID was stored.
        if (!m_taskParametersID.equals("")){
            ManageTaskParameters_DBManager.instance().deleteEntry(m_taskParametersID);
            m_taskParameters = null;
        }
    }

	static public Enumeration getTasks() throws DBSyncException, DBNoSuchElementException {
		// Returns only tasks of the Apache manage type.
		return Task.getTasks(Task.APACHEMANAGETASK);
	}

	static public Enumeration getTasks(EndPoint e) throws DBSyncException, DBNoSuchElementException {
		return Task.getTasks(e, Task.APACHEMANAGETASK);
	}
}
