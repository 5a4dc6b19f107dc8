package com.syrerio.xtela.core.proto.soap.encoding;

import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Vector;

import org.apache.soap.encoding.soapenc.SoapEncUtils;
import org.apache.soap.rpc.Parameter;
import org.apache.soap.rpc.RPCConstants;
import org.apache.soap.rpc.SOAPContext;
import org.apache.soap.util.Bean;
import org.apache.soap.util.xml.DOMUtils;
import org.apache.soap.util.xml.Deserializer;
import org.apache.soap.util.xml.NSStack;
import org.apache.soap.util.xml.QName;
import org.apache.soap.util.xml.Serializer;
import org.apache.soap.util.xml.XMLJavaMappingRegistry;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Carries an object that has no serializer of its own as a struct of its value fields (the
 * primitive and String instance fields of its class and superclasses, one child each, named after
 * the field), so that it arrives whole: an EndPoint keeps its UUID and stored flag, a parameters
 * object all its settings. It is rebuilt through its no-argument constructor; cached references
 * to other objects do not travel.
 */
public class FieldSerializer implements Serializer, Deserializer
{
	public void marshall(String enc, Class type, Object src, Object name, Writer sink, NSStack nsStack,
		XMLJavaMappingRegistry xjmr, SOAPContext ctx) throws IllegalArgumentException, IOException
	{
		nsStack.pushScope();
		if (src == null)
			SoapEncUtils.generateNullStructure(enc, type, name, sink, nsStack, xjmr);
		else {
			SoapEncUtils.generateStructureHeader(enc, type, name, sink, nsStack, xjmr);
			try {
				Vector fields = fields(src.getClass());
				for (int i = 0; i < fields.size(); i++) {
					Field f = (Field) fields.elementAt(i);
					xjmr.marshall(enc, f.getType(), f.get(src), f.getName(), sink, nsStack, ctx);
				}
			} catch (IllegalAccessException e) {
				throw new IllegalArgumentException(e.toString());
			}
			sink.write("</" + name + '>');
		}
		nsStack.popScope();
	}

	public Bean unmarshall(String enc, QName qname, Node src, XMLJavaMappingRegistry xjmr, SOAPContext ctx)
		throws IllegalArgumentException
	{
		Class type = xjmr.queryJavaType(qname, enc);
		if (SoapEncUtils.isNull((Element) src))
			return new Bean(type, null);
		try {
			Object obj = type.getConstructor().newInstance();
			Vector fields = fields(type);
			for (int i = 0; i < fields.size(); i++) {
				Field f = (Field) fields.elementAt(i);
				for (Element e = DOMUtils.getFirstChildElement((Element) src); e != null; e = DOMUtils.getNextSiblingElement(e))
					if (e.getTagName().equals(f.getName()))
						f.set(obj, ((Parameter) xjmr.unmarshall(enc, RPCConstants.Q_ELEM_PARAMETER, e, ctx).value).getValue());
			}
			return new Bean(type, obj);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(e.toString());
		}
	}

	private static Vector fields(Class type)
	{
		Vector fields = new Vector();
		for (Class c = type; c != null; c = c.getSuperclass()) {
			Field[] declared = c.getDeclaredFields();
			for (int i = 0; i < declared.length; i++) {
				Field f = declared[i];
				if (!Modifier.isStatic(f.getModifiers()) && (f.getType().isPrimitive() || f.getType() == String.class)) {
					f.setAccessible(true);
					fields.add(f);
				}
			}
		}
		return fields;
	}
}
