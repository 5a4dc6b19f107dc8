/*
 * Converts IISMonitoringTaskConstraints objects to and from SOAP-encoded XML structures for an
 * Apache SOAP mapping registry. marshall writes one struct element whose seventeen children follow
 * a fixed order: two strings, then int and double values from the constraint getters, each passed
 * back to the registry to be encoded. unmarshall walks a received struct's child elements by
 * position in that same order, decodes each as a generic parameter, and loads the values into a
 * new constraints object through its constructor and setters. The two directions share only lazily
 * loaded Class references and a trace service obtained when the class loads.
 */
package com.syrerio.xtela.core.proto.soap.encoding;

import com.syrerio.xtela.core.objectmodel.wcm.iis.IISMonitoringTaskConstraints;
import com.syrerio.xtela.core.proto.soap.SOAPTraceService;
import com.syrerio.xtela.core.util.TraceService;

import java.io.IOException;
import java.io.Writer;

import org.apache.soap.encoding.soapenc.SoapEncUtils;
import org.apache.soap.rpc.Parameter;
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
 * Acts as both serializer and deserializer for one Java type, so a single instance can be
 * registered for both directions; it holds no per-instance state, and each call works only on its
 * arguments and the static fields below.
 */
public class IISMonTaskConstraintsSerializer implements Serializer, Deserializer {

    // Class variables
    // *****************************************************************************

    private static TraceService traceService = null;

    // Static initialization
    // *****************************************************************************

    static {
        // Runs once when the class loads, so every instance and call logs through the same named
        // trace service.
        traceService = SOAPTraceService.getTraceService("IISMonTaskConstraintsSerializer");
    }

    // Object methods
    // *****************************************************************************

    public IISMonTaskConstraintsSerializer() {

    }

    // Serializer methods
    // *****************************************************************************

