package com.syrerio.xtela.core.objectmodel.common;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.kernel.PersistentObject;
import com.syrerio.xtela.core.util.DateUtility;
import com.syrerio.xtela.core.util.StringCompare;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 *
 * The TaskSchedule object.
 * You should access task schedule objects via the TaskScheduleFactory.
 *
 */
public class TaskSchedule implements PersistentObject
{
	/********************************************************************/
	/**
	 * Some "pre-defined" schedule IDs.
	 *
	 */
	public static final String SCHEDULEID_RUNONCENOW = "0";
	/**
	 * These predefined IDs are one character long, so getAllTaskSchedules never returns them.
	 */
	public static final String SCHEDULEID_WSACOLLECTOR = "1";
	public static final String SCHEDULEID_WSASTAGETOPRODUCTION = "2";

	/********************************************************************/
	/** 
	 * The UUID of this schedule.
	 */
	private String m_scheduleID;

	/**
	 * A descriptive name of the schedule specified by the user.
	 */
	private String m_name;

	/**
	 * A verbose description of the schedule specified by the user.
	 */
	private String m_descr;

	/**
	 * Specifies whether or not the schedule should run as soon as it
	 * becomes active.
	 */
	private int m_startNow;

	/**
	 * Specifies whether the schedule will repeat forever or just once.
	 * This takes on the values:
	 *    RUN_SET      => repeat
	 *    RUN_NOTSET   => run once
	 */
	private int m_runForever;

	/**
	 * The start day and time of the schedule (if schedType is one of the
	 * REPEATING values, then startTime specifies what time of day the
	 * schedule becomes active; and endTime specifies what time of day
	 * the schedule becomes inactive).
	 */
	private String m_startDateTime;

	/**
	 * The end day and time of the schedule.
	 */
	private String m_endDateTime;

	/**
	 * The inner unit type of the schedule specified by the user.
	 * Note: an "inner unit" is the unit of time corresponding to one
	 * period of the schedule's underlying cycle.  Allowable values are
	 * given by:
	 *     SECONDS
	 *     MINUTES
	 *     HOURS
	 */
	private String m_innerUnitType;

	/**
	 * The number of inner units that will be used by the schedule,
	 * specified by the user.
	 */
	private int m_numInnerUnits;

	/**
	 * The time zone the schedule will be active in.  Allowable values are:
	 *    MGMTSERVER_TZ
	 *    ENDPOINT_TZ
	 */
	private String m_timeZone;

	/**
	 * The type of schedule.  Allowable values are:
	 *    REPEATING_CONTINUOUS
	 *    REPEATING_DAYSOFWEEK
	 *    RUN_ONCE
	 */
	private String m_schedType;
	
	/**
	 * The time-of-day the schedule starts.
	 */
	private String m_startTime;

	/**
	 * The time-of-day the schedule ends.
	 */
	private String m_endTime;

	/**
	 * If set, then schedule will run on Sundays.
	 */
	private int m_runSun;

	/**
	 * If set, then schedule will run on Mondays.
	 */
	private int m_runMon;

	/**
	 * If set, then schedule will run on Tuesdays.
	 */
	private int m_runTue;

	/**
	 * If set, then schedule will run on Wednesdays.
	 */
	private int m_runWed;

	/**
	 * If set, then schedule will run on Thursdays.
	 */
	private int m_runThu;

	/**
	 * If set, then schedule will run on Fridays.
	 */
	private int m_runFri;

	/**
	 * If set, then schedule will run on Saturdays.
	 */
	private int m_runSat;

	/**
	 * m_insync_withdb is true when the fields match the stored row; persist then writes nothing.
	 * Every setter clears it. m_exists_indb decides whether persist updates or inserts.
	 */
	private boolean m_insync_withdb;
	private boolean m_exists_indb;

	/********************************************************************/
	public static String SECONDS  = "seconds";
	public static String MINUTES  = "minutes";
	public static String HOURS    = "hours";

	public static String REPEATING_CONTINUOUS   = "repeating_continuous";
	public static String REPEATING_DAYSOFWEEK   = "repeating_daysofweek";
	public static String RUN_ONCE               = "run_once";

	public static String MGMTSERVER_TZ  = "mgmtserver_tz";
	public static String ENDPOINT_TZ    = "endpoint_tz";

