package com.syrerio.xtela.core.appsupport.util;

import com.syrerio.xtela.core.objectmodel.resources.EndPoint;
import com.syrerio.xtela.core.security.LocalDomain;

import java.io.File;

public class FileDeletor {

	private static final String sep = File.separator;

	private static String STMTASK = "STMTASK";
	private static String EAATASK = "EAATASK";
	private static String CRAWLERTASK = "CRAWLERTASK";
	private static String CSWITASK = "CSWITASK";

	private static String CLASSNAME = "FileDeleter";

	/**
	 * Constructor for the FileDeletor object
	 */
	public FileDeletor() {
	}

	/**
	 * delete the logs for a specified task type
	 *
	 * @param task_type
	 * @param taskID
	 * @exception IllegalArgumentException
	 * @exception java.lang.SecurityException
	 */
	public void deleteLogs(String task_type, String taskID) throws IllegalArgumentException, SecurityException {

		String app = null;

		// validate task type that has been passed
		try {
			// The task type must map to an application directory. An unknown type throws
			// IllegalArgumentException before the file system is touched; a null type fails inside
			// compareTo.
			app = validateApps(task_type);
		} catch (IllegalArgumentException iae) {
			throw iae;
		}

		// delete directory and files
		synchronized (this) {
			// The path is <app dir>/logs/<taskID>, with taskID appended as given.
			String dirName = LocalDomain.instance().getAppDirString(app) + sep + "logs" + sep + taskID;

			File dirNm = new File(dirName);
			try {
				this.delDirectory(dirNm);
			} catch (java.lang.SecurityException se) {
				throw se;
			}
		}
	}

	/**
	 * delete the reports associated with a task and endpoints
	 *
	 * @param task_type
	 * @param endpoints
	 * @param taskID
	 * @exception IllegalArgumentException
	 * @exception java.lang.SecurityException
	 */
	public void deleteReports(String task_type, EndPoint[] endpoints, String taskID)
		throws IllegalArgumentException, SecurityException {

	}

	/**
	 * delete the logs of a specified application older than a given date
	 *
	 * @param task_type
	 * @param date
	 */
	public void delAppBeforeDate(String task_type, long date) {

	}

	/**
	 * delete all the files under a directory
	 *
	 * @param dirName
	 * @exception java.lang.SecurityException
	 */
	private void delDirectory(File dirName) throws java.lang.SecurityException {

		try {
			// This uses the same monitor as deleteLogs. Java monitors are reentrant, so the nested
			// lock does not block.
			synchronized (this) {
				if (dirName.exists()) {
					// Only the directory's direct entries are removed. A non-empty subdirectory is
					// not deleted, and delete() results are not checked.
					String[] fileNames = dirName.list();
					for (int i = 0; i < fileNames.length; i++) {
						String fname = dirName.getAbsolutePath() + sep + fileNames[i];
						File f = new File(fname);
						if (f.exists()) {
							f.delete();
						}
					}
					// Removed last, since File.delete only removes an empty directory.
					dirName.delete();
				}
			}
		} catch (java.lang.SecurityException se) {
			throw se;
		}
		return;
	}

	/**
	 * validate that the task type passed in is a supported application
	 *
	 * @param task_type
	 * @exception IllegalArgumentException
	 */
	private String validateApps(String task_type) throws IllegalArgumentException {

		String app = null;

		// validate task type that has been passed
		if (task_type.compareTo(STMTASK) == 0) {
			app = "STI";
		} else if (task_type.compareTo(CRAWLERTASK) == 0) {
			app = "WSI";
		} else if (task_type.compareTo(EAATASK) == 0) {
			app = "QoSM";
		} else if (task_type.compareTo(CSWITASK) == 0) {
			app = "WSA";
		} else {
			// throw IAE for unsupported task type
			throw new IllegalArgumentException("Unsupported task type has been passed");
		}
		return app;
	}

	// helper method for trace
	private static void trace(String traceString) {
		System.out.println("Trace for " + CLASSNAME + ": " + traceString);
		System.out.flush();
	}

}
