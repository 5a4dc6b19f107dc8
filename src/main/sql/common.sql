/* Common object model tables: tasks and their endpoint map, schedules, priority lists, events,
   actions and the event log. Columns are in the order their readers take them. */

-- Tasks, in Task.load order; the endpoint column comes from TASKMAP
CREATE TABLE TASK (
  uuid              VARCHAR2(64) NOT NULL PRIMARY KEY,
  name              VARCHAR2(256),
  type              VARCHAR2(64),
  description       VARCHAR2(1024),
  creator           VARCHAR2(256),
  creationtimestamp NUMBER(19) DEFAULT 0,
  taskconstraintsid VARCHAR2(64),
  taskparametersid  VARCHAR2(64),
  taskscheduleid    VARCHAR2(64),
  state             VARCHAR2(32),
  prioritylistid    VARCHAR2(64),
  reporttype        VARCHAR2(32)
);

-- The state of each task on each of its endpoints
CREATE TABLE TASKMAP (
  taskid     VARCHAR2(64) NOT NULL,
  endpointid VARCHAR2(64) NOT NULL,
  state      VARCHAR2(32),
  PRIMARY KEY (taskid, endpointid)
);

-- Schedules, in TaskSchedule.sync order; date-times are text in the form yyyy-MM-dd HH:mm:ss (GMT)
CREATE TABLE TASKSCHEDULE (
  scheduleid    VARCHAR2(64) NOT NULL PRIMARY KEY,
  name          VARCHAR2(256),
  descr         VARCHAR2(1024),
  startnow      NUMBER(10) DEFAULT 0,
  runforever    NUMBER(10) DEFAULT 0,
  startdatetime VARCHAR2(32),
  enddatetime   VARCHAR2(32),
  innerunittype VARCHAR2(16),
  numinnerunits NUMBER(10) DEFAULT 0,
  timezone      VARCHAR2(16),
  schedtype     VARCHAR2(32),
  starttime     VARCHAR2(16),
  endtime       VARCHAR2(16),
  runsun        NUMBER(10) DEFAULT 0,
  runmon        NUMBER(10) DEFAULT 0,
  runtue        NUMBER(10) DEFAULT 0,
  runwed        NUMBER(10) DEFAULT 0,
  runthu        NUMBER(10) DEFAULT 0,
  runfri        NUMBER(10) DEFAULT 0,
  runsat        NUMBER(10) DEFAULT 0
);

-- The predefined schedules: 0 run once now, 1 WSA collector, 2 WSA stage to production
INSERT INTO TASKSCHEDULE VALUES ('0', 'Run once now', 'Runs once, as soon as the task is active', 1, 0, NULL, NULL,
  'minutes', 15, 'endpoint_tz', 'run_once', NULL, NULL, 0, 0, 0, 0, 0, 0, 0);
INSERT INTO TASKSCHEDULE VALUES ('1', 'WSA collector', 'Every hour', 1, 1, NULL, NULL,
  'hours', 1, 'endpoint_tz', 'repeating_continuous', NULL, NULL, 0, 0, 0, 0, 0, 0, 0);
INSERT INTO TASKSCHEDULE VALUES ('2', 'WSA stage to production', 'Every day', 1, 1, NULL, NULL,
  'hours', 24, 'endpoint_tz', 'repeating_continuous', NULL, NULL, 0, 0, 0, 0, 0, 0, 0);

-- Ids of new schedules; ids shorter than 3 characters are the predefined ones
CREATE SEQUENCE scheduleid START WITH 100;

-- Event priority lists; 0 is the default list of every task
CREATE TABLE EVENTPRIORITYLIST (
  epl_id VARCHAR2(64) NOT NULL PRIMARY KEY
);
INSERT INTO EVENTPRIORITYLIST VALUES ('0');

-- Events, by their hexadecimal id (0x20009)
CREATE TABLE EVENT (
  event_id VARCHAR2(16) NOT NULL PRIMARY KEY,
  rbname   VARCHAR2(256),
  rbkey    VARCHAR2(256)
);

-- Actions: LOG, MAIL, TEC, TESM, SNMP or EXEC
CREATE TABLE ACTION (
  action_id          NUMBER(10) NOT NULL PRIMARY KEY,
  action_type        VARCHAR2(16),
  action_name        VARCHAR2(256),
  action_description VARCHAR2(1024)
);
CREATE SEQUENCE actionid START WITH 1000;

-- The actions of an event at a priority
CREATE TABLE EVENTACTION (
  event_id       VARCHAR2(16) NOT NULL,
  event_priority NUMBER(10) NOT NULL,
  action_id      NUMBER(10) NOT NULL,
  PRIMARY KEY (event_id, event_priority, action_id)
);

-- Mail addresses of MAIL actions
CREATE TABLE ACTIONSMTPADDRESS (
  action_id     NUMBER(10) NOT NULL,
  email_address VARCHAR2(256) NOT NULL,
  locale        VARCHAR2(16)
);

-- Commands of EXEC actions
CREATE TABLE ACTIONEXECDATA (
  action_id       NUMBER(10) NOT NULL,
  instance_name   VARCHAR2(256),
  command_path    VARCHAR2(1024),
  output_log_path VARCHAR2(1024),
  error_log_path  VARCHAR2(1024)
);

-- Results of EXEC actions
CREATE TABLE ACTIONEXECSTATUS (
  action_id      NUMBER(10) NOT NULL,
  instance_name  VARCHAR2(256),
  status_time    TIMESTAMP NOT NULL,
  status_code    NUMBER(10),
  event_id       VARCHAR2(16),
  event_priority NUMBER(10)
);

-- The event log; event_time is GMT, facility_id the event family (2 management server, 4 TPM, ...)
CREATE TABLE EVENTLOG (
  record_id     VARCHAR2(64),
  event_id      VARCHAR2(16),
  facility_id   NUMBER(10),
  priority      NUMBER(10),
  event_time    TIMESTAMP,
  endpoint_id   VARCHAR2(64),
  event_source  VARCHAR2(1024),
  constraint_id VARCHAR2(64),
  annot_rbname  VARCHAR2(256),
  annot_rbkey   VARCHAR2(256),
  task_id       VARCHAR2(64),
  event_record  VARCHAR2(4000)
);

-- The parameters of logged annotations, one row each
CREATE TABLE EVENTMSGPARAMS (
  record_id   VARCHAR2(64),
  task_id     VARCHAR2(64),
  param_index NUMBER(10),
  param_value VARCHAR2(1024)
);
