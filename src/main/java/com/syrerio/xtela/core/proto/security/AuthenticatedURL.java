/*
 * Base form of a URL whose server sent no challenge, or one that is not recognised. openConnection
 * only sets the request method on HTTP connections, and checkAuth always succeeds. Subclasses
 * override both to add an Authorization header and judge the reply. The constructor keeps only the
 * URL, so realm is set only by a subclass.
 */
package com.syrerio.xtela.core.proto.security;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class AuthenticatedURL {
    protected URL url;
    protected String challenge;
    protected String realm;
    protected String user;
    protected String password;
    
    protected AuthenticatedURL(URL _url, String _challenge) throws IOException
    {
        url = _url;
    }
    
    
    public void setUserName(String _user)
    {
        user = _user;
    }
    
    public void setPassword(String _password)
    {
        password = _password;
    }
    
    public URL getURL()
    {
        return url;
    }

    public URLConnection openConnection(String method) throws IOException
    {
        URLConnection conn = url.openConnection();
        if (conn instanceof HttpURLConnection)
            ((HttpURLConnection)conn).setRequestMethod(method);
        return conn;
    }

    /**
     * @param conn
     * @return true if connection is  authenticated, false otherwise
     */
    public boolean checkAuth(URLConnection conn) throws IOException
    {
        return true;
    }
}
