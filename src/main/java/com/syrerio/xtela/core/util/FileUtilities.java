package com.syrerio.xtela.core.util;

import java.io.File;

public class FileUtilities {


	private FileUtilities() {
	}

	/**
	 * Perform some very elementary checks to see if the filename string is
	 * legal. The filename should be canonical (no ..) and it should have
	 * no characters in it that U*x or Windows would (quite rightly) reject.
	 * 
	 * @param in_str
	 * @param out_problem
	 *            out_problem[0] returned as a human-readable string.
	 */
	public static boolean pathCheck(String in_str, String out_problem[]) {
		if (in_str.length() == 0) {
			out_problem[0] = "filename is zero-length";
			return false;
		}
		if (in_str.indexOf("..") >= 0) {
			out_problem[0] = "non-canonical filename";
			return false;
		}

		char[] illegalchars = new char[] { '\\', '/', ':', '*', '?', '"', '<',
				'>', '|' };
		for (int i = 0; i < illegalchars.length; i++) {
			if (in_str.indexOf(illegalchars[i]) >= 0) {
				out_problem[0] = "Illegal filename character:'" + illegalchars[i]
						+ "'";
				return false;
			}
		}
		out_problem[0] = "";
		return true;
	}

	/**
	 * If / occurs on the fully qualified pathname, update it to the
	 * platform-appropriate path separator.
	 */
	public static String updateFileSeparators(String fullpathname) {
		StringBuffer temps = new StringBuffer(fullpathname);
		int fpnlen = fullpathname.length();

		for (int i = 0; i < fpnlen; i++) {
			if (temps.charAt(i) == '/') {
				temps.setCharAt(i, File.separatorChar);
			}
		}
		return new String(temps);
	}


}
