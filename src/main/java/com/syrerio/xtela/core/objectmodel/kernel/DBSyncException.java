package com.syrerio.xtela.core.objectmodel.kernel;

import com.syrerio.xtela.core.util.Trace;
import com.syrerio.xtela.core.util.TraceService;

/**
 * Database read (sync) failure. The message constructor also writes the message to the kernel exception
 * trace.
 */
public class DBSyncException extends XtelaDBException 
{
    private static TraceService fgTraceService = null;

    static {
        fgTraceService = Trace.getTraceService("kernel","Exception","DBSyncException");
    }
	public DBSyncException(
		String s)
	{
		super(s);
        fgTraceService.log( 1,
                            2,
                            s);
	}
	public DBSyncException()
	{
		super();
	}
}
