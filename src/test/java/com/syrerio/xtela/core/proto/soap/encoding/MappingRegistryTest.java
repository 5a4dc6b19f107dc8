/*
 * Checks that MappingRegistry's SOAP-encoding round trip gives back a null String array as null
 * and does not disturb the array written after it in the same object. roundTrip marshals the
 * object as element "v" into a text buffer inside a wrapper element. It then parses that text with
 * the parser from XMLParserUtils and unmarshals the wrapper's first child element as an RPC
 * parameter. The test reads the resulting values back through getters.
 */
package com.syrerio.xtela.core.proto.soap.encoding;

import static org.junit.jupiter.api.Assertions.*;

import com.syrerio.xtela.core.objectmodel.wcm.iis.IISManageTaskParameters;
import com.syrerio.xtela.core.objectmodel.wcm.manage.ManageTaskParameters;
import com.syrerio.xtela.core.objectmodel.wcm.system.SystemMonitoringTaskConstraints;

import java.io.StringReader;
import java.io.StringWriter;

import org.apache.soap.Constants;
import org.apache.soap.rpc.Parameter;
import org.apache.soap.rpc.RPCConstants;
import org.apache.soap.rpc.SOAPContext;
import org.apache.soap.util.xml.DOMUtils;
import org.apache.soap.util.xml.NSStack;
import org.apache.soap.util.xml.XMLParserUtils;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

class MappingRegistryTest
{
	/** Writes o as one element of an RPC body, parses it and reads it back through the registry. */
	static Object roundTrip(Object o) throws Exception
	{
		// A new registry for each call, so one round trip cannot affect the next.
		MappingRegistry reg = new MappingRegistry();
		StringWriter w = new StringWriter();
		// The wrapper root declares the xsi and xsd prefixes (2001 schema) and the SOAP-ENC
		// prefix, so these prefixes resolve when the marshalled element is parsed.
		w.write("<r xmlns:xsi='" + Constants.NS_URI_2001_SCHEMA_XSI + "' xmlns:xsd='" + Constants.NS_URI_2001_SCHEMA_XSD
			+ "' xmlns:SOAP-ENC='" + Constants.NS_URI_SOAP_ENC + "'>");
		// The runtime class is given as the Java type, and the element is named "v".
		reg.marshall(Constants.NS_URI_SOAP_ENC, o.getClass(), o, "v", w, new NSStack(), new SOAPContext());
		w.write("</r>");
		// The wrapper's first child element is the "v" element written above.
		Element e = DOMUtils.getFirstChildElement(XMLParserUtils.getXMLDocBuilder()
			.parse(new InputSource(new StringReader(w.toString()))).getDocumentElement());
		// Unmarshalling as an RPC parameter yields a result whose value is a Parameter; getValue
		// is the rebuilt object.
		return ((Parameter) reg.unmarshall(Constants.NS_URI_SOAP_ENC, RPCConstants.Q_ELEM_PARAMETER, e, new SOAPContext()).value).getValue();
	}

	@Test
	void nullStringArraysComeBackNullAndLeaveTheNextArrayReadable() throws Exception
	{
		// arguments is null after this constructor
		assertNull(((ManageTaskParameters) roundTrip(new IISManageTaskParameters("m1"))).getArguments());
		// The first array is null and the second is set, so the test shows whether the null entry
		// shifts or swallows the array after it.
		SystemMonitoringTaskConstraints c = new SystemMonitoringTaskConstraints();
		c.setExistStatusConstraints(null);
		c.setChangedStatusConstraints(new String[] {"changed"});
		SystemMonitoringTaskConstraints back = (SystemMonitoringTaskConstraints) roundTrip(c);
		assertNull(back.getExistStatusConstraints());
		assertArrayEquals(new String[] {"changed"}, back.getChangedStatusConstraints());
	}
}
