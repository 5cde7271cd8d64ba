package com.platform.LSFJobFlow.api;

/**
 * An exception event on a job array; the types are those of
 * JFJobExceptionEvent (3 and 4 carry minutes).
 */
public class JFJobArrayExceptionEvent extends JFEvent {

    private JFJobArray array;
    private int type;
    private int minutes;

    public JFJobArrayExceptionEvent(JFJobArray src, int type) {
        this.array = src;
        this.type = type;
    }

    public JFJobArrayExceptionEvent(JFJobArray src, int type, int minutes) {
        this(src, type);
        this.minutes = minutes;
    }

    public JFJobArray getEventJobArray() {
        return array;
    }

    public int getEventType() {
        return type;
    }

    public int getValue() {
        return minutes;
    }

    public String getEventGeneratorType() {
        return "jobarrayException";
    }

    Object[] key() {
        return new Object[] {nameOf(array), type, minutes};
    }

    public String toString() {
        return exceptionText(nameOf(array), type, minutes);
    }
}
