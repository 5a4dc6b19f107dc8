/*
 * Holds a proxy username and plain-text password as mutable strings behind ProxyCredentialsIF.
 * Both fields start as empty strings rather than null, and each setter stores the value exactly as
 * given.
 */
package com.syrerio.xtela.core.security;

public class ProxyCredentials implements ProxyCredentialsIF {

  protected String m_username = "";
  protected String m_password = "";

  public ProxyCredentials() {
  }
  
  public ProxyCredentials(String username, String plaintext_password) {
    m_username = username;
    m_password = plaintext_password;
  }

  public String getUsername() {
    return m_username;
  }
  
  public void setUsername(String username) {
    m_username = username;
  }
  
  public String getPlainTextPassword() {
    return m_password;
  }
  
  public void setPlainTextPassword(String plaintext_password) {
    m_password = plaintext_password;
  }

}  // Class ProxyCredentials
