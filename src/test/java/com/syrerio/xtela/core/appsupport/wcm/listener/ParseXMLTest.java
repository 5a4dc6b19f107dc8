package com.syrerio.xtela.core.appsupport.wcm.listener;

import static org.junit.jupiter.api.Assertions.*;

import com.syrerio.xtela.core.appsupport.logging.TracerFactory;
import com.syrerio.xtela.core.mc.EventIdToName;

import java.util.ResourceBundle;

import org.junit.jupiter.api.Test;

class ParseXMLTest
{
	@Test
	void mappingTableNamesKnownEventsAndMessagesAndCountsItsEntries()
	{
		parseXML parser = parseXML.getInstance();
		parser.setTracer(TracerFactory.getTracer("listener"));
		MappingData[] mappings = parser.parseXMLfile(false);
		// findEvent scans indexes 0 to getNumElements()
		assertEquals(mappings.length - 1, parser.getNumElements());
		ResourceBundle messages = ResourceBundle.getBundle("com.syrerio.xtela.core.appsupport.wcm.listener.ListenerMessages");
		for (MappingData m : mappings) {
			assertNotNull(new EventIdToName().getEventIDFromName(m.timsevent), m.timsevent);
			assertTrue(messages.containsKey(m.timsmessage), m.timsmessage);
		}
	}
}
