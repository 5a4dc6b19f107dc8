package com.syrerio.xtela.core.proto.soap.encoding;

import com.syrerio.xtela.core.objectmodel.wcm.manage.ManageTaskParameters;
import com.syrerio.xtela.core.proto.soap.SOAPTraceService;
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
 * Registered with the SOAP mapping registry as both serializer and deserializer for
 * ManageTaskParameters. It writes three children in a fixed order (uuid, operation, arguments),
 * and unmarshall reads them back by position, so the two methods must change together.
 */
public class ManageTaskParametersSerializer implements Serializer, Deserializer
{
    // TraceService
    private static TraceService traceService = null;

    /**
     * Class objects are cached on first use through classForName, and null means not yet loaded.
     * If two threads race, both store the same Class, so the cache stays consistent.
     */
    static Class c$java$lang$String;
    static Class array$Ljava$lang$String;
    static Class c$com$tivoli$xtela$core$objectmodel$wcm$manage$ManageTaskParameters;

    static {
   		// Set once when the class loads. Every method logs through it, so it must be non-null
   		// before any marshall or unmarshall call.
   		traceService = SOAPTraceService.getTraceService("ManageTaskParametersSerializer");
}

    public ManageTaskParametersSerializer() {
        super();
    }

    /**
     * This method turns the ManageTaskParameters object into an XML stream of data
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
            traceService.log(3, 3, "Entering:  void ManageTaskParametersSerializer.marshall()");

        // Push the current namespace scope for the element we are
        // now serializing.
        nsStack.pushScope();

        // Check that we are serializing the right object type.
        if (obj != null && !(obj instanceof ManageTaskParameters)) {
          // A null obj is accepted and written as a nil element. Only a non-null object of another
          // type is rejected.
          throw new IllegalArgumentException("Tried to pass a '" +
                   obj.getClass().toString() +
                   "' to ManageTaskParametersSerializer.marshall()");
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
          // The header leaves the element open. It is closed by the end tag written after the last
          // child.
          sink.write (StringUtils.lineSeparator);

          // Cast the object to ManageTaskParameters
          ManageTaskParameters ut = (ManageTaskParameters)obj;

          // Write out the uuid.
          String s = ut.getUUID();
          // Null fields are still written, as nil elements, so there are always three children and
          // the positional reads in unmarshall line up.
          if (s == null) {
            SoapEncUtils.generateNullStructure
                (encodingStyleURI,
                 (c$java$lang$String == null) ? (c$java$lang$String = classForName("java.lang.String")) : c$java$lang$String, "uuid",
                 sink, nsStack, mapping);
          } else {
            mapping.marshall (encodingStyleURI,
                              (c$java$lang$String == null) ? (c$java$lang$String = classForName("java.lang.String")) : c$java$lang$String,
                              s, "uuid", sink, nsStack, context);
          }

          // Write out the operation.
          s = ut.getOperation();
          if (s == null) {
            SoapEncUtils.generateNullStructure
                (encodingStyleURI,
                 (c$java$lang$String == null) ? (c$java$lang$String = classForName("java.lang.String")) : c$java$lang$String, "operation",
                 sink, nsStack, mapping);
          } else {
            mapping.marshall (encodingStyleURI,
                              (c$java$lang$String == null) ? (c$java$lang$String = classForName("java.lang.String")) : c$java$lang$String,
                              s, "operation", sink, nsStack, context);
          }

          // Write out the arguments.
          String[] args = ut.getArguments();
          if (args == null) {
            // Typed as String[] so the registry writes a nil array element. A non-null array goes
            // through the registry's array serializer.
            mapping.marshall
                (encodingStyleURI,
                 (array$Ljava$lang$String == null) ? (array$Ljava$lang$String = classForName("[Ljava.lang.String;")) : array$Ljava$lang$String, null, "arguments",
                 sink, nsStack, context);
          } else {
            mapping.marshall (encodingStyleURI,
                              (array$Ljava$lang$String == null) ? (array$Ljava$lang$String = classForName("[Ljava.lang.String;")) : array$Ljava$lang$String,
                              args, "arguments", sink, nsStack, context);
          }

          // Only the non-null branch needs an end tag, because the nil form written above is a
          // complete element.
          sink.write ("</" + name + '>');
        }

        // Pop the namespace scope we pushed at the start of the method.
        nsStack.popScope();
        traceService.log(3, 3, "Exiting:  void ManageTaskParametersSerializer.marshall()");

    }

    /**
    * This method creates a ManageTaskParameters object from the XML data sent.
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
        traceService.log(3, 3, "Entering:  Bean ManageTaskParametersSerializer.unmarshall()");

        // Definitions for demarshalling the ManageTaskParameters fields are:
        String uuid = null;
        String operation = null;
        String[] arguments = null;

        // The first child node of src should be the <uuid> element.
        Element elem = (Element) src;
        // Fields are read by position, not by element name: the first child is uuid, the next
        // sibling is operation, then arguments. A reordered or renamed child is not detected here.
        Node child = DOMUtils.getFirstChildElement(elem);
        // cls is the Java type the registry maps this element type to. It may be a subclass of
        // ManageTaskParameters, and it is the type instantiated and reported in the Bean.
        Class cls = mapping.queryJavaType (elementType, encodingStyleURI);

        // Rejects a mapping to an unrelated type before any child is read.
        if (!(c$com$tivoli$xtela$core$objectmodel$wcm$manage$ManageTaskParameters == null ? (c$com$tivoli$xtela$core$objectmodel$wcm$manage$ManageTaskParameters = classForName("com.syrerio.xtela.core.objectmodel.wcm.manage.ManageTaskParameters")) : c$com$tivoli$xtela$core$objectmodel$wcm$manage$ManageTaskParameters).isAssignableFrom(cls)) {
          throw new IllegalArgumentException(cls.getName() +
              " passed to ManageTaskParametersSerializer.unmarshall()");
        }

        // Demarshall the uuid. Note that we have to unmarshall the value
        // using unmarshall
        Element     uuidElem  = (Element) child;
        Parameter   uuidParam = (Parameter) mapping.unmarshall
            (encodingStyleURI, RPCConstants.Q_ELEM_PARAMETER, uuidElem, context).value;
        // A nil uuid element yields null here, matching the nil that marshall writes for a null
        // field.
        uuid = (String) uuidParam.getValue();

        // Demarshall the operation.
        Element operationElem = DOMUtils.getNextSiblingElement (uuidElem);
        Parameter operationParam = (Parameter) mapping.unmarshall
            (encodingStyleURI, RPCConstants.Q_ELEM_PARAMETER,
            operationElem, context).value;
        operation = (String) operationParam.getValue();

        // Demarshall the arguments.
        Element argumentsElem = DOMUtils.getNextSiblingElement (operationElem);
        Parameter argumentsParam = (Parameter) mapping.unmarshall
            (encodingStyleURI, RPCConstants.Q_ELEM_PARAMETER,
            argumentsElem, context).value;
        arguments = (String[]) argumentsParam.getValue();

        // Any element after the arguments is not read.
        DOMUtils.getNextSiblingElement(argumentsElem);

        // Now that we have extracted all of the information from the XML,
        // we can create a ManageTaskParameters object.

        ManageTaskParameters ut=null;
        try {
            // cls needs an accessible no-argument constructor. On InstantiationException or
            // IllegalAccessException only a trace entry is written and ut stays null, so the Bean
            // carries null.
            ut = (ManageTaskParameters) cls.newInstance();

            // Fill the new object's slots
            ut.setUUID(uuid);
            ut.setOperation(operation);
            ut.setArguments(arguments);

        } catch (InstantiationException e) {
            // Log what happens and then continue
            traceService.log(2, 2, "Instantiation Exception: " + e.getMessage());
        } catch (IllegalAccessException e) {
            // Log what happens and then continue
            traceService.log(2, 2, "Illegal Access Exception: " + e.getMessage());
        }

        traceService.log(3, 3, "Exiting:  Bean ManageTaskParametersSerializer.unmarshall()");

        // The Bean carries cls rather than ManageTaskParameters, so the caller sees the mapped
        // subclass type.
        return new Bean(cls, ut);
    }

    /**
     * Utility method to get a specific class definition based on a full pathname
     * @param theClassName fully qualified name of the class
     * @return the loaded class
     */
    static Class classForName(String theClassName) {
      // Rethrows the checked ClassNotFoundException as NoClassDefFoundError, so the inline cache
      // expressions can call this without a throws clause.
      try {
        return Class.forName(theClassName);
      } catch (java.lang.ClassNotFoundException e) {
        throw new NoClassDefFoundError (e.getMessage());
      }
    }
}
