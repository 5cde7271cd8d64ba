package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFJob;

import java.awt.BorderLayout;

import javax.swing.JFrame;

/**
 * Modal editor of a job for another batch system (execution type "otherbatch"), hosting a
 * JFOtherBatchJobDefinitionBean. The form works on a copy of the job, so that choosing another
 * batch system, which rebuilds the form with that system's submit options, leaves the job alone
 * until OK copies the result back.
 */
public class JFOtherBatchJobDefinitionDialog extends JFJobKindDialog {

    private static final int DESCRIPTION_WIDTH = 680;

    private JFJob m_job = null;
    /**
     * The copy the form edits; m_job itself is changed only in applyForm.
     */
    private JFJob m_work = null;
    private boolean m_isJFAdmin = false;

    JFOtherBatchJobDefinitionBean m_bean = null;

    public JFOtherBatchJobDefinitionDialog(JFrame parent, boolean modal, JFJob job) {
        super(parent, modal, "OtherBatchJobDefinitionDialog$TITLE");
        m_job = job;
        // The form never edits the job directly. openJob builds the form again for the job it is
        // given.
        m_work = (JFJob) job.clone();
        setBean(new JFOtherBatchJobDefinitionBean(m_work, this));
    }

    public void setJFAdmin(boolean isAdmin) {
        // Kept so that every form setBean installs gets the same administrator setting.
        m_isJFAdmin = isAdmin;
        m_bean.setJFAdmin(isAdmin);
    }

    public boolean openJob(JFJob job, boolean editable) {
        prepare(editable);
        m_job = job;
        m_work = (JFJob) job.clone();
        setBean(new JFOtherBatchJobDefinitionBean(m_work, this));
        // filled first, so that the run-as user field is enabled for a job run as another user
        m_bean.setJobDefinition(m_work);
        m_bean.setEditable(editable);
        return showDialog();
    }

    /**
     * Called by the form when another batch system is chosen: the form is rebuilt with that
     * system's submit options, keeping the other values entered so far. A form that cannot make
     * a job yet (no command, say) starts again from the job.
     */
    public void refreshComponents(String batchName) {
        try {
            m_work = m_bean.getJobDefinition();
        } catch (Exception e) {
            // This fallback drops every value entered since the dialog opened.
            m_work = (JFJob) m_job.clone();
        }
        m_work.setAttribute("BatchName", batchName);
        // The old submit options belong to the previous batch system, so they are not carried into
        // the new form.
        m_work.removeAttribute("SubmitOptions");
        setBean(new JFOtherBatchJobDefinitionBean(m_work, this));
        m_bean.setJobDefinition(m_work);
        m_bean.setEditable(m_editable);
    }

    private void setBean(JFOtherBatchJobDefinitionBean bean) {
        if (m_bean != null) {
            // BorderLayout only forgets a replaced center component. Without this remove, the old
            // form would stay a child of the content pane.
            getContentPane().remove(m_bean);
        }
        m_bean = bean;
        m_bean.setJFAdmin(m_isJFAdmin);
        getContentPane().add(m_bean, BorderLayout.CENTER);
        pack();
        // the description tab's scroll pane is 600 wide and shrinks to nothing in less room
        setSize(Math.max(getWidth(), DESCRIPTION_WIDTH), getHeight());
    }

    boolean applyForm() throws Exception {
        // Runs before the copy below; if it throws, m_job is left as it was.
        m_bean.updateDefinition();
        m_job.setName(m_work.getName());
        // The values are copied into the caller's job object, which is kept rather than replaced
        // by the copy.
        m_job.setAttributes(m_work.getAttributes());
        m_modified = true;
        return true;
    }
}
