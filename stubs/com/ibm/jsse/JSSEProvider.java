// Stand-in for IBM's JSSE provider (com.ibm.jsse.JSSEProvider): adds no services, the JDK's own
// JSSE provider serves them.
package com.ibm.jsse;

import java.security.Provider;

public class JSSEProvider extends Provider {
    public JSSEProvider() {
        super("JSSEProvider", "1.0", "stand-in: JSSE from the JDK");
    }
}
