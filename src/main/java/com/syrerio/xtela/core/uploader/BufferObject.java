package com.syrerio.xtela.core.uploader;

import com.syrerio.xtela.core.util.TraceService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Byte buffer for one stream. bytesWritten tracks the bytes in byteStream, and
 * bytesSinceLastMarkRecord tracks the trailing bytes not yet marked complete. The first
 * bytesWritten - bytesSinceLastMarkRecord bytes are therefore whole records.
 */
public class BufferObject {
    private static TraceService traceService = null;
    static {
        traceService = UploaderTraceService.getTraceService("BufferObject");
    }
    public static final int BUF_SIZE = 1024 * 100;
    /**
     * Starts at 100 KB and grows as needed. The initial size does not cap writes.
     */
    public ByteArrayOutputStream byteStream = new ByteArrayOutputStream(BUF_SIZE);
    String serviceName;
    String id;
    FileManager fileMgr;
    boolean flushNow;
    // bytessincelastmarkrecord is the number of bytes that have not been marked
    // complete
    long bytesSinceLastMarkRecord = 0;
    // total bytes in bufferobject stream
    long bytesWritten = 0;
    // flag boolean to determine whether needs to be written
    boolean dirtyData = false;

    
    public BufferObject(String ServiceName, String ID) {
        serviceName = ServiceName;
        flushNow = false;
        id = ID;
        traceService.log(4, 1, "BufferObject invoking FileManager.getFileManager");
        fileMgr = FileManager.getFileManager();
    }

    public synchronized void flushToDisk() {

        // Only the bytes marked off as complete are persisted; any bytes
        // written since the last markRecord stay in the stream as carryover.
        if ((bytesWritten - bytesSinceLastMarkRecord) == 0) {
            traceService.log(4, 1, "Flush called without markrecord. All complete records already on disk.");
        }

        // When only a partial record is buffered, nothing is written and the buffer is left as it
        // is.
        if (dirtyData && //there is data not yet written to disk
            (bytesWritten - bytesSinceLastMarkRecord != 0)) { //there are completed records to persist
            traceService.log(4, 1, "Dirty data in stream - in BufferObject.flushToDisk()");

            try {
                traceService.log(3, 3, "In BufferObject.flushToDisk");

                // Get partial record in bytes
                // if some exists, then we'll also have an entire record in bytes

                int bslmrInt = (int) bytesSinceLastMarkRecord;
                traceService.log(4, 1, "bslmrInt =  " + bslmrInt);
                int bytesWrittenInt = (int) bytesWritten;
                traceService.log(4, 1, "bytesWrittenInt = " + bytesWrittenInt);

                traceService.log(4, 1, "# bytes in stream = " + byteStream.size());

                byte[] toTransferBytes = new byte[bytesWrittenInt];
                byte[] fromTransferBytes = byteStream.toByteArray();
                // Holds the carryover and is sized to the unmarked tail. Its length is 0 when
                // everything is marked.
                byte[] temp = new byte[bslmrInt];
                int endOfLastRecord = 0;
                int numberOfBytesToPersist = 0;
                boolean carry = false;
		int j=0;

                if (bslmrInt == 0) {
                    // put everything to be persisted
                    carry = false;
                    // This equals bytesWritten as long as the counters match the stream.
                    numberOfBytesToPersist = byteStream.size();
                    traceService.log(4, 1, "Calculated persist count [noCarry]  = " + numberOfBytesToPersist);
                }
                else {
                    // With 500 bytes written and 120 unmarked, 380 bytes are persisted and 120 are
                    // carried over.
                    carry = true;
                    //set how much will be persisted to be # total - # carrover
                    numberOfBytesToPersist = bytesWrittenInt - bslmrInt;
                }
                

                // Now have destination byte array, a source byte array (full)
                // Need to copy over,not to full, but only to the correct length
                byte[] persistBytes = new byte[numberOfBytesToPersist];
                int i = 0;

                for (i = 0; i < numberOfBytesToPersist; i++) {
                    persistBytes[i] = fromTransferBytes[i];
                }

                // Decoded with the platform default charset, for logging only. Beyond 1024
                // characters, only the first 1023 are logged.
                String strPersistedData =  new String (persistBytes);
                
                if (strPersistedData.length() < 1024 ) {
                        traceService.log(4, 1, "Completed records in full = " + strPersistedData);
            
                }
                else {
                        traceService.log(4, 1, "Completed records partial [1k] = " + strPersistedData.substring(0,1023));
                }


                //Also need to now find carryover and put it into a temp array
                // carryover is from end of last record to end of all data in byteArray

                // if there is no carryover, skip this step
                if (carry) {
                    // Start with index <i> = end of last record thru
                    // # of bytes since last record
                    for (j = 0; j < bslmrInt; j++) {
                        // i starts where the persisted bytes ended, so temp receives exactly the
                        // tail.
                        temp[j] = fromTransferBytes[i];
                        i++;
                    }
                }
                // Find the file that currently has this id, if any
                File file = null;
                // The lookup and the fetch happen under one lock on the shared file list, so both
                // see the same state.
                synchronized (FileManager.filesVector) {
                    if (fileMgr.isFound(id)) {
                        traceService.log(4, 1, "Found file with id  in BufferObject");
                        file = fileMgr.getFileWithID(id);
                    }
                }

                if (file == null) {
                    // No file exists yet for this id, so create one
                    traceService.log(4, 1, "Creating new file to write data into ");
                    file = fileMgr.createFile(serviceName, id);
                }

                // Append the completed records to the file
                FileOutputStream persistFileStream = new FileOutputStream(file.getPath(), true);
                try {
                    traceService.log(4, 1, "Locally persisting file on disk " + file.getPath());
                    // The file was opened in append mode, so records from earlier flushes stay ahead
                    // of these.
                    persistFileStream.write(persistBytes);
                } finally {
                    persistFileStream.close();
                }

                traceService.log(4, 1, "Successfully closed persistFileStream after writing into file, isValid = " + persistFileStream.getFD().valid());

                // reset stream, and reset everything, add in what you have in temp
                byteStream.reset();

                // The counters restart at the carryover size, so the carried bytes are persisted
                // once they are marked. Carrying 120 bytes leaves both counters at 120.
                if (temp.length > 0) {
                    byteStream.write(temp);
                    bytesWritten = temp.length;
                    bytesSinceLastMarkRecord = temp.length;
                    dirtyData = true;
                }
                else {
                    bytesWritten = 0;
                    bytesSinceLastMarkRecord = 0;
                    dirtyData = false;
                }

            }
            catch (IOException cfe) {
                // On failure the reset below is skipped, so the stream, the counters and the dirty
                // flag keep their earlier values.
                traceService.log(2,
                                 2,
                                 "IOException in BufferObject.flushToDisk" +
                                 cfe.getMessage());
                cfe.printStackTrace();
            }
        }

    }

