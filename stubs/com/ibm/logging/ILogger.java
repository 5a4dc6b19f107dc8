// Stand-in for the IBM logging toolkit's ILogger (com.ibm.logging), written from its callers in this tree.
package com.ibm.logging;

public interface ILogger {
    boolean isLogging();
    void entry(long type, String cls, String method);
    void entry(long type, String cls, String method, Object arg);
    void entry(long type, String cls, String method, Object arg1, Object arg2);
    void entry(long type, String cls, String method, Object[] args);
    void exit(long type, String cls, String method);
    void exit(long type, String cls, String method, Object result);
    void text(long type, String cls, String method, String text);
    void text(long type, String cls, String method, String text, Object insert);
    void text(long type, String cls, String method, String text, Object insert1, Object insert2);
    void text(long type, String cls, String method, String text, Object[] inserts);
    void exception(long type, String cls, String method, Throwable t);
}
