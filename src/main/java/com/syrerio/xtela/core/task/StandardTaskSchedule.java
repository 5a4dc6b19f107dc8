package com.syrerio.xtela.core.task;

import com.syrerio.xtela.core.objectmodel.common.TaskSchedule;

import java.io.PrintWriter;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/************************************************************************
This class specifies a general schedule for tasks. It wraps a
SchedPeriod and can repeatedly run a task continuously, or during certain
days of the week or month between given start and stop times.
*/

public class StandardTaskSchedule implements ISchedSpec {

  private final static boolean DEBUG = false;

  /*---- Type of Repeat For Schedule---- */
  public final static int REPEATING_CONTINUOUS = 3;
  /**
   * For DAYSOFMONTH, the run-day mask holds day-of-month numbers 1 to 31 instead of weekdays.
   */
  public final static int REPEATING_DAYSOFWEEK = 4;
  public final static int REPEATING_DAYSOFMONTH = 5;

  /*---- Identifiers Which Map To Calendar.XXX equivalents ---- */
  public final static int SUN = 1;
  public final static int MON = 2;
  public final static int TUE = 3;
  public final static int WED = 4;
  public final static int THU = 5;
  public final static int FRI = 6;
  public final static int SAT = 7;

  /*---- Time Units ---- */
  public final static int SECONDS = 1;
  public final static int MINUTES = 2;
  public final static int HOURS = 3;

  /*---- Max Days In Month ---- */
  public final static int MAX_IN_MONTH = 31;

  /**
   * Start and end, the start-now, run-forever and run-once flags, and the inner interval are all
   * kept in this SchedPeriod. The accessors below delegate to it.
   */
  protected SchedPeriod m_SchedPeriod = new SchedPeriod();

  protected int m_RepeatType = REPEATING_CONTINUOUS;

  // Bitmap representation of days to run task

  protected int m_RunOnTheseDaysMask = 0;

  /**
   * Daily window bounds as times of day. They stay null until set, and the weekly and monthly
   * computations require both.
   */
  protected TimeSpot m_RunDayStartTime = null;
  protected TimeSpot m_RunDayEndTime = null;

  /**
   * "endpoint_tz" selects the JVM default zone when the zone is activated.
   */
  protected String m_TimeZoneBasis =
      "endpoint_tz";

  /**
   * Resolved from m_TimeZoneBasis on first use and cached.
   */
  protected TimeZone m_TimeZone = null;

  ///////////////////////////////////////////////////////////
  /**
   Default constructor.
   */
  public StandardTaskSchedule()
  {
  }

  ///////////////////////////////////////////////////////////
  /**
   Creates a schedule initialized from the given TaskSchedule.
   @param om Object containing content
   */
  public StandardTaskSchedule(TaskSchedule om)
      throws IllegalArgumentException, IllegalStateException, ParseException {
    this();
    loadContent(om);
  }

  ///////////////////////////////////////////////////////////////
  // SchedSpec methods
  ///////////////////////////////////////////////////////////////
  /**
   Save the contents of this schedspec into the specified TaskSchedule.
   @param om Object to receive content
   **/
  public synchronized void saveContent(TaskSchedule om)
      throws IllegalArgumentException, IllegalStateException
  {
    // verify contents

    validate();

    // copy the local contents into the TaskSchedule

    om.setStartNow(isStartNow() ? 1 : 0);
    om.setRunForever(isRunForever() ? 1 : 0);

    CalendarSpot cs = getStartCS();
    if ( cs == null )
      om.setStartDateTime(null);
    else
      om.setStartDateTime(cs.toStringSQL());

    cs = getEndCS();
    if ( cs == null )
      om.setEndDateTime(null);
    else
      om.setEndDateTime(cs.toStringSQL());

    // An inner unit other than SECONDS, MINUTES or HOURS is saved as a null unit type.
    String unitTxt = null;
    switch ( getInnerUnit() ) {
    case SECONDS :
      unitTxt = TaskSchedule.SECONDS;
      break;
    case MINUTES :
      unitTxt = TaskSchedule.MINUTES;
      break;
    case HOURS :
      unitTxt = TaskSchedule.HOURS;
      break;
    default:
      break;
    }
    om.setInnerUnitType(unitTxt);
    om.setNumInnerUnits(getInnerNumUnits());

    String what = null;

    switch ( getRepeatType() ) {

    case StandardTaskSchedule.REPEATING_CONTINUOUS:
      what = TaskSchedule.REPEATING_CONTINUOUS;
      break;

    case StandardTaskSchedule.REPEATING_DAYSOFWEEK:
      what = TaskSchedule.REPEATING_DAYSOFWEEK;
      break;

    default:
      break;
    }
    om.setSchedType(what);

    String toOm = null;
    TimeSpot ts = null;

    ts = getRunDayStartTime();
    if (ts == null) {
      om.setStartTime(null);
    } else {
      om.setStartTime(ts.toString());
    }

    ts = getRunDayEndTime();
    if (ts == null) {
      om.setEndTime(null);
    } else {
      om.setEndTime(ts.toString());
    }

    // individual days of the week
    
    om.setRunSun(getRunOnThisDay(SUN) ? 1 : 0);
    om.setRunMon(getRunOnThisDay(MON) ? 1 : 0);
    om.setRunTue(getRunOnThisDay(TUE) ? 1 : 0);
    om.setRunWed(getRunOnThisDay(WED) ? 1 : 0);
    om.setRunThu(getRunOnThisDay(THU) ? 1 : 0);
    om.setRunFri(getRunOnThisDay(FRI) ? 1 : 0);
    om.setRunSat(getRunOnThisDay(SAT) ? 1 : 0);

    om.setTimeZone(getTimeZoneBasis() );

    // This runs after setSchedType(what) on purpose, so a run-once schedule is saved as RUN_ONCE
    // whatever its repeat type.
    if ( isRunOnce() )
      om.setSchedType(TaskSchedule.RUN_ONCE);
  }

