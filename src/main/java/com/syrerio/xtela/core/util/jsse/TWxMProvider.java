package com.syrerio.xtela.core.util.jsse;

import java.security.Provider;
import java.security.Security;

/** This class is the Provider that provides JSSE funcionality alongside
 * an existing JSSE provider, registering the TWxM trust manager factory
 * so our trusted CA certs are used to authenticate connections.
 */

public class TWxMProvider extends Provider {
  private static boolean isInstalled;

  public TWxMProvider() {
    super("TWxM", 1.0, "Tivoli JSSE provider");
    /** Register the trust manager factory implementation.
     * This is just key=classname, following the standard JSSE naming.
     */
    put("TrustManagerFactory.IbmX509",
        "com.syrerio.xtela.core.util.jsse.TWxMTrustManagerFactoryImpl");
    isInstalled = true;
  }

  public static synchronized void install() {
    if (!isInstalled) {
      Security.insertProviderAt(new TWxMProvider(), 1);
    }
  }
}
