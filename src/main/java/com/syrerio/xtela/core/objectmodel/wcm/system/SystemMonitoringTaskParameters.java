/*
 * Holds the configuration of a system monitoring task: files, processes, logical disks, services
 * and file systems to watch, each list paired by index with one or more sampling-rate arrays, plus
 * four machine-wide CPU and memory rates and four log filter arrays. Every rate packs two settings
 * into one signed long: 0 means not configured, a positive value is an active monitor with that
 * interval, and a negative value is the same interval with the monitor paused. Name setters resize
 * their paired rate arrays, per-index rate setters change the magnitude but keep the sign, and
 * activity setters flip the sign but keep the magnitude. sync, persist and delete move the state
 * to and from a database row through a singleton manager, with load reading 28 columns in a fixed
 * order that getFormatValues mirrors.
 */
package com.syrerio.xtela.core.objectmodel.wcm.system;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.task.TaskParameters;

import java.sql.ResultSet;
import java.sql.SQLException;

public class SystemMonitoringTaskParameters extends TaskParameters
    implements com.syrerio.xtela.core.objectmodel.wcm.system.SystemMonitoringTaskParametersIF, com.syrerio.xtela.core.objectmodel.kernel.PersistentObject
{

  // Fields
  protected String interp;
  /**
   * @supplierCardinality 0..*
   */
  protected String fileNames[];
  /**
   * @supplierCardinality 0..*
   */
  protected long fileExistStatusRates[];
  /**
   * @supplierCardinality 0..*
   */
  protected long fileChangedStatusRates[];
  /**
   * @supplierCardinality 0..*
   */
  protected long fileSizeRates[];
  /**
   * @supplierCardinality 0..*
   */
  protected String processNames[];
  /**
   * @supplierCardinality 0..*
   */
  protected long processNumThreadsRates[];
  /**
   * @supplierCardinality 0..*
   */
  protected long processPercentageCPURates[];
  /**
   * @supplierCardinality 0..*
   */
  protected long processPercentageMemoryRates[];
  /**
   * @supplierCardinality 0..*
   */
  protected long processStatusRates[];
  /**
   * The machine-wide rates use the same signed encoding as the per-item arrays (0 unconfigured,
   * positive active, negative paused), but they have no names list and no index.
   */
  protected long cpuSystemPercentageRate;
  protected long cpuUserPercentageRate;
  protected long cpuTotalPercentageRate;
  protected long memoryPercentageUsedRate;
  /**
   * @supplierCardinality 0..*
   */
  protected String diskNames[];
  /**
   * @supplierCardinality 0..*
   */
  protected long diskPercentageUsedRates[];
  /**
   * @supplierCardinality 0..*
   */
  protected long diskMBUsedRates[];
  /**
   * @supplierCardinality 0..*
   */
  protected String serviceNames[];
  /**
   * @supplierCardinality 0..*
   */
  protected long serviceStatusRates[];
  /**
   * @supplierCardinality 0..*
   */
  protected String logFilters[];
  /**
   * @supplierCardinality 0..*
   */
  protected String logSeverityFilters[];
  /**
   * @supplierCardinality 0..*
   */
  protected String logEventNumberFilters[];
  /**
   * @supplierCardinality 0..*
   */
  protected String logSourceFilters[];
  /**
   * @supplierCardinality 0..*
   */
  protected String fsNames[];
  /**
   * @supplierCardinality 0..*
   */
  protected long fsPercentageUsedRates[];
  /**
   * @supplierCardinality 0..*
   */
  protected long fsMBUsedRates[];
  /**
   * @supplierCardinality 0..*
   */
  protected long fsINodesFreeRates[];
  /**
   * @supplierCardinality 0..*
   */
  protected long fsPercentageINodesFreeRates[];
  /**
   * Zero is the "not configured" rate; the constructors start the four machine-wide rates here, so
   * their activity setters do nothing until a sampling rate is first set.
   */
  protected static final int DEFAULT_RATE = 0;
  protected static final String DEFAULT_STRING = "";

  /**
   * Every array starts empty rather than null, so the length checks in the name setters, the loops
   * in display and the encoders in getFormatValues work on a fresh object. The UUID and the stored
   * flag are left to the superclass's no-argument constructor.
   */
  public SystemMonitoringTaskParameters()
  {
    interp = "";
    fileNames = new String[0];
    fileExistStatusRates = new long[0];
    fileChangedStatusRates = new long[0];
    fileSizeRates = new long[0];
    processNames = new String[0];
    processNumThreadsRates = new long[0];
    processPercentageCPURates = new long[0];
    processPercentageMemoryRates = new long[0];
    processStatusRates = new long[0];
    cpuSystemPercentageRate = DEFAULT_RATE;
    cpuUserPercentageRate = DEFAULT_RATE;
    cpuTotalPercentageRate = DEFAULT_RATE;
    memoryPercentageUsedRate = DEFAULT_RATE;
    diskNames = new String[0];
    diskPercentageUsedRates = new long[0];
    diskMBUsedRates = new long[0];
    serviceNames = new String[0];
    serviceStatusRates = new long[0];
    logFilters = new String[0];
    logSeverityFilters = new String[0];
    logEventNumberFilters = new String[0];
    logSourceFilters = new String[0];
    fsNames = new String[0];
    fsPercentageUsedRates = new long[0];
    fsMBUsedRates = new long[0];
    fsINodesFreeRates = new long[0];
    fsPercentageINodesFreeRates = new long[0];
  }

  /**
   * Same empty defaults as the no-argument constructor, with the UUID handed to the superclass;
   * sync, persist and delete all refuse an empty UUID.
   */
  public SystemMonitoringTaskParameters(String uuid)
  {
    super(uuid);
    interp = "";
    fileNames = new String[0];
    fileExistStatusRates = new long[0];
    fileChangedStatusRates = new long[0];
    fileSizeRates = new long[0];
    processNames = new String[0];
    processNumThreadsRates = new long[0];
    processPercentageCPURates = new long[0];
    processPercentageMemoryRates = new long[0];
    processStatusRates = new long[0];
    cpuSystemPercentageRate = DEFAULT_RATE;
    cpuUserPercentageRate = DEFAULT_RATE;
    cpuTotalPercentageRate = DEFAULT_RATE;
    memoryPercentageUsedRate = DEFAULT_RATE;
    diskNames = new String[0];
    diskPercentageUsedRates = new long[0];
    diskMBUsedRates = new long[0];
    serviceNames = new String[0];
    serviceStatusRates = new long[0];
    logFilters = new String[0];
    logSeverityFilters = new String[0];
    logEventNumberFilters = new String[0];
    logSourceFilters = new String[0];
    fsNames = new String[0];
    fsPercentageUsedRates = new long[0];
    fsMBUsedRates = new long[0];
    fsINodesFreeRates = new long[0];
    fsPercentageINodesFreeRates = new long[0];
  }

  /**
   * Reads the current row of rs, which must already be positioned on a row, and marks the object
   * as stored, so a later persist updates rather than inserts. interp is set after load because
   * load never touches it and it has no column in the row.
   */
  public SystemMonitoringTaskParameters(ResultSet rs)
      throws SQLException
  {
    super();
    load(rs);
    interp = "";
    m_exists_indb = true;
  }

  /**
   * interp is kept only in memory: load does not read it, getFormatValues does not write it, and
   * display lists it under the non-persistent heading.
   */
  public String getInterp()
  {
    return interp;
  }

  public void setInterp(String Interp)
  {
    interp = Interp;
  }

  /**
   * Returns the internal array itself with raw signed values, so negatives mark paused monitors
   * and writes into the returned array change this object; the per-index getters return only the
   * magnitude.
   */
  public long[] getExistStatusSamplingRates()
  {
    return fileExistStatusRates;
  }

  public long[] getChangedStatusSamplingRates()
  {
    return fileChangedStatusRates;
  }

  public long[] getSizeSamplingRates()
  {
    return fileSizeRates;
  }

  public long[] getNumThreadsSamplingRates()
  {
    return processNumThreadsRates;
  }

  public long[] getPercentageCPUSamplingRates()
  {
    return processPercentageCPURates;
  }

  public long[] getPercentageMemorySamplingRates()
  {
    return processPercentageMemoryRates;
  }

  public long[] getProcessStatusSamplingRates()
  {
    return processStatusRates;
  }

  public long[] getPercentageDiskUsedSamplingRates()
  {
    return diskPercentageUsedRates;
  }

  public long[] getMBDiskUsedSamplingRates()
  {
    return diskMBUsedRates;
  }

  public long[] getServiceStatusSamplingRates()
  {
    return serviceStatusRates;
  }

  public long[] getPercentageFSUsedRates()
  {
    return fsPercentageUsedRates;
  }

  public long[] getMBFSUsedRates()
  {
    return fsMBUsedRates;
  }

  public long[] getINodesFSFreeRates()
  {
    return fsINodesFreeRates;
  }

  public long[] getPercentageINodesFSFreeRates()
  {
    return fsPercentageINodesFreeRates;
  }

  /**
   * The returned array is the one this object holds; replacing the names should go through
   * setFileNames so the three file rate arrays are resized with it.
   */
  public String[] getFileNames()
  {
    return fileNames;
  }

  /**
   * Keeps the existence, changed and size rate arrays parallel to fileNames: each is rebuilt at
   * the new length with existing entries copied by position and new slots left at 0
   * (unconfigured); shrinking drops trailing rates. Example: rates {10, -20} and three names give
   * {10, -20, 0}; one name gives {10}. The caller's array is stored directly and names must not be
   * null.
   */
  public void setFileNames(String names[])
  {
    fileNames = names;
    // Only the existence array's length is compared; returning here leaves the other two arrays as
    // they are, so the method relies on all three already sharing one length.
    if (names.length == fileExistStatusRates.length)
      return;
    long existRates[] = new long[names.length];
    longArrayCopy(fileExistStatusRates, existRates);
    fileExistStatusRates = existRates;
    long changedRates[] = new long[names.length];
    longArrayCopy(fileChangedStatusRates, changedRates);
    fileChangedStatusRates = changedRates;
    long sizeRates[] = new long[names.length];
    longArrayCopy(fileSizeRates, sizeRates);
    fileSizeRates = sizeRates;
  }

  /**
   * Drops the sign so callers get the interval whether the monitor is active or paused: stored 30
   * and -30 both return 30, and 0 returns 0. An index outside the array throws
   * ArrayIndexOutOfBoundsException.
   */
  public long getExistStatusSamplingRate(int index)
  {
    long rate = fileExistStatusRates[index];
    if (rate >= 0L)
      return rate;
    else
      return -rate;
  }

  /**
   * Changes the interval but not the active/paused state. A slot at 0 has no state yet, so it
   * becomes active with |pollingInterval|; otherwise the old sign is applied to the new magnitude.
   * Example: 0 then -30 gives 30; after pausing (-30), setting 60 gives -60 and stays paused.
   * Passing 0 stores 0, returning the slot to unconfigured.
   */
  public void setExistStatusRate(int index, long pollingInterval)
  {
    long existing = fileExistStatusRates[index];
    if (existing == 0L)
      fileExistStatusRates[index] = Math.abs(pollingInterval);
    else
      fileExistStatusRates[index] = sign(existing) * Math.abs(pollingInterval);
  }

  /**
   * Applies setExistStatusRate to indexes 0 through pollingIntervals.length - 1, so each slot
   * keeps its own sign. A shorter input leaves later slots unchanged; a longer one throws
   * ArrayIndexOutOfBoundsException partway, after the earlier slots were already written.
   */
  public void setExistStatusRates(long pollingIntervals[])
  {
    for (int i = 0; i < pollingIntervals.length; i++)
      setExistStatusRate(i, pollingIntervals[i]);

  }

  /**
   * Only a strictly positive value counts as active; both 0 (unconfigured) and negative (paused)
   * report false.
   */
  public boolean isExistStatusMonitorActive(int index)
  {
    return fileExistStatusRates[index] > 0L;
  }

  /**
   * Flips only the sign, so the interval survives a pause and resume: 30 becomes -30 when paused
   * and 30 again when resumed. An unconfigured slot (0) is skipped, so a monitor must get a rate
   * before it can be enabled.
   */
  public void setExistStatusMonitorActive(int index, boolean enable)
  {
    long existing = fileExistStatusRates[index];
    if (existing == 0L)
      return;
    if (enable)
      fileExistStatusRates[index] = Math.abs(existing);
    else
      fileExistStatusRates[index] = -Math.abs(existing);
  }

  /**
   * Same magnitude-only read as getExistStatusSamplingRate, applied to the changed-status rates.
   */
  public long getChangedStatusSamplingRate(int index)
  {
    long rate = fileChangedStatusRates[index];
    if (rate >= 0L)
      return rate;
    else
      return -rate;
  }

  /**
   * Same sign-preserving rule as setExistStatusRate: a 0 slot becomes active, otherwise the slot's
   * current active or paused state is kept.
   */
  public void setChangedStatusSamplingRate(int index, long pollingInterval)
  {
    long existing = fileChangedStatusRates[index];
    if (existing == 0L)
      fileChangedStatusRates[index] = Math.abs(pollingInterval);
    else
      fileChangedStatusRates[index] = sign(existing) * Math.abs(pollingInterval);
  }

  /**
   * Works index by index over the input only; rates beyond its length stay as they were.
   */
  public void setChangedStatusSamplingRates(long pollingIntervals[])
  {
    for (int i = 0; i < pollingIntervals.length; i++)
      setChangedStatusSamplingRate(i, pollingIntervals[i]);

  }

  /**
   * True only for a positive stored value.
   */
  public boolean isChangedStatusMonitorActive(int index)
  {
    return fileChangedStatusRates[index] > 0L;
  }

  /**
   * No-op on a 0 slot; otherwise the sign comes from enable and the magnitude is kept.
   */
  public void setChangedStatusMonitorActive(int index, boolean enable)
  {
    long existing = fileChangedStatusRates[index];
    if (existing == 0L)
      return;
    if (enable)
      fileChangedStatusRates[index] = Math.abs(existing);
    else
      fileChangedStatusRates[index] = -Math.abs(existing);
  }

  /**
   * Magnitude of the size rate; paused and active slots with the same interval return the same
   * value.
   */
  public long getSizeSamplingRate(int index)
  {
    long rate = fileSizeRates[index];
    if (rate >= 0L)
      return rate;
    else
      return -rate;
  }

  /**
   * A first-time rate makes the slot active; later calls keep whatever sign the slot already has.
   */
  public void setSizeSamplingRate(int index, long pollingInterval)
  {
    long existing = fileSizeRates[index];
    if (existing == 0L)
      fileSizeRates[index] = Math.abs(pollingInterval);
    else
      fileSizeRates[index] = sign(existing) * Math.abs(pollingInterval);
  }

  /**
   * Each element goes through setSizeSamplingRate, so per-slot paused states survive a bulk
   * update.
   */
  public void setSizeSamplingRates(long pollingIntervals[])
  {
    for (int i = 0; i < pollingIntervals.length; i++)
      setSizeSamplingRate(i, pollingIntervals[i]);

  }

  public boolean isSizeMonitorActive(int index)
  {
    return fileSizeRates[index] > 0L;
  }

  /**
   * Does nothing for an unconfigured slot; otherwise toggles the sign only.
   */
  public void setSizeMonitorActive(int index, boolean enable)
  {
    long existing = fileSizeRates[index];
    if (existing == 0L)
      return;
    if (enable)
      fileSizeRates[index] = Math.abs(existing);
    else
      fileSizeRates[index] = -Math.abs(existing);
  }

  /**
   * The same array object is returned; processes and their four rate arrays share indexes.
   */
  public String[] getProcessNames()
  {
    return processNames;
  }

  /**
   * Resizes the thread-count, CPU, memory and status rate arrays to the new number of processes,
   * keeping old values at the same indexes and filling new ones with 0. The shortcut compares only
   * the thread-count array's length. Reordering names without changing the count keeps rates at
   * their old indexes, so they then apply to whichever process now sits there.
   */
  public void setProcessNames(String names[])
  {
    processNames = names;
    if (names.length == processNumThreadsRates.length)
      return;
    long numThreadsRates[] = new long[names.length];
    longArrayCopy(processNumThreadsRates, numThreadsRates);
    processNumThreadsRates = numThreadsRates;
    long cpuRates[] = new long[names.length];
    longArrayCopy(processPercentageCPURates, cpuRates);
    processPercentageCPURates = cpuRates;
    long memoryRates[] = new long[names.length];
    longArrayCopy(processPercentageMemoryRates, memoryRates);
    processPercentageMemoryRates = memoryRates;
    long statusRates[] = new long[names.length];
    longArrayCopy(processStatusRates, statusRates);
    processStatusRates = statusRates;
  }

  /**
   * Returns the absolute rate for the process at index, so both signs map to the same interval.
   */
  public long getNumThreadsSamplingRate(int index)
  {
    long rate = processNumThreadsRates[index];
    if (rate >= 0L)
      return rate;
    else
      return -rate;
  }

  /**
   * A 0 slot becomes active with |pollingInterval|; otherwise sign(existing) times
   * |pollingInterval| is stored, e.g. -15 with 45 gives -45.
   */
  public void setNumThreadsSamplingRate(int index, long pollingInterval)
  {
    long existing = processNumThreadsRates[index];
    if (existing == 0L)
      processNumThreadsRates[index] = Math.abs(pollingInterval);
    else
      processNumThreadsRates[index] = sign(existing) * Math.abs(pollingInterval);
  }

  /**
   * Bulk form of setNumThreadsSamplingRate; the input must not be longer than the process rate
   * array.
   */
  public void setNumThreadsSamplingRates(long pollingIntervals[])
  {
    for (int i = 0; i < pollingIntervals.length; i++)
      setNumThreadsSamplingRate(i, pollingIntervals[i]);

  }

  public boolean isNumThreadsMonitorActive(int index)
  {
    return processNumThreadsRates[index] > 0L;
  }

  /**
   * Requires a configured (non-zero) slot; the interval is preserved across toggles.
   */
  public void setNumThreadsMonitorActive(int index, boolean enable)
  {
    long existing = processNumThreadsRates[index];
    if (existing == 0L)
      return;
    if (enable)
      processNumThreadsRates[index] = Math.abs(existing);
    else
      processNumThreadsRates[index] = -Math.abs(existing);
  }

  /**
   * Magnitude of the CPU rate for one process, independent of its active state.
   */
  public long getPercentageCPUSamplingRate(int index)
  {
    long rate = processPercentageCPURates[index];
    if (rate >= 0L)
      return rate;
    else
      return -rate;
  }

  /**
   * Keeps the current sign unless the slot is still 0, in which case the new rate starts active.
   */
  public void setPercentageCPUSamplingRate(int index, long pollingInterval)
  {
    long existing = processPercentageCPURates[index];
    if (existing == 0L)
      processPercentageCPURates[index] = Math.abs(pollingInterval);
    else
      processPercentageCPURates[index] = sign(existing) * Math.abs(pollingInterval);
  }

  /**
   * Index-by-index update; slots past the input's length are untouched.
   */
  public void setPercentageCPUSamplingRates(long pollingIntervals[])
  {
    for (int i = 0; i < pollingIntervals.length; i++)
      setPercentageCPUSamplingRate(i, pollingIntervals[i]);

  }

  public boolean isPercentageCPUMonitorActive(int index)
  {
    return processPercentageCPURates[index] > 0L;
  }

  /**
   * Sign flip only, skipped for unconfigured slots.
   */
  public void setPercentageCPUMonitorActive(int index, boolean enable)
  {
    long existing = processPercentageCPURates[index];
    if (existing == 0L)
      return;
    if (enable)
      processPercentageCPURates[index] = Math.abs(existing);
    else
      processPercentageCPURates[index] = -Math.abs(existing);
  }

  /**
   * Magnitude of the memory rate for one process.
   */
  public long getPercentageMemorySamplingRate(int index)
  {
    long rate = processPercentageMemoryRates[index];
    if (rate >= 0L)
      return rate;
    else
      return -rate;
  }

  /**
   * Same rule as the other per-index rate setters: 0 becomes active, otherwise the sign is kept.
   */
  public void setPercentageMemorySamplingRate(int index, long pollingInterval)
  {
    long existing = processPercentageMemoryRates[index];
    if (existing == 0L)
      processPercentageMemoryRates[index] = Math.abs(pollingInterval);
    else
      processPercentageMemoryRates[index] = sign(existing) * Math.abs(pollingInterval);
  }

  /**
   * Bulk update through setPercentageMemorySamplingRate, one index at a time.
   */
  public void setPercentageMemorySamplingRates(long pollingIntervals[])
  {
    for (int i = 0; i < pollingIntervals.length; i++)
      setPercentageMemorySamplingRate(i, pollingIntervals[i]);

  }

  public boolean isPercentageMemoryMonitorActive(int index)
  {
    return processPercentageMemoryRates[index] > 0L;
  }

  /**
   * Cannot activate a slot that has never been given a rate.
   */
  public void setPercentageMemoryMonitorActive(int index, boolean enable)
  {
    long existing = processPercentageMemoryRates[index];
    if (existing == 0L)
      return;
    if (enable)
      processPercentageMemoryRates[index] = Math.abs(existing);
    else
      processPercentageMemoryRates[index] = -Math.abs(existing);
  }

  /**
   * Magnitude of the status rate for one process.
   */
  public long getProcessStatusSamplingRate(int index)
  {
    long rate = processStatusRates[index];
    if (rate >= 0L)
      return rate;
    else
      return -rate;
  }

  /**
   * New magnitude with the existing sign, or active if the slot was 0.
   */
  public void setProcessStatusSamplingRate(int index, long pollingInterval)
  {
    long existing = processStatusRates[index];
    if (existing == 0L)
      processStatusRates[index] = Math.abs(pollingInterval);
    else
      processStatusRates[index] = sign(existing) * Math.abs(pollingInterval);
  }

  /**
   * Per-index delegation keeps each process's own paused state.
   */
  public void setProcessStatusSamplingRates(long pollingIntervals[])
  {
    for (int i = 0; i < pollingIntervals.length; i++)
      setProcessStatusSamplingRate(i, pollingIntervals[i]);

  }

  public boolean isProcessStatusMonitorActive(int index)
  {
    return processStatusRates[index] > 0L;
  }

  /**
   * Toggles the sign of a configured slot; a 0 slot stays 0.
   */
  public void setProcessStatusMonitorActive(int index, boolean enable)
  {
    long existing = processStatusRates[index];
    if (existing == 0L)
      return;
    if (enable)
      processStatusRates[index] = Math.abs(existing);
    else
      processStatusRates[index] = -Math.abs(existing);
  }

  /**
   * Machine-wide CPU rate read without an index; returns the interval whether paused or active.
   */
  public long getSystemPercentageCPUSamplingRate()
  {
    if (cpuSystemPercentageRate >= 0L)
      return cpuSystemPercentageRate;
    else
      return -cpuSystemPercentageRate;
  }

  /**
   * Example: starting from DEFAULT_RATE 0, setting -5 stores 5 (active); after pausing to -5,
   * setting 10 stores -10.
   */
  public void setSystemPercentageCPUSamplingRate(long pollingInterval)
  {
    if (cpuSystemPercentageRate == 0L)
      cpuSystemPercentageRate = Math.abs(pollingInterval);
    else
      cpuSystemPercentageRate = sign(cpuSystemPercentageRate) * Math.abs(pollingInterval);
  }

  public boolean isSystemPercentageCPUMonitorActive()
  {
    return cpuSystemPercentageRate > 0L;
  }

  /**
   * Does nothing while the rate is still 0, so the constructor default cannot be enabled before a
   * rate is set.
   */
  public void setSystemPercentageCPUMonitorActive(boolean enable)
  {
    if (cpuSystemPercentageRate == 0L)
      return;
    if (enable)
      cpuSystemPercentageRate = Math.abs(cpuSystemPercentageRate);
    else
      cpuSystemPercentageRate = -Math.abs(cpuSystemPercentageRate);
  }

  /**
   * Absolute value of the user CPU rate.
   */
  public long getUserPercentageCPUSamplingRate()
  {
    if (cpuUserPercentageRate >= 0L)
      return cpuUserPercentageRate;
    else
      return -cpuUserPercentageRate;
  }

  /**
   * First assignment activates; later assignments keep the paused or active sign.
   */
  public void setUserPercentageCPUSamplingRate(long pollingInterval)
  {
    if (cpuUserPercentageRate == 0L)
      cpuUserPercentageRate = Math.abs(pollingInterval);
    else
      cpuUserPercentageRate = sign(cpuUserPercentageRate) * Math.abs(pollingInterval);
  }

  public boolean isUserPercentageCPUMonitorActive()
  {
    return cpuUserPercentageRate > 0L;
  }

  /**
   * Skipped while unconfigured; otherwise only the sign changes.
   */
  public void setUserPercentageCPUMonitorActive(boolean enable)
  {
    if (cpuUserPercentageRate == 0L)
      return;
    if (enable)
      cpuUserPercentageRate = Math.abs(cpuUserPercentageRate);
    else
      cpuUserPercentageRate = -Math.abs(cpuUserPercentageRate);
  }

  /**
   * Absolute value of the total CPU rate.
   */
  public long getTotalPercentageCPUSamplingRate()
  {
    if (cpuTotalPercentageRate >= 0L)
      return cpuTotalPercentageRate;
    else
      return -cpuTotalPercentageRate;
  }

  /**
   * Same sign-preserving rule as the other machine-wide setters.
   */
  public void setTotalPercentageCPUSamplingRate(long pollingInterval)
  {
    if (cpuTotalPercentageRate == 0L)
      cpuTotalPercentageRate = Math.abs(pollingInterval);
    else
      cpuTotalPercentageRate = sign(cpuTotalPercentageRate) * Math.abs(pollingInterval);
  }

  public boolean isTotalPercentageCPUMonitorActive()
  {
    return cpuTotalPercentageRate > 0L;
  }

  /**
   * Sign flip of a non-zero total CPU rate.
   */
  public void setTotalPercentageCPUMonitorActive(boolean enable)
  {
    if (cpuTotalPercentageRate == 0L)
      return;
    if (enable)
      cpuTotalPercentageRate = Math.abs(cpuTotalPercentageRate);
    else
      cpuTotalPercentageRate = -Math.abs(cpuTotalPercentageRate);
  }

  /**
   * Absolute value of the memory-used rate.
   */
  public long getPercentageMemoryUsedSamplingRate()
  {
    if (memoryPercentageUsedRate >= 0L)
      return memoryPercentageUsedRate;
    else
      return -memoryPercentageUsedRate;
  }

  /**
   * A 0 rate becomes active with |pollingInterval|; otherwise the old sign is reused.
   */
  public void setPercentageMemoryUsedSamplingRate(long pollingInterval)
  {
    if (memoryPercentageUsedRate == 0L)
      memoryPercentageUsedRate = Math.abs(pollingInterval);
    else
      memoryPercentageUsedRate = sign(memoryPercentageUsedRate) * Math.abs(pollingInterval);
  }

  public boolean isPercentageMemoryUsedMonitorActive()
  {
    return memoryPercentageUsedRate > 0L;
  }

  /**
   * Toggle is ignored until a memory rate has been set.
   */
  public void setPercentageMemoryUsedMonitorActive(boolean enable)
  {
    if (memoryPercentageUsedRate == 0L)
      return;
    if (enable)
      memoryPercentageUsedRate = Math.abs(memoryPercentageUsedRate);
    else
      memoryPercentageUsedRate = -Math.abs(memoryPercentageUsedRate);
  }

  public String[] getLogicalDiskNames()
  {
    return diskNames;
  }

  /**
   * Resizes both disk rate arrays (percentage used and MB used) to the number of disk names,
   * copying old rates by position; the length check uses the percentage array only.
   */
  public void setLogicalDiskNames(String names[])
  {
    diskNames = names;
    if (names.length == diskPercentageUsedRates.length)
      return;
    long percentageRates[] = new long[names.length];
    longArrayCopy(diskPercentageUsedRates, percentageRates);
    diskPercentageUsedRates = percentageRates;
    long mbRates[] = new long[names.length];
    longArrayCopy(diskMBUsedRates, mbRates);
    diskMBUsedRates = mbRates;
  }

  /**
   * Magnitude of the percentage-used rate for one disk.
   */
  public long getPercentageDiskUsedSamplingRate(int index)
  {
    long rate = diskPercentageUsedRates[index];
    if (rate >= 0L)
      return rate;
    else
      return -rate;
  }

  /**
   * Keeps the disk slot's sign unless it was 0, which starts it active.
   */
  public void setPercentageDiskUsedSamplingRate(int index, long pollingInterval)
  {
    long existing = diskPercentageUsedRates[index];
    if (existing == 0L)
      diskPercentageUsedRates[index] = Math.abs(pollingInterval);
    else
      diskPercentageUsedRates[index] = sign(existing) * Math.abs(pollingInterval);
  }

  /**
   * Bulk update; the input must not be longer than the disk rate array.
   */
  public void setPercentageDiskUsedSamplingRates(long pollingIntervals[])
  {
    for (int i = 0; i < pollingIntervals.length; i++)
      setPercentageDiskUsedSamplingRate(i, pollingIntervals[i]);

  }

  public boolean isPercentageDiskUsedMonitorActive(int index)
  {
    return diskPercentageUsedRates[index] > 0L;
  }

  /**
   * Only configured disk slots can be paused or resumed.
   */
  public void setPercentageDiskUsedMonitorActive(int index, boolean enable)
  {
    long existing = diskPercentageUsedRates[index];
    if (existing == 0L)
      return;
    if (enable)
      diskPercentageUsedRates[index] = Math.abs(existing);
    else
      diskPercentageUsedRates[index] = -Math.abs(existing);
  }

  /**
   * Magnitude of the MB-used rate for one disk.
   */
  public long getMBDiskUsedSamplingRate(int index)
  {
    long rate = diskMBUsedRates[index];
    if (rate >= 0L)
      return rate;
    else
      return -rate;
  }

  /**
   * Same sign-preserving rule as the percentage-used setter.
   */
  public void setMBDiskUsedSamplingRate(int index, long pollingInterval)
  {
    long existing = diskMBUsedRates[index];
    if (existing == 0L)
      diskMBUsedRates[index] = Math.abs(pollingInterval);
    else
      diskMBUsedRates[index] = sign(existing) * Math.abs(pollingInterval);
  }

  public void setMBDiskUsedSamplingRates(long pollingIntervals[])
  {
    for (int i = 0; i < pollingIntervals.length; i++)
      setMBDiskUsedSamplingRate(i, pollingIntervals[i]);

  }

  public boolean isMBDiskUsedMonitorActive(int index)
  {
    return diskMBUsedRates[index] > 0L;
  }

  /**
   * Sign flip of a non-zero MB-used slot.
   */
  public void setMBDiskUsedMonitorActive(int index, boolean enable)
  {
    long existing = diskMBUsedRates[index];
    if (existing == 0L)
      return;
    if (enable)
      diskMBUsedRates[index] = Math.abs(existing);
    else
      diskMBUsedRates[index] = -Math.abs(existing);
  }

  public String[] getNTServiceNames()
  {
    return serviceNames;
  }

  /**
   * Only one rate array belongs to services, so the length check covers the whole group; newly
   * added services start at 0 (unconfigured).
   */
  public void setNTServiceNames(String names[])
  {
    serviceNames = names;
    if (names.length == serviceStatusRates.length)
      return;
    long statusRates[] = new long[names.length];
    longArrayCopy(serviceStatusRates, statusRates);
    serviceStatusRates = statusRates;
  }

  /**
   * Magnitude of the status rate for one service.
   */
  public long getServiceStatusSamplingRate(int index)
  {
    long rate = serviceStatusRates[index];
    if (rate >= 0L)
      return rate;
    else
      return -rate;
  }

  /**
   * A 0 slot becomes active with |pollingInterval|; otherwise the existing sign is applied.
   */
  public void setServiceStatusSamplingRate(int index, long pollingInterval)
  {
    long existing = serviceStatusRates[index];
    if (existing == 0L)
      serviceStatusRates[index] = Math.abs(pollingInterval);
    else
      serviceStatusRates[index] = sign(existing) * Math.abs(pollingInterval);
  }

  /**
   * Per-index delegation over the input's length.
   */
  public void setServiceStatusSamplingRates(long pollingIntervals[])
  {
    for (int i = 0; i < pollingIntervals.length; i++)
      setServiceStatusSamplingRate(i, pollingIntervals[i]);

  }

  public boolean isServiceStatusMonitorActive(int index)
  {
    return serviceStatusRates[index] > 0L;
  }

  /**
   * Skipped for an unconfigured service slot.
   */
  public void setServiceStatusMonitorActive(int index, boolean enable)
  {
    long existing = serviceStatusRates[index];
    if (existing == 0L)
      return;
    if (enable)
      serviceStatusRates[index] = Math.abs(existing);
    else
      serviceStatusRates[index] = -Math.abs(existing);
  }

  public String[] getLogFilters()
  {
    return logFilters;
  }

  /**
   * The log filter arrays have no paired rate arrays and no resizing; the four filter arrays are
   * set independently and this class does not keep their lengths in step.
   */
  public void setLogFilters(String filters[])
  {
    logFilters = filters;
  }

  public String[] getSeverityFilters()
  {
    return logSeverityFilters;
  }

  public void setSeverityFilters(String filters[])
  {
    logSeverityFilters = filters;
  }

  public String[] getEventNumberFilters()
  {
    return logEventNumberFilters;
  }

  public void setEventNumberFilters(String filters[])
  {
    logEventNumberFilters = filters;
  }

  public String[] getSourceFilters()
  {
    return logSourceFilters;
  }

  public void setSourceFilters(String filters[])
  {
    logSourceFilters = filters;
  }

  /**
   * Activity comes only from whether logFilters has entries; the severity, event-number and source
   * filters do not affect the result.
   */
  public boolean isEventLogMonitorActive()
  {
    return logFilters.length > 0;
  }

  public String[] getFSNames()
  {
    return fsNames;
  }

  /**
   * Resizes the four file-system rate arrays (percentage used, MB used, free inodes, percentage
   * free inodes) to the new count; the shortcut compares only the percentage-used length.
   */
  public void setFSNames(String names[])
  {
    fsNames = names;
    if (names.length == fsPercentageUsedRates.length)
      return;
    long percentageRates[] = new long[names.length];
    longArrayCopy(fsPercentageUsedRates, percentageRates);
    fsPercentageUsedRates = percentageRates;
    long mbRates[] = new long[names.length];
    longArrayCopy(fsMBUsedRates, mbRates);
    fsMBUsedRates = mbRates;
    long iNodesRates[] = new long[names.length];
    longArrayCopy(fsINodesFreeRates, iNodesRates);
    fsINodesFreeRates = iNodesRates;
    long percentageINodesRates[] = new long[names.length];
    longArrayCopy(fsPercentageINodesFreeRates, percentageINodesRates);
    fsPercentageINodesFreeRates = percentageINodesRates;
  }

  /**
   * Magnitude of the percentage-used rate for one file system.
   */
  public long getPercentageFSUsedRate(int index)
  {
    long rate = fsPercentageUsedRates[index];
    if (rate >= 0L)
      return rate;
    else
      return -rate;
  }

  /**
   * Keeps the sign of a configured slot; a 0 slot starts active.
   */
  public void setPercentageFSUsedRate(int index, long pollingInterval)
  {
    long existing = fsPercentageUsedRates[index];
    if (existing == 0L)
      fsPercentageUsedRates[index] = Math.abs(pollingInterval);
    else
      fsPercentageUsedRates[index] = sign(existing) * Math.abs(pollingInterval);
  }

  public void setPercentageFSUsedRates(long pollingIntervals[])
  {
    for (int i = 0; i < pollingIntervals.length; i++)
      setPercentageFSUsedRate(i, pollingIntervals[i]);

  }

  public boolean isPercentageFSUsedMonitorActive(int index)
  {
    return fsPercentageUsedRates[index] > 0L;
  }

  /**
   * Sign flip, skipped when the slot is 0.
   */
  public void setPercentageFSUsedMonitorActive(int index, boolean enable)
  {
    long existing = fsPercentageUsedRates[index];
    if (existing == 0L)
      return;
    if (enable)
      fsPercentageUsedRates[index] = Math.abs(existing);
    else
      fsPercentageUsedRates[index] = -Math.abs(existing);
  }

  /**
   * Magnitude of the MB-used rate for one file system.
   */
  public long getMBFSUsedRate(int index)
  {
    long rate = fsMBUsedRates[index];
    if (rate >= 0L)
      return rate;
    else
      return -rate;
  }

  /**
   * Same sign-preserving rule as the other file-system setters.
   */
  public void setMBFSUsedRate(int index, long pollingInterval)
  {
    long existing = fsMBUsedRates[index];
    if (existing == 0L)
      fsMBUsedRates[index] = Math.abs(pollingInterval);
    else
      fsMBUsedRates[index] = sign(existing) * Math.abs(pollingInterval);
  }

  public void setMBFSUsedRates(long pollingIntervals[])
  {
    for (int i = 0; i < pollingIntervals.length; i++)
      setMBFSUsedRate(i, pollingIntervals[i]);

  }

  public boolean isMBFSUsedMonitorActive(int index)
  {
    return fsMBUsedRates[index] > 0L;
  }

  public void setMBFSUsedMonitorActive(int index, boolean enable)
  {
    long existing = fsMBUsedRates[index];
    if (existing == 0L)
      return;
    if (enable)
      fsMBUsedRates[index] = Math.abs(existing);
    else
      fsMBUsedRates[index] = -Math.abs(existing);
  }

  /**
   * Magnitude of the free-inodes rate.
   */
  public long getINodesFSFreeRate(int index)
  {
    long rate = fsINodesFreeRates[index];
    if (rate >= 0L)
      return rate;
    else
      return -rate;
  }

  /**
   * First rate activates the slot; later rates keep its sign.
   */
  public void setINodesFSFreeRate(int index, long pollingInterval)
  {
    long existing = fsINodesFreeRates[index];
    if (existing == 0L)
      fsINodesFreeRates[index] = Math.abs(pollingInterval);
    else
      fsINodesFreeRates[index] = sign(existing) * Math.abs(pollingInterval);
  }

  public void setINodesFSFreeRates(long pollingIntervals[])
  {
    for (int i = 0; i < pollingIntervals.length; i++)
      setINodesFSFreeRate(i, pollingIntervals[i]);

  }

  public boolean isINodesFSFreeMonitorActive(int index)
  {
    return fsINodesFreeRates[index] > 0L;
  }

  /**
   * Toggles only a configured free-inodes slot.
   */
  public void setINodesFSFreeMonitorActive(int index, boolean enable)
  {
    long existing = fsINodesFreeRates[index];
    if (existing == 0L)
      return;
    if (enable)
      fsINodesFreeRates[index] = Math.abs(existing);
    else
      fsINodesFreeRates[index] = -Math.abs(existing);
  }

  /**
   * Magnitude of the percentage-free-inodes rate.
   */
  public long getPercentageINodesFSFreeRate(int index)
  {
    long rate = fsPercentageINodesFreeRates[index];
    if (rate >= 0L)
      return rate;
    else
      return -rate;
  }

  /**
   * New magnitude with the existing sign, or active if the slot was 0.
   */
  public void setPercentageINodesFSFreeRate(int index, long pollingInterval)
  {
    long existing = fsPercentageINodesFreeRates[index];
    if (existing == 0L)
      fsPercentageINodesFreeRates[index] = Math.abs(pollingInterval);
    else
      fsPercentageINodesFreeRates[index] = sign(existing) * Math.abs(pollingInterval);
  }

  public void setPercentageINodesFSFreeRates(long pollingIntervals[])
  {
    for (int i = 0; i < pollingIntervals.length; i++)
      setPercentageINodesFSFreeRate(i, pollingIntervals[i]);

  }

  public boolean isPercentageINodesFSFreeMonitorActive(int index)
  {
    return fsPercentageINodesFreeRates[index] > 0L;
  }

  /**
   * Last of the per-index toggles; same rule as the others.
   */
  public void setPercentageINodesFSFreeMonitorActive(int index, boolean enable)
  {
    long existing = fsPercentageINodesFreeRates[index];
    if (existing == 0L)
      return;
    if (enable)
      fsPercentageINodesFreeRates[index] = Math.abs(existing);
    else
      fsPercentageINodesFreeRates[index] = -Math.abs(existing);
  }

  /**
   * Reloads every persistent field from the row with this UUID, replacing in-memory values, and
   * marks the object as stored; interp is left as it was. Throws DBSyncException for an empty UUID
   * or any SQLException, keeping only its message, and DBNoSuchElementException when no row
   * matches.
   */
  public boolean sync()
    throws DBSyncException, DBNoSuchElementException
  {
    if (m_UUID.equals(""))
      throw new DBSyncException("SystemMonitoringTaskParameters must have a uuid to be read");
    ResultSet rs = SystemMonitoringTaskParameters_DBManager.instance().readEntry(m_UUID);
    try
    {
      if (rs.next())
      {
        // The result set is closed only after load has copied every column out of it.
        load(rs);
        rs.close();
      } else
      {
        throw new DBNoSuchElementException("No SystemMonitoringTaskParameters with uuid = " + m_UUID);
      }
    }
    catch (SQLException e)
    {
      throw new DBSyncException(e.getMessage());
    }
    // Reached only after a row was loaded, so a failed sync leaves m_exists_indb unchanged.
    m_exists_indb = true;
    return true;
  }

  /**
   * Chooses insert or update from m_exists_indb: objects not yet stored, or deleted, are inserted;
   * ones that were loaded or already inserted are updated. An empty UUID is rejected before the
   * manager is called.
   */
  public void persist()
    throws DBPersistException
  {
    if (m_UUID.equals(""))
      throw new DBPersistException("SystemMonitoringTaskParameters must have a uuid to persist");
    if (!m_exists_indb)
    {
      SystemMonitoringTaskParameters_DBManager.instance().insertEntry(this);
      // Set only after insertEntry returns; if insertEntry throws, the flag stays false and the
      // next persist tries to insert again.
      m_exists_indb = true;
    } else
    {
      SystemMonitoringTaskParameters_DBManager.instance().updateEntry(this);
    }
  }

  /**
   * Removes the row by UUID and clears m_exists_indb, so a later persist on the same object
   * inserts a fresh row.
   */
  public void delete()
    throws DBDeleteException
  {
    if (m_UUID.equals(""))
    {
      throw new DBDeleteException("SystemMonitoringTaskParameters must have a uuid to delete");
    } else
    {
      SystemMonitoringTaskParameters_DBManager.instance().deleteEntry(m_UUID);
      m_exists_indb = false;
      return;
    }
  }

  /**
   * Picks the translator for the connection pool's database type to decode the string arrays; rate
   * arrays are decoded by a separate helper that does not use the translator.
   */
  public int load(ResultSet rs)
    throws SQLException
  {
    return load(rs, com.syrerio.xtela.core.objectmodel.kernel.DBTranslator.getTranslator(com.syrerio.xtela.core.objectmodel.kernel.DBConnectionPool.getDBInterp()));
  }

  /**
   * Reads columns 1 to 28 by position, so their order must stay matched to the query that produced
   * rs and to getFormatValues. A null UUID column becomes "". Name and filter arrays go through
   * the translator, rate arrays through stringtoLongArray, and the four machine-wide rates are
   * plain long columns.
   */
  public int load(ResultSet rs, com.syrerio.xtela.core.objectmodel.kernel.DBTranslator translator)
    throws SQLException
  {
    m_UUID = null != rs.getString(1) ? rs.getString(1) : "";
    fileNames = translator.readStringArray(rs.getString(2));
    fileExistStatusRates = com.syrerio.xtela.core.util.StringtoStringArray.stringtoLongArray(rs.getString(3));
    fileChangedStatusRates = com.syrerio.xtela.core.util.StringtoStringArray.stringtoLongArray(rs.getString(4));
    fileSizeRates = com.syrerio.xtela.core.util.StringtoStringArray.stringtoLongArray(rs.getString(5));
    processNames = translator.readStringArray(rs.getString(6));
    processNumThreadsRates = com.syrerio.xtela.core.util.StringtoStringArray.stringtoLongArray(rs.getString(7));
    processPercentageCPURates = com.syrerio.xtela.core.util.StringtoStringArray.stringtoLongArray(rs.getString(8));
    processPercentageMemoryRates = com.syrerio.xtela.core.util.StringtoStringArray.stringtoLongArray(rs.getString(9));
    processStatusRates = com.syrerio.xtela.core.util.StringtoStringArray.stringtoLongArray(rs.getString(10));
    cpuSystemPercentageRate = rs.getLong(11);
    cpuUserPercentageRate = rs.getLong(12);
    cpuTotalPercentageRate = rs.getLong(13);
    memoryPercentageUsedRate = rs.getLong(14);
    diskNames = translator.readStringArray(rs.getString(15));
    diskPercentageUsedRates = com.syrerio.xtela.core.util.StringtoStringArray.stringtoLongArray(rs.getString(16));
    diskMBUsedRates = com.syrerio.xtela.core.util.StringtoStringArray.stringtoLongArray(rs.getString(17));
    serviceNames = translator.readStringArray(rs.getString(18));
    serviceStatusRates = com.syrerio.xtela.core.util.StringtoStringArray.stringtoLongArray(rs.getString(19));
    logFilters = translator.readStringArray(rs.getString(20));
    logSeverityFilters = translator.readStringArray(rs.getString(21));
    logEventNumberFilters = translator.readStringArray(rs.getString(22));
    logSourceFilters = translator.readStringArray(rs.getString(23));
    fsNames = translator.readStringArray(rs.getString(24));
    fsPercentageUsedRates = com.syrerio.xtela.core.util.StringtoStringArray.stringtoLongArray(rs.getString(25));
    fsMBUsedRates = com.syrerio.xtela.core.util.StringtoStringArray.stringtoLongArray(rs.getString(26));
    fsINodesFreeRates = com.syrerio.xtela.core.util.StringtoStringArray.stringtoLongArray(rs.getString(27));
    fsPercentageINodesFreeRates = com.syrerio.xtela.core.util.StringtoStringArray.stringtoLongArray(rs.getString(28));
    // The count of columns read above; it must change whenever a column is added or removed.
    return 28;
  }

  /**
   * Returns alternating name/value pairs, 28 pairs in the same order as load's columns: the UUID,
   * names and filters as VarChar values, rate arrays turned into strings with longArraytoString
   * and wrapped as VarChar, and the four machine-wide rates as 64-bit integers. Rates keep their
   * sign, so paused monitors are stored as negatives. interp is not included.
   */
  public Object[] getFormatValues()
  {
    return (new Object[] {
      "UUID", com.syrerio.xtela.core.objectmodel.kernel.PDVarChar.toValue(m_UUID), "fileNames", com.syrerio.xtela.core.objectmodel.kernel.PDVarChar.toValue(fileNames), "fileExistStatusRates", com.syrerio.xtela.core.objectmodel.kernel.PDVarChar.toValue(com.syrerio.xtela.core.util.StringtoStringArray.longArraytoString(fileExistStatusRates)), "fileChangedStatusRates", com.syrerio.xtela.core.objectmodel.kernel.PDVarChar.toValue(com.syrerio.xtela.core.util.StringtoStringArray.longArraytoString(fileChangedStatusRates)), "fileSizeRates", com.syrerio.xtela.core.objectmodel.kernel.PDVarChar.toValue(com.syrerio.xtela.core.util.StringtoStringArray.longArraytoString(fileSizeRates)), "processNames", com.syrerio.xtela.core.objectmodel.kernel.PDVarChar.toValue(processNames), "processNumThreadsRates", com.syrerio.xtela.core.objectmodel.kernel.PDVarChar.toValue(com.syrerio.xtela.core.util.StringtoStringArray.longArraytoString(processNumThreadsRates)), "processPercentageCPURates", com.syrerio.xtela.core.objectmodel.kernel.PDVarChar.toValue(com.syrerio.xtela.core.util.StringtoStringArray.longArraytoString(processPercentageCPURates)), "processPercentageMemoryRates", com.syrerio.xtela.core.objectmodel.kernel.PDVarChar.toValue(com.syrerio.xtela.core.util.StringtoStringArray.longArraytoString(processPercentageMemoryRates)), "processStatusRates", com.syrerio.xtela.core.objectmodel.kernel.PDVarChar.toValue(com.syrerio.xtela.core.util.StringtoStringArray.longArraytoString(processStatusRates)), "cpuSystemPercentageRate", com.syrerio.xtela.core.objectmodel.kernel.PDInt64.toValue(cpuSystemPercentageRate), "cpuUserPercentageRate", com.syrerio.xtela.core.objectmodel.kernel.PDInt64.toValue(cpuUserPercentageRate), "cpuTotalPercentageRate", com.syrerio.xtela.core.objectmodel.kernel.PDInt64.toValue(cpuTotalPercentageRate), "memoryPercentageUsedRate", com.syrerio.xtela.core.objectmodel.kernel.PDInt64.toValue(memoryPercentageUsedRate), "diskNames", com.syrerio.xtela.core.objectmodel.kernel.PDVarChar.toValue(diskNames), "diskPercentageUsedRates", com.syrerio.xtela.core.objectmodel.kernel.PDVarChar.toValue(com.syrerio.xtela.core.util.StringtoStringArray.longArraytoString(diskPercentageUsedRates)), "diskMBUsedRates", com.syrerio.xtela.core.objectmodel.kernel.PDVarChar.toValue(com.syrerio.xtela.core.util.StringtoStringArray.longArraytoString(diskMBUsedRates)), "serviceNames", com.syrerio.xtela.core.objectmodel.kernel.PDVarChar.toValue(serviceNames), "serviceStatusRates", com.syrerio.xtela.core.objectmodel.kernel.PDVarChar.toValue(com.syrerio.xtela.core.util.StringtoStringArray.longArraytoString(serviceStatusRates)), "logFilters", com.syrerio.xtela.core.objectmodel.kernel.PDVarChar.toValue(logFilters), "logSeverityFilters", com.syrerio.xtela.core.objectmodel.kernel.PDVarChar.toValue(logSeverityFilters), "logEventNumberFilters", com.syrerio.xtela.core.objectmodel.kernel.PDVarChar.toValue(logEventNumberFilters), "logSourceFilters", com.syrerio.xtela.core.objectmodel.kernel.PDVarChar.toValue(logSourceFilters), "fsNames", com.syrerio.xtela.core.objectmodel.kernel.PDVarChar.toValue(fsNames), "fsPercentageUsedRates", com.syrerio.xtela.core.objectmodel.kernel.PDVarChar.toValue(com.syrerio.xtela.core.util.StringtoStringArray.longArraytoString(fsPercentageUsedRates)), "fsMBUsedRates", com.syrerio.xtela.core.objectmodel.kernel.PDVarChar.toValue(com.syrerio.xtela.core.util.StringtoStringArray.longArraytoString(fsMBUsedRates)), "fsINodesFreeRates", com.syrerio.xtela.core.objectmodel.kernel.PDVarChar.toValue(com.syrerio.xtela.core.util.StringtoStringArray.longArraytoString(fsINodesFreeRates)), "fsPercentageINodesFreeRates", com.syrerio.xtela.core.objectmodel.kernel.PDVarChar.toValue(com.syrerio.xtela.core.util.StringtoStringArray.longArraytoString(fsPercentageINodesFreeRates))
    });
  }

  /**
   * Prints every persistent field to standard output with raw signed rates, then interp under a
   * separate heading because it is not stored.
   */
  public void display()
  {
    System.out.println("UUID = " + m_UUID);
    System.out.println("fileNames:");
    for (int i = 0; i < fileNames.length; i++)
    {
      System.out.println("  [" + i + "] = " + fileNames[i]);
    }

    System.out.println("fileExistStatusRates:");
    for (int i = 0; i < fileExistStatusRates.length; i++)
    {
      System.out.println("  [" + i + "] = " + fileExistStatusRates[i]);
    }

    System.out.println("fileChangedStatusRates:");
    for (int i = 0; i < fileChangedStatusRates.length; i++)
    {
      System.out.println("  [" + i + "] = " + fileChangedStatusRates[i]);
    }

    System.out.println("fileSizeRates:");
    for (int i = 0; i < fileSizeRates.length; i++)
    {
      System.out.println("  [" + i + "] = " + fileSizeRates[i]);
    }

    System.out.println("processNames:");
    for (int i = 0; i < processNames.length; i++)
    {
      System.out.println("  [" + i + "] = " + processNames[i]);
    }

    System.out.println("processNumThreadsRates:");
    for (int i = 0; i < processNumThreadsRates.length; i++)
    {
      System.out.println("  [" + i + "] = " + processNumThreadsRates[i]);
    }

    System.out.println("processPercentageCPURates:");
    for (int i = 0; i < processPercentageCPURates.length; i++)
    {
      System.out.println("  [" + i + "] = " + processPercentageCPURates[i]);
    }

    System.out.println("processPercentageMemoryRates:");
    for (int i = 0; i < processPercentageMemoryRates.length; i++)
    {
      System.out.println("  [" + i + "] = " + processPercentageMemoryRates[i]);
    }

    System.out.println("processStatusRates:");
    for (int i = 0; i < processStatusRates.length; i++)
    {
      System.out.println("  [" + i + "] = " + processStatusRates[i]);
    }

    System.out.println("cpuSystemPercentageRate = " + cpuSystemPercentageRate);
    System.out.println("cpuUserPercentageRate = " + cpuUserPercentageRate);
    System.out.println("cpuTotalPercentageRate = " + cpuTotalPercentageRate);
    System.out.println("memoryPercentageUsedRate = " + memoryPercentageUsedRate);
    System.out.println("diskNames:");
    for (int i = 0; i < diskNames.length; i++)
    {
      System.out.println("  [" + i + "] = " + diskNames[i]);
    }

    System.out.println("diskPercentageUsedRates:");
    for (int i = 0; i < diskPercentageUsedRates.length; i++)
    {
      System.out.println("  [" + i + "] = " + diskPercentageUsedRates[i]);
    }

    System.out.println("diskMBUsedRates:");
    for (int i = 0; i < diskMBUsedRates.length; i++)
    {
      System.out.println("  [" + i + "] = " + diskMBUsedRates[i]);
    }

    System.out.println("serviceNames:");
    for (int i = 0; i < serviceNames.length; i++)
    {
      System.out.println("  [" + i + "] = " + serviceNames[i]);
    }

    System.out.println("serviceStatusRates:");
    for (int i = 0; i < serviceStatusRates.length; i++)
    {
      System.out.println("  [" + i + "] = " + serviceStatusRates[i]);
    }

    System.out.println("logFilters:");
    for (int i = 0; i < logFilters.length; i++)
    {
      System.out.println("  [" + i + "] = " + logFilters[i]);
    }

    System.out.println("logSeverityFilters:");
    for (int i = 0; i < logSeverityFilters.length; i++)
    {
      System.out.println("  [" + i + "] = " + logSeverityFilters[i]);
    }

    System.out.println("logEventNumberFilters:");
    for (int i = 0; i < logEventNumberFilters.length; i++)
    {
      System.out.println("  [" + i + "] = " + logEventNumberFilters[i]);
    }

    System.out.println("logSourceFilters:");
    for (int i = 0; i < logSourceFilters.length; i++)
    {
      System.out.println("  [" + i + "] = " + logSourceFilters[i]);
    }

    System.out.println("fsNames:");
    for (int i = 0; i < fsNames.length; i++)
    {
      System.out.println("  [" + i + "] = " + fsNames[i]);
    }

    System.out.println("fsPercentageUsedRates:");
    for (int i = 0; i < fsPercentageUsedRates.length; i++)
    {
      System.out.println("  [" + i + "] = " + fsPercentageUsedRates[i]);
    }

    System.out.println("fsMBUsedRates:");
    for (int i = 0; i < fsMBUsedRates.length; i++)
    {
      System.out.println("  [" + i + "] = " + fsMBUsedRates[i]);
    }

    System.out.println("fsINodesFreeRates:");
    for (int i = 0; i < fsINodesFreeRates.length; i++)
    {
      System.out.println("  [" + i + "] = " + fsINodesFreeRates[i]);
    }

    System.out.println("fsPercentageINodesFreeRates:");
    for (int i = 0; i < fsPercentageINodesFreeRates.length; i++)
    {
      System.out.println("  [" + i + "] = " + fsPercentageINodesFreeRates[i]);
    }

    System.out.println("---Non Persistent Data---");
    System.out.println("Interp = " + interp);
  }

  /**
   * Returns -1, 0 or 1. The setters call it only on non-zero values, so its 0 branch is not
   * reached from them, and for non-zero val the <= test acts as < 0.
   */
  private long sign(long val)
  {
    if (val == 0L)
      return 0L;
    return val <= 0L ? -1L : 1L;
  }

  /**
   * Copies the first min(src.length, dest.length) entries by index. When dest is longer, its tail
   * keeps the zeros of a new long array; when it is shorter, the extra source entries are dropped.
   * Example: src {4, -8, 12} into a dest of length 2 gives {4, -8}.
   */
  private void longArrayCopy(long src[], long dest[])
  {
    int count = Math.min(src.length, dest.length);
    for (int i = 0; i < count; i++)
      dest[i] = src[i];

  }
}
