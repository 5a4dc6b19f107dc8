/*
 * Creates, updates and loads security principals for users, endpoints, management servers and
 * groups, each wrapping a persisted business object. Creating a user, endpoint or management
 * server persists the optional certificate first, then the business object, and wraps it in a
 * PrincipalNative tagged with its kind; groups wrap a persisted resource collection in a
 * GroupNative. Update methods load the principal, cast out its resource, rewrite some fields and
 * persist it again. Overloads taking one principal string split it into identity and domain by
 * building a resource-less principal, then delegate to the identity/domain form. Lookups by bare
 * name share a static cache keyed by principal name, which deleteCacheEntry trims.
 */
package com.syrerio.xtela.core.security;

import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.resources.EndPoint;
import com.syrerio.xtela.core.objectmodel.resources.EndPointFactory;
import com.syrerio.xtela.core.objectmodel.resources.MgmtServer;
import com.syrerio.xtela.core.objectmodel.resources.PrincipalResource;
import com.syrerio.xtela.core.objectmodel.resources.Resource;
import com.syrerio.xtela.core.objectmodel.resources.ResourceCollection;
import com.syrerio.xtela.core.objectmodel.resources.ResourceCollectionFactory;
import com.syrerio.xtela.core.objectmodel.resources.User;
import com.syrerio.xtela.core.objectmodel.resources.UserFactory;
import com.syrerio.xtela.core.objectmodel.security.CERTIFICATE;
import com.syrerio.xtela.core.util.Assert;
import com.syrerio.xtela.core.util.TraceService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.Certificate;
import java.security.KeyException;
import java.security.Principal;
import java.security.acl.Group;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TimeZone;

/**
 * Every member is static; the only shared state is the trace service and the principal cache
 * below.
 */
public class PrincipalFactory {

  /**
   * Assigned once in the static initializer when the class loads, then used by every method for
   * entry and exit tracing.
   */
  private static TraceService traceService = null;

  static {
    traceService = SecurityTraceService.getTraceService("PrincipalFactory");
  }

  /**
   * Returns 0 when no certificate is given, so 0 is the certificate id stored on users, endpoints
   * and servers without one. The encoded bytes are stored as text, one ISO-8859-1 character per
   * byte, so that binary encodings read back unchanged.
   */
  private static int createCertificate(Certificate cert) throws DBPersistException, KeyException, IOException {
    int certId = 0;
    if (cert != null) {
      // 1024 is only the initial size; the stream grows to fit an encoding of any length.
      ByteArrayOutputStream b = new ByteArrayOutputStream(1024);
      cert.encode(b);
      // Stores the subject name, format, guarantor text and encoded text; the last field is always
      // the empty string here.
      CERTIFICATE c = new CERTIFICATE(cert.getPrincipal().getName(), cert.getFormat(), cert.getGuarantor().toString(), b.toString("ISO-8859-1"), "");
      c.persist();
      certId = c.getCertificateid();
    }
    return certId;
  }

  /**
   * The domain's management server is resolved before anything is written, so if that lookup
   * throws, no certificate is stored. timeZone must not be null, since its ID is read when the
   * user is built.
   */
  public static Principal createUser(String identity, String domain, String username, String descr, String password, Certificate cert, TimeZone timeZone)
  throws DBSyncException, DBNoSuchElementException, DBPersistException, KeyException, IOException {
   
    traceService.log(1, 2, "Entering createUser");
   
    // get mgmt server ID of the domain
    MgmtServer m = MgmtServer.getMgmtServer(domain);
   
    // if cert provided, create certificate object and persist, get cert id
    int certId = createCertificate(cert);
   
    // create user business object and persist
    User u = new User(identity, m.getMgmtsrvID(), username, descr, password, certId, timeZone.getID());
    // Persisted before the principal is built, so the returned USERTYPE principal wraps a stored
    // user.
    u.persist();
   
    // create principal
    Principal p = new PrincipalNative(identity, domain, u, PrincipalNative.USERTYPE);
   
    traceService.log(1, 2, "Exiting createUser");
   
    return p;
  }

