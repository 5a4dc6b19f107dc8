// Stand-in for the pre-1.4 JSSE class com.ibm.net.ssl.TrustManagerFactorySpi: a
// javax.net.ssl.TrustManagerFactorySpi initialised from a KeyStore only.
package com.ibm.net.ssl;

import java.security.InvalidAlgorithmParameterException;
import javax.net.ssl.ManagerFactoryParameters;

public abstract class TrustManagerFactorySpi extends javax.net.ssl.TrustManagerFactorySpi {
    protected void engineInit(ManagerFactoryParameters params) throws InvalidAlgorithmParameterException {
        throw new InvalidAlgorithmParameterException("only a KeyStore is supported");
    }
}
