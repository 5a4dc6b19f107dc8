package com.syrerio.xtela.core.util.jsse;

import com.ibm.net.ssl.TrustManager;
import com.ibm.net.ssl.TrustManagerFactorySpi;
import com.ibm.net.ssl.X509TrustManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;

/** Provide a factory mechanism for trust managers.
 * This class is the Implementation of TrustManagerSPISpec
 */
public class TWxMTrustManagerFactoryImpl extends TrustManagerFactorySpi {

  private X509TrustManager trustManager;
   /**
    * Initialize the current instance of the <code>TrustManagerFactory</code>
    * class. <P>
    * 
    * @param keyStore
    *            <code>KeyStore</code> that supplies the certificate chain for
    *            the self and trusted certificate authorities.
    * 
    * @exception KeyStoreException
    *                The exception is raised if the <code>KeyStore</code> can
    *                not be accessed. 
    * If no KeyStore is given, the JRE's lib/security/cacerts file is loaded.
    */
   protected void engineInit(KeyStore keyStore) throws KeyStoreException {
     if (keyStore == null) {
       FileInputStream fileinputstream = null;
       String filesep = File.separator;
       try {
         File file = new File(System.getProperty("java.home") + filesep +
                              "lib" + filesep + "security" + filesep + "cacerts");
       if (file.exists()) {
       fileinputstream = new FileInputStream(file);
       keyStore = KeyStore.getInstance("jks");
       keyStore.load(fileinputstream, null);
       fileinputstream.close();
       }
       }
      catch (Exception c) {
    	  // continue with whatever store could be obtained
      }
      finally {
        if (fileinputstream != null) {
          try {
            fileinputstream.close();
          } catch (IOException e) {
            // ignore
          }
        }
      }
       
      
     } 
     trustManager = new TWxMTrustManagerImpl(keyStore);
     
   }

   /**
    * Get a X509TrustManager. <P>
    * 
    * @return An X509TrustManager managing all X509 certificates in the KeyStore.
    */
   protected TrustManager[] engineGetTrustManagers() {
     return new TrustManager[] { trustManager };
   }
}
