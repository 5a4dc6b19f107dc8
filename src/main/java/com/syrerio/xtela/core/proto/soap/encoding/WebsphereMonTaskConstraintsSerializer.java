/*
 * Converts WebsphereMonitoringTaskConstraints objects to and from SOAP-encoded XML structures for
 * the Apache SOAP mapping registry. marshall writes a uuid string followed by seventeen numeric
 * child elements, boxing each int or long getter result and handing it to the registry. unmarshall
 * walks the child elements of a received structure in the same fixed order, unboxes each value,
 * and rebuilds the object through its uuid constructor and setters. Because unmarshall reads
 * children by position rather than by name, the write order in marshall and the read order in
 * unmarshall must stay identical. Both methods share lazily cached Class objects resolved through
 * loadClass.
 */
package com.syrerio.xtela.core.proto.soap.encoding;

import com.syrerio.xtela.core.objectmodel.wcm.websphere.WebsphereMonitoringTaskConstraints;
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
 * Implements both interfaces so one instance covers both directions of the mapping; it has no
 * instance fields, only static ones shared by all callers.
 */
public class WebsphereMonTaskConstraintsSerializer implements Serializer, Deserializer {

	/**
	 * Shared trace channel, assigned once in the static initializer, so it is set before either
	 * method logs its entry and exit.
	 */
	private static TraceService traceService = null;

	static {
		traceService = SOAPTraceService.getTraceService("WebsphereMonTaskConstraintsSerializer");
	}

	private static final Long LONGZERO = new Long(0);

	/**
	 * Class handles filled on first use by the check-then-assign expressions in marshall and
	 * unmarshall; null means not yet resolved, and two threads racing here only repeat the same
	 * Class.forName lookup.
	 */
	static Class stringClass;
	static Class integerClass = null;
	static Class longClass = null;
	static Class constraintsClass = null;

