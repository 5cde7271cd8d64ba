package com.platform.LSFJobFlow.api;

/**
 * An exception event on a sub-flow. Types: 0 misses its scheduled time,
 * 3 runs more than, 4 runs less than the given number of minutes.
 */
public class JFFlowExceptionEvent extends AbstractExceptionEvent {

    private JFFlow flow;

    public JFFlowExceptionEvent(JFFlow flow, int type) {
        // Type 0 takes no minutes, so 0 is passed.
        this(flow, type, 0);
    }

    /**
     * Only types 3 and 4 use minutes, as the run-time limit.
     */
    public JFFlowExceptionEvent(JFFlow flow, int type, int minutes) {
        super(type, minutes);
        this.flow = flow;
    }

    public JFFlow getEventFlow() {
        return flow;
    }

    /** The name of the flow the event is on. */
    public String getFlowName() {
        // Gives the same text as sourceName, which is package-private; this method is public.
        return nameOf(flow);
    }

    public String getEventGeneratorType() {
        return "flowException";
    }

    String sourceName() {
        return getFlowName();
    }
}
