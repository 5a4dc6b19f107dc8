// Stand-in for the IBM logging toolkit's IFormatter (com.ibm.logging). A formatter given to
// Handler.addFormatter must also be a java.util.logging.Formatter.
package com.ibm.logging;

public interface IFormatter {
}
