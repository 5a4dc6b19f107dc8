package com.syrerio.xtela.core.security;

import com.syrerio.xtela.core.util.Assert;
import com.syrerio.xtela.core.util.TraceService;

/**
 * Permission encapsulates a set of functional areas (Role) within a
 * functional domain (application). Formally, permission is represented
 * textually in the following form:
 * <B>Permission = Domain Whitespace Role0 Whitespace . . . RoleN</B>
 *
 * You can provide the domain name and roles through the ctor, or construct
 * an instance and specify the domain name or roles independently.
 *
 */
public class Permission
{
    private String domain;
    private RoleSet roles = new RoleSet();
    public static final String separator = " ";
    private static TraceService traceService = null;
    
    static
    {
	traceService = SecurityTraceService.getTraceService( "Permission" );
    }
    
    /**
     * Permission's no-arg constructor uses LocalDomain to initialize domain,
     * allows setting of domain name and roles later.
     *
     */
    public Permission()
    {
	traceService.log( 1, 1,
			  "Entering Permission ctor" );
	
	LocalDomain localDomain = LocalDomain.instance();
	domain = localDomain.toString();
//Assert!  domain value should be set
	Assert.assert_( domain.length() > 0,
		"empty domain value from in no-arg Permission ctor");
	
	traceService.log( 3, 2,
			  "Created an instance of Permission" );

	traceService.log( 1, 1,
			  "Exiting Permission ctor" );
    }

    /**
     * Permission's 2-arg ctor. Domain + RoleSet = permission.
     *
     * @param	domain
     *			Name of the security domain or application.
     *			You can not use the whitespace character as part of
     *			the domain name.
     * @param	roles
     *			The roles assigned to this permission. If the RoleSet is
     *			null or empty, the permission will be assigned an empty
     *			roleset.
     *
     */
    public Permission( String domain, RoleSet roles )
    {
	traceService.log( 1, 1,
			  "Entering Permission ctor" );

	//Precondition!  domain specified must be non-null, non-empty string
	Assert.assert_( domain != null, "null domain for Permission ctor" );
	Assert.assert_( domain.length() > 0,
			"empty domain string for Permission ctor");
	//Precondition!  domain string must not contain whitespace
	Assert.assert_( domain.indexOf(separator) == -1,
			"domain string contains invalid character in " +
			"Permissions ctor" );
	
	this.domain = domain;

	if(roles != null && roles.size() > 0)
	{
	    this.roles = roles;
	}
	
	traceService.log( 3, 2,
			  "Created an instance of Permission" );
	
	traceService.log( 1, 1,
			  "Exiting Permission ctor" );

    }

    /**
     * Permission's 1-arg ctor, parses Permission into domain and roleset.
     *
     * @param permission
     *                  String domain_name white_space role0 ... roleN
     *
     */
    public Permission( String permission )
    {
	traceService.log( 1, 1,
			  "Entering Permission ctor" );

	//Precondition!  permission specified must be non-null, non-empty string
	Assert.assert_( permission != null, "null permission for" +
			" Permission ctor" );
	Assert.assert_( permission.length() > 0,
			"empty permission string for Permission ctor");

	String permString = permission;
	
	int sep = permString.indexOf( separator );
	if( sep == -1 )
        {
	    domain = permission;
	}
        else
        {
	    domain = permString.substring(0, sep);

	    // RoleSet is built from the text after the separator
	    roles = new RoleSet(permString.substring(sep + 1));
  	}
//Assert!  domain value should be set
	Assert.assert_( domain.length() > 0,
		"empty domain value in Permission ctor" );
       
	traceService.log( 3, 2,
			  "Created an instance of Permission" );
	
	traceService.log( 1, 1,
			  "Exiting Permission ctor" );
    }
 
        
    /** 
     * Returns a textual representation of the Permission.
     *
     * @return 	String domain_name white_space role0 ... roleN
     **
     */
    public String toString()
    {
	traceService.log( 1, 1,
			  "Entering toString" );
	
	traceService.log( 1, 1,
			  "Exiting toString" );

	return ( domain + separator + roles.toString() );
    }
    
    /**
     * Return the RoleSet associated with this Permission. The internal
     * RoleSet itself is returned, not a copy.
     *
     * @return 	RoleSet
     *
     */
    public RoleSet getRoleSet()
    {
	traceService.log( 1, 1,
			  "Entering getRoleSet" );
	
	traceService.log( 1, 1,
			  "Exiting getRoleSet" );
	
	return roles;
	
    }

    /**
     * Sets the RoleSet associated with this Permission. The given
     * RoleSet is stored as is, not copied.
     *
     * @param	roles
     *                  RoleSet to assign to permission
     *
     */
    public void setRoleSet( RoleSet roles )
    {
	traceService.log( 1, 2,
			  "Entering setRoleSet" );

        //Precondition!  rolesset specified must be non-null
	Assert.assert_( roles != null, "null roles for setRoleSet" );
	
	if(roles.size() == 0) //allowed, but logged
	{
	   traceService.log( 8, 1,
			     "Empty RoleSet assigned to permission for domain "
			     + domain );
	}
	this.roles = roles;

	traceService.log( 1, 2,
			  "Exiting setRoleSet" );
    }
    
    /**
     * Returns the domain name associated with this Permission.  Permission is 
     * domain-qualified so that the domain name can help identify the
     * particular application to which permission is given.
     *
     * @return 	String domain name
     *
     */
    public String getDomain()
    {
	traceService.log( 1, 1,
			  "Entering getDomain" );
	
	traceService.log( 1, 1,
			  "Exiting getDomain" );
	
	return domain;
    }
    
    /**
     * Sets the domain associated with this Permission.
     *
     * @param domain name
     *
     */
    public void setDomain( String domain )
    {
	traceService.log( 1, 2,
			  "Entering setDomain" );

	//Precondition!  domain specified must be non-null, non-empty string
	Assert.assert_( domain != null, "null domain for setDomain" );
	Assert.assert_( domain.length() > 0,
			"empty domain string for setDomain");
	//Precondition!  domain string must not contain whitespace
	Assert.assert_( domain.indexOf( separator ) == -1,
			"domain string contains invalid character in " +
			"setDomain" );
		      
	this.domain = domain;
	
	traceService.log( 1, 2,
			  "Exiting setDomain" );
    }
    
    /** 
     * To determine if two permissions are the same. They are identical if and
     * only if their domain is identical.
     *
     * @param	permission
     *			The object to compare to.
     *
     * @return  boolean
     *			true if the two objects are equivalent.
     *
     **/
    public boolean equals( Object permission )
    {
	traceService.log( 1, 1,
			  "Entering equals" );
	
	boolean r = false;
	if (permission instanceof Permission
	    && domain.equals(((Permission)permission).getDomain()))
	{
	    r = true;
        }
	traceService.log( 1, 1,
			  "Exiting equals" );
	return r;
    }

    /**
     * Returns a hash code consistent with equals, based on the domain.
     *
     * @return  int hash code
     *
     **/
    public int hashCode()
    {
	return domain.hashCode();
    }
}
