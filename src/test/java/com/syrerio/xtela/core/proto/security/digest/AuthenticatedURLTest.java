/*
 * Checks client-side HTTP authentication chosen by AuthenticatedURLFactory. logIn expects the
 * factory to return the class matching the server's scheme, a request with the right password to
 * pass and, after switching to a wrong password, the caller's next request to fail. The Basic test
 * uses a JDK HttpServer, while the Digest test uses Jetty. Jetty records every Authorization
 * header and rewrites its challenge so the client's defaults get exercised. Two more tests drive
 * DigestAuthenticatedURL's challenge parsing directly without a server.
 */
package com.syrerio.xtela.core.proto.security.digest;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.BasicAuthenticator;
import com.sun.net.httpserver.HttpServer;
import com.syrerio.xtela.core.proto.security.AuthenticatedURL;
import com.syrerio.xtela.core.proto.security.AuthenticatedURLFactory;
import com.syrerio.xtela.core.proto.security.basic.BasicAuthenticatedURL;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;
import org.eclipse.jetty.security.ConstraintMapping;
import org.eclipse.jetty.security.ConstraintSecurityHandler;
import org.eclipse.jetty.security.HashLoginService;
import org.eclipse.jetty.security.UserStore;
import org.eclipse.jetty.security.authentication.DigestAuthenticator;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.handler.AbstractHandler;
import org.eclipse.jetty.server.handler.HandlerWrapper;
import org.eclipse.jetty.util.security.Constraint;
import org.eclipse.jetty.util.security.Credential;
import org.junit.jupiter.api.Test;

class AuthenticatedURLTest
{
	/** The factory's probe is the first request; the right password passes on the second, then a wrong one fails. */
	private static AuthenticatedURL logIn(String url, Class<?> kind) throws Exception
	{
		AuthenticatedURL u = AuthenticatedURLFactory.getURL(url);
		assertInstanceOf(kind, u);
		u.setUserName("alice");
		u.setPassword("secret");
		assertTrue(u.checkAuth(u.openConnection("GET")));
		u.setPassword("wrong");
		return u;
	}

	@Test
	void basicServerTakesTheRightPasswordOnly() throws Exception
	{
		HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// An accepted request gets status 200 with no body (length -1).
		s.createContext("/x", ex -> { ex.sendResponseHeaders(200, -1); ex.close(); })
			.setAuthenticator(new BasicAuthenticator("r") {
				// Only this one user and password pair is accepted.
				public boolean checkCredentials(String user, String pw) { return user.equals("alice") && pw.equals("secret"); }
			});
		s.start();
		try {
			AuthenticatedURL u = logIn("http://127.0.0.1:" + s.getAddress().getPort() + "/x", BasicAuthenticatedURL.class);
			assertFalse(u.checkAuth(u.openConnection("GET")));
		} finally {
			s.stop(0);
		}
	}

	@Test
	void digestServerTakesTheRightPasswordOnlyAndCountsRequestsWithoutAnAlgorithmNamed() throws Exception
	{
		UserStore users = new UserStore();
		// Jetty stores the password as a plain credential.
		users.addUser("alice", Credential.getCredential("secret"), new String[] {"user"});
		HashLoginService login = new HashLoginService("r");
		login.setUserStore(users);
		Constraint c = new Constraint(Constraint.__DIGEST_AUTH, "user");
		c.setAuthenticate(true);
		ConstraintMapping m = new ConstraintMapping();
		m.setConstraint(c);
		m.setPathSpec("/*");
		ConstraintSecurityHandler sec = new ConstraintSecurityHandler();
		sec.setLoginService(login);
		sec.setAuthenticator(new DigestAuthenticator());
		sec.addConstraintMapping(m);
		sec.setHandler(new AbstractHandler() {
			// Marking the request handled ends it with the default 200, so authenticated requests
			// succeed.
			public void handle(String t, Request base, HttpServletRequest rq, HttpServletResponse rs) { base.setHandled(true); }
		});
		List<String> sent = new ArrayList<>();
		// Sits outside the security handler, so every request is recorded, including the
		// unauthenticated probe, before any credentials are checked.
		HandlerWrapper seen = new HandlerWrapper() {
			public void handle(String t, Request base, HttpServletRequest rq, HttpServletResponse rs) throws IOException, ServletException {
				sent.add(rq.getHeader("Authorization"));
				// a challenge that names no algorithm (RFC 2617: MD5) and no opaque, and offers two qops
				super.handle(t, base, rq, new HttpServletResponseWrapper(rs) {
					public void setHeader(String name, String value) {
						// The replace depends on Jetty writing "algorithm=MD5, " with this exact
						// spacing; if the text differs, the header passes through unchanged.
						super.setHeader(name, value.replace("algorithm=MD5, ", "").replace("qop=\"auth\"", "qop=\"auth,auth-int\""));
					}
				});
			}
		};
		seen.setHandler(sec);
		Server server = new Server(new InetSocketAddress("127.0.0.1", 0));
		server.setHandler(seen);
		server.start();
		try {
			AuthenticatedURL u = logIn("http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/x",
				DigestAuthenticatedURL.class);
			assertFalse(u.checkAuth(u.openConnection("GET")));
			// sent holds the probe, then the right-password request, then the wrong-password one;
			// the third reuses the nonce and so carries count 2.
			assertTrue(sent.get(2).contains("nc=00000002"), sent.get(2));
			// With no algorithm in the challenge the client still names MD5, and it sends no
			// opaque because the challenge had none.
			assertTrue(sent.get(1).contains("algorithm=\"MD5\"") && !sent.get(1).contains("opaque"), sent.get(1));
		} finally {
			server.stop();
		}
	}

	@Test
	void authInfoGivesTheNextNonce() throws Exception
	{
		// Port 1 is never contacted; the object is built from the challenge string alone.
		DigestAuthenticatedURL u = new DigestAuthenticatedURL(new URL("http://127.0.0.1:1/x"), "Digest realm=\"r\", nonce=\"n1\"");
		u.auth.parseAuthInfo("nextnonce=\"n2\", qop=auth");
		// After the auth info, the next header uses n2 in place of the first nonce n1.
		assertTrue(u.auth.construct("GET").contains(" nonce=\"n2\""));
	}

	@Test
	void challengeWithAnUnknownAlgorithmIsRefused()
	{
		// The exception comes from openConnection, since the refused algorithm stops the request
		// before any connection.
		assertThrows(IOException.class, () -> new DigestAuthenticatedURL(new URL("http://127.0.0.1:1/x"),
			"Digest realm=\"r\", nonce=\"n1\", algorithm=MD5-sess").openConnection("GET"));
	}
}
