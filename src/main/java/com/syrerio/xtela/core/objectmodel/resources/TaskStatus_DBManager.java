/*
 * Keeps one TASKSTATUS row per task and endpoint pair, holding that endpoint's state for the task.
 * Rows are read or deleted by the full pair, by task alone or by endpoint alone. Rows are written
 * from TaskStatus.getFormatValues(), whose names supply the columns and whose first two names act
 * as the key in updates.
 */
package com.syrerio.xtela.core.objectmodel.resources;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;

import java.sql.ResultSet;

/**
 * Table TASKSTATUS, keyed by (taskID, endpointID); columns as TaskStatus.getFormatValues().
 */
public class TaskStatus_DBManager extends DBAccess
{
    private static final TaskStatus_DBManager theInstance = new TaskStatus_DBManager();
    /**
     * Every reader returns taskID, endpointID and state in this order.
     */
    private static final String SELECT = "SELECT taskID, endpointID, state FROM TASKSTATUS";

    public static TaskStatus_DBManager instance()
    {
        return theInstance;
    }

    public ResultSet readEntry(String taskid, String endpointid) throws DBSyncException
    {
        // Returns at most one row, because the pair is the primary key.
        return read(SELECT + " WHERE taskID = ? AND endpointID = ?", taskid, endpointid);
    }

    public void insertEntry(TaskStatus t) throws DBPersistException
    {
        insertValues("TASKSTATUS", t.getFormatValues());
    }

    public void updateEntry(TaskStatus t) throws DBPersistException
    {
        // keys 2 requires getFormatValues() to start with taskID and then endpointID. With the
        // three columns of the table, taskID goes to (0-2+3)%3=1, endpointID to 2 and state to 0.
        // The bound order is therefore state, taskID, endpointID, matching SET state = ? WHERE
        // taskID = ? AND endpointID = ?.
        updateValues("TASKSTATUS", t.getFormatValues(), 2);
    }

    public void deleteEntry(String taskid, String endpointid) throws DBDeleteException
    {
        remove("DELETE FROM TASKSTATUS WHERE taskID = ? AND endpointID = ?", taskid, endpointid);
    }

    public void deleteAllForTaskID(String taskid) throws DBDeleteException
    {
        // Removes the rows of one task for all of its endpoints.
        remove("DELETE FROM TASKSTATUS WHERE taskID = ?", taskid);
    }

    public void deleteAllForEndpointID(String endpointid) throws DBDeleteException
    {
        // Removes the rows of one endpoint across all tasks.
        remove("DELETE FROM TASKSTATUS WHERE endpointID = ?", endpointid);
    }

    public ResultSet findAllTasksStatus() throws DBSyncException
    {
        return read(SELECT);
    }

    public ResultSet findStatusByTaskID(String taskid) throws DBSyncException
    {
        return read(SELECT + " WHERE taskID = ?", taskid);
    }

    public ResultSet findStatusByEndpointID(String endpointid) throws DBSyncException
    {
        return read(SELECT + " WHERE endpointID = ?", endpointid);
    }
}
