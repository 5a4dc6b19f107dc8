package com.syrerio.xtela.core.objectmodel.stm;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.kernel.MaxFieldExceededException;
import com.syrerio.xtela.core.objectmodel.kernel.PersistentObject;
import com.syrerio.xtela.core.util.StringtoStringArray;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * Holds STM transaction configuration information.
 */
public class StmTransConstraints implements PersistentObject
{

	/** this fields store search patterns AND error codes together
	 *  in these fields, each item in the list is separated by a comma followed by the 0x15 control character
	 */
	private static final String delimiter = new String(new char[] { ',', '\u0015' } );

	/** max length of search string affirm list */
	public static final int MAX_AFFIRMLIST = 1024;

	/** max length of search string violate list */
	public static final int MAX_VIOLATELIST = 1024;

	/** max length of HTTP response code list */
	public static final int MAX_RESPLIST = 1024;

	private String m_UUID;
	private String m_StmTaskConstrId;
	/**
	 * The three list fields hold items joined by the two-character delimiter (a comma, then
	 * U+0015). The array getters split them back into items.
	 */
	private String m_searchStringAffirmList;
	private String m_searchStringViolateList;
	private String m_responseCodeList;
	/**
	 * Both time constraints default to -1 when no value is given.
	 */
	private long m_serviceTimeConstraint;
	private long m_roundTripTimeConstraint;

	// the transaction index inside the STM task
	private int m_transIndex;

	/**
	 * Dirty flag. The field setters clear it, while setUUID and the flag setters leave it
	 * unchanged. sync, persist and the static readers set it, and persist does nothing while it is
	 * true.
	 */
	private boolean m_insync_withdb;

	/**
	 * Chooses between update and insert in persist.
	 */
	private boolean m_exists_indb;
	public void DBG_println()
	{
		System.out.println("[StmTransConstraints]");
		System.out.println("UUID: " + m_UUID);
		System.out.println("StmTaskConstrId: " + m_StmTaskConstrId);
		System.out.println("searchStringAffirmList: " + m_searchStringAffirmList);
		System.out.println("searchStringViolateList: " + m_searchStringViolateList);
		System.out.println("responseCodeList: " + m_responseCodeList);
		System.out.println("serviceTimeConstraint: " + m_serviceTimeConstraint);
		System.out.println("roundTripTimeConstraint: " + m_roundTripTimeConstraint);
		System.out.println("transIndex: " + m_transIndex);
	}

	/**
	 * <code>StmTransConstraints</code> constructor: inits
	 * all variables to default values.
	 */
	public StmTransConstraints()
	{
		m_UUID = "";
		m_StmTaskConstrId = "";
		m_searchStringAffirmList = "";
		m_searchStringViolateList = "";
		m_responseCodeList = "";
		m_serviceTimeConstraint = -1;
		m_roundTripTimeConstraint = -1;
		m_transIndex = 0;

		m_insync_withdb = false;
		m_exists_indb = false;
	}


	/**
	 * <code>StmTransConstraints</code> constructor: inits
	 * all variables to specified values.<br />
	 * @param uuid Identification Key
	 * @param stmTaskConstrId associated select constraint
	 * @param searchStringAffirmList search string affirm list
	 * @param searchStringViolateList search string violate list
	 * @param responseCodeList Response code list
	 * @param serviceTimeConstraint Service time constraint
	 * @param roundTripTimeConstraint RoundTrip time constraint
	 * @param transIndex transaction index in the STM task
	*/
	public StmTransConstraints(String uuid, String stmTaskConstrId, String searchStringAffirmList, String searchStringViolateList,
	String responseCodeList, long serviceTimeConstraint, long roundTripTimeConstraint, int transIndex)
	{
		m_UUID = uuid;
		m_StmTaskConstrId = stmTaskConstrId;
		m_searchStringAffirmList = searchStringAffirmList;
		m_searchStringViolateList = searchStringViolateList;
		m_responseCodeList = responseCodeList;
		m_serviceTimeConstraint = serviceTimeConstraint;
		m_roundTripTimeConstraint = roundTripTimeConstraint;
		m_transIndex = transIndex;

		m_insync_withdb = false;
		m_exists_indb = false;
	}

