package com.syrerio.xtela.core.security;

/**
 * LocalDomain already holds a servlet under that name.
 */
public class ServletAlreadyRegisteredException extends Exception
{
}
