package com.platform.LSFJobFlow.api;

import java.util.Properties;

/**
 * A definition known by its name, with string attributes: the base of JFJob, JFFlow and
 * JFDynamicFlow.
 */
abstract class AbstractDefinition implements java.io.Serializable {

    String name;
    /**
     * Never null. JFFlow.clear empties this same object rather than replacing it.
     */
    Properties attributes = new Properties();

    AbstractDefinition(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The value of the attribute, or null when it is unset. */
    public String getAttribute(String key) {
        return attributes.getProperty(key);
    }

    /** Sets an attribute; a null value removes it. */
    public void setAttribute(String key, String value) {
        // A Properties object cannot hold a null value, so null means removal.
        if (value == null) {
            attributes.remove(key);
        } else {
            attributes.setProperty(key, value);
        }
    }

    public void removeAttribute(String key) {
        attributes.remove(key);
    }
}
