package com.syrerio.xtela.core.task;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Start time, end time and repeat interval of a schedule.
 */
class SchedPeriod
{
	/**
	 * The defaults describe one immediate run with no end date. The interval defaults to 15
	 * minutes: unit 2, 15 units.
	 */
	public SchedPeriod()
	{
		super();
		m_StartNow = true;
		m_RunForever = true;
		m_RunOnce = true;
		m_TimeZone = null;
	}

	public void setStartNow(boolean t)
	{
		m_StartNow = t;
	}
	public boolean isStartNow()
	{
		return m_StartNow;
	}

	public void setRunForever(boolean t)
	{
		m_RunForever = t;
	}
	public boolean isRunForever()
	{
		return m_RunForever;
	}


	/**
	  * run once, then terminate
	  */
	public void setRunOnce(boolean t)
	{
		m_RunOnce = t;
	}
	public boolean isRunOnce()
	{
		return m_RunOnce;
	}

	/**
	  * start time, must be null if startnow is true
	  */
	public void setStartCS(CalendarSpot t)
	{
		// Passing null does not set startNow back to true.
		m_StartTime = t;
		if(t != null)
		{
			setStartNow(false);
		}
	}

	public CalendarSpot getStartCS()
	{
		return m_StartTime;
	}

	/**
	  * If runforever is true, then this must be null.
	  * If runforever is false, then this must not be null
	  */
	public void setEndCS(CalendarSpot t)
	{
		// Passing null leaves runForever unchanged.
		m_EndTime = t;
		if(t != null)
		{
			setRunForever(false);
		}
	}

	public CalendarSpot getEndCS()
	{
		return m_EndTime;
	}

	/**
	  * this can recur as frequently as every second, but be sure the DB can
	  * handle this rate!
	  * nb: whenever this is called, the caller (SchedPeriod) isRunOnce() is
	  * forced to return false because having a new interval implies that
	  * the task will be periodic
	  */
	public void setInnerUnit(int t)
	{
		m_InnerUnit = t;
		setRunOnce(false);
	}
	public int getInnerUnit()
	{
		return m_InnerUnit;
	}

	/**
	  * number of Inner Units that must pass to get the task to run.
	  * nb: whenever this is called, the caller (SchedPeriod) isRunOnce() is
	  * forced to return false because having a new interval implies that
	  * the task will be periodic
	  */
	public void setInnerNumUnits(int t)
	{
		m_InnerNumUnits = t;
		setRunOnce(false);
	}
	public int getInnerNumUnits()
	{
		return m_InnerNumUnits;
	}

	public TimeZone getTimeZone()
	{
		return m_TimeZone;
	}


	/**
	  * This should only set the timezone variable
	  */
	protected void setTimeZone(TimeZone tz)
	{
		m_TimeZone = tz;
	}



	/**
	  * calculate the wait time in milliseconds.
	  * No need to be terribly exact here since this is somewhat of an interval
	  * not the exact time delay to schedule.
	  * Inner unit 1 is seconds, 2 is minutes, 3 is hours; any other unit gives 0.
	  */
	public long getWaitTime()
	{
		long waitTime = 0;
		int innerUnit = getInnerUnit();
		int units = getInnerNumUnits();
		if(units <= 0)
		{
			units = 1; //belt and suspenders -- numUnits should ALWAYS be > 0
		}

		switch(innerUnit)
		{
		case StandardTaskSchedule.SECONDS:
			// units is an int, so each product is computed in long to keep it from overflowing.
			waitTime = units * 1000L;
			break;
		case StandardTaskSchedule.MINUTES:
			waitTime = units * (1000L * 60);
			break;
		case StandardTaskSchedule.HOURS:
			waitTime = units * (1000L * 60 * 60);
			break;
		default:
			break;
		} //switch
		return waitTime;
	}

