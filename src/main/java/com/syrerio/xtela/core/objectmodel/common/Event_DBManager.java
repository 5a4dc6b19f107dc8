/*
 * Builds the SQL for the event, action and event-log tables and passes it, with its parameter
 * values, to the read, write, insertRow, updateRow and remove helpers inherited from DBAccess.
 * Each table section follows the same pattern of read, persist, update and delete, and read
 * methods return an open ResultSet for the caller to close. Shared select prefixes and key
 * suffixes are string constants, so a suffix's table alias must match the prefix it is appended
 * to. One instance is created eagerly and is reached through instance().
 */
package com.syrerio.xtela.core.objectmodel.common;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.kernel.Sequence;
import com.syrerio.xtela.core.objectmodel.resources.DBAccess;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

/**
 * Events, actions and the event log: EVENT, EVENTACTION, ACTION, ACTIONSMTPADDRESS, ACTIONEXECDATA,
 * ACTIONEXECSTATUS and EVENTLOG. Columns come in the order of the object that reads them. Empty
 * strings are stored as NULL, so the key columns that may be empty (instance name, locale) are
 * matched with IS NOT DISTINCT FROM.
 */
public class Event_DBManager extends DBAccess
{
	/**
	 * Created at class load, so instance() needs no locking and never returns null.
	 */
	private static Event_DBManager m_singleton_ref = new Event_DBManager();

	public static Event_DBManager instance()
	{
		return m_singleton_ref;
	}

	/**
	 * Serves as the select list and as the insert and update column list, so the four values
	 * passed to persistAction and updateAction must follow this order.
	 */
	private static final String ACTION_COLS = "action_id, action_type, action_name, action_description";
	private static final String ACTION = "SELECT " + ACTION_COLS + " FROM ACTION";
	/**
	 * Aliased d so that FOR_EVENT can be appended to join this table to EVENTACTION.
	 */
	private static final String EXECDATA = "SELECT d.action_id, d.instance_name, d.command_path, d.output_log_path, "
		+ "d.error_log_path FROM ACTIONEXECDATA d";
	/**
	 * Six columns, in the same order that persistActionExecStatus inserts them.
	 */
	private static final String EXECSTATUS = "SELECT action_id, instance_name, status_time, status_code, event_id, "
		+ "event_priority FROM ACTIONEXECSTATUS";
	private static final String SMTP = "SELECT action_id, email_address, locale FROM ACTIONSMTPADDRESS";
	/**
	 * Aliased ea. EA_KEY and the event filters qualify their columns with ea, so they fit only
	 * after this prefix or after a table given the ea alias.
	 */
	private static final String EVENTACTION = "SELECT ea.event_id, ea.event_priority, ea.action_id FROM EVENTACTION ea";
	/** Joins an action table aliased d to the actions of one event and priority. */
	private static final String FOR_EVENT = ", EVENTACTION ea WHERE d.action_id = ea.action_id AND ea.event_id = ? "
		+ "AND ea.event_priority = ?";

	//*****************************************************************
	// ACTION

	public ResultSet readAction(int actionID) throws DBSyncException
	{
		return read(ACTION + " WHERE action_id = ?", actionID);
	}

	public ResultSet readAllActions() throws DBSyncException
	{
		// No WHERE clause, so every action row is returned.
		return read(ACTION);
	}

	/** Inserts the action under actionID, or under a new id when it is 0; returns the id. */
	public int persistAction(int actionID, String type, String name, String description) throws DBPersistException
	{
		// 0 means no id yet. A call with 0 stores the row under the next value of the actionid
		// sequence, while a call with 17 stores it under 17. Integer.parseInt throws
		// NumberFormatException if the sequence string is not a plain integer.
		if (actionID == 0)
			actionID = Integer.parseInt(Sequence.nextvalStr("actionid"));
		insertRow("ACTION", ACTION_COLS, actionID, type, name, description);
		// When the id came from the sequence, this return value is the caller's only link to the
		// new row.
		return actionID;
	}

	public void updateAction(int actionID, String type, String name, String description) throws DBPersistException
	{
		// Takes its values in ACTION_COLS order with action_id first, the same order as
		// persistAction.
		updateRow("ACTION", ACTION_COLS, 1, actionID, type, name, description);
	}

	public void deleteAction(int actionID) throws DBDeleteException
	{
		remove("DELETE FROM ACTION WHERE action_id = ?", actionID);
	}

	//*****************************************************************
	// ACTIONEXECDATA

	public ResultSet readActionExecData(int actionID, String instanceName) throws DBSyncException
	{
		// IS NOT DISTINCT FROM lets a null instanceName match a row whose instance_name is NULL,
		// which "= ?" would never match.
		return read(EXECDATA + " WHERE d.action_id = ? AND d.instance_name IS NOT DISTINCT FROM ?", actionID, instanceName);
	}

	public ResultSet readAllActionExecDataForID(int actionID) throws DBSyncException
	{
		// Returns every instance of the action, one row per instance_name.
		return read(EXECDATA + " WHERE d.action_id = ?", actionID);
	}

