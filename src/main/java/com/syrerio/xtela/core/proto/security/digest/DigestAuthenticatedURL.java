/*
 * Sends HTTP Digest credentials through a DigestHeader that keeps the nonce, nonce count and
 * client nonce across requests. The constructor builds the header from the challenge's algorithm,
 * then fills cnonce, uri and the challenge fields. Callers set the user name and password, open
 * one connection per request, and pass each reply to checkAuth, which advances the count or takes
 * up a fresh challenge.
 */
package com.syrerio.xtela.core.proto.security.digest;

import com.syrerio.xtela.core.proto.security.AuthenticatedURL;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;
import java.util.StringTokenizer;

public class DigestAuthenticatedURL extends AuthenticatedURL {
    protected DigestHeader auth;
    
    public DigestAuthenticatedURL(URL _url, String _challenge) throws MalformedURLException, IOException
    {
        super(_url, _challenge);
        
        // Find algorithm, to properly construct the digest
        for (StringTokenizer tokens = new StringTokenizer(_challenge.substring(6), ","); tokens.hasMoreTokens(); )
		{
		    String nextToken = tokens.nextToken();
		    int ind = nextToken.indexOf('=');
		    if (ind < 0)
		        continue;
		    String key = nextToken.substring(1,ind);
		    String value = nextToken.substring(ind+1, nextToken.length());
		    if (value.startsWith("\""))
		        value = value.substring(1, value.length()-1);
		    if (key.equals("algorithm"))
		    {
		        auth = new DigestHeader(value);
		    }
		}
		
		if (null == auth)
		{
		    System.err.println("DigestAuthenticatedURL: No algorithm specified in challenge.");
		    auth = new DigestHeader();
		}
		// digest is null when MessageDigest does not know the algorithm name, and then no response
		// could be computed.
		if (null == auth.digest)
		    throw new IOException("DigestAuthenticatedURL: Unknown algorithm in challenge: " + _challenge);
		
		// Set cnonce
		String cnonce = Long.toHexString(new SecureRandom().nextLong());
		auth.setCnonce(cnonce);
		
		// Set uri
		auth.setURI(_url.getFile());
		auth.parseChallenge(_challenge);
        realm = auth.getRealm();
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
    
    public URLConnection openConnection(String method) throws IOException
     {
		// The response hash covers the method, so it is recomputed for every connection with the
		// current nonce and nc.
		String credentials = auth.construct(method);
		HttpURLConnection conn = (HttpURLConnection)url.openConnection();
		conn.setRequestProperty("Authorization", credentials);
		conn.setRequestMethod(method);
        return conn;
     }
     
     public boolean checkAuth(URLConnection conn) throws IOException
     {
        // First see what the response was
        HttpURLConnection httpConn = (HttpURLConnection)conn;
        
        // Parse the authentication info, if any
        String authInfo = httpConn.getHeaderField("Authentication-Info");
        String challenge;
        if (null != authInfo)
            auth.parseAuthInfo(authInfo);
        // A 401 means the credentials or nonce were refused. The new challenge replaces the nonce
        // and, when stale is true, resets nc to 00000001 for the next openConnection.
        if (HttpURLConnection.HTTP_UNAUTHORIZED  == httpConn.getResponseCode())
        {
            // Parse the challenge to figure out what kind of
            // authentication we need to do
            challenge = httpConn.getHeaderField("WWW-Authenticate");
            if (null != challenge)
                auth.parseChallenge(challenge);
            return false;
        }
        // Each accepted request moves nc up by one in hex, so the next request is counted as a new
        // use of the nonce.
        auth.incrementNc();
        return true;
     }
}
