package com.syrerio.xtela.core.task;

/**
 * A task that runs under constraints.
 */
public interface Constrained
{
	void setTaskConstraints(TaskConstraints constraints) throws IllegalConstraintsException;

	TaskConstraints getTaskConstraints();
}
