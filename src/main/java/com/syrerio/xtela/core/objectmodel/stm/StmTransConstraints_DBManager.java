/*
 * Gives singleton access to STMTRANSCONSTRAINTS, the per-transaction constraints of an STM task:
 * affirm and violate search lists, response codes, two time limits and the transaction's position.
 * Rows point to their parent through stmTaskConstrId and are ordered within it by transIndex.
 * Besides the inherited UUID-based read, insert, update and delete, the class adds lookups and a
 * bulk delete on that parent key.
 */
package com.syrerio.xtela.core.objectmodel.stm;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.kernel.Table_DBManager;

import java.sql.ResultSet;

/**
 * Rows of the transaction constraints, each a child of one StmTaskConstraints row.
 */
public class StmTransConstraints_DBManager extends Table_DBManager
{
	private static final StmTransConstraints_DBManager s_instance = new StmTransConstraints_DBManager();

	private StmTransConstraints_DBManager()
	{
		// Persist and update pass their eight values in exactly this column order, so a new column
		// has to go in here and in both argument lists at the same position.
		super("STMTRANSCONSTRAINTS", "UUID,stmTaskConstrId,searchStringAffirmList,searchStringViolateList,"
			+ "responseCodeList,serviceTimeConstraint,roundTripTimeConstraint,transIndex");
	}

	public static StmTransConstraints_DBManager instance()
	{
		return s_instance;
	}

	public ResultSet readStmTransConstraints(String uuid) throws DBSyncException
	{
		return readEntry(uuid);
	}

	public ResultSet readStmTransConstraintsByIndex(String stmTaskConstrId, int transIndex) throws DBSyncException
	{
		// Both the parent id and the index must match, bound in that order to the two
		// placeholders, so the result is the one transaction at that position of that parent.
		return select(" WHERE stmTaskConstrId = ? AND transIndex = ?", stmTaskConstrId, transIndex);
	}

	public ResultSet readStmTransConstraintsByID(String stmTaskConstrId) throws DBSyncException
	{
		// Returns all transactions of one parent in ascending transIndex order, so the rows come
		// back in their sequence.
		return select(" WHERE stmTaskConstrId = ? ORDER BY transIndex", stmTaskConstrId);
	}

	public String persistStmTransConstraints(String uuid, String stmTaskConstrId, String affirmList,
		String violateList, String responseCodeList, long serviceTime, long roundTripTime, int transIndex)
		throws DBPersistException
	{
		return insertRow(uuid, stmTaskConstrId, affirmList, violateList, responseCodeList, serviceTime,
			roundTripTime, transIndex);
	}

	public void updateStmTransConstraints(String uuid, String stmTaskConstrId, String affirmList,
		String violateList, String responseCodeList, long serviceTime, long roundTripTime, int transIndex)
		throws DBPersistException
	{
		updateRow(uuid, stmTaskConstrId, affirmList, violateList, responseCodeList, serviceTime, roundTripTime,
			transIndex);
	}

	/** Deletes one transaction constraint by its own UUID. */
	public void deleteStmTransConstraints(String uuid) throws DBDeleteException
	{
		deleteEntry(uuid);
	}

	/** Deletes all transaction constraints of one StmTaskConstraints. */
	public void deleteStmTransConstraintsByID(String stmTaskConstrId) throws DBDeleteException
	{
		// The table name is spelled out in this statement rather than taken from the constructor,
		// so renaming the table means changing both places.
		remove("DELETE FROM STMTRANSCONSTRAINTS WHERE stmTaskConstrId = ?", stmTaskConstrId);
	}
}
