/*
 * Wraps a security principal's identity around a PrincipalResource and forwards password,
 * role-set, sync, persist and delete requests to that resource. Each constructor stores the
 * resource and then calls setType, so the principal type is fixed at construction, either from an
 * explicit code or from the resource's type string. Every resource-backed method first checks for
 * a null resource and throws rather than dereferencing it. The setters write to the resource and
 * then persist it, so a change is stored before the method returns. Database exceptions are folded
 * into PrincipalException, except in sync, persist and delete, which pass them through.
 */
package com.syrerio.xtela.core.security;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBInvalidPrincipalException;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.resources.PrincipalResource;
import com.syrerio.xtela.core.util.TraceService;

import java.security.Certificate;

public class PrincipalNative extends PrincipalBase
{
    /**
     * Principal type codes. setType accepts 1 through 4 as explicit types, so UNKNOWNTYPE (0)
     * means the type is to be derived from the resource.
     */
    public static final int UNKNOWNTYPE         = 0;
    public static final int GROUPTYPE           = 1;
    public static final int USERTYPE            = 2;
    public static final int AGENTTYPE           = 3;
    public static final int MGMTSERVERTYPE      = 4;

    /**
     * Backing store for every operation except getType. It may be null, in which case those
     * operations throw.
     */
    private PrincipalResource resource          = null;
    private int type                            = UNKNOWNTYPE;
    /**
     * Shared by all instances and set once by the static block when the class loads, before any
     * constructor logs through it.
     */
    private static TraceService traceService    = null;
    
    static
    {
        traceService = SecurityTraceService.getTraceService("PrincipalNative");
    }

    /**
     * Resolves the principal type. A code from 1 to MGMTSERVERTYPE is taken as is; any other code
     * falls back to the resource's type string. With no resource, or a string that matches
     * nothing, the type stays UNKNOWNTYPE. For example, type 7 with a resource of type "USER"
     * yields USERTYPE, while type 3 yields AGENTTYPE whatever the resource says.
     */
    private void setType(int type)
    {
        // an explicit known type wins; otherwise derive it from the resource type
        if ((type > 0) && (type <= MGMTSERVERTYPE))
        {
            this.type = type;
            return;
        }

        if (resource == null)
        {      
            return;
        }

        // Each recognised string sets one type and the checks are independent, so a string
        // matching none of them leaves the type unchanged.
        String resourceString = resource.getResourceType();
        if (resourceString.equals("ENDPOINT"))
        {
            this.type = AGENTTYPE;
        }
        if (resourceString.equals("USER"))
        {
            this.type = USERTYPE;
        }
        if (resourceString.equals("MGMTSERVER"))
        {
            this.type = MGMTSERVERTYPE;
        }
        if (resourceString.equals("SECURITY"))
        {
            this.type = GROUPTYPE;
        }
    }

    /**
     * This constructor and the single-name one differ only in which PrincipalBase constructor they
     * call; both keep the given type if it is in range.
     */
    public PrincipalNative(String identity, String domain, PrincipalResource resource, int type)
    {
        super(identity, domain);
        traceService.log(1, 1, "Entering PrincipalNative ctor");
        this.resource           = resource;
        setType(type);   
        traceService.log(3, 2, "Created an instance of PrincipalNative");
        traceService.log(1, 1, "Exiting PrincipalNative ctor");
    }

    public PrincipalNative(String name, PrincipalResource resource, int type)
    {
        super(name);
        traceService.log(1, 1, "Entering PrincipalNative ctor");
        this.resource = resource;
        setType(type);      
        traceService.log(3, 2, "Created an instance of PrincipalNative");
        traceService.log(1, 1, "Exiting PrincipalNative ctor");
    }

    public PrincipalNative(String identity, String domain, PrincipalResource resource)
    {
        super(identity, domain);
        traceService.log(1, 1, "Entering PrincipalNative ctor");
        this.resource           = resource;
        // Passing UNKNOWNTYPE makes setType take the type from the resource's type string.
        setType(UNKNOWNTYPE);
        traceService.log(3, 2, "Created an instance of PrincipalNative");
        traceService.log(1, 1, "Exiting PrincipalNative ctor");
    }

    public PrincipalNative(String name, PrincipalResource resource)
    {
        super(name);
        traceService.log(1, 1, "Entering PrincipalNative ctor");
        this.resource = resource;
        setType(UNKNOWNTYPE);       
        traceService.log(3, 2, "Created an instance of PrincipalNative");
        traceService.log(1, 1, "Exiting PrincipalNative ctor");
    }

    /**
     * Reads the password straight from the resource; the only failure raised here is a missing
     * resource.
     */
    public String getPassword() throws PrincipalException
    {
        traceService.log(1, 2, "Entering getPassword");
        if (resource == null)
        {
            traceService.log(2, 1, "No resource");
            throw new PrincipalException("getPassword: no resource for this principal");
        }

        traceService.log(1, 2, "Exiting getPassword");
        return resource.getPassword();
    }

