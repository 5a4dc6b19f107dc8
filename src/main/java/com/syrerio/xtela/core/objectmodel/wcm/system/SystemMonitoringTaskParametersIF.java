/*
 * Declares the read-only parameter contract for a system monitoring task: platform and event-log
 * constants, then monitor switches, each paired with a long sampling rate. Files, processes,
 * logical disks, services and file systems are each listed by a String array getter, followed by
 * is...Active/get...Rate pairs that take an int index. The system-wide CPU and memory pairs and
 * the event-log filter getters take no index. Only getters are declared, so callers can read
 * settings through this type but cannot change them.
 */
package com.syrerio.xtela.core.objectmodel.wcm.system;

import com.syrerio.xtela.core.objectmodel.wcm.TaskParametersIF;

public interface SystemMonitoringTaskParametersIF  extends TaskParametersIF
{
  /**
   * Platform identifier strings; the Windows variants share a WIN32 prefix, and WINNT and WIN2000
   * add a hyphenated suffix to it, as SOLARIS2 does to SOLARIS.
   */
  final static String	WIN32		= "WIN32";
  final static String	WINNT		= "WIN32-NT";
  final static String	WIN2000		= "WIN32-2000";
  final static String	SOLARIS		= "SOLARIS";
  final static String	SOLARIS2	= "SOLARIS-2";
  final static String	AIX			= "AIX";
  final static String	LINUX		= "LINUX";
  /**
   * Event-log type and severity strings; the severity values mix capitalised words with lower-case
   * audit entries, so any case-sensitive comparison must use these exact spellings.
   */
  final static String	EVENTLOG_APP_LOGTYPE 				= "Application";
  final static String	EVENTLOG_SYS_LOGTYPE 				= "System";
  final static String	EVENTLOG_SEC_LOGTYPE 				= "Security";
  final static String	EVENTLOG_INFO_SEVERITY 				= "Information";
  final static String	EVENTLOG_WARNING_SEVERITY			= "Warning";
  final static String	EVENTLOG_ERROR_SEVERITY				= "Error";
  final static String	EVENTLOG_AUDIT_SUCCESS_SEVERITY			= "audit success";
  final static String	EVENTLOG_AUDIT_FAILURE_SEVERITY				= "audit failure";


  public String 	getInterp();
  public String []	getFileNames(); 
  public boolean 	isExistStatusMonitorActive (int index);
  public long 		getExistStatusSamplingRate (int index);
  public boolean 	isChangedStatusMonitorActive (int index);
  public long 		getChangedStatusSamplingRate (int index);
  public boolean 	isSizeMonitorActive (int index) ;
  public long 		getSizeSamplingRate(int index) ;
  public String[] 	getProcessNames();
  public boolean 	isNumThreadsMonitorActive(int index);
  public long 		getNumThreadsSamplingRate(int index);
  public boolean 	isPercentageCPUMonitorActive(int index);
  public long 		getPercentageCPUSamplingRate(int index);
  public boolean 	isPercentageMemoryMonitorActive(int index);
  public long 		getPercentageMemorySamplingRate(int index);
  public boolean 	isProcessStatusMonitorActive(int index);
  public long 		getProcessStatusSamplingRate(int index);
  public long 		getSystemPercentageCPUSamplingRate();
  public boolean 	isSystemPercentageCPUMonitorActive();
  public long 		getUserPercentageCPUSamplingRate();
  public boolean 	isUserPercentageCPUMonitorActive();
  
  // total cpu utilization (user + kernel)
  public boolean 	isTotalPercentageCPUMonitorActive();
  public long 		getTotalPercentageCPUSamplingRate();
  
  public boolean 	isPercentageMemoryUsedMonitorActive();
  
  public long 		getPercentageMemoryUsedSamplingRate();
  
  public String[]    getLogicalDiskNames();
  
  public boolean 	isPercentageDiskUsedMonitorActive(int index);
  public long 		getPercentageDiskUsedSamplingRate(int index);
  public boolean 	isMBDiskUsedMonitorActive(int index);
  public long 		getMBDiskUsedSamplingRate(int index);
  
  public String[]    getNTServiceNames();
  
  public boolean    isServiceStatusMonitorActive(int index);
  public long       getServiceStatusSamplingRate(int index);
  
  /**
   * The four filter arrays and isEventLogMonitorActive take no index and have no sampling-rate
   * getter, unlike the other monitor groups.
   */
  public String[]     getLogFilters();
  public String[]     getSeverityFilters();
  public String[]     getEventNumberFilters();
  public String[]     getSourceFilters();
  public boolean      isEventLogMonitorActive();
  
  public String[]    getFSNames();
    
  /**
   * File-system rate getters end in Rate rather than SamplingRate, so implementers must match
   * these exact names.
   */
  public boolean     isPercentageFSUsedMonitorActive(int index);
  public long 		 getPercentageFSUsedRate(int index);
  public boolean 	 isMBFSUsedMonitorActive(int index);
  public long 		 getMBFSUsedRate(int index);
  public boolean     isINodesFSFreeMonitorActive(int index);
  public long        getINodesFSFreeRate(int index);
  public boolean    isPercentageINodesFSFreeMonitorActive(int index);
  public long        getPercentageINodesFSFreeRate(int index);
  
  
}
