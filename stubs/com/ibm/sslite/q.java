// Stand-in for an internal type of IBM's SSL library (com.ibm.sslite.q): the type of a
// trust-verification token; see a.
package com.ibm.sslite;

public class q {
}
