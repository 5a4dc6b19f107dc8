/*
 * Round-trips crawler, STM and system monitoring tasks through the test database. Each test
 * persists a task with its parameters and constraints, rebuilds it from its id and type through
 * TaskFactory, and compares the two. The tests also cover updating a row through an object built
 * with a stored id, destroy removing STM transaction constraints, and replacing the parameters on
 * a stored task.
 */
package com.syrerio.xtela.core.objectmodel;

import static org.junit.jupiter.api.Assertions.*;

import com.syrerio.xtela.core.TestDB;
import com.syrerio.xtela.core.objectmodel.crawler.*;
import com.syrerio.xtela.core.objectmodel.kernel.PDAttribute;
import com.syrerio.xtela.core.objectmodel.kernel.PersistentObject;
import com.syrerio.xtela.core.objectmodel.stm.*;
import com.syrerio.xtela.core.objectmodel.wcm.system.*;
import com.syrerio.xtela.core.task.ConstrainedTask;
import com.syrerio.xtela.core.task.Task;
import com.syrerio.xtela.core.task.TaskFactory;

import java.util.Arrays;
import java.util.Vector;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TaskKindsTest
{
	@BeforeAll
	static void schema() throws Exception
	{
		TestDB.install();
	}

	/** The task as TaskFactory builds it from its stored row. */
	private static ConstrainedTask stored(Task t) throws Exception
	{
		// createAbstractTask only builds an object of the right class for the id; sync fills it
		// from the stored row, so comparisons made without it would not reflect the database.
		Task r = TaskFactory.createAbstractTask(t.getUUID(), t.getType());
		r.sync();
		return (ConstrainedTask) r;
	}

	private static Object[] values(PersistentObject o)
	{
		// getFormatValues may mix PDAttribute wrappers with plain values; unwrapping them lets two
		// objects be compared value by value with assertArrayEquals.
		return Arrays.stream(o.getFormatValues()).map(v -> v instanceof PDAttribute ? ((PDAttribute) v).getValue() : v).toArray();
	}

	@Test
	void crawlerTaskKeepsItsParametersAndConstraintsWithPlainPasswords() throws Exception
	{
		CrawlerTaskParameters p = new CrawlerTaskParameters("http://site/", "u", "secret", "pu", "proxysecret",
			"", "", "", 5, 10, 60, CrawlerTaskParameters.NOTHING);
		p.setRealmList(new String[] {"realm", "u2:pw2"});
		p.persist(); // Task.persist stores it a second time, under the task's id
		CrawlerTaskConstraints c = new CrawlerTaskConstraints(10, 2000, "ok", "bad", "200 404");
		CrawlerAbstractTask t = new CrawlerAbstractTask();
		t.setParameters(p);
		t.setTaskConstraints(c);
		t.persist();
		ConstrainedTask r = stored(t);
		CrawlerTaskParameters rp = (CrawlerTaskParameters) r.getParameters();
		// The password read back equals the one given, with no encoding left on it.
		assertEquals("secret", rp.getPassword());
		assertTrue(rp.equals(p) && ((CrawlerTaskConstraints) r.getTaskConstraints()).equals(c));
		// an object built with a stored id updates its row
		new CrawlerTaskParameters(t.getUUID(), "http://other/", "", "", "", "", "", "", "", 1, 1, 1, 1).persist();
		// The stored row now holds the new root URL, so persist with an existing id updated the
		// row.
		assertEquals("http://other/", ((CrawlerTaskParameters) stored(t).getParameters()).getRootURL());
	}

	@Test
	void stmTaskKeepsItsTransactionConstraintsAndDestroyRemovesThem() throws Exception
	{
		StmTaskConstraints c = new StmTaskConstraints(300, 900);
		Vector trans = new Vector();
		trans.add(new StmTransConstraints("", "found", "error", "500", 100, 200, 0));
		trans.add(new StmTransConstraints("", "ok", "fail", "404", 150, 250, 1));
		c.setTransConstraints(trans);
		StmAbstractTask t = new StmAbstractTask();
		t.setParameters(new StmTaskParameters("", "http://site/trans.xml"));
		t.setTaskConstraints(c);
		t.persist();
		StmAbstractTask r = (StmAbstractTask) stored(t);
		StmTaskConstraints rc = (StmTaskConstraints) r.getTaskConstraints();
		assertEquals("http://site/trans.xml", ((StmTaskParameters) r.getParameters()).getXmlTransDefUrl());
		assertTrue(rc.equals(c));
		// Each transaction constraint is compared by position, so the stored order must match the
		// order they were added in.
		for (int i = 0; i < 2; i++)
			assertTrue(((StmTransConstraints) rc.getTransConstraints().get(i)).equals((StmTransConstraints) trans.get(i)));
		r.destroy();
		// Transaction constraints are looked up by the task's id; none are left after destroy.
		assertTrue(StmTransConstraints.readByConstraintID(t.getUUID()).isEmpty());
	}

	@Test
	void systemMonitoringTaskKeepsItsParametersAndConstraintsAndANewParametersObject() throws Exception
	{
		SystemMonitoringTaskParameters p = new SystemMonitoringTaskParameters();
		p.setFileNames(new String[] {"/etc/hosts", "/tmp/a b"});
		// A negative rate is kept as given, as the array comparison below shows.
		p.setExistStatusRates(new long[] {60, -30});
		SystemMonitoringTaskConstraints c = new SystemMonitoringTaskConstraints();
		c.setExistStatusConstraints(new String[] {"exists", "missing"});
		c.setSystemPercentageCPUConstraint(90);
		SystemMonitoringAbstractTask t = new SystemMonitoringAbstractTask();
		t.setParameters(p);
		t.setTaskConstraints(c);
		t.persist();
		ConstrainedTask r = stored(t);
		assertArrayEquals(values(p), values((PersistentObject) r.getParameters()));
		assertArrayEquals(values(c), values(r.getTaskConstraints()));
		// parameters set on a stored task are linked to it
		SystemMonitoringTaskParameters p2 = new SystemMonitoringTaskParameters();
		// An id derived from the task's gives p2 its own row rather than overwriting the task's
		// current parameters.
		p2.setUUID("p2-" + t.getUUID());
		p2.setFileNames(new String[] {"/var/log"});
		p2.persist();
		r.setParameters(p2);
		r.persist();
		assertArrayEquals(values(p2), values((PersistentObject) stored(t).getParameters()));
	}
}
