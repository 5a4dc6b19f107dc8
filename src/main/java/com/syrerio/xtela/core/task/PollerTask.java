package com.syrerio.xtela.core.task;

import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.resources.EndPoint;
import com.syrerio.xtela.core.util.TraceService;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Timer;
import java.util.Vector;

import javax.naming.AuthenticationException;

//*****************************************************************************
//  class PollerTask
//******************************************************************************
/**
 * Gets all the task ids for this endpoint and will launch, terminate, and periodically
 * update existing tasks, and outstanding tasks.
 */

public class PollerTask implements Runnable
{

	//*****************************************************************************
	// Data members
	//*****************************************************************************
    private EndPoint endpoint;
   	/**
   	 * Stored in milliseconds. The constructors multiply seconds by 1000 in int arithmetic, so a
   	 * period above 2,147,483 seconds overflows.
   	 */
   	private int period; //time (in milliseconds) between polling times
    private long stopPeriod; //time interval to wait for the tasks to shutdown (in milliseconds)
	private boolean keepRunning; //indicates whether the thread should be running

   /**
     * Hastable of the currently running tasks
     */
    private Hashtable currTasks = new Hashtable();

	/**
	  * Hashtable of task id, state pairs
	  */
    private Hashtable previousTaskStates = new Hashtable();

	/**
	  * Current number of task attempts that have failed
	  */
	private int failureCount;

	/**
	  * After 5 failed attempts, the endpoint must be reinstalled
	  */
	public static int MAX_FAILURES = 5;

	/**
	  * a running vector of completed tasks
	  */
	Vector completeTasks = new Vector();

	/**
	  * a running vector of the completed tasks states
	  */
	Vector completeTaskStates = new Vector();

    private TaskMgr taskMgr;

	/**
	  * The update count is a multiplier for the polling interval. This value
	  * indicates how many polling intervals we make before doing a complete update
	  * of all task statuses in the database
	  */
	private int updateCount;

	/**
	 * run() increments updateCount before each execute, and a full update happens once the count
	 * exceeds 60, that is, on the 61st poll.
	 */
	private static final int FULL_UPDATE_INTERVAL = 60;

	private static TraceService ts = TaskTraceService.getTraceService("PollerTask");

   //*****************************************************************************
   // Constructors
   //*****************************************************************************

   /**
     * Constructor. Takes an Interval to wait before polling for tasks.
     * @param period - Time (in seconds) between task queries
     */
   public PollerTask(TaskMgr taskMgr,
				     EndPoint endpoint,
				     int period)
    {
        this.taskMgr  = taskMgr;
        this.endpoint = endpoint;
        // Converts seconds to milliseconds, so 30 becomes 30000. The default stop wait is 60
        // seconds.
        this.period   = period * 1000;
        this.stopPeriod = 1000 * 60;
		keepRunning = false;
		failureCount = 0;
    }


   /**
     * Constructor. Takes an Interval to wait before polling for tasks.
     * @param period - Time (in seconds) between task queries
     * @param stopPeriod - Time (in seconds) to wait for the tasks to shutdown
     */
    public PollerTask(TaskMgr taskMgr,
				         EndPoint endpoint,
				         int period, long stopPeriod)
    {
        this.taskMgr  = taskMgr;
        this.endpoint = endpoint;
        this.period   = period * 1000;
        this.stopPeriod = stopPeriod * 1000;
		keepRunning = false;
		failureCount = 0;
    }



   //*****************************************************************************
   // Public Method(s)
   //*****************************************************************************

	/**
	  * Method to check if a particular task uuid is currently running.
	  * Should only be necessary for test purposes.  There is never a
	  * removal method -- tasks that die are automatically removed
	  *
	  * @param taskUUID - the uuid of the task to be checked
	  * @return true if the task is running, false if it's not
	  */
	public boolean exists(String taskUUID)
	{
		return (null != currTasks.get(taskUUID));
	}



	/**
	 * A task whose UUID parses to an integer from 1 to 99 is a system task. A non-numeric UUID
	 * counts as 0 and is not a system task.
	 */
	boolean isSystemTask(TaskController thread)
	{
		if(null == thread) return false;
		int uuid = 0;

		try { uuid = Integer.parseInt(thread.getTask().getUUID()); }
		catch (NumberFormatException nfe)
		{
		}

		// Check for system task
		if(uuid > 0 && uuid < 100)
		{
			return true;
		}
		else
		{
			return false;
		}
	}


   /**
     * This method loops through the list of currently executing tasks, and
     * queries the Task Manager to get the new list of task ids
     */

