/*
 * An unchecked IllegalStateException that holds its localized key, file, parameters and cause in
 * an inner LocalizedException built from the constructor's arguments. The superclass never
 * receives a message. Every message and metadata getter reads through the delegate, and each
 * printStackTrace variant prints this exception's trace followed by the delegate's nested cause,
 * when one exists.
 */
package com.syrerio.util.ex;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Locale;

public class LocalizedIllegalStateException extends IllegalStateException implements ILocalizedException {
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
		"src/framework/java/com/syrerio/util/ex/LocalizedIllegalStateException.java" + ", " +
		"XSiteFramework" + ", " +
		"XSite_fw_" + "1.7" +
			"01/06/14" +
			"12:55:04";

	/**
	 * Each of the four constructors assigns it. It is package-private, so same-package code can
	 * read it. The delegate's own trace never appears in any output.
	 */
	LocalizedException le;

	public LocalizedIllegalStateException(String msg, String msgFileParm, Exception nestedExceptionParm) {
		// The cause is not given to the superclass, so getCause returns null and traces are linked
		// by hand through le.getNestedException.
		super();
		le = new LocalizedException(msg, msgFileParm, nestedExceptionParm);
	}

	public LocalizedIllegalStateException(String msg, String msgFileParm, Object parmeterParm, Exception nestedExceptionParm) {
		super();
		le = new LocalizedException(msg, msgFileParm, parmeterParm, nestedExceptionParm);
	}

	public LocalizedIllegalStateException(String msg, String msgFileParm, Object parmeterParm1, Object parmeterParm2, Exception nestedExceptionParm) {
		super();
		le = new LocalizedException(msg, msgFileParm, parmeterParm1, parmeterParm2, nestedExceptionParm);
	}

	public LocalizedIllegalStateException(String msg, String msgFileParm, Object[] parameterParm, Exception nestedExceptionParm) {
		super();
		le = new LocalizedException(msg, msgFileParm, parameterParm, nestedExceptionParm);
	}

	/**
	 * (ILocalizedException)
	 */
	public String getMessage() {
		// The text is rebuilt in the current default locale on each call, since no message was
		// stored in the superclass.
		return getLocalizedMessage();
	}

	public void printStackTrace() {
		// The nested exception prints through its no-argument form, whereas the stream and writer
		// overloads below forward their target.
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
