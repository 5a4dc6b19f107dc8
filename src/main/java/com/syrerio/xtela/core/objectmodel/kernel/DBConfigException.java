package com.syrerio.xtela.core.objectmodel.kernel;

import com.syrerio.xtela.core.util.Trace;
import com.syrerio.xtela.core.util.TraceService;

/**
 * The database configuration cannot be read. The message constructor also writes the message to the kernel exception
 * trace.
 */
public class DBConfigException extends DBNoConnectionsException 
{
    private static TraceService fgTraceService = null;

    static {
        fgTraceService = Trace.getTraceService("kernel","Exception","DBConfigException");
    }
	public DBConfigException(
		String s)
	{
		super(s);
        fgTraceService.log( 1,
                            2,
                            s);
	}
}
