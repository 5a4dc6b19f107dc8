package com.syrerio.util.ex;

import com.syrerio.util.ResourceBundleClassLoader;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Localized text = message key + parameters + ResourceBundle file
 */
public class LocalizedText implements Serializable
{
  private static final String COPYRIGHT =
    "\nLicensed Materials - Property of ExampleCo\n"
    + "\nCopyright ExampleCo Corp. 1999, 2001 All Rights Reserved\n"
    + "\nUS Government Users Restricted Rights - Use, duplication or disclosure\n"
    + "restricted by GSA ADP Schedule Contract with ExampleCo Corp.\n";

  /**
   * The revision information for this class.
   */
  private static final String sClassRevision = "@(#)1.4src/framework/java/com/syrerio/util/ex/LocalizedText.java, XSiteFramework, XSite_fw_dev01/08/2214:46:34";


  /**
   * Holds value of key.
   */
  protected String key = "";
  /**
   * Holds value of fileName.
   */
  protected String file;
  /**
   * Holds value of parms.
   */
  protected Serializable[] parms = null;

  /**
   * LocalizedText constructor
   * @param key the message key
   * @param file the ResourceBundle file
   */
  public LocalizedText(String key, String file)
  {
    if (key != null)
    {
      this.key = key;
    }
    this.file = file;
  }


  /**
   * LocalizedText constructor
   * @param key the message key
   * @param file the ResourceBundle file
   * @param parm1 a message parm
   */
  public LocalizedText(String key, String file, Serializable parm1)
  {
    this(key, file);
    this.parms = new Serializable[]
      { parm1 };
  }

  /**
   * LocalizedText constructor
   * @param key the message key
   * @param file the ResourceBundle file
   * @param parm1 the first message parm
   * @param parm2 the second message parm
   */
  public LocalizedText(String key, String file, Serializable parm1, Serializable parm2)
  {
    this(key, file);
    this.parms =
      new Serializable[]
      {
      parm1, parm2 };
  }

  /**
   * LocalizedText constructor
   * @param key the message key
   * @param file the ResourceBundle file
   * @param parms message parms
   */
  public LocalizedText(String key, String file, Serializable[] parms)
  {
    this(key, file);
    this.parms = parms;
  }

  /**
   * Getter for property key.
   * @return Value of property key.
   */
  public String getKey()
  {
    return key;
  }

  /**
   * Getter for property file.
   * @return Value of property file.
   */
  public String getFile()
  {
    return file;
  }

  /**
   * Getter for property parmeters.
   * @return Value of property parmeters.
   */
  public Serializable[] getParmeters()
  {
    return parms;
  }

  /**
   * Setter for property parmeters.
   * @param parms New value of property parmeters.
   */
  public void setParameters(Serializable[] parms)
  {
    this.parms = parms;
  }

  /**
   * Returns the formatted, localized message represented by this object.
   * @param locale the Locale to format for
   * @return the formatted, localized message
   */
  public Object getDisplayObject(Locale locale)
  {
    // Formats this text in the given locale: nested LocalizedText parameters are resolved first,
    // and a missing bundle or key gives a fallback string instead of an exception.
    String result;
    Object[] tmpParms = null;
    // A null or empty parms array leaves tmpParms null, so the resource string is returned
    // unformatted, without quote escaping or MessageFormat.
    if (parms != null && parms.length > 0)
    {
      tmpParms = new Object[parms.length];
      for (int i = 0; i < parms.length; i++)
      {
        if (parms[i] instanceof LocalizedText)
        {
          // Nested texts are resolved in the same locale, so a parameter that is itself a
          // LocalizedText appears translated, not as its toString().
          tmpParms[i] = ((LocalizedText) parms[i]).getDisplayObject(locale);
        }
        else if (parms[i] == null)
        {
          // Null parameters become "" so MessageFormat does not print the word "null" into the
          // message.
          tmpParms[i] = "";
        }
        else
        {
          tmpParms[i] = parms[i];
        }
      }
    }

    try
    {
      ResourceBundle bundle = ResourceBundle.getBundle(
        file, locale, ResourceBundleClassLoader.getBundleClassLoader());
      String resource = bundle.getString(key);
      if (tmpParms == null)
      {
        result = resource;
      }
      else
      {
        // Doubling quotes makes each apostrophe literal. For example, "can't open {0}" becomes
        // "can''t open {0}", which formats to "can't open x" instead of treating the rest as
        // quoted text.
        resource = escapeSingleQuotes(resource);
        MessageFormat mf = new MessageFormat(resource);
        mf.setLocale(locale);
        result = mf.format(tmpParms);
      }
    }
    catch (MissingResourceException mre)
    {
      StringBuffer sb = new StringBuffer(100);
      sb.append(mre.getLocalizedMessage());
      // Fallback when the bundle or key is missing: the exception text, then ": " and the
      // parameters joined by ", ". For example, parms {"a", null} gives "...: a, " because the
      // null was already replaced by "".
      if (tmpParms != null)
      {
        sb.append(": ");
        for (int i = 0; i < tmpParms.length - 1; i++)
        {
          sb.append(tmpParms[i] == null ? "null" : tmpParms[i].toString());
          sb.append(", ");
        }
        sb.append(tmpParms[tmpParms.length - 1] == null ? "null" : tmpParms[tmpParms.length - 1].toString());
      }
      result = sb.toString();
    }

    return result;
  }

  /**
   Escape any single quotes in the string.
   @param src String to escape quotes
   @return String with escaped quotes
  */
  private static String escapeSingleQuotes(String src) {

    // Doubles every single quote in src. A string with no quotes leaves newString empty, so src
    // itself is returned.
    if (src == null)
    {
      return (null);
    }

    String newString = "";
    int loc = src.indexOf('\'');
    int start = 0;
    // while there are quotes find out where they are
    while (loc != -1) {
      // add everything from 'start' (0 on first loop) until where the quote is found
      // plus another single quote
      newString = newString + src.substring(start, loc) + "''";
      // our new start location is after that quote
      start = loc + 1;
      // now we find the next quote
      loc = src.indexOf('\'', start);
      // no more quotes get everything from start to the end of string
      if (loc == -1)
      {
        // Appends the tail after the last quote. This always runs before the loop exits, because
        // the loop only stops here.
        newString = newString + src.substring(start, src.length());
        break;
      }
    }
    if (newString.length() == 0)
    {
      return src;
    }

    return newString;

  }

  /**
   * Returns the formatted, localized message represented by this object with the
   * default locale.
   * @return the formatted, localized message
   */
  public Object getDisplayObject()
  {
    return getDisplayObject(Locale.getDefault());
  }
}
