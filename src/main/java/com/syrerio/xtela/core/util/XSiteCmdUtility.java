package com.syrerio.xtela.core.util;

import com.syrerio.xtela.core.security.ClientCredentials;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.URL;

/**
 * Provides common utility functions used by cross-site command utilities.
 */
public abstract class XSiteCmdUtility {
   /* No login on mgmt server. */
   private static final String NO_LOGIN = "Could not authenticate user";

   /**
    * Run the utility.
    * @param args the utility command line arguments
    * @param input the utility input stream
    */
   protected abstract void xsExecute(String args[], BufferedReader input);

   /**
    * Initialize the utility with the basic server enviornment.
    */
   protected static void utilityInit() {
      URL.setURLStreamHandlerFactory(new CrossSiteURLStreamHandlerFactory());
      CrossSiteURLStreamHandlerFactory.postInitialize();
   }

   /**
    * Interactively login to the server.
    * @return the server session input stream
    * @throws Exception if a login error occurs
    */
   protected static BufferedReader loginToMgmtServer() throws Exception {
      String user = "";
      String passwd = "";
      int attempts = 0;  // number of login attempts the user made
      boolean retry = true;
      boolean success = false;
      BufferedReader reader = new BufferedReader(
	    new InputStreamReader(System.in));

      while(retry && attempts++ < 3) {
	 try {
	    System.out.print("User: ");
	    user = reader.readLine();
	    if(user == null) {
	       // User hit Ctrl-d to say I don't want to login
	       retry = false;
	       continue;
	    }

	    System.out.print("Password: ");
	    passwd = reader.readLine();
	    if(passwd == null) {
	       // User hit Ctrl-d to say I don't want to login
	       retry = false;
	       continue;
	    }

	    // These may throw exceptions
	    ClientCredentials.instance().setBasicAuth(user, passwd);

	    // Woo! We're ok
	    success = true;
	    retry = false;
	 } catch(ConnectException c) {
	    // If the server is down, continue.
	    success = true;
	    retry = false;
	 } catch(IOException e) {
	    // This may happen on EOF (ctrl-D) from the command line
	    retry = false;
	 } catch(Exception e) {
	    System.out.println("*** Attempt failed " +
			       e.toString());
	 }
      }

      if(!success && retry && attempts >= 3) {
	 retry = false;
	 throw new Exception("*** Too many login attempts.");
      }

      if(!success) {
	 throw new Exception(NO_LOGIN);
      }

      return reader;
   }

   /**
    * Login to the server using the suplied user and password.
    * @param user the login user
    * @param password the login password
    * @return the server session input stream
    * @throws Exception if a login error occurs
    */
   protected static BufferedReader loginToMgmtServer(
	 String user, String passwd) throws Exception {
      BufferedReader reader = new BufferedReader(
	    new InputStreamReader(System.in));
      try {
	 // These may throw exceptions
	 ClientCredentials.instance().setBasicAuth(user, passwd);
      } catch(ConnectException c) {
	 // If the server is down, continue.
      } catch(Throwable t) {
	 throw new Exception(NO_LOGIN);
      }
      return reader;
   }
}
