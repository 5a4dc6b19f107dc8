package com.syrerio.xtela.core.security;

import com.syrerio.xtela.core.objectmodel.kernel.XtelaDBException;

import java.io.IOException;
import java.rmi.RemoteException;

/** 
 * Authentication and administration service.
 */
public interface Auth {
  /**
   * Name the service is bound under in JNDI; lookups must use this exact string.
   */
  public static final String JNDI_NAME = "auth";

/* data for import tag */
  public static final String IMPORT_ROOT = new String("importRoot");
  /**
   * Each constant here is built with new String, so it is a distinct object and not a compile-time
   * constant. Compare with equals, never ==. A changed value reaches other classes without
   * recompiling them.
   */
  public static final String IMPORT_USER = new String("user");
  /**
   * IMPORT_RESULT, MEMBER_RESULT and DELETE_RESULT all hold "result", so this tag alone does not
   * tell which kind of record a result belongs to.
   */
  public static final String IMPORT_RESULT = new String("result");
/* data for membership tag */
  public static final String MEMBER_ROOT = new String("memberRoot");
  public static final String MEMBER_ADD = new String("add"); 
  public static final String MEMBER_REMOVE = new String("remove"); 
  public static final String MEMBER_RESULT = new String("result"); 
/* data for delete tag */
  public static final String DELETE_ROOT = new String("deleteRoot");
  public static final String DELETE_RECORD = new String("delete");
  public static final String DELETE_RESULT = new String("result");

/* data for version */
  public static final String VERSION = new String("VERSION");
  /**
   * Each record kind carries its own interface version value.
   */
  public static final String IMPORT_INTERFACE_VERSION = new String("1.0"); 
  public static final String MEMBER_INTERFACE_VERSION = new String("1.0");
  public static final String DELETE_INTERFACE_VERSION = new String("1.0");


/* individual keys for import tag& rec */
  public static final String IMPORT_IDENTITY = new String("identity");
  public static final String IMPORT_USERNAME = new String("username");
  public static final String IMPORT_DESCR = new String("descr");
  public static final String IMPORT_PASSWORD = new String("password");
  /**
   * IMPORT_OVERRIDE takes IMPORT_PASSWORD_NO_OVERRIDE or IMPORT_PASSWORD_OVERRIDE as its value.
   */
  public static final String IMPORT_OVERRIDE = new String("override");
  /**
   * The result-code key is "code" for all three record kinds, and the code values overlap between
   * them.
   */
  public static final String IMPORT_RESULT_CODE = new String("code");

/* individual keys for memb rec */
  public static final String MEMBER_GROUP = new String("group");
  /**
   * MEMBER_PRINCIPAL and DELETE_PRINCIPAL share the key "principal".
   */
  public static final String MEMBER_PRINCIPAL = new String("principal");
  public static final String MEMBER_RESULT_CODE = new String("code");

/* individual keys for delete rec */
  public static final String DELETE_PRINCIPAL = new String("principal");
  public static final String DELETE_RESULT_CODE = new String("code");

/* values for the password override keys */
  public static final String IMPORT_PASSWORD_NO_OVERRIDE = new String("0");
  public static final String IMPORT_PASSWORD_OVERRIDE = new String("1");
  /* import*/
  public static final String IMPORT_CREATED =new String("0");
  /**
   * Result codes are numbered per record kind. "1" means already exists for an import, already in
   * group for a membership change, and not found for a delete. A code must therefore be read
   * together with its record kind.
   */
  public static final String IMPORT_ALREADY_EXISTS = new String("1");
  /**
   * The error code is "2" for import and delete but "4" for membership, which has two more
   * outcomes.
   */
  public static final String IMPORT_ERROR = new String("2");
/* member*/
  public static final String MEMBER_ADDED = new String("0");
  public static final String MEMBER_ALREADY_IN_GROUP = new String("1");
  /**
   * "0" and "1" answer a MEMBER_ADD, "2" and "3" a MEMBER_REMOVE, and "4" either one.
   */
  public static final String MEMBER_REMOVED = new String("2");
  public static final String MEMBER_NOT_IN_GROUP = new String("3");
  public static final String MEMBER_ERROR = new String("4");
/* delete */
  public static final String DELETE_DELETED = new String("0");
  public static final String DELETE_NOT_FOUND = new String("1");
  public static final String DELETE_ERROR = new String("2");

/**
 * Returns encoded session credentials.
 */
  public String getCredentials() throws IOException;

/**
 * Returns credentials that authenticate the administrator of a foreign Seer.
 * @param adminPrincipal distinguished name of administrator in the foreign
 *                       domain
 */
  public String getForeignCredentials(String adminPrincipal) throws IOException;
/**
 * Return credentials after verifying signature for protocols in which the 
 * client has performed authentication.
 * @param principal authenticated user
 * @param signature signature to be verified
 */
  public String getForeignCredentials(String principal, String signature)
throws IOException, PKVerifyException;
/**
 * Create a new user.
 * @param identity Identity
 * @param username Name
 * @param descr Description
 * @param password Password
 */
  public void createUser(String identity, String username, String descr, 
                         String password) throws IOException;

/**
 * Update the user records.
 */
  public void updateUser(String identity, String username, String descr,
                         String password) throws IOException;

/**
 * Create a recorder endpoint.
 */
  public void createAPRecorderEndpoint(String name, String host, String port, 
                                       String protocol,
                                       String app, String url, int scope) 
                                       throws IOException;
/**
 * Create a recorder endpoint in a virtual host.
 */
  public void createAPRecorderEndpoint(String appID, String wlsHost, 
                                       String port, 
                                       String protocol, String app, 
                                       String url, int scope, 
                                       String virtualHost) throws IOException;
/**
 * Configures an endpoint for APPLIANCE for a remote host.
 */
  public void createAPEndpoint(String appID, String wlsHost,
                               String port, 
                               String protocol, String app, 
                               String url, int scope) throws IOException;
/**
 * Configures an endpoint for APPLIANCE for a remote host in a virtual host.
 */
  public void createAPEndpoint(String appID, String wlsHost, 
                               String port, 
                               String protocol, String app, String url, 
                               int scope, String virtualHost) throws IOException;

