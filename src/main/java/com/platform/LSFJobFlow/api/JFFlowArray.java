package com.platform.LSFJobFlow.api;

/**
 * A flow array: one flow definition run once for each element of the array. The attributes and
 * handlers of the array live on that flow definition.
 */
public class JFFlowArray implements java.io.Serializable {

    private String name;
    private JFFlow flowDefinition;

    public JFFlowArray(String name, JFFlow flowDefinition) {
        this.name = name;
        this.flowDefinition = flowDefinition;
    }

    public String getName() {
        return name;
    }

    public JFFlow getFlowDefinition() {
        return flowDefinition;
    }

    /** An independent copy, with its own copy of the flow definition. */
    public Object clone() {
        // Goes through JFFlow.deepCopy instead of super.clone, because this class does not
        // implement Cloneable and super.clone would throw.
        return JFFlow.deepCopy(this);
    }
}
