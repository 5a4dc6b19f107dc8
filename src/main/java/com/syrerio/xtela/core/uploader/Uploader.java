package com.syrerio.xtela.core.uploader;

import com.syrerio.xtela.core.endpoint.ServerAccessMgr;
import com.syrerio.xtela.core.util.BASE64Encoder;
import com.syrerio.xtela.core.util.TraceService;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Implements the uploader class to upload a File given a service. Upon
 * failure throws one of several types of exceptions to allow UploadThread
 * to respond accordingly
 */
public class Uploader {
    // field to hold the trace service
    private static TraceService traceService = UploaderTraceService.getTraceService("Uploader");
    private File uploadFile;

    /**
     * Constructor of public Uploader class
     */
    public Uploader(File f) {
        traceService.log(1, 1, "Constructing Uploader instance");
        uploadFile = f;
    }

    /**
     * Uploads the contents of the file by first invoking the BASE64encode
     * on the data and then invoking doUpload on the server's Upload interface
     */

    public void transferFileContents(String svc) throws IOException {
        // Reads the whole file into memory, Base64 encodes it and sends it to the server. A
        // missing file throws FileNotFoundException from FileInputStream. Other IOExceptions
        // propagate, and UploadThread retries them.
        traceService.log(
            3,
            3,
            " In Uploader::transferFileContents");
        FileInputStream fis;
        long fLength = uploadFile.length();
        traceService.log(
            4,
            1,
            "Length of file to be uploaded : " + fLength);
        BASE64Encoder b64 = new BASE64Encoder();
        // The buffer is sized from the file length at this moment, cast to int.
        byte[] dataBuf = new byte[(int) uploadFile.length()];
        fis = new FileInputStream(uploadFile);
        try {
            int off = 0;
            while (off < dataBuf.length) {
                int n = fis.read(dataBuf, off, dataBuf.length - off);
                if (n < 0) {
                    throw new IOException("File ended before expected length: " + uploadFile);
                }
                off += n;
            }
            if (fis.read() != -1) {
                throw new IOException("File changed size while being read: " + uploadFile);
            }
        } finally {
            fis.close();
        }
        traceService.log(
            4,
            1,
            "Length of base string before encoding  is " + dataBuf.length);
        // Base64 turns every 3 bytes into 4 characters, so 300 bytes become at least 400
        // characters.
        String b64ed = b64.encodeBuffer(dataBuf);
        traceService.log(
            4,
            1,
            "Length of encoded string is  " + b64ed.length());
        ServerAccessMgr.getInstance().getUpload().doUpload(b64ed, svc);
        traceService.log(
            4,
            1,
            "Invoking doUpload from Uploader via instantiating UploadProxy");
    }
}