  public static Principal createUser(String identity, String domain, String username, String descr, String password, Certificate cert)
  throws DBSyncException, DBNoSuchElementException, DBPersistException, KeyException, IOException {
   
    // Supplies GMT as the zone; the full overload then stores its ID, "GMT".
    return createUser(identity, domain, username, descr, password, cert, TimeZone.getTimeZone("GMT"));
   
  }

  public static Principal createUser(String principal, String username, String descr, String password, Certificate cert, TimeZone timeZone)
  throws DBSyncException, DBNoSuchElementException, DBPersistException, KeyException, IOException {
   
    traceService.log(1, 1, "Entering createUser");
   
    // The resource-less PrincipalNative serves only to split the combined string into identity and
    // domain.
    PrincipalBase p = new PrincipalNative(principal, null);
    Principal r = createUser(p.getIdentity(), p.getDomain(), username, descr, password, cert, timeZone);
   
    traceService.log(1, 1, "Exiting createUser");
   
    return r;
  }

  public static Principal createUser(String principal, String username, String descr, String password, Certificate cert)
  throws DBSyncException, DBNoSuchElementException, DBPersistException, KeyException, IOException {
   
    traceService.log(1, 1, "Entering createUser");

    // Same split as the time-zone overload, but delegates to the overload that defaults to GMT.
    PrincipalBase p = new PrincipalNative(principal, null);
    Principal r = createUser(p.getIdentity(), p.getDomain(), username, descr, password, cert);
   
    traceService.log(1, 1, "Exiting createUser");
   
    return r;
  }

  /**
   * The endpoint's own domain is taken from parsing identity, while the owner's management server
   * comes from ownerDomain, so an endpoint and its owner may sit in different domains. Here the
   * certificate is persisted before the owner domain is resolved.
   */
  public static Principal createEndpoint(String identity, String agentname, String descr, String ipaddress, String ownerIdentity, String ownerDomain, String password, Certificate cert, String creator, int features, String appData)
  throws DBSyncException, DBNoSuchElementException, DBPersistException, KeyException, IOException {

    traceService.log(1, 2, "Entering createEndpoint");
   
    // if cert provided, create certificate object and persist, get cert id
    int certId = createCertificate(cert);

    // get mgmt server ID of owner domain
    MgmtServer m = MgmtServer.getMgmtServer(ownerDomain);
    PrincipalBase identp = new PrincipalNative(identity, null);

    // create end point business object and persist
    EndPoint e = new EndPoint(identity, agentname, descr, identp.getDomain(), ipaddress, ownerIdentity, m.getMgmtsrvID(), password, certId, creator);
    // Features and application data are set before the single persist, so they are written
    // together with the rest of the endpoint.
    e.setFeatures(features);
    e.setAppData(appData);
    e.persist();
   
    // create principal
    Principal p = new PrincipalNative(identity, identp.getDomain(), e, PrincipalNative.AGENTTYPE);
   
    traceService.log(1, 2, "Exiting createEndpoint");
   
    return p;
  }

  public static void updateUser(String identity, String username, String descr, TimeZone timeZone)
  throws DBSyncException, DBNoSuchElementException, DBPersistException, PrincipalException, IOException {
   
    traceService.log(1, 2, "Entering updateUser");
   
    // loadUser(String) treats identity as a full principal string and splits it. The casts hold
    // because that path always wraps a User in a PrincipalNative.
    Principal user = loadUser(identity);
    Assert.assert_(user != null, "null user in updateUser");
    PrincipalNative pn = (PrincipalNative)user;
    User u = (User)pn.getResource();
   
    // Only name, description and zone are rewritten; password and certificate id keep their stored
    // values.
    u.setUsername(username);
    u.setDescr(descr);
    u.setTimeZone(timeZone);
    u.persist();
   
    traceService.log(1, 2, "Exiting updateUser");
  }

  public static void updateUser(String identity, String username, String descr)
  throws DBSyncException, DBNoSuchElementException, DBPersistException, PrincipalException, IOException {
   
    traceService.log(1, 2, "Entering updateUser");
   
    Principal user = loadUser(identity);
    Assert.assert_(user != null, "null user in updateUser");
    PrincipalNative pn = (PrincipalNative)user;
    User u = (User)pn.getResource();
   
    // Unlike the overload above, the stored time zone is left unchanged.
    u.setUsername(username);
    u.setDescr(descr);
    u.persist();
   
    traceService.log(1, 2, "Exiting updateUser");
  }

