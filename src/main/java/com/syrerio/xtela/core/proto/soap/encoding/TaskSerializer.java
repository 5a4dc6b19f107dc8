/*
 * Converts Task objects to and from SOAP-encoded XML structures for the Apache SOAP mapping
 * registry. marshall writes a fixed sequence of child elements, from uuid to endPoints, passing
 * each member to the registry or writing a null structure in its place. unmarshall walks the same
 * children by position, converts each through the registry, then builds a task with TaskFactory
 * and fills it through setters. Both methods share lazily cached Class fields filled by loadClass.
 * Because unmarshall reads by position and ignores element names, the order of fields written by
 * marshall must match the order in which unmarshall reads them.
 */
package com.syrerio.xtela.core.proto.soap.encoding;

import com.syrerio.xtela.core.objectmodel.common.TaskSchedule;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.resources.EndPoint;
import com.syrerio.xtela.core.proto.soap.SOAPTraceService;
import com.syrerio.xtela.core.task.ConstrainedTask;
import com.syrerio.xtela.core.task.IllegalConstraintsException;
import com.syrerio.xtela.core.task.IllegalParametersException;
import com.syrerio.xtela.core.task.Task;
import com.syrerio.xtela.core.task.TaskConstraints;
import com.syrerio.xtela.core.task.TaskFactory;
import com.syrerio.xtela.core.task.TaskParameters;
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
 * <tt>TaskSerializer</tt> is responsible for serializing Task 
 * objects into xml
 */
public class TaskSerializer implements Serializer, Deserializer{

  /**
   * Shared by every instance and every call of both methods; it is assigned once, when the class
   * is initialised, by the static block below.
   */
  private static TraceService traceService = null;
  static
  {
    traceService = SOAPTraceService.getTraceService("TaskSerializer");
  }


