// Stand-in for the IBM logging toolkit's BaseGroup (com.ibm.logging.mgr): groups by name.
package com.ibm.logging.mgr;

import java.util.concurrent.ConcurrentHashMap;

public class BaseGroup {
    private final ConcurrentHashMap<String, Group> groups = new ConcurrentHashMap<>();

    public Group getGroup(String name) { return groups.get(name); }
    public void addGroup(Group group) { groups.put(group.name, group); }
}
