/*
 * A checked exception whose text is not fixed but is a key, a properties file name and parameters
 * held in a LocalizedText, rendered for a locale only when a message is requested. A wrapped cause
 * is stored in one of two ways: a cause implementing ILocalizedException is kept as is and
 * rendered in the caller's locale, while any other cause is kept as a transient reference plus its
 * toString text. The message getters and the printStackTrace overloads read these fields on every
 * call to rebuild the chain.
 */
package com.syrerio.util.ex;

import com.ibm.logging.MessageCatalog;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Locale;
import java.util.MissingResourceException;

public class LocalizedException extends Exception implements ILocalizedException {
	// Version tagging Static begin
	private final static String COPYRIGHT =
		"\n"
			+ "Licensed Materials - Property of Example Vendor\n"
			+ "\n"
			+ "Copyright Example Vendor 1999, 2001 All Rights Reserved\n"
			+ "\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\n"
			+ "restricted by GSA ADP Schedule Contract with Example Vendor.\n";

	private static final String sClassRevision =
		"@(#)" + "1.1" +
		"src/framework/java/com/syrerio/util/ex/LocalizedException.java" + ", " +
		"XSiteFramework" + ", " +
		"XSite_fw_" + "1.7" +
			"01/06/14" +
			"12:50:17";

	// class fields
	private static final String INTERNAL_RESOURCE_FILE = "com.syrerio.util.ex.LocalizedExceptionProperties";

	// instance fields
	protected LocalizedText lt;

	/**
	 * Holds only causes implementing ILocalizedException; the constructor routes every other cause
	 * to the two fields below, which keeps the cast in getLocalizedMessage(Locale) valid.
	 */
	private Exception nestedException = null;				// should be ILocalizedException if not null
	/**
	 * Because it is transient, it is null after deserialization; getLocalizedMessage then falls
	 * back to the saved text, while getNestedException and printStackTrace see no cause.
	 */
	private transient Exception nestedNonLocalizedException = null;		// otherwise, put it here
	// and keep this from trying to mess with translating, serializing, etc.
	private String nestedNonLocalizedExceptionText = null;

	/**
	 * Returns null for null, and returns the same array, not a copy, when its runtime type is
	 * already Serializable[] (for example a String[]). Otherwise it builds a new array that keeps
	 * nulls and Serializable elements and puts each other element's toString() in its place, so
	 * {"a", new Object()} becomes {"a", that object's toString text}.
	 */
	protected static Serializable[] objectsToSerializables(Object[] objs) {
		if (objs == null) {
			return null;
		}

		if (objs instanceof Serializable[]) {
			return (Serializable[]) objs;
		}

		Serializable[] result = new Serializable[objs.length];
		for (int i = 0; i < objs.length; i++) {
			if (objs[i] == null) {
				result[i] = null;
			} else if (objs[i] instanceof Serializable) {
				result[i] = (Serializable) objs[i];
			} else {
				result[i] = objs[i].toString();
			}
		}

		return result;
	}

	public LocalizedException(String msgKey, String msgFile, Exception nested_excep) {
		// The cast selects the array overload, so the parameter list stays null instead of
		// becoming a one-element array holding null.
		this(msgKey, msgFile, (Object[]) null, nested_excep);
	}

	public LocalizedException(String msgKey, String msgFile, Object arg, Exception nested_excep) {
		this(msgKey, msgFile, new Object[] { arg }, nested_excep);
	}

	public LocalizedException(String msgKey, String msgFile, Object arg1, Object arg2, Exception nested_excep) {
		this(msgKey, msgFile, new Object[] { arg1, arg2 }, nested_excep);
	}

	public LocalizedException(String msg, String msgFile, Object[] objs, Exception nestedExceptionParm) {
		lt = new LocalizedText(msg, msgFile, objectsToSerializables(objs));
		// A null cause leaves all three cause fields null, so the message gets no " : " suffix.
		if (nestedExceptionParm != null) {
			if (nestedExceptionParm instanceof ILocalizedException) {
				nestedException = nestedExceptionParm;
			} else {
				nestedNonLocalizedException = nestedExceptionParm;
				nestedNonLocalizedExceptionText = nestedExceptionParm.toString();
			}
		}
	}