	public void execute()
	{
		ts.log(1, 4,  "Entering execute");
		Hashtable newTasks = new Hashtable();
		// These start as copies of completeTasks and completeTaskStates, which are cleared only
		// after a successful send. On failure their entries are kept and resent on the next poll.
		Vector updatedTasks = new Vector(completeTasks);
		Vector updatedStates = new Vector(completeTaskStates);

       //Check for completed tasks and remove them from currTasks.
       //Construct updatedTasks and updatedStates vectors from completed tasks,
       //as well as from current tasks if the updateCount has passed
       //FULL_UPDATE_INTERVAL.

       boolean fullUpdate = updateCount > FULL_UPDATE_INTERVAL;
       if (fullUpdate)
       {
           updateCount = 0; //reset the counter
       }

       Enumeration enumeration = currTasks.keys();
       while (enumeration.hasMoreElements())
       {

		   String taskid = (String)enumeration.nextElement();
           TaskController taskThread = (TaskController)currTasks.get(taskid);

		   if (taskThread.isFinished() || !taskThread.isAlive())
		   {
              if (taskThread.isAlive())
              {
			    taskThread.stop(1);
			    }
			    currTasks.remove(taskid);

			    // System tasks are removed without their state being set to COMPLETED or
			    // INCOMPLETE.
			    if (!isSystemTask(taskThread))
			    {
				    //A task whose status is not 1 did not finish normally.
				    if(1 != taskThread.getStatus())
				    {
					    taskThread.getTask().setState(Task.INCOMPLETE);
					    ts.log(3, 1, "Task "+taskid+" has been aborted.");
				    }
				    else
				    {
					    taskThread.getTask().setState(Task.COMPLETED);
					    ts.log(3, 1, "Task "+taskid+" has completed.");
				    }
                }
   		    }

			String currentState = taskThread.getTask().getState();

			//completed and incomplete tasks will be kept in a separate list
			//for better update performance.
			if(currentState.equals(Task.COMPLETED) || currentState.equals(Task.INCOMPLETE))
			{
				completeTasks.addElement(taskid);
				completeTaskStates.addElement(currentState);
			}


			//Create a vector of updated task statuses to pass the disp.
			//If it is time for a complete update, loop through all tasks.
		    if(fullUpdate)
		    {
				//add all current task ids and states to the update vectors
			    previousTaskStates.put(taskid, currentState);

				updatedTasks.addElement(taskid);
				updatedStates.addElement(currentState);

		    }
		    else
			   //otherwise only send the update if the task state has changed.
		    {
			   if(!previousTaskStates.containsKey(taskid) ||
				  !previousTaskStates.get(taskid).equals(currentState))
			   {
				   previousTaskStates.put(taskid,currentState);
				   updatedTasks.addElement(taskid);
				   updatedStates.addElement(currentState);
			   }
		    }
       }


       //Call getTaskIdsforEndpoint to return the list of new tasks.
       //This also sends the task status updates.
       try
       {
	       // This one call reports the collected states and returns the ids this endpoint should
	       // run. Any running id that is not returned is stopped below.
	       String[] currentTasks =
	          taskMgr.getTaskIdsForEndpoint(updatedTasks, updatedStates);

		   for(int i=0; i < currentTasks.length; i++)
		   {
		       newTasks.put(currentTasks[i],currentTasks[i]);
		   }

		   //clear the vectors of complete tasks so their info isn't sent more than once.
		   completeTasks.removeAllElements();
		   completeTaskStates.removeAllElements();

		}
		catch (RemoteException re)
		{
			ts.log(2, 1,
			   "Error getting task ids for this endpoint");
			TaskTraceService.logThrowable(ts, re);

			// Only an AuthenticationException inside the RemoteException counts toward
			// MAX_FAILURES. Other failures are logged and retried on the next poll.
			Throwable innerException = re.detail;
			if(innerException instanceof
				AuthenticationException)
			{

				failureCount++;

				//Bail out if we've exceeded the max number of attempts
				if(failureCount >= MAX_FAILURES)
				{
					ts.log(2, 1,
						"This endpoint must be reinstalled to funtion properly.");
					// stop() clears keepRunning, so run() leaves its loop once this execute
					// returns.
					stop(3);
				}
		   	}
		   	// Forces the next poll to be a full update, because run() raises the count to 61,
		   	// which exceeds FULL_UPDATE_INTERVAL.
		   	updateCount = FULL_UPDATE_INTERVAL;
		   	return;
		}
		catch (Exception e)
		{
               ts.log(2, 1,
                      "Error getting task ids for this endpoint");
               TaskTraceService.logThrowable(ts, e);
		   	   updateCount = FULL_UPDATE_INTERVAL;
               return;
		}

		// Failures must be consecutive to reach MAX_FAILURES, because any successful poll resets
		// the count.
		failureCount = 0; //reset thee failure count

		//Loop through currTasks and check if it's on the newTasks list.
		//If not, then the Task no longer exists and should be shutdown.
		Enumeration en = currTasks.keys();
		while (en.hasMoreElements())
		{
			String id = (String)en.nextElement();
			TaskController thread = (TaskController)currTasks.get(id);
			if (!newTasks.containsKey(id))
			{
				//then task has been removed.
				currTasks.remove(id);
				thread.stop(3);
				ts.log(3, 1, "Task "+id+" aborted by user.");
			}
		}

		//Loop through the taskids and create/start new TaskController threads

		en = newTasks.keys();
        while (en.hasMoreElements())
		{
			String id = (String)en.nextElement();
			if (!currTasks.containsKey(id))
			{
        	    //create a new TaskController.
            	Task task = null;
				try
				{
					// A task that cannot be fetched is not put in currTasks, so it is tried again
					// on the next poll.
					task = taskMgr.getTask(id);
					task.setEndPointID(endpoint.getUUID()); //just for caching.
				}
        		catch (Exception e)
        		{
   	        		TaskTraceService.logThrowable(ts, e);
                	continue;
            	}

        		TaskController newController = new TaskController(task, taskMgr);
				// Daemon threads, so these controllers do not keep the JVM alive.
				newController.setDaemon(true);
        		currTasks.put(id, newController);
        		newController.start();
				ts.log(3, 1, "Task "+id+" activated");
			}
		} //end of while(en.hasMoreElements())

		ts.log(3, 1,  "Invoking garbage collection");
		System.gc(); //free up any null threads

		ts.log(1, 1,  "Exiting execute");

	} //end of execute method


