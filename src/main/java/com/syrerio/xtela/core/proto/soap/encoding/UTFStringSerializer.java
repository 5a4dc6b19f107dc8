package com.syrerio.xtela.core.proto.soap.encoding;

import com.syrerio.xtela.core.proto.soap.SOAPTraceService;
import com.syrerio.xtela.core.util.TraceService;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

import org.apache.soap.encoding.soapenc.SoapEncUtils;
import org.apache.soap.rpc.SOAPContext;
import org.apache.soap.util.Bean;
import org.apache.soap.util.xml.DOMUtils;
import org.apache.soap.util.xml.Deserializer;
import org.apache.soap.util.xml.NSStack;
import org.apache.soap.util.xml.QName;
import org.apache.soap.util.xml.Serializer;
import org.apache.soap.util.xml.XMLJavaMappingRegistry;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * <tt>UTFStringSerializer</tt> is responsible for serializing String
 * object into utf-16 xml
 */
public class UTFStringSerializer implements Serializer, Deserializer{

  private static TraceService traceService = null;
  static
  {
    traceService = SOAPTraceService.getTraceService("UTFStringSerializer");
  }


  /**
   * marshall the java object to XML.
   * 
   * @param encodingStyleURI The encoding style used in marshalling
   * @param otherJavaType Java class for 'obj' if the calling code knows it.
   *        Null otherwise.
   * @param obj Object to marshall.
   * @param otherName Name to use for the outermost element. It can be either
   *        a String or a QName. Think of it as if it was a Java Object
   *        variable name.
   * @param sink Where marshalled XML should go.
   * @param nsStack Caller uses this to provide a namespace stack to be
   *        used for any namespace declarations created.
   * @param xjmRegistry Mapping registry to be used
   * @param ctx The SOAPContext to be used 
   *        
   * @exception IllegalArgumentException if the serializer can not handle 
   *            this object, ex. called with a non String class
   * @exception IOException if serious problem happens while writting to 'sink'
   *            argument
   */
  public void marshall(String encodingStyleURI,
                       Class otherJavaType,
                       Object obj,            // Source object
                       Object otherName,      // Name
                       Writer sink,
                       NSStack nsStack,
                       XMLJavaMappingRegistry xjmRegistry,
                       SOAPContext ctx)
    throws IllegalArgumentException, IOException
  {
    traceService.log(3, 3, "Entering:  void UTFStringSerializer.marshall()");
    nsStack.pushScope();
    
    if(obj != null && !(obj instanceof String))
      throw new IllegalArgumentException("Tried to pass a '" 
                                         + obj.getClass().toString() 
                                         + "' to UTFStringSerializer.marshall()");

    // Null is written as a null structure. unmarshall has no separate branch for it.
    if(obj != null) {
	    SoapEncUtils.generateStructureHeader(encodingStyleURI, otherJavaType, otherName, sink, nsStack, xjmRegistry);
	    
	    // Write the UTF-16 bytes as two-digit hex values
	    byte[] bytes = ((String)obj).getBytes("UTF-16");
	    for (int i = 0; i < bytes.length; i++){
	      // Masking with 0xff stops sign extension. Byte -1 gives "ff" here, where it would
	      // otherwise give "ffffffff".
	      String hexByte = Integer.toHexString(bytes[i] & 0xff);
	      // Pads single digits so that every byte takes exactly two characters. For example, 0x05
	      // is written as "05". unmarshall depends on this fixed width.
	      if(hexByte.length() == 1)
	      	hexByte = "0" + hexByte;
	      sink.write(hexByte);
	    }
	    sink.write("</" + otherName + '>');
    } else {
    	SoapEncUtils.generateNullStructure(encodingStyleURI, otherJavaType, otherName, sink, nsStack, xjmRegistry);  //null object
    }
  

    nsStack.popScope();
  traceService.log(3, 3, "Exiting:  void UTFStringSerializer.marshall()");
  }

  /**
  * Unmarshall into Java object.
  *
  * @param encodingStyleURI    Encoding Style to use
  * @param type            Type to be unmarshalled
  * @param src             Element to read from
  * @param xjmRegistry     Mapping registry
  * @param ctx             SOAPContext to be used in unmarshalling
  * @return Bean with deserialized object info
  * @exception IllegalArgumentException when unmarshaller can not unmarshal
  *            this object
  */
  public Bean unmarshall(String encodingStyleURI,
                          QName type,
                          Node src,
                          XMLJavaMappingRegistry xjmRegistry,
                          SOAPContext ctx)
    throws IllegalArgumentException
   {
     traceService.log(3, 3, "Entering:  UTFStringSerializer.unmarshall()");
     Element element = (Element)src;
     String mySt = null;
   
     // Ensure that the XML 'item' given to us to unmarshall is one we
     // can handle; Otherwise, throw an IllegalArgumentException.
     Class mappedJavaType = xjmRegistry.queryJavaType(type, encodingStyleURI);
     // Only an exact mapping to String is accepted.
     if((stringClass == null ?
       			  		(stringClass = loadClass("java.lang.String")) : stringClass) != mappedJavaType)

    throw new IllegalArgumentException(mappedJavaType.getName() + " passed to UTFStringSerializer.unmarshall()");
    
      // Ok, now we can unmarshall the child into a String object and
      // return this object
      // First we need to get this item into an array of utf bytes
      String hexData = DOMUtils.getChildCharacterData(element);
    
      // Two hex characters make one byte. "feff0041" has 8 characters and gives 4 bytes. An odd
      // trailing character is ignored.
      byte utfdata[] = new byte[hexData.length()/2];
      for (int i = 0, index = 0; i < utfdata.length; i++, index += 2) {

	    // A non-hex pair throws NumberFormatException.
	    int x = Integer.parseInt(hexData.substring(index, index + 2), 16);
    	Integer c = new Integer(x);
    	// The value from 0 to 255 is narrowed to a signed byte, so 0xff becomes -1. This restores
    	// the original byte.
    	utfdata[i] = c.byteValue();
      }

      try {
		// The decoder reads the byte order mark written by marshall. Every Java platform supports
		// UTF-16, so the empty catch leaves mySt null only in theory.
		mySt = new String(utfdata, "UTF-16");	
      } catch (UnsupportedEncodingException e) { 	
      }

      traceService.log(3, 3, "Exiting:  UTFStringSerializer.unmarshall()");

    return new Bean(mappedJavaType, mySt);
  }

  static Class stringClass;
  
  /**
   * loadClass
   * loads a class given a string representing the class name
   * @param className String
   * @return Class
   */
  static Class loadClass(String className)
  {
	  try {
		  return Class.forName(className);
	  } catch ( ClassNotFoundException cnf) {
		  throw new NoClassDefFoundError(cnf.getMessage());
	  }
  } 
  
}
