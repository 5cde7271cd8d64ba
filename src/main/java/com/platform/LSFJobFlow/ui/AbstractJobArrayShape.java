/*
 * Job-array node of the diagram, built from a definition, from a runtime instance, or from a bare
 * name as a placeholder. The instance constructor and updateState() both turn the instance's state
 * code 1 to 9 into the shared state constants, and code 5 is split into running or pending by the
 * job instance's isPending(). getDefObj() writes the current position into the job definition's
 * attributes before handing it out. convertJobArrayInstance() builds the text of sorted element
 * indexes and states for the runtime view. Subclasses supply updateImage().
 */
package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFJob;
import com.platform.LSFJobFlow.api.JFJobArray;
import com.platform.LSFJobFlow.api.JFJobArrayInstance;
import com.platform.LSFJobFlow.api.JFJobInstance;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

abstract class AbstractJobArrayShape extends AbstractImageShape {

    // Attribute(s):
    JFJobArray jobArrayDefObj = null;
    JFJobArrayInstance jobArrayInstObj = null;

    // Methods:
    public AbstractJobArrayShape(JFJobArray jobArrayDefObj, int wX, int wY) {
        // Definition shape: it is not an instance, so draw() gives it no state frame.
        super(wX, wY, false);
        this.jobArrayDefObj = jobArrayDefObj;
        if (jobArrayDefObj != null) {
            this.name = jobArrayDefObj.getName();
        }

        // call imgReader;
        curImage = imageLoader.getJobArrayScriptDefImage(this.jobArrayDefObj);

        // Marked as a placeholder (red label) if there is no array definition, no job definition,
        // or an empty or missing JobCmdLine attribute.
        if (jobArrayDefObj == null) {
            this.isDummyShape = true; // pure place holder
        } else {
            boolean dummyJob = false;
            JFJob jobDefObj = jobArrayDefObj.getJobDefinition();
            if (jobDefObj == null)
                dummyJob = true;
            else {
                String strCommand = jobDefObj.getAttribute("JobCmdLine");
                if (strCommand == null || strCommand.length() <= 0)
                    dummyJob = true;
            }
            this.isDummyShape = dummyJob;
        }
    }

    // dummy shape case
     public AbstractJobArrayShape(String name, int wX, int wY) {
        super(name, wX, wY);
    }

    public AbstractJobArrayShape(JFJobArrayInstance jobArray_inst,
            int wX, int wY) {
        super(wX, wY, true);
        jobArrayInstObj = jobArray_inst;

        if (jobArray_inst != null) {
            jobArrayDefObj = jobArray_inst.getJobArrayDefinition();

            JFJobInstance jobInst = jobArray_inst.getJobInstance();

            if (jobInst != null) {
                // Name and owner come from the job instance; with no job instance, name stays null
                // and toString() shows "[null]".
                this.name = JFUtility.getShortInstanceName(jobInst.getName());
                this.owner = jobInst.getOwner();
            }

            // Array codes 1 to 9 map to the shape states in order, and no code leads to
            // SUSPENDED_STATE; for example code 5 with a pending job instance gives
            // RUNNING_PENDING_STATE (10), and an unknown code gives -1.
            switch (jobArrayInstObj.getState()) { // state code mapping
                case 1:
                    state = AbstractImageShape.INITIALIZING_STATE;
                    break;

                case 2:
                    state = AbstractImageShape.INITIALIZING_SUSP_STATE;
                    break;

                case 3:
                    state = AbstractImageShape.WAITING_STATE;
                    break;

                case 4:
                    state = AbstractImageShape.WAITING_SUSP_STATE;
                    break;

                case 5:
                    if (jobInst != null && jobInst.isPending()) {
                        state = AbstractImageShape.RUNNING_PENDING_STATE;
                    } else {
                        state = AbstractImageShape.RUNNING_STATE;
                    }
                    break;

                case 6:
                    state = AbstractImageShape.RUNNING_SUSP_STATE;
                    break;

                case 7:
                    state = AbstractImageShape.DONE_STATE;
                    break;

                case 8:
                    state = AbstractImageShape.KILLED_STATE;
                    break;

                case 9:
                    state = AbstractImageShape.EXIT_STATE;
                    break;

                default:
                    state = AbstractImageShape.UNKNOW_STATE;
                    break;
            }
        }

        // call imgReader;
        curImage = imageLoader.getJobArrayScriptInstanceImage(jobArray_inst);
    }

