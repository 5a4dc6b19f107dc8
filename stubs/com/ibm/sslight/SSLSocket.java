// Stand-in for SSLight's client socket (com.ibm.sslight): connects through the context's JSSE
// socket factory and completes the handshake.
package com.ibm.sslight;

import java.io.IOException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

public class SSLSocket extends SSLGenSock {
    public SSLSocket(String host, int port, SSLContext context, boolean unused, Object unused2) throws IOException {
        socket = (javax.net.ssl.SSLSocket) context.getJSSEContext().getSocketFactory().createSocket(host, port);
        socket.startHandshake();
    }

    public SSLCert[] getPeerCertificateChain() throws IOException {
        Certificate[] chain = socket.getSession().getPeerCertificates();
        SSLCert[] certs = new SSLCert[chain.length];
        for (int i = 0; i < chain.length; i++) certs[i] = new SSLCert((X509Certificate) chain[i]);
        return certs;
    }
}
