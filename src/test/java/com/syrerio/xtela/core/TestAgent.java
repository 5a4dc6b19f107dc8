package com.syrerio.xtela.core;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syrerio.xtela.core.endpoint.EndpointDriver;
import com.syrerio.xtela.core.endpoint.ServerAccessMgr;
import com.syrerio.xtela.core.objectmodel.resources.EndPoint;
import com.syrerio.xtela.core.proto.soap.SOAPServer;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ResourceBundle;
import java.util.concurrent.Callable;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;

/**
 * A management server on a free port, and the settings (bundle "endpoint", ahead of the main ones
 * on the class path) of an agent that runs in this JVM as one of its endpoints, password "secret".
 */
public final class TestAgent
{
	public static Server server;
	/** The agent's settings, its password left off the end. */
	public static String settings;
	/** The test classes directory. */
	public static Path classes;

	public static void start(String endpoint) throws Exception
	{
		TestDB.install();
		new EndPoint(endpoint, "agent", "", "", "", "", "1", "secret", 0, "test").persist();
		server = SOAPServer.start("127.0.0.1", 0);
		settings = "server.url=http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort()
			+ "/soap/servlet/rpcrouter\nendpoint.id=" + endpoint + "\npoll.period=1\nautostartup.endpoint.size=0\nendpoint.password=";
		classes = Path.of(TestAgent.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		Files.writeString(classes.resolve("endpoint.properties"), settings + "secret");
		forgetSettings();
	}

	public static void stop() throws Exception
	{
		server.stop();
		Files.delete(classes.resolve("endpoint.properties"));
		forgetSettings();
	}

	/** Other test classes in this JVM run an agent with settings of their own. */
	static void forgetSettings() throws Exception
	{
		ResourceBundle.clearCache();
		Field instance = ServerAccessMgr.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/** Runs the agent (EndpointDriver.main) in a daemon thread. */
	public static void startAgent()
	{
		Thread agent = new Thread(() -> {
			try {
				EndpointDriver.main(new String[0]);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		agent.setDaemon(true);
		agent.start();
	}

	public static void await(Callable<Boolean> condition) throws Exception
	{
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			assertTrue(System.currentTimeMillis() < end, "timed out");
			Thread.sleep(200);
		}
	}
}
