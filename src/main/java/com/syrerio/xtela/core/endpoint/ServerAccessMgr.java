package com.syrerio.xtela.core.endpoint;

import com.syrerio.xtela.core.framework.event.EventDispatcher;
import com.syrerio.xtela.core.framework.event.EventDispatcherProxy;
import com.syrerio.xtela.core.objectmodel.resources.ProxyParametersIF;
import com.syrerio.xtela.core.proto.soap.encoding.MappingRegistry;
import com.syrerio.xtela.core.task.TaskMgr;
import com.syrerio.xtela.core.uploader.Upload;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.naming.AuthenticationException;

import org.apache.soap.Constants;
import org.apache.soap.SOAPException;
import org.apache.soap.rpc.Call;
import org.apache.soap.rpc.Parameter;
import org.apache.soap.rpc.Response;
import org.apache.soap.transport.http.SOAPHTTPConnection;

/**
 * The agent's access to the management server: client proxies of its SOAP services (urn:<JNDI
 * name>) at server.url, calling as this endpoint (HTTP Basic with endpoint.id and
 * endpoint.password; settings of bundle "endpoint") with the server's mapping registry. A call the
 * server refuses (401) throws a RemoteException whose detail is an AuthenticationException; any
 * other failure, a fault of the server included, throws a RemoteException (an IOException).
 */
public class ServerAccessMgr
{
	private static ServerAccessMgr instance;

	private final MappingRegistry registry = new MappingRegistry();
	private final String url, id, password;

	private ServerAccessMgr()
	{
		ResourceBundle settings = ResourceBundle.getBundle("endpoint");
		url = settings.getString("server.url");
		id = settings.getString("endpoint.id");
		password = settings.getString("endpoint.password");
	}

	public static synchronized ServerAccessMgr getInstance()
	{
		if (instance == null)
			instance = new ServerAccessMgr();
		return instance;
	}

	public TaskMgr getTaskMgr()
	{
		return (TaskMgr) proxy(TaskMgr.class, TaskMgr.JNDI_NAME);
	}

	public EventDispatcher getEventDispatcher()
	{
		return new EventDispatcherProxy((EventDispatcher) proxy(EventDispatcher.class, EventDispatcher.JNDI_NAME));
	}

	public Upload getUpload()
	{
		return (Upload) proxy(Upload.class, Upload.JNDI_NAME);
	}

	public ProxyParametersIF getProxyParametersIF()
	{
		return (ProxyParametersIF) proxy(ProxyParametersIF.class, ProxyParametersIF.JNDI_NAME);
	}

	private Object proxy(Class type, final String service)
	{
		return Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, new InvocationHandler() {
			public Object invoke(Object p, Method m, Object[] args) throws RemoteException
			{
				return call(service, m, args);
			}
		});
	}

	private Object call(String service, Method method, Object[] args) throws RemoteException
	{
		Call call = new Call();
		call.setSOAPMappingRegistry(registry);
		call.setTargetObjectURI("urn:" + service);
		call.setMethodName(method.getName());
		call.setEncodingStyleURI(Constants.NS_URI_SOAP_ENC);
		Vector params = new Vector();
		for (int i = 0; args != null && i < args.length; i++)
			params.add(new Parameter("p" + i, method.getParameterTypes()[i], args[i], null));
		call.setParams(params);
		SOAPHTTPConnection http = new SOAPHTTPConnection();
		http.setUserName(id);
		http.setPassword(password);
		call.setSOAPTransport(http);
		Response response;
		try {
			response = call.invoke(new URL(url), "");
		} catch (MalformedURLException e) {
			throw new RemoteException(e.getMessage(), e);
		} catch (SOAPException e) {
			// the server answers a refused login with 401 and its request for credentials
			if (http.getHeaders() != null && http.getHeaders().containsKey("WWW-Authenticate"))
				throw new RemoteException(e.getMessage(), new AuthenticationException(e.getMessage()));
			throw new RemoteException(e.getMessage(), e);
		}
		if (response.generatedFault())
			throw new RemoteException(response.getFault().getFaultString());
		return response.getReturnValue() == null ? null : response.getReturnValue().getValue();
	}
}
