package com.syrerio.xtela.core.security;

import com.syrerio.xtela.core.proto.security.AuthenticatedURL;
import com.syrerio.xtela.core.proto.security.AuthenticatedURLFactory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URLConnection;

/**
 * Checks the user name and password of a command-line tool with the management server (HTTP
 * Basic), whose URL is the local management server's row, when set.
 */
public class ClientCredentials
{
    private static final ClientCredentials theInstance = new ClientCredentials();

    public static ClientCredentials instance()
    {
        return theInstance;
    }

    /**
     * Throws ConnectException when the server does not answer, AuthException when it refuses the
     * name or password.
     */
    public void setBasicAuth(String _user, String _password) throws IOException
    {
        AuthenticatedURL url = AuthenticatedURLFactory.getURL(
            LocalDomain.instance().getManagementServerUrlString() + "soap/servlet/rpcrouter");
        url.setUserName(_user);
        url.setPassword(_password);
        URLConnection conn = url.openConnection("GET");
        try
        {
            conn.connect();
            if (!url.checkAuth(conn))
                throw new AuthException("Management server refused user " + _user);
        }
        finally
        {
            if (conn instanceof HttpURLConnection)
                ((HttpURLConnection) conn).disconnect();
        }
    }
}
