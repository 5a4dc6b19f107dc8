package com.syrerio.xtela.core.objectmodel.kernel;

import com.syrerio.xtela.core.util.Trace;
import com.syrerio.xtela.core.util.TraceService;

/**
 * The principal named is not valid in the database. The message constructor also writes the message to the kernel exception
 * trace.
 */
public class DBInvalidPrincipalException extends XtelaDBException 
{
    private static TraceService fgTraceService = null;

    static {
        fgTraceService = Trace.getTraceService("kernel","Exception","DBInvalidPrincipalException");
    }
	public DBInvalidPrincipalException(
		String s)
	{
		super(s);
        fgTraceService.log( 1,
                            2,
                            s);
	}
	public DBInvalidPrincipalException()
	{
		super();
	}
}
