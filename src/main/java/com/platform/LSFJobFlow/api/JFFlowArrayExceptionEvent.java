package com.platform.LSFJobFlow.api;

/**
 * An exception event on a flow array; the types are those of
 * JFFlowExceptionEvent (3 and 4 carry minutes).
 */
public class JFFlowArrayExceptionEvent extends JFEvent {

    private JFFlowArray array;
    private int type;
    private int minutes;

    public JFFlowArrayExceptionEvent(JFFlowArray src, int type) {
        this.array = src;
        this.type = type;
    }

    public JFFlowArrayExceptionEvent(JFFlowArray src, int type, int minutes) {
        this(src, type);
        this.minutes = minutes;
    }

    public JFFlowArray getEventFlowArray() {
        return array;
    }

    public int getEventType() {
        return type;
    }

    public int getValue() {
        return minutes;
    }

    public String getEventGeneratorType() {
        return "flowarrayException";
    }

    /** The name of the source array. */
    String sourceName() {
        return nameOf(array);
    }

    Object[] key() {
        return new Object[] {sourceName(), type, minutes};
    }

    public String toString() {
        return exceptionText(sourceName(), type, minutes);
    }
}
