/*
 * Checks that ParseIDSPolicy.validateIDSFiles returns 1 for an empty policy file and prints an
 * error naming that file.
 */
package com.syrerio.xtela.core.util;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ParseIDSPolicyTest
{
	@Test
	void printsWhatParseIdsSaysOfARefusedPolicy(@TempDir Path dir) throws Exception
	{
		// createFile leaves the file empty; the same path is passed as first and third argument.
		String policy = Files.createFile(dir.resolve("policy")).toString();
		String out = Out.of(() -> assertEquals(1, new ParseIDSPolicy().validateIDSFiles(policy, dir.resolve("out").toString(), policy)));
		// The captured output serves as the failure message.
		assertTrue(out.contains("** Error in policy file :\nempty or missing policy file " + policy), out);
	}
}
