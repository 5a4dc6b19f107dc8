// Stand-in for SSLight's key-ring interface (com.ibm.sslight), implemented by a class named KeyRing.
package com.ibm.sslight;

public interface SSLightKeyRing {
    String getKeyRingData();
}
