/*
 * Runs one scheduled task on its own thread and drives its start, execute and stop cycle. run()
 * first checks the schedule, sleeps until the first start time, builds the concrete task subtype
 * through TaskFactory and copies the stored task's fields into it. It then passes the static
 * start-rate limit and calls start() once, then execute() repeatedly until the schedule has no
 * next time or status leaves RUNNING. stop() may be called from another thread: it records the
 * reason in status and interrupts this thread so that any pending sleep ends.
 */
package com.syrerio.xtela.core.task;

import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.util.TraceService;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Thread that waits for a task's schedule, creates the concrete task subtype
 * and drives its start/execute/stop cycle.
 */

public class TaskController extends Thread {

    public static final int IDLE    = -1;
    public static final int RUNNING = 0;

    /**
     * The throttling fields are static, so every controller in the JVM shares one start-rate limit
     * read once from the "task" bundle.
     */
    private static boolean isThrottling = false;
    private static int numTasks;
    /**
     * Holds the start times of at most numTasks recent starts, oldest first; it is guarded by its
     * own monitor.
     */
    private static Vector history;
    /**
     * Minimum spacing in milliseconds; the bundle value is in seconds and is multiplied by 1000
     * below.
     */
    private static int delta;

    private Task               t;
    private TaskMgr            taskmgr;
    private StandardTaskSchedule sts;

    private int                status;
 
    private static TraceService ts;
 
	static {
        ResourceBundle rb = ResourceBundle.getBundle("task");
	    
	    // If either key is missing or is not an integer, throttling stays off and history stays
	    // null. The getBundle call above is outside this try, so a missing bundle makes class
	    // initialization fail.
	    try 
	    {
            String s = rb.getString("numTasks");
            String t = rb.getString("delta");
            
            numTasks = Integer.parseInt(s);
            delta = Integer.parseInt(t)*1000;
            
            history = new Vector(numTasks);
            
            isThrottling = true;
	    }
	    catch (Exception e)
	    {
            isThrottling = false;
	    }
	    
        ts = TaskTraceService.getTraceService("TaskController");       
	}
	
    /**
     * Creates a controller for the given task.
     */

    public TaskController( Task t, TaskMgr mgr ) {
        super();
        
        this.t = t;

        taskmgr = mgr;
        status  = IDLE;

        // The thread is named after the task UUID so that log and thread listings can be matched
        // to the task.
        setName( t.getUUID() );
        t.setState( Task.READY );

        try
        {
            sts = new StandardTaskSchedule( t.getTaskSchedule() );
        }
        catch (Exception pe)
        {
            TaskTraceService.logThrowable( ts, pe );            
            status = 3;         // cannot run: as if aborted, see isFinished()
        }
    }


    /**
     * This overloads equals(Task) rather than overriding equals(Object), so collections that call
     * equals(Object) do not use it. After run() replaces t with the subtype, the comparison is
     * made against that subtype.
     */
    public boolean equals( Task u ) {
        return t.equals(u);
    }


    public Task getTask() {
        return t;
    }

    
    public int getStatus() {
        return status;
    }

    /**
     * Stops the task with the given reason.
     */

    public synchronized void stop( int reason ) {


        // Once status holds a stop reason (1 or 3), later calls do nothing, so a task is stopped
        // at most once. Setting status before t.stop() also ends the loop in run(), which tests
        // RUNNING == status.
        if (( IDLE == status ) || 
	    ( RUNNING == status))
	    {			/* just ignore calls outside of active state */

            status = reason;

            try {
                t.stop( reason );
                t.setState( Task.READY );
            } 
            catch (Throwable e)
            {
                TaskTraceService.logThrowable( ts, e );  
            }
        
            // wake up Controller.run() so it can clean up.
            
            interrupt();
        }
    }

    /**
     * Has this task run to completion? Return true if it has
     */
    public boolean isFinished()
    {
        if ( sts == null )      // its schedule did not load: the task ends
            return true;

        if ( sts.isRunForever() )
            return false;
            
        Date currDate = new Date();
        // Shifts the current instant by the timezone offset (in minutes) times 60000 before
        // comparing it with the end date. For example, an offset of -60 subtracts 3,600,000 ms.
        Date gmtDate = new Date(currDate.getTime() + currDate.getTimezoneOffset()*60000 );
            
        Date endDate = sts.getEndDate();
        
        return ( gmtDate.after(endDate) );            
    }
    
