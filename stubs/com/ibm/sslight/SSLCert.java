// Stand-in for SSLight's certificate (com.ibm.sslight): an X.509 certificate of a peer chain.
package com.ibm.sslight;

import java.security.MessageDigest;
import java.security.cert.X509Certificate;

public class SSLCert {
    final X509Certificate cert;

    SSLCert(X509Certificate cert) { this.cert = cert; }

    /** MD5 over the DER encoding. */
    public byte[] fingerprint() {
        try {
            return MessageDigest.getInstance("MD5").digest(cert.getEncoded());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
