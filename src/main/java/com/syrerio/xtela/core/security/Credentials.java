package com.syrerio.xtela.core.security;

import java.security.Principal;

/**
 * What a caller holds once authenticated: its domain and roles, valid for the local management
 * server's credentials lifetime from the moment they are made.
 */
public class Credentials
{
    private String name;
    private String domain;
    private RoleSet roles;
    private long expires;

    /** A principal that holds no roles (or no resource) gets an empty role set. */
    public Credentials(Principal p)
    {
        PrincipalBase pb = (PrincipalBase) p;
        name = pb.getName();
        domain = pb.getDomain();
        try
        {
            roles = pb.getRoleSet();
        }
        catch (PrincipalException x)
        {
            roles = new RoleSet();
        }
        expires = System.currentTimeMillis() + LocalDomain.instance().credentialsLifetime();
    }

    public boolean hasExpired()
    {
        return System.currentTimeMillis() > expires;
    }

    /** The set itself, not a copy. */
    public RoleSet getRoleSet()
    {
        return roles;
    }

    public String getDomain()
    {
        return domain;
    }

    public String toString()
    {
        return name + " roles " + roles;
    }
}
