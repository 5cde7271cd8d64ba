package com.platform.LSFJobFlow.api;

/**
 * A flow exception event whose source is a dynamic flow; the types are
 * those of JFFlowExceptionEvent.
 */
public class JFDynamicFlowExceptionEvent extends JFFlowExceptionEvent {

    private JFDynamicFlow dynamicFlow;

    public JFDynamicFlowExceptionEvent(JFDynamicFlow src, int type) {
        // The parent gets no flow; the dynamic flow is kept here instead.
        super(null, type);
        dynamicFlow = src;
    }

    public JFDynamicFlowExceptionEvent(JFDynamicFlow src, int type, int minutes) {
        super(null, type, minutes);
        dynamicFlow = src;
    }

    public JFDynamicFlow getEventDynamicFlow() {
        return dynamicFlow;
    }

    /** The flow that the dynamic flow stands for at run time, known by its name. */
    public JFFlow getEventFlow() {
        // The flow is built anew on each call from the dynamic flow's name. The name is "" when
        // there is no dynamic flow.
        return new JFFlow(getFlowName());
    }

    public String getFlowName() {
        return nameOf(dynamicFlow);
    }

    public String getEventGeneratorType() {
        return "dynamicflowException";
    }
}
