package com.syrerio.xtela.core.objectmodel.kernel;

import com.syrerio.xtela.core.util.Trace;
import com.syrerio.xtela.core.util.TraceService;

/**
 * The row looked for is not in the database. The message constructor also writes the message to the kernel exception
 * trace.
 */
public class DBNoSuchElementException extends XtelaDBException 
{
    private static TraceService fgTraceService = null;

    static {
        fgTraceService = Trace.getTraceService("kernel","Exception","DBNoSuchElementException");
    }
	public DBNoSuchElementException(
		String s)
	{
		super(s);
        fgTraceService.log( 1,
                            2,
                            s);
	}
	public DBNoSuchElementException()
	{
		super();
	}
}
