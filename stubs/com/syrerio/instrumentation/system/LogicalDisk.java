/*
 * Stand-in for the instrumentation layer's LogicalDisk MBean (com.syrerio.instrumentation.system): the
 * use of the disk (file system) that holds the path LogicalDisk, in percent and in MB.
 */
package com.syrerio.instrumentation.system;

import com.syrerio.instrumentation.Instrument;

import java.io.File;

public class LogicalDisk extends Instrument {
    private final File disk;

    public LogicalDisk(String disk) {
        super("LogicalDisk", disk);
        this.disk = new File(disk);
    }

    protected Object read(String name) {
        long total = disk.getTotalSpace(), used = total - disk.getFreeSpace();
        if (name.equals("PercentageDiskUsed"))
            return (int) (100 * used / Math.max(1, total));
        return name.equals("MBDiskUsed") ? (int) (used >> 20) : null;
    }
}
