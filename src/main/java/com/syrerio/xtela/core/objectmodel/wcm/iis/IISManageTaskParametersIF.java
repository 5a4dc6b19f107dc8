package com.syrerio.xtela.core.objectmodel.wcm.iis;

import com.syrerio.xtela.core.objectmodel.wcm.TaskParametersIF;

/** 
 * Defines an interface for Task Parameters 
 * for the IIS Manage Task 
 */
public interface IISManageTaskParametersIF 
extends TaskParametersIF 
{
    /**
     * Used to define the argument for the 
     * operation 'stop' 
     */
    public static String STOP = "IIS_STOP";
    /**
     * Used to define the argument for the 
     * operation 'start'. 
     */
    public static String START = "IIS_START";

    /**
     * IISManageTaskParameters implements this as the single stored argument, the same value as
     * getWebSiteName.
     */
    public String getWebSite();
    public String getOperation();
}
