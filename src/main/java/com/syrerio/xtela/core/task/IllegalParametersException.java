package com.syrerio.xtela.core.task;

/**
 * The parameters do not fit the task.
 */
public class IllegalParametersException extends Exception
{
	public IllegalParametersException(String s)
	{
		super(s);
	}
}
