package com.syrerio.xtela.core.proto.soap.encoding;

import com.syrerio.xtela.core.proto.soap.SOAPTraceService;
import com.syrerio.xtela.core.security.ProxyCredentials;
import com.syrerio.xtela.core.util.TraceService;

import java.io.IOException;
import java.io.Writer;

import org.apache.soap.encoding.soapenc.SoapEncUtils;
import org.apache.soap.rpc.Parameter;
import org.apache.soap.rpc.RPCConstants;
import org.apache.soap.rpc.SOAPContext;
import org.apache.soap.util.Bean;
import org.apache.soap.util.StringUtils;
import org.apache.soap.util.xml.DOMUtils;
import org.apache.soap.util.xml.Deserializer;
import org.apache.soap.util.xml.NSStack;
import org.apache.soap.util.xml.QName;
import org.apache.soap.util.xml.Serializer;
import org.apache.soap.util.xml.XMLJavaMappingRegistry;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Serializer and deserializer for ProxyCredentials. It writes two children in a fixed order
 * (username, then password), and unmarshall reads them back by position, so both methods must keep
 * the same order.
 */
public class ProxyCredentialsSerializer implements Serializer, Deserializer
{
    // TraceService
    private static TraceService traceService = null;

    /**
     * Class objects are loaded lazily through classForName and cached, with null meaning not yet
     * loaded. A race between threads only stores the same Class twice.
     */
    static Class c$java$lang$String;
    static Class c$com$tivoli$xtela$core$security$ProxyCredentials;

    static {
   		// Initialised once at class load. Both methods log through it unconditionally.
   		traceService = SOAPTraceService.getTraceService("ProxyCredentialsSerializer");
}

    public ProxyCredentialsSerializer() {
        super();
    }

    /**
     * This method turns the ProxyCredentials object into an XML stream of data
     * @param encodingStyleURI String
     * @param javaType Class
     * @param obj Object
     * @param name Object
     * @param sink Writer
     * @param nsStack NSStack
     * @param mapping XMLJavaMappingRegistry
     * @param context SOAPContext
     * @throws IllegalArgumentException
     * @throws IOException
     */
    public void marshall(String encodingStyleURI, Class javaType, Object obj,
        Object name, Writer sink, NSStack nsStack, XMLJavaMappingRegistry mapping,
        SOAPContext context)
      throws IllegalArgumentException, IOException
        {
            traceService.log(3, 3, "Entering:  void ProxyCredentialsSerializer.marshall()");

        // Push the current namespace scope for the element we are
        // now serializing.
        nsStack.pushScope();

        // Check that we are serializing the right object type.
        if (obj != null && !(obj instanceof ProxyCredentials)) {
          // Null is allowed and becomes a nil element. Only a non-null object of another type
          // fails.
          throw new IllegalArgumentException("Tried to pass a '" +
                   obj.getClass().toString() +
                   "' to ProxyCredentialsSerializer.marshall()");
        }

        if (obj == null) {
          // Write out the <element-name xsi:nil="true"/>
          SoapEncUtils.generateNullStructure (encodingStyleURI,
                                              javaType, name,
                                              sink, nsStack, mapping);
        } else {
          // Write out the standard SOAP header
          SoapEncUtils.generateStructureHeader (encodingStyleURI,
                                                javaType, name,
                                                sink, nsStack, mapping);
          // The header opens the element, and the end tag after the password closes it.
          sink.write (StringUtils.lineSeparator);

          // Cast the object to ProxyCredentials
          ProxyCredentials ut = (ProxyCredentials)obj;

          // Write out the user.
          String s = ut.getUsername();
          // A null username is still written, as a nil element, so the password always stays the
          // second child.
          if (s == null) {
            SoapEncUtils.generateNullStructure
                (encodingStyleURI,
                 (c$java$lang$String == null) ? (c$java$lang$String = classForName("java.lang.String")) : c$java$lang$String, "username",
                 sink, nsStack, mapping);
          } else {
            mapping.marshall (encodingStyleURI,
                              (c$java$lang$String == null) ? (c$java$lang$String = classForName("java.lang.String")) : c$java$lang$String,
                              s, "username", sink, nsStack, context);
          }

          // Write out the password.
          s = ut.getPlainTextPassword();
          // The value from getPlainTextPassword goes into the message as an ordinary String
          // element named "password".
          if (s == null) {
            SoapEncUtils.generateNullStructure
                (encodingStyleURI,
                 (c$java$lang$String == null) ? (c$java$lang$String = classForName("java.lang.String")) : c$java$lang$String, "password",
                 sink, nsStack, mapping);
          } else {
            mapping.marshall (encodingStyleURI,
                              (c$java$lang$String == null) ? (c$java$lang$String = classForName("java.lang.String")) : c$java$lang$String,
                              s, "password", sink, nsStack, context);
          }

          // Needed only here, because the nil form written for a null obj is already a complete
          // element.
          sink.write ("</" + name + '>');
        }

        // Pop the namespace scope we pushed at the start of the method.
        nsStack.popScope();
        traceService.log(3, 3, "Exiting:  void ProxyCredentialsSerializer.marshall()");

    }

