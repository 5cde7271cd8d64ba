package com.platform.LSFJobFlow.api;

/**
 * An exception event on a job array; the types are those of
 * JFJobExceptionEvent (3 and 4 carry minutes).
 */
public class JFJobArrayExceptionEvent extends AbstractExceptionEvent {

    private JFJobArray array;

    public JFJobArrayExceptionEvent(JFJobArray src, int type) {
        // Types 0, 1 and 2 take no minutes, so 0 is passed.
        this(src, type, 0);
    }

    /**
     * Only types 3 and 4 use minutes.
     */
    public JFJobArrayExceptionEvent(JFJobArray src, int type, int minutes) {
        super(type, minutes);
        this.array = src;
    }

    public JFJobArray getEventJobArray() {
        return array;
    }

    public String getEventGeneratorType() {
        return "jobarrayException";
    }

    String sourceName() {
        return nameOf(array);
    }
}
