// Stand-in for the SSLight context (com.ibm.sslight), handing on to javax.net.ssl. The trust of a
// peer chain is decided by the callbacks: handleCertificateChain first (true accepts the chain); else
// the chain is checked by the JDK's PKIX trust manager against the imported key ring (the JDK's
// default trust store when none was imported), and a chain that fails is still accepted when
// handleInvalidCertificateChain says so.
package com.ibm.sslight;

import java.io.ByteArrayInputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertPathValidatorException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SSLContext {
    private KeyStore keyRing;
    private javax.net.ssl.SSLContext jsse;

    protected boolean handleCertificateChain(Object correlator, SSLCert[] chain) {
        return false;
    }

    protected boolean handleInvalidCertificateChain(Object correlator, SSLCert[] chain, SSLException e) {
        return false;
    }

    /** The JDK's suites need no step-up. */
    public void allowStepUpCryptography() { }

    /** The key ring data here: the trusted certificates, PEM or DER, one after the other. */
    public synchronized void importKeyRings(String data, String password) throws Exception {
        keyRing = KeyStore.getInstance(KeyStore.getDefaultType());
        keyRing.load(null, null);
        int i = 0;
        for (Certificate c : CertificateFactory.getInstance("X.509")
                .generateCertificates(new ByteArrayInputStream(data.getBytes("ISO-8859-1"))))
            keyRing.setCertificateEntry("cert" + i++, c);
    }

    public String[] getEnabledCipherSuites() {
        return getJSSEContext().getSocketFactory().getDefaultCipherSuites();
    }

    /** The JSSE context whose trust manager hands each peer chain to the callbacks. */
    public synchronized javax.net.ssl.SSLContext getJSSEContext() {
        try {
            if (jsse == null) {
                jsse = javax.net.ssl.SSLContext.getInstance("TLS");
                jsse.init(null, new TrustManager[] {new X509TrustManager() {
                    public void checkClientTrusted(X509Certificate[] c, String auth) throws CertificateException { check(c, auth, false); }
                    public void checkServerTrusted(X509Certificate[] c, String auth) throws CertificateException { check(c, auth, true); }
                    public X509Certificate[] getAcceptedIssuers() { return new X509Certificate[0]; }
                }}, null);
            }
            return jsse;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private void check(X509Certificate[] chain, String auth, boolean server) throws CertificateException {
        SSLCert[] certs = new SSLCert[chain.length];
        for (int i = 0; i < chain.length; i++) certs[i] = new SSLCert(chain[i]);
        if (handleCertificateChain(null, certs)) return;
        try {
            TrustManagerFactory f = TrustManagerFactory.getInstance("PKIX");
            f.init(keyRing);
            X509TrustManager t = (X509TrustManager) f.getTrustManagers()[0];
            if (server) t.checkServerTrusted(chain, auth); else t.checkClientTrusted(chain, auth);
        } catch (GeneralSecurityException e) {
            boolean expired = false;
            for (Throwable c = e; c != null; c = c.getCause())
                expired |= c instanceof CertPathValidatorException
                        && ((CertPathValidatorException) c).getReason() == CertPathValidatorException.BasicReason.EXPIRED;
            if (!handleInvalidCertificateChain(null, certs, new SSLException(expired ? 3 : 0, expired ? 1001 : 0, e)))
                throw e instanceof CertificateException ? (CertificateException) e : new CertificateException(e);
        }
    }
}