	/**
	 * Expects src to be null or a WebsphereMonitoringTaskConstraints; context is the element name,
	 * used both for the structure header and for the closing tag written at the end.
	 */
	public void marshall(String encodingStyleURI, Class javaType, Object src, Object context, Writer sink, NSStack nsStack, XMLJavaMappingRegistry registry, SOAPContext reqContext) throws IllegalArgumentException, IOException {

		traceService.log(3, 3, "Entering:  void WebsphereMonTaskConstraintsSerializer.marshall()");

		// Opens a namespace scope for declarations emitted by the header and the child elements;
		// the matching popScope runs after either branch below finishes.
		nsStack.pushScope();

		// The type check runs before anything is written, so a wrong object is rejected without
		// leaving a partial structure in the sink.
		if (src != null && !(src instanceof WebsphereMonitoringTaskConstraints)) {
			throw new IllegalArgumentException("Tried to pass a '" + src.getClass().toString() + "' to " + "WebsphereMonTaskConstraintsSerializer.marshall()");
		}

		if (src == null) {
			// A null object becomes a single null-marked element named by context, with no
			// children and no separate closing tag.
			SoapEncUtils.generateNullStructure(encodingStyleURI, javaType, context, sink, nsStack, registry);
		} else {
			SoapEncUtils.generateStructureHeader(encodingStyleURI, javaType, context, sink, nsStack, registry);
			// Puts each child element on its own line after the opening tag.
			sink.write(StringUtils.lineSeparator);

			WebsphereMonitoringTaskConstraints constraints = (WebsphereMonitoringTaskConstraints) src;

			String uuid = constraints.getUUID();

			// A null uuid is still written as a null-marked element named uuid, so the first child
			// position is always occupied, which the positional read in unmarshall depends on.
			if (uuid == null) {
				SoapEncUtils.generateNullStructure(encodingStyleURI, (stringClass == null) ? (stringClass = loadClass("java.lang.String")) : stringClass, "uuid", sink, nsStack, registry);
			} else {
				registry.marshall(encodingStyleURI, (stringClass == null) ? (stringClass = loadClass("java.lang.String")) : stringClass, uuid, "uuid", sink, nsStack, reqContext);
			}

			// Each primitive getter result is boxed so the registry can find the serializer
			// registered for java.lang.Integer; the element name given is what appears on the
			// wire, though unmarshall ignores names.
			Integer adminServerStatusConstraint = new Integer(constraints.getAdminServerStatusConstraint());

			registry.marshall(encodingStyleURI, (integerClass == null) ? (integerClass = loadClass("java.lang.Integer")) : integerClass, adminServerStatusConstraint, "adminServerStatus", sink, nsStack, reqContext);

			Integer appServerStatusConstraint = new Integer(constraints.getAppServerStatusConstraint());

			registry.marshall(encodingStyleURI, (integerClass == null) ? (integerClass = loadClass("java.lang.Integer")) : integerClass, appServerStatusConstraint, "appServerStatus", sink, nsStack, reqContext);

			Integer dbConnCreatedConstraint = new Integer(constraints.getDBConnCreatedConstraint());

			registry.marshall(encodingStyleURI, (integerClass == null) ? (integerClass = loadClass("java.lang.Integer")) : integerClass, dbConnCreatedConstraint, "dbConnCreated", sink, nsStack, reqContext);

			Integer dbConnPercentMaxConstraint = new Integer(constraints.getDBConnPercentMaxConstraint());

			registry.marshall(encodingStyleURI, (integerClass == null) ? (integerClass = loadClass("java.lang.Integer")) : integerClass, dbConnPercentMaxConstraint, "dbConnPercentMax", sink, nsStack, reqContext);

			// One of three long-valued fields, with ejbMethodRespTime and servletResponseTime;
			// these are boxed as Long, and unmarshall casts the same positions to Long, so
			// reordering them breaks the cast on read.
			Long dbConnWaitTimeConstraint = new Long(constraints.getDBConnWaitTimeConstraint());

			registry.marshall(encodingStyleURI, (longClass == null) ? (longClass = loadClass("java.lang.Long")) : longClass, dbConnWaitTimeConstraint, "dbConnWaitTime", sink, nsStack, reqContext);

			Integer dbConnThreadsConstraint = new Integer(constraints.getDBConnThreadsConstraint());

			registry.marshall(encodingStyleURI, (integerClass == null) ? (integerClass = loadClass("java.lang.Integer")) : integerClass, dbConnThreadsConstraint, "dbConnThreads", sink, nsStack, reqContext);

			Integer ejbMethodCallsConstraint = new Integer(constraints.getEJBMethodCallsConstraint());

			registry.marshall(encodingStyleURI, (integerClass == null) ? (integerClass = loadClass("java.lang.Integer")) : integerClass, ejbMethodCallsConstraint, "ejbMethodCalls", sink, nsStack, reqContext);

			Long ejbMethodRespTimeConstraint = new Long(constraints.getEJBMethodRespTimeConstraint());

			registry.marshall(encodingStyleURI, long.class, ejbMethodRespTimeConstraint, "ejbMethodRespTime", sink, nsStack, reqContext);

			Integer ejbAliveNumConstraint = new Integer(constraints.getEJBAliveNumConstraint());

			registry.marshall(encodingStyleURI, (integerClass == null) ? (integerClass = loadClass("java.lang.Integer")) : integerClass, ejbAliveNumConstraint, "ejbAliveNum", sink, nsStack, reqContext);

			Integer jvmPercentUsedConstraint = new Integer(constraints.getJVMPercentUsedConstraint());

			registry.marshall(encodingStyleURI, (integerClass == null) ? (integerClass = loadClass("java.lang.Integer")) : integerClass, jvmPercentUsedConstraint, "jvmPercentUsed", sink, nsStack, reqContext);

			Integer servletsLoadedConstraint = new Integer(constraints.getServletsLoadedConstraint());

			registry.marshall(encodingStyleURI, (integerClass == null) ? (integerClass = loadClass("java.lang.Integer")) : integerClass, servletsLoadedConstraint, "servletsLoaded", sink, nsStack, reqContext);

			Long servletResponseTimeConstraint = new Long(constraints.getServletResponseTimeConstraint());

			registry.marshall(encodingStyleURI, (longClass == null) ? (longClass = loadClass("java.lang.Long")) : longClass, servletResponseTimeConstraint, "servletResponseTime", sink, nsStack, reqContext);

			Integer servletEngActiveSessionsConstraint = new Integer(constraints.getServletEngActiveSessionsConstraint());

			registry.marshall(encodingStyleURI, (integerClass == null) ? (integerClass = loadClass("java.lang.Integer")) : integerClass, servletEngActiveSessionsConstraint, "servletEngActiveSessions", sink, nsStack, reqContext);

			Integer ORBThreadsAvgActiveConstraint = new Integer(constraints.getORBThreadsAvgActiveConstraint());

			registry.marshall(encodingStyleURI, (integerClass == null) ? (integerClass = loadClass("java.lang.Integer")) : integerClass, ORBThreadsAvgActiveConstraint, "orbThreadsAvgActive", sink, nsStack, reqContext);

			Integer ORBThreadsAvgNumConstraint = new Integer(constraints.getORBThreadsAvgNumConstraint());

			registry.marshall(encodingStyleURI, (integerClass == null) ? (integerClass = loadClass("java.lang.Integer")) : integerClass, ORBThreadsAvgNumConstraint, "orbThreadsAvgNum", sink, nsStack, reqContext);

			Integer ORBThreadsPercentMaxConstraint = new Integer(constraints.getORBThreadsPercentMaxConstraint());

			registry.marshall(encodingStyleURI, (integerClass == null) ? (integerClass = loadClass("java.lang.Integer")) : integerClass, ORBThreadsPercentMaxConstraint, "orbThreadsPercentMax", sink, nsStack, reqContext);

			// Last child: normalization comes from getNormalization rather than a getter ending in
			// Constraint, and it is the eighteenth element unmarshall reads.
			Integer normalizationConstraint = new Integer(constraints.getNormalization());

			registry.marshall(encodingStyleURI, (integerClass == null) ? (integerClass = loadClass("java.lang.Integer")) : integerClass, normalizationConstraint, "normalization", sink, nsStack, reqContext);

			// Closes the structure opened by generateStructureHeader; with context "constraints"
			// this writes </constraints>.
			sink.write("</" + context + '>');
		}

		// Balances the pushScope at the start for both the null and the non-null paths.
		nsStack.popScope();

		traceService.log(3, 3, "Exiting:  void WebsphereMonTaskConstraintsSerializer.marshall()");

	}

