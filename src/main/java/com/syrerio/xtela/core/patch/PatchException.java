package com.syrerio.xtela.core.patch;

/**
 * A patch step failed; the cause, if any, is kept.
 */
public class PatchException extends Exception
{
	private Throwable nested;

	public PatchException(String s)
	{
		super(s);
	}
	public PatchException(String s, Throwable nested)
	{
		super(s);
		this.nested = nested;
	}
	public Throwable getNestedException()
	{
		return nested;
	}
}
