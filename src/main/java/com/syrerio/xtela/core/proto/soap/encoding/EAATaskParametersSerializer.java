/*
 * Converts EAATaskParameters objects to and from SOAP-encoded XML through the Apache SOAP mapping
 * registry. marshall opens a structure element and writes ten children in fixed order: uuid,
 * directory filters, minimum and maximum page size, inet address filters, MIME type filters, URI
 * filters, request throttle, AND relationship and the service-time-only flag, typed as String,
 * String[], Long, Integer or Boolean. unmarshall reads those children back strictly by position
 * and feeds them to the constructor and setters. Any field that is added, removed or reordered
 * must therefore be changed in both methods together. Class handles for type checks and registry
 * lookups are resolved once in static fields.
 */
package com.syrerio.xtela.core.proto.soap.encoding;

import com.syrerio.xtela.core.objectmodel.eaa.EAATaskParameters;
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
 * Serializes and deserializes <code>EAATaskParameters</code>s to SOAP XML code
 *
 */
public class EAATaskParametersSerializer
	implements	Serializer,
				Deserializer
{
	//------------------//
	// static constants //
	//------------------//
	private static TraceService
		traceService = null;

	static
	{
		traceService = SOAPTraceService.getTraceService("EAATaskParametersSerializer");
	}


	//--------------//
	// Constructors //
	//--------------//
	public EAATaskParametersSerializer() {}


	//------------------------------------//
	// Interface org.apache.soap.util.xml //
	//------------------------------------//
	public void marshall(String       encodingStyleURI,
						 Class        javaType,
						 Object       src,
						 Object       context,
						 Writer       sink,
						 NSStack      nsStack,
						 XMLJavaMappingRegistry xjmr,
						 SOAPContext  ctx)
				 throws IllegalArgumentException,
						IOException
	{
		traceService.log(3,
						 3,
						 "Entering:  void EAATaskParametersSerializer.marshall()");
		// Opens a namespace scope so that prefixes declared for this element and its children are
		// discarded by the matching popScope.
		nsStack.pushScope();

		// assume we can marshall the src, otherwise bailout
		if ((null != src) && !(src instanceof EAATaskParameters) )
		{
			// Only EAATaskParameters or its subclasses are accepted; a null src passes this check
			// and is written as a null element below.
			throw new IllegalArgumentException("Tried to pass a '" + src.getClass().toString() + "' to EAATaskParametersSerializer.marshall()");
		}

		// if src is null, we must generate the correct soap code variation
		if (src == null)
		{
			// SoapEncUtils writes the complete null element named by context, so no closing tag is
			// written on this path.
			SoapEncUtils.generateNullStructure(encodingStyleURI, javaType, context, sink, nsStack, xjmr);
		}

		// else encode and marshall the appropriate objects
		else
		{
			// put up the soap xml for new the object
			SoapEncUtils.generateStructureHeader(encodingStyleURI, javaType, context, sink, nsStack, xjmr);
			sink.write(StringUtils.lineSeparator);
			EAATaskParameters params = (EAATaskParameters) src;
			String string;
			String [] array;
			Long temp;

			// write out the uuid
			string = params.getUUID();
			if (null == string)
			{
				// A null String field gets an explicit null element, so the child still holds the
				// position that unmarshall expects.
				SoapEncUtils.generateNullStructure(encodingStyleURI, stringClass, "uuid", sink, nsStack, xjmr);
			}
			else
			{
				xjmr.marshall(encodingStyleURI, stringClass, string, "uuid", sink, nsStack, ctx);
			}

			// write out the directoryFilters
			array = params.getDirectoryFilters();
			if (null == array)
			{
				// For the array fields, a null array is passed on to the registry, and the null
				// form is left to the serializer mapped to String[] for this encoding style.
				xjmr.marshall(encodingStyleURI, stringArrayClass, null, "directoryFilters", sink, nsStack, ctx);
			}
			else
			{
				xjmr.marshall(encodingStyleURI, stringArrayClass, array, "directoryFilters", sink, nsStack, ctx);
			}

			// write out the minPageSizeFilter
			temp = new Long(params.getMinPageSizeFilter());
			// Page-size limits are boxed as Long; for example, a minimum of 1024 is written as
			// minPageSizeFilter holding 1024 and read back as the third child.
			xjmr.marshall(encodingStyleURI, longClass, temp, "minPageSizeFilter", sink, nsStack, ctx);

			// write out the maxPageSizeFilter
			temp = new Long(params.getMaxPageSizeFilter());
			xjmr.marshall(encodingStyleURI, longClass, temp, "maxPageSizeFilter", sink, nsStack, ctx);

			// write out the inetAddrFilters
			array = params.getInetAddrFilters();
			if (null == array)
			{
				xjmr.marshall(encodingStyleURI, stringArrayClass, null, "inetAddrFilters", sink, nsStack, ctx);
			}
			else
			{
				xjmr.marshall(encodingStyleURI, stringArrayClass, array, "inetAddrFilters", sink, nsStack, ctx);
			}

			// write out the MIMETypeFilters
			string = params.getMIMETypeFilters();
			if (null == string)
			{
				// MIME type filters are a single String rather than an array, so a null value is
				// handled the same way as the uuid.
				SoapEncUtils.generateNullStructure(encodingStyleURI, stringClass, "mimeTypeFilters", sink, nsStack, xjmr);
			}
			else
			{
				xjmr.marshall(encodingStyleURI, stringClass, string, "mimeTypeFilters", sink, nsStack, ctx);
			}

			// write out the URIFilters
			array = params.getURIFilters();
			if (null == array)
			{
				xjmr.marshall(encodingStyleURI, stringArrayClass, null, "uriFilters", sink, nsStack, ctx);
			}
			else
			{
				xjmr.marshall(encodingStyleURI, stringArrayClass, array, "uriFilters", sink, nsStack, ctx);
			}

			// write out the requestThrottle
			Integer throttle = new Integer(params.getRequestThrottle());
			// Throttle and AND relationship are written as Integer, so unmarshall must cast these
			// two children to Integer and not to Long.
			xjmr.marshall(encodingStyleURI, integerClass, throttle, "requestThrottle", sink, nsStack, ctx);

			// write out the ANDRelationship
			throttle = new Integer(params.getANDRelationship());
			// The throttle variable is reused to box the AND relationship value.
			xjmr.marshall(encodingStyleURI, integerClass, throttle, "andRelationship", sink, nsStack, ctx);

			// write out the serviceTimeOnly
			Boolean flag = new Boolean(params.isServiceTimeOnly());
			// The boolean flag is the tenth and last child, and the closing tag follows it
			// directly.
			xjmr.marshall(encodingStyleURI, booleanClass, flag, "serviceTimeOnly", sink, nsStack, ctx);

			// close the statement
			sink.write("</" + context + '>');
		}
		nsStack.popScope();

		traceService.log(3,
						 3,
						 "Exiting:  void EAATaskParametersSerializer.marshall()");
	}


	//------------------------------------//
	// Interface org.apache.soap.util.xml //
	//------------------------------------//
	public Bean unmarshall(String     	  	 encodingStyleURI,
						   QName              elementType,
						   Node               src,
						   XMLJavaMappingRegistry xjmr,
						   SOAPContext        ctx)
				   throws IllegalArgumentException
	{
		traceService.log(3,
						 3,
						 "Entering:  Bean EAATaskParametersSerializer.unmarshall()");

		// Children are consumed strictly by position from the first element, in the same order
		// marshall writes them, and element names are not checked.
		Element temp = DOMUtils.getFirstChildElement((Element) src);
		// The Java type comes from the registry mapping for the element's type, and that same
		// Class is reported in the returned Bean.
		Class javaType = xjmr.queryJavaType(elementType, encodingStyleURI);
		EAATaskParameters params;
		String uuid;
		String [] directoryFilters;
		long minPageSize;
		long maxPageSize;
		String [] inetAddrFilters;
		String mimeTypeFilters;
		String [] uriFilters;
		int requestThrottle;
		int andRelationship;
		boolean serviceTimeOnly;

		// attempt to assign javaType from the EAATaskParameters family of objects
		if (eaaTaskParametersClass.isAssignableFrom(javaType))
		{
			// unmarshall the uuid
			Parameter param = (Parameter) xjmr.unmarshall(encodingStyleURI, RPCConstants.Q_ELEM_PARAMETER, temp, ctx).value;
			uuid = (String)param.getValue();
			temp = DOMUtils.getNextSiblingElement(temp);

			// unmarshall the directoryFilters
			param = (Parameter) xjmr.unmarshall(encodingStyleURI, RPCConstants.Q_ELEM_PARAMETER, temp, ctx).value;
			// The cast requires the decoded value to be a String[]; a null array element decodes
			// to null and passes the cast.
			directoryFilters = (String [])param.getValue();
			temp = DOMUtils.getNextSiblingElement(temp);

			// unmarshall the minPageSizeFilter
			param = (Parameter) xjmr.unmarshall(encodingStyleURI, RPCConstants.Q_ELEM_PARAMETER, temp, ctx).value;
			// The Long cast matches the longClass that marshall used for the page-size children.
			minPageSize = ((Long)param.getValue()).longValue();
			temp = DOMUtils.getNextSiblingElement(temp);

			// unmarshall the maxPageSizeFilter
			param = (Parameter) xjmr.unmarshall(encodingStyleURI, RPCConstants.Q_ELEM_PARAMETER, temp, ctx).value;
			maxPageSize = ((Long)param.getValue()).longValue();
			temp = DOMUtils.getNextSiblingElement(temp);

			// unmarshall the inetAddrFilters
			param = (Parameter) xjmr.unmarshall(encodingStyleURI, RPCConstants.Q_ELEM_PARAMETER, temp, ctx).value;
			inetAddrFilters = (String [])param.getValue();
			temp = DOMUtils.getNextSiblingElement(temp);

			// unmarshall the mimeTypeFilters
			param = (Parameter) xjmr.unmarshall(encodingStyleURI, RPCConstants.Q_ELEM_PARAMETER, temp, ctx).value;
			// The MIME filter is read as a single String, in keeping with how it was written.
			mimeTypeFilters = (String)param.getValue();
			temp = DOMUtils.getNextSiblingElement(temp);

			// unmarshall the uriFilters
			param = (Parameter) xjmr.unmarshall(encodingStyleURI, RPCConstants.Q_ELEM_PARAMETER, temp, ctx).value;
			uriFilters = (String [])param.getValue();
			temp = DOMUtils.getNextSiblingElement(temp);

			// unmarshall the requestThrottle
			param = (Parameter) xjmr.unmarshall(encodingStyleURI, RPCConstants.Q_ELEM_PARAMETER, temp, ctx).value;
			// The Integer cast matches the integerClass that marshall used for the throttle and
			// AND relationship.
			requestThrottle = ((Integer)param.getValue()).intValue();
			temp = DOMUtils.getNextSiblingElement(temp);

			// unmarshall the andRelationship
			param = (Parameter) xjmr.unmarshall(encodingStyleURI, RPCConstants.Q_ELEM_PARAMETER, temp, ctx).value;
			andRelationship = ((Integer)param.getValue()).intValue();
			temp = DOMUtils.getNextSiblingElement(temp);

			// unmarshall the serviceTimeOnly
			param = (Parameter) xjmr.unmarshall(encodingStyleURI, RPCConstants.Q_ELEM_PARAMETER, temp, ctx).value;
			// The serviceTimeOnly child is unboxed from the Boolean written by marshall.
			serviceTimeOnly = ((Boolean)param.getValue()).booleanValue();
			temp = DOMUtils.getNextSiblingElement(temp);

			// build the parameters from the unmarshalled values
			params = new EAATaskParameters(uuid);
			params.setDirectoryFilters(directoryFilters);
			params.setMinPageSizeFilter(minPageSize);
			params.setMaxPageSizeFilter(maxPageSize);
			params.setInetAddrFilters(inetAddrFilters);
			params.setMIMETypeFilters(mimeTypeFilters);
			params.setURIFilters(uriFilters);
			params.setRequestThrottle(requestThrottle);
			params.setANDRelationship(andRelationship);
			params.setServiceTimeOnly(serviceTimeOnly);
		}

		// we cannot assign the EAATaskParameters from javaType so bailout
		else
		{
			throw new IllegalArgumentException(javaType.getName() + " passed to EAATaskParametersSerializer.unmarshall()");
		}

		traceService.log(3,
						 3,
						 "Exiting:  Bean EAATaskParametersSerializer.unmarshall()");
		return new Bean(javaType, params);
	}


	//--------//
	// static //
	//--------//
	static Class stringClass = loadClass("java.lang.String");
	/**
	 * This is the JVM binary name of String[]; Class.forName resolves it to the array class used
	 * for the three filter arrays.
	 */
	static Class stringArrayClass = loadClass("[Ljava.lang.String;");
	static Class longClass = loadClass("java.lang.Long");
	static Class integerClass = loadClass("java.lang.Integer");
	static Class booleanClass = loadClass("java.lang.Boolean");
	static Class eaaTaskParametersClass = loadClass("com.syrerio.xtela.core.objectmodel.eaa.EAATaskParameters");

	/**
	 * A checked ClassNotFoundException cannot escape a static field initializer, so it is rethrown
	 * as NoClassDefFoundError, and initialization of this serializer then fails.
	 */
	static Class loadClass(String className)
	{
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}
}