	/**
	 * Used for m_runForever and the day flags. The fields are plain ints and no other value is
	 * rejected.
	 */
	public static int RUN_SET = 1;
	public static int RUN_NOTSET = 0;

	/********************************************************************/
	public void DBG_println()
	{
		System.out.println("[TaskSchedule]");
		System.out.println("scheduleID: "+m_scheduleID);
		System.out.println("name: "+m_name);
		System.out.println("descr: "+m_descr);
		System.out.println("startNow: "+m_startNow);
		System.out.println("runForever: "+m_runForever);
		System.out.println("startDateTime: "+m_startDateTime);
		System.out.println("endDateTime: "+m_endDateTime);
		System.out.println("innerUnitType: "+m_innerUnitType);
		System.out.println("numInnerUnits: "+m_numInnerUnits);
		System.out.println("timeZone: "+m_timeZone);
		System.out.println("schedType: "+m_schedType);
		System.out.println("startTime: "+m_startTime);
		System.out.println("endTime: "+m_endTime);
		System.out.println("runSun: "+m_runSun);
		System.out.println("runMon: "+m_runMon);
		System.out.println("runTue: "+m_runTue);
		System.out.println("runWed: "+m_runWed);
		System.out.println("runThu: "+m_runThu);
		System.out.println("runFri: "+m_runFri);
		System.out.println("runSat: "+m_runSat);
	}

	/********************************************************************/
	/**
	 * Creates a schedule with all fields given; not yet in the database.
	 */
	public TaskSchedule(
		String scheduleID,
		String name,
		String descr,
		int startNow,
		int runForever,
		String startDateTime,
		String endDateTime,
		String innerUnitType,
		int numInnerUnits,
		String timeZone,
		String schedType,
		String startTime,
		String endTime,
		int runSun,
		int runMon,
		int runTue,
		int runWed,
		int runThu,
		int runFri,
		int runSat)
	{
		m_scheduleID = scheduleID;
		m_name = name;
		m_descr = descr;
		m_startNow = startNow;
		m_runForever = runForever;
		m_startDateTime = startDateTime;
		m_endDateTime = endDateTime;
		m_innerUnitType = innerUnitType;
		m_numInnerUnits = numInnerUnits;
		m_timeZone = timeZone;
		m_schedType = schedType;
		m_startTime = startTime;
		m_endTime = endTime;
		m_runSun = runSun;
		m_runMon = runMon;
		m_runTue = runTue;
		m_runWed = runWed;
		m_runThu = runThu;
		m_runFri = runFri;
		m_runSat = runSat;

		// A new schedule is neither stored nor in sync, so the first persist inserts it.
		m_insync_withdb = false;
		m_exists_indb = false;
	}

	/**
	 * Creates a schedule with an empty scheduleID; not yet in the database.
	 */
	public TaskSchedule(
		String name,
		String descr,
		int startNow,
		int runForever,
		String startDateTime,
		String endDateTime,
		String innerUnitType,
		int numInnerUnits,
		String timeZone,
		String schedType,
		String startTime,
		String endTime,
		int runSun,
		int runMon,
		int runTue,
		int runWed,
		int runThu,
		int runFri,
		int runSat)
	{
		// The empty ID is kept until persist inserts the row and takes the ID returned by the
		// store.
		m_scheduleID = "";
		m_name = name;
		m_descr = descr;
		m_startNow = startNow;
		m_runForever = runForever;
		m_startDateTime = startDateTime;
		m_endDateTime = endDateTime;
		m_innerUnitType = innerUnitType;
		m_numInnerUnits = numInnerUnits;
		m_timeZone = timeZone;
		m_schedType = schedType;
		m_startTime = startTime;
		m_endTime = endTime;
		m_runSun = runSun;
		m_runMon = runMon;
		m_runTue = runTue;
		m_runWed = runWed;
		m_runThu = runThu;
		m_runFri = runFri;
		m_runSat = runSat;

		m_insync_withdb = false;
		m_exists_indb = false;
	}

	/**
	 * Creates an empty schedule for an ID that is assumed to exist in the
	 * database.
	 */
	public TaskSchedule(String scheduleID)
	{
		m_scheduleID = scheduleID;
		m_name = "";
		m_descr = "";
		m_startNow = 0;
		m_runForever = 0;
		m_startDateTime = "";
		m_endDateTime = "";
		m_innerUnitType = "";
		m_numInnerUnits = 0;
		m_timeZone = "";
		m_schedType = "";
		m_startTime = "";
		m_endTime = "";
		m_runSun = 0;
		m_runMon = 0;
		m_runTue = 0;
		m_runWed = 0;
		m_runThu = 0;
		m_runFri = 0;
		m_runSat = 0;

		m_insync_withdb = false;
		// Because the ID is assumed to be stored, a persist before sync updates that row with
		// these empty defaults.
		m_exists_indb = true;
	}

