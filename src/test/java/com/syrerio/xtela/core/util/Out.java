package com.syrerio.xtela.core.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.List;

/** What a piece of code, or a program in a child JVM, printed. */
public class Out
{
	public interface Body { void run() throws Exception; }

	/** What the last java(...) printed. */
	public static String printed;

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

	/** Runs a main class in a child JVM with this JVM's options and class path, in dir (null: here); its exit code. */
	public static int java(File dir, String... args) throws Exception
	{
		List<String> cmd = new ArrayList<>(List.of(ProcessHandle.current().info().command().get()));
		cmd.addAll(ManagementFactory.getRuntimeMXBean().getInputArguments());
		cmd.addAll(List.of("-cp", System.getProperty("java.class.path")));
		cmd.addAll(List.of(args));
		Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start();
		printed = new String(p.getInputStream().readAllBytes());
		return p.waitFor();
	}
}
