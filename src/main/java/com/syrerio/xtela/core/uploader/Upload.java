package com.syrerio.xtela.core.uploader;

import java.io.IOException;

/**
 * doUpload receives the Base64 text built by Uploader.
 */
public interface Upload {

    /**
     * JNDI name for this interface.
     */
    String JNDI_NAME = "upload";

    /**
     * Uploads encoded data for the given service.
     *
     * @param data
     * @param service
     * @throws IOException
     */
    public void doUpload(String data, String service) throws IOException;
}