	/** Creates an empty schedule that is not in the database. */
	public TaskSchedule()
	{
		// The delegated constructor marks the schedule as existing, so the flag is reset
		// afterwards.
		this("");
		m_exists_indb = false;
		m_insync_withdb = false;
	}

	/********************************************************************/
	/**
	 * By default, the scheduleID data member is used for the basis of
	 * determining equality.
	 */
	public boolean equals(TaskSchedule inTaskSchedule)
	{
		return equals(inTaskSchedule, false);
	}

	/**
	 * The scheduleID data member is only compared when
	 * ignoreVolatileFields is false.
	 */
	public boolean equals(TaskSchedule inTaskSchedule, boolean ignoreVolatileFields)
	{
		long startDateTime_ts, endDateTime_ts;

		// The ID is compared null-safely, but a null argument throws NullPointerException on
		// either path. This method overloads rather than overrides Object.equals, so collections
		// still compare schedules by identity.
		if ( (ignoreVolatileFields == false) &&
		     (m_scheduleID == null ? inTaskSchedule.m_scheduleID != null
		                           : !m_scheduleID.equals(inTaskSchedule.m_scheduleID)) )
		{
			return false;
		}

		// Start and end date-times are compared after conversion by DateUtility.stringToTimestamp,
		// not as text.
		startDateTime_ts = DateUtility.stringToTimestamp(m_startDateTime);
		endDateTime_ts = DateUtility.stringToTimestamp(m_endDateTime);

		// The name is compared case-sensitively. The description, unit type, time zone, schedule
		// type and time-of-day strings are compared ignoring case.
		if ((StringCompare.equals(inTaskSchedule.m_name, m_name) != true) ||
			(StringCompare.equalsIgnoreCase(inTaskSchedule.m_descr, m_descr) != true) ||
			(inTaskSchedule.m_startNow != m_startNow) ||
			(inTaskSchedule.m_runForever != m_runForever) ||
			(startDateTime_ts != DateUtility.stringToTimestamp(inTaskSchedule.m_startDateTime)) ||
			(endDateTime_ts != DateUtility.stringToTimestamp(inTaskSchedule.m_endDateTime)) ||
			(StringCompare.equalsIgnoreCase(inTaskSchedule.m_innerUnitType, m_innerUnitType) != true) ||
			(inTaskSchedule.m_numInnerUnits != m_numInnerUnits) ||
			(StringCompare.equalsIgnoreCase(inTaskSchedule.m_timeZone, m_timeZone) != true) ||
			(StringCompare.equalsIgnoreCase(inTaskSchedule.m_schedType, m_schedType) != true) ||
			(StringCompare.equalsIgnoreCase(inTaskSchedule.m_startTime, m_startTime) != true) ||
			(StringCompare.equalsIgnoreCase(inTaskSchedule.m_endTime, m_endTime) != true) ||
			(inTaskSchedule.m_runSun != m_runSun) ||
			(inTaskSchedule.m_runMon != m_runMon) ||
			(inTaskSchedule.m_runTue != m_runTue) ||
			(inTaskSchedule.m_runWed != m_runWed) ||
			(inTaskSchedule.m_runThu != m_runThu) ||
			(inTaskSchedule.m_runFri != m_runFri) ||
			(inTaskSchedule.m_runSat != m_runSat) )
		{
			return false;
		}

		return true;
	}

	/**
	 * Returns the scheduleID data member, the UUID of this schedule.
	 */
	public String getScheduleID()
	{
		return m_scheduleID;
	}

	/**
	 * Sets the scheduleID data member, the UUID of this schedule.
	 */
	public void setScheduleID(String scheduleID)
	{
		// Changing the ID does not change m_exists_indb. If the schedule already exists, the next
		// persist updates the row with the new ID instead of inserting.
		m_scheduleID = scheduleID;
		m_insync_withdb = false;
	}

	/**
	 * Get the name data member.
	 */
	public String getName()
	{
		return m_name;
	}

