package com.syrerio.xtela.core.proto.soap.encoding;

import com.syrerio.xtela.core.proto.soap.SOAPTraceService;
import com.syrerio.xtela.core.util.TraceService;

import java.io.IOException;
import java.io.Writer;
import java.sql.Timestamp;
import java.util.Date;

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
 * Serializes and deserializes <code>Date</code>s and <code>Timestamp</code>s for SOAP communications
 *
 */
public class DateSerializer
	implements	Serializer,
				Deserializer
{
	//------------------//
	// static constants //
	//------------------//
	private static TraceService
		traceService = null;

	/**
	 * Runs once when the class loads, so every instance shares one trace service.
	 */
	static
	{
		traceService = SOAPTraceService.getTraceService("DateSerializer");
	}


	//--------------//
	// Constructors //
	//--------------//
	public DateSerializer() {}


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
						 "Entering:  void DateSerializer.marshall()");
		// Namespace declarations made while writing this element stay in this scope until the
		// popScope below.
		nsStack.pushScope();

		// assume we can marshall the src, otherwise bailout
		if ((null != src) && !dateClass.isAssignableFrom(javaType) )
		{
			// The check tests the declared javaType, not the runtime class of src, while the
			// message names the class of src.
			throw new IllegalArgumentException("Tried to pass a '" + src.getClass().toString() + "' to DateSerializer.marshall()");
		}

		// if src is null, we must generate the correct soap code variation
		if (src == null)
		{
			SoapEncUtils.generateNullStructure(encodingStyleURI, javaType, context, sink, nsStack, xjmr);
		}

		// else encode the date and marshall it
		else
		{
			// put up the soap xml for new the object
			SoapEncUtils.generateStructureHeader(encodingStyleURI, javaType, context, sink, nsStack, xjmr);
			sink.write(StringUtils.lineSeparator);

			// since this a Date or a Timestamp, we use getTime to get the Long ms value
			Date date = (Date)src;
			// A Date travels only as its millisecond count, in a single "time" child. For a
			// Timestamp, getTime keeps whole milliseconds, so nanos of 123456789 add 123 ms and
			// the remaining 456789 ns are not sent.
			Long dateInMS = new Long(date.getTime());

			// write out the Long value
			xjmr.marshall(encodingStyleURI, longClass, dateInMS, "time", sink, nsStack, ctx);

			// close the statement
			sink.write("</" + context + '>');
		}
		nsStack.popScope();

		traceService.log(3,
						 3,
						 "Exiting:  void DateSerializer.marshall()");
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
						 "Entering:  Bean DateSerializer.unmarshall()");

		Element temp = DOMUtils.getFirstChildElement ((Element) src);
		Class javaType = xjmr.queryJavaType(elementType, encodingStyleURI);
		// Only an exact Timestamp javaType gives a Timestamp back. Any other Date subtype,
		// including a Timestamp subclass, is rebuilt as a plain Date, yet the Bean still reports
		// javaType.
		Date resultDate = null;
		long milliseconds;

		// attempt first to assign javaType from the Date family of objects
		if (dateClass.isAssignableFrom(javaType))
		{
			// The first child element is read by position, not by name, and must decode to a Long,
			// as marshall writes it.
			Parameter param = (Parameter) xjmr.unmarshall(encodingStyleURI, RPCConstants.Q_ELEM_PARAMETER, temp, ctx).value;
			milliseconds = ((Long)param.getValue()).longValue();

			temp = DOMUtils.getNextSiblingElement (temp);
			
			// this check is meant to handle subclasses of the Date object
			if(javaType == timestampClass)
				resultDate = new Timestamp(milliseconds);
			else
				resultDate = new Date(milliseconds);
		}

		// we cannot assign the Date object from javaType so bailout
		else
		{
			throw new IllegalArgumentException(javaType.getName() + " passed to DateSerializer.unmarshall()");
		}

		traceService.log(3,
						 3,
						 "Exiting:  Bean DateSerializer.unmarshall()");
		return new Bean(javaType, resultDate);
	}


	//--------//
	// static //
	//--------//
	static Class dateClass = loadClass("java.util.Date");
	static Class longClass = loadClass("java.lang.Long");
	static Class timestampClass = loadClass("java.sql.Timestamp");

	static Class loadClass(String className)
	{
		try {
			// A missing class becomes an Error, so the failure shows up while this class
			// initialises.
			return Class.forName(className);
		}
		catch (ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}
}
