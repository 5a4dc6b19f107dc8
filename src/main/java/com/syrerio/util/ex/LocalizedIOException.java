/*
 * An IOException that carries a localized message by delegating to an inner LocalizedException
 * built from the same constructor arguments. The IOException itself gets no detail message. Both
 * message forms and the key, file and parameter getters read through the delegate, and each
 * printStackTrace overload prints this exception's trace followed by the delegate's nested cause.
 */
package com.syrerio.util.ex;

import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Locale;

public class LocalizedIOException extends IOException implements ILocalizedException {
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
		"src/framework/java/com/syrerio/util/ex/LocalizedIOException.java" + ", " +
		"XSiteFramework" + ", " +
		"XSite_fw_" + "1.7" +
			"01/06/14" +
			"12:50:19";

	/**
	 * Every constructor sets it. It is package-private, so other classes in this package can reach
	 * it directly. The delegate's own stack trace is never printed.
	 */
	LocalizedException le;

	public LocalizedIOException(String msg, String msgFileParm, Exception nestedExceptionParm) {
		// With super(), Throwable's cause stays unset, so getCause returns null; the cause lives
		// only inside le, which is why the traces are chained by hand below.
		super();
		le = new LocalizedException(msg, msgFileParm, nestedExceptionParm);
	}

	public LocalizedIOException(String msg, String msgFileParm, Object parmeterParm, Exception nestedExceptionParm) {
		super();
		le = new LocalizedException(msg, msgFileParm, parmeterParm, nestedExceptionParm);
	}

	public LocalizedIOException(String msg, String msgFileParm, Object parmeterParm1, Object parmeterParm2, Exception nestedExceptionParm) {
		super();
		le = new LocalizedException(msg, msgFileParm, parmeterParm1, parmeterParm2, nestedExceptionParm);
	}

	public LocalizedIOException(String msg, String msgFileParm, Object[] parameterParm, Exception nestedExceptionParm) {
		super();
		le = new LocalizedException(msg, msgFileParm, parameterParm, nestedExceptionParm);
	}

	/**
	 * (ILocalizedException)
	 */
	public String getMessage() {
		// Rendered in the default locale on every call, so the text follows Locale.getDefault at
		// the moment it is read.
		return getLocalizedMessage();
	}

	public void printStackTrace() {
		// The nested trace goes through its no-argument printStackTrace, while the other overloads
		// pass the same stream on.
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
