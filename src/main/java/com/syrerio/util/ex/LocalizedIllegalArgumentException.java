/*
 * An unchecked IllegalArgumentException that gets its localized text from an inner
 * LocalizedException created with the same key, file, parameters and cause. The superclass is
 * given no message. The message getters and the key, file and parameter getters all read through
 * that delegate, and every printStackTrace form prints this trace and then the delegate's nested
 * cause, if there is one.
 */
package com.syrerio.util.ex;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Locale;

public class LocalizedIllegalArgumentException extends IllegalArgumentException implements ILocalizedException {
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
		"src/framework/java/com/syrerio/util/ex/LocalizedIllegalArgumentException.java" + ", " +
		"XSiteFramework" + ", " +
		"XSite_fw_" + "1.7" +
			"01/06/14" +
			"12:55:03";

	/**
	 * Each constructor assigns this delegate. It is package-private and visible to the rest of the
	 * package. Only its nested cause is ever printed, not its own trace.
	 */
	LocalizedException le;

	public LocalizedIllegalArgumentException(String msg, String msgFileParm, Exception nestedExceptionParm) {
		// super() leaves both the detail message and the cause unset, so getCause returns null and
		// the nested cause can be reached only through le.
		super();
		le = new LocalizedException(msg, msgFileParm, nestedExceptionParm);
	}

	public LocalizedIllegalArgumentException(String msg, String msgFileParm, Object parmeterParm, Exception nestedExceptionParm) {
		super();
		le = new LocalizedException(msg, msgFileParm, parmeterParm, nestedExceptionParm);
	}

	public LocalizedIllegalArgumentException(String msg, String msgFileParm, Object parmeterParm1, Object parmeterParm2, Exception nestedExceptionParm) {
		super();
		le = new LocalizedException(msg, msgFileParm, parmeterParm1, parmeterParm2, nestedExceptionParm);
	}

	public LocalizedIllegalArgumentException(String msg, String msgFileParm, Object[] parameterParm, Exception nestedExceptionParm) {
		super();
		le = new LocalizedException(msg, msgFileParm, parameterParm, nestedExceptionParm);
	}

	/**
	 * (ILocalizedException)
	 */
	public String getMessage() {
		// Routed to the default-locale rendering, so the text is built again from the delegate
		// each time it is asked for.
		return getLocalizedMessage();
	}

	public void printStackTrace() {
		// The cause is printed with its no-argument printStackTrace, unlike the stream and writer
		// overloads, which pass their target on.
		super.printStackTrace(System.err);
		Exception e = le.getNestedException();
		if (e != null) {
			e.printStackTrace();
		}
	}

	public void printStackTrace(PrintStream ps) {
		super.printStackTrace(ps);
		Exception e = le.getNestedException();
		if (e != null) {
			e.printStackTrace(ps);
		}
	}

	public void printStackTrace(PrintWriter pw) {
		super.printStackTrace(pw);
		Exception e = le.getNestedException();
		if (e != null) {
			e.printStackTrace(pw);
		}
	}

	/**
	 * (ILocalizedException)
	 */
	public String getLocalizedMessage() {
		return le.getLocalizedMessage();
	}

	/**
	 * (ILocalizedException)
	 */
	public String getLocalizedMessage(Locale loc) {
		return le.getLocalizedMessage(loc);
	}

	/**
	 * (ILocalizedException)
	 */
	public String getMessageKey() {
		return le.getMessageKey();
	}

	/**
	 * (ILocalizedException)
	 */
	public String getMessageFile() {
		return le.getMessageFile();
	}

	/**
	 * (ILocalizedException)
	 */
	public Object[] getParameters() {
		return le.getParameters();
	}
}
