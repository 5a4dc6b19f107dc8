package com.syrerio.xtela.core.util;

/**
 * Checks a condition the code relies on.
 */
public class Assert
{
	public static void assert_(boolean cond, String message)
	{
		if (!cond)
			throw new AssertionException(message);
	}
}