  ///////////////////////////////////////////////////////////////
  /**
   Initialize the schedspec contents from the specified TaskSchedule.
   If InnerUnits are unspecified, InnerUnits default to minutes. If no
   end time is given, it is derived from the start time one hour earlier.
   @param om Object containing content
   **/
  public synchronized void loadContent(TaskSchedule om)
      throws IllegalArgumentException, IllegalStateException, ParseException {

    setStartNow( (om.getStartNow() == 0) ? false : true );
    setRunForever( (om.getRunForever() == 0) ? false : true );

    String value = om.getStartDateTime();
    if ( (value == null) || (value.equals("")) ) {
      setStartCS(null);
    } else {
      CalendarSpot cs = new CalendarSpot(value);
      setStartCS(cs);
    }

    value = om.getEndDateTime();
    if ( (value == null) || (value.equals("")) ) {
      setEndCS(null);
    } else {
      CalendarSpot cs = new CalendarSpot(value);
      setEndCS(cs);
    }

    value = om.getInnerUnitType();
    if ( (value == null) || (value.equals("")) ) {
      // all start/end interval rows must have an inner units for validation
      // create a default now
      setInnerUnit(StandardTaskSchedule.MINUTES);
    } else {
      // An unrecognised unit string leaves the inner unit as it was.
      if ( value.equals(TaskSchedule.SECONDS) )
        setInnerUnit(StandardTaskSchedule.SECONDS);
      else if ( value.equals(TaskSchedule.MINUTES) )
        setInnerUnit(StandardTaskSchedule.MINUTES);
      else if ( value.equals(TaskSchedule.HOURS) )
        setInnerUnit(StandardTaskSchedule.HOURS);
    }
    setInnerNumUnits(om.getNumInnerUnits());

    // runOnce is cleared first so a value from an earlier load cannot survive. It is set again
    // only for a RUN_ONCE type.
    setRunOnce(false);
    value = om.getSchedType();
    if ( (value == null) || (value.equals("")) ) {
      // no schedule type given, default to continuous
      setRepeatType(StandardTaskSchedule.REPEATING_CONTINUOUS);
    } else {
      if ( value.equals(TaskSchedule.REPEATING_CONTINUOUS) )
        setRepeatType(StandardTaskSchedule.REPEATING_CONTINUOUS);
      else if ( value.equals(TaskSchedule.REPEATING_DAYSOFWEEK) )
        setRepeatType(StandardTaskSchedule.REPEATING_DAYSOFWEEK);
      else if ( value.equals(TaskSchedule.RUN_ONCE) ) {
        // RUN_ONCE has no repeat type of its own. It is held as continuous plus the runOnce flag,
        // and saveContent maps it back.
        setRepeatType(StandardTaskSchedule.REPEATING_CONTINUOUS);
        setRunOnce(true);
      }
    }

    value = om.getStartTime();
    if ( (value == null) || (value.equals("")) ) {
      setRunDayStartTime(null);
    } else {
      TimeSpot ts = new TimeSpot(value);
      setRunDayStartTime(ts);
    }

    value = om.getEndTime();
    if ( (value == null) || (value.equals("")) ) {
      // With no end time, the end is one hour before the start, which makes the window straddle
      // midnight. Example: "08:30" gives "7:30", and "0:15" wraps to "23:15". A start time with no
      // ':' leaves the end time unchanged.
      value = om.getStartTime();
      if (value != null && value.length() > 0) {
        int colonPos = value.indexOf(':');
        if (colonPos != -1) {
          String hrString = value.substring(0, colonPos);
          int hrvalue = Integer.parseInt(hrString);
          if (hrvalue == 0) {
            hrvalue = 23;
          } else {
            hrvalue = hrvalue - 1;
          }
          String newEndStr = hrvalue + value.substring(colonPos);
          TimeSpot ts = new TimeSpot(newEndStr);
          setRunDayEndTime(ts);
        }
      } else {
        setRunDayEndTime(null);
      }
    } else {
      TimeSpot ts = new TimeSpot(value);
      setRunDayEndTime(ts);
    }

    // Bits are set or cleared one at a time, so the mask is zeroed first. Otherwise bits for days
    // 8 to 31 from earlier content would stay set.
    clearRunDays();
    setRunOnThisDay(SUN, om.getRunSun() == 0 ? false : true);
    setRunOnThisDay(MON, om.getRunMon() == 0 ? false : true);
    setRunOnThisDay(TUE, om.getRunTue() == 0 ? false : true);
    setRunOnThisDay(WED, om.getRunWed() == 0 ? false : true);
    setRunOnThisDay(THU, om.getRunThu() == 0 ? false : true);
    setRunOnThisDay(FRI, om.getRunFri() == 0 ? false : true);
    setRunOnThisDay(SAT, om.getRunSat() == 0 ? false : true);

    // The time zone must be active before validation and scheduling. The basis string is also
    // written back to om.
    activateTimeZoneIfNeeded();

    om.setTimeZone(getTimeZoneBasis() );

    validate();
  }