  /**
   * marshall the java object to XML.
   * 
   * @param encodingStyleURI The encoding style used in marshalling
   * @param otherJavaType Java class for 'obj' if the calling code knows it.
   *        Null otherwise.
   * @param obj Object to marshall.
   * @param otherName Name to use for the outermost element. It can be either
   *        a String or a QName. Think of it as if it was a Java Object
   *        variable name.
   * @param sink Where marshalled XML should go.
   * @param nsStack Caller uses this to provide a namespace stack to be
   *        used for any namespace declarations created.
   * @param xjmRegistry Mapping registry to be used
   * @param ctx The SOAPContext to be used 
   *        
   * @exception IllegalArgumentException if the serializer can not handle 
   *            this object, ex. called with a non Task class
   * @exception IOException if serious problem happens while writting to 'sink'
   *            argument
   */
  public void marshall(String encodingStyleURI,
                       Class otherJavaType,
                       Object obj,            // Source object
                       Object otherName,      // Name
                       Writer sink,
                       NSStack nsStack,
                       XMLJavaMappingRegistry xjmRegistry,
                       SOAPContext ctx)
    throws IllegalArgumentException, IOException
  {
    // Entry is logged before the argument is validated, so a rejected call still logs an entry but
    // never reaches the exit log.
    traceService.log(3, 3, "Entering:  void TaskSerializer.marshall()");
    // Opens a namespace scope so that declarations made by the structure header and the nested
    // registry calls are dropped by the matching popScope at the end of the method.
    nsStack.pushScope();
    
    // A null task is accepted and handled below. Any other type is rejected before a single
    // character has been written to sink.
    if(obj != null && !(obj instanceof Task))
      throw new IllegalArgumentException("Tried to pass a '" + obj.getClass().toString() + "' to TaskSerializer.marshall()");


    // A null task produces one null structure element with no children, and no closing tag is
    // written for it.
    if(obj == null)  //null object
    {
      SoapEncUtils.generateNullStructure(encodingStyleURI, otherJavaType, otherName, sink, nsStack, xjmRegistry);
    } else {
      // The header opens the outer element. It is closed by hand near the end of the else branch,
      // after every member has been written.
      SoapEncUtils.generateStructureHeader(encodingStyleURI, otherJavaType, otherName, sink, nsStack, xjmRegistry);
      sink.write(StringUtils.lineSeparator);
      // Both variables are reused for every member. memberType must be reset before each registry
      // call, because the registry chooses the serializer from it.
      Object member = null;
      Class memberType = null;
      Task task = (Task)obj;
      /************  UUID  ************/
      String UUID = task.getUUID();
      // A null UUID still produces an element, a null structure typed as String, so that every
      // position unmarshall expects is present. Each string field below follows this same
      // null/non-null pattern.
      if(null == UUID) {
        // Lazy cache: the first use loads the class by name and stores it in the static field, and
        // later uses take the stored value. The same idiom repeats for every cached class in both
        // methods.
        memberType = stringClass == null ?
     			  		(stringClass = loadClass("java.lang.String")) : stringClass; 
        SoapEncUtils.generateNullStructure(encodingStyleURI, memberType, "uuid", sink, nsStack, xjmRegistry);
      }
      else {
        memberType = stringClass == null ?
       			  		(stringClass = loadClass("java.lang.String")) : stringClass; 
        xjmRegistry.marshall(encodingStyleURI, memberType, UUID, "uuid", sink, nsStack, ctx);
      }
      /************  name  ************/
      String name = task.getName();
      if(null == name) {
        memberType = stringClass == null ?
     			  		(stringClass = loadClass("java.lang.String")) : stringClass; 
        SoapEncUtils.generateNullStructure(encodingStyleURI, memberType, "name", sink, nsStack, xjmRegistry);
      }
      else {
        memberType = stringClass == null ?
       			  		(stringClass = loadClass("java.lang.String")) : stringClass; 
        xjmRegistry.marshall(encodingStyleURI, memberType, name, "name", sink, nsStack, ctx);
      }

      /************  type  ************/
      String type = task.getType();
      if(null == type) {
        memberType = stringClass == null ?
     			  		(stringClass = loadClass("java.lang.String")) : stringClass; 
        SoapEncUtils.generateNullStructure(encodingStyleURI, memberType, "type", sink, nsStack, xjmRegistry);
      }
      else {
        memberType = stringClass == null ?
       			  		(stringClass = loadClass("java.lang.String")) : stringClass; 
        xjmRegistry.marshall(encodingStyleURI, memberType, type, "type", sink, nsStack, ctx);
      }

      /************  description  ************/
      String description = task.getDescription();
      if(null == description) {
        memberType = stringClass == null ?
     			  		(stringClass = loadClass("java.lang.String")) : stringClass; 
        SoapEncUtils.generateNullStructure(encodingStyleURI, memberType, "description", sink, nsStack, xjmRegistry);
      }
      else {
        memberType = stringClass == null ?
       			  		(stringClass = loadClass("java.lang.String")) : stringClass; 
        xjmRegistry.marshall(encodingStyleURI, memberType, description, "description", sink, nsStack, ctx);
      }

      /************  creator  ************/
      String creator = task.getCreator();
      if(null == creator) {
        memberType = stringClass == null ?
     			  		(stringClass = loadClass("java.lang.String")) : stringClass; 
        SoapEncUtils.generateNullStructure(encodingStyleURI, memberType, "creator", sink, nsStack, xjmRegistry);
      }
      else {
        memberType = stringClass == null ?
       			  		(stringClass = loadClass("java.lang.String")) : stringClass; 
        xjmRegistry.marshall(encodingStyleURI,memberType, creator, "creator", sink, nsStack, ctx);
      }

      /************  creationTimestamp  ************/
      Long creationTimestamp = new Long(task.getCreationTimestamp());
      // The timestamp is a primitive long boxed into a Long, so it can never be null and needs no
      // null branch. Its element is named creationTimeStamp, which does not matter to unmarshall
      // because that method reads by position.
      memberType = longClass == null ?
     			  		(longClass = loadClass("java.lang.Long")) : longClass; 
      xjmRegistry.marshall(encodingStyleURI, memberType, creationTimestamp,"creationTimeStamp", sink, nsStack, ctx);
      
      /************  taskConstraintsID  ************/
      String taskConstraintsID = task.getTaskConstraintsID();
      // There are three cases. A null ID writes null for both the ID and the constraints. An empty
      // ID, or a task that is not a ConstrainedTask, writes the ID but null constraints. Any other
      // case writes both. For example, ID "c1" on a plain Task writes "c1" and a null
      // taskConstraints element.
      if(taskConstraintsID == null){
        memberType = stringClass == null ?
     			  		(stringClass = loadClass("java.lang.String")) : stringClass; 
        SoapEncUtils.generateNullStructure(encodingStyleURI, memberType, "taskConstraintsID", sink, nsStack, xjmRegistry);
        /************  taskConstraints  ************/
        memberType = objectClass == null ?
      			  		(objectClass = loadClass("java.lang.Object")) : objectClass; 
        SoapEncUtils.generateNullStructure(encodingStyleURI, memberType, "taskConstraints", sink, nsStack, xjmRegistry);
      } else if(taskConstraintsID.equals("") || !(task instanceof ConstrainedTask)){  //Task doesn't use constraints
        memberType = stringClass == null ?
     			  		(stringClass = loadClass("java.lang.String")) : stringClass; 
        xjmRegistry.marshall(encodingStyleURI, memberType, taskConstraintsID,"taskConstraintsID", sink, nsStack, ctx);
        /************  taskConstraints  ************/
        memberType = objectClass == null ?
      			  		(objectClass = loadClass("java.lang.Object")) : objectClass; 
        SoapEncUtils.generateNullStructure(encodingStyleURI, memberType, "taskConstraints", sink, nsStack, xjmRegistry);
      } else {  //Task does use constraints
        memberType = stringClass == null ?
     			  		(stringClass = loadClass("java.lang.String")) : stringClass; 
        xjmRegistry.marshall(encodingStyleURI, memberType, taskConstraintsID, "taskConstraintsID", sink, nsStack, ctx);
        // In this branch getTaskConstraints must return a non-null object, because getClass is
        // called on the result in the next step.
        member = ((ConstrainedTask)task).getTaskConstraints();
        // The runtime class is used instead of a declared type, so the registry looks up the
        // serializer registered for the concrete constraints class.
        memberType = member.getClass();
        xjmRegistry.marshall(encodingStyleURI, memberType, member, "taskConstraints", sink, nsStack, ctx);
      }

      /************  taskParametersID  ************/
      String taskParametersID = task.getTaskParametersID();
      // Unlike constraints, there is no instanceof test here. Any non-empty parameters ID causes
      // getParameters to be serialized.
      if(taskParametersID == null){
        memberType = stringClass == null ?
     			  		(stringClass = loadClass("java.lang.String")) : stringClass; 
        SoapEncUtils.generateNullStructure(encodingStyleURI, memberType, "taskParametersID", sink, nsStack, xjmRegistry);
        /************  taskParameters  ************/
        memberType = objectClass == null ?
      			  		(objectClass = loadClass("java.lang.Object")) : objectClass; 
        SoapEncUtils.generateNullStructure(encodingStyleURI, memberType, "taskParameters", sink, nsStack, xjmRegistry);
      } else if(taskParametersID.equals("")){  //Task doesn't use parameters
        memberType = stringClass == null ?
     			  		(stringClass = loadClass("java.lang.String")) : stringClass; 
        xjmRegistry.marshall(encodingStyleURI, memberType, taskParametersID, "taskParametersID", sink, nsStack, ctx);
        /************  taskParameters  ************/
        memberType = objectClass == null ?
      			  		(objectClass = loadClass("java.lang.Object")) : objectClass; 
        SoapEncUtils.generateNullStructure(encodingStyleURI, memberType, "taskParameters", sink, nsStack, xjmRegistry);
      } else {  //Task does use parameters
        memberType = stringClass == null ?
     			  		(stringClass = loadClass("java.lang.String")) : stringClass; 
        xjmRegistry.marshall(encodingStyleURI, memberType, taskParametersID, "taskParametersID", sink, nsStack, ctx);
        // The cast requires getParameters to return a TaskParameters; any other type raises
        // ClassCastException before anything is written for this member.
        member = (TaskParameters)task.getParameters();
        memberType = member.getClass();      
        xjmRegistry.marshall(encodingStyleURI, memberType, member, "taskParameters", sink, nsStack, ctx);
      }


      /************  TaskSchedule  ************/
      TaskSchedule taskSchedule = task.getTaskSchedule();
      // No null check is made, so a task passed to marshall must have a schedule. Its runtime
      // class selects the registry serializer.
      memberType = taskSchedule.getClass();
      xjmRegistry.marshall(encodingStyleURI, memberType, taskSchedule, "taskSchedule", sink, nsStack, ctx);

      /************  endPointID  ************/
      String endPointID = task.getEndPointID();
      if(null == endPointID){
        memberType = stringClass == null ?
     			  		(stringClass = loadClass("java.lang.String")) : stringClass; 
        SoapEncUtils.generateNullStructure(encodingStyleURI, memberType, "endPointID", sink, nsStack, xjmRegistry);
      }
      else{
        memberType = stringClass == null ?
       			  		(stringClass = loadClass("java.lang.String")) : stringClass; 
        xjmRegistry.marshall(encodingStyleURI, memberType, endPointID, "endPointID", sink, nsStack, ctx);
      }

      /************  state  ************/
      String state = task.getState();
      if(null == state) {
        memberType = stringClass == null ?
     			  		(stringClass = loadClass("java.lang.String")) : stringClass; 
        SoapEncUtils.generateNullStructure(encodingStyleURI, memberType, "state", sink, nsStack, xjmRegistry);
      }
      else {
        memberType = stringClass == null ?
       			  		(stringClass = loadClass("java.lang.String")) : stringClass; 
        xjmRegistry.marshall(encodingStyleURI, memberType, state, "state", sink, nsStack, ctx);
      }

      /************  reportType  ************/
      String reportType = task.getReportType();
      if(null == reportType){
        memberType = stringClass == null ?
     			  		(stringClass = loadClass("java.lang.String")) : stringClass; 
        SoapEncUtils.generateNullStructure(encodingStyleURI, memberType, "reportType", sink, nsStack, xjmRegistry);
      }
      else {
        memberType = stringClass == null ?
       			  		(stringClass = loadClass("java.lang.String")) : stringClass; 
        xjmRegistry.marshall(encodingStyleURI, memberType, reportType, "reportType", sink, nsStack, ctx);
      }

      /************  endPoints  ************/
      EndPoint[] endPoints = new EndPoint[0];
      // getEndPoints can throw DBSyncException. marshall may only throw IOException or
      // IllegalArgumentException, so the exception is rethrown as an IOException that keeps the
      // original message.
      try {
        endPoints = task.getEndPoints();
      } catch(DBSyncException dbse) {
        throw new IOException("Data Base Sync Exception: " + dbse.getMessage());
      }
      // Both branches use the EndPoint array type. In the null branch the registry decides how the
      // null value is written for that type, instead of this class calling generateNullStructure.
      if(endPoints == null){
        // The name is in JVM array descriptor form, "[L" + class name + ";", so Class.forName
        // returns the EndPoint[] class itself.
        memberType = endPointArrayClass == null ?
    		  (endPointArrayClass = 
    			  loadClass("[Lcom.syrerio.xtela.core.objectmodel.resources.EndPoint;")) : endPointArrayClass;
  	
        xjmRegistry.marshall(encodingStyleURI, memberType, null, "endPoints", sink, nsStack, ctx);
      }
      else {
        memberType = endPointArrayClass == null ?
      		  (endPointArrayClass = 
      			  loadClass("[Lcom.syrerio.xtela.core.objectmodel.resources.EndPoint;")) : endPointArrayClass;

        xjmRegistry.marshall(encodingStyleURI, memberType, endPoints, "endPoints", sink, nsStack, ctx);
      }

      // Closes the element opened by generateStructureHeader, using the string form of otherName.
      sink.write("</"+otherName+'>');
    }      

    // Reached only on normal completion. It balances the pushScope at the start for both the null
    // and non-null paths.
    nsStack.popScope();
  traceService.log(3, 3, "Exiting:  void TaskSerializer.marshall()");
  }

