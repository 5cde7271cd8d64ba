package com.platform.LSFJobFlow.api;

/**
 * An exception event on a sub-flow. Types: 0 misses its scheduled time,
 * 3 runs more than, 4 runs less than the given number of minutes.
 */
public class JFFlowExceptionEvent extends JFEvent {

    private JFFlow flow;
    private int type;
    private int minutes;

    public JFFlowExceptionEvent(JFFlow flow, int type) {
        this.flow = flow;
        this.type = type;
    }

    public JFFlowExceptionEvent(JFFlow flow, int type, int minutes) {
        this(flow, type);
        this.minutes = minutes;
    }

    public JFFlow getEventFlow() {
        return flow;
    }

    public int getEventType() {
        return type;
    }

    public int getValue() {
        return minutes;
    }

    /** The name of the flow the event is on. */
    public String getFlowName() {
        return nameOf(flow);
    }

    public String getEventGeneratorType() {
        return "flowException";
    }

    Object[] key() {
        return new Object[] {getFlowName(), type, minutes};
    }

    public String toString() {
        return exceptionText(getFlowName(), type, minutes);
    }
}
