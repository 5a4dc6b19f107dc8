/*
 * COMPONENT_NAME: XSiteFramework
 * FUNCTIONS: resourcesDBIC.java generated from resources.sql
 * ORIGINS:  27
 * (C) COPYRIGHT 1998,1999 Sample Vendor Inc.
 * All Rights Reserved
 * Licensed Materials - Property of Sample Vendor Inc.
 * US Government Users Restricted Rights - Use, duplication or
 * disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Inc.
 */

// $Id: $
//Creation Date 17-Dec-2026 07:07:04

package com.syrerio.xtela.core.objectmodel.scripts.oracle8;

import java.lang.*;
import java.util.*;
import java.sql.*;


/**
 * Holds the table, sequence and seed statements for users, endpoints, proxy parameters, resource
 * collections, task status, access control lists, roles and certificates. These are the tables
 * that the resources DBManagers read and write.
 */
public class resourcesDBIC extends com.syrerio.xtela.core.objectmodel.scripts.DBInstallComp {

/**
 * The column order of USERS and ENDPOINT matches the COLS strings of User_DBManager and
 * EndPoint_DBManager, so positional binding lines up. User '0' is seeded on mgmtsrvid '1', the id
 * of the MGMTSERVER row seeded by kernelDBIC, although no foreign key ties them. Endpoint '0' is
 * inserted with a column list, so its other columns take their defaults, such as certificateid 0
 * and features 0. RESOURCECOLLECTIONMAP has no key, while PERMISSIONROLEMAP and PRINCIPALROLEMAP
 * use four- and five-column keys.
 */
private static String[] strs = {


   " CREATE TABLE USERS ( userid VARCHAR2(64) NOT NULL, mgmtsrvid VARCHAR2(64) NOT NULL, username VARCHAR2(256), descr VARCHAR2(1024), password VARCHAR2(256), certificateid NUMBER(10) DEFAULT 0, timezoneid VARCHAR2(64), PRIMARY KEY (userid, mgmtsrvid) )",
   " INSERT INTO USERS VALUES ( '0' , '1' , 'reserved' , NULL, NULL, 0, 'GMT' )",
   " CREATE TABLE ENDPOINT ( uuid VARCHAR2(64) NOT NULL PRIMARY KEY, name VARCHAR2(256), description VARCHAR2(1024), admindomainname VARCHAR2(256), ipaddress VARCHAR2(256), owner_userid VARCHAR2(64), owner_mgmtsrvid VARCHAR2(64), password VARCHAR2(256), certificateid NUMBER(10) DEFAULT 0, creator VARCHAR2(256), creationtimestamp NUMBER(19) DEFAULT 0, features NUMBER(10) DEFAULT 0, appdata VARCHAR2(4000), state VARCHAR2(32), offsetfromgmt VARCHAR2(32), version VARCHAR2(64) )",
   " INSERT INTO ENDPOINT (uuid, name, state) VALUES ( '0' , 'reserved' , 'RECORDED' )",
   " CREATE TABLE PROXYPARAMETERS ( endpoint_id VARCHAR2(64) NOT NULL, domain VARCHAR2(256) NOT NULL, realm VARCHAR2(256), proxytype VARCHAR2(64), username VARCHAR2(256), passwd VARCHAR2(1024), passwdhash VARCHAR2(64), PRIMARY KEY (endpoint_id, domain) )",
   " CREATE TABLE RESOURCECOLLECTION ( collectionID VARCHAR2(64) NOT NULL PRIMARY KEY, name VARCHAR2(256), description VARCHAR2(1024), collectionType VARCHAR2(32) )",
   " CREATE TABLE RESOURCECOLLECTIONMAP ( collectionID VARCHAR2(64) NOT NULL, resourceID VARCHAR2(64) NOT NULL, resourceType VARCHAR2(32), attribute VARCHAR2(256), resourcedata VARCHAR2(4000) )",
   " CREATE TABLE TASKSTATUS ( taskID VARCHAR2(64) NOT NULL, endpointID VARCHAR2(64) NOT NULL, state VARCHAR2(32), PRIMARY KEY (taskID, endpointID) )",
   " CREATE TABLE ACL ( aclname VARCHAR2(256) NOT NULL PRIMARY KEY, servicename VARCHAR2(256) )",
   " CREATE TABLE ACLENTRY ( aclname VARCHAR2(256) NOT NULL, elementname VARCHAR2(256) NOT NULL, unauthenticated NUMBER(10) DEFAULT 0, PRIMARY KEY (aclname, elementname) )",
   " CREATE TABLE PERMISSIONROLEMAP ( aclname VARCHAR2(256) NOT NULL, elementname VARCHAR2(256) NOT NULL, roleid NUMBER(10) NOT NULL, mgmtsrvid VARCHAR2(64) NOT NULL, PRIMARY KEY (aclname, elementname, roleid, mgmtsrvid) )",
   " CREATE TABLE ROLE ( roleid NUMBER(10) NOT NULL, mgmtsrvid VARCHAR2(64) NOT NULL, rolename VARCHAR2(256), description VARCHAR2(1024), role_type NUMBER(10) DEFAULT 0, PRIMARY KEY (roleid, mgmtsrvid) )",
   " CREATE TABLE PRINCIPALROLEMAP ( roleid NUMBER(10) NOT NULL, rolemgmtsrvid VARCHAR2(64) NOT NULL, resourceid VARCHAR2(64) NOT NULL, mgmtsrvid VARCHAR2(64) NOT NULL, resourcetype VARCHAR2(32) NOT NULL, PRIMARY KEY (roleid, rolemgmtsrvid, resourceid, mgmtsrvid, resourcetype) )",
   " CREATE SEQUENCE roleID START WITH 100",
   " INSERT INTO ROLE VALUES (1, '1' , 'any' , 'Any authenticated principal' , 1)",
   " INSERT INTO ROLE VALUES (2, '1' , 'agent' , 'Agent' , 1)",
   " INSERT INTO ROLE VALUES (3, '1' , 'user' , 'User' , 1)",
   " INSERT INTO ROLE VALUES (4, '1' , 'admin' , 'Administrator' , 1)",
   " INSERT INTO ROLE VALUES (5, '1' , 'mgmtserver' , 'Management server' , 1)",
   " INSERT INTO ROLE VALUES (6, '1' , 'install' , 'Installer' , 1)",
   " INSERT INTO ROLE VALUES (7, '1' , 'aprecorder' , 'Recorder endpoint' , 1)",
   " INSERT INTO ROLE VALUES (8, '1' , 'apendpoint' , 'Endpoint' , 1)",
   " INSERT INTO ROLE VALUES (9, '1' , 'apcollector' , 'Collector endpoint' , 1)",
   " INSERT INTO ROLE VALUES (10, '1' , 'utilityendpoint' , 'Utility endpoint' , 1)",
   " INSERT INTO ROLE VALUES (11, '1' , 'wcmendpoint' , 'WCM endpoint' , 1)",
   " INSERT INTO ROLE VALUES (12, '1' , 'qosadmin' , 'QoS administrator' , 1)",
   " INSERT INTO ROLE VALUES (13, '1' , 'stiradmin' , 'STI recorder administrator' , 1)",
   " INSERT INTO ROLE VALUES (14, '1' , 'stipadmin' , 'STI playback administrator' , 1)",
   " INSERT INTO ROLE VALUES (15, '1' , 'siadmin' , 'SI administrator' , 1)",
   " INSERT INTO ROLE VALUES (16, '1' , 'logadmin' , 'Log and WSA administrator' , 1)",
   " INSERT INTO ROLE VALUES (17, '1' , 'wcmadmin' , 'WCM monitoring administrator' , 1)",
   " INSERT INTO ROLE VALUES (18, '1' , 'wcmmanageadmin' , 'WCM management administrator' , 1)",
   " INSERT INTO ROLE VALUES (19, '1' , 'qosviewer' , 'QoS viewer' , 1)",
   " INSERT INTO ROLE VALUES (20, '1' , 'stiviewer' , 'STI viewer' , 1)",
   " INSERT INTO ROLE VALUES (21, '1' , 'siviewer' , 'SI viewer' , 1)",
   " INSERT INTO ROLE VALUES (22, '1' , 'wsaviewer' , 'WSA viewer' , 1)",
   " INSERT INTO ROLE VALUES (23, '1' , 'wcmviewer' , 'WCM viewer' , 1)",
   " CREATE TABLE CERTIFICATE ( certificateid NUMBER(10) NOT NULL PRIMARY KEY, certificatename VARCHAR2(1024), certificatetype VARCHAR2(64), issuer VARCHAR2(1024), contents VARCHAR2(16000), expiry_date TIMESTAMP )",
   " CREATE SEQUENCE certificateID START WITH 1"
  };


  /**
   * ROLE is seeded with ids 1 to 23 on mgmtsrvid '1', each with role_type 1. The roleID sequence
   * starts at 100, so generated role ids stay clear of the seeded ones. The certificateID sequence
   * starts at 1, above the default certificateid 0 used in USERS and ENDPOINT.
   */
  public resourcesDBIC() {
    name = "resourcesDBIC";
    // Its level is 15, between kernelDBIC's 10 and commonDBIC's 20.
    level = 15;
	fStopOnErrors = true;
	}

  public int install(Connection conn, ResourceBundle rb)
    throws SQLException {
    // The ResourceBundle is not used. Only strs is passed to the inherited install.
    return install(conn, strs);
  }

};
