/*
 * Serves TaskMgr calls by using the authenticated caller's principal as the endpoint id for every
 * database lookup and update. Task rows are read through Task_DBManager and turned into task
 * subtypes by first reading a plain Task from the row to learn its UUID and type. The row is then
 * created through TaskFactory.createAbstractTask and loaded again into the result. Events are
 * handed to a single EventDispatcherService held by the instance, and endpoint pings go through a
 * single EndpointPingService.
 */
package com.syrerio.xtela.core.task;

import com.syrerio.xtela.core.endpoint.EndpointPingService;
import com.syrerio.xtela.core.framework.event.EventDispatcher;
import com.syrerio.xtela.core.framework.event.EventDispatcherService;
import com.syrerio.xtela.core.framework.event.TWXMEvent;
import com.syrerio.xtela.core.objectmodel.common.Task_DBManager;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.resources.EndPoint;
import com.syrerio.xtela.core.objectmodel.resources.ResourceCollectionMap;
import com.syrerio.xtela.core.objectmodel.resources.ResourceCollectionMap_DBManager;
import com.syrerio.xtela.core.proto.security.AuthenticatedService;

import java.io.IOException;
import java.rmi.RemoteException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class TaskMgrService extends AuthenticatedService implements TaskMgr 
{
  private EndpointPingService epps = new EndpointPingService();
  private EventDispatcher eventDispatcher = new EventDispatcherService();

    /**
     * Returns all endpoints of the task with the given id.
     */
    public EndPoint[] getAllEndpointsByTaskID(String taskID)
         throws DBSyncException, DBNoSuchElementException, RemoteException {   
        // Loads the task fresh from the database through getTask rather than from any cache.
        Task t = getTask(taskID);
        return t.getAllEndPoints();
    }    

   /**
    * Returns all task ids for the calling endpoint.
    */

    public String[] getTaskIdsForEndpoint() 
    throws DBSyncException, RemoteException
    {
        return Task_DBManager.instance().readAllTaskIdsOnEndPoint( getPrincipal() );
    }

    public Task getTask( String taskId )
    throws DBSyncException, RemoteException
    {
        ResultSet rs = Task_DBManager.instance().readTask( taskId );

        try {

            // Only the first row is used. An unknown id is reported as a DBSyncException, not a
            // DBNoSuchElementException.
            if ( !rs.next() )
                throw new DBSyncException( "No such task: " + taskId );

            Task temp = new Task(rs);

            // A plain Task is built from the row only to get the UUID and type. createAbstractTask
            // bypasses the factory cache, so each call returns a new object.
            Task ref = TaskFactory.createAbstractTask(temp.getUUID(), temp.getType());

            ref.load(rs);
            rs.close();

            // These getters are called for their effect only; their return values are discarded.
            ref.getTaskSchedule();
            ref.getParameters();

            if (ref instanceof ConstrainedTask) {
                ((ConstrainedTask) ref).getTaskConstraints();
            }

            return ref;

        } catch (SQLException SQLe) {
            throw new DBSyncException( SQLe.getMessage() );
        }
    }

    public void updateTaskMap( String taskId, String state )
    throws DBPersistException, RemoteException
    {
        Task_DBManager.instance().updateTaskMap( taskId, getPrincipal(), state );
    }

    public EndPoint getEndpoint()
    throws DBSyncException, DBNoSuchElementException, RemoteException
    {
        EndPoint ep = new EndPoint( getPrincipal() );
        ep.sync();        
        return ep;
    }

    public void updateEndpoint( EndPoint endPt )
    throws DBPersistException, RemoteException
    {
        // An endpoint may only persist its own record. Any other UUID is refused with the caller's
        // and target's ids in the message.
        if ( ! endPt.getUUID().equals( getPrincipal() ) ) {
            throw new DBPersistException ( "Agent " + getPrincipal() + 
                                           " tried to update endpoint " + endPt.getUUID() );
        } else {
            endPt.persist();
        }
    } 

    public void deliverEvents( TWXMEvent[] events )
         throws RemoteException
    {
        // Each event is dispatched on its own. A throwable from one is printed and the remaining
        // events are still delivered.
        for (int idx = 0; idx < events.length; idx++) {
            TWXMEvent event = events[idx];

            try {
                 event.dispatch( eventDispatcher );
            } catch (Throwable t) {
                 t.printStackTrace();
            }
        }
    }

    public String getResourceData( String collectionName )
         throws DBSyncException, DBNoSuchElementException, RemoteException
    {
        ResultSet rs = null;

        try {
            rs = ResourceCollectionMap_DBManager.instance().findByResourceIDAndCollectionName( getPrincipal(),
                                                   collectionName );
            // Only the first matching map row is read. No row means the caller's endpoint is not
            // in a collection of that name.
            if ( !rs.next() ) {
                throw new DBNoSuchElementException( 
                     "Endpoint " + getPrincipal() + " does not belong to a collection with name " + collectionName);
            }

            ResourceCollectionMap rcm = new ResourceCollectionMap( rs );

            rs.close();

            return( rcm.getResourceData() );

        } catch (SQLException sqle) {
            throw new DBSyncException( sqle.getMessage() );
        }
    }

    public Vector getInitialTasks() throws DBSyncException, RemoteException
    {
       ResultSet rs = Task_DBManager.instance().readAllTasksOnEndPointBasedOnTaskMapStates( getPrincipal() );

       Vector tasks = new Vector();

       try {

            // Each row goes through the same build, load and prefetch steps as getTask, and tasks
            // are added in result-set order.
            while ( rs.next() ) {
                
                  Task temp = new Task(rs);
                
                  Task ref = TaskFactory.createAbstractTask(temp.getUUID(), temp.getType());
                
                  ref.load(rs);

                  ref.getTaskSchedule();
                  ref.getParameters();

                  if (ref instanceof ConstrainedTask) {
                       ((ConstrainedTask) ref).getTaskConstraints();
                  }

                  tasks.addElement(ref);
                
            }

            rs.close();
            return tasks;

        } catch (SQLException SQLe) {
            throw new DBSyncException( SQLe.getMessage() );
        }
   }
     
   /**
    * Updates the task map state of each given task id, pings the endpoint and
    * returns all task ids for the calling endpoint.
    */
 public String[] getTaskIdsForEndpoint(Vector taskIdsVector,Vector statesVector) 
    throws DBSyncException, RemoteException,DBPersistException
    {
           
       try
       {
           // The loop bound is taken from taskIdsVector. If statesVector is shorter, elementAt
           // throws ArrayIndexOutOfBoundsException, which is silently caught. In that case,
           // updates already made are kept and the ping below is skipped.
           for(int i=0;i<taskIdsVector.size();i++)
            updateTaskMap((String) taskIdsVector.elementAt(i),(String) statesVector.elementAt(i));
            epps.doEndpointPing(getPrincipal());
       }catch(ArrayIndexOutOfBoundsException aioobe)
       {
        
        
       }
       catch(IOException iex)
    {
        iex.printStackTrace();
        
    }
        // The current id list is returned whether or not the updates and ping completed.
        return Task_DBManager.instance().readAllTaskIdsOnEndPoint( getPrincipal() );
    }
  

}
