// Stand-in for SSLight's generic secure socket (com.ibm.sslight): a javax.net.ssl.SSLSocket.
package com.ibm.sslight;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Passes streams and close to the JSSE socket.
 */
public class SSLGenSock {
    protected javax.net.ssl.SSLSocket socket;

    public InputStream getInputStream() throws IOException { return socket.getInputStream(); }
    public OutputStream getOutputStream() throws IOException { return socket.getOutputStream(); }
    public void close() throws IOException { socket.close(); }
}
