/*
 * Builds the SOAP type mapping for the server's services and their clients. The constructor
 * registers one serializer object per group of Java types, and map() records each type under SOAP
 * encoding with a qualified name made of the NS namespace and the class's simple name. One object
 * serves as both serializer and deserializer for its whole group, so related classes such as the
 * task classes or the two date classes share one instance. Types with no dedicated serializer go
 * through the reflective FieldSerializer.
 */
package com.syrerio.xtela.core.proto.soap.encoding;

import com.syrerio.xtela.core.autoupdate.AutoUpdateData;
import com.syrerio.xtela.core.framework.event.TWXMEndpointEvent;
import com.syrerio.xtela.core.framework.event.TWXMEvent;
import com.syrerio.xtela.core.framework.event.TWXMTaskEvent;
import com.syrerio.xtela.core.i18n.RBMsg;
import com.syrerio.xtela.core.objectmodel.common.TaskSchedule;
import com.syrerio.xtela.core.objectmodel.crawler.CrawlerAbstractTask;
import com.syrerio.xtela.core.objectmodel.crawler.CrawlerTaskConstraints;
import com.syrerio.xtela.core.objectmodel.crawler.CrawlerTaskParameters;
import com.syrerio.xtela.core.objectmodel.cswi.CSWIAbstractTask;
import com.syrerio.xtela.core.objectmodel.cswi.CSWITaskParameters;
import com.syrerio.xtela.core.objectmodel.eaa.EAAAbstractTask;
import com.syrerio.xtela.core.objectmodel.eaa.EAATaskConstraints;
import com.syrerio.xtela.core.objectmodel.eaa.EAATaskParameters;
import com.syrerio.xtela.core.objectmodel.resources.EndPoint;
import com.syrerio.xtela.core.objectmodel.stm.STMRAbstractTask;
import com.syrerio.xtela.core.objectmodel.stm.STMRTaskParameters;
import com.syrerio.xtela.core.objectmodel.stm.StmAbstractTask;
import com.syrerio.xtela.core.objectmodel.stm.StmTaskConstraints;
import com.syrerio.xtela.core.objectmodel.stm.StmTaskParameters;
import com.syrerio.xtela.core.objectmodel.stm.StmTransConstraints;
import com.syrerio.xtela.core.objectmodel.wcm.apache.ApacheManageAbstractTask;
import com.syrerio.xtela.core.objectmodel.wcm.apache.ApacheManageTaskParameters;
import com.syrerio.xtela.core.objectmodel.wcm.apache.ApacheMonitoringAbstractTask;
import com.syrerio.xtela.core.objectmodel.wcm.apache.ApacheMonitoringTaskConstraints;
import com.syrerio.xtela.core.objectmodel.wcm.apache.ApacheMonitoringTaskParameters;
import com.syrerio.xtela.core.objectmodel.wcm.iis.IISManageAbstractTask;
import com.syrerio.xtela.core.objectmodel.wcm.iis.IISManageTaskParameters;
import com.syrerio.xtela.core.objectmodel.wcm.iis.IISMonitoringAbstractTask;
import com.syrerio.xtela.core.objectmodel.wcm.iis.IISMonitoringTaskConstraints;
import com.syrerio.xtela.core.objectmodel.wcm.iis.IISMonitoringTaskParameters;
import com.syrerio.xtela.core.objectmodel.wcm.manage.ManageTaskParameters;
import com.syrerio.xtela.core.objectmodel.wcm.system.SystemManageAbstractTask;
import com.syrerio.xtela.core.objectmodel.wcm.system.SystemManageTaskParameters;
import com.syrerio.xtela.core.objectmodel.wcm.system.SystemMonitoringAbstractTask;
import com.syrerio.xtela.core.objectmodel.wcm.system.SystemMonitoringTaskConstraints;
import com.syrerio.xtela.core.objectmodel.wcm.system.SystemMonitoringTaskParameters;
import com.syrerio.xtela.core.objectmodel.wcm.websphere.WebsphereManageAbstractTask;
import com.syrerio.xtela.core.objectmodel.wcm.websphere.WebsphereManageTaskParameters;
import com.syrerio.xtela.core.objectmodel.wcm.websphere.WebsphereMonitoringAbstractTask;
import com.syrerio.xtela.core.objectmodel.wcm.websphere.WebsphereMonitoringTaskConstraints;
import com.syrerio.xtela.core.objectmodel.wcm.websphere.WebsphereMonitoringTaskParameters;
import com.syrerio.xtela.core.security.ProxyCredentials;
import com.syrerio.xtela.core.task.Task;

