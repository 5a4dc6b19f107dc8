/*
 * Converts SystemMonitoringTaskParameters objects to and from SOAP-encoded XML through the Apache
 * SOAP mapping registry. marshall writes one structure element whose child elements follow a fixed
 * order: uuid and interp first, then name arrays and sampling-rate arrays, with each rate replaced
 * by 0 where its monitor is inactive. unmarshall reads the children purely by position in that
 * same order, ignores their element names, and passes the values to the object's setters. The two
 * methods therefore share an unwritten element sequence, so a field added, removed or moved in one
 * must be changed the same way in the other. Both methods report entry and exit through one static
 * trace service.
 */
package com.syrerio.xtela.core.proto.soap.encoding;

import com.syrerio.xtela.core.objectmodel.wcm.system.SystemMonitoringTaskParameters;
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
 * Implements both Serializer and Deserializer, so writing and reading the element sequence sit
 * side by side and can be kept in step. The class has no instance state; its only fields are
 * static.
 */
public class SystemMonTaskParametersSerializer implements Serializer, Deserializer {

  /**
   * Written in place of a scalar rate whose monitor is inactive. One shared boxed zero serves all
   * four inactive branches, and the reader turns it back into a rate of 0.
   */
  private static final Long LONGZERO = new Long(0);

  /**
   * Shared by every instance of this class. Each method logs a fixed entry message first and an
   * exit message last, both with the same two level arguments, 3 and 3. The exit message is
   * skipped when a method throws.
   */
  private static TraceService traceService = SOAPTraceService.getTraceService("SystemMonTaskParametersSerializer");

