package com.syrerio.xtela.core.security;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.kernel.PersistentObject;
import com.syrerio.xtela.core.util.Assert;
import com.syrerio.xtela.core.util.TraceService;

import java.security.Certificate;
import java.security.Principal;

/**
 * PrincipalBase provides a base class helper for using the Principal object
 * and capabilities present in the java.security libraries. Its intent is to 
 * provide a base class which may be extended by various Principal
 * representation classes which all share the same core attributes:
 * identity name and domain name.
 *
 * @see 	java.security.Principal
 */
public abstract class PrincipalBase implements Principal, PersistentObject
{
     private static TraceService traceService = null;
    
     static
     {
	 traceService = SecurityTraceService.getTraceService( "PrincipalBase" );
     }

    /**
     * The separator character used for textualizing a PrincipalBase
     *
     */
    public static final String separator = "@";
    /**
     * The unauthenticated marker string
     *
     */
    public static final String unauth = "unauthenticated";

//////////////////////////////////////////////////////////////////////////
//
//  Fields
//
//////////////////////////////////////////////////////////////////////////

    /**
     * An internally maintained copy of the PrincipalBase's name.
     */
    protected String identity;
  
    /**
     * An internally maintained copy of the PrincipalBase's domain
     */
    protected String domain;
   
   
    /**
     * The 2-arg ctor
     *
     * @param	identity
     *			Name of the identity that this PrincipalBase represents.
     *			You can not use the separator character as part of the
     *			identity name.
     *
     * @param	domain
     *			Name of the domain that this PrincipalBase exists in.
     *			You can not use the separator character as part of the
     *			domain name.
     */
    public PrincipalBase( String identity, String domain )
    {
	traceService.log( 1, 1,
			  "Entering PrincipalBase ctor" );

	//Precondition!  identity specified must be non-null, non-empty string
	Assert.assert_( identity != null, "null identity for PrincipalBase ctor"
			);
	Assert.assert_( identity.length() > 0,
			"empty identity string for PrincipalBase ctor");
	//Precondition!  identity string must not contain the separator
	Assert.assert_( identity.indexOf( separator ) == -1,
			"identity contains invalid character in PrincipalBase" +
			" ctor" );

	//Precondition!  domain specified must be non-null, non-empty string
	Assert.assert_( domain != null, "null domain for PrincipalBase ctor" );
	Assert.assert_( domain.length() > 0,
			"empty domain string for PrincipalBase ctor");
	//Precondition!  domain string must not contain the separator
	Assert.assert_( domain.indexOf( separator ) == -1,
			"domain contains invalid character in PrincipalBase" +
			" ctor" );
		      
	this.identity = identity;
	this.domain = domain;

	traceService.log( 3, 1,
			  "Created an instance of PrincipalBase" );
	
	traceService.log( 1, 1,
			  "Exiting PrincipalBase ctor" );

    }

    /**
     * The 1-arg ctor
     *
     * @param	name
     *			Name of the identity that this PrincipalBase represents.
     *			If the name contains no separator, then the domain 
     *			from LocalDomain.instance() is used.
     *			You can not use the separator character as part of the
     *			identity name or domain name.
     *
     */
    public PrincipalBase( String name )
    {
	traceService.log( 1, 1,
			  "Entering PrincipalBase ctor" );
 
	//Precondition!  identity specified must be non-null, non-empty string
	Assert.assert_( name != null, "null name for PrincipalBase ctor" );
	Assert.assert_( name.length() > 0,
			"empty string for PrincipalBase ctor");

	int sep = name.indexOf( separator );
	if( sep == -1 )
        {
	    identity = name;
	    LocalDomain localDomain = LocalDomain.instance();
	    domain = localDomain.toString();
	}
        else
        {
	    identity = name.substring(0, sep);
	    domain = name.substring(sep + 1);
  	}
	
//Assert!  domain value should be set
	Assert.assert_( domain.length() > 0,
		"empty domain value in PrincipalBase ctor" );
//Assert!  identity value should be set
	Assert.assert_( identity.length() > 0,
		"empty identity value in PrincipalBase ctor" );
	//Precondition!  domain string must not contain the separator
	Assert.assert_( domain.indexOf( separator ) == -1,
			"domain contains invalid character in PrincipalBase" +
			" ctor" );
		      
	traceService.log( 3, 1,
			  "Created an instance of PrincipalBase" );
	
	traceService.log( 1, 1,
			  "Exiting PrincipalBase ctor" );

    }
    
    /**
     * Return the name of the PrincipalBase. 
     *
     * @return 	String name of the obj @ domain
     */
    public String getName()
    {
	traceService.log( 1, 2,
			  "Entering getName" );
	
	traceService.log( 1, 2,
			  "Exiting getName" );
	
	return ( identity + separator + domain );
    }


    /**
     * Return a hashCode for this PrincipalBase.
     *
     * @return 	int hash code for this PrincipalBase
     */
    public int hashCode()
    {
	traceService.log( 1, 1,
			  "Entering hashCode" );
	
	traceService.log( 1, 1,
			  "Exiting hashCode" );

	return getName().hashCode();
    }

