package com.platform.LSFJobFlow.api;

/**
 * The run-time state of one event of a flow instance; it wraps the event
 * definition.
 */
public class JFEventInstance implements java.io.Serializable {

    /**
     * This holds the very event passed in; no copy is made.
     */
    private JFEvent definition;

    public JFEventInstance(JFEvent definition) {
        this.definition = definition;
    }

    public JFEvent getEventDefinition() {
        return definition;
    }
}
