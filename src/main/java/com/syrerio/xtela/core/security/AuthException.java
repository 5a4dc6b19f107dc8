package com.syrerio.xtela.core.security;

import java.io.IOException;

/** 
 * Exception indicating a failure that is not due to incorrect 
 * arguments.
 *
 */
public class AuthException extends IOException {

/**
 * Constructor for AuthException without string
 */
  public AuthException() {}

/**
 * Create an AuthException with an accompanying string.
 */
 public AuthException(String detail) {
   // The detail string becomes the message returned by getMessage.
   super(detail);
  }

}
