package com.syrerio.xtela.core.objectmodel.kernel;

import com.syrerio.xtela.core.util.Trace;
import com.syrerio.xtela.core.util.TraceService;

/**
 * No database connection can be had. The message constructor also writes the message to the kernel exception
 * trace.
 */
public class DBNoConnectionsException extends XtelaDBException 
{
    private static TraceService fgTraceService = null;

    static {
        fgTraceService = Trace.getTraceService("kernel","Exception","DBNoConnectionsException");
    }
	public DBNoConnectionsException(
		String s)
	{
		super(s);
        fgTraceService.log( 1,
                            2,
                            s);
	}
	public DBNoConnectionsException()
	{
		super();
	}
}
