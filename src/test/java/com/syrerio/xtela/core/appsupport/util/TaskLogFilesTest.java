/*
 * Checks how a persisted STM task's log files are gathered and removed. The test builds the log
 * tree by hand: a logs folder under the STI app directory, with one subdirectory per task id.
 * LogFileAggregator then lists files by suffix, and getFileTable joins each known task's .log
 * files into one file keyed by the task id, removing the parts. FileDeletor.deleteLogs finally
 * removes the task's whole directory.
 */
package com.syrerio.xtela.core.appsupport.util;

import static org.junit.jupiter.api.Assertions.*;

import com.syrerio.xtela.core.TestDB;
import com.syrerio.xtela.core.objectmodel.stm.StmAbstractTask;
import com.syrerio.xtela.core.objectmodel.stm.StmTaskConstraints;
import com.syrerio.xtela.core.objectmodel.stm.StmTaskParameters;
import com.syrerio.xtela.core.security.LocalDomain;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Hashtable;
import org.junit.jupiter.api.Test;

class TaskLogFilesTest
{
	@Test
	void aTasksLogsAreJoinedIntoOneFileAndDeletedWithTheirDirectory() throws Exception
	{
		TestDB.install();
		Files.createDirectories(Paths.get("target/serverfiles")); // BASEDIR of the test bundle "server"
		StmAbstractTask t = new StmAbstractTask();
		t.setParameters(new StmTaskParameters("", "http://127.0.0.1/trans.xml"));
		t.setTaskConstraints(new StmTaskConstraints(300, 900));
		t.persist();
		Path logs = Paths.get(LocalDomain.instance().getAppDirString("STI"), "logs");
		Path task = Files.createDirectories(logs.resolve(t.getUUID()));
		Files.writeString(task.resolve("1.log"), "one\n");
		Files.writeString(task.resolve("2.log"), "two\n");
		Files.writeString(task.resolve("1.arc"), "arc");
		// A directory named for an id that no persisted task has; the table size of one below
		// shows that getFileTable leaves it out.
		Files.writeString(Files.createDirectories(logs.resolve("987654321")).resolve("3.log"), "no such task");

		// The .arc file is expected as the last element of the vector for that suffix.
		assertEquals(task.resolve("1.arc").toString(), new LogFileAggregator().getFileVector("STI", ".arc").lastElement());
		Hashtable files = new LogFileAggregator().getFileTable("STI", "log");
		assertEquals(1, files.size());
		Path joined = Paths.get((String) files.get(t.getUUID()));
		assertTrue(joined.getFileName().toString().matches("STI\\d+\\.log"));
		// Either order is accepted, so the test does not depend on the order in which 1.log and
		// 2.log are joined.
		assertTrue(Files.readString(joined).matches("one\ntwo\n|two\none\n"));
		assertFalse(Files.exists(task.resolve("1.log")));

		new FileDeletor().deleteLogs("STMTASK", t.getUUID());
		assertFalse(Files.exists(task));
		// Removes the persisted task row so later tests on the same database don't see it.
		t.destroy();
	}
}
