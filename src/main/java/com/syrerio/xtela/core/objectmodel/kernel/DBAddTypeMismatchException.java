/*
 * Exception for a database add rejected over a type mismatch, with its message traced when one is
 * given.
 */
package com.syrerio.xtela.core.objectmodel.kernel;

import com.syrerio.xtela.core.util.Trace;
import com.syrerio.xtela.core.util.TraceService;

public class DBAddTypeMismatchException extends XtelaDBException 
{
    private static TraceService fgTraceService = null;

    static {
        // Looked up once at class load and shared by every instance.
        fgTraceService = Trace.getTraceService("kernel","Exception","DBAddTypeMismatchException");
    }
    public DBAddTypeMismatchException(
		String s)
	{
		super(s);
        fgTraceService.log( 1,
                            2,
                            s);
	}
	public DBAddTypeMismatchException()
	{
		super();
	}
}
