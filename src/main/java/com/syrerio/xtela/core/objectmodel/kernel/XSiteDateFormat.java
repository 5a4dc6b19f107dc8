/*
 * Formats Dates as text with one shared SimpleDateFormat built from the universal date-time
 * pattern, returning null instead of throwing.
 */
package com.syrerio.xtela.core.objectmodel.kernel;

import com.syrerio.xtela.core.util.DateUtility;
import com.syrerio.xtela.core.util.Trace;
import com.syrerio.xtela.core.util.TraceService;

import java.text.SimpleDateFormat;
import java.util.Date;

public class XSiteDateFormat
{
    public static SimpleDateFormat df = null;
    private static TraceService fgTraceService = null;

    static
    {
	fgTraceService = Trace.getTraceService( "kernel", "Filter", "XSiteDateFormat" );
        // No time zone is set, so output uses the JVM default zone, unlike PDDateTime's GMT
        // formatter.
        df = new SimpleDateFormat( DateUtility.getUniversalDateTimeFormat() );
    }

    public XSiteDateFormat()
    {
    }

    public static String format(Date dt)
    {
       String formatted_dt = null;

	   if(  dt == null  )
       {
		  fgTraceService.log(1, 3, "Cannot format null Date object");

		  return null;
       }

       try
       {
          // df is public and non-final, so the local copy keeps the locked object and the
          // formatting object the same.
          SimpleDateFormat f = df;
          synchronized( f )
          {
             formatted_dt = f.format(dt);
          }
       }
       catch(Exception e)
       {
		  fgTraceService.log(1, 3, "Exception while formatting Date: " + e.getMessage());
          formatted_dt = null;
       }

       return formatted_dt;
    }

}
