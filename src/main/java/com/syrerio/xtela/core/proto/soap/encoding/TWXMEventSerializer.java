/*
 * Converts event objects to and from SOAP-encoded XML structures for an Apache SOAP mapping
 * registry. marshall writes three base fields, then two endpoint fields if the event is an
 * endpoint event, then eight task fields if it is a task event, and closes the element. unmarshall
 * reads the child elements back in that same order, stepping from sibling to sibling by position,
 * not by name. It picks which event class to build from the Java type the registry maps to the
 * element type, not from the XML contents. The Class objects for each field type are looked up
 * once and cached in static fields through classForName.
 */
package com.syrerio.xtela.core.proto.soap.encoding;

import com.syrerio.xtela.core.framework.event.TWXMEndpointEvent;
import com.syrerio.xtela.core.framework.event.TWXMEvent;
import com.syrerio.xtela.core.framework.event.TWXMTaskEvent;
import com.syrerio.xtela.core.i18n.RBMsg;
import com.syrerio.xtela.core.proto.soap.SOAPTraceService;
import com.syrerio.xtela.core.util.TraceService;

import org.apache.soap.encoding.soapenc.SoapEncUtils;
import org.apache.soap.rpc.Parameter;
import org.apache.soap.rpc.RPCConstants;
import org.apache.soap.util.Bean;
import org.apache.soap.util.StringUtils;
import org.apache.soap.util.xml.DOMUtils;
import org.apache.soap.util.xml.Deserializer;
import org.apache.soap.util.xml.Serializer;
import org.w3c.dom.Element;

/**
 * Serves as both the Serializer and the Deserializer, so one registry entry can handle both
 * directions for every event subtype.
 */
public class TWXMEventSerializer implements Serializer, Deserializer {

    /**
     * One trace service, shared by all instances and set once in the static initializer, logs
     * entry to and exit from both directions.
     */
    private static TraceService traceService = null;
    
    static {
    	traceService = SOAPTraceService.getTraceService("TWXMEventSerializer");
    }
	
    // Serialization code

