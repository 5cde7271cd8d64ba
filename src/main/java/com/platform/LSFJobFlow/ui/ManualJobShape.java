package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFJob;
import com.platform.LSFJobFlow.api.JFJobInstance;

/**
 * Shape of a job of execution type "manual", completed by hand.
 */
class ManualJobShape extends AbstractJobShape {

    public ManualJobShape(JFJob jobDef, int wX, int wY) {
        super(jobDef, wX, wY);
    }

    public ManualJobShape(JFJobInstance jobInst, int wX, int wY) {
        super(jobInst, wX, wY);
    }

    // placeholder with a new "manual" definition
    public ManualJobShape(String name, int wX, int wY) {
        // A new placeholder is always "manual". The other constructors show the job they are
        // given.
        super(name, wX, wY, "manual");
    }

    /**
     * A manual job carries no command.
     */
    boolean hasCommand() {
        return false;
    }

    String getKindKey() {
        return "Manual_Job";
    }
}
