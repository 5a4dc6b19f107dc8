/*
 * Turns JMX notifications from endpoint monitoring MBeans into TIMS events for one monitoring
 * task. The listener is built with the task's parameters and constraints. It is then registered as
 * an MBean: preRegister loads the event mapping table and the notification managers, and
 * postRegister records whether registration succeeded; handleNotification does nothing until that
 * has happened. Each notification becomes a JmxEvent, is matched against the mapping table by
 * notification type, MBean short name and attribute, and is narrowed by the task's status
 * constraints when several rows match. It is then paired with the configured constraint value and
 * a localized message and sent through the EventDispatcher. preDeregister clears the shared state
 * and the flag, so later notifications are ignored.
 */
package com.syrerio.xtela.core.appsupport.wcm.listener;

import com.ibm.logging.ILogger;
import com.ibm.logging.IRecordType;
import com.syrerio.instrumentation.NTLogEvent;
import com.syrerio.instrumentation.Win32NTLogEvent;
import com.syrerio.instrumentation.system.ProcessData;
import com.syrerio.xtela.core.appsupport.logging.LoggerFactory;
import com.syrerio.xtela.core.appsupport.logging.TracerFactory;
import com.syrerio.xtela.core.appsupport.wcm.wrapper.JmxEvent;
import com.syrerio.xtela.core.appsupport.wcm.wrapper.NotificationManager;
import com.syrerio.xtela.core.appsupport.wcm.wrapper.NotificationManagers;
import com.syrerio.xtela.core.endpoint.EndpointDriver;
import com.syrerio.xtela.core.endpoint.ServerAccessMgr;
import com.syrerio.xtela.core.framework.event.EventDispatcher;
import com.syrerio.xtela.core.i18n.RBMsg;
import com.syrerio.xtela.core.mc.EventIdToName;
import com.syrerio.xtela.core.objectmodel.wcm.apache.ApacheMonitoringTaskConstraints;
import com.syrerio.xtela.core.objectmodel.wcm.apache.ApacheMonitoringTaskParameters;
import com.syrerio.xtela.core.objectmodel.wcm.iis.IISMonitoringTaskConstraints;
import com.syrerio.xtela.core.objectmodel.wcm.iis.IISMonitoringTaskParameters;
import com.syrerio.xtela.core.objectmodel.wcm.system.SystemMonitoringTaskConstraints;
import com.syrerio.xtela.core.objectmodel.wcm.system.SystemMonitoringTaskParameters;
import com.syrerio.xtela.core.objectmodel.wcm.websphere.WebsphereMonitoringTaskConstraints;
import com.syrerio.xtela.core.objectmodel.wcm.websphere.WebsphereMonitoringTaskParameters;

import java.io.IOException;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Date;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.MBeanRegistration;
import javax.management.MBeanServer;
import javax.management.Notification;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.naming.NamingException;
import javax.naming.directory.BasicAttribute;

  /**
   * Description: This class receives JMX messages from instrumented endpoints and
   * converts the JMX message to a TIMS event.  It is registered as a recipient
   * of the endpoint MBeans.
   *
   */
