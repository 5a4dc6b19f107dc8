/*
 * Feeds two access-log lines through a ParserBean to the STM, EAA, Crawler and CSWA listeners. It
 * records each statistics event they fire and persists the STM ones, then reads the stored row
 * back and deletes both rows.
 */
package com.syrerio.xtela.core.appsupport.listeners;

import static org.junit.jupiter.api.Assertions.*;

import com.syrerio.xtela.core.TestDB;
import com.syrerio.xtela.core.appsupport.listeners.crawlerlisteners.CrawlerListener;
import com.syrerio.xtela.core.appsupport.listeners.cswalisteners.CSWAListener;
import com.syrerio.xtela.core.appsupport.listeners.eaalisteners.EAAListener;
import com.syrerio.xtela.core.appsupport.listeners.stmlisteners.STMListener;
import com.syrerio.xtela.core.appsupport.parser.ParserBean;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.stm.StmStatistics;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class LogStatisticsTest
{
	@Test
	void logRecordsBecomeStoredStatistics() throws Exception
	{
		TestDB.install();
		// The template names the fields of each line in turn, such as the record id (%R), the
		// host, the user, the bracketed date, the request and the status and byte count.
		ParserBean parser = new ParserBean(new String[] {"%R %H %n %u [%D] \"%E %r %v\" %c %b"});
		List<String> made = new ArrayList<>();
		PropertyChangeListener store = e -> {
			made.add(e.getPropertyName());
			try {
				// Only StmStatistics values are persisted, and the lambda wraps the checked
				// DBPersistException in an unchecked one because PropertyChangeListener cannot
				// throw it.
				if (e.getNewValue() instanceof StmStatistics) ((StmStatistics) e.getNewValue()).persist();
			} catch (DBPersistException x) {
				throw new IllegalStateException(x);
			}
		};
		STMListener stm = new STMListener();
		EAAListener eaa = new EAAListener();
		CrawlerListener crawler = new CrawlerListener();
		CSWAListener cswa = new CSWAListener();
		stm.addPropertyChangeListener(store);
		eaa.addPropertyChangeListener(store);
		crawler.addPropertyChangeListener(store);
		cswa.addPropertyChangeListener(store);
		for (PropertyChangeListener l : new PropertyChangeListener[] {stm, eaa, crawler, cswa}) parser.addPropertyChangeListener(l);
		parser.parse("lp1 127.0.0.1 - bob [10/Oct/2000:13:55:36 -0700] \"GET /a.html HTTP/1.0\" 200 2326");
		parser.parse("lp2 127.0.0.1 - - [10/Oct/2000:13:56:00 -0700] \"GET /b.html HTTP/1.1\" 404 -");
		// Each record produces one event from every listener, in the order they were added to the
		// parser.
		assertEquals(List.of("STMStats", "EAAStats", "CrawlerStats", "CSWAStats", "STMStats", "EAAStats", "CrawlerStats", "CSWAStats"), made);
		StmStatistics row = new StmStatistics("lp2");
		row.sync();
		// The "-" byte count of the second line is stored as 0.
		assertEquals("/b.html 404 0", row.getURI() + " " + row.getStatusCode() + " " + row.getContentLength());
		row.delete(); // the test database is shared by the test classes
		// Deletes the first line's row as well.
		new StmStatistics("lp1").delete();
	}
}
