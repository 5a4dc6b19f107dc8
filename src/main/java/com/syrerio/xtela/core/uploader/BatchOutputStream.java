package com.syrerio.xtela.core.uploader;

import com.syrerio.xtela.core.util.CommonUUID;
import com.syrerio.xtela.core.util.TraceService;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Buffers a parser service's output in a BufferObject. Completed records are persisted to a file
 * keyed by this stream's ID, and that file is handed to the upload controller. Concurrent flushes
 * are capped by throttle.
 */
public class BatchOutputStream extends OutputStream {
    private static TraceService traceService = null;
    static {
        traceService = UploaderTraceService.getTraceService("BatchOutputStream");
    }
    public static final int SIZE = 1024 * 100; // 100k
    public static final int DEFAULT_THROTTLE = 5;
    public static final long DEFAULT_LOCAL_FLUSH_INTERVAL = (1000 * 60 * 60 * 2); // 7200000msec, 2 hrs
    static Hashtable bosInstanceTable = new Hashtable();
    BufferObject bufObj;
    String parserService;
    String streamID;
    // Boolean variable to let BatchOutputStream know whether
    // flush can be performed. True by default.
    boolean flushAction = true;
    Integer flushCount;
    int throttle;
    LocalFlushTimer timer;
    long flushInterval;

    /**
     * Checks if appropriate properties files have been configured.
     * Creates new BufferObject and initializes variables 
     */
    public BatchOutputStream(String ParserService, boolean test) throws IOException {
        // Each instance gets a new ID, and both the BufferObject and the persisted file are keyed
        // by it.
        streamID = CommonUUID.newUUID();

        // flushCount is the number of active flush tasks that have not 
        // finished for this BatchOutputStream
        this.bufObj = new BufferObject(ParserService, streamID);
        parserService = ParserService;
        
        flushCount = new Integer(0);
        // Field initializers, such as the null given to fmgr, run before this body, so this
        // assignment is the one that stays.
        fmgr = FileManager.getFileManager();

        try {
            ResourceBundle resource = ResourceBundle.getBundle("uploader");
            // A missing bundle or key falls back to 5. A non-numeric value is not caught and
            // propagates out of the constructor.
            String throttleStr = resource.getString("throttle");
            throttle = Integer.valueOf(throttleStr).intValue();
        }
        catch (MissingResourceException e) {
            // set the default to prevent an exception when the
            // properties file is missing the throttle attribute
            traceService.log(4, 1, "Missing uploader.properties- using default throttle ");
            throttle = DEFAULT_THROTTLE;
        }

        try {
            ResourceBundle resource = ResourceBundle.getBundle("uploader");
	    // Value in properties is expressed in minutes
            String flushIntStr = resource.getString("localflush.interval");
            // A value of 120 minutes becomes 7,200,000 ms, which equals the default.
            flushInterval = Long.valueOf(flushIntStr).longValue();
	    // But value in milliseconds is required for timer
	    flushInterval *= 60 * 1000;
        }
        catch (MissingResourceException e) {
            flushInterval = DEFAULT_LOCAL_FLUSH_INTERVAL;
            traceService.log(2, 2, "File uploader.properties missing ");
            traceService.log(4, 1, "Using default localflush.interval");
        }

        timer = new LocalFlushTimer(flushInterval, this);
        timer.setDaemon(true);
        timer.start();

        // Register this instance in the static table, keyed by its stream ID
        bosInstanceTable.put(streamID, this);
        traceService.log(3, 3, "Adding " + streamID + "to bosInstanceTable");
    }


    public BatchOutputStream(String ParserService) throws IOException {
        this(ParserService, false);
    }
    
    
    public String getID() {
        return streamID;
    }
    
    public void markRecord() throws IOException {
        traceService.log(3, 3, "Marking record");
        // Everything written so far now counts as complete records, to be persisted on the next
        // flush.
        bufObj.bytesSinceLastMarkRecord = 0;
    }
                                                                              
    /**
     * In all three writes, an InterruptedException is only printed and is not rethrown to the
     * caller.
     */
    public void write(int b) throws IOException {
        try {
            bufObj.write(b);
        }
        catch (InterruptedException ie) {
            ie.printStackTrace();
        }

    }

    public void write(byte[] b) throws IOException {
        try {
            bufObj.write(b);
        }
        catch (InterruptedException ie) {
            ie.printStackTrace();
        }
    }

    public void write(byte[] b, int off, int len)
        throws IOException {
        try {
            bufObj.write(b, off, len);
        }
        catch (InterruptedException ie) {
            ie.printStackTrace();
        }
    }