    //synchronize writes to avoid flush happening while in the middle of a write
    public void write(int b)
        throws IOException, InterruptedException {
        // Each of the three writes updates the stream, both counters and the dirty flag together
        // while holding the same object lock as flushToDisk.
        synchronized (this) {
                    // Set dirty data to true- method just throws data into bytestream
            byteStream.write(b);
            dirtyData = true;
            bytesWritten++;
            bytesSinceLastMarkRecord++;
        }
    }

    public void write(byte[] b)
        throws IOException, InterruptedException {
        synchronized (this) {
                //Set dirty data to true- method throws data into bytestream
            byteStream.write(b);
            dirtyData = true;
            bytesWritten = bytesWritten + (new Integer(b.length).longValue());
            bytesSinceLastMarkRecord = bytesSinceLastMarkRecord + (new Integer(b.length).longValue());
        }
    }

    public void write(byte[] b, int off, int len)
        throws IOException, InterruptedException {
        synchronized (this) {
                //Set dirty data to true- method throws data into bytestream
            byteStream.write(b, off, len);
            dirtyData = true;
            bytesWritten = bytesWritten + (new Integer(len).longValue());
            bytesSinceLastMarkRecord = bytesSinceLastMarkRecord + (new Integer(len).longValue());
        }
    }

    public ByteArrayOutputStream getByteStream() {
        return byteStream;
    }

    public void close() throws IOException {
        traceService.log(4, 1, "BufferObject.close calling byteStream.close");
        byteStream.close();
        // After this, the writes use a null stream and throw NullPointerException.
        byteStream = null;
    }


}
