package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFJob;
import com.platform.LSFJobFlow.api.JFUserGroup;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JFrame;

/**
 * Modal editor of a job that runs locally on the server host (execution type "local"), hosting a
 * JFLocalJobDefinitionBean. A new dialog is built for every job opened.
 */
public class JFLocalJobDefinitionDialog extends JFJobKindDialog {

    /**
     * The job from the last openJob; applyForm compares the form with it and writes into it.
     */
    private JFJob m_job = null;

    JFLocalJobDefinitionBean m_bean = new JFLocalJobDefinitionBean();

    public JFLocalJobDefinitionDialog(JFrame parent) {
        // Always modal, so showDialog blocks until the dialog closes.
        super(parent, true, "LocalJobDefinitionDialog$TITLE");
        getContentPane().add(m_bean, BorderLayout.CENTER);
        pack();
    }

    /**
     * The owner of the job instance shown, or null; it replaces the stored user name.
     */
    public void setJobOwner(String owner) {
        m_bean.setJobOwner(owner);
    }

    public void setJFAdmin(boolean isAdmin) {
        m_bean.setJFAdmin(isAdmin);
    }

    public void setLSFUserGroups(List<JFUserGroup> groups) {
        m_bean.setLSFUserGroups(groups);
    }

    public boolean openJob(JFJob job, boolean editable) {
        m_job = job;
        prepare(editable);
        // After prepare, which has already reset m_modified for this opening.
        m_bean.setEditable(editable);
        m_bean.populateFieldsForJob(job);
        return showDialog();
    }

    /**
     * An unchanged form closes without touching the job.
     */
    boolean applyForm() throws Exception {
        // Only a form that differs from the job writes it and reports a change.
        if (!m_bean.fieldsMatchJob(m_job)) {
            m_bean.updateJobFromFields(m_job);
            m_modified = true;
        }
        return true;
    }
}