  /**
   * Marshall a Java Bean to Web Services Interface format.
   */
  public void marshall(String encodingStyleURI,
                       Class javaType,
                       Object src,
                       Object context,
                       Writer sink,
                       NSStack nsStack,
                       XMLJavaMappingRegistry reg,
                       SOAPContext ctx)
    throws IllegalArgumentException,
           IOException {
    // Entry is logged before any argument check, so a rejected source still produces an entry line
    // with no matching exit line.
    traceService.log(3, 3,
                     "Entering:  void SystemMonTaskParametersSerializer.marshall()");

    // Stays null on the null-source path; it is assigned, and read, only inside the non-null
    // branch below.
    SystemMonitoringTaskParameters monParams = null;

    // push a new namespace stack frame
    nsStack.pushScope();

    // Ensure the object that is passed in can be marshalled
    if ((src != null) &&
        !(src instanceof SystemMonitoringTaskParameters)) {
      // Only non-null values of the wrong type are rejected here; null falls through to the
      // null-structure branch. For example, passing a java.lang.String produces a message naming
      // class java.lang.String.
      throw new IllegalArgumentException("Tried to pass a '" +
                                         src.getClass().toString() +
                                         "' to SystemMonTaskParametersSerializer.marshall()");
    }

    // Check for a null object value
    if (src == null) {
      // A null source writes a single null-valued element named by context, with no child
      // elements. No uuid, interp or rate elements are written, and the method goes straight on to
      // popping the namespace scope.
      SoapEncUtils.generateNullStructure(encodingStyleURI,
                                         javaType,
                                         context,
                                         sink,
                                         nsStack,
                                         reg);
    }
    // We have a non-null object -- marshall it
    else {
      // Opens the structure element named by context. Its closing tag is written by hand after the
      // last field as "</" + context + '>', so the same context value forms both tags.
      SoapEncUtils.generateStructureHeader(encodingStyleURI,
                                           javaType,
                                           context,
                                           sink,
                                           nsStack,
                                           reg);

      // Write a line seperator
      //
      sink.write(StringUtils.lineSeparator);

      // Get the UUID name from SystemMonitoringTaskParameters,
      // and marshall the value ...
      //
      monParams = (SystemMonitoringTaskParameters) src;
      // The uuid must be the first child element, because unmarshall takes the first child element
      // as the uuid without checking its name.
      String name = monParams.getUUID();

      // A null uuid still emits an element named uuid, marked null, so every later element keeps
      // its position for the positional reader.
      if (name == null) {
        SoapEncUtils.generateNullStructure(encodingStyleURI,
                                           java.lang.String.class,
                                           "uuid",
                                           sink,
                                           nsStack,
                                           reg);
      }
      else {
        // Delegates to the registry's String serializer, which writes an element named uuid
        // holding the value.
        reg.marshall(encodingStyleURI,
                     java.lang.String.class,
                     name,
                     "uuid",
                     sink,
                     nsStack,
                     ctx);
      }

      // Get the Interpreter name from SystemMonitoringTaskParameters,
      // and marshall the value ...
      //
      String interp = monParams.getInterp();

      // Second child element, read second by unmarshall. As with uuid, a null value still takes
      // its slot as a null element, which keeps the sequence aligned.
      if (interp == null) {
        SoapEncUtils.generateNullStructure(encodingStyleURI,
                                           java.lang.String.class,
                                           "interp",
                                           sink,
                                           nsStack,
                                           reg);
      }
      else {
        reg.marshall(encodingStyleURI,
                     java.lang.String.class,
                     interp,
                     "interp",
                     sink,
                     nsStack,
                     ctx);
      }

      // Get the file names (array) from SystemMonitoringTaskParameters,
      // and marshall the value ...
      //
      String fileNames[] = monParams.getFileNames();

      // Both branches make the same call, because fileNames is null in the first one. Either way
      // exactly one element named fileNames is written as the third child, and how a null array
      // looks is left to the registry's String[] serializer.
      if (fileNames == null) {
        reg.marshall(encodingStyleURI,
                                           java.lang.String[].class,
                                           null, "fileNames",
                                           sink,
                                           nsStack,
                                           ctx);
      }
      else {
        reg.marshall(encodingStyleURI,
                     java.lang.String[].class,
                     fileNames,
                     "fileNames",
                     sink,
                     nsStack,
                     ctx);
      }

      // Get the sampling rates (array) from SystemMonitoringTaskParameters,
      // and marshall the value ...
      //
      long sampRates[] = monParams.getExistStatusSamplingRates();

      // The rate getter must return a non-null array, because its length is read without a check.
      // A non-empty array is copied into a new one with inactive slots zeroed, so this code never
      // writes into the array the getter returned.
      if (sampRates.length > 0) {
        long sampFinalRates[] = new long[sampRates.length];

        // Rate i is paired with the active flag at the same index i. Example: rates {30, 60, 90}
        // with only indexes 0 and 2 active become {30, 0, 90}. Because 0 doubles as the inactive
        // marker, an active monitor with rate 0 and an inactive one look the same on the wire.
        for (int i=0; i< sampRates.length; i++) {
          if (monParams.isExistStatusMonitorActive(i) == true) {
            sampFinalRates[i] = sampRates[i];
          }
          else {
            sampFinalRates[i] = 0;
          }
        }
        // getClass() here is long[].class, so the registry needs a primitive long array mapping.
        // unmarshall casts the fourth child straight back to long[].
        reg.marshall(encodingStyleURI,
                     sampFinalRates.getClass(),
                     sampFinalRates,
                     "fileExistStatusRates",
                     sink,
                     nsStack,
                     ctx);
      }
      else {
          // An empty source array still writes one fileExistStatusRates element holding a
          // zero-length array, so the element count and order do not change. The reader then
          // receives an empty array, not null.
          long sampFinalRates[] = new long[0];
          reg.marshall(encodingStyleURI,
                       sampFinalRates.getClass(),
                       sampFinalRates,
                       "fileExistStatusRates",
                       sink,
                       nsStack,
                       ctx);
      }

      // Get the changed status sampling rates (array) from SystemMonitoringTaskParameters,
      // and marshall the value ...
      //
      long changedStatusRates[] = monParams.getChangedStatusSamplingRates();

      // Fifth child. It uses the same zero-masking as the existence rates, driven by the
      // changed-status active flags index for index.
      if (changedStatusRates.length > 0) {
        long sampFinalRates[] = new long[changedStatusRates.length];

        for (int i=0; i< changedStatusRates.length; i++) {
          if (monParams.isChangedStatusMonitorActive(i) == true) {
            sampFinalRates[i] = changedStatusRates[i];
          }
          else {
            sampFinalRates[i] = 0;
          }
        }

        reg.marshall(encodingStyleURI,
                     sampFinalRates.getClass(),
                     sampFinalRates,
                     "fileChangedStatusRates",
                     sink,
                     nsStack,
                     ctx);
      }
      else {
        long sampFinalRates[] = new long[0];
      
        reg.marshall(encodingStyleURI,
                     sampFinalRates.getClass(),
                     sampFinalRates,
                     "fileChangedStatusRates",
                     sink,
                     nsStack,
                     ctx);
      }

      // Get the size sampling rates (array) from SystemMonitoringTaskParameters,
      // and marshall the value ...
      //
      long sizeSampRates[] = monParams.getSizeSamplingRates();

      // Sixth child. Size rates are masked with the size-monitor flags, and an empty array still
      // writes its element so the order holds.
      if (sizeSampRates.length > 0) {
        long sampFinalRates[] = new long[sizeSampRates.length];

        for (int i=0; i< sizeSampRates.length; i++) {
          if (monParams.isSizeMonitorActive(i) == true) {
            sampFinalRates[i] = sizeSampRates[i];
          }
          else {
            sampFinalRates[i] = 0;
          }
        }

        reg.marshall(encodingStyleURI,
                     sampFinalRates.getClass(),
                     sampFinalRates,
                     "fileSizeRates",
                     sink,
                     nsStack,
                     ctx);
      }
      else {
          long sampFinalRates[] = new long[0];

          reg.marshall(encodingStyleURI,
                       sampFinalRates.getClass(),
                       sampFinalRates,
                       "fileSizeRates",
                       sink,
                       nsStack,
                       ctx);
      }


      // Get the process names (array) from SystemMonitoringTaskParameters,
      // and marshall the value ...
      //
      String processNames[] = monParams.getProcessNames();

      // Seventh child. As with fileNames, both branches pass the same value, so one processNames
      // element is always written.
      if (processNames == null) {
        reg.marshall(encodingStyleURI,
                                           java.lang.String[].class,
                                           null, "processNames",
                                           sink,
                                           nsStack,
                                           ctx);
      }
      else {
        reg.marshall(encodingStyleURI,
                     java.lang.String[].class,
                     processNames,
                     "processNames",
                     sink,
                     nsStack,
                     ctx);
      }


      // Get the num threads sampling rates (array) from SystemMonitoringTaskParameters,
      // and marshall the value ...
      //
      long sampNumThreads[] = monParams.getNumThreadsSamplingRates();

      // Eighth child. Thread-count rates are zeroed wherever isNumThreadsMonitorActive(i) is
      // false.
      if (sampNumThreads.length > 0) {
        long sampFinalRates[] = new long[sampNumThreads.length];

        for (int i=0; i< sampNumThreads.length; i++) {
          if (monParams.isNumThreadsMonitorActive(i) == true) {
            sampFinalRates[i] = sampNumThreads[i];
          }
          else {
            sampFinalRates[i] = 0;
          }
        }

        reg.marshall(encodingStyleURI,
                     sampFinalRates.getClass(),
                     sampFinalRates,
                     "processNumThreadsRates",
                     sink,
                     nsStack,
                     ctx);
      }
      else {
        long sampFinalRates[] = new long[0];

        reg.marshall(encodingStyleURI,
                     sampFinalRates.getClass(),
                     sampFinalRates,
                     "processNumThreadsRates",
                     sink,
                     nsStack,
                     ctx);
      }

    // Get the percentage cpu sampling rates (array) from SystemMonitoringTaskParameters,
    // and marshall the value ...
    //
    long sampPercentCPU[] = monParams.getPercentageCPUSamplingRates();
    
    // Ninth child, the per-process CPU percentage rates. Each loop is bounded by the length of its
    // own rate array, not by the length of processNames, so the two lengths are never compared
    // here.
    if (sampPercentCPU.length > 0) {
      long sampFinalRates[] = new long[sampPercentCPU.length];
      
      for (int i=0; i< sampPercentCPU.length; i++) {
        if (monParams.isPercentageCPUMonitorActive(i) == true) {
          sampFinalRates[i] = sampPercentCPU[i];
        }
        else {
          sampFinalRates[i] = 0;
        }
      }
      
      reg.marshall(encodingStyleURI,
                   sampFinalRates.getClass(),
                   sampFinalRates,
                   "processPercentageCPURates",
                   sink,
                   nsStack,
                   ctx);
    }
    else {
        long sampFinalRates[] = new long[0];

        reg.marshall(encodingStyleURI,
                     sampFinalRates.getClass(),
                     sampFinalRates,
                     "processPercentageCPURates",
                     sink,
                     nsStack,
                     ctx);
    }
    

    // Get the percentage memory sampling rates (array) from SystemMonitoringTaskParameters,
    // and marshall the value ...
    //
    long sampPercentMemory[] = monParams.getPercentageMemorySamplingRates();
    
    // Tenth child, masked the same way with the per-process memory flags.
    if (sampPercentMemory.length > 0) {
      long sampFinalRates[] = new long[sampPercentMemory.length];
      
      for (int i=0; i< sampPercentMemory.length; i++) {
        if (monParams.isPercentageMemoryMonitorActive(i) == true) {
          sampFinalRates[i] = sampPercentMemory[i];
        }
        else {
          sampFinalRates[i] = 0;
        }
      }
      
      reg.marshall(encodingStyleURI,
                   sampFinalRates.getClass(),
                   sampFinalRates,
                   "processPercentageMemoryRates",
                   sink,
                   nsStack,
                   ctx);
    }
    else {
      long sampFinalRates[] = new long[0];
      
      reg.marshall(encodingStyleURI,
                   sampFinalRates.getClass(),
                   sampFinalRates,
                   "processPercentageMemoryRates",
                   sink,
                   nsStack,
                   ctx);
    }
    
    
    // Get the process status sampling rates (array) from SystemMonitoringTaskParameters,
    // and marshall the value ...
    //
    long sampStatusProcess[] = monParams.getProcessStatusSamplingRates();
    
    // Eleventh child, masked with the process status flags. It ends the per-process group before
    // the four single-value rates.
    if (sampStatusProcess.length > 0) {
      long sampFinalRates[] = new long[sampStatusProcess.length];
      
      for (int i=0; i< sampStatusProcess.length; i++) {
        if (monParams.isProcessStatusMonitorActive(i) == true) {
          sampFinalRates[i] = sampStatusProcess[i];
        }
        else {
          sampFinalRates[i] = 0;
        }
      }
      
      reg.marshall(encodingStyleURI,
                   sampFinalRates.getClass(),
                   sampFinalRates,
                   "processStatusRates",
                   sink,
                   nsStack,
                   ctx);
    }
    else {
      long sampFinalRates[] = new long[0];
      
      reg.marshall(encodingStyleURI,
                   sampFinalRates.getClass(),
                   sampFinalRates,
                   "processStatusRates",
                   sink,
                   nsStack,
                   ctx);
    }
    
    // Get the System CPU % rate from SystemMonitoringTaskParameters,
    // and marshall the value ...
    //
    Long sampRateSystem = null;
    
    // The four system-wide rates are single values. An active monitor has its rate boxed and
    // written; an inactive one has LONGZERO written. Either way unmarshall always receives a Long,
    // and an inactive monitor comes back as rate 0. Both branches declare the type as Long, since
    // sampRateSystem.getClass() is Long.class.
    if (monParams.isSystemPercentageCPUMonitorActive() == true)  {
      sampRateSystem = new Long(monParams.getSystemPercentageCPUSamplingRate());
      
      reg.marshall(encodingStyleURI,
                   sampRateSystem.getClass(),
                   sampRateSystem,
                   "cpuSystemPercentageRate",
                   sink,
                   nsStack,
                   ctx);
    }
    else {
      reg.marshall(encodingStyleURI,
                   java.lang.Long.class,
                   LONGZERO,
                   "cpuSystemPercentageRate",
                   sink,
                   nsStack,
                   ctx);
    }
    
    // Get the User CPU % rate from SystemMonitoringTaskParameters,
    // and marshall the value ...
    //
    Long sampRateUser = null;
    
    // Thirteenth child, with the same active-or-zero choice applied to the user CPU rate.
    if (monParams.isUserPercentageCPUMonitorActive() == true)  {
      sampRateUser = new Long(monParams.getUserPercentageCPUSamplingRate());
      
      reg.marshall(encodingStyleURI,
                   sampRateUser.getClass(),
                   sampRateUser,
                   "cpuUserPercentageRate",
                   sink,
                   nsStack,
                   ctx);
    }
    else {
      reg.marshall(encodingStyleURI,
                   java.lang.Long.class,
                   LONGZERO,
                   "cpuUserPercentageRate",
                   sink,
                   nsStack,
                   ctx);
    }

    // Get the Total CPU % rate from SystemMonitoringTaskParameters,
    // and marshall the value ...
    //
    Long sampRateTotal = null;
    
    // Fourteenth child, the total CPU rate, under the same rule.
    if (monParams.isTotalPercentageCPUMonitorActive() == true)  {
      sampRateTotal = new Long(monParams.getTotalPercentageCPUSamplingRate());
      
      reg.marshall(encodingStyleURI,
                   sampRateTotal.getClass(),
                   sampRateTotal,
                   "cpuTotalPercentageRate",
                   sink,
                   nsStack,
                   ctx);
    }
    else {
      reg.marshall(encodingStyleURI,
                   java.lang.Long.class,
                   LONGZERO,
                   "cpuTotalPercentageRate",
                   sink,
                   nsStack,
                   ctx);
    }

    // Get the memory used % rate from SystemMonitoringTaskParameters,
    // and marshall the value ...
    //
    Long sampRateMemUsed = null;
    
    // Fifteenth child and the last of the single-value rates. unmarshall unboxes all four of them
    // with longValue().
    if (monParams.isPercentageMemoryUsedMonitorActive() == true)  {
      sampRateMemUsed = new Long(monParams.getPercentageMemoryUsedSamplingRate());
      
      reg.marshall(encodingStyleURI,
                   sampRateMemUsed.getClass(),
                   sampRateMemUsed,
                   "memoryPercentageUsedRate",
                   sink,
                   nsStack,
                   ctx);
    }
    else {
      reg.marshall(encodingStyleURI,
                   java.lang.Long.class,
                   LONGZERO,
                   "memoryPercentageUsedRate",
                   sink,
                   nsStack,
                   ctx);
    }

    // Get the disk name (array) from SystemMonitoringTaskParameters,
    // and marshall the value ...
    //
    String diskNames[] = monParams.getLogicalDiskNames();
    
    // Sixteenth child, taken from getLogicalDiskNames and written as diskNames. unmarshall never
    // looks at the element name, only at the position.
    if (diskNames == null) {
      reg.marshall(encodingStyleURI,
                                         java.lang.String[].class,
                                         null, "diskNames",
                                         sink,
                                         nsStack,
                                         ctx);
    }
    else {
      reg.marshall(encodingStyleURI,
                   java.lang.String[].class,
                   diskNames,
                   "diskNames",
                   sink,
                   nsStack,
                   ctx);
    }

    // Get the percentage disk used sampling rates (array) from SystemMonitoringTaskParameters,
    // and marshall the value ...
    //
    long sampDiskPercentUsed[] = monParams.getPercentageDiskUsedSamplingRates();
    
    // Seventeenth child. Disk percentage-used rates are zeroed per disk index wherever the
    // matching flag is off.
    if (sampDiskPercentUsed.length > 0) {
      long sampFinalRates[] = new long[sampDiskPercentUsed.length];
      
      for (int i=0; i< sampDiskPercentUsed.length; i++) {
        if (monParams.isPercentageDiskUsedMonitorActive(i) == true) {
          sampFinalRates[i] = sampDiskPercentUsed[i];
        }
        else {
          sampFinalRates[i] = 0;
        }
      }
      
      reg.marshall(encodingStyleURI,
                   sampFinalRates.getClass(),
                   sampFinalRates,
                   "diskPercentageUsedRates",
                   sink,
                   nsStack,
                   ctx);
    }
    else {
      long sampFinalRates[] = new long[0];
      
      reg.marshall(encodingStyleURI,
                   sampFinalRates.getClass(),
                   sampFinalRates,
                   "diskPercentageUsedRates",
                   sink,
                   nsStack,
                   ctx);
    }
    
    // Get the disk MB used sampling rates (array) from SystemMonitoringTaskParameters,
    // and marshall the value ...
    //
    long sampDiskMbUsed[] = monParams.getMBDiskUsedSamplingRates();
    
    // Eighteenth child, the disk MB-used rates, masked the same way.
    if (sampDiskMbUsed.length > 0) {
      long sampFinalRates[] = new long[sampDiskMbUsed.length];
      
      for (int i=0; i< sampDiskMbUsed.length; i++) {
        if (monParams.isMBDiskUsedMonitorActive(i) == true) {
          sampFinalRates[i] = sampDiskMbUsed[i];
        }
        else {
          sampFinalRates[i] = 0;
        }
      }
      
      reg.marshall(encodingStyleURI,
                   sampFinalRates.getClass(),
                   sampFinalRates,
                   "diskMBUsedRates",
                   sink,
                   nsStack,
                   ctx);
    }
    else {
      long sampFinalRates[] = new long[0];
      
      reg.marshall(encodingStyleURI,
                   sampFinalRates.getClass(),
                   sampFinalRates,
                   "diskMBUsedRates",
                   sink,
                   nsStack,
                   ctx);
    }
    
    // Get the service names (array) from SystemMonitoringTaskParameters,
    // and marshall the value ...
    //
    String serviceNames[] = monParams.getNTServiceNames();
    
    // Nineteenth child. The names from getNTServiceNames are written as serviceNames, and both
    // branches again pass the same value.
    if (serviceNames == null) {
      reg.marshall(encodingStyleURI,
                                         java.lang.String[].class,
                                         null, "serviceNames",
                                         sink,
                                         nsStack,
                                         ctx);
    }
    else {
      reg.marshall(encodingStyleURI,
                   java.lang.String[].class,
                   serviceNames,
                   "serviceNames",
                   sink,
                   nsStack,
                   ctx);
    }
    
    
    // Get the service status sampling rates (array) from SystemMonitoringTaskParameters,
    // and marshall the value ...
    //
    long sampStatusService[] = monParams.getServiceStatusSamplingRates();
    
    // Twentieth child, the service status rates, masked with the service status flags.
    if (sampStatusService.length > 0) {
      long sampFinalRates[] = new long[sampStatusService.length];
      
      for (int i=0; i< sampStatusService.length; i++) {
        if (monParams.isServiceStatusMonitorActive(i) == true) {
          sampFinalRates[i] = sampStatusService[i];
        }
        else {
          sampFinalRates[i] = 0;
        }
      }
      
      reg.marshall(encodingStyleURI,
                   sampFinalRates.getClass(),
                   sampFinalRates,
                   "serviceStatusRates",
                   sink,
                   nsStack,
                   ctx);
    }
    else {
      long sampFinalRates[] = new long[0];
      
      reg.marshall(encodingStyleURI,
                   sampFinalRates.getClass(),
                   sampFinalRates,
                   "serviceStatusRates",
                   sink,
                   nsStack,
                   ctx);
    }
    
    // Get the Log filters (array) from SystemMonitoringTaskParameters,
    // and marshall the value ...
    //
    String logFilters[] = monParams.getLogFilters();
    
    // The twenty-first to twenty-fourth children are four string filter arrays: log, severity,
    // event number and source. Each is written as one element whether or not its array is null.
    if (logFilters == null) {
      reg.marshall(encodingStyleURI,
                                         java.lang.String[].class,
                                         null, "logFilters",
                                         sink,
                                         nsStack,
                                         ctx);
    }
    else {
      reg.marshall(encodingStyleURI,
                   java.lang.String[].class,
                   logFilters,
                   "logFilters",
                   sink,
                   nsStack,
                   ctx);
    }
    
    // Get the severity filters (array) from SystemMonitoringTaskParameters,
    // and marshall the value ...
    //
    String severityFilters[] = monParams.getSeverityFilters();
    
    // The element name logSeverityFilters differs from the getter name. unmarshall reads by
    // position, so only the slot, the twenty-second, matters to it.
    if (severityFilters == null) {
      reg.marshall(encodingStyleURI,
                                         java.lang.String[].class,
                                         null, "logSeverityFilters",
                                         sink,
                                         nsStack,
                                         ctx);
    }
    else {
      reg.marshall(encodingStyleURI,
                   java.lang.String[].class,
                   severityFilters,
                   "logSeverityFilters",
                   sink,
                   nsStack,
                   ctx);
    }
    
    // Get the Event Number filters (array) from SystemMonitoringTaskParameters,
    // and marshall the value ...
    //
    String eventNumberFilters[] = monParams.getEventNumberFilters();
    
    if (eventNumberFilters == null) {
      reg.marshall(encodingStyleURI,
                                         java.lang.String[].class,
                                         null, "logEventNumberFilters",
                                         sink,
                                         nsStack,
                                         ctx);
    }
    else {
      reg.marshall(encodingStyleURI,
                   java.lang.String[].class,
                   eventNumberFilters,
                   "logEventNumberFilters",
                   sink,
                   nsStack,
                   ctx);
    }
    
    // Get the source filters (array) from SystemMonitoringTaskParameters,
    // and marshall the value ...
    //
    String sourceFilters[] = monParams.getSourceFilters();
    
    if (sourceFilters == null) {
      reg.marshall(encodingStyleURI,
                                         java.lang.String[].class,
                                         null, "logSourceFilters",
                                         sink,
                                         nsStack,
                                         ctx);
    }
    else {
      reg.marshall(encodingStyleURI,
                   java.lang.String[].class,
                   sourceFilters,
                   "logSourceFilters",
                   sink,
                   nsStack,
                   ctx);
    }
    
    // Get the fs names (array) from SystemMonitoringTaskParameters,
    // and marshall the value ...
    //
    String fsNames[] = monParams.getFSNames();
    
    // Twenty-fifth child, the file system names. Four file system rate arrays follow and close the
    // sequence.
    if (fsNames == null) {
      reg.marshall(encodingStyleURI,
                                         java.lang.String[].class,
                                         null, "fsNames",
                                         sink,
                                         nsStack,
                                         ctx);
    }
    else {
      reg.marshall(encodingStyleURI,
                   java.lang.String[].class,
                   fsNames,
                   "fsNames",
                   sink,
                   nsStack,
                   ctx);
    }

    // Get the percentage fs used sampling rates (array) from SystemMonitoringTaskParameters,
    // and marshall the value ...
    //
    long sampFSPercentUsed[] = monParams.getPercentageFSUsedRates();
    
    // Twenty-sixth child, masked with the file system percentage-used flags.
    if (sampFSPercentUsed.length > 0) {
      long sampFinalRates[] = new long[sampFSPercentUsed.length];
      
      for (int i=0; i< sampFSPercentUsed.length; i++) {
        if (monParams.isPercentageFSUsedMonitorActive(i) == true) {
          sampFinalRates[i] = sampFSPercentUsed[i];
        }
        else {
          sampFinalRates[i] = 0;
        }
      }
      
      reg.marshall(encodingStyleURI,
                   sampFinalRates.getClass(),
                   sampFinalRates,
                   "fsPercentageUsedRates",
                   sink,
                   nsStack,
                   ctx);
    }
    else {
      long sampFinalRates[] = new long[0];
      
      reg.marshall(encodingStyleURI,
                   sampFinalRates.getClass(),
                   sampFinalRates,
                   "fsPercentageUsedRates",
                   sink,
                   nsStack,
                   ctx);
    }

    // Get the fs MB used sampling rates (array) from SystemMonitoringTaskParameters,
    // and marshall the value ...
    //
    long sampFSMbUsed[] = monParams.getMBFSUsedRates();
    
    // Twenty-seventh child, the file system MB-used rates, masked the same way.
    if (sampFSMbUsed.length > 0) {
      long sampFinalRates[] = new long[sampFSMbUsed.length];
      
      for (int i=0; i< sampFSMbUsed.length; i++) {
        if (monParams.isMBFSUsedMonitorActive(i) == true) {
          sampFinalRates[i] = sampFSMbUsed[i];
        }
        else {
          sampFinalRates[i] = 0;
        }
      }
      
      reg.marshall(encodingStyleURI,
                   sampFinalRates.getClass(),
                   sampFinalRates,
                   "fsMBUsedRates",
                   sink,
                   nsStack,
                   ctx);
    }
    else {
      long sampFinalRates[] = new long[0];
      
      reg.marshall(encodingStyleURI,
                   sampFinalRates.getClass(),
                   sampFinalRates,
                   "fsMBUsedRates",
                   sink,
                   nsStack,
                   ctx);
    }

    // Get the inodes fs free rates (array) from SystemMonitoringTaskParameters,
    // and marshall the value ...
    //
    long sampInodesfsfree[] = monParams.getINodesFSFreeRates();

    // Twenty-eighth child. Inode-free rates are masked per file system index with their own flags.
    if (sampInodesfsfree.length > 0) {
      long sampFinalRates[] = new long[sampInodesfsfree.length];
      
      for (int i=0; i< sampInodesfsfree.length; i++) {
        if (monParams.isINodesFSFreeMonitorActive(i) == true) {
          sampFinalRates[i] = sampInodesfsfree[i];
        }
        else {
          sampFinalRates[i] = 0;
        }
      }
      
      reg.marshall(encodingStyleURI,
                   sampFinalRates.getClass(),
                   sampFinalRates,
                   "fsINodesFreeRates",
                   sink,
                   nsStack,
                   ctx);
    }
    else {
      long sampFinalRates[] = new long[0];
      
      reg.marshall(encodingStyleURI,
                   sampFinalRates.getClass(),
                   sampFinalRates,
                   "fsINodesFreeRates",
                   sink,
                   nsStack,
                   ctx);
    }

    // Get the percentage inodes fs free rates (array) from SystemMonitoringTaskParameters,
    // and marshall the value ...
    //
    long sampInodesfsfreePct[] = monParams.getPercentageINodesFSFreeRates();

    // Twenty-ninth and last child. The closing tag is written right after it, so a new field must
    // be written before that tag and read last in unmarshall.
    if (sampInodesfsfreePct.length > 0) {
      long sampFinalRates[] = new long[sampInodesfsfreePct.length];
      
      for (int i=0; i< sampInodesfsfreePct.length; i++) {
        if (monParams.isPercentageINodesFSFreeMonitorActive(i) == true) {
          sampFinalRates[i] = sampInodesfsfreePct[i];
        }
        else {
          sampFinalRates[i] = 0;
        }
      }
      
      reg.marshall(encodingStyleURI,
                   sampFinalRates.getClass(),
                   sampFinalRates,
                   "fsPercentageINodesFreeRates",
                   sink,
                   nsStack,
                   ctx);
    }
    else {
      long sampFinalRates[] = new long[0];
      
      reg.marshall(encodingStyleURI,
                   sampFinalRates.getClass(),
                   sampFinalRates,
                   "fsPercentageINodesFreeRates",
                   sink,
                   nsStack,
                   ctx);
    }
      
      // Finally, generate the structure trailer
      sink.write("</" + context + '>');
    }

    // pop a namespace ...
    nsStack.popScope();

    // Reached only when nothing above has thrown, after the namespace scope has been popped.
    traceService.log(3, 3,
                     "Exiting:  void SystemMonTaskParametersSerializer.marshall()");
  }

