/*
 * Checks the listener's XML mapping file: main prints a comparison of two parses, and the test
 * matches the line printed for the last element against the array from parseXMLfile(false). Each
 * mapping must then name an event known to EventIdToName and a key present in ListenerMessages.
 */
package com.syrerio.xtela.core.appsupport.wcm.listener;

import static org.junit.jupiter.api.Assertions.*;

import com.syrerio.xtela.core.mc.EventIdToName;
import com.syrerio.xtela.core.util.Out;

import java.util.ResourceBundle;

import org.junit.jupiter.api.Test;

class ParseXMLTest
{
	@Test
	void bothParsesAgreeAndEachMappingNamesAKnownEventAndMessage() throws Exception
	{
		String out = Out.of(() -> parseXML.main(new String[0]));
		MappingData[] mappings = parseXML.getInstance().parseXMLfile(false);
		// The printed index is length minus one, the last mapping, so the match fails if the
		// printed run saw a different count.
		assertTrue(out.contains("Element " + (mappings.length - 1) + " testmap1 and testmap2 equal"), out);
		// findEvent scans indexes 0 to getNumElements()
		assertEquals(mappings.length - 1, parseXML.getInstance().getNumElements());
		ResourceBundle messages = ResourceBundle.getBundle("com.syrerio.xtela.core.appsupport.wcm.listener.ListenerMessages");
		for (MappingData m : mappings) {
			// A null id means the mapping's event name is unknown.
			assertNotNull(new EventIdToName().getEventIDFromName(m.timsevent), m.timsevent);
			assertTrue(messages.containsKey(m.timsmessage), m.timsmessage);
		}
	}
}