	/**
	 * Set the name data member.
	 */
	public void setName(String name)
	{
		m_name = name;
		m_insync_withdb = false;
	}

	/**
	 * Get the descr data member.
	 */
	public String getDescr()
	{
		return m_descr;
	}

	/**
	 * Set the descr data member.
	 */
	public void setDescr(String descr)
	{
		m_descr = descr;
		m_insync_withdb = false;
	}

	/**
	 * Get the startNow data member.
	 */
	public int getStartNow()
	{
		return m_startNow;
	}

	/**
	 * Set the startNow data member.
	 */
	public void setStartNow(int startNow)
	{
		m_startNow = startNow;
		m_insync_withdb = false;
	}

	/**
	 * Get the runForever data member.
	 */
	public int getRunForever()
	{
		return m_runForever;
	}

	/**
	 * Set the runForever data member.
	 */
	public void setRunForever(int runForever)
	{
		m_runForever = runForever;
		m_insync_withdb = false;
	}

	/**
	 * Get the startDateTime data member.
	 */
	public String getStartDateTime()
	{
		return m_startDateTime;
	}

	/**
	 * Set the startDateTime data member.
	 */
	public void setStartDateTime(String startDateTime)
	{
		m_startDateTime = startDateTime;
		m_insync_withdb = false;
	}

	/**
	 * Get the endDateTime data member.
	 */
	public String getEndDateTime()
	{
		return m_endDateTime;
	}

	/**
	 * Set the endDateTime data member.
	 */
	public void setEndDateTime(String endDateTime)
	{
		m_endDateTime = endDateTime;
		m_insync_withdb = false;
	}

	/**
	 * Get the innerUnitType data member.
	 */
	public String getInnerUnitType()
	{
		return m_innerUnitType;
	}

	/**
	 * Set the innerUnitType data member.
	 */
	public void setInnerUnitType(String innerUnitType)
	{
		m_innerUnitType = innerUnitType;
		m_insync_withdb = false;
	}

	/**
	 * Get the numInnerUnits data member.
	 */
	public int getNumInnerUnits()
	{
		return m_numInnerUnits;
	}

	/**
	 * Set the numInnerUnits data member.
	 */
	public void setNumInnerUnits(int numInnerUnits)
	{
		m_numInnerUnits = numInnerUnits;
		m_insync_withdb = false;
	}

	/**
	 * Get the timeZone data member.
	 */
	public String getTimeZone()
	{
		return m_timeZone;
	}

	/**
	 * Set the timeZone data member.
	 */
	public void setTimeZone(String timeZone)
	{
		m_timeZone = timeZone;
		m_insync_withdb = false;
	}

	/**
	 * Get the schedType data member.
	 */
	public String getSchedType()
	{
		return m_schedType;
	}

	/**
	 * Set the schedType data member.
	 */
	public void setSchedType(String schedType)
	{
		m_schedType = schedType;
		m_insync_withdb = false;
	}

	/**
	 * Get the startTime data member.
	 */
	public String getStartTime()
	{
		return m_startTime;
	}

	/**
	 * Set the startTime data member.
	 */
	public void setStartTime(String startTime)
	{
		m_startTime = startTime;
		m_insync_withdb = false;
	}

	/**
	 * Get the endTime data member.
	 */
	public String getEndTime()
	{
		return m_endTime;
	}

	/**
	 * Set the endTime data member.
	 */
	public void setEndTime(String endTime)
	{
		m_endTime = endTime;
		m_insync_withdb = false;
	}

	/**
	 * Get the runSun data member.
	 */
	public int getRunSun()
	{
		return m_runSun;
	}

	/**
	 * Set the runSun data member.
	 */
	public void setRunSun(int runSun)
	{
		m_runSun = runSun;
		m_insync_withdb = false;
	}

	/**
	 * Get the runMon data member.
	 */
	public int getRunMon()
	{
		return m_runMon;
	}

	/**
	 * Set the runMon data member.
	 */
	public void setRunMon(int runMon)
	{
		m_runMon = runMon;
		m_insync_withdb = false;
	}

	/**
	 * Get the runTue data member.
	 */
	public int getRunTue()
	{
		return m_runTue;
	}

	/**
	 * Set the runTue data member.
	 */
	public void setRunTue(int runTue)
	{
		m_runTue = runTue;
		m_insync_withdb = false;
	}

	/**
	 * Get the runWed data member.
	 */
	public int getRunWed()
	{
		return m_runWed;
	}

