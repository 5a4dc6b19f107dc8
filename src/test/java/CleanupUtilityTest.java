/*
 * Runs the purge tool, CleanupUtility, as a child JVM against the shared test database. The first
 * run goes through this class's main, which answers the tool's dialog from a second thread. Later
 * runs pass the date on the command line. The management server URL is pointed at a free local
 * port, first with nothing listening and then with a SOAP server started there. That way the same
 * user's login is tried with the server down, with a wrong password and with the right one.
 */
import static com.syrerio.xtela.core.TestDB.sql;
import static org.junit.jupiter.api.Assertions.*;

import com.syrerio.xtela.core.TestDB;
import com.syrerio.xtela.core.proto.soap.SOAPServer;
import com.syrerio.xtela.core.security.LocalDomain;
import com.syrerio.xtela.core.security.PrincipalFactory;
import com.syrerio.xtela.core.util.Out;

import java.net.ServerSocket;
import java.util.List;
import org.eclipse.jetty.server.Server;
import org.junit.jupiter.api.Test;

/** dbpurge (CleanupUtility.main) in child JVMs on the test database; the dialog needs a display (Xvfb). */
class CleanupUtilityTest
{
	/** dbpurge whose dialog is answered with the date 1995-01-01 00:00:00. */
	public static void main(String[] args) throws Exception
	{
		// Started before CleanupUtility.main so it can wait, within fill's 10-second limit, for
		// the dialog that main opens, then type the date and press ok.
		new Thread(() -> {
			try {
				PurgeInfoGuiTest.fill(new String[] {"1995-01-01 00:00:00"}, "ok");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();
		CleanupUtility.main(args);
	}

	@Test
	void purgesOneProductBeforeTheDialogsDateAndChecksTheLoginWithTheServer() throws Exception
	{
		TestDB.install();
		String[] tables = {"STMSTATISTICS", "EAASTATISTICS", "CRAWLERSTATISTICS"}; // emptied before and after (shared database)
		for (String t : tables) {
			sql("DELETE FROM " + t);
			sql("INSERT INTO " + t + " (recordID, dateStamp) VALUES ('old', '1990-01-01 00:00:00')");
			sql("INSERT INTO " + t + " (recordID, dateStamp) VALUES ('new', '1999-01-01 00:00:00')");
		}
		// One EVENTLOG row for each listed facility, all dated 1990. The stm purge leaves facility
		// 8's row in place, and the later -stats run reports some of these rows in its cswi and
		// mgmtsrv counts.
		for (int facility : new int[] {2, 4, 8, 16, 18})
			sql("INSERT INTO EVENTLOG (record_id, facility_id, event_time) VALUES ('purge', ?, TIMESTAMP '1990-01-01 00:00:00')", facility);
		PrincipalFactory.createUser("purger", LocalDomain.instance().toString(), "purger", "", "pw", null);
		int port;
		// Opening and closing a socket on port 0 yields a port that nothing listens on, so the
		// first run meets a management server that is down.
		try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
		String url = LocalDomain.instance().getUrl();
		// ClientCredentials builds its login URL from the local row of MGMTSERVER, so this update
		// decides which server each child run's login reaches.
		sql("UPDATE MGMTSERVER SET mgmtsrv_url = ? WHERE local_foreign_flag = 0", "127.0.0.1:" + port + "/");
		try {
			// server down: the login is let pass; the date comes from the dialog
			assertEquals(0, Out.java(null, "CleanupUtilityTest", "-user", "purger", "-passwd", "pw", "stm", "-delete"), Out.printed);
			// Only the 'new' row, dated 1999, is after the dialog's 1995 date and survives.
			assertTrue(Out.printed.contains("Deleted 2 stm entries."), Out.printed);
			assertEquals(List.of("1"), sql("SELECT COUNT(*) FROM STMSTATISTICS"));
			assertEquals(List.of("1"), sql("SELECT COUNT(*) FROM EVENTLOG WHERE facility_id = 8 AND record_id = 'purge'"));

			Server server = SOAPServer.start("127.0.0.1", port);
			try {
				// The server is now up and refuses the wrong password, so the tool exits with
				// status 2.
				assertEquals(2, Out.java(null, "CleanupUtility", "-user", "purger", "-passwd", "wrong", "-stats", "-before", "1995-01-01 00:00:00"));
				assertTrue(Out.printed.contains("Failure occurred: Could not authenticate user"), Out.printed);
				assertEquals(0, Out.java(null, "CleanupUtility", "-user", "purger", "-passwd", "pw", "-stats", "-before", "1995-01-01 00:00:00"), Out.printed);
				// Counts are for rows before 1995. stm is 0 because the first run already purged
				// it, while the other tables were left as filled.
				assertTrue(Out.printed.contains("There are 0 stm entries.\neaa Admin Utility \nThere are 2 eaa entries.\ncrawler Admin Utility \n"
					+ "There are 2 crawler entries.\ncswi Admin Utility \nThere are 1 cswi entries.\nmgmtsrv Admin Utility \n"
					+ "There are 1 mgmtsrv entries."), Out.printed);
			} finally {
				server.stop();
			}
		} finally {
			// Restores the URL and removes every row the test added, because other test classes
			// use the same database.
			sql("UPDATE MGMTSERVER SET mgmtsrv_url = ? WHERE local_foreign_flag = 0", url);
			sql("DELETE FROM EVENTLOG WHERE record_id = 'purge'");
			for (String t : tables) sql("DELETE FROM " + t);
		}
	}

	@Test
	void aDateThatDoesNotParseIsRefused() throws Exception
	{
		// February 30 does not exist, so the date is refused as unparsable and the tool exits 2
		// before any login.
		assertEquals(2, Out.java(null, "CleanupUtility", "-user", "u", "-passwd", "p", "-delete", "-before", "1999-02-30 00:00:00"));
		assertTrue(Out.printed.contains("Failure occurred: *** begin date format not understood, try 'yyyy-MM-dd HH:mm:ss'"), Out.printed);
	}
}
