package com.syrerio.xtela.core.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 Test of policy parsing using parse-ids binary
  
 */
public class ParseIDSPolicy {

	public static void main(String args[]) {

		ParseIDSPolicy ids = new ParseIDSPolicy();

		ids.validateIDSFiles(args[0], args[1], args[2]);

	}

	public int validateIDSFiles(String policyFile, String outputFile,
			String checkFile) {

		Process process = null;
		BufferedReader reader = null;
		int exitRet = 0;
		StringBuilder output = new StringBuilder();

		Runtime runtime = Runtime.getRuntime();

		try {
			// Each file name is passed as a single argument
			process = runtime.exec(new String[] { "parse-ids", checkFile,
					policyFile, outputFile });

			// Read the tool output while it runs so it never blocks on a full pipe
			reader = new BufferedReader(new InputStreamReader(process
					.getInputStream()));
			String line = null;
			try {
				while ((line = reader.readLine()) != null)
					output.append(line);
			} catch (IOException e) {
				System.out.println("\nreadLine exception\n");
			}

			process.waitFor();

		} catch (IOException io) {
		System.out.println("\nExec call failure\n");
		return 1;
		} 

		catch (InterruptedException ie) {
		System.out.println("\nwaitFor exception\n");
		return 1;
		}

		//POSIX allows for non-0x00 exit values in case of errors
		exitRet = process.exitValue();

		if (exitRet != 0) {
		System.out.println("\n** Error in policy file :");

		System.out.print(output);

		System.out.println("\n");

		}

		return exitRet;
   }
}
