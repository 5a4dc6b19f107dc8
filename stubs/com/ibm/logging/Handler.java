// Stand-in for the IBM logging toolkit's Handler (com.ibm.logging): a java.util.logging.Handler.
package com.ibm.logging;

public abstract class Handler extends java.util.logging.Handler {
    public void addFormatter(IFormatter formatter) {
        setFormatter((java.util.logging.Formatter) formatter);
    }

    public void stop() {
        flush();
        close();
    }
}
