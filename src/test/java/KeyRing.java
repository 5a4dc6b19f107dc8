import com.ibm.sslight.SSLightKeyRing;

/** Test key ring: the trusted certificates (PEM) a test puts in system property test.keyring. */
public class KeyRing implements SSLightKeyRing {
    public String getKeyRingData() {
        return System.getProperty("test.keyring");
    }
}
