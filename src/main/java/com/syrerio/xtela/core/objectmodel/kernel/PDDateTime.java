/*
 * Holds a date-time value as two strings, a ten-character date part and an eight-character time
 * part, cut at fixed positions by buildDTV. Strings are length-checked first, and a five-character
 * time is expanded onto a fixed date. Dates are first rendered through one shared formatter pinned
 * to GMT. Null or empty input stores a null value, after which toString, getDate and getTime
 * return null.
 */
package com.syrerio.xtela.core.objectmodel.kernel;

import com.syrerio.xtela.core.util.DateUtility;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class PDDateTime extends PDAttribute
{
    private static final String
     _id = "@(#)59 1.1 99/07/26 21:47:03";

    public static final String dbDateFormat = new
        String( DateUtility.getUniversalDateTimeFormat() );
    /**
     * Created lazily by getFormatter and shared by every caller, so callers lock on it while
     * formatting.
     */
    private static SimpleDateFormat fgDateFormatter = null;

    private static final int TIMEONLY_PRECISION = 5;
    private static final int SECONDS_PRECISION = 19;
    private static final int MAX_PRECISION = 24;

     public int getPrecision() { return MAX_PRECISION; }

     /**
      * Equal values always share a date part, so hashing on datepart alone stays consistent with
      * equals.
      */
     class DateTimeVal {
         String datepart, timepart;

         public DateTimeVal() {
         }

         public boolean equals(Object oval) {
             if (oval == null)
                 return false;

             if (oval instanceof DateTimeVal) {
                 DateTimeVal val = (DateTimeVal)oval;

                 return (datepart.equals(val.datepart) &&
                         timepart.equals(val.timepart));
             }

             return false;
         }

         public int hashCode() {
             return datepart.hashCode();
         }

         public  String toString() {
             return datepart + "/" + timepart;
         }

     }

     PDDateTime()
     {
    setValue(null);
     }

     PDDateTime( String newVal)
     {
         if (newVal == null || newVal.equals("")) {
             setValue(null);
             return;
         }

         // Text shorter than 19 characters is rejected unless it has exactly five characters,
         // which is taken as a bare time: "13:45" becomes "1900-01-01 13:45:00".
         if (newVal.length() < SECONDS_PRECISION) {
             if (newVal.length() != TIMEONLY_PRECISION) {
         System.out.println("DATE field [" + newVal +
                     "] has precision less than " + SECONDS_PRECISION);
                throw new IllegalArgumentException("Invalid DateTime : " +
                                                   newVal);
             } else {
                 newVal = "1900-01-01 " + newVal + ":00";
             }
         }
         
         setValue( buildDTV(newVal) );
     }

     PDDateTime( Date newVal)
     {
    if (newVal == null) {
        setValue(null);
        return;
    }
    DateFormat df = getFormatter();
    String tmp;
    // SimpleDateFormat is not thread-safe and this instance is shared, so formatting happens under
    // its lock.
    synchronized(df) {
    tmp = df.format(newVal);
    }

    setValue(buildDTV(tmp));
     }

     private DateTimeVal buildDTV(String val) 
     {
    DateTimeVal dtv = new DateTimeVal();
    // The date is characters 0 to 9 and the time is characters 11 to 18. Character 10, the
    // separator, and anything from position 19 on, such as fractional seconds, are dropped.
    dtv.datepart = val.substring(0, 10);
    dtv.timepart = val.substring(11, SECONDS_PRECISION); 

    return  dtv;
     }


     public static PDDateTime toValue( String newVal)
     {
    return new PDDateTime(newVal);
     }

     public static PDDateTime toValue( Date newVal)
     {
         return new PDDateTime(newVal);
     }

    public String format(DBTranslator converter)
    {
       return converter.formatDateTime( this.toString() );
    }

    public static synchronized SimpleDateFormat getFormatter()
    {
    if (fgDateFormatter == null)
            fgDateFormatter = new SimpleDateFormat(dbDateFormat);
    // The zone is set to GMT on every call, so date and time parts built from a Date are GMT
    // values.
    fgDateFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
    return fgDateFormatter;
    }

    public String toString()
    {
    DateTimeVal dtv = (DateTimeVal) getValue();

    // Joins the parts with a space, giving text in the layout buildDTV reads.
    if (dtv != null) 
        return dtv.datepart + " " + dtv.timepart;
    else
        return null;
    }

    public String getDate()
    {
    DateTimeVal dtv = (DateTimeVal) getValue();

    if (dtv == null)
        return null;

    return dtv.datepart;
    }

    public String getTime()
    {
    DateTimeVal dtv = (DateTimeVal) getValue();

    if (dtv == null)
        return null;

    return dtv.timepart;
    }

}