    /**
     * Generate the XML for the associated java IISMonitoringTaskConstraints.
     */
    public void marshall(String inScopeEncodingStyle, Class javaType, Object src,
                         Object context, Writer sink, NSStack nsStack,
                         XMLJavaMappingRegistry xjmr, SOAPContext envelope)
        throws IllegalArgumentException, IOException {

        // Entry and exit messages bracket the call, so a trace showing only the entry line means
        // marshall threw partway through.
        traceService.log(3, 3, "Entering:  void IISMonTaskConstraintsSerializer.marshall()");

        // Push a new scope onto the namespace stack.
        nsStack.pushScope();

        // A null source is allowed and becomes a null structure below; any non-null object of
        // another type is rejected here.
        if (src != null && !(src instanceof IISMonitoringTaskConstraints)) {

            // The message names the class that was actually passed, which helps trace a wrong
            // registry mapping back to its caller.
            throw new IllegalArgumentException("Tried to pass a '" + src.getClass().toString() +
                                               "' to IISMonTaskConstraintsSerializer.marshall()");

        }

        // The context argument is the accessor name, so a null source yields a null element under
        // that name instead of an empty struct.
        if (src == null) {

            SoapEncUtils.generateNullStructure(inScopeEncodingStyle, javaType, context, sink, nsStack, xjmr);

        } else {

            // The header opens an element named by context, and the closing tag written after the
            // last field reuses that same context, so the two must stay in step.
            SoapEncUtils.generateStructureHeader(inScopeEncodingStyle, javaType, context, sink, nsStack, xjmr);
            sink.write(StringUtils.lineSeparator);

            // The type check above guarantees that this cast succeeds.
            IISMonitoringTaskConstraints constraints = (IISMonitoringTaskConstraints)src;

            /////////

            String uuid = constraints.getUUID();

            // A null string is written as a null element named "uuid" rather than being skipped,
            // so the child count and order stay fixed for the positional reader in unmarshall. The
            // ternary loads String's Class on first use and caches it in stringClass.
            if (uuid == null)
                SoapEncUtils.generateNullStructure(inScopeEncodingStyle, stringClass==null?(stringClass=classForName("java.lang.String")):stringClass, "uuid", sink, nsStack, xjmr);
            else
                xjmr.marshall(inScopeEncodingStyle, stringClass==null?(stringClass=classForName("java.lang.String")):stringClass, (Object)uuid, "uuid", sink, nsStack, envelope);

            /////////

            String webServerStatusConstraint = constraints.getWebServerStatusConstraint();

            // Same null handling as uuid: the element is always present, either as a null
            // structure or as a registry-encoded string.
            if (webServerStatusConstraint == null)
                SoapEncUtils.generateNullStructure(inScopeEncodingStyle, stringClass==null?(stringClass=classForName("java.lang.String")):stringClass, "webServerStatus", sink, nsStack, xjmr);
            else
                xjmr.marshall(inScopeEncodingStyle, stringClass==null?(stringClass=classForName("java.lang.String")):stringClass, (Object)webServerStatusConstraint, "webServerStatus", sink, nsStack, envelope);

            /////////

            Integer percentageCacheHits = new Integer(constraints.getPercentageCacheHitsConstraint());
            // The primitive int is boxed so the registry can find the serializer registered for
            // Integer; a boxed primitive cannot be null, so numeric fields need no null branch.
            xjmr.marshall(inScopeEncodingStyle, integerClass==null?(integerClass=classForName("java.lang.Integer")):integerClass, (Object)percentageCacheHits, "percentageCacheHits", sink, nsStack, envelope);

            /////////

            Double requestsPerSec = new Double(constraints.getRequestsPerSecConstraint());
            // Written as a Double here, but unmarshall reads this slot back with longValue, so a
            // value of 12.75 on the wire becomes 12 when decoded.
            xjmr.marshall(inScopeEncodingStyle, doubleClass==null?(doubleClass=classForName("java.lang.Double")):doubleClass, (Object)requestsPerSec, "requestsPerSec", sink, nsStack, envelope);

            /////////

            Double bytesSentPerSec = new Double(constraints.getBytesSentPerSecConstraint());
            // Double element; its position is the fifth child, and unmarshall expects a Double
            // there.
            xjmr.marshall(inScopeEncodingStyle, doubleClass==null?(doubleClass=classForName("java.lang.Double")):doubleClass, (Object)bytesSentPerSec, "bytesSentPerSec", sink, nsStack, envelope);

            /////////

            Double bytesRecvPerSec = new Double(constraints.getBytesReceivedPerSecConstraint());
            // The element name here is "bytesRecvPerSec", while the getter is the bytes-received
            // one; unmarshall ignores names, so only the position matters.
            xjmr.marshall(inScopeEncodingStyle, doubleClass==null?(doubleClass=classForName("java.lang.Double")):doubleClass, (Object)bytesRecvPerSec, "bytesRecvPerSec", sink, nsStack, envelope);

            /////////

            Integer anonymousConnections = new Integer(constraints.getCurrentAnonymousConnectionsConstraint());
            // Integer element; unmarshall casts the seventh child's value to Integer.
            xjmr.marshall(inScopeEncodingStyle, integerClass==null?(integerClass=classForName("java.lang.Integer")):integerClass, (Object)anonymousConnections, "anonymousConnections", sink, nsStack, envelope);

            /////////

            Double errorsPerSecASP = new Double(constraints.getErrorsPerSecASPConstraint());
            // Another Double slot that unmarshall narrows to long with longValue.
            xjmr.marshall(inScopeEncodingStyle, doubleClass==null?(doubleClass=classForName("java.lang.Double")):doubleClass, (Object)errorsPerSecASP, "errorsPerSecASP", sink, nsStack, envelope);

            /////////

            Integer memoryAllocatedASP = new Integer(constraints.getMemoryAllocatedASPConstraint());
            // The run of Integer elements from here through transactionsPendingASP must keep this
            // order, since unmarshall reads each child by its position among the siblings.
            xjmr.marshall(inScopeEncodingStyle, integerClass==null?(integerClass=classForName("java.lang.Integer")):integerClass, (Object)memoryAllocatedASP, "memoryAllocatedASP", sink, nsStack, envelope);

            /////////

            Integer requestExecutionTimeASP = new Integer(constraints.getRequestExecutionTimeASPConstraint());
            xjmr.marshall(inScopeEncodingStyle, integerClass==null?(integerClass=classForName("java.lang.Integer")):integerClass, (Object)requestExecutionTimeASP, "requestExecutionTimeASP", sink, nsStack, envelope);

            /////////

            Integer requestWaitTimeASP = new Integer(constraints.getRequestWaitTimeASPConstraint());
            xjmr.marshall(inScopeEncodingStyle, integerClass==null?(integerClass=classForName("java.lang.Integer")):integerClass, (Object)requestWaitTimeASP, "requestWaitTimeASP", sink, nsStack, envelope);

            /////////

            Integer requestsExecutingASP = new Integer(constraints.getRequestsExecutingASPConstraint());
            xjmr.marshall(inScopeEncodingStyle, integerClass==null?(integerClass=classForName("java.lang.Integer")):integerClass, (Object)requestsExecutingASP, "requestsExecutingASP", sink, nsStack, envelope);

            /////////

            Integer requestsQueuedASP = new Integer(constraints.getRequestsQueuedASPConstraint());
            xjmr.marshall(inScopeEncodingStyle, integerClass==null?(integerClass=classForName("java.lang.Integer")):integerClass, (Object)requestsQueuedASP, "requestsQueuedASP", sink, nsStack, envelope);

            /////////

            Integer currentSessionsASP = new Integer(constraints.getCurrentSessionsASPConstraint());
            xjmr.marshall(inScopeEncodingStyle, integerClass==null?(integerClass=classForName("java.lang.Integer")):integerClass, (Object)currentSessionsASP, "currentSessionsASP", sink, nsStack, envelope);

            /////////

            Integer transactionsPendingASP = new Integer(constraints.getTransactionsPendingASPConstraint());
            // Integer element, read back as the fifteenth child.
            xjmr.marshall(inScopeEncodingStyle, integerClass==null?(integerClass=classForName("java.lang.Integer")):integerClass, (Object)transactionsPendingASP, "transactionsPendingASP", sink, nsStack, envelope);

            /////////

            Double transactionsPerSecASP = new Double(constraints.getTransactionsPerSecASPConstraint());
            // Double element, narrowed to long on the read side like the other per-second values.
            xjmr.marshall(inScopeEncodingStyle, doubleClass==null?(doubleClass=classForName("java.lang.Double")):doubleClass, (Object)transactionsPerSecASP, "transactionsPerSecASP", sink, nsStack, envelope);

            /////////

            Integer normalization = new Integer(constraints.getNormalization());
            // Normalization is the last child; adding a field after it also requires an extra
            // sibling step in unmarshall at the matching position.
            xjmr.marshall(inScopeEncodingStyle, integerClass==null?(integerClass=classForName("java.lang.Integer")):integerClass, (Object)normalization, "normalization", sink, nsStack, envelope);

            /////////

            sink.write("</" + context + '>');

        }

        // Done with this scope.
        nsStack.popScope();

        // Reached only when marshall returns normally.
        traceService.log(3, 3, "Exiting:  void IISMonTaskConstraintsSerializer.marshall()");

    }