	/**
	 * Rebuilds a constraints object from a received structure. con must be an Element whose
	 * element children follow marshall's order exactly: a uuid string, then seventeen Integer or
	 * Long values ending with normalization.
	 */
	public Bean unmarshall(String encodingStyleURI, QName elementType, Node con, XMLJavaMappingRegistry registry, SOAPContext reqContext) throws IllegalArgumentException {

		traceService.log(3, 3, "Entering:  Bean WebsphereMonTaskConstraintsSerializer.unmarshall()");

		Element el = (Element) con;

		// The first child element is the uuid and serves as the starting cursor for the positional
		// walk below.
		Element constraintFieldEl = DOMUtils.getFirstChildElement(el);

		// The registry maps the incoming element type to a Java class; this is the class the
		// returned Bean reports.
		Class beanJavaType = registry.queryJavaType(elementType, encodingStyleURI);

		Parameter field;

		String uuid;

		int adminServerStatusConstraint;
		int appServerStatusConstraint;
		int dbConnCreatedConstraint;
		int dbConnPercentMaxConstraint;
		long dbConnWaitTimeConstraint;
		int dbConnThreadsConstraint;
		int ejbMethodCallsConstraint;
		long ejbMethodRespTimeConstraint;
		int ejbAliveNumConstraint;
		int jvmPercentUsedConstraint;
		int servletsLoadedConstraint;
		long servletResponseTimeConstraint;
		int servletEngActiveSessionsConstraint;
		int orbThreadsAvgActiveConstraint;
		int orbThreadsAvgNumConstraint;
		int orbThreadsPercentMaxConstraint;
		int normalizationConstraint;

		// Accepts the constraints class itself or any subclass the registry maps elementType to;
		// anything else is rejected before any child is decoded.
		if (!((constraintsClass == null) ? (constraintsClass = loadClass("com.syrerio.xtela.core.objectmodel.wcm.websphere.WebsphereMonitoringTaskConstraints")) : constraintsClass).isAssignableFrom(beanJavaType)) {
			throw new IllegalArgumentException(beanJavaType.getName() + " passed to WebsphereMonTaskConstraintsSerializer.unmarshall()");
		}

		// The registry decodes each child as a generic RPC parameter whose value is the boxed Java
		// object picked from the child's own encoding type, which is why each value is cast to
		// String, Integer or Long.
		field = (Parameter) registry.unmarshall(encodingStyleURI, RPCConstants.Q_ELEM_PARAMETER, constraintFieldEl, reqContext).value;
		uuid = (String) field.getValue();

		// getNextSiblingElement skips non-element nodes such as whitespace between tags, so each
		// step lands on the next child element and the sequence of assignments fixes what each
		// position means.
		Element nextSibling = DOMUtils.getNextSiblingElement(constraintFieldEl);
		field = (Parameter) registry.unmarshall(encodingStyleURI, RPCConstants.Q_ELEM_PARAMETER, nextSibling, reqContext).value;
		// An Integer cast on a child that decoded as another type throws ClassCastException, so
		// the sender's type for each position must match the cast here.
		adminServerStatusConstraint = ((Integer) field.getValue()).intValue();

		nextSibling = DOMUtils.getNextSiblingElement(nextSibling);
		field = (Parameter) registry.unmarshall(encodingStyleURI, RPCConstants.Q_ELEM_PARAMETER, nextSibling, reqContext).value;
		appServerStatusConstraint = ((Integer) field.getValue()).intValue();

		nextSibling = DOMUtils.getNextSiblingElement(nextSibling);
		field = (Parameter) registry.unmarshall(encodingStyleURI, RPCConstants.Q_ELEM_PARAMETER, nextSibling, reqContext).value;
		dbConnCreatedConstraint = ((Integer) field.getValue()).intValue();

		nextSibling = DOMUtils.getNextSiblingElement(nextSibling);
		field = (Parameter) registry.unmarshall(encodingStyleURI, RPCConstants.Q_ELEM_PARAMETER, nextSibling, reqContext).value;
		dbConnPercentMaxConstraint = ((Integer) field.getValue()).intValue();

		nextSibling = DOMUtils.getNextSiblingElement(nextSibling);
		field = (Parameter) registry.unmarshall(encodingStyleURI, RPCConstants.Q_ELEM_PARAMETER, nextSibling, reqContext).value;
		// Sixth child (dbConnWaitTime) is read as Long, matching the Long that marshall boxes at
		// the same position.
		dbConnWaitTimeConstraint = ((Long) field.getValue()).longValue();

		nextSibling = DOMUtils.getNextSiblingElement(nextSibling);
		field = (Parameter) registry.unmarshall(encodingStyleURI, RPCConstants.Q_ELEM_PARAMETER, nextSibling, reqContext).value;
		dbConnThreadsConstraint = ((Integer) field.getValue()).intValue();

		nextSibling = DOMUtils.getNextSiblingElement(nextSibling);
		field = (Parameter) registry.unmarshall(encodingStyleURI, RPCConstants.Q_ELEM_PARAMETER, nextSibling, reqContext).value;
		ejbMethodCallsConstraint = ((Integer) field.getValue()).intValue();

		nextSibling = DOMUtils.getNextSiblingElement(nextSibling);
		field = (Parameter) registry.unmarshall(encodingStyleURI, RPCConstants.Q_ELEM_PARAMETER, nextSibling, reqContext).value;
		// Ninth child (ejbMethodRespTime) is read as Long.
		ejbMethodRespTimeConstraint = ((Long) field.getValue()).longValue();

		nextSibling = DOMUtils.getNextSiblingElement(nextSibling);
		field = (Parameter) registry.unmarshall(encodingStyleURI, RPCConstants.Q_ELEM_PARAMETER, nextSibling, reqContext).value;
		ejbAliveNumConstraint = ((Integer) field.getValue()).intValue();

		nextSibling = DOMUtils.getNextSiblingElement(nextSibling);
		field = (Parameter) registry.unmarshall(encodingStyleURI, RPCConstants.Q_ELEM_PARAMETER, nextSibling, reqContext).value;
		jvmPercentUsedConstraint = ((Integer) field.getValue()).intValue();

		nextSibling = DOMUtils.getNextSiblingElement(nextSibling);
		field = (Parameter) registry.unmarshall(encodingStyleURI, RPCConstants.Q_ELEM_PARAMETER, nextSibling, reqContext).value;
		servletsLoadedConstraint = ((Integer) field.getValue()).intValue();

		nextSibling = DOMUtils.getNextSiblingElement(nextSibling);
		field = (Parameter) registry.unmarshall(encodingStyleURI, RPCConstants.Q_ELEM_PARAMETER, nextSibling, reqContext).value;
		// Thirteenth child (servletResponseTime) is read as Long.
		servletResponseTimeConstraint = ((Long) field.getValue()).longValue();

		nextSibling = DOMUtils.getNextSiblingElement(nextSibling);
		field = (Parameter) registry.unmarshall(encodingStyleURI, RPCConstants.Q_ELEM_PARAMETER, nextSibling, reqContext).value;
		servletEngActiveSessionsConstraint = ((Integer) field.getValue()).intValue();

		nextSibling = DOMUtils.getNextSiblingElement(nextSibling);
		field = (Parameter) registry.unmarshall(encodingStyleURI, RPCConstants.Q_ELEM_PARAMETER, nextSibling, reqContext).value;
		orbThreadsAvgActiveConstraint = ((Integer) field.getValue()).intValue();

		nextSibling = DOMUtils.getNextSiblingElement(nextSibling);
		field = (Parameter) registry.unmarshall(encodingStyleURI, RPCConstants.Q_ELEM_PARAMETER, nextSibling, reqContext).value;
		orbThreadsAvgNumConstraint = ((Integer) field.getValue()).intValue();

		nextSibling = DOMUtils.getNextSiblingElement(nextSibling);
		field = (Parameter) registry.unmarshall(encodingStyleURI, RPCConstants.Q_ELEM_PARAMETER, nextSibling, reqContext).value;
		orbThreadsPercentMaxConstraint = ((Integer) field.getValue()).intValue();

		nextSibling = DOMUtils.getNextSiblingElement(nextSibling);
		field = (Parameter) registry.unmarshall(encodingStyleURI, RPCConstants.Q_ELEM_PARAMETER, nextSibling, reqContext).value;
		// Eighteenth and last child (normalization), matching the final element marshall writes.
		normalizationConstraint = ((Integer) field.getValue()).intValue();

		nextSibling = DOMUtils.getNextSiblingElement(nextSibling);

		// The object is built from the uuid first, then each decoded value is applied through its
		// setter; setter order does not matter because every value has already been read.
		WebsphereMonitoringTaskConstraints constraints = new WebsphereMonitoringTaskConstraints(uuid);

		constraints.setAdminServerStatusConstraint(adminServerStatusConstraint);
		constraints.setAppServerStatusConstraint(appServerStatusConstraint);
		constraints.setDBConnCreatedConstraint(dbConnCreatedConstraint);
		constraints.setDBConnPercentMaxConstraint(dbConnPercentMaxConstraint);
		constraints.setDBConnWaitTimeConstraint(dbConnWaitTimeConstraint);
		constraints.setDBConnThreadsConstraint(dbConnThreadsConstraint);
		constraints.setEJBMethodCallsConstraint(ejbMethodCallsConstraint);
		constraints.setEJBMethodRespTimeConstraint(ejbMethodRespTimeConstraint);
		constraints.setEJBAliveNumConstraint(ejbAliveNumConstraint);
		constraints.setJVMPercentUsedConstraint(jvmPercentUsedConstraint);
		constraints.setServletsLoadedConstraint(servletsLoadedConstraint);
		constraints.setServletResponseTimeConstraint(servletResponseTimeConstraint);
		constraints.setServletEngActiveSessionsConstraint(servletEngActiveSessionsConstraint);
		constraints.setORBThreadsAvgActiveConstraint(orbThreadsAvgActiveConstraint);
		constraints.setORBThreadsAvgNumConstraint(orbThreadsAvgNumConstraint);
		constraints.setORBThreadsPercentMaxConstraint(orbThreadsPercentMaxConstraint);
		constraints.setNormalization(normalizationConstraint);

		traceService.log(3, 3, "Exiting:  Bean WebsphereMonTaskConstraintsSerializer.unmarshall()");
		// The Bean carries beanJavaType from the registry, while its value is always a
		// WebsphereMonitoringTaskConstraints instance built here.
		return new Bean(beanJavaType, constraints);

	}

	/**
	 * Loads a class by name, rethrowing a missing class as NoClassDefFoundError.
	 **/
	static Class loadClass(String classname) {
		try {
			// Resolves through the class loader of this class.
			return Class.forName(classname);
		} catch (ClassNotFoundException cnfe) {
			// Turning the checked exception into an Error lets the inline cached-class expressions
			// call this without a throws clause; the original message is kept.
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}

}
