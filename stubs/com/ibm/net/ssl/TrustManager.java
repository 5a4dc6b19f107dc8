// Stand-in for the pre-1.4 JSSE interface com.ibm.net.ssl.TrustManager: a javax.net.ssl.TrustManager.
package com.ibm.net.ssl;

public interface TrustManager extends javax.net.ssl.TrustManager {
}
