package com.syrerio.xtela.core.security;

/**
 * The authorization decision: may the caller reach the element?
 */
public interface AclAuth
{
    /** Null credentials stand for an unauthenticated caller. */
    boolean isAuth(Credentials credentials, String element);

    /** The name "unauthenticated" stands for a caller without credentials. */
    boolean isAuth(String principalName, String element);
}