    // Deserializer methods
    // *****************************************************************************

    /**
     * Construct the IISMonitoringTaskConstraints that this Element
     * represents.
     */
    public Bean unmarshall(String inScopeEncodingStyle, QName elementType,
                           Node src, XMLJavaMappingRegistry xjmr,
                           SOAPContext envelope)
    throws IllegalArgumentException {

        // Mirrors marshall's entry and exit tracing.
        traceService.log(3, 3, "Entering:  Bean IISMonTaskConstraintsSerializer.unmarshall()");

        // The first child element of the struct must be the uuid element, because marshall writes
        // uuid first.
        Element e = DOMUtils.getFirstChildElement((Element)src);

        // The registry maps the element's type QName and encoding style to the Java class it
        // expects this deserializer to produce.
        Class targetType = xjmr.queryJavaType(elementType, inScopeEncodingStyle);

        // isAssignableFrom accepts IISMonitoringTaskConstraints itself or any subclass as the
        // target; any other type mapped to this deserializer is rejected before any child is read.
        if (!(iisMonitoringTaskConstraintsClass==null?(iisMonitoringTaskConstraintsClass=classForName("com.syrerio.xtela.core.objectmodel.wcm.iis.IISMonitoringTaskConstraints")):iisMonitoringTaskConstraintsClass).isAssignableFrom(targetType))
            throw new IllegalArgumentException(targetType.getName() + " passed to IISMonTaskConstraintsSerializer.unmarshall()");


        // This cursor moves one sibling element at a time; each decode below consumes the element
        // it points to.
        Element instanceOfElement;
        Parameter tmpParameter;

        /////////

        instanceOfElement = e;
        // Each child is decoded as a generic RPC parameter, so the registry chooses the value's
        // type from the element itself; the cast on the next line must match the type that
        // marshall wrote for this position.
        tmpParameter = (Parameter)xjmr.unmarshall(inScopeEncodingStyle, org.apache.soap.rpc.RPCConstants.Q_ELEM_PARAMETER, instanceOfElement, envelope).value;
        // A null uuid written by marshall comes back as a null value here and is passed unchanged
        // to the constructor.
        String uuid = (String)( tmpParameter.getValue() );

        ////////

        instanceOfElement = DOMUtils.getNextSiblingElement(e);
        // Only the position among siblings is used; element names are never checked, so reordered
        // or missing children shift every later field.
        tmpParameter = (Parameter)xjmr.unmarshall(inScopeEncodingStyle, org.apache.soap.rpc.RPCConstants.Q_ELEM_PARAMETER, instanceOfElement, envelope).value;
        String webServerStatusConstraint = (String)( tmpParameter.getValue() );

        ////////

        instanceOfElement = DOMUtils.getNextSiblingElement(instanceOfElement);
        tmpParameter = (Parameter)xjmr.unmarshall(inScopeEncodingStyle, org.apache.soap.rpc.RPCConstants.Q_ELEM_PARAMETER, instanceOfElement, envelope).value;
        // Unboxing with intValue requires a non-null Integer here; the same holds for every
        // numeric slot that follows.
        int percentageCacheHitsConstraint = ((Integer)( tmpParameter.getValue() )).intValue();

        ////////

        instanceOfElement = DOMUtils.getNextSiblingElement(instanceOfElement);
        tmpParameter = (Parameter)xjmr.unmarshall(inScopeEncodingStyle, org.apache.soap.rpc.RPCConstants.Q_ELEM_PARAMETER, instanceOfElement, envelope).value;
        // longValue drops the fraction, so 3.9 on the wire becomes 3; the long result matches the
        // setter's parameter type.
        long requestsPerSecConstraint = ((Double)( tmpParameter.getValue() )).longValue();

        ////////

        instanceOfElement = DOMUtils.getNextSiblingElement(instanceOfElement);
        tmpParameter = (Parameter)xjmr.unmarshall(inScopeEncodingStyle, org.apache.soap.rpc.RPCConstants.Q_ELEM_PARAMETER, instanceOfElement, envelope).value;
        // Sixth child, a Double narrowed to long in the same way.
        long bytesSentPerSecConstraint = ((Double)( tmpParameter.getValue() )).longValue();

        ////////

        instanceOfElement = DOMUtils.getNextSiblingElement(instanceOfElement);
        tmpParameter = (Parameter)xjmr.unmarshall(inScopeEncodingStyle, org.apache.soap.rpc.RPCConstants.Q_ELEM_PARAMETER, instanceOfElement, envelope).value;
        long bytesRecvPerSecConstraint = ((Double)( tmpParameter.getValue() )).longValue();

        ////////

        instanceOfElement = DOMUtils.getNextSiblingElement(instanceOfElement);
        tmpParameter = (Parameter)xjmr.unmarshall(inScopeEncodingStyle, org.apache.soap.rpc.RPCConstants.Q_ELEM_PARAMETER, instanceOfElement, envelope).value;
        // Seventh child; marshall wrote it from the current anonymous connections getter.
        int anonymousConnectionsConstraint = ((Integer)( tmpParameter.getValue() )).intValue();

        ////////

        instanceOfElement = DOMUtils.getNextSiblingElement(instanceOfElement);
        tmpParameter = (Parameter)xjmr.unmarshall(inScopeEncodingStyle, org.apache.soap.rpc.RPCConstants.Q_ELEM_PARAMETER, instanceOfElement, envelope).value;
        // Eighth child, narrowed from Double to long.
        long errorsPerSecASPConstraint = ((Double)( tmpParameter.getValue() )).longValue();

        ////////

        instanceOfElement = DOMUtils.getNextSiblingElement(instanceOfElement);
        tmpParameter = (Parameter)xjmr.unmarshall(inScopeEncodingStyle, org.apache.soap.rpc.RPCConstants.Q_ELEM_PARAMETER, instanceOfElement, envelope).value;
        // Ninth child, the first in the run of Integer elements that ends at
        // transactionsPendingASP.
        int memoryAllocatedASPConstraint = ((Integer)( tmpParameter.getValue() )).intValue();

        ////////

        instanceOfElement = DOMUtils.getNextSiblingElement(instanceOfElement);
        tmpParameter = (Parameter)xjmr.unmarshall(inScopeEncodingStyle, org.apache.soap.rpc.RPCConstants.Q_ELEM_PARAMETER, instanceOfElement, envelope).value;
        int requestExecutionTimeASPConstraint = ((Integer)( tmpParameter.getValue() )).intValue();

        ////////

        instanceOfElement = DOMUtils.getNextSiblingElement(instanceOfElement);
        tmpParameter = (Parameter)xjmr.unmarshall(inScopeEncodingStyle, org.apache.soap.rpc.RPCConstants.Q_ELEM_PARAMETER, instanceOfElement, envelope).value;
        int requestWaitTimeASPConstraint = ((Integer)( tmpParameter.getValue() )).intValue();

        ////////

        instanceOfElement = DOMUtils.getNextSiblingElement(instanceOfElement);
        tmpParameter = (Parameter)xjmr.unmarshall(inScopeEncodingStyle, org.apache.soap.rpc.RPCConstants.Q_ELEM_PARAMETER, instanceOfElement, envelope).value;
        int requestsExecutingASPConstraint = ((Integer)( tmpParameter.getValue() )).intValue();

        ////////

        instanceOfElement = DOMUtils.getNextSiblingElement(instanceOfElement);
        tmpParameter = (Parameter)xjmr.unmarshall(inScopeEncodingStyle, org.apache.soap.rpc.RPCConstants.Q_ELEM_PARAMETER, instanceOfElement, envelope).value;
        int requestsQueuedASPConstraint = ((Integer)( tmpParameter.getValue() )).intValue();

        ////////

        instanceOfElement = DOMUtils.getNextSiblingElement(instanceOfElement);
        tmpParameter = (Parameter)xjmr.unmarshall(inScopeEncodingStyle, org.apache.soap.rpc.RPCConstants.Q_ELEM_PARAMETER, instanceOfElement, envelope).value;
        int currentSessionsASPConstraint = ((Integer)( tmpParameter.getValue() )).intValue();

        ////////

        instanceOfElement = DOMUtils.getNextSiblingElement(instanceOfElement);
        tmpParameter = (Parameter)xjmr.unmarshall(inScopeEncodingStyle, org.apache.soap.rpc.RPCConstants.Q_ELEM_PARAMETER, instanceOfElement, envelope).value;
        // Fifteenth child, the last Integer before the final Double and the normalization value.
        int transactionsPendingASPConstraint = ((Integer)( tmpParameter.getValue() )).intValue();

        ////////

        instanceOfElement = DOMUtils.getNextSiblingElement(instanceOfElement);
        tmpParameter = (Parameter)xjmr.unmarshall(inScopeEncodingStyle, org.apache.soap.rpc.RPCConstants.Q_ELEM_PARAMETER, instanceOfElement, envelope).value;
        // Sixteenth child, the last Double, narrowed with longValue like the other per-second
        // values.
        long transactionsPerSecASPConstraint = ((Double)( tmpParameter.getValue() )).longValue();

        ////////

        instanceOfElement = DOMUtils.getNextSiblingElement(instanceOfElement);
        tmpParameter = (Parameter)xjmr.unmarshall(inScopeEncodingStyle, org.apache.soap.rpc.RPCConstants.Q_ELEM_PARAMETER, instanceOfElement, envelope).value;
        // Seventeenth and last child; any further siblings are not applied to the constraints
        // object.
        int normalization = ((Integer)( tmpParameter.getValue() )).intValue();

        ////////

        e = DOMUtils.getNextSiblingElement(instanceOfElement);

        Object instanceOf = null;

        ////////

        IISMonitoringTaskConstraints constraints = new IISMonitoringTaskConstraints(uuid);
        // The uuid goes through the constructor, and every other field is applied with a setter
        // afterwards, so the object is complete only once the last setter below has run.
        constraints.setWebServerStatusConstraint(webServerStatusConstraint);
        constraints.setPercentageCacheHitsConstraint(percentageCacheHitsConstraint);
        constraints.setRequestsPerSecConstraint(requestsPerSecConstraint);
        constraints.setBytesSentPerSecConstraint(bytesSentPerSecConstraint);
        constraints.setBytesReceivedPerSecConstraint(bytesRecvPerSecConstraint);
        constraints.setCurrentAnonymousConnectionsConstraint(anonymousConnectionsConstraint);
        constraints.setErrorsPerSecASPConstraint(errorsPerSecASPConstraint);
        constraints.setMemoryAllocatedASPConstraint(memoryAllocatedASPConstraint);
        constraints.setRequestExecutionTimeASPConstraint(requestExecutionTimeASPConstraint);
        constraints.setRequestWaitTimeASPConstraint(requestWaitTimeASPConstraint);
        constraints.setRequestsExecutingASPConstraint(requestsExecutingASPConstraint);
        constraints.setRequestsQueuedASPConstraint(requestsQueuedASPConstraint);
        constraints.setCurrentSessionsASPConstraint(currentSessionsASPConstraint);
        constraints.setTransactionsPendingASPConstraint(transactionsPendingASPConstraint);
        constraints.setTransactionsPerSecASPConstraint(transactionsPerSecASPConstraint);
        constraints.setNormalization(normalization);

        traceService.log(3, 3, "Exiting:  Bean IISMonTaskConstraintsSerializer.unmarshall()");
        // The Bean carries the type resolved from the registry, which may be a subclass of the
        // concrete object built above.
        return new Bean(targetType, constraints);

    }

    /**
     * Each of these Class caches starts null and is filled by classForName the first time a
     * ternary in marshall or unmarshall needs it.
     */
    static Class stringClass;
    static Class integerClass;
    static Class doubleClass;
    static Class iisMonitoringTaskConstraintsClass;

    /**
     * Wraps Class.forName so that a missing class surfaces as an unchecked NoClassDefFoundError,
     * which lets the lazy ternaries sit inside methods whose throws clauses do not declare
     * ClassNotFoundException.
     */
    static Class classForName(String className) {
        try{
            return Class.forName(className);
        } catch ( ClassNotFoundException e ) {
            // Only the message of the original exception carries over to the error; the original
            // exception object is not attached.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
