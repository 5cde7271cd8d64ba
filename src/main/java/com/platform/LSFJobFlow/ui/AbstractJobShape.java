package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFJob;
import com.platform.LSFJobFlow.api.JFJobInstance;

import java.text.MessageFormat;

/**
 * Shape of a single job, either its definition or (isInstance) its run-time instance. The
 * subclasses differ only by the execution type of the job, which also picks the image.
 */
abstract class AbstractJobShape extends AbstractImageShape {

    JFJob jobDefObj = null;
    JFJobInstance jobInstObj = null;

    /**
     * A null definition, or one without a command line when the kind has one, makes a
     * placeholder.
     */
    AbstractJobShape(JFJob jobDef, int wX, int wY) {
        super(wX, wY, false);
        jobDefObj = jobDef;
        if (jobDef != null) {
            name = jobDef.getName();
            // Any OnHold value, even an empty one, means on hold; only a missing attribute means
            // not held.
            m_onHold = jobDef.getAttribute("OnHold") != null;
        }
        // hasCommand() is called from the constructor, so an override runs before the subclass's
        // own fields are set and must not depend on them.
        isDummyShape = jobDef == null || (hasCommand() && isEmpty(jobDef.getAttribute("JobCmdLine")));
        curImage = imageLoader.getJobDefImage(jobDef);
    }

    AbstractJobShape(JFJobInstance jobInst, int wX, int wY) {
        super(wX, wY, true);
        jobInstObj = jobInst;
        if (jobInst != null) {
            jobDefObj = jobInst.getJobDefinition();
            name = JFUtility.getShortInstanceName(jobInst.getName());
            owner = jobInst.getOwner();
            // Reads state and hold flag at once, so a new instance shape shows the current state.
            update();
        }
        curImage = imageLoader.getJobInstanceImage(jobInst);
    }

    /**
     * Placeholder named name, with a new definition of the given execution type.
     */
    AbstractJobShape(String name, int wX, int wY, String executionType) {
        super(name, wX, wY);
        jobDefObj = new JFJob(name, executionType);
        curImage = imageLoader.getJobDefImage(jobDefObj);
    }

    // whether the kind is defined by a command line (alarms, manual jobs and evaluators are not)
    boolean hasCommand() {
        return true;
    }

    /**
     * Also writes the current position into the definition as PositionX/PositionY, so the layout
     * is saved with it.
     */
    public JFJob getDefObj() {
        if (jobDefObj != null) {
            // Every call writes both attributes, so even reading the definition changes it; the
            // position is the one at the time of the call.
            jobDefObj.setAttribute("PositionX", String.valueOf(x));
            jobDefObj.setAttribute("PositionY", String.valueOf(y));
        }
        return jobDefObj;
    }

    public JFJobInstance getInstanceObj() {
        return jobInstObj;
    }

    // true when the image changed, so the shape must be redrawn
    public boolean updateImage() {
        java.awt.Image newImage = isInstance ? imageLoader.getJobInstanceImage(jobInstObj)
                : imageLoader.getJobDefImage(jobDefObj);
        // Images are compared by reference, so a loader that returns a new but equal image each
        // time makes every call report a change.
        if (newImage == curImage)
            return false;
        curImage = newImage;
        return true;
    }

    // reads the state and the hold flag again from the instance
    public void update() {
        if (jobInstObj == null)
            return;
        // The hold flag is read too, so it can change while the definition's OnHold does not.
        state = toShapeState(jobInstObj.getState());
        m_onHold = jobInstObj.isOnHold();
    }

    /**
     * Instance state codes 1 to 9 as for job arrays.
     */
    static int toShapeState(int code) {
        switch (code) {
            case 1: return INITIALIZING_STATE;
            case 2: return INITIALIZING_SUSP_STATE;
            case 3: return WAITING_STATE;
            case 4: return WAITING_SUSP_STATE;
            case 5: return RUNNING_STATE;
            case 6: return RUNNING_SUSP_STATE;
            case 7: return DONE_STATE;
            case 8: return KILLED_STATE;
            // Codes outside 1 to 9, 0 included, give UNKNOW_STATE.
            case 9: return EXIT_STATE;
            default: return UNKNOW_STATE;
        }
    }

    // resource key of the kind, shown in lists and tooltips
    abstract String getKindKey();

    public String toString() {
        return JFResourceBundle.getString(getKindKey()) + "[" + name + "]";
    }

    public String getTipString() {
        if (!isInstance)
            return toString();
        // {0} is the kind and name, {1} the state text, filled into the "A_is_B" pattern.
        Object[] args = {toString(), getCurStateString()};
        return new MessageFormat(JFResourceBundle.getString("A_is_B")).format(args);
    }

    /**
     * Null for definition shapes, like the job array shapes.
     */
    public String getRuntimeAttributesStr() {
        if (jobInstObj == null)
            return null;
        StringBuffer buf = new StringBuffer();
        buf.append(line("Job_name", jobInstObj.getName()));
        // The submitter line is left out when the instance has no owner.
        if (owner != null)
            buf.append(line("Submitter", owner));
        buf.append(line("State", getCurStateString()));
        return buf.toString();
    }

    static String line(String labelKey, String value) {
        // The bracketed label is padded to 20 characters, so the values line up in a column.
        return JFUtility.alignString("[" + JFResourceBundle.getString(labelKey) + "]", 20)
                + ": " + value + "\n";
    }

    static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
