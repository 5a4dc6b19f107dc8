/*
 * Holds one access-control entry: an element name, a flag saying whether callers without
 * credentials pass, and a Vector of Permission objects kept free of duplicates by addPermission.
 * An entry can be built from its parts or parsed from the colon-separated form that toString
 * writes, so the separator may not appear inside the element or the permission text.
 * replacePermission removes the first permission for a domain and then adds the new one. Equality
 * and hashing use only the element, so entries with different permissions for the same element
 * compare equal. Every method logs its entry and exit through one static trace service.
 */
package com.syrerio.xtela.core.security;

import com.syrerio.xtela.core.util.Assert;
import com.syrerio.xtela.core.util.TraceService;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Entry in an ACL; consists of an element, a set of permissions, and a
 * boolean value indicating whether unauthenticated users are permitted.
 * @see Acl
 * @see Permission
 */
public class AclEntry {
  private String element;
  private boolean unauthenticated = false;
  /**
   * getPermissions returns this Vector itself, so changes the caller makes show up in the entry;
   * setRoleSet swaps in the caller's Vector as given, without the duplicate check that
   * addPermission applies.
   */
  private Vector permissions = new Vector();
 
  /**
   * Separates components of an AclEntry in string representation
   */
  public static final String separator = ":";

  private static TraceService traceService = null;

  static {
    // Looked up once when the class loads and shared by every instance.
    traceService = SecurityTraceService.getTraceService("AclEntry");
  }

  /**
   * Rejects any permission whose string form contains the separator, because toString joins
   * permissions with it and the parsing constructor splits on it; duplicates are dropped by
   * addPermission.
   */
  private void addPermissions(Vector permissions) {
    for (Enumeration e = permissions.elements(); e.hasMoreElements(); ) {
      Permission p = (Permission) e.nextElement();

      Assert.assert_(p.toString().indexOf(separator) == -1,
                    "Permission contains invalid character in AclEntry ctor");

      addPermission(p);
    }
  }

  /**
   * The element must be non-null, non-empty and free of the separator; a null or empty permissions
   * Vector leaves the entry with no permissions.
   */
  public AclEntry(String element, 
                  Vector permissions, 
                  boolean unauthenticated) {
    traceService.log(1,1,"Entering AclEntry ctor");

    Assert.assert_(element != null, "null element for AclEntry ctor");
    Assert.assert_(element.length() != 0, 
                  "empty element string for AclEntry ctor");
    Assert.assert_(element.indexOf(separator) == -1,
                  "element contains invalid character in AclEntry ctor");

    this.element = element;
    this.unauthenticated = unauthenticated;

    if (permissions != null && permissions.size() > 0) {
      addPermissions(permissions);
    }

    traceService.log(3,2,"Created an instance of AclEntry");

    traceService.log(1,1,"Exiting AclEntry ctor");
  }

  public AclEntry(String element, 
                  boolean unauthenticated) {
    traceService.log(1,1,"Entering AclEntry ctor");

    Assert.assert_(element != null, "null element for AclEntry ctor");
    Assert.assert_(element.length() != 0, 
                  "empty element string for AclEntry ctor");
    Assert.assert_(element.indexOf(separator) == -1,
                  "element contains invalid character in AclEntry ctor");

    this.element = element;
    this.unauthenticated = unauthenticated;

    traceService.log(3,2,"Created an instance of AclEntry");

    traceService.log(1,1,"Exiting AclEntry ctor");
  }

  /**
   * The unauthenticated flag keeps its field default of false here.
   */
  public AclEntry(String element, 
                  Vector permissions) {
    traceService.log(1,1,"Entering AclEntry ctor");

    Assert.assert_(element != null, "null element for AclEntry ctor");
    Assert.assert_(element.length() != 0, 
                  "empty element string for AclEntry ctor");
    Assert.assert_(element.indexOf(separator) == -1,
                  "element contains invalid character in AclEntry ctor");

    this.element = element;

    if (permissions != null && permissions.size() > 0) {
      addPermissions(permissions);
    }

    traceService.log(3,2,"Created an instance of AclEntry");

    traceService.log(1,1,"Exiting AclEntry ctor");
  }