        // Flushes only while flushing is enabled
    public void flush() throws IOException {

        // While flushing is disabled, both this and the flush inside close() do nothing.
        if (flushAction)
            flush(false);
    }

    private FileManager fmgr = null;

    /**
     * Synchronized on this instance so that wait() releases the monitor while the throttle is
     * reached.
     */
    public synchronized void flush(boolean fMarkedCompleted) throws IOException  {
        // If there was data that has never been flushed to disk
        // and we hit max number of flush tasks for this BatchOutputStream,
        // then let's wait, else continue with flush

        if (!fmgr.isFound(streamID) && bufObj.bytesWritten > bufObj.bytesSinceLastMarkRecord) {
            // The throttle applies only when complete records are buffered and no file exists yet
            // for this ID, that is when this flush creates the file whose upload ends the count.
            // Once the file exists, flushes skip the wait and the count.
            while (getFlushCount() >= throttle) {
                try {
                    traceService.log(4, 1, "BatchOutputStream.wait throttle reached");
                    // The loop rechecks the count after every wake-up, since a wake-up does not
                    // guarantee a free slot.
                    wait();
                }
                catch (InterruptedException e) {
                    e.printStackTrace();
                    traceService.log(4, 1, "InterruptedException in flush- bos.wait()");
                }
            }
            // Counts this flush as active against the throttle.
            incrementFlushCount();
        }

 
        // At this point, either returned from wait
        // or flush tasks are still working or we
        // detected that there is no data that needs to be flushed to disk
        // Locking flushCount

        synchronized (flushCount) {
            // Persists only complete records. A trailing partial record stays in the buffer.
            bufObj.flushToDisk();
 
            if (!fMarkedCompleted) {
                traceService.log(4, 1, "Instantiating uploader to send data to server");
                UploadController uploadController = UploadController.getUploadController();
                traceService.log(4, 1, "BatchOutputStream invoking FileManager.getFileManager");

                File fileWithID = FileManager.getFileManager().getFileWithID(streamID);

                // A null file means nothing has been persisted for this ID, so nothing is
                // uploaded.
                if (fileWithID != null) {
                    traceService.log(4,
                                     1,
                                     "File retrieved - candidate for upload [getFileWithID] is" +
                                     fileWithID.getName());

                    // Set status to READY since file will be uploaded
                    FileManager.status.put(fileWithID, new Integer(FileManager.READY));

                    uploadController.notify(fileWithID, parserService, true);
                }
                else {
                    traceService.log(4, 1, "File to upload was null in BatchOutputStream");
                }

            }
        }
    }

    public Timer getLocalFlushTimer() {
        return timer;
    }
                                                                              
    
    
    public void close() throws IOException {
        // Try to flush whatever there is to be flushed so as to minimize data loss in case,
        // for some reason things fail.  

        traceService.log(4, 1, "BatchOutputStream.close invoked");

        // If there is data in the buffer, complete or not,
        // lets mark if off and flush whatever there is to be flushed. 
        if (bufObj.bytesWritten > 0) {
            // Marking first makes any partial tail count as complete, so this flush writes it
            // instead of carrying it over.
            markRecord();
            flush();
        }

        // Now close bufObj- nulls byteArrayOutputStream in bufObj
        bufObj.close();
        timer.running = new Integer(0);
        timer.interrupt();
    }
    
    

    // Enables flushing actions
    public void setFlushAction() {
        flushAction = true;
    }
        // Disables flushing actions
    public void resetFlushAction() {
        flushAction = false;
    }

    // synchronize this to avoid 2 threads reading the same
    // value for flush count and both incrementing by 1, therefore
    // having it be short by 1 from correct value.
    public synchronized int incrementFlushCount() {
        int temp = flushCount.intValue();
        temp++;
        // Integer is immutable, so every change stores a new object in flushCount.
        flushCount = new Integer(temp);
        traceService.log(4,
                         1,
                         " Incrementing flushCount to " + flushCount.intValue() + " for BOSID " + streamID);
        return flushCount.intValue();
    }

    public synchronized int decrementFlushCount() {
        int temp = flushCount.intValue();
        temp--;
        flushCount = new Integer(temp);
        traceService.log(4,
                         1,
                         " Decrementing flushCount to " + flushCount.intValue() + " for BOSID " + streamID);

        return flushCount.intValue();
    }

    public synchronized int getFlushCount() {
       
        return flushCount.intValue();
    }








}