  ///////////////////////////////////////////////////////////////
  // TaskSchedSpec
  ///////////////////////////////////////////////////////////////

  /**
     Get type of repeating schedule
     @returns type of repeating schedule
  */
  public int getRepeatType() {
    return(m_RepeatType);
  }

  /**
     Set type of repeating schedule

  */
  public void setRepeatType(int repeatType) {
    m_RepeatType = repeatType;
  }


  public void setStartNow(boolean startNow) {
    m_SchedPeriod.setStartNow(startNow);
  }

  public boolean isStartNow() {
    return(m_SchedPeriod.isStartNow());
  }

  public void setRunForever(boolean runForever) {
    m_SchedPeriod.setRunForever(runForever);
  }

  public boolean isRunForever() {
    return(m_SchedPeriod.isRunForever());
  }

  public void setRunOnce(boolean runOnce) {
    m_SchedPeriod.setRunOnce(runOnce);
  }

  public boolean isRunOnce() {
    return(m_SchedPeriod.isRunOnce());
  }

  public void setStartCS(CalendarSpot startCs) {
    m_SchedPeriod.setStartCS(startCs);
  }

  public CalendarSpot getStartCS() {
    return m_SchedPeriod.getStartCS();
  }

  public void setEndCS(CalendarSpot endCs) {
    m_SchedPeriod.setEndCS(endCs);
  }

  public CalendarSpot getEndCS() {
    return m_SchedPeriod.getEndCS();
  }

  /**
   * Gets the last execution date.
   */
  public Date getEndDate()
  {
    return m_SchedPeriod.getEndDate();
  }

  ///////////////////////////////////////////////////////////////
  // StandardTaskSchedule
  ///////////////////////////////////////////////////////////////
  /**
   * Sets the time on which this schedule can start running for a day
   * @param time Time specifying start time for a day
   */
  public void setRunDayStartTime(TimeSpot time)
  {
    m_RunDayStartTime = time;
  }

  /**
   * Gets the time on which this schedule can start running for a day
   */
  public TimeSpot getRunDayStartTime()
  {
    return m_RunDayStartTime;
  }

  /**
   * Sets the time by which this schedule must finish running for a day
   * @param time Time specifying end time for a day
   */
  public void setRunDayEndTime(TimeSpot time)
  {
    m_RunDayEndTime = time;
  }

  /**
   * Gets the time by which this schedule must finish running for a day
   */
  public TimeSpot getRunDayEndTime()
  {
    return m_RunDayEndTime;
  }

  /**
   Set the unit of time that describes the interval type during
   which a task runs for continuous repeating algorithms
   @param unit Unit of time (SECONDS, MINUTES, or HOURS)
   */
  public void setInnerUnit(int unit) {
    m_SchedPeriod.setInnerUnit(unit);
  }

  /**
   Get the unit of time that describes the interval type during
   which a task runs for continuous repeating algorithms
   @return Unit of time (SECONDS, MINUTES, or HOURS)
   */
  public int getInnerUnit() {
    return m_SchedPeriod.getInnerUnit();
  }

  /**
   Set the number of innerUnits that describe the interval during
   which a task runs for continuous repeating algorithms
   @param innerNumUnits Number of innerUnits allowed each cycle.
   */
  public void setInnerNumUnits(int innerNumUnits) {
    m_SchedPeriod.setInnerNumUnits(innerNumUnits);
  }

