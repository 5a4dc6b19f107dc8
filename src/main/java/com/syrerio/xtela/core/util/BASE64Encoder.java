package com.syrerio.xtela.core.util;

import java.util.Base64;

/**
 * Base64 encoder: <code>encode</code> gives one line, <code>encodeBuffer</code> lines of 76
 * characters, each ended by a line break.
 */
public class BASE64Encoder
{
	private static final String EOL = System.getProperty("line.separator");

	public String encode(byte[] data)
	{
		return Base64.getEncoder().encodeToString(data);
	}

	public String encodeBuffer(byte[] data)
	{
		String s = Base64.getMimeEncoder(76, EOL.getBytes()).encodeToString(data);
		return s + EOL;
	}
}
