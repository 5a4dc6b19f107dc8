package com.syrerio.xtela.core.objectmodel.wcm.iis;

import com.syrerio.xtela.core.objectmodel.wcm.WebServerParametersIF;
import com.syrerio.xtela.core.objectmodel.wcm.manage.ManageTaskParameters;

import java.sql.ResultSet;
import java.sql.SQLException;

/** 
 * Represents task parameters for the 
 * IIS Manage task 
 */
public class IISManageTaskParameters extends ManageTaskParameters 
    implements IISManageTaskParametersIF , WebServerParametersIF {
    /** 
     * The number of arguments for this implementation of 
     * the interface 
     */
    protected static int NUMARGS = 1; 
     /** 
      * The index of the 'website name' parameter. 
      * Used by setWebSiteName, getWebSite and 
      * getWebSiteName 
      */
    protected static int WEBSITE = 0;

    /**
     * Constructor which sets the size of the 'arguments' array.
     * See <code>IISManageTaskParametersIF</code> for details on the 
     * arguments of the interface 
     *    
     */
    public IISManageTaskParameters() {
	super();
	// Only this constructor sizes arguments to NUMARGS: one slot, at index WEBSITE = 0. The uuid
	// constructor leaves arguments as the superclass sets it.
	arguments=new String[NUMARGS];
    }

    /**
     * Constructor which initialises the uuid 
     */

    public IISManageTaskParameters(String uuid){
        super(uuid);
    }

    /**
     * Alternative constructor
     * @param rs - result set 
     */
    public IISManageTaskParameters(ResultSet rs) throws SQLException{
	super(rs);
	// Built from a DB row, so the object is marked as already stored there.
	m_exists_indb=true;
    }

    /**
     * Return the name of the web site in q.
     * @return - the name of the web site 
     */
    public String getWebSite() {
	// getWebSite and getWebSiteName read the same slot and always return the same value.
	return(arguments[WEBSITE]);
    }

     /**
      * Return the name of the web site in q.
      * @return - the name of the web site 
      */
    public String getWebSiteName() {
	return(arguments[WEBSITE]);
    }
     

    /** 
     * Sets the name of the Web Site in q. 
     * @param siteName - the name of the web site 
     */
    public void setWebSiteName(String siteName) {
	// Fails if arguments has not been sized to hold index WEBSITE.
	arguments[WEBSITE] = siteName;
    }
}
