package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFJob;
import com.platform.LSFJobFlow.api.JFJobInstance;

/**
 * Shape of an ordinary job: any execution type other than alarm, manual, variable, script and otherbatch ("lsf", "local", template jobs).
 */
class JobShape extends AbstractJobShape {

    public JobShape(JFJob jobDef, int wX, int wY) {
        super(jobDef, wX, wY);
    }

    public JobShape(JFJobInstance jobInst, int wX, int wY) {
        super(jobInst, wX, wY);
    }

    /**
     * Placeholder with a new definition; kind is the execution type ("lsf" or "local").
     */
    public JobShape(String name, int wX, int wY, String kind) {
        // kind is passed on unchecked, so any value yields a definition of that type.
        super(name, wX, wY, kind);
    }

    String getKindKey() {
        // Shared by every execution type this class covers, template jobs included.
        return "Job";
    }
}
