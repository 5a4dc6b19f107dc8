/*
 * Wraps a plain Enumeration as a NamingEnumeration, and both method pairs delegate the same way.
 * After close() drops the wrapped enumeration, or if it was null from the start, hasMore reports
 * false and next returns null instead of throwing.
 */
package com.syrerio.xtela.core.proto.naming;

import java.util.Enumeration;

import javax.naming.NamingEnumeration;

public class NamingEnumerationImpl implements NamingEnumeration
{
	
	protected NamingEnumerationImpl(Enumeration newenum)
	{
		enum_ = newenum;
	}
	
	protected Enumeration enum_;
	
	public boolean hasMore()
	{
	    if (null == enum_)
	        return false;
	   return enum_.hasMoreElements();
	}
	
	public Object next()
	{
	    if (null == enum_)
	        return null;
		return enum_.nextElement();
	}
	
	public void close()
	{
		enum_ = null;
	}
	
	public boolean hasMoreElements()
	{
	    if (null == enum_)
	        return false;
	   return enum_.hasMoreElements();
	}
	
	public Object nextElement()
	{
	    if (null == enum_)
	        return null;
		return enum_.nextElement();
	}
	
}
