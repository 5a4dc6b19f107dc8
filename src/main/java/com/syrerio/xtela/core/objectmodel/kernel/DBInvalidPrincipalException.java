package com.syrerio.xtela.core.objectmodel.kernel;

/**
 * The principal named is not valid in the database.
 */
public class DBInvalidPrincipalException extends XtelaDBException 
{
	public DBInvalidPrincipalException()
	{
		super();
	}
}
