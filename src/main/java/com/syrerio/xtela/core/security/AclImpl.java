/*
 * Wraps a persistent ACL object, forwarding entry changes, enumeration, persist, sync and delete
 * to it, and adds the authorization check. One constructor creates and persists a new ACL under a
 * name and then adds the given entries; the other loads an existing ACL by name through
 * ACLFactory. isAuth finds the entry for the requested element and decides from that entry's
 * unauthenticated flag and the permission for the caller's domain. The String overload turns a
 * principal name into Credentials before running the same check.
 */
package com.syrerio.xtela.core.security;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBEnumerateException;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.security.ACL;
import com.syrerio.xtela.core.objectmodel.security.ACLFactory;
import com.syrerio.xtela.core.util.Assert;
import com.syrerio.xtela.core.util.TraceService;

import java.security.Principal;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Acl implementation backed by a persistent ACL object.
 */
public class AclImpl implements Acl, AclAuth {
  /**
   * The only state; every operation except the authorization check is passed straight to this
   * object.
   */
  private ACL acl;

  private static TraceService traceService = null;
  static {
    traceService = SecurityTraceService.getTraceService("AclImpl");
  }

  public AclImpl(String name, Vector entries)
      throws DBPersistException {
    traceService.log(1,1,"Entering AclImpl ctor");

    Assert.assert_(name != null, "null name for AclImpl ctor");
    Assert.assert_(name.length() != 0, 
                  "empty name string for AclImpl ctor");

    acl = new ACL(name,"");

    // Persisted before any entry is added; if this throws, the exception propagates and no entries
    // are added.
    acl.persist();

    // A null or empty Vector leaves the new ACL with no entries.
    if (entries != null && entries.size() > 0) {
      Enumeration e = entries.elements();

      while(e.hasMoreElements()) {
        AclEntry ae = (AclEntry) e.nextElement();

        addEntry(ae);
      }
    }

    traceService.log(3,2,"Created an instance of AclImpl");

    traceService.log(1,1,"Exiting AclImpl ctor");
  }

  public AclImpl(String name)
      throws DBSyncException, DBNoSuchElementException {
    traceService.log(1,1,"Entering AclImpl ctor");

    Assert.assert_(name != null, "null name for AclImpl ctor");
    Assert.assert_(name.length() != 0, 
                  "empty name string for AclImpl ctor");

    // Lookup failures surface as the declared DBSyncException or DBNoSuchElementException.
    acl = ACLFactory.createACL(name);

    traceService.log(3,2,"Created an instance of AclImpl");

    traceService.log(1,1,"Exiting AclImpl ctor");
  }

  public void addEntry(AclEntry entry) throws DBPersistException {
    traceService.log(1,2,"Entering addEntry");

    acl.addEntry(entry);  

    traceService.log(1,2,"Exiting addEntry");
  }

  public void removeEntry(AclEntry entry) throws DBDeleteException {
    traceService.log(1,2,"Entering removeEntry");

    acl.removeEntry(entry);  

    traceService.log(1,2,"Exiting removeEntry");
  }

  public void removeEntryForElement(String element) 
      throws DBDeleteException {
    traceService.log(1,2,"Entering removeEntryForElement");

    acl.removeEntryForElement(element);  

    traceService.log(1,2,"Exiting removeEntryForElement");
  }

  public void replaceEntry(AclEntry entry) throws DBDeleteException, 
                                                  DBPersistException {
    traceService.log(1,2,"Entering replaceEntry");

    acl.replaceEntry(entry);  

    traceService.log(1,2,"Exiting replaceEntry");
  }

  public Enumeration elements() throws DBEnumerateException {
    traceService.log(1,2,"Entering elements");

    Enumeration r = acl.elements();

    traceService.log(1,2,"Exiting elements");

    return r;
  }

