/*
 * Binds an Apache monitoring task to its constraints and parameters, each held both as a cached
 * object and as a UUID. The setters accept only the Apache-specific classes and record their UUID.
 * The getters return the cached object or, when only a UUID is known, build the object from that
 * UUID and sync it from the database. An empty UUID means nothing is attached and yields null.
 * destroy removes the task first, then its stored parameter and constraint rows.
 */
package com.syrerio.xtela.core.objectmodel.wcm.apache;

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
   A generic Apache monitoring task. It contains a constraints object that alerts if any of
   the constraint is not met for a particular interval and a parameters object which gives the task
   some parameters.
   
   <P>
   
   The constraints are accesible by the <CODE>setTaskConstraints()</CODE> and
   <CODE>getTaskConstraints()</CODE> methods and the parameters are accesible by the 
   <CODE>setParameters()</CODE> and <CODE>getParameters()</CODE> methods.
 */

public class ApacheMonitoringAbstractTask extends ConstrainedTask {

	public ApacheMonitoringAbstractTask() {
		super();
		m_type = Task.APACHEMONITORINGTASK;		
	}

  	public ApacheMonitoringAbstractTask(String uuid) {
  		super(uuid);
		m_type = Task.APACHEMONITORINGTASK;		
  	}

	/**
	 * The type check runs before any field is changed, so a rejected call keeps the previous
	 * constraints and ID.
	 */
	public void setTaskConstraints(TaskConstraints tc) throws IllegalConstraintsException {
		if (tc instanceof ApacheMonitoringTaskConstraints)
			m_taskConstraints = tc;
		else
			throw new IllegalConstraintsException("Invalid constraints passed to ApacheMonitoringTask");
		m_taskConstraintsID = m_taskConstraints.getUUID();
	}


	/**
	 * A cached object wins; an empty ID means no constraints are attached; otherwise the object is
	 * read from the database by ID.
	 */
	public TaskConstraints getTaskConstraints() {
		try {
			if (m_taskConstraints != null)
				return m_taskConstraints;	
			else if(m_taskConstraintsID.equals(""))
				return null;
			else {
				// Assigned before sync, so the catch must clear it, or a half-loaded object would
				// be cached and returned on the next call.
				m_taskConstraints = new ApacheMonitoringTaskConstraints(m_taskConstraintsID);
				m_taskConstraints.sync();
				return m_taskConstraints;
			}
		} catch (Exception e){
			// Every failure, including a missing row, ends in null, so callers cannot tell a
			// failed read from having no constraints.
			e.printStackTrace();
			m_taskConstraints = null;
			return null;
		}
	}	

	/**
	 * Same check as the constraints setter; the UUID is kept so getParameters can reload the
	 * object later.
	 */
	public void setParameters(Parameters p) throws IllegalParametersException {
		if (p instanceof ApacheMonitoringTaskParameters)
			m_taskParameters = (TaskParameters) p;
		else
			throw new IllegalParametersException("Invalid parameters passed to ApacheMonitoringTask");
		m_taskParametersID = m_taskParameters.getUUID();
	}
	
	public Parameters getParameters() {
		try {
			if (m_taskParameters != null)
				return m_taskParameters;
			else if (m_taskParametersID.equalsIgnoreCase(""))
				return null;
			else {
				// Cached before sync for the same reason as the constraints, which is why the
				// catch resets the field.
				m_taskParameters = new ApacheMonitoringTaskParameters(m_taskParametersID);
				m_taskParameters.sync();
			}
			return m_taskParameters;
		
		} catch (Exception e) {
			e.printStackTrace();
			m_taskParameters = null;
			return null;
		}
	}
	
    public void destroy() throws DBDeleteException{
        // The task is deleted first; if that throws, the parameter and constraint rows stay in
        // place.
        super.destroy();
        if (!m_taskParametersID.equals("")){
            ApacheMonitoringTaskParameters_DBManager.instance().deleteEntry(m_taskParametersID);
            m_taskParameters = null;
        }
        if (!m_taskConstraintsID.equals("")){
            ApacheMonitoringTaskConstraints_DBManager.instance().deleteEntry(m_taskConstraintsID);
            m_taskConstraints = null;        	
        }
    }

    /**
     * Delegates to Task with this class's type code, returning the stored Apache monitoring tasks,
     * optionally limited to one endpoint.
     */
    static public Enumeration getTasks() throws DBSyncException, DBNoSuchElementException {
		return Task.getTasks(Task.APACHEMONITORINGTASK);
    }

    static public Enumeration getTasks(EndPoint e) throws DBSyncException, DBNoSuchElementException {
		return Task.getTasks(e, Task.APACHEMONITORINGTASK);
    }
}
