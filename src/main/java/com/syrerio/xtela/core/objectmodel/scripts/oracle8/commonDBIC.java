/*
 * COMPONENT_NAME: XSiteFramework
 * FUNCTIONS: commonDBIC.java generated from common.sql
 * ORIGINS:  27
 * (C) COPYRIGHT 1998,1999 Sample Vendor Inc.
 * All Rights Reserved
 * Licensed Materials - Property of Sample Vendor Inc.
 * US Government Users Restricted Rights - Use, duplication or
 * disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Inc.
 */

// $Id: $
//Creation Date 17-Dec-2026 07:06:14

package com.syrerio.xtela.core.objectmodel.scripts.oracle8;

import java.lang.*;
import java.util.*;
import java.sql.*;


/**
 * Holds the table, sequence and seed statements for tasks, task maps, schedules, event priority
 * lists, events, actions and event logs, written with VARCHAR2 and NUMBER column types.
 */
public class commonDBIC extends com.syrerio.xtela.core.objectmodel.scripts.DBInstallComp {

/**
 * Each CREATE TABLE appears before the INSERTs into that table. The TASKSCHEDULE INSERTs have no
 * column list, so their twenty values depend on the column order above. For example, row '1' sets
 * innerunittype 'hours' and numinnerunits 1, and row '2' sets 'hours' and 24. The scheduleid
 * sequence starts at 100, above the seeded ids '0' to '2', and actionid starts at 1000.
 * ACTIONSMTPADDRESS, ACTIONEXECDATA, ACTIONEXECSTATUS, EVENTLOG and EVENTMSGPARAMS declare no
 * primary key, so repeated rows are accepted.
 */
private static String[] strs = {


   " CREATE TABLE TASK ( uuid VARCHAR2(64) NOT NULL PRIMARY KEY, name VARCHAR2(256), type VARCHAR2(64), description VARCHAR2(1024), creator VARCHAR2(256), creationtimestamp NUMBER(19) DEFAULT 0, taskconstraintsid VARCHAR2(64), taskparametersid VARCHAR2(64), taskscheduleid VARCHAR2(64), state VARCHAR2(32), prioritylistid VARCHAR2(64), reporttype VARCHAR2(32) )",
   " CREATE TABLE TASKMAP ( taskid VARCHAR2(64) NOT NULL, endpointid VARCHAR2(64) NOT NULL, state VARCHAR2(32), PRIMARY KEY (taskid, endpointid) )",
   " CREATE TABLE TASKSCHEDULE ( scheduleid VARCHAR2(64) NOT NULL PRIMARY KEY, name VARCHAR2(256), descr VARCHAR2(1024), startnow NUMBER(10) DEFAULT 0, runforever NUMBER(10) DEFAULT 0, startdatetime VARCHAR2(32), enddatetime VARCHAR2(32), innerunittype VARCHAR2(16), numinnerunits NUMBER(10) DEFAULT 0, timezone VARCHAR2(16), schedtype VARCHAR2(32), starttime VARCHAR2(16), endtime VARCHAR2(16), runsun NUMBER(10) DEFAULT 0, runmon NUMBER(10) DEFAULT 0, runtue NUMBER(10) DEFAULT 0, runwed NUMBER(10) DEFAULT 0, runthu NUMBER(10) DEFAULT 0, runfri NUMBER(10) DEFAULT 0, runsat NUMBER(10) DEFAULT 0 )",
   " INSERT INTO TASKSCHEDULE VALUES ( '0' , 'Run once now' , 'Runs once, as soon as the task is active' , 1, 0, NULL, NULL, 'minutes' , 15, 'endpoint_tz' , 'run_once' , NULL, NULL, 0, 0, 0, 0, 0, 0, 0)",
   " INSERT INTO TASKSCHEDULE VALUES ( '1' , 'WSA collector' , 'Every hour' , 1, 1, NULL, NULL, 'hours' , 1, 'endpoint_tz' , 'repeating_continuous' , NULL, NULL, 0, 0, 0, 0, 0, 0, 0)",
   " INSERT INTO TASKSCHEDULE VALUES ( '2' , 'WSA stage to production' , 'Every day' , 1, 1, NULL, NULL, 'hours' , 24, 'endpoint_tz' , 'repeating_continuous' , NULL, NULL, 0, 0, 0, 0, 0, 0, 0)",
   " CREATE SEQUENCE scheduleid START WITH 100",
   " CREATE TABLE EVENTPRIORITYLIST ( epl_id VARCHAR2(64) NOT NULL PRIMARY KEY )",
   " INSERT INTO EVENTPRIORITYLIST VALUES ( '0' )",
   " CREATE TABLE EVENT ( event_id VARCHAR2(16) NOT NULL PRIMARY KEY, rbname VARCHAR2(256), rbkey VARCHAR2(256) )",
   " CREATE TABLE ACTION ( action_id NUMBER(10) NOT NULL PRIMARY KEY, action_type VARCHAR2(16), action_name VARCHAR2(256), action_description VARCHAR2(1024) )",
   " CREATE SEQUENCE actionid START WITH 1000",
   " CREATE TABLE EVENTACTION ( event_id VARCHAR2(16) NOT NULL, event_priority NUMBER(10) NOT NULL, action_id NUMBER(10) NOT NULL, PRIMARY KEY (event_id, event_priority, action_id) )",
   " CREATE TABLE ACTIONSMTPADDRESS ( action_id NUMBER(10) NOT NULL, email_address VARCHAR2(256) NOT NULL, locale VARCHAR2(16) )",
   " CREATE TABLE ACTIONEXECDATA ( action_id NUMBER(10) NOT NULL, instance_name VARCHAR2(256), command_path VARCHAR2(1024), output_log_path VARCHAR2(1024), error_log_path VARCHAR2(1024) )",
   " CREATE TABLE ACTIONEXECSTATUS ( action_id NUMBER(10) NOT NULL, instance_name VARCHAR2(256), status_time TIMESTAMP NOT NULL, status_code NUMBER(10), event_id VARCHAR2(16), event_priority NUMBER(10) )",
   " CREATE TABLE EVENTLOG ( record_id VARCHAR2(64), event_id VARCHAR2(16), facility_id NUMBER(10), priority NUMBER(10), event_time TIMESTAMP, endpoint_id VARCHAR2(64), event_source VARCHAR2(1024), constraint_id VARCHAR2(64), annot_rbname VARCHAR2(256), annot_rbkey VARCHAR2(256), task_id VARCHAR2(64), event_record VARCHAR2(4000) )",
   " CREATE TABLE EVENTMSGPARAMS ( record_id VARCHAR2(64), task_id VARCHAR2(64), param_index NUMBER(10), param_value VARCHAR2(1024) )"
  };


  public commonDBIC() {
    name = "commonDBIC";
    // Its level is 20, compared with 10 for kernelDBIC and 15 for resourcesDBIC.
    level = 20;
	fStopOnErrors = true;
	}

  public int install(Connection conn, ResourceBundle rb)
    throws SQLException {
    // The ResourceBundle is not used. Only the statements in strs are passed to the inherited
    // install(Connection, String[]).
    return install(conn, strs);
  }

};
