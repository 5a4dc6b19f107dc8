/*
 * Provides the internal fallback message table, a ListResourceBundle with a single key, used when
 * a requested resource bundle cannot be found.
 */
package com.syrerio.util.ex;

import java.util.ListResourceBundle;

public class LocalizedExceptionProperties extends ListResourceBundle {

/**
 * handleMissingResourceBundle fills {0}, {1} and {2} with the bundle name, the message and the
 * locale.
 */
static final Object[][] contents =
{
	{ "RESOURCE_FILE_MISSING", "Cannot find resource file for base name {0} key {1} within locale {2}" }
};

private static final String COPYRIGHT =
	"\n"
	+ "Licensed Materials - Property of Example Vendor\n"
	+ "\n"
	+ "Copyright Example Vendor 1999, 2001 All Rights Reserved\n"
	+ "\n"
	+ "US Government Users Restricted Rights - Use, duplication or disclosure\n"
	+ "restricted by GSA ADP Schedule Contract with Example Vendor.\n";


private static final String sClassRevision =
	"@(#)" + "1.1" +
	"src/framework/java/com/syrerio/util/ex/LocalizedExceptionProperties.java" + ", " +
	"XSiteFramework" + ", " +
	"XSite_fw_" + "1.7" +
	"01/06/14" +
	"12:50:18";


public Object[][] 
getContents() 
{ 
	return contents; 
}

}
