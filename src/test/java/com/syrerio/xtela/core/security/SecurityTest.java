/*
 * Exercises the security layer against the test database, which TestDB.install sets up once for
 * the class, in the local domain held in dom. It covers creating and loading users, endpoints and
 * groups through PrincipalFactory; the predefined roles given to a newly defined management
 * server; AclImpl admitting by role; encrypted proxy passwords; and certificate storage. Each test
 * uses its own principal, endpoint and server ids.
 */
package com.syrerio.xtela.core.security;

import static org.junit.jupiter.api.Assertions.*;

import com.syrerio.xtela.core.TestDB;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.resources.EndPoint;
import com.syrerio.xtela.core.objectmodel.resources.MgmtServer;
import com.syrerio.xtela.core.objectmodel.resources.PrincipalResource;
import com.syrerio.xtela.core.objectmodel.resources.ProxyParameters;
import com.syrerio.xtela.core.objectmodel.resources.ProxyParameters_DBManager;
import com.syrerio.xtela.core.objectmodel.resources.ResourceCollection;
import com.syrerio.xtela.core.objectmodel.resources.User;
import com.syrerio.xtela.core.objectmodel.security.ROLE;
import com.syrerio.xtela.core.objectmodel.security.ROLEFactory;

import com.syrerio.xtela.core.objectmodel.security.CERTIFICATE;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.Principal;
import java.security.PublicKey;
import java.sql.ResultSet;
import java.util.Collections;
import java.util.List;
import java.util.Vector;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SecurityTest
{
	/**
	 * String form of the local domain, passed as the domain to principals and permissions.
	 */
	static String dom;

	@BeforeAll
	static void schema() throws Exception
	{
		TestDB.install();
		dom = LocalDomain.instance().toString();
	}

	static PrincipalNative user(String id, String roles) throws Exception
	{
		// The id is also given as the third argument. The password is "pw" and there is no
		// certificate.
		PrincipalNative p = (PrincipalNative) PrincipalFactory.createUser(id, dom, id, "", "pw", null);
		// Role strings list role numbers separated by '#', as in "12#4" below.
		p.setRoleSet(new RoleSet(roles));
		return p;
	}

	@Test
	void principalsAreCreatedAndLoadedBack() throws Exception
	{
		PrincipalFactory.createUser("alice", dom, "Alice", "", "pw", null);
		PrincipalFactory.createEndpoint("ep1", "agent1", "", "", "alice", dom, "pw", null, "test", 0, "");
		PrincipalFactory.createGroup("staff", dom, "Staff", "");

		PrincipalNative u = (PrincipalNative) PrincipalFactory.loadPrincipal("alice");
		assertEquals(PrincipalNative.USERTYPE, u.getType());
		// A second load returns the identical object, not merely an equal one.
		assertSame(u, PrincipalFactory.loadPrincipal("alice"));
		EndPoint e = (EndPoint) ((PrincipalNative) PrincipalFactory.loadPrincipal("ep1")).getResource();
		assertEquals("agent1", e.getName());
		// loadPrincipal also accepts the resource itself.
		assertEquals(PrincipalNative.AGENTTYPE, ((PrincipalNative) PrincipalFactory.loadPrincipal(e)).getType());
		GroupNative g = (GroupNative) PrincipalFactory.loadPrincipal("staff");
		assertEquals("Staff", ((ResourceCollection) g.getResource()).getName());

		// An unknown user id throws rather than returning null.
		assertThrows(DBNoSuchElementException.class, () -> PrincipalFactory.loadUser("nobody"));
		assertFalse(PrincipalFactory.principalResourceExists("nobody"));
		((User) u.getResource()).delete();
		// Deleting the User resource is enough for principalResourceExists to report false.
		assertFalse(PrincipalFactory.principalResourceExists("alice"));
	}

	@Test
	void newMgmtServerGetsDefaultRolesKeptApartFromTheLocalOnes() throws Exception
	{
		// Defines a foreign management server with id "2" on port 1000 over http and takes its
		// MgmtServer resource.
		MgmtServer s = (MgmtServer) ((PrincipalNative) PrincipalFactory.defineMgmtServer("2", "remote", "",
			MgmtServer.FOREIGN, "", 1000, "http", "", null)).getResource();
		// The new server id "2" gets 23 predefined roles of its own.
		assertEquals(23, Collections.list(ROLE.getAllPredefinedRoles("2")).size());

		PrincipalResource dave = (PrincipalResource) user("dave", "6").getResource();
		ROLEFactory.createROLE(6, "2").delete();
		// Deleting role 6 of server "2" leaves role 6 of server "1" intact, with dave, who holds
		// "6", as its only principal.
		assertEquals(List.of(dave), Collections.list(ROLEFactory.createROLE(6, "1").getPrincipalResources()));
		s.delete();
		s.persist();
		// After the server is deleted and persisted again, the count is exactly 23. This includes
		// role 6, deleted above, and has no duplicates.
		assertEquals(23, Collections.list(ROLE.getAllPredefinedRoles("2")).size());
	}

	@Test
	void aclAdmitsOnlyPrincipalsHoldingAPermittedRole() throws Exception
	{
		user("bob", "4");
		user("carol", "19");
		// The permission admits holders of role 12 or role 4 in the local domain.
		Vector permissions = new Vector(List.of(new Permission(dom, new RoleSet("12#4"))));
		AclImpl acl = new AclImpl("svc", new Vector(List.of(new AclEntry("deleteTask", permissions, false))));
		// bob holds 4, which is in "12#4", and is admitted; carol holds only 19 and is refused.
		assertTrue(acl.isAuth("bob", "deleteTask"));
		assertFalse(acl.isAuth("carol", "deleteTask"));
		acl.removeEntryForElement("deleteTask");
		// With the entry removed, the operation no longer admits even bob.
		assertFalse(acl.isAuth("bob", "deleteTask"));
	}

	@Test
	void proxyPasswordIsStoredEncryptedAndReadBackPlain() throws Exception
	{
		// Stores credentials for endpoint ep9 under the proxy domain "proxydomain".
		new ProxyParameters().setProxyParameter("ep9", "proxydomain", new ProxyCredentials("u", "secret"));
		ResultSet row = ProxyParameters_DBManager.instance().readEntry("ep9", "proxydomain");
		assertTrue(row.next());
		// Column 6 must not hold the plaintext password.
		assertNotEquals("secret", row.getString(6));
		// Column 7 must hold this fixed 40-hex-digit value for these inputs.
		assertEquals("e5e9fa1ba31ecd1ae84f75caaa474f3a663f05f4", row.getString(7));
		// The stored entries come back keyed by proxy domain, with the password readable as plain
		// text again.
		ProxyCredentials c = (ProxyCredentials) new ProxyParameters().getProxyParameters("ep9").get("proxydomain");
		assertEquals("secret", c.getPlainTextPassword());
		// a listed entry that is changed and persisted updates its row
		ProxyParameters listed = (ProxyParameters) ProxyParameters.getAllProxyParameters().stream()
			.filter(p -> ((ProxyParameters) p).getEndPointID().equals("ep9")).findFirst().get();
		listed.setPlainTextPassword("other");
		listed.persist();
		c = (ProxyCredentials) new ProxyParameters().getProxyParameters("ep9").get("proxydomain");
		assertEquals("other", c.getPlainTextPassword());
	}

	@Test
	void binaryCertificateIsStoredByteForByte() throws Exception
	{
		// The bytes include 0x82, 0xff and a zero, which are not plain ASCII.
		byte[] der = {0x30, (byte) 0x82, (byte) 0xff, 0};
		// A minimal Certificate whose encode writes exactly der and whose principal name,
		// "erin-cert", is what the stored certificate is looked up by below.
		PrincipalFactory.createUser("erin", dom, "erin", "", "pw", new java.security.Certificate() {
			public Principal getGuarantor() { return this::getFormat; }
			public Principal getPrincipal() { return () -> "erin-cert"; }
			public PublicKey getPublicKey() { return null; }
			public void encode(OutputStream s) throws IOException { s.write(der); }
			public void decode(InputStream s) {}
			public String getFormat() { return "X.509"; }
			public String toString(boolean detailed) { return ""; }
		});
		CERTIFICATE stored = (CERTIFICATE) CERTIFICATE.getAllCERTIFICATES().stream()
			.filter(c -> ((CERTIFICATE) c).getCertificatename().equals("erin-cert")).findFirst().get();
		// ISO-8859-1 maps each char 0 to 255 back to one byte of the same value (for example 'ÿ'
		// to 0xff), so this compares the stored contents with der byte for byte.
		assertArrayEquals(der, stored.getContents().getBytes(StandardCharsets.ISO_8859_1));
	}
}
