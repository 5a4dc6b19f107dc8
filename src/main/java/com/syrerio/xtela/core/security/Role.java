/*
 * Wraps an integer role id and gives it value semantics. Two Role objects are equal exactly when
 * their ids match, and hashCode returns the id, so roles work in hashed collections and in
 * Vector.contains lookups. A role can be built from an int or from its decimal string, and
 * toString gives that decimal string back, so the string form round-trips.
 */
package com.syrerio.xtela.core.security;

import com.syrerio.xtela.core.util.Assert;
import com.syrerio.xtela.core.util.TraceService;

public class Role
{
    /**
     * Role ids. Several names share a value (securityAgent and aprecorder are both 7, logadmin and
     * wsaadmin both 16), so Role objects built from such names compare equal.
     */
    public final static int any                    = 1;
    public final static int agent                  = 2;
    public final static int user                   = 3;

    public final static int admin                  = 4;
    public final static int mgmtserver             = 5;
    public final static int install                = 6;
    public final static int securityAgent          = 7;
    public final static int availability           = 8;
    public final static int deployment             = 9;

    public final static int aprecorder             = 7;
    public final static int apendpoint             = 8;
    public final static int apcollector            = 9;
    public final static int utilityendpoint        = 10;
    public final static int wcmendpoint            = 11;
    public final static int qosadmin               = 12;
    public final static int stiradmin              = 13;
    public final static int stipadmin              = 14;
    public final static int siadmin                = 15;
    public final static int logadmin               = 16;
    public final static int wsaadmin               = 16;
    public final static int wcmadmin               = 17;
    public final static int wcmmonitoradmin        = 17;
    public final static int wcmmanageadmin         = 18;
    public final static int qosviewer              = 19;
    public final static int stiviewer              = 20;
    public final static int siviewer               = 21;
    public final static int wsaviewer              = 22;
    public final static int wcmviewer              = 23;

    protected int m_roleid;

    private static TraceService traceService = null;
    static 
    {
        traceService = SecurityTraceService.getTraceService("Role");
    }

    public Role(int role)
    {
        traceService.log(1, 1, "Entering Role ctor");
        m_roleid = role; 
        traceService.log(3, 1, "Created an instance of Role");
        traceService.log(1, 1, "Exiting Role ctor");
    }

    /**
     * Parses the text with Integer, so a non-numeric string such as "admin" throws
     * NumberFormatException. A null string is rejected by the assertion first.
     */
    public Role(String role)
    {
        traceService.log(1, 1, "Entering Role ctor");
        Assert.assert_(role != null, "null role for Role ctor");
        Integer r = new Integer(role);
        m_roleid = (r).intValue(); 
        traceService.log(3, 1, "Created an instance of Role");
        traceService.log(1, 1, "Exiting Role ctor");
    }

    public String toString()
    {
        traceService.log(1, 1, "Entering toString");
        Integer r = new Integer(m_roleid);
        traceService.log(1, 1, "Exiting toString");
        return r.toString();
    }

    public int getRole()
    {
        traceService.log(1, 1, "Entering getRole");
        traceService.log(1, 1, "Exiting getRole");   
        return m_roleid;
    }

    /**
     * Returns false for null or any non-Role, since instanceof fails for both; otherwise only the
     * ids are compared.
     */
    public boolean equals(Object role)
    {
        traceService.log(1, 1, "Entering equals");
        if (!(role instanceof Role))
        {
            return false;
        }
        Role r = (Role)role;
        traceService.log(1, 1, "Exiting equals");
        if (m_roleid == r.getRole())
        {
            return true; 
        }
        else
        {
            return false;
        }
    }

    /**
     * Consistent with equals: equal ids give equal hash codes.
     */
    public int hashCode()
    {
        return m_roleid;
    }
}
