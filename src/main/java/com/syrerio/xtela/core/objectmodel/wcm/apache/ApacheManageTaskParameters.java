package com.syrerio.xtela.core.objectmodel.wcm.apache;

import com.syrerio.xtela.core.objectmodel.wcm.WebServerParametersIF;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
	This class represents the paramters of a WCM manage task : the web site name for which the action (start or stop web server)
	should take place. In case of a stop web server, the full path to the httpd.conf file
	should also be specified.
	
	The name web site is the 0th argument in the <CODE>arguments</CODE> array.
*/
public class ApacheManageTaskParameters
	extends com.syrerio.xtela.core.objectmodel.wcm.manage.ManageTaskParameters
	implements ApacheManagementTaskParametersIF, WebServerParametersIF {
	
	/*
		Path to the Apache configuration file httpd.conf
	*/
	protected String pathToConfigFile;

	//The number of arguments the task parameters should read
	protected static int NUMARGS = 1;
	//the web site name for which the action should take place
	protected static int WEBSITE = 0;

	/**
		Public constructor.
	*/
	public ApacheManageTaskParameters(){
		super();
		// Only this constructor sizes arguments here, to NUMARGS (one slot, with the web site at
		// index WEBSITE = 0).
		this.arguments = new String[NUMARGS];
		this.pathToConfigFile = "";
	}
	
    public ApacheManageTaskParameters(String uuid) {
        super(uuid);
		this.pathToConfigFile = "";
		// An object built from a UUID is marked as already stored. getParameters syncs it right
		// after construction.
		m_exists_indb = true;
    }

    public ApacheManageTaskParameters(ResultSet rs) throws SQLException{
        super(rs);
		// pathToConfigFile is not read from the result set, so it is always empty after loading
		// from a row.
		this.pathToConfigFile = "";
    }
	
	public String getWebSite() {
		//get the web site name , which is specified as the first argument int the array
		return arguments[WEBSITE];
	}
	
	///////////////////
	//WebServerParameters interface implementation
	/////////////////
	public String getWebSiteName(){
		// Reads the same slot as getWebSite.
		return arguments[WEBSITE];
	}
	
    public void setWebSiteName(String wse){
    	this.arguments[WEBSITE] = wse;
    }
    ////////
    
    public String getPathToConfigFile(){
    return this.pathToConfigFile;
    }
    
    public void setPathToConfigFile(String path){
    this.pathToConfigFile = path;
    }
}
