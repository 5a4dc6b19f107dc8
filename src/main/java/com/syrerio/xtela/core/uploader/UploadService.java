package com.syrerio.xtela.core.uploader;

import com.syrerio.xtela.core.security.LocalDomain;
import com.syrerio.xtela.core.util.BASE64Decoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The server's Upload (JNDI name "upload"): the decoded bytes of each upload go to a new file
 * upload-*.bin in the directory of the named service under the server's file path.
 */
public class UploadService implements Upload
{
	public void doUpload(String data, String service) throws IOException
	{
		File dir = new File(LocalDomain.instance().getManagementServerFilePathString(), service);
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(File.createTempFile("upload-", ".bin", dir))) {
			out.write(new BASE64Decoder().decodeBuffer(data));
		}
	}
}
