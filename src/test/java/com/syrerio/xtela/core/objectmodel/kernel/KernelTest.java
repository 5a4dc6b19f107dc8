/*
 * Inserts a QDATA row into the test schema and checks that PDQueryDictionary's main prints it
 * keyed by its name, as the row's three columns joined by "|" inside braces.
 */
package com.syrerio.xtela.core.objectmodel.kernel;

import static org.junit.jupiter.api.Assertions.*;

import com.syrerio.xtela.core.TestDB;
import com.syrerio.xtela.core.util.Out;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class KernelTest
{
	@BeforeAll
	static void schema() throws Exception
	{
		TestDB.install();
	}

	@Test
	void queryDictionaryDumpsTheQdataRows() throws Exception
	{
		// The query text goes in with its placeholder and must be printed unchanged.
		DBManager.update("INSERT INTO QDATA VALUES (?, ?, ?)", "1.0", "kernel.test", "select ?<NAME from DUAL");
		String out = Out.of(() -> PDQueryDictionary.main(new String[0]));
		assertTrue(out.contains("kernel.test={1.0|kernel.test|select ?<NAME from DUAL}"), out);
	}
}
