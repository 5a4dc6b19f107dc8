package com.syrerio.xtela.core.security;

import com.syrerio.xtela.core.util.BASE64Decoder;
import com.syrerio.xtela.core.util.BASE64Encoder;
import com.syrerio.xtela.core.util.TraceService;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * IntCrypto provides password-keyed encryption and decryption of strings
 * and byte arrays, and one-way hashing with a configurable digest algorithm.
 **/

class IntCrypto
{
    String digestAlgorithm;
    private static TraceService traceService = null;
    
    static
    {
	traceService = SecurityTraceService.getTraceService( "IntCrypto" );
    }

    private final byte[] getKey( String password ) throws IOException
    {
  	byte[] skeymaterial = null;

	byte[] passwordBytes = password.getBytes( "UTF8" );

	/* Password bytes length cannot exceed 5, so truncate if
	   necessary */
	int passwordLength = passwordBytes.length > 5 ? 5
	    : passwordBytes.length;


	if (passwordLength > 0)      /* Don't let key material be length 0 */
	{
	    skeymaterial = new byte[passwordLength];
	    for (int i=0; i<passwordLength; i++)      
	    {
		skeymaterial[i] = passwordBytes[i];
	    }
	}
	
	else
	{
	    /* If there were no bytes, use a single zero byte as key
	       material. */

	    skeymaterial = new byte[1];
	    skeymaterial[0] = (byte) 0X00;
	}

	return(skeymaterial);
    }


    /**
     * Creates an IntCrypto using the SHA-1 digest algorithm
     ***/
    IntCrypto()
    {
	traceService.log( 1, 1,
			  "Entering IntCrypto constructor" );
	
	/* Assign our DigestAlgorithm fields */

	digestAlgorithm = "SHA-1";
	
	traceService.log( 3, 1,
			  "Created an instance of IntCrypto" );

	traceService.log( 1, 1,
			  "Exiting IntCrypto constructor" );
    }


    /**
     * Creates an IntCrypto using the given digest algorithm;
     * "sha1" (any case) is mapped to "SHA-1"
     ***/
    IntCrypto( String keyType, String algorithm, String digestAlgorithm )
    {
	traceService.log( 1, 1,
			  "Entering IntCrypto constructor" );
	     
	/* Assign our DigestAlgorithm fields */

	this.digestAlgorithm = 
	    digestAlgorithm.toLowerCase().equals("sha1") ? "SHA-1"
		: digestAlgorithm;
	
	traceService.log( 3, 1,
			  "Created an instance of IntCrypto" );
	
	traceService.log( 1, 1,
			  "Exiting IntCrypto constructor" );	
    }

    /**
     * Encrypt an array of bytes
     * @param stringBytes	byte[] to be encrypted
     * @param password	password the encryption key is derived from
     * @return		byte[] of encrypted data, encrypted bytes
     * @exception	IOException unable to get bytes using
     * 			plaintext encoding
     **/

    final byte[] encryptByteArray( byte[] stringBytes, String password )
	throws java.io.IOException
    {
	traceService.log( 1, 2,
			  "Entering encryptByteArray" );

	Pregen key = new Pregen( getKey( password ));
	
	/* Encrypt the string with password */

	byte[] returnValue = Postgen.postgen( key, stringBytes );

	traceService.log( 1, 2,
			  "Exiting encryptByteArray" );

	/* Return encrypted string */
	
	return returnValue;
    }

    /**
     * Decrypt an array of bytes
     * @param stringBytes	raw byte[] to be decrypted
     * @param password	password the decryption key is derived from
     * @return		byte[] of decrypted data from stringBytes
     * @exception	IOException unable to get bytes using
     * 			plaintext encoding
     **/

    final byte[] decryptByteArray( byte[] stringBytes, String password )
	throws java.io.IOException
    {
	traceService.log( 1, 2,
			  "Entering deryptByteArray" );

 	/* Get pre-generated key from password */

	Pregen key = new Pregen( getKey( password ));
	
	/* Decrypt the raw byte array with password */

	byte[] returnValue = Postgen.postgen( key, stringBytes );
	
	traceService.log( 1, 2,
			  "Exiting decryptByteArray" );

	/* Return decrypted string */
	
	return returnValue;
    }


    /**
     * Encrypt a string using a key derived from the password.
     * @param input	string to be encrypted
     * @param password	password the encryption key is derived from
     * @return		BASE64 encoded encrypted string
     * @exception	IOException unable to get bytes using
     * 			plaintext encoding
     **/

    final String encrypt( String input, String password )
	throws IOException
    {
	traceService.log( 1, 2,
			  "Entering encrypt" );
	
	/* put input string in bytes */

	byte[] stringBytes = input.getBytes( "UTF8" );

	/* Get the encrypted bytes */

	byte[] raw = encryptByteArray( stringBytes, password );
	
	/* BASE64 encode them */
	
	BASE64Encoder encoder = new BASE64Encoder();

	String retValue = encoder.encodeBuffer( raw );
	
	traceService.log( 1, 2,
			  "Exiting encrypt" );

	/* Return encrypted string */
	
	return retValue.trim();
    }

    /**
     * Decrypt a string using a key derived from the password.
     * @param input	BASE64 encoded string to be decrypted
     * @param password	password the decryption key is derived from
     * @return		string unencrypted and decoded string
     * @exception	IOException unable to get bytes using
     *			plaintext encoding or unable to decode
     *			the string into bytes
     **/

    final String decrypt( String input, String password )
	throws IOException
   {
	traceService.log( 1, 2,
			  "Entering decrypt" );
	
	/* BASE64 decode the string to bytes */

	BASE64Decoder decoder = new BASE64Decoder();

	byte[] raw = decoder.decodeBuffer( input );
	
	/* decrypt the bytes */

	byte[] stringBytes = decryptByteArray( raw, password );

	/* Make a string back from the decrypted bytes */
	
	String retValue = new String( stringBytes, "UTF8" );
	
	traceService.log( 1, 2,
			  "Exiting decrypt" );
	
	/* Return decoded string */
	
	return retValue.trim();
    }

    /**
     * ONE WAY Hash a string using the configured digest algorithm
     * @param input	string hash
     * @return		BASE64 encoded one way hash text
     * @exception	IOException unable to get bytes using
     * 			plaintext encoding or digest algorithm not available
     **/

    final String oneWayHash( String input )
	    throws IOException
    {
	traceService.log( 1, 2,
			  "Entering oneWayHash" );

  	/* Initialize a null digest engine */

	MessageDigest digest = null;

	/* Load up the digest engine for the digestAlgorithm */

	try
	{
	    digest = MessageDigest.getInstance(digestAlgorithm);
	}
	catch (NoSuchAlgorithmException e)
	{
  	    traceService.log( 2, 1,
			      "IntCrypto Digest Algorithm:\"" 
			      + digestAlgorithm + "\" not implemented!");
	    throw new IOException();
	}

	/* put input string in bytes */
	
	byte[] raw_predigest = input.getBytes( "UTF8" );

	/* Let the bytes run through the digest engine */
	
	digest.update(raw_predigest, 0, raw_predigest.length);

	byte[] raw = digest.digest();

	/* Encode the digest as BASE64. */
	
	BASE64Encoder encoder = new BASE64Encoder();

	String retValue = encoder.encodeBuffer( raw );
	
	traceService.log( 1, 2,
			  "Exiting oneWayHash" );

	/* Return encoded string */

	return retValue.trim();
    }
}