    /**
     * Side effect: every call stores the current x and y as the PositionX and PositionY attributes
     * of the job definition, when one exists.
     */
    public JFJobArray getDefObj() {
        JFJob jobDefObj = null;

        if (jobArrayDefObj != null) {
            jobDefObj = jobArrayDefObj.getJobDefinition();
            if (jobDefObj != null) {
                jobDefObj.setAttribute("PositionX", String.valueOf(
                        x));
                jobDefObj.setAttribute("PositionY", String.valueOf(
                        y));

            }
        }

        return jobArrayDefObj;
    }

    /**
     * A null argument is ignored; otherwise the placeholder flag is cleared, but the name and
     * image stay as they were.
     */
    public void setDefObj(JFJobArray jobArrayDefObj) {
        if (jobArrayDefObj != null) {
            this.jobArrayDefObj = jobArrayDefObj;
            this.isDummyShape = false;
        }
    }

    public JFJobArrayInstance getInstanceObj() {
        return this.jobArrayInstObj;
    }

    public abstract boolean updateImage();

    public String toString() {
        return JFResourceBundle.getString("Job_Array") + "[" + name + "]";
    }

    /**
     * Instances fill the two placeholders of the "A_is_B" resource pattern with the label and the
     * state text; definitions show the label alone.
     */
    public String getTipString() {
        String tip = null;
        if (isInstance) {
            Object args[] = {this.toString(), this.getCurStateString()};
            MessageFormat form = new MessageFormat(JFResourceBundle.getString(
                    "A_is_B"));
            tip = form.format(args);
        } else {
            tip = this.toString();
        }

        return tip;
    }

    /**
     * Returns null for definition shapes, which have no instance.
     */
    public String getRuntimeAttributesStr() {
        String attrStr = null;
        if (this.jobArrayInstObj != null) {
            attrStr = convertJobArrayInstance(jobArrayInstObj);
        }

        return attrStr;
    }

