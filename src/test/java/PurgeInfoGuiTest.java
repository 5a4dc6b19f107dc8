/*
 * Drives the purge dialog through Swing. The fill helper polls for a showing JDialog, walks its
 * components and sets text fields in order, then presses buttons by their labels. Each answer call
 * runs purgeInfoDlg in its own thread through a FutureTask, because that call does not return
 * until the dialog closes. The result is read with a 10-second limit.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

/** Needs a display (Xvfb). */
class PurgeInfoGuiTest
{
	/** Waits for the dialog, types texts into its text fields in turn, and presses the buttons named in turn. */
	static void fill(String[] texts, String... presses) throws Exception
	{
		JDialog dlg = null;
		// Polls every 50 ms for up to 10 seconds; without a display no dialog ever shows and the
		// assertion fails.
		for (long end = System.currentTimeMillis() + 10000; dlg == null; Thread.sleep(50)) {
			assertTrue(System.currentTimeMillis() < end, "no dialog (no display?)");
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing()) dlg = (JDialog) w;
		}
		List<Component> parts = new ArrayList<>();
		collect(dlg, parts);
		// Runs on the event dispatch thread because Swing components may only be changed there;
		// invokeAndWait also makes fill return only after the clicks are done.
		SwingUtilities.invokeAndWait(() -> {
			int i = 0;
			// Texts go to the fields in the depth-first order collect found them; a dialog with
			// more fields than texts would run past the array.
			for (Component c : parts) if (c instanceof JTextField) ((JTextField) c).setText(texts[i++]);
			for (String p : presses)
				for (Component c : parts)
					if (c instanceof AbstractButton && ((AbstractButton) c).getText().equals(p)) ((AbstractButton) c).doClick();
		});
	}

	/** Opens the dialog, types user, password and date, presses the buttons named in turn, and returns its answer. */
	private static NamePwDateVal answer(String date, String... presses) throws Exception
	{
		FutureTask<NamePwDateVal> dlgRun = new FutureTask<>(() ->
			new PurgeInfoGui().purgeInfoDlg(PurgeInfoGui.PURGEDB_USER_PW | PurgeInfoGui.PURGEDB_DELETE_DATE));
		new Thread(dlgRun).start();
		fill(new String[] {"alice", "pw", date}, presses);
		return dlgRun.get(10, TimeUnit.SECONDS);
	}

	private static void collect(Container c, List<Component> out)
	{
		// Descends into every nested container, so fields and buttons inside panels are found too.
		for (Component k : c.getComponents()) {
			out.add(k);
			if (k instanceof Container) collect((Container) k, out);
		}
	}

	@Test
	void okReturnsUserPasswordAndGmtDate() throws Exception
	{
		NamePwDateVal v = answer("2001-02-03 04:05:06", "ok");
		assertEquals("alice", v.getUserName());
		assertEquals("pw", v.getUserPasswd());
		// The date comes back as typed.
		assertEquals("2001-02-03 04:05:06", v.getBeforeDate());
	}

	@Test
	void cancelAfterARefusedDateReturnsNull() throws Exception
	{
		// The first ok does not close the dialog because February 30 is refused; cancel then
		// closes it and the answer is null.
		assertNull(answer("2001-02-30 04:05:06", "ok", "cancel"));
	}
}
