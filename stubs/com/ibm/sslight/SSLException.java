// Stand-in for SSLight's exception (com.ibm.sslight): why a peer chain failed. Category 3 with
// error 1001 means a certificate is past its validity period.
package com.ibm.sslight;

public class SSLException extends Exception {
    private final int category, error;

    SSLException(int category, int error, Throwable cause) {
        super(cause);
        this.category = category;
        this.error = error;
    }

    public int getCategory() { return category; }
    public int getError() { return error; }
}
