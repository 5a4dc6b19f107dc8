/*
 * Converts AutoUpdateData objects to and from SOAP-encoded XML for the Apache SOAP mapping
 * registry. marshall writes a structure holding two byte-array elements, digest then jarData, each
 * serialized by whatever the registry maps to byte[]. unmarshall reads the same two children by
 * position and passes them to the AutoUpdateData constructor. Both methods log through one static
 * trace service.
 */
package com.syrerio.xtela.core.proto.soap.encoding;

import com.syrerio.xtela.core.autoupdate.AutoUpdateData;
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
 * Serializer for <code>AutoUpdateData</code> objects.
 */
public class AutoUpdateDataSerializer
   implements Serializer, Deserializer {


    /**
     * Switches come from the soap bundle key AutoUpdateDataSerializer, else trace.switches, else
     * "1-17.0".
     */
    private static TraceService traceService = SOAPTraceService.getTraceService("AutoUpdateDataSerializer");

    /**
     * Accepts null or an AutoUpdateData; null yields one null element named by context.
     */
    public void marshall (String inScopeEncodingStyle,
			  Class type, Object src,
			  Object context, Writer sink,
			  NSStack nsStack,
			  XMLJavaMappingRegistry xjmr,
			  SOAPContext ctx)
	throws IllegalArgumentException, IOException {

	traceService.log(SOAPTraceService.TRACE_ENTRYEXIT, 3,
			 "Entering:  void AutoUpdateDataSerializer.marshall()");

	// Balanced by popScope at the end of the method.
	nsStack.pushScope();

	if (src != null && !(src instanceof AutoUpdateData))
	    throw new IllegalArgumentException("Tried to pass a '" +
					       src.getClass().toString() +
					       "' to AutoUpdateDataSerializer.marshall()");
	if (src == null)
	    SoapEncUtils.generateNullStructure (inScopeEncodingStyle,
						type,
						context, sink,
						nsStack, xjmr);
	else {
	    // Opens the element named by context; the closing tag below must match it.
	    SoapEncUtils.generateStructureHeader (inScopeEncodingStyle,
						  type, context,
						  sink, nsStack,
						  xjmr);
	    sink.write (StringUtils.lineSeparator);

	    AutoUpdateData objectSrc =
		(AutoUpdateData) src;

	    // Serialize 'digest' property
	    byte[] digest = objectSrc.getDigest();
	    
	    // The digest is passed even when null; the serializer registered for "[B" (byte[]) decides
	    // how null is written.
	    xjmr.marshall (inScopeEncodingStyle,
			   (array$B == null) ? (array$B = class$("[B")) : array$B,
			   digest, "digest", sink, nsStack, ctx);

	    // Serialize 'jarData' property
	    byte[] jarData = objectSrc.getJarData();
	    
	    xjmr.marshall (inScopeEncodingStyle,
			   (array$B == null) ? (array$B = class$("[B")) : array$B,
			   jarData, "jarData", sink, nsStack, ctx);
	    // Closes the structure opened by generateStructureHeader.
	    sink.write ("</" + context + '>');
	}

	nsStack.popScope();

	traceService.log(SOAPTraceService.TRACE_ENTRYEXIT, 3,
			 "Exiting:  void AutoUpdateDataSerializer.marshall()");
    } // marshall


    /**
     * Expects exactly digest then jarData as the first two child elements; names are not checked.
     */
    public Bean unmarshall(String inScopeEncodingStyle,
			   QName elementQName,
			   Node src, 
			   XMLJavaMappingRegistry xjmr,
			   SOAPContext ctx)
	throws IllegalArgumentException {

	traceService.log(SOAPTraceService.TRACE_ENTRYEXIT, 3,
			 "Entering:  Bean AutoUpdateDataSerializer.unmarshall()");

	Element curNode = DOMUtils.getFirstChildElement ((Element) src);
	Class type = xjmr.queryJavaType (elementQName, inScopeEncodingStyle);

	// Accepts AutoUpdateData or a subclass of it as the registered type.
	if (!((class$com$tivoli$xtela$core$autoupdate$AutoUpdateData == null) ? (class$com$tivoli$xtela$core$autoupdate$AutoUpdateData = class$("com.syrerio.xtela.core.autoupdate.AutoUpdateData")) : class$com$tivoli$xtela$core$autoupdate$AutoUpdateData).isAssignableFrom (type))
	    throw new IllegalArgumentException(type.getName() +
					       " passed to " +
					       "AutoUpdateDataSerializer.unmarshall()");

	// Deserialize the digest
	traceService.log(SOAPTraceService.TRACE_ENTRYEXIT, 3,
			 "Unmarshalling the digest");
	// A value other than byte[] throws ClassCastException.
	byte[] digest = (byte[]) ((Parameter)xjmr.unmarshall(inScopeEncodingStyle, RPCConstants.Q_ELEM_PARAMETER, curNode, ctx).value).getValue();

	// Deserialize the JAR data
	curNode = DOMUtils.getNextSiblingElement (curNode);
	traceService.log(SOAPTraceService.TRACE_ENTRYEXIT, 3,
			 "Unmarshalling the JAR data");
	byte[] jarData = (byte[]) ((Parameter)xjmr.unmarshall(inScopeEncodingStyle, RPCConstants.Q_ELEM_PARAMETER, curNode, ctx).value).getValue();

	curNode = DOMUtils.getNextSiblingElement (curNode);

	// Create the bean for the AutoUpdateData object.
	Object bean = null;

	traceService.log(SOAPTraceService.TRACE_ENTRYEXIT, 3,	
			 "Creating AutoUpdateData instance...");

	// Both arrays go straight into the constructor in the order read.
	AutoUpdateData data = new AutoUpdateData(digest, jarData);
	bean = data;

	traceService.log(SOAPTraceService.TRACE_ENTRYEXIT, 3,
			 "Exiting:  Bean AutoUpdateDataSerializer.unmarshall()");

	// The Bean carries the queried type, while the object is always AutoUpdateData.
	return new Bean(type,bean);

    } // unmarshall

    /**
     * Each field caches a Class, null until the ternary first fills it through class$.
     */
    static Class array$B;
    static Class class$com$tivoli$xtela$core$autoupdate$AutoUpdateData;

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError so no checked exception escapes.
     */
    static Class class$(String className) {
      try {
	return Class.forName(className);
      }
      catch (ClassNotFoundException cnfe) {
	throw new NoClassDefFoundError(cnfe.getMessage());
      }
    }

} // class AutoUpdateDataSerializer
