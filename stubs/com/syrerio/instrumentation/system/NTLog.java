/*
 * Stand-in for the instrumentation layer's NTLog MBean (com.syrerio.instrumentation.system): the source
 * of NTLogNotifications for the Windows event log records its Filters select. This machine has no
 * Windows event log, so it sends none.
 */
package com.syrerio.instrumentation.system;

import com.syrerio.instrumentation.Instrument;

public class NTLog extends Instrument {
    public NTLog(String filters) {
        super("Filters", filters);
    }
}
