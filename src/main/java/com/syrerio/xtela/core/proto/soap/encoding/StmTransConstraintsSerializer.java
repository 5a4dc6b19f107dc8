/*
 * Converts StmTransConstraints objects to and from SOAP-encoded XML through an Apache SOAP mapping
 * registry. marshall writes a structure named by the context argument with eight members in a
 * fixed order: the uuid and stmTaskConstrId strings, the three string arrays
 * searchStringAffirmList, searchStringViolateList and responseCodeList, the two time constraints
 * as longs, and transIndex as an integer. unmarshall reads the children back by position in that
 * same order and casts each decoded value, so the two methods must be kept in step. Because null
 * strings become null elements and null arrays are written as typed nulls, every member keeps its
 * slot.
 */
package com.syrerio.xtela.core.proto.soap.encoding;

import com.syrerio.xtela.core.objectmodel.stm.StmTransConstraints;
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

public class StmTransConstraintsSerializer implements Serializer, Deserializer {
    
    /**
     * Obtained once when the class loads and shared by all instances for entry and exit tracing.
     */
    private static TraceService traceService = null;
    static {
        traceService = SOAPTraceService.getTraceService("StmTransConstraintsSerializer");
    }

    /**
     * Lazily cached Class objects shared by both methods; each is null until classForName fills it
     * on first use.
     */
    static Class stringClass;
    /**
     * Resolved from the JVM binary name for a String array, since an array class cannot be looked
     * up by its source-code name.
     */
    static Class stringArrayClass;
    static Class  longClass;
    static Class integerClass;
    static Class stmTransConstraintsClass;

