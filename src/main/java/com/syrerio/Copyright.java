package com.syrerio;

/**
 * Holds the copyright text as constants so that it is stored inside the
 * compiled .class file and can be retrieved if desired.
 *
 * <p>The Copyright class only holds string constants and a small test
 * driver, and is thus not intended to be instantiated.  The constructor is
 * therefore private, to prevent anyone from attempting to construct one from
 * outside of this class.
 */
public class
Copyright
{
   //////////////////////////////////////////////////////////////////////////
   // VERSION CONTROL
   //////////////////////////////////////////////////////////////////////////

   private static final String sClassRevision =
      "@(#)" + "1.1" +
      "src/framework/java/com/syrerio/Copyright.java" + ", " +
      "XSiteFramework" + ", " +
      "XSite_fw_" + "1.7" +
      "01/06/14" +
      "12:35:16";

   //////////////////////////////////////////////////////////////////////////
   // CONSTANTS
   //////////////////////////////////////////////////////////////////////////

   /**
    * The copyright text.
    */
   public static final String COPYRIGHT =
      "\n"
      + "Licensed Materials - Property of Example Vendor\n"
      + "\n"
      + "Copyright Example Vendor 1999, 2001 All Rights Reserved\n"
      + "\n"
      + "US Government Users Restricted Rights - Use, duplication or disclosure\n"
      + "restricted by GSA ADP Schedule Contract with Example Vendor.\n";


   /**
    * Copyright text covering 1999 and 2001.
    */
   public static final String COPYRIGHT_1999 =
      "\n"
      + "Licensed Materials - Property of Example Vendor\n"
      + "\n"
      + "Copyright Example Vendor 1999, 2001 All Rights Reserved\n"
      + "\n"
      + "US Government Users Restricted Rights - Use, duplication or disclosure\n"
      + "restricted by GSA ADP Schedule Contract with Example Vendor.\n";


   /**
    * Copyright text for 2001 only.
    */
   public static final String COPYRIGHT_2001 =
      "\n"
      + "Licensed Materials - Property of Example Vendor\n"
      + "\n"
      + "Copyright Example Vendor 2001 All Rights Reserved\n"
      + "\n"
      + "US Government Users Restricted Rights - Use, duplication or disclosure\n"
      + "restricted by GSA ADP Schedule Contract with Example Vendor.\n";


   //////////////////////////////////////////////////////////////////////////
   // CLASS METHODS
   //////////////////////////////////////////////////////////////////////////

   /**
    * Private constructor, since there is nothing to construct here.  This
    * class is only a storage location for string constants.
    */
   private
   Copyright ()
   {
   }


   /**
    * A test driver that prints the copyright text.
    *
    * @param args Standard arguments for a <code>main()</code> method.
    */
   public static final void
   main (String[] args)
   {
      System.out.println (Copyright.COPYRIGHT);
   }


}
