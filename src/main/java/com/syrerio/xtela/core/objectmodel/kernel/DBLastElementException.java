/*
 * Kernel database exception whose message constructor records the text through a class-wide trace
 * service.
 */
package com.syrerio.xtela.core.objectmodel.kernel;

import com.syrerio.xtela.core.util.Trace;
import com.syrerio.xtela.core.util.TraceService;

public class DBLastElementException extends XtelaDBException 
{
    private static TraceService fgTraceService = null;

    static {
        fgTraceService = Trace.getTraceService("kernel","Exception","DBLastElementException");
    }
	public DBLastElementException(
		String s)
	{
		super(s);
        // Runs after super(s), so the message is already set when logged.
        fgTraceService.log( 1,
                            2,
                            s);
	}
	public DBLastElementException()
	{
		super();
	}
}
