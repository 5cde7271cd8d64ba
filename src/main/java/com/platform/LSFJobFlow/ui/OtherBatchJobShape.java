package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFJob;
import com.platform.LSFJobFlow.api.JFJobInstance;

/**
 * Shape of a job of execution type "otherbatch", run on another batch system.
 */
class OtherBatchJobShape extends AbstractJobShape {

    public OtherBatchJobShape(JFJob jobDef, int wX, int wY) {
        super(jobDef, wX, wY);
    }

    public OtherBatchJobShape(JFJobInstance jobInst, int wX, int wY) {
        super(jobInst, wX, wY);
    }

    // placeholder with a new "otherbatch" definition
    public OtherBatchJobShape(String name, int wX, int wY) {
        // A new placeholder is always "otherbatch". The other constructors show the job they are
        // given.
        super(name, wX, wY, "otherbatch");
    }

    String getKindKey() {
        return "Other_Batch_Job";
    }
}
