package com.syrerio.xtela.core.task;

/**
 * The constraints do not fit the task.
 */
public class IllegalConstraintsException extends Exception
{
	public IllegalConstraintsException(String s)
	{
		super(s);
	}
}