  /**
   Get the number of innerUnits that describe the interval during
   which a task runs for continuous repeating algorithms.
   @return innerNumUnits Number of innerUnits allowed each cycle.
   */
  public int getInnerNumUnits() {
    return m_SchedPeriod.getInnerNumUnits();
  }

  /**
   Indicates whether a specific day of the calendar week will fire
   the schedule.  Specifying false will suppress tasks from running.
   The fact that a day is not valid does not make an interval
   invalid.

   @param day Literally 1-7 where 1=Sunday, 7=Saturday.

   @returns True if the schedule will run on the specified day.
   */
  public boolean getRunOnThisDay(int day) {
    boolean valid = checkDayValidity(day, false);
    if ( !valid ) return(false);
    int whatBit = day-1;
    // Day n is stored in bit n-1. Example: day 3 is bit 2, mask value 4. Days outside 1..31 always
    // read as not set.
    int inBitZero = (m_RunOnTheseDaysMask >>> whatBit);
    return((inBitZero&1) == 1);
  }

  /**
   Specifies that schedule should run or not run on a specific weekday.
   The fact that a day is not valid does not make an interval
   invalid.

   @param day Literally 1-7 where 1=Sunday, 7=Saturday.
   @param doRun True if the schedule should run on the specified day.
   */
  public void setRunOnThisDay(int day, boolean doRun) {
    checkDayValidity(day, true);
    int whatBit = day-1;
    int movedBit = (1 << whatBit);
    if ( doRun )
      m_RunOnTheseDaysMask |= movedBit;
    else {
      // XOR with all ones inverts the bit, so only this day is cleared. Example: day 2 gives 0x2,
      // which becomes 0xFFFFFFFD.
      movedBit ^= 0xFFFFFFFF;
      m_RunOnTheseDaysMask &= movedBit;
    }
  }

  /**
   * Fills days with the set day numbers in ascending order and returns how many were written. The
   * array must hold at least that many entries, up to 31.
   */
  public int getAllRunDays(int[] days) {
    int sz = 0;

    int inBitZero = m_RunOnTheseDaysMask;
    // Only bits 0 to 30 are examined, so day numbers run from 1 to 31.
    for ( int i=0; i<MAX_IN_MONTH; i++ ) {
      if ( (inBitZero&1) == 1 ) {
        days[sz++] = i+1;
      }

      inBitZero = (inBitZero >> 1);
    }

    return(sz);
  }

  public void clearRunDays() {
    // The result of the day check is ignored here; the mask is always cleared.
    checkDayValidity(SUN, true);
    m_RunOnTheseDaysMask = 0;
  }

  /**
   * Gets the time zone basis defined for this schedule.
   * @return timezone string
   */
  public String getTimeZoneBasis()
  {
    return m_TimeZoneBasis;
  }

  /**
   * Sets the time zone basis defined for this schedule.
   * Setting this field will cause the <b>timeZone</b> property to be
   * re-initialized.
   * @param tzStr String representing TimeZone
   */
  public void setTimeZoneBasis(String tzStr)
  {
    m_TimeZoneBasis = tzStr;
    // Only the basis changes here; the zone is resolved again on the next activateTimeZoneIfNeeded
    // call.
    m_TimeZone = null;
  }

  ///////////////////////////////////////////////////////////////
  // Private
  ///////////////////////////////////////////////////////////////
  private boolean checkDayValidity(int day, boolean doThrow) {
    boolean valid = true;
    // Days are valid from 1 to MAX_IN_MONTH so the same mask serves both weekly (1-7) and monthly
    // (1-31) schedules.
    if ( (day < 1) || (day > MAX_IN_MONTH) )
      valid = false;
    return(valid);
  }

  ///////////////////////////////////////////////////////////////

  /**
   Validates the internal state of this schedule. Performs no checks.
   */
  public void validate()
  {
  }


