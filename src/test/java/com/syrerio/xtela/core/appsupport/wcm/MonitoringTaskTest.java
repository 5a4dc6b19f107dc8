/*
 * Runs system and Apache monitoring tasks through a test agent and checks the events they log.
 * Each task is persisted with a continuous hourly schedule on endpoint ep-wcm. The test then polls
 * the EVENTLOG and EVENTMSGPARAMS tables with await until the expected event ids appear, turning
 * event names into ids through EventIdToName. A task's live listener is detected as an MBean
 * registered on the platform MBean server, which lets the test see when deleting a task has
 * stopped it.
 */
package com.syrerio.xtela.core.appsupport.wcm;

import static com.syrerio.xtela.core.TestAgent.await;
import static com.syrerio.xtela.core.TestAgent.startAgent;
import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;
import com.syrerio.xtela.core.TestAgent;
import com.syrerio.xtela.core.TestDB;
import com.syrerio.xtela.core.mc.EventIdToName;
import com.syrerio.xtela.core.objectmodel.common.TaskSchedule;
import com.syrerio.xtela.core.objectmodel.resources.EndPoint;
import com.syrerio.xtela.core.objectmodel.wcm.apache.ApacheMonitoringAbstractTask;
import com.syrerio.xtela.core.objectmodel.wcm.apache.ApacheMonitoringTaskConstraints;
import com.syrerio.xtela.core.objectmodel.wcm.apache.ApacheMonitoringTaskParameters;
import com.syrerio.xtela.core.objectmodel.wcm.system.SystemMonitoringAbstractTask;
import com.syrerio.xtela.core.objectmodel.wcm.system.SystemMonitoringTaskConstraints;
import com.syrerio.xtela.core.objectmodel.wcm.system.SystemMonitoringTaskParameters;
import com.syrerio.xtela.core.task.ConstrainedTask;
import com.syrerio.xtela.core.task.Parameters;
import com.syrerio.xtela.core.task.Task;
import com.syrerio.xtela.core.task.TaskConstraints;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;

import javax.management.ObjectName;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** System and Apache monitoring tasks run by the agent (endpoint ep-wcm) against a management server on a free port. */
class MonitoringTaskTest
{
	@BeforeAll
	static void start() throws Exception
	{
		// The endpoint name must match the one task() assigns to every task, or the agent would
		// have nothing to run.
		TestAgent.start("ep-wcm");
		startAgent();
	}

	@AfterAll
	static void stop() throws Exception
	{
		TestAgent.stop();
	}

	/**
	 * Picks the task class from the parameters' class: Apache parameters give an Apache task, any
	 * other parameters give a system monitoring task, and the cast in the caller relies on the
	 * constraints matching that choice.
	 */
	static Task task(Parameters p, TaskConstraints c) throws Exception
	{
		ConstrainedTask t = p instanceof ApacheMonitoringTaskParameters ? new ApacheMonitoringAbstractTask() : new SystemMonitoringAbstractTask();
		t.setParameters(p);
		t.setTaskConstraints(c);
		t.setTaskSchedule(new TaskSchedule("", "", 1, 1, "", "", TaskSchedule.HOURS, 1, TaskSchedule.ENDPOINT_TZ,
			TaskSchedule.REPEATING_CONTINUOUS, "", "", 0, 0, 0, 0, 0, 0, 0));
		t.setEndPoints(new EndPoint[] {new EndPoint("ep-wcm")});
		t.persist();
		return t;
	}

	static List<String> events(Task t) throws Exception
	{
		// Ordered by event_time so a test comparing a List sees events in logging order; tests
		// that only care about membership wrap the result in a Set.
		return TestDB.sql("SELECT event_id FROM EVENTLOG WHERE task_id = ? ORDER BY event_time", t.getUUID());
	}

	static String id(String event)
	{
		return new EventIdToName().getEventIDFromName(event);
	}

