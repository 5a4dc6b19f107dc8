/*
 * Stand-in for the instrumentation layer's Process MBean (com.syrerio.instrumentation.system): the
 * first running process of this machine whose command is ProcessName (or ends in /ProcessName): its
 * Pid (-1 when none runs), threads, memory in percent of this machine's and CPU in percent (of all
 * processors) since the previous read.
 */
package com.syrerio.instrumentation.system;

import com.sun.management.OperatingSystemMXBean;
import com.syrerio.instrumentation.Instrument;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Optional;

public class Process extends Instrument {
    private final String name;
    private long cpu, time;

    public Process(String name) {
        super("ProcessName", name);
        this.name = name;
    }

    static Optional<ProcessHandle> find(String name) {
        return ProcessHandle.allProcesses()
            .filter(p -> p.info().command().filter(c -> c.equals(name) || c.endsWith("/" + name)).isPresent()).findFirst();
    }

    protected synchronized Object read(String attribute) throws IOException {
        Optional<ProcessHandle> p = find(name);
        if (attribute.equals("Pid"))
            return p.map(h -> (int) h.pid()).orElse(-1);
        if (attribute.equals("PercentageCPU")) {
            long c = p.flatMap(h -> h.info().totalCpuDuration()).map(Duration::toNanos).orElse(0L), t = System.nanoTime();
            long percent = 100 * (c - cpu) / Math.max(1, t - time) / Runtime.getRuntime().availableProcessors();
            cpu = c;
            time = t;
            return (int) Math.max(0, percent);
        }
        if (!attribute.equals("NThreads") && !attribute.equals("PercentageMemory"))
            return null;
        if (p.isEmpty())
            return 0;
        long threads = 0, rss = 0;
        for (String line : Files.readAllLines(Paths.get("/proc/" + p.get().pid() + "/status"))) {
            if (line.startsWith("Threads:"))
                threads = Long.parseLong(line.split("\\s+")[1]);
            if (line.startsWith("VmRSS:"))
                rss = Long.parseLong(line.split("\\s+")[1]) << 10;
        }
        long total = ((OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean()).getTotalMemorySize();
        return (int) (attribute.equals("NThreads") ? threads : 100 * rss / total);
    }
}