  /**
   Return the next time this schedule should run, or null if there is none.

   @param currentTime Current time
   @param firstRunTime Time of the first run, or null

   @return Date object or null.
   */
  public synchronized Date getNextTime(Date currentTime, Date firstRunTime) {
    try {
      activateTimeZoneIfNeeded();

      validate();

      // realTime is the unadjusted time, currentTime is shifted by the timezone offset
      Date realTime = currentTime;

      // Date.getTimezoneOffset() is in minutes and positive west of UTC, so the shift is minutes
      // times 60000 ms. In a UTC+2 zone the offset is -120, which moves currentTime back by
      // 7,200,000 ms. realTime keeps the unshifted value for comparisons.
      currentTime = new Date(currentTime.getTime() + (currentTime.getTimezoneOffset() * 60000));

      Date startDate = null;
      Date origStartDate = null;
      if ( m_SchedPeriod.isStartNow() )  {
          if (firstRunTime == null) {
            startDate = realTime;
            origStartDate = realTime;
          } else {
            startDate = firstRunTime;
            origStartDate = firstRunTime;
          }
      } else {
    	  origStartDate = m_SchedPeriod.getStartDate();
    	  // The stored start is shifted the opposite way (offset subtracted) so it can be compared
    	  // with realTime. firstRunTime then becomes this shifted start, so a continuous interval
    	  // is counted from the configured start.
    	  startDate = new Date(origStartDate.getTime() - (currentTime.getTimezoneOffset() * 60000));
    	  firstRunTime = startDate;
      }

      Date origEndDate = m_SchedPeriod.getEndDate();
      Date endDate = new Date(origEndDate.getTime() - (currentTime.getTimezoneOffset() * 60000));

      // In run-once mode, a start still ahead (or equal) is returned. Once the start has passed,
      // only the path with no recorded first run returns a time.
      if ( m_SchedPeriod.isRunOnce() ) {
        if (realTime.after(startDate)) {
          if (firstRunTime == null) {
            return realTime;
          }
          return null;
        } else {
          return startDate;
        }
      }

      // At or before the start, continuous schedules return the start itself. Weekly and monthly
      // ones still have to find the first matching run day.
      if ( realTime.before(startDate) || realTime.equals(startDate) ) {
        switch ( getRepeatType() ) {
        case REPEATING_CONTINUOUS :
          return(startDate);
        case REPEATING_DAYSOFMONTH :
        case REPEATING_DAYSOFWEEK :
          // Calendar results are computed from the shifted currentTime, so they are shifted back
          // the same way before return.
          Date returnDate = getNextTime_calendar( currentTime, origEndDate );
          returnDate = new Date(returnDate.getTime() - (currentTime.getTimezoneOffset() * 60000));
          return returnDate;
        default :
          break;
        }
      }

      if ( realTime.after(endDate) ) {
        return(null);
      }

      if ( m_SchedPeriod.isRunForever() ||
          !realTime.after(endDate) ) {

        Date returnDate;

        // Continuous repeats pick the next slot of the inner interval, counted from firstRunTime.
        switch ( getRepeatType() ) {
        case REPEATING_CONTINUOUS :
          returnDate = m_SchedPeriod.getDateInInterval(firstRunTime, realTime);
          return returnDate;
        case REPEATING_DAYSOFMONTH :
        case REPEATING_DAYSOFWEEK :
          returnDate = getNextTime_calendar(currentTime, origEndDate);
          returnDate = new Date(returnDate.getTime() - (currentTime.getTimezoneOffset() * 60000));
          return returnDate;
        default :
          break;

        }
      }

      // got here..bail!
      return(null);

    }
    catch ( Exception ex ) {
      // Any failure, such as a missing start date or run-day time, reports no next run rather than
      // propagating.
      return(null);
    }
  }


  /**
   Compute weekly or monthly recurrence with an inner scheduler. Days consider
   the TimeZone and are taken from a Calendar object; inner Units/numUnits
   specify the interval within a run day.
   @param currentTime Current time to use for compute
   @param endDate Date of task end

   @return Date of next possible invocation for this schedule
   */
  private Date getNextTime_calendar(Date currentTime, Date endDate) {

    int repeatType = getRepeatType();

    sayDbg("########## currentTime/endDate "+currentTime + " "+ endDate);

    // calculate a calendar representation of today
    java.util.Calendar now = Calendar.getInstance(m_TimeZone);
    now.setTime(currentTime);

    boolean isByDayOfWeek = false;
    boolean isByDayOfMonth = false;

    int dayNow = 0;

    switch ( repeatType ) {
    case REPEATING_DAYSOFWEEK :
      isByDayOfWeek = true;
      dayNow = now.get(Calendar.DAY_OF_WEEK);
      break;
    case REPEATING_DAYSOFMONTH :
      isByDayOfMonth = true;
      dayNow = now.get(Calendar.DAY_OF_MONTH);
      break;
    default :
      break;
    }

    // The array holds up to MAX_IN_MONTH + 1 entries, which is enough for every bit getAllRunDays
    // can report.
    int[] allRunDays = new int[MAX_IN_MONTH+1];
    int ct = getAllRunDays(allRunDays);

    Date candidateD = null;
    Date nearestD = null;

    // iterate across all run days and determine nearest candidate date
    // based on first matching candidate from current day
    boolean gotten = false;
    for ( int i=0; i<ct; i++ ) {
      int dowTest = allRunDays[i];

      sayDbg("calling seeIfEarliestForDOW with dowTest/dayNow: "+ dowTest +" "+ dayNow);
      switch ( repeatType ) {
      case REPEATING_DAYSOFWEEK :
        candidateD = seeIfEarliestForDOW(now, dowTest, dayNow);
        break;
      case REPEATING_DAYSOFMONTH :
    	candidateD = seeIfEarliestForDOM(now, dowTest, dayNow);
        break;
      default:
        candidateD = null;
        break;
      }

      sayDbg("result candidateD: "+ candidateD);
      // The candidate for the first run day seeds nearestD; later run days replace it only when
      // strictly earlier. With no run days set, the loop never runs and null is returned.
      if ( nearestD == null ) {
        sayDbg("--> first time nearestD");
        nearestD = candidateD;
      }
      if ( candidateD.before(nearestD) ) {
        sayDbg("--> new nearestD");
        nearestD = candidateD;
      }
    }

    if ( nearestD == null ) {
      // found no matching day to run
      return(null);
    }

    // A candidate after the end date yields no run. Otherwise the exact time is picked inside that
    // day's inner interval relative to currentTime.
    if ( !nearestD.after(endDate) ) {
      // nearest day is within the end date, compute the time within its interval
      return(m_SchedPeriod.getDateInInterval(nearestD, currentTime));
    }

    sayDbg("over limit: "+ nearestD +" "+ endDate);

    // found no new day before the end date to run
    return(null);
  }

