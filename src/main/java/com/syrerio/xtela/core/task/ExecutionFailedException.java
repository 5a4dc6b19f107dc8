package com.syrerio.xtela.core.task;

/**
 * A run of a task failed.
 */
public class ExecutionFailedException extends Exception
{
	public ExecutionFailedException()
	{
		super();
	}
}
