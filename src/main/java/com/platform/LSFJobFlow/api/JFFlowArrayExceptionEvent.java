package com.platform.LSFJobFlow.api;

/**
 * An exception event on a flow array; the types are those of
 * JFFlowExceptionEvent (3 and 4 carry minutes).
 */
public class JFFlowArrayExceptionEvent extends AbstractExceptionEvent {

    private JFFlowArray array;

    public JFFlowArrayExceptionEvent(JFFlowArray src, int type) {
        // Type 0 takes no minutes, so 0 is passed.
        this(src, type, 0);
    }

    /**
     * Only types 3 and 4 use minutes, as the run-time limit above or below which the event fires.
     */
    public JFFlowArrayExceptionEvent(JFFlowArray src, int type, int minutes) {
        super(type, minutes);
        this.array = src;
    }

    public JFFlowArray getEventFlowArray() {
        return array;
    }

    public String getEventGeneratorType() {
        return "flowarrayException";
    }

    /** The name of the source array. */
    String sourceName() {
        return nameOf(array);
    }
}