	public ResultSet readAllActionExecDataForEvent(String eventID, int priority) throws DBSyncException
	{
		// With FOR_EVENT the query joins EXECDATA to EVENTACTION ea. The parameters bind in order:
		// eventID to ea.event_id, then priority to ea.event_priority.
		return read(EXECDATA + FOR_EVENT, eventID, priority);
	}

	public void persistActionExecData(int actionID, String instanceName, String commandPath, String outputLogPath,
		String errorLogPath) throws DBPersistException
	{
		insertRow("ACTIONEXECDATA", "action_id, instance_name, command_path, output_log_path, error_log_path",
			actionID, instanceName, commandPath, outputLogPath, errorLogPath);
	}

	public void updateActionExecData(int actionID, String instanceName, String commandPath, String outputLogPath,
		String errorLogPath) throws DBPersistException
	{
		// The placeholders run SET values first and key values last, so the arguments are passed
		// in that order rather than in column order.
		write("UPDATE ACTIONEXECDATA SET command_path = ?, output_log_path = ?, error_log_path = ? "
			+ "WHERE action_id = ? AND instance_name IS NOT DISTINCT FROM ?",
			commandPath, outputLogPath, errorLogPath, actionID, instanceName);
	}

	public void deleteActionExecData(int actionID, String instanceName) throws DBDeleteException
	{
		// Uses the same null-matching key as the read, so a null instanceName deletes the row
		// stored without an instance.
		remove("DELETE FROM ACTIONEXECDATA WHERE action_id = ? AND instance_name IS NOT DISTINCT FROM ?",
			actionID, instanceName);
	}

	//*****************************************************************
	// ACTIONEXECSTATUS

	private static final String STATUS_KEY = " WHERE action_id = ? AND instance_name IS NOT DISTINCT FROM ? AND status_time = ?";

	public ResultSet readActionExecStatus(int actionID, String instanceName, Date statusTime) throws DBSyncException
	{
		// status_time is part of the key, so the same Date that was inserted has to be passed to
		// find the row.
		return read(EXECSTATUS + STATUS_KEY, actionID, instanceName, statusTime);
	}

	public ResultSet readAllActionExecStatusForEvent(String eventID, int priority) throws DBSyncException
	{
		// Filters on the status row's own event_id and event_priority columns, so no join is
		// needed.
		return read(EXECSTATUS + " WHERE event_id = ? AND event_priority = ?", eventID, priority);
	}

	public void persistActionExecStatus(int actionID, String instanceName, Date statusTime, int statusCode,
		String eventID, int priority) throws DBPersistException
	{
		insertRow("ACTIONEXECSTATUS", "action_id, instance_name, status_time, status_code, event_id, event_priority",
			actionID, instanceName, statusTime, statusCode, eventID, priority);
	}

	public void updateActionExecStatus(int actionID, String instanceName, Date statusTime, int statusCode,
		String eventID, int priority) throws DBPersistException
	{
		// status_code, event_id and event_priority are the only columns that change. The three key
		// values bind to STATUS_KEY at the end.
		write("UPDATE ACTIONEXECSTATUS SET status_code = ?, event_id = ?, event_priority = ?" + STATUS_KEY,
			statusCode, eventID, priority, actionID, instanceName, statusTime);
	}

	public void deleteActionExecStatus(int actionID, String instanceName, Date statusTime) throws DBDeleteException
	{
		remove("DELETE FROM ACTIONEXECSTATUS" + STATUS_KEY, actionID, instanceName, statusTime);
	}

	//*****************************************************************
	// ACTIONSMTPADDRESS

	private static final String SMTP_KEY = " WHERE action_id = ? AND email_address = ? AND locale IS NOT DISTINCT FROM ?";

	public ResultSet readActionSMTPAddress(int actionID, String email, String locale) throws DBSyncException
	{
		// The whole row is the key, so this only shows whether that exact address and locale pair
		// is stored.
		return read(SMTP + SMTP_KEY, actionID, email, locale);
	}

	public ResultSet readAllEMailAddressesForID(int actionID) throws DBSyncException
	{
		// Returns two columns, without action_id, unlike the SMTP prefix.
		return read("SELECT email_address, locale FROM ACTIONSMTPADDRESS WHERE action_id = ?", actionID);
	}

	public ResultSet readAllActionSMTPAddressesForEvent(String eventID, int priority) throws DBSyncException
	{
		// Returns only the address column, for every action of the event at this priority that has
		// addresses.
		return read("SELECT d.email_address FROM ACTIONSMTPADDRESS d" + FOR_EVENT, eventID, priority);
	}

	public void persistActionSMTPAddress(int actionID, String email, String locale) throws DBPersistException
	{
		insertRow("ACTIONSMTPADDRESS", "action_id, email_address, locale", actionID, email, locale);
	}

	/** The three columns are the whole row, so there is nothing to change. */
	public void updateActionSMTPAddress(int actionID, String email, String locale) throws DBPersistException
	{
	}

	public void deleteActionSMTPAddress(int actionID, String email, String locale) throws DBDeleteException
	{
		remove("DELETE FROM ACTIONSMTPADDRESS" + SMTP_KEY, actionID, email, locale);
	}

