package com.syrerio.xtela.core.util;

/**
 * Thrown by {@link Assert#assert_} when a condition does not hold.
 */
public class AssertionException extends RuntimeException
{
	public AssertionException(String s)
	{
		super(s);
	}
}
