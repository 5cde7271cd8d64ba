package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFJob;
import com.platform.LSFJobFlow.api.JFJobArray;
import com.platform.LSFJobFlow.api.JFJobArrayInstance;

/**
 * Shape of a job array whose job is not a script.
 */
class JobArrayShape extends AbstractJobArrayShape {

    public JobArrayShape(JFJobArray jobArrayDef, int wX, int wY) {
        super(jobArrayDef, wX, wY);
    }

    public JobArrayShape(JFJobArrayInstance jobArrayInst, int wX, int wY) {
        super(jobArrayInst, wX, wY);
        updateHold();
    }

    // placeholder with a new array of one "lsf" job, both named name
    public JobArrayShape(String name, int wX, int wY) {
        super(name, wX, wY);
        jobArrayDefObj = new JFJobArray(name, new JFJob(name, "lsf"), "");
        curImage = imageLoader.getJobArrayScriptDefImage(jobArrayDefObj);
    }

    public boolean updateImage() {
        java.awt.Image newImage = isInstance ? imageLoader.getJobArrayScriptInstanceImage(jobArrayInstObj)
                : imageLoader.getJobArrayScriptDefImage(jobArrayDefObj);
        if (newImage == curImage)
            return false;
        curImage = newImage;
        return true;
    }

    public void update() {
        super.update();
        updateHold();
    }

    // the array is held when its job instance is
    private void updateHold() {
        if (jobArrayInstObj != null && jobArrayInstObj.getJobInstance() != null)
            m_onHold = jobArrayInstObj.getJobInstance().isOnHold();
    }
}
