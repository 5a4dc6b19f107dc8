/*
 * Implements a minimal in-memory naming context that is also its own factory: getInitialContext
 * hands back the same object, and every instance reads and writes one static table, so a rebind
 * through any context is seen by lookups through all others in the JVM. Names become keys through
 * toString(), and String arguments are first wrapped in NameImpl, so both forms reach the same
 * key. Only lookup, rebind, list, close and the name parsers do work; every other operation throws
 * OperationNotSupportedException.
 */
package com.syrerio.xtela.core.proto.naming;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.spi.InitialContextFactory;

/**
 * The in-process JNDI context of the server (jndi.properties names this class as the initial
 * context factory): one flat namespace, shared by every context of the JVM, in which the server
 * binds its local objects by their JNDI_NAME. Names are NameImpl.
 */
public class ContextImpl implements Context, InitialContextFactory
{
	/**
	 * Static and so shared by all instances; Hashtable is synchronized, so concurrent rebinds and
	 * lookups from several threads keep it consistent, and it rejects null keys and values.
	 */
	private static final Hashtable bindings = new Hashtable();

	public Context getInitialContext(Hashtable environment)
	{
		// The environment is ignored; returning this is enough because the bindings are static,
		// not per instance.
		return this;
	}

	public Object lookup(Name name) throws NamingException
	{
		Object obj = bindings.get(name.toString());
		// Hashtable cannot hold null, so a null result means the name was never bound.
		if (obj == null)
			throw new NameNotFoundException(name + " is not bound");
		return obj;
	}

	public Object lookup(String name) throws NamingException { return lookup(new NameImpl(name)); }
	/**
	 * Replaces any binding under the same key without warning; it is the only way to add a
	 * binding, since bind throws.
	 */
	public void rebind(Name name, Object obj) { bindings.put(name.toString(), obj); }
	public void rebind(String name, Object obj) { rebind(new NameImpl(name), obj); }
	public NameParser getNameParser(Name name)
	{
		return new NameParser() {
			public Name parse(String s) { return new NameImpl(s); }
		};
	}
	public NameParser getNameParser(String name) { return getNameParser(new NameImpl(name)); }
	public NamingEnumeration list(String name) throws NamingException { return list(new NameImpl(name)); }

	public NamingEnumeration list(Name name)
	{
		Vector pairs = new Vector();
		for (Enumeration e = bindings.keys(); e.hasMoreElements();) {
			String key = (String) e.nextElement();
			// The name argument is ignored: every binding is listed, each paired with the class
			// name of its bound object.
			pairs.addElement(new NameClassPair(key, bindings.get(key).getClass().getName()));
		}
		return new NamingEnumerationImpl(pairs.elements());
	}

	/**
	 * Nothing to release: the bindings are static and stay bound after close.
	 */
	public void close() {}

	// not needed in-process
	public Hashtable getEnvironment() throws NamingException { throw new OperationNotSupportedException(); }
	public Object addToEnvironment(String prop, Object val) throws NamingException { throw new OperationNotSupportedException(); }
	public Object removeFromEnvironment(String prop) throws NamingException { throw new OperationNotSupportedException(); }
	public String getNameInNamespace() throws NamingException { throw new OperationNotSupportedException(); }
	/**
	 * Callers have to use rebind; bind and unbind are unsupported, so a binding, once made, can
	 * never be removed.
	 */
	public void bind(Name name, Object obj) throws NamingException { throw new OperationNotSupportedException(); }
	public void bind(String name, Object obj) throws NamingException { throw new OperationNotSupportedException(); }
	public void unbind(Name name) throws NamingException { throw new OperationNotSupportedException(); }
	public void unbind(String name) throws NamingException { throw new OperationNotSupportedException(); }
	public void rename(Name oldName, Name newName) throws NamingException { throw new OperationNotSupportedException(); }
	public void rename(String oldName, String newName) throws NamingException { throw new OperationNotSupportedException(); }
	public NamingEnumeration listBindings(Name name) throws NamingException { throw new OperationNotSupportedException(); }
	public NamingEnumeration listBindings(String name) throws NamingException { throw new OperationNotSupportedException(); }
	public void destroySubcontext(Name name) throws NamingException { throw new OperationNotSupportedException(); }
	public void destroySubcontext(String name) throws NamingException { throw new OperationNotSupportedException(); }
	public Context createSubcontext(Name name) throws NamingException { throw new OperationNotSupportedException(); }
	public Context createSubcontext(String name) throws NamingException { throw new OperationNotSupportedException(); }
	public Object lookupLink(Name name) throws NamingException { throw new OperationNotSupportedException(); }
	public Object lookupLink(String name) throws NamingException { throw new OperationNotSupportedException(); }
	public Name composeName(Name name, Name prefix) throws NamingException { throw new OperationNotSupportedException(); }
	public String composeName(String name, String prefix) throws NamingException { throw new OperationNotSupportedException(); }
}
