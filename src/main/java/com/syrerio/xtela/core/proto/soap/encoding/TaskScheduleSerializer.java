/*
 * Converts TaskSchedule objects to and from SOAP-encoded XML structs for the SOAP RPC layer.
 * marshall writes a struct element with twenty child elements in a fixed order: ten String fields
 * and ten int fields. Each child is written through the mapping registry. unmarshall reads the
 * same twenty children back purely by position, so the two methods must keep the same field order,
 * count and types. The Class fields are filled lazily on first use and shared by every instance.
 */
package com.syrerio.xtela.core.proto.soap.encoding;

import com.syrerio.xtela.core.objectmodel.common.TaskSchedule;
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
 * Serializer for the {@link com.syrerio.xtela.core.objectmodel.common.TaskSchedule TaskSchedule} object. Marshalls and
 * unmarshalls <code>TaskSchedule</code> objects to/from XML.
 */
public class TaskScheduleSerializer implements Serializer, Deserializer {

    /**
     * Shared, class-wide trace logger, set once in the static initializer before any instance
     * method can run, so marshall and unmarshall never see it null.
     */
    private static TraceService traceService = null;

    static {
        // Initialize trace service.
        traceService = SOAPTraceService.getTraceService("TaskScheduleSerializer");
    }
    
    /**
     * Lazily cached Class for String; filled on first use by loadClass and reused on every later
     * String field.
     */
    static Class stringClass;
    
    /**
     * Lazily cached Class for Integer; used when the int fields are written as boxed Integer
     * values.
     */
    static Class integerClass;
    
    /**
     * Lazily cached TaskSchedule class, used by unmarshall to check that the requested Java type
     * is TaskSchedule or a subclass of it.
     */
    static Class taskScheduleClass;
    
