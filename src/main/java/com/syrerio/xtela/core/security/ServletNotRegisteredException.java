package com.syrerio.xtela.core.security;

/**
 * LocalDomain holds no servlet under that name.
 */
public class ServletNotRegisteredException extends Exception
{
}
