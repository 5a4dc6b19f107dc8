/*
 * Checks that a record counts as failed only when no template of the parser matches it.
 */
package com.syrerio.xtela.core.appsupport.parser;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ParserBeanTest
{
	@Test
	void countsARecordFailedOnlyWhenNoTemplateMatches() throws Exception
	{
		ParserBean p = new ParserBean(new String[] {"%H abc", "%H %c\\r"});
		StringBuilder seen = new StringBuilder();
		p.addPropertyChangeListener(e -> seen.append(e.getPropertyName()).append('=').append(e.getNewValue()).append(' '));
		assertTrue(p.parse("host 200\r"));
		// Neither template fits "h ab", so one failure is counted, after each template has fired
		// remoteHost=h before failing.
		assertFalse(p.parse("h ab"));
		assertEquals(1, p.getFailedRecords());
		assertTrue(seen.toString().endsWith("remoteHost=host status=200 recordTerminated=blah remoteHost=h remoteHost=h "), seen.toString());
		// Adding a template that fits makes the same record parse.
		assertTrue(new ParserBean(new String[] {"%H abc", "%H a"}).parse("h ab"));
	}
}