  // Seeks the earliest date that matches the given day of week test value and
  // returns the start time of that day's run window. If the window straddles
  // midnight, the window started on the previous day is also considered. If the
  // matched window has already ended, the candidate is bumped to the next week.
  private Date seeIfEarliestForDOW(Calendar now, int dowTest, int dowNow) {

    Date candidateD = null;
    Date endD = null;
    boolean didStraddleOver = false;

    // A window straddles midnight when its end time is before its start time, e.g. 22:00 to 02:00.
    // Both run-day times must be set; a null one throws here, and getNextTime turns that into
    // null.
    boolean straddleMidnight = m_RunDayEndTime.isBefore(m_RunDayStartTime);

    Date currentTime = now.getTime();

    boolean gotten = false;

    // now is equal dow day
    if (dowTest == dowNow) {
      if (!straddleMidnight) {
        // try to be in this interval
        endD = nextExecutionDate(now, Calendar.DAY_OF_WEEK, 0, m_RunDayEndTime);
        candidateD = nextExecutionDate(now, Calendar.DAY_OF_WEEK, 0, m_RunDayStartTime);
        gotten = true;
      } else {
        // the window ends on the next day
        endD = nextExecutionDate(now, Calendar.DAY_OF_WEEK, 1, m_RunDayEndTime);
        candidateD = nextExecutionDate(now, Calendar.DAY_OF_WEEK, 0, m_RunDayStartTime);
        gotten = true;
      }
    }

    // if the window straddles midnight, try the post midnight part of the
    // window when today is the day after the target day (Sunday after Saturday)
    if (straddleMidnight && (((dowNow == (dowTest + 1)) ||
                              ((dowNow == Calendar.SUNDAY) && (dowTest == Calendar.SATURDAY))))) {
      endD = nextExecutionDate(now, Calendar.DAY_OF_WEEK, 0, m_RunDayEndTime);
      candidateD = nextExecutionDate(now, Calendar.DAY_OF_WEEK, -1, m_RunDayStartTime);
      gotten = true;
      didStraddleOver = true;
      sayDbg("didStraddleOver true");
    }

    if (gotten) {
      sayDbg("trial candidateD/endD: "+ candidateD +" "+ endD);

      if ( currentTime.after(endD) ) {
        // current time is later than candidate end date so add one week for that dow
        candidateD = nextExecutionDate(now, Calendar.DAY_OF_WEEK, didStraddleOver ? 6: 7, m_RunDayStartTime);
        sayDbg("bumped candidateD: "+ candidateD);
      }
    } else {
      // bump forward to the next matching day of week
      int daysAhead = 0;
      if (dowTest > dowNow) {
        daysAhead = dowTest - dowNow;
      } else {
        // dowTest equals dowNow only when gotten is set, so this branch wraps to next week.
        // Example: target Monday (2) on Thursday (5) gives 7 + (2 - 5) = 4 days ahead.
        daysAhead = 7 + (dowTest - dowNow);
      }
      candidateD = nextExecutionDate(now, Calendar.DAY_OF_WEEK, daysAhead, m_RunDayStartTime);
      sayDbg("days ahead: "+ daysAhead + "candidateD: " + candidateD);
    }

    return candidateD;
  }

