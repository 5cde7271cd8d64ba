package com.platform.LSFJobFlow.api;

import java.util.HashMap;
import java.util.Map;

/**
 * The variables of the runs of a job, per job ID (Long): the user variables
 * and the environment of each run (Properties), and the global variables
 * (name to Properties).
 */
public class JFVarsInfo implements java.io.Serializable {

    private HashMap usrVars = new HashMap();
    private HashMap envVars = new HashMap();
    private HashMap globalVars = new HashMap();

    public HashMap getUsrVarsInfoMap() { return usrVars; }
    public HashMap getEnvVarsInfoMap() { return envVars; }
    /**
     * The maps themselves are returned, so callers fill and change them directly.
     */
    public Map getGlobalVarsInfoMap() { return globalVars; }
}
