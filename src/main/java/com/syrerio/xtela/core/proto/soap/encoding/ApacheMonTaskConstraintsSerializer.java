/*
 * Converts ApacheMonitoringTaskConstraints objects to and from SOAP-encoded XML for the Apache
 * SOAP mapping registry. marshall writes a structure whose child elements are, in order, uuid,
 * webServerStatus, requestsPerSec, kBytesPerSec and normalization, and hands each value to the
 * registry. unmarshall walks the child elements in that same fixed order and rebuilds the object
 * through its constructor and setters, so the two methods must keep the order in step. A static
 * trace service logs entry and exit, and the class$ helper resolves and caches the Class objects
 * passed to the registry.
 */
package com.syrerio.xtela.core.proto.soap.encoding;

import com.syrerio.xtela.core.objectmodel.wcm.apache.ApacheMonitoringTaskConstraints;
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
 * Serializer for <code>ApacheMonitoringTaskConstraints</code> objects.
 */
public class ApacheMonTaskConstraintsSerializer
	implements Serializer, Deserializer {

    /**
     * Shared by every instance and set once when the class loads.
     */
    private static TraceService traceService = null;

    static {
	// SOAPTraceService looks this key up in the soap bundle, then falls back to trace.switches,
	// then to the default range "1-17.0" (SWITCHBASE 1, LASTSWITCH 17); the call also resets
	// SOAPTraceService's shared debug level from those switches.
	traceService = SOAPTraceService.getTraceService("ApacheMonTaskConstraintsSerializer");
    }

    /**
     * Accepts null or an ApacheMonitoringTaskConstraints; null becomes a single null element named
     * by context, otherwise a header, five child elements and a closing tag are written.
     */
    public void marshall (String inScopeEncodingStyle,
			  Class type, Object src,
			  Object context, Writer sink,
			  NSStack nsStack,
			  XMLJavaMappingRegistry xjmr,
			  SOAPContext ctx)
	throws IllegalArgumentException, IOException {

	traceService.log(SOAPTraceService.TRACE_ENTRYEXIT, 3,
			 "Entering:  void ApacheMonTaskConstraintsSerializer.marshall()");

	// Paired with popScope at the end so namespace declarations made while writing this structure
	// stay local to it.
	nsStack.pushScope();

	if (src != null && !(src instanceof ApacheMonitoringTaskConstraints))
	    throw new IllegalArgumentException("Tried to pass a '" +
					       src.getClass().toString() +
					       "' to ApacheMonTaskConstraintsSerializer.marshall()");
	if (src == null)
	    SoapEncUtils.generateNullStructure (inScopeEncodingStyle,
						type,
						context, sink,
						nsStack, xjmr);
	else {
	    // Opens the element named by context with its registry type; the closing tag written by
	    // hand below must use the same context.
	    SoapEncUtils.generateStructureHeader (inScopeEncodingStyle,
						  type, context,
						  sink, nsStack,
						  xjmr);
	    sink.write (StringUtils.lineSeparator);

	    ApacheMonitoringTaskConstraints objectSrc =
		(ApacheMonitoringTaskConstraints) src;

	    // Serialize 'uuid' property
	    String uuid = objectSrc.getUUID();
	    // A null uuid is written as an explicit null element instead of being passed to the
	    // registry.
	    if (uuid == null) {
	      
	      SoapEncUtils.generateNullStructure(inScopeEncodingStyle,
						  (class$java$lang$String == null) ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String,
						  "uuid", 
						  sink, nsStack, xjmr);
	      
	    }
	    else {
	      xjmr.marshall(inScopeEncodingStyle, (class$java$lang$String == null) ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String, uuid, "uuid", sink, nsStack, ctx);
	    }

	    // Serialize 'webServerStatusConstraint' property
	    String webServerStatusConstraint = objectSrc.getWebServerStatusConstraint();
	    // The element is named webServerStatus, not after the property; unmarshall reads by
	    // position, so the name is only a label.
	    if (null == webServerStatusConstraint) {
	      SoapEncUtils.generateNullStructure(inScopeEncodingStyle,
						  (class$java$lang$String == null) ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String,
						  "webServerStatus", 
						  sink, nsStack, xjmr);
	    }
	    else
	      xjmr.marshall (inScopeEncodingStyle,
			     (class$java$lang$String == null) ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String, webServerStatusConstraint,
			     "webServerStatus", sink, nsStack, ctx);

	    //
            // Serialize 'requests/sec' constraint
            //
            Double requestsPerSec = new Double(objectSrc.getRequestsPerSecConstraint());
            // Sent as a Double; unmarshall reads it back with longValue, so 12.9 returns as 12.
            xjmr.marshall(inScopeEncodingStyle, (class$java$lang$Double == null) ? (class$java$lang$Double = class$("java.lang.Double")) :
                  class$java$lang$Double,requestsPerSec, "requestsPerSec", sink, nsStack, ctx);
 
            //
            // Serialize 'kbytes/sec' constraint
            // 
            Double kBytesPerSec = new Double(objectSrc.getKBytesPerSecConstraint());
            xjmr.marshall(inScopeEncodingStyle, (class$java$lang$Double == null) ? (class$java$lang$Double = class$("java.lang.Double")) :
                  class$java$lang$Double,kBytesPerSec, "kBytesPerSec", sink, nsStack, ctx);

	    //
	    // Serialize 'normalization' 
	    // 
	    Integer normalization = new Integer(objectSrc.getNormalization());
	    xjmr.marshall(inScopeEncodingStyle, (class$java$lang$Integer == null) ? (class$java$lang$Integer = class$("java.lang.Integer")) :
			  class$java$lang$Integer, normalization, "normalization", sink, nsStack, ctx);

	    // Closes the structure opened by generateStructureHeader.
	    sink.write ("</" + context + '>');
	    
	}

	nsStack.popScope();

	traceService.log(SOAPTraceService.TRACE_ENTRYEXIT, 3,
			 "Exiting:  void ApacheMonTaskConstraintsSerializer.marshall()");
    } // marshall


    /**
     * Reads the five children strictly by position and never checks their names, so a missing or
     * reordered element shifts every later value or fails a cast.
     */
    public Bean unmarshall(String inScopeEncodingStyle,
			   QName elementQName,
			   Node src, 
			   XMLJavaMappingRegistry xjmr,
			   SOAPContext ctx)
	throws IllegalArgumentException {

	traceService.log(SOAPTraceService.TRACE_ENTRYEXIT, 3,
			 "Entering:  Bean ApacheMonTaskConstraintsSerializer.unmarshall()");

	Element curNode = DOMUtils.getFirstChildElement ((Element) src);
	// Maps the element's QName to the Java class registered for it, which is checked next.
	Class type = xjmr.queryJavaType (elementQName, inScopeEncodingStyle);

	// Accepts ApacheMonitoringTaskConstraints or any subclass; anything else is rejected before
	// any child is read.
	if (!((class$com$tivoli$xtela$core$objectmodel$wcm$apache$ApacheMonitoringTaskConstraints == null) ? (class$com$tivoli$xtela$core$objectmodel$wcm$apache$ApacheMonitoringTaskConstraints = class$("com.syrerio.xtela.core.objectmodel.wcm.apache.ApacheMonitoringTaskConstraints")) : class$com$tivoli$xtela$core$objectmodel$wcm$apache$ApacheMonitoringTaskConstraints).isAssignableFrom (type))
	    throw new IllegalArgumentException(type.getName() +
					       " passed to " +
					       "ApacheMonTaskConstraintsSerializer.unmarshall()");

	// Deserialize the UUID
	String uuid = (String) ((Parameter)xjmr.unmarshall(inScopeEncodingStyle, RPCConstants.Q_ELEM_PARAMETER, curNode, ctx).value).getValue();

	// Deserialize the web server status
	curNode = DOMUtils.getNextSiblingElement (curNode);
	String webServerStatusConstraint = (String) ((Parameter)xjmr.unmarshall(inScopeEncodingStyle, RPCConstants.Q_ELEM_PARAMETER, curNode, ctx).value).getValue();

	// Deserialize the requests/sec constraint
	curNode = DOMUtils.getNextSiblingElement (curNode);
	// A value that is not a Double throws ClassCastException; a Double is truncated toward zero.
	long requestsPerSecConstraint = ((Double) ((Parameter)xjmr.unmarshall(inScopeEncodingStyle, RPCConstants.Q_ELEM_PARAMETER, curNode, ctx).value).getValue()).longValue();

        // Deserialize the kbytes/sec constraint
	curNode = DOMUtils.getNextSiblingElement (curNode);
	long kBytesPerSecConstraint = ((Double) ((Parameter) xjmr.unmarshall(inScopeEncodingStyle, RPCConstants.Q_ELEM_PARAMETER, curNode, ctx).value).getValue()).longValue();

	// Deserialize the normalization value
	curNode = DOMUtils.getNextSiblingElement (curNode);	
	int normalization = ((Integer) (((Parameter) xjmr.unmarshall(inScopeEncodingStyle, RPCConstants.Q_ELEM_PARAMETER, curNode, ctx).value ).getValue())).intValue();


	curNode = DOMUtils.getNextSiblingElement (curNode);

	// Create the bean for the constraints object.	
	Object bean = null;
	
	// Only uuid goes through the constructor; the other four values are applied by setters.
	ApacheMonitoringTaskConstraints data = new ApacheMonitoringTaskConstraints(uuid);
	data.setWebServerStatusConstraint(webServerStatusConstraint);
	data.setRequestsPerSecConstraint(requestsPerSecConstraint);
	data.setKBytesPerSecConstraint(kBytesPerSecConstraint);
	data.setNormalization( normalization );
        bean = data;


	traceService.log(SOAPTraceService.TRACE_ENTRYEXIT, 3,
			 "Exiting:  Bean ApacheMonTaskConstraintsSerializer.unmarshall()");

	// The Bean reports the queried type, which may be a subclass, while the object built is always
	// the base class.
	return new Bean(type,bean);

    } // unmarshall

    /**
     * Each field caches a Class and stays null until first use, when the inline ternary fills it
     * through class$.
     */
    static Class class$java$lang$String;
    static Class class$java$lang$Double;
    static Class class$java$lang$Integer;
    static Class class$com$tivoli$xtela$core$objectmodel$wcm$apache$ApacheMonitoringTaskConstraints;

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError so callers need no throws
     * clause.
     */
    static Class class$(String className) {
      try {
	return Class.forName(className);
      }
      catch (ClassNotFoundException cnfe) {
	throw new NoClassDefFoundError(cnfe.getMessage());
      }
    }

} // class ApacheMonTaskConstraintsSerializer
