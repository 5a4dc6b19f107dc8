/*
 * Holds a date and time as separate year, month, day, hour, minute and second fields that carry no
 * zone of their own. An instance is built from a GMT timestamp string, from explicit values, or
 * from a Calendar, and every constructor range-checks the fields. getCalendar reads the same
 * fields in whatever zone is passed, so toString shows them as machine-zone time. toStringSQL
 * formats them as GMT with the DateUtility pattern, the reverse of the String constructor. The
 * formatter and GMT zone are static and shared by all instances.
 */
package com.syrerio.xtela.core.task;

import com.syrerio.xtela.core.util.DateUtility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class CalendarSpot
{
	public CalendarSpot(String strSQL)
		throws ParseException
	{
		super();

		// Throws ParseException when the text doesn't fit the pattern; the formatter is lenient
		// and reads the text as GMT.
		Date date = m_timeStampFormat.parse(strSQL);
		// Extracting the fields in GMT, the same zone the text was parsed in, gives back the
		// wall-clock values written in the string.
		Calendar gp = Calendar.getInstance(m_tzGMT);
		gp.setTime(date);

		m_Year = gp.get(Calendar.YEAR);
		m_Month = gp.get(Calendar.MONTH);
		m_Dom = gp.get(Calendar.DATE);
		m_Hour = gp.get(Calendar.HOUR_OF_DAY);
		m_Minute = gp.get(Calendar.MINUTE);
		m_Second = gp.get(Calendar.SECOND);
		validateFields();
	}

	/**
	 * month is zero-based as in Calendar (0 = January, 11 = December), so Calendar.get values can
	 * be passed unchanged.
	 */
	public CalendarSpot(int year,
		int month,
		int dom,
		int hour,
		int minute,
		int second)
	{
		super();
		m_Year = year;
		m_Month = month;
		m_Dom = dom;
		m_Hour = hour;
		m_Minute = minute;
		m_Second = second;
		validateFields();
	}

	/**
	  *	can throw an IllegalArgumentException
	  */
	private void validateFields()
	{
		// Day-of-month is not checked against the month's length. 31 passes for every month,
		// and the lenient Calendar resolves it later, so Feb 31 becomes a date in early March.
		if(m_Year < 0)
		{
			// Only negative years are rejected; there is no upper bound.
			throw new IllegalArgumentException("Year out of range: " + m_Year);
		}
		if((m_Month < 0) || (m_Month > 11))
		{
			throw new IllegalArgumentException("Month out of range: " + m_Month);
		}

		if((m_Dom < 1) || (m_Dom > 31))
		{
			throw new IllegalArgumentException("Day-of-month out of range: " + m_Dom);
		}

		if((m_Hour < 0) || (m_Hour > 23))
		{
			throw new IllegalArgumentException("Hour out of range: " + m_Hour);
		}
		if((m_Minute < 0) || (m_Minute > 59))
		{
			throw new IllegalArgumentException("Minute out of range: " + m_Minute);
		}
		if((m_Second < 0) || (m_Second > 59))
		{
			throw new IllegalArgumentException("Second out of range: " + m_Second);
		}
	}

	public final int getYear()
	{
		return m_Year;
	}


	/**
	  * ranges from 0..11 Jan..Dec
	  */
	public final int getMonth()
	{
		return m_Month;
	}

	public final int getDom()
	{
		return m_Dom;
	}

	public final int getHour()
	{
		return m_Hour;
	}

	public final int getMinute()
	{
		return m_Minute;
	}

	public final int getSecond()
	{
		return m_Second;
	}

	public Calendar getCalendar(TimeZone tz)
	{
		// getInstance starts at the current moment in tz; set then overwrites every field except
		// milliseconds.
		Calendar c = Calendar.getInstance(tz);
		// set() leaves the millisecond field as getInstance() filled it, so it is zeroed here.
		c.set(m_Year, m_Month, m_Dom, m_Hour, m_Minute, m_Second);
		c.set(Calendar.MILLISECOND, 0);
		return c;
	}

	public static CalendarSpot getForNow()
	{
		Calendar g = Calendar.getInstance();  //defaults to TZ on machine
		// The fields hold machine-zone wall-clock values; which zone they are later read in
		// depends on what is passed to getCalendar.
		CalendarSpot cs = new CalendarSpot(g.get(Calendar.YEAR),
										   g.get(Calendar.MONTH),
										   g.get(Calendar.DATE),
										   g.get(Calendar.HOUR_OF_DAY),
										   g.get(Calendar.MINUTE),
										   g.get(Calendar.SECOND)
										   );
		return cs;
	}

	public static CalendarSpot getFor(Calendar cal)
	{
		// Fields are taken in cal's own zone, and its milliseconds are dropped.
		CalendarSpot cs = new CalendarSpot(cal.get(Calendar.YEAR),
										   cal.get(Calendar.MONTH),
										   cal.get(Calendar.DATE),
										   cal.get(Calendar.HOUR_OF_DAY),
										   cal.get(Calendar.MINUTE),
										   cal.get(Calendar.SECOND)
										   );
		return cs;
	}

		public String toString()
		{
			//use machine TZ
			Calendar c = getCalendar(TimeZone.getDefault());
			// Date.toString prints the instant in the machine's default zone, matching the zone
			// used to build it.
			Date d = c.getTime();
			return d.toString();
		}

		public String toStringSQL()
		{
			//format as a GMT timestamp
			Calendar c = getCalendar(m_tzGMT);
			Date d = c.getTime();
			// Uses the same GMT formatter as the parsing constructor, so the result can be parsed
			// back into equal fields.
			return m_timeStampFormat.format(d);
		}


	protected int m_Year;
	protected int m_Month;
	protected int m_Dom;
	protected int m_Hour;
	protected int m_Minute;
	protected int m_Second;
	protected static final String SQL_TIMESTAMP_COMPONENT_PATTERN =
		DateUtility.getUniversalDateTimeFormat();
	protected static SimpleDateFormat m_timeStampFormat = new SimpleDateFormat();
	protected static TimeZone m_tzGMT = TimeZone.getTimeZone("GMT");

	static {
		// Static initializers run in textual order, so this block must follow the three fields it
		// uses, which are set above it.
		m_timeStampFormat.setLenient(true);
		m_timeStampFormat.setTimeZone(m_tzGMT);
		m_timeStampFormat.applyPattern(SQL_TIMESTAMP_COMPONENT_PATTERN);
	}


}
