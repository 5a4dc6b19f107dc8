/*
 * Localized message text that passes its key, bundle and parameters straight through to
 * LocalizedText, but shows the bare key instead of a lookup when its file is a single space, which
 * is what the one-argument constructor sets.
 */
package com.syrerio.xtela.core.i18n;

import com.syrerio.util.ex.LocalizedText;

import java.io.Serializable;
import java.util.Locale;

public class RBMsg extends LocalizedText {

  protected String defaultVal = " " ;
  
  public RBMsg(String aKey) {
    this(aKey, " ");
  }
  
  
  public RBMsg(String aKey, String aBundle) {
   super(aKey, aBundle);
  }
  
  
  public RBMsg(String aKey, String aBundle, Serializable aParm1) {
    super(aKey, aBundle, aParm1);
  }

  
  public RBMsg(String aKey, String aBundle, Serializable aParm1, Serializable aParm2) {
    super(aKey, aBundle, aParm1, aParm2);
  }
  
  
  public RBMsg(String aKey, String aBundle, Serializable [] aParms) {
    super(aKey, aBundle, aParms);
  }
  
  
  public Object getDisplayObject(Locale locale) {
    if(getFile().equals(" ")) return getKey();
    else return super.getDisplayObject(locale);
  }


  /**
   * The cast throws ClassCastException if the superclass returns something other than a String for
   * the locale.
   */
  public String getDisplayString(Locale aLocale) {
	  return (String)getDisplayObject(aLocale);
  }
}
