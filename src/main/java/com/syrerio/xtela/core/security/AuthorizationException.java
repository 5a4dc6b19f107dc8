package com.syrerio.xtela.core.security;

import java.io.IOException;

/** 
 * Exception indicating an authorization failure.
 */
public class AuthorizationException extends IOException {
/**
 * Constructor for AuthorizationException without string
 */
  public AuthorizationException() {
   // As an IOException subclass, it fits the IOException clauses declared throughout Auth.
   super();
  }
/**
 * Create an AuthorizationException with an accompanying string.
 */
  public AuthorizationException(String msg) {
   super(msg);
  }
}
