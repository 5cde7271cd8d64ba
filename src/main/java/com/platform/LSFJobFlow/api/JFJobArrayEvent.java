package com.platform.LSFJobFlow.api;

/**
 * An event on a job array. Types: 0 all jobs complete successfully, 1 all
 * end with any exit code, 2 the sum of the exit codes compares with the
 * value, 3 the array is submitted, 4 any job fails; 10-13 the number of
 * jobs that succeeded, failed, finished or started compares with the value;
 * 20-23 an element completes successfully, exits with a code that compares
 * with the value, ends with any exit code, starts.
 */
public class JFJobArrayEvent extends AbstractComparisonEvent {

    /**
     * The codes come in groups 0-4, 10-13 and 20-23, so a code is not the row index; for example,
     * 21 maps to "elementexit".
     */
    private static final Object[][] TYPES = {
        {0, "done"}, {1, "ended"}, {2, "exitsum"}, {3, "submitted"}, {4, "anyfailed"},
        {10, "numdone"}, {11, "numexit"}, {12, "numended"}, {13, "numstarted"},
        {20, "elementdone"}, {21, "elementexit"}, {22, "elementended"}, {23, "elementstarted"}};

    private JFJobArray array;

    public JFJobArrayEvent(JFJobArray src, int type) {
        // No comparison: the operator is null and the value 0, for the types that compare nothing.
        this(src, type, null, 0);
    }

    public JFJobArrayEvent(JFJobArray src, int type, String op, int value) {
        super(type, op, value);
        this.array = src;
    }

    public JFJobArray getEventJobArray() {
        return array;
    }

    public String getEventGeneratorType() {
        return "jobarray";
    }

    String sourceName() {
        return nameOf(array);
    }

    /**
     * The one static table shared by every event of this class; callers must not change it.
     */
    Object[][] types() {
        return TYPES;
    }
}
