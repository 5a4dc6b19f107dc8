package com.syrerio.xtela.core.appsupport.parser;

/**
 * A log record does not match its template.
 */
public class ParseException extends Exception
{
	public ParseException(String s)
	{
		super(s);
	}
}
