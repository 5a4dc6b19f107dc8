package com.syrerio.xtela.core.objectmodel.wcm.system;

import com.syrerio.xtela.core.objectmodel.kernel.DBConnectionPool;
import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.kernel.DBTranslator;
import com.syrerio.xtela.core.objectmodel.kernel.PDInt32;
import com.syrerio.xtela.core.objectmodel.kernel.PDVarChar;
import com.syrerio.xtela.core.objectmodel.kernel.PersistentObject;
import com.syrerio.xtela.core.task.TaskConstraints;
import com.syrerio.xtela.core.util.StringtoStringArray;

import java.sql.ResultSet;
import java.sql.SQLException;

/**

* class to manage SystemMonitoringTaskConstraintIF and the
 * elements defining these parameters (PersistentObject).

 */
public class SystemMonitoringTaskConstraints  extends TaskConstraints 
							implements SystemMonitoringTaskConstraintsIF, PersistentObject
{
	//file common constraints array
	protected String[] fileExistStatusConstraints; 
	protected String[] fileChangedStatusConstraints;
	protected long[] fileSizeConstraints;		


	//process targets constraint arrays
	protected int[] processNumThreadsConstraints;
	protected int[] processPercentageCPUConstraints;
	protected int[] processPercentageMemoryConstraints;
	protected String[] processStatusConstraints;

	//system targets constraint 
	protected int systemPercentageCPUConstraint;
	protected int userPercentageCPUConstraint;
	protected int totalPercentageCPUConstraint;
	protected int percentageMemoryUsedConstraint;

	//disk constraint arrays
	protected int[] diskPercentageUsedConstraints;
	protected int[] diskMBUsedConstraints;

	//service common constraints array
	protected String[] serviceStatusConstraints;

	//filesystems common constraints array
	protected int[] fsPercentageUsedConstraints;
	protected int[] fsMBUsedConstraints;
	protected int[] fsINodesFreeConstraints;
	protected int[] fsPercentageINodesFreeConstraints;	



	//normalization value 
	protected int normalization;

	/**
	* Constructor for a default SystemMonitoringTaskConstraints object.
	*/
	public SystemMonitoringTaskConstraints() 
	{
		super();

		//init all common array variables
		//file
		fileExistStatusConstraints = new String[0];
		fileChangedStatusConstraints = new String[0];
		fileSizeConstraints = new long[0];

		//process
		processNumThreadsConstraints = new int[0];
		processPercentageCPUConstraints = new int[0];
		processPercentageMemoryConstraints = new int[0];
		processStatusConstraints = new String[0];

		//system
		systemPercentageCPUConstraint = -1;
		userPercentageCPUConstraint = -1;
		totalPercentageCPUConstraint = -1;
		percentageMemoryUsedConstraint = -1;

		//disk
		diskPercentageUsedConstraints = new int[0];
		diskMBUsedConstraints = new int[0];

		//services
		serviceStatusConstraints = new String[0];

		//filesystem
		fsPercentageUsedConstraints = new int[0];
		fsMBUsedConstraints = new int[0];
		fsINodesFreeConstraints = new int[0];
		fsPercentageINodesFreeConstraints = new int[0];	
		
		//normalization
		normalization = -1;
	}
	
	/**
	* Constructor for a SystemMonitoringTaskConstraints object with a UUID.
	*/
	public SystemMonitoringTaskConstraints(String uuid) 
	{
		super(uuid);

		//init all common array variables
		//file
		fileExistStatusConstraints = new String[0];
		fileChangedStatusConstraints = new String[0];
		fileSizeConstraints = new long[0];

		//process
		processNumThreadsConstraints = new int[0];
		processPercentageCPUConstraints = new int[0];
		processPercentageMemoryConstraints = new int[0];
		processStatusConstraints = new String[0];

		//system
		systemPercentageCPUConstraint = -1;
		userPercentageCPUConstraint = -1;
		totalPercentageCPUConstraint = -1;
		percentageMemoryUsedConstraint = -1;

		//disk
		diskPercentageUsedConstraints = new int[0];
		diskMBUsedConstraints = new int[0];

		//services
		serviceStatusConstraints = new String[0];

		//filesystem
		fsPercentageUsedConstraints = new int[0];
		fsMBUsedConstraints = new int[0];
		fsINodesFreeConstraints = new int[0];
		fsPercentageINodesFreeConstraints = new int[0];	
		
		//normalization
		normalization = -1;
	}

	/**
	* Constructor for a SystemMonitoringTaskConstraints object with a UUID using a ResultSet.
	*/
	public SystemMonitoringTaskConstraints(ResultSet rset) throws SQLException
	{
		// load() reads the current row and does not call next(), so the caller must already have
		// moved the cursor onto a row. The superclass gets its no-argument constructor, and m_UUID
		// comes from column 1.
		load(rset);		

		// Set so that the next persist() updates the existing row instead of inserting a second
		// one.
		m_exists_indb = true;
	}

	
	/**
	* Return the TaskConstraints parameter about ExistStatus.
	*/
	public String[] getExistStatusConstraints()
	{
		// Returns the internal array itself, so changes made through it alter this object.
		return fileExistStatusConstraints;
	}

	/**
	* Set the TaskConstraints parameter about ExistStatus.
	*/
	public void setExistStatusConstraints(String[] a_existstatusconstraints)
	{			
		// The array is stored by reference, not copied. Pass an empty array rather than null when
		// there are no constraints, because display() reads the length of every array.
		fileExistStatusConstraints = a_existstatusconstraints;

	}

	/**
	* Return the TaskConstraints parameter about ChangedStatus.
	*/
	public String[] getChangedStatusConstraints()
	{
		return fileChangedStatusConstraints;
	}


	/**
	* Set the TaskConstraints parameter about ChangedStatus.
	*/
	public void setChangedStatusConstraints(String[] a_changedstatusconstraints)
	{
		fileChangedStatusConstraints = a_changedstatusconstraints;
	}
		
	/**
	* Return the TaskConstraints parameter about Size.
	*/
	public long[] getSizeConstraints()
	{
		return fileSizeConstraints;
	}

	/**
	* Set the TaskConstraints parameter about Size.
	*/
	public void setSizeConstraints(long[] a_size)
	{
		fileSizeConstraints = a_size;
	}

	////////////////////
	//process
	/**
	* Return the TaskConstraints parameter about NThreads.
	*/
	public int[] getNThreadsConstraints()
	{
		return processNumThreadsConstraints;
	}

	/**
	* Set the TaskConstraints parameter about NThreads.
	*/
	public void setNThreadsConstraints(int[] a_nthreads)
	{
		processNumThreadsConstraints = a_nthreads;
	}
	
	/**
	* Return the TaskConstraints parameter about PercentageCPU.
	*/
	public int[] getPercentageCPUConstraints()
	{
		return processPercentageCPUConstraints;
	}

	/**
	* Set the TaskConstraints parameter about PercentageCPU.
	*/
	public void setPercentageCPUConstraints(int[] a_percentagecpu)
	{
		processPercentageCPUConstraints = a_percentagecpu;
	}
	
	/**
	* Return the TaskConstraints parameter about PercentageMemory.
	*/
	public int[] getPercentageMemoryConstraints()
	{
		return processPercentageMemoryConstraints;
	}

	/**
	* Set the TaskConstraints parameter about PercentageMemory.
	*/
	public void setPercentageMemoryConstraints(int[] a_percentagememory)
	{
		processPercentageMemoryConstraints = a_percentagememory;
	}

	/**
	* Return the TaskConstraints parameter about ProcessStatus.
	*/
	public String[] getProcessStatusConstraints()
	{
		return processStatusConstraints;
	}

	/**
	* Set the TaskConstraints parameter about ProcessStatus.
	*/
	public void setProcessStatusConstraints(String[] a_processstatus)
	{
		processStatusConstraints = a_processstatus;
	}
	////////////////////

	/////////////////////
	//system
	/**
	* Set the TaskConstraint parameter about systemPercentageCPU TaskConstraintIF.
	*/
	public void setSystemPercentageCPUConstraint(int a_systempercentagecpu)
	{
		systemPercentageCPUConstraint = a_systempercentagecpu;
	}
	
	/**
	* Set the TaskConstraint parameter about userPercentageCPU TaskConstraintIF.
	*/
	public void setUserPercentageCPUConstraint(int a_userpercentagecpu)
	{
		userPercentageCPUConstraint = a_userpercentagecpu;
	}
	
	/**
	* Set the TaskConstraint parameter about totalPercentageCPU TaskConstraintIF.
	*/
	public void setTotalPercentageCPUConstraint(int a_totalpercentagecpu)
	{
		totalPercentageCPUConstraint = a_totalpercentagecpu;
	}

	/**
	* Set the TaskConstraint parameter about percentageMemoryUsed TaskConstraintIF.
	*/
	public void setPercentageMemoryUsedConstraint(int a_percentagememoryused)
	{
		percentageMemoryUsedConstraint = a_percentagememoryused;
	}
	/////////////////////////


	/////////////////
	//disk

	/**
	* Return the TaskConstraint parameter about percentageUsed TaskConstraintIF.
	*/
	public int[] getPercentageDiskUsedConstraints()
	{
		return diskPercentageUsedConstraints;
	}

	/**
	* Set the TaskConstraint parameter about percentageUsed TaskConstraintIF.
	*/
	public void setPercentageDiskUsedConstraints(int[] a_percentageused)
	{
		diskPercentageUsedConstraints = a_percentageused;
	}

	/**
	* Return the TaskConstraint parameter about MBUsed TaskConstraintIF.
	*/
	public int[] getMBDiskUsedConstraints()
	{
		return diskMBUsedConstraints;
	}

	
	/**
	* Set the TaskConstraint parameter about MBUsed TaskConstraintIF.
	*/
	public void setMBDiskUsedConstraints(int[] a_mbused)
	{
		diskMBUsedConstraints = a_mbused;
	}
	/////////////////


	///////////////
	//service
	/**
	* Return the TaskConstraint parameter about ServiceStatus TaskConstraintIF.
	*/
	public String[] getServiceStatusConstraints()
	{
		return serviceStatusConstraints;
	}

	

	/**
	* Set the TaskConstraint parameter about ServiceStatus TaskConstraintIF.
	*/
	public void setServiceStatusConstraints(String[] a_servicestatus)
	{
		serviceStatusConstraints = a_servicestatus;
	}
	////////////////

	/////////////////
	//filesystem
	/**
	* Return the FSPercentageUsed TaskConstraintIF
	*/  
	public int[] getFSPercentageUsedConstraints()
	{
		return fsPercentageUsedConstraints;
	}

	/**
	* Set the FSPercentageUsed TaskConstraintIF
	*/  
	public void setFSPercentageUsedConstraints(int[] a_percentageused)
	{
		fsPercentageUsedConstraints = a_percentageused;
	}

	/**
	* return the TaskConstraint parameter about MBUsed for filesystem TaskConstraintIF.
	*/
	public int[] getFSMBUsedConstraints()
	{
		return fsMBUsedConstraints;
	}

	/**
	* Set the TaskConstraint parameter about MBUsed for filesystem TaskConstraintIF.
	*/
	public void setFSMBUsedConstraints(int[] a_mbused)
	{
		fsMBUsedConstraints = a_mbused;
	}

	/*
	* Return the TaskConstraint parameter about INodesFree for filesystem TaskConstraintIF.
	*/
	public int[] getFSINodesFreeConstraints()
	{
		return fsINodesFreeConstraints;
	}

	/**
	* Set the TaskConstraint parameter about INodesFree for filesystem TaskConstraintIF.
	*/
	public void setFSINodesFreeConstraints(int[] a_inodesfree)
	{
		fsINodesFreeConstraints = a_inodesfree;
	}
	
	/**
	* Return the TaskConstraint parameter about PercentageINodesFree for filesystem TaskConstraintIF.
	*/
	public int[] getFSPercentageINodesFreeConstraints()
	{
		return fsPercentageINodesFreeConstraints ;
	}

	/**
	* Set the TaskConstraint parameter about PercentageINodesFree for filesystem TaskConstraintIF.
	*/
	public void setFSPercentageINodesFreeConstraints(int[] a_percentageinodesfree)
	{
		fsPercentageINodesFreeConstraints  = a_percentageinodesfree;
	}
	/////////////////

	/////////////////
	//normalization
	/**
	* Set the TaskConstraint parameter about normalization TaskConstraintIF.
	*/
	public void setNormalization(int a_normalization)
	{
		normalization = a_normalization;
	}


		
	/**
	* Return the Constraint parameter about ExistStatus TaskConstraintsIF.
	*/
	public String getExistStatusConstraint(int i)
	{
		// There is no bounds check: i must be in 0..length-1 or ArrayIndexOutOfBoundsException is
		// thrown. On a new object every array has length 0.
		return fileExistStatusConstraints[i];
	}
		
		
	/**
	* Return the Constraint parameter about ChangedStatus TaskConstraintIF.
	*/
	public String getChangedStatusConstraint(int i)
	{
		return fileChangedStatusConstraints[i];
	}

	/**
	* Return the Constraint parameter about Size TaskConstraintIF.
	*/
	public long getSizeConstraint(int i)
	{
		return fileSizeConstraints[i];
	}

	/**
	* return the TaskConstraint parameter about NThreads TaskConstraintIF.
	*/
	public int getNThreadsConstraint(int i)
	{
		return processNumThreadsConstraints[i];
	}

	/**
	* return the TaskConstraint parameter about PercentageCPU TaskConstraintIF.
	*/
	public int getPercentageCPUConstraint(int i)
	{
		return processPercentageCPUConstraints[i];
	}

	/**
	* return the TaskConstraint parameter about PercentageMemory TaskConstraintIF.
	*/
	public int getPercentageMemoryConstraint(int i)
	{
		return processPercentageMemoryConstraints[i];
	}

	/**
	* Return the TaskConstraint parameter about ProcessStatus TaskConstraintIF.
	*/
	public String getProcessStatusConstraint(int i)
	{
		return processStatusConstraints[i];
	}

	
	/**
	* Return the TaskConstraint parameter about systemPercentageCPU TaskConstraintIF.
	*/
	public int getSystemPercentageCPUConstraint()
	{
		return systemPercentageCPUConstraint;
	}

	/**
	* Return the TaskConstraint parameter about userPercentageCPU TaskConstraintIF.
	*/
	public int getUserPercentageCPUConstraint()
	{
		return userPercentageCPUConstraint;
	}

	/**
	* Return the TaskConstraint parameter about totalPercentageCPU TaskConstraintIF.
	*/
	public int getTotalPercentageCPUConstraint()
	{
		return totalPercentageCPUConstraint;
	}

	/**
	* Return the TaskConstraint parameter about percentageMemoryUsed TaskConstraintIF.
	*/
	public int getPercentageMemoryUsedConstraint()
	{
		return percentageMemoryUsedConstraint;
	}


	/**
	* Return the TaskConstraint parameter about percentageUsed TaskConstraintIF.
	*/
	public int getPercentageDiskUsedConstraint(int i)
	{
		return diskPercentageUsedConstraints[i];
	}

	/**
	* Return the TaskConstraint parameter about MBUsed TaskConstraintIF.
	*/
	public int getMBDiskUsedConstraint(int i)
	{
		return diskMBUsedConstraints[i];
	}

	/**
	* Return the TaskConstraint parameter about ServiceStatus TaskConstraintIF.
	*/
	public String getServiceStatusConstraint(int i)
	{
		return serviceStatusConstraints[i];
	}
	/////////////////////
	
	/**
	* Return the FSPercentageUsed TaskConstraintIF
	*/  
	public int getFSPercentageUsedConstraint(int i)
	{
		return fsPercentageUsedConstraints[i];
	}

	/**
	* Return the TaskConstraint parameter about MBUsed for filesystem TaskConstraintIF.
	*/
	public int getFSMBUsedConstraint(int i)
	{
		return fsMBUsedConstraints[i];
	}

	/**
	* Return the TaskConstraint parameter about INodesFree for filesystem TaskConstraintIF.
	*/
	public int getFSINodesFreeConstraint(int i)
	{
		return fsINodesFreeConstraints[i];
	}

	
	/**
	* return the TaskConstraint parameter about PercentageINodesFree for filesystem TaskConstraintIF.
	*/
	public int getFSPercentageINodesFreeConstraint(int i)
	{
		return fsPercentageINodesFreeConstraints[i];
	}

	/*
	* Return the TaskConstraint parameter about normalization
	*/
	public int getNormalization()
	{
		return normalization;
	}


	/**
	* Populates the SystemMonitoringTaskConstraints object from the specified database.
	*/
	public boolean sync() throws DBSyncException, DBNoSuchElementException
	{		
		//m_UUID must be filled
		if ( m_UUID.equals("")){
			// An empty UUID is the unset value. load() stores "" for a NULL key, so such an object
			// cannot be re-read here.
			throw new DBSyncException("SystemMonitoringTaskConstraints must have a uuid to be read");
		}

        ResultSet rset = SystemMonitoringTaskConstraints_DBManager.instance().readEntry(m_UUID);
       
        try {
			// Only the first matching row is loaded. No row at all raises
			// DBNoSuchElementException.
			if(rset.next()){
				load(rset);                
				rset.close();
			}else{
				throw new DBNoSuchElementException("No SystemMonitoringTaskConstraints with uuid = "+m_UUID);
			}
				
		} catch (SQLException e) {
			throw new DBSyncException(e.getMessage());
		}

		// Reached only after a row was loaded, so this method never returns false.
		m_exists_indb = true;
		return true;
     }

	/**
     * Persists this SystemMonitoringTaskConstraints object into the data store.
	 */
    public void persist() throws DBPersistException
    {
        //m_UUID must be filled
        if ( m_UUID.equals("")){
            throw new DBPersistException("SystemMonitoringTaskConstraints must have a uuid to persist");
        }
        // The first persist() of an object not read from the database inserts it. The flag then
        // flips, so later calls update.
        if(!m_exists_indb){
            SystemMonitoringTaskConstraints_DBManager.instance().insertEntry(this);
            m_exists_indb = true;
        }
        else{
            SystemMonitoringTaskConstraints_DBManager.instance().updateEntry(this);
        }
    }
	
	/**
     * Deletes this SystemMonitoringTaskConstraints object from the data store.
	 */
     public void delete() throws DBDeleteException
     {
         if ( m_UUID.equals(""))
         {
			 throw new DBDeleteException("SystemMonitoringTaskConstraints must have a uuid to delete");
		 }
        	 
         SystemMonitoringTaskConstraints_DBManager.instance().deleteEntry(m_UUID);
         // Cleared so that persisting this object again inserts a fresh row.
         m_exists_indb = false;
     }
	

	/**
     * Load a SystemMonitoringTaskConstraints object from a ResultSet.
     */
	public int load(ResultSet rset) throws SQLException
	{
        // The translator depends on the database type reported by the connection pool. Use the
        // two-argument load() to supply one directly.
        return load(rset, DBTranslator.getTranslator(DBConnectionPool.getDBInterp()));
    }
    
	/**
     * Load a SystemMonitoringTaskConstraints object from a ResultSet using DBTranslator.
     */
    public int load(ResultSet rset, DBTranslator translator) throws SQLException
    {
		// Columns are read by position, starting at 1, the first JDBC column. Each line below
		// takes the next index, so inserting, removing or reordering one line shifts every later
		// field. The order must match the row being read and the order in getFormatValues.
		int i=1;

		// The i++ inside the null test moves i to 2 before the ternary runs, so
		// rset.getString(i-1) reads column 1 again. A NULL UUID becomes "", so the equals("")
		// checks in sync, persist and delete treat it as unset.
		m_UUID = null != rset.getString(i++)? rset.getString(i-1): "" ;
		// String arrays are decoded by the translator for the current database, while numeric
		// arrays use StringtoStringArray. Each field must be decoded with the same helper family
		// that getFormatValues uses to encode it.
		fileExistStatusConstraints = translator.readStringArray(rset.getString(i++));
		fileChangedStatusConstraints = translator.readStringArray(rset.getString(i++));
		// File sizes are the only constraints kept as long; every other numeric constraint is an
		// int.
		fileSizeConstraints = StringtoStringArray.stringtoLongArray(rset.getString(i++));

		processNumThreadsConstraints = StringtoStringArray.stringtoIntArray(rset.getString(i++));
		processPercentageCPUConstraints = StringtoStringArray.stringtoIntArray(rset.getString(i++));
		processPercentageMemoryConstraints = StringtoStringArray.stringtoIntArray(rset.getString(i++));
		processStatusConstraints = translator.readStringArray(rset.getString(i++));

		// getInt returns 0 for SQL NULL, so a missing scalar loads as 0, not the -1 the
		// constructors set.
		systemPercentageCPUConstraint = rset.getInt(i++);
		userPercentageCPUConstraint = rset.getInt(i++);
		totalPercentageCPUConstraint = rset.getInt(i++);
		percentageMemoryUsedConstraint = rset.getInt(i++);

		diskPercentageUsedConstraints = StringtoStringArray.stringtoIntArray(rset.getString(i++));
		diskMBUsedConstraints = StringtoStringArray.stringtoIntArray(rset.getString(i++));


		serviceStatusConstraints = translator.readStringArray(rset.getString(i++));

		fsPercentageUsedConstraints = StringtoStringArray.stringtoIntArray(rset.getString(i++));
		fsMBUsedConstraints = StringtoStringArray.stringtoIntArray(rset.getString(i++));
		fsINodesFreeConstraints = StringtoStringArray.stringtoIntArray(rset.getString(i++));
		fsPercentageINodesFreeConstraints = StringtoStringArray.stringtoIntArray(rset.getString(i++));
	
		normalization =	rset.getInt(i++);
	
        // i is now one past the last column read, so this returns the number of columns used: 1
        // UUID + 3 file + 4 process + 4 system + 2 disk + 1 service + 4 filesystem + 1
        // normalization = 20.
        return i-1;
	}
	
	/**
     * Returns all SystemMonitoringTaskConstraints values in formated format.
	 */
	public Object[] getFormatValues()
	{
		// Alternating name/value pairs: 20 pairs, 40 elements, in the same order as the columns
		// read by load(). String arrays go to PDVarChar as arrays. Numeric arrays are first joined
		// into one string by StringtoStringArray.
		return new Object[] {
            "UUID", PDVarChar.toValue(m_UUID),
            "fileExistStatus", PDVarChar.toValue(fileExistStatusConstraints),
            "fileChangedStatus", PDVarChar.toValue(fileChangedStatusConstraints),
            "fileSize", PDVarChar.toValue(StringtoStringArray.longArraytoString(fileSizeConstraints)),
            "processNumThreads", PDVarChar.toValue(StringtoStringArray.intArraytoString(processNumThreadsConstraints)),
            "processPercentageCPU", PDVarChar.toValue(StringtoStringArray.intArraytoString(processPercentageCPUConstraints)),
            "processPercentageMemory", PDVarChar.toValue(StringtoStringArray.intArraytoString(processPercentageMemoryConstraints)),
            "processStatus", PDVarChar.toValue(processStatusConstraints),
            "systemPercentageCPU", PDInt32.toValue(systemPercentageCPUConstraint),
            "userPercentageCPU", PDInt32.toValue(userPercentageCPUConstraint),
            "totalPercentageCPU", PDInt32.toValue(totalPercentageCPUConstraint),
            "percentageMemoryUsed", PDInt32.toValue(percentageMemoryUsedConstraint),
            "diskPercentageUsed", PDVarChar.toValue(StringtoStringArray.intArraytoString(diskPercentageUsedConstraints)),
			"diskMBUsed", PDVarChar.toValue(StringtoStringArray.intArraytoString(diskMBUsedConstraints)),
            "serviceStatus", PDVarChar.toValue(serviceStatusConstraints),
			"fsPercentageUsed", PDVarChar.toValue(StringtoStringArray.intArraytoString(fsPercentageUsedConstraints)),
			"fsMBUsed", PDVarChar.toValue(StringtoStringArray.intArraytoString(fsMBUsedConstraints)),
			"fsINodesFree", PDVarChar.toValue(StringtoStringArray.intArraytoString(fsINodesFreeConstraints)),
			"fsPercentageINodesFree", PDVarChar.toValue(StringtoStringArray.intArraytoString(fsPercentageINodesFreeConstraints)),
			"normalization", PDInt32.toValue(normalization)
			};	
	} 

	/**
	* display SystemMonitoringTaskConstraints fields values
	*/
	public void display ()
	{
		System.out.println("UUID = "+m_UUID);
		System.out.println("fileExistStatusConstraints:");
		for(int i=0; i < fileExistStatusConstraints.length; i++)
		{
			System.out.println("  ["+i+"] = "+fileExistStatusConstraints[i]);
		}		
		System.out.println("fileChangedStatusConstraints:");
		for(int i=0; i < fileChangedStatusConstraints.length; i++)
		{
			System.out.println("  ["+i+"] = "+fileChangedStatusConstraints[i]);
		}		
		System.out.println("fileSizeConstraints:");
		for(int i=0; i < fileSizeConstraints.length; i++)
		{
			System.out.println("  ["+i+"] = "+fileSizeConstraints[i]);
		}		

		System.out.println("processNumThreadsConstraints:");
		for(int i=0; i < processNumThreadsConstraints.length; i++)
		{
			System.out.println("  ["+i+"] = "+processNumThreadsConstraints[i]);
		}		
		System.out.println("processPercentageCPUConstraints:");
		for(int i=0; i < processPercentageCPUConstraints.length; i++)
		{
			System.out.println("  ["+i+"] = "+processPercentageCPUConstraints[i]);
		}		
		System.out.println("processPercentageMemoryConstraints:");
		for(int i=0; i < processPercentageMemoryConstraints.length; i++)
		{
			System.out.println("  ["+i+"] = "+processPercentageMemoryConstraints[i]);
		}		
		System.out.println("processStatusConstraints:");
		for(int i=0; i < processStatusConstraints.length; i++)
		{
			System.out.println("  ["+i+"] = "+processStatusConstraints[i]);
		}		
		System.out.println("systemPercentageCPUConstraint = "+systemPercentageCPUConstraint);
		System.out.println("userPercentageCPUConstraint = "+userPercentageCPUConstraint);
		System.out.println("totalPercentageCPUConstraint = "+totalPercentageCPUConstraint);
		System.out.println("percentageMemoryUsedConstraint = "+percentageMemoryUsedConstraint);
		System.out.println("diskPercentageUsedConstraints:");
		for(int i=0; i < diskPercentageUsedConstraints.length; i++)
		{
			System.out.println("  ["+i+"] = "+diskPercentageUsedConstraints[i]);
		}		
		System.out.println("diskMBUsedConstraints:");
		for(int i=0; i < diskMBUsedConstraints.length; i++)
		{
			System.out.println("  ["+i+"] = "+diskMBUsedConstraints[i]);
		}		
		System.out.println("serviceStatusConstraints:");
		for(int i=0; i < serviceStatusConstraints.length; i++)
		{
			System.out.println("  ["+i+"] = "+serviceStatusConstraints[i]);
		}		
		System.out.println("fsPercentageUsedConstraints:");
		for(int i=0; i < fsPercentageUsedConstraints.length; i++)
		{
			System.out.println("  ["+i+"] = "+fsPercentageUsedConstraints [i]);
		}		
		System.out.println("fsMBUsedConstraints:");
		for(int i=0; i < fsMBUsedConstraints.length; i++)
		{
			System.out.println("  ["+i+"] = "+fsMBUsedConstraints[i]);
		}		

		System.out.println("fsINodesFreeConstraints:");
		for(int i=0; i < fsINodesFreeConstraints.length; i++)
		{
			System.out.println("  ["+i+"] = "+fsINodesFreeConstraints[i]);
		}		
		System.out.println("fsPercentageINodesFreeConstraints:");
		for(int i=0; i < fsPercentageINodesFreeConstraints.length; i++)
		{
			System.out.println("  ["+i+"] = "+fsPercentageINodesFreeConstraints[i]);
		}		

		System.out.println("normalization = "+normalization);
	}	


}
