package com.syrerio.xtela.core.objectmodel.crawler;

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
 * Task whose type is fixed to CRAWLERTASK in both constructors, which is the type the static
 * getTasks lookups below filter on.
 */
public class CrawlerAbstractTask extends ConstrainedTask 
{
    public CrawlerAbstractTask() 
    { 
	// Intialize the type
	m_type = CRAWLERTASK;
    }

    public CrawlerAbstractTask(String taskID) 
    { 
	super(taskID);
	// Initialize the type
	m_type = CRAWLERTASK;
    }


    // Overrides the base class method in order to accept only
    // CrawlerTaskConstraints.
    //
    public void setTaskConstraints(TaskConstraints constraints) 
	throws IllegalConstraintsException 
    {
	// The UUID is stored with the object so getTaskConstraints can reload it by ID once the cached
	// reference is cleared.
	if (constraints instanceof CrawlerTaskConstraints) {
	    m_taskConstraints = constraints;
	    m_taskConstraintsID = constraints.getUUID();
	}
	else
	    throw new IllegalConstraintsException("Invalid taskConstraints "+ 
						  "passed to CRAWLERTask");
    }
  
    // if we already have loaded taskConstraints from the database, return them.
    // otherwise if taskConstraints already exist in the db, load them.
    // otherwise, return null.
    //
    public TaskConstraints getTaskConstraints() 
    {
	try {
	    if (m_taskConstraints != null)
		return(m_taskConstraints);
	    
	    // Cached once a sync succeeds; later calls return the cached object. An empty ID, or any
	    // exception while loading, is printed where applicable and ends in null, and the next call
	    // loads again.
	    if (!m_taskConstraintsID.equalsIgnoreCase("")) {
		m_taskConstraints = new CrawlerTaskConstraints(m_taskConstraintsID);
		m_taskConstraints.sync();
		return(m_taskConstraints);
	    }
	}
	catch (Exception e) {
	    m_taskConstraints = null;
	    e.printStackTrace();
	}

	return(null);
    }


    // Overrides the base class method in order to accept only
    // CrawlerTaskParameters.
    //
    public void setParameters(Parameters params) throws IllegalParametersException 
    {
	if (params instanceof CrawlerTaskParameters) {
	    m_taskParameters = (CrawlerTaskParameters) params; 
	    m_taskParametersID= (((CrawlerTaskParameters) params).getUUID());
	}
	else
	    throw new IllegalParametersException("Invalid parameters passed to CRAWLERTask"); 	

    }
    
    // if we already have taskParameters from the database, return them.
    // otherwise if taskParameters already exist in the db, load them.
    // otherwise, return null.
    //
    public Parameters getParameters() 
    {
	try {
	    if (m_taskParameters != null)
		return(m_taskParameters);
	    
	    // Same lazy load as for constraints: cached after the first successful sync, null on an
	    // empty ID or on any exception.
	    if (!m_taskParametersID.equalsIgnoreCase("")) { 
		m_taskParameters = new CrawlerTaskParameters(m_taskParametersID);
		m_taskParameters.sync();
		return(m_taskParameters);
	    }
	}  	
	catch (Exception e) {
	    m_taskParameters = null;
	    e.printStackTrace();
	}

	return(null);
    }

    public void destroy() throws DBDeleteException 
    {
	// The task itself is removed first; if that throws, the parameter and constraint rows below
	// are not deleted.
	super.destroy();

	// delete from db params & constraints
	if(!m_taskParametersID.equals("")) { 
	    CrawlerTaskParameters_DBManager.instance().deleteEntry(m_taskParametersID); 
	    m_taskParameters = null;
	}
			
	if(!m_taskConstraintsID.equals("")) { 
	    CrawlerTaskConstraints_DBManager.instance().deleteEntry(m_taskConstraintsID); 
	    m_taskConstraints = null;
	}
    }

    
    public static Enumeration getTasks() throws DBSyncException, 
	DBNoSuchElementException 
    {
	return Task.getTasks(CRAWLERTASK);
    }

    public static Enumeration getTasks(EndPoint endpoint) throws DBSyncException,
	DBNoSuchElementException 
    {
	return Task.getTasks(endpoint, CRAWLERTASK);
    }
}