  /**
   * Same parameters as createAPEndpoint; the overload below adds virtualHost.
   */
  public void createAPCollectorEndpoint(String appID, String wlsHost,  
                                        String port, 
                                        String protocol, String app, 
                                        String url, int scope)
                                        throws IOException;

  public void createAPCollectorEndpoint(String appID, String wlsHost,  
                                        String port, 
                                        String protocol, String app, 
                                        String url, int scope,
		                        String virtualHost) throws IOException;

  /**
   * Same parameters as createAPEndpoint; the overload below adds virtualHost.
   */
  public void createUtilityEndpoint(String appID, String wlsHost,  
                                    String port, 
                                    String protocol, String app, 
                                    String url, int scope)
                                    throws IOException;

  public void createUtilityEndpoint(String appID, String wlsHost,  
                                    String port, 
                                    String protocol, String app, 
                                    String url, int scope,
		                    String virtualHost) throws IOException;

  /**
   * Unlike the other endpoint kinds, a WCM endpoint has only the virtual-host form.
   */
  public void createWCMEndpoint(String appID, String wlsHost, 
                                String port, 
                                String protocol, String app, String url, 
                                int scope, String virtualHost) throws IOException;

/**
 * Configures an endpoint for APPLIANCE for a remote host.
 */
  public void updateEndPoint(String appID, String wlsHost, String httpPort, 
                             String httpsPort, String protocol, String app, 
                             String url, int scope) 
                             throws IOException;

/**
 * Configures an endpoint for APPLIANCE for a remote host.
 * @param origURL Original URL
 */
  public void updateEndPoint(String appID, String wlsHost, String httpPort, 
                             String httpsPort, String protocol, String app, 
                             String url, int scope, 
                             String origURL) throws IOException;
  
/**
 * Add an endpoint to a virtual host.
 */
  public void addEndpointToVirtualHost(String eprName, String host, String port, String protocol) 
   throws XtelaDBException, RemoteException;
/**
 * Create a new user group.
 * @param identity Identity
 * @param name Name
 * @param descr Description
 */
  public void createGroup(String identity, String name, String descr) 
                          throws IOException;
/**
 * Add a user to a group.
 */
  public void addPrincipalToGroup(String userID, String groupID) throws IOException;
/**
 * Remove a user from a group.
 */
  public void removePrincipalFromGroup(String userID, String groupID) throws IOException;
/**
 * Removes the user.
 */
  public void deletePrincipal(String userID) throws IOException;
/**
 * Adds a management server definition.
 * @param user Authentication user on management server
 * @param password Authentication password on management server
 */
  public void defineMgmtServer(String name, String host, int port, 
                               String realm, long freq,
		               String user, String password) throws IOException;
/**
 * Updates a management server definition.
 */
  public void updateMgmtServer(String name, String host, int port,
                               String realm, long freq,
		               String user, String password) throws IOException;
/**
 * Adds a management server definition.
 */
  public void defineMgmtServer(String xtelaHost, String xtelaPort, String host, 
                               long freq, String[] credentials) throws IOException;
/**
 * Updates a management server definition.
 */
  public void updateMgmtServer(String xtelaHost, String xtelaPort, String host, 
                               long freq, String[] credentials) throws IOException;
/**
 * Deletes a management server definition.
 */
  public void clearMgmtServer(String host) throws IOException;

/**
 * Sets the password.
 */
  public void setPassword(String user, String pass) throws IOException;
/**
 * Set roles for a user.
 * @param user User whose roles are to be set
 * @param roles Role set
 */
  public void setRolesForPrincipal(String user, String roles) throws IOException;
/**
 * Add roles for a user.
 * @param user User whose roles are to be added
 * @param roles Role set
 */
  public void addRolesForPrincipal(String user, String roles) throws IOException;
/**
 * Drop roles from a user.
 * @param user User whose roles are to be dropped
 * @param roles Role set
 */
  public void dropRolesFromPrincipal(String user, String roles) throws IOException;
/**
 * Create a role.
 */
  public void createRole(int identity, String name, String descr) throws IOException;
/**
 * Create a role.
 * @param name Name of role
 * @param domain Domain
 */
  public int createRole(String name, String domain) throws IOException;
/**
 * Define a role in a domain.
 */
  public void defineRole(int identity, String name, String descr, String domain)
throws IOException;
/**
 * Delete a role.
 */
  public void deleteRole(int identity) throws IOException;
/**
 * Clear a role for a specific domain.
 */
  public void clearRole(int identity, String domain) throws IOException;
}
