// Stand-in for the IBM logging toolkit's Group (com.ibm.logging.mgr): configs by their "name" property.
package com.ibm.logging.mgr;

import java.util.concurrent.ConcurrentHashMap;

public class Group {
    final String name;
    private final ConcurrentHashMap<String, Config> configs = new ConcurrentHashMap<>();

    public Group(String name) { this.name = name; }
    public Config getConfig(String name) { return configs.get(name); }
    public void addConfig(Config config) { configs.put(config.props.getProperty("name"), config); }
}
