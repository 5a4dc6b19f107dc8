/*
 * Declares a remote-callable contract for reporting version details; every accessor takes an int
 * type selector and may throw RemoteException. Its constants give the JNDI lookup name, property
 * keys under the xsite.version.ms prefix, security-type codes and fixed version codes.
 */
package com.syrerio.xtela.core.version;

import java.rmi.RemoteException;

public interface Version {
  
  /**
   * Name under which an implementation is bound for JNDI lookup.
   */
  public static final String JNDI_NAME = "version";

  public static final String MSMajorVersionProperty = "xsite.version.ms.major";
  public static final String MSMinorVersionProperty = "xsite.version.ms.minor";
  public static final String MSRevisionVersionProperty = "xsite.version.ms.revision";
  public static final String MSPatchVersionProperty = "xsite.version.ms.patch";
  public static final String MSPatchLevelVersionProperty = "xsite.version.ms.patchlevel";
  public static final String MSDisplayStringProperty = "xsite.version.ms.displaystring";
  public static final String MSBuildVersionProperty = "xsite.version.ms.build";
  public static final String MSSecTypeProperty = "xsite.version.ms.secType";

  /**
   * The strings "domestic" and "export" pair with the int codes 0 and 1 below; nothing here
   * converts between them.
   */
  public static final String MSDomesticProperty = "domestic";
  public static final String MSExportProperty = "export";
  public static final int XSite_SecType_Domestic = 0;
  public static final int XSite_SecType_Export = 1;
  /**
   * Each version code is a distinct hex int; each E-suffixed code differs from its base only in
   * the lowest hex digit.
   */
  public static final int XSite_Version_100 = 0x1000;
  public static final int XSite_Version_101 = 0x1010;
  public static final int XSite_Version_101E = 0x1011;
  public static final int XSite_Version_11 = 0x1100;
  public static final int XSite_Version_11E = 0x1101;
  public static final int XSite_Version_15 = 0x1500;

  public static final int xs_ms_version = 0;
  public static final String patchLevelDelimiter = ":";

  public int getMajorVersion(int type) throws RemoteException;
  public int getMinorVersion(int type) throws RemoteException;
  public int getRevisionVersion(int type) throws RemoteException;
  public int getPatchVersion(int type) throws RemoteException;
  public String getPatchLevel(int type) throws RemoteException;
  public String getDisplayString(int type) throws RemoteException;
  public String getBuild(int type) throws RemoteException;
  /**
   * Returns an int, the same form as the XSite_SecType codes rather than the domestic/export
   * strings.
   */
  public int getSecType(int type) throws RemoteException;

  /**
   * Returns one int, the same type as the XSite_Version constants.
   */
  public int getVersion(int type) throws RemoteException;
}
