/*
 * Converts StmTaskConstraints objects to and from SOAP-encoded XML through an Apache SOAP mapping
 * registry. marshall writes a structure element named by the context argument. It holds uuid,
 * serviceTimeConstraint and roundTripTimeConstraint, then one stmTransConstraints element per
 * entry of the trans-constraints vector, and each member is handed to the registry so nested types
 * use their own serializers. unmarshall walks the child elements by position in that same order
 * and takes every element after the third as a trans-constraints entry, so the two methods must
 * change together. Class objects used as type hints are resolved lazily into static fields shared
 * by both methods.
 */
package com.syrerio.xtela.core.proto.soap.encoding;

import com.syrerio.xtela.core.objectmodel.stm.StmTaskConstraints;
import com.syrerio.xtela.core.objectmodel.stm.StmTransConstraints;
import com.syrerio.xtela.core.proto.soap.SOAPTraceService;
import com.syrerio.xtela.core.util.TraceService;

import java.io.IOException;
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

public class StmTaskConstraintsSerializer implements Serializer, Deserializer {
    
    /**
     * Shared by all instances and obtained once when the class loads; both methods use it to trace
     * entry and exit.
     */
    private static TraceService traceService = null;
    static {
        traceService = SOAPTraceService.getTraceService("StmTaskConstraintsSerializer");
    }

    /**
     * Lazily resolved Class objects: each starts null and is filled by classForName the first time
     * a member of that type is written or read, then reused on later calls.
     */
    static Class stringClass;
    static Class  longClass;
    static Class  objectClass;
    static Class stmTaskConstraintsClass;

    public void marshall(String inScopeEncStyle, Class javaType, Object src, Object context,
            Writer sink, NSStack nsStack, XMLJavaMappingRegistry xjmRegistry, SOAPContext ctx)
            throws IllegalArgumentException, IOException {
        traceService.log(3, 3,
                "Entering:  void StmTaskConstraintsSerializer.marshall()");

        // Opens a namespace scope for this structure, closed at the end of the method, so
        // declarations made while writing members do not carry over to sibling elements.
        nsStack.pushScope();

        // Some extra checking
        if (src != null && !(src instanceof StmTaskConstraints)) {
            throw new IllegalArgumentException("Tried to pass a '"
                    + src.getClass().toString() + "' to StmTaskConstraintsSerializer.marshall()");
        }

        // A null object becomes a single null-marked element named by context, with no members and
        // no separate closing tag.
        if (src == null) {
            SoapEncUtils.generateNullStructure(
                    inScopeEncStyle, javaType, context, sink, nsStack, xjmRegistry);
        } else {
            // Writes the opening tag named by context; the matching end tag is written only after
            // every member.
            SoapEncUtils.generateStructureHeader(
                    inScopeEncStyle, javaType, context, sink, nsStack, xjmRegistry);
            sink.write(StringUtils.lineSeparator);

            // Serialize all of the StmTaskConstraints members.

            StmTaskConstraints taskConstrs = (StmTaskConstraints) src;

            // A null uuid is still written, as a null element, so that unmarshall still finds
            // serviceTimeConstraint as the second child.
            String uuid = taskConstrs.getUUID();
            if (uuid == null) {
                SoapEncUtils.generateNullStructure(inScopeEncStyle,
                          stringClass == null ?
                        (stringClass = classForName("java.lang.String")) :
                        stringClass,"uuid", sink, nsStack, xjmRegistry);
            }
            else {
                xjmRegistry.marshall(inScopeEncStyle,
                        stringClass == null ?
                            ( stringClass = classForName("java.lang.String")) :
                             stringClass,
                        uuid, "uuid", sink, nsStack, ctx);
            }
 

            // Both time constraints are primitive longs boxed for the registry, so they are always
            // written; for example 5000 becomes a Long element named serviceTimeConstraint.
            Long longEntry = new Long(taskConstrs.getServiceTimeConstraint());
            xjmRegistry.marshall(inScopeEncStyle,
                    longClass == null ? 
                          (longClass = classForName("java.lang.Long")) : 
                          longClass, 
                      longEntry, "serviceTimeConstraint", sink, nsStack, ctx);

            Long roundTripEntry = new Long(taskConstrs.getRoundTripTimeConstraint());
            xjmRegistry.marshall(inScopeEncStyle, 
                    longClass == null ? 
                               (longClass = classForName("java.lang.Long")) :
                                longClass,
                            roundTripEntry, "roundTripTimeConstraint", sink, nsStack, ctx);
       
            Object stmTaskConstrsObj = null;
            // A null vector writes no entries, which unmarshall reads back as an empty vector
            // rather than null.
            Vector stmTaskConstrs = taskConstrs.getTransConstraints();
            if (stmTaskConstrs!= null) {
                for (int i=0; i<stmTaskConstrs.size(); i++) {
                    // Each entry gets its own namespace scope and is followed by a line separator.
                    nsStack.pushScope();
                    StmTransConstraints transConstraints = (StmTransConstraints) stmTaskConstrs.elementAt(i);

                    if (transConstraints == null) {
                        // A null entry is still emitted, as a null element typed Object, so the
                        // number of entry elements matches the vector size.
                        SoapEncUtils.generateNullStructure( inScopeEncStyle,
                                                           objectClass == null ?
                                                       (objectClass = classForName("java.lang.Object")) :
                                                       objectClass,
                                                        "stmTransConstraints", sink, nsStack, xjmRegistry);
                    }       
                    else {
                        // The entry's runtime class, not a fixed type, is given to the registry,
                        // which chooses the serializer for that class.
                        xjmRegistry.marshall(inScopeEncStyle, transConstraints.getClass(), transConstraints,
                                             "stmTransConstraints", sink, nsStack, ctx);
                        }
                    sink.write(StringUtils.lineSeparator);
                   nsStack.popScope();
                }       
            }
            // Closes the structure with the same name that was used for its header.
            sink.write("</" + context + '>');
        }
        nsStack.popScope();
        traceService.log(3, 3,
                "Exiting:  void StmTaskConstraintsSerializer.marshall()");
    }

