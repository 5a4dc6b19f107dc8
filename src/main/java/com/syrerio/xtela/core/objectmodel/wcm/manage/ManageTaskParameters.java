/*
 * Holds the operation name and string arguments for a manage task on an endpoint, keyed by the
 * UUID it inherits from `TaskParameters`. `sync`, `persist` and `delete` all refuse an empty UUID
 * and send their database work through the `ManageTaskParameters_DBManager` singleton. The
 * inherited `m_exists_indb` flag ties these methods together: loading or inserting sets it,
 * deleting clears it, and `persist` reads it to choose between insert and update. `load` fills the
 * object from the current row of a result set, taking columns in a fixed order.
 */
package com.syrerio.xtela.core.objectmodel.wcm.manage;

import com.syrerio.xtela.core.objectmodel.kernel.DBConnectionPool;
import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.kernel.DBTranslator;
import com.syrerio.xtela.core.objectmodel.kernel.PDVarChar;
import com.syrerio.xtela.core.objectmodel.kernel.PersistentObject;
import com.syrerio.xtela.core.objectmodel.wcm.TaskParametersIF;
import com.syrerio.xtela.core.task.TaskParameters;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 *
 * Parameteres for ManageTask to execute on an EndPoint.
 */
public class ManageTaskParameters
    extends TaskParameters
    implements TaskParametersIF, PersistentObject {

  /**
   * Starts as "" in both plain constructors; `load` also turns a null column into "".
   */
  protected String operation;
  /**
   * Stays null after either plain constructor until it is set or loaded, so `display` needs it to
   * be assigned first.
   */
  protected String[] arguments;

  public ManageTaskParameters() {
    operation = "";
  }

  public ManageTaskParameters(String UUID) {
    super(UUID);
    operation = "";
  }

  /**
   * Reads the result set's current row; the caller must already have moved the cursor onto it. The
   * object is marked as present in the database, so a later `persist` updates instead of
   * inserting.
   */
  public ManageTaskParameters(ResultSet result) throws SQLException {
    load(result);
    m_exists_indb=true;
  }

  public String getOperation() {
    return operation;
  }

  public void setOperation(String operation) {
    this.operation = operation;
  }

  public String[] getArguments() {
    return arguments;
  }

  public void setArguments(String[] arguments) {
    this.arguments = arguments;
  }

  /**
   * Synchronizes with the database.
   *
   * @return succeeded (true or false).
   * @see com.syrerio.xtela.core.objectmodel.kernel.PersistentObject
   */
  public boolean sync()
      throws DBSyncException, DBNoSuchElementException {
    // An empty UUID cannot identify a row, so this check comes before any query.
    if("".equals(m_UUID))
      throw new DBSyncException("ManageTaskParameters must have a " +
                                "uuid to be read");

    ResultSet result = 
      ManageTaskParameters_DBManager.instance().readEntry(m_UUID);
    try {
      // An empty result means no row has this UUID, which is reported separately from SQL
      // failures.
      if(!result.next())
      {
        throw new DBNoSuchElementException("No ManageTaskParameters with uuid = " +
                                           m_UUID);
      }
      load(result);
      result.close();
    } catch(SQLException e)
    {
      // Any `SQLException` from reading the row is rethrown as a `DBSyncException` carrying only
      // the message.
      throw new DBSyncException(e.getMessage());
    }
    m_exists_indb=true;
    return true;
  }

  /**
   * Persist into database.
   *
   * @see com.syrerio.xtela.core.objectmodel.kernel.PersistentObject
   */
  public void persist() throws DBPersistException {
    if("".equals(m_UUID)) {
      throw new DBPersistException("ManageTaskParameters must have a " +
                                   "uuid to persist");
    }

    // The first `persist` inserts and sets the flag, so every later call updates the same row.
    if(!m_exists_indb) {
      ManageTaskParameters_DBManager.instance().insertEntry(this);
      m_exists_indb=true;
    }
    else {
      ManageTaskParameters_DBManager.instance().updateEntry(this);
    }

  } // end persist

  /**
   * Deletes from the database.
   *
   * @see com.syrerio.xtela.core.objectmodel.kernel.PersistentObject
   */
  public void delete() throws DBDeleteException {
    if("".equals(m_UUID)) {
      throw new DBDeleteException("ManageTaskParameters must have a " +
                                  "uuid to delete");
    }
    ManageTaskParameters_DBManager.instance().deleteEntry(m_UUID);
    // Clears the flag, so persisting again after a delete inserts a fresh row.
    m_exists_indb=false;
  } // end delete

  public int load(ResultSet result) throws SQLException {
    return load(result,DBTranslator.getTranslator(DBConnectionPool.getDBInterp()));
  }

  /**
   * Expects column 1 to be the UUID, column 2 the operation and column 3 the arguments serialized
   * as one string, which the translator turns back into an array. It returns 3, the number of
   * columns consumed.
   */
  public int load(ResultSet result,DBTranslator tr) throws SQLException {
    m_UUID = (null!=result.getString(1) ? result.getString(1) : "");
    operation = (null!=result.getString(2) ? result.getString(2) : "");
    arguments = tr.readStringArray(result.getString(3));
    return 3;
  }

  /**
   * Returns an array of column/values pairs to be used as a formated string
   *
   * @return an array of column/values pairs to be used as a formated string.
   */
  public Object[] getFormatValues() {
    // Six entries in alternating name, value order, for example "UUID", then its value, then
    // "operation", and so on.
    return new Object[] {
        "UUID",PDVarChar.toValue(this.m_UUID),
        "operation", PDVarChar.toValue(this.operation),
        "arguments", PDVarChar.toValue(this.arguments) };
  }

  public void display ()
  {
    System.out.println("UUID = " + this.m_UUID);
    System.out.println("operation = " + this.operation);
    System.out.println("arguments:");
    // Prints one line per argument with its index. A null `arguments` throws here.
    for(int i=0; i<arguments.length; i++)
    {
      System.out.println("  [" + i + "] = " + arguments[i]);
    }
  }
}
