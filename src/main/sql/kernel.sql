/* Kernel tables: named queries, management servers, id sequences. */

-- Named queries read by PDQueryDictionary
CREATE TABLE QDATA (
  qversion VARCHAR2(16) NOT NULL,
  qname    VARCHAR2(128) NOT NULL PRIMARY KEY,
  qbody    VARCHAR2(4000) NOT NULL
);

-- Management servers, columns in the order MgmtServer reads them; local_foreign_flag 0 = local
CREATE TABLE MGMTSERVER (
  mgmtsrvid          VARCHAR2(64) NOT NULL PRIMARY KEY,
  admindomain_name   VARCHAR2(256) NOT NULL,
  descr              VARCHAR2(1024),
  local_foreign_flag NUMBER(10) DEFAULT 1 NOT NULL,
  mgmtsrv_url        VARCHAR2(1024),
  creds_lifetime     NUMBER(19) DEFAULT 0 NOT NULL,
  default_protocol   VARCHAR2(16) DEFAULT 'http',
  password           VARCHAR2(256),
  certificateid      NUMBER(10) DEFAULT 0 NOT NULL
);

-- The local management server: url is host[:port]/path without the scheme; credentials live 1 hour
INSERT INTO MGMTSERVER VALUES ('1', 'local', 'Local management server', 0, 'localhost:8080/', 3600000, 'http', NULL, 0);

-- Task ids below 100 are reserved for system tasks
CREATE SEQUENCE taskid START WITH 100;
CREATE SEQUENCE collectionID START WITH 100;
