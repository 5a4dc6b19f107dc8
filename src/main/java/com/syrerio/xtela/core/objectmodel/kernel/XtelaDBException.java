package com.syrerio.xtela.core.objectmodel.kernel;

/**
 * Base of every database exception of the object model.
 */
public class XtelaDBException extends Exception
{
	public XtelaDBException(String s)
	{
		super(s);
	}
	public XtelaDBException()
	{
		super();
	}
}