    public void marshall(String inScopeEncStyle, Class javaType, Object src, Object context,
            Writer sink, NSStack nsStack, XMLJavaMappingRegistry xjmRegistry, SOAPContext ctx)
            throws IllegalArgumentException, IOException {
        traceService.log(3, 3,
                "Entering:  void StmTransConstraintsSerializer.marshall()");

        // Scope pushed for this structure and popped at the end, keeping namespace declarations
        // made by the members local to it.
        nsStack.pushScope();

        // Some extra checking
        if (src != null && !(src instanceof StmTransConstraints)) {
            throw new IllegalArgumentException("Tried to pass a '"
                    + src.getClass().toString() + "' to StmTransConstraintsSerializer.marshall()");
        }

        // A null object becomes one null-marked element named by context, with none of the eight
        // members.
        if (src == null) {
            SoapEncUtils.generateNullStructure(
                    inScopeEncStyle, javaType, context, sink, nsStack, xjmRegistry);
        } else {
            // Opens the structure element; the end tag is written after transIndex.
            SoapEncUtils.generateStructureHeader(
                    inScopeEncStyle, javaType, context, sink, nsStack, xjmRegistry);
            sink.write(StringUtils.lineSeparator);

            // Serialize all of the StmTransConstraints members.

            StmTransConstraints transConstrs = (StmTransConstraints) src;

            // A null uuid is still written, as a null element, so that every later member stays at
            // its expected position.
            String uuid = transConstrs.getUUID();
            if (uuid == null) {
                SoapEncUtils.generateNullStructure(inScopeEncStyle,
                           stringClass == null ?
                           (stringClass = classForName("java.lang.String")) : 
                           stringClass, "uuid", sink, nsStack, xjmRegistry);
            } else {
                xjmRegistry.marshall(inScopeEncStyle, 
                                 stringClass == null ?
                                 (stringClass = classForName("java.lang.String")) : 
                                 stringClass,
                                 uuid, "uuid", sink, nsStack, ctx);
            }
 

            // Written second with the same null handling; unmarshall reads it from the first
            // sibling of the uuid element.
            String stmTaskConstrId = transConstrs.getStmTaskConstrId();

            if (stmTaskConstrId == null) {
                SoapEncUtils.generateNullStructure(inScopeEncStyle, 
                       stringClass == null ?
                       (stringClass = classForName("java.lang.String")) : 
                        stringClass, "stmTaskConstrId", sink, nsStack, xjmRegistry);
            }   else {
                xjmRegistry.marshall(inScopeEncStyle, 
                        stringClass == null ?
                        (stringClass = classForName("java.lang.String")) : 
                        stringClass,
                        stmTaskConstrId, "stmTaskConstrId", sink, nsStack, ctx);
            }
         
            String[] searchStringAffirmList = transConstrs.getSearchStringAffirmList();
            // A null array is written by the registry as a String[]-typed null array, which the
            // other end reads back as null; a non-null array, even an empty one, as an array.
            if (searchStringAffirmList == null) {
                xjmRegistry.marshall(inScopeEncStyle,
                            stringArrayClass == null ?
                            (stringArrayClass = classForName("[Ljava.lang.String;")) :
                            stringArrayClass, null, "searchStringAffirmList", sink, nsStack, ctx);
            } else {
                xjmRegistry.marshall(inScopeEncStyle,
                                stringArrayClass == null ?
                                (stringArrayClass = classForName("[Ljava.lang.String;")) :
                                stringArrayClass,
                                searchStringAffirmList, "searchStringAffirmList", 
                                sink, nsStack, ctx);
            }
         
            // Fourth member, written the same way as the affirm list so that a null array still
            // occupies its slot.
            String[] searchStringViolateList = transConstrs.getSearchStringViolateList();
            if (searchStringViolateList == null) {
                xjmRegistry.marshall( inScopeEncStyle,
                            stringArrayClass == null ?
                            ( stringArrayClass = classForName("[Ljava.lang.String;")) :
                             stringArrayClass,
                            null, "searchStringViolateList", sink,  nsStack, ctx);
            } else {
                xjmRegistry.marshall(inScopeEncStyle, 
                                stringArrayClass == null ?
                                (stringArrayClass = classForName("[Ljava.lang.String;")) :
                                stringArrayClass,
                                searchStringViolateList, 
                                "searchStringViolateList", sink, nsStack, ctx);
            }

            // Fifth member; the same rule applies, and unmarshall casts whatever the registry
            // returns for it to String[].
            String[] responseCodeList = transConstrs.getResponseCodeList();
            if (responseCodeList == null) {
                xjmRegistry.marshall(inScopeEncStyle, 
                                   stringArrayClass == null ?
                                   (stringArrayClass = classForName("[Ljava.lang.String;")) :
                                   stringArrayClass,
                                   null, "responseCodeList", sink, nsStack, ctx);
            } else {
                xjmRegistry.marshall(inScopeEncStyle, 
                                  stringArrayClass == null ?
                                  (stringArrayClass = classForName("[Ljava.lang.String;")) :
                                  stringArrayClass,
                                  responseCodeList, "responseCodeList", sink, nsStack, ctx);
            }

            // The time constraints are primitive longs boxed for the registry, so they are always
            // written as the sixth and seventh members.
            Long longEntry = new Long(transConstrs.getServiceTimeConstraint());
            xjmRegistry.marshall(inScopeEncStyle,
                          longClass == null ? (longClass = classForName("java.lang.Long")) : longClass, 
                          longEntry, "serviceTimeConstraint", sink, nsStack, ctx);

            Long roundTripEntry = new Long(transConstrs.getRoundTripTimeConstraint());
            xjmRegistry.marshall(inScopeEncStyle, 
                       longClass == null ? (longClass = classForName("java.lang.Long")) : longClass,
                           roundTripEntry, "roundTripTimeConstraint", sink, nsStack, ctx);
       
            // transIndex is an int boxed as an Integer and written last; for example an index of 2
            // is read back by unmarshall as the int 2.
            Integer integerEntry = new Integer(transConstrs.getTransIndex());
            xjmRegistry.marshall(inScopeEncStyle,
                             integerClass == null ? 
                             (integerClass = classForName("java.lang.Integer")) :
                              integerClass,
                             integerEntry, "transIndex", sink, nsStack, ctx);
            // Closes the structure with the same name used for its header.
            sink.write("</" + context + '>');
        }
        nsStack.popScope();
        traceService.log(3, 3,
                "Exiting:  void StmTransConstraintsSerializer.marshall()");
    }