  /**
   * Parses the string form "element:unauthenticated[:permission]*".
   */
  public AclEntry(String entry) {
    traceService.log(1,1,"Entering AclEntry ctor");

    Assert.assert_(entry != null, "null entry for AclEntry ctor");
    Assert.assert_(entry.length() > 0, 
                  "empty entry string for AclEntry ctor");

    String entryString = entry;
    // Example: "docs:true:p1:p2" gives element "docs", flag text "true", then permissions built
    // from "p1" and "p2"; an entry with no separator at all fails the assertion below.
    int sep = entryString.indexOf(separator);
    Assert.assert_(sep != -1, 
                  "malformed string for AclEntry ctor");
    element = entryString.substring(0,sep);
    Assert.assert_(element.length() != 0, 
                  "empty element value in AclEntry ctor");
    entryString = entryString.substring(sep+1);

    sep = entryString.indexOf(separator);
    String s = null;
    // With no second separator, the whole remainder is the flag, as in "docs:false", and the
    // constructor returns below with no permissions.
    if (sep == -1) {
      s = entryString;
    }
    else {
      s = entryString.substring(0,sep);
    }
    // Boolean(String) yields true only for "true", ignoring case, so any other flag text gives
    // false rather than an error.
    Boolean u = new Boolean(s);
    unauthenticated = u.booleanValue();

    if (sep == -1) {
      traceService.log(3,2,"Created an instance of AclEntry");
      traceService.log(1,1,"Exiting AclEntry ctor");
      return;
    }

    entryString = entryString.substring(sep+1);

    // Each pass builds a permission from the text before the next separator and drops that text;
    // the piece after the last separator is handled below.
    for (sep = entryString.indexOf(separator);
         sep != -1;
         sep = entryString.indexOf(separator)) {
      Permission p = new Permission(entryString.substring(0,sep));
      addPermission(p);
      entryString = entryString.substring(sep+1);
    }
    // A trailing separator, as in "docs:true:p1:", leaves an empty remainder, which adds no
    // permission.
    if (entryString.length() > 0) {
      Permission p = new Permission(entryString);
      addPermission(p);
    }

    traceService.log(3,2,"Created an instance of AclEntry");

    traceService.log(1,1,"Exiting AclEntry ctor");
  }

  public String toString() {
    traceService.log(1,1,"Entering toString");

    Boolean u = new Boolean(unauthenticated);

    // Example: element "docs", flag true and permissions printing as "p1" and "p2" give
    // "docs:true:p1:p2".
    String s = element+separator+u.toString();

    for (Enumeration e = permissions.elements(); e.hasMoreElements(); ) {
      s += separator+e.nextElement().toString();
    }

    traceService.log(1,1,"Exiting toString");

    return s;
  }

  public String getElement() {
    traceService.log(1,1,"Entering getElement");

    traceService.log(1,1,"Exiting getElement");

    return element;
  }

  public Vector getPermissions() {
    traceService.log(1,1,"Entering getPermissions");
    
    traceService.log(1,1,"Exiting getPermissions");

    return permissions;
  }

  public void setRoleSet(Vector permissions) {
    traceService.log(1,2,"Entering setRoleSet");

    Assert.assert_(permissions != null, 
                  "null permissions for setRoleSet");

    // An empty Vector is accepted but logged as a warning; null fails the assertion above.
    if (permissions.size() == 0) {
      traceService.log(9,1,
                       "Empty permissions vector assigned "+
                       "to entry for element "+
                       element);
    }

    this.permissions = permissions;

    traceService.log(1,2,"Exiting setRoleSet");
  }

  public void addPermission(Permission perm) {
    traceService.log(1,2,"Entering addPermission");

    // Duplicates are detected with Vector.contains, so Permission.equals decides what counts as
    // the same permission.
    if (!permissions.contains(perm)) {
      permissions.addElement(perm);
    }
    else {
      traceService.log(9,1,
                       "Permission for "+perm.getDomain()+
                       " is already in entry for element "+
                       element);
    }

    traceService.log(1,2,"Exiting addPermission");
  }

  public void removePermission(Permission perm) {
    traceService.log(1,2,"Entering removePermission");

    permissions.removeElement(perm);

    traceService.log(1,2,"Exiting removePermission");
  }

  public void removePermissionForDomain(String domain) {
    traceService.log(1,2,"Entering removePermissionForDomain");

    // domain must be non-null, since equals is called on it. Only the first permission for the
    // domain is removed, and the break also stops the enumeration once the Vector has been
    // changed.
    for (Enumeration e = permissions.elements(); e.hasMoreElements(); ) {
      Permission p = (Permission) e.nextElement();

      if (domain.equals(p.getDomain())) {
        removePermission(p);
        break;
      }
    }

    traceService.log(1,2,"Exiting removePermissionForDomain");
  }

  public void replacePermission(Permission perm) {
    traceService.log(1,1,"Entering replacePermission");

    // If no permission for the domain exists, this is just an add.
    removePermissionForDomain(perm.getDomain());
    addPermission(perm);

    traceService.log(1,1,"Exiting replacePermission");
  }

  public void setUnauthenticated(boolean unauthenticated) {
    traceService.log(1,2,"Entering setUnauthenticated");
    
    this.unauthenticated = unauthenticated;

    traceService.log(1,2,"Exiting setUnauthenticated");
  }

  public boolean unauthenticated() {
    traceService.log(1,1,"Entering unauthenticated");
    traceService.log(1,1,"Exiting unauthenticated");

    return unauthenticated;
  }

  /**
   * Entries are equal when their elements are equal.
   */
  public boolean equals(Object entry) {
    traceService.log(1,1,"Entering equals");
    
    // Also returns false for null, since instanceof is false for null.
    if (!(entry instanceof AclEntry)) {
      return false;
    }
    AclEntry e = (AclEntry) entry;

    boolean r = false;

    if (element.equals(e.getElement())) {
      r = true;
    }

    traceService.log(1,1,"Exiting equals");

    return r;
  }

  /**
   * Consistent with equals: based on the element alone.
   */
  public int hashCode() {
    return element.hashCode();
  }
  
}