    public void setPassword(String password) throws PrincipalException
    {
        traceService.log(1, 2, "Entering setPassword");
        if (resource == null)
        {  
            traceService.log(2, 1, "No resource");
            throw new PrincipalException("setPassword: no resource for this principal");
        }
    
        try
        {
            // The new value is written to the resource before persisting, so if persist fails the
            // resource object already holds it. The failure surfaces as a PrincipalException whose
            // message is "setPassword: " followed by the cause's string and message.
            resource.setPassword(password);
            resource.persist();
            traceService.log(1, 2, "Exiting setPassword");
            return;
        }
        catch (DBPersistException x)
        {
            String excmsg = x.toString() + " " + x.getMessage();
            traceService.log(2, 1, "Caught " + excmsg);
            throw new PrincipalException("setPassword: " + excmsg);
        }
    }

    /**
     * Checks only that a resource exists and then returns null; no certificate is read from the
     * resource.
     */
    public Certificate getCertificate() throws PrincipalException
    {
        traceService.log(1, 2, "Entering getCertificate--not implemented");
        if (resource == null)
        {
            traceService.log(2, 1, "No resource");
            throw new PrincipalException("getCertificate: no resource for this principal");
        }

        traceService.log(1, 2, "Exiting getCertificate");
        return null;
    }

    /**
     * Checks that a resource exists and then returns without storing the certificate anywhere.
     */
    public void setCertificate(Certificate certificate) throws PrincipalException
    {
        traceService.log(1, 2, "Entering setCertificate--not implemented");
        if (resource == null)
        {
            traceService.log(2, 1, "No resource");
            throw new PrincipalException("setCertificate: no resource for this principal");
        }

        traceService.log(1, 2, "Exiting setCertificate");
        return;
    }

    public RoleSet getRoleSet() throws PrincipalException
    {
        traceService.log(1, 2, "Entering getRoleSet");
        if (resource == null)
        {
            traceService.log(2, 1, "No resource");
            throw new PrincipalException("getRoleSet: no resource for this principal");
        }

        // Both catch blocks only record the message, so the shared log-and-throw below runs only
        // on failure; success returns from inside the try.
        String excmsg;
        try
        {
            RoleSet r = resource.getRoleSet();
            traceService.log(1, 2, "Exiting getRoleSet");
            return r;
        }
        catch (DBSyncException x)
        {
            excmsg = x.toString() + " " + x.getMessage();
        }
        catch (DBInvalidPrincipalException x)
        {
            excmsg = x.toString() + " " + x.getMessage();
        }
    
        traceService.log(2, 1, "Caught " + excmsg);
        throw new PrincipalException("getRoleSet: " + excmsg);
    }

    public void setRoleSet(RoleSet roles) throws PrincipalException
    {
        traceService.log(1, 2, "Entering setRoleSet");
        if (resource == null)
        {
            traceService.log(2, 1, "No resource");
            throw new PrincipalException("setRoleSet: no resource for this principal");
        }

        String excmsg;
        try
        {
            // The role set is stored under the domain field inherited from PrincipalBase and then
            // persisted. An invalid principal or a persist failure becomes a single
            // PrincipalException prefixed "setRoleSet: ".
            resource.setRoleSet(roles, domain);
            resource.persist();
            traceService.log(1, 2, "Exiting setRoleSet");
            return;
        }
        catch (DBPersistException x)
        {
            excmsg = x.toString() + " " + x.getMessage();
        }
        catch (DBInvalidPrincipalException x)
        {
            excmsg = x.toString() + " " + x.getMessage();
        }

        traceService.log(2, 1, "Caught " + excmsg);
        throw new PrincipalException("setRoleSet: " + excmsg);
    }

    /**
     * Refreshes the resource and returns its result. For a missing resource it throws
     * DBSyncException, matching its declared exceptions, instead of PrincipalException.
     */
    public boolean sync() throws DBSyncException, DBNoSuchElementException
    {
        traceService.log(1, 2, "Entering sync");
        if (resource == null)
        {
            traceService.log(2, 1, "No resource");
            throw new DBSyncException("PrincipalNative.sync: no resource for this principal");
        }

        boolean r = resource.sync();
        traceService.log(1, 2, "Exiting sync");
        return r;
    }

    /**
     * Here and in delete, a missing resource is reported with the method's own DB exception type,
     * so callers handle it like a storage failure.
     */
    public void persist() throws DBPersistException
    {
        traceService.log(1, 2, "Entering persist");
        if (resource == null)
        {
            traceService.log(2, 1, "No resource");
            throw new DBPersistException("PrincipalNative.persist: no resource for this principal");
        }

        resource.persist();
        traceService.log(1, 2, "Exiting persist");
    }

    public void delete() throws DBDeleteException
    {
        traceService.log(1, 2, "Entering delete");
        if (resource == null)
        {
            traceService.log(2, 1, "No resource");
            throw new DBDeleteException("PrincipalNative.delete: no resource for this principal");
        }

        resource.delete();
        traceService.log(1, 2, "Exiting delete");
    }

    /**
     * Exposes the backing resource typed as Object, so callers cast it to PrincipalResource to use
     * it.
     */
    public Object getResource() throws PrincipalException
    {
        traceService.log(1, 2, "Entering getResource");
        if (resource == null)
        {
            traceService.log(2, 1, "No resource");
            throw new PrincipalException("getResource: no resource for this principal");
        }

        traceService.log(1, 2, "Exiting getResource");
        return resource;
    }

    /**
     * The only method of this class, besides the constructors, that works without a resource.
     */
    public int getType()
    {
        return type;
    }
}