  public static void updateEndPoint(String identity, String endptname, String descr, String ipaddress, String ownerIdentity, String ownerDomain, int features, String appData)
  throws DBSyncException, DBNoSuchElementException, DBPersistException, PrincipalException, IOException {

    traceService.log(1, 2, "Entering updateEndPoint");
    Principal endpt = loadEndPoint(identity);
    Assert.assert_(endpt != null, "null endpt in updateEndPoint");
    PrincipalNative pn = (PrincipalNative)endpt;
    EndPoint e = (EndPoint)pn.getResource();
   
    e.setName(endptname);
    e.setDescription(descr);
    e.setIpaddress(ipaddress);
    // Only the identity part of ownerIdentity is stored. The owner's server id is resolved
    // separately from ownerDomain, not from any domain parsed out of ownerIdentity.
    PrincipalBase owner = new PrincipalNative(ownerIdentity, null);
    e.setOwner_userID(owner.getIdentity());
    MgmtServer m = MgmtServer.getMgmtServer(ownerDomain);
    e.setOwner_mgmtsrvID(m.getMgmtsrvID());
    e.setFeatures(features);
    e.setAppData(appData);
   
    e.persist();
   
    traceService.log(1, 2, "Exiting updateEndPoint");
  }

  /**
   * No existing management server is looked up. The certificate, if any, is persisted first and
   * its id, or 0, is stored on the new server.
   */
  public static Principal defineMgmtServer(String identity, String domain, String descr, int local_foreign_flag, String mgmtsrv_url, long creds_lifetime, String default_protocol, String password, Certificate cert)
  throws DBSyncException, DBNoSuchElementException, DBPersistException, KeyException, IOException {

    traceService.log(1, 2, "Entering defineMgmtServer");

    // if cert provided, create certificate object and persist, get cert id
    int certId = createCertificate(cert);

    // create mgmt server business object and persist
    MgmtServer m = new MgmtServer(identity, domain, descr, local_foreign_flag, mgmtsrv_url, creds_lifetime, default_protocol, password, certId);
    m.persist();

    // create principal
    Principal p = new PrincipalNative(identity, domain, m, PrincipalNative.MGMTSERVERTYPE);

    traceService.log(1, 2, "Exiting defineMgmtServer");

    return p;
  }

  public static Principal defineMgmtServer(String principal, String descr, int local_foreign_flag, String mgmtsrv_url, long creds_lifetime, String default_protocol, String password, Certificate cert)
  throws DBSyncException, DBNoSuchElementException, DBPersistException, KeyException, IOException {

    traceService.log(1, 1, "Entering defineMgmtServer");

    PrincipalBase p = new PrincipalNative(principal, null);
    Principal r = defineMgmtServer(p.getIdentity(), p.getDomain(), descr, local_foreign_flag, mgmtsrv_url, creds_lifetime, default_protocol, password, cert);

    traceService.log(1, 1, "Exiting defineMgmtServer");

    return r;
  }

  public static void updateMgmtServer(String identity, String descr, int local_foreign_flag, String mgmtsrv_url, long creds_lifetime, String default_protocol)
  throws DBSyncException, DBNoSuchElementException, DBPersistException, PrincipalException, IOException {


    traceService.log(1, 2, "Entering updateMgmtServer");
    // identity is parsed as a full principal string, and loadMgmtServer rejects it unless it names
    // the server of its own domain. Domain, password and certificate id are not changed by this
    // method.
    Principal mgmtServer = loadMgmtServer(identity);
    Assert.assert_(mgmtServer != null, "null mgmt server in updateMgmtServer");
    PrincipalNative pn = (PrincipalNative)mgmtServer;
    MgmtServer m = (MgmtServer)pn.getResource();
   
    m.setDescr(descr);
    m.setLocal_foreign_flag(local_foreign_flag);
    m.setMgmtsrv_url(mgmtsrv_url);
    m.setCreds_lifetime(creds_lifetime);
    m.setDefault_protocol(default_protocol);
    m.persist();
   
    traceService.log(1, 2, "Exiting updateMgmtServer");
  }