	/**
	 * <code>StmTransConstraints</code> constructor: inits
	 * all variables to specified values.<br />
	 * The uuid is left empty. <br />
	 * @param stmTaskConstrId associated select constraint
	 * @param searchStringAffirmList search string affirm list
	 * @param searchStringViolateList search string violate list
	 * @param responseCodeList Response code list
	 * @param serviceTimeConstraint Service time constraint
	 * @param roundTripTimeConstraint RoundTrip time constraint
	 * @param transIndex transaction index inside the STM task
	*/
	public StmTransConstraints(String stmTaskConstrId, String searchStringAffirmList, String searchStringViolateList,
	String responseCodeList, long serviceTimeConstraint, long roundTripTimeConstraint, int transIndex)
	{
		m_UUID = "";
		m_StmTaskConstrId = stmTaskConstrId;
		m_searchStringAffirmList = searchStringAffirmList;
		m_searchStringViolateList = searchStringViolateList;
		m_responseCodeList = responseCodeList;
		m_serviceTimeConstraint = serviceTimeConstraint;
		m_roundTripTimeConstraint = roundTripTimeConstraint;
		m_transIndex = transIndex;

		m_insync_withdb = false;
		m_exists_indb = false;
	}

	/**
	 * <code>StmTransConstraints</code> constructor: inits
	 * all variables to default values except the
	 * UUID. (To be used for read/delete operations)
	 * @param uuid UUID
	 */
	public StmTransConstraints(String uuid)
	{
		m_UUID = uuid;
		m_StmTaskConstrId = "";
		m_searchStringAffirmList = "";
		m_searchStringViolateList = "";
		m_responseCodeList = "";
		m_serviceTimeConstraint = -1;
		m_roundTripTimeConstraint = -1;
		m_transIndex = 0;

		m_insync_withdb = false;
		// Marked as existing in the database, so persist on this instance updates the row with
		// this UUID rather than inserting one.
		m_exists_indb = true;
	}

	/**
	 * Get UUID.
	 * @return String UUID
	 */
	public String getUUID()
	{
		return m_UUID;
	}

	/**
	 * Set UUID.
	 * @param uuid UUID
	 */
	public void setUUID(String uuid)
	{
		m_UUID = uuid;
	}


	/**
	 * Get StmTaskConstrId.
	 * @return String StmTaskConstrId
	 */
	public String getStmTaskConstrId()
	{
		return m_StmTaskConstrId;
	}

	/**
	 * Set StmTaskConstrId.
	 * @param StmTaskConstrId StmTaskConstrId
	 */
	public void setStmTaskConstrId(String StmTaskConstrId)
	{
		m_StmTaskConstrId = StmTaskConstrId;
		m_insync_withdb = false;
	}

	/**
	 * Get search string affirm list.
	 * @return String searchStringAffirmList
	 */
	public String[] getSearchStringAffirmList()
	{
		return StringtoStringArray.stringtoStringArray(m_searchStringAffirmList, delimiter);
	}

	/**
	 * Set search string affirm list.
	 * @param searchStringAffirmList searchStringAffirmList
	 */
	public void setSearchStringAffirmList(String searchStringAffirmList)
	{
		// Stored as given, with no size check; the caller must already join items with the
		// delimiter.
		m_searchStringAffirmList = searchStringAffirmList;
		m_insync_withdb = false;
	}

