package com.platform.LSFJobFlow.api;

import java.util.Properties;

/**
 * A dynamic sub-flow: a reference to a stored flow definition ("TargetFlowDefName" =
 * "owner:flow") whose version is chosen when the flow runs ("TargetFlowDefVersion",
 * "UpdateType"). Its jobs run as the user in attribute "UserName".
 */
public class JFDynamicFlow implements java.io.Serializable {

    private String name;
    private Properties attributes = new Properties();

    public JFDynamicFlow(String name) {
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
        if (value == null) {
            attributes.remove(key);
        } else {
            attributes.setProperty(key, value);
        }
    }

    /**
     * Makes the jobs of the flow run as the user; true when they were set to run as another user
     * before.
     */
    public boolean setUserName(String user) {
        String old = getAttribute("UserName");
        boolean changed = old != null && !new JFUser(user).equals(new JFUser(old));
        setAttribute("UserName", user);
        return changed;
    }

    /** An independent copy with its own attributes. */
    public Object clone() {
        return JFFlow.deepCopy(this);
    }
}
