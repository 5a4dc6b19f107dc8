/*
 * Picks the AuthenticatedURL form for a target URL by probing it once and reading the
 * WWW-Authenticate header of the reply. Basic and Digest challenges get their own subclasses, and
 * no challenge or an unknown scheme gets the base form.
 */
package com.syrerio.xtela.core.proto.security;

import com.syrerio.xtela.core.proto.security.basic.BasicAuthenticatedURL;
import com.syrerio.xtela.core.proto.security.digest.DigestAuthenticatedURL;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class AuthenticatedURLFactory {

    public AuthenticatedURLFactory() {
        super();
    }

    /**
     * @param targetURL
     * @return AuthenticatedURL
     */
    public static AuthenticatedURL getURL(String targetURL) throws MalformedURLException, IOException
    {
        URL url = new URL(targetURL);
        URLConnection conn = url.openConnection();
        // Reading a header field makes the connection send its request, so this probe reaches the
        // server once without credentials.
        String challenge = conn.getHeaderField("WWW-Authenticate");
        if (conn instanceof HttpURLConnection)
            ((HttpURLConnection) conn).disconnect();
        
        if (null == challenge)
            return new AuthenticatedURL(url, challenge);
        
        // The scheme is chosen by the header's leading word. A null header has already returned
        // the base form above, so startsWith is never called on null.
        if (challenge.startsWith("Basic"))
        {
            return new BasicAuthenticatedURL(url, challenge);
        }
        else if (challenge.startsWith("Digest"))
        {
            return new DigestAuthenticatedURL(url, challenge);
        }
        else
        { // No authentication for this url
            System.err.println("SecureURL: Don't recognize WWW-Authenticate: " + challenge);
            return new AuthenticatedURL(url, challenge);
        }
    }
    
    
}
