/*
 * A `ConstrainedTask` of type `SYSTEMMONITORINGTASK` that accepts only
 * `SystemMonitoringTaskParameters` and `SystemMonitoringTaskConstraints`. Both are held as a
 * cached object plus a UUID, and each getter follows the same three steps: return the cache,
 * return null for an empty ID, or build from the ID, sync from the database and cache. Any
 * exception in a getter is printed and turned into null, so callers must treat null both as "never
 * assigned" and as "failed to load". `destroy` removes the task first, then the parameters and
 * constraints rows for each non-empty ID, using their own DB managers.
 */
package com.syrerio.xtela.core.objectmodel.wcm.system;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.resources.EndPoint;
import com.syrerio.xtela.core.task.ConstrainedTask;
import com.syrerio.xtela.core.task.IllegalConstraintsException;
import com.syrerio.xtela.core.task.IllegalParametersException;
import com.syrerio.xtela.core.task.Parameters;
import com.syrerio.xtela.core.task.Task;
import com.syrerio.xtela.core.task.TaskConstraints;
import com.syrerio.xtela.core.task.TaskParameters;

import java.util.Enumeration;

/**
 * Unlike the manage task, this one also carries constraints through `ConstrainedTask`.
 */
public class SystemMonitoringAbstractTask extends ConstrainedTask
{
  public SystemMonitoringAbstractTask()
  {
    super();
  m_type = Task.SYSTEMMONITORINGTASK;
  }

  public SystemMonitoringAbstractTask(String UUID)
  {
    super(UUID);
    m_type = Task.SYSTEMMONITORINGTASK;
  }

  public void setTaskConstraints(TaskConstraints constraints) throws
    IllegalConstraintsException
  {
    // Other constraint types are rejected, so the lazy load below always rebuilds the right
    // subclass. The UUID is stored so the constraints can be reloaded later.
    if (constraints instanceof SystemMonitoringTaskConstraints)
    {
      this.m_taskConstraints = constraints;
      m_taskConstraintsID = constraints.getUUID();
    }
    else
    {
      throw new IllegalConstraintsException("Invalid constraints passed to " +
                                            "SystemMonitoringTask");
    }
  }

  public TaskConstraints getTaskConstraints()
  {
    try
{
      // A cached object wins even if the stored ID has since changed.
      if (m_taskConstraints != null) return m_taskConstraints;
      if (m_taskConstraintsID.equals(""))
    {
        return null;
      }
      else
    {
        // The object is cached before `sync`, so the failure branch must clear it again, or a
        // half-loaded object would be returned next time.
        this.m_taskConstraints = new SystemMonitoringTaskConstraints(
          this.m_taskConstraintsID);
        m_taskConstraints.sync();
        return this.m_taskConstraints;
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      // Cleared so the next call retries the load instead of returning an unsynced object.
      m_taskConstraints = null;
      return null;
    }
  }

  public void setParameters(Parameters p) throws IllegalParametersException
{
    // Same check as for constraints: only `SystemMonitoringTaskParameters` pass, and their UUID
    // becomes the stored ID.
    if (p instanceof SystemMonitoringTaskParameters)
    {
      super.m_taskParameters = (TaskParameters)p;
      m_taskParametersID = m_taskParameters.getUUID();
    }
    else
    {
      throw new IllegalParametersException("Invalid parameters passed to " +
                                           "SystemMonitoringTask");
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
        // Unlike constraints, the parameters are cached only after `sync` succeeds, so no cleanup
        // is needed in the catch.
        SystemMonitoringTaskParameters params =
          new SystemMonitoringTaskParameters(this.m_taskParametersID);
        // Throws if no row exists for the ID; the catch below turns that into null.
        params.sync();
        super.m_taskParameters = params;
        return super.m_taskParameters;
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      return null;
    }
  }


  /**
   * Each child row is deleted only when its ID is non-empty. A task that never got constraints
   * removes just its parameters.
   */
  public void destroy() throws DBDeleteException
  {
    super.destroy();
    if (!m_taskParametersID.equals(""))
    {
      SystemMonitoringTaskParameters_DBManager.instance().deleteEntry(
          m_taskParametersID);
    }
    if (!m_taskConstraintsID.equals(""))
    {
      SystemMonitoringTaskConstraints_DBManager.instance().deleteEntry(
        m_taskConstraintsID);
    }
  }

  /**
   * Delegates to `Task`'s lookups with this task type; the overload below also filters by
   * endpoint.
   */
  public static Enumeration getTasks() throws DBSyncException,
    DBNoSuchElementException
  {
    return Task.getTasks(Task.SYSTEMMONITORINGTASK);
  }

  public static Enumeration getTasks(EndPoint e) throws DBSyncException,
    DBNoSuchElementException
  {
    return Task.getTasks(e, Task.SYSTEMMONITORINGTASK);
  }

}
