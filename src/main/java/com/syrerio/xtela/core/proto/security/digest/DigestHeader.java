package com.syrerio.xtela.core.proto.security.digest;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * This holds the state of one Digest exchange: the challenge fields, the client nonce and the
 * request count. It also builds the Authorization value. Methods that touch nonce and nc are
 * synchronized because these change between requests.
 */
public class DigestHeader
{
	protected String userName;
	protected String password;
	protected String realm;
	protected String	qop;
	protected String	stale;
	protected String	algorithm;
	protected String	uri;
	protected String	nonce;
	protected String	nc;
	protected String	cnonce;
	protected String	opaque;
	protected  MessageDigest digest;
    protected String	response;
    
    public DigestHeader()
    {
        this("MD5");
    }
    
    public DigestHeader(String _algorithm)
    {
	algorithm = _algorithm;
	try {
	    // The algorithm must be a name MessageDigest knows. Otherwise a stack trace is printed,
	    // digest stays null, and DigestAuthenticatedURL refuses the challenge.
	    digest = MessageDigest.getInstance(algorithm);
	} catch (NoSuchAlgorithmException e) {
	    e.printStackTrace();
	}
	
    }
	/**
	 *	Parse a challenge.
	 */
	public synchronized void parseChallenge(String hdr) {
		StringTokenizer stkn;

		if (!hdr.startsWith("Digest")) {
			System.err.println("DigestAuth: Header is not a Digest header.");
		    return;
		}
		/*
		 * This is a Digest header, so
		 * Digest <attributes>
		 *	<attributes> = realm="<string>", qop="<string>",
		 *		algorithm="<string>", stale="<string>", uri="<string>",
		 *		nonce="<string>", nc=<8 hex digits>, cnonce="<string>",
		 *		opaque="<string>", response="<32 hex digits>"
		 */
		stkn = new StringTokenizer(hdr.substring(6), ",");
		Properties dProps = new Properties();
		while (stkn.hasMoreTokens()) {
		    String tok = stkn.nextToken();
		    // Rejoin a quoted value that contains commas
		    while (tok.indexOf('"') >= 0 && tok.indexOf('"') == tok.lastIndexOf('"') && stkn.hasMoreTokens())
		        tok += "," + stkn.nextToken();
		    // Grab name and value
		    int ind = tok.indexOf('=');
		    // Strip off any leading blanks
		    String key = tok.substring(1, ind);
		    String val = tok.substring(ind+1, tok.length());
		    if (val.startsWith("\""))
		        val = val.substring(1,val.length()-1);
		    dProps.setProperty(key, val);
		}
		// All six fields are replaced, so an attribute missing from a new challenge becomes null,
		// except the algorithm: without one it is MD5 (RFC 2617).
		realm = dProps.getProperty("realm");
		qop = dProps.getProperty("qop");
		algorithm = dProps.getProperty("algorithm", "MD5");
		stale = dProps.getProperty("stale");
		nonce = dProps.getProperty("nonce");
		opaque = dProps.getProperty("opaque");
		
		// Reset nc if need be
		if (null == nc || (null != stale && stale.equals("true")))
			nc= "00000001";
    }
    
	/**
	 *	Parse a AuthenticationInfo.
	 */
	public  synchronized void parseAuthInfo(String hdr) {
		StringTokenizer stkn;

		/*
		 * Digest 
		 *	<attributes> = nextnonce="<string>", qop="<string>",
		 *		rspauth="<string>", cnonce="<string>", nc=<8 hex digits>
		 */
		stkn = new StringTokenizer(hdr, ",");
		while (stkn.hasMoreTokens()) {
		    String tok = stkn.nextToken();
		    // Grab name and value
		    int ind = tok.indexOf('=');
		    String key = tok.substring(0, ind).trim();
		    String val = tok.substring(ind+1, tok.length());
		    if (val.startsWith("\""))
		        val = val.substring(1,val.length()-1);

		    if (key.equals("nextnonce"))
			    nonce = val;
		}
	    }

    
    
    
    /**
     *	Parse a header.
     */
    public  synchronized void parse(String hdr) {
		String digestProps;
		StringTokenizer stkn;

		if (!hdr.startsWith("Digest")) {
			System.err.println("DigestAuth: Header is not a Digest header.");
		    return;
		}
		/*
		 * This is a Digest header, so
		 * Digest <attributes>
		 *	<attributes> = realm="<string>", qop="<string>",
		 *		algorithm="<string>", stale="<string>", uri="<string>",
		 *		nonce="<string>", nc=<8 hex digits>, cnonce="<string>",
		 *		opaque="<string>", response="<32 hex digits>"
		 */
		digestProps = hdr.substring(6); // strip off the Digest
		// This reads a complete Authorization value rather than a challenge. Tokens with no '='
		// after the first character are skipped, and the password is not touched.
		stkn = new StringTokenizer(digestProps, ",");
		Properties dProps = new Properties();
		while (stkn.hasMoreTokens()) {
		    String tok = stkn.nextToken();
		    // Grab name and value
		    int ind = tok.indexOf('=');
		    if (ind > 0) { 
		        // Strip off any leading blanks
		        String key = tok.substring(1, ind);
		        String val = tok.substring(ind+1, tok.length());
		        if (val.startsWith("\""))
		            val = val.substring(1,val.length()-1);
		        dProps.setProperty(key, val);
		    }
		}
		userName = dProps.getProperty("username");
		realm = dProps.getProperty("realm");
		qop = dProps.getProperty("qop");
		algorithm = dProps.getProperty("algorithm");
		stale = dProps.getProperty("stale");
		uri = dProps.getProperty("uri");
		nonce = dProps.getProperty("nonce");
		nc = dProps.getProperty("nc");
		cnonce = dProps.getProperty("cnonce");
		opaque = dProps.getProperty("opaque");
		response = dProps.getProperty("response");
	    }

