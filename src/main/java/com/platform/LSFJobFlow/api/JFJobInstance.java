package com.platform.LSFJobFlow.api;

/**
 * A run of a job (also the job inside a job-array instance). Its name is the
 * full instance name, e.g. "id:owner:flow:job"; array elements carry "(n)".
 * States: 1 initializing, 2 initializing and suspended, 3 waiting, 4 waiting
 * and suspended, 5 running, 6 running and suspended, 7 done, 8 killed,
 * 9 exit.
 */
public class JFJobInstance implements java.io.Serializable {

    private String name;
    private String owner;
    private JFJob definition;
    /**
     * 0 is not a defined state; it is the value until setState is called.
     */
    private int state;
    private boolean onHold;
    private boolean pending;
    private boolean startingPoint;
    private boolean completionRequired;
    private String description;
    private long submissionPid;
    private double userCPUUsage;
    private JFEventInstance[] eventInstances;

    public JFJobInstance(String name, String owner, JFJob definition) {
        this.name = name;
        this.owner = owner;
        this.definition = definition;
    }

    public String getName() { return name; }
    public String getOwner() { return owner; }
    public JFJob getJobDefinition() { return definition; }

    public int getState() { return state; }
    /**
     * Any int is kept; only 1 to 9 are defined states.
     */
    public void setState(int state) { this.state = state; }

    public boolean isOnHold() { return onHold; }
    public void setOnHold(boolean onHold) { this.onHold = onHold; }

    /** Running but still pending in the batch system. */
    public boolean isPending() { return pending; }

    /** Marked as a point from which the flow is rerun. */
    public boolean isStartingPointToRerunFlow() { return startingPoint; }
    public void setStartingPointToRerunFlow(boolean b) { startingPoint = b; }

    /** A manual job that waits for the user to complete it. */
    public boolean isCompletionRequired() { return completionRequired; }
    public void setCompletionRequired(boolean b) { completionRequired = b; }

    /** The description given when the manual job was last completed, or null. */
    public String getDescription() { return description; }
    /**
     * Null clears the description.
     */
    public void setDescription(String text) { description = text; }

    /** The process id of the submission. */
    public long getSubmissionPid() { return submissionPid; }

    /** The user CPU time in seconds. */
    public double getUserCPUUsage() { return userCPUUsage; }

    /** The events that trigger this job. */
    public JFEventInstance[] getEventInstances() { return eventInstances; }
    /**
     * Stored as given, not copied; null until set.
     */
    public void setEventInstances(JFEventInstance[] insts) { eventInstances = insts; }
}
