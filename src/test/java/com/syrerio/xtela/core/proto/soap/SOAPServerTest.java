/*
 * Starts the SOAP server on a free port over the test database, with one endpoint and a crawler
 * task assigned to it. Tests call services through Apache SOAP's RPC client, by default logged in
 * as that endpoint. They check that the taskmgr service returns the task and endpoint intact and
 * that delivered and notified events reach the event log. A proxy parameters lookup is also
 * checked, along with a bad password or unknown name being refused with HTTP 401.
 */
package com.syrerio.xtela.core.proto.soap;

import static org.junit.jupiter.api.Assertions.*;

import com.syrerio.xtela.core.TestDB;
import com.syrerio.xtela.core.framework.event.TWXMEvent;
import com.syrerio.xtela.core.framework.event.TWXMTaskEvent;
import com.syrerio.xtela.core.i18n.RBMsg;
import com.syrerio.xtela.core.objectmodel.common.GenericEventlog;
import com.syrerio.xtela.core.objectmodel.common.TaskSchedule;
import com.syrerio.xtela.core.objectmodel.crawler.CrawlerAbstractTask;
import com.syrerio.xtela.core.objectmodel.crawler.CrawlerTaskConstraints;
import com.syrerio.xtela.core.objectmodel.crawler.CrawlerTaskParameters;
import com.syrerio.xtela.core.objectmodel.resources.EndPoint;
import com.syrerio.xtela.core.objectmodel.resources.ProxyParameters;
import com.syrerio.xtela.core.objectmodel.stm.StmTaskParameters;
import com.syrerio.xtela.core.proto.soap.encoding.MappingRegistry;

import java.net.URL;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Vector;
import java.util.function.Function;

