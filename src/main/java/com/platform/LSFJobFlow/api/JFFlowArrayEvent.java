package com.platform.LSFJobFlow.api;

/**
 * An event on a flow array. Types: 0 all flows complete successfully, 1 all
 * end with any exit code, 2 the sum of the exit codes compares with the
 * value, 3 any flow fails; 10-13 the number of flows that succeeded, failed,
 * finished or started compares with the value.
 */
public class JFFlowArrayEvent extends AbstractComparisonEvent {

    /**
     * Type code paired with its keyword; codes 4 to 9 are unused, so a code is not the row index.
     */
    private static final Object[][] TYPES = {
        {0, "done"}, {1, "ended"}, {2, "exitsum"}, {3, "anyfailed"},
        {10, "numdone"}, {11, "numexit"}, {12, "numended"}, {13, "numstarted"}};

    private JFFlowArray array;

    public JFFlowArrayEvent(JFFlowArray src, int type) {
        // No comparison: the operator is null and the value 0, as types 0, 1 and 3 need.
        this(src, type, null, 0);
    }

    public JFFlowArrayEvent(JFFlowArray src, int type, String op, int value) {
        super(type, op, value);
        this.array = src;
    }

    public JFFlowArray getEventFlowArray() {
        return array;
    }

    public String getEventGeneratorType() {
        return "flowarray";
    }

    /** The name of the source array. */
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
