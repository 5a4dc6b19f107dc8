package com.syrerio.xtela.core.uploader;

import com.syrerio.xtela.core.security.LocalDomain;
import com.syrerio.xtela.core.util.BASE64Decoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The server's Upload (JNDI name "upload"): the decoded bytes of each upload go to a new file
 * upload-*.bin in the directory of the named service under the server's file path. Without that
 * path (BASEDIR missing) the upload is refused, and the agent keeps its data.
 */
public class UploadService implements Upload
{
	public void doUpload(String data, String service) throws IOException
	{
		String base = LocalDomain.instance().getManagementServerFilePathString();
		if (base == null)
			throw new IOException("The server's BASEDIR does not exist");
		File baseDir = new File(base).getCanonicalFile();
		File dir = new File(baseDir, service).getCanonicalFile();
		if (!dir.equals(baseDir) && !dir.getPath().startsWith(baseDir.getPath() + File.separator))
			throw new IOException("The service directory is not under the server's file path");
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(File.createTempFile("upload-", ".bin", dir));
		try {
			out.write(new BASE64Decoder().decodeBuffer(data));
		} finally {
			out.close();
		}
	}
}
