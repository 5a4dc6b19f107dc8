package com.syrerio.xtela.core.objectmodel.wcm.system;

import com.syrerio.xtela.core.objectmodel.wcm.TaskConstraintsIF;

/**

* interface used to manage all  SystemMonitoring TaskConstraintsIF
 */
public interface SystemMonitoringTaskConstraintsIF extends TaskConstraintsIF
{

	/**
	 * Interface constants are implicitly public static final. Each one is the observed status
	 * string that breaks the named constraint. A file that must exist is in violation when its
	 * status reads "false"; one that must not exist is in violation when it reads "true".
	 */
	final String EP_FILE_EXIST_CONSTRAINT_VIOLATION 	= "false"; //a file exist constraint is violated
	final String EP_FILE_NOT_EXIST_CONSTRAINT_VIOLATION	= "true";
	/**
	 * A service that must be running is in violation when its status reads "not running"; one that
	 * must not be running is in violation when it reads "running".
	 */
	final String EP_SERVICE_RUNNING_CONSTRAINT_VIOLATION = "not running";
	final String EP_SERVICE_NOT_RUNNING_CONSTRAINT_VIOLATION = "running";
	
	
	/**
	* Return the Constraint parameter about ExistStatus TaskConstraintsIF.
	*/
	public String getExistStatusConstraint(int i);
	
	/**
	* Return the Constraint parameter about ChangedStatus TaskConstraintIF.
	*/
	public String getChangedStatusConstraint(int i);

	/**
	* Return the Constraint parameter about Size TaskConstraintIF.
	*/
	public long getSizeConstraint(int i);

	/**
	* return the TaskConstraint parameter about NThreads TaskConstraintIF.
	*/
	public int getNThreadsConstraint(int i);

	/**
	* return the TaskConstraint parameter about PercentageCPU TaskConstraintIF.
	*/
	public int getPercentageCPUConstraint(int i);

	/**
	* return the TaskConstraint parameter about PercentageMemory TaskConstraintIF.
	*/
	public int getPercentageMemoryConstraint(int i);

	/**
	* Return the TaskConstraint parameter about ProcessStatus TaskConstraintIF.
	*/
	public String getProcessStatusConstraint(int i);

	/**
	* Return the TaskConstraint parameter about systemPercentageCPU TaskConstraintIF.
	*/
	public int getSystemPercentageCPUConstraint();

	/**
	* Return the TaskConstraint parameter about userPercentageCPU TaskConstraintIF.
	*/
	public int getUserPercentageCPUConstraint();

	/**
	* Return the TaskConstraint parameter about totalPercentageCPU TaskConstraintIF.
	*/
	public int getTotalPercentageCPUConstraint();

	/**
	* Return the TaskConstraint parameter about percentageMemoryUsed TaskConstraintIF.
	*/
	public int getPercentageMemoryUsedConstraint();


	/**
	* Return the TaskConstraint parameter about percentageUsed TaskConstraintIF.
	*/
	public int getPercentageDiskUsedConstraint(int i);

	/**
	* Return the TaskConstraint parameter about MBUsed TaskConstraintIF.
	*/
	public int getMBDiskUsedConstraint(int i);

	/**
	* Return the TaskConstraint parameter about ServiceStatus TaskConstraintIF.
	*/
	public String getServiceStatusConstraint(int i);
	/**
	* Return the FSPercentageUsed TaskConstraintIF
	*/  
	public int getFSPercentageUsedConstraint(int i);

	/**
	* Return the TaskConstraint parameter about MBUsed for filesystem TaskConstraintIF.
	*/
	public int getFSMBUsedConstraint(int i);

	/**
	* Return the TaskConstraint parameter about INodesFree for filesystem TaskConstraintIF.
	*/
	public int getFSINodesFreeConstraint(int i);

	/**
	* return the TaskConstraint parameter about PercentageINodesFree for filesystem TaskConstraintIF.
	*/
	public int getFSPercentageINodesFreeConstraint(int i);

	/*
	* Return the TaskConstraint parameter about normalization
	*/
	public int getNormalization();


}
