/*
 * Builds the TASK and TASKMAP queries used to load tasks and list them per endpoint, and writes a
 * task together with its endpoint mappings. Task queries start with COLS, completed either by
 * TASKS, one row per task with its first endpoint and the task's own state, or by ON_EP, one row
 * per mapping with that mapping's state. Both forms give the same 13 columns. persistMultiTask and
 * updateMultiTask share writeMultiTask, which runs the task statement and the rewrite of its
 * mappings in one transaction. Read methods return open result sets for the caller to close.
 */
package com.syrerio.xtela.core.objectmodel.common;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.resources.DBAccess;
import com.syrerio.xtela.core.task.Task;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * Tasks (TASK) and their per-endpoint state (TASKMAP). Task rows come in Task.load's 13-column
 * order; endpoint rows in EndPoint.load's 16-column order.
 */
public class Task_DBManager extends DBAccess
{
	private static Task_DBManager m_singleton_ref = new Task_DBManager();

	public static Task_DBManager instance()
	{
		return m_singleton_ref;
	}

	/**
	 * Nine columns ending in a comma. TASKS and ON_EP each append four more to make thirteen, with
	 * the endpoint id and state in positions 10 and 11. In TASKS, MIN over a task that has no
	 * TASKMAP rows yields NULL for the endpoint column.
	 */
	private static final String COLS = "SELECT t.uuid, t.name, t.type, t.description, t.creator, t.creationtimestamp, "
		+ "t.taskconstraintsid, t.taskparametersid, t.taskscheduleid, ";
	/** One row per task: its first endpoint and the task's own state. */
	private static final String TASKS = COLS + "(SELECT MIN(m.endpointid) FROM TASKMAP m WHERE m.taskid = t.uuid), "
		+ "t.state, t.prioritylistid, t.reporttype FROM TASK t";
	/** One row per task on the endpoint, with the state of that mapping. */
	private static final String ON_EP = COLS + "m.endpointid, m.state, t.prioritylistid, t.reporttype "
		+ "FROM TASK t, TASKMAP m WHERE m.taskid = t.uuid AND m.endpointid = ?";
	/** Mappings the endpoint still has to run. */
	private static final String ACTIVE = " AND m.state NOT IN ('COMPLETED', 'INCOMPLETE', 'RECORDED')";
	/**
	 * Selects every ENDPOINT column, in the table's own order, for the endpoints mapped to one
	 * task. Callers add further conditions with AND.
	 */
	private static final String ENDPOINTS = "SELECT e.* FROM ENDPOINT e, TASKMAP m WHERE e.uuid = m.endpointid AND m.taskid = ?";

	public ResultSet readTask(String uuid) throws DBSyncException
	{
		// The outer query of TASKS has no WHERE, so filters start with WHERE. The subquery's WHERE
		// is closed off by its parentheses.
		return read(TASKS + " WHERE t.uuid = ?", uuid);
	}

	public ResultSet readAllTasks() throws DBSyncException
	{
		return read(TASKS);
	}

	public ResultSet readAllTasksOfType(String type) throws DBSyncException
	{
		return read(TASKS + " WHERE t.type = ?", type);
	}

	public ResultSet readAllTasksOfState(String state) throws DBSyncException
	{
		return read(TASKS + " WHERE t.state = ?", state);
	}

	public ResultSet readAllTasksOfStateOfType(String state, String type) throws DBSyncException
	{
		return read(TASKS + " WHERE t.state = ? AND t.type = ?", state, type);
	}

	public ResultSet readAllTasksOnEndPoint(String endpointID) throws DBSyncException
	{
		// ON_EP already has a WHERE, so its filters are added with AND.
		return read(ON_EP, endpointID);
	}

	public ResultSet readAllTasksOnEndPointOfType(String endpointID, String type) throws DBSyncException
	{
		return read(ON_EP + " AND t.type = ?", endpointID, type);
	}

	public ResultSet findTasksByEndpointIDAndType(String endpointID, String type) throws DBSyncException
	{
		// Runs the same query as readAllTasksOnEndPointOfType.
		return readAllTasksOnEndPointOfType(endpointID, type);
	}

	public ResultSet readAllTasksOnEndPointBasedOnTaskMapStates(String endpointID) throws DBSyncException
	{
		return read(ON_EP + ACTIVE, endpointID);
	}

	/** The ids of the tasks the endpoint still has to run; never null. */
	public String[] readAllTaskIdsOnEndPoint(String endpointID) throws DBSyncException
	{
		Vector ids = new Vector();
		try
		{
			// Reads TASKMAP alone, so a mapping whose task row is gone still yields its task id.
			ResultSet rs = read("SELECT m.taskid FROM TASKMAP m WHERE m.endpointid = ?" + ACTIVE, endpointID);
			try
			{
				while (rs.next())
					ids.addElement(rs.getString(1));
			}
			finally
			{
				rs.close();
			}
		}
		catch (SQLException e)
		{
			// Only the message of the SQLException is kept.
			throw new DBSyncException(e.getMessage());
		}
		// With no matching rows the array has length 0.
		String[] array = new String[ids.size()];
		ids.copyInto(array);
		return array;
	}

