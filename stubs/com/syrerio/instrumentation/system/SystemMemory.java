/*
 * Stand-in for the instrumentation layer's SystemMemory MBean (com.syrerio.instrumentation.system):
 * the percentage of this machine's memory in use.
 */
package com.syrerio.instrumentation.system;

import com.sun.management.OperatingSystemMXBean;
import com.syrerio.instrumentation.Instrument;

import java.lang.management.ManagementFactory;

public class SystemMemory extends Instrument {
    protected Object read(String name) {
        if (!name.equals("PercentageMemoryUsed"))
            return null;
        OperatingSystemMXBean os = (OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
        return (int) (100 - 100 * os.getFreeMemorySize() / os.getTotalMemorySize());
    }
}
