// Stand-in for the IBM logging toolkit's MultiFileHandler (com.ibm.logging): hands on to a
// java.util.logging.FileHandler (rotating over maxFiles files of maxFileSize bytes), opened on the
// first record after creating the file's directory.
package com.ibm.logging;

import java.io.File;
import java.util.logging.ErrorManager;
import java.util.logging.FileHandler;
import java.util.logging.LogRecord;

public class MultiFileHandler extends Handler implements Gate {
    private String fileName;
    private int maxFiles = 1;
    private int maxFileSize = 0;
    private FileHandler out;

    public void setFileName(String name) { fileName = name; }
    public void setMaxFiles(int n) { maxFiles = n; }
    public void setMaxFileSize(int bytes) { maxFileSize = bytes; }
    public void removeAllFilters() { setFilter(null); }
    public void addFilter(MaskFilter filter) { setFilter(filter); }

    public synchronized void publish(LogRecord r) {
        if (!isLoggable(r)) return;
        try {
            if (out == null) {
                new File(fileName).getAbsoluteFile().getParentFile().mkdirs();
                out = new FileHandler(fileName, maxFileSize, maxFiles, true);
                out.setFormatter(getFormatter());
            }
            out.publish(r);
            out.flush();
        } catch (Exception e) {
            reportError(fileName, e, ErrorManager.OPEN_FAILURE);
        }
    }

    public synchronized void flush() { if (out != null) out.flush(); }

    public synchronized void close() { if (out != null) out.close(); out = null; }
}
