package com.platform.LSFJobFlow.api;

/**
 * An event on a job. Types: 0 completes successfully, 1 ends with any exit
 * code, 2 starts, 3 ends with an exit code that compares with the values,
 * 4 is submitted, 5 fails.
 */
public class JFJobEvent extends JFEvent {

    /**
     * The codes are 0 to 5 with no gaps.
     */
    private static final Object[][] TYPES = {
        {0, "done"}, {1, "ended"}, {2, "started"}, {3, "exit"}, {4, "submitted"}, {5, "failed"}};

    private JFJob job;
    private int type;
    private String op;
    private int[] values;

    public JFJobEvent(JFJob job, int type) {
        this.job = job;
        this.type = type;
    }

    /** Ends with an exit code: op (">", ">=", "==", "<", "<=", "!=") against the values (type 3). */
    public JFJobEvent(JFJob job, String op, int[] values) {
        // The type is fixed at 3; the values array is kept, not copied, so the caller must not
        // change it afterwards.
        this(job, 3);
        this.op = op;
        this.values = values;
    }

    public JFJob getEventJob() {
        return job;
    }

    public int getEventType() {
        return type;
    }

    public String getComparisonOp() {
        return op;
    }

    public int[] getComparisonValues() {
        return values;
    }

    /** The name of the job; in an instance it is the full instance job name. */
    public String getJobName() {
        return nameOf(job);
    }

    public String getEventGeneratorType() {
        return "job";
    }

    Object[] key() {
        // The key holds the job's name, not the job object.
        return new Object[] {getJobName(), type, op, values};
    }

    public Object clone() {
        JFJobEvent copy = (JFJobEvent) super.clone();
        // values is copied so the two events never share one array.
        if (values != null)
            copy.values = values.clone();
        return copy;
    }

    public String toString() {
        String list = "";
        // For example, values {1, 2} give the list "1 2", and null gives "".
        for (int i = 0; values != null && i < values.length; i++)
            list += (i > 0 ? " " : "") + values[i];
        return expression(word(TYPES, type), getJobName(), op, list);
    }
}
