/*
 * Stand-in for the instrumentation layer's ProcessData (com.syrerio.instrumentation.system): a sample
 * of one process, the user data of a ProcessNotification.
 */
package com.syrerio.instrumentation.system;

import java.io.Serializable;

public interface ProcessData extends Serializable {
    String getName();
    int getPID();
    int getCPU();
    int getMemory();
    int getThreads();
}
