package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFJobArray;
import com.platform.LSFJobFlow.api.JFJobArrayInstance;

/**
 * Shape of a job array whose job is not a script.
 */
class JobArrayShape extends JobArrayKindShape {

    public JobArrayShape(JFJobArray jobArrayDef, int wX, int wY) {
        super(jobArrayDef, wX, wY);
    }

    public JobArrayShape(JFJobArrayInstance jobArrayInst, int wX, int wY) {
        super(jobArrayInst, wX, wY);
    }

    // placeholder with a new array of one "lsf" job, both named name
    public JobArrayShape(String name, int wX, int wY) {
        // A new placeholder array here always gets an "lsf" job.
        super(name, wX, wY, "lsf");
    }
}
