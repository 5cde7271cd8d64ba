package com.platform.LSFJobFlow.api;

/**
 * An event on a sub-flow. Types: 0 completes successfully, 1 ends with any
 * exit code, 2 has an exit code that compares with the value, 3 fails;
 * 10-13 the number of its jobs that succeeded, failed, finished or started
 * compares with the value. Types 0 and 3 may also carry an exit-code
 * comparison; the comparison operator is null when there is none.
 */
public class JFFlowEvent extends AbstractComparisonEvent {

    /**
     * Codes 4 to 9 are unused, so a code is not the row index.
     */
    static final Object[][] TYPES = {
        {0, "done"}, {1, "ended"}, {2, "exit"}, {3, "failed"},
        {10, "numdone"}, {11, "numexit"}, {12, "numended"}, {13, "numstarted"}};

    private JFFlow flow;

    public JFFlowEvent(JFFlow flow, int type) {
        // No comparison: the operator is null and the value 0, so types 0 and 3 check no exit
        // code.
        this(flow, type, null, 0);
    }

    public JFFlowEvent(JFFlow flow, int type, String op, int value) {
        super(type, op, value);
        this.flow = flow;
    }

    public JFFlow getEventFlow() {
        return flow;
    }

    public String getEventGeneratorType() {
        return "flow";
    }

    /** The name of the source flow. */
    String sourceName() {
        return nameOf(flow);
    }

    /**
     * The one static table shared by every event of this class; callers must not change it.
     */
    Object[][] types() {
        return TYPES;
    }
}