  // Seeks the earliest date that matches the given day of month test value and
  // returns the start time of that day's run window. If the window straddles
  // midnight, the window started on the previous day is also considered. If the
  // matched window has already ended, the candidate is bumped to the next month.
  private Date seeIfEarliestForDOM(Calendar now, int domTest, int domNow) {

    Date candidateD = null;
    Date endD = null;
    boolean didStraddleOver = false;

    boolean straddleMidnight = m_RunDayEndTime.isBefore(m_RunDayStartTime);

    Date currentTime = now.getTime();

    boolean gotten = false;

    // if domTest is not a valid day for the month, pull it down to the max day in the month
    domTest = limitDOMForMonth(domTest, now);

    // now is equal dom day
    if (domTest == domNow) {
      if (!straddleMidnight) {
        // try to be in this interval
        endD = nextExecutionDate(now, Calendar.DAY_OF_MONTH, 0, m_RunDayEndTime);
        candidateD = nextExecutionDate(now, Calendar.DAY_OF_MONTH, 0, m_RunDayStartTime);
        gotten = true;
      } else {
        // the window ends on the next day
        endD = nextExecutionDate(now, Calendar.DAY_OF_MONTH, 1, m_RunDayEndTime);
        candidateD = nextExecutionDate(now, Calendar.DAY_OF_MONTH, 0, m_RunDayStartTime);
        gotten = true;
      }
    }

    // if the window straddles midnight, try the post midnight part of the
    // window when today is the day after the target day

    if (straddleMidnight && domNow == (domTest + 1)) {
    	endD = nextExecutionDate(now, Calendar.DAY_OF_MONTH, 0, m_RunDayEndTime);
    	candidateD = nextExecutionDate(now, Calendar.DAY_OF_MONTH, -1, m_RunDayStartTime);
    	gotten = true;
    	didStraddleOver = true;
    }

    if (gotten) {
      sayDbg("trial candidateD/endD: "+ candidateD +" "+ endD);

      if ( currentTime.after(endD) ) {
        // current time is later than candidate end date so add one month to the target day
        Calendar targetDay = (Calendar)now.clone();
        if (didStraddleOver) targetDay.add(Calendar.DAY_OF_MONTH, -1);
        candidateD = nextExecutionDate(targetDay, Calendar.MONTH, 1, m_RunDayStartTime);
        sayDbg("bumped candidateD: "+ candidateD);
      }
    } else {
      // bump forward to the matching day, this month or next
      int daysAhead = 0;

      if ( domTest > domNow ) {
    	  daysAhead = domTest - domNow;
    	  candidateD = nextExecutionDate(now, Calendar.DAY_OF_MONTH, daysAhead, m_RunDayStartTime);
      }
      else {

        // The matching day has passed this month, so it is taken in the following month. A clone
        // is used so that now is not changed for the other run days.
        Calendar nextMonth = (Calendar)now.clone();
        nextMonth.add(Calendar.MONTH, 1);
        nextMonth.set(Calendar.DAY_OF_MONTH, limitDOMForMonth(domTest, nextMonth));
        candidateD = nextExecutionDate(nextMonth,Calendar.DAY_OF_MONTH, 0, m_RunDayStartTime);
      }

      sayDbg("days ahead: "+ daysAhead + "candidateD: " + candidateD);
    }

    return candidateD;
  }

  /*
   * Days below 1 become 1, days up to 28 fit in every month and are
   * returned as is. Larger days are limited to the number of days in
   * the month of the given calendar, taking leap years into account.
   */
  private int limitDOMForMonth(int domTest, Calendar now) {
	  // Days up to 28 exist in every month, so the month lookup is needed only above that.
	  if ( domTest < 1 ) {
		  return 1;
	  }
	  else if( domTest <= 28 ) {
		  return domTest;
	  }

	  int month = now.get(Calendar.MONTH);
	  int daysInMonth = 0;

	  switch (month) {
	  case Calendar.JANUARY:
		  daysInMonth = 31;
		  break;
	  case Calendar.FEBRUARY:
		  // A GregorianCalendar is used only for its leap-year rule, applied to the year of now.
		  GregorianCalendar gcNow = new GregorianCalendar(m_TimeZone);
		  int year = now.get(Calendar.YEAR);
		  if( gcNow.isLeapYear(year) ) {
			  daysInMonth = 29;
		  }
		  else {
			  daysInMonth = 28;
		  }
		  break;
	  case Calendar.MARCH:
		  daysInMonth = 31;
		  break;
	  case Calendar.APRIL:
		  daysInMonth = 30;
		  break;
	  case Calendar.MAY:
		  daysInMonth = 31;
		  break;
	  case Calendar.JUNE:
		  daysInMonth = 30;
		  break;
	  case Calendar.JULY:
		  daysInMonth = 31;
		  break;
	  case Calendar.AUGUST:
		  daysInMonth = 31;
		  break;
	  case Calendar.SEPTEMBER:
		  daysInMonth = 30;
		  break;
	  case Calendar.OCTOBER:
		  daysInMonth = 31;
		  break;
	  case Calendar.NOVEMBER:
		  daysInMonth = 30;
		  break;
	  case Calendar.DECEMBER:
		  daysInMonth = 31;
		  break;
	  }

	  if( domTest > daysInMonth  ) {
		  sayDbg( "domTest doesn't fit in month; pulling " + domTest + " to " + daysInMonth );
		  domTest = daysInMonth;
	  }

	  return domTest;

  }
  // utility to get the date obtained by adding increment to the given calendar
  // field, with the time of day set to the given time
  private Date nextExecutionDate(Calendar now, int field, int increment, TimeSpot time) {
	  Calendar nowC = (Calendar)now.clone();
	  nowC.add(field, increment);

	  int year = nowC.get(Calendar.YEAR) - 1900;
	  int month = nowC.get(Calendar.MONTH);
	  int date = nowC.get(Calendar.DAY_OF_MONTH);
	  nowC.set(Calendar.HOUR_OF_DAY, time.getHour());
	  nowC.set(Calendar.MINUTE, time.getMinute());
	  nowC.set(Calendar.SECOND, time.getSecond());

	  return nowC.getTime();
  }

