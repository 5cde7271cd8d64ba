package com.platform.LSFJobFlow.api;

/**
 * The base of the exception events on a job, job array, flow or flow array: a type code
 * (JFEvent.EXCEPTIONS) and, for types 3 and 4, a number of minutes.
 */
public abstract class AbstractExceptionEvent extends JFEvent {

    private int type;
    private int minutes;

    AbstractExceptionEvent(int type, int minutes) {
        this.type = type;
        this.minutes = minutes;
    }

    public int getEventType() {
        return type;
    }

    /** The minutes of types 3 and 4. */
    public int getValue() {
        return minutes;
    }

    /** The name of the source. */
    abstract String sourceName();

    /**
     * The minutes are part of the value even for types 0-2, where toString leaves them out. Two
     * such events with different minutes are unequal.
     */
    Object[] key() {
        return new Object[] {sourceName(), type, minutes};
    }

    public String toString() {
        return exceptionText(sourceName(), type, minutes);
    }
}
