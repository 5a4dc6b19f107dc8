/*
 * Singleton that starts one UploadThread for each file it is notified about. It keeps the started
 * threads in a list and drops finished ones each time a new thread is added. update is passed
 * through to the thread unchanged.
 */
package com.syrerio.xtela.core.uploader;

import com.syrerio.xtela.core.util.TraceService;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

public class UploadController {
    // field to hold the trace service

    private static TraceService traceService = UploaderTraceService.getTraceService("UploadController");
    private static Vector uploaderThreads = null;
    private static UploadController theUploadController = null;

    /**
     * Returns the UploadController singleton
     */
    public static synchronized UploadController getUploadController() {
        if (theUploadController == null) {
            theUploadController = new UploadController();
        }
        return theUploadController;
    }

    private UploadController() {
        uploaderThreads = new Vector();
    }
    public void notify(File f, String service, boolean update) {
        traceService.log(
            4,
            1,
            "UploadController::notify invoked");
        String sHome = System.getProperty("xs.user.dir");
        StringBuffer buf = new StringBuffer();
        // Only the name of f is used: the path is rebuilt as xs.user.dir/services/service/name, so
        // the file must sit in that service directory.
        buf.append(sHome).append(File.separator).append(FileManager.SERVICES_DIR).append(File.separator).append(service);
        String sFile = buf.toString();
        File sNewFile = new File(sFile, f.getName());
        Thread th = new UploadThread(sNewFile,service,update);
        // Pruning before adding keeps the list from growing with every upload that has already
        // finished.
        removeDeadThreads();
        uploaderThreads.addElement(th);
        th.start();
    }

    public synchronized void removeDeadThreads() {
        synchronized (uploaderThreads) {
            // Iterating over a clone lets removeElement change the real list without disturbing
            // the enumeration.
            Enumeration allThreads = ((Vector) uploaderThreads.clone()).elements();
            while (allThreads.hasMoreElements()) {
                Thread deadOrAlive = (Thread) allThreads.nextElement();
                if (!deadOrAlive.isAlive()) {
                    uploaderThreads.removeElement(deadOrAlive);
                }
            }
        }
        traceService.log(
            4,
            4,
            " UploadController cleanup performed");
    }
}
