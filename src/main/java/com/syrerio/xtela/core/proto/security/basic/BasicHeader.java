package com.syrerio.xtela.core.proto.security.basic;

import com.syrerio.xtela.core.util.BASE64Decoder;
import com.syrerio.xtela.core.util.BASE64Encoder;

import java.io.IOException;

public class BasicHeader
{
	protected String realm;
	protected String userName;
	protected String password;
	protected BASE64Encoder encoder = new BASE64Encoder();
	protected BASE64Decoder decoder = new BASE64Decoder();

	/**
	 *	parseChallenge() for Basic authentication means pull out the realm
	 */
	public synchronized void parseChallenge(String hdr) {
		/*
		 * This is a Basic header, so
		 * we have a resource, let's extract the realm if any
		 */
		realm = hdr.substring(6); // strip off the Basic
		// substring(6) drops "Basic " and needs at least 6 characters. For realm="Web", the value
		// runs from two past '=' to one before the end, giving Web. The quotes are assumed.
		if (!realm.startsWith("realm"))
		    return;
		int ind = realm.indexOf('=');
		if (ind > 0)
		{
		    realm = realm.substring(ind+2, realm.length()-1);
		}
    }
    
    /**
     *	Reset the password, given an entire header.
     */
    public synchronized void parse(String hdr) {
		String userCredentials;

		/*
		 * This is a Basic header, so
		 * Basic <base64 username:passsword>
		 */
		userCredentials = hdr.substring(6).trim(); // strip off the Basic
		/*
		 * Decode it, using any base64 decoder.
		 */
		try {
		    userCredentials = new String(decoder.decodeBuffer(userCredentials));
		} catch (IOException e) {
		    // If the text cannot be decoded, the earlier user name and password are kept.
		    return;
		}
	    // User name and password are only set if there is a ':',
	    // which this authentication technique requires anyway
		int ind = userCredentials.indexOf(':');
		// The split is at the first ':', so the password may itself contain ':'. An empty user
		// name (':' first) leaves both fields as they were.
		if (ind > 0) {
			userName = userCredentials.substring(0, ind);
			password = userCredentials.substring(ind+1);
		}
	}

    /**
     *	Returns the BASE64 encoded <username>:<password>
     */
    public synchronized String construct() {
		// User "a" with password "b" gives "Basic YTpi". A null field is sent as the text "null".
		// Bytes use the platform default charset.
		StringBuffer strBuf = new StringBuffer("Basic ");
		String userCredentials = userName + ":" + password;
		strBuf.append(encoder.encode(userCredentials.getBytes()));
		return strBuf.toString();
    }

    

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String _userName)
    {
        userName = _userName;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String _password)
    {
        password = _password;
    }

    public String getRealm()
    {
        return realm;
    }

    public void setRealm(String realm)
    {
        this.realm = realm;
    }

}