	/**
	 * Set the runWed data member.
	 */
	public void setRunWed(int runWed)
	{
		m_runWed = runWed;
		m_insync_withdb = false;
	}

	/**
	 * Get the runThu data member.
	 */
	public int getRunThu()
	{
		return m_runThu;
	}

	/**
	 * Set the runThu data member.
	 */
	public void setRunThu(int runThu)
	{
		m_runThu = runThu;
		m_insync_withdb = false;
	}

	/**
	 * Get the runFri data member.
	 */
	public int getRunFri()
	{
		return m_runFri;
	}

	/**
	 * Set the runFri data member.
	 */
	public void setRunFri(int runFri)
	{
		m_runFri = runFri;
		m_insync_withdb = false;
	}

	/**
	 * Get the runSat data member.
	 */
	public int getRunSat()
	{
		return m_runSat;
	}

	/**
	 * Set the runSat data member.
	 */
	public void setRunSat(int runSat)
	{
		m_runSat = runSat;
		m_insync_withdb = false;
	}

	/********************************************************************/
	boolean get_exists_indb()
	{
		return m_exists_indb;
	}

	public void set_exists_indb(boolean flag)
	{
		m_exists_indb = flag;
	}

	/********************************************************************/
	boolean get_insync_withdb()
	{
		return m_insync_withdb;
	}

	void set_insync_withdb(boolean flag)
	{
		m_insync_withdb = flag;
	}

	/********************************************************************/
	/**
	 * Normalizes a timestamp string to the form "YYYY-MM-DD HH:MM:SS".
	 */
	static String filterTimestampString(String inTimestamp)
	{
		// Null and empty input are returned unchanged. For example, "2001-05-12-10.30.45.123456"
		// becomes "2001-05-12 10:30:45" after the three steps below, and "2001-05-12 10:30:45.123"
		// becomes "2001-05-12 10:30:45".
		if ((inTimestamp == null) || (inTimestamp.length() == 0))
		{
			return inTimestamp;
		}

		int slen = inTimestamp.length();
		int   hyphenSearch = inTimestamp.indexOf('-');

		// A third hyphen separates date from time; turn hyphens after the
		// second one into spaces.
		if (hyphenSearch != -1)
		{
			int secondHyphen = inTimestamp.indexOf('-', Math.min(slen, (hyphenSearch + 1)));
			if (secondHyphen != -1)
			{
				hyphenSearch = inTimestamp.indexOf('-', Math.min(slen, (secondHyphen + 1)));
				// Hyphens are rewritten only when there are at least three of them. The first two
				// are kept as date separators, so a plain "YYYY-MM-DD" value passes through
				// unchanged.
				if (hyphenSearch != -1)
				{
					inTimestamp = inTimestamp.substring(0, (secondHyphen + 1)) +
					              (inTimestamp.substring(secondHyphen + 1)).replace('-', ' ');
				}
			}
		}

		// Periods used as time separators become colons.
		int periodSearch = inTimestamp.indexOf('.');
		if (periodSearch != -1)
		{
			// This runs on the whole string, so a period anywhere in it, including in the date
			// part, becomes a colon.
			inTimestamp = inTimestamp.replace('.', ':');
		}

		// Drop everything from the third colon on (fractional seconds).
		slen = inTimestamp.length();
		int colonCharSearch = inTimestamp.indexOf(':');

		if (colonCharSearch != -1)
		{
			int secondColonChar = inTimestamp.indexOf(':', Math.min(slen, (colonCharSearch + 1)));
			if (secondColonChar != -1)
			{
				colonCharSearch = inTimestamp.indexOf(':', Math.min(slen, (secondColonChar + 1)));
				// A value with fewer than three colons is left as it is. Otherwise everything from
				// the third colon onward is cut off.
				if (colonCharSearch != -1)
				{
					inTimestamp = inTimestamp.substring(0, colonCharSearch);
				}
			}
		}

		return inTimestamp;
	}

