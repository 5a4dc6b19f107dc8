package com.syrerio.xtela.core.util.jsse;

import com.ibm.jsse.JSSEProvider;
import com.syrerio.xtela.core.util.TraceService;
import com.syrerio.xtela.core.util.UtilTraceService;

import java.security.Provider;
import java.security.Security;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/** This class is used by all Tivoli Network Clients Software
 * (presumably running as agents) to gain network access to a server.
 * This class should not be used by other network client which
 * share no notion of trust/trusted with the server or by server processes.
 */
public class TWxMNetworkClientAccess {

  private static String passPhrase = "";
  private static boolean serverCertChecking = false;
  private static TraceService traceService = null;

  static {
    traceService = UtilTraceService.getTraceService(
                    "TWxMNetworkClientAccess");
  }

  /** Insert a provider in a secure manner. It is particularly
   * important to insert the TWXM provider at the highest priority.
   * As this provider manages all the agent security for outbound
   * connections.
   * @exception SecurityException if the provider can't be inserted
   */
  private static void initProvider() throws SecurityException {

    traceService.log(UtilTraceService.ENTRYEXIT, UtilTraceService.ENTRYEXIT,
    "Entering initProvider");
    /*
     * Add the IBM JSSE provider, insert the TWxM provider
     * at priority 1 and make its trust manager factory the default
     */
    if (!isTWxMProviderInstalled()) {
      Security.addProvider(new JSSEProvider());
      Security.insertProviderAt(new TWxMProvider(), 1);
      Security.setProperty("ssl.TrustManagerFactory.algorithm", "IbmX509");
    }
    traceService.log(UtilTraceService.ENTRYEXIT, UtilTraceService.ENTRYEXIT,
    "Exiting initProvider");

    return;
  }

  /** Tell whether a TWxM provider is already registered.
   * @return true if one of the installed providers is a TWxMProvider
   */
  private static boolean isTWxMProviderInstalled() {
    Provider[] providers = Security.getProviders();
    for (int i = 0; i < providers.length; i++) {
      if (providers[i] instanceof TWxMProvider) {
        return true;
      }
    }
    return false;
  }

  /** Read the certificate checking flag and the trust store
   * password from the 'util' resource bundle.
   */
  private static void initKeyInfo() {

    traceService.log(UtilTraceService.ENTRYEXIT, UtilTraceService.ENTRYEXIT,
    "Entering initKeyInfo");
    try {
      ResourceBundle urb = (PropertyResourceBundle)ResourceBundle.getBundle(
                                                      "util");
      // Whether server certificate issuers are enforced
      serverCertChecking = Boolean.valueOf(
                             urb.getString("wsm.security.enforceKeyRing")).
                           booleanValue();
      passPhrase = urb.getString("wsm.passphrase");
      System.setProperty("javax.net.ssl.trustStorePassword", passPhrase);
    } catch (MissingResourceException e) { 
     System.setProperty("javax.net.ssl.trustStorePassword", "changeit"); 
    		traceService.log(UtilTraceService.DEBUG,UtilTraceService.ENTRYEXIT,
    			"[TxWNetworkClient]:Couldn't find util.properties!");
    	
    	}
    traceService.log(UtilTraceService.ENTRYEXIT, UtilTraceService.ENTRYEXIT,
    "Exiting initKeyInfo");
  }
  /** Tell the implementation of java SSL that we really want to be running
   * under the IBM SSL protocol handlers.
   */
  private static void initSSL() {
       traceService.log(UtilTraceService.ENTRYEXIT, UtilTraceService.ENTRYEXIT,
         "Entering initSSL");
    Properties properties = System.getProperties();

    String string = System.getProperty("java.protocol.handler.pkgs");
    if (string == null) {
      properties.put("java.protocol.handler.pkgs",
                     "com.ibm.net.ssl.internal.www.protocol");
    } else {
      properties.put("java.protocol.handler.pkgs",
                     "com.ibm.net.ssl.internal.www.protocol|" + string);
    }
    System.setProperties(properties);
    traceService.log(UtilTraceService.ENTRYEXIT, UtilTraceService.ENTRYEXIT,
    "Exiting initSSL");
  }

  /** Public interface to networking client access for TWXM clients.
   * @exception SecurityException if a provider can't be inserted.
   */
  public static void initNetworkClientAccess() throws SecurityException {
	    traceService.log(UtilTraceService.ENTRYEXIT,
	    		UtilTraceService.ENTRYEXIT, "Entering initNetworkClient");

    /**
     * Get the provider in place first, this provider will provide the
     * certificate mechanism
     */
    initProvider();
    /** SetupSSl so that the certificate support will be used */
    initSSL();
    /** Read the key settings */
    initKeyInfo();
    /** This enables or disables server cert checking*/
    TWxMTrustManagerImpl.setServerCertificateChecking(serverCertChecking);
    if (serverCertChecking) {
      traceService.log(UtilTraceService.INFO, UtilTraceService.ENTRYEXIT,
                       "[TWxMNetworkClientAccess]: Proceeding " +
                       "with ENABLED server certificate issuer enforcement.");
    } else {
      traceService.log(UtilTraceService.INFO, UtilTraceService.ENTRYEXIT,
                       "[TWxMNetworkClientAccess]: Proceeding " +
                       "with DISABLED server certificate issuer enforcement.");
    }
    traceService.log(UtilTraceService.ENTRYEXIT, UtilTraceService.ENTRYEXIT,
                     "Exiting initNetworkClient");
  }
}