	/**
	 * (ILocalizedException)
	 * Returns the message localized for the default locale.
	 */
	public String getLocalizedMessage() {
		return getLocalizedMessage(Locale.getDefault());
	}

	/**
	 * (ILocalizedException)
	 */
	public String getLocalizedMessage(Locale loc) {
		String msg = (String)lt.getDisplayObject(loc);

		String nestedMsg = null;
		if (nestedException != null) {
			nestedMsg = ((ILocalizedException) nestedException).getLocalizedMessage(loc);
		} else if (nestedNonLocalizedException != null) {
			nestedMsg = nestedNonLocalizedException.toString();
		} else {
			nestedMsg = nestedNonLocalizedExceptionText;
		}
		// For example, own text "Cannot open" with a nested java.io.IOException("disk full") gives
		// "Cannot open : java.io.IOException: disk full". A localized cause adds its own suffixed
		// message in the same locale, so deeper chains render recursively.
		if (nestedMsg != null) {
			msg += " : " + nestedMsg;
		}
		return msg;
	}

	/**
	 * (ILocalizedException)
	 */
	public String getMessage() {
		// The superclass never receives a detail message, so any caller of getMessage gets this
		// default-locale rendering instead.
		return getLocalizedMessage();
	}
	
	public Exception getNestedException() {
		if (nestedException != null) {
			return nestedException;
		} else if (nestedNonLocalizedException != null) {
			return nestedNonLocalizedException;
		} else {
			return null;
		}
	}

	public void printStackTrace() {
		// No cause is handed to the superclass, so the cause's trace is printed separately after
		// this exception's own trace.
		super.printStackTrace(System.err);

		if (nestedException != null) {
			nestedException.printStackTrace();
		} else if (nestedNonLocalizedException != null) {
			nestedNonLocalizedException.printStackTrace();
		}
	}

	public void printStackTrace(PrintStream ps) {
		super.printStackTrace(ps);

		if (nestedException != null) {
			nestedException.printStackTrace(ps);
		} else if (nestedNonLocalizedException != null) {
			nestedNonLocalizedException.printStackTrace(ps);
		}
	}

	public void printStackTrace(PrintWriter pw) {
		super.printStackTrace(pw);

		if (nestedException != null) {
			nestedException.printStackTrace(pw);
		} else if (nestedNonLocalizedException != null) {
			nestedNonLocalizedException.printStackTrace(pw);
		}
	}

	/**
	 * (ILocalizedException)
	 */
	public Object[] getParameters() {
		return lt.getParmeters();
	}	
	
	/**
	 * Set the parameters associated with the exception.
	 * 
	 * @param expParms
	 *           An array of the parameter objects.
	 */
	public void						
	setParameters( Object[] expParms )					
	{
	   // Uses the same conversion as the constructor, so a Serializable[] argument is stored
	   // shared rather than copied.
	   lt.setParameters( objectsToSerializables( expParms ));
	}

	/**
	 * (ILocalizedException)
	 */
	public String getMessageKey() {
		return lt.getKey();
	}
	
	/**
	 * (ILocalizedException)
	 */
	public String getMessageFile() {
		return lt.getFile();
	}
	
	/**
	 * Looks up RESOURCE_FILE_MISSING through a MessageCatalog built on the internal bundle for the
	 * given locale, passing bundle name, message and locale as the three parameters. If that
	 * catalog cannot be found either, it returns the original exception's message.
	 */
	private String handleMissingResourceBundle(MissingResourceException mre, String resourceBundleName, String message, Locale loc) {
		String result = null;
		MessageCatalog cat = null;
		try {
			cat = new MessageCatalog(INTERNAL_RESOURCE_FILE, loc);
			Object[] paramArray = new Object[3];
			paramArray[0] = resourceBundleName;
			paramArray[1] = message;
			paramArray[2] = loc;
			result = cat.getMessage("RESOURCE_FILE_MISSING", paramArray);
		} catch (MissingResourceException mre2) {
			result = mre.getMessage();
		}
		return result;
	}

}
