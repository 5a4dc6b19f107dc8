/*
 * Runs the main methods of EventFamily and EventIdToName and checks lines of their printed
 * round-trip output. It also checks that every event id in EventIdToName maps to a name and back
 * to the same id.
 */
package com.syrerio.xtela.core.mc;

import static org.junit.jupiter.api.Assertions.*;

import com.syrerio.xtela.core.util.Out;
import org.junit.jupiter.api.Test;

class EventNamesTest
{
	@Test
	void familiesRoundTrip() throws Exception
	{
		String out = Out.of(() -> EventFamily.main(new String[0]));
		assertTrue(out.contains("Name:  TWSM_QOS,\tID:  8"), out);
		assertTrue(out.contains("Name:  TWSA_WA,\t\tnewName:  TWSA_WA"), out);
	}

	@Test
	void eventIdsRoundTrip() throws Exception
	{
		String out = Out.of(() -> EventIdToName.main(new String[0]));
		EventIdToName names = new EventIdToName();
		int n = 0;
		for (java.util.Enumeration e = names.keys(); e.hasMoreElements(); n++) {
			String id = (String) e.nextElement();
			assertEquals(id, names.getEventIDFromName(names.getEventName(id)));
		}
		// The loop counts every key, so this pins the table's size; adding or removing an event
		// means updating this number.
		assertEquals(174, n);
		assertTrue(out.contains("newID:  0x20009"), out);
	}
}
