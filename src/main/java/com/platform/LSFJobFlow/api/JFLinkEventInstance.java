package com.platform.LSFJobFlow.api;

/**
 * The run-time state of a link event: the instances of the combined events.
 */
public class JFLinkEventInstance extends JFEventInstance {

    private JFEventInstance[] eventInstances;

    public JFLinkEventInstance(JFLinkEvent definition, JFEventInstance[] eventInstances) {
        super(definition);
        // The array is stored as given, not copied.
        this.eventInstances = eventInstances;
    }

    /** 0 = AND, otherwise OR, as in the definition. */
    public int getEventCombinationOp() {
        // The constructor takes a JFLinkEvent as definition, which is what makes this cast hold.
        return ((JFLinkEvent) getEventDefinition()).getEventCombinationOp();
    }

    public JFEventInstance[] getEventInstances() {
        return eventInstances;
    }

    /** The name of the link event. */
    public String getName() {
        return ((JFLinkEvent) getEventDefinition()).getName();
    }
}