    /**
     * Each child is decoded by the registry into a Parameter and its value is cast to the member's
     * type, so any child out of order fails with ClassCastException.
     */
    public Bean unmarshall( String inScopeEncStyle, QName inElementType, Node src,
                            XMLJavaMappingRegistry xjmRegistry, SOAPContext ctx)
        throws IllegalArgumentException {
        traceService.log(3, 3,
                "Entering:  Bean StmTransConstraintsSerializer.unmarshall()");

        // The members are read in the order they were written by marshall().
        Element elem = (Element) src;
        Element child = DOMUtils.getFirstChildElement(elem);
        // The registry type must be StmTransConstraints or a subclass; any other type is rejected
        // before the children are read.
        Class javaType = xjmRegistry.queryJavaType(inElementType, inScopeEncStyle);
        if (!(stmTransConstraintsClass == null ? 
                  (stmTransConstraintsClass = classForName("com.syrerio.xtela.core.objectmodel.stm.StmTransConstraints")) : 
                    stmTransConstraintsClass).isAssignableFrom(javaType)) {
            
            throw new IllegalArgumentException(javaType.getName() +
                                  " passed to StmTransConstraintsSerializer.unmarshall()");
        }

        // The first child holds the uuid; every later member is reached by stepping to the next
        // sibling element.
        String uuid = (String) ((Parameter)xjmRegistry.unmarshall(inScopeEncStyle, 
                              RPCConstants.Q_ELEM_PARAMETER, child, ctx).value).getValue();

       Element member = DOMUtils.getNextSiblingElement(child);
       String stmTaskConstrId = (String) ((Parameter) xjmRegistry.unmarshall(inScopeEncStyle, 
                               RPCConstants.Q_ELEM_PARAMETER, member, ctx).value).getValue();
       member = DOMUtils.getNextSiblingElement(member);

       // The cast requires the registry to return a String[] or null; a null array written by
       // marshall comes back as null here.
       String[] searchStringAffirmList = (String[]) ((Parameter)xjmRegistry.unmarshall(
                                     inScopeEncStyle, RPCConstants.Q_ELEM_PARAMETER, member, ctx).value).getValue();
       member = DOMUtils.getNextSiblingElement(member);

       String[] searchStringViolateList = (String[]) ((Parameter)xjmRegistry.unmarshall(
                                     inScopeEncStyle, RPCConstants.Q_ELEM_PARAMETER, member, ctx).value).getValue();
       member = DOMUtils.getNextSiblingElement(member);

       String[] responseCodeList = (String[]) ((Parameter)xjmRegistry.unmarshall(inScopeEncStyle, 
                                  RPCConstants.Q_ELEM_PARAMETER, member, ctx).value).getValue();
       member = DOMUtils.getNextSiblingElement(member);

       // The sixth and seventh children must decode to Long values; unboxing a null value would
       // throw NullPointerException.
       long serviceTimeConstraint = ((Long)((Parameter) xjmRegistry.unmarshall(inScopeEncStyle, 
                                   RPCConstants.Q_ELEM_PARAMETER, member, ctx).value).getValue()).longValue();
       member = DOMUtils.getNextSiblingElement(member);

       long roundTripTimeConstraint = ((Long)((Parameter) xjmRegistry.unmarshall(inScopeEncStyle, 
                                 RPCConstants.Q_ELEM_PARAMETER, member, ctx).value).getValue()).longValue();
       member = DOMUtils.getNextSiblingElement(member);

       // transIndex is the eighth child, reached after seven sibling steps from the first child,
       // and must decode to an Integer.
       int transIndex = ((Integer)((Parameter) xjmRegistry.unmarshall(inScopeEncStyle, 
                                   RPCConstants.Q_ELEM_PARAMETER, member, ctx).value).getValue()).intValue();
       member = DOMUtils.getNextSiblingElement(member);

         Object stmTransConstraints = null;
         // A plain StmTransConstraints is always built from the uuid and filled with setters, even
         // when the registry type is a subclass; that type only goes into the Bean.
         stmTransConstraints = new StmTransConstraints(uuid);
         ((StmTransConstraints)stmTransConstraints).setStmTaskConstrId(stmTaskConstrId);
         ((StmTransConstraints)stmTransConstraints).setSearchStringAffirmList(searchStringAffirmList);
         ((StmTransConstraints)stmTransConstraints).setSearchStringViolateList(searchStringViolateList);
         ((StmTransConstraints)stmTransConstraints).setResponseCodeList(responseCodeList);
         ((StmTransConstraints)stmTransConstraints).setServiceTimeConstraint(serviceTimeConstraint);
         ((StmTransConstraints)stmTransConstraints).setRoundTripTimeConstraint(roundTripTimeConstraint);
         ((StmTransConstraints)stmTransConstraints).setTransIndex(transIndex);
       
         traceService.log(3, 3,
                 "Exiting:  Bean StmTransConstraintsSerializer.unmarshall()");
         return new Bean(javaType, stmTransConstraints);
    }


    /**
     * Loads a class for the cached fields and rethrows ClassNotFoundException as
     * NoClassDefFoundError, so the callers need no checked exception handling.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
