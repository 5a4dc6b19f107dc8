/*
 * An ExecutionFailedException that keeps its message key, message file, insert parameters and
 * nested exception in a LocalizedException built by the constructor. Both getMessage and
 * getLocalizedMessage return the delegate's localized text. Each printStackTrace variant prints
 * this exception's trace and then, when present, the nested exception's trace to the same output.
 */
package com.syrerio.xtela.core.task;

import com.syrerio.util.ex.ILocalizedException;
import com.syrerio.util.ex.LocalizedException;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Locale;

/**
 * This class provides a localizable replacement for ExecutionFailedException.
 *
 * @see ExecutionFailedException
 */
public class LocalizedExecutionFailedException extends ExecutionFailedException implements ILocalizedException
{

   private static final String sClassRevision = "@(#)1.1src/framework/java/com/syrerio/util/ex/LocalizedExecutionFailedException.java, XSiteFramework, XSite_fw_dev01/06/1412:55:04";
   
   /**
    * Set by every constructor; all message accessors and the nested exception are read from it.
    */
   LocalizedException le;

   public LocalizedExecutionFailedException(String message,String messageFile, Exception nestedException)
   {
      // No arguments go to the superclass constructor, so the message and nested exception are
      // held only in le.
      le = new LocalizedException(message,messageFile,nestedException);
   }

   public LocalizedExecutionFailedException(String message,String messageFile, Object emphasizedTextInserter,
									Exception nestedException)
   {
      le = new LocalizedException(message,messageFile,emphasizedTextInserter,nestedException);
   }

   public LocalizedExecutionFailedException(String message,String messageFile, Object emphasizedTextInserter, 
		  							Object textInserter, Exception nestedException)
   {
      le = new LocalizedException(message,messageFile,emphasizedTextInserter,textInserter,nestedException);
   }
   
   public LocalizedExecutionFailedException(String message,String messageFile, Object[] textInserters, Exception nestedException)
   {
      le = new LocalizedException(message,messageFile,textInserters,nestedException);
   }

   public String getMessage()
   {
       // Throwable.toString also calls getLocalizedMessage, so it shows the same localized text.
       return getLocalizedMessage();
   }

   public void printStackTrace()
   {
      super.printStackTrace();
      // The nested exception is printed after this one, not through Throwable's cause chain.
      Throwable t = le.getNestedException();
      if (t!=null)
		   t.printStackTrace();
   }

   public void printStackTrace(PrintStream s)
   {
      super.printStackTrace(s);
      Throwable t = le.getNestedException();
      // Same order as printStackTrace(): this exception's trace first, then the nested one on the
      // same stream.
      if (t!=null)
		   t.printStackTrace(s);
   }

   public void printStackTrace(PrintWriter s)
   {
      super.printStackTrace(s);
      Throwable t = le.getNestedException();
      // Same order again, written to the given writer.
      if (t!=null)
		   t.printStackTrace(s);
   }
       
   public String getLocalizedMessage()
   {
      return le.getLocalizedMessage();
   }

   public String getLocalizedMessage(Locale locale)
   {
      // Formats the message for the given locale instead of the one getLocalizedMessage() uses.
      return le.getLocalizedMessage(locale);
   }

   public String getMessageKey()
   {
      return le.getMessageKey();
   }
   
   public String getMessageFile() 
   {
   		return le.getMessageFile();
   }
   
   public Object[] getParameters() 
   {
      return le.getParameters();
   }
}
