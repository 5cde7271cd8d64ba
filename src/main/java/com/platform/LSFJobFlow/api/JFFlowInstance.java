package com.platform.LSFJobFlow.api;

import java.text.DateFormat;
import java.util.Date;
import java.util.Observable;
import java.util.Properties;

/**
 * A run of a flow as the server reports it. Its name is
 * "id:owner:flow" (a sub-flow adds ":subflow"), and the names of its items
 * continue that path. States: 0 waiting, 1 running, 2 done, 3 exit,
 * 4 killed, 5 suspended, 6 waiting and suspended. Observers are told which
 * items changed through itemsChanged.
 */
public class JFFlowInstance extends Observable implements java.io.Serializable {

    private long instanceId;
    private String name;
    private String owner;
    private JFFlow definition;
    private JFUser triggerUser;
    private int state;
    private int status;
    private Date startTime;
    private Date finishTime;
    /**
     * Both variable sets start empty and are never replaced; callers change them in place.
     */
    private Properties localVariables = new Properties();
    private Properties inputVariables = new Properties();
    /**
     * The item arrays stay null until their setters are called, and are stored as given, not
     * copied.
     */
    private JFJobInstance[] jobInstances;
    private JFJobArrayInstance[] jobArrayInstances;
    private JFFlowInstance[] subFlowInstances;
    private JFFlowArrayInstance[] flowArrayInstances;
    private JFEventInstance[] eventInstances;
    /**
     * Starts as an empty array so getChangedItems never returns null, even before the first
     * change.
     */
    private String[] changedItems = new String[0];

    /**
     * Id, name, owner and definition are fixed here; every other field is filled in by setters.
     */
    public JFFlowInstance(long instanceId, String name, String owner, JFFlow definition) {
        this.instanceId = instanceId;
        this.name = name;
        this.owner = owner;
        this.definition = definition;
    }

    /**
     * Records the full names of the items whose state changed and tells the
     * observers, passing the names along.
     */
    public void itemsChanged(String[] items) {
        // A null list becomes an empty array, keeping the never-null rule.
        changedItems = items == null ? new String[0] : items;
        // Observable skips notifyObservers unless setChanged was called first, so this order is
        // required.
        setChanged();
        // Observers get the same array that is kept here; an observer that changes it also changes
        // getChangedItems.
        notifyObservers(changedItems);
    }

    /** The full names of the items of the last change; never null. */
    public String[] getChangedItems() {
        return changedItems;
    }

    public long getInstanceId() { return instanceId; }
    public String getName() { return name; }
    public String getOwner() { return owner; }
    public JFFlow getFlowDefinition() { return definition; }

    public JFUser getTriggerUser() { return triggerUser; }
    public void setTriggerUser(JFUser user) { triggerUser = user; }

    public int getState() { return state; }
    /**
     * Any int is kept; only 0 to 6 are defined states.
     */
    public void setState(int state) { this.state = state; }

    /** The exit code. */
    public int getStatus() { return status; }

    /**
     * Null clears the time, and the matching text getter then returns null.
     */
    public void setStartTime(Date time) { startTime = time; }
    public void setFinishTime(Date time) { finishTime = time; }

    /** The start time as date and time text, or null before the start. */
    public String getStartTimeString() { return format(startTime); }

    /** The finish time as date and time text, or null before the end. */
    public String getFinishTimeString() { return format(finishTime); }

    private static String format(Date time) {
        // The text follows the JVM's default locale and time zone, so it suits display, not
        // exchange between machines.
        return time == null ? null : DateFormat.getDateTimeInstance().format(time);
    }

    public Properties getLocalVariables() { return localVariables; }
    public Properties getInputVariables() { return inputVariables; }

    public JFJobInstance[] getJobInstances() { return jobInstances; }
    public void setJobInstances(JFJobInstance[] insts) { jobInstances = insts; }

    public JFJobArrayInstance[] getJobArrayInstances() { return jobArrayInstances; }
    public void setJobArrayInstances(JFJobArrayInstance[] insts) { jobArrayInstances = insts; }

    public JFFlowInstance[] getSubFlowInstances() { return subFlowInstances; }
    public void setSubFlowInstances(JFFlowInstance[] insts) { subFlowInstances = insts; }

    public JFFlowArrayInstance[] getFlowArrayInstances() { return flowArrayInstances; }
    public void setFlowArrayInstances(JFFlowArrayInstance[] insts) { flowArrayInstances = insts; }

    /** The events that trigger this (sub-)flow. */
    public JFEventInstance[] getEventInstances() { return eventInstances; }
    public void setEventInstances(JFEventInstance[] insts) { eventInstances = insts; }
}