  /**
   * Users are looked up by identity plus the domain's management server id, so the same identity
   * in two domains names two different users.
   */
  public static Principal loadUser(String identity, String domain)
  throws DBSyncException, DBNoSuchElementException {
   
    traceService.log(1, 2, "Entering loadUser");
   
    // get mgmt server ID of the domain
    MgmtServer m = MgmtServer.getMgmtServer(domain);
   
    // create user business object
    UserFactory.instance();
    // instance() above is called only for its side effect; its return value is not kept.
    User u = UserFactory.createUser(identity, m.getMgmtsrvID());
   
    // create principal
    Principal p = new PrincipalNative(identity, domain, u, PrincipalNative.USERTYPE);
   
    traceService.log(1, 2, "Exiting loadUser");
   
    return p;
  }

  public static Principal loadUser(String principal)
  throws DBSyncException, DBNoSuchElementException {
   
    traceService.log(1, 1, "Entering loadUser");
    PrincipalBase p = new PrincipalNative(principal, null);
    Principal r = loadUser(p.getIdentity(), p.getDomain());
    traceService.log(1, 1, "Exiting loadUser");
    return r;
  }

  /**
   * The endpoint is found by identity alone; domain is not checked against the stored endpoint and
   * only labels the returned principal.
   */
  public static Principal loadEndPoint(String identity, String domain)
  throws DBSyncException, DBNoSuchElementException {

    traceService.log(1, 2, "Entering loadEndPoint");
    // create end point business object
    EndPointFactory.instance();
    EndPoint e = EndPointFactory.createEndPoint(identity);

    // create principal
    Principal p = new PrincipalNative(identity, domain, e, PrincipalNative.AGENTTYPE);

    traceService.log(1, 2, "Exiting loadEndPoint");

    return p;
  }

  public static Principal loadEndPoint(String principal)
  throws DBSyncException, DBNoSuchElementException {

    traceService.log(1, 1, "Entering loadEndPoint");

    PrincipalBase p = new PrincipalNative(principal, null);
    Principal r = loadEndPoint(p.getIdentity(), p.getDomain());

    traceService.log(1, 1, "Exiting loadEndPoint");

    return r;
  }

  public static Principal loadMgmtServer(String identity, String domain)
  throws DBSyncException, DBNoSuchElementException {

    traceService.log(1, 2, "Entering loadMgmtServer");
   
    // get mgmt server business object
    MgmtServer m = MgmtServer.getMgmtServer(domain);

    // The domain resolves to a single management server, so any other identity fails. For example,
    // if domain resolves to server id "ms1", asking for "ms2" throws. A null identity throws
    // NullPointerException here.
    if (!identity.equals(m.getMgmtsrvID())) {
      traceService.log(2, 1, "Throwing DBNoSuchElementException, wrong identity");
      throw new DBNoSuchElementException("wrong identity in PrincipalFactory");
    }
   
    // create principal
    Principal p = new PrincipalNative(identity, domain, m, PrincipalNative.MGMTSERVERTYPE);

    traceService.log(1, 2, "Exiting loadMgmtServer");

    return p;
  }

  public static Principal loadMgmtServer(String principal)
  throws DBSyncException, DBNoSuchElementException {

    traceService.log(1, 1, "Entering loadMgmtServer");
   
    PrincipalBase p = new PrincipalNative(principal, null);
    Principal r = loadMgmtServer(p.getIdentity(), p.getDomain());
   
    traceService.log(1, 1, "Exiting loadMgmtServer");
   
    return r;
  }

  /**
   * No database access: wraps whatever resource is passed, possibly null, without a type constant.
   */
  public static Principal loadPrincipal(String identity, String domain, PrincipalResource resource) {
    traceService.log(1, 2, "Entering loadPrincipal");
    Principal p = new PrincipalNative(identity, domain, resource);
    traceService.log(1, 2, "Exiting loadPrincipal");
    return p;
  }

  public static Principal loadPrincipal(String principal, PrincipalResource resource) {
    traceService.log(1, 2, "Entering loadPrincipal");
    Principal p = new PrincipalNative(principal, resource);
    traceService.log(1, 2, "Exiting loadPrincipal");
    return p;
  }

