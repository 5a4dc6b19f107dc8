/*
 * Implements a JNDI Name as one slash-separated string, whose components are the non-empty pieces
 * between '/' characters. Each positional method re-splits the buffer with a StringTokenizer, and
 * rebuilt names put '/' before every component, so "a/b" comes back as "/a/b". Comparison,
 * startsWith and endsWith work on the raw text, and every method that takes a Name casts it to
 * NameImpl.
 */
package com.syrerio.xtela.core.proto.naming;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.Name;

public class NameImpl implements Name
{
	public static final String	delimiter = "/";
	
	protected StringBuffer buffer;
	
	public NameImpl()
	{
		buffer = new StringBuffer();
	}
	
	public NameImpl(String _buffer)
	{
		buffer = new StringBuffer(_buffer);
	}
	
	/**
	 * Inserts comp before the component at index posn, so "/a/b" with posn 1 and comp "x" gives
	 * "/a/x/b". The extra count++ keeps later indexes from matching again. A posn at or past the
	 * end matches no component, so comp is left out.
	 */
	public Name add(int posn, String comp)
	{
		StringTokenizer tokenizer = new StringTokenizer(buffer.toString(), delimiter);
		StringBuffer newbuf = new StringBuffer();
		int count = 0;
		while (tokenizer.hasMoreTokens())
		{
			String nextEle = tokenizer.nextToken();
			if (posn == count++)
			{
				newbuf.append(delimiter + comp);
				count++;
			}
			newbuf.append(delimiter + nextEle);
		}
		return new NameImpl(newbuf.toString());
	}
	
	/**
	 * Appends to this name's own buffer as well as returning a new name with the same text, so the
	 * receiver changes too.
	 */
	public Name add(String comp)
	{
		buffer.append(delimiter + comp);
		return new NameImpl(buffer.toString());
	}
	
	/**
	 * Same walk as add(int, String), but it inserts the suffix's whole text, which carries its own
	 * leading '/' only if it has one.
	 */
	public Name addAll(int posn, Name suffix)
	{
		StringTokenizer tokenizer = new StringTokenizer(buffer.toString(), delimiter);
		StringBuffer newbuf = new StringBuffer();
		int count = 0;
		while (tokenizer.hasMoreTokens())
		{
			String nextEle = tokenizer.nextToken();
			if (posn == count++)
			{
				newbuf.append(((NameImpl)suffix).toString());
				count++;
			}
			newbuf.append(delimiter + nextEle);
		}
		return new NameImpl(newbuf.toString());
	}
	
	public Name addAll(Name suffix)
	{
		buffer.append(((NameImpl)suffix).toString());
		return new NameImpl(buffer.toString());
	}
	
	public Object clone()
	{
		return new NameImpl(buffer.toString());
	}
	
	public int compareTo(Object obj)
	{
		return buffer.toString().compareTo(((NameImpl)obj).toString());
	}
	
	public boolean endsWith(Name prefix)
	{
		return buffer.toString().endsWith(((NameImpl)prefix).toString());
	}
	
	public String get(int posn)
	{
		StringTokenizer tokenizer = new StringTokenizer(buffer.toString(), delimiter);
		int count = 0;
		while (tokenizer.hasMoreTokens())
		{
			String nextEle = tokenizer.nextToken();
			if (posn == count++)
				return nextEle;
		}
		return null;
	}
	
	public Enumeration getAll()
	{
		Vector vector = new Vector();
		StringTokenizer tokenizer = new StringTokenizer(buffer.toString(), delimiter);
		while (tokenizer.hasMoreTokens())
		{
			String nextEle = tokenizer.nextToken();
			vector.addElement(nextEle);
		}
		return vector.elements();
	}
	
	/**
	 * Returns the first posn components, or null when the name has none. For example, "/a/b/c"
	 * with posn 2 gives "/a/b", and posn 0 gives an empty name.
	 */
	public Name getPrefix(int posn)
	{
		StringTokenizer tokenizer = new StringTokenizer(buffer.toString(), delimiter);
		StringBuffer newbuf = new StringBuffer();
		if (!tokenizer.hasMoreTokens())
			return null;
		int count = 0;
		while (tokenizer.hasMoreTokens())
		{
			String nextEle = tokenizer.nextToken();
			if (count++ < posn)
				newbuf.append(delimiter + nextEle);
		}
		return new NameImpl(newbuf.toString());
	}
	
	/**
	 * Returns the components from index posn on, so "/a/b/c" with posn 1 gives "/b/c". count ends
	 * as the total number of components, so null comes back only for a name with none.
	 */
	public Name getSuffix(int posn)
	{
		StringTokenizer tokenizer = new StringTokenizer(buffer.toString(), delimiter);
		StringBuffer newbuf = new StringBuffer();
		int count = 0;
		while (tokenizer.hasMoreTokens())
		{
			String nextEle = tokenizer.nextToken();
			if (count++ < posn)
				continue;
			else
				newbuf.append(delimiter + nextEle);
		}
		return count == 0 ? null : new NameImpl(newbuf.toString());
	}
	
	public boolean isEmpty()
	{
		return buffer.toString().equals("");
	}
	
	public Object remove(int posn)
	{
		StringTokenizer tokenizer = new StringTokenizer(buffer.toString(), delimiter);
		int count = 0;
		StringBuffer newbuf = new StringBuffer();
		while (tokenizer.hasMoreTokens())
		{
			String nextEle = tokenizer.nextToken();
			if (posn != count++)
				newbuf.append(delimiter + nextEle);
		}
		
		return null;
	}
	
	public int size()
	{
		return new StringTokenizer(buffer.toString(), delimiter).countTokens();
	}
	
	public boolean startsWith(Name prefix)
	{
		return buffer.toString().startsWith(((NameImpl)prefix).toString());
	}
	
	public String toString()
	{
		return buffer.toString();
	}
}
