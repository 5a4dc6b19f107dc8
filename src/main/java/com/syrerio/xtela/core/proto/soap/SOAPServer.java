package com.syrerio.xtela.core.proto.soap;

import com.syrerio.xtela.core.objectmodel.resources.ProxyParameters;
import com.syrerio.xtela.core.objectmodel.resources.ProxyParametersIF;
import com.syrerio.xtela.core.proto.security.AuthenticatedService;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ResourceBundle;

import javax.naming.InitialContext;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

/**
 * Starts the management server's SOAP services (DeployedServices.xml: taskmgr, event, upload,
 * proxy_parameters) in an embedded Jetty at http://host:port/soap/servlet/rpcrouter, host and
 * port from the settings soap.host and soap.port of bundle "server", and binds proxy_parameters
 * in the server's JNDI context.
 */
public class SOAPServer
{
	public static void main(String[] args) throws Exception
	{
		ResourceBundle settings = ResourceBundle.getBundle("server");
		start(settings.getString("soap.host"), Integer.parseInt(settings.getString("soap.port"))).join();
	}

	public static Server start(String host, int port) throws Exception
	{
		InitialContext naming = new InitialContext();
		naming.rebind(ProxyParametersIF.JNDI_NAME, new ProxyParameters());
		naming.close();
		// Apache SOAP reads its configuration and the deployments from files.
		Path dir = Files.createTempDirectory("soap");
		Path deployed = dir.resolve("DeployedServices.xml");
		InputStream in = SOAPServer.class.getResourceAsStream("/DeployedServices.xml");
		try
		{
			Files.copy(in, deployed);
		}
		finally
		{
			in.close();
		}
		Path config = Files.writeString(dir.resolve("soap.xml"), "<soapServer><configManager"
			+ " value=\"org.apache.soap.server.XMLConfigManager\"><option name=\"filename\" value=\"" + deployed
			+ "\"/></configManager><serviceManager><option name=\"SOAPInterfaceEnabled\" value=\"false\"/>"
			+ "</serviceManager></soapServer>");
		ServletHolder router = new ServletHolder(new AuthenticatedService.Router());
		router.setInitParameter("ConfigFile", config.toString());
		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		context.setContextPath("/soap");
		context.getSessionHandler().setMaxInactiveInterval(600); // the router opens one per client; none is used
		context.addServlet(router, "/servlet/rpcrouter");
		Server server = new Server(new InetSocketAddress(host, port));
		server.setHandler(context);
		server.start();
		return server;
	}
}
