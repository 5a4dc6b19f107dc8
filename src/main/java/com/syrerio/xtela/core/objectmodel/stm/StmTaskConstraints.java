package com.syrerio.xtela.core.objectmodel.stm;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.kernel.PersistentObject;
import com.syrerio.xtela.core.task.TaskConstraints;
import com.syrerio.xtela.core.util.StringCompare;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

/** 
 * STM task constraints: service time and round trip time limits, plus the
 * associated transaction constraints.
 */

public class StmTaskConstraints extends TaskConstraints  implements PersistentObject {

	
/**
 * Simple debugging output
 */
public void		DBG_println()
{	
	System.out.println("[StmTaskConstraints]");
	System.out.println("UUID: " + m_UUID);
	System.out.println("serviceTimeConstraint: " + m_serviceTimeConstraint);
	System.out.println("roundTripTimeConstraint: " + m_roundTripTimeConstraint);
	
}


  private long m_serviceTimeConstraint, m_roundTripTimeConstraint;

    
  Vector m_transConstraints;

  public StmTaskConstraints() {
 	  // -1 is the default for both limits when no value is given.
 	  this.m_serviceTimeConstraint = -1;
	  this.m_roundTripTimeConstraint = -1; 
  }

  
    /**
   * StmTaskConstraints constructor taking all fields.
   * @param uuid the UUID associated with this object
   * @param serviceTimeConstraint the service time constraint for the object
   * @param roundTripTimeConstraint the round trip time constraint for the object
   */
  public StmTaskConstraints(String uuid, long serviceTimeConstraint, long roundTripTimeConstraint){
		super(uuid);
	  	this.m_serviceTimeConstraint = serviceTimeConstraint;
	  	this.m_roundTripTimeConstraint = roundTripTimeConstraint; 
  }
  

  
  /**
   * No UUID is passed to the superclass constructor here.
   */
  public StmTaskConstraints(long serviceTimeConstraint, long roundTripTimeConstraint){
	  	this.m_serviceTimeConstraint = serviceTimeConstraint;
	  	this.m_roundTripTimeConstraint = roundTripTimeConstraint; 
  }



  /**
   * StmTaskConstraints constructor taking only the UUID.
   * @param uuid the UUID associated with this object
 
   */
  public StmTaskConstraints(String uuid) {
		super(uuid);
 	  this.m_serviceTimeConstraint = -1;
	  this.m_roundTripTimeConstraint = -1; 
  }
  
public long getServiceTimeConstraint() { 
		return m_serviceTimeConstraint; 
	}
	
	public void setServiceTimeConstraint(long serviceTimeConstraint) { 
		this.m_serviceTimeConstraint = serviceTimeConstraint; 
	}
	
public long getRoundTripTimeConstraint() { 
		return m_roundTripTimeConstraint; 
	}
	
	public void setRoundTripTimeConstraint(long roundTripTimeConstraint) { 
		this.m_roundTripTimeConstraint = roundTripTimeConstraint; 
	}
	
