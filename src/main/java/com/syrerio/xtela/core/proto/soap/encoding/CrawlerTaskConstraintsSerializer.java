/*
 * Converts CrawlerTaskConstraints objects to and from SOAP-encoded XML for the Apache SOAP mapping
 * registry. marshall writes a structure with six child elements in a fixed order: uuid,
 * minPageSize, maxPageSize, verificationList, constraintList and responseCodeList. The two page
 * sizes travel as Integer and the three lists as String arrays, each serialized by the registry.
 * unmarshall reads the children back by position alone, so the order written by marshall is the
 * contract between them. A static trace service logs entry and exit, and class$ with its cached
 * Class fields supplies the types handed to the registry.
 */
package com.syrerio.xtela.core.proto.soap.encoding;

import com.syrerio.xtela.core.objectmodel.crawler.CrawlerTaskConstraints;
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
 * Serializer for <code>CrawlerTaskConstraints</code> objects.
 */
public class CrawlerTaskConstraintsSerializer
	implements Serializer, Deserializer {

    /**
     * One trace service for all instances, assigned in the static block.
     */
    private static TraceService traceService = null;

    static {
	// Switches come from the soap bundle key CrawlerTaskConstraintsSerializer, else
	// trace.switches, else "1-17.0"; the call also resets SOAPTraceService's shared debug level.
	traceService = SOAPTraceService.getTraceService("CrawlerTaskConstraintsSerializer");
    }

    /**
     * Accepts null or a CrawlerTaskConstraints; null becomes a single null element named by
     * context, otherwise header, six children and a closing tag.
     */
    public void marshall (String inScopeEncodingStyle,
			  Class type, Object src,
			  Object context, Writer sink,
			  NSStack nsStack,
			  XMLJavaMappingRegistry xjmr,
			  SOAPContext ctx)
	throws IllegalArgumentException, IOException {

	traceService.log(SOAPTraceService.TRACE_ENTRYEXIT, 3,
			 "Entering:  void CrawlerTaskConstraintsSerializer.marshall()");

	// Balanced by popScope at the end so namespace declarations stay local to this structure.
	nsStack.pushScope();

	// Runs before any output, so a wrong type leaves the sink untouched.
	if (src != null && !(src instanceof CrawlerTaskConstraints))
	    throw new IllegalArgumentException("Tried to pass a '" +
					       src.getClass().toString() +
					       "' to CrawlerTaskConstraintsSerializer.marshall()");
	if (src == null)
	    SoapEncUtils.generateNullStructure (inScopeEncodingStyle,
						type,
						context, sink,
						nsStack, xjmr);
	else {
	    // Opens the element named by context; the closing tag at the end must match it.
	    SoapEncUtils.generateStructureHeader (inScopeEncodingStyle,
						  type, context,
						  sink, nsStack,
						  xjmr);
	    sink.write (StringUtils.lineSeparator);

	    CrawlerTaskConstraints objectSrc =
		(CrawlerTaskConstraints) src;

	    // Serialize 'uuid' property
	    String uuid = objectSrc.getUUID();
	    // A null uuid becomes an explicit null element rather than being passed to the registry.
	    if (uuid == null) {
	      
	      SoapEncUtils.generateNullStructure(inScopeEncodingStyle,
						  (class$java$lang$String == null) ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String,
						  "uuid", 
						  sink, nsStack, xjmr);
	      
	    }
	    else {
	      xjmr.marshall(inScopeEncodingStyle, (class$java$lang$String == null) ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String, uuid, "uuid", sink, nsStack, ctx);
	    }

	    // Serialize 'minPageSize' property
	    Integer minPageSize = new Integer(objectSrc.getMinPageSize());
	    // The page-size values are boxed as Integer so the registry picks its Integer serializer;
	    // unmarshall casts them back to Integer.
	    xjmr.marshall(inScopeEncodingStyle, (class$java$lang$Integer == null) ? (class$java$lang$Integer = class$("java.lang.Integer")) :
             		  class$java$lang$Integer, minPageSize, "minPageSize", sink, nsStack, ctx);
 
            // Serialize 'maxPageSize' property
            Integer maxPageSize = new Integer(objectSrc.getMaxPageSize());
            xjmr.marshall(inScopeEncodingStyle, (class$java$lang$Integer == null) ? (class$java$lang$Integer = class$("java.lang.Integer")) :
			  class$java$lang$Integer, maxPageSize, "maxPageSize", sink, nsStack, ctx);

	    // Serialize 'verificationList' property
	    String[] verificationList = objectSrc.getVerificationList();
	    // Unlike uuid, a null list is still handed to the registry as null with the String[] type,
	    // leaving it to the array serializer to write.
	    if (verificationList == null) {
	      
	      // "[Ljava.lang.String;" is the runtime name of String[], so both branches pass the same
	      // type.
	      xjmr.marshall(inScopeEncodingStyle,
						  (array$Ljava$lang$String == null) ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String,
						  null, "verificationList", 
						  sink, nsStack, ctx);
	      
	    }
	    else {
	      xjmr.marshall(inScopeEncodingStyle, (array$Ljava$lang$String == null) ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String, verificationList, "verificationList", sink, nsStack, ctx);
	    }

	    // Serialize 'constraintList' property
	    String[] constraintList = objectSrc.getConstraintList();
	    if (constraintList == null) {
	      
	      xjmr.marshall(inScopeEncodingStyle,
						  (array$Ljava$lang$String == null) ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String,
						  null, "constraintList", 
						  sink, nsStack, ctx);
	      
	    }
	    else {
	      xjmr.marshall(inScopeEncodingStyle, (array$Ljava$lang$String == null) ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String, constraintList, "constraintList", sink, nsStack, ctx);
	    }

	    // Serialize 'responseCodeList' property
	    String[] responseCodeList = objectSrc.getResponseCodeList();
	    if (responseCodeList == null) {
	      
	      xjmr.marshall(inScopeEncodingStyle,
						  (array$Ljava$lang$String == null) ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String,
						  null, "responseCodeList", 
						  sink, nsStack, ctx);
	      
	    }
	    else {
	      xjmr.marshall(inScopeEncodingStyle, (array$Ljava$lang$String == null) ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String, responseCodeList, "responseCodeList", sink, nsStack, ctx);
	    }

	    // Closes the structure opened by generateStructureHeader.
	    sink.write ("</" + context + '>');
	    
	}

	// Undoes the pushScope at the start.
	nsStack.popScope();

	traceService.log(SOAPTraceService.TRACE_ENTRYEXIT, 3,
			 "Exiting:  void CrawlerTaskConstraintsSerializer.marshall()");
    } // marshall


    /**
     * Reads six children strictly by position and never checks their names; a missing or reordered
     * element shifts every later value or fails a cast.
     */
    public Bean unmarshall(String inScopeEncodingStyle,
			   QName elementQName,
			   Node src, 
			   XMLJavaMappingRegistry xjmr,
			   SOAPContext ctx)
	throws IllegalArgumentException {

	traceService.log(SOAPTraceService.TRACE_ENTRYEXIT, 3,
			 "Entering:  Bean CrawlerTaskConstraintsSerializer.unmarshall()");

	// The first child element is taken as the uuid.
	Element curNode = DOMUtils.getFirstChildElement ((Element) src);
	Class type = xjmr.queryJavaType (elementQName, inScopeEncodingStyle);

	// Accepts CrawlerTaskConstraints or any subclass as the registered type; others are rejected
	// before reading children.
	if (!((class$com$tivoli$xtela$core$objectmodel$crawler$CrawlerTaskConstraints == null) ? (class$com$tivoli$xtela$core$objectmodel$crawler$CrawlerTaskConstraints = class$("com.syrerio.xtela.core.objectmodel.crawler.CrawlerTaskConstraints")) : class$com$tivoli$xtela$core$objectmodel$crawler$CrawlerTaskConstraints).isAssignableFrom (type))
	    throw new IllegalArgumentException(type.getName() +
					       " passed to " +
					       "CrawlerTaskConstraintsSerializer.unmarshall()");

	// Deserialize the UUID
	String uuid = (String) ((Parameter)xjmr.unmarshall(inScopeEncodingStyle, RPCConstants.Q_ELEM_PARAMETER, curNode, ctx).value).getValue();

	// Deserialize the minimum page size
	curNode = DOMUtils.getNextSiblingElement (curNode);
	// The value is unboxed to int, so the element must decode to a non-null Integer or the
	// unboxing throws NullPointerException.
	int minPageSize = (Integer)((Parameter)xjmr.unmarshall(inScopeEncodingStyle, RPCConstants.Q_ELEM_PARAMETER, curNode, ctx).value).getValue();

	// Deserialize the maximum page size
	curNode = DOMUtils.getNextSiblingElement (curNode);	
	// Same Integer precondition as minPageSize.
	int maxPageSize = (Integer)((Parameter)xjmr.unmarshall(inScopeEncodingStyle, RPCConstants.Q_ELEM_PARAMETER, curNode, ctx).value).getValue();

	// Deserialize the verification list
	curNode = DOMUtils.getNextSiblingElement (curNode);
	// Each list must decode to a String[]; any other array type throws ClassCastException.
	String[] verificationList = (String[]) ((Parameter)xjmr.unmarshall(inScopeEncodingStyle, RPCConstants.Q_ELEM_PARAMETER, curNode, ctx).value).getValue();

	// Deserialize the constraint list
	curNode = DOMUtils.getNextSiblingElement (curNode);
	String[] constraintList = (String[]) ((Parameter)xjmr.unmarshall(inScopeEncodingStyle, RPCConstants.Q_ELEM_PARAMETER, curNode, ctx).value).getValue();
  
 	// Deserialize the response code list
	curNode = DOMUtils.getNextSiblingElement (curNode);
	// The sixth and last child.
	String[] responseCodeList = (String[]) ((Parameter)xjmr.unmarshall(inScopeEncodingStyle, RPCConstants.Q_ELEM_PARAMETER, curNode, ctx).value).getValue();
  

	curNode = DOMUtils.getNextSiblingElement (curNode);

	// Create the bean for the constraints object.	
	Object bean = null;
	
	// Only uuid goes through the constructor; the five other values are applied by setters.
	CrawlerTaskConstraints data = new CrawlerTaskConstraints(uuid);
	data.setMinPageSize(minPageSize);
	data.setMaxPageSize(maxPageSize);
	data.setVerificationList(verificationList);
	data.setConstraintList(constraintList);
	data.setResponseCodeList(responseCodeList);
        bean = data;

	traceService.log(SOAPTraceService.TRACE_ENTRYEXIT, 3,
			 "Exiting:  Bean CrawlerTaskConstraintsSerializer.unmarshall()");

	// The Bean reports the queried type, which may be a subclass, while the object is always
	// CrawlerTaskConstraints.
	return new Bean(type, bean);

    } // unmarshall

    /**
     * Each field caches a Class, null until the inline ternary first fills it through class$.
     */
    static Class class$java$lang$String;
    static Class class$java$lang$Integer;
    static Class array$Ljava$lang$String;
    static Class class$com$tivoli$xtela$core$objectmodel$crawler$CrawlerTaskConstraints;

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError so marshall and unmarshall need no
     * extra throws clause.
     */
    static Class class$(String className) {
      try {
	return Class.forName(className);
      }
      catch (ClassNotFoundException cnfe) {
	throw new NoClassDefFoundError(cnfe.getMessage());
      }
    }

} // class CrawlerTaskConstraintsSerializer
