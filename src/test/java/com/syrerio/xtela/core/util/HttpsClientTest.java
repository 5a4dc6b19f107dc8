/*
 * Starts a plain HTTP server and an HTTPS server on loopback; each answers any request with "ok:"
 * followed by the request body. The HTTPS key pair and self-signed certificate are generated by
 * the JDK's keytool into a temporary directory. The tests run FufillmentServerTest's main in a
 * child JVM against these servers and check its exit code. They also post through SecureConnection
 * over HTTPS and check TWxMTrustManagerImpl with and without the server certificate in its store.
 * The key store, servers and directory are static, set up once before all tests, and the servers
 * are stopped after them.
 */
package com.syrerio.xtela.core.util;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.syrerio.xtela.core.security.SecureConnection;
import com.syrerio.xtela.core.util.jsse.TWxMTrustManagerImpl;
import java.io.File;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Base64;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static java.lang.ProcessBuilder.Redirect.DISCARD;
import static org.junit.jupiter.api.Assertions.*;

class HttpsClientTest {
    /**
     * Static, so one directory serves the whole class.
     */
    @TempDir static File dir;
    static KeyStore ks;
    /**
     * Both are typed as HttpServer so one loop can configure them; https is cast when it needs
     * HTTPS settings.
     */
    static HttpServer http, https;

    @BeforeAll
    static void servers() throws Exception {
        File file = new File(dir, "ks.p12");
        // keytool creates a self-signed RSA certificate for CN=localhost, valid for 2 days; its
        // output is discarded and only a zero exit is checked.
        assertEquals(0, new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keystore",
                file.getPath(), "-storepass", "changeit", "-alias", "s", "-keyalg", "RSA", "-dname", "CN=localhost",
                "-validity", "2").redirectErrorStream(true).redirectOutput(DISCARD).start().waitFor());
        ks = KeyStore.getInstance("PKCS12");
        ks.load(new FileInputStream(file), "changeit".toCharArray());
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        // Null trust managers and a null random source select the defaults.
        ctx.init(kmf.getKeyManagers(), null, null);
        // Port 0 lets the system pick a free port, read back later through getAddress().getPort().
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        ((HttpsServer) https).setHttpsConfigurator(new HttpsConfigurator(ctx));
        for (HttpServer s : new HttpServer[] {http, https}) {
            s.createContext("/", x -> {
                // The reply length is known before sending, so sendResponseHeaders gets the exact
                // body length.
                byte[] reply = ("ok:" + new String(x.getRequestBody().readAllBytes())).getBytes();
                x.sendResponseHeaders(200, reply.length);
                x.getResponseBody().write(reply);
                x.close();
            });
            s.start();
        }
    }

    @AfterAll
    static void stop() {
        http.stop(0);
        https.stop(0);
    }

    /** FufillmentServerTest's main in a child JVM (it calls System.exit and sets the URL handler factory). */
    static int fufillment(String protocol, int port) throws Exception {
        // The child runs in the current directory with protocol, host and port as its arguments;
        // its output lands in Out.printed.
        return Out.java(null, FufillmentServerTest.class.getName(), protocol, "127.0.0.1", "" + port);
    }

    @Test
    void fufillmentAnswersZeroForLocalHttpAndSelfSignedHttps() throws Exception {
        assertEquals(0, fufillment("http", http.getAddress().getPort()));
        assertEquals(0, fufillment("https", https.getAddress().getPort()));
    }

    @Test
    void fufillmentAnswersMinusOneWhereNothingListens() throws Exception {
        int port;
        // Binds a free port and closes it again, so nothing should be listening there.
        try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
        // On POSIX hosts only the low 8 bits of an exit status survive, so an exit of -1 reads
        // back as 255.
        assertEquals(255, fufillment("http", port));
    }

    @Test
    void secureConnectionPostsAndReadsTheReply() throws Exception {
        // The server certificate goes into the test.keyring system property as PEM text, MIME
        // Base64 between the BEGIN and END lines. The property stays set for the rest of this JVM.
        System.setProperty("test.keyring", "-----BEGIN CERTIFICATE-----\n"
                + Base64.getMimeEncoder().encodeToString(ks.getCertificate("s").getEncoded()) + "\n-----END CERTIFICATE-----\n");
        SecureConnection c = new SecureConnection();
        // The "/post" path is served by the "/" context.
        assertFalse(c.openSecureConnection(new URL("https://127.0.0.1:" + https.getAddress().getPort() + "/post")).isEmpty());
        // The header is set before sendPostRequest and the body is written after it.
        // Content-Length 5 matches the five bytes of "hello".
        c.setRequestProperty("Content-Length", "5");
        c.sendPostRequest();
        c.getOutputStream().write("hello".getBytes());
        c.getOutputStream().flush();
        assertEquals(200, c.getResponseCode());
        // The server echoes the body after "ok:".
        assertEquals("ok:hello", new String(c.getInputStream().readAllBytes()));
        c.closeSecureConnection();
    }

    @Test
    void checkingTrustManagerTrustsOnlyAChainFromItsStore() throws Exception {
        X509Certificate[] chain = {(X509Certificate) ks.getCertificate("s")};
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        // Loading from null gives an empty key store.
        trusted.load(null, null);
        // This switch is static, so the finally block turns it off again whatever the asserts do.
        TWxMTrustManagerImpl.setServerCertificateChecking(true);
        try {
            // With an empty store, even the server's own chain is refused.
            assertFalse(new TWxMTrustManagerImpl(trusted).isServerTrusted(chain));
            trusted.setCertificateEntry("s", chain[0]);
            // A manager built after the certificate was added trusts the same one-element chain.
            assertTrue(new TWxMTrustManagerImpl(trusted).isServerTrusted(chain));
        } finally {
            TWxMTrustManagerImpl.setServerCertificateChecking(false);
        }
    }
}
