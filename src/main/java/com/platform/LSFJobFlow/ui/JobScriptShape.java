package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFJob;
import com.platform.LSFJobFlow.api.JFJobInstance;

/**
 * Shape of a job of execution type "script".
 */
class JobScriptShape extends AbstractJobShape {

    public JobScriptShape(JFJob jobDef, int wX, int wY) {
        super(jobDef, wX, wY);
    }

    public JobScriptShape(JFJobInstance jobInst, int wX, int wY) {
        super(jobInst, wX, wY);
    }

    // placeholder with a new "script" definition
    public JobScriptShape(String name, int wX, int wY) {
        // A new placeholder is always "script". The other constructors show the job they are
        // given.
        super(name, wX, wY, "script");
    }

    String getKindKey() {
        return "Job_Script";
    }
}