public class TWCM_EventListener
    implements TWCM_EventListenerMBean, MBeanRegistration,
        NotificationListener, IRecordType
{

    /**
     * tlog carries all entry, exit, text and exception tracing, and every call is guarded by
     * isLogging so no trace arguments are built while tracing is off. tmsg is only handed to the
     * XML parser in readinXML.
     */
    private static ILogger tlog =  TracerFactory.getTracer("listener");
    private static ILogger tmsg =  LoggerFactory.getLogger("listener");

    /**
     * Resource bundle name passed with a message key to every RBMsg built here, both in
     * assembleRBMsg and in sendTIMSException.
     */
    private static final String LISTENER_MSG_FILE_NAME = "com.syrerio.xtela.core.appsupport.wcm.listener.ListenerMessages";

    private static final String s_ClassRevision =
	"$Revision: @(#)34 1.39 "
	+ "src/listener/java/com/syrerio/xtela/availability/listener"
	+ "/TWCM_EventListener.java,"
	+ " XSiteAvailListener, wcmlistener_dev 01/08/29 16:38:43 $";
    /**
     * Class name passed as the source argument of every trace call in this class.
     */
    private static final String s_Class = "TWCM_EventListener";

    /**
     * Outlet for every TIMS event and task exception event; fetched in the constructor and set to
     * null in preDeregister.
     */
    private EventDispatcher m_EventDispatcher = null;
    private MBeanServer m_MBeanServer         = null;
    private ObjectName  m_ObjectName          = null;
    /**
     * Endpoint UUID, read once in the constructor and sent as an argument of every event.
     */
    private String             m_EndpointID          = "";
    /**
     * Sent with every event, and also used by handleNotification to rename the delivering thread.
     */
    private String             m_TaskID              = "";
    /**
     * Stays empty unless processParametersandConstraints recognises the constraint type, in which
     * case it holds that constraint object's UUID. It is sent with every event, including task
     * exception events.
     */
    private String             m_ConstraintID        = "";
    /**
     * Gate for notification processing: FALSE until postRegister stores the server's verdict, and
     * FALSE again after preDeregister.
     */
    private Boolean            m_RegistrationDone = Boolean.FALSE;

    /**
     * Built in preRegister on the registering MBean server. processNotification asks it for the
     * manager that turns a raw notification into a JmxEvent.
     */
    private NotificationManagers m_NotificationManager = null;

    // holds all the valuable information about our mapping from JDMK to TIMS
    //  events
    private int numberOfElements;
    /**
     * Mapping rows from the XML file, loaded in readinXML together with numberOfElements. Each row
     * links a notification type, MBean name and attribute to a TIMS event name and message key.
     * findEvent stops scanning at the first row of another MBean after a match, so rows of one
     * MBean must be adjacent in the table.
     */
    private MappingData [] m_eventMapping = null;

    //object to handle the XML wrapping of event IDs
    private EventIdToName m_EventIdToName = new EventIdToName();

    // used to hold the parameters and constraints from the job
    private Object m_TaskParameters = null;
    private Object m_TaskConstraints = null;
    /**
     * Only the typed pair that matches the task family is set, by processParametersandConstraints;
     * the others stay null. Each constraint helper therefore answers only for notifications of its
     * own task type, and the system helpers need both system fields set.
     */
    private ApacheMonitoringTaskConstraints m_ApacheTConstraints = null;
    private ApacheMonitoringTaskParameters m_ApacheTParameters = null;
    private IISMonitoringTaskConstraints m_IISTConstraints = null;
    private IISMonitoringTaskParameters m_IISTParameters = null;
    private SystemMonitoringTaskConstraints m_SystemTConstraints = null;
    private SystemMonitoringTaskParameters m_SystemTParameters = null;
    private WebsphereMonitoringTaskConstraints m_WebsphereTConstraints = null;
    private WebsphereMonitoringTaskParameters m_WebsphereTParameters = null;

    // name of an EventListener logger to be
    //   retrieved from the LoggerFactory
    public static final String EVENTLISTENER_LOGGER = "listener";

    // Constants for mappings definitions and handling  of generic event transformation.
    //
    private static final String LOGICAL_DISK_MBEAN = "LogicalDisk";
    /**
     * Short MBean names as processNotification derives them, the text after the last dot of the
     * JmxEvent class name. They choose the constraint helper in retrieveAttributeConstraint and
     * the narrowing branch in getCorrectEvent.
     */
    private static final String WIN_SERVICE_MBEAN = "WinService";
    private static final String SYSTEM_MEMORY_MBEAN = "SystemMemory";
    private static final String FILE_MANAGER_MBEAN = "FileManager";
    private static final String APACHE_WEB_SERVER_MBEAN = "ApacheWebServer";
    private static final String PROCESS_MBEAN = "ProcessSet";
    /**
     * A monitored process (wrapper MonitorNotificationManager); its constraints are the ProcessSet ones.
     */
    private static final String PROCESS_MONITOR_MBEAN = "Process";
    private static final String SYSTEM_CPU_MBEAN = "SystemCPU";
    private static final String UNIX_FS_MBEAN = "UnixFS";
    private static final String IIS_WEB_SERVER_MBEAN = "IISWebServer";
    private static final String NT_LOG_MBEAN = "NTLog";
    private static final String WEB_SPHERE_MBEAN = "WebSphere";

                    // JMXTYPE values

         private static final String STRING_TO_COMPARE_VALUE_DIFFERED = "jmx.monitor.string.differs";
         /**
          * Standard javax.management monitor notification types: string monitor differs and
          * matches, and gauge monitor high and low threshold crossings. getCorrectEvent compares
          * mapping or notification types with them.
          */
         private static final String STRING_TO_COMPARE_VALUE_MATCHED = "jmx.monitor.string.matches";
         private static final String THRESHOLD_HIGH_VALUE_EXCEEDED = "jmx.monitor.gauge.high";
         private static final String THRESHOLD_LOW_VALUE_EXCEEDED = "jmx.monitor.gauge.low";

                    // Websphere Status Event Constants
         private static final int WEBSPHERE_RUNNING = 2;
         /**
          * Status codes compared both with the configured WebSphere status constraint and with the
          * Integer user data of a status notification; any other configured value rejects every
          * candidate.
          */
         private static final int WEBSPHERE_NOT_RUNNING = 1;

                   // NTService Status Event Constants
         private static final String  NTSERVICE_RUNNING = "running";
         /**
          * Compared with the configured service status string and with the String user data of a
          * service notification.
          */
         private static final String  NTSERVICE_NOT_RUNNING = "not running";

         /**
          * File existence expectations as strings: the constraint and the user data are both
          * compared with these literal values.
          */
         private static final String FILEMANAGER_RUNNING = "true";
         private static final String FILEMANAGER_NOT_RUNNING = "false";

    /**
     * Creates the listener for a monitoring task
     * @param TaskID The TaskID to which the TEMS has assigned
     * @param TaskConstraints Constraints on the task that were established at
     * job execution time
     * @param TaskParameters The parameters passed to the task by the TEMS
     */
    public TWCM_EventListener(String TaskID, Object TaskConstraints, Object TaskParameters)
    {

        String method = "TWCM_EventListener(parameters)";
        // The three arguments are traced as one array before anything else runs, so a failure in
        // the lookups below still leaves an entry record.
        if (tlog.isLogging())  tlog.entry(278656L,s_Class, method,
                                          new Object[] {TaskID,TaskConstraints,TaskParameters});
        // The event dispatcher and the endpoint UUID are fetched at construction, so both must be
        // available before a listener is created.
        m_EventDispatcher = ServerAccessMgr.getInstance().getEventDispatcher();
        m_EndpointID = EndpointDriver.getEndpoint().getUUID();
        m_TaskID = TaskID;
        // processParametersandConstraints copies them into the typed fields, which are what the
        // constraint lookups read later.
        m_TaskParameters = TaskParameters;
        m_TaskConstraints = TaskConstraints;

        // If the constraints are null, or the two objects do not form one of the four handled
        // pairs, every typed field stays null and m_ConstraintID stays empty. This call must
        // follow the two assignments above, because it reads only the raw fields.
        processParametersandConstraints();

        if (tlog.isLogging())  tlog.exit(278784L,s_Class, method);
   	} // TWCM_EventListener(parameters)

    /**
     * implements the required function of the NotificationListener interface NOT
     * part of the MBeanRegistration interface.
     * @param aNotification A notification that occured on the MBean server
     * @param aHandback Handback object passed with the notification
     */
    public synchronized void handleNotification(Notification aNotification, Object aHandback)
    {
    	// This method and preDeregister both synchronise on the listener. Notifications are
    	// therefore converted one at a time, and deregistration cannot clear fields halfway
    	// through a conversion.
    	String method = "handleNotification()";
        // The thread that delivers the notification keeps the task ID as its name afterwards. Once
        // preDeregister has set the ID to null, the rename is skipped.
        if (m_TaskID != null)  Thread.currentThread().setName(m_TaskID);
        
        if (tlog.isLogging())  tlog.entry(540800L,s_Class,method,aNotification,aHandback);

        // if the listener registered then process the notification otherwise exit.
        if (m_RegistrationDone.equals(Boolean.TRUE))
        {
            // Reached only after postRegister has stored Boolean.TRUE; before that, and after
            // preDeregister, the notification is traced and dropped with no event sent.
            processNotification (aNotification);
    	}
        else
        {
     		if (tlog.isLogging())  tlog.text(81920L,s_Class, method, "Listener is not registered with MBeanServer.  Not processing notification.");
        }
    	if (tlog.isLogging())  tlog.exit(540928L,s_Class,method);
    } // handleNotification

  /**
   * preDeregistration is called upon dereferencing the object
   */
    public synchronized void preDeregister()
        throws java.lang.Exception
    {
        String method = "preDeregistration()";
        if (tlog.isLogging())  tlog.entry(540800L,s_Class,method);

        // Drops every reference the listener holds, including the mapping table and the
        // dispatcher. The conversion helpers would therefore fail if they ran afterwards, which
        // the flag reset below prevents.
        m_ConstraintID = null;
        m_TaskParameters = null;
        m_TaskConstraints = null;
        m_NotificationManager = null;
        m_EventIdToName = null;
        m_ApacheTConstraints = null;
        m_ApacheTParameters = null;
        m_IISTConstraints = null;
        m_IISTParameters = null;
        m_SystemTConstraints = null;
        m_SystemTParameters = null;
        m_WebsphereTConstraints = null;
        m_WebsphereTParameters = null;

        // With the flag back at FALSE, handleNotification ignores anything the server still
        // delivers.
        m_RegistrationDone = Boolean.FALSE;
        m_EventDispatcher = null;
        m_MBeanServer = null;
        m_ObjectName = null;
        m_EndpointID = null;
        m_TaskID = null;
        m_TaskParameters = null;
        m_TaskConstraints = null;
        m_eventMapping = null;

        if (tlog.isLogging())  tlog.exit(540928L,s_Class,method);
    } // preDeregister

    /**
     * preRegistration is called prior to every time a Listener gets registered
     * with MBeanServer
     * @param MBeanServer The basic interface is to instrument applications. The
     * MBeanServer contains a reference to the MBeanServer which registered the MBean,
     * and can be used to interact with the MBeanServer
     * @param name The name has to unique within MBeanServer and hence retrieve its
     * own details using objectname
     */
    public javax.management.ObjectName preRegister(MBeanServer MBeanServer, ObjectName name)
        throws java.lang.Exception
    {
        String method = "preRegistration()";
        if (tlog.isLogging())  tlog.entry(540800L,s_Class,method,MBeanServer,name);

        // Called by the MBean server before registration. The listener keeps the server and the
        // name, and returns the same name, so it is registered under the caller's name.
        this.m_MBeanServer   = MBeanServer;
        this.m_ObjectName    = name;

	// Notification managers are bound to the same server the listener is being registered in.
	m_NotificationManager = new NotificationManagers(MBeanServer);

	// The mapping table is loaded at registration rather than in the constructor, so it is in
	// place before postRegister can enable processing.
	readinXML();

        if (tlog.isLogging())  tlog.exit(540928L,s_Class,method,name);
        return(name);
    } // preRegister

    /**
     * postDeregistration is called upon dereferencing the object
     */
    public void postDeregister()
    {
        // Only traces; all cleanup is done in preDeregister.
        String method = "postDeregister()";
        if (tlog.isLogging())  tlog.entry(540800L,s_Class,method);

        if (tlog.isLogging())  tlog.exit(540928L,s_Class,method);
    } // postDeregister

    /**
     * postRegistration is called after the object has been registered with MBeanServer
     * @param aRegistrationDone A flag to indicate if registration is done successfully
     */
    public void postRegister(Boolean aRegistrationDone)
    {
        String method = "postRegister()";
        if (tlog.isLogging())  tlog.entry(540800L,s_Class,method,aRegistrationDone);


        // The value the MBean server passes decides whether handleNotification will process
        // anything: TRUE enables it and FALSE keeps it ignoring notifications.
        this.m_RegistrationDone = aRegistrationDone;

        if (tlog.isLogging())  tlog.text(1064961L,s_Class,method,"Registration Done is :",m_RegistrationDone);

        if (tlog.isLogging())  tlog.exit(540928L,s_Class,method);
    } // postRegister

    /**
     * This method will assemble the readings into an Internationalized reading block
     *
     * @param aMappingData The MappingData struct that applies to the JMX
     * notification recieved
     * @param aConfigList The configList attribute from the JMX notification
     * @param aData The UserData attribute from the JMX notification, could
     * be a Long, Double, or Integer
     * @param aConstraint The getConstraint value from the TEMS
     */
    private RBMsg assembleRBMsg (MappingData aMappingData,
                                 AttributeList aConfigList,
                                 Object aData,
                                 Object aConstraint)
        throws java.lang.Exception
    {
        // Builds the localized message for one mapped notification. The mapping's message key
        // chooses which arguments are packed and in which order, and most keys carry the user
        // data, the constraint and a name read from the notification's config list. Any cast or
        // index failure escapes to processNotification, which then sends a task exception event.
        String method = "assembleRBMsg()";
        Win32NTLogEvent ntEventData;
        Object tGetConstraint = null;
        ProcessData processData;
        String tAvailabilityURL="";

        RBMsg rb;

        if (tlog.isLogging())  tlog.entry(532608L,s_Class,method,
                                          new Object[] {aMappingData,aConfigList,aData,aConstraint});

        //validate user data
        try
        {
            // Rejects user data that is not a Long, Integer, Double, String, NTLogEvent or
            // ProcessData, null included, before any branch casts it. The exception is traced and
            // rethrown unchanged, so the caller reports it as a task exception.
            validateUserData(aData);
        }
        catch(Exception e)
        {
            if (tlog.isLogging())  tlog.exception(270848L,s_Class, method,e);
            if (tlog.isLogging())  tlog.exit(532736L,s_Class, method,tGetConstraint);
            throw e;
        }

        // Keys are compared as exact strings; a key outside this chain ends in the final branch
        // and an exception.
        if (aMappingData.timsmessage.equals("TIMS_EVENT_MESSAGE"))
        {
            if (tlog.isLogging())  tlog.text(532481L,s_Class,method,
            "Assembling TIMS_EVENT_MESSAGE");
            rb = new RBMsg(aMappingData.timsmessage, LISTENER_MSG_FILE_NAME,
                new Serializable[] {(Serializable)aData,(Serializable)aConstraint});
        }
        else if (aMappingData.timsmessage.equals("TIMS_EVENT_CHANGED"))
        {
            if (tlog.isLogging())  tlog.text(532481L,s_Class,method,
            "Assembling TIMS_EVENT_CHANGED");

            // The changed-file message needs a path at index 0 of the config list and Long user
            // data holding milliseconds since the epoch: a value of 0 becomes a Date at the epoch.
            // The constraint is not part of this message.
            String tPathName = (String)((Attribute)aConfigList.get(0)).getValue();
            Date d = new Date(((Long)aData).longValue());
            rb = new RBMsg(aMappingData.timsmessage, LISTENER_MSG_FILE_NAME,
                new Serializable[] {d,tPathName});
        }
        else if (aMappingData.timsmessage.equals("TIMS_EVENT_SERVICE"))
        {
            if (tlog.isLogging())  tlog.text(532481L,s_Class,method,
            "Assembling TIMS_EVENT_SERVICE");

            // The service name comes from index 0 of the config list and follows the user data and
            // constraint in the argument array.
            String tNTServiceName = (String)((Attribute)aConfigList.get(0)).getValue();
            rb = new RBMsg(aMappingData.timsmessage, LISTENER_MSG_FILE_NAME,
                new Serializable[] {(Serializable)aData,(Serializable)aConstraint,tNTServiceName});
        }
        else if (aMappingData.timsmessage.equals("TIMS_EVENT_NT"))
        {
            if (tlog.isLogging())  tlog.text(532481L,s_Class,method,
            "Assembling TIMS_NT_EVENT");

            // The user data must be a Win32NTLogEvent here. Its record number, identifier and code
            // are boxed as Long and followed by its text fields; the constraint is not part of
            // this message.
            ntEventData = (Win32NTLogEvent)aData;
            rb = new RBMsg(aMappingData.timsmessage, LISTENER_MSG_FILE_NAME,
                new Serializable[] {new Long(ntEventData.getRecordNumber()),
                        new Long(ntEventData.getEventIdentifier()),
                        new Long(ntEventData.getEventCode()),
                        ntEventData.getSourceName(),
                        ntEventData.getType(),
                        ntEventData.getCategoryString(),
                        ntEventData.getTimeGenerated(),
                        ntEventData.getComputerName(),
                        ntEventData.getUser(),
                        ntEventData.getMessage()});
        }
        else if(aMappingData.timsmessage.equals("TIMS_EVENT_PROCESS"))
        {
            if (tlog.isLogging())  tlog.text(532481L,s_Class,method,
            "Assembling PROCESS annotation");
            String processName;
            Integer attributeValue;
            Integer pid;
            processData = (ProcessData)aData;

            processName = processData.getName();
            pid = new Integer(processData.getPID());
            // Which process figure is reported follows the mapping's attribute: PercentageCPU
            // gives CPU use, PercentageMemory gives memory use, and any other attribute gives the
            // thread count. The ProcessData itself is not passed; instead the figure, the
            // constraint, the process name and the PID are.
            attributeValue = null;
            // if this is a CPU specific event
            if(aMappingData.attributename.equals("PercentageCPU"))
            {
                attributeValue = new Integer(processData.getCPU());
            }
            else if(aMappingData.attributename.equals("PercentageMemory"))//or memory event
            {
               attributeValue = new Integer(processData.getMemory());
            }
            else
            {
                attributeValue = new Integer(processData.getThreads());
            }
            rb = new RBMsg(aMappingData.timsmessage, LISTENER_MSG_FILE_NAME,
                    new Serializable[] {attributeValue,(Serializable)aConstraint,
                    processName,pid});
        }
        else if(aMappingData.timsmessage.equals("TIMS_EVENT_FILE"))
        {
            String fileName;

            if (tlog.isLogging())  tlog.text(532481L,s_Class,method,
            "Assembling FILE annotation");

            // The file name comes from index 0 of the config list and is appended after the user
            // data and constraint.
            fileName = (String)((Attribute)aConfigList.get(0)).getValue();
            rb = new RBMsg(aMappingData.timsmessage,LISTENER_MSG_FILE_NAME,
                    new Serializable[] {(Serializable)aData,(Serializable)aConstraint,
                            fileName});
        }
        else if (aMappingData.timsmessage.equals("TIMS_EVENT_LOGICAL") ||
                 aMappingData.timsmessage.equals("TIMS_EVENT_LOGICAL_KB"))
        {
            if (tlog.isLogging())  tlog.text(532481L,s_Class,method,
            "Assembling Logical Disk annotation");

            // Both logical disk keys share this layout: user data, constraint, then the disk name
            // from index 0 of the config list.
            String tLogicalDiskName = (String)((Attribute)aConfigList.get(0)).getValue();
            rb = new RBMsg(aMappingData.timsmessage, LISTENER_MSG_FILE_NAME,
                    new Serializable[] {(Serializable)aData,(Serializable)aConstraint,
                    tLogicalDiskName});
        }
        else if(aMappingData.timsmessage.equals("TIMS_EVENT_WEB"))
        {
            if (tlog.isLogging())  tlog.text(532481L,s_Class,method,
            "Assembling Web annotation");

            // The site name comes from index 0 of the config list for every web MBean.
            String tWebSiteName = (String)((Attribute)aConfigList.get(0)).getValue();
            // The URL checked for availability is at index 3 of the config list for Apache and at
            // index 1 for IIS. For any other MBean it stays an empty string.
            if(aMappingData.mbeanname.equals(APACHE_WEB_SERVER_MBEAN))
            {
                tAvailabilityURL = (String)((Attribute)aConfigList.get(3)).getValue();
            }
            else if(aMappingData.mbeanname.equals(IIS_WEB_SERVER_MBEAN))
            {
                tAvailabilityURL = (String)((Attribute)aConfigList.get(1)).getValue();
            }
            rb = new RBMsg(aMappingData.timsmessage, LISTENER_MSG_FILE_NAME,
                    new Serializable[] {(Serializable)aData, (Serializable)aConstraint,tWebSiteName,
                            tAvailabilityURL});
        }
        else if(aMappingData.timsmessage.equals("TIMS_EVENT_WEBSPHERE"))
        {
            if (tlog.isLogging())  tlog.text(532481L,s_Class,method,
            "Assembling WebSphere annotation");

            // WebSphere messages take the application server name from index 1 of the config list,
            // not index 0 as the other keys do.
            String appServerName = (String)((Attribute)aConfigList.get(1)).getValue();
            rb = new RBMsg(aMappingData.timsmessage, LISTENER_MSG_FILE_NAME,
                    new Serializable[] {(Serializable)aData, (Serializable)aConstraint,appServerName});
        }
        else
        {
            // The exception goes back to processNotification, which sends a task exception event
            // for the notification instead of a TIMS event.
            Exception e = new Exception("Unknown TIMSMESSAGE encountered");
            if (tlog.isLogging())
             {
                 tlog.text(532481L,s_Class, method,"Unknown TIMSMESSAGE encountered",aMappingData.timsmessage);
                 tlog.exception(270848L,s_Class, method,e);
                 tlog.exit(532736L,s_Class, method,tGetConstraint);
             }
             throw e;
        }

        if (tlog.isLogging())  tlog.exit(532736L,s_Class,method,rb);
        return rb;
    }

    /**
     * This method will retrieve the getConstraint from the TEMS to include it into
     * the TIMS message
     * @param attrName The Attribute name from the Mapping
     * @param aConfigList The configList attribute from the JMX notification
     */
    private Object retrieveLogicalConstraints(String attrName, AttributeList aConfigList)
    {
        Integer tGetConstraint = null;
        int toIndex = 0;
        String method = "retrieveLogicalConstraints()";
        // Reads the disk list from the system task parameters, so this helper only works when the
        // listener was built for a system monitoring task.
        String [] diskNames = (m_SystemTParameters.getLogicalDiskNames());

        if (tlog.isLogging())  tlog.entry(278656L,s_Class,method,new Object[] {attrName,aConfigList});

        // The disk the event is about is at index 0 of the notification's config list.
        String tLogicalDiskName = (String)((Attribute)aConfigList.get(0)).getValue();

        // DETERMINE THE DISK
        for(int cnt=0;cnt<diskNames.length;cnt++)
        {
            // The first disk with an equal name sets the index. A name that is not found leaves
            // the index at 0: with disks {"A","B"} and an event for "C", the constraint of "A" is
            // used.
            if(diskNames[cnt].equals(tLogicalDiskName))
            {
                toIndex = cnt;
                break;
            }
        }

        // Only PercentageDiskUsed and MBDiskUsed have constraints; any other attribute is traced
        // and null is returned, which is then passed on into the message.
        if(attrName.equals("PercentageDiskUsed"))
        {
            tGetConstraint =
            new Integer(m_SystemTConstraints.getPercentageDiskUsedConstraint(toIndex));
        }
        else if(attrName.equals("MBDiskUsed"))
        {
            tGetConstraint =
            new Integer(m_SystemTConstraints.getMBDiskUsedConstraint(toIndex));
        }
        else
        {
            if (tlog.isLogging())  tlog.text(1056769L,s_Class,method,"Trying to retrieve constraints on an unknown attribute");
        }
        if (tlog.isLogging())  tlog.exit(278784L,s_Class, method,tGetConstraint);

        return tGetConstraint;
    }

    /**
     * This method will retrieve the getConstraint from the TEMS to include it into
     * the TIMS message
     * @param aMapping The mapping from the XML document
     * @param aConfigList The configList attribute from the JMX notification
     */
    private Object retrieveWinConstraints(MappingData aMapping, AttributeList aConfigList)
    {
        String tGetConstraint = null;
        String method = "retrieveWinConstraints()";
        String [] tNTService = (m_SystemTParameters.getNTServiceNames());

        if (tlog.isLogging())  tlog.entry(278656L,s_Class,method,
        	aMapping,aConfigList);

        // The service name at index 0 of the config list is looked up in the task's service list,
        // in the same order as the constraint list.
        String tNTServiceName = (String)((Attribute)aConfigList.get(0)).getValue();
        // DETERMINE THE SERVICE
        for(int cnt=0;cnt<tNTService.length;cnt++)
        {
            if(tNTService[cnt].equals(tNTServiceName))
            {
              // Unlike the other list lookups, a service name that is not found returns null
              // instead of falling back to index 0.
              tGetConstraint = m_SystemTConstraints.getServiceStatusConstraint(cnt);
              break;
            }
        }
        if (tlog.isLogging())  tlog.exit(278784L,s_Class, method,tGetConstraint);
        return tGetConstraint;
    }

    /**
     * This method will retrieve the getConstraint from the TEMS to include it into
     * the TIMS message
     */
    private Object retrieveSystemMemoryConstraints()
    {
        Integer tGetConstraint = null;
        String method = "retrieveSystemMemoryConstraints()";

        if (tlog.isLogging())  tlog.entry(278656L,s_Class,method);
        // System memory has one system-wide constraint, so neither the mapping nor the config list
        // is consulted.
        tGetConstraint = new Integer(m_SystemTConstraints.
                                     getPercentageMemoryUsedConstraint());
        if (tlog.isLogging())  tlog.exit(278784L,s_Class, method,tGetConstraint);

        return tGetConstraint;
    }

    /**
     * This method will retrieve the getConstraint from the TEMS to include it into
     * the TIMS message
     * @param aMapping The mapping from the XML document
     * @param aConfigList The configList attribute from the JMX notification
     */
    private Object retrieveFileConstraints(MappingData aMapping, AttributeList aConfigList)
    {

        Object tGetConstraint =null;
        String method = "retrieveFileConstraints()";
        int toIndex = 0;
        String [] fileNames = m_SystemTParameters.getFileNames();
        String tFileAttribute = aMapping.attributename;

        if (tlog.isLogging())  tlog.entry(278656L,s_Class,method,
        	aMapping,aConfigList);

        // The file name at index 0 of the config list is looked up in the task's file list; a name
        // that is not found falls back to index 0.
        String tFileName = (String)((Attribute)aConfigList.get(0)).getValue();
        // DETERMINE THE FILE
        for(int cnt=0;cnt<fileNames.length;cnt++)
        {
            if(fileNames[cnt].equals(tFileName))
            {
                toIndex = cnt;
                break;
            }
        }

        // ExistStatus returns the string constraint as stored, which getCorrectEvent compares with
        // "true" and "false"; Size returns a Long. Any other attribute gives null.
        if(tFileAttribute.equals("ExistStatus"))
        {
            tGetConstraint = m_SystemTConstraints.getExistStatusConstraint(toIndex);

        }
        else if(tFileAttribute.equals("Size"))
        {
            tGetConstraint = new Long(m_SystemTConstraints.getSizeConstraint(toIndex));
        }
        else
        {
            if (tlog.isLogging())  tlog.text(1056769L,s_Class,method,"Trying to retrieve constraints on an unknown attribute");
        }
        if (tlog.isLogging())  tlog.exit(278784L,s_Class, method,tGetConstraint);
        return tGetConstraint;
    }

    /**
     * This method will retrieve the getConstraint from the TEMS to include it into
     * the TIMS message
     * @param aConstraint The attribute name to retrieve the constraint for
     */
    private Object retrieveApacheConstraints(String aConstraint)
    {
        Object tGetConstraint = null;
        String method = "retrieveApacheConstraints()";

        if (tlog.isLogging())  tlog.entry(278656L,s_Class,method,aConstraint);

        // The status constraint is returned as the object stored. The two rate constraints are
        // wrapped as Double, and any other attribute yields null after a trace.
        if(aConstraint.equals("WebServerStatus"))
        {
            tGetConstraint = m_ApacheTConstraints.getWebServerStatusConstraint();
        }
        else if(aConstraint.equals("RequestsPerSec"))
        {
            tGetConstraint = new Double(m_ApacheTConstraints.getRequestsPerSecConstraint());
        }
        else if(aConstraint.equals("KBytesPerSec"))
        {
            tGetConstraint = new Double(m_ApacheTConstraints.getKBytesPerSecConstraint());
        }
        else
        {
            if (tlog.isLogging())  tlog.text(1056769L,s_Class,method,"Trying to retrieve constraints on an unknown attribute");
        }
        if (tlog.isLogging())  tlog.exit(278784L,s_Class, method,tGetConstraint);
        return tGetConstraint;
    }

    /**
     * This method will retrieve the getConstraint from the TEMS to include it into
     * the TIMS message
     * @param aMapping The mapping from the XML document
     * @param aConfigList The configList attribute from the JMX notification
     */
    private Object retrieveProcessSetConstraints(MappingData aMapping,
                                                 AttributeList aConfigList)
    {
        Integer tGetConstraint = null;
        String method = "retrieveProcessConstraints()";
        String [] tProcessNames = (m_SystemTParameters.getProcessNames());
        int toIndex = 0;
        String tConstraint = aMapping.attributename;

        if (tlog.isLogging())  tlog.entry(278656L,s_Class,method,
        	aMapping,aConfigList);

        // GET THE PROCESS NAME OF THE EVENT
        String tProcessName = (String)((Attribute)aConfigList.get(0)).getValue();
        // FIND THE INDEX OF THE MATCHING PROCESS NAME IN THE TASK PARAMETERS
        for(int cnt=0;cnt<tProcessNames.length;cnt++)
        {
            if(tProcessNames[cnt].equals(tProcessName))
            {
                toIndex = cnt;
                break;
            }
        }

        // PICK CONSTRAINT
        if(tConstraint.equals("NThreads"))
        {
            // All three process constraints are boxed as Integer, matching the Integer figure
            // assembleRBMsg pulls from ProcessData.
            tGetConstraint = new Integer(m_SystemTConstraints.getNThreadsConstraint(toIndex));
        }
        else if(tConstraint.equals("PercentageCPU"))
        {
            tGetConstraint = new Integer(m_SystemTConstraints.getPercentageCPUConstraint(toIndex));
        }
        else if(tConstraint.equals("PercentageMemory"))
        {
            tGetConstraint = new Integer(m_SystemTConstraints.getPercentageMemoryConstraint(toIndex));
        }
        else
        {
            if (tlog.isLogging())  tlog.text(1056769L,s_Class,method,"Trying to retrieve constraints on an unknown attribute");
        }
        if (tlog.isLogging())  tlog.exit(278784L,s_Class, method,tGetConstraint);
        return tGetConstraint;
    }

    /**
     * This method will retrieve the getConstraint from the TEMS to include it into
     * the TIMS message
     * @param aConstraint The attribute name to retrieve the constraint for
     */
    private Object retrieveSystemCPUConstraints(String aConstraint)
    {
        Integer tGetConstraint = null;
        String method = "retrieveSystemCPUConstraints()";

        if (tlog.isLogging())  tlog.entry(278656L,s_Class,method,aConstraint);

        // CPU constraints are system wide, so only the attribute name is needed: system, user or
        // total percentage, each boxed as Integer.
        if(aConstraint.equals("SystemPercentageCPU"))
        {
            tGetConstraint =
                new Integer(m_SystemTConstraints.getSystemPercentageCPUConstraint());
        }
        else if(aConstraint.equals("UserPercentageCPU"))
        {
            tGetConstraint =
                new Integer(m_SystemTConstraints.getUserPercentageCPUConstraint());
        }
        else if(aConstraint.equals("TotalPercentageCPU"))
        {
            tGetConstraint =
                new Integer(m_SystemTConstraints.getTotalPercentageCPUConstraint());
        }
        else
        {
            if (tlog.isLogging())  tlog.text(1056769L,s_Class,method,"Trying to retrieve constraints on an unknown attribute");
        }
        if (tlog.isLogging())  tlog.exit(278784L,s_Class, method,tGetConstraint);
        return tGetConstraint;
    }

    /**
     * This method will retrieve the getConstraint from the TEMS to include it into
     * the TIMS message
     * @param aConstraint The attribute name to retrieve the constraint for
     * @param aList The configList attribute from the JMX notification
     */
    private Object retrieveUnixConstraints(String aConstraint, AttributeList aList)
    {
        Integer tGetConstraint = null;
        String method = "retrieveUnixConstraints()";
        // LIST OF FileSystems FROM THE SYSTEM TASK PARAMETERS SPECIFIED BY USER
        String [] tFileSystems = m_SystemTParameters.getFSNames();
        int toIndex = 0;

        if (tlog.isLogging())  tlog.entry(278656L,s_Class,method,aConstraint,aList);

        // GET THE FIRST NAME IN THE CHANGED FILE SYSTEM LIST
        String tFileSystemName = (String)((Attribute)aList.get(0)).getValue();

        // DETERMINE THE INDEX OF MATCHING FS PARAMETERS

        for(int cnt=0;cnt<tFileSystems.length;cnt++)
        {
            if(tFileSystems[cnt].equals(tFileSystemName))
            {
                toIndex = cnt;
                break;
            }
        }

        // Four file system attributes have constraints, each boxed as Integer from the getter
        // named in its branch; any other attribute returns null.
        if(aConstraint.equals("PercentageFSUsed"))
        {
            tGetConstraint = new Integer(m_SystemTConstraints.getFSPercentageUsedConstraint(toIndex));
        }
        else if(aConstraint.equals("KBFSUsed"))
        {
            tGetConstraint =
                new Integer(m_SystemTConstraints.getFSMBUsedConstraint(toIndex));
        }
        else if(aConstraint.equals("InodesFSFree"))
        {
            tGetConstraint =
                new Integer(m_SystemTConstraints.getFSINodesFreeConstraint(toIndex));
        }
        else if(aConstraint.equals("PercentageInodesFSFree"))
        {
            tGetConstraint =
                new Integer(m_SystemTConstraints.getFSPercentageINodesFreeConstraint(toIndex));
        }
        else
        {
            if (tlog.isLogging())  tlog.text(1056769L,s_Class,method,"Trying to retrieve constraints on an unknown attribute");
        }
        if (tlog.isLogging())  tlog.exit(278784L,s_Class, method,tGetConstraint);
        return tGetConstraint;
    }

    /**
     * This method will retrieve the getConstraint from the TEMS to include it into
     * the TIMS message
     * @param aConstraint The attribute name to retrieve the constraint for
     */
    private Object retrieveIISConstraints(String aConstraint)
    {
        Object tGetConstraint = null;
        String method = "retrieveIISConstraints()";

        if (tlog.isLogging())  tlog.entry(278656L,s_Class,method,aConstraint);

        // The web server status is returned as the stored constraint object. Counts, sizes and
        // times are boxed as Integer and per-second rates as Double, so the type of the constraint
        // in the message follows the branch taken.
        if(aConstraint.equals("WebServerStatus"))
        {
            tGetConstraint =
                m_IISTConstraints.getWebServerStatusConstraint();
        }
        else if(aConstraint.equals("PercentageCacheHits"))
        {
            tGetConstraint =
                new Integer(m_IISTConstraints.getPercentageCacheHitsConstraint());
        }
        else if(aConstraint.equals("RequestsPerSec"))
        {
            tGetConstraint =
                new Double(m_IISTConstraints.getRequestsPerSecConstraint());
        }
        else if(aConstraint.equals("BytesSentPerSec"))
        {
            tGetConstraint =
                new Double(m_IISTConstraints.getBytesSentPerSecConstraint());
        }
        else if(aConstraint.equals("BytesReceivedPerSec"))
        {
            tGetConstraint =
                new Double(m_IISTConstraints.getBytesReceivedPerSecConstraint());
        }
        else if(aConstraint.equals("CurrentAnonymousConnections"))
        {
            tGetConstraint =
                new Integer(m_IISTConstraints.getCurrentAnonymousConnectionsConstraint());
        }
        else if(aConstraint.equals("ErrorsPerSecASP"))
        {
            tGetConstraint =
                new Double(m_IISTConstraints.getErrorsPerSecASPConstraint());
        }
        else if(aConstraint.equals("MemoryAllocatedASP"))
        {
            tGetConstraint =
                new Integer(m_IISTConstraints.getMemoryAllocatedASPConstraint());
        }
        else if(aConstraint.equals("RequestExecutionTimeASP"))
        {
            tGetConstraint =
                new Integer(m_IISTConstraints.getRequestExecutionTimeASPConstraint());
        }
        else if(aConstraint.equals("RequestWaitTimeASP"))
        {
            tGetConstraint =
                new Integer(m_IISTConstraints.getRequestWaitTimeASPConstraint());
        }
        else if(aConstraint.equals("RequestsExecutingASP"))
        {
            tGetConstraint =
                new Integer(m_IISTConstraints.getRequestsExecutingASPConstraint());
        }
        else if(aConstraint.equals("RequestsQueuedASP"))
        {
            tGetConstraint =
                new Integer(m_IISTConstraints.getRequestsQueuedASPConstraint());
        }
        else if(aConstraint.equals("CurrentSessionsASP"))
        {
            tGetConstraint =
                new Integer(m_IISTConstraints.getCurrentSessionsASPConstraint());
        }
        else if(aConstraint.equals("TransactionsPendingASP"))
        {
            tGetConstraint =
                new Integer(m_IISTConstraints.getTransactionsPendingASPConstraint());
        }
        else if(aConstraint.equals("TransactionsPerSecASP"))
        {
            tGetConstraint =
                new Double(m_IISTConstraints.getTransactionsPerSecASPConstraint());
        }
        else
        {
            if (tlog.isLogging())  tlog.text(1056769L,s_Class,method,"Trying to retrieve constraints on an unknown attribute");
        }
        if (tlog.isLogging())  tlog.exit(278784L,s_Class, method,tGetConstraint);
        return tGetConstraint;
    }

    /**
     * This method will retrieve the getConstraint from the TEMS to include it into
     * the TIMS message
     * @param aMapping The mapping from the XML document
     */
    private Object retrieveWebsphereConstraints(MappingData aMapping)
    {
        // Typed as Number because every branch boxes an int or a long: the wait and response times
        // are Long and the rest Integer. An attribute outside this list returns null.
        Number tGetConstraint = null;
        String method = "retrieveWebsphereConstraints()";

        String tWebsphereAttribute = aMapping.attributename;

        if (tlog.isLogging())  tlog.entry(278656L,s_Class,method,aMapping);


        if(tWebsphereAttribute.equals("AdminServerStatus"))
        {
            tGetConstraint = new Integer(m_WebsphereTConstraints.getAdminServerStatusConstraint());
        }
        else if(tWebsphereAttribute.equals("AppServerStatus"))
        {
            tGetConstraint = new Integer(m_WebsphereTConstraints.getAppServerStatusConstraint());
        }
	else if(tWebsphereAttribute.equals("DBConnCreated"))
        {
            tGetConstraint = new Integer(m_WebsphereTConstraints.getDBConnCreatedConstraint());
        }
	else if(tWebsphereAttribute.equals("DBConnPercentMax"))
        {
            tGetConstraint = new Integer(m_WebsphereTConstraints.getDBConnPercentMaxConstraint());
        }
	else if(tWebsphereAttribute.equals("DBConnWaitTime"))
        {
            tGetConstraint = new Long(m_WebsphereTConstraints.getDBConnWaitTimeConstraint());
        }
	else if(tWebsphereAttribute.equals("DBConnThreads"))
        {
            tGetConstraint = new Integer(m_WebsphereTConstraints.getDBConnThreadsConstraint());
        }
	else if(tWebsphereAttribute.equals("EJBMethodCalls"))
        {
            tGetConstraint = new Integer(m_WebsphereTConstraints.getEJBMethodCallsConstraint());
        }
	else if(tWebsphereAttribute.equals("EJBMethodRespTime"))
        {
            tGetConstraint = new Long(m_WebsphereTConstraints.getEJBMethodRespTimeConstraint());
        }
	else if(tWebsphereAttribute.equals("EJBAliveNum"))
        {
            tGetConstraint = new Integer(m_WebsphereTConstraints.getEJBAliveNumConstraint());
        }
	else if(tWebsphereAttribute.equals("JVMPercentUsed"))
        {
            tGetConstraint = new Integer(m_WebsphereTConstraints.getJVMPercentUsedConstraint());
        }
	else if(tWebsphereAttribute.equals("ServletsLoaded"))
        {
            tGetConstraint = new Integer(m_WebsphereTConstraints.getServletsLoadedConstraint());
        }
	else if(tWebsphereAttribute.equals("ServletResponseTime"))
        {
            tGetConstraint = new Long(m_WebsphereTConstraints.getServletResponseTimeConstraint());
        }
	else if(tWebsphereAttribute.equals("ServletEngActiveSessions"))
        {
            tGetConstraint = new Integer(m_WebsphereTConstraints.getServletEngActiveSessionsConstraint());
        }
	else if(tWebsphereAttribute.equals("ORBThreadsAvgActive"))
        {
            tGetConstraint = new Integer(m_WebsphereTConstraints.getORBThreadsAvgActiveConstraint());
        }
	else if(tWebsphereAttribute.equals("ORBThreadsAvgNum"))
        {
            tGetConstraint = new Integer(m_WebsphereTConstraints.getORBThreadsAvgNumConstraint());
        }
	else if(tWebsphereAttribute.equals("ORBThreadsPercentMax"))
        {
            tGetConstraint = new Integer(m_WebsphereTConstraints.getORBThreadsPercentMaxConstraint());
        }
        else
        {
            if (tlog.isLogging())  tlog.text(1056769L,s_Class,method,"Trying to retrieve constraints on an unknown attribute");
        }
        if (tlog.isLogging())  tlog.exit(278784L,s_Class, method,tGetConstraint);
        return tGetConstraint;

    }

    /**
     * This method will retrieve the getConstraint from the TEMS to include it into
     * the TIMS message
     * @param aMapping The mapping from the XML document
     * @param aConfigList The configList attribute from the JMX notification
     */
    private Object retrieveAttributeConstraint(MappingData aMapping,
                                               AttributeList aConfigList)
    {
        Object tGetConstraint = null;
        String method = "retrieveAttributeConstraint()";

        if (tlog.isLogging())  tlog.entry(278656L,s_Class,method,aMapping,aConfigList);

        // Dispatches on the MBean short name. ProcessSet and Process share the process lookup;
        // NTLog and any unknown MBean return null, so their messages are built with a null
        // constraint.
        if(aMapping.mbeanname.equals(LOGICAL_DISK_MBEAN))//IF LOGICAL DISK EVENT
        {
            tGetConstraint = retrieveLogicalConstraints(aMapping.attributename,aConfigList);
        }
        else if(aMapping.mbeanname.equals(WIN_SERVICE_MBEAN))//or NT SERVICE EVENT
        {
            tGetConstraint = retrieveWinConstraints(aMapping, aConfigList);
        }
        else if(aMapping.mbeanname.equals(SYSTEM_MEMORY_MBEAN))//OR SYSTEM MEMORY EVENT
        {
            tGetConstraint = retrieveSystemMemoryConstraints();
        }
        else if(aMapping.mbeanname.equals(FILE_MANAGER_MBEAN))//or FILE EVENT
        {
            tGetConstraint = retrieveFileConstraints(aMapping,aConfigList);
        }
	else if(aMapping.mbeanname.equals(APACHE_WEB_SERVER_MBEAN))//or Apache event
	{
	    tGetConstraint  = retrieveApacheConstraints(aMapping.attributename);
	}
	else if(aMapping.mbeanname.equals(PROCESS_MBEAN) || aMapping.mbeanname.equals(PROCESS_MONITOR_MBEAN))//or Process event
	{
            tGetConstraint = retrieveProcessSetConstraints(aMapping,aConfigList);
        }
	else if(aMapping.mbeanname.equals(SYSTEM_CPU_MBEAN))
	{
            tGetConstraint = retrieveSystemCPUConstraints(aMapping.attributename);
	}
        else if(aMapping.mbeanname.equals(UNIX_FS_MBEAN))
        {
            tGetConstraint = retrieveUnixConstraints(aMapping.attributename,aConfigList);
        }
        else if(aMapping.mbeanname.equals(IIS_WEB_SERVER_MBEAN))
        {
            tGetConstraint = retrieveIISConstraints(aMapping.attributename);
        }
        else if(aMapping.mbeanname.equals(WEB_SPHERE_MBEAN))
        {
            tGetConstraint = retrieveWebsphereConstraints(aMapping);
        }
        else
        {
	    if (tlog.isLogging())  tlog.text(1056769L,s_Class,method,"Trying to retrieve constraints on an unknown Mbean");
	}
	if (tlog.isLogging())  tlog.exit(278784L,s_Class, method, tGetConstraint);
        return tGetConstraint;
    }

    /**
     * Checks that the user data of the notification is of a supported type
     * @param userData The user data from the Notification
     */
    private void validateUserData (Object userData) throws java.lang.Exception
    {
    	String method = "validateUserData()";
    	if (tlog.isLogging())  tlog.entry(278656L,s_Class,method,userData);
    	// A null value fails every instanceof test and is rejected like any other unsupported
    	// type.
    	if((userData instanceof Long)||(userData instanceof Integer)||
    	   (userData instanceof Double)||(userData instanceof String)||
    	   (userData instanceof NTLogEvent)||(userData instanceof ProcessData))
        {
            if (tlog.isLogging())  tlog.exit(278784L,s_Class,method);
            return;
        }
        else
        {
            Exception e = new Exception("Invalid user data.");
            if (tlog.isLogging())
            {
                tlog.text(1056769L,s_Class, method,"UserData is of an unknown type. Throwing an exception");
                tlog.exception(270848L,s_Class, method,e);
                if (tlog.isLogging())  tlog.exit(540928L,s_Class, method);
            }
            throw e;
        }
    }

    /**
     * Collects the event mappings that match the JMX notification type, the
     * MBean name and the attribute name
     */
    private javax.naming.directory.Attribute findEvent(
    			String tJMXEventType,
    			String aMbeanName,
    			String aAttributeName)
    {
    	String method = "findEvent()";
    	boolean foundEventOfInterestFlag = false;
    	boolean foundEvent = false;
    	// An unordered BasicAttribute collects the matches. Adding a value equal to one already
    	// held does nothing, so equal rows are kept only once.
    	javax.naming.directory.Attribute at = new BasicAttribute("EVENTMAPPING");
    	if (tlog.isLogging())  tlog.entry(278656L,s_Class,method,new Object[] {tJMXEventType,aMbeanName,aAttributeName});

    	// match the mbean and attribute name to the event, stop once the
    	// mappings of the mbean have been passed.
    	for (int i=0; i<=numberOfElements && !foundEvent; ++i)
    	{
       		// Scans indexes 0 through numberOfElements inclusive. Rows are first filtered by MBean
       		// name; once one has matched, the next row of another MBean ends the scan.
       		if(m_eventMapping[i].mbeanname.equals(aMbeanName))
       		{
   		    foundEventOfInterestFlag = true;

        	// get an event if it is using the correct jmx notification type
        	// and, except for the process and NT log mbeans, attribute name
   		if ( (aMbeanName.equals(PROCESS_MBEAN))||(aMbeanName.equals(NT_LOG_MBEAN)))
   		{
   		    // ProcessSet and NTLog rows match on the notification type alone; every other MBean
   		    // also needs an equal attribute name.
   		    if(m_eventMapping[i].jmxevent.equals(tJMXEventType))
       		    {
       		    	if (tlog.isLogging())  tlog.text(1056769L,s_Class,method,"Found a matching event.", m_eventMapping[i]);
                	    at.add(m_eventMapping[i]);
       		    }
   		}
   		else
   		{
       		    if((m_eventMapping[i].attributename.equals(aAttributeName))&&
       		       (m_eventMapping[i].jmxevent.equals(tJMXEventType)))
       		    {
       		    	if (tlog.isLogging())  tlog.text(1056769L,s_Class,method,"Found a matching event.", m_eventMapping[i]);
       		    	at.add(m_eventMapping[i]);
       		    }
   		}
            }
            else if(foundEventOfInterestFlag)
            {
                    if (tlog.isLogging())  tlog.text(1056769L,s_Class,method,"Passed the Mbean of interest.  Exiting the loop.");
                    // Setting this flag ends the loop, which also keeps the scan from reading rows
                    // past the MBean's group.
                    foundEvent = true;
            }
        }//end for
        if (tlog.isLogging())  tlog.exit(278784L,s_Class,method,at);
        return at;

    }

/*
 * Checks whether the recovery state of the mapping's TIMS event agrees with the
 * recovery indicator.
 */
    private boolean isMappingValueCorrect( MappingData OutputSearchMappingsValues, boolean JMXRecoveryIndicator)
    {
	// Returns true when the event name and the indicator agree: a name ending in _RECOVERY with
	// the indicator set, or a name without it and the indicator clear. For example,
	// EP_SS_RUNNING_RECOVERY with false gives false.
	if ((OutputSearchMappingsValues.timsevent.endsWith("_RECOVERY") == true) &&  (JMXRecoveryIndicator) )
	{
		return true;
	}
	else if( ! ( (OutputSearchMappingsValues.timsevent.endsWith("_RECOVERY") == true) ||  (JMXRecoveryIndicator) ) )
	{
		return true;
	}
	return false;
    }

    /**
     * Converts a JMX notification into a TIMS event and sends it
     */
    private void processNotification (Notification aNotification)
    {
        String mapJMXEventType;
        String mapAttributeName;
        String method = "processNotification()";
        AttributeList configList;
        MappingData targetMapping = null;
        Object tGetConstraint = null;
        javax.naming.directory.Attribute atMap;
        Object userData = null;
        String mbeanName;
        String className;

        // The raw notification type is the key that findEvent compares with each row's jmxevent.
        mapJMXEventType = aNotification.getType();
        //get notify handler on basis of type
        NotificationManager nm = m_NotificationManager.get(aNotification);
        if (tlog.isLogging())  tlog.entry(278656L,s_Class,method,aNotification);
        JmxEvent trnsNoti;
        try{
            // Any exception while translating the notification is traced and ends processing; no
            // TIMS event and no exception event is sent for it.
            trnsNoti = nm.handleNotification(aNotification);
        }catch(Exception e){
            if (tlog.isLogging())
            {
                tlog.text(1056769L,s_Class, method,"Unknown Notification recieved. Not sending any events to the TIMS.",mapJMXEventType);
                tlog.exception(270848L,s_Class, method,e);
                if (tlog.isLogging())  tlog.exit(540928L,s_Class, method);
            }
            return;
        }
        className = trnsNoti.getClassName();
        // Only the text after the last dot is kept: "a.b.LogicalDisk" gives "LogicalDisk". A name
        // without a dot is used whole, because lastIndexOf returns -1 and the substring starts at
        // 0.
        mbeanName = className.substring(className.lastIndexOf('.')+1);
        mapAttributeName = trnsNoti.getAttrName();
        configList = trnsNoti.getConfigList();
        userData = trnsNoti.getUserData();
        RBMsg aMsg;

        atMap = findEvent(mapJMXEventType,mbeanName,mapAttributeName);

        // With several candidates, getCorrectEvent prunes atMap using the task's status
        // constraints. Its return value is only tested for null here; the mapping actually used is
        // read back from the pruned atMap below.
        if(atMap.size()>1)
        {
            targetMapping = getCorrectEvent(mapJMXEventType,atMap,configList,userData);
            if(targetMapping==null)
            {
                if (tlog.isLogging())  tlog.text(1056769L,s_Class, method,"Could not find a mapping based on the task constraints and the internal mapping data.  Not sending the event.");
                if (tlog.isLogging())  tlog.exit(532736L,s_Class, method);
                return;
            }
        }

        // A notification matching no row is only traced; nothing at all is sent for it.
        if(atMap.size()==0)
        {
            if(tlog.isLogging()) tlog.text(1056769L,s_Class,method,"JMX data received in from notification does not map to any known Internal Mapping.");
        }
        else
        {
            try {
                // get yields one of the values left in atMap. On a NamingException, targetMapping
                // keeps whatever value it had before.
                targetMapping = (MappingData)atMap.get();
            } catch (NamingException e) {
            }
            // May be null for MBeans or attributes with no constraint; assembleRBMsg passes it
            // into the message as is.
            tGetConstraint = retrieveAttributeConstraint(targetMapping, configList);
            aMsg = null;
            try
            {
                aMsg = assembleRBMsg
                    (targetMapping, configList, userData, tGetConstraint);
                if(tlog.isLogging()) tlog.text(1056769L,s_Class,method,"Sending out TIMS Event", targetMapping.timsevent);
                // The mapping's TIMS event name is converted to an event ID, and the
                // notification's own timestamp becomes the event time.
                sendTIMSEvent(m_EventIdToName.getEventIDFromName(targetMapping.timsevent), targetMapping.mbeanname,
                                new Date(aNotification.getTimeStamp()), aMsg);
            }
            catch (Exception e)
            {
                // Any exception from building or sending the message, such as a failed cast, a
                // missing config entry or an unknown message key, becomes a task exception event
                // built from the JmxEvent.
                sendTIMSException(trnsNoti, mapJMXEventType);
            }
        }
            if (tlog.isLogging())  tlog.exit(532736L,s_Class, method);
    }

    /**
     * Process the task parameters and constraints sent by the TEMS
     */
    private void processParametersandConstraints ()
    {
        String method = "processParametersandConstraints()";
        if (tlog.isLogging())  tlog.entry(532608L,s_Class,method);

        // With no constraints at all, no type matching is tried and every typed field stays null.
        if ((null != m_TaskConstraints))
        {
            if (tlog.isLogging())  tlog.text(1056769L,s_Class, method,"Converting the parameters");
            // Both objects must belong to the same task family. A mixed pair, such as system
            // constraints with IIS parameters, reaches the final trace and sets nothing.
            if ((m_TaskConstraints instanceof SystemMonitoringTaskConstraints) &&
                (m_TaskParameters instanceof SystemMonitoringTaskParameters))
            {
                  m_SystemTConstraints = (SystemMonitoringTaskConstraints)m_TaskConstraints;
                  m_SystemTParameters = (SystemMonitoringTaskParameters)m_TaskParameters;
                  if (tlog.isLogging())  tlog.text(1056769L,s_Class, method,"Converting the m_TaskConstraints into a SystemMonitoringTaskConstraints",m_SystemTConstraints,m_SystemTParameters);
                  // The constraint object's UUID becomes the constraint ID sent with every event
                  // of this task.
                  m_ConstraintID = m_SystemTConstraints.getUUID();
            }
            else if ((m_TaskConstraints instanceof IISMonitoringTaskConstraints) &&
                     (m_TaskParameters instanceof IISMonitoringTaskParameters))
            {
                  m_IISTConstraints = (IISMonitoringTaskConstraints)m_TaskConstraints;
                  m_IISTParameters = (IISMonitoringTaskParameters)m_TaskParameters;
                  if (tlog.isLogging())  tlog.text(1056769L,s_Class, method,"Converting the m_TaskConstraints into a IISMonitoringTaskConstraints",m_IISTConstraints,m_IISTParameters);
                  m_ConstraintID = m_IISTConstraints.getUUID();
            }
            else if ((m_TaskConstraints instanceof ApacheMonitoringTaskConstraints) &&
                     (m_TaskParameters instanceof ApacheMonitoringTaskParameters))
            {
                  m_ApacheTConstraints = (ApacheMonitoringTaskConstraints)m_TaskConstraints;
                  m_ApacheTParameters = (ApacheMonitoringTaskParameters)m_TaskParameters;
                  if (tlog.isLogging())  tlog.text(1056769L,s_Class, method,"Converting the m_TaskConstraints into a ApacheMonitoringTaskConstraints",m_ApacheTConstraints,m_ApacheTParameters);
                  m_ConstraintID = m_ApacheTConstraints.getUUID();
            }
            else if ((m_TaskConstraints instanceof WebsphereMonitoringTaskConstraints) &&
                     (m_TaskParameters instanceof WebsphereMonitoringTaskParameters))
            {
                  m_WebsphereTConstraints = (WebsphereMonitoringTaskConstraints)m_TaskConstraints;
                  m_WebsphereTParameters = (WebsphereMonitoringTaskParameters)m_TaskParameters;
                  if (tlog.isLogging())  tlog.text(1056769L,s_Class, method,"Converting the m_TaskConstraints into a WebsphereMonitoringTaskConstraints",m_WebsphereTConstraints,m_WebsphereTParameters);
                  m_ConstraintID = m_WebsphereTConstraints.getUUID();
            }
            else
            {
                if (tlog.isLogging())  tlog.text(1056772L,s_Class, method,"Unknows Constraints...Returning.",m_TaskConstraints,m_TaskParameters);
            }
        }


        if (tlog.isLogging())  tlog.exit(532736L,s_Class,method);
    }

    /**
     * Reads the event mappings from the XML mapping file.
     */
    private void readinXML( )
    {
        String method = "readinXML()";
        if (tlog.isLogging())  tlog.entry(532608L,s_Class,method);

        // The parser is handed this class's tracer and logger before it parses, so its output goes
        // to the same streams.
        parseXML pXML = parseXML.getInstance();
        pXML.setTracer(tlog);
        pXML.setLogger(tmsg);

        // The table and its count are stored together; findEvent reads both and uses the count as
        // its last index.
        m_eventMapping = pXML.parseXMLfile(false);
        numberOfElements = pXML.getNumElements();
        if (tlog.isLogging())  tlog.exit(532736L,s_Class, method);
    }

    /**
     * Send generic TIMS event
     * @param aTEMSEventID The TIMS Event that will be triggered
     * @param mbeanThatReceived Path name to the mbean that received the JMX event
     * @param aEventTime EventTime to fill in the TIMS event
     * @param aMsgToTEMS Message that is put in the event
     */
    private void sendTIMSEvent(String aTEMSEventID, String mbeanThatReceived, Date aEventTime, RBMsg aMsgToTEMS)
    {
        String method = "sendTIMSEvent()";
        int tEmptyInt = 0;
        String tEmptyString = null;

        if (tlog.isLogging())  tlog.entry(532608L,s_Class, method,new Object[] {aTEMSEventID,mbeanThatReceived,aEventTime,aMsgToTEMS});

        // The trace lists the arguments in the exact order the dispatcher receives them below.
        if (tlog.isLogging())  tlog.text(1056772L,s_Class, method,
        	"Sending out a TIMS Message",
        		new Object[] { aTEMSEventID,
        			new Integer(tEmptyInt),
        			m_EndpointID,
        			mbeanThatReceived,
        			aEventTime,
        			tEmptyString,
        			m_ConstraintID,
        			aMsgToTEMS,
        			m_TaskID,
        			tEmptyString});

        try
        {
            // A RemoteException or IOException is traced and ends the call, and the caller carries
            // on as if the event had been sent. The zero and the two null strings are fixed values for
            // those dispatcher arguments.
            m_EventDispatcher.notify(
                    aTEMSEventID,
                    tEmptyInt,
                    m_EndpointID,
                    mbeanThatReceived,
                    aEventTime,
                    tEmptyString,
                    m_ConstraintID,
                    aMsgToTEMS,
                    m_TaskID,
                    tEmptyString);
        }
        catch(RemoteException e)
        {
            if (tlog.isLogging())  tlog.exception(270848L,s_Class, method,e);
        }
        catch (IOException e)
        {
            if (tlog.isLogging())  tlog.exception(270848L,s_Class, method,e);
        }

        if (tlog.isLogging())  tlog.exit(532736L,s_Class, method);
    }


    /**
     * Sends a task execution exception event for a notification that could not
     * be converted into a TIMS event
     * @param notifyEvent The event built from the JMX notification
     * @param notifyType The type of the JMX notification
     */
    private void sendTIMSException(JmxEvent notifyEvent, String notifyType)
    {
        String method = "sendTIMSException()";
        int tEmptyInt = 0;
        String className;
        String mbeanName;
        String attrName;
        // The constraint ID is copied at entry and used as the event's constraint argument.
        String aConstraintID = m_ConstraintID;
        RBMsg aMsg = null;

        if (tlog.isLogging())  tlog.entry(532608L,s_Class, method,new Object[] {notifyEvent,notifyType});

        try
        {

            // With a null JmxEvent the exception event is still sent, only with a null message.
            if(notifyEvent!=null)
            {
                className = notifyEvent.getClassName();
                // Derives the same MBean short name as processNotification, so the message names
                // the class, the MBean and the attribute that could not be mapped.
                mbeanName = className.substring(className.lastIndexOf('.')+1);
                attrName = notifyEvent.getAttrName();
                if (tlog.isLogging())  tlog.text(1056772L,s_Class, method,"Sending out a TIMS Exception Message",new Object[]{notifyType,className,mbeanName,attrName});
                aMsg = new RBMsg("TIMS_UNKNOWN_EVENT_OR_NOTIFICATION",LISTENER_MSG_FILE_NAME,new Serializable[] {notifyType,className,mbeanName,attrName});
            }
            // The event ID comes from WCMTASKEXECEXCEPTION. The source is a fixed class path
            // string, and the time is the current time rather than the notification's. Remote and
            // I/O failures are swallowed without tracing.
            m_EventDispatcher.notify( m_EventIdToName.getEventIDFromName("WCMTASKEXECEXCEPTION"), tEmptyInt,
                    m_EndpointID,
                    "com.syrerio.xtela.availability.listener.TWCM_EventListener",
                    new Date(),
                    null,
                    aConstraintID,
                    aMsg,
                    m_TaskID,
                    null);
        }
        catch(RemoteException e)
        {
        } catch (IOException e) {
        }
    }

    /**
     * Picks, among several matching mappings, the one that agrees with the task
     * constraints and the user data of the notification. Mappings that do not
     * agree are removed from the attribute.
     */
    public MappingData getCorrectEvent(String tJMXEventType, javax.naming.directory.Attribute atMap, AttributeList configList, Object userData) {
        String method = "getCorrectEvent()";
        if (tlog.isLogging())  tlog.entry(532608L,s_Class, method,new Object[] {tJMXEventType,atMap,userData});
        MappingData currentMapping = null;
        if (tlog.isLogging())  tlog.text(1064961L,s_Class, method,"Number of events found is "+atMap.size());
        // The size is read once, so the loop runs at most as many times as there were candidates
        // even as rejected ones are removed.
        int size = atMap.size();
        for(int cnt=0;cnt<size;++cnt)
        {
            try {
                // Each pass reads a value from atMap. Removing a rejected mapping before the next
                // pass lets a later get reach a different candidate; a NamingException leaves
                // currentMapping as it was.
                currentMapping = (MappingData)atMap.get();
            } catch (NamingException e) {
            }
            if(tlog.isLogging()) tlog.text(1064961L,s_Class,method,"Current Event."
                    +"  JMXEVENT: "+currentMapping.jmxevent
                    +", ATTRIBUTENAME: "+currentMapping.attributename
                    +", TIMSEVENT: "+currentMapping.timsevent
                    +", TIMSMESSAGE: "+currentMapping.timsmessage
                    +", MBEANNAME: "+currentMapping.mbeanname);

            // websphere mbean code
            if(currentMapping.mbeanname.equals(WEB_SPHERE_MBEAN))
            {

               // Admin and application server status are the only WebSphere attributes narrowed
               // here.
               if(currentMapping.attributename.equals("AdminServerStatus"))
               {
                  int WebsphereGetConstraint =
                       m_WebsphereTConstraints.getAdminServerStatusConstraint();
                  if (tlog.isLogging())  tlog.text(1064961L,s_Class,method,
                           "Websphere Admin Server Status System Constraint set to : "+
                    	       WebsphereGetConstraint);
                  // The configured constraint says what the admin server is expected to be, and
                  // the candidate is kept only if its notification type, user data and event name
                  // all fit. The user data must be an Integer here.
                  if(WebsphereGetConstraint == WEBSPHERE_RUNNING)
                  {
                      if (tlog.isLogging())  tlog.text(1064961L,s_Class,method,
                               "Attribute is AdminServerStatus and WEBSPHERE is running.");
                      // With the server expected running (2), Integer 2 on a gauge high crossing
                      // keeps WAS_WS_ADSS_NOT_AVAILABLE_RECOVERY, and Integer 1 on a low crossing
                      // keeps WAS_WS_ADSS_NOT_AVAILABLE.
                      if(currentMapping.jmxevent.equals(THRESHOLD_HIGH_VALUE_EXCEEDED)&&
                          ((Integer)userData).intValue() == WEBSPHERE_RUNNING &&
                          currentMapping.timsevent.equals("WAS_WS_ADSS_NOT_AVAILABLE_RECOVERY"))
                      {
                            if (tlog.isLogging())  tlog.text(1064961L,s_Class,method,
                                 "Found the mapping for WAS_WS_ADSS_NOT_AVAILABLE_RECOVERY");
                            break;
                      }
                      else if(currentMapping.jmxevent.equals(THRESHOLD_LOW_VALUE_EXCEEDED)&&
                          ((Integer)userData).intValue() == WEBSPHERE_NOT_RUNNING &&
                          currentMapping.timsevent.equals("WAS_WS_ADSS_NOT_AVAILABLE"))
                      {
                            if (tlog.isLogging())  tlog.text(1064961L,s_Class,method,
                                 "Found the mapping for WAS_WS_ADSS_NOT_AVAILABLE");
                            break;
                      }
                      else
                      {
                          if(tlog.isLogging())  tlog.text(1064961L,s_Class,method,
                               "Could not map event with the JMXTYPE, userdata, and timsevent.  Setting targetMapping to null.");
                          if(tlog.isLogging())
                          {
                              tlog.text(1064961L,s_Class,method,
                               "CurrentMapping is JMXTYPE: "+currentMapping.jmxevent
                               +", USERDATA: "+userData
                               +", TIMSEVENT: "+currentMapping.timsevent);
                          }
                          // A rejected candidate is removed from atMap and the result cleared. If
                          // no later candidate is kept, null is returned and processNotification
                          // sends nothing.
                          atMap.remove(currentMapping);
                          currentMapping = null;
                      }
                  }
                  else if(WebsphereGetConstraint == WEBSPHERE_NOT_RUNNING)
                  {
                      if (tlog.isLogging())  tlog.text(1064961L,s_Class,method,
                           "Attribute is AdminServerStatus and WEBSPHERE is not running.");
                      // With the server expected not running (1), Integer 1 on a low crossing
                      // keeps WAS_WS_ADSS_AVAILABLE_RECOVERY, and Integer 2 on a high crossing
                      // keeps WAS_WS_ADSS_AVAILABLE.
                      if(currentMapping.jmxevent.equals(THRESHOLD_LOW_VALUE_EXCEEDED) &&
                          ((Integer)userData).intValue() == WEBSPHERE_NOT_RUNNING &&
                          currentMapping.timsevent.equals("WAS_WS_ADSS_AVAILABLE_RECOVERY"))
                      {
                            if (tlog.isLogging())  tlog.text(1064961L,s_Class,method,
                                 "Found the mapping for WAS_WS_ADSS_AVAILABLE_RECOVERY");
                            break;
                      }
                      else if(currentMapping.jmxevent.equals(THRESHOLD_HIGH_VALUE_EXCEEDED) &&
                          ((Integer)userData).intValue() == WEBSPHERE_RUNNING &&
                          currentMapping.timsevent.equals("WAS_WS_ADSS_AVAILABLE"))
                      {
                            if (tlog.isLogging())  tlog.text(1064961L,s_Class,method,
                                 "Found the mapping for WAS_WS_ADSS_AVAILABLE");
                            break;
                      }
                      else
                      {
                          if(tlog.isLogging())  tlog.text(1064961L,s_Class,method,
                               "Could not map event with the JMXTYPE, userdata, and timsevent.  Setting targetMapping to null.");
                          if(tlog.isLogging())
                          {
                              tlog.text(1064961L,s_Class,method,
                               "CurrentMapping is JMXTYPE: "+
                               currentMapping.jmxevent+", USERDATA: "+
                               userData+", TIMSEVENT: "+currentMapping.timsevent);
                          }
                          atMap.remove(currentMapping);
                          currentMapping = null;
                      }
                  }
                  else
                  {
                      // A configured status other than 1 or 2 rejects every admin status candidate
                      // one by one.
                      if(tlog.isLogging())  tlog.text(1064961L,s_Class,method,
                           "No combination of NotifictionType and Running/NotRunning for websphere.  Setting targetMapping to null.");
                      atMap.remove(currentMapping);
                      currentMapping = null;
                  }

               }
               else if(currentMapping.attributename.equals("AppServerStatus"))
               {
                  int WebsphereGetConstraint =
                       m_WebsphereTConstraints.getAppServerStatusConstraint();
                  if (tlog.isLogging())  tlog.text(1064961L,s_Class,method,
                           "Websphere App Server Status System Constraint set to : "+
                    	       WebsphereGetConstraint);
                  // Same scheme for the application server: the configured status picks which pair
                  // of APSS events can be kept.
                  if(WebsphereGetConstraint == WEBSPHERE_RUNNING)
                  {
                      if (tlog.isLogging())  tlog.text(1064961L,s_Class,method,
                               "Attribute is AppServerStatus and WEBSPHERE is running.");
                      // Expected running (2): Integer 1 on a low crossing keeps
                      // WAS_WS_APSS_NOT_AVAILABLE, and Integer 2 on a high crossing keeps its
                      // recovery event.
                      if(currentMapping.jmxevent.equals(THRESHOLD_LOW_VALUE_EXCEEDED)&&
                          ((Integer)userData).intValue() == WEBSPHERE_NOT_RUNNING &&
                          currentMapping.timsevent.equals("WAS_WS_APSS_NOT_AVAILABLE"))
                      {
                            if (tlog.isLogging())  tlog.text(1064961L,s_Class,method,
                                 "Found the mapping for WAS_WS_APSS_NOT_AVAILABLE");
                            break;
                      }
                      else if(currentMapping.jmxevent.equals(THRESHOLD_HIGH_VALUE_EXCEEDED) &&
                          ((Integer)userData).intValue() == WEBSPHERE_RUNNING &&
                          currentMapping.timsevent.equals("WAS_WS_APSS_NOT_AVAILABLE_RECOVERY"))
                      {
                            if (tlog.isLogging())  tlog.text(1064961L,s_Class,method,
                                 "Found the mapping for WAS_WS_APSS_NOT_AVAILABLE_RECOVERY");
                            break;
                      }
                      else
                      {
                          if(tlog.isLogging())  tlog.text(1064961L,s_Class,method,
                               "Could not map event with the JMXTYPE, userdata, and timsevent.  Setting targetMapping to null.");
                          if(tlog.isLogging())
                          {
                              tlog.text(1064961L,s_Class,method,
                               "CurrentMapping is JMXTYPE: "+
                               currentMapping.jmxevent+", USERDATA: "+
                               userData+", TIMSEVENT: "+currentMapping.timsevent);
                          }
                          atMap.remove(currentMapping);
                          currentMapping = null;
                      }
                  }
                  else if(WebsphereGetConstraint == WEBSPHERE_NOT_RUNNING)
                  {
                      if (tlog.isLogging())  tlog.text(1064961L,s_Class,method,
                           "Attribute is AppServerStatus and WEBSPHERE is not running.");
                      // Expected not running (1): Integer 1 on a low crossing keeps
                      // WAS_WS_APSS_AVAILABLE_RECOVERY, and Integer 2 on a high crossing keeps
                      // WAS_WS_APSS_AVAILABLE.
                      if(currentMapping.jmxevent.equals(THRESHOLD_LOW_VALUE_EXCEEDED) &&
                          ((Integer)userData).intValue() == WEBSPHERE_NOT_RUNNING &&
                          currentMapping.timsevent.equals("WAS_WS_APSS_AVAILABLE_RECOVERY"))
                      {
                            if (tlog.isLogging())  tlog.text(1064961L,s_Class,method,
                                 "Found the mapping for WAS_WS_APSS_NOT_AVAILABLE_RECOVERY");
                            break;
                      }
                      else if(currentMapping.jmxevent.equals(THRESHOLD_HIGH_VALUE_EXCEEDED) &&
                          ((Integer)userData).intValue() == WEBSPHERE_RUNNING &&
                          currentMapping.timsevent.equals("WAS_WS_APSS_AVAILABLE"))
                      {
                            if (tlog.isLogging())  tlog.text(1064961L,s_Class,method,
                                 "Found the mapping for WAS_WS_APSS_AVAILABLE");
                            break;
                      }
                      else
                      {
                          if(tlog.isLogging())  tlog.text(1064961L,s_Class,method,
                               "Could not map event with the JMXTYPE, userdata, and timsevent.  Setting targetMapping to null.");
                          if(tlog.isLogging())
                          {
                              tlog.text(1064961L,s_Class,method,
                               "CurrentMapping is JMXTYPE: "+
                               currentMapping.jmxevent+", USERDATA: "+
                               userData+", TIMSEVENT: "+currentMapping.timsevent);
                           }
                          atMap.remove(currentMapping);
                          currentMapping = null;
                      }
                  }
                  else
                  {
                      if(tlog.isLogging())  tlog.text(1064961L,s_Class,method,
                           "No combination of NotifictionType and Running/NotRunning for websphere.  Setting targetMapping to null.");
                      atMap.remove(currentMapping);
                      currentMapping = null;
                  }

               }
            }
            // winservice mbean code
            else if(currentMapping.mbeanname.equals(WIN_SERVICE_MBEAN))
            {
                if(currentMapping.attributename.equals("NTServiceStatus"))
                {
                    // Starts empty, so a service name missing from the task's list compares equal
                    // to neither status and the candidate is rejected in the last branch.
                    String tGetConstraint = "";
                    String [] tNTService = (m_SystemTParameters.getNTServiceNames());
                    // The service is looked up the same way as in retrieveWinConstraints, by the
                    // name at index 0 of the config list.
                    String tNTServiceName = (String)((Attribute)configList.get(0)).getValue();

                    // DETERMINE THE SERVICE
                    for(int idx=0;idx<tNTService.length;idx++)
                    {
                        if(tNTService[idx].equals(tNTServiceName))
                        {
                            tGetConstraint = m_SystemTConstraints.getServiceStatusConstraint(idx);
                            break;
                        }
                    }
                   
                    if(tlog.isLogging())  tlog.text(1064961L,s_Class,method,"NTService constraint is : " + tGetConstraint);

                    // If the service is expected "running", a differs notification whose String
                    // user data is "not running" keeps EP_SS_NOT_RUNNING. A matches notification
                    // with "running" keeps EP_SS_NOT_RUNNING_RECOVERY.
                    if(tGetConstraint.equals(NTSERVICE_RUNNING))
                    {
                        if (tlog.isLogging())  tlog.text(1064961L,s_Class,method,"Attribute is NTServiceStatus and the service is running.");
                        if(currentMapping.jmxevent.equals(STRING_TO_COMPARE_VALUE_DIFFERED) &&
                                ((String)userData).equals(NTSERVICE_NOT_RUNNING) &&
                                currentMapping.timsevent.equals("EP_SS_NOT_RUNNING"))
                        {
                                if (tlog.isLogging())  tlog.text(1064961L,s_Class,method,
                                        "Found the mapping for EP_SS_NOT_RUNNING");
                                break;
                        }
                        else if(currentMapping.jmxevent.equals(STRING_TO_COMPARE_VALUE_MATCHED) &&
                                ((String)userData).equals(NTSERVICE_RUNNING) &&
                                currentMapping.timsevent.equals("EP_SS_NOT_RUNNING_RECOVERY"))
                        {
                                if (tlog.isLogging())  tlog.text(1064961L,s_Class,method,
                                    "Found the mapping for EP_SS_NOT_RUNNING_RECOVERY");
                                break;
                        }
                        else
                        {
                            if(tlog.isLogging())  tlog.text(1064961L,s_Class,method,
                                "Could not map event with the JMXTYPE, userdata, and timsevent.  Setting targetMapping to null.");
                            if(tlog.isLogging())
                            {
                                tlog.text(1064961L,s_Class,method,
                                "CurrentMapping is JMXTYPE: "+currentMapping.jmxevent
                                +", USERDATA: "+userData+", TIMSEVENT: "+currentMapping.timsevent);
                            }
                            atMap.remove(currentMapping);
                            currentMapping = null;
                        }
                    }
                    else if(tGetConstraint.equals(NTSERVICE_NOT_RUNNING))
                    {
                        if (tlog.isLogging())  tlog.text(1064961L,s_Class,method,
                            "Attribute is NTServiceStatus and the service is not running.");
                        // If the service is expected "not running", the roles swap: differs with
                        // "running" keeps EP_SS_RUNNING, and matches with "not running" keeps
                        // EP_SS_RUNNING_RECOVERY.
                        if(currentMapping.jmxevent.equals(STRING_TO_COMPARE_VALUE_DIFFERED) &&
                                ((String)userData).equals(NTSERVICE_RUNNING) &&
                                currentMapping.timsevent.equals("EP_SS_RUNNING"))
                        {
                                if (tlog.isLogging())  tlog.text(1064961L,s_Class,method,
                                    "Found the mapping for EP_SS_RUNNING");
                                break;
                        }
                        else if(currentMapping.jmxevent.equals(STRING_TO_COMPARE_VALUE_MATCHED) &&
                                ((String)userData).equals(NTSERVICE_NOT_RUNNING) &&
                                currentMapping.timsevent.equals("EP_SS_RUNNING_RECOVERY"))
                        {
                                if (tlog.isLogging())  tlog.text(1064961L,s_Class,method,
                                    "Found the mapping for EP_SS_RUNNING_RECOVERY");
                                break;
                        }
                        else
                        {
                            if(tlog.isLogging())  tlog.text(1064961L,s_Class,method,
                                "Could not map event with the JMXTYPE, userdata, and timsevent.  Setting targetMapping to null.");
                            if(tlog.isLogging())
                            {
                                tlog.text(1064961L,s_Class,method,
                                "CurrentMapping is JMXTYPE: "+
                                currentMapping.jmxevent+", USERDATA: "+
                                userData+", TIMSEVENT: "+currentMapping.timsevent);
                            }
                            atMap.remove(currentMapping);
                            currentMapping = null;
                        }
                    }
                    else
                    {
                        // Any other configured service status rejects the candidate.
                        if(tlog.isLogging())  tlog.text(1064964L,s_Class,method,
                                "No combination of NotifictionType and Running/NotRunning for NT Service.  Setting targetMapping to null.");
                        atMap.remove(currentMapping);
                        currentMapping = null;
                    }
                }
            }
            // file mbean code
            else if(currentMapping.mbeanname.equals(FILE_MANAGER_MBEAN))
            {
                if(currentMapping.attributename.equals("ExistStatus"))
                {
                    // Starts empty, so a file missing from the task's list matches neither
                    // expectation and falls to the rejecting else branch.
                    String tGetConstraint = "";
                    String [] tFileName = (m_SystemTParameters.getFileNames());
                    String tFileNameString = (String)((Attribute)configList.get(0)).getValue();

                    // DETERMINE THE FILE NAME
                    for(int idx=0;idx<tFileName.length;idx++)
                    {
                        if(tFileName[idx].equals(tFileNameString))
                        {
                            tGetConstraint = m_SystemTConstraints.getExistStatusConstraint(idx);
                            break;
                        }
                    }
                    if(tlog.isLogging())  tlog.text(1064961L,s_Class,method,"FileManager constraint is : " + tGetConstraint);

                    // "true" means the file is expected to exist. A differs notification with
                    // "false" keeps EP_FMES_NOT_EXIST, and a matches notification with "true"
                    // keeps EP_FMES_NOT_EXIST_RECOVERY.
                    if(tGetConstraint.equals(FILEMANAGER_RUNNING))
                    {
                        if(tlog.isLogging())  tlog.text(1064961L,s_Class,method,"FileManager is running.");
                        // Tests the notification type rather than the mapping's; for this MBean
                        // findEvent has already required the two to be equal.
                        if(tJMXEventType.equals(STRING_TO_COMPARE_VALUE_DIFFERED) &&
                                ((String)userData).equals(FILEMANAGER_NOT_RUNNING) &&
                                currentMapping.timsevent.equals("EP_FMES_NOT_EXIST"))
                        {
                                if (tlog.isLogging())  tlog.text(1064961L,s_Class,method,
                                    "Found the mapping for EP_FMES_NOT_EXIST");
                                break;
                        }
                        else if(tJMXEventType.equals(STRING_TO_COMPARE_VALUE_MATCHED) &&
                                ((String)userData).equals(FILEMANAGER_RUNNING) &&
                                currentMapping.timsevent.equals("EP_FMES_NOT_EXIST_RECOVERY"))
                        {
                                if (tlog.isLogging())  tlog.text(1064961L,s_Class,method,
                                    "Found the mapping for EP_FMES_NOT_EXIST_RECOVERY");
                                break;
                        }
                        else
                        {
                            if(tlog.isLogging())  tlog.text(1064961L,s_Class,method,
                                "Could not map event with the JMXTYPE, userdata, and timsevent.  Setting targetMapping to null.");
                            if(tlog.isLogging())
                            {
                                tlog.text(1064961L,s_Class,method,
                                "CurrentMapping is JMXTYPE: "+
                                currentMapping.jmxevent+", USERDATA: "+
                                userData+", TIMSEVENT: "+currentMapping.timsevent);
                            }
                            atMap.remove(currentMapping);
                            currentMapping = null;
                        }
                    }
                    else if(tGetConstraint.equals(FILEMANAGER_NOT_RUNNING))
                    {
                        if(tlog.isLogging())  tlog.text(1064961L,s_Class,method,"FileManager is not running.");
                        // "false" means the file is expected to be absent. A differs notification
                        // with "true" keeps EP_FMES_EXIST, and a matches notification with "false"
                        // keeps EP_FMES_EXIST_RECOVERY.
                        if(tJMXEventType.equals(STRING_TO_COMPARE_VALUE_DIFFERED) &&
                                ((String)userData).equals(FILEMANAGER_RUNNING) &&
                                currentMapping.timsevent.equals("EP_FMES_EXIST"))
                        {
                                if (tlog.isLogging())  tlog.text(1064961L,s_Class,method,
                                    "Found the mapping for EP_FMES_EXIST");
                                break;
                        }
                        else if(tJMXEventType.equals(STRING_TO_COMPARE_VALUE_MATCHED) &&
                                ((String)userData).equals(FILEMANAGER_NOT_RUNNING) &&
                                currentMapping.timsevent.equals("EP_FMES_EXIST_RECOVERY"))
                        {
                                if (tlog.isLogging())  tlog.text(1064961L,s_Class,method,
                                    "Found the mapping for EP_FMES_EXIST_RECOVERY");
                                break;
                        }
                        else
                        {
                            if(tlog.isLogging())  tlog.text(1064961L,s_Class,method,
                                "Could not map event with the JMXTYPE, userdata, and timsevent.  Setting targetMapping to null.");
                            if(tlog.isLogging())
                            {
                                tlog.text(1064961L,s_Class,method,
                                "CurrentMapping is JMXTYPE: "+
                                currentMapping.jmxevent+", USERDATA: "+
                                userData+", TIMSEVENT: "+currentMapping.timsevent);
                            }
                            atMap.remove(currentMapping);
                            currentMapping = null;
                        }
                    }
                    else
                    {
                        if(tlog.isLogging())  tlog.text(1064961L,s_Class,method,
                            "Could not map event with the JMXTYPE, userdata, and timsevent.  Setting targetMapping to null.");
                        if(tlog.isLogging())
                        {
                            tlog.text(1064961L,s_Class,method,
                            "CurrentMapping is JMXTYPE: "+
                            currentMapping.jmxevent+", USERDATA: "+
                            userData+", TIMSEVENT: "+currentMapping.timsevent);
                        }
                        atMap.remove(currentMapping);
                        currentMapping = null;
                    }
                }
                else
                {
                    // A FileManager candidate with any other attribute stops the loop with null,
                    // so processNotification sends nothing for the notification.
                    if(tlog.isLogging())  tlog.text(1064965L,s_Class,method,
                        "Unknown attribute for the FileManagerMBean.  Exiting loop");
                    currentMapping = null;
                    break;
                }
            } // case FILE_MANAGER_MBEAN
            else
            {
                // Only WebSphere, WinService and FileManager candidates can be narrowed. For any
                // other MBean the first candidate ends the loop with null, so an ambiguous match
                // there is never sent.
                if(tlog.isLogging())  tlog.text(1064965L,s_Class,method,
                    "The MBean name did not match any that deal with status events.  Exiting loop");
                currentMapping = null;
                break;
            }
        }// end for loop
        if (tlog.isLogging())  tlog.exit(532736L,s_Class, method, currentMapping);
        // Non-null only when a pass ended with a kept candidate; earlier rejected candidates have
        // been removed from atMap by then.
        return currentMapping;
     
    }
}//TWCM_EventListener