	public void setTransConstraints(Vector transConstraints) { 
		this.m_transConstraints = transConstraints; 
	}
  
/**
 * Returns the transaction constraints, reading them from the database on first use.
 * @return java.util.Vector
 */
public java.util.Vector getTransConstraints()
{
	// Without a UUID there is nothing to look up. Null is returned and nothing is cached.
	if (m_UUID == null)
	{
		System.out.println("StmTaskConstraints does not have a UUID yet");
		return null;
	}
	// Read once and cached. A failed read is only printed and leaves the cache null, so the next
	// call tries again. setTransConstraints replaces the cache.
	if (m_transConstraints == null)
	{
		try
		{
			m_transConstraints = StmTransConstraints.readByConstraintID(m_UUID);
		}
		catch(DBSyncException dbse)
		{
			System.out.println("Could not read TransConstraints" + dbse.getMessage());
		}
	}
	return m_transConstraints;
}

/**
 * Synchronize this in-memory constraints object with the database.
 * @return - true; failures are reported by the thrown exceptions.
 */
public boolean  sync() throws DBSyncException, DBNoSuchElementException
  {
  ResultSet result = null;

  try
    {
     result = StmTaskConstraints_DBManager.instance().readStmTaskConstraints(m_UUID);

    if (result.next() == false)
      {
      throw(new DBNoSuchElementException("No StmTaskConstraints with uuid = " + m_UUID));
      }

	// Columns are read by position: UUID, service time limit, round trip time limit.
	m_UUID = result.getString(1);  
	m_serviceTimeConstraint = result.getLong(2);
	m_roundTripTimeConstraint = result.getLong(3);
	
    }

   catch (SQLException sqlex)
     {
     throw(new DBSyncException(sqlex.getMessage()));
     }
	finally
	{
		try
		{
			if (result != null)
			 result.close();
		}
		catch (SQLException sqlex) 
		{
			throw(new DBSyncException(sqlex.getMessage()));
		}
	}
     
	// Transaction constraints are loaded only if none are cached; a vector already cached is not
	// refreshed. m_exists_indb is set only after a successful read.
	getTransConstraints();
	
    m_exists_indb = true;
    return true;
  }


/**
 * Persist the object state to the database. Either insert a row if it did not exist in 
 * the database before, or update the existing row.
 */
public void 	persist() throws DBPersistException
{
	// There is no in-sync check, so every call writes this row and each transaction constraint.
	if (m_exists_indb == true)
	{
		StmTaskConstraints_DBManager.instance().updateStmTaskConstraints(m_UUID, m_serviceTimeConstraint, m_roundTripTimeConstraint);

		if (null != m_transConstraints)
		{
			for (int i = 0;i<m_transConstraints.size();i++)
			{
				// Elements must be StmTransConstraints, or the cast throws ClassCastException.
				// Each one is forced out of sync so that its persist writes it under this UUID.
				StmTransConstraints trans = (StmTransConstraints)m_transConstraints.elementAt(i);
				trans.setStmTaskConstrId(m_UUID);
				trans.set_insync_withdb(false);
				trans.persist();
			}
		}
	}
	else
	{
		// The parent row is inserted before the children, so they reference a constraint ID that
		// already exists.
		m_UUID = StmTaskConstraints_DBManager.instance().persistStmTaskConstraints(m_UUID, m_serviceTimeConstraint, m_roundTripTimeConstraint);
		if (null != m_transConstraints)
		{
			for (int i = 0;i<m_transConstraints.size();i++)
			{
				StmTransConstraints trans = (StmTransConstraints)m_transConstraints.elementAt(i);
				trans.setUUID("");	// clear the UUID before inserting as new
			    trans.setStmTaskConstrId(m_UUID);
			    trans.set_insync_withdb(false);
				// With m_exists_indb false, each child is inserted as a new row, even one already
				// stored under another constraint.
				trans.set_exists_indb(false);
			    trans.persist();
			}			
		}
		m_exists_indb = true;
	}
}


/**
 * Delete the Constraints row from the underlying database.
 */
public void delete() throws DBDeleteException 
{
       // Only this row is removed; m_transConstraints is left as it is.
       StmTaskConstraints_DBManager.instance().deleteEntry(m_UUID);
       m_exists_indb = false;
}

/**
* @return - true if passed in record is same as the object you are calling this on else false.
**/
public boolean equals(StmTaskConstraints taskConstraints) 
  {
  return(equals(taskConstraints, false));
  }


/**
* @return - true if passed in record is same as the object you are calling this on else false.
**/
public boolean equals(StmTaskConstraints taskConstraints, boolean ignoreUniqueFields) 
{
	// The two limits are compared, and the UUID too unless ignoreUniqueFields is set.
	if((ignoreUniqueFields || StringCompare.equals(taskConstraints.m_UUID, m_UUID)) &&
		(taskConstraints.m_serviceTimeConstraint == m_serviceTimeConstraint) &&
		(taskConstraints.m_roundTripTimeConstraint == m_roundTripTimeConstraint))
		return true;

	return false;
}


	public static Enumeration getTaskConstraints() throws DBSyncException, DBNoSuchElementException
	
		{
		ResultSet result  = null;
		Vector constraint_vect =new Vector();
	
		try
			{
			result = StmTaskConstraints_DBManager.instance().readAllTaskConstraints();
			
		// m_UUID	String
		// m_serviceTimeConstraint long
		// m_roundTripTimeConstraint long
			
		 
			while(result.next() == true) 
				{
				int j = 1;
				
				String uuidValue				= result.getString(j++);
				// A null UUID column becomes an empty string.
				String uuid 					= uuidValue == null ? "" : uuidValue;
				long serviceTimeConstraint 		= result.getLong(j++);
				long roundTripTimeConstraint 	= result.getLong(j++);
				
				// Transaction constraints are not read here; they load on the first
				// getTransConstraints call.
				StmTaskConstraints constraints = new StmTaskConstraints (uuid);
				constraints.setServiceTimeConstraint(serviceTimeConstraint);
				constraints.setRoundTripTimeConstraint(roundTripTimeConstraint);
				constraint_vect.addElement(constraints);
				}	
			}
		  
		catch (SQLException sqlex)
			{
			throw(new DBSyncException(sqlex.getMessage()));
			}
		finally
			{
			try
				{
				if (result != null)
					result.close();
				}
			catch (SQLException sqlex) 
				{
				throw(new DBSyncException(sqlex.getMessage()));
				}
			}
		return constraint_vect.elements();
		}

}