	public void deleteActionSMTPAddress(int actionID) throws DBDeleteException
	{
		// Removes all addresses of the action, whatever their locale.
		remove("DELETE FROM ACTIONSMTPADDRESS WHERE action_id = ?", actionID);
	}

	//*****************************************************************
	// EVENT

	public ResultSet readEvent(String eventID) throws DBSyncException
	{
		// Returns event_id, rbname and rbkey, the order that persistEvent and updateEvent use.
		return read("SELECT event_id, rbname, rbkey FROM EVENT WHERE event_id = ?", eventID);
	}

	public ResultSet readAllEvents() throws DBSyncException
	{
		return read("SELECT event_id, rbname, rbkey FROM EVENT");
	}

	public void persistEvent(String eventID, String rbname, String rbkey) throws DBPersistException
	{
		insertRow("EVENT", "event_id, rbname, rbkey", eventID, rbname, rbkey);
	}

	public void updateEvent(String eventID, String rbname, String rbkey) throws DBPersistException
	{
		// event_id leads the column list, as in persistEvent.
		updateRow("EVENT", "event_id, rbname, rbkey", 1, eventID, rbname, rbkey);
	}

	public void deleteEvent(String eventID) throws DBDeleteException
	{
		remove("DELETE FROM EVENT WHERE event_id = ?", eventID);
	}

	//*****************************************************************
	// EVENTACTION

	private static final String EA_KEY = " WHERE ea.event_id = ? AND ea.event_priority = ? AND ea.action_id = ?";

	public ResultSet readEventAction(String eventID, int priority, int actionID) throws DBSyncException
	{
		// Matches one exact mapping. An empty result means the action is not bound to that event
		// at that priority.
		return read(EVENTACTION + EA_KEY, eventID, priority, actionID);
	}

	public ResultSet readAllEventActionsForEvent(String eventID, int priority) throws DBSyncException
	{
		// Returns the event's actions at one priority only; mappings at its other priorities are
		// left out.
		return read(EVENTACTION + " WHERE ea.event_id = ? AND ea.event_priority = ?", eventID, priority);
	}

	public ResultSet readAllEventActionsOfType(String actionType) throws DBSyncException
	{
		// Joins ACTION, aliased a, so that only mappings whose action has the given action_type
		// are kept.
		return read(EVENTACTION + ", ACTION a WHERE a.action_id = ea.action_id AND a.action_type = ?", actionType);
	}

	public void persistEventAction(String eventID, int priority, int actionID)
		throws DBPersistException, DBSyncException, DBNoSuchElementException
	{
		insertRow("EVENTACTION", "event_id, event_priority, action_id", eventID, priority, actionID);
	}

	/** The three columns are the whole row, so there is nothing to change. */
	public void updateEventAction(String eventID, int priority, int actionID) throws DBPersistException
	{
	}

	public void deleteEventAction(String eventID, int priority, int actionID) throws DBDeleteException
	{
		// The DELETE names the alias ea because EA_KEY qualifies its columns with ea.
		remove("DELETE FROM EVENTACTION ea" + EA_KEY, eventID, priority, actionID);
	}

	//*****************************************************************
	// EVENTLOG (GenericEventlog); event_time holds GMT as PDDateTime gives it

	void persistEventLog(Object... row) throws DBPersistException
	{
		// row must hold the twelve values in this column order, as GenericEventlog builds them;
		// event_time is the PDDateTime value of the event date.
		insertRow("EVENTLOG", "record_id, event_id, facility_id, priority, event_time, endpoint_id, event_source, "
			+ "constraint_id, annot_rbname, annot_rbkey, task_id, event_record", row);
	}

	int countEventLogByDate(int facility, Object before) throws DBSyncException
	{
		try
		{
			// before is the PDDateTime value of the cutoff. The comparison is strict, so an event
			// logged exactly at the cutoff is neither counted nor deleted.
			ResultSet rs = read("SELECT COUNT(*) FROM EVENTLOG WHERE facility_id = ? AND event_time < ?", facility, before);
			try
			{
				// COUNT(*) without GROUP BY always yields exactly one row, so the result of next()
				// is not checked.
				rs.next();
				return rs.getInt(1);
			}
			finally
			{
				// The count is read before this close runs, so the return value is unaffected.
				rs.close();
			}
		}
		catch (SQLException e)
		{
			// SQL errors from reading the count come out as DBSyncException, carrying only the
			// message.
			throw new DBSyncException(e.getMessage());
		}
	}

	int deleteEventLogByDate(int facility, Object before) throws DBDeleteException
	{
		// Returns the value that remove reports for the statement, which GenericEventlog passes on
		// to its callers.
		return remove("DELETE FROM EVENTLOG WHERE facility_id = ? AND event_time < ?", facility, before);
	}

	public void deleteEventLogByTaskID(String taskID) throws DBDeleteException
	{
		// Removes only EVENTLOG rows; the task's parameter rows are removed by
		// EventMsgParams_DBManager.deleteByTaskID.
		remove("DELETE FROM EVENTLOG WHERE task_id = ?", taskID);
	}
}
