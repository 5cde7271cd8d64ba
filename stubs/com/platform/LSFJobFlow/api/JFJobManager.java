// Stand-in for the scheduler server: not the real server, see stubs/server/README.txt.
package com.platform.LSFJobFlow.api;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

/**
 * Stand-in for the scheduler server: operations on job instances, named by their full instance
 * name, done on the in-process server state (see JFServer).
 */
public class JFJobManager {

    private JFServer m_server = JFServer.get();

    public void holdJob(String jobName) throws JFException {
        hold(jobName, false, true);
    }

    public void holdJobArray(String jobArrayName) throws JFException {
        hold(jobArrayName, true, true);
    }

    public void releaseJob(String jobName) throws JFException {
        hold(jobName, false, false);
    }

    public void releaseJobArray(String jobArrayName) throws JFException {
        hold(jobArrayName, true, false);
    }

    /** Only a job that has not started can be held; only a held one released. */
    private void hold(String name, boolean array, boolean hold) throws JFException {
        synchronized (m_server) {
            for (Object run : m_server.find(name, array)) {
                JFJobInstance ji = JFServer.jobOf(run);
                if (JFServer.stateOf(run) > 4 || ji.isOnHold() == hold) {
                    throw new JFException(JFServer.nameOf(run) + ": "
                        + JFResource.getString(hold ? "CANNOT_HOLD" : "NOT_ON_HOLD"));
                }
                ji.setOnHold(hold);
                changed(run);
            }
        }
    }

    /** Forces the job to done. */
    public void setJobComplete(String jobName) throws JFException {
        synchronized (m_server) {
            for (Object run : m_server.find(jobName, false)) {
                JFServer.setState(run, 7);
                JFServer.jobOf(run).setOnHold(false);
                changed(run);
            }
        }
    }

    /** Completes a manual job that waits for it: exit code 0 is done, any other exit. */
    public void completeManualJob(String jobName, String description, int exitCode) throws JFException {
        synchronized (m_server) {
            for (Object run : m_server.find(jobName, false)) {
                JFJobInstance ji = JFServer.jobOf(run);
                if (!ji.isCompletionRequired()) {
                    throw new JFException(jobName + ": " + JFResource.getString("NOT_WAITING_COMPLETION"));
                }
                ji.setCompletionRequired(false);
                ji.setDescription(description);
                JFServer.setState(run, exitCode == 0 ? 7 : 9);
                changed(run);
            }
        }
    }

    public void runJob(String jobName) throws JFException {
        run(jobName, false, false);
    }

    /** With exitedElementsOnly only the elements that exited run again; the others keep their state. */
    public void runJobArray(String jobArrayName, boolean exitedElementsOnly) throws JFException {
        run(jobArrayName, true, exitedElementsOnly);
    }

    /**
     * Runs a job that is not running now, whatever its dependencies; the finished flow and
     * sub-flows holding it run again.
     */
    private void run(String name, boolean array, boolean exitedElementsOnly) throws JFException {
        synchronized (m_server) {
            for (Object run : m_server.find(name, array)) {
                if (JFServer.stateOf(run) == 5 || JFServer.stateOf(run) == 6) {
                    throw new JFException(JFServer.nameOf(run) + ": " + JFResource.getString("JOB_RUNNING"));
                }
                Map<?, ?> before = array ? new HashMap<Object, Object>(((JFJobArrayInstance) run).getStates()) : null;
                JFServer.jobOf(run).setOnHold(false);
                m_server.start(run);
                if (exitedElementsOnly) {
                    for (Map.Entry<?, ?> e : before.entrySet()) {
                        if (((Integer) e.getValue()).intValue() != 9) {
                            ((JFJobArrayInstance) run).setElementState((Integer) e.getKey(), (Integer) e.getValue());
                        }
                    }
                }
                for (JFFlowInstance fi : m_server.levels(m_server.instanceOf(JFServer.nameOf(run)))) {
                    if (JFServer.nameOf(run).startsWith(fi.getName() + ":") && fi.getState() >= 2 && fi.getState() <= 4) {
                        fi.setState(1);
                        fi.setFinishTime(null);
                    }
                }
                changed(run);
            }
        }
    }

    /** Kills a job that has not finished. */
    public void killJob(String jobName) throws JFException {
        synchronized (m_server) {
            for (Object run : m_server.find(jobName, false)) {
                if (JFServer.stateOf(run) >= 7) {
                    throw new JFException(JFServer.nameOf(run) + ": " + JFResource.getString("JOB_FINISHED"));
                }
                JFServer.setState(run, 8);
                JFServer.jobOf(run).setOnHold(false);
                changed(run);
            }
        }
    }

    public JFVarsInfo getJobVarsInfo(String jobName) throws JFException {
        return varsInfo(jobName, false);
    }

    public JFVarsInfo getJobArrayVarsInfo(String jobArrayName) throws JFException {
        return varsInfo(jobArrayName, true);
    }

    /**
     * Per job ID of each run: the flow's variables and the job's environment (its JobEnvVars);
     * the global variables under "global".
     */
    private JFVarsInfo varsInfo(String name, boolean array) throws JFException {
        synchronized (m_server) {
            JFVarsInfo info = new JFVarsInfo();
            for (Object run : m_server.find(name, array)) {
                List<Long> ids = m_server.jobIds.get(JFServer.nameOf(run));
                for (int i = 0; ids != null && i < ids.size(); i++) {
                    Properties usr = new Properties();
                    usr.putAll(m_server.instanceOf(JFServer.nameOf(run)).getLocalVariables());
                    Properties env = new Properties();
                    String envVars = JFServer.jobOf(run).getJobDefinition().getAttribute("JobEnvVars");
                    JFServer.setVars(env, envVars == null ? "" : envVars);
                    info.getUsrVarsInfoMap().put(ids.get(i), usr);
                    info.getEnvVarsInfoMap().put(ids.get(i), env);
                }
            }
            Properties globals = new Properties();
            globals.putAll(m_server.globalVars);
            info.getGlobalVarsInfoMap().put("global", globals);
            return info;
        }
    }

    /** Kills the unfinished jobs of a (sub)flow instance. */
    public void killSubflow(String subflowInstanceName) throws JFException {
        synchronized (m_server) {
            JFFlowInstance fi = m_server.instanceOf(subflowInstanceName);
            Set<String> changed = new TreeSet<String>();
            for (Object run : m_server.runs(fi)) {
                if (JFServer.nameOf(run).startsWith(subflowInstanceName + ":") && JFServer.stateOf(run) < 7) {
                    JFServer.setState(run, 8);
                    changed.add(JFServer.nameOf(run));
                }
            }
            m_server.schedule(fi, changed);
        }
    }

    private void changed(Object run) throws JFException {
        Set<String> changed = new TreeSet<String>();
        changed.add(JFServer.nameOf(run));
        m_server.schedule(m_server.instanceOf(JFServer.nameOf(run)), changed);
    }
}
