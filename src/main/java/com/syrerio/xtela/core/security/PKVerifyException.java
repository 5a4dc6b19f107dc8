package com.syrerio.xtela.core.security;

import java.io.IOException;

/**
 *
 * Public Key Verify Exception
 *
 **/
public class PKVerifyException extends IOException
{
   private static final String _id = "@(#)16 1.1 99/09/08 18:47:47";

   /**
    * no arg ctor; no detail message
    */
   public PKVerifyException()
   {
      super();
   }
    
   /**
    * 1 arg ctor with a detail message
    *
    * @param msg - error message
    */
   public PKVerifyException(final String msg)
   {
      super(msg);
   }
}
