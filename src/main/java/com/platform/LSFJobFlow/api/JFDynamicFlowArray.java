package com.platform.LSFJobFlow.api;

/**
 * An array of dynamic sub-flows: one dynamic flow run once for each element of the array.
 */
public class JFDynamicFlowArray implements java.io.Serializable {

    private String name;
    private JFDynamicFlow flowDefinition;

    public JFDynamicFlowArray(String name, JFDynamicFlow flowDefinition) {
        this.name = name;
        this.flowDefinition = flowDefinition;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public JFDynamicFlow getFlowDefinition() {
        return flowDefinition;
    }

    /** An independent copy, with its own copy of the dynamic flow. */
    public Object clone() {
        // The copy is made through serialization, so the dynamic flow is copied too and not shared
        // with this array.
        return JFFlow.deepCopy(this);
    }
}
