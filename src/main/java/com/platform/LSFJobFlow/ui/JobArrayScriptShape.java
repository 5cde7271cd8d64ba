package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFJobArray;
import com.platform.LSFJobFlow.api.JFJobArrayInstance;

/**
 * Shape of a job array whose job is of execution type "script".
 */
class JobArrayScriptShape extends JobArrayKindShape {

    public JobArrayScriptShape(JFJobArray jobArrayDef, int wX, int wY) {
        super(jobArrayDef, wX, wY);
    }

    public JobArrayScriptShape(JFJobArrayInstance jobArrayInst, int wX, int wY) {
        super(jobArrayInst, wX, wY);
    }

    // placeholder with a new array of one "script" job, both named name
    public JobArrayScriptShape(String name, int wX, int wY) {
        // Only a placeholder has its type fixed here. The other constructors show whatever array
        // they are given.
        super(name, wX, wY, "script");
    }
}
