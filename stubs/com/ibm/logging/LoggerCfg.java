// Stand-in for the IBM logging toolkit's LoggerCfg (com.ibm.logging), written from its callers in this tree.
package com.ibm.logging;

public interface LoggerCfg {
    void addHandler(Handler handler);
    void removeHandler(Handler handler);
    void setMessageFile(String bundleName);
}