import org.apache.soap.Constants;
import org.apache.soap.encoding.SOAPMappingRegistry;
import org.apache.soap.util.xml.Deserializer;
import org.apache.soap.util.xml.QName;
import org.apache.soap.util.xml.Serializer;

/**
 * The one mapping registry of the server's services and their clients: each type is mapped under
 * its simple class name in namespace NS. Types without a serializer of their own (EndPoint and
 * five parameter classes) travel through FieldSerializer.
 */
public class MappingRegistry extends SOAPMappingRegistry
{
	/**
	 * Namespace of every qualified name registered here; a peer that names types under another
	 * namespace would not match these mappings.
	 */
	public static final String NS = "urn:xtela-types";

	public MappingRegistry()
	{
		// All task classes share TaskSerializer, yet each is registered under its own name, e.g.
		// StmAbstractTask as {urn:xtela-types}StmAbstractTask, so the type name on the wire
		// identifies the concrete class.
		map(new TaskSerializer(), Task.class, CrawlerAbstractTask.class, CSWIAbstractTask.class, EAAAbstractTask.class,
			StmAbstractTask.class, STMRAbstractTask.class, ApacheMonitoringAbstractTask.class,
			ApacheManageAbstractTask.class, IISMonitoringAbstractTask.class, IISManageAbstractTask.class,
			SystemMonitoringAbstractTask.class, SystemManageAbstractTask.class,
			WebsphereMonitoringAbstractTask.class, WebsphereManageAbstractTask.class);
		map(new TWXMEventSerializer(), TWXMEvent.class, TWXMEndpointEvent.class, TWXMTaskEvent.class);
		map(new TaskScheduleSerializer(), TaskSchedule.class);
		map(new ApacheMonTaskConstraintsSerializer(), ApacheMonitoringTaskConstraints.class);
		map(new CrawlerTaskConstraintsSerializer(), CrawlerTaskConstraints.class);
		map(new EAATaskConstraintsSerializer(), EAATaskConstraints.class);
		map(new IISMonTaskConstraintsSerializer(), IISMonitoringTaskConstraints.class);
		map(new StmTaskConstraintsSerializer(), StmTaskConstraints.class);
		map(new StmTransConstraintsSerializer(), StmTransConstraints.class);
		map(new SystemMonTaskConstraintsSerializer(), SystemMonitoringTaskConstraints.class);
		map(new WebsphereMonTaskConstraintsSerializer(), WebsphereMonitoringTaskConstraints.class);
		map(new EAATaskParametersSerializer(), EAATaskParameters.class);
		// STM and STMR parameters share one serializer, as they share one table.
		map(new StmTaskParametersSerializer(), StmTaskParameters.class, STMRTaskParameters.class);
		map(new SystemMonTaskParametersSerializer(), SystemMonitoringTaskParameters.class);
		// The generic manage parameters and the four server-specific manage parameter classes all
		// go through one serializer.
		map(new ManageTaskParametersSerializer(), ManageTaskParameters.class, ApacheManageTaskParameters.class,
			IISManageTaskParameters.class, SystemManageTaskParameters.class, WebsphereManageTaskParameters.class);
		// These classes travel by reflection over their value fields, so each needs a no-argument
		// constructor, and fields that are neither primitives nor strings are not carried.
		map(new FieldSerializer(), EndPoint.class, CrawlerTaskParameters.class, CSWITaskParameters.class,
			ApacheMonitoringTaskParameters.class, IISMonitoringTaskParameters.class,
			WebsphereMonitoringTaskParameters.class);
		map(new RBMsgSerializer(), RBMsg.class);
		map(new ProxyCredentialsSerializer(), ProxyCredentials.class);
		map(new AutoUpdateDataSerializer(), AutoUpdateData.class);
		// java.sql.Timestamp is listed separately from java.util.Date, so it gets its own mapping
		// under {urn:xtela-types}Timestamp.
		map(new DateSerializer(), java.util.Date.class, java.sql.Timestamp.class);
		// String is also mapped here, under {urn:xtela-types}String, to UTFStringSerializer.
		map(new UTFStringSerializer(), String.class);
	}

	/**
	 * The serializer is typed Object so one argument can serve both roles, but it is cast to both
	 * Serializer and Deserializer, so an object lacking either interface fails with
	 * ClassCastException while the registry is being constructed.
	 */
	private void map(Object serializer, Class... types)
	{
		// Packages are dropped from the qualified name, so simple names have to stay unique among
		// all mapped types.
		for (int i = 0; i < types.length; i++)
			mapTypes(Constants.NS_URI_SOAP_ENC, new QName(NS, types[i].getSimpleName()), types[i],
				(Serializer) serializer, (Deserializer) serializer);
	}
}
