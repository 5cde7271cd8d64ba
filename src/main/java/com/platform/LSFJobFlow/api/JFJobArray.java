package com.platform.LSFJobFlow.api;

/**
 * A job array: one job definition run once for each index of its index list, e.g. "[1-10,20]".
 * The attributes and handlers of the array live on that job definition, whose name is the array
 * name when the array is made.
 */
public class JFJobArray implements java.io.Serializable {

    private String name;
    private JFJob jobDefinition;
    private String arrayIndex;

    public JFJobArray(String name, JFJob jobDefinition, String arrayIndex) {
        this.name = name;
        this.jobDefinition = jobDefinition;
        // Goes through the setter so a null index list becomes "".
        setArrayIndex(arrayIndex);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        // Renames only the array; the job definition keeps its own name.
        this.name = name;
    }

    public JFJob getJobDefinition() {
        return jobDefinition;
    }

    /** The index list, e.g. "[1-10:2,20]"; "" when none is set. */
    public String getArrayIndex() {
        return arrayIndex;
    }

    public void setArrayIndex(String arrayIndex) {
        // Stored without a syntax check.
        this.arrayIndex = arrayIndex == null ? "" : arrayIndex;
    }

    /** Called on a pasted copy after its name got the prefix: the job definition gets it too. */
    public void addPrefix(String prefix) {
        // A null definition is skipped; for example, prefix "copy_" turns "J1" into "copy_J1".
        if (jobDefinition != null) {
            jobDefinition.setName(prefix + jobDefinition.getName());
        }
    }

    /** An independent copy, with its own copy of the job definition. */
    public Object clone() {
        // Goes through JFFlow.deepCopy because this class does not implement Cloneable.
        return JFFlow.deepCopy(this);
    }
}
