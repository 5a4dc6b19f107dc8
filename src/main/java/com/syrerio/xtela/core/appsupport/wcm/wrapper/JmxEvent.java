package com.syrerio.xtela.core.appsupport.wcm.wrapper;

import javax.management.AttributeList;

/**
 * JmxEvent provides a generic JMX event representation that the
 * WrappedControllerMBean uses to extract the necessary information to deliver
 * the desired event information to its listener
 *  
 */
public class JmxEvent {

    private String className; // class name of the source monitor

    private String attrName; // attribute name

    private AttributeList configList; // attribute config list of the source
                                      // monitor

    private Object userData; // event value

    /**
     * Creates new JmxEvent object
     * 
     * @param className -
     *            event source class name
     * @param attrName -
     *            event attribute name
     * @param configList -
     *            event monitor config list
     * @param userData -
     *            monitor event user data. For threshold events it's the value
     *            of the monitored attribute
     */
    public JmxEvent(String className, String attrName, AttributeList configList, Object userData) {
        // Fields are stored as passed, with no null checks, so userData may be null when an event
        // has no observed value.
        this.className = className;
        this.attrName = attrName;
        this.configList = configList;
        this.userData = userData;
    }

    /**
     * Returns Event source class name
     * 
     * @return - monitor source class name
     */
    public String getClassName() {
        return className;
    }

    /**
     * Returns Event setting attribute name
     * 
     * @return - event rearm setting attribute name
     */
    public String getAttrName() {
        return attrName;
    }

    /**
     * Returns Event monitor config list
     * 
     * @return - event monitor config list
     */
    public AttributeList getConfigList() {
        // Returns the list given to the constructor, not a copy, so a caller that changes it
        // changes what every holder of this event sees.
        return configList;
    }

    /**
     * Returns Event user data
     * 
     * @return - event user data
     */
    public Object getUserData() {
        return userData;
    }

}
