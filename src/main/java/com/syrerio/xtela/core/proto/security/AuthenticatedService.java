package com.syrerio.xtela.core.proto.security;

import com.syrerio.xtela.core.proto.security.basic.BasicHeader;
import com.syrerio.xtela.core.security.PrincipalBase;
import com.syrerio.xtela.core.security.PrincipalException;
import com.syrerio.xtela.core.security.PrincipalFactory;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.soap.server.http.RPCRouterServlet;

/**
 * Base of the server's SOAP services. Every request to the Router carries HTTP Basic credentials:
 * the name of a user or endpoint (an endpoint's UUID) and its password, checked against the
 * principal's row. getPrincipal() gives the identity of the caller of the current request.
 */
public class AuthenticatedService
{
	private static final ThreadLocal caller = new ThreadLocal();

	public String getPrincipal()
	{
		return (String) caller.get();
	}

	/**
	 * Apache SOAP's router behind HTTP Basic: a caller whose name or password does not match gets
	 * 401, any other request runs with its caller's identity.
	 */
	public static class Router extends RPCRouterServlet
	{
		protected void service(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException
		{
			String identity = authenticate(req.getHeader("Authorization"));
			if (identity == null) {
				res.setHeader("WWW-Authenticate", "Basic realm=\"" + getServletName() + "\"");
				res.sendError(HttpServletResponse.SC_UNAUTHORIZED);
				return;
			}
			caller.set(identity);
			try {
				super.service(req, res);
			} finally {
				caller.remove();
			}
		}
	}

	static String authenticate(String header) throws IOException
	{
		if (header == null || !header.startsWith("Basic "))
			return null;
		BasicHeader basic = new BasicHeader();
		basic.parse(header);
		if (basic.getUserName() == null)
			return null;
		PrincipalBase p = (PrincipalBase) PrincipalFactory.loadPrincipal(basic.getUserName());
		try {
			return p.getResource() != null && basic.getPassword().equals(p.getPassword()) ? p.getIdentity() : null;
		} catch (PrincipalException e) {
			return null; // no such principal
		}
	}
}
