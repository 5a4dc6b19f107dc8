// Stand-in for the IBM logging toolkit's MessageCatalog (com.ibm.logging): a message of a resource
// bundle, filled in by java.text.MessageFormat.
package com.ibm.logging;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public class MessageCatalog {
    private final ResourceBundle bundle;
    private final Locale locale;

    public MessageCatalog(String bundleName, Locale locale) {
        this.locale = locale;
        bundle = ResourceBundle.getBundle(bundleName, locale);
    }

    public String getMessage(String key, Object[] params) {
        return new MessageFormat(bundle.getString(key), locale).format(params);
    }
}
