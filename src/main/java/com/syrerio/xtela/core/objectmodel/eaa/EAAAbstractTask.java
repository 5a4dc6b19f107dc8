package com.syrerio.xtela.core.objectmodel.eaa;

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
 * Task whose constraints and parameters must be the EAA kinds. Each is kept both as an object and
 * as its UUID, and the object is reloaded from the UUID on first use.
 */
public class EAAAbstractTask
	extends ConstrainedTask
{

	public EAAAbstractTask() 
	{
		super();

		/* override the base task type */
		m_type = EAATASK;
	}

	public EAAAbstractTask(String UUID) 
	{
		super(UUID);

		/* override the base task type */
		m_type = EAATASK;
	}

	/**
	 * set the xTela specific task constraints object for this task.
	 * 
	 * @param	<code>TaskConstraints</code> task constraints object that 
	 * for this task
	 * @exception IllegalConstraintsException if the constraints is not an
	 * instance of the EAATaskConstraints class.
	 */
	public void setTaskConstraints(TaskConstraints constraints) 
		throws IllegalConstraintsException
	{
		if (constraints instanceof EAATaskConstraints )
		{
			m_taskConstraints = constraints;
			// The UUID is kept so getTaskConstraints() can reload the object from the database
			// when no cached one is held.
			m_taskConstraintsID = constraints.getUUID();
		}
		else
		{
			throw new IllegalConstraintsException("Invalid taskConstraints passed to EAATask");
		}
	}
	
	/**
	 * get the xTela specific task constraints object for this task.
	 * 
	 * @return <code>TaskConstraints</code> task constraint object associated
	 * with this task.
	 * @see TaskConstraints
	 */
	public TaskConstraints getTaskConstraints()
	{
		try {
			// lazy instantiation ...
			if (m_taskConstraints != null )
				return m_taskConstraints;

			// An empty UUID means no constraints were set, so null is returned without a database
			// read.
			if (m_taskConstraintsID.equalsIgnoreCase(""))
				return null;

			EAATaskConstraints constraints = new EAATaskConstraints(m_taskConstraintsID);
			constraints.sync();
			m_taskConstraints = constraints;
		}
		catch (Exception e) {
			// Any load failure is printed and reported as null, so callers cannot tell a missing
			// record from a database error.
			e.printStackTrace();
			return null;
		}
		return m_taskConstraints;
	}

	/**
	 * set the xTela specific parameters object for this task.
	 * 
	 * @param	<code>Parameters</code> parameters to associated with
	 *			this task.
	 * @throw IllegalParametersException if the task parameters is not an
	 * 		instance of the EAATaskParameters class.  
	 */
	public void setParameters(Parameters parameters) 
		throws IllegalParametersException
	{
		if (parameters instanceof EAATaskParameters)
		{
			m_taskParameters = (EAATaskParameters)parameters;
			m_taskParametersID = ((EAATaskParameters)parameters).getUUID();		
		}
		else
		{
			throw new IllegalParametersException("Invalid parameters passed to EAATask");
		}
	}

	/**
	 * get the xTela specific parameters object for this task.
	 * 
	 * @return <code>Parameters</code> task parameters object for this task.
	 * @see Parameters
	 */
	public Parameters getParameters() 
	{
		try {
			// lazy instantiation ...
			if (m_taskParameters != null )
				return m_taskParameters;

			// Same rule as for constraints: an empty UUID yields null without a database read.
			if (m_taskParametersID.equalsIgnoreCase(""))
				return null;

			EAATaskParameters parameters = new EAATaskParameters(m_taskParametersID);
			parameters.sync();
			m_taskParameters = parameters;
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return m_taskParameters;
	}

	/**
	 * destroy the task object.
	 *
	 * @exception DBDeleteException if the database state 
	 *	            doesn't match the object in memory.
	 */
	public void destroy()
		throws DBDeleteException
	{

		//
		// First, tell the base class in case it has synchronized object members.
		//
		super.destroy();

		// Rows are deleted only for IDs that were set, and the cached objects are dropped so the
		// deleted records are not handed out.
		if( !this.m_taskParametersID.equals("") )
		{
			EAATaskParameters_DBManager eatpm = EAATaskParameters_DBManager.instance();
			eatpm.deleteEntry( this.m_taskParametersID );
			this.m_taskParameters = null;
		}

		if( !this.m_taskConstraintsID.equals("") )
		{
			EAATaskConstraints_DBManager eatcm = EAATaskConstraints_DBManager.instance();
			eatcm.deleteEntry( this.m_taskConstraintsID );
			this.m_taskConstraints = null;
		}
	}
	/**
	 * retrieves an enumeration of the EAA Tasks in the database.
	 * @return Enumeration - enumeration of the EAA tasks in the database
	 * @exception DBSyncException - if the sync operation fails.
	 * @exception DBNoSuchElementException - if the object doesn't exist in the database. 
	 */

	public static Enumeration getTasks()
		throws DBSyncException, DBNoSuchElementException
	{
		// Only tasks of type EAATASK are returned.
		return Task.getTasks( EAATASK );
	}


	/**
	 * retrieves an enumeration of the EAA Tasks in the database.
	 * @return Enumeration - enumeration of the EAA tasks in the database
	 * @exception DBSyncException - if the sync operation fails.
	 * @exception DBNoSuchElementException - if the object doesn't exist in the database. 
	 */
	public static Enumeration getTasks( EndPoint epo )
		throws DBSyncException, DBNoSuchElementException
	{
		// Same type filter, limited to tasks of the given end point.
		return Task.getTasks( epo, EAATASK );
	}	
}