	static boolean listening(Task t) throws Exception
	{
		// The object name pattern uses a wildcard domain, so any MBean of type TWCM_EventListener
		// tagged with this task's id counts as its listener.
		return !ManagementFactory.getPlatformMBeanServer().queryNames(
			new ObjectName("*:type=TWCM_EventListener,task=" + t.getUUID()), null).isEmpty();
	}

	@Test
	void twoTasksReportTheirOwnCrossingsUntilStopped() throws Exception
	{
		// disk use over 0 percent, more than one thread in this JVM
		SystemMonitoringTaskParameters p = new SystemMonitoringTaskParameters();
		p.setLogicalDiskNames(new String[] {System.getProperty("java.io.tmpdir")});
		p.setPercentageDiskUsedSamplingRate(0, 1);
		p.setProcessNames(new String[] {"java"});
		p.setNumThreadsSamplingRate(0, 1);
		SystemMonitoringTaskConstraints c = new SystemMonitoringTaskConstraints();
		c.setPercentageDiskUsedConstraints(new int[] {0});
		c.setNThreadsConstraints(new int[] {1});
		Task usage = task(p, c);
		// a file that must exist and does not
		File file = new File(Files.createTempDirectory("wcm").toFile(), "needed");
		p = new SystemMonitoringTaskParameters();
		p.setFileNames(new String[] {file.getPath()});
		p.setExistStatusRate(0, 1);
		c = new SystemMonitoringTaskConstraints();
		c.setExistStatusConstraints(new String[] {"true"});
		Task exists = task(p, c);

		// Both counts must hold in the same poll: two events for the usage task (disk and threads)
		// and exactly one for the missing file.
		await(() -> events(usage).size() == 2 && events(exists).size() == 1);
		assertEquals(Set.of(id("EP_PDU_UPPERVIOLATION"), id("EP_NTHR_UPPERVIOLATION")), Set.copyOf(events(usage)));
		assertEquals(List.of(id("EP_FMES_NOT_EXIST")), events(exists));
		// the inserts: value, constraint, file; each task's constraints, the process one's too
		assertEquals(List.of("false", "true", file.getPath()),
			TestDB.sql("SELECT param_value FROM EVENTMSGPARAMS WHERE task_id = ? ORDER BY param_index", exists.getUUID()));
		// Index 1 is the constraint value in each insert, so the two usage events must carry the
		// disk constraint 0 and the thread constraint 1.
		assertEquals(Set.of("0", "1"), Set.copyOf(TestDB.sql("SELECT param_value FROM EVENTMSGPARAMS WHERE task_id = ? AND param_index = 1", usage.getUUID())));

		// stopping one task takes its listener away; the other goes on reporting
		usage.delete();
		// The listener is unregistered asynchronously after delete, hence the wait instead of a
		// direct check.
		await(() -> !listening(usage));
		assertTrue(listening(exists));
		// createNewFile returns true only if the file was still missing, which confirms the
		// violated state lasted until now; creating it should lead to the recovery event.
		assertTrue(file.createNewFile());
		await(() -> events(exists).contains(id("EP_FMES_NOT_EXIST_RECOVERY")));
	}

	@Test
	void apacheTaskReportsItsSiteGoingDown() throws Exception
	{
		// Port 0 gives a free port; no context is registered, so the test relies only on the
		// server answering until it is stopped.
		HttpServer site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		site.start();
		ApacheMonitoringTaskParameters p = new ApacheMonitoringTaskParameters();
		p.setWebSite("site");
		p.setURLToCheckAvailability("http://127.0.0.1:" + site.getAddress().getPort() + "/");
		p.setWebServerStatusSamplingRate(1);
		ApacheMonitoringTaskConstraints c = new ApacheMonitoringTaskConstraints();
		c.setWebServerStatusConstraint("Running");
		Task t = task(p, c);
		await(() -> events(t).contains(id("WS_AP_WSA_AVAILABLE")));
		// stop(0) closes the server at once without waiting for open exchanges, so the next
		// availability check cannot reach it.
		site.stop(0);
		await(() -> events(t).contains(id("WS_AP_WSA_NOT_AVAILABLE")));
		// Deleting the task stops it from continuing to poll the closed port after the test.
		t.delete();
	}
}