    /**
     * Writes src as one struct element named by context. A null src becomes a null structure with
     * no children. A non-null src gets a header, twenty child elements in a fixed order, and a
     * closing tag. String fields that are null are written as null structures so that every child
     * position is still present; int fields are boxed and always written.
     */
    public void marshall(
            String encodingStyle,
            Class javaType,
            Object src,
            Object context,
            Writer sink,
            NSStack nsStack,
            XMLJavaMappingRegistry xjmr,
            SOAPContext ctx)
        throws IllegalArgumentException, IOException  {
        
        // Logs entry; a matching exit message is logged just before the method returns normally.
        traceService.log(3, 3,
                "Entering:  void TaskScheduleSerializer.marshall()");
        
        // Opens a namespace scope for the declarations written inside this struct; the popScope at
        // the end of the method closes it, keeping the shared NSStack balanced for the caller.
        nsStack.pushScope();
        
        TaskSchedule taskSchedule = null;
        // Only TaskSchedule instances (or null) can be marshalled.
        if (src != null && !(src instanceof com.syrerio.xtela.core.objectmodel.common.TaskSchedule)) {
            // Rejects any non-null object of another type before anything is written, so the sink
            // never receives a partial struct for a bad argument.
            throw new 
                IllegalArgumentException("Tried to pass a '" +
                                         src.getClass().toString() +
                                         "' to TaskScheduleSerializer.marshall()");
        }
        // A null schedule produces a single null structure element and no children; unmarshall is
        // not designed to read that form back as a full record.
        if (src == null)  {
            // Here context is the element name, so a null source still yields a named,
            // self-contained element.
            SoapEncUtils.generateNullStructure(encodingStyle, javaType, context, sink,
                                               nsStack, xjmr);
        } else {   
            // First write the struct header.
            SoapEncUtils.generateStructureHeader(encodingStyle, javaType, context, sink,
                                                 nsStack, xjmr);
            // Puts the child elements on a new line after the opening tag.
            sink.write(StringUtils.lineSeparator);
            
            // Safe to cast: the earlier check has already rejected every non-null value that is
            // not a TaskSchedule.
            taskSchedule = (TaskSchedule) src;
            java.lang.String scheduleID = taskSchedule.getScheduleID();
            // A null String is still emitted, as a null structure named "scheduleID", so this
            // element keeps its first position; unmarshall counts siblings and would misalign
            // every later field if it were skipped.
            if (null == scheduleID)  {
                // The class lookup happens once and is cached in stringClass; both branches reuse
                // the same cache, so the repeated expression costs only a null check after the
                // first call.
                java.lang.Class clazz = stringClass == null ? (stringClass = TaskScheduleSerializer.loadClass("java.lang.String")) : stringClass;
                SoapEncUtils.generateNullStructure(encodingStyle, clazz, "scheduleID", sink, nsStack, xjmr);
            } else {
                java.lang.Class clazz = stringClass == null ? (stringClass = TaskScheduleSerializer.loadClass("java.lang.String")) : stringClass;
                // The registry chooses the serializer registered for String and writes an element
                // named "scheduleID" holding the value.
                xjmr.marshall(encodingStyle, clazz, scheduleID, "scheduleID", sink, nsStack, ctx);
            }
            java.lang.String name = taskSchedule.getName();
            if (null == name)  {
                java.lang.Class clazz = stringClass == null ? (stringClass = TaskScheduleSerializer.loadClass("java.lang.String")) : stringClass;
                SoapEncUtils.generateNullStructure(encodingStyle, clazz, "name", sink, nsStack, xjmr);
            } else {
                java.lang.Class clazz = stringClass == null ? (stringClass = TaskScheduleSerializer.loadClass("java.lang.String")) : stringClass;
                xjmr.marshall(encodingStyle, clazz, name, "name", sink, nsStack, ctx);
            }
            java.lang.String descr = taskSchedule.getDescr();
            if (null == descr)  {
                java.lang.Class clazz = stringClass == null ? (stringClass = TaskScheduleSerializer.loadClass("java.lang.String")) : stringClass;
                SoapEncUtils.generateNullStructure(encodingStyle, clazz, "descr", sink, nsStack, xjmr);
            } else {
                java.lang.Class clazz = stringClass == null ? (stringClass = TaskScheduleSerializer.loadClass("java.lang.String")) : stringClass;
                xjmr.marshall(encodingStyle, clazz, descr, "descr", sink, nsStack, ctx);
            }
            // An int cannot be null, so each int field is boxed and written unconditionally with
            // no null branch. For example, getStartNow() returning 1 becomes Integer 1 in a
            // "startNow" element.
            java.lang.Integer startNow = new java.lang.Integer(taskSchedule.getStartNow());
            // From here on, clazz is one shared variable that is reassigned for each field instead
            // of being declared per branch.
            java.lang.Class clazz = integerClass == null ? (integerClass = TaskScheduleSerializer.loadClass("java.lang.Integer")) : integerClass;
            xjmr.marshall(encodingStyle, clazz, startNow, "startNow", sink, nsStack, ctx);
            java.lang.Integer runForever = new java.lang.Integer(taskSchedule.getRunForever());
            clazz = integerClass == null ? (integerClass = TaskScheduleSerializer.loadClass("java.lang.Integer")) : integerClass;
            xjmr.marshall(encodingStyle, clazz, runForever, "runForever", sink, nsStack, ctx);
            java.lang.String startDateTime = taskSchedule.getStartDateTime();
            if (null == startDateTime)  {
                clazz = stringClass == null ? (stringClass = TaskScheduleSerializer.loadClass("java.lang.String")) : stringClass;
                SoapEncUtils.generateNullStructure(encodingStyle, clazz, "startDateTime", sink, nsStack, xjmr);
            } else {
                clazz = stringClass == null ? (stringClass = TaskScheduleSerializer.loadClass("java.lang.String")) : stringClass;
                xjmr.marshall(encodingStyle, clazz, startDateTime, "startDateTime", sink, nsStack, ctx);
            }
            java.lang.String endDateTime = taskSchedule.getEndDateTime();
            if (null == endDateTime)  {
                clazz = stringClass == null ? (stringClass = TaskScheduleSerializer.loadClass("java.lang.String")) : stringClass;
                SoapEncUtils.generateNullStructure(encodingStyle, clazz, "endDateTime", sink, nsStack, xjmr);
            } else {
                clazz = stringClass == null ? (stringClass = TaskScheduleSerializer.loadClass("java.lang.String")) : stringClass;
                xjmr.marshall(encodingStyle, clazz, endDateTime, "endDateTime", sink, nsStack, ctx);
            }
            // innerUnitType and numInnerUnits are written next to each other, and unmarshall reads
            // them at the same positions, eighth and ninth.
            java.lang.String innerUnitType = taskSchedule.getInnerUnitType();
            if (null == innerUnitType)  {
                clazz = stringClass == null ? (stringClass = TaskScheduleSerializer.loadClass("java.lang.String")) : stringClass;
                SoapEncUtils.generateNullStructure(encodingStyle, clazz, "innerUnitType", sink, nsStack, xjmr);
            } else {
                clazz = stringClass == null ? (stringClass = TaskScheduleSerializer.loadClass("java.lang.String")) : stringClass;
                xjmr.marshall(encodingStyle, clazz, innerUnitType, "innerUnitType", sink, nsStack, ctx);
            }
            // numInnerUnits is the ninth child. Together with startNow and runForever, it is one
            // of the three int fields that come before the day flags.
            java.lang.Integer numInnerUnits = new java.lang.Integer(taskSchedule.getNumInnerUnits());
            clazz = integerClass == null ? (integerClass = TaskScheduleSerializer.loadClass("java.lang.Integer")) : integerClass;
            xjmr.marshall(encodingStyle, clazz, numInnerUnits, "numInnerUnits", sink, nsStack, ctx);

            java.lang.String timeZone = taskSchedule.getTimeZone();
            if (null == timeZone)  {
                clazz = stringClass == null ? (stringClass = TaskScheduleSerializer.loadClass("java.lang.String")) : stringClass;
                SoapEncUtils.generateNullStructure(encodingStyle, clazz, "timeZone", sink, nsStack, xjmr);
            } else {
                clazz = stringClass == null ? (stringClass = TaskScheduleSerializer.loadClass("java.lang.String")) : stringClass;
                xjmr.marshall(encodingStyle, clazz, timeZone, "timeZone", sink, nsStack, ctx);
            }
            java.lang.String schedType = taskSchedule.getSchedType();
            if (null == schedType)  {
                clazz = stringClass == null ? (stringClass = TaskScheduleSerializer.loadClass("java.lang.String")) : stringClass;
                SoapEncUtils.generateNullStructure(encodingStyle, clazz, "schedType", sink, nsStack, xjmr);
            } else {
                clazz = stringClass == null ? (stringClass = TaskScheduleSerializer.loadClass("java.lang.String")) : stringClass;
                xjmr.marshall(encodingStyle, clazz, schedType, "schedType", sink, nsStack, ctx);
            }
            java.lang.String startTime = taskSchedule.getStartTime();
            if (null == startTime)  {
                clazz = stringClass == null ? (stringClass = TaskScheduleSerializer.loadClass("java.lang.String")) : stringClass;
                SoapEncUtils.generateNullStructure(encodingStyle, clazz, "startTime", sink, nsStack, xjmr);
            } else {
                clazz = stringClass == null ? (stringClass = TaskScheduleSerializer.loadClass("java.lang.String")) : stringClass;
                xjmr.marshall(encodingStyle, clazz, startTime, "startTime", sink, nsStack, ctx);
            }
            java.lang.String endTime = taskSchedule.getEndTime();
            if (null == endTime)  {
                clazz = stringClass == null ? (stringClass = TaskScheduleSerializer.loadClass("java.lang.String")) : stringClass;
                SoapEncUtils.generateNullStructure(encodingStyle, clazz, "endTime", sink, nsStack, xjmr);
            } else {
                clazz = stringClass == null ? (stringClass = TaskScheduleSerializer.loadClass("java.lang.String")) : stringClass;
                xjmr.marshall(encodingStyle, clazz, endTime, "endTime", sink, nsStack, ctx);
            }
            // The seven day fields follow in the order Sunday through Saturday, as children
            // fourteen to twenty. unmarshall reads them in exactly this order.
            java.lang.Integer runSun = new java.lang.Integer(taskSchedule.getRunSun());
            clazz = integerClass == null ? (integerClass = TaskScheduleSerializer.loadClass("java.lang.Integer")) : integerClass;
            xjmr.marshall(encodingStyle, clazz, runSun, "runSun", sink, nsStack, ctx);
            java.lang.Integer runMon = new java.lang.Integer(taskSchedule.getRunMon());
            clazz = integerClass == null ? (integerClass = TaskScheduleSerializer.loadClass("java.lang.Integer")) : integerClass;
            xjmr.marshall(encodingStyle, clazz, runMon, "runMon", sink, nsStack, ctx);
            java.lang.Integer runTue = new java.lang.Integer(taskSchedule.getRunTue());
            clazz = integerClass == null ? (integerClass = TaskScheduleSerializer.loadClass("java.lang.Integer")) : integerClass;
            xjmr.marshall(encodingStyle, clazz, runTue, "runTue", sink, nsStack, ctx);
            java.lang.Integer runWed = new java.lang.Integer(taskSchedule.getRunWed());
            clazz = integerClass == null ? (integerClass = TaskScheduleSerializer.loadClass("java.lang.Integer")) : integerClass;
            xjmr.marshall(encodingStyle, clazz, runWed, "runWed", sink, nsStack, ctx);
            java.lang.Integer runThu = new java.lang.Integer(taskSchedule.getRunThu());
            clazz = integerClass == null ? (integerClass = TaskScheduleSerializer.loadClass("java.lang.Integer")) : integerClass;
            xjmr.marshall(encodingStyle, clazz, runThu, "runThu", sink, nsStack, ctx);
            java.lang.Integer runFri = new java.lang.Integer(taskSchedule.getRunFri());
            clazz = integerClass == null ? (integerClass = TaskScheduleSerializer.loadClass("java.lang.Integer")) : integerClass;
            xjmr.marshall(encodingStyle, clazz, runFri, "runFri", sink, nsStack, ctx);
            java.lang.Integer runSat = new java.lang.Integer(taskSchedule.getRunSat());
            clazz = integerClass == null ? (integerClass = TaskScheduleSerializer.loadClass("java.lang.Integer")) : integerClass;
            xjmr.marshall(encodingStyle, clazz, runSat, "runSat", sink, nsStack, ctx);

            // Now close the struct.
            sink.write("</" + context + '>');
        }

        // Closes the scope opened at the start, on both the null and the non-null path.
        nsStack.popScope();
        traceService.log(3, 3,
                "Exiting:  void TaskScheduleSerializer.marshall()");
    }

