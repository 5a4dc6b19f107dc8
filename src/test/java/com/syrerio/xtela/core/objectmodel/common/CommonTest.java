/*
 * Covers common object-model pieces against the test database. A CSWI task is read back and listed
 * per endpoint through the TaskMap, and the test checks how state updates change that listing. It
 * also checks the next run time of a continuous schedule and finding an event's action address and
 * exec data through the event.
 */
package com.syrerio.xtela.core.objectmodel.common;

import static org.junit.jupiter.api.Assertions.*;

import com.syrerio.xtela.core.TestDB;
import com.syrerio.xtela.core.objectmodel.cswi.CSWIAbstractTask;
import com.syrerio.xtela.core.objectmodel.resources.EndPoint;
import com.syrerio.xtela.core.task.StandardTaskSchedule;
import com.syrerio.xtela.core.task.Task;
import com.syrerio.xtela.core.task.TaskFactory;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CommonTest
{
	@BeforeAll
	static void schema() throws Exception
	{
		TestDB.install();
	}

	@Test
	void taskIsReadBackAndListedForItsEndpointUntilCompleted() throws Exception
	{
		EndPoint a = new EndPoint("ep-a", "", "", "", "", "1", "pw", 0, "test");
		// Two endpoints let the test change the task's state on one while the other keeps listing
		// it.
		EndPoint b = new EndPoint("ep-b", "", "", "", "", "1", "pw", 0, "test");
		a.persist();
		b.persist();
		Task t = new CSWIAbstractTask();
		t.setName("crawl");
		t.setTaskSchedule(new TaskSchedule("", "", 1, 1, "", "", TaskSchedule.MINUTES, 5, TaskSchedule.ENDPOINT_TZ,
			TaskSchedule.REPEATING_CONTINUOUS, "", "", 0, 0, 0, 0, 0, 0, 0));
		t.setEndPoints(new EndPoint[] {a, b});
		t.persist();

		// The type is given explicitly so the factory builds a CSWIAbstractTask for this id.
		Task back = TaskFactory.createAbstractTask(t.getUUID(), Task.CSWITASK);
		back.sync();
		assertInstanceOf(CSWIAbstractTask.class, back);
		assertEquals("crawl", back.getName());
		assertEquals(5, back.getTaskSchedule().getNumInnerUnits());
		assertEquals(2, back.getEndPoints().length);

		assertTrue(Arrays.asList(Task.getTaskIdsForEndpoint(a.getUUID())).contains(t.getUUID()));
		// updateTaskMap writes the state for the endpoint id set here, so setting it first is what
		// limits COMPLETED to endpoint a.
		back.setEndPointID(a.getUUID());
		back.setState(Task.COMPLETED);
		back.updateTaskMap();
		assertFalse(Arrays.asList(Task.getTaskIdsForEndpoint(a.getUUID())).contains(t.getUUID()));
		assertTrue(Arrays.asList(Task.getTaskIdsForEndpoint(b.getUUID())).contains(t.getUUID()));

		t.delete();                                  // RECORDED on both; a late report does not bring it back
		back.setEndPointID(b.getUUID());
		back.setState(Task.RUNNING);
		back.updateTaskMap();
		// The delete made the task RECORDED on b, and the later RUNNING report does not list it
		// again.
		assertFalse(Arrays.asList(Task.getTaskIdsForEndpoint(b.getUUID())).contains(t.getUUID()));
	}

	@Test
	void aContinuousScheduleOfAMonthInMinutesRunsNextAfterNow() throws Exception
	{
		StandardTaskSchedule s = new StandardTaskSchedule(new TaskSchedule("", "", 1, 1, "", "", TaskSchedule.MINUTES,
			43200, TaskSchedule.ENDPOINT_TZ, TaskSchedule.REPEATING_CONTINUOUS, "", "", 0, 0, 0, 0, 0, 0, 0));
		Date first = new Date();
		Date now = new Date(first.getTime() + 1000);
		// 43200 minutes times 60000 ms is 2,592,000,000 ms (30 days) after first, though now is
		// only one second past first; the long literal keeps the product from overflowing int,
		// whose maximum is 2,147,483,647.
		assertEquals(first.getTime() + 43200L * 60000, s.getNextTime(now, first).getTime());
	}

	@Test
	void actionAddressAndExecDataAreFoundThroughTheirEvent() throws Exception
	{
		Action mail = new Action(Action.MAIL, "ops", "");
		mail.persist();
		Event ev = new Event("0x20010");
		// The lookups below pass the same 3, so they find the address and exec data linked here.
		ev.addEventAction(mail.getAction_ID(), 3);
		ev.addActionSMTPAddress(mail.getAction_ID(), "ops@example.com");
		ev.addActionExecData(mail.getAction_ID(), "i1", "/bin/notify", "out.log", "err.log");
		assertEquals(List.of("ops@example.com"), Event.getAllActionSMTPAddressesForEvent("0x20010", 3));
		assertEquals("/bin/notify", ((ActionExecData) Event.getAllActionExecDataForEvent("0x20010", 3).get(0)).getCommand_path());
	}
}