  public static Principal loadPrincipal(PrincipalResource resource)
  throws DBSyncException, DBNoSuchElementException {
   
    traceService.log(1, 2, "Entering loadPrincipal");
   
    String identity = resource.getResourceID();
    // Called for its effect only; the server id is discarded.
    resource.getResourceSrvID();
    String domain = resource.getAdminDomainName();
   
    // Callers must handle null when the resource reports no administrative domain.
    if (domain == null) {
      traceService.log(1, 2, "Exiting loadPrincipal: null domain detected");
      return null;
    }
   
    Principal r = new PrincipalNative(identity, domain, resource);

    traceService.log(1, 2, "Exiting loadPrincipal");

    return r;
  }
 
  // principals cached by name
  private static Hashtable cache = new Hashtable();
 
  /**
   * Tries user, endpoint, group, then management server, and caches and returns the first that
   * loads, so a name matching several kinds resolves to the earliest in that order. Only
   * DBSyncException and DBNoSuchElementException are swallowed; any other exception propagates.
   * When nothing matches, pb itself is returned and not cached, so the next call for that name
   * queries the database again.
   */
  private static Principal loadPrincipal(PrincipalBase pb) {
    Principal p = pb;
   
    // find cache entry for pb.getName() - return if so
    if (cache.containsKey(pb.getName())) {
      // A cached principal is handed out as the same object to every caller until deleteCacheEntry
      // drops it.
      p = (Principal)cache.get(pb.getName());
      return p;
    }
   
    try {
      // A failed load throws before the assignment, so p still holds pb and every later attempt
      // uses the same name.
      p = loadUser(p.getName());
      traceService.log(15, 1, "loadPrincipal returning user for " + p.getName());
      cache.put(pb.getName(), p);
      return p;
    }
    catch (DBSyncException sx) {
    }
    catch (DBNoSuchElementException nsex) {
    }
   
    try {
      p = loadEndPoint(p.getName());
      traceService.log(15, 1, "loadPrincipal returning endpoint for " + p.getName());
      cache.put(pb.getName(), p);
      return p;
    }
    catch (DBSyncException sx) {
    }
    catch (DBNoSuchElementException nsex) {
    }
   
    try {
      // loadGroup throws DBNoSuchElementException for groups outside the local domain, so for
      // those the search moves on to management servers.
      p = loadGroup(p.getName());
      traceService.log(15, 1, "loadPrincipal returning group for " + p.getName());
      cache.put(pb.getName(), p);
      return p;
    }
    catch (DBSyncException sx) {
    }
    catch (DBNoSuchElementException nsex) {
    }
   
    try {
      p = loadMgmtServer(p.getName());
      traceService.log(15, 1, "loadPrincipal returning mgmt server for " + p.getName());
      cache.put(pb.getName(), p);
      return p;
    }
    catch (DBSyncException sx) {
    }
    catch (DBNoSuchElementException nsex) {
    }
   
    // Reached only when all four loads failed; p is still the bare pb with no resource.
    traceService.log(15, 1, "loadPrincipal returning no resource for " + p.getName());
    return p;
  }
 
  public static Principal loadPrincipal(String identity, String domain) {
    traceService.log(1, 1, "Entering loadPrincipal");
   
    // The resource is null, so this principal only supplies the name used as the cache key and for
    // each lookup.
    PrincipalBase pb = new PrincipalNative(identity, domain, null);
    Principal r = loadPrincipal(pb);
   
    traceService.log(1, 1, "Exiting loadPrincipal");
   
    return r;
  }
 
  public static Principal loadPrincipal(String principal) {
    traceService.log(1, 1, "Entering loadPrincipal");
   
    PrincipalBase pb = new PrincipalNative(principal, null);
    Principal r = loadPrincipal(pb);
   
    traceService.log(1, 1, "Exiting loadPrincipal");
   
    return r;
  }
 
