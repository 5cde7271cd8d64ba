package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFFlow;
import com.platform.LSFJobFlow.api.JFJob;
import com.platform.LSFJobFlow.api.JFJobArray;
import com.platform.LSFJobFlow.api.JFUserGroup;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * Modal editor of the batch system's jobs and job arrays, hosting a JFJobDefinitionBean. OK writes
 * the form into the object that was opened; openJob and openJobArray then return true. The bean
 * finds this dialog as its parent and asks it for the flow being edited.
 */
public class JFJobDefinitionDialog extends JFJobKindDialog {

    /**
     * Null when no flow is being edited; setAvailableJobs then offers nothing and prepare hides
     * the Advanced pre-submit section.
     */
    private JFFlow m_currentFlow = null;

    JFJobDefinitionBean m_bean = new JFJobDefinitionBean();

    public JFJobDefinitionDialog(JFrame parent, boolean modal) {
        super(parent, modal, "JobDefinitionDialog$TITLE");
        getContentPane().add(m_bean, BorderLayout.CENTER);
        pack();
    }

    public void setJFAdmin(boolean isAdmin) {
        m_bean.setJFAdmin(isAdmin);
    }

    public void setHostList(String[] hosts) {
        m_bean.setHostList(hosts);
    }

    public void setHostSpecList(String[] hostSpecs) {
        m_bean.setHostSpecList(hostSpecs);
    }

    public void setQueueList(String[] queues) {
        m_bean.setQueueList(queues);
    }

    public void setLSFUserGroups(List<JFUserGroup> groups) {
        m_bean.setLSFUserGroups(groups);
    }

    public void setMainFlowOwner(String owner) {
        m_bean.setMainFlowOwner(owner);
    }

    public void setJobsName(Vector jobs) {
        m_bean.setJobsName(jobs);
    }

    public void setJobOwner(String owner) {
        m_bean.setJobOwner(owner);
    }

    public void setFullFlowName(String name) {
        m_bean.setFullFlowName(name);
    }

    public void setCurrentFlow(JFFlow flow) {
        m_currentFlow = flow;
    }

    public JFFlow getCurrentFlow() {
        return m_currentFlow;
    }

    /**
     * Offers the other jobs and job arrays of the current flow (all but jobName) to the Advanced
     * tab.
     */
    public void setAvailableJobs(String jobName) {
        List names = new ArrayList();
        if (m_currentFlow != null) {
            JFJob[] jobs = m_currentFlow.getJobs();
            for (int i = 0; jobs != null && i < jobs.length; i++) {
                // Leaves out the job or array being edited, matched by name, so only the other
                // members are offered.
                if (jobs[i] != null && !jobs[i].getName().equals(jobName)) {
                    names.add(jobs[i].getName());
                }
            }
            JFJobArray[] arrays = m_currentFlow.getJobArrays();
            for (int i = 0; arrays != null && i < arrays.length; i++) {
                if (arrays[i] != null && !arrays[i].getName().equals(jobName)) {
                    names.add(arrays[i].getName());
                }
            }
        }
        // Always called, so an empty list replaces the earlier names when there is no current
        // flow.
        m_bean.setAvailableJobs(names);
    }

    /**
     * Reloads the host, queue, application profile and service class lists.
     */
    public void refresh() {
        m_bean.populate();
    }

    public boolean openJob(JFJob job, boolean editable) {
        prepare(editable);
        m_bean.setJobDefinition(job);
        // True only when OK wrote the form into the job; Cancel and read-only views return false.
        return showDialog();
    }

    public boolean openJobArray(JFJobArray array, boolean editable) {
        prepare(editable);
        m_bean.setJobArrayDefinition(array);
        return showDialog();
    }

    /**
     * The bean fills its fields differently for a read-only view, so it learns the mode first.
     */
    void prepare(boolean editable) {
        super.prepare(editable);
        m_bean.setEditable(editable);
        // The pre-submit section is shown only when there is a flow whose jobs it can refer to.
        m_bean.setAdvancedPresubmitVisible(m_currentFlow != null);
    }

    /**
     * A definition that was written but whose pre-submit dependency warning the user cancelled
     * keeps the dialog open, so the job can be corrected.
     */
    boolean applyForm() throws Exception {
        // Reset before each try, because a false left by an earlier cancelled warning would
        // otherwise keep the dialog open.
        m_bean.setCloseFlag(true);
        m_bean.updateDefinition();
        // Set even when the dialog stays open, because the definition has already been written.
        m_modified = true;
        return m_bean.getCloseFlag();
    }
}
