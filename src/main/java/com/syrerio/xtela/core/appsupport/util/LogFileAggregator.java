package com.syrerio.xtela.core.appsupport.util;

import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.security.LocalDomain;
import com.syrerio.xtela.core.task.ConstrainedTask;
import com.syrerio.xtela.core.task.TaskFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class implements all the methods to combine taskid files into a single
 * file.
 */
public class LogFileAggregator {
	private static final String sep = File.separator;

	private String appType;

	// buffer size
	public static final int BUF_SIZE = 4096;

	/**
	 * get a vector of file names that match an extension for an app. this
	 * method unlike the getFileTable has to be used to return all files of the
	 * type requested. no aggregations are done in this method return a vector
	 * of file names that match appType and extension
	 *
	 * @param appType
	 * @param extension
	 *
	 * @return
	 */
	public Vector getFileVector(String appType, String extension) throws IllegalArgumentException {
		//	OK: STI, WSI and QosM apps
		if (!"STI".equals(appType) && !"WSI".equals(appType) && !"QoSM".equals(appType)) {
			throw new IllegalArgumentException(appType + " application type is not supported");
		}

		// The leading dot is stripped first, so ".log" is rejected just like "log".
		if (extension.startsWith(".")) {
			extension = extension.substring(1);
		}

		this.appType = appType;
		// 	1. the log extension is reserved
		if (extension.equals("log")) {
			throw new IllegalArgumentException(extension + " is reserved. Choose another extension");
		}

		// 	2. get all dirs under appType/logs
		String rootPath = LocalDomain.instance().getAppDirString(appType) + sep + "logs" + sep;
		File logsDir = new File(rootPath);

		// 3. Add every matching file of each numerically named dir
		Vector v = new Vector();
		if (!logsDir.isDirectory()) {
			return v;
		}
		String[] list = logsDir.list();
		if (list == null) {
			return v;
		}
		for (int i = 0; i < list.length; i++) {

			// make sure each dir is either a taskId or a timestamp
			try {
				// Only names that parse as a long are scanned. "1234" is read; "tmp" is skipped.
				new Long(list[i]);
			} catch (NumberFormatException nfe1) {
				// parse error
				continue;
			}

			String path = rootPath;
			path += list[i] + sep;

			String[] allF = getFileList(path, extension);
			// A plain file with a numeric name makes getFileList return null. That entry is
			// skipped and the scan goes on.
			if (allF == null) {
				continue;
			}

			for (int j = 0; j < allF.length; j++) {
				v.addElement(path + allF[j]);
			}
		}

		return v;

	}

	/**
	 * For every taskId creates an aggregator logfile and other log files with
	 * the specified extension. As one logfile would be combined as the result
	 * of the previous run of the task so in most cases only one logfile starts
	 * off the file list. if there are more than one logfiles which might happen
	 * as a result of some errors then they are aggregated by copying the
	 * contents of the files into an aggregator logfile.
	 *
	 * @param appType
	 * @param extension
	 *
	 * @return
	 */
	public Hashtable getFileTable(String appType, String extension) throws IllegalArgumentException {

		// 	OK: STI, WSI and QosM apps
		if (!"STI".equals(appType) && !"WSI".equals(appType) && !"QoSM".equals(appType)) {
			throw new IllegalArgumentException(appType + " application type is not supported");
		}

		this.appType = appType;
		// 	1. only log and arc extensions are supported
		if (!extension.equals("log") && !extension.equals("arc")) {
			throw new IllegalArgumentException(extension + " extension is not supported");
		}

		// 	2. get all dirs under appType/logs
		String rootPath = LocalDomain.instance().getAppDirString(appType) + sep + "logs" + sep;
		File logsDir = new File(rootPath);
		// 	key-> taskid, value(s)-> path of file

		Hashtable h = new Hashtable();
		if (!logsDir.isDirectory()) {
			return h;
		}
		String[] list = logsDir.list();
		if (list == null) {
			return h;
		}
		for (int i = 0; i < list.length; i++) {

			// determine if the dir name is registered as a task
			ConstrainedTask cTask;
			try {
				String taskID = list[i];
				// Each directory name is looked up as a task id. Any failure to create or sync the
				// task skips the directory.
				cTask = (ConstrainedTask) TaskFactory.createAbstractTask(taskID, "STMTASK");
				cTask.sync();
				//	Everything went OK, so task must really exist
			} catch (DBNoSuchElementException dne) {
				TRACE("Ignore directory " + list[i]);
				continue;
			} catch (Exception e) {
				TRACE("Ignore directory " + list[i]);
				continue;
			}

			//	make sure each dir is an instance of a taskId
			try {
				// This runs only after the task lookup has succeeded.
				new Long(list[i]);
			} catch (NumberFormatException nfe1) {
				// parse error
				continue;
			}

			String path = rootPath;
			//	append only the taksId
			path += list[i] + sep;
			TRACE("Getting all files in this dir " + path);

			//	 only the timestamped or aggregator files is retrieved
			String filename = getAggregatedFile(path, extension);
			if (filename != null) {
				// The key is the task id; the value is the full path of the single or aggregated
				// file.
				h.put(list[i], path + filename);
			}
		}

		return h;
	}

