// Stand-in for an internal type of IBM's SSL library (com.ibm.sslite.a): verifies a certificate
// chain (see w) against the trusted certificates of a key store with the JDK's PKIX validator.
package com.ibm.sslite;

import java.security.KeyStore;
import java.security.cert.CertPathValidator;
import java.security.cert.CertificateFactory;
import java.security.cert.PKIXParameters;

public class a extends q {
    private final KeyStore store;

    public a(KeyStore store) { this.store = store; }

    /** True if the chain leads to a trusted certificate of the store; throws otherwise. */
    public boolean verify(w leaf, boolean asServer) throws Exception {
        PKIXParameters p = new PKIXParameters(store);
        p.setRevocationEnabled(false);
        CertPathValidator.getInstance("PKIX").validate(CertificateFactory.getInstance("X.509").generateCertPath(leaf.chain), p);
        return true;
    }
}
