package com.syrerio.xtela.core.proto.soap.encoding;

import com.syrerio.xtela.core.i18n.RBMsg;
import com.syrerio.xtela.core.proto.soap.SOAPTraceService;
import com.syrerio.xtela.core.util.TraceService;

import java.io.IOException;
import java.io.Serializable;
import java.io.Writer;
import java.util.Vector;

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
 * Serializer and deserializer for RBMsg. It writes key and file, then one "element" child per
 * message parameter. Unmarshall treats every element after file as a parameter, in order.
 */
public class RBMsgSerializer implements Serializer, Deserializer
{
    // TraceService
    private static TraceService traceService = null;

    /**
     * Lazily loaded Class objects, with null meaning not yet loaded. c$java$lang$Object is used
     * only to type nil parameter elements.
     */
    static Class c$java$lang$String;
    static Class c$java$lang$Object;
    static Class c$com$tivoli$xtela$core$i18n$RBMsg;

    static {
   		// Set once at class load. Every method logs through it.
   		traceService = SOAPTraceService.getTraceService("RBMsgSerializer");
}

    public RBMsgSerializer() {
        super();
    }

    /**
     * This method turns the RBMsg object into an XML stream of data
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
            traceService.log(3, 3, "Entering:  void RBMsgSerializer.marshall()");

        // Push the current namespace scope for the element we are
        // now serializing.
        nsStack.pushScope();

        // Check that we are serializing the right object type.
        if (obj != null && !(obj instanceof RBMsg)) {
          // Null obj is allowed and becomes a nil element. Only a non-null object of another type
          // is rejected.
          throw new IllegalArgumentException("Tried to pass a '" +
                   obj.getClass().toString() +
                   "' to RBMsgSerializer.marshall()");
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
          sink.write (StringUtils.lineSeparator);

          // Cast the object to RBMsg
          RBMsg ut = (RBMsg)obj;

          // Write out the key.
          String s = ut.getKey();
          // Null key and file are still written as nil elements, so the parameters always start at
          // the third child.
          if (s == null) {
            SoapEncUtils.generateNullStructure
                (encodingStyleURI,
                 (c$java$lang$String == null) ? (c$java$lang$String = classForName("java.lang.String")) : c$java$lang$String, "key",
                 sink, nsStack, mapping);
          } else {
            mapping.marshall (encodingStyleURI,
                              (c$java$lang$String == null) ? (c$java$lang$String = classForName("java.lang.String")) : c$java$lang$String,
                              s, "key", sink, nsStack, context);
          }

          // Write out the file.
          s = ut.getFile();
          if (s == null) {
            SoapEncUtils.generateNullStructure
                (encodingStyleURI,
                 (c$java$lang$String == null) ? (c$java$lang$String = classForName("java.lang.String")) : c$java$lang$String, "file",
                 sink, nsStack, mapping);
          } else {
            mapping.marshall (encodingStyleURI,
                              (c$java$lang$String == null) ? (c$java$lang$String = classForName("java.lang.String")) : c$java$lang$String,
                              s, "file", sink, nsStack, context);
          }

          // Write out the array of Serializable parameters.
          Serializable msgParams[] = ut.getParmeters();
          // A null or empty parameter array writes no "element" children. On reading, both give a
          // zero-length array, so the two cases are not told apart.
          if (msgParams != null) {
            for (int i=0; i<msgParams.length; i++) {
              // Each parameter gets its own namespace scope, so declarations written for one
              // element do not carry over to the next.
              nsStack.pushScope();
              Serializable curElem = msgParams[i];
              if (curElem == null) {
                // A null parameter is written as a nil element typed Object, keeping its place in
                // the sequence. For example, {"a", null, 5} gives three children, read back as a
                // Serializable[3] in the same order.
                SoapEncUtils.generateNullStructure
                    (encodingStyleURI,
                     (c$java$lang$Object == null) ? (c$java$lang$Object = classForName("java.lang.Object")) : c$java$lang$Object, "element",
                     sink, nsStack, mapping);
              } else {
                // Uses the runtime class, so each parameter needs a serializer registered for its
                // own type, not for Serializable.
                mapping.marshall (encodingStyleURI, curElem.getClass(),
                    curElem, "element", sink, nsStack, context);
              }
              sink.write (StringUtils.lineSeparator);
              nsStack.popScope();
            }
          }
          sink.write ("</" + name + '>');
        }

        // Pop the namespace scope we pushed at the start of the method.
        nsStack.popScope();
        traceService.log(3, 3, "Exiting:  void RBMsgSerializer.marshall()");

    }

    /**
    * This method creates a RBMsg object from the XML data sent.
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
        traceService.log(3, 3, "Entering:  Bean RBMsgSerializer.unmarshall()");

        // Definitions for demarshalling the RBMsg fields are:
        String key = null;
        String file = null;

        // The first child node of src should be the <key> element.
        Element elem = (Element) src;
        Node child = DOMUtils.getFirstChildElement(elem);
        Class cls = mapping.queryJavaType (elementType, encodingStyleURI);

        if (!(c$com$tivoli$xtela$core$i18n$RBMsg == null ? (c$com$tivoli$xtela$core$i18n$RBMsg = classForName("com.syrerio.xtela.core.i18n.RBMsg")) : c$com$tivoli$xtela$core$i18n$RBMsg).isAssignableFrom(cls)) {
          throw new IllegalArgumentException(cls.getName() +
              " passed to RBMsgSerializer.unmarshall()");
        }

        // Demarshall the key. Note that we have to unmarshall the value
        // using unmarshall
        Element     keyElem  = (Element) child;
        Parameter   keyParam = (Parameter) mapping.unmarshall
            (encodingStyleURI, RPCConstants.Q_ELEM_PARAMETER, keyElem, context).value;
        key = (String) keyParam.getValue();

        // Demarshall the file.
        Element fileElem = DOMUtils.getNextSiblingElement (keyElem);
        Parameter fileParam = (Parameter) mapping.unmarshall
            (encodingStyleURI, RPCConstants.Q_ELEM_PARAMETER,
            fileElem, context).value;
        file = (String) fileParam.getValue();

        // Demarshall the arguements.
        Element element = DOMUtils.getNextSiblingElement (fileElem);
        Vector v = new Vector();

        // Iterate through all of the arrays of elements, and each time
        //   we find one, unmarshall it.
        while (element != null) {
          Parameter elemParam = (Parameter) mapping.unmarshall
              (encodingStyleURI, RPCConstants.Q_ELEM_PARAMETER,
              element, context).value;
          v.addElement ( elemParam.getValue() );
          element = DOMUtils.getNextSiblingElement (element);
        }

        // Copy the collected parameters into an array.
        int vectorSize = v.size();
        // Each unmarshalled value is cast to Serializable. A value that is not Serializable fails
        // with ClassCastException here.
        Serializable[] params_ = new Serializable[vectorSize];
        for (int i=0; i<vectorSize; i++)
          params_[i] = (Serializable)v.elementAt(i);
        v.clear();

        // Now that we have extracted all of the information from the XML,
        // we can create a RBMsg object.

        RBMsg ut=null;
        // setParameters is skipped when no parameters were read, so the RBMsg keeps whatever
        // parameters the two-argument constructor gives it.
        ut = new RBMsg(key, file);

        // Did the client pass in parameters.
        if (params_ != null && params_.length > 0)
          ut.setParameters (params_);

        traceService.log(3, 3, "Exiting:  Bean RBMsgSerializer.unmarshall()");

        // The Bean carries the mapped cls. The object itself is always built as an RBMsg.
        return new Bean(cls, ut);
    }

    /**
     * Utility method to get a specific class definition based on a full pathname
     * @param theClassName fully qualified name of the class
     * @return the loaded class
     */
    static Class classForName(String theClassName) {
      // Rethrows the checked ClassNotFoundException as NoClassDefFoundError, so the inline cache
      // expressions need no throws clause.
      try {
        return Class.forName(theClassName);
      } catch (java.lang.ClassNotFoundException e) {
        throw new NoClassDefFoundError (e.getMessage());
      }
    }
}