  /**
   * Unmarshall a Web Services Interface format to Java Bean format.
   */
  public Bean unmarshall(String encodingStyleURI,
                         QName elementType,
                         Node src,
                         XMLJavaMappingRegistry reg,
                         SOAPContext ctx)
    throws IllegalArgumentException
  {

    // Entry is logged before the source node is cast to Element or any type check runs.
    traceService.log(3, 3,
                     "Entering:  Bean SystemMonTaskParametersSerializer.unmarshall()");

    // cast to element
    Element    elmt    = (Element) src;

    // get first child element, which should hold the uuid
    Element    child   = DOMUtils.getFirstChildElement(elmt);

    // determine type vi XML registery (element type)
    Class      clazz   = reg.queryJavaType(elementType, encodingStyleURI);

    // sanity check on type
    if (!com.syrerio.xtela.core.objectmodel.wcm.system.SystemMonitoringTaskParameters.class.isAssignableFrom(clazz)) {
      // Rejects any mapped type that is not SystemMonitoringTaskParameters or a subclass of it,
      // before any child element is decoded.
      throw new IllegalArgumentException(clazz.getName() +
                                         " passed to SystemMonTaskParametersSerializer.unmarshall()");
    }

    // One Parameter reference is reused for every child. Each decoded value is copied into its own
    // local right after the unmarshall call, so only the latest Parameter is held at any time.
    Parameter param = null;

    // Each child is decoded as a generic RPC parameter: the registry returns a Bean whose value is
    // a Parameter, and getValue() gives the decoded Java object. The element name is never
    // compared with the expected field, so the first child is taken as the uuid whatever it is
    // called.
    param     = (Parameter) reg.unmarshall(encodingStyleURI,
                                           RPCConstants.Q_ELEM_PARAMETER,
                                           child,
                                           ctx).value;
    // The cast must match what marshall wrote. A ClassCastException follows if the first child
    // decodes to something other than a String.
    String uuid = (String)param.getValue();

    // The child should be another child...the interpreter
    child = DOMUtils.getNextSiblingElement(child);
    // getNextSiblingElement skips non-element nodes, such as whitespace between elements, so only
    // the order of the element children counts.
    param = (Parameter) reg.unmarshall(encodingStyleURI,
                                      RPCConstants.Q_ELEM_PARAMETER,
                                      child,
                                      ctx).value;
    String interp = (String)param.getValue();

    // The child should be another child...the file names
    child = DOMUtils.getNextSiblingElement(child);
    param = (Parameter) reg.unmarshall(encodingStyleURI,
                                      RPCConstants.Q_ELEM_PARAMETER,
                                      child,
                                      ctx).value;

    // The third child must decode to a String[]; its array type comes from the String[] serializer
    // marshall used.
    String fileNames[] = (String[])param.getValue();


    // The child should be another child...the sampling rates for existanece
    child = DOMUtils.getNextSiblingElement(child);
    param = (Parameter) reg.unmarshall(encodingStyleURI,
                                      RPCConstants.Q_ELEM_PARAMETER,
                                      child,
                                      ctx).value;

    // Decoded as a primitive long[], matching the long[].class that marshall passed. The rates
    // arrive already zero-masked, so a 0 here may stand for an inactive monitor.
    long existanceSamplingRates[] = (long[])param.getValue();


    // The child should be another child...the sampling rates for change of status
    child = DOMUtils.getNextSiblingElement(child);
    param = (Parameter) reg.unmarshall(encodingStyleURI,
                                      RPCConstants.Q_ELEM_PARAMETER,
                                      child,
                                      ctx).value;

    // Fifth child, the changed-status rates, read in the same slot marshall wrote them.
    long changeSamplingRates[] = (long[])param.getValue();

    // The child should be another child...the sampling rates for the size monitor
    child = DOMUtils.getNextSiblingElement(child);
    param = (Parameter) reg.unmarshall(encodingStyleURI,
                                      RPCConstants.Q_ELEM_PARAMETER,
                                      child,
                                      ctx).value;

    long sizeSamplingRates[] = (long[])param.getValue();

    // The child should be another child...the process names
    child = DOMUtils.getNextSiblingElement(child);
    param = (Parameter) reg.unmarshall(encodingStyleURI,
                                      RPCConstants.Q_ELEM_PARAMETER,
                                      child,
                                      ctx).value;

    // Seventh child. The process name array comes before the five per-process rate arrays.
    String processNames[] = (String[])param.getValue();

    // The child should be another child...the sampling rates for processes num threads
    child = DOMUtils.getNextSiblingElement(child);
    param = (Parameter) reg.unmarshall(encodingStyleURI,
                                      RPCConstants.Q_ELEM_PARAMETER,
                                      child,
                                      ctx).value;

    long processNumThreadsRates[] = (long[])param.getValue();

    // The child should be another child...the sampling rates for processes percentage cpu
    child = DOMUtils.getNextSiblingElement(child);
    param = (Parameter) reg.unmarshall(encodingStyleURI,
                                      RPCConstants.Q_ELEM_PARAMETER,
                                      child,
                                      ctx).value;

    long processPercentageCPURates[] = (long[])param.getValue();

    // The child should be another child...the sampling rates for processes percentage memory
    child = DOMUtils.getNextSiblingElement(child);
    param = (Parameter) reg.unmarshall(encodingStyleURI,
                                      RPCConstants.Q_ELEM_PARAMETER,
                                      child,
                                      ctx).value;

    long processPercentageMemoryRates[] = (long[])param.getValue();

    // The child should be another child...the sampling rates for process status
    child = DOMUtils.getNextSiblingElement(child);
    param = (Parameter) reg.unmarshall(encodingStyleURI,
                                      RPCConstants.Q_ELEM_PARAMETER,
                                      child,
                                      ctx).value;

    // Eleventh child and the last per-process rate array. The next four children are single
    // values.
    long processStatusRates[] = (long[])param.getValue();

    // The child should be another child...the sampling rates for system percentage cpu
    child = DOMUtils.getNextSiblingElement(child);
    param = (Parameter) reg.unmarshall(encodingStyleURI,
                                      RPCConstants.Q_ELEM_PARAMETER,
                                      child,
                                      ctx).value;

    // Single-value rates arrive as Long and are unboxed at once, so a null value would throw
    // NullPointerException at longValue(). marshall writes a Long in both of its branches for
    // these four.
    long systemCPUPercentageRate = ((Long) param.getValue()).longValue();

    // The child should be another child...the sampling rates for user percentage cpu
    child = DOMUtils.getNextSiblingElement(child);
    param = (Parameter) reg.unmarshall(encodingStyleURI,
                                      RPCConstants.Q_ELEM_PARAMETER,
                                      child,
                                      ctx).value;

    long userCPUPercentageRate = ((Long)param.getValue()).longValue();

    // The child should be another child...the sampling rates for total percentage cpu
    child = DOMUtils.getNextSiblingElement(child);
    param = (Parameter) reg.unmarshall(encodingStyleURI,
                                      RPCConstants.Q_ELEM_PARAMETER,
                                      child,
                                      ctx).value;

    long totalCPUPercentageRate = ((Long)param.getValue()).longValue();

    // The child should be another child...the sampling rates for memory percentage used
    child = DOMUtils.getNextSiblingElement(child);
    param = (Parameter) reg.unmarshall(encodingStyleURI,
                                      RPCConstants.Q_ELEM_PARAMETER,
                                      child,
                                      ctx).value;

    // Fifteenth child and the last of the four single-value rates.
    long memoryUsedPercentageRate = ((Long)param.getValue()).longValue();

    // The child should be another child...the disks
    child = DOMUtils.getNextSiblingElement(child);
    param = (Parameter) reg.unmarshall(encodingStyleURI,
                                      RPCConstants.Q_ELEM_PARAMETER,
                                      child,
                                      ctx).value;

    // Sixteenth child, the disk names, followed by the two disk rate arrays.
    String diskNames[] = (String[])param.getValue();

    // The child should be another child...the sampling rates for the disk percentage used
    child = DOMUtils.getNextSiblingElement(child);
    param = (Parameter) reg.unmarshall(encodingStyleURI,
                                      RPCConstants.Q_ELEM_PARAMETER,
                                      child,
                                      ctx).value;

    long diskPercentUsedRates[] = (long[])param.getValue();

    // The child should be another child...the sampling rates for the disk MB used
    child = DOMUtils.getNextSiblingElement(child);
    param = (Parameter) reg.unmarshall(encodingStyleURI,
                                      RPCConstants.Q_ELEM_PARAMETER,
                                      child,
                                      ctx).value;

    long diskMBUsedRates[] = (long[])param.getValue();

    // The child should be another child...the windows service names
    child = DOMUtils.getNextSiblingElement(child);
    param = (Parameter) reg.unmarshall(encodingStyleURI,
                                      RPCConstants.Q_ELEM_PARAMETER,
                                      child,
                                      ctx).value;

    // Nineteenth child, the service names, followed by their status rates.
    String serviceNames[] = (String[])param.getValue();

    // The child should be another child...the sampling rates for the service status
    child = DOMUtils.getNextSiblingElement(child);
    param = (Parameter) reg.unmarshall(encodingStyleURI,
                                      RPCConstants.Q_ELEM_PARAMETER,
                                      child,
                                      ctx).value;

    long serviceStatusRates[] = (long[])param.getValue();

    // The child should be another child...the log filters
    child = DOMUtils.getNextSiblingElement(child);
    param = (Parameter) reg.unmarshall(encodingStyleURI,
                                      RPCConstants.Q_ELEM_PARAMETER,
                                      child,
                                      ctx).value;

    // The twenty-first to twenty-fourth children are the four filter arrays, in the order log,
    // severity, event number, source.
    String logFilters[] = (String[])param.getValue();

    // The child should be another child...the severity filters
    child = DOMUtils.getNextSiblingElement(child);
    param = (Parameter) reg.unmarshall(encodingStyleURI,
                                      RPCConstants.Q_ELEM_PARAMETER,
                                      child,
                                      ctx).value;

    String severityFilters[] = (String[])param.getValue();

    // The child should be another child...the eventnumber filters
    child = DOMUtils.getNextSiblingElement(child);
    param = (Parameter) reg.unmarshall(encodingStyleURI,
                                      RPCConstants.Q_ELEM_PARAMETER,
                                      child,
                                      ctx).value;

    String eventNumberFilters[] = (String[])param.getValue();

    // The child should be another child...the source filters
    child = DOMUtils.getNextSiblingElement(child);
    param = (Parameter) reg.unmarshall(encodingStyleURI,
                                      RPCConstants.Q_ELEM_PARAMETER,
                                      child,
                                      ctx).value;

    String sourceFilters[] = (String[])param.getValue();

    // The child should be another child...the file system names
    child = DOMUtils.getNextSiblingElement(child);
    param = (Parameter) reg.unmarshall(encodingStyleURI,
                                      RPCConstants.Q_ELEM_PARAMETER,
                                      child,
                                      ctx).value;

    // Twenty-fifth child, the file system names, followed by four file system rate arrays.
    String fsNames[] = (String[])param.getValue();


    // The child should be another child...the sampling rates for the percentage fs used
    child = DOMUtils.getNextSiblingElement(child);
    param = (Parameter) reg.unmarshall(encodingStyleURI,
                                      RPCConstants.Q_ELEM_PARAMETER,
                                      child,
                                      ctx).value;

    long fsPercentUsedRates[] = (long[])param.getValue();

    // The child should be another child...the sampling rates for the fs MB used
    child = DOMUtils.getNextSiblingElement(child);
    param = (Parameter) reg.unmarshall(encodingStyleURI,
                                      RPCConstants.Q_ELEM_PARAMETER,
                                      child,
                                      ctx).value;

    long fsMBUsedRates[] = (long[])param.getValue();

    // The child should be another child...the sampling rates for the number of inodes free
    child = DOMUtils.getNextSiblingElement(child);
    param = (Parameter) reg.unmarshall(encodingStyleURI,
                                      RPCConstants.Q_ELEM_PARAMETER,
                                      child,
                                      ctx).value;

    long iNodeFSFreeRates[] = (long[])param.getValue();

    // The child should be another child...the sampling rates for the percentage inodes free
    child = DOMUtils.getNextSiblingElement(child);
    param = (Parameter) reg.unmarshall(encodingStyleURI,
                                      RPCConstants.Q_ELEM_PARAMETER,
                                      child,
                                      ctx).value;

    // Twenty-ninth and last child read. Any further element children are not decoded.
    long iNodePercentFSFreeRates[] = (long[])param.getValue();

    DOMUtils.getNextSiblingElement(child);

    //------------------------------------------------------------
    // collect the parameter
    Object    result = null;


    // instantiate the object to return
    SystemMonitoringTaskParameters sysMonParams = new SystemMonitoringTaskParameters(uuid);

    // save the parameter into the object
    sysMonParams.setInterp(interp);

    // The object is constructed from the uuid, and every other decoded value then goes through its
    // setter, in the same order it was read.
    sysMonParams.setFileNames(fileNames);

    // Receives the masked rates, in which 0 stands for any slot that was inactive when marshalled.
    // The active flags are not sent separately, so the object's handling of a 0 rate decides how
    // inactive slots are restored.
    sysMonParams.setExistStatusRates(existanceSamplingRates);

    sysMonParams.setChangedStatusSamplingRates(changeSamplingRates);

    sysMonParams.setSizeSamplingRates(sizeSamplingRates);

    sysMonParams.setProcessNames(processNames);

    sysMonParams.setNumThreadsSamplingRates(processNumThreadsRates);

    sysMonParams.setPercentageCPUSamplingRates(processPercentageCPURates);

    sysMonParams.setPercentageMemorySamplingRates(processPercentageMemoryRates);

    sysMonParams.setProcessStatusSamplingRates(processStatusRates);

    // The four single-value rates are set as plain longs. An inactive monitor on the sending side
    // arrives here as 0.
    sysMonParams.setSystemPercentageCPUSamplingRate(systemCPUPercentageRate);

    sysMonParams.setUserPercentageCPUSamplingRate(userCPUPercentageRate);

    sysMonParams.setTotalPercentageCPUSamplingRate(totalCPUPercentageRate);

    sysMonParams.setPercentageMemoryUsedSamplingRate(memoryUsedPercentageRate);

    sysMonParams.setLogicalDiskNames(diskNames);

    sysMonParams.setPercentageDiskUsedSamplingRates(diskPercentUsedRates);

    sysMonParams.setMBDiskUsedSamplingRates(diskMBUsedRates);

    // The serviceNames element goes back through setNTServiceNames, the counterpart of the getter
    // marshall read it from.
    sysMonParams.setNTServiceNames(serviceNames);

    sysMonParams.setServiceStatusSamplingRates(serviceStatusRates);

    sysMonParams.setLogFilters(logFilters);

    sysMonParams.setSeverityFilters(severityFilters);

    sysMonParams.setEventNumberFilters(eventNumberFilters);

    sysMonParams.setSourceFilters(sourceFilters);

    // The file system names and their four rate arrays are restored last, matching the tail of the
    // sequence marshall writes.
    sysMonParams.setFSNames(fsNames);

    sysMonParams.setPercentageFSUsedRates(fsPercentUsedRates);

    sysMonParams.setMBFSUsedRates(fsMBUsedRates);

    sysMonParams.setINodesFSFreeRates(iNodeFSFreeRates);



    sysMonParams.setPercentageINodesFSFreeRates(iNodePercentFSFreeRates);

    // generate the Java Bean and return it
    result = sysMonParams;

    // Exit is logged only after every cast and setter call has succeeded.
    traceService.log(3, 3,
                     "Exiting:  Bean SystemMonTaskParametersSerializer.unmarshall()");

    // The Bean pairs clazz, the type the registry mapped elementType to, with the object built
    // above, which is always constructed as a SystemMonitoringTaskParameters.
    return new Bean(clazz, result);
  }

}
