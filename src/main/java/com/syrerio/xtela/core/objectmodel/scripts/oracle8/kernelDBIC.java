/*
 * COMPONENT_NAME: XSiteFramework
 * FUNCTIONS: kernelDBIC.java generated from kernel.sql
 * ORIGINS:  27
 * (C) COPYRIGHT 1998,1999 Sample Vendor Inc.
 * All Rights Reserved
 * Licensed Materials - Property of Sample Vendor Inc.
 * US Government Users Restricted Rights - Use, duplication or
 * disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Inc.
 */

// $Id: $
//Creation Date 17-Dec-2026 07:04:37

package com.syrerio.xtela.core.objectmodel.scripts.oracle8;

import java.lang.*;
import java.util.*;
import java.sql.*;


public class kernelDBIC extends com.syrerio.xtela.core.objectmodel.scripts.DBInstallComp {

private static String[] strs = {


   " CREATE TABLE QDATA ( qversion VARCHAR2(16) NOT NULL, qname VARCHAR2(128) NOT NULL PRIMARY KEY, qbody VARCHAR2(4000) NOT NULL )",
   " CREATE TABLE MGMTSERVER ( mgmtsrvid VARCHAR2(64) NOT NULL PRIMARY KEY, admindomain_name VARCHAR2(256) NOT NULL, descr VARCHAR2(1024), local_foreign_flag NUMBER(10) DEFAULT 1 NOT NULL, mgmtsrv_url VARCHAR2(1024), creds_lifetime NUMBER(19) DEFAULT 0 NOT NULL, default_protocol VARCHAR2(16) DEFAULT 'http' , password VARCHAR2(256), certificateid NUMBER(10) DEFAULT 0 NOT NULL )",
   " INSERT INTO MGMTSERVER VALUES ( '1' , 'local' , 'Local management server' , 0, 'localhost:8080/' , 3600000, 'http' , NULL, 0)",
   " CREATE SEQUENCE taskid START WITH 100",
   " CREATE SEQUENCE collectionID START WITH 100"
  };


  public kernelDBIC() {
    name = "kernelDBIC";
    level = 10;
	fStopOnErrors = true;
	}

  public int install(Connection conn, ResourceBundle rb)
    throws SQLException {
    return install(conn, strs);
  }

};
