package com.syrerio.xtela.core.util;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class will take a MIME type and be able to return the appropriate
 * file extension and core libraries can ask it for a filename.<br />
 * If MIME detection is wanted to supported, I suggest using a file magic library such as
 * the Windows MIME detection module or the Open Source File(1) command code and porting to Java.
 */
public class MIMETranslator
{
	//
	// Constants
	//
	
	public static final	String		DEFAULT			= "default";
	private static final String		DEFAULTEXTENSION= ".bin";
	private static final String		DEFAULTMIMETYPE	= "application/octet-stream";

	//
	// Member variables
	//
	protected		Hashtable		m_extToMIME		= new Hashtable();
	protected		Hashtable		m_MIMEToext		= new Hashtable();

	
	public MIMETranslator()
	{
		m_extToMIME.put(DEFAULT,	"application/octet-stream");
		m_extToMIME.put(".html",	"text/html");
		m_extToMIME.put(".xml",		"text/xml");
		m_extToMIME.put(".txt",		"text/plain");
		m_extToMIME.put(".log",		"text/plain");
		m_extToMIME.put(".png",		"image/png");
		m_extToMIME.put(".gif",		"image/gif");
		m_extToMIME.put(".jpg",		"image/jpeg");
		m_extToMIME.put(".jpeg",	"image/jpeg");
		m_extToMIME.put(".gz",		"application/x-gzip");	
		m_extToMIME.put(".zip",		"application/x-zip-compressed");
		
		// Build a reverse lookup table
		Enumeration e = m_extToMIME.keys();
		while(e.hasMoreElements())
		{
			String anItem = (String)e.nextElement();
			if(!anItem.equals(DEFAULT))
			{
				m_MIMEToext.put(m_extToMIME.get(anItem), anItem);
			}
			else
			{
				m_MIMEToext.put(DEFAULTMIMETYPE, DEFAULTEXTENSION);
			}
		}
	}
	
	/**
	 * Get the MIME type (usually as a slash separated pair -- I.E. "text/html")
	 * for the given extension.
	 * 
	 * @param extension The extension to translate.  Will always be turned to lower
	 * case before translated.
	 * @return The MIME type of the given extension.
	 */
	public String getMIMETypeforExtension(String extension)
	{
		// Handle null inputs
		if(extension == null)
			extension = "";
		
		// Translate to lower case
		extension = extension.toLowerCase();
		// Add a . if necessary
		if(!extension.startsWith("."))
			extension = "." + extension;
		
		// A correct extension will return what we want, a wrong one will return default
		if(m_extToMIME.containsKey(extension))
		{
			return new String((String)m_extToMIME.get(extension));
		}
		else
		{
			return new String((String)m_extToMIME.get(DEFAULT));
		}
	}
	
	/**
	 * Get the MIME type of the given filename.  This function will take everything after the
	 * last dot (.) with respect to the extension used.
	 * 
	 * @param filename The filename of the file representing the data.
	 * @return The MIME type (populated from the extension on the filename) of the data
	 * represented by the given filename.
	 * 
	 */
	public String getMIMETypeforFilename(String filename)
	{
		// Handle null inputs
		if(filename == null)
			filename = "";
		
		int dotlocation = filename.lastIndexOf('.');
		if (dotlocation != -1)
		{
			String extension = filename.substring(dotlocation);
			return getMIMETypeforExtension(extension);
			
		}
		return new String((String)m_extToMIME.get(DEFAULT));
	}
	
	public String getExtensionforMIMEType(String mimetype)
	{
		// Handle null inputs
		if (mimetype == null)
			mimetype = "";
		
		// Translate to lower case
		mimetype = mimetype.toLowerCase();
		
		if(m_MIMEToext.containsKey(mimetype))
		{
			return new String((String)m_MIMEToext.get(mimetype));
		}
		else
		{
			return new String((String)m_MIMEToext.get(DEFAULTMIMETYPE));
		}
	}
	
	/**
	 * Get a default MIME type for the MIMETranslator.
	 * 
	 * @return default MIMEtype
	 * 
	 */
	public String getDefaultMIMEType()
	{
		return new String(DEFAULTMIMETYPE);
	}
	
	/**
	 * Get a default extension for the MIMETranslator.
	 * 
	 * @return default extension
	 */
	public String getDefaultExtension()
	{
		return new String(DEFAULTEXTENSION);
	}
}
