package com.syrerio.xtela.core.endpoint;

import com.syrerio.xtela.core.objectmodel.resources.EndPoint;
import com.syrerio.xtela.core.task.PollerTask;
import com.syrerio.xtela.core.task.TaskMgr;
import com.syrerio.xtela.core.util.AutoStartup;

import java.rmi.RemoteException;
import java.util.ResourceBundle;

/**
 * The agent. With the settings of bundle "endpoint" (server.url, endpoint.id, endpoint.password,
 * poll.period in seconds, and the autostartup.endpoint list) it gets its EndPoint from the server,
 * runs the AutoStartup list and polls the server for its tasks until the poller gives up or the
 * JVM ends; at the end it stops the tasks and shuts the AutoStartup list down.
 */
public class EndpointDriver
{
	private static EndPoint endpoint;

	public static EndPoint getEndpoint()
	{
		return endpoint;
	}

	public static void main(String[] args) throws Exception
	{
		ResourceBundle settings = ResourceBundle.getBundle("endpoint");
		TaskMgr taskMgr = ServerAccessMgr.getInstance().getTaskMgr();
		endpoint = new EndPoint(settings.getString("endpoint.id"));
		try {
			endpoint = taskMgr.getEndpoint();
		} catch (RemoteException e) {
			// not reached or refused: the poller tells of it and counts refusals
		}
		final AutoStartup startup = new AutoStartup(settings, "endpoint");
		startup.doStartup();
		final PollerTask poller = new PollerTask(taskMgr, endpoint, Integer.parseInt(settings.getString("poll.period")));
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run()
			{
				poller.stop(3);
				startup.doShutdown();
			}
		});
		Thread polling = new Thread(poller, "PollerTask");
		polling.start();
		polling.join();
	}
}
