/*
 * Keeps an ordered, duplicate-free collection of Role objects in a Vector, with duplicates judged
 * by Role.equals, that is by role id. Roles arrive one at a time, from another Vector, or from a
 * "#"-separated string of decimal ids. toString writes the same separated form, so a set survives
 * a round trip through a string. add and subtract go through addRole and removeRole, so the
 * no-duplicate rule holds after each of them. getDisplayString instead looks each id up as a ROLE
 * record to show role names.
 */
package com.syrerio.xtela.core.security;

import com.syrerio.xtela.core.objectmodel.kernel.XtelaDBException;
import com.syrerio.xtela.core.objectmodel.security.ROLE;
import com.syrerio.xtela.core.util.Assert;
import com.syrerio.xtela.core.util.TraceService;

import java.util.Enumeration;
import java.util.Vector;

public class RoleSet 
{

    /**
     * Elements are added only through addRole(Role), which keeps each id at most once. addRoles,
     * add and getDisplayString cast elements back to Role.
     */
    private Vector roles = new Vector();
    public static final String separator = "#";

    private static TraceService traceService = null;
    static 
    {
        traceService = SecurityTraceService.getTraceService("RoleSet");
    }

    /**
     * Expects a Vector of Role objects. Each one goes through addRole, so an id repeated in the
     * input is kept once.
     */
    private void addRoles(Vector roles)
    {
        for (Enumeration e = roles.elements() ; e.hasMoreElements() ;) 
        {
            Role r = (Role) e.nextElement();
            addRole(r);
        }
    }

    public RoleSet()
    {
        traceService.log(1, 1, "Entering RoleSet ctor");
        traceService.log(3, 2, "Created an instance of RoleSet");
        traceService.log(1, 1, "Exiting RoleSet ctor");
    }

    public RoleSet(Vector roles)
    {  
        traceService.log(1, 1, "Entering RoleSet ctor");
        Assert.assert_(roles != null, "null roles for RoleSet ctor");
        if (roles.size() == 0)
        {
            traceService.log(6, 1, "Empty roles vector for ctor");
        }
        addRoles(roles);
        traceService.log(3, 2, "Created an instance of RoleSet");
        traceService.log(1, 1, "Exiting RoleSet ctor");
    }

    /**
     * Splits on the separator from left to right and makes one Role per piece. For "3#12#4" the
     * loop adds 3 and 12 and the tail adds 4; a trailing "#" leaves an empty tail, which is
     * skipped. An empty piece between two separators is parsed by Role and throws
     * NumberFormatException.
     */
    public RoleSet(String roles)
    {
        traceService.log(1, 1, "Entering RoleSet ctor");
        Assert.assert_(roles != null, "null roles for RoleSet ctor");

        if (roles.length() == 0)
        {
            traceService.log(6, 1, "Empty roles string for ctor");
            traceService.log(3, 2, "Created an instance of RoleSet");
            traceService.log(1, 1, "Exiting RoleSet ctor");
            return;
        }

        String roleString = roles;
        int sep = roleString.indexOf(RoleSet.separator);
        while (sep != -1)
        {
            Role r = new Role(roleString.substring(0, sep));
            addRole(r);
            roleString = roleString.substring(sep+1);
            sep = roleString.indexOf(RoleSet.separator);
        }
        if (roleString.length() > 0)
        {
            Role r = new Role(roleString);
            addRole(r);
        }
        traceService.log(3, 2, "Created an instance of RoleSet");
        traceService.log(1, 1, "Exiting RoleSet ctor");
    }

    public String toString()
    {
        traceService.log(1, 1, "Entering toString");
        // Joins the ids with the separator and trims the one trailing separator. Roles 3 and 4
        // give "3#4", and an empty set gives an empty string.
        String s = "";
        for (Enumeration e = roles.elements() ; e.hasMoreElements() ;) 
        { 
            s += e.nextElement().toString() + separator;
        }
        if (s.endsWith(separator))
        {
            s = s.substring(0, s.length()-1);
        }
        traceService.log(1, 1, "Exiting toString");
        return s;
    }

