/*
 * Converts EAATaskConstraints objects to and from SOAP-encoded XML through the Apache SOAP mapping
 * registry. marshall writes a structure element whose children come in a fixed order: a uuid
 * string, then three long time limits, each handed to the registry for its Java type. unmarshall
 * walks the same children by position and rebuilds the object. Reading goes by position rather
 * than by element name, so the write order in marshall and the read order in unmarshall must
 * change together. The Class handles used for type checks and registry lookups are loaded once
 * into static fields.
 */
package com.syrerio.xtela.core.proto.soap.encoding;

import com.syrerio.xtela.core.objectmodel.eaa.EAATaskConstraints;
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
 * Serializes and deserializes <code>EAATaskConstraints</code>s to SOAP XML code
 *
 */
public class EAATaskConstraintsSerializer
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
		traceService = SOAPTraceService.getTraceService("EAATaskConstraintsSerializer");
	}


	//--------------//
	// Constructors //
	//--------------//
	public EAATaskConstraintsSerializer() {}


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
						 "Entering:  void EAATaskConstraintsSerializer.marshall()");
		// Opens a namespace scope so that prefixes declared while writing this element are
		// discarded by the matching popScope at the end.
		nsStack.pushScope();

		// assume we can marshall the src, otherwise bailout
		if ((null != src) && !(src instanceof EAATaskConstraints) )
		{
			// Only EAATaskConstraints or its subclasses are accepted; a null src passes this check
			// and is written below as a null element.
			throw new IllegalArgumentException("Tried to pass a '" + src.getClass().toString() + "' to EAATaskConstraintsSerializer.marshall()");
		}

		// if src is null, we must generate the correct soap code variation
		if (src == null)
		{
			// SoapEncUtils writes the whole null element named by context, so no closing tag is
			// written on this path.
			SoapEncUtils.generateNullStructure(encodingStyleURI, javaType, context, sink, nsStack, xjmr);
		}

		// else encode and marshall the appropriate objects
		else
		{
			// put up the soap xml for new the object
			SoapEncUtils.generateStructureHeader(encodingStyleURI, javaType, context, sink, nsStack, xjmr);
			sink.write(StringUtils.lineSeparator);
			EAATaskConstraints constraints = (EAATaskConstraints) src;
			String uuid = constraints.getUUID();
			Long temp;

			// write out the uuid
			if (null == uuid)
			{
				// A null uuid is still written, as a null element named uuid, so that it keeps the
				// first position that unmarshall reads.
				SoapEncUtils.generateNullStructure(encodingStyleURI, stringClass, "uuid", sink, nsStack, xjmr);
			}
			else
			{
				xjmr.marshall(encodingStyleURI, stringClass, uuid, "uuid", sink, nsStack, ctx);
			}

			// write out the rest of constraints
			temp = new Long(constraints.getServiceTimeConstraint());
			// Each limit is boxed for the registry; for example, a service time of 5000 becomes a
			// serviceTimeConstraint child holding 5000, which unmarshall reads back as the second
			// child.
			xjmr.marshall(encodingStyleURI, longClass, temp, "serviceTimeConstraint", sink, nsStack, ctx);

			temp = new Long(constraints.getRenderTimeConstraint());
			xjmr.marshall(encodingStyleURI, longClass, temp, "renderTimeConstraint", sink, nsStack, ctx);

			temp = new Long(constraints.getRoundTripTimeConstraint());
			xjmr.marshall(encodingStyleURI, longClass, temp, "roundTripTimeConstraint", sink, nsStack, ctx);

			// close the statement
			sink.write("</" + context + '>');
		}
		nsStack.popScope();

		traceService.log(3,
						 3,
						 "Exiting:  void EAATaskConstraintsSerializer.marshall()");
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
						 "Entering:  Bean EAATaskConstraintsSerializer.unmarshall()");

		// From here children are consumed strictly by position (uuid, then service, render and
		// round-trip times), and element names are not checked.
		Element temp = DOMUtils.getFirstChildElement((Element) src);
		// The Java type comes from the registry's mapping for the element's type, and that same
		// Class is reported in the returned Bean.
		Class javaType = xjmr.queryJavaType(elementType, encodingStyleURI);
		EAATaskConstraints constraints;
		String uuid;

		// attempt to assign javaType from the EAATaskConstraints family of objects
		if (eaaTaskConstraintsClass.isAssignableFrom(javaType))
		{
			// unmarshall the UUID
			Parameter param = (Parameter) xjmr.unmarshall(encodingStyleURI, RPCConstants.Q_ELEM_PARAMETER, temp, ctx).value;
			// A null uuid element yields a null value here, which is passed to the constructor
			// unchanged.
			uuid = (String)param.getValue();
			temp = DOMUtils.getNextSiblingElement(temp);

			// unmarshall the three long time constraints
			param = (Parameter) xjmr.unmarshall(encodingStyleURI, RPCConstants.Q_ELEM_PARAMETER, temp, ctx).value;
			// The cast relies on the registry decoding this child as a Long, which matches the
			// longClass that marshall used.
			long serviceTime = ((Long)param.getValue()).longValue();
			temp = DOMUtils.getNextSiblingElement(temp);

			param = (Parameter) xjmr.unmarshall(encodingStyleURI, RPCConstants.Q_ELEM_PARAMETER, temp, ctx).value;
			long renderTime = ((Long)param.getValue()).longValue();
			temp = DOMUtils.getNextSiblingElement(temp);

			param = (Parameter) xjmr.unmarshall(encodingStyleURI, RPCConstants.Q_ELEM_PARAMETER, temp, ctx).value;
			long roundTripTime = ((Long)param.getValue()).longValue();
			temp = DOMUtils.getNextSiblingElement(temp);

			// The result is always built as an EAATaskConstraints from the uuid, and the three
			// limits are applied through setters.
			constraints = new EAATaskConstraints(uuid);
			constraints.setServiceTimeConstraint(serviceTime);
			constraints.setRenderTimeConstraint(renderTime);
			constraints.setRoundTripTimeConstraint(roundTripTime);
		}

		// we cannot assign the EAATaskConstraints from javaType so bailout
		else
		{
			throw new IllegalArgumentException(javaType.getName() + " passed to EAATaskConstraintsSerializer.unmarshall()");
		}

		traceService.log(3,
						 3,
						 "Exiting:  Bean EAATaskConstraintsSerializer.unmarshall()");
		return new Bean(javaType, constraints);
	}


	//--------//
	// static //
	//--------//
	static Class stringClass = loadClass("java.lang.String");
	static Class longClass = loadClass("java.lang.Long");
	static Class eaaTaskConstraintsClass = loadClass("com.syrerio.xtela.core.objectmodel.eaa.EAATaskConstraints");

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