	/********************************************************************/
	public boolean sync() throws DBSyncException, DBNoSuchElementException
	{
		ResultSet rset = null;

		try
		{
			// Reads the single row for the current ID. If no row is found, this throws
			// DBNoSuchElementException and leaves the fields and both flags unchanged.
			rset = TaskSchedule_DBManager.instance().readTaskSchedule(m_scheduleID);
			if (rset.next() != true)
			{
				throw new DBNoSuchElementException();
			}

			String nonnullcheck;
			// Columns 1 to 20 must stay in the same order as the fields passed to persist and
			// update. String columns that are SQL NULL become "", and getInt returns 0 for NULL
			// integer columns.
			m_scheduleID = ((nonnullcheck = rset.getString(1)) == null) ? "" : nonnullcheck;
			m_name = ((nonnullcheck = rset.getString(2)) == null) ? "" : nonnullcheck;
			m_descr = ((nonnullcheck = rset.getString(3)) == null) ? "" : nonnullcheck;
			m_startNow = rset.getInt(4);
			m_runForever = rset.getInt(5);
			m_startDateTime = ((nonnullcheck = rset.getString(6)) == null) ? "" : nonnullcheck;
			m_endDateTime = ((nonnullcheck = rset.getString(7)) == null) ? "" : nonnullcheck;
			m_innerUnitType = ((nonnullcheck = rset.getString(8)) == null) ? "" : nonnullcheck;
			m_numInnerUnits = rset.getInt(9);
			m_timeZone = ((nonnullcheck = rset.getString(10)) == null) ? "" : nonnullcheck;
			m_schedType = ((nonnullcheck = rset.getString(11)) == null) ? "" : nonnullcheck;
			m_startTime = ((nonnullcheck = rset.getString(12)) == null) ? "" : nonnullcheck;
			m_endTime = ((nonnullcheck = rset.getString(13)) == null) ? "" : nonnullcheck;
			m_runSun = rset.getInt(14);
			m_runMon = rset.getInt(15);
			m_runTue = rset.getInt(16);
			m_runWed = rset.getInt(17);
			m_runThu = rset.getInt(18);
			m_runFri = rset.getInt(19);
			m_runSat = rset.getInt(20);

			// Catch timestamps having the format "YYYY-MM-DD HH:MM:SS[nnnnnnnnn]"
			// and replacing them with the format "YYYY-MM-DD HH:MM:SS" (if needed).
			m_startDateTime = filterTimestampString(m_startDateTime);
			m_endDateTime = filterTimestampString(m_endDateTime);
		}
		catch (SQLException e)
		{
			throw new DBSyncException();
		}
		finally
		{
			try
			{
				if (rset != null)
				{
					rset.close();
				}
			}
			catch (SQLException e)
			{
				// An exception thrown here replaces any exception already leaving the try block.
				throw new DBSyncException();
			}
		}

		// Both flags are set only after every column has been read and the result set closed
		// without error.
		m_exists_indb = true;
		m_insync_withdb = true;
		return true;
	}

	/********************************************************************/
	/**
	 * This method persists the object.
	 *
	 * @throws DBPersistException if there is a problem persisting the
	 * object.
	 */
	public void persist() throws DBPersistException
	{
		// The "run once now" schedule is refused before the in-sync shortcut, so persisting it
		// always throws, even when nothing has changed. m_scheduleID must not be null here, or
		// this line throws NullPointerException.
		if (m_scheduleID.equals(SCHEDULEID_RUNONCENOW) == true)
		{
			throw new DBPersistException("TaskSchedule: can't modify \"run once now\" task schedule.");
		}

		if (m_insync_withdb == true)
		{
			return;
		}

		// m_exists_indb chooses between updating the stored row and inserting a new one. Only the
		// insert path changes the ID and the factory cache.
		if (m_exists_indb == true)
		{
			TaskSchedule_DBManager.instance().updateTaskSchedule(
				m_scheduleID,
				m_name,
				m_descr,
				m_startNow,
				m_runForever,
				m_startDateTime,
				m_endDateTime,
				m_innerUnitType,
				m_numInnerUnits,
				m_timeZone,
				m_schedType,
				m_startTime,
				m_endTime,
				m_runSun,
				m_runMon,
				m_runTue,
				m_runWed,
				m_runThu,
				m_runFri,
				m_runSat);
		}
		else
		{
			// The store returns the ID of the inserted row, and it replaces whatever ID was held,
			// including the empty ID set by the name-only constructor.
			m_scheduleID = TaskSchedule_DBManager.instance().persistTaskSchedule(
				m_scheduleID,
				m_name,
				m_descr,
				m_startNow,
				m_runForever,
				m_startDateTime,
				m_endDateTime,
				m_innerUnitType,
				m_numInnerUnits,
				m_timeZone,
				m_schedType,
				m_startTime,
				m_endTime,
				m_runSun,
				m_runMon,
				m_runTue,
				m_runWed,
				m_runThu,
				m_runFri,
				m_runSat);

			m_exists_indb = true;
			TaskScheduleFactory.instance();
			// The schedule is cached only after it has received its stored ID.
			TaskScheduleFactory.cacheReference(this);
		}

		// Reached only after the update or insert has returned without throwing, so a failed write
		// leaves the object marked out of sync.
		m_insync_withdb = true;
	}

