/*
 * A Task that implements Constrained but holds no constraints: getTaskConstraints returns null and
 * setTaskConstraints throws IllegalConstraintsException, so m_taskConstraints stays null.
 */
package com.syrerio.xtela.core.task;

/**
 * A task that carries no task constraints.
 */
public class ConstrainedTask extends Task implements Constrained
{
	//--------------------------------------------------------------
	// data members
	//--------------------------------------------------------------
	protected TaskConstraints m_taskConstraints = null;


	//--------------------------------------------------------------
	// constructor
	//--------------------------------------------------------------
	public ConstrainedTask()
	{
		super();
	}

	public ConstrainedTask(String UUID)
	{
		super(UUID);
	}

	public void setTaskConstraints(TaskConstraints taskConstraints)
		throws IllegalConstraintsException
	{
		// Thrown for every argument, including null.
		throw new IllegalConstraintsException(
			"setTaskConstraints can't be called on ConstrainedTask!");
	}

	public TaskConstraints getTaskConstraints()
	{
		return null;
	}
}
