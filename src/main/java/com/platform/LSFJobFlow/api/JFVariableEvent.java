package com.platform.LSFJobFlow.api;

/**
 * An event raised by a variable-evaluator job: its activity runs when the
 * evaluator job has ended (type 0) and its variable condition holds.
 */
public class JFVariableEvent extends JFEvent {

    private JFJob job;
    private int type;

    public JFVariableEvent(JFJob job, int type) {
        this.job = job;
        this.type = type;
    }

    public JFJob getEventJob() {
        return job;
    }

    /** The name of the evaluator job; in an instance it is the full instance job name. */
    public String getJobName() {
        return nameOf(job);
    }

    public String getEventGeneratorType() {
        return "variable";
    }

    Object[] key() {
        // The key uses the job name, not the job object, so events on equally named jobs with the
        // same type are the same event.
        return new Object[] {getJobName(), type};
    }

    public String toString() {
        // The type is not part of the text.
        return expression("variable", getJobName(), null, null);
    }
}
