package com.syrerio.xtela.core.util.jsse;

import com.ibm.net.ssl.X509TrustManager;
import com.ibm.sslite.a;
import com.ibm.sslite.q;
import com.ibm.sslite.w;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;

/** An implementation of an X509 Trust Manager. 
 * This trustmanager works with our TWxMProvider 
 */
public class TWxMTrustManagerImpl implements X509TrustManager {

  private KeyStore          keystore;
  q                token;
  static boolean            serverCertificateChecking;

  public TWxMTrustManagerImpl(KeyStore store) throws KeyStoreException {
    keystore = store;
    token = new a(store);
  }

  public boolean isServerTrusted(X509Certificate[] chain) {
    if (serverCertificateChecking) {
      return isTrusted(chain, true);
    }
    return true;
  }

  public boolean isClientTrusted(X509Certificate[] chain) {
    if (serverCertificateChecking) {
      return isTrusted(chain, false);
    }
    return true;
  }

  public X509Certificate[] getAcceptedIssuers() {
    HashMap certs = new HashMap();
    X509Certificate[] toReturn = null;
    try {
      Enumeration aliases = keystore.aliases();
      while (aliases.hasMoreElements()) {
        String alias = (String) aliases.nextElement();
        if (keystore.isCertificateEntry(alias)) {
          Certificate cert = keystore.getCertificate(alias);
          if (cert instanceof X509Certificate)
          	//NO DUPES
          	certs.put(cert, cert);
        }
      }
     toReturn = new X509Certificate[certs.size()];
     certs.values().toArray(toReturn);
    } catch (Exception exception) {
    }
    return toReturn;
  }

  /** Determine if a cert chain is trusted CAs.
   * @param x509Certificate array of certs from the server/client
   * @param beServer check this for server cert chaining or client case
   */
  private boolean isTrusted(X509Certificate x509Certificate[], 
                            boolean beServer) {
    w certFirst = null;
    Date date = new Date();
    try {
      for (int i = 0; i < x509Certificate.length; i++) {
        x509Certificate[i].checkValidity(date);
        w certItr = new w(x509Certificate[i].
                                                 getEncoded(), null);
        if (i == 0) {
          certFirst = certItr;
        } else {
          if (!certItr.a(certFirst, true))
            return false;
        }
      }

      return ((a)token).
        verify(certFirst, beServer);
    } catch (Exception e) {
      return false;
    }
  }

  /** Turn on or off server cert checking for TWxM protoccols
   */
  public static void setServerCertificateChecking(boolean enableSet) {
    serverCertificateChecking = enableSet;
  }
}