    public void marshall(java.lang.String inScopeEncodingStyle, java.lang.Class javaType, java.lang.Object src, java.lang.Object context, java.io.Writer sink, org.apache.soap.util.xml.NSStack nsStack, org.apache.soap.util.xml.XMLJavaMappingRegistry xjmRegistry, org.apache.soap.rpc.SOAPContext ctx) throws java.lang.IllegalArgumentException, java.io.IOException {
		traceService.log(3, 3, "Entering:  void TWXMEventSerializer.marshall()");
		// Matched by popScope after the structure is written, so namespace declarations made while
		// writing this structure stay inside its scope.
		nsStack.pushScope();
		// A null source is allowed and becomes a null structure. Any non-null object that is not
		// an event is rejected here, before anything is written to the sink.
		if (src != null && !(src instanceof TWXMEvent))
				throw new IllegalArgumentException("Tried to pass a '"+src.getClass().toString()+"' to TWXMEventSerializer.marshall()");

        if (src == null)
            SoapEncUtils.generateNullStructure(inScopeEncodingStyle, javaType, context, sink, nsStack, xjmRegistry);
        else {
            // Opens the element named by context. The closing tag written at the end of the else
            // branch uses the same context value.
            SoapEncUtils.generateStructureHeader(inScopeEncodingStyle, javaType, context, sink, nsStack, xjmRegistry);
            sink.write(StringUtils.lineSeparator);

			TWXMEvent be = (TWXMEvent) src;

			// The field order here is a contract with unmarshall, which reads by position. Adding,
			// removing or reordering a field means changing both methods in step.
			String fieldName="eventID";
			Object fieldValue = be.getEventID();
			if (null == fieldValue) {
				// A null string field is written as an explicit null structure rather than being
				// passed to the registry. The type is still given as String so the element keeps
				// its declared type.
				SoapEncUtils.generateNullStructure(inScopeEncodingStyle, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, fieldName, sink, nsStack, xjmRegistry);
			}
			else {
				xjmRegistry.marshall(inScopeEncodingStyle, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, fieldValue, fieldName, sink, nsStack, ctx );
			}

			fieldName="priority";
			// The primitive int is boxed so the registry can choose its serializer by the Integer
			// class.
			fieldValue = new java.lang.Integer(be.getPriority());
			xjmRegistry.marshall(inScopeEncodingStyle, integerClass == null ? (integerClass = classForName("java.lang.Integer")) : integerClass, fieldValue, fieldName, sink, nsStack, ctx );

			fieldName="annotation";
			fieldValue = be.getAnnotation();
			// Unlike the string fields, the annotation has no null check here, so whatever
			// getAnnotation returns goes straight to the registry under the RBMsg mapping.
			xjmRegistry.marshall(inScopeEncodingStyle, rbMsgClass == null ? (rbMsgClass = classForName("com.syrerio.xtela.core.i18n.RBMsg")) : rbMsgClass, fieldValue, fieldName, sink, nsStack, ctx );

			// The endpoint fields always come right after the three base fields, which is where
			// unmarshall expects to find them.
			if (be instanceof TWXMEndpointEvent) {
				TWXMEndpointEvent endpointEvent = (TWXMEndpointEvent) be;

				fieldName="endpointID";
				fieldValue = endpointEvent.getEndpointID();
				if (null == fieldValue) {
					SoapEncUtils.generateNullStructure(inScopeEncodingStyle, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, fieldName, sink, nsStack, xjmRegistry);
				}
				else {
					xjmRegistry.marshall(inScopeEncodingStyle, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, fieldValue, fieldName, sink, nsStack, ctx );
				}
        
				fieldName="eventTimeStamp";
				// The long timestamp is boxed as Long, and unmarshall casts the decoded value back
				// to Long.
				fieldValue = new java.lang.Long(endpointEvent.getEventTimeStamp());
				xjmRegistry.marshall(inScopeEncodingStyle, longClass == null ? (longClass = classForName("java.lang.Long")) : longClass, fieldValue, fieldName, sink, nsStack, ctx );
        
			}
			// This check is independent of the endpoint check above. An event that passes both
			// gets the endpoint fields first and then the task fields.
			if (be instanceof TWXMTaskEvent) {
			TWXMTaskEvent taskEvent = (TWXMTaskEvent) be;

				fieldName="source";
				// The result of getSource is cast to String, so a source of any other type throws
				// ClassCastException at this point.
				fieldValue = (String) taskEvent.getSource();
				if (null == fieldValue) {
					SoapEncUtils.generateNullStructure(inScopeEncodingStyle, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, fieldName, sink, nsStack, xjmRegistry);
				}
				else {
					xjmRegistry.marshall(inScopeEncodingStyle, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, fieldValue, fieldName, sink, nsStack, ctx );
				}

				fieldName="recordID";
				fieldValue = taskEvent.getRecordID();
				if (null == fieldValue) {
					SoapEncUtils.generateNullStructure(inScopeEncodingStyle, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, fieldName, sink, nsStack, xjmRegistry);
				}
				else {
					xjmRegistry.marshall(inScopeEncodingStyle, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, fieldValue, fieldName, sink, nsStack, ctx );
				} 

				fieldName="taskID";
				fieldValue = taskEvent.getTaskID();
				if (null == fieldValue) {
					SoapEncUtils.generateNullStructure(inScopeEncodingStyle, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, fieldName, sink, nsStack, xjmRegistry);
				}
				else {
					xjmRegistry.marshall(inScopeEncodingStyle, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, fieldValue, fieldName, sink, nsStack, ctx );
				}

				fieldName="constraintID";
				fieldValue = taskEvent.getConstraintID();
				if (null == fieldValue) {
					SoapEncUtils.generateNullStructure(inScopeEncodingStyle, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, fieldName, sink, nsStack, xjmRegistry);
				}
				else {
					xjmRegistry.marshall(inScopeEncodingStyle, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, fieldValue, fieldName, sink, nsStack, ctx );
				}  

				fieldName="eventRecord";
				fieldValue = taskEvent.getEventRecord();
				if (null == fieldValue) {
					SoapEncUtils.generateNullStructure(inScopeEncodingStyle, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, fieldName, sink, nsStack, xjmRegistry);
				}
				else {
					xjmRegistry.marshall(inScopeEncodingStyle, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, fieldValue, fieldName, sink, nsStack, ctx );
				} 

				fieldName="logID";
				fieldValue = new java.lang.Integer(taskEvent.getLogID());
				xjmRegistry.marshall(inScopeEncodingStyle, integerClass == null ? (integerClass = classForName("java.lang.Integer")) : integerClass, fieldValue, fieldName, sink, nsStack, ctx );      

				fieldName="facilityID";
				fieldValue = new java.lang.Integer(taskEvent.getFacilityID());
				xjmRegistry.marshall(inScopeEncodingStyle, integerClass == null ? (integerClass = classForName("java.lang.Integer")) : integerClass, fieldValue, fieldName, sink, nsStack, ctx );  
    
				fieldName="renderedAnnotation";
				// Written under the name renderedAnnotation, and unmarshall passes it back to
				// setRenderedENAnnotation.
				fieldValue = taskEvent.getRenderedENAnnotation();
				if (null == fieldValue) {
					SoapEncUtils.generateNullStructure(inScopeEncodingStyle, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, fieldName, sink, nsStack, xjmRegistry);
				}
				else {
					xjmRegistry.marshall(inScopeEncodingStyle, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, fieldValue, fieldName, sink, nsStack, ctx );
				} 

			}
			// Closes the structure opened by generateStructureHeader, using context as the element
			// name.
			sink.write("</" + context + '>');
		}
		nsStack.popScope();
		traceService.log(3, 3, "Exiting:  void TaskSerializer.marshall()");
	}
	
