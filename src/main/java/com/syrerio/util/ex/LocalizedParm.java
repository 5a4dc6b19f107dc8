package com.syrerio.util.ex;

import java.io.Serializable;
import java.util.Locale;

/**
 * A localized text parameter that may carry a serializable value.  When a
 * value is set it is displayed instead of the localized text.
 */
public class LocalizedParm extends LocalizedText
{

	private static final String COPYRIGHT =
		"\n"
			+ "Licensed Materials - Property of Example Vendor\n"
			+ "\n"
			+ "Copyright Example Vendor 1999, 2001 All Rights Reserved\n"
			+ "\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\n"
			+ "restricted by GSA ADP Schedule Contract with Example Vendor.\n";

	/**
	 * When non-null, this value is displayed instead of the localized text.
	 */
	private Serializable value = null;
	
	private static final String sClassRevision =
		"@(#)" + "1.1" +
		"src/framework/java/com/syrerio/util/ex/LocalizedParm.java" + ", " +
		"XSiteFramework" + ", " +
		"XSite_fw_" + "1.7" +
			"01/06/14" +
			"12:56:44";

	public LocalizedParm(String msgKey, String msgFile, Serializable val)
	{
		// Uses the two-argument LocalizedText constructor, so the text carries no message
		// parameters.
		super( msgKey, msgFile );
		value = val;
	}
	
	/**
	 *  Return the serializable value.
	 */
	public Object 
	getValue()
	{
		return value;
	}
	
	
	/**
	 * Return the object to use for display: the value if one is set,
	 * otherwise the localized text.
	 */
	public Object 
	getDisplayObject(Locale locale)
	{
		// A null value falls back to the localized text, so null itself is never displayed as a
		// value.
		Object resultObj = value;

		if (resultObj == null)
		{
			resultObj = super.getDisplayObject(locale);
		}

		return resultObj;
	}
	
}
