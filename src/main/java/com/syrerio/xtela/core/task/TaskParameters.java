/*
 * Defines the base type for task parameter sets that are stored in the database. It holds the UUID
 * and a flag saying whether the record exists there, and leaves sync, persist and delete to
 * subclasses. The string constants are fixed parameter-set ids.
 */
package com.syrerio.xtela.core.task;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.kernel.PersistentObject;

public abstract class TaskParameters extends Parameters implements PersistentObject {

        protected String m_UUID;
        protected boolean m_exists_indb;

        public static final String QOS_DATARETRIEVAL_TASKPARAMETERSID      = "1";
        public static final String WSI_DATARETRIEVAL_TASKPARAMETERSID      = "2";
        public static final String STI_DATARETRIEVAL_TASKPARAMETERSID      = "3";

        public static final String WSA_STAGETOPRODUCTION_TASKPARAMETERSID  = "4";
        
	/**
	 * A new, unsaved parameter set has an empty UUID and is marked as absent from the database.
	 */
	public TaskParameters()
	{
		m_UUID = "";
		m_exists_indb = false;
	}

	public TaskParameters(String UUID)
	{
	        // Parameters with a known UUID are taken to exist in the database
	        
		m_UUID = UUID;
		m_exists_indb = true;
	}

	public String getUUID() { return m_UUID; }

	public void setUUID(String UUID) { m_UUID = UUID; }

	// PersistentObject protocol
	public abstract boolean sync() throws DBSyncException, DBNoSuchElementException;
        public abstract void persist() throws DBPersistException;
        public abstract void delete() throws DBDeleteException;


	/**
	 * Lets subclasses update the existence flag, for example after they persist or delete the
	 * record.
	 */
	protected void set_exists_indb(boolean state) { m_exists_indb = state; }
	
}