    String convertJobArrayInstance(JFJobArrayInstance jobArrayInstObj) {
        StringBuffer newStr = new StringBuffer();

        // Maps an element key to its state code; the code reads the key as an Integer index and
        // the value as an Integer code.
        HashMap states = jobArrayInstObj.getStates();
            
        String notSubmittedStr = null;
        if (owner != null)
        newStr.append(JFUtility.alignString(JFResourceBundle.getString("Submitter"), 20) + ": " + owner + "\n\n");
        newStr.append(JFUtility.alignString(JFResourceBundle.getString("Index"), 23)
        + JFResourceBundle.getString("State"));
        newStr.append("\n---------------------------------");
         // Which "not submitted" message is used depends on this shape's state: exit or killed
         // uses the past-tense message.
         if (state == AbstractImageShape.EXIT_STATE ||
             state == AbstractImageShape.KILLED_STATE)
             notSubmittedStr = JFResourceBundle.getString("The_job_array_was_not_submitted");
        else 
             notSubmittedStr = JFResourceBundle.getString("The_job_array_has_not_been_submitted_yet");
        // With no element states, the returned text is the message, the submitter and the overall
        // state, and the header built above is dropped.
        if (states == null || states.size() == 0) {
            if (this.owner != null)
                notSubmittedStr += "\n" + JFUtility.alignString(JFResourceBundle.getString("Submitter"),21) + ": " + this.owner;
            notSubmittedStr += "\n" + JFUtility.alignString(JFResourceBundle.getString("State"),20) 
         		+ " : " + this.getCurStateString();
            return notSubmittedStr;
        }
        
        Set keySet = states.keySet();
        if (keySet == null) {
            return notSubmittedStr + "\n" + 
            JFUtility.alignString(JFResourceBundle.getString("State"),20) 
            + " : " + this.getCurStateString();
        }
        // Keys are sorted in a TreeSet so elements are listed in index order; this needs keys that
        // can be compared with each other.
        Iterator it = new TreeSet(keySet).iterator();
        while (it.hasNext()) {
            String stateStr = null;
            Object key = it.next();
            int curState = 0;
            try {
                // A null or non-Integer value gives code 0, which goes to the default case.
                curState = ((Integer) states.get(key)).intValue();
            } catch (Exception ex) {
                curState = 0; // unreadable state, shown by the default case
            }

            switch (curState) {
                case 1:
                    stateStr = JFResourceBundle.getString("Initializing");
                    break;
                case 2:
                    stateStr = JFResourceBundle.getString("Suspend_Intializing");
                    break;
                case 3:
                    stateStr = JFResourceBundle.getString("Waiting");
                    break;
                case 4:
                    stateStr = JFResourceBundle.getString("Suspend_Waiting");
                    break;
                case 5:
                    stateStr = JFResourceBundle.getString("Running");
                    break;
                case 6:
                    stateStr = JFResourceBundle.getString("Suspend_Running");
                    break;
                case 7:
                    stateStr = JFResourceBundle.getString("Done");
                    break;
                case 8:
                    stateStr = JFResourceBundle.getString("Killed");
                    break;
                case 9:
                    stateStr = JFResourceBundle.getString("Exit");
                    break;

                default:
                    // An unreadable element code reads "Waiting" when the whole array is waiting
                    // (code 3), and "In_Progress" otherwise.
                    if (this.jobArrayInstObj.getState() == 3) {
                        stateStr = JFResourceBundle.getString("Waiting");
                    } else {
                        stateStr = JFResourceBundle.getString("In_Progress");
                    }
                    break;
            }

            // Integer keys are padded to exactly six characters, so for example 12 becomes "12"
            // plus four spaces; longer numbers are cut to six digits.
            if (key instanceof Integer) {
                StringBuffer bufferStr = new StringBuffer(20);
                String s = ((Integer) key).toString();
                bufferStr.append(s.trim());
                bufferStr.append("       ");
                key = bufferStr.substring(0, 6);
            }
            StringBuffer nameStr = new StringBuffer();
            nameStr.append(key);
            // Each row is the key aligned to width 20 followed by the state text, placed under the
            // header.
            newStr.append("\n" + JFUtility.alignString(nameStr.toString(), 20)
                    + stateStr);
        }
        return newStr.toString();
    }

    /**
     * Only the state is refreshed here; the image is left unchanged.
     */
    public void update() {
        updateState();
    }


    /**
     * As in the constructor, code 5 is split on isPending() of the job instance. It needs a
     * non-null instance object, so it fails on definition
     * shapes.
     */
    private void updateState() {
        switch (jobArrayInstObj.getState()) { // state code mapping
            case 1:
                state = AbstractImageShape.INITIALIZING_STATE;
                break;

            case 2:
                state = AbstractImageShape.INITIALIZING_SUSP_STATE;
                break;

            case 3:
                state = AbstractImageShape.WAITING_STATE;
                break;

            case 4:
                state = AbstractImageShape.WAITING_SUSP_STATE;
                break;

            case 5:
                JFJobInstance jobInst = jobArrayInstObj.getJobInstance();
                if (jobInst != null && jobInst.isPending()) {
                    state = AbstractImageShape.RUNNING_PENDING_STATE;
                } else {
                    state = AbstractImageShape.RUNNING_STATE;
                }
                break;

            case 6:
                state = AbstractImageShape.RUNNING_SUSP_STATE;
                break;

            case 7:
                state = AbstractImageShape.DONE_STATE;
                break;

            case 8:
                state = AbstractImageShape.KILLED_STATE;
                break;

            case 9:
                state = AbstractImageShape.EXIT_STATE;
                break;

            default:
                state = AbstractImageShape.UNKNOW_STATE;
                break;
        }
    }
}
