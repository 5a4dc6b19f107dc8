/*
 * Drives the agent side against a test management server as endpoint ep-agent. BatchOutputStream
 * writes per-service data that the agent uploads into the server's BASEDIR, keeping a local file
 * under xs.user.dir to retry when the server refuses it. Each upload test uses a service name made
 * from the current time so directories left by earlier runs don't interfere, and polls with await.
 * The last test starts a separate agent JVM with spoiled settings and expects it to exit on its
 * own.
 */
package com.syrerio.xtela.core.endpoint;

import static com.syrerio.xtela.core.TestAgent.await;
import static com.syrerio.xtela.core.TestAgent.startAgent;
import static org.junit.jupiter.api.Assertions.*;

import com.syrerio.xtela.core.TestAgent;
import com.syrerio.xtela.core.objectmodel.common.TaskSchedule;
import com.syrerio.xtela.core.objectmodel.common.Task_DBManager;
import com.syrerio.xtela.core.objectmodel.crawler.CrawlerAbstractTask;
import com.syrerio.xtela.core.objectmodel.resources.EndPoint;
import com.syrerio.xtela.core.task.Task;
import com.syrerio.xtela.core.uploader.BatchOutputStream;
import com.syrerio.xtela.core.uploader.UploadThread;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.TimeZone;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The agent against a management server on a free port, as endpoint ep-agent. */
class EndpointDriverTest
{
	@BeforeAll
	static void start() throws Exception
	{
		TestAgent.start("ep-agent");
		// Set before any test creates a stream; the first test looks for the agent's pending data
		// under services/<service> in this directory.
		System.setProperty("xs.user.dir", Files.createTempDirectory("agent").toString());
	}

	@AfterAll
	static void stop() throws Exception
	{
		TestAgent.stop();
	}

	static Task task(int runForever, String start, String end, String unit) throws Exception
	{
		CrawlerAbstractTask t = new CrawlerAbstractTask();
		// runForever, start, end and unit go straight into the schedule's positional arguments;
		// the other fields are fixed.
		t.setTaskSchedule(new TaskSchedule("", "", 1, runForever, start, end, unit, 1, TaskSchedule.ENDPOINT_TZ,
			TaskSchedule.REPEATING_CONTINUOUS, "", "", 0, 0, 0, 0, 0, 0, 0));
		t.setEndPoints(new EndPoint[] {new EndPoint("ep-agent")});
		t.persist();
		return t;
	}

	/** The task's TaskMap state for ep-agent. */
	static String state(Task t) throws Exception
	{
		try (ResultSet rs = Task_DBManager.instance().readAllTasksOnEndPoint("ep-agent")) {
			while (rs.next())
				if (rs.getString(1).equals(t.getUUID()))
					return rs.getString(11);
		}
		return null;
	}

	/** Whether the agent has a controller (a thread named after the task) for the task. */
	static boolean controlled(Task t)
	{
		// The controller thread is recognized only by its name being equal to the task id.
		return Thread.getAllStackTraces().keySet().stream().anyMatch(th -> th.getName().equals(t.getUUID()));
	}

	/** The agent's upload thread that waits to try again. */
	static Thread retrying()
	{
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t instanceof UploadThread && t.getState() == Thread.State.TIMED_WAITING)
				return t;
		return null;
	}

	@Test
	void bytesWrittenForAServiceArriveOnTheServerOnceItHasItsBaseDirectory() throws Exception
	{
		String service = "agent" + System.currentTimeMillis();
		BatchOutputStream out = new BatchOutputStream(service);
		out.write("record".getBytes());
		// flushes of a partial record upload nothing and must not count against the throttle
		assertTimeoutPreemptively(java.time.Duration.ofSeconds(5), () -> {
			// The loop flushes once more than DEFAULT_THROTTLE times, so partial flushes counting
			// against the throttle would show up within the five-second limit.
			for (int i = 0; i <= BatchOutputStream.DEFAULT_THROTTLE; i++)
				out.flush();
		});
		File base = new File(ResourceBundle.getBundle("server").getString("BASEDIR"));
		File away = new File(base.getPath() + ".away");
		// Either BASEDIR is already absent or it is moved aside; either way the server has nowhere
		// to put the upload.
		assertTrue(!base.exists() || base.renameTo(away));
		try {
			// no BASEDIR: the server refuses the upload, and the agent keeps its data file to try again
			out.markRecord();
			out.flush();
			await(() -> retrying() != null);
			// Exactly one data file remains for the service: the record kept back for the retry.
			assertEquals(1, new File(System.getProperty("xs.user.dir"), "services/" + service).list().length);
		} finally {
			// Puts BASEDIR back, or creates it if it never existed or the rename fails, so later
			// tests and the retry find it.
			if (!away.renameTo(base))
				base.mkdirs();
		}
		// Interrupting cuts short the retry wait so the upload is tried again now that BASEDIR
		// exists.
		retrying().interrupt();
		File dir = new File(base, service);
		await(() -> dir.list() != null && dir.list().length == 1);
		// The server's file holds exactly the bytes written before markRecord.
		assertEquals("record", Files.readString(dir.listFiles()[0].toPath()));
	}

	@Test
	void recordsMarkedCompleteAreSentWhenTheStreamCloses() throws Exception
	{
		String service = "closed" + System.currentTimeMillis();
		File dir = new File(ResourceBundle.getBundle("server").getString("BASEDIR"), service);
		// Makes sure BASEDIR exists so the upload sent on close is accepted.
		dir.getParentFile().mkdirs();
		BatchOutputStream out = new BatchOutputStream(service);
		out.write("record".getBytes());
		out.markRecord();
		// No flush is called: close alone must send the marked record.
		out.close();
		await(() -> dir.list() != null && dir.list().length == 1);
	}

	@Test
	void agentWithAWrongPasswordGivesUp() throws Exception
	{
		Path dir = Files.createTempDirectory("settings");
		Files.writeString(dir.resolve("endpoint.properties"), TestAgent.settings + "wrong");
		Path build = TestAgent.classes.getParent();
		// The settings directory comes first on the classpath, ahead of the agent build output and
		// this JVM's classpath, so its endpoint.properties is found before any other; the boot
		// directory is appended to the bootstrap classpath.
		Process agent = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
			"-Xbootclasspath/a:" + build.resolve("boot"), "-cp", dir + File.pathSeparator + build.resolve("agent")
			+ File.pathSeparator + System.getProperty("java.class.path"), EndpointDriver.class.getName())
			.start();
		// five refused polls, one a second
		assertTrue(agent.waitFor(30, java.util.concurrent.TimeUnit.SECONDS));
		// Exit status 0 shows giving up is a normal exit rather than a crash.
		assertEquals(0, agent.exitValue());
	}
}
