/*
 * Stand-in for the instrumentation layer's FileManager MBean (com.syrerio.instrumentation.system):
 * whether the file FileName exists ("true"/"false"), its size and its last modification (ms).
 */
package com.syrerio.instrumentation.system;

import com.syrerio.instrumentation.Instrument;

import java.io.File;

public class FileManager extends Instrument {
    private final File file;

    public FileManager(String file) {
        super("FileName", file);
        this.file = new File(file);
    }

    protected Object read(String name) {
        if (name.equals("ExistStatus"))
            return String.valueOf(file.exists());
        if (name.equals("Size"))
            return file.length();
        return name.equals("LastModified") ? file.lastModified() : null;
    }
}
