// Stand-in for com.ibm.net.www.https.SSLNetworkClientAccess: makes an SSLight context the one
// https URL connections use. Host names are not checked; the context's callbacks decide trust.
package com.ibm.net.www.https;

import com.ibm.sslight.SSLContext;
import javax.net.ssl.HttpsURLConnection;

public class SSLNetworkClientAccess {
    public static void setSSLContext(SSLContext context) {
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getJSSEContext().getSocketFactory());
        HttpsURLConnection.setDefaultHostnameVerifier((host, session) -> true);
    }
}
