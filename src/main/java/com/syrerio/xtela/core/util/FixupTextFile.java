package com.syrerio.xtela.core.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Convert the contents of a file with arbitrary endline type
 * characters into one with the OS's appropriate endline characters.
 * This command will convert the file and put the corrected file
 * at the target filename.
 */
public class FixupTextFile {

	public static void localizeEndLines(String sourcePath, String targetPath)
			throws IOException {
		File nameIn = new File(sourcePath);
		BufferedReader inp = new BufferedReader(new FileReader(nameIn));

		String targetUsePath;
		boolean destroySource;
		if (sourcePath.equals(targetPath)) {
			// Need a dance
			targetUsePath = sourcePath + "_temp";
			destroySource = true;
		} else {
			targetUsePath = targetPath;
			destroySource = false;
		}
		File nameOut = new File(targetUsePath);
		BufferedWriter out = null;
		try {
			out = new BufferedWriter(new FileWriter(nameOut));

			String nextLine = inp.readLine();
			while (nextLine != null) {
				out.write(nextLine);
				out.newLine();
				nextLine = inp.readLine();
			}
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} finally {
				inp.close();
			}
		}

		if (destroySource == true) {
			// We have to do the temp file dance, apparently.
			// We're better off having the temp file so we don't accidentally
			// destroy any data.
			if (nameIn.delete() == false) {
				throw new IOException("Couldn't delete orig "
						+ nameIn.getPath());
			}
			if (nameOut.renameTo(nameIn) == false) {
				throw new IOException("Couldn't rename " + nameOut.getPath()
						+ " to " + nameIn.getPath());
			}
		}

	}
	
	public static void main(String[] arg) {
		try {
			localizeEndLines(arg[0], arg[1]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
