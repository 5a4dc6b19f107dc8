/*
 * Stand-in for the instrumentation layer's UnixFS MBean (com.syrerio.instrumentation.system): the use
 * of the file system that holds the path FSName, in percent and KB, and its free inodes (df -Pi).
 */
package com.syrerio.instrumentation.system;

import com.syrerio.instrumentation.Instrument;

import java.io.File;
import java.io.IOException;

public class UnixFS extends Instrument {
    private final File fs;

    public UnixFS(String fs) {
        super("FSName", fs);
        this.fs = new File(fs);
    }

    protected Object read(String name) throws IOException {
        long total = fs.getTotalSpace(), used = total - fs.getFreeSpace();
        if (name.equals("PercentageFSUsed"))
            return (int) (100 * used / Math.max(1, total));
        if (name.equals("KBFSUsed"))
            return (int) (used >> 10);
        if (!name.equals("InodesFSFree") && !name.equals("PercentageInodesFSFree"))
            return null;
        // Filesystem Inodes IUsed IFree IUse% Mounted-on
        String df = new String(new ProcessBuilder("df", "-Pi", fs.getPath()).start().getInputStream().readAllBytes());
        String[] f = df.split("\n")[1].trim().split("\\s+");
        long inodes = Long.parseLong(f[1]), free = Long.parseLong(f[3]);
        return (int) (name.equals("InodesFSFree") ? free : 100 * free / Math.max(1, inodes));
    }
}
