// Stand-in for the scheduler server: not the real server, see stubs/server/README.txt.
package com.platform.LSFJobFlow.api;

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
                JFServer.setState(run, exitCode == 0 ? 7 : 9);
                changed(run);
            }
        }
    }

    /** Kills the unfinished jobs of a (sub)flow instance. */
    public void killSubflow(String subflowInstanceName) throws JFException {
        synchronized (m_server) {
            JFFlowInstance fi = m_server.instanceOf(subflowInstanceName);
            Set<String> changed = new TreeSet<String>();
            for (Object run : JFServer.runs(fi)) {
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
