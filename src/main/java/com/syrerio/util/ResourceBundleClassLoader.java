/*
 * Keeps one ClassLoader in a static field, with a static getter and setter, so code can read or
 * replace the loader in one place instead of passing it around.
 */
package com.syrerio.util;


public class ResourceBundleClassLoader
 {
   private 	static final String 	COPYRIGHT		 =
                        												 "\n"
                        												  + "Licensed Materials - Property of Example Vendor\n"
                        												  + "\n"
                        												  + "Copyright Example Vendor 1999, 2001 All Rights Reserved\n"
                        												  + "\n"
                        												  + "US Government Users Restricted Rights - Use, duplication or disclosure\n"
                        												  + "restricted by GSA ADP Schedule Contract with Example Vendor.\n";
   private 	static final String 	sClassRevision =
                        								 "@(#)" + "1.2" +
                        								 "src/framework/java/com/syrerio/util/ResourceBundleClassLoader.java" + ", " +
                        								 "XSiteFramework" + ", " +
                        								 "XSite_fw_" + "1.7" +
                        								 "01/06/14" +
                        								 "12:37:35";
   /**
    * Starts as the loader that loaded this class itself; because the field is static, one call to
    * the setter changes what every later caller of the getter receives.
    */
   protected static
        												  ClassLoader
                        								 bundleClassLoader = 		
                        									ResourceBundleClassLoader.class.getClassLoader();
   
   /**
    * Returns the bundleClassLoader
    */
   public static ClassLoader	
   getBundleClassLoader()
   {
   		return bundleClassLoader;
   }
   		
   /**
    * Sets the bundleClassLoader
    */
   public static void			
   setBundleClassLoader(ClassLoader newBundleClassLoader)
   {  
   		// There is no null check and no synchronization, so passing null makes later getter calls
   		// return null.
   		bundleClassLoader = newBundleClassLoader;
   }
 }
