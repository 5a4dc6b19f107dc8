package com.syrerio.xtela.core.proto.soap.encoding;

import com.syrerio.xtela.core.objectmodel.wcm.system.SystemMonitoringTaskConstraints;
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
 * Converts a SystemMonitoringTaskConstraints to and from a SOAP-encoded struct of twenty child
 * elements in one fixed order: uuid, then the fourteen constraint arrays, then the five int values
 * ending with normalization.
 */
public class SystemMonTaskConstraintsSerializer implements Serializer, Deserializer
{
  private static TraceService traceService = null;

  static
  {
 	// A single trace service is created when the class loads and is shared by all marshall and
 	// unmarshall calls.
 	traceService = SOAPTraceService.getTraceService("SystemMonTaskConstraintsSerializer");
  }

  /**
   * this method will serialize a SystemMonitoringTaskConstraints object into xml string representation
   */
  public void marshall(	String encodingStyleURI,
  						Class javaType, 
  						Object src, 
  						Object context, 
  						Writer sink, 
  						NSStack nsStack, 
						XMLJavaMappingRegistry xjmRegistry, 
  						SOAPContext ctx)
															throws IllegalArgumentException,
																   IOException
  {
  	// variable declarations
    SystemMonitoringTaskConstraints scSrc;
    String uuid;
    String existStatusConstraints[];
    String changedStatusConstraints[];
    long sizeConstraints[];
    int nThreadsConstraints[];
    int percentageCPUConstraints[];
    int percentageMemoryConstraints[];
    String processStatusConstraints[];
    int percentageDiskUsedConstraints[];
    int mbDiskUsedConstraints[];
    String serviceStatusConstraints[];
    int fsPercentageUsedConstraints[];
    int fsMBUsedConstraints[];
    int fsINodesFreeConstraints[];
    int fsPercentageINodesFreeConstraints[];
    Integer systemPercentageCPU;
    Integer userPercentageCPU; 
    Integer totalPercentageCPU; 
    Integer percentageMemoryUsed; 
    Integer normalization; 
    
    traceService.log(3, 3, "Entering:  void SystemMonTaskConstraintsSerializer.marshall()");
	// The scope pushed here is popped after the struct is written, so namespace declarations made
	// for this value and its fields stay confined to it.
	nsStack.pushScope();
	
	// if the src value passed to the serializer is not a SystemMonitoringTaskConstraints object, exit
    if(src != null && !(src instanceof SystemMonitoringTaskConstraints))
      throw new IllegalArgumentException(	(new StringBuffer("Tried to pass a '")).
    		  							append(src.getClass().toString()).
    		  							append("' to SystemMonTaskConstraintsSerializer.marshall()").
    		  							toString());
    
    // if the src object is null, generate a "null structure" in xml
    if(src == null)
    {
    	// A null source becomes a single null structure for the whole value. No fields are
    	// written, and the method continues to popScope below.
    	SoapEncUtils.generateNullStructure(	encodingStyleURI, 
    										javaType, 
    										context, 
    										sink, 
    										nsStack, 
    										xjmRegistry);
    }
    else
    {
    	// generate a header for the structure representing the SystemMonitoringTaskConstraints object in xml
      SoapEncUtils.generateStructureHeader(	encodingStyleURI, 
    		  								javaType, 
    		  								context, 
    		  								sink, 
    		  								nsStack, 
    		  								xjmRegistry);
      
      // start the content of the structure (in a newline)
      sink.write(StringUtils.lineSeparator);
      
      // cast src to a SystemMonitoringTaskConstraints object
      scSrc = (SystemMonitoringTaskConstraints)src;
      
      // get the uuid of the SystemMonitoringTaskConstraints object and marshall it into the xml representation of the value
      uuid = scSrc.getUUID();
      
      // A null uuid is still written, as a null structure named "uuid", rather than skipped, so
      // the element count and positions that unmarshall relies on stay the same.
      if(uuid == null)
      {
    	  SoapEncUtils.generateNullStructure(	encodingStyleURI, 
    			  								stringClass$java$lang$String == null ? 
    			  										(stringClass$java$lang$String = classForName("java.lang.String")) : 
    			  											stringClass$java$lang$String, 
    			  											"uuid", 
    			  											sink, 
    			  											nsStack, 
    			  											xjmRegistry);
	  }
      else
      {
    	  // The String class selects the registry's string serializer. The name "uuid" only labels
    	  // the element, since unmarshall reads it as the first child.
    	  xjmRegistry.marshall(	encodingStyleURI, 
								stringClass$java$lang$String == null ? 
										(stringClass$java$lang$String = classForName("java.lang.String")) : 
											stringClass$java$lang$String, 
											uuid, 
											"uuid", 
											sink, 
											nsStack, 
											ctx);
      }
      
      // get the exist status constraints array from the SystemMonitoringTaskConstraints object and marshall it into the
      // xml representation of the value
      
      existStatusConstraints = scSrc.getExistStatusConstraints();
      
      // Same rule as for uuid: a null string array still yields one element, so the fields after
      // it keep their positions.
      if(existStatusConstraints == null)
      {
    	  xjmRegistry.marshall(	encodingStyleURI, 
    			  								stringArrayClass$java$lang$String == null ? 
    			  										(stringArrayClass$java$lang$String = classForName("[Ljava.lang.String;")) : 
    			  											stringArrayClass$java$lang$String, 
    			  											null, "fileExistStatusConstraints", 
    			  											sink, 
    			  											nsStack, 
    			  											ctx);
	  }
      else
      {
    	  // The element name differs from the getter name. unmarshall never looks at names, so
    	  // renaming it does not change how this class reads the value back.
    	  xjmRegistry.marshall(	encodingStyleURI, 
								stringArrayClass$java$lang$String == null ? 
										(stringArrayClass$java$lang$String = classForName("[Ljava.lang.String;")) : 
											stringArrayClass$java$lang$String, 
											existStatusConstraints, 
											"fileExistStatusConstraints", 
											sink, 
											nsStack, 
											ctx);
      }
      
      // get the change status constraints array from the SystemMonitoringTaskConstraints object and marshall it into the 
      // xml representation of the value
      
      changedStatusConstraints = scSrc.getChangedStatusConstraints();
      
      
      if(changedStatusConstraints == null)
      {
    	  xjmRegistry.marshall(	encodingStyleURI, 
    			  								stringArrayClass$java$lang$String == null ? 
    			  										(stringArrayClass$java$lang$String = classForName("[Ljava.lang.String;")) : 
    			  											stringArrayClass$java$lang$String, 
    			  											null, "fileChangedStatusConstraints", 
    			  											sink, 
    			  											nsStack, 
    			  											ctx);
	  }
      else
      {
    	  xjmRegistry.marshall(	encodingStyleURI, 
								stringArrayClass$java$lang$String == null ? 
										(stringArrayClass$java$lang$String = classForName("[Ljava.lang.String;")) : 
											stringArrayClass$java$lang$String, 
											changedStatusConstraints, 
											"fileChangedStatusConstraints", 
											sink, 
											nsStack, 
											ctx);
      }
      
      // get the file size constraints array from the SystemMonitoringTaskConstraints object and marshall it into the
      // xml representation of the value
      
      sizeConstraints = scSrc.getSizeConstraints();
      // Primitive arrays are passed with their array class: "[J" is the JVM name for long[], and
      // "[I" below is the name for int[]. The registry picks the serializer from that class.
      xjmRegistry.marshall(	encodingStyleURI, 
  							longArrayClass$long == null ? 
  									(longArrayClass$long = classForName("[J")) : 
  										longArrayClass$long, 
  										sizeConstraints, 
  										"fileSizeConstraints", 
  										sink, 
  										nsStack, 
  										ctx);
      
      // get the process threads constraints array from the SystemMonitoringTaskConstraints object and marshall it into the
      // xml representation of the value
      
      nThreadsConstraints = scSrc.getNThreadsConstraints();
      // Every int[] field uses the same cached class, so the first of them loads it and the rest
      // reuse it.
      xjmRegistry.marshall(	encodingStyleURI, 
    		  				intArrayClass$int == null ? 
    		  						(intArrayClass$int = classForName("[I")) : 
    		  							intArrayClass$int, 
    		  							nThreadsConstraints, 
    		  							"processNumThreadsConstraints", 
    		  							sink, 
    		  							nsStack, 
    		  							ctx);
      
      // get the process CPU constraints array from the SystemMonitoringTaskConstraints object and marshall it into the
      // xml representation of the value
      
      percentageCPUConstraints = scSrc.getPercentageCPUConstraints();
      xjmRegistry.marshall(	encodingStyleURI, 
    		  				intArrayClass$int == null ? 
    		  						(intArrayClass$int = classForName("[I")) : 
    		  							intArrayClass$int, 
    		  							percentageCPUConstraints, 
    		  							"processPercentageCPUConstraints", 
    		  							sink, 
    		  							nsStack, 
    		  							ctx);
     
      // get the process memory constraints array from the SystemMonitoringTaskConstraints object and marshall it into the
      // xml representation of the value
      
      percentageMemoryConstraints = scSrc.getPercentageMemoryConstraints();
      xjmRegistry.marshall(	encodingStyleURI, 
    		  				intArrayClass$int == null ? 
    		  						(intArrayClass$int = classForName("[I")) : 
    		  							intArrayClass$int, 
    		  							percentageMemoryConstraints, 
    		  							"processPercentageMemoryConstraints", 
    		  							sink, 
    		  							nsStack, 
    		  							ctx);
      
      // get the process status array from the SystemMonitoringTaskConstraints object and marshall it into the
      // xml representation of the value
      
      processStatusConstraints = scSrc.getProcessStatusConstraints();
      
      if(processStatusConstraints == null)
      {
    	  xjmRegistry.marshall(	encodingStyleURI, 
    			  								stringArrayClass$java$lang$String == null ? 
    			  										(stringArrayClass$java$lang$String = classForName("[Ljava.lang.String;")) : 
    			  											stringArrayClass$java$lang$String, 
    			  											null, "processStatusConstraints", 
    			  											sink, 
    			  											nsStack, 
    			  											ctx);
	  }
      else
      {
    	  xjmRegistry.marshall(	encodingStyleURI, 
								stringArrayClass$java$lang$String == null ? 
										(stringArrayClass$java$lang$String = classForName("[Ljava.lang.String;")) : 
											stringArrayClass$java$lang$String, 
											processStatusConstraints, 
											"processStatusConstraints", 
											sink, 
											nsStack, 
											ctx);
      }
      
      // get the disk percent used constraints array from the SystemMonitoringTaskConstraints object and marshall it into the
      // xml representation of the value
      
      percentageDiskUsedConstraints = scSrc.getPercentageDiskUsedConstraints();
      xjmRegistry.marshall(	encodingStyleURI, 
    		  				intArrayClass$int == null ? 
    		  						(intArrayClass$int = classForName("[I")) : 
    		  							intArrayClass$int, 
    		  							percentageDiskUsedConstraints, 
    		  							"diskPercentageUsedConstraints", 
    		  							sink, 
    		  							nsStack, 
    		  							ctx);
      
      // get the disk MB used constraints array from the SystemMonitoringTaskConstraints object and marshall it into the
      // xml representation of the value
     
      mbDiskUsedConstraints = scSrc.getMBDiskUsedConstraints();
      xjmRegistry.marshall(	encodingStyleURI, 
    		  				intArrayClass$int == null ? 
    		  						(intArrayClass$int = classForName("[I")) : 
    		  							intArrayClass$int, 
    		  							mbDiskUsedConstraints, 
    		  							"diskMBUsedConstraints", 
    		  							sink, 
    		  							nsStack, 
    		  							ctx);
      
      // get the service status array from the SystemMonitoringTaskConstraints object and marshall it into the
      // xml representation of the value
      
      serviceStatusConstraints = scSrc.getServiceStatusConstraints();
      
      if(serviceStatusConstraints == null)
      {
    	  xjmRegistry.marshall(	encodingStyleURI, 
    			  								stringArrayClass$java$lang$String == null ? 
    			  										(stringArrayClass$java$lang$String = classForName("[Ljava.lang.String;")) : 
    			  											stringArrayClass$java$lang$String, 
    			  											null, "serviceStatusConstraints", 
    			  											sink, 
    			  											nsStack, 
    			  											ctx);
	  }
      else
      {
    	  xjmRegistry.marshall(	encodingStyleURI, 
								stringArrayClass$java$lang$String == null ? 
										(stringArrayClass$java$lang$String = classForName("[Ljava.lang.String;")) : 
											stringArrayClass$java$lang$String, 
											serviceStatusConstraints, 
											"serviceStatusConstraints", 
											sink, 
											nsStack, 
											ctx);
      }
      
      // get the filesystem percent used constraints array from the SystemMonitoringTaskConstraints object and marshall it into the
      // xml representation of the value
      
      fsPercentageUsedConstraints = scSrc.getFSPercentageUsedConstraints();
      xjmRegistry.marshall(	encodingStyleURI, 
    		  				intArrayClass$int == null ? 
    		  						(intArrayClass$int = classForName("[I")) : 
    		  							intArrayClass$int, 
    		  							fsPercentageUsedConstraints, 
    		  							"fsPercentageUsedConstraints", 
    		  							sink, 
    		  							nsStack, 
    		  							ctx);
      
      // get the filesystem MB used constraints array from the SystemMonitoringTaskConstraints object and marshall it into the
      // xml representation of the value
     
      fsMBUsedConstraints = scSrc.getFSMBUsedConstraints();
      xjmRegistry.marshall(	encodingStyleURI, 
    		  				intArrayClass$int == null ? 
    		  						(intArrayClass$int = classForName("[I")) : 
    		  							intArrayClass$int, 
    		  							fsMBUsedConstraints, 
    		  							"fsMBUsedConstraints", 
    		  							sink, 
    		  							nsStack, 
    		  							ctx);
      
      // get the filesystem INodes free constraints array from the SystemMonitoringTaskConstraints object and marshall it into the
      // xml representation of the value
     
      fsINodesFreeConstraints = scSrc.getFSINodesFreeConstraints();
      xjmRegistry.marshall(	encodingStyleURI, 
    		  				intArrayClass$int == null ? 
    		  						(intArrayClass$int = classForName("[I")) : 
    		  							intArrayClass$int, 
    		  							fsINodesFreeConstraints, 
    		  							"fsINodesFreeConstraints", 
    		  							sink, 
    		  							nsStack, 
    		  							ctx);
      
      // get the filesystem percent INodes free constraints array from the SystemMonitoringTaskConstraints object and marshall it into the
      // xml representation of the value
     
      fsPercentageINodesFreeConstraints = scSrc.getFSPercentageINodesFreeConstraints();
      xjmRegistry.marshall(	encodingStyleURI, 
    		  				intArrayClass$int == null ? 
    		  						(intArrayClass$int = classForName("[I")) : 
    		  							intArrayClass$int, 
    		  							fsPercentageINodesFreeConstraints, 
    		  							"fsPercentageINodesFreeConstraints", 
    		  							sink, 
    		  							nsStack, 
    		  							ctx);

      // get the systemPercentageCPUConstraint value from the SystemMonitoringTaskConstraints object and marshall it into the
      // xml representation of the value
      
      systemPercentageCPU = new Integer(scSrc.getSystemPercentageCPUConstraint());
      // The int getter result is boxed because the registry marshalls objects. unmarshall casts
      // each of these five values back to Integer, so their type mapping must decode to Integer on
      // the reading side.
      xjmRegistry.marshall(	encodingStyleURI, 
    		  				integerClass$java$lang$Integer == null ? 
    		  						(integerClass$java$lang$Integer = classForName("java.lang.Integer")) : 
    		  							integerClass$java$lang$Integer, 
    		  							systemPercentageCPU, 
    		  							"systemPercentageCPUConstraint", 
    		  							sink, 
    		  							nsStack, 
    		  							ctx);

      // get the userPercentageCPUConstraint value from the SystemMonitoringTaskConstraints object and marshall it into the
      // xml representation of the value
      
      userPercentageCPU = new Integer(scSrc.getUserPercentageCPUConstraint());
      xjmRegistry.marshall(	encodingStyleURI, 
    		  				integerClass$java$lang$Integer == null ? 
    		  						(integerClass$java$lang$Integer = classForName("java.lang.Integer")) : 
    		  							integerClass$java$lang$Integer, 
    		  							userPercentageCPU, 
    		  							"userPercentageCPUConstraint", 
    		  							sink, 
    		  							nsStack, 
    		  							ctx);

      // get the totalPercentageCPUConstraint value from the SystemMonitoringTaskConstraints object and marshall it into the
      // xml representation of the value
      
      totalPercentageCPU = new Integer(scSrc.getTotalPercentageCPUConstraint());
      xjmRegistry.marshall(	encodingStyleURI, 
    		  				integerClass$java$lang$Integer == null ? 
    		  						(integerClass$java$lang$Integer = classForName("java.lang.Integer")) : 
    		  							integerClass$java$lang$Integer, 
    		  							totalPercentageCPU, 
    		  							"totalPercentageCPUConstraint", 
    		  							sink, 
    		  							nsStack, 
    		  							ctx);

      // get the percentageMemoryUsedConstraint value from the SystemMonitoringTaskConstraints object and marshall it into the
      // xml representation of the value
      
      percentageMemoryUsed = new Integer(scSrc.getPercentageMemoryUsedConstraint());
      xjmRegistry.marshall(	encodingStyleURI, 
    		  				integerClass$java$lang$Integer == null ? 
    		  						(integerClass$java$lang$Integer = classForName("java.lang.Integer")) : 
    		  							integerClass$java$lang$Integer, 
    		  							percentageMemoryUsed, 
    		  							"percentageMemoryUsedConstraint", 
    		  							sink, 
    		  							nsStack, 
    		  							ctx);

      // get the normalization value from the SystemMonitoringTaskConstraints object and marshall it into the
      // xml representation of the value
      
      normalization = new Integer(scSrc.getNormalization());
      // This must stay the last field written, because the closing tag written next ends the
      // struct. That tag is built from context, the same value passed to generateStructureHeader,
      // so both must keep using it for the start and end tags to match.
      xjmRegistry.marshall(	encodingStyleURI, 
    		  				integerClass$java$lang$Integer == null ? 
    		  						(integerClass$java$lang$Integer = classForName("java.lang.Integer")) : 
    		  							integerClass$java$lang$Integer, 
    		  							normalization, 
    		  							"normalization", 
    		  							sink, 
    		  							nsStack, 
    		  							ctx);

      // finish the xml representation of the SystemMonitoringTaskConstraints object
      sink.write((new StringBuffer("</")).append(context).append('>').toString());
    }
    
    // exit the namespace for the SystemMonitoringTaskConstraints object within the soap message
    nsStack.popScope();
    traceService.log(3, 3, "Exiting:  void SystemMonTaskConstraintsSerializer.marshall()");
  }

