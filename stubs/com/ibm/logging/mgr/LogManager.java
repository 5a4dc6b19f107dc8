// Stand-in for the IBM logging toolkit's manager (com.ibm.logging.mgr): the tree uses it only as a
// name -> logger cache.
package com.ibm.logging.mgr;

public class LogManager {
    private static final LogManager manager = new LogManager();
    private final BaseGroup base = new BaseGroup();

    public static LogManager getManager() { return manager; }
    public BaseGroup getBaseGroup() { return base; }
}
