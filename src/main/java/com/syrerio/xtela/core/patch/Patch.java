/*
 * Runs a sequence of patch steps named in the resource bundle given as the first argument. Keys
 * are parsed as integers and sorted numerically. Each value is a class name, which is instantiated
 * through its no-argument constructor and has patch() called in key order. Any failure prints a
 * stack trace and exits with status 1.
 */
package com.syrerio.xtela.core.patch;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

public class Patch 
	{
	public static void main(
		String[] argv)
		{
		String resource = argv[0];
		
		try
			{
			ResourceBundle rb = ResourceBundle.getBundle(resource);
			Vector keys =new Vector();
			for (Enumeration e = rb.getKeys ();e.hasMoreElements();) 
				{
				keys.addElement((String) e.nextElement());
				}
			// Sorting numbers rather than strings puts key "2" before "10". A key like "02" is
			// looked up again as "2" and is then missing.
			int [] numericKeys = new int[keys.size()];
			for (int j = 0; j < keys.size(); j++) 
				{
				numericKeys[j] = Integer.parseInt((String)keys.elementAt(j));
				}
			Arrays.sort(numericKeys);
 			for (int i = 0; i<numericKeys.length;i++) 
 				{
 				String className = rb.getString(new Integer(numericKeys[i]).toString());
 				Class cl = Class.forName(className); 
               	PatchComponent p = (PatchComponent)cl.newInstance(); 
               	p.patch();
 				}
			}
		catch (PatchException e)
			{
			// A PatchException that wraps another exception reports the wrapped one's trace
			// instead of its own.
			Throwable t = e.getNestedException();
			if (t == null)
				t = e;
			else
				System.err.println("Patch: Got PatchException, nested exception is:");
			t.printStackTrace() ;
			System.exit(1);
			}
		catch (Throwable e)
			{
			e.printStackTrace();
			System.exit(1);
			}
		}
	}
