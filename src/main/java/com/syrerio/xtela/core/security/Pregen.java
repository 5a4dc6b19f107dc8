package com.syrerio.xtela.core.security;

/**
 * RC4 key schedule (the pregen of DBInstaller) over at most the first 5 key bytes; an empty key
 * counts as one zero byte. Written by hand: the JDK's ARCFOUR refuses keys under 5 bytes.
 */
class Pregen
{
    final int[] state = new int[256];
    int x = 0, y = 0;

    Pregen( byte[] key )
    {
        int n = Math.min( key.length, 5 );
        if ( n == 0 )
        {
            key = new byte[1];
            n = 1;
        }
        for ( int i = 0; i < 256; i++ )
            state[i] = i;
        for ( int i = 0, j = 0; i < 256; i++ )
        {
            j = ( j + state[i] + ( key[i % n] & 0xff ) ) & 0xff;
            int t = state[i];
            state[i] = state[j];
            state[j] = t;
        }
    }
}
