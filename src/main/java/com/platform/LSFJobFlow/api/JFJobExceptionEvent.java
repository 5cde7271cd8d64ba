package com.platform.LSFJobFlow.api;

/**
 * An exception event on a job. Types: 0 misses its scheduled time, 1 fails
 * to start, 2 cannot run, 3 runs more than, 4 runs less than the given
 * number of minutes.
 */
public class JFJobExceptionEvent extends AbstractExceptionEvent {

    private JFJob job;

    public JFJobExceptionEvent(JFJob job, int type) {
        // Types 0, 1 and 2 take no minutes, so 0 is passed.
        this(job, type, 0);
    }

    /**
     * Only types 3 and 4 use minutes, as the run-time limit.
     */
    public JFJobExceptionEvent(JFJob job, int type, int minutes) {
        super(type, minutes);
        this.job = job;
    }

    public JFJob getEventJob() {
        return job;
    }

    public String getEventGeneratorType() {
        return "jobException";
    }

    String sourceName() {
        return nameOf(job);
    }
}