	/**
	  * given this SchedPeriod, what is the starting date?
	  * Note: If the period is start now, then we should return something that
	  * is always in the past.
	  * For now return January 1, 1970 00:00:00.0 UTC
	  */
	public Date getStartDate()
	{
		if(isStartNow())
		{
			// Epoch 0 keeps an immediate start at or before any current time, so getDateInInterval
			// counts intervals from 1970.
			return new Date(0);
		}
		else
		{
			CalendarSpot cs = getStartCS();
			if(cs == null)
			{
				return null;
			}
			// m_TimeZone must be set before a start or end date is built from the calendar fields.
			Calendar c = cs.getCalendar(m_TimeZone);
			return c.getTime();
		}
	}


	/**
	  * given this SchedPeriod, what is the end date?
	  * Note: if the period is to run forever, or there is no end date, then
	  * return something in Never-Never-Land
	  */
	public Date getEndDate()
	{
		CalendarSpot cs = getEndCS();
		if(isRunForever() || cs == null)
		{
			// The same far-future value that getPeriodTime returns for runForever.
			return new Date(9223372036681975807L);
		}
		else
		{
			Calendar c = cs.getCalendar(m_TimeZone);
			return c.getTime();
		}
	}

	/**
	  * validates the object; currently does nothing.
	  */
	public void validate()
	{
	}



	/**
	  * return the total time period for which the schedule will run
	  * in milliseconds
	  * if isRunOnce return 0
	  * if isRunForever return a positively huge value (two days short of Long.MAX_VALUE)...
	  */
	public long getPeriodTime()
	{
		// runOnce is tested first, so a period that is both runOnce and runForever reports 0.
		if(isRunOnce())
		{
			return 0;
		}
		else if(isRunForever())
		{
			return 9223372036681975807L;
		}
		else
		{
			Date start = getStartDate();
			Date end = getEndDate();
			// With startNow the start is the epoch, so the result equals the end date's
			// millisecond value.
			return (end.getTime() - start.getTime());
		}
	} //getPeriodTime()

	
	/**
	  * given the current time, when would be the next interval
	  * NOTE: this does not do any checking for remaining within the start/end date.
	  * This is just a function to divide something into even intervals.
	  */
	public Date getDateInInterval(Date currentTime)
	{
		return getDateInInterval(getStartDate(), currentTime);
	} //getDateInInterval
	
	    
	
	/**
	  * given the head (first member of the interval), and the currentTime,
	  * when is the next interval date that we would pass.
	  * If the head is not before the currentTime then the head is returned
	  */
	public Date getDateInInterval(Date head, Date currentTime)
	{
		if(
			(currentTime.equals(head)) || 
			(currentTime.before(head))
		)
		{
			//then starttime is at or after the current time, return startTime
			return head;
		}
		
		//m*X + n*Y = Z
		//Z - head.getTime() = n * getWaitTime()
	    //where Z is when we want when we run ...
	    //m is the number of whole intervals that have passed since head
	    //n is the number of intervals remaining until the next instance of Z
		//X is the wait time
		//Y is 0...
		long msSinceHead = currentTime.getTime() - head.getTime(); //Z - head.getTime();
		long waitTime = getWaitTime(); //X
		
		// With head 0, a wait of 900,000 ms (15 min) and a current time of 1,000,000: m = 1, the
		// remainder 100,000 bumps it to 2, and the target is 1,800,000. A current time exactly on
		// a boundary is returned unchanged. A wait time of 0 returns head.
		long numUnitsPast = 0;
		if(waitTime != 0)
		{
			numUnitsPast = msSinceHead / waitTime; //is m
		}
		int bumpUp = 0;  	//this captures the situation when currentTime isn't exactly
			//	the intervalTime... this is sort of ceil()ing
		if(waitTime != 0 && (msSinceHead % waitTime) != 0)
		{
			bumpUp++;
		} //this bumps us to the next full unit... observe how bumpup is an integer addition
			
		//Z = (mX + bumpUp * X) + head.getTime()
		long target = head.getTime() + ((numUnitsPast + bumpUp) * waitTime);
		return new Date(target);
	}
	
	protected CalendarSpot m_StartTime = null;
	protected CalendarSpot m_EndTime = null;
	protected boolean m_StartNow;
	protected boolean m_RunForever;
	protected boolean m_RunOnce;
	protected int m_InnerUnit = StandardTaskSchedule.MINUTES;
	protected int m_InnerNumUnits = 15;
	protected TimeZone m_TimeZone;
}
