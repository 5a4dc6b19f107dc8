package com.syrerio.xtela.core.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Utility class to format dates
 */
public class DateUtility {

    /** Date format to display timestamps */
    protected static final String UNIVERSALDATETIMEFORMAT = "yyyy-MM-dd HH:mm:ss";

    /** Date format to display timestamps */
    protected static final String UNIVERSALLOCALDATETIMEFORMAT = "yyyy-MM-dd HH:mm:ss z";

    private DateUtility() 
    {
    }

    public static String getUniversalDateTimeFormat()
    {
        return new String(UNIVERSALDATETIMEFORMAT);
    }

    public static String getUniversalLocalDateFormat()
    {
        return new String(UNIVERSALLOCALDATETIMEFORMAT);
    }
    
    /**
     * Returns a formatter in GMT. Format is:
     * yyyy-MM-dd HH:mm:ss
     * @return SimpleDateFormat
     */

    public synchronized static SimpleDateFormat getMSDateFormatter() {
        SimpleDateFormat msDateFormatter = new SimpleDateFormat(UNIVERSALDATETIMEFORMAT);
        msDateFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        return msDateFormatter;
    }    

    /**
     * Returns a standard SimpleDateFormat in the TimeZone specified.
     */
    public synchronized static SimpleDateFormat getMSDateFormatter(String targetTimeZone) {
        SimpleDateFormat sdf = new SimpleDateFormat(UNIVERSALDATETIMEFORMAT);
        
        sdf.setTimeZone(TimeZone.getTimeZone(targetTimeZone));
                
        return sdf;
    }        

    /**
     * Returns a log-style formatter (dd/MMM/yyyy:HH:mm:ss) in GMT.
     */
    public synchronized static SimpleDateFormat getLogDateFormatter() {
        SimpleDateFormat logDateFormatter = new SimpleDateFormat("dd/MMM/yyyy:HH:mm:ss");
        logDateFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        return logDateFormatter;
    }    

    /**
     * Convert date between format yyyy-mm-dd hh:mm:ss to dd/mmm/yyyy:hh:mm:ss
     * @param msDate
     */
    public static String convertDate(String msDate) {
        String strDate = null;
        
        if (msDate == null)
            return null;
        
        try  {
            DateFormat msdf =  getMSDateFormatter();
            DateFormat logdf = getLogDateFormatter();
            Date d = msdf.parse(msDate);
            strDate = logdf.format(d);
        } catch (ParseException ignored)  {
            ignored.getMessage();
        }
        return strDate;
    }
    

    public static String timestampToString(long _timestamp)
    {
        Date theDate = new Date(_timestamp);

        DateFormat df = getMSDateFormatter();

        return df.format(theDate);
    }

    public static String timestampToString(long _timestamp,
                                           String targetTimeZone)
    {
        Date theDate = new Date(_timestamp);
        
        SimpleDateFormat sdf = new SimpleDateFormat(UNIVERSALLOCALDATETIMEFORMAT);

        sdf.setTimeZone(TimeZone.getTimeZone(targetTimeZone));
                
        return sdf.format(theDate);
    }

    public static long stringToTimestamp(String timestampString)
    {
        if ((timestampString == null) ||
            (timestampString.length() == 0))
            return 0;

        DateFormat df = getMSDateFormatter();
        ParsePosition pp = new ParsePosition(0);
        Date theDate =  df.parse(timestampString, pp);

        if (theDate == null)
            return 0;

        return theDate.getTime();
    }

    /**
     * Takes the timestamp in the current sourceTimeZone and converts it to GMT. Assume
     * that the TimeZone of that will be necessary AND that the timestampString
     * is _not_ in a universal format (i.e.: include the the dateformat yyyy-MM-dd HH:mm:ss).
     *
     * @param timestampString the timestamp in the native time zone of the client (sourceTimeZone)
     * @param sourceTimeZone the time zone of the timestampString and were it will be converted
     * @return long the converted timestamp
     */
    public static long stringToTimestamp(String timestampString, String sourceTimeZone)
    {
        if ((timestampString == null) ||
            (timestampString.length() == 0))
            return 0;

        // Take what the client thinks the TimeZone is and apply that to the input

        SimpleDateFormat sdf = new SimpleDateFormat(UNIVERSALDATETIMEFORMAT);

        sdf.setTimeZone(TimeZone.getTimeZone(sourceTimeZone)); // 1st try..using what the client thinks the TimeZone is

        ParsePosition pp = new ParsePosition(0);
        Date theDate =  sdf.parse(timestampString, pp);

        if (theDate == null)
            return 0;

        // Now to determine if this was safe, check what the SimpleDataFormat thinks the TimeZone is

        sdf.applyPattern(UNIVERSALLOCALDATETIMEFORMAT); // set now to display TimeZone

        String perceivedTimeZone = sdf.format(theDate);

        perceivedTimeZone = perceivedTimeZone.substring(perceivedTimeZone.lastIndexOf(' ') + 1);

        if (!sourceTimeZone.equalsIgnoreCase("gmt") &&
            perceivedTimeZone.equalsIgnoreCase("gmt"))
            perceivedTimeZone = sourceTimeZone; // it's good practice to use the client's TimeZone

        sdf.setTimeZone(TimeZone.getTimeZone(perceivedTimeZone));
        Date reparsedDate = sdf.parse(timestampString + " " + perceivedTimeZone, new ParsePosition(0));
        if (reparsedDate != null)
            theDate = reparsedDate;

        return theDate.getTime();
    }

    /**
     * Takes the timestamp in sourceTimeZone and formats it in targetTimeZone.
     *
     * @param timestampString the timestamp in the native time zone of the client (sourceTimeZone)
     * @param sourceTimeZone the time zone of the timestampString
     * @param targetTimeZone the time zone to format the timestamp in
     * @return String the converted timestamp, including the time zone
     */
    public static String timestampStringToNewTimezone(String timestampString, String sourceTimeZone, String targetTimeZone)
    {
        // Get the internal timestamp representation first

        long timestamp = stringToTimestamp(timestampString, sourceTimeZone);

        // Now convert it to a string in the new timezone

        return timestampToString(timestamp, targetTimeZone);
    }

}
