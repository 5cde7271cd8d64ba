package com.platform.LSFJobFlow.api;

import java.util.HashMap;
import java.util.Properties;

/**
 * A run of a flow array: its element flow, its index range, its events,
 * the states of the elements started so far and the local variables of the
 * items.
 */
public class JFFlowArrayInstance implements java.io.Serializable {

    private String name;
    private String owner;
    private JFFlow definition;
    private int firstIndex;
    private int lastIndex;
    private HashMap elementInfo;
    /**
     * Unlike elementInfo, this starts empty and is never null; callers change it in place through
     * the getter.
     */
    private Properties itemLocalVariables = new Properties();
    /**
     * Null until setEventInstances is called.
     */
    private JFEventInstance[] eventInstances;

    /**
     * The index range is stored as given; firstIndex <= lastIndex is not checked.
     */
    public JFFlowArrayInstance(String name, String owner, JFFlow definition, int firstIndex, int lastIndex) {
        this.name = name;
        this.owner = owner;
        this.definition = definition;
        this.firstIndex = firstIndex;
        this.lastIndex = lastIndex;
    }

    public String getName() { return name; }
    public String getOwner() { return owner; }
    public JFFlow getFlowDefinition() { return definition; }
    public int getFirstIndex() { return firstIndex; }
    public int getLastIndex() { return lastIndex; }

    /** Element index (Integer) to flow state (Integer), or null before any element started. */
    public HashMap getElementInfo() { return elementInfo; }

    public void setElementState(int index, int state) {
        // The map is made only on the first recorded state.
        if (elementInfo == null)
            elementInfo = new HashMap();
        // A later state for the same index replaces the earlier one.
        elementInfo.put(Integer.valueOf(index), Integer.valueOf(state));
    }

    public Properties getItemLocalVariables() { return itemLocalVariables; }

    /** The events that trigger this flow array. */
    public JFEventInstance[] getEventInstances() { return eventInstances; }
    /**
     * The array is stored as given, not copied, so later changes by the caller show through.
     */
    public void setEventInstances(JFEventInstance[] insts) { eventInstances = insts; }
}
