package com.syrerio.xtela.core.appsupport.parser;

/**
 * A log template is not valid.
 */
public class LogTemplateException extends Exception
{
	public LogTemplateException(String s)
	{
		super(s);
	}
}
