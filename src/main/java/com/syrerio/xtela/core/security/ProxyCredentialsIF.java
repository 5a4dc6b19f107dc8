/*
 * Contract for reading and replacing a proxy username and its password held in plain text.
 */
package com.syrerio.xtela.core.security;

public interface ProxyCredentialsIF {

  public String getUsername();
  
  public void setUsername(String username);
  
  public String getPlainTextPassword();
  
  public void setPlainTextPassword(String plaintext_password);

}  // Interface ProxyCredentialsIF
