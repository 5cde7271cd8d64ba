package com.platform.LSFJobFlow.api;

/**
 * An exception event on a job. Types: 0 misses its scheduled time, 1 fails
 * to start, 2 cannot run, 3 runs more than, 4 runs less than the given
 * number of minutes.
 */
public class JFJobExceptionEvent extends JFEvent {

    private JFJob job;
    private int type;
    private int minutes;

    public JFJobExceptionEvent(JFJob job, int type) {
        this.job = job;
        this.type = type;
    }

    public JFJobExceptionEvent(JFJob job, int type, int minutes) {
        this(job, type);
        this.minutes = minutes;
    }

    public JFJob getEventJob() {
        return job;
    }

    public int getEventType() {
        return type;
    }

    /** The minutes of types 3 and 4. */
    public int getValue() {
        return minutes;
    }

    public String getEventGeneratorType() {
        return "jobException";
    }

    Object[] key() {
        return new Object[] {nameOf(job), type, minutes};
    }

    public String toString() {
        return exceptionText(nameOf(job), type, minutes);
    }
}