    /** 
     * Returns a string representation of this PrincipalBase.
     *
     * @return 	String
     **
     */
    public String toString()
    {
	traceService.log( 1, 1,
			  "Entering toString" );
	
	traceService.log( 1, 1,
			  "Exiting toString" );

	return getName();
    }
    
    /**
     * Returns the identity name of this PrincipalBase.  The getDomain()
     * method must be used to fully qualify the name.
     *
     * @return 	String identity name
     */
    public String getIdentity()
    {
	traceService.log( 1, 2,
			  "Entering getIdentity" );
	
	traceService.log( 1, 2,
			  "Exiting getIdentity" );

	return identity;
    }
    
    /**
     * Returns the domain name of this PrincipalBase.  PrincipalBase is 
     * domain-qualified so that the domain can be identified.
     *
     * @return 	String domain name
     */
    public String getDomain()
    {
	traceService.log( 1, 2,
			  "Entering getDomain" );
	
	traceService.log( 1, 2,
			  "Exiting getDomain" );

	return domain;
    }
    
    /**
     * Checks to see if this PrincipalBase is local to this domain.
     * Note that a PrincipalBase which is instantiated using the
     * 1-arg PrincipalBase ctor without a domain name gets its domain
     * from LocalDomain.instance().toString().
     *
     * @return 	boolean (true if local, false if not)
     */
    public boolean localDomain()
    {
	traceService.log( 1, 2,
			  "Entering localDomain" );
	
	traceService.log( 1, 2,
			  "Exiting localDomain" );
	
	return (domain.equals(LocalDomain.instance().toString()));
    }

    /**
     * Compare this principal to another principal.  A PrincipalBase
     * is identical if and only if the identity and domain strings are
     * identical.  
     *
     * @param principal	The object to compare to.
     *
     * @return	        bool true if principal represents the same user
     **/
    public boolean equals( Object principal )
    {
	traceService.log( 1, 1,
			  "Entering equals" );

	if( !(principal instanceof PrincipalBase) )
	{
	    return false;
	}
	PrincipalBase e = (PrincipalBase)principal;
	traceService.log( 1, 1,
			  "Exiting equals" );
	if (identity.equals (e.getIdentity()) && domain.equals (e.getDomain()))
	{
	    return true;
	}
	else
	{
	    return false;
	}
    }


    /**
     * Returns the cleartext password of this PrincipalBase.
     *
     * @exception	PrincipalException
     *			if unable to get password or resource not set, read only, or
     *			formatted incorrectly
     */
    abstract public String getPassword() throws PrincipalException;

    /**
     * Sets the password of this PrincipalBase.
     *
     * @param	password
     *			The password to set.
     * @exception	PrincipalException
     *			if unable to set password or resource not set, read only, or
     *			formatted incorrectly
     */
    abstract public void setPassword( String password ) throws
	PrincipalException;

    /**
     * Returns the certificate of this PrincipalBase.
     *
     * @exception	PrincipalException
     *			if unable to get certificate or resource not set, read only, or
     *			formatted incorrectly
     */
    abstract public Certificate getCertificate() throws PrincipalException;
    
    /**
     * Sets the certificate of this PrincipalBase.
     *
     * @param	certificate
     *			The certificate to set.
     * @exception	PrincipalException
     *			if unable to set certificate or resource not set, read only, or
     *			formatted incorrectly
     */
    abstract public void setCertificate( Certificate certificate ) throws
	PrincipalException;


    /**
     * Returns a RoleSet, a set of roles associated with this
     * PrincipalBase. A principal can belong to multiple roles
     * within a single domain.
     *
     * @return		RoleSet associated with this PrincipalBase
     *
     * @exception	PrincipalException
     *			if unable to get role or resource not set, read only, or
     *			formatted incorrectly
     */
    abstract public RoleSet getRoleSet() throws PrincipalException;
    
    /**
     * Replace any existing RoleSet associated with this PrincipalBase.
     *
     * @param		rs
     *			RoleSet to assign to PrincipalBase
     *
     * @exception	PrincipalException
     *			if unable to set role or resource not set, read only, or
     *			formatted incorrectly
     */
    abstract public void setRoleSet( RoleSet rs ) throws PrincipalException;

    /**
     * Keeps this PrincipalBase in sync with the persistent store.
     * 
     * @return 		bool true if the current object was equal to what was in 
     *			the database, false if it was not.
     * @exception	DBSyncException
     * 			Unable to retrieve object Sync with the DB
     * @exception	DBNoSuchElementException
     * 			Object not found in the DB
     **/
    abstract public boolean sync() throws
	DBSyncException, DBNoSuchElementException;

    /**
     * Writes the contents of this object to the persistent store.
     * 
     * @exception	DBPersistException
     * 			Unable to persist active object
     **/
    abstract public void persist() throws
	DBPersistException;

    /**
     * Removes the contents of this object from the persistent store.
     * 
     * @exception	DBDeleteException
     * 			Unable to delete active object
     **/
    abstract public void delete() throws
	DBDeleteException;


    
    /**
     * Returns the owner of the resource values of this PersistentObject.
     *
     * @return		Object.
     * @exception	PrincipalException
     *			if unable to get role or resource not set, read only, or
     *			formatted incorrectly
     **/
    abstract public Object getResource() throws PrincipalException;


}
