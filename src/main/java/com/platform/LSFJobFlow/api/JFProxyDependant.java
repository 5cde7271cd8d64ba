package com.platform.LSFJobFlow.api;

/**
 * An item of another flow instance that depends on a proxy event: the
 * instance id, its owner, the dependent work item and its condition.
 */
public class JFProxyDependant implements java.io.Serializable {

    /**
     * Without a constructor or setters here, the fields of a new object stay 0 and null.
     */
    private int instanceId;
    private String owner;
    private String workItem;
    private String condition;

    public int getInstanceId() { return instanceId; }
    public String getOwner() { return owner; }
    public String getWorkItem() { return workItem; }
    public String getCondition() { return condition; }
}
