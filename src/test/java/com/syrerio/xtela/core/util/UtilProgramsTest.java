/*
 * Runs small command-line programs of this package and checks what they print, captured with
 * Out.of, or what they do to a file.
 */
package com.syrerio.xtela.core.util;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UtilProgramsTest
{
	@Test
	void commonUUIDMakesDistinctDigestsAndRefusesThreeArguments() throws Exception
	{
		String out = Out.of(() -> CommonUUID.main(new String[] {"pre", "post"}));
		// The (?s) flag lets the leading .* cross line breaks; exactly 32 lowercase hex digits
		// must end the output.
		assertTrue(out.matches("(?s).*New UUID:[0-9a-f]{32}\\s*"), out);
		// The same input gives different values on two calls.
		assertNotEquals(CommonUUID.newUUID("a"), CommonUUID.newUUID("a"));
		assertTrue(Out.of(() -> CommonUUID.main(new String[] {"a", "b", "c"})).startsWith("Usage:"));
	}

	@Test
	void stringCompareTreatsNullAsEmpty() throws Exception
	{
		String out = Out.of(() -> StringCompare.main(new String[0]));
		assertTrue(out.contains("Comparing null == \"\", :true"));
		assertTrue(out.contains("Comparing abc == abz, :false"));
		assertTrue(out.contains("Comparing(ic) aBc == AbC, :true"));
	}

	@Test
	void fixupTextFileRewritesLineEndsInPlace(@TempDir Path dir) throws Exception
	{
		Path f = dir.resolve("a.txt");
		// Uses CRLF, a lone CR and LF; each must become the platform separator.
		Files.writeString(f, "one\r\ntwo\rthree\n");
		// The same path is used as input and output, so the file is rewritten in place.
		FixupTextFile.main(new String[] {f.toString(), f.toString()});
		String eol = System.lineSeparator();
		assertEquals("one" + eol + "two" + eol + "three" + eol, Files.readString(f));
		// No temporary file may be left beside it.
		assertFalse(Files.exists(dir.resolve("a.txt_temp")));
	}

	@Test
	void defaultTraceServiceDemoRunsToItsRefusedSwitches() throws Exception
	{
		// assertThrows inside the body catches the exception, so Out.of still returns what main
		// printed before throwing.
		String out = Out.of(() -> assertThrows(IllegalArgumentException.class, () -> DefaultTraceService.main(new String[0])));
		assertTrue(out.contains("[DefaultTraceService] [time: ") && out.contains("The message will be java.lang.IllegalArgumentException")
			&& out.contains("You'll see this"), out);
	}
}
