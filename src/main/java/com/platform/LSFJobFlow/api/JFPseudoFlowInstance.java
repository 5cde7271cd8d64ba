package com.platform.LSFJobFlow.api;

/**
 * A short summary of a flow instance: id, flow name ("owner:flow") and
 * state. Summaries sort by instance id, so the newest comes last.
 */
public class JFPseudoFlowInstance implements Comparable, java.io.Serializable {

    private long instanceId;
    private String flowName;
    private int state;

    public JFPseudoFlowInstance(JFFlowInstance fi) {
        instanceId = fi.getInstanceId();
        // A flow instance without a definition gives a null flow name instead of failing.
        flowName = fi.getFlowDefinition() == null ? null : fi.getFlowDefinition().getName();
        state = fi.getState();
    }

    public long getInstanceId() { return instanceId; }
    public String getFlowName() { return flowName; }

    /** The flow instance state (JFFlowInstance codes; above 6 is unknown). */
    public int getState() { return state; }

    public int compareTo(Object o) {
        long other = ((JFPseudoFlowInstance) o).instanceId;
        // Compared explicitly, not by subtracting, since the difference of two longs cast to int
        // could overflow and flip the sign.
        return instanceId < other ? -1 : (instanceId == other ? 0 : 1);
    }
}
