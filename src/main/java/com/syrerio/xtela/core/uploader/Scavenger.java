/*
 * At startup, scavenge asks FileManager for the files marked READY, which on first use are the
 * well-formed files found under the services directory. It hands each one to UploadController with
 * update set to false, so one background upload thread is started per leftover file.
 */
package com.syrerio.xtela.core.uploader;

import com.syrerio.xtela.core.util.TraceService;

import java.io.File;
import java.util.Enumeration;

public class Scavenger {
    // field to hold the trace service
    private static TraceService traceService = UploaderTraceService.getTraceService("Scavenger");
    public static boolean startup() {
        traceService.log(4, 1, "Scavenger.startup invoked");
        scavenge();
        return true;
    }
    static void scavenge() {
        traceService.log(
            4,
            1,
            "Scavenger invoking FileManager.getFileManager");
        FileManager fs = FileManager.getFileManager();
        UploadController uc = UploadController.getUploadController();
        Enumeration files = fs.getAllScavengees();
        while (files.hasMoreElements()) {
              File scavengee = (File)files.nextElement(); 
              String srvcName = scavengee.getName();
              // Both maps are set to READY, and isFound and getFileWithID need both to be BUSY, so
              // they pass over this file when a new write asks for one.
              FileManager.stale.put(scavengee , new Integer(FileManager.READY));
              FileManager.status.put(scavengee ,new Integer(FileManager.READY));
              uc.notify(scavengee,fs.getServiceName(srvcName),false);
              traceService.log(
                        4,
                        1,
                        "Scavenger uploading file " + srvcName);
        }
    }
    public static void shutdown() {
    }
}
