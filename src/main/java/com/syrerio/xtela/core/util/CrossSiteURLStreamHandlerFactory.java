package com.syrerio.xtela.core.util;

import com.ibm.net.www.https.SSLNetworkClientAccess;
import com.ibm.sslight.SSLCert;
import com.ibm.sslight.SSLContext;
import com.ibm.sslight.SSLException;
import com.ibm.sslight.SSLightKeyRing;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import sun.net.www.protocol.https.Handler;

/**
 * An implementation of an <b>URLStreamHandlerFactory</b> used for
 * 'enabling' secure socket layer (SSL) transport on web connections.
 */
public class CrossSiteURLStreamHandlerFactory extends SSLContext
    implements URLStreamHandlerFactory {
    public static final int SSLUNKNOWN = 0;
    public static final int SSL128BIT = 1;
    public static final int SSL40BIT = 2;

    protected boolean keyRingPresent = false;
    private static SSLContext context = null;
    private static TraceService traceService = null;
    
    static
    {
        traceService = UtilTraceService.getTraceService("Util");
    }

    public CrossSiteURLStreamHandlerFactory() {
        traceService.log(1, 1, "Entering CrossSiteURLStreamHandlerFactory ctor");
        traceService.log(1, 1, "Leaving CrossSiteURLStreamHandlerFactory ctor");
    }

    /**
     * Handle and validate the certificate chain.
     *
     * @param correlator (Object) - correlation ID
     * @param x509chain (SSLCert[]) - the x509 chain
     * @return boolean - true if certificate valids, false if not
     */
    protected synchronized boolean handleCertificateChain(Object correlator,
        SSLCert[] x509chain) {

        traceService.log(1, 1, "Entering handleCertificateChain");

        boolean returnValue;

        // as long as keyRing is NOT present, accept all certs
        if (!this.keyRingPresent)
            returnValue = true;
        else {
            returnValue = false;
        }

        traceService.log(1, 1, "Leaving handleCertificateChain: " + returnValue);

        return returnValue;

    }

    /**
     * Handle invalid certicate chains.
     * 
     * @param correlator (Object) - correlation ID
     * @param x509chain (SSLCert[]) - the x509 chain
     * @param sslException (SSLException) - an exception raised during certificate chain validation
     * @return boolean - true to accept the chain despite the error, false to reject it
     */
    protected synchronized boolean handleInvalidCertificateChain(
        Object correlator,
        SSLCert[] x509chain,
        SSLException sslException) {

        traceService.log(1, 1, "Entering handleInvalidCertificateChain");

        // category 3, error 1001: certificate used after its validity period
        if ((sslException.getCategory() == 3) && (sslException.getError() == 1001)) {
            traceService.log(4, 1, "[WSM-SSLContext] warning: allowed certificate after validity period.");
            return true;
        }

        traceService.log(1, 1, "Leaving handleInvalidCertificateChain");

        return false;
    }

    /**
     * Return a boolean value representing whether or not to
     * enable server certificate issuer checking.
     * Callbacks: None.
     */
    boolean getKeyRingFlag() {
        traceService.log(1, 1, "Entering getKeyRingFlag");
        try {
            ResourceBundle rb =
                (PropertyResourceBundle)ResourceBundle.getBundle("util");

            boolean returnValue = Boolean.valueOf(rb.getString("wsm.security.enforceKeyRing")).booleanValue();

            traceService.log(1, 1, "Leaving getKeyRingFlag: " + returnValue);

            return returnValue;
        }
        catch (MissingResourceException ex) {
            traceService.log(4, 1, "Couldn't find util.properties!");
        }

        traceService.log(1, 1, "Leaving getKeyRingFlag: " + false);

        return false;
    }

    /**
	 * Creates an SSL URLStreamHandler for the protocol requested
     *
	 * Callbacks: KeyRing.getKeyRingData()
     *
	 * @param protocol String the requested protocol for the handler (i.e.: http, https, etc...)
	 * @return URLStreamHandler the handler or <b>null</b> if the protocol requested wasn't
     * https (in any case)
	 */
	public URLStreamHandler createURLStreamHandler(String protocol) {

        traceService.log(1, 1, "Entering createURLStreamHandler");

        URLStreamHandler returnValue = null;

        // Check for requested protocol as https
        if (protocol.equalsIgnoreCase("https")) {

        	// Create the SSLContext
            if (context == null) {

                context = new CrossSiteURLStreamHandlerFactory();
                context.allowStepUpCryptography();

                try
                {
                    boolean serverCertChecking;

                    serverCertChecking = getKeyRingFlag();

                    ((CrossSiteURLStreamHandlerFactory) context).keyRingPresent = serverCertChecking;

                    if (serverCertChecking)
                    {
                        Class c = Class.forName("KeyRing");
                        SSLightKeyRing kr = (SSLightKeyRing) 
                            c.newInstance();
                        String ring = kr.getKeyRingData();
                        context.importKeyRings(ring, "");

                        traceService.log(3, 1, "[WSMURLStreamHandler]: Proceeding with ENABLED server certificate issuer enforcement.");
                    }
                    else
                        traceService.log(3, 1, "[WSMURLStreamHandler]: Proceeding with DISABLED server certificate issuer enforcement.");
                }
                catch (ClassNotFoundException ex) {
                    traceService.log(4, 1, "[WSMURLStreamHandler]: Error! KeyRing.class NOT found. Server certificate issuer enforcement DISABLED.");
                }
                catch (Exception ex) {
                    traceService.log(4, 1, "Unexpected exception loading KeyRing.class certificate database: " + ex.getMessage());
                    traceService.log(2, 1, "Leaving createURLStreamHandler under exception.");

                    return null;
                }
                finally {
                    SSLNetworkClientAccess.setSSLContext(context);
                }
            }

        	// Create the URLStreamHandler for the https protocol
        	returnValue = new Handler();
        }
        traceService.log(1, 1, "Leaving createURLStreamHandler");
        return returnValue;
    }

    /**
	 * Code allow the URLConnection class to use the created KeyRing
     *
	 * Callbacks: None
	 */
	public static void postInitialize() {

        traceService.log(1, 1, "Entering postInitialize");

		try {

			// open a dummy https connection before the SSL context is set again
            URL url = new URL("https://127.0.0.1/");
			url.openConnection();
		}
		catch (MalformedURLException me) {
		}
		catch (IOException ie) {
		}

		// Set the SSLContext back to SSLNetworkClientAccess
        SSLNetworkClientAccess.setSSLContext(context);

        traceService.log(1, 1, "Leaving postInitialize");
    }

    /**
	 * Installs this factory's SSL context (KeyRing) into SSLNetworkClientAccess.
	 *
	 * Callbacks: None
	 */
	public static void installURLStreamHandlerContext()
    {
        traceService.log(1, 1, "Entering installURLStreamHandlerContext");
        SSLNetworkClientAccess.setSSLContext(context);
        traceService.log(1, 1, "Leaving installURLStreamHandlerContext");
    }

    /**
	 * Returns the cipher type (see constants defined herein)
     *
	 * Callbacks: None
     *
	 * @return int - SSLUNKNOWN if using no encryption, SSL128BIT if using 128-bit encryption ciphers or
     * SSL40BIT if not using 128-bit encryption ciphers.
	 */
    public int determineSSLtype() {
        int returnValue = SSL40BIT;
        
        if (context == null)
            return SSLUNKNOWN;
        
        String [] enabledCiphers = context.getEnabledCipherSuites();

        for (int i = 0; i < enabledCiphers.length; i++)
        {
            if (enabledCiphers[i].indexOf("128") > -1)
            {
                returnValue = SSL128BIT;
                break;
            }
        }

        return returnValue;
    }

}