  public static boolean principalResourceExists(String principal) {
    boolean returnValue = false;
   
    traceService.log(1, 1, "Entering principalResourceExists");
   
    // The cast holds because loadPrincipal returns either a loaded PrincipalNative or GroupNative,
    // or the bare PrincipalBase it was given.
    PrincipalBase p = (PrincipalBase)loadPrincipal(principal);
    try {
      // A name that no lookup matched yields the bare principal. A null resource or a
      // PrincipalException both give false, and the finally block logs the exit on either path.
      if (p.getResource() == null) {
      }
      else {
        returnValue = true;
      }
    }
    catch (PrincipalException pe) {
      return returnValue;
    }
    finally {
      traceService.log(1, 1, "Exiting principalResourceExists");
    }
   
    return returnValue;
  }
 
  public static java.security.acl.Group createGroup(String identity, String domain, String name, String descr)
  throws DBSyncException, DBNoSuchElementException, DBPersistException {
 
    traceService.log(1, 2, "Entering createGroup");
   
    // make sure the domain has a mgmt server
    MgmtServer.getMgmtServer(domain);
   
    // create resource collection business object and persist
    ResourceCollection c = new ResourceCollection();
    c.setCollectionID(identity);
    c.setName(name);
    c.setDescription(descr);
    c.setCollectionType(Resource.SECURITY);
    c.persist();
   
    // create group
    Group g = new GroupNative(identity, domain, c);
   
    traceService.log(1, 2, "Exiting createGroup");
   
    return g;
  }
 
  public static java.security.acl.Group createGroup(String group, String name, String descr)
  throws DBSyncException, DBNoSuchElementException, DBPersistException {
   
    traceService.log(1, 1, "Entering createGroup");
   
    PrincipalBase g = new GroupNative(group, null);
    Group r = createGroup(g.getIdentity(), g.getDomain(), name, descr);
   
    traceService.log(1, 1, "Exiting createGroup");
   
    return r;
  }
 
  /**
   * No database access: wraps the given collection as a group under the given identity and domain.
   */
  public static java.security.acl.Group loadGroup(String identity, String domain, ResourceCollection collection) {

    traceService.log(1, 2, "Entering loadGroup");
   
    // create group
    Group g = new GroupNative(identity, domain, collection);

    traceService.log(1, 2, "Exiting loadGroup");
   
    return g;
  }

  public static java.security.acl.Group loadGroup(String group, ResourceCollection collection) {
   
    traceService.log(1, 2, "Entering loadGroup");
   
    // create group
    Group g = new GroupNative(group, collection);

    traceService.log(1, 2, "Exiting loadGroup");
   
    return g;
  }
 
  public static java.security.acl.Group loadGroup(String identity, String domain)
  throws DBSyncException, DBNoSuchElementException {
   
    traceService.log(1, 2, "Entering loadGroup");
    String localDomain = LocalDomain.instance().toString();
    ResourceCollection c = null;
    // Only groups of the local domain are looked up, by identity alone. A null domain throws
    // NullPointerException here.
    if (domain.equals(localDomain)) {
      // get resource collection business object
      c = ResourceCollectionFactory.createResourceCollection(identity);
     
      // create group
      Group g = new GroupNative(identity, domain, c);

      traceService.log(1, 2, "Exiting loadGroup");
     
      return g;
    }
    else {
      traceService.log(2, 1, "Throwing DBNoSuchElementException, no support for foreign groups");
      throw new DBNoSuchElementException("no support for foreign groups in PrincipalFactory");
    }
  }
 
  public static java.security.acl.Group loadGroup(String group)
  throws DBSyncException, DBNoSuchElementException {
   
    traceService.log(1, 1, "Entering loadGroup");
   
    // The string is parsed with GroupNative rather than PrincipalNative before delegating.
    PrincipalBase g = new GroupNative(group, null);
    Group r = loadGroup(g.getIdentity(), g.getDomain());
   
    traceService.log(1, 1, "Exiting loadGroup");
   
    return r;
  }
 
  /**
   * Drops the cached principals whose identity is id, in any domain. Removing an id that is not
   * cached does nothing.
   */
  public static void deleteCacheEntry(String id) {
    // Keys are the principal names stored by loadPrincipal. Removing through the key-set iterator
    // removes the mapping from the table itself.
    for (Iterator i = cache.keySet().iterator(); i.hasNext();) {
      if (((String)i.next()).startsWith(id + PrincipalBase.separator))
        i.remove();
    }
  }
 
}
