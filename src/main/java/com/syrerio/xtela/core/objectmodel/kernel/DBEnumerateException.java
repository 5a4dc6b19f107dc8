package com.syrerio.xtela.core.objectmodel.kernel;

import com.syrerio.xtela.core.util.Trace;
import com.syrerio.xtela.core.util.TraceService;

/**
 * Database enumeration failure. The message constructor also writes the message to the kernel exception
 * trace.
 */
public class DBEnumerateException extends XtelaDBException 
{
    private static TraceService fgTraceService = null;

    static {
        fgTraceService = Trace.getTraceService("kernel","Exception","DBEnumerateException");
    }
	public DBEnumerateException(
		String s)
	{
		super(s);
        fgTraceService.log( 1,
                            2,
                            s);
	}
	public DBEnumerateException()
	{
		super();
	}
}
