/*
 * Attaches six counting handlers to both SAX multicasters of one parser and parses a valid and a
 * truncated document. Each plain handler then sees every event, while a SelectiveHandler sees only
 * those it asks for.
 */
package com.syrerio.xtela.core.appsupport.parser.sax.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import org.xml.sax.AttributeList;
import org.xml.sax.HandlerBase;
import org.xml.sax.InputSource;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.junit.jupiter.api.Test;

class MulticasterTest
{
	static class Counter extends HandlerBase
	{
		int starts, ends, fatals;
		public void startElement(String name, AttributeList atts) { starts++; }
		public void endElement(String name) { ends++; }
		public void fatalError(SAXParseException e) { fatals++; }
		String counts() { return starts + " " + ends + " " + fatals; }
	}

	static class EndsOnly extends Counter implements SelectiveHandler
	{
		/**
		 * Asks only for endElement and fatalError, so its startElement count stays 0.
		 */
		public boolean getNotifyEventProperty(String event) { return event.equals("endElement") || event.equals("fatalError"); }
	}

	@Test
	void relaysEachEventToEveryHandlerThatWantsIt() throws Exception
	{
		Parser parser = new org.apache.xerces.parsers.SAXParser();
		DocumentEventMulticaster docs = new DocumentEventMulticaster(parser);
		ErrorEventMulticaster errors = new ErrorEventMulticaster(parser);
		List<Counter> all = new ArrayList<>();
		for (int i = 0; i < 6; i++) {
			Counter c = i < 5 ? new Counter() : new EndsOnly(); // six handlers outgrow the first five places
			all.add(c);
			docs.addHandler(c);
			errors.addHandler(c);
		}
		parser.setDocumentHandler(docs);
		parser.setErrorHandler(errors);
		parser.parse(new InputSource(new StringReader("<a><b/></a>")));
		// "<a>" adds one start and a fatal error: three starts, two ends and one fatal in all,
		// counting "<a><b/></a>" above.
		assertThrows(SAXException.class, () -> parser.parse(new InputSource(new StringReader("<a>"))));
		for (int i = 0; i < 5; i++) assertEquals("3 2 1", all.get(i).counts());
		assertEquals("0 2 1", all.get(5).counts());
	}
}
