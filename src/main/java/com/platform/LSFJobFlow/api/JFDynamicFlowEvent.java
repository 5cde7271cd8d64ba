package com.platform.LSFJobFlow.api;

/**
 * A flow event whose source is a dynamic flow; the types are those of
 * JFFlowEvent.
 */
public class JFDynamicFlowEvent extends JFFlowEvent {

    private JFDynamicFlow dynamicFlow;

    public JFDynamicFlowEvent(JFDynamicFlow src, int type) {
        // The parent gets no flow. The dynamic flow is kept here, and sourceName names the source
        // from it.
        super(null, type);
        dynamicFlow = src;
    }

    public JFDynamicFlowEvent(JFDynamicFlow src, int type, String op, int value) {
        super(null, type, op, value);
        dynamicFlow = src;
    }

    public JFDynamicFlow getEventDynamicFlow() {
        return dynamicFlow;
    }

    /** The flow that the dynamic flow stands for at run time, known by its name. */
    public JFFlow getEventFlow() {
        // The flow is built anew on each call from the name alone. The name is "" when there is no
        // dynamic flow.
        return new JFFlow(sourceName());
    }

    public String getEventGeneratorType() {
        return "dynamicflow";
    }

    String sourceName() {
        return nameOf(dynamicFlow);
    }
}
