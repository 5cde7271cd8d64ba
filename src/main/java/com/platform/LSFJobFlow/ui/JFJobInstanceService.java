package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFJobManager;
import com.platform.LSFJobFlow.api.JFVarsInfo;

/**
 * Run-time operations on job instances, named by their full instance name. Failures are thrown
 * for the caller to show.
 */
class JFJobInstanceService {

    /**
     * Not instantiable; every operation is a static call.
     */
    private JFJobInstanceService() { }

    public static void runJob(String jobName) throws Exception {
        // A new manager for every call, so no state is kept between operations.
        new JFJobManager().runJob(jobName);
    }

    // exitedElementsOnly: run again only the elements that exited
    public static void runJobArray(String jobArrayName, boolean exitedElementsOnly) throws Exception {
        new JFJobManager().runJobArray(jobArrayName, exitedElementsOnly);
    }

    public static void killJob(String jobName) throws Exception {
        new JFJobManager().killJob(jobName);
    }

    public static JFVarsInfo getJobVarsInfo(String jobName) throws Exception {
        // Returns whatever the manager reports for the named instance.
        return new JFJobManager().getJobVarsInfo(jobName);
    }

    public static JFVarsInfo getJobArrayVarsInfo(String jobArrayName) throws Exception {
        return new JFJobManager().getJobArrayVarsInfo(jobArrayName);
    }
}
