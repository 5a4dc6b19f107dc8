/*
 * Sends HTTP Basic credentials. The constructor pulls the realm from the challenge into a
 * BasicHeader, and the user name and password setters copy into both this object and that header.
 * Each openConnection attaches the encoded pair as the Authorization header. Set both before
 * opening, since unset fields are encoded as the text "null".
 */
package com.syrerio.xtela.core.proto.security.basic;

import com.syrerio.xtela.core.proto.security.AuthenticatedURL;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class BasicAuthenticatedURL extends AuthenticatedURL {
    
    protected BasicHeader auth = new BasicHeader();

    public BasicAuthenticatedURL(URL _url, String _challenge) throws MalformedURLException, IOException 
    {
        super(_url, _challenge);
        auth.parseChallenge(_challenge);
    }

    public URLConnection openConnection(String method) throws IOException
     {
		String credentials = auth.construct();
		HttpURLConnection conn = (HttpURLConnection)url.openConnection();
		conn.setRequestProperty("Authorization", credentials);
		conn.setRequestMethod(method);
        return conn;
     }
     
     public boolean checkAuth(URLConnection conn) throws IOException
     {
        HttpURLConnection httpConn = (HttpURLConnection)conn;
		int response = httpConn.getResponseCode();
		String challenge = conn.getHeaderField("WWW-Authenticate");
		// Failure is either a 401 or any new challenge in the reply, even one sent with another
		// status code.
		if (response == HttpURLConnection.HTTP_UNAUTHORIZED)
		    return false;
		
		if (null != challenge)
		    return false;
		    
		return true;
     }
     
     public void setUserName(String _user)
     {
        super.setUserName(_user);
        auth.setUserName(_user);
     }
     
     public void setPassword(String _password)
     {
        super.setPassword(_password);
        auth.setPassword(_password);
     }
}