	/**
	 * Set search string affirm list.
	 * @param searchStringAffirmList searchStringAffirmList
	 * @exception MaxFieldExceededException
	 */
	public void setSearchStringAffirmList(String[] searchStringAffirmList)
	{
		int size = 0;
		for (int i = 0 ; i < searchStringAffirmList.length ; i++)
		{
			// Each item counts its length plus 2 for the delimiter, so {"ok", "done"} counts
			// (2+2)+(4+2) = 10 against the 1024 limit. An empty array counts 0 and passes.
			size += (searchStringAffirmList[i].length() + 2);
		}
		if (size > MAX_AFFIRMLIST)
		{
			// Not declared in a throws clause, so the exception must be unchecked. The stored list
			// is left unchanged when it is thrown.
			throw new MaxFieldExceededException("Max size exceeded: " + MAX_AFFIRMLIST);
		}

		m_searchStringAffirmList = StringtoStringArray.stringArraytoString(searchStringAffirmList, delimiter);
		m_insync_withdb = false;
	}

	/**
	 * Get search string violate list.
	 * @return String searchStringViolateList
	 */
	public String[] getSearchStringViolateList()
	{
		return StringtoStringArray.stringtoStringArray(m_searchStringViolateList, delimiter);
	}

	/**
	 * Set search string violate list.
	 * @param searchStringViolateList searchStringViolateList
	 */
	public void setSearchStringViolateList(String searchStringViolateList)
	{
		m_searchStringViolateList = searchStringViolateList;
		m_insync_withdb = false;
	}

	/**
	 * Set search string violate list.
	 * @param searchStringViolateList searchStringViolateList
	 * @exception MaxFieldExceededException
	 */
	public void setSearchStringViolateList(String[] searchStringViolateList)
	{
		int size = 0;
		for (int i = 0 ; i < searchStringViolateList.length ; i++)
		{
			// Same sizing rule as the affirm list: item length plus 2 per item.
			size += (searchStringViolateList[i].length() + 2);
		}
		if (size > MAX_VIOLATELIST)
		{
			throw new MaxFieldExceededException("Max size exceeded: " + MAX_VIOLATELIST);
		}

		m_searchStringViolateList = StringtoStringArray.stringArraytoString(searchStringViolateList, delimiter);
		m_insync_withdb = false;
	}

	/**
	 * Get response code list.
	 * @return String responseCodeList
	 */
	public String[] getResponseCodeList()
	{
		return StringtoStringArray.stringtoStringArray(m_responseCodeList, delimiter);
	}

	/**
	 * Set response code list.
	 * @param responseCodeList responseCodeList
	 */
	public void setResponseCodeList(String responseCodeList)
	{
		m_responseCodeList = responseCodeList;
		m_insync_withdb = false;
	}

	/**
	 * Set response code list.
	 * @param responseCodeList responseCodeList
	 * @exception MaxFieldExceededException
	 */
	public void setResponseCodeList(String[] responseCodeList)
	{
		int size = 0;
		for (int i = 0 ; i < responseCodeList.length ; i++)
		{
			// Response codes are counted as text, so "404" adds 5 under the same rule.
			size += (responseCodeList[i].length() + 2);
		}
		if (size > MAX_RESPLIST)
		{
			throw new MaxFieldExceededException("Max size exceeded: " + MAX_RESPLIST);
		}

		m_responseCodeList = StringtoStringArray.stringArraytoString(responseCodeList, delimiter);
		m_insync_withdb = false;
	}

	/**
	 * Get service time constraint
	 * @return long serviceTimeConstraint
	 */
	public long getServiceTimeConstraint()
	{
		return m_serviceTimeConstraint;
	}

	/**
	 * Set service time constraint.
	 * @param serviceTimeConstraint serviceTimeConstraint
	 */
	public void setServiceTimeConstraint(long serviceTimeConstraint)
	{
		m_serviceTimeConstraint = serviceTimeConstraint;
		m_insync_withdb = false;
	}

	/**
	 * Get round trip time constraint
	 * @return long roundTripTimeConstraint
	 */
	public long getRoundTripTimeConstraint()
	{
		return m_roundTripTimeConstraint;
	}