  /**
   * Checks the first entry for the element and, within it, the first
   * permission for the credentials' domain.
   */
  public boolean isAuth(Credentials credentials, String element) {
    traceService.log(1,2,"Entering isAuth");

    Assert.assert_(element != null, "null element for isAuth");
    Assert.assert_(element.length() != 0, 
                  "empty element string for isAuth");

    try {
      traceService.log(10,1,
                       "isAuth invoked with credentials "+
                       credentials+" for element "+
                       element);

      RoleSet cr = null;
      String cd = null;

      // Expired credentials leave cr and cd null, so they are treated exactly like no credentials.
      if (credentials != null) {
        if (credentials.hasExpired()) {
          traceService.log(10,2,
                           "isAuth invoked with expired credentials");
        }
        else {
          cr = credentials.getRoleSet();
          // Adding Role.any lets a permission whose role set contains Role.any match any caller
          // with valid credentials.
          cr.addRole(Role.any);
          cd = credentials.getDomain();
        }
      }
      else {
        traceService.log(10,2,
                         "isAuth invoked for unauthenticated user");
      }

      // Only the first entry whose element matches is examined; the break below ignores any later
      // entries for the same element.
      for (Enumeration ee = acl.elements();
           ee.hasMoreElements(); ) {
        AclEntry ae = (AclEntry) ee.nextElement();

        if (element.equals(ae.getElement())) {
          if (ae.unauthenticated()) {
            traceService.log(10,2,
                             "Passed authorization test "+
                             "because unauthenticated was permitted");

            traceService.log(1,2,"Exiting isAuth");
            return true;
          }
          if (cr == null) {
            traceService.log(10,2,
                             "Failed authorization test "+
                             "because unauthenticated was "+
                             "not permitted");

            traceService.log(1,2,"Exiting isAuth");
            return false;
          }

          // Example: credentials in domain "d1" with roles {admin, any} against a permission for
          // "d1" with roles {any} intersect and pass. Only the first permission for the caller's
          // domain is tested; a failed match breaks out rather than trying another.
          for (Enumeration ep = ae.getPermissions().elements();
               ep.hasMoreElements(); ) {
            Permission p = (Permission) ep.nextElement();
    
            if (cd.equals(p.getDomain())) {
              RoleSet pr = p.getRoleSet();
            
              if (cr.intersection(pr)) {
                traceService.log(10,2,
                                 "Passed authorization test");

                traceService.log(1,2,"Exiting isAuth");
                return true;
              }
              else {
                traceService.log(10,3,
                                 "Authorization failed; "+
                                 "roles authorized are "+
                                 pr);
              }
              break;
            }
          }
          // Reached when no permission matches the domain or the roles did not intersect; the
          // method then returns false.
          break;
        }
      }
    }
    catch (DBEnumerateException x) {
      traceService.log(10,3,
                       "isAuth caught exception "+x);
    }

    traceService.log(1,2,"Exiting isAuth");

    return false;
  }

  public boolean isAuth(String principal, String element) {
    traceService.log(1,1,"Entering isAuth");

    traceService.log(10,1,"isAuth invoked with principal "+principal+
                     " for element "+element);

    Credentials c = null;
    boolean r;

    // The literal name "unauthenticated" is checked with null credentials; principal must be
    // non-null, since equals is called on it.
    if (principal.equals("unauthenticated")) {
      r = isAuth(c,element);

      traceService.log(1,1,"Exiting isAuth");

      return r;
    }

    // Any other name is loaded through PrincipalFactory and wrapped in fresh Credentials, whose
    // expiry, roles and domain drive the check above.
    Principal p = PrincipalFactory.loadPrincipal(principal);

    c = new Credentials(p);
    r = isAuth(c,element);

    traceService.log(1,1,"Exiting isAuth");

    return r;
  }

  public void persist() throws DBPersistException {
    traceService.log(1,2,"Entering persist");

    acl.persist();

    traceService.log(1,2,"Exiting persist");
  }

  public boolean sync() throws DBSyncException, 
                               DBNoSuchElementException {
    traceService.log(1,2,"Entering sync");

    boolean r = acl.sync();

    traceService.log(1,2,"Exiting sync");

    return r;
  }

  public void delete() throws DBDeleteException {
    traceService.log(1,2,"Entering delete");

    acl.delete();

    traceService.log(1,2,"Exiting delete");
  }

}
