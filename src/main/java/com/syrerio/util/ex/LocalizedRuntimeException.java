/*
 * The unchecked counterpart of LocalizedException, with the same fields and the same logic
 * repeated here rather than delegated. Message text is held as a key, file and parameters in a
 * LocalizedText and rendered per locale on request. A cause implementing ILocalizedException is
 * kept and rendered recursively in the same locale; any other cause is kept as a transient
 * reference plus its saved toString text, so a deserialized instance still shows that text.
 */
package com.syrerio.util.ex;

import com.ibm.logging.MessageCatalog;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Locale;
import java.util.MissingResourceException;

public class LocalizedRuntimeException extends RuntimeException implements ILocalizedException {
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
		"$Revision: @(#)42 1.3 util/src/com/syrerio/util/ex/LocalizedRuntimeException.java, mm_util, tks_1.2.0 01/01/24 17:32:27 $";


	//----------------
	// Properties
	//----------------
	// class fields
	private static final String INTERNAL_RESOURCE_FILE = "com.syrerio.util.ex.LocalizedExceptionProperties";

	// instance fields
	protected LocalizedText lt;

	/**
	 * Holds only causes implementing ILocalizedException, as routed by the constructor, which
	 * makes the cast in getLocalizedMessage(Locale) hold.
	 */
	private Exception nestedException = null; // should be ILocalizedException if not null
	/**
	 * Because it is transient, it is null after deserialization; messages then fall back to the
	 * saved text, while getNestedException and printStackTrace see no cause.
	 */
	private transient Exception nestedNonLocalizedException = null; // otherwise, put it here
	// and keep this from trying to mess with translating, serializing, etc.

	private String nestedNonLocalizedExceptionText = null;

	public LocalizedRuntimeException(String msg, String msgFileParm, Exception nestedExceptionParm) {
		// The cast selects the array overload, so the parameters stay null instead of becoming a
		// one-element array holding null.
		this(msg, msgFileParm, (Object[]) null, nestedExceptionParm);
	}

	public LocalizedRuntimeException(String msg, String msgFileParm, Object parmeterParm, Exception nestedExceptionParm) {
		this(msg, msgFileParm, new Object[] { parmeterParm }, nestedExceptionParm);
	}

	public LocalizedRuntimeException(String msg, String msgFileParm, Object parmeterParm1, Object parmeterParm2, Exception nestedExceptionParm) {
		this(msg, msgFileParm, new Object[] { parmeterParm1, parmeterParm2 }, nestedExceptionParm);
	}

	public LocalizedRuntimeException(String msg, String msgFileParm, Object[] parameterParm, Exception nestedExceptionParm) {
		super();
		// The static helper stores a Serializable[] without copying it and replaces other
		// non-serializable elements with their toString() text.
		lt = new LocalizedText(msg, msgFileParm, LocalizedException.objectsToSerializables(parameterParm));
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
		// Own text "Bad input" with a nested java.lang.Exception("x") renders as "Bad input :
		// java.lang.Exception: x"; with no cause at all, only the own text is returned.
		if (nestedMsg != null) {
			msg += " : " + nestedMsg;
		}
		return msg;
	}

	/**
	 * (ILocalizedException)
	 */
	public String getMessage() {
		// The superclass holds no detail message, so this default-locale rendering is the only
		// text callers see.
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
		// No cause reaches the superclass, so the cause's trace is appended here after this
		// exception's own trace.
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
	 * Looks up RESOURCE_FILE_MISSING through a MessageCatalog on the internal bundle for the
	 * locale, passing bundle name, message and locale as its three parameters. If that catalog is
	 * also missing, it returns the original exception's message.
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
