/*
 * A `Task` whose type is `SYSTEMMANAGETASK`, which both constructors set. `setParameters` accepts
 * only `SystemManageTaskParameters`. `getParameters` returns the cached object, or loads one by
 * stored ID the first time it is needed. `destroy` removes the parameters row through
 * `ManageTaskParameters_DBManager`, the same manager the inherited `sync` reads from. The static
 * `getTasks` methods filter tasks by this type.
 */
package com.syrerio.xtela.core.objectmodel.wcm.system;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.resources.EndPoint;
import com.syrerio.xtela.core.objectmodel.wcm.manage.ManageTaskParameters_DBManager;
import com.syrerio.xtela.core.task.IllegalParametersException;
import com.syrerio.xtela.core.task.Parameters;
import com.syrerio.xtela.core.task.Task;
import com.syrerio.xtela.core.task.TaskParameters;

import java.util.Enumeration;

public class SystemManageAbstractTask extends Task
{

  public SystemManageAbstractTask()
  {
    super();
    m_type = SYSTEMMANAGETASK;
  }


  public SystemManageAbstractTask(String UUID)
    {
    super(UUID);
    m_type = SYSTEMMANAGETASK;
  }

  public void setParameters(Parameters p) throws IllegalParametersException
  {
    // Any other `Parameters` type is rejected, so the cached parameters are always of this
    // subclass. The stored ID is taken from them so they can be reloaded later.
    if (p instanceof SystemManageTaskParameters)
    {
      super.m_taskParameters = (TaskParameters)p;
      m_taskParametersID = m_taskParameters.getUUID();
    }
    else
    {
      throw new IllegalParametersException("Invalid parameters passed to " +
                                           "SystemManageTask");
    }
  }

  /**
   * Returns parameters of this task.
   *
   * @return parameters of this task
   */
  public Parameters getParameters()
  {
    try
    {
      // Returns the cached object when there is one. Otherwise an empty ID means no parameters
      // were ever assigned.
      if (super.m_taskParameters != null)
      {
        return super.m_taskParameters;
      }
      else if (this.m_taskParametersID.equalsIgnoreCase(""))
      {
        return null;
      }
      else
      {
        // Lazy load: the parameters are built from the stored ID, read from the database, then
        // cached for later calls.
        TaskParameters loaded = new SystemManageTaskParameters(this.m_taskParametersID);
        loaded.sync();
        super.m_taskParameters = loaded;
        return super.m_taskParameters;
      }
    }
    catch(Exception ex)
    {
      // Any failure, including a missing row, is printed and reported as null instead of being
      // thrown.
      ex.printStackTrace();
      return null;
    }
  }

  public void destroy() throws DBDeleteException
  {
    super.destroy();
    // The parameters row is deleted only when an ID was assigned, after the task itself is
    // destroyed.
    if (!m_taskParametersID.equals(""))
      {
      ManageTaskParameters_DBManager.instance().deleteEntry(m_taskParametersID);
    }
  }


    /**
     * Both overloads pass this task type to the inherited lookups, the second also limiting
     * results to one endpoint.
     */
    public static Enumeration getTasks() throws DBSyncException,
    DBNoSuchElementException
  {
    return getTasks(SYSTEMMANAGETASK);
  }

  public static Enumeration getTasks(EndPoint e) throws DBSyncException,
    DBNoSuchElementException
  {
    return getTasks(e, SYSTEMMANAGETASK);
  }

}
