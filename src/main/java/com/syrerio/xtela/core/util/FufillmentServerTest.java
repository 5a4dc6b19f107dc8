/*
 * Checks whether a server answers a request to its root URL with HTTP status 200, printing the
 * connection details to stdout. main takes the scheme, host and port as three arguments, calls
 * testHttp or testHttps, and exits with 0 when the check passes and -1 otherwise. A wrong argument
 * count or an unknown scheme prints usage and then exits with -1. testHttps installs a URL stream
 * handler factory before its first connection.
 */
package com.syrerio.xtela.core.util;

import java.net.HttpURLConnection;
import java.net.URL;

public class FufillmentServerTest {

/**
 * URL.setURLStreamHandlerFactory may be called only once per JVM, so this flag stops later
 * testHttps calls from making it throw.
 */
private static boolean factoryInstalled = false;

public FufillmentServerTest() {
	}

public boolean testHttps(String hostname, String port)
	{
		javax.net.ssl.HttpsURLConnection urlConnection;
		String theurl = "https://"+hostname+":"+port;

		try {
			// The class lock makes the check and the set of the flag one step, so two threads
			// cannot both install the factory.
			synchronized (FufillmentServerTest.class) {
				if (!factoryInstalled) {
					URL.setURLStreamHandlerFactory(new CrossSiteURLStreamHandlerFactory());
					factoryInstalled = true;
				}
			}

			urlConnection = (javax.net.ssl.HttpsURLConnection)(new URL(theurl)).openConnection();

			//Open Connection to Required URL
			System.out.println("Opening Connection To:  "+theurl);
			urlConnection.connect();

			//Print Content Header
			System.out.println("Connect Content Type:   "+((java.net.URLConnection)urlConnection).getContentType());
			// HttpURLConnection keeps the code after its first read, so the later check sends no
			// second request.
			System.out.println("Connect Response Code:  "+((java.net.HttpURLConnection)urlConnection).getResponseCode());
			System.out.println("Connect Response Msg:   "+((java.net.HttpURLConnection)urlConnection).getResponseMessage());

			// Verify the response code
			if (((java.net.HttpURLConnection)urlConnection).getResponseCode() == 200)
				return true;
			else
				return false;

			}  catch(Exception e) {
				// Any failure is caught here and reported as false, so main exits with -1. This
				// includes a bad host, a port that is not a number, or a failed cast or connect.
				e.printStackTrace();
				return false;
			}
	}

public boolean testHttp(String hostname, String port)
	{
		HttpURLConnection urlConnection;
		String theurl = "http://"+hostname+":"+port;

		try {
	
				urlConnection = (HttpURLConnection)(new URL(theurl)).openConnection();

				//Open Connection to Required URL
				System.out.println("Opening Connection To:  "+theurl);
				urlConnection.connect();

				//Print Content Header
				System.out.println("Connect Content Type:   "+urlConnection.getContentType());
				System.out.println("Connect Response Code:  "+urlConnection.getResponseCode());
				System.out.println("Connect Response Msg:   "+urlConnection.getResponseMessage());
				System.out.println("Connect Using Proxy:    "+urlConnection.usingProxy());

				// Verify the response code
				if (urlConnection.getResponseCode() == 200)
					return true;
				else
					return false;
	
			}  catch(Exception e) {
				e.printStackTrace();
				return false;
			}
	}

public void printUsage()
	{
	System.out.println("Usage:");
	System.out.println("======");
	System.out.println("java com.syrerio.xtela.core.util.FufillmentServerTest [http|https] [hostname] [port]");
	System.out.println("");
	System.out.println("Return Codes:");
	System.out.println("=============");
	System.out.println("If the connection is successful - the return code is 0.");
	System.out.println("If the connection is not successful - the return code is -1.");
	System.out.println("");
	System.out.println("Example:");
	System.out.println("========");
	System.out.println("java com.syrerio.xtela.core.util.FufillmentServerTest https dev.server.example 443");
	System.out.println("");
	}

public static void main(String[] args) {

	FufillmentServerTest myTest = new FufillmentServerTest();

	if (args.length != 3)
		myTest.printUsage();
	else {

		System.out.println("===========================");
		System.out.println("** HTTP/HTTPS TEST BEGIN **");
		System.out.println("===========================");

		// The scheme is matched without regard to case, so "HTTP" also selects this branch.
		if (args[0].equalsIgnoreCase("http")) {
			if (myTest.testHttp(args[1],args[2]) == true)
				System.exit(0);
			else	
				System.exit(-1);
		} else if (args[0].equalsIgnoreCase("https")) {
			if (myTest.testHttps(args[1],args[2]) == true)
				System.exit(0);
			else	
				System.exit(-1);
		} else {
			myTest.printUsage();
		}
	}

	// If we fell through - somethings not right
	System.exit(-1);
}


}
