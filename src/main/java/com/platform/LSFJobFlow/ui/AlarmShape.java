package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFJob;
import com.platform.LSFJobFlow.api.JFJobInstance;

/**
 * Shape of a job of execution type "alarm".
 */
class AlarmShape extends AbstractJobShape {

    public AlarmShape(JFJob jobDef, int wX, int wY) {
        super(jobDef, wX, wY);
    }

    public AlarmShape(JFJobInstance jobInst, int wX, int wY) {
        super(jobInst, wX, wY);
    }

    // placeholder with a new "alarm" definition
    public AlarmShape(String name, int wX, int wY) {
        // The execution type "alarm" is what makes ImageLoader pick alarm.png for this
        // placeholder.
        super(name, wX, wY, "alarm");
    }

    /**
     * An alarm job has no command of its own.
     */
    boolean hasCommand() {
        return false;
    }

    String getKindKey() {
        return "Alarm";
    }
}
