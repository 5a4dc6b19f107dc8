package com.syrerio.xtela.core.util;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Utility classs that contains functions that can transform types between Strings, String Arrays.
 */
public class StringtoStringArray {

    /**
     * Define a null string token value so we can can store null values
     */
	private static final String nulltoken = "__null__"; 

	/**
	 * stringtoStringArray: Input is a string that includes
	 * the delimited elements that need to be parsed into string array
	 * 
	 * @param str The String to convert to a String array.
	 * @param delim The delimiter between elements in the String to use.
	 * @return A String array representation of the input String with the specified delimiter.
	 */
	public static String[] stringtoStringArray(String str, String delim) {

		if (str == null) {
			return new String[0];
		}

		Vector vec = new Vector();
		int index = 0;

		while (index != -1) {
			int oldIndex = index;
			index = str.indexOf(delim, oldIndex);
			if (index > -1) {
				// text found between oldIndex and index --> add
				if (index >= oldIndex) {
					String token = str.substring(oldIndex, index);
					vec.addElement(token);
				}
				index += delim.length();
			} else {
				// if no more fields, first check if there is text remaining
				if (oldIndex < str.length()) {
					String token = str.substring(oldIndex);
					vec.addElement(token);
				}
			}
		}

		String[] retArray = new String[vec.size()];

		for (int j = 0; j < retArray.length; j++) {
			String element = (String) vec.elementAt(j);
			if (nulltoken.equals(element)) {
				retArray[j] = null;
			} else {
				retArray[j] = element;
			}
		}

		return retArray;
	}

	/**
	 * Function that creates a string array from a string that is delimited by a \0 character.
	 * 
	 * @param str The String that contains data to convert to an array of String objects.
	 * @return A String[] that represents the String input that was passed in.
	 */
	public static String[] stringtoStringArray(String str) {
		if (str == null) {
			return new String[0];
		}

		return stringtoStringArray(str, "\u0000");
	}
	
	/**
	 * Creates a string from a array that is separated by a given string delimeter.
	 * 
	 * @param str The String array to join.
	 * @param delim The delimiter appended after each element.
	 * @return A String holding the elements of the array, each followed by the delimiter.
	 */
	public static String stringArraytoString(String[] str, String delim) {

		if (str == null)
			return null;
		
		StringBuffer buffer = new StringBuffer();

		for (int j = 0; j < str.length; j++) {
			buffer.append((str[j] != null ? str[j] : nulltoken) + delim);
		}

		return buffer.toString();
	}
	
	/**
	 * Creates a string from a array that is separated by a \0 character.
	 * 
	 * @param str The String array to join.
	 * @return A String holding the elements of the array, each followed by a \0 character.
	 */
	public static String stringArraytoString(String[] str) {

		if (str == null)
			return null;
		
		StringBuffer buffer = new StringBuffer();

		for (int j = 0; j < str.length; j++) {
			buffer.append((str[j] != null ? str[j] : nulltoken) + "\u0000");
		}

		return buffer.toString();
	}
	
	/**
	 * Creates a long array from a string that contains elements that are
	 * separated by ',' delimiter.
	 * 
	 * @param str The String to be translated into a long array.
	 * @return A long array where elements of the String are the elements of the array.
	 */
	public static long[] stringtoLongArray( String str ) {
			
		if( null == str )
			return new long[0];
		
		StringTokenizer st = new StringTokenizer( str, "," );
		int numtokens = st.countTokens();

		long[] array = new long[ numtokens ];

		for( int j = 0; j < numtokens; j++ ) {
			String token = st.nextToken();
			array[ j ] = Long.parseLong( token );
		}
		
		return array;		
	}
	
	/**
	 * Converts an array of longs into a comma separated String.
	 *  
	 * @param array An array of long values.
	 * @return A String that contains the passed in long[] values that are separated by , delimiters.
	 */
	public static String longArraytoString( long[] array ) {
				
		StringBuffer buffer = new StringBuffer();

		for (int j = 0; j < array.length; j++) {
			if( j > 0 )
				buffer.append( "," );
			buffer.append( "" + array[j] );
		}

		return buffer.toString();	
	}
	
	/**
	 * Creates an int array from a string that contains elements separated by a ',' delimiter.
	 * 
	 * @param str A String of integer values that are separated by ',' delimiters.
	 * @return An int array representation of the passed in String. 
	 */
	public static int[] stringtoIntArray( String str ) {
		
		if( null == str )
			return new int[0];		
		
		StringTokenizer st = new StringTokenizer( str, "," );
		int numtokens = st.countTokens();

		int[] array = new int[ numtokens ];

		for( int j = 0; j < numtokens; j++ ) {
			String token = st.nextToken();
			array[ j ] = Integer.parseInt( token );
		}
		
		return array;
	}

	/**
	 * Method that converts an int array into a String of numbers that are separated by ',' delimiters.
	 * 
	 * @param array An int array.
	 * @return A String representation of the int[] passed in.  The delimiter used is ','.
	 */
	public static String intArraytoString( int[] array ) {
				
		StringBuffer buffer = new StringBuffer();

		for (int j = 0; j < array.length; j++) {
			if( j > 0 )
				buffer.append( "," );
			buffer.append( "" + array[j] );
		}

		return buffer.toString();	
	}

}