    /**
     * Rebuilds a TaskSchedule from the struct element src by walking its child elements in
     * document order. Element names are ignored: the first child becomes scheduleID, the second
     * name, and so on, matching the order used by marshall. Each child is decoded through the
     * registry as a Parameter and then cast to String or Integer. The result is wrapped in a Bean
     * whose type is the Java type mapped to typeName.
     */
    public Bean unmarshall(
            String encodingStyle,
            QName typeName,
            Node src,
            XMLJavaMappingRegistry xjmr,
            SOAPContext ctx)
            throws IllegalArgumentException {

        // Logs entry; the matching exit message is logged just before the Bean is returned.
        traceService.log(3, 3,
                "Entering:  Bean TaskScheduleSerializer.unmarshall()");
        
        Parameter param;
        Element element;
        
        // Get the first child element.
        element = DOMUtils.getFirstChildElement((org.w3c.dom.Element) src);
        // Figure out what class we're handling.
        Class javaType = xjmr.queryJavaType(typeName, encodingStyle);
        // The TaskSchedule class is resolved once and cached; it is the reference type for the
        // check below.
        Class clazz = taskScheduleClass == null ? (taskScheduleClass = loadClass(
                "com.syrerio.xtela.core.objectmodel.common.TaskSchedule")) : taskScheduleClass;
        // Accepts the mapped type only if it is TaskSchedule or a subclass. Anything else is
        // rejected before any child element is read.
        if (!clazz.isAssignableFrom(javaType)) {
            throw new IllegalArgumentException(javaType.getName() +
                                               " passed to TaskScheduleSerializer.unmarshall()");
        }
        // Decodes the first child as an RPC parameter. The registry returns a Bean, whose value is
        // the Parameter holding the decoded object.
        param = (Parameter) xjmr.unmarshall(encodingStyle,
                RPCConstants.Q_ELEM_PARAMETER, element, ctx).value;
        // The cast assumes the registry decoded this child as a String, which holds when the
        // struct was written by marshall.
        java.lang.String scheduleID = (java.lang.String) param.getValue();
         
        // Moves on to the next sibling element, so the position of a child in the document alone
        // decides which field it fills.
        element = DOMUtils.getNextSiblingElement(element);
        param = (Parameter) xjmr.unmarshall(encodingStyle, RPCConstants.Q_ELEM_PARAMETER,
                element, ctx).value;
        java.lang.String name = (java.lang.String) param.getValue();
         
        element = DOMUtils.getNextSiblingElement(element);
        param = (Parameter) xjmr.unmarshall(encodingStyle, RPCConstants.Q_ELEM_PARAMETER,
                element, ctx).value;
        java.lang.String descr = (java.lang.String) param.getValue();
         
        element = DOMUtils.getNextSiblingElement(element);
        param = (Parameter) xjmr.unmarshall(encodingStyle, RPCConstants.Q_ELEM_PARAMETER,
                element, ctx).value;
        // The Integer is unwrapped to int. This relies on marshall always writing int fields with
        // a value; a null value here would make intValue() throw NullPointerException.
        int startNow = ((java.lang.Integer) param.getValue()).intValue();
         
        element = DOMUtils.getNextSiblingElement(element);
        param = (Parameter) xjmr.unmarshall(encodingStyle, RPCConstants.Q_ELEM_PARAMETER,
                element, ctx).value;
        int runForever = ((java.lang.Integer) param.getValue()).intValue();
         
        element = DOMUtils.getNextSiblingElement(element);
        param = (Parameter) xjmr.unmarshall(encodingStyle, RPCConstants.Q_ELEM_PARAMETER,
                element, ctx).value;
        java.lang.String startDateTime = (java.lang.String) param.getValue();
        
        element = DOMUtils.getNextSiblingElement(element);
        param = (Parameter) xjmr.unmarshall(encodingStyle, RPCConstants.Q_ELEM_PARAMETER,
                element, ctx).value;
        java.lang.String endDateTime = (java.lang.String) param.getValue();
         
        element = DOMUtils.getNextSiblingElement(element);
        param = (Parameter) xjmr.unmarshall(encodingStyle, RPCConstants.Q_ELEM_PARAMETER,
                element, ctx).value;
        java.lang.String innerUnitType = (java.lang.String) param.getValue();
         
        element = DOMUtils.getNextSiblingElement(element);
        param = (Parameter) xjmr.unmarshall(encodingStyle, RPCConstants.Q_ELEM_PARAMETER,
                element, ctx).value;
        // numInnerUnits is read ninth, after innerUnitType, matching the order in which marshall
        // writes them.
        int numInnerUnits = ((java.lang.Integer) param.getValue()).intValue();
         
        element = DOMUtils.getNextSiblingElement(element);
        param = (Parameter) xjmr.unmarshall(encodingStyle, RPCConstants.Q_ELEM_PARAMETER,
                element, ctx).value;
        java.lang.String timeZone = (java.lang.String) param.getValue();
         
        element = DOMUtils.getNextSiblingElement(element);
        param = (Parameter) xjmr.unmarshall(encodingStyle, RPCConstants.Q_ELEM_PARAMETER,
                element, ctx).value;
        java.lang.String schedType = (java.lang.String) param.getValue();
         
        element = DOMUtils.getNextSiblingElement(element);
        param = (Parameter) xjmr.unmarshall(encodingStyle, RPCConstants.Q_ELEM_PARAMETER,
                element, ctx).value;
        java.lang.String startTime = (java.lang.String) param.getValue();
         
        element = DOMUtils.getNextSiblingElement(element);
        param = (Parameter) xjmr.unmarshall(encodingStyle, RPCConstants.Q_ELEM_PARAMETER,
                element, ctx).value;
        java.lang.String endTime = (java.lang.String) param.getValue();

        element = DOMUtils.getNextSiblingElement(element);
        param = (Parameter) xjmr.unmarshall(encodingStyle, RPCConstants.Q_ELEM_PARAMETER,
                element, ctx).value;
        // The day flags are read in the same order marshall writes them, Sunday first, as children
        // fourteen to twenty.
        int runSun = ((java.lang.Integer) param.getValue()).intValue();

        element = DOMUtils.getNextSiblingElement(element);
        param = (Parameter) xjmr.unmarshall(encodingStyle, RPCConstants.Q_ELEM_PARAMETER,
                element, ctx).value;
        int runMon = ((java.lang.Integer) param.getValue()).intValue();

        element = DOMUtils.getNextSiblingElement(element);
        param = (Parameter) xjmr.unmarshall(encodingStyle, RPCConstants.Q_ELEM_PARAMETER,
                element, ctx).value;
        int runTue = ((java.lang.Integer) param.getValue()).intValue();

        element = DOMUtils.getNextSiblingElement(element);
        param = (Parameter) xjmr.unmarshall(encodingStyle, RPCConstants.Q_ELEM_PARAMETER,
                element, ctx).value;
        int runWed = ((java.lang.Integer) param.getValue()).intValue();

        element = DOMUtils.getNextSiblingElement(element);
        param = (Parameter) xjmr.unmarshall(encodingStyle, RPCConstants.Q_ELEM_PARAMETER,
                element, ctx).value;
        int runThu = ((java.lang.Integer) param.getValue()).intValue();

        element = DOMUtils.getNextSiblingElement(element);
        param = (Parameter) xjmr.unmarshall(encodingStyle, RPCConstants.Q_ELEM_PARAMETER,
                element, ctx).value;
        int runFri = ((java.lang.Integer) param.getValue()).intValue();

        element = DOMUtils.getNextSiblingElement(element);
        param = (Parameter) xjmr.unmarshall(encodingStyle, RPCConstants.Q_ELEM_PARAMETER,
                element, ctx).value;
        int runSat = ((java.lang.Integer) param.getValue()).intValue();
         
        element = DOMUtils.getNextSiblingElement(element);
        
        // scheduleID goes to the constructor; every other field is set afterwards through its
        // setter, in the same order the fields were read.
        TaskSchedule theTaskSchedule = new TaskSchedule(scheduleID);
        
        theTaskSchedule.setName(name);
        theTaskSchedule.setDescr(descr);
        theTaskSchedule.setStartNow(startNow);
        theTaskSchedule.setRunForever(runForever);
        theTaskSchedule.setStartDateTime(startDateTime);
        theTaskSchedule.setEndDateTime(endDateTime);
        theTaskSchedule.setInnerUnitType(innerUnitType);
        theTaskSchedule.setNumInnerUnits(numInnerUnits);
        theTaskSchedule.setTimeZone(timeZone);
        theTaskSchedule.setSchedType(schedType);
        theTaskSchedule.setStartTime(startTime);
        theTaskSchedule.setEndTime(endTime);
        theTaskSchedule.setRunSun( runSun );
        theTaskSchedule.setRunMon( runMon );
        theTaskSchedule.setRunTue( runTue );
        theTaskSchedule.setRunWed( runWed );
        theTaskSchedule.setRunThu( runThu );
        theTaskSchedule.setRunFri( runFri );
        theTaskSchedule.setRunSat( runSat );

        traceService.log(3, 3,
                "Exiting:  Bean TaskScheduleSerializer.unmarshall()");

        // The Bean carries javaType, the type mapped from typeName, rather than the TaskSchedule
        // class itself; the check above allowed a subclass, even though the object built here is a
        // plain TaskSchedule.
        return new Bean(javaType, theTaskSchedule);
    }

    /**
     * Resolves a class by name through Class.forName. A missing class is rethrown as
     * NoClassDefFoundError, an unchecked error, so the callers' lazy-cache expressions need no
     * checked-exception handling.
     */
    static Class loadClass(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

}
