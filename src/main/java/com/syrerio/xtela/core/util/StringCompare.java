package com.syrerio.xtela.core.util;

/**
 * A collection of simple string utility functions used by multiple
 * function implementations.
 */
public class StringCompare
{
	

	/**
	 * Compare two strings.  This function differs from Strings .equals
	 * implementation in that it is NULL safe.
	 *
	 * @param s1 String to compare
	 * @param s2 String to compare
	 * @return boolean value with true if the Strings are equal.
	 */
	public static boolean equals(String s1, String s2)
	{
		if (s1 == null)
			s1 = "";
		
		if (s2 == null)
			s2 = "";
			
		return s1.equals(s2);
	}
	
	/**
	 * Compare two strings.  This function differs from Strings .equals
	 * implementation in that it is NULL safe and will compare the strings
	 * without regard to case.
	 *
	 * @param s1 String to compare
	 * @param s2 String to compare
	 * @return boolean value with true if the Strings are equal.
	 */
	public static boolean equalsIgnoreCase(String s1, String s2)
	{
		if (s1 == null)
			s1 = "";
		
		if (s2 == null)
			s2 = "";
			
		return s1.equalsIgnoreCase(s2);
	}

	
	/**
	 * Main debugging tool.
	 */
	public static void main(String[] args)
	{

		
		System.out.println("Comparing null == null, :" + StringCompare.equals(null, null));
		System.out.println("Comparing null == \"\", :" + StringCompare.equals(null, ""));
		System.out.println("Comparing \"\" == null, :" + StringCompare.equals("", null));
		System.out.println("Comparing \"\" == \"\", :" + StringCompare.equals("", ""));
		System.out.println("Comparing abc == abc, :" + StringCompare.equals(new String("abc"), new String("abc")));
		System.out.println("Comparing abc == abz, :" + StringCompare.equals(new String("abc"), new String("abz")));

		System.out.println("Comparing(ic) null == null, :" + StringCompare.equalsIgnoreCase(null, null));
		System.out.println("Comparing(ic) null == \"\", :" + StringCompare.equalsIgnoreCase(null, ""));
		System.out.println("Comparing(ic) \"\" == null, :" + StringCompare.equalsIgnoreCase("", null));
		System.out.println("Comparing(ic) \"\" == \"\", :" + StringCompare.equalsIgnoreCase("", ""));
		System.out.println("Comparing(ic) aBc == AbC, :" + StringCompare.equalsIgnoreCase(new String("aBc"), new String("AbC")));
		System.out.println("Comparing(ic) aBc == AbZ, :" + StringCompare.equalsIgnoreCase(new String("aBc"), new String("AbZ")));

		return;
		
	}
}
