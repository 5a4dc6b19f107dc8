package com.syrerio.xtela.core.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 *
 * An implementation for HttpsURLConnection that does nothing but to
 * wrap a plain http URLConnection.
 *
 * @see java.net.HttpURLConnection
 *   
 */
 
public class HttpsURLConnection extends URLConnection {
    
    // Does this require synch
    URLConnection fConnection = null;
    
    /**
     * Create a HttpsURLConnection from a URL.
     * 
     * @param url the url that needs to be connected
     */
    public HttpsURLConnection(URL url) throws MalformedURLException {
	super(url);
	// Rewrite the URL to plain http so that connect opens
	// an equivalent HttpURLConnection
	this.url = new URL ("http", url.getHost(), url.getPort(),
		       url.getFile());
    }

    public synchronized InputStream getInputStream()
	throws IOException {
	if (!connected) {
	    connect();
	}
	
	return fConnection.getInputStream();
    }
				    
    public synchronized OutputStream getOutputStream()
	throws IOException {
	if (!connected) {
	    connect();
	}

	fConnection.setDoOutput(true);
	return fConnection.getOutputStream();
    }

    public String getContentType() {
	return fConnection.getContentType();
    }

    public synchronized void connect() throws IOException {
	if (!connected) {
	    fConnection = url.openConnection();
	}
	
	connected = true;
    }

    public boolean usingProxy() {
	return (false);
    }

    public void disconnect() {
	fConnection = null;
	connected = false;
    }
}
