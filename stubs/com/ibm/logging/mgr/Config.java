// Stand-in for the IBM logging toolkit's Config (com.ibm.logging.mgr): properties plus the object configured.
package com.ibm.logging.mgr;

import java.util.Properties;

public class Config {
    final Properties props;
    private Object object;

    public Config(Properties props) { this.props = props; }
    public void setObject(Object object) { this.object = object; }
    public Object getObject() { return object; }
}