  // If the timezone has not yet been activated, initialize using
  // internal basis setting.
  protected synchronized void activateTimeZoneIfNeeded()
  {
    // The zone is resolved once and cached. setTimeZoneBasis clears the cache so that the next
    // call resolves it again.
    if (m_TimeZone != null) return;

    String tzBasis = getTimeZoneBasis();
    // A null basis or "endpoint_tz" means the JVM default time zone.
    if ( (tzBasis == null) || (tzBasis.equals("endpoint_tz")) )
      m_TimeZone = TimeZone.getDefault();
    else {
      m_TimeZone = TimeZone.getTimeZone(tzBasis);
      if ( m_TimeZone.getID().equals("GMT") && !tzBasis.startsWith("GMT") ) {
        System.out.println("Invalid TimeZoneBasis "+tzBasis+" will use default.");
        m_TimeZone = TimeZone.getDefault();
      }
    }

    // SchedPeriod is given the same zone so that its dates use the same basis as the calendar
    // computations here.
    m_SchedPeriod.setTimeZone(m_TimeZone);
  }

  ///////////////////////////////////////////////////////////////

  protected void sayDbg(String msg) {
    // DEBUG is a compile-time constant, so this output is off unless it is changed to true.
    if ( DEBUG ) {
      System.out.println(msg);
    }
  }

  /**
   Print out all the fields of this object to stdout for easy debugging.
   */
  public void DBG_println()
  {
    System.out.println("[StandardTaskSchedule]");

    System.out.println("StartNow: "+isStartNow());
    System.out.println("RunOnce: "+isRunOnce());
    System.out.println("RunForever: "+isRunForever());
    System.out.println("StartCS: "+getStartCS());
    System.out.println("EndCS: "+getEndCS());
    System.out.println("InnerUnits: "+getInnerUnit());
    System.out.println("InnerNumUnits: "+getInnerNumUnits());
    System.out.println("TimeZoneBasis: "+getTimeZoneBasis());
    System.out.println("RepeatType: "+getRepeatType());
    System.out.println("RunDayStartTime: "+getRunDayStartTime());
    System.out.println("RunDayEndTime: "+getRunDayEndTime());
    System.out.println("Run days...");

    int[] allRunDays = new int[MAX_IN_MONTH+1];
    int ct = getAllRunDays(allRunDays);
    for ( int i=0; i<ct; i++ ) {
      int dowTest = allRunDays[i];
      System.out.println(dowTest);
    }
    System.out.println("End of run days...");
  }

    public void display(PrintWriter out) {
        out.println("StartNow: "+isStartNow());
        out.println("RunOnce: "+isRunOnce());
        out.println("RunForever: "+isRunForever());
        out.println("StartCS: "+getStartCS());
        out.println("EndCS: "+getEndCS());
        out.println("InnerUnits: "+getInnerUnit());
        out.println("InnerNumUnits: "+getInnerNumUnits());
        out.println("TimeZoneBasis: "+getTimeZoneBasis());
        out.println("RepeatType: "+getRepeatType());
        out.println("RunDayStartTime: "+getRunDayStartTime());
        out.println("RunDayEndTime: "+getRunDayEndTime());
        out.println("Run days...");
        int[] allRunDays = new int[MAX_IN_MONTH+1];
        int ct = getAllRunDays(allRunDays);
        for ( int i=0; i<ct; i++ ) {
            int dowTest = allRunDays[i];
            out.println(dowTest);
        }
        out.println("End of run days...");
    }
}
