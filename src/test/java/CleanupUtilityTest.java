import static org.junit.jupiter.api.Assertions.*;

import com.syrerio.xtela.core.TestDB;
import com.syrerio.xtela.core.objectmodel.kernel.DBConnectionPool;
import com.syrerio.xtela.core.proto.soap.SOAPServer;
import com.syrerio.xtela.core.security.LocalDomain;
import com.syrerio.xtela.core.security.PrincipalFactory;

import java.awt.Window;
import java.lang.management.ManagementFactory;
import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.eclipse.jetty.server.Server;
import org.junit.jupiter.api.Test;

/** dbpurge (CleanupUtility.main) in child JVMs on the test database; the dialog needs a display (Xvfb). */
class CleanupUtilityTest
{
	static String out;

	/** Runs main in a child JVM; out holds what it printed. */
	static int java(String main, String... args) throws Exception
	{
		List<String> cmd = new ArrayList<>(List.of(ProcessHandle.current().info().command().get()));
		cmd.addAll(ManagementFactory.getRuntimeMXBean().getInputArguments());
		cmd.addAll(List.of("-cp", System.getProperty("java.class.path"), main));
		cmd.addAll(List.of(args));
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		out = new String(p.getInputStream().readAllBytes());
		return p.waitFor();
	}

	static int sql(String sql, Object... values) throws Exception
	{
		Connection c = DBConnectionPool.getConnection();
		try (PreparedStatement s = c.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) s.setObject(i + 1, values[i]);
			if (!s.execute()) return s.getUpdateCount();
			ResultSet rs = s.getResultSet();
			rs.next();
			return rs.getInt(1);
		} finally {
			DBConnectionPool.releaseConnection(c);
		}
	}

	/** dbpurge whose dialog is answered with the date 1995-01-01 00:00:00. */
	public static void main(String[] args) throws Exception
	{
		new Thread(() -> {
			try {
				JDialog dlg = null;
				while (dlg == null) {
					Thread.sleep(50);
					for (Window w : Window.getWindows()) if (w instanceof JDialog && w.isShowing()) dlg = (JDialog) w;
				}
				JDialog shown = dlg;
				SwingUtilities.invokeAndWait(() -> {
					List<java.awt.Component> all = new ArrayList<>(List.of(shown.getContentPane()));
					for (int i = 0; i < all.size(); i++)
						if (all.get(i) instanceof java.awt.Container) all.addAll(List.of(((java.awt.Container) all.get(i)).getComponents()));
					for (java.awt.Component c : all) if (c instanceof JTextField) ((JTextField) c).setText("1995-01-01 00:00:00");
					for (java.awt.Component c : all) if (c instanceof AbstractButton && ((AbstractButton) c).getText().equals("ok")) ((AbstractButton) c).doClick();
				});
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
		for (int facility : new int[] {2, 4, 8, 16, 18})
			sql("INSERT INTO EVENTLOG (record_id, facility_id, event_time) VALUES ('purge', ?, TIMESTAMP '1990-01-01 00:00:00')", facility);
		PrincipalFactory.createUser("purger", LocalDomain.instance().toString(), "purger", "", "pw", null);
		int port;
		try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
		String url = LocalDomain.instance().getUrl();
		sql("UPDATE MGMTSERVER SET mgmtsrv_url = ? WHERE local_foreign_flag = 0", "127.0.0.1:" + port + "/");
		try {
			// server down: the login is let pass; the date comes from the dialog
			assertEquals(0, java("CleanupUtilityTest", "-user", "purger", "-passwd", "pw", "stm", "-delete"), out);
			assertTrue(out.contains("Deleted 2 stm entries."), out);
			assertEquals(1, sql("SELECT COUNT(*) FROM STMSTATISTICS"));
			assertEquals(1, sql("SELECT COUNT(*) FROM EVENTLOG WHERE facility_id = 8 AND record_id = 'purge'"));

			Server server = SOAPServer.start("127.0.0.1", port);
			try {
				assertEquals(2, java("CleanupUtility", "-user", "purger", "-passwd", "wrong", "-stats", "-before", "1995-01-01 00:00:00"));
				assertTrue(out.contains("Failure occurred: Could not authenticate user"), out);
				assertEquals(0, java("CleanupUtility", "-user", "purger", "-passwd", "pw", "-stats", "-before", "1995-01-01 00:00:00"), out);
				assertTrue(out.contains("There are 1 stm entries.\neaa Admin Utility \nThere are 3 eaa entries.\ncrawler Admin Utility \n"
					+ "There are 3 crawler entries.\ncswi Admin Utility \nThere are 1 cswi entries.\nmgmtsrv Admin Utility \n"
					+ "There are 1 mgmtsrv entries."), out);
			} finally {
				server.stop();
			}
		} finally {
			sql("UPDATE MGMTSERVER SET mgmtsrv_url = ? WHERE local_foreign_flag = 0", url);
			sql("DELETE FROM EVENTLOG WHERE record_id = 'purge'");
			for (String t : tables) sql("DELETE FROM " + t);
		}
	}

	@Test
	void aDateThatDoesNotParseIsRefused() throws Exception
	{
		assertEquals(2, java("CleanupUtility", "-user", "u", "-passwd", "p", "-delete", "-before", "1999-02-30 00:00:00"));
		assertTrue(out.contains("Failure occurred: *** begin date format not understood, try 'yyyy-MM-dd HH:mm:ss'"), out);
	}
}