	/**
	 * get a list of filenames ending with the extension passed in as a
	 * parameter
	 *
	 * @param path
	 * @param extension
	 *
	 * @return
	 */
	String[] getFileList(String path, String extension) {

		// retrieve only those files ending with extension
		final String ext = extension;
		File f = new File(path);
		if (!f.isDirectory()) {
			return null;
		}

		String[] knownLogs = f.list(new FilenameFilter() {
			public boolean accept(File dir, String name) {
				//	accept only files with the requested extension
				return name.endsWith("." + ext);
			}
		});

		return knownLogs;
	}

	/**
	 * get the files corresponding to a taskId and aggregate them to create one
	 * file i.e. merge the contents into a aggregator file. The individual files
	 * corresponding to an application and taksId are aggregated into one file
	 * and the retrieval is done thereafter.
	 *
	 * @param path
	 * @param extension
	 *
	 * @return
	 */

	private String getAggregatedFile(String path, String extension) {

		String[] allFiles = getFileList(path, extension);
		if (allFiles == null) {
			return null;
		}

		// With zero matching files there is nothing to aggregate or return.
		if (allFiles.length == 0) {
			return null;
		}
		if (allFiles.length == 1) {
			// nothing much to do return the file found as is
			return allFiles[0];
		}

		//	create the new logger file
		String fname = new String(appType + System.currentTimeMillis() + "." + extension);
		String fullPath = path + fname;

		//	aggregate all the logs in all these files, deleting each one once copied
		FileOutputStream fos = null;
		FileInputStream fis = null;
		try {
			// do create the file.close it and then open for append
			fos = new FileOutputStream(fullPath);
			fos.close();

			fos = new FileOutputStream(fullPath, true);

			int len = 0;
			for (int i = 0; i < allFiles.length; i++) {
				File f = new File(path + allFiles[i]);
				fis = new FileInputStream(f);
				byte buffer[] = new byte[BUF_SIZE];

				// read returns -1 at end of file, which ends the loop.
				while ((len = fis.read(buffer)) > 0) {
					fos.write(buffer, 0, len);
					fos.flush();
				}

				fis.close();
				fis = null;

				// Each source is deleted only after it has been fully copied. On an IOException,
				// sources copied so far are gone, the partial aggregate stays and null is
				// returned.
				f.delete();
			}

			fos.close();
			fos = null;
		} catch (IOException ioe) {
			ioe.printStackTrace();
			return null;
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
			} catch (IOException e) {
			}
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
			}
		}
		return fname;

	}

	private static void TRACE(String trace) {
		System.out.println("TRACE: " + trace);
		System.out.flush();
	}
}
