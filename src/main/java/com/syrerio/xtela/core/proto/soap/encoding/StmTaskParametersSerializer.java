/*
 * Converts StmTaskParameters objects to and from SOAP-encoded XML through an Apache SOAP mapping
 * registry. marshall writes a structure named by the context argument holding exactly two string
 * members, uuid and then xmlTransDefUrl, and writes a null element for either one when it is null.
 * unmarshall reads the first two child elements of the structure in that order and builds a new
 * StmTaskParameters from them, so any change to the member order must be made in both methods. The
 * String and StmTaskParameters Class objects are cached lazily in static fields shared by both
 * methods.
 */
package com.syrerio.xtela.core.proto.soap.encoding;

import com.syrerio.xtela.core.objectmodel.stm.StmTaskParameters;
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

public class StmTaskParametersSerializer implements Serializer, Deserializer {
    
    /**
     * Obtained once when the class loads and shared by all instances for entry and exit tracing.
     */
    private static TraceService traceService = null;
    static {
        traceService = SOAPTraceService.getTraceService("StmTaskParametersSerializer");
    }

    /**
     * Start null and are filled by classForName on first use; after that the same Class object is
     * reused for every member and every call.
     */
    static Class stringClass;
    static Class stmTaskParametersClass;

    public void marshall(String inScopeEncStyle, Class javaType, Object src, Object context,
            Writer sink, NSStack nsStack, XMLJavaMappingRegistry xjmRegistry, SOAPContext ctx)
            throws IllegalArgumentException, IOException {
        traceService.log(3, 3,
                "Entering:  void StmTaskParametersSerializer.marshall()");

        // Scope pushed here and popped before returning, so namespace declarations made for this
        // structure stay local to it.
        nsStack.pushScope();

        // Some extra checking
        if (src != null && !(src instanceof StmTaskParameters)) {
            throw new IllegalArgumentException("Tried to pass a '"
                    + src.getClass().toString() + "' to StmTaskParametersSerializer.marshall()");
        }

        // A null object yields one null-marked element named by context, with no members.
        if (src == null) {
            SoapEncUtils.generateNullStructure(
                    inScopeEncStyle, javaType, context, sink, nsStack, xjmRegistry);
        } else {
            // Opens the structure element; its end tag is written after both members.
            SoapEncUtils.generateStructureHeader(
                    inScopeEncStyle, javaType, context, sink, nsStack, xjmRegistry);
            sink.write(StringUtils.lineSeparator);

            // Serialize all of the StmTaskParameters members.

            StmTaskParameters taskParams = (StmTaskParameters) src;

            String uuid = taskParams.getUUID();

            // A null uuid is written as a null element rather than skipped, because unmarshall
            // takes the uuid from the first child and the URL from the second.
            if (uuid == null) {
                SoapEncUtils.generateNullStructure(inScopeEncStyle,
                            stringClass == null ? 
                                (stringClass = classForName("java.lang.String")) : 
                                stringClass,"uuid", sink, nsStack, xjmRegistry);
            }
            else {
                xjmRegistry.marshall(inScopeEncStyle, 
                                  stringClass == null ?
                                       (stringClass = classForName("java.lang.String")) :
                                       stringClass,
                                  uuid, "uuid", sink, nsStack, ctx);
            }
    

            // Written second, with the same null handling as uuid, so the structure always has two
            // children.
            String xmlTransDefUrl = taskParams.getXmlTransDefUrl();

            if (xmlTransDefUrl == null) {
                SoapEncUtils.generateNullStructure( inScopeEncStyle, 
                               stringClass == null ? 
                                    (stringClass = classForName("java.lang.String")) : 
                                                       stringClass,
                                  "xmlTransDefUrl", sink, nsStack, xjmRegistry);
            }
            else {
                xjmRegistry.marshall(inScopeEncStyle, 
                              stringClass == null ? 
                                      (stringClass = classForName("java.lang.String")) :
                                       stringClass,
                              xmlTransDefUrl, "xmlTransDefUrl", sink, nsStack, ctx);
            }
    
            // Closes the structure using the same name as the header.
            sink.write("</" + context + '>');
        }
        nsStack.popScope();
        traceService.log(3, 3,
                "Exiting:  void StmTaskParametersSerializer.marshall()");
    }

    /**
     * Each member is decoded by the registry into a Parameter whose value is cast to String, so a
     * child holding another type fails with ClassCastException.
     */
    public Bean unmarshall( String inScopeEncStyle, QName inElementType, Node src,
            XMLJavaMappingRegistry xjmRegistry, SOAPContext ctx)
        throws IllegalArgumentException {
        traceService.log(3, 3,
                "Entering:  Bean StmTaskParametersSerializer.unmarshall()");

        // The members are read in the order they were written by marshall().
        Element elem = (Element) src;
        Element child = DOMUtils.getFirstChildElement(elem);
        // The registry type must be StmTaskParameters or a subclass; any other type is rejected
        // before the children are read.
        Class javaType = xjmRegistry.queryJavaType(inElementType, inScopeEncStyle);
        if (!(stmTaskParametersClass == null ? 
                 (stmTaskParametersClass = classForName("com.syrerio.xtela.core.objectmodel.stm.StmTaskParameters")) : 
                                                stmTaskParametersClass).isAssignableFrom(javaType)) {
            throw new IllegalArgumentException(javaType.getName() +
                                      " passed to StmTaskParametersSerializer.unmarshall()");
        }

        // The first child always holds the uuid, matching the order marshall writes.
        String uuid = (String) ((Parameter)xjmRegistry.unmarshall(inScopeEncStyle, 
                                    RPCConstants.Q_ELEM_PARAMETER, child, ctx).value).getValue();
        Element member = DOMUtils.getNextSiblingElement(child);
        // The second child, found as the next sibling element, holds xmlTransDefUrl.
        String xmlTransDefUrl = (String) ((Parameter)xjmRegistry.unmarshall(inScopeEncStyle,
                                            RPCConstants.Q_ELEM_PARAMETER, member, ctx).value).getValue();
        
        member = DOMUtils.getNextSiblingElement(member);
        Object stmTaskParams = null;
        // The object is always a plain StmTaskParameters built from the uuid with the URL set
        // afterwards; the registry type is only recorded in the Bean.
        stmTaskParams = new StmTaskParameters(uuid);
        ((StmTaskParameters)stmTaskParams).setXmlTransDefUrl(xmlTransDefUrl);
     
        traceService.log(3, 3,
                          "Exiting:  Bean StmTaskParametersSerializer.unmarshall()");
        return new Bean(javaType, stmTaskParams);
    }


    /**
     * Loads a class for the cached fields and rethrows ClassNotFoundException as
     * NoClassDefFoundError, so the callers need no checked exception handling.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