import org.apache.soap.Constants;
import org.apache.soap.SOAPException;
import org.apache.soap.rpc.Call;
import org.apache.soap.rpc.Parameter;
import org.apache.soap.rpc.Response;
import org.apache.soap.transport.http.SOAPHTTPConnection;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SOAPServerTest
{
	/**
	 * Set once in start and shared by all tests; ep and task are what the server's answers are
	 * compared against.
	 */
	static Server server;
	static URL url;
	static EndPoint ep;
	static CrawlerAbstractTask task;

	@BeforeAll
	static void start() throws Exception
	{
		TestDB.install();
		// ep-soap with password secret are the credentials the short call() uses.
		ep = new EndPoint("ep-soap", "agent", "", "", "", "", "1", "secret", 0, "test");
		ep.persist();
		task = new CrawlerAbstractTask();
		task.setName("crawl");
		task.setTaskSchedule(new TaskSchedule("", "", 1, 1, "", "", TaskSchedule.MINUTES, 5, TaskSchedule.ENDPOINT_TZ,
			TaskSchedule.REPEATING_CONTINUOUS, "", "", 0, 0, 0, 0, 0, 0, 0));
		task.setParameters(new CrawlerTaskParameters("http://site/", "u", "pw", "", "", "", "", "", 5, 10, 60, 1));
		task.setTaskConstraints(new CrawlerTaskConstraints(10, 2000, "ok", "bad", "200 404"));
		task.setEndPoints(new EndPoint[] {ep});
		task.persist();
		// Port 0 picks a free port; the real one is read from the first connector.
		server = SOAPServer.start("127.0.0.1", 0);
		url = new URL("http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort()
			+ "/soap/servlet/rpcrouter");
	}

	@AfterAll
	static void stop() throws Exception
	{
		server.stop();
	}

	/** Calls service.method as the given user; args are (Class, value) pairs. */
	static Object call(String user, String password, String service, String method, Object... args) throws Exception
	{
		Call c = new Call();
		// The project's registry is needed so the custom types sent and returned here can be
		// encoded and decoded.
		c.setSOAPMappingRegistry(new MappingRegistry());
		c.setTargetObjectURI("urn:" + service);
		c.setMethodName(method);
		c.setEncodingStyleURI(Constants.NS_URI_SOAP_ENC);
		Vector params = new Vector();
		// Args (String.class, "id") give one Parameter named p0; a second pair would be p2, as i
		// steps by two, and an odd-length args array throws on the missing value.
		for (int i = 0; i < args.length; i += 2)
			params.add(new Parameter("p" + i, (Class) args[i], args[i + 1], null));
		c.setParams(params);
		SOAPHTTPConnection http = new SOAPHTTPConnection();
		http.setUserName(user);
		http.setPassword(password);
		c.setSOAPTransport(http);
		Response r = c.invoke(url, "");
		// A SOAP fault fails the test with its fault string; an HTTP refusal instead throws
		// SOAPException, which the refusal test relies on.
		assertFalse(r.generatedFault(), () -> r.getFault().getFaultString());
		// A method with no return value gives null.
		return r.getReturnValue() == null ? null : r.getReturnValue().getValue();
	}

	static Object call(String service, String method, Object... args) throws Exception
	{
		return call("ep-soap", "secret", service, method, args);
	}

	@Test
	void endpointGetsItsTaskWholeAndItself() throws Exception
	{
		String[] ids = (String[]) call("taskmgr", "getTaskIdsForEndpoint", Vector.class, new Vector(), Vector.class, new Vector());
		assertTrue(Arrays.asList(ids).contains(task.getUUID()));
		CrawlerAbstractTask t = (CrawlerAbstractTask) call("taskmgr", "getTask", String.class, task.getUUID());
		assertEquals("crawl", t.getName());
		assertTrue(t.getTaskSchedule().equals(task.getTaskSchedule(), true));
		assertTrue(((CrawlerTaskParameters) t.getParameters()).equals((CrawlerTaskParameters) task.getParameters()));
		// the lists travel as arrays, so compare them as arrays
		Function<Object, List<Object>> lists = c -> List.of(((CrawlerTaskConstraints) c).getMaxPageSize(),
			List.of(((CrawlerTaskConstraints) c).getVerificationList()), List.of(((CrawlerTaskConstraints) c).getResponseCodeList()));
		// Compares page size and both lists as Lists, so a server that returns arrays where the
		// original held other list types still matches.
		assertEquals(lists.apply(task.getTaskConstraints()), lists.apply(t.getTaskConstraints()));
		assertEquals("ep-soap", t.getEndPoints()[0].getUUID());
		EndPoint e = (EndPoint) call("taskmgr", "getEndpoint");
		assertTrue(e.equals(ep, true));
	}

	@Test
	void deliveredAndNotifiedEventsAreLogged() throws Exception
	{
		// The far-future cutoff makes the count include every event logged so far, so only the
		// difference matters.
		int before = GenericEventlog.countEventidByDate(2, "2100-01-01 00:00:00");
		TWXMEvent plain = new TWXMEvent("TIMS");
		plain.setEventID("0x20009");
		plain.setAnnotation(new RBMsg("k", "b", "p"));
		TWXMTaskEvent taskEvent = new TWXMTaskEvent("src");
		taskEvent.setEventID("0x20009");
		taskEvent.setTaskID(task.getUUID());
		taskEvent.setEventTimeStamp(System.currentTimeMillis());
		call("taskmgr", "deliverEvents", TWXMEvent[].class, new TWXMEvent[] {plain, taskEvent});
		call("event", "notify", String.class, "0x20009", int.class, 1, String.class, "ep-soap", Date.class, new Date(),
			RBMsg.class, new RBMsg("k", "b"));
		// Three new rows: the two delivered events and the one notify call.
		assertEquals(before + 3, GenericEventlog.countEventidByDate(2, "2100-01-01 00:00:00"));
	}

	@Test
	void proxyParametersAnswerThroughJndi() throws Exception
	{
		// No SOAP call is made; only the type of the returned reference is checked.
		assertInstanceOf(ProxyParameters.class, new StmTaskParameters().getProxyParametersReference());
	}

	@Test
	void wrongPasswordOrUnknownNameIsRefused()
	{
		SOAPException e = assertThrows(SOAPException.class, () -> call("ep-soap", "wrong", "taskmgr", "getEndpoint"));
		assertTrue(e.getMessage().contains("401"), e.getMessage());
		// A wrong password for a known endpoint and an unknown name get the same 401, so the two
		// cases are not told apart.
		e = assertThrows(SOAPException.class, () -> call("nobody", "wrong", "taskmgr", "getEndpoint"));
		assertTrue(e.getMessage().contains("401"), e.getMessage());
	}
}
