// Stand-in for the pre-1.4 JSSE interface com.ibm.net.ssl.X509TrustManager, handing its
// boolean checks on as a javax.net.ssl.X509TrustManager.
package com.ibm.net.ssl;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

/**
 * Turns false from isClientTrusted or isServerTrusted into a CertificateException, ignoring
 * authType.
 */
public interface X509TrustManager extends TrustManager, javax.net.ssl.X509TrustManager {
    boolean isClientTrusted(X509Certificate[] chain);
    boolean isServerTrusted(X509Certificate[] chain);

    default void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (!isClientTrusted(chain)) throw new CertificateException("client chain not trusted");
    }

    default void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (!isServerTrusted(chain)) throw new CertificateException("server chain not trusted");
    }
}