    /**
    * This method creates a ProxyCredentials object from the XML data sent.
    * @param encodingStyleURI String
    * @param elementType QName
    * @param src Node
    * @param mapping XMLJavaMappingRegistry
    * @param context SOAPContext
    * @return Bean
    * @throws IllegalArgumentException
    */
    public Bean unmarshall (String encodingStyleURI, QName elementType,
        Node src, XMLJavaMappingRegistry mapping, SOAPContext context)
      throws IllegalArgumentException
        {
        traceService.log(3, 3, "Entering:  Bean ProxyCredentialsSerializer.unmarshall()");

        // Definitions for demarshalling the ProxyCredentials fields are:
        String user = null;
        String password = null;

        // The first child node of src should be the <username> element.
        Element elem = (Element) src;
        // Children are taken by position: the first element is the username, its next sibling is
        // the password. Element names are not checked.
        Node child = DOMUtils.getFirstChildElement(elem);
        // The mapped Java type for this element. It must be ProxyCredentials or a subclass, and it
        // is the type reported in the returned Bean.
        Class cls = mapping.queryJavaType (elementType, encodingStyleURI);

        if (!(c$com$tivoli$xtela$core$security$ProxyCredentials == null ? (c$com$tivoli$xtela$core$security$ProxyCredentials = classForName("com.syrerio.xtela.core.security.ProxyCredentials")) : c$com$tivoli$xtela$core$security$ProxyCredentials).isAssignableFrom(cls)) {
          throw new IllegalArgumentException(cls.getName() +
              " passed to ProxyCredentialsSerializer.unmarshall()");
        }

        // Demarshall the user. Note that we have to unmarshall the value
        // using unmarshall
        Element     userElem  = (Element) child;
        Parameter   userParam = (Parameter) mapping.unmarshall
            (encodingStyleURI, RPCConstants.Q_ELEM_PARAMETER, userElem, context).value;
        // A nil username element gives null here.
        user = (String) userParam.getValue();

        // Demarshall the password.
        Element passwordElem = DOMUtils.getNextSiblingElement (userElem);
        Parameter passwordParam = (Parameter) mapping.unmarshall
            (encodingStyleURI, RPCConstants.Q_ELEM_PARAMETER,
            passwordElem, context).value;
        password = (String) passwordParam.getValue();

        // Any element after the password is not read.
        DOMUtils.getNextSiblingElement(passwordElem);

        // Now that we have extracted all of the information from the XML,
        // we can create a ProxyCredentials object.

        ProxyCredentials ut=null;
        // Built through the two-argument constructor, so the object is always a ProxyCredentials
        // whatever subclass cls names, and no no-argument constructor is needed.
        ut = new ProxyCredentials(user, password);

        traceService.log(3, 3, "Exiting:  Bean ProxyCredentialsSerializer.unmarshall()");

        return new Bean(cls, ut);
    }

    /**
     * Utility method to get a specific class definition based on a full pathname
     * @param theClassName fully qualified name of the class
     * @return the loaded class
     */
    static Class classForName(String theClassName) {
      try {
        return Class.forName(theClassName);
      } catch (java.lang.ClassNotFoundException e) {
        throw new NoClassDefFoundError (e.getMessage());
      }
    }
}
