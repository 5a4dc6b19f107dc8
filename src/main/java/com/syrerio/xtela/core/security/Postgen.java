package com.syrerio.xtela.core.security;

/**
 * RC4 key stream (the postgen of DBInstaller): XORs the data in place and returns it, so the same
 * call encrypts and decrypts.
 */
class Postgen
{
    static byte[] postgen( Pregen key, byte[] data )
    {
        int[] s = key.state;
        int x = key.x, y = key.y;
        for ( int i = 0; i < data.length; i++ )
        {
            x = ( x + 1 ) & 0xff;
            y = ( s[x] + y ) & 0xff;
            int t = s[x];
            s[x] = s[y];
            s[y] = t;
            data[i] ^= s[( s[x] + s[y] ) & 0xff];
        }
        key.x = x;
        key.y = y;
        return data;
    }
}