   /**
     * The shutdown method is invoked when a stop signal is received.  It causes all
     * currently executing tasks to be terminated, and their states updated.
     * This method is a semi-blocking method.  If all of the tasks have stopped within
     * stopPeriod then the method returns; otherwise the wait is interrupted.
     */
	public void stop(int reason)
	{
		ts.log(3, 3, "SHUTTING DOWN ALL TASKS!");
		keepRunning = false;
   		// After stopPeriod the timer interrupts the calling thread, which ends a join that takes
   		// too long. Tasks the loop has not reached by then are told to stop without being waited for.
   		ThreadInterruptTask tit = new ThreadInterruptTask(Thread.currentThread());
		Timer timer = new Timer();
		timer.schedule(tit, stopPeriod);
		try
		{
			Enumeration enumeration = currTasks.keys();
			while (enumeration.hasMoreElements())
			{
				String id = (String)enumeration.nextElement();
				TaskController tc = (TaskController)currTasks.remove(id);
				tc.stop(reason);
				tc.join();
				ts.log(3, 1, "Task "+id+" has exited");
			}
		}
		catch (InterruptedException ie)
		{
			ts.log(3, 1, "Interrupted while waiting for task");
			Enumeration rest = currTasks.keys();
			while (rest.hasMoreElements())
			{
				String id = (String)rest.nextElement();
				((TaskController)currTasks.remove(id)).stop(reason);
			}
		}
		// Cancelling both stops a late interrupt from reaching this thread and lets the timer's
		// thread end.
		tit.cancel();
    	timer.cancel();
	}

   /**
     * The start method is called when the endpoint starts up, performing some initialization.
     * It starts all tasks on this endpoint.
     * This method is a semi-blocking method because it waits for the initial task list to
     * be returned, but not for the tasks to terminate or continue polling.
     */

	public void start()
	{
		try
		{
			// An exception here ends initial activation early. Tasks already started keep running,
			// and later polls start any returned ids that are not yet in currTasks.
			Vector allTasks = taskMgr.getInitialTasks();
			Enumeration enumeration = allTasks.elements();
			while (enumeration.hasMoreElements())
			{
	    	    Task task = (Task) enumeration.nextElement();
                String id = task.getUUID();
                task.setEndPointID(endpoint.getUUID()); //just for caching.
	        	TaskController newController = new TaskController(task, taskMgr);
    	    	currTasks.put(id, newController);
        		newController.start();
				ts.log(3, 1, "Task "+id+" activated.");
            }
		}
        catch (Exception e)
        {
        	TaskTraceService.logThrowable(ts, e);
        }
	}


	/**
	  * Updates all tasks in the database.
	  */
	public void updateAllTasksinDB() throws DBSyncException, RemoteException, DBPersistException
	{
        // Sends the state of every current task whether or not it changed, and records each as the
        // last state sent. The returned id list is ignored.
        Vector updatedTasks = new Vector();
        Vector updatedStates = new Vector();

       Enumeration enumeration = currTasks.keys();
       while (enumeration.hasMoreElements())
       {
		   String taskid = (String)enumeration.nextElement();
           TaskController taskThread = (TaskController)currTasks.get(taskid);

			String currentState = taskThread.getTask().getState();

			//Create a vector of task statuses to pass the disp.
			previousTaskStates.put(taskid, currentState);

			updatedTasks.addElement(taskid);
			updatedStates.addElement(currentState);
       }
       taskMgr.getTaskIdsForEndpoint(updatedTasks, updatedStates);
   }

	public void run()
	{
		   keepRunning = true;
		   updateCount = 0;
	       start(); //initialize the tasks

		   while(keepRunning)
	       {
   	    	  //Add one to the update counter
	    	  updateCount++;

	    	  //update running tasks
			  execute();

			  if(!keepRunning) break;

			  //Sleep before the next polling iteration.
			  try
			  {
				 // An interrupt during the sleep ends the polling loop.
				 Thread.sleep(period);
			  }
			  catch (InterruptedException ie) {break;} //shutdown
	       }
   }
}
