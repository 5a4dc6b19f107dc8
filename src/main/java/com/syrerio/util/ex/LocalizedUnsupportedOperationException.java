package com.syrerio.util.ex;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Locale;

/**
 * An UnsupportedOperationException that carries a LocalizedException and
 * exposes it through the ILocalizedException interface.
 */
public class LocalizedUnsupportedOperationException extends UnsupportedOperationException implements ILocalizedException
{
  /**
   * The localized state lives in le. The superclass is built with no message, so every message
   * accessor delegates to le.
   */
  private static final String COPYRIGHT =
    "\nLicensed Materials - Property of ExampleCo\n"
    + "\nCopyright ExampleCo Corp. 1999, 2001 All Rights Reserved\n"
    + "\nUS Government Users Restricted Rights - Use, duplication or disclosure\n"
    + "restricted by GSA ADP Schedule Contract with ExampleCo Corp.\n";

 /**
   * The revision information for this class.
   */
  private static final String sClassRevision = "@(#)1.1src/framework/java/com/syrerio/util/ex/LocalizedUnsupportedOperationException.java, XSiteFramework, XSite_fw_1.701/06/1412:56:46";


  /**
   * Holds the key, file, parameters and nested exception that this exception exposes through
   * ILocalizedException.
   */
  LocalizedException le;

  /**
   * LocalizedUnsupportedOperationException constructor.
   * @param key the message key
   * @param file the ResourceBundle filename
   * @param exception the nested exception
   */
  public LocalizedUnsupportedOperationException(String key, String file, Exception exception)
  {
    le = new LocalizedException(key, file, exception);
  }

  /**
   * LocalizedUnsupportedOperationException constructor.
   * @param key the message key
   * @param file the ResourceBundle filename
   * @param parm1 a message parameter
   * @param exception the nested exception
   */
  public LocalizedUnsupportedOperationException(String key, String file, Object parm1, Exception exception)
  {
    le = new LocalizedException(key, file, parm1, exception);
  }

  /**
   * LocalizedUnsupportedOperationException constructor.
   * @param key the message key
   * @param file the ResourceBundle filename
   * @param parm1 one message parameter
   * @param parm2 two message parameter
   * @param exception the nested exception
   */
  public LocalizedUnsupportedOperationException(String key, String file, Object parm1, Object parm2, Exception exception)
  {
    le = new LocalizedException(key, file, parm1, parm2, exception);
  }

  /**
   * LocalizedUnsupportedOperationException constructor.
   * @param key the message key
   * @param file the ResourceBundle filename
   * @param parms the array of message parms
   * @param exception the nested exception
   */
  public LocalizedUnsupportedOperationException(String key, String file, Object[] parms, Exception exception)
  {
    le = new LocalizedException(key, file, parms, exception);
  }

  /**
   * Returns the localized message for the default Locale.
   * @return the localized message
   */
  public String getMessage()
  {
    // Overridden so that callers of the plain Throwable API also get the localized text, for the
    // default Locale.
    return getLocalizedMessage();
  }

  /**
   * Prints the stack trace of this Exception plus the nested Exception.
   */
  public void printStackTrace()
  {
    // The nested exception is not set as the cause, so its trace is printed separately after this
    // one. The header line of this trace comes from getLocalizedMessage through toString().
    super.printStackTrace(System.err);
    Throwable nestedException = le.getNestedException();
    if (nestedException != null)
    {
      nestedException.printStackTrace();
    }
  }

  /**
   * Prints the stack trace of this Exception and its nested Exception to
   * the specified PrintStream.
   * @param stream the PrintStream where the stack trace is printed
   */
  public void printStackTrace(PrintStream stream)
  {
    // The same order as printStackTrace(): this trace first, then the nested one, both to the same
    // stream.
    super.printStackTrace(stream);
    Throwable nestedException = le.getNestedException();
    if (nestedException != null)
    {
      nestedException.printStackTrace(stream);
    }
  }

  /**
   * Prints the stack trace of the Exception and its nested Exception to a specified PrintWriter.
   * @param writer the PrintWriter where the stack trace is printed.
   */
  public void printStackTrace(PrintWriter writer)
  {
    // The same order as printStackTrace(): this trace first, then the nested one, both to the same
    // writer.
    super.printStackTrace(writer);
    Throwable nestedException = le.getNestedException();
    if (nestedException != null)
    {
      nestedException.printStackTrace(writer);
    }
  }

  /**
   * Returns the localized message for the default Locale.
   * @return the localized message
   */
  public String getLocalizedMessage()
  {
    return le.getLocalizedMessage();
  }

  /**
   * Returns the localized message for the given Locale.
   * @param locale the Locale
   * @return the localized message
   */
  public String getLocalizedMessage(Locale locale)
  {
    return le.getLocalizedMessage(locale);
  }

  /**
   * Returns the message key for the underlying LocalizedException.
   * @return message key
   */
  public String getMessageKey()
  {
    return le.getMessageKey();
  }

  /**
   * Returns the message file for the underlying LocalizedException.
   * @return message file
   */
  public String getMessageFile()
  {
    return le.getMessageFile();
  }

  /**
   * Returns an array of the entries.  The array can be null if there are no parameters.
   * @return the parameters
   */
  public Object[] getParameters()
  {
    return le.getParameters();
  }
}