  /**
  * Unmarshall into Java object.
  *
  * @param encodingStyleURI    Encoding Style to use
  * @param type            Type to be unmarshalled
  * @param src             Element to read from
  * @param xjmRegistry     Mapping registry
  * @param ctx             SOAPContext to be used in unmarshalling
  * @return Bean with deserialized object info
  * @exception IllegalArgumentException when unmarshaller can not unmarshal
  *            this object
  */
  public Bean unmarshall(String encodingStyleURI,
                          QName type,
                          Node src,
                          XMLJavaMappingRegistry xjmRegistry,
                          SOAPContext ctx)
    throws IllegalArgumentException
   {
     traceService.log(3, 3, "Entering:  Bean TaskSerializer.unmarshall()");
     // The first child element is expected to be uuid. Every read below advances to the next
     // sibling, so the position of an element in the XML decides which field it fills.
     Element childElement = DOMUtils.getFirstChildElement((Element)src);
     Task task = null;
     // The registry maps the schema type to a Java class. That class must be Task or a subclass of
     // it, or the call is rejected before any child is read.
     Class mappedJavaType = xjmRegistry.queryJavaType(type, encodingStyleURI);
     if(taskClass == null)
    	 taskClass = loadClass("com.syrerio.xtela.core.task.Task");
     if(!taskClass.isAssignableFrom(mappedJavaType))
       throw new IllegalArgumentException(mappedJavaType.getName() + " passed to TaskSerializer.unmarshall()");
     Parameter tmpParam = null;
     // Each child is unmarshalled as a generic parameter element, which lets the registry resolve
     // the child's own encoded type. Its value is then cast to the expected field type, so a child
     // out of order fails with ClassCastException.
     tmpParam = (Parameter)xjmRegistry.unmarshall(encodingStyleURI, RPCConstants.Q_ELEM_PARAMETER, childElement, ctx).value;
     String UUID = (java.lang.String)tmpParam.getValue();
     childElement = DOMUtils.getNextSiblingElement(childElement);
     tmpParam = (Parameter)xjmRegistry.unmarshall(encodingStyleURI, RPCConstants.Q_ELEM_PARAMETER, childElement, ctx).value;

     String name = (java.lang.String)tmpParam.getValue();
     childElement = DOMUtils.getNextSiblingElement(childElement);
     tmpParam = (Parameter)xjmRegistry.unmarshall(encodingStyleURI, RPCConstants.Q_ELEM_PARAMETER, childElement, ctx).value;

     String typeName = (java.lang.String)tmpParam.getValue();
     childElement = DOMUtils.getNextSiblingElement(childElement);
     tmpParam = (Parameter)xjmRegistry.unmarshall(encodingStyleURI, RPCConstants.Q_ELEM_PARAMETER, childElement, ctx).value;

     String description = (java.lang.String)tmpParam.getValue();
     childElement = DOMUtils.getNextSiblingElement(childElement);
     tmpParam = (Parameter)xjmRegistry.unmarshall(encodingStyleURI, RPCConstants.Q_ELEM_PARAMETER, childElement, ctx).value;

     String creator = (java.lang.String)tmpParam.getValue();
     childElement = DOMUtils.getNextSiblingElement(childElement);
     tmpParam = (Parameter)xjmRegistry.unmarshall(encodingStyleURI, RPCConstants.Q_ELEM_PARAMETER, childElement, ctx).value;

     // Unboxing needs a non-null Long. marshall always writes a value in this position, so a null
     // here can only come from XML that marshall did not produce.
     long creationTimestamp = ((Long)tmpParam.getValue()).longValue();
     childElement = DOMUtils.getNextSiblingElement(childElement);
     tmpParam = (Parameter)xjmRegistry.unmarshall(encodingStyleURI, RPCConstants.Q_ELEM_PARAMETER, childElement, ctx).value;

     String taskConstraintsID = (java.lang.String)tmpParam.getValue();
     childElement = DOMUtils.getNextSiblingElement(childElement);
     tmpParam = (Parameter)xjmRegistry.unmarshall(encodingStyleURI, RPCConstants.Q_ELEM_PARAMETER, childElement, ctx).value;

     // The value may be null, because marshall writes a null structure when a task has no
     // constraints. The setter below receives that null.
     TaskConstraints taskConstraints = (TaskConstraints)tmpParam.getValue();
     childElement = DOMUtils.getNextSiblingElement(childElement);
     tmpParam = (Parameter)xjmRegistry.unmarshall(encodingStyleURI, RPCConstants.Q_ELEM_PARAMETER, childElement, ctx).value;

     String taskParametersID = (java.lang.String)tmpParam.getValue();
     childElement = DOMUtils.getNextSiblingElement(childElement);
     tmpParam = (Parameter)xjmRegistry.unmarshall(encodingStyleURI, RPCConstants.Q_ELEM_PARAMETER, childElement, ctx).value;

     // This value may also be null when the task has no parameters, and it is passed unchanged to
     // setParameters.
     TaskParameters taskParameters = (TaskParameters)tmpParam.getValue();
     childElement = DOMUtils.getNextSiblingElement(childElement);
     tmpParam = (Parameter)xjmRegistry.unmarshall(encodingStyleURI, RPCConstants.Q_ELEM_PARAMETER, childElement, ctx).value;

     TaskSchedule taskSchedule = (TaskSchedule)tmpParam.getValue();
     childElement = DOMUtils.getNextSiblingElement(childElement);
     tmpParam = (Parameter)xjmRegistry.unmarshall(encodingStyleURI, RPCConstants.Q_ELEM_PARAMETER, childElement, ctx).value;

     String endPointID = (java.lang.String)tmpParam.getValue();
     childElement = DOMUtils.getNextSiblingElement(childElement);
     tmpParam = (Parameter)xjmRegistry.unmarshall(encodingStyleURI, RPCConstants.Q_ELEM_PARAMETER, childElement, ctx).value;

     String state = (java.lang.String)tmpParam.getValue();
     childElement = DOMUtils.getNextSiblingElement(childElement);
     tmpParam = (Parameter)xjmRegistry.unmarshall(encodingStyleURI, RPCConstants.Q_ELEM_PARAMETER, childElement, ctx).value;

     String reportType = (java.lang.String)tmpParam.getValue();
     childElement = DOMUtils.getNextSiblingElement(childElement);
     tmpParam = (Parameter)xjmRegistry.unmarshall(encodingStyleURI, RPCConstants.Q_ELEM_PARAMETER, childElement, ctx).value;

     EndPoint[] endPoints = (EndPoint[])tmpParam.getValue();
     childElement = DOMUtils.getNextSiblingElement(childElement);

     
     // A DBSyncException stops the remaining setters and is reported as an
     // IllegalArgumentException, so no partly filled task is returned.
     try {
       // The factory picks the concrete task from the type name read above. The class it returns
       // decides whether constraints are applied further down.
       task = TaskFactory.createAbstractTask(UUID, typeName);
       task.setName(name);
       task.setDescription(description);
       task.setCreator(creator);
       task.setCreationTimestamp(creationTimestamp);
       task.setTaskConstraintsID(taskConstraintsID);
       // Constraints are applied only to a ConstrainedTask. For any other task the unmarshalled
       // constraints are dropped without a message.
       if(task instanceof ConstrainedTask) {
         // A rejected constraints object is logged and ignored, so the task is still returned,
         // just without those constraints, and the remaining setters still run.
         try{
           ((ConstrainedTask)task).setTaskConstraints(taskConstraints);
         } catch(IllegalConstraintsException ice){
           traceService.log(2, 2, "Illegal Constraints Exception: " + ice.getMessage());
         }
       }
       task.setTaskParametersID(taskParametersID);
       // A rejected parameters object is likewise logged and skipped, and the remaining setters
       // still run.
       try{
         task.setParameters(taskParameters);
       } catch(IllegalParametersException ipe){
         traceService.log(2, 2, "Illegal Parameters Exception: " + ipe.getMessage());
       }
       task.setTaskSchedule(taskSchedule);
       task.setEndPointID(endPointID);
       task.setState(state);
       task.setReportType(reportType);
       task.setEndPoints(endPoints);
     } catch(DBSyncException dbse) {
       traceService.log(2, 2, "Data Base Sync Exception: " + dbse.getMessage());
       throw new IllegalArgumentException("Data Base Sync Exception: " + dbse.getMessage());
     }

     traceService.log(3, 3, "Exiting:  Bean TaskSerializer.unmarshall()");
     // The Bean carries the type mapped by the registry, not the runtime class of the task the
     // factory created.
     return new Bean(mappedJavaType, task);
  }
  
  /**
   * The static Class caches are package-visible and stay null until first use. Each cache is
   * filled through loadClass by whichever method first needs it.
   */
  static Class stringClass;
  
  static Class longClass;
  
  static Class objectClass;
  
  static Class endPointArrayClass;
  
  /**
   * Filled the first time unmarshall runs and used for the assignability test there. marshall
   * never reads it.
   */
  static Class taskClass;
  
  /**
   * loadClass
   * loads a class given a string representing the class name
   * @param className String
   * @return Class
   */
  static Class loadClass(String className)
  {
	  // A ClassNotFoundException is turned into NoClassDefFoundError, an Error, so callers need no
	  // throws clause. A class missing at run time therefore surfaces as an Error rather than a
	  // checked exception.
	  try {
		  return Class.forName(className);
	  } catch ( ClassNotFoundException cnf) {
		  throw new NoClassDefFoundError(cnf.getMessage());
	  }
  }
  
}
