/*
 * Uploads one file in a loop until the outcome is final, building a new Uploader for each attempt
 * and sending the file's contents to the given service. On success the file is removed through
 * FileManager. When update is true, the BatchOutputStream whose id matches the file name then has
 * its flush count decremented and its waiters woken. Other I/O failures are retried after a
 * configurable pause. A missing file ends the thread without deletion, and any other exception
 * ends it with deletion.
 */
package com.syrerio.xtela.core.uploader;

import com.syrerio.xtela.core.util.TraceService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * UploadController notifies this class when a temp file is ready
 * to be uploaded. This class invokes sends file to the server and
 * on success deletes the temp file
 */
public class UploadThread extends Thread {
    // field to hold the trace service
    private static TraceService traceService = UploaderTraceService.getTraceService("UploadThread");
    // default constant in milliseconds in case uploader.properties is missing
    private static final long DEFAULT_UPLOAD_RETRY_INTERVAL = 120000;
    File sendFile;
    String parserService;
    boolean running = false;
    long sleepTime = 0L;
    /**
     * When false, as Scavenger passes for leftover files, a successful upload deletes the file but
     * touches no BatchOutputStream.
     */
    boolean updateCount = true;

    /**
     * Constructor for UploadThread, where the File to be uploaded
     * and the name of the service to be triggered as a result
     * of the upload are passed in
     */
    public UploadThread(File aFile, String svc, boolean update) {
        sendFile = aFile;
        parserService = svc;
        updateCount = update;
        running = false;
        try {
            ResourceBundle resbundle = ResourceBundle.getBundle("uploader");
            String retryInt = resbundle.getString("uploadretry.interval");
            // The property is in minutes, so a value of 3 gives 3 * 60 * 1000 = 180000 ms.
            sleepTime = ((new Long(retryInt)).longValue()) * 60 * 1000;
        }
            // For resources exceptions, give a trace message saying can't
            // read from properties file
        catch (MissingResourceException mre) {
            traceService.log(
                4,
                1,
                "Missing file uploader.properties - using default for sleepTime");
            // getString also throws this when the bundle exists but lacks the key, so both cases
            // fall back to the two-minute default.
            sleepTime = DEFAULT_UPLOAD_RETRY_INTERVAL;
        }
    }
    public void run() {
        running = true;
        boolean deleteFile = true;
        while (running) {
            try {
                traceService.log(
                    4,
                    1,
                    "Instantiating uploader from UploadController");
                Uploader uploader = new Uploader(sendFile);
                uploader.transferFileContents(parserService);
                deleteFile = true;
            } catch (Exception e) {
                traceService.log(
                    2,
                    2,
                    " Exception in UploadThread:run() inside Uploader:transferFileContents(service)");
                // FileNotFoundException is a subclass of IOException, so it must be tested first,
                // or a missing file would be retried on every interval.
                if (e instanceof FileNotFoundException) {
                    traceService.log(
                        4,
                        1,
                        "FileNotFoundException - Uploader couldn't find file to be uploaded");
                    running = false;
                    deleteFile = false;
                } else if (e instanceof IOException) {
                    traceService.log(
                        4,
                        1,
                        "IOException encountered while uploading data to the server");
                    try {
                        e.printStackTrace();
                        deleteFile = false;
                        // Keeping running true with deleteFile false makes the loop try the same
                        // file again after the sleep.
                        running = true;
                        traceService.log(
                            3,
                            3,
                            " UploadThread.run sleeping for retry interval");
                        Thread.sleep(sleepTime);
                        traceService.log(
                            4,
                            1,
                            "Re-attempting upload of file named " + sendFile.getName());
                    } catch (InterruptedException ie) {
                        // An interrupted sleep falls through with running still true, so the next
                        // attempt starts at once.
                        traceService.log(
                            4,
                            1,
                            "InterruptedException in UploadThread.sleep");
                    }
                } else if (e instanceof RuntimeException) {
                    traceService.log(
                        4,
                        1,
                        "RuntimeException encountered");
                    e.printStackTrace();
                    // Unexpected failures are treated as final, and with deleteFile true the file
                    // is removed below like an uploaded one.
                    running = false;
                    deleteFile = true;
                } else {
                    traceService.log(
                        4,
                        1,
                        "Generic Exception encountered while uploading");
                    e.printStackTrace();
                    running = false;
                    deleteFile = true;
                }
            }
            if (deleteFile) {
                boolean success = true;
                traceService.log(
                    4,
                    1,
                    "UploadThread invoking FileManager.getFileManager");
                FileManager fs = FileManager.getFileManager();
                
                String fName = sendFile.getName();
                // The id is the last dash-separated part of the name before the extension, e.g.
                // Temp-123-42.bin gives 42, and it is the key used for bosInstanceTable.
                String id = fs.getID(fName);
                File fToBeUploaded = fs.getFile(fName);
                // only files still tracked by the FileManager are deleted
                if (fToBeUploaded != null) {
                    traceService.log(
                        4,
                        1,
                        "File uploaded is named: " + fToBeUploaded.getName());
                    traceService.log(
                        3,
                        3,
                        "Upload Successful, About to delete file " + fToBeUploaded.getName());
                    // rmFile drops the file from FileManager's tables and then reports whether the
                    // disk delete worked, so the flush count changes only when the file is really
                    // gone.
                    success = fs.rmFile(fName);
                    if (updateCount && success) {
                        traceService.log(
                            4,
                            1,
                            "Getting bosRef from bosInstanceTable to notify");
                        BatchOutputStream bosRef = (BatchOutputStream) BatchOutputStream.bosInstanceTable.get(id);
                        if (bosRef != null) {
                            // decrementFlushCount and notifyAll run while holding bosRef's
                            // monitor, which notifyAll requires, so threads waiting on that stream
                            // wake and see the lowered count.
                            synchronized (bosRef) {
                                bosRef.decrementFlushCount();
                                traceService.log(
                                    4,
                                    1,
                                    "UploadThread invoking notifyAll for BOS ID " + id);
                                bosRef.notifyAll();
                            }

                        }

                    }
                }
                // Every path that reaches the delete step ends the loop, even when the file was no
                // longer tracked and so was not deleted.
                running = false;
            }
        }
    }
}