  /**
   * Reverses marshall by reading the twenty child elements of src in order and building a new
   * SystemMonitoringTaskConstraints from them. It throws IllegalArgumentException when the type
   * mapped for qName is not SystemMonitoringTaskConstraints or a subclass.
   */
  public Bean unmarshall(	String encodingStyleURI, 
		  					QName qName, 
		  					Node src, 
		  					XMLJavaMappingRegistry xjmRegistry, 
		  					SOAPContext ctx)
													   throws IllegalArgumentException
  {
	  // variable declarations
     Element element;
     Class clazz;
     Parameter uuidParameter;
     Parameter existStatusParameter;
     Parameter changedStatusParameter;
     Parameter sizeParameter;
     Parameter nThreadsParameter;
     Parameter percentageCPUParameter;
     Parameter percentageMemoryParameter;
     Parameter processStatusParameter; 
     Parameter percentageDiskUsedParameter; 
     Parameter mbDiskUsedParameter; 
     Parameter serviceStatusParameter; 
     Parameter fsPercentageUsedParameter; 
     Parameter fsMBUsedParameter; 
     Parameter fsINodesFreeParameter; 
     Parameter fsPercentageINodesFreeParameter; 
     Parameter systemPercentageCPUParameter; 
     Parameter userPercentageCPUParameter; 
     Parameter totalPercentageCPUParameter; 
     Parameter percentageMemoryUsedParameter; 
     Parameter normalizationParameter; 
     String uuid;
     String existStatusConstraints[];
     String changedStatusConstraints[];
     long sizeConstraints[];
     int nThreadsConstraints[]; 
     int percentageCPUConstraints[]; 
     int percentageMemoryConstraints[]; 
     String processStatusConstraints[]; 
     int percentageDiskUsedConstraints[]; 
     int mbDiskUsedConstraints[]; 
     String serviceStatusConstraints[]; 
     int fsPercentageUsedConstraints[]; 
     int fsMBUsedConstraints[]; 
     int fsINodesFreeConstraints[]; 
     int fsPercentageINodesFreeConstraints[]; 
     // The last five values are kept as Object and cast to Integer only when they are passed to
     // the setters.
     Object systemPercentageCPU;
     Object userPercentageCPU; 
     Object totalPercentageCPU; 
     Object percentageMemoryUsed; 
     Object normalization; 
     
     SystemMonitoringTaskConstraints sc;
     
     traceService.log(3, 3, "Entering:  Bean SystemMonTaskConstraintsSerializer.unmarshall()");
     // Fields are read by position, not by name. This takes the first child, and each later step
     // moves to the next sibling, so the order here must match the write order in marshall
     // exactly. Adding, dropping or reordering a field on one side shifts every later value onto
     // the wrong cast or setter.
     element = DOMUtils.getFirstChildElement((Element)src);
     // The Java type comes from the registry mapping for qName, not from the element contents. It
     // must be SystemMonitoringTaskConstraints or a subclass of it, and it is also the type
     // reported in the returned Bean.
     clazz = xjmRegistry.queryJavaType(qName, encodingStyleURI);
     
     // if the type mapped for the xml element is not a SystemMonitoringTaskConstraints class, exit
     if(!(constraintsClass$com$tivoli$xtela$core$objectmodel$wcm$system$SystemMonitoringTaskConstraints == null ? 
    		 (constraintsClass$com$tivoli$xtela$core$objectmodel$wcm$system$SystemMonitoringTaskConstraints = 
    			 classForName("com.syrerio.xtela.core.objectmodel.wcm.system.SystemMonitoringTaskConstraints")) : 
    			 constraintsClass$com$tivoli$xtela$core$objectmodel$wcm$system$SystemMonitoringTaskConstraints).isAssignableFrom(clazz))
       throw new IllegalArgumentException((new StringBuffer(String.valueOf(clazz.getName()))).append(" passed to SystemMonTaskConstraintsSerializer.unmarshall()").toString());
     
     // get the object representing the uuid element within the xml document
     uuidParameter = (Parameter)xjmRegistry.unmarshall(	encodingStyleURI, 
    		 										RPCConstants.Q_ELEM_PARAMETER, 
    		 										element, 
    		 										ctx).value;
     
     // unmarshall the uuid
     uuid = (String)uuidParameter.getValue();
     // get the object representing the exist status constraints element within the xml document
     element = DOMUtils.getNextSiblingElement(element);
     // Each child is decoded as an RPC parameter. The runtime type of its value comes from the
     // element's type mapping, so the cast on the next assignment fails with a ClassCastException
     // if the element decodes to another type.
     existStatusParameter = (Parameter)xjmRegistry.unmarshall(	encodingStyleURI, 
    		 											RPCConstants.Q_ELEM_PARAMETER, 
    		 											element, 
    		 											ctx).value;
     
     // unmarshall the  strings representing the exist status constraints
     existStatusConstraints = (String[])existStatusParameter.getValue();
     // get the object representing the change status constraints element within the xml document
     element = DOMUtils.getNextSiblingElement(element);
     changedStatusParameter = (Parameter)xjmRegistry.unmarshall(	encodingStyleURI, 
    		 											RPCConstants.Q_ELEM_PARAMETER, 
    		 											element, 
    		 											ctx).value;
     
     // unmarshall the strings representing the change status constraints
     changedStatusConstraints = (String[])changedStatusParameter.getValue();
     // get the object representing the file size constraints element within the xml document
     element = DOMUtils.getNextSiblingElement(element);
     sizeParameter = (Parameter)xjmRegistry.unmarshall(	encodingStyleURI, 
    		 											RPCConstants.Q_ELEM_PARAMETER, 
    		 											element, 
    		 											ctx).value;
     
     // unmarshall the long ints representing the file size constraints
     sizeConstraints = (long[])sizeParameter.getValue();
     // get the object representing the process thread constraints element within the xml document
     element = DOMUtils.getNextSiblingElement(element);
     nThreadsParameter = (Parameter)xjmRegistry.unmarshall(	encodingStyleURI, 
    		 											RPCConstants.Q_ELEM_PARAMETER, 
    		 											element, 
    		 											ctx).value;
     
     // unmarshall the ints representing the process thread constraints 
     nThreadsConstraints = (int[])nThreadsParameter.getValue();
     // get the object representing the process CPU constraints element within the xml document
     element = DOMUtils.getNextSiblingElement(element);
     percentageCPUParameter = (Parameter)xjmRegistry.unmarshall(	encodingStyleURI, 
    		 											RPCConstants.Q_ELEM_PARAMETER, 
    		 											element, 
    		 											ctx).value;
     
     // unmarshall the ints representing the process CPU constraints 
     percentageCPUConstraints = (int[])percentageCPUParameter.getValue();
     // get the object representing the process memory constraints element within the xml document
     element = DOMUtils.getNextSiblingElement(element);
     percentageMemoryParameter = (Parameter)xjmRegistry.unmarshall(	encodingStyleURI, 
    		 											RPCConstants.Q_ELEM_PARAMETER, 
    		 											element, 
    		 											ctx).value;
     
     // unmarshall the ints representing the process memory constraints 
     percentageMemoryConstraints = (int[])percentageMemoryParameter.getValue();
     // get the object representing the process status constraints element within the xml document
     element = DOMUtils.getNextSiblingElement(element);
     processStatusParameter = (Parameter)xjmRegistry.unmarshall(	encodingStyleURI, 
    		 											RPCConstants.Q_ELEM_PARAMETER, 
    		 											element, 
    		 											ctx).value;
     // unmarshall the strings representing the process status constraints 
     processStatusConstraints = (String[])processStatusParameter.getValue();
     // get the object representing the disk percent used constraints element within the xml document
     element = DOMUtils.getNextSiblingElement(element);
     percentageDiskUsedParameter = (Parameter)xjmRegistry.unmarshall(	encodingStyleURI, 
    		 											RPCConstants.Q_ELEM_PARAMETER, 
    		 											element, 
    		 											ctx).value;
     // unmarshall the ints representing the disk percent used constraints
     
     percentageDiskUsedConstraints = (int[])percentageDiskUsedParameter.getValue();
     // get the object representing the disk MB used constraints element within the xml document
     element = DOMUtils.getNextSiblingElement(element);
     mbDiskUsedParameter = (Parameter)xjmRegistry.unmarshall(	encodingStyleURI, 
    		 											RPCConstants.Q_ELEM_PARAMETER, 
    		 											element, 
    		 											ctx).value;
     // unmarshall the ints representing the disk MB used constraints
     
     mbDiskUsedConstraints = (int[])mbDiskUsedParameter.getValue();
     // get the object representing the service status constraints element within the xml document
     element = DOMUtils.getNextSiblingElement(element);
     serviceStatusParameter = (Parameter)xjmRegistry.unmarshall(	encodingStyleURI, 
    		 											RPCConstants.Q_ELEM_PARAMETER, 
    		 											element, 
    		 											ctx).value;
     // unmarshall the strings representing the service status constraints
     
     serviceStatusConstraints = (String[])serviceStatusParameter.getValue();
     // get the object representing the filesystem percent used constraints element within the xml document
     element = DOMUtils.getNextSiblingElement(element);
     fsPercentageUsedParameter = (Parameter)xjmRegistry.unmarshall(	encodingStyleURI, 
    		 											RPCConstants.Q_ELEM_PARAMETER, 
    		 											element, 
    		 											ctx).value;
     // unmarshall the ints representing the filesystem percent used constraints
     
     fsPercentageUsedConstraints = (int[])fsPercentageUsedParameter.getValue();
     // get the object representing the filesystem MB used constraints element within the xml document
     element = DOMUtils.getNextSiblingElement(element);
     fsMBUsedParameter = (Parameter)xjmRegistry.unmarshall(	encodingStyleURI, 
    		 											RPCConstants.Q_ELEM_PARAMETER, 
    		 											element, 
    		 											ctx).value;
     // unmarshall the ints representing the filesystem MB used constraints
     
     fsMBUsedConstraints = (int[])fsMBUsedParameter.getValue();
     // get the object representing the filesystem INodes free constraints element within the xml document
     element = DOMUtils.getNextSiblingElement(element);
     fsINodesFreeParameter = (Parameter)xjmRegistry.unmarshall(	encodingStyleURI, 
    		 											RPCConstants.Q_ELEM_PARAMETER, 
    		 											element, 
    		 											ctx).value;
     // unmarshall the ints representing the filesystem INodes free constraints
     
     fsINodesFreeConstraints = (int[])fsINodesFreeParameter.getValue();
     // get the object representing the filesystem percent INodes free constraints element within the xml document
     element = DOMUtils.getNextSiblingElement(element);
     fsPercentageINodesFreeParameter = (Parameter)xjmRegistry.unmarshall(	encodingStyleURI, 
    		 											RPCConstants.Q_ELEM_PARAMETER, 
    		 											element, 
    		 											ctx).value;
     // unmarshall the ints representing the filesystem percent INodes free constraints
     
     fsPercentageINodesFreeConstraints = (int[])fsPercentageINodesFreeParameter.getValue();
     // get the object representing the systemPercentageCPU element within the xml document
     element = DOMUtils.getNextSiblingElement(element);
     systemPercentageCPUParameter = (Parameter)xjmRegistry.unmarshall(	encodingStyleURI, 
    		 											RPCConstants.Q_ELEM_PARAMETER, 
    		 											element,
    		 											ctx).value;
     // unmarshall the int representing the systemPercentageCPU
     systemPercentageCPU = systemPercentageCPUParameter.getValue();
     // get the object representing the userPercentageCPU element within the xml document
     element = DOMUtils.getNextSiblingElement(element);
     userPercentageCPUParameter = (Parameter)xjmRegistry.unmarshall(	encodingStyleURI, 
    		 											RPCConstants.Q_ELEM_PARAMETER, 
    		 											element, 
    		 											ctx).value;
     // unmarshall the int representing the userPercentageCPU
     userPercentageCPU = userPercentageCPUParameter.getValue();
     
     // get the object representing the totalPercentageCPU element within the xml document
     element = DOMUtils.getNextSiblingElement(element);
     totalPercentageCPUParameter = (Parameter)xjmRegistry.unmarshall(	encodingStyleURI, 
    		 											RPCConstants.Q_ELEM_PARAMETER, 
    		 											element, 
    		 											ctx).value;
     
     // unmarshall the int representing the totalPercentageCPU
     totalPercentageCPU = totalPercentageCPUParameter.getValue();
     
     // get the object representing the percentageMemoryUsed element within the xml document
     element = DOMUtils.getNextSiblingElement(element);
     percentageMemoryUsedParameter = (Parameter)xjmRegistry.unmarshall(	encodingStyleURI, 
    		 											RPCConstants.Q_ELEM_PARAMETER, 
    		 											element, 
    		 											ctx).value;
     
     // unmarshall the int representing the percentageMemoryUsed
     percentageMemoryUsed = percentageMemoryUsedParameter.getValue();
     
     // get the object representing the normalization element within the xml document
     element = DOMUtils.getNextSiblingElement(element);
     normalizationParameter = (Parameter)xjmRegistry.unmarshall(	encodingStyleURI, 
    		 											RPCConstants.Q_ELEM_PARAMETER, 
    		 											element, 
    		 											ctx).value;
     
     // unmarshall the int representing the normalization
     normalization = normalizationParameter.getValue();

     DOMUtils.getNextSiblingElement(element);
     
     // create a new object representing a SystemMonitoringTaskConstraints 
     sc = new SystemMonitoringTaskConstraints(uuid);
     // The setters run only after every element has been decoded, so a failure while reading any
     // field returns no partly filled object.
     sc.setExistStatusConstraints(existStatusConstraints);
     sc.setChangedStatusConstraints(changedStatusConstraints);
     sc.setSizeConstraints(sizeConstraints);
     sc.setNThreadsConstraints(nThreadsConstraints);
     sc.setPercentageCPUConstraints(percentageCPUConstraints);
     sc.setPercentageMemoryConstraints(percentageMemoryConstraints);
     sc.setProcessStatusConstraints(processStatusConstraints);
     sc.setPercentageDiskUsedConstraints(percentageDiskUsedConstraints);
     sc.setMBDiskUsedConstraints(mbDiskUsedConstraints);
     sc.setServiceStatusConstraints(serviceStatusConstraints);
     sc.setFSPercentageUsedConstraints(fsPercentageUsedConstraints);
     sc.setFSMBUsedConstraints(fsMBUsedConstraints);
     sc.setFSINodesFreeConstraints(fsINodesFreeConstraints);
     sc.setFSPercentageINodesFreeConstraints(fsPercentageINodesFreeConstraints);
     // These casts assume each of the last five elements decoded to an Integer. Another type gives
     // a ClassCastException, and a null value gives a NullPointerException from intValue; either
     // happens after all twenty elements have been read and before anything is returned.
     sc.setSystemPercentageCPUConstraint(((Integer)systemPercentageCPU).intValue());
     sc.setUserPercentageCPUConstraint(((Integer)userPercentageCPU).intValue());
     sc.setTotalPercentageCPUConstraint(((Integer)totalPercentageCPU).intValue());
     sc.setPercentageMemoryUsedConstraint(((Integer)percentageMemoryUsed).intValue());
     sc.setNormalization(((Integer)normalization).intValue());
     traceService.log(3, 3, "Exiting:  Bean SystemMonTaskConstraintsSerializer.unmarshall()");
     // The Bean reports clazz, the mapped type, while sc is always created as a
     // SystemMonitoringTaskConstraints itself.
     return new Bean(clazz, sc);
  }

    
	// loads a class by name, turning a missing class into a NoClassDefFoundError
	static Class classForName (String v) 
	{ 
		try 
		{
			return Class.forName (v); 
		} 
		catch (ClassNotFoundException e) 
		{ 
			// NoClassDefFoundError is unchecked, so the lookups can sit inside the argument
			// expressions of marshall and unmarshall without a try block or a checked throws
			// clause.
			throw new NoClassDefFoundError (e.getMessage ()); 
		} 
	}
	

  /**
   * Class objects are cached on first use by the conditional expressions in marshall and
   * unmarshall. Each one stays null until a lookup needs it and is then loaded through
   * classForName and reused.
   */
  static Class stringClass$java$lang$String;
  
  static Class stringArrayClass$java$lang$String;
  
  static Class longArrayClass$long;
  
  static Class intArrayClass$int;
  
  static Class integerClass$java$lang$Integer;
  
  /**
   * This holds the cached class for the isAssignableFrom check in unmarshall.
   */
  static Class constraintsClass$com$tivoli$xtela$core$objectmodel$wcm$system$SystemMonitoringTaskConstraints;
}
