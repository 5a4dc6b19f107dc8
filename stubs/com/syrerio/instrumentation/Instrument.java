/*
 * Part of the stand-in for the instrumentation layer (com.syrerio.instrumentation): the base of the
 * stand-in MBeans. The MBean's class name is the subclass's; an attribute is what read() gets from
 * this machine or, where it gets nothing, the value given at creation or last set through JMX.
 */
package com.syrerio.instrumentation;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.DynamicMBean;
import javax.management.JMException;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.NotificationBroadcasterSupport;
import javax.management.ReflectionException;

public class Instrument extends NotificationBroadcasterSupport implements DynamicMBean {
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    /** @param attributes names and values, alternating */
    protected Instrument(Object... attributes) {
        for (int i = 0; i < attributes.length; i += 2)
            values.put((String) attributes[i], attributes[i + 1]);
    }

    /** The attribute's value on this machine, or null where it is a stored one. */
    protected Object read(String name) throws Exception {
        return null;
    }

    public Object getAttribute(String name) throws AttributeNotFoundException, MBeanException {
        Object value;
        try {
            value = read(name);
        } catch (Exception e) {
            throw new MBeanException(e);
        }
        if (value == null)
            value = values.get(name);
        if (value == null)
            throw new AttributeNotFoundException(name);
        return value;
    }

    public void setAttribute(Attribute attribute) {
        values.put(attribute.getName(), attribute.getValue());
    }

    /** The attributes that can be read; the others are left out. */
    public AttributeList getAttributes(String[] names) {
        AttributeList list = new AttributeList();
        for (String name : names)
            try {
                list.add(new Attribute(name, getAttribute(name)));
            } catch (JMException e) {
            }
        return list;
    }

    public AttributeList setAttributes(AttributeList attributes) {
        for (Attribute attribute : attributes.asList())
            setAttribute(attribute);
        return attributes;
    }

    public Object invoke(String operation, Object[] params, String[] signature) throws ReflectionException {
        throw new ReflectionException(new NoSuchMethodException(operation));
    }

    public MBeanInfo getMBeanInfo() {
        return new MBeanInfo(getClass().getName(), null, null, null, null, null);
    }
}
