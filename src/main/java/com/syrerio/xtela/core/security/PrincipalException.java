package com.syrerio.xtela.core.security;

/**
 * A principal's password, certificate, roles or resource cannot be read or set.
 */
public class PrincipalException extends Exception
{
    public PrincipalException(String detail)
    {
        super(detail);
    }
}
