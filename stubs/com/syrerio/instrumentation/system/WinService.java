/*
 * Stand-in for the instrumentation layer's WinService MBean (com.syrerio.instrumentation.system): the
 * service NTServiceName is "running" while a process of that name runs on this machine (see
 * Process), else "not running".
 */
package com.syrerio.instrumentation.system;

import com.syrerio.instrumentation.Instrument;

public class WinService extends Instrument {
    private final String name;

    public WinService(String name) {
        super("NTServiceName", name);
        this.name = name;
    }

    protected Object read(String attribute) {
        if (!attribute.equals("NTServiceStatus"))
            return null;
        return Process.find(name).isPresent() ? "running" : "not running";
    }
}