    public String getDisplayString()
    {
        traceService.log(1, 1, "Entering getDisplayString");
        String s = "";
        for (Enumeration e = roles.elements() ; e.hasMoreElements() ;) 
        { 
            Role r   = (Role)e.nextElement();
            // Each id is looked up as a ROLE in the local domain. If syncing it fails with a
            // database error, the numeric id is shown instead. Entries are joined with single
            // spaces.
            ROLE R   = new ROLE(r.getRole(), LocalDomain.instance().getId());
            String r_str = "";
            try {
              R.sync();
              r_str = R.getRolename();
            }
            catch(XtelaDBException xdbe) {
              r_str = r.toString();
            }
            if ( s.length() == 0 ) {
              s += r_str;
            }
            else {
              s += " " + r_str;
            }
        }
        traceService.log(1, 1, "Exiting getDisplayString");
        return s;
    }

    /**
     * A role whose id is already present is logged and ignored, so the Vector never holds two
     * equal roles.
     */
    public void addRole(Role role)
    {
        traceService.log(1, 1, "Entering addRole");
        if (!roles.contains(role))
        {
            roles.addElement(role); 
        }
        else
        {
            traceService.log(6, 1, role.toString() + " is already in this role set");
        }
        traceService.log(1, 1, "Exiting addRole");  
    }

    public void addRole(int role)
    {
        traceService.log(1, 1, "Entering addRole");
        Role r = new Role(role);
        addRole(r);
        traceService.log(1, 1, "Exiting addRole");
    }

    public void addRole(String role)
    {
        traceService.log(1, 1, "Entering addRole");
        Role r = new Role(role);
        addRole(r);
        traceService.log(1, 1, "Exiting addRole");
    }

    /**
     * removeElement drops the first equal entry. Because addRole keeps ids unique, that removes
     * the role entirely; a role that is absent is ignored.
     */
    public void removeRole(Role role)
    {
        traceService.log(1, 2, "Entering removeRole");
        roles.removeElement(role); 
        traceService.log(1, 2, "Exiting removeRole");
    }

    public void removeRole(int role)
    {
        traceService.log(1, 1, "Entering removeRole");
        Role r = new Role(role);
        removeRole(r);
        traceService.log(1, 1, "Exiting removeRole");
    }

    public void removeRole(String role)
    {
        traceService.log(1, 1, "Entering removeRole");
        Role r = new Role(role);
        removeRole(r);
        traceService.log(1, 1, "Exiting removeRole");
    }

    public boolean contains(int role)
    {
        traceService.log(1, 1, "Entering contains");
        Role r = new Role(role); 
        traceService.log(1, 1, "Exiting contains");
        return roles.contains(r);
    }

    /**
     * Vector.contains asks obj's equals about each stored element, so a Role argument matches by
     * id.
     */
    public boolean contains(Object obj) 
    {
        traceService.log(1, 1, "Entering contains");
        traceService.log(1, 1, "Exiting contains");
        return roles.contains(obj);    
    }

    public int size()
    {
        traceService.log(1, 1, "Entering size");
        traceService.log(1, 1, "Exiting size");
        return roles.size();
    }

    public Enumeration elements()
    {
        traceService.log(1, 1, "Entering elements");
        traceService.log(1, 1, "Exiting elements");
        return roles.elements();
    }

    /**
     * Returns true as soon as one role of this set is also in roleSet. It returns false when none
     * is, including when either set is empty.
     */
    public boolean intersection(RoleSet roleSet)
    {
        traceService.log(1, 2, "Entering intersection");
        for (Enumeration e = roles.elements() ; e.hasMoreElements() ;) 
        { 
            if (roleSet.contains(e.nextElement()))
            { 
                traceService.log(1, 2, "Exiting intersection");
                return true;
            }
        }
        traceService.log(1, 2, "Exiting intersection");   
        return false;
    }

    public void add(RoleSet roleSet)
    {
        traceService.log(1, 2, "Entering add");
        for (Enumeration e = roleSet.elements() ; e.hasMoreElements() ;) 
        { 
            Role r = (Role)e.nextElement();
            addRole(r);
        }
        traceService.log(1, 2, "Exiting add");  
    }

    public void subtract(RoleSet roleSet)
    { 
        traceService.log(1, 2, "Entering subtract");
        // Walks a copy of roleSet's Vector, so that set.subtract(set) does not remove elements
        // from the Vector being enumerated; that call empties the set.
        for (Enumeration e = new Vector(roleSet.roles).elements() ; e.hasMoreElements() ;) 
        { 
            Role r = (Role)e.nextElement();
            removeRole(r);
        }
        traceService.log(1, 2, "Exiting subtract");  
    }
}