    public void run() {
        
        // This also covers a schedule that failed to parse: sts is null there, and stop(3) is then
        // ignored because the constructor already set status to 3.
        if ( isFinished() )
        {
            stop( 3 );
            return;
        }

        String tid = t.getTaskID();
        StringWriter sw = new StringWriter();
        sw.write( "Schedule info for Task " + tid + " " + t.getName() + "\n" );
        sts.display( new PrintWriter(sw) );
        
        ts.log( 4, 1, sw.toString() );

        // When should task first execute

        Date currDate = new Date();
        // A null result means the schedule has no future run, so the task is stopped without
        // creating a subtype.
        Date startDate = sts.getNextTime( currDate, null );

        if ( startDate == null )
        {
            stop( 3 );
            return;
        }

        Task subTask = null;
    
        try {
            ts.log(3, 
                   1, 
                   "Task " + tid + " will start on " + startDate + 
                   ", currentTime = " + new Date() );

            sleepUntil( startDate );
            subTask = null;
        } catch (InterruptedException ie) {
            // start of task is aborted
            ts.log( 2, 
                    1, 
                    "Task " + tid + " + was aborted" );
            
            stop( 3 );
            return;
        }

        try
        {
            // The subtype is created without going through the factory cache and without a
            // database sync.
            subTask = TaskFactory.createTaskSubType( t.getUUID(), t.getType() );       
        }
        catch (DBSyncException de)
        {
            ts.log( 2, 
                    1, 
                    "Error creating task sub type " + t.getType() );
            TaskTraceService.logThrowable( ts, de );  
            stop( 3 );
            return;
        }

        subTask.setTaskMgr(taskmgr);

        subTask.setName(t.getName());
        subTask.setDescription(t.getDescription());
            
        subTask.setTaskParametersID(t.getTaskParametersID());
        subTask.setTaskConstraintsID(t.getTaskConstraintsID());
      
        try
        {
            // An empty parameters id means there are no parameters to copy. Any exception here,
            // including a ClassCastException when t is not a ConstrainedTask, is only logged, and
            // the subtype runs without the missing data.
            if (t.getTaskParametersID().length() > 0)
            {
                subTask.setParameters(t.getParameters());
            } 
            
            if (subTask instanceof ConstrainedTask) 
            {
                ConstrainedTask ct = (ConstrainedTask) subTask;
                ct.setTaskConstraints( ((ConstrainedTask)t).getTaskConstraints() );
            }
        }
        catch (Exception e)
        {
            TaskTraceService.logThrowable( ts, e );  
        } 
        
        subTask.setTaskSchedule(t.getTaskSchedule());
        subTask.setEndPointID(t.getEndPointID());
        subTask.setCreator(t.getCreator());
        subTask.setCreationTimestamp(t.getCreationTimestamp());
        subTask.setState(t.getState());
        
        if (isThrottling)
        {
            // The whole check-sleep-record step holds the history lock. While one controller
            // sleeps here, the others wait to enter, so throttled starts happen one at a time.
            synchronized (history)
            {
                // Throttle requests if necessary
                
                if (history.size() >= numTasks)
                {
                    Date oldest = (Date) history.elementAt(0);
                    long min = oldest.getTime() + delta;
                    long l = System.currentTimeMillis();
                    
                    if (l < min)
                    {
                        Date newDate = new Date(min);
                        
                        ts.log( 3, 
                                1, 
                                "Task " + tid + " needs to be throttled and will start on " + newDate );
              
                        try
                        {
                            sleepUntil( newDate );
                        } 
                        catch (InterruptedException ie) 
                        {
                            return ;
                        }
                    }
                
                    history.removeElementAt(0);  // remove head
                }  
                    
                history.addElement(new Date());      // add new
            }
        }
       
        // From here on, getTask() and equals() work on the subtype instance rather than the task
        // passed to the constructor.
        t        = subTask;
        
        Executable toExecute = subTask;
        
        t.setState( Task.RUNNING );
        status = RUNNING;

        try {
            ts.log( 1, 1, 
                    "Calling start() on Task " + tid + " " + t.getName() );
            // If start() returns false, execute() is never called, and the task goes straight to
            // stop(1) below.
            if (toExecute.start()) {

                // The loop ends when stop() from another thread changes status, when the schedule
                // is run-once, or when getNextTime returns null.
                while ( RUNNING == status ) {

                    t.setState(Task.RUNNING);
                    
                    try {
                        ts.log( 1, 1, 
                                "Calling execute() on Task " + tid + " " + t.getName() );
                        toExecute.execute();                    
                    } catch (ExecutionFailedException efe) {
                        ts.log(2, 
                               1, 
                               "Error during execution of task " + tid );
                        TaskTraceService.logThrowable( ts, efe );  
                        
                        stop( 3 );
                        return;
                    }

                    // Are we done?

                    if ( sts.isRunOnce() )
                        break;

                    // Sleep a bit

                    try {
                       // The fixed 1.5 s pause comes before the next-time computation, so the next
                       // time is computed at least 1500 ms after the previous execute() finished.
                       Thread.sleep( 1500 );
                    }
                    catch (InterruptedException ie)
                    {
                        ts.log( 2, 
                                1, 
                                "Task " + tid + " was aborted" );
 
                        return;
                    }

                    // Compute next time to wake, that is strictly after current time

                    currDate = new Date();
                    Date nextDate = sts.getNextTime( currDate, startDate );

                    if ( nextDate == null )
                        break;          // We are done

                    t.setState(Task.READY);

                    try {
                        ts.log( 3, 1, 
                                "Next execute() for Task " + tid + " " + t.getName() + " will occur at " + nextDate );
                        sleepUntil( nextDate );
                    } catch (InterruptedException ie) {
                        ts.log( 2, 
                                1, 
                                "Task " + tid + " was interrupted" );
 
                        return;
                    }
                }

            }
            
            ts.log( 1, 
                    1, 
                    "Calling stop() on Task " + tid + " " + t.getName() );
                
            // If stop() was already called with another reason, this call is ignored and the
            // earlier reason stays in status.
            stop( 1 );
            return;
        }
        catch (Throwable t) {
            ts.log( 2, 
                    1, 
                    "Runtime exception was caught during execution of task " + tid );
            TaskTraceService.logThrowable( ts, t );  
            stop( 3 );
            
            return;
        }
    }

    private void sleepUntil( Date date ) throws InterruptedException {
        // Keep sleeping until the specified date has passed

        Date current = new Date();

        // Loops because sleep may end before the target time. A date at or before now returns at
        // once without sleeping.
        while ( date.after(current) ) {
            long d = date.getTime() - current.getTime();
            Thread.sleep( d );
            current = new Date();
        }
    }

}
