package com.syrerio.xtela.core.objectmodel.kernel;

import static org.junit.jupiter.api.Assertions.*;

import com.syrerio.xtela.core.TestDB;
import com.syrerio.xtela.core.util.Out;

import java.sql.ResultSet;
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
	void stringArraysAndDatesGoThroughTheDatabaseAsFormatted() throws Exception
	{
		DBTranslator tr = DBTranslator.getTranslator("Oracle8");
		String[] names = {"a", "", null, "it's"};
		String date = "2001-05-12 10:30:45";
		assertEquals("TO_DATE('" + date + "', 'YYYY-MM-DD HH24:MI:SS')", tr.formatDateTime(date));
		assertEquals("'" + date + "'", DBTranslator.getTranslator("DB2").formatDateTime(date));
		try (ResultSet rs = DBManager.query("SELECT " + PDVarChar.toValue(names).format(tr) + ", "
				+ PDDateTime.toValue(date).format(tr) + " FROM DUAL")) {
			assertTrue(rs.next());
			assertArrayEquals(names, tr.readStringArray(rs.getString(1)));
			assertEquals(date, rs.getString(2).substring(0, 19));
		}
		assertArrayEquals(new String[0], tr.readStringArray(null));
	}

	@Test
	void sequencesCountUpFromAHundred() throws Exception
	{
		long first = Long.parseLong(Sequence.nextvalStr("taskid"));
		assertTrue(first >= 100);
		assertEquals(first + 1, Long.parseLong(Sequence.nextvalStr("taskid")));
		assertThrows(DBPersistException.class, () -> Sequence.nextvalStr("nosuchseq"));
	}

	@Test
	void queryDictionaryDumpsTheQdataRows() throws Exception
	{
		DBManager.update("INSERT INTO QDATA VALUES (?, ?, ?)", "1.0", "kernel.test", "select ?<NAME from DUAL");
		String out = Out.of(() -> PDQueryDictionary.main(new String[0]));
		assertTrue(out.contains("kernel.test={1.0|kernel.test|select ?<NAME from DUAL}"), out);
	}
}