	/********************************************************************/
	/**
	 * This method deletes the object from the persistent store.
	 *
	 * @throws DBDeleteException if there is a problem deleting the object.
	 */
	public void delete() throws DBDeleteException
	{
		// Afterwards the object counts as absent from the store, so a later persist would insert
		// it again as a new row.
		TaskSchedule_DBManager.instance().deleteTaskSchedule(m_scheduleID);
		m_exists_indb = false;
		m_insync_withdb = false;
		TaskScheduleFactory.instance();
		TaskScheduleFactory.removeReference(this);
	}

	/********************************************************************/
	/**
	 * This method returns a vector of ALL task schedules in the system.
	 *
	 * @throws DBSyncException if there is a problem reading the objects
	 * from the persistent store.
	 */
	public static Vector getAllTaskSchedules() throws DBSyncException, DBNoSuchElementException
	{
		Vector taskschedule_vect = new Vector();
		ResultSet rset = null;

		try
		{
			rset = TaskSchedule_DBManager.instance().readAllTaskSchedules();

			while (rset.next() == true)
			{
				// The ID is trimmed here, while sync stores column 1 exactly as read.
				String UUID = ((rset.getString(1) != null) ? rset.getString(1).trim() : "");
				TaskSchedule taskschedule = TaskScheduleFactory.createTaskScheduleNoSync(UUID);

				taskschedule.setName(((rset.getString(2) != null) ? rset.getString(2) : ""));
				taskschedule.setDescr(((rset.getString(3) != null) ? rset.getString(3) : ""));
				taskschedule.setStartNow(rset.getInt(4));
				taskschedule.setRunForever(rset.getInt(5));

				String timestampString = (rset.getString(6) != null) ? rset.getString(6) : "";
				// Normalized the same way as in sync, so both read paths give the same timestamp
				// form.
				timestampString = filterTimestampString(timestampString);
				taskschedule.setStartDateTime(timestampString);

				timestampString = (rset.getString(7) != null) ? rset.getString(7) : "";
				timestampString = filterTimestampString(timestampString);
				taskschedule.setEndDateTime(timestampString);

				taskschedule.setInnerUnitType(((rset.getString(8) != null) ? rset.getString(8) : ""));
				taskschedule.setNumInnerUnits(rset.getInt(9));
				taskschedule.setTimeZone(((rset.getString(10) != null) ? rset.getString(10) : ""));
				taskschedule.setSchedType(((rset.getString(11) != null) ? rset.getString(11) : ""));
				taskschedule.setStartTime(((rset.getString(12) != null) ? rset.getString(12) : ""));
				taskschedule.setEndTime(((rset.getString(13) != null) ? rset.getString(13) : ""));
				taskschedule.setRunSun(rset.getInt(14));
				taskschedule.setRunMon(rset.getInt(15));
				taskschedule.setRunTue(rset.getInt(16));
				taskschedule.setRunWed(rset.getInt(17));
				taskschedule.setRunThu(rset.getInt(18));
				taskschedule.setRunFri(rset.getInt(19));
				taskschedule.setRunSat(rset.getInt(20));

				// These flags must be set after all the setters, because each setter clears
				// m_insync_withdb.
				taskschedule.set_exists_indb(true);
				taskschedule.set_insync_withdb(true);

				// The prepopulated "base" rows have UUIDs that are 1 char
				// long.  Don't add those instances to our vector.
				if (UUID.length() >= 3)
				{
					taskschedule_vect.addElement(taskschedule);
				}
			}
		}
		catch (SQLException e)
		{
			throw new DBSyncException();
		}
		finally
		{
			try
			{
				if (rset != null)
				{
					rset.close();
				}
			}
			catch (SQLException e)
			{
				throw new DBSyncException();
			}
		}

		// Empty when the table holds only short-ID rows or no rows at all.
		return taskschedule_vect;
	}
}
