package com.platform.LSFJobFlow.api;

import java.util.HashMap;

/**
 * A run of a job array: the inner job instance (owner, hold, events), the
 * state of the array and the states of its elements (codes as in
 * JFJobInstance).
 */
public class JFJobArrayInstance implements java.io.Serializable {

    private String name;
    private JFJobArray definition;
    private JFJobInstance jobInstance;
    private int state;
    /**
     * Unlike the map in a flow-array instance, this starts empty and is never null.
     */
    private HashMap states = new HashMap();

    public JFJobArrayInstance(String name, JFJobArray definition, JFJobInstance jobInstance) {
        this.name = name;
        this.definition = definition;
        // The inner job instance is stored as given, not copied.
        this.jobInstance = jobInstance;
    }

    public String getName() { return name; }
    public JFJobArray getJobArrayDefinition() { return definition; }
    public JFJobInstance getJobInstance() { return jobInstance; }

    public int getState() { return state; }
    /**
     * The array's own state, kept apart from the element states.
     */
    public void setState(int state) { this.state = state; }

    /** Element index (Integer) to state (Integer); empty before submission. */
    public HashMap getStates() { return states; }

    public void setElementState(int index, int state) {
        // A later state for the same index replaces the earlier one.
        states.put(Integer.valueOf(index), Integer.valueOf(state));
    }
}