	/**
	 * Set round trip time constraint.
	 * @param roundTripTimeConstraint roundTripTimeConstraint
	 */
	public void setRoundTripTimeConstraint(long roundTripTimeConstraint)
	{
		m_roundTripTimeConstraint = roundTripTimeConstraint;
		m_insync_withdb = false;
	}

	/**
	 * Get STM transaction index
	 * @return int transIndex
	 */
	public int getTransIndex()
	{
		return m_transIndex;
	}

	/**
	 * Set STM transaction index.
	 * @param transIndex transIndex
	 */
	public void setTransIndex(int transIndex)
	{
		m_transIndex = transIndex;
		m_insync_withdb = false;
	}

	/**
	 * Setting these by hand changes what persist does: the exists flag picks update versus insert,
	 * and the in-sync flag makes persist a no-op.
	 */
	public boolean get_exists_indb()
	{
		return m_exists_indb;
	}

	public void set_exists_indb(boolean inv)
	{
		m_exists_indb = inv;
	}

	public boolean get_insync_withdb()
	{
		return m_insync_withdb;
	}

	public void set_insync_withdb(boolean inv)
	{
		m_insync_withdb = inv;
	}

	/**
	 * Read this object from the database.
	 * The actual read is performed by the
	 * StmTransConstraints_DBManager class.
	 * @return boolean, true: the object exists and now the in-memory version
	 * is in sync with the DB.
	 * @exception DBSyncException
	 * @exception DBNoSuchElementException if the object does not exist
	 * @see StmTransConstraints_DBManager#readStmTransConstraints
	 */
	public boolean sync() throws DBSyncException, DBNoSuchElementException
	{
		ResultSet resultSet = null;
		try
		{
			resultSet = StmTransConstraints_DBManager.instance().readStmTransConstraints(m_UUID);
			if (resultSet.next())
			{
				m_UUID = resultSet.getString(1);
				// NULL text columns become "" so that equals can call methods on these fields
				// without a null check.
				if (m_UUID == null)  m_UUID = "";
				m_StmTaskConstrId = resultSet.getString(2);
				if (m_StmTaskConstrId == null)  m_StmTaskConstrId = "";
				m_searchStringAffirmList = resultSet.getString(3);
				if (m_searchStringAffirmList == null) m_searchStringAffirmList = "";
				m_searchStringViolateList = resultSet.getString(4);
				if (m_searchStringViolateList == null) m_searchStringViolateList = "";
				m_responseCodeList = resultSet.getString(5);
				if (m_responseCodeList == null) m_responseCodeList = "";
				// JDBC getLong returns 0 for SQL NULL, so a missing time constraint reads as 0,
				// not the -1 default.
				m_serviceTimeConstraint = resultSet.getLong(6);
				m_roundTripTimeConstraint = resultSet.getLong(7);
				m_transIndex = resultSet.getInt(8);
			}
			else
			{
				// No row leaves both flags unchanged.
				throw new DBNoSuchElementException();
			}
		}
		catch (SQLException sqle)
		{
			// The SQLException message is not carried into the DBSyncException.
			throw new DBSyncException();
		}
		finally
		{
			try {
				if (resultSet != null)  resultSet.close();
			}
			catch (SQLException sqle) {
				throw new DBSyncException();
			}
		}
		// Set only after a row was read, since the fields now match the database.
		m_exists_indb = true;
		m_insync_withdb = true;
		return true;
	}

	/**
	 * Persist this object to DB.
	 * The actual persist operation is performed by the
	 * StmTransConstraints_DBManager class.
	 * @exception DBPersistException
	 * @see StmTransConstraints_DBManager#persistStmTransConstraints
	 */
	public void persist() throws DBPersistException
	{
		// If we are insync with the database then return (no need to persist)
		if (m_insync_withdb) return;
		// Reached only when something has changed since the last sync or persist, or after a
		// constructor.
		if (m_exists_indb)
		{
			StmTransConstraints_DBManager.instance().updateStmTransConstraints(m_UUID, m_StmTaskConstrId, m_searchStringAffirmList, m_searchStringViolateList, m_responseCodeList, m_serviceTimeConstraint, m_roundTripTimeConstraint, m_transIndex );
		}
		else
		{
			// The insert returns the UUID to keep, which replaces the "" left by the constructors
			// that take no UUID.
			m_UUID = StmTransConstraints_DBManager.instance().persistStmTransConstraints(m_UUID, m_StmTaskConstrId, m_searchStringAffirmList, m_searchStringViolateList, m_responseCodeList, m_serviceTimeConstraint, m_roundTripTimeConstraint, m_transIndex );
			m_exists_indb = true;
		}
		m_insync_withdb = true;
	}