	/**
	 * src is the struct element. Each child is decoded by the registry as a parameter element, and
	 * the Parameter it yields is unwrapped with getValue to get the field value.
	 */
	public org.apache.soap.util.Bean unmarshall(java.lang.String inScopeEncodingStyle, org.apache.soap.util.xml.QName elementType, org.w3c.dom.Node src, org.apache.soap.util.xml.XMLJavaMappingRegistry xjmRegistry, org.apache.soap.rpc.SOAPContext ctx)  throws java.lang.IllegalArgumentException {
		traceService.log(3, 3, "Entering:  TWXMEventSerializer.unmarshall()");

		// cur starts at the first child, eventID. Each getNextSiblingElement call below moves it
		// on by exactly one field.
		Element cur = DOMUtils.getFirstChildElement((Element) src);
		Class javaType = xjmRegistry.queryJavaType(elementType, inScopeEncodingStyle);
		// The Java type comes from the registry's mapping for elementType. Any type that is not
		// assignable to the base event class is rejected before any child is read.
		if ( (twxmEventClass == null ? (twxmEventClass = classForName("com.syrerio.xtela.core.framework.event.TWXMEvent")) : twxmEventClass).isAssignableFrom(javaType) == false)
				throw new IllegalArgumentException(javaType.getName()+" passed to TWXMEventSerializer.unmarshall()");


		// unmarshall the eventID
		Object eventIDObj = xjmRegistry.unmarshall(inScopeEncodingStyle, RPCConstants.Q_ELEM_PARAMETER, cur, ctx).value;
		// Decoding as Q_ELEM_PARAMETER returns a Bean whose value is a Parameter, so this cast and
		// the getValue call that follows are needed to reach the actual string.
		Parameter ps = (Parameter) eventIDObj;
		String eventID = (String) ps.getValue();

		// unmarshall the priority
		cur = DOMUtils.getNextSiblingElement(cur);
		Object priorityObj = xjmRegistry.unmarshall(inScopeEncodingStyle, RPCConstants.Q_ELEM_PARAMETER, cur, ctx).value;
		ps = (Parameter) priorityObj;
		// Unboxing means a priority element that decodes to null throws NullPointerException here.
		int priority = ((java.lang.Integer)ps.getValue()).intValue();

		// unmarshall the annotation
		cur = DOMUtils.getNextSiblingElement(cur);
		Object rbMsgObj = xjmRegistry.unmarshall(inScopeEncodingStyle, RPCConstants.Q_ELEM_PARAMETER, cur, ctx).value;	
		ps = (Parameter) rbMsgObj;
		RBMsg annotation = (RBMsg) ps.getValue();

		// Moves past the annotation, so cur now points at the fourth child. For endpoint and task
		// types that child is endpointID.
		cur = DOMUtils.getNextSiblingElement(cur);

		// Only the mapped type decides whether the endpoint fields are read. If the XML lacks
		// those elements for an endpoint type, cur no longer matches the field being read.
		if((twxmEndpointEventClass == null ? (twxmEndpointEventClass = classForName("com.syrerio.xtela.core.framework.event.TWXMEndpointEvent")) : twxmEndpointEventClass).isAssignableFrom(javaType)) {
			// unmarshall the endpointID
			Object endpointIDObj = xjmRegistry.unmarshall(inScopeEncodingStyle, RPCConstants.Q_ELEM_PARAMETER, cur, ctx).value;
			ps = (Parameter) endpointIDObj;
			String endpointID = (String) ps.getValue();

			// unmarshall the eventTimeStamp
			cur = DOMUtils.getNextSiblingElement(cur);

			Object eventTSObj = xjmRegistry.unmarshall(inScopeEncodingStyle, RPCConstants.Q_ELEM_PARAMETER, cur, ctx).value;
			ps = (Parameter) eventTSObj;
			Long longEventTimeStamp = (Long)ps.getValue();
			long eventTimeStamp = longEventTimeStamp.longValue();

			// For a task type this moves cur to the sixth child, source. For a plain endpoint type
			// cur is not used again.
			cur = DOMUtils.getNextSiblingElement(cur);
			
			// This check is nested inside the endpoint branch, so the task fields are read only
			// when the type is also assignable to the endpoint event class.
			if((twxmTaskEventClass == null ? (twxmTaskEventClass = classForName("com.syrerio.xtela.core.framework.event.TWXMTaskEvent")) : twxmTaskEventClass).isAssignableFrom(javaType)) {
					// unmarshall the source
					Object sourceObj = xjmRegistry.unmarshall(inScopeEncodingStyle, RPCConstants.Q_ELEM_PARAMETER, cur, ctx).value;
					ps = (Parameter) sourceObj;
					String source = (String) ps.getValue();
		
					// unmarshall the recordID
					cur = DOMUtils.getNextSiblingElement(cur);
					Object recordIDObj = xjmRegistry.unmarshall(inScopeEncodingStyle, RPCConstants.Q_ELEM_PARAMETER, cur, ctx).value;
					ps = (Parameter) recordIDObj;
					String recordID = (String) ps.getValue();
		
					// unmarshall the taskID
					cur = DOMUtils.getNextSiblingElement(cur);
					Object taskIDObj = xjmRegistry.unmarshall(inScopeEncodingStyle, RPCConstants.Q_ELEM_PARAMETER, cur, ctx).value;
					ps = (Parameter) taskIDObj;
					String taskID = (String) ps.getValue();
		
		
					// unmarshall the constraintID			
					cur = DOMUtils.getNextSiblingElement(cur);
					Object constraintIDObj = xjmRegistry.unmarshall(inScopeEncodingStyle, RPCConstants.Q_ELEM_PARAMETER, cur, ctx).value;
					ps = (Parameter) constraintIDObj;
					String constraintID = (String) ps.getValue();
		
				 
					// unmarshall the eventRecord
					cur = DOMUtils.getNextSiblingElement(cur);
					Object eventRecordObj = xjmRegistry.unmarshall(inScopeEncodingStyle, RPCConstants.Q_ELEM_PARAMETER, cur, ctx).value;
					ps = (Parameter) eventRecordObj;
					String eventRecord = (String) ps.getValue();

					// unmarshall the logID
					cur = DOMUtils.getNextSiblingElement(cur);
					Object logIDObj = xjmRegistry.unmarshall(inScopeEncodingStyle, RPCConstants.Q_ELEM_PARAMETER, cur, ctx).value;
					ps = (Parameter) logIDObj;
					// logID and facilityID are unboxed like priority, so each needs a non-null
					// Integer in the XML.
					int logID = ((java.lang.Integer)ps.getValue()).intValue();
				
					//now unmarshall the facilityID 
					cur = DOMUtils.getNextSiblingElement(cur);
					Object facilityIDObj = xjmRegistry.unmarshall(inScopeEncodingStyle, RPCConstants.Q_ELEM_PARAMETER, cur, ctx).value;
					ps = (Parameter) facilityIDObj;
					int facilityID = ((java.lang.Integer)ps.getValue()).intValue();
		
					// unmarshall the renderedAnnotation
					cur = DOMUtils.getNextSiblingElement(cur);
					Object renderedAnnotationObj = xjmRegistry.unmarshall(inScopeEncodingStyle, RPCConstants.Q_ELEM_PARAMETER, cur, ctx).value;
					ps = (Parameter) renderedAnnotationObj;
					String renderedENAnnotation = (String) ps.getValue();

					cur = DOMUtils.getNextSiblingElement(cur);

					// create the new TWXMTaskEvent instance
					TWXMTaskEvent returnTWXMTaskEvent = new TWXMTaskEvent(source);
					// source is set through the constructor. Every other field read above is
					// applied here through its setter, including the base and endpoint fields.
					returnTWXMTaskEvent.setRecordID(recordID);
					returnTWXMTaskEvent.setEventID(eventID); 
					returnTWXMTaskEvent.setEndpointID(endpointID);
					returnTWXMTaskEvent.setTaskID(taskID);
					returnTWXMTaskEvent.setPriority(priority);
					returnTWXMTaskEvent.setEventTimeStamp(eventTimeStamp);
					returnTWXMTaskEvent.setConstraintID(constraintID);
					returnTWXMTaskEvent.setAnnotation(annotation);
					returnTWXMTaskEvent.setEventRecord(eventRecord);
					returnTWXMTaskEvent.setLogID(logID);
					returnTWXMTaskEvent.setFacilityID(facilityID);
					returnTWXMTaskEvent.setRenderedENAnnotation(renderedENAnnotation);
			
					traceService.log(3, 3, "Exiting:  TWXMEventSerializer.unmarshall()");

					// The Bean carries javaType, the type the registry asked for, rather than the
					// runtime class of the event built here.
					return new Bean(javaType, returnTWXMTaskEvent);
			} 
			else {
						// create the new TWXMEndpointEvent instance
						TWXMEndpointEvent returnTWXMEndpointEvent = new TWXMEndpointEvent("TIMS");
						// The endpoint event is built with a fixed constructor argument rather
						// than a value from the XML. Only the five fields read for this type are
						// set.
						returnTWXMEndpointEvent.setEventID(eventID); 
						returnTWXMEndpointEvent.setPriority(priority);
						returnTWXMEndpointEvent.setAnnotation(annotation);
						returnTWXMEndpointEvent.setEndpointID(endpointID);
						returnTWXMEndpointEvent.setEventTimeStamp(eventTimeStamp);
				
						traceService.log(3, 3, "Exiting:  TWXMEventSerializer.unmarshall()");
		
						return new Bean(javaType, returnTWXMEndpointEvent);
			}
		} else {
			// Base-only types get the same fixed constructor argument, and only eventID, priority
			// and annotation are restored.
			TWXMEvent returnTWXMEvent = new TWXMEvent("TIMS");
			returnTWXMEvent.setEventID(eventID); 
			returnTWXMEvent.setPriority(priority);
			returnTWXMEvent.setAnnotation(annotation);

			traceService.log(3, 3, "Exiting:  TWXMEventSerializer.unmarshall()");
	
			return new Bean(javaType, returnTWXMEvent);
		}
    }

	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError, keeping its message.
	 * Because that is an Error, the inline lazy lookups need no try blocks and the public methods
	 * need no extra throws clause.
	 */
	static Class classForName(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}

    /**
     * These fields are filled lazily by the ternaries in marshall and unmarshall on first use.
     * They are not synchronized, so threads racing on first use can at most repeat the
     * Class.forName lookup.
     */
    static Class stringClass;
    static Class integerClass;
    static Class rbMsgClass;
    static Class longClass;
    static Class twxmEventClass;
    static Class twxmEndpointEventClass;	
    static Class twxmTaskEventClass;
}
