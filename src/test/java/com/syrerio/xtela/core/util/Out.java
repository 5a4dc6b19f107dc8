package com.syrerio.xtela.core.util;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** Runs a piece of code and gives back what it printed on standard output. */
public class Out
{
	public interface Body { void run() throws Exception; }

	public static String of(Body body) throws Exception
	{
		PrintStream old = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			body.run();
		} finally {
			System.setOut(old);
		}
		return buf.toString();
	}
}