	/**
	 * Delete this object.
	 * The actual delete is performed by the
	 * StmTransConstraints_DBManager class.
	 * @exception DBDeleteException
	 * @see StmTransConstraints_DBManager#deleteStmTransConstraints
	 */
	public void delete() throws DBDeleteException
	{
		StmTransConstraints_DBManager.instance().deleteStmTransConstraints(m_UUID);
		// Both flags are cleared, so a later persist inserts the row again.
		m_exists_indb = false;
		m_insync_withdb = false;
	}

	/**
	 * Get the constraints of the transaction with a specific index (inside the task).
	 * @param stmTaskConstrId  the task constraint ID
	 * @param transIndex the index
	 * @return the constraint,
	 *         "null" if the entry does not exist
	 * @exception DBSyncException
	 */
	public static StmTransConstraints readByIndex(String stmTaskConstrId, int transIndex) throws DBSyncException
	{
		StmTransConstraints stc;
		ResultSet resultSet = null;
		// Built with defaults and then filled from the first row only. If there is no row, null is
		// returned instead of an exception.
		stc = new StmTransConstraints();
		try
		{
			resultSet = StmTransConstraints_DBManager.instance().readStmTransConstraintsByIndex(stmTaskConstrId, transIndex);
			if (resultSet.next())
			{
				stc.m_UUID = resultSet.getString(1);
				if (stc.m_UUID == null)  stc.m_UUID = "";
				stc.m_StmTaskConstrId = resultSet.getString(2);
				if (stc.m_StmTaskConstrId == null)  stc.m_StmTaskConstrId = "";
				stc.m_searchStringAffirmList = resultSet.getString(3);
				if (stc.m_searchStringAffirmList == null) stc.m_searchStringAffirmList = "";
				stc.m_searchStringViolateList = resultSet.getString(4);
				if (stc.m_searchStringViolateList == null) stc.m_searchStringViolateList = "";
				stc.m_responseCodeList = resultSet.getString(5);
				if (stc.m_responseCodeList == null) stc.m_responseCodeList = "";
				stc.m_serviceTimeConstraint = resultSet.getLong(6);
				stc.m_roundTripTimeConstraint = resultSet.getLong(7);
				stc.m_transIndex = resultSet.getInt(8);
			}
			else
			{
				stc = null;
			}
		}
		catch (SQLException sqle)
		{
			throw new DBSyncException();
		}
		finally
		{
			try {
				if (resultSet != null)  resultSet.close();
			}
			catch (SQLException sqle) {
				throw new DBSyncException();
			}
		}
		// Flags are set only for a found row, because its fields now match the database.
		if (stc == null)
			return null;
		stc.m_exists_indb = true;
		stc.m_insync_withdb = true;
		return stc;
	}

