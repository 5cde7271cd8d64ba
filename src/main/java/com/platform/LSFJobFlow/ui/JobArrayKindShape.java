package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFJob;
import com.platform.LSFJobFlow.api.JFJobArray;
import com.platform.LSFJobFlow.api.JFJobArrayInstance;

/**
 * The job-array shapes of JobArrayShape and JobArrayScriptShape, which differ only in the
 * execution type of a placeholder's job. They are kept apart, not one extending the other,
 * because the diagram tells them apart with instanceof.
 */
abstract class JobArrayKindShape extends AbstractJobArrayShape {

    JobArrayKindShape(JFJobArray jobArrayDef, int wX, int wY) {
        super(jobArrayDef, wX, wY);
    }

    JobArrayKindShape(JFJobArrayInstance jobArrayInst, int wX, int wY) {
        super(jobArrayInst, wX, wY);
        // The hold flag is read at once, so the first drawing of an instance shows it.
        updateHold();
    }

    // placeholder with a new array of one job of the given execution type, both named name
    JobArrayKindShape(String name, int wX, int wY, String kind) {
        super(name, wX, wY);
        // The array and its only job share the placeholder name.
        jobArrayDefObj = new JFJobArray(name, new JFJob(name, kind), "");
        curImage = imageLoader.getJobArrayScriptDefImage(jobArrayDefObj);
    }

    public boolean updateImage() {
        java.awt.Image newImage = isInstance ? imageLoader.getJobArrayScriptInstanceImage(jobArrayInstObj)
                : imageLoader.getJobArrayScriptDefImage(jobArrayDefObj);
        // False when the image did not change, so a caller can tell whether the shape looks
        // different.
        if (newImage == curImage)
            return false;
        curImage = newImage;
        return true;
    }

    public void update() {
        super.update();
        // Hold is read again on every update. Without a job instance, the previous flag stays.
        updateHold();
    }

    // the array is held when its job instance is
    private void updateHold() {
        if (jobArrayInstObj != null && jobArrayInstObj.getJobInstance() != null)
            m_onHold = jobArrayInstObj.getJobInstance().isOnHold();
    }
}
