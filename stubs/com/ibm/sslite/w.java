// Stand-in for an internal type of IBM's SSL library (com.ibm.sslite.w): an X.509 certificate and
// the chain that starts at it.
package com.ibm.sslite;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

public class w {
    final List<X509Certificate> chain = new ArrayList<>();

    public w(byte[] der, Object unused) throws CertificateException {
        chain.add((X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der)));
    }

    /** Appends this certificate to leaf's chain; true if it issued the chain's last certificate. */
    public boolean a(w leaf, boolean unused) {
        X509Certificate last = leaf.chain.get(leaf.chain.size() - 1), me = chain.get(0);
        leaf.chain.add(me);
        return me.getSubjectX500Principal().equals(last.getIssuerX500Principal());
    }
}