    /**
     * Each child is decoded by the registry as a Parameter whose value is cast to the expected
     * member type, so a child of another type fails with ClassCastException.
     */
    public Bean unmarshall( String inScopeEncStyle, QName inElementType, Node src,
            XMLJavaMappingRegistry xjmRegistry, SOAPContext ctx)
        throws IllegalArgumentException {

        traceService.log(3, 3,
                "Entering:  Bean StmTaskConstraintsSerializer.unmarshall()");

        // The members are read in the order they were written by marshall().
        Element elem = (Element) src;
        Element child = DOMUtils.getFirstChildElement(elem);
        // The registry's Java type for the element must be StmTaskConstraints or a subclass;
        // otherwise the element is rejected before any child is decoded.
        Class javaType = xjmRegistry.queryJavaType(inElementType, inScopeEncStyle);
        if (!(stmTaskConstraintsClass == null ?
              ( stmTaskConstraintsClass = classForName("com.syrerio.xtela.core.objectmodel.stm.StmTaskConstraints")) :
              stmTaskConstraintsClass).isAssignableFrom(javaType)) {
            throw new IllegalArgumentException(javaType.getName() +
                                  " passed to StmTaskConstraintsSerializer.unmarshall()");
        }

        String uuid = (String) ((Parameter)xjmRegistry.unmarshall(inScopeEncStyle,
                                   RPCConstants.Q_ELEM_PARAMETER, child, ctx).value).getValue();

        Element member = DOMUtils.getNextSiblingElement(child);

        // The second child must decode to a Long; unboxing a null value here would throw
        // NullPointerException.
        long serviceTimeConstraint = ((Long)((Parameter) xjmRegistry.unmarshall(inScopeEncStyle,
                                  RPCConstants.Q_ELEM_PARAMETER, member, ctx).value).getValue()).longValue();
        member = DOMUtils.getNextSiblingElement(member);

        long roundTripTimeConstraint = ((Long)((Parameter) xjmRegistry.unmarshall(inScopeEncStyle,
                                      RPCConstants.Q_ELEM_PARAMETER, member, ctx).value).getValue()).longValue();
        member = DOMUtils.getNextSiblingElement(member);

        // All remaining members are StmTransConstraints entries.
        Vector stmTaskConstraintsObj = new Vector();
        // Every sibling after the third child is taken as an entry until none remain; with two
        // entries the structure has five children, and the vector gets two elements in document
        // order.
        while (member != null) {
                StmTransConstraints stmTaskConstrsItem = 
                          (StmTransConstraints) ((Parameter)xjmRegistry.unmarshall(inScopeEncStyle,
                          RPCConstants.Q_ELEM_PARAMETER, member, ctx).value).getValue();
                  stmTaskConstraintsObj.addElement(stmTaskConstrsItem);
                member = DOMUtils.getNextSiblingElement(member);
         }
         Object stmTaskConstraints = null;

         // A plain StmTaskConstraints is always built from the uuid, even when the registry type
         // is a subclass; that type is only recorded in the returned Bean.
         stmTaskConstraints = new StmTaskConstraints(uuid);
         ((StmTaskConstraints)stmTaskConstraints).setServiceTimeConstraint(serviceTimeConstraint);
         ((StmTaskConstraints)stmTaskConstraints).setRoundTripTimeConstraint(roundTripTimeConstraint);
         ((StmTaskConstraints)stmTaskConstraints).setTransConstraints(stmTaskConstraintsObj);
     
         traceService.log(3, 3,
                        "Exiting:  Bean StmTaskConstraintsSerializer.unmarshall()");
         return new Bean(javaType, stmTaskConstraints);
    }


    /**
     * Loads a class for the cached fields and turns the checked ClassNotFoundException into
     * NoClassDefFoundError, so callers need not declare it.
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
