/*
 * Declares the remote service contract between the task side and the manager. Through it, a caller
 * reads its task ids, tasks, endpoint and collection resource data, and writes task-map states,
 * endpoint changes and events. Each method can throw RemoteException, and JNDI_NAME is the lookup
 * name.
 */
package com.syrerio.xtela.core.task;

import com.syrerio.xtela.core.framework.event.TWXMEvent;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.resources.EndPoint;

import java.rmi.RemoteException;
import java.util.Vector;

public interface TaskMgr 
{
    public static final String JNDI_NAME               = "taskmgr";
    
    public String[] getTaskIdsForEndpoint()
         throws DBSyncException, RemoteException;

    /**
     * The two vectors are parallel: the state at index i belongs to the task id at index i.
     */
    public String[] getTaskIdsForEndpoint( Vector taskIds,Vector states)
        throws DBSyncException, RemoteException, DBPersistException;

    public Task getTask( String taskId )
         throws DBSyncException,
                RemoteException;

    public void updateTaskMap( String taskId, String state )
         throws DBPersistException,
                RemoteException;

    public EndPoint getEndpoint()
        throws DBSyncException, DBNoSuchElementException, RemoteException;

    public EndPoint[] getAllEndpointsByTaskID(String TaskID)
        throws DBSyncException, DBNoSuchElementException, RemoteException;             
         
    public void updateEndpoint( EndPoint endPt )
         throws DBPersistException, RemoteException;

    public void deliverEvents( TWXMEvent[] events )
         throws RemoteException;

    public String getResourceData( String collectionName )
         throws DBSyncException, DBNoSuchElementException, RemoteException;

    public Vector getInitialTasks() throws DBSyncException, RemoteException;

}
