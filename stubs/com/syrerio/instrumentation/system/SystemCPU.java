/*
 * Stand-in for the instrumentation layer's SystemCPU MBean (com.syrerio.instrumentation.system): this
 * machine's CPU use in percent (/proc/stat) since the attribute's previous read.
 */
package com.syrerio.instrumentation.system;

import com.syrerio.instrumentation.Instrument;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SystemCPU extends Instrument {
    private static final List<String> NAMES = List.of("UserPercentageCPU", "SystemPercentageCPU", "TotalPercentageCPU");
    private final Map<String, long[]> last = new HashMap<>();

    protected synchronized Object read(String name) throws IOException {
        int i = NAMES.indexOf(name);
        if (i < 0)
            return null;
        // cpu user nice system idle iowait irq softirq steal
        String[] f = Files.readAllLines(Paths.get("/proc/stat")).get(0).trim().split("\\s+");
        long[] c = new long[9];
        long all = 0;
        for (int k = 1; k < 9; k++)
            all += c[k] = Long.parseLong(f[k]);
        long[] now = {c[1] + c[2], c[3] + c[6] + c[7], all - c[4] - c[5], all};
        long[] before = last.getOrDefault(name, new long[4]);
        last.put(name, now);
        return (int) (100 * (now[i] - before[i]) / Math.max(1, now[3] - before[3]));
    }
}
