package com.syrerio.xtela.core.appsupport.wcm.listener;

/**
 * Internal object class used during parse XML methods
 */
class MappingData {
    
    /**
     * Values of one mapping entry, each filled by parseXML from the element of its name.
     */
    public String jmxevent;
    /**
     * Each entry in the array returned by parseXML has all five fields set, never null.
     */
    public String timsevent;
    public String timsmessage;	
    public String attributename;	
    public String mbeanname;

}
