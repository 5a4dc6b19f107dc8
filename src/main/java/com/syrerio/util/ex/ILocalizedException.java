package com.syrerio.util.ex;

import java.util.Locale;

/**
 * Capabilities provided by all localized exception classes.
 */
public interface ILocalizedException {


	/**
	 * (ILocalizedException)
	 * Return the appropriately localized version of this exception's
	 * message.
	 *
	 * @return The appropriately localized version of this exception's
	 *         message based on the default locale.
	 */
	public abstract String				getLocalizedMessage();


	/**
	 * Return the appropriately localized version of this exception's
	 * message.
	 *
	 * @param locale
	 *           The locale to use in looking up this exception's message.
	 *
	 * @return The appropriately localized version of this exception's
	 *         message based on the passed-in locale.
	 */
	public abstract String				getLocalizedMessage( Locale locale );

	
	/**
	 * (ILocalizedException)
	 * Return the exception message key.
	 *
	 * @return The key that will be used to look up the exception
	 *         message in a localized properties file.
	 */
	public abstract String				getMessageKey();


	/**
	 * (ILocalizedException)
	 * Get the name of the properties file containing the message
	 * key's value.  This file must exist in the java classpath.
	 * 
	 * @return The name of the file containing the message key.
	 */
	public abstract String				getMessageFile();


	/**
	 * (ILocalizedException)
	 * Return any parameters associated with the message.
	 * 
	 * @return All of the parameters associated with the message.
	 */
	public abstract Object[]				getParameters();
}