	/**
	 * Get the constraints with the given task constraint ID
	 * @param stmTaskConstrId  the task constraint ID
	 * @return a vector of StmTransConstraints objects,
	 *         an empty vector if there are no constraints.
	 * @exception DBSyncException
	 */
	public static Vector readByConstraintID(String stmTaskConstrId) throws DBSyncException
	{
		ResultSet resultSet = null;
		Vector stcs = new Vector();
		try
		{
			resultSet = StmTransConstraints_DBManager.instance().readStmTransConstraintsByID(stmTaskConstrId);
			// One object per row, in the order the database manager's query returns them. Each is
			// marked as existing and in sync, so persisting it unchanged does nothing.
			while (resultSet.next())
			{
				StmTransConstraints stc = new StmTransConstraints();
				stc.m_UUID = resultSet.getString(1);
				if (stc.m_UUID == null)  stc.m_UUID = "";
				stc.m_StmTaskConstrId = resultSet.getString(2);
				if (stc.m_StmTaskConstrId == null)  stc.m_StmTaskConstrId = "";
				stc.m_searchStringAffirmList = resultSet.getString(3);
				if (stc.m_searchStringAffirmList == null) stc.m_searchStringAffirmList = "";
				stc.m_searchStringViolateList = resultSet.getString(4);
				if (stc.m_searchStringViolateList == null) stc.m_searchStringViolateList = "";
				stc.m_responseCodeList = resultSet.getString(5);
				if (stc.m_responseCodeList == null) stc.m_responseCodeList = "";
				stc.m_serviceTimeConstraint = resultSet.getLong(6);
				stc.m_roundTripTimeConstraint = resultSet.getLong(7);
				stc.m_transIndex = resultSet.getInt(8);
				stc.m_exists_indb = true;
				stc.m_insync_withdb = true;
				stcs.addElement(stc);
			}
		}
		catch (SQLException sqle)
		{
			throw new DBSyncException();
		}
		finally
		{
			try {
				if (resultSet != null)
					resultSet.close();
			}
			catch (SQLException sqle) {
				throw new DBSyncException();
			}
		}
		return(stcs);
	}

	/**
	 * Check if the m_UUID, m_StmTaskConstrId, m_searchStringAffirmList,
	 * m_searchStringViolateList, m_responseCodeList, m_serviceTimeConstraint,
	 * m_roundTripTimeConstraint and m_transIndex of this instance are equals
	 * to similar field of stmTc parameter. The UUID is compared case
	 * insensitively, the other fields case sensitively.
	 * @param stmTc the stmTransConstraints to be compared.
	 * @return boolean, true if all the params are equals, false otherwise.
	 */
	public boolean equals(StmTransConstraints stmTc)
	{
		// This is an overload, not an override of Object.equals. Passing false means the UUID and
		// StmTaskConstrId are compared as well.
		return equals(stmTc, false);
	}

	/**
	 * Check if the m_searchStringAffirmList, m_searchStringViolateList,
	 * m_responseCodeList, m_serviceTimeConstraint, m_roundTripTimeConstraint
	 * and m_transIndex of this instance are equals to similar field of stmTc
	 * parameter. These fields are case sensitive compared.
	 * @param stmTc the stmTransConstraints to be compared.
	 * @param ignore_UUID, false compares the UUID and StmTaskConstrId as well,
	 * true does NOT compare them
	 * @return boolean, true if all the params are equals, false otherwise.
	 */
	public boolean equals(StmTransConstraints stmTc, boolean ignore_UUID)
	{

		// check if the stmTc UUID and StmTaskConstrId are equal to this ones
		if (!ignore_UUID && ( ( ! stmTc.m_UUID.equalsIgnoreCase(this.m_UUID) )
				   || ( ! stmTc.m_StmTaskConstrId.equals(this.m_StmTaskConstrId)) )
		   )
			return false;

		// Lists are compared as stored strings, so the same items in a different order or case
		// count as unequal. Time constraints and the index must match exactly.
		if (  stmTc.m_searchStringAffirmList.equals(this.m_searchStringAffirmList) &&
			stmTc.m_searchStringViolateList.equals(this.m_searchStringViolateList) &&
			stmTc.m_responseCodeList.equals(this.m_responseCodeList) &&
			(this.m_serviceTimeConstraint == stmTc.m_serviceTimeConstraint) &&
			(this.m_roundTripTimeConstraint == stmTc.m_roundTripTimeConstraint) &&
			(this.m_transIndex == stmTc.m_transIndex)

		   ) {

		   	return true;
		}

		return false;
	}

}