	    /**
	     *	Get the header.
	     */
	    public  synchronized String construct(String method) {
			StringBuffer strBuf = new StringBuffer("Digest ");
			strBuf.append("username=\"" + userName + "\", ");
			strBuf.append("realm=\"" + realm + "\", ");
			// qop is always sent as "auth", and the response hash uses "auth" as well.
			strBuf.append("qop=\"auth\", ");
			strBuf.append("algorithm=\"" + algorithm + "\", ");
			strBuf.append("uri=\"" + uri + "\", ");
			strBuf.append("nonce=\"" + nonce + "\", ");
			// nc goes unquoted; a null field prints as "null".
			strBuf.append("nc=" + nc + ", ");
			strBuf.append("cnonce=\"" + cnonce + "\", ");
			if (null != opaque)
				strBuf.append("opaque=\"" + opaque + "\", ");
			strBuf.append("response=\"" + calculateResponse(method) + "\"");
			return strBuf.toString();
	    }

    
	    /**
	     *	Pads s to 32 digits.
	     */
	    protected String padTo32Digits(String s) {
	        // BigInteger.toString(16) drops leading zeros, and this restores them: "abc" becomes
	        // 29 zeros followed by "abc". Output of 32 or more digits is returned unchanged.
	        if (32 > s.length()) {
	            StringBuffer sb = new StringBuffer();
	            for (int i = 0; i < 32 - s.length(); i++)
	                sb.append('0');
	            sb.append(s);
	            s = sb.toString();
	        }
	        return s;
	    }
	    
	    public synchronized String calculateResponse(String method) {
	        /*
	         * A1 = <username> ':' <realm> ':' <password>
	         * A2 = <Method> ':' <uri>
	         * response = H(H(A1) ':' <nonce> ':' <nc> ':' <cnonce> ':' <qop> ':'
	         *		H(A2))
	         */
	        String A1 = userName + ':' + realm +  ':' + password;
	        String A2 = method + ':' + uri;
	        String tmp = ':' + nonce + ':' + nc + ':' + cnonce + ':' 
	            + "auth" + ':';
	        byte[] A1buffer = A1.getBytes();
	        byte[] A2buffer = A2.getBytes();
	        BigInteger biA1 = new BigInteger(1,digest.digest(A1buffer));
	        String SA1 = biA1.toString(16); // base 16, as hex
	        String pSA1 = padTo32Digits(SA1);
	        BigInteger biA2 = new BigInteger(1,digest.digest(A2buffer));
	        String SA2 = biA2.toString(16); // base 16, as hex
	        String pSA2 = padTo32Digits(SA2);
	        tmp = pSA1 + tmp + pSA2;
	        byte[] tmpBuffer = tmp.getBytes();
	        BigInteger biResponse = new BigInteger(1,digest.digest(tmpBuffer));
	        String sResponse = biResponse.toString(16);
	        String responseStr = padTo32Digits(sResponse);
	        return responseStr;
	    }

	    public void incrementNc()
	    {
	        // nc is read as hex and written back as 8 hex digits: "00000001" becomes "00000002".
	        int newnc =  Integer.parseInt(nc, 16);
	        newnc++;
	        nc = Integer.toHexString(newnc);
	        while (nc.length() < 8)
	            nc = "0" + nc;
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

	    public String getQOP()
	    {
	        return qop;
	    }

	    public void setQOP(String _qop)
	    {
	        qop = _qop;
	    }

	    public String getAlgorithm()
	    {
	        return algorithm;
	    }

	    public void setAlgorithm(String algorithm)
	    {
	        this.algorithm = algorithm;
	    }

	    public String getStale()
	    {
	        return stale;
	    }

	    public void setStale(String stale)
	    {
	        this.stale = stale;
	    }

	    public String getURI()
	    {
	        return uri;
	    }

	    public void setURI(String _uri)
	    {
	        uri = _uri;
	    }

	    public String getNonce()
	    {
	        return nonce;
	    }

	    public void setNonce(String nonce)
	    {
	        this.nonce = nonce;
	    }

	    public String getNc()
	    {
	        return nc;
	    }

	    public void setNc(String _nc)
	    {
	        nc = _nc;
	    }

	    public String getCnonce()
	    {
	        return cnonce;
	    }

	    public void setCnonce(String _cnonce)
	    {
	        cnonce = _cnonce;
	    }

	    public String getOpaque()
	    {
	        return opaque;
	    }

	    public void setOpaque(String opaque)
	    {
	        this.opaque = opaque;
	    }

	    public String getResponse()
	    {
	        return response;
	    }

	    public void setResponse(String response)
	    {
	        this.response = response;
	    }

	}