	/** Endpoints whose mapping is not RECORDED. */
	public ResultSet findEndpointsByTaskID(String taskID) throws DBSyncException
	{
		return read(ENDPOINTS + " AND m.state <> 'RECORDED'", taskID);
	}

	public ResultSet findAllEndpointsByTaskID(String taskID) throws DBSyncException
	{
		return read(ENDPOINTS, taskID);
	}

	/** Inserts the task row and one TASKMAP row per endpoint, in state. */
	public void persistMultiTask(String uuid, String name, String type, String description, String creator,
		long creationTimestamp, String taskConstraintsID, String taskParametersID, String taskScheduleID,
		String[] endpointIds, String state, String priorityListID, String reportType) throws DBPersistException
	{
		// uuid is listed last so that the INSERT binds its values in the same order as the UPDATE
		// below, whose last placeholder is the WHERE uuid. This lets both methods pass one shared
		// row.
		writeMultiTask("INSERT INTO TASK (name, type, description, creator, creationtimestamp, taskconstraintsid, "
			+ "taskparametersid, taskscheduleid, state, prioritylistid, reporttype, uuid) "
			+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", uuid, endpointIds, state, name, type, description,
			creator, creationTimestamp, taskConstraintsID, taskParametersID, taskScheduleID, state,
			priorityListID, reportType, uuid);
	}

	/** Updates the task row and replaces its TASKMAP rows by one per endpoint, in state. */
	public void updateMultiTask(String uuid, String name, String type, String description, String creator,
		long creationTimestamp, String taskConstraintsID, String taskParametersID, String taskScheduleID,
		String[] endpointIds, String state, String priorityListID, String reportType) throws DBPersistException
	{
		// The state inside row sets TASK.state, and the separate state argument sets every
		// rewritten mapping, so the two end up equal.
		writeMultiTask("UPDATE TASK SET name = ?, type = ?, description = ?, creator = ?, creationtimestamp = ?, "
			+ "taskconstraintsid = ?, taskparametersid = ?, taskscheduleid = ?, state = ?, prioritylistid = ?, "
			+ "reporttype = ? WHERE uuid = ?", uuid, endpointIds, state, name, type, description,
			creator, creationTimestamp, taskConstraintsID, taskParametersID, taskScheduleID, state,
			priorityListID, reportType, uuid);
	}

	/**
	 * The transaction runs the TASK statement, then deletes all of the task's mappings, then
	 * inserts one mapping per endpoint. Deleting first makes an update replace the mapping set
	 * instead of adding to it, and for a new task the delete finds nothing. For example, endpoints
	 * {A, B} give two TASKMAP rows in the given state. An empty endpointIds leaves the task with
	 * no mappings, and a null one throws NullPointerException inside run.
	 */
	private static void writeMultiTask(final String sql, final String uuid, final String[] endpointIds,
		final String state, final Object... row) throws DBPersistException
	{
		try
		{
			inTransaction(new Work()
			{
				public Object run(Connection c) throws SQLException
				{
					update(c, sql, row);
					update(c, "DELETE FROM TASKMAP WHERE taskid = ?", uuid);
					for (int i = 0; i < endpointIds.length; i++)
						update(c, "INSERT INTO TASKMAP (taskid, endpointid, state) VALUES (?, ?, ?)", uuid, endpointIds[i], state);
					return null;
				}
			});
		}
		catch (SQLException e)
		{
			// Any SQLException from the transaction becomes a DBPersistException carrying only its
			// message.
			throw new DBPersistException(e.getMessage());
		}
	}

	/** A mapping the server has marked RECORDED (deleted) keeps that state whatever an agent reports late. */
	public void updateTaskMap(String taskID, String endpointID, String state) throws DBPersistException
	{
		// A mapping already in RECORDED stays RECORDED when an agent later reports COMPLETED,
		// because "state <> ?" then matches no row. Any other current state is overwritten.
		write("UPDATE TASKMAP SET state = ? WHERE taskid = ? AND endpointid = ? AND state <> ?",
			state, taskID, endpointID, Task.RECORDED);
	}

	public void deleteTaskMapByTaskID(String taskID) throws DBDeleteException
	{
		// Removes only the task's mappings; the TASK row stays until deleteEntry is called.
		remove("DELETE FROM TASKMAP WHERE taskid = ?", taskID);
	}

	public void deleteTaskMapByEndpointID(String endpointID) throws DBDeleteException
	{
		remove("DELETE FROM TASKMAP WHERE endpointid = ?", endpointID);
	}

	public void deleteEntry(String uuid) throws DBDeleteException
	{
		// Deletes only the TASK row; its TASKMAP rows are removed separately by
		// deleteTaskMapByTaskID.
		remove("DELETE FROM TASK WHERE uuid = ?", uuid);
	}
}
