/*
 * Runs the schema tools as child JVMs against H2 databases in Oracle mode. The installer gets a
 * password encrypted with ClientCrypto and the matching -DXSKEY key, and its schema is checked
 * afterwards. The SQL-to-Java generator's output is compiled, loaded and installed to check that
 * it keeps literals intact. The tablespace tool is run once with full arguments and once with too
 * few.
 */
import static org.junit.jupiter.api.Assertions.*;

import com.syrerio.xtela.core.objectmodel.scripts.DBInstallComp;
import com.syrerio.xtela.core.security.ClientCrypto;
import com.syrerio.xtela.core.util.Out;

import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import javax.tools.ToolProvider;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The schema tools: DBInstaller, DBInstallCompGen, DatabaseTablespaceTest (run as programs). */
class DBToolsTest
{
	@Test
	void installerTakesAnEncryptedPasswordCreatesTheSchemaAndRefusesABadUrl(@TempDir Path dir) throws Exception
	{
		String url = "jdbc:h2:" + dir.resolve("db") + ";MODE=Oracle";
		Path props = dir.resolve("install.properties");
		// Uses the same key "k" as the -DXSKEY passed to DBInstaller, so the installer can decrypt
		// DBPASSWD back to "pw".
		Files.writeString(props, "DBINTERP=Oracle8\nDBDRIVER=org.h2.Driver\nDBUSER=xtela\nDBURL=" + url
			+ "\nDBPASSWD=" + new ClientCrypto("k").encrypt("pw") + "\n");
		assertEquals(0, Out.java(dir.toFile(), "-DXSKEY=k", "DBInstaller", props.toString()), Out.printed);
		// Logging in with the plain "pw" works only if the installer decrypted the password and
		// created user xtela with it.
		try (Connection c = DriverManager.getConnection(url, "xtela", "pw");
		     ResultSet rs = c.createStatement().executeQuery("SELECT mgmtsrvid, local_foreign_flag, taskid.NEXTVAL FROM MGMTSERVER")) {
			assertTrue(rs.next());
			assertEquals(0, rs.getInt(2));
			// The installer writes a local MGMTSERVER row (flag 0) and starts the taskid sequence
			// at 100 or above.
			assertTrue(rs.getLong(3) >= 100);
		}
		// The unknown jdbc:nosuchdb: scheme finds no driver, so the installer reports the failed
		// connection and exits 2.
		Files.writeString(props, Files.readString(props).replace("jdbc:h2:", "jdbc:nosuchdb:"));
		assertEquals(2, Out.java(dir.toFile(), "-DXSKEY=k", "DBInstaller", props.toString()));
		assertTrue(Out.printed.contains("Cannot establish connection to database: DBUser xtela"), Out.printed);
	}

	@Test
	void generatorKeepsNegativeNumbersQuotesAndOperators(@TempDir Path dir) throws Exception
	{
		// A negative default, a double quote inside single quotes, a doubled single quote, ||, <>
		// and both comment styles are the cases the generated code must keep.
		Files.writeString(dir.resolve("sample.sql"), "-- a comment\nCREATE TABLE T (n NUMBER DEFAULT -1, s VARCHAR2(9) DEFAULT 'a\"b',\n"
				+ " CHECK (n <> 0));\nINSERT INTO T (s) VALUES ('O''Neil' || '!'); /* done */\n");
		// Writes sampleDBIC.java in package gen with priority 20; it is compiled against the test
		// class path and then loaded by a class loader whose parent is the test's own.
		assertEquals(0, Out.java(dir.toFile(), "DBInstallCompGen", "-pass", "20", "-package", "gen", "sample.sql"), Out.printed);
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-nowarn", "-cp", System.getProperty("java.class.path"),
				"-d", dir.toString(), dir.resolve("sampleDBIC.java").toString()));
		try (URLClassLoader cl = new URLClassLoader(new java.net.URL[] {dir.toUri().toURL()}, getClass().getClassLoader());
		     Connection c = DriverManager.getConnection("jdbc:h2:mem:gen;MODE=Oracle")) {
			DBInstallComp comp = (DBInstallComp) cl.loadClass("gen.sampleDBIC").getConstructor().newInstance();
			assertEquals(20, comp.priority());
			// Returns 2, matching the CREATE and the INSERT in sample.sql; the comments do not
			// count as statements.
			assertEquals(2, comp.install(c, (java.util.ResourceBundle) null));
			ResultSet rs = c.createStatement().executeQuery("SELECT n, s FROM T");
			assertTrue(rs.next());
			assertEquals(-1, rs.getInt(1));
			assertEquals("O'Neil!", rs.getString(2));
			c.createStatement().execute("INSERT INTO T (n) VALUES (5)");
			rs = c.createStatement().executeQuery("SELECT s FROM T WHERE n = 5");
			assertTrue(rs.next());
			// Reading back the default checks that the double quote survived generation.
			assertEquals("a\"b", rs.getString(1));
		}
	}

	@Test
	void tablespaceTestConnectsAndShowsItsUsage(@TempDir Path dir) throws Exception
	{
		String test = "com.syrerio.xtela.core.util.DatabaseTablespaceTest";
		assertEquals(0, Out.java(dir.toFile(), test, "org.h2.Driver", "jdbc:h2:mem:t;MODE=Oracle", "xtela", "pw"), Out.printed);
		assertTrue(Out.printed.contains("Connected to H2"), Out.printed);
		// With only the driver argument the tool prints its usage and exits 255.
		assertEquals(255, Out.java(dir.toFile(), test, "org.h2.Driver"));
		assertTrue(Out.printed.startsWith("Usage:"), Out.printed);
	}
}
