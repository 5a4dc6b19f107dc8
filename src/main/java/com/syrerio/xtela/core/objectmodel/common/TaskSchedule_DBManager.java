/*
 * Maps TaskSchedule data onto TASKSCHEDULE rows. One shared column list serves the selects, the
 * insert and the update, so every value list must follow the order of COLS. persistTaskSchedule
 * assigns a sequence id when none is given and returns the id it used, and deleteTaskSchedule
 * leaves the predefined short-id schedules in place.
 */
package com.syrerio.xtela.core.objectmodel.common;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.kernel.Sequence;
import com.syrerio.xtela.core.objectmodel.resources.DBAccess;

import java.sql.ResultSet;

/**
 * Task schedules (TASKSCHEDULE), 20 columns in TaskSchedule.sync's order.
 */
public class TaskSchedule_DBManager extends DBAccess
{
	private static TaskSchedule_DBManager m_singleton_ref = new TaskSchedule_DBManager();

	public static TaskSchedule_DBManager instance()
	{
		return m_singleton_ref;
	}

	/**
	 * scheduleid comes first. The run columns are ints, one per weekday from runsun to runsat.
	 */
	private static final String COLS = "scheduleid, name, descr, startnow, runforever, startdatetime, enddatetime, "
		+ "innerunittype, numinnerunits, timezone, schedtype, starttime, endtime, "
		+ "runsun, runmon, runtue, runwed, runthu, runfri, runsat";

	public ResultSet readTaskSchedule(String scheduleID) throws DBSyncException
	{
		return read("SELECT " + COLS + " FROM TASKSCHEDULE WHERE scheduleid = ?", scheduleID);
	}

	public ResultSet readAllTaskSchedules() throws DBSyncException
	{
		return read("SELECT " + COLS + " FROM TASKSCHEDULE");
	}

	/** Inserts the schedule under scheduleID, or under a new id when it is empty; returns the id. */
	public String persistTaskSchedule(String scheduleID, String name, String descr, int startNow, int runForever,
		String startDateTime, String endDateTime, String innerUnitType, int numInnerUnits, String timeZone,
		String schedType, String startTime, String endTime,
		int runSun, int runMon, int runTue, int runWed, int runThu, int runFri, int runSat) throws DBPersistException
	{
		// Both null and "" get a new id from the scheduleid sequence. Any other value is inserted
		// as given, even one of the predefined short ids.
		if (scheduleID == null || scheduleID.equals(""))
			scheduleID = Sequence.nextvalStr("scheduleid");
		insertRow("TASKSCHEDULE", COLS, scheduleID, name, descr, startNow, runForever, startDateTime, endDateTime,
			innerUnitType, numInnerUnits, timeZone, schedType, startTime, endTime,
			runSun, runMon, runTue, runWed, runThu, runFri, runSat);
		// The caller needs this id, since it may differ from the one passed in.
		return scheduleID;
	}

	public void updateTaskSchedule(String scheduleID, String name, String descr, int startNow, int runForever,
		String startDateTime, String endDateTime, String innerUnitType, int numInnerUnits, String timeZone,
		String schedType, String startTime, String endTime,
		int runSun, int runMon, int runTue, int runWed, int runThu, int runFri, int runSat) throws DBPersistException
	{
		// Same value order as the insert, with scheduleID first.
		updateRow("TASKSCHEDULE", COLS, 1, scheduleID, name, descr, startNow, runForever, startDateTime, endDateTime,
			innerUnitType, numInnerUnits, timeZone, schedType, startTime, endTime,
			runSun, runMon, runTue, runWed, runThu, runFri, runSat);
	}

	/** The predefined schedules (ids shorter than 3 characters) are shared and stay. */
	public void deleteTaskSchedule(String scheduleID) throws DBDeleteException
	{
		// LENGTH(scheduleid) > 2 keeps ids such as "5" or "12" but deletes "123". For a protected
		// id the statement simply matches no row.
		remove("DELETE FROM TASKSCHEDULE WHERE scheduleid = ? AND LENGTH(scheduleid) > 2", scheduleID);
	}
}
