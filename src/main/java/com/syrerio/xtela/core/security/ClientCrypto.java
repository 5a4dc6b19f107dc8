package com.syrerio.xtela.core.security;

import java.io.IOException;

/**
 * Public face of IntCrypto for the stored-password cipher: RC4 keyed by the first 5 bytes of the
 * key phrase, BASE64 text.
 */
public class ClientCrypto
{
    private final String m_key;

    public ClientCrypto( String keyPhrase )
    {
        m_key = keyPhrase;
    }

    public String encrypt( String plain ) throws IOException
    {
        return new IntCrypto().encrypt( plain, m_key );
    }

    public String decrypt( String encrypted ) throws IOException
    {
        return new IntCrypto().decrypt( encrypted, m_key );
    }
}
