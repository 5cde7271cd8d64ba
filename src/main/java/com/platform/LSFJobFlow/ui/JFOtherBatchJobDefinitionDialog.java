package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFJob;

import java.awt.BorderLayout;
import java.util.Iterator;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Modal editor of a job for another batch system (execution type "otherbatch"), hosting a
 * JFOtherBatchJobDefinitionBean. The form works on a copy of the job, so that choosing another
 * batch system, which rebuilds the form with that system's submit options, leaves the job alone
 * until OK copies the result back.
 */
public class JFOtherBatchJobDefinitionDialog extends JDialog {

    private JFJob m_job = null;
    private JFJob m_work = null;
    private boolean m_isJFAdmin = false;
    private boolean m_editable = true;
    private boolean m_modified = false;

    JFOtherBatchJobDefinitionBean m_bean = null;
    JButton m_okButton = new JButton(JFResourceBundle.getString("OK"));
    JButton m_cancelButton = new JButton(JFResourceBundle.getString("Cancel"));

    public JFOtherBatchJobDefinitionDialog(JFrame parent, boolean modal, JFJob job) {
        super(parent, modal);
        setTitle(JFResourceBundle.getString("OtherBatchJobDefinitionDialog$TITLE"));
        m_job = job;
        m_work = (JFJob) job.clone();
        JPanel buttonPanel = new JPanel();
        buttonPanel.add(m_okButton);
        buttonPanel.add(m_cancelButton);
        m_okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed();
            }
        });
        m_cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                setVisible(false);
            }
        });
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        setBean(new JFOtherBatchJobDefinitionBean(m_work, this));
    }

    public void setJFAdmin(boolean isAdmin) {
        m_isJFAdmin = isAdmin;
        m_bean.setJFAdmin(isAdmin);
    }

    public boolean openJob(JFJob job, boolean editable) {
        m_editable = editable;
        m_modified = false;
        if (job != m_job) {
            m_job = job;
            m_work = (JFJob) job.clone();
            setBean(new JFOtherBatchJobDefinitionBean(m_work, this));
        }
        m_bean.setEditable(editable);
        m_bean.setJobDefinition(m_work);
        m_cancelButton.setVisible(editable);
        setVisible(true);
        return m_modified;
    }

    /**
     * Called by the form when another batch system is chosen: the form is rebuilt with that
     * system's submit options, keeping the other values of the job being edited.
     */
    public void refreshComponents(String batchName) {
        m_work = (JFJob) m_job.clone();
        m_work.setAttribute("BatchName", batchName);
        m_work.removeAttribute("SubmitOptions");
        setBean(new JFOtherBatchJobDefinitionBean(m_work, this));
        m_bean.setEditable(m_editable);
        m_bean.setJobDefinition(m_work);
    }

    private void setBean(JFOtherBatchJobDefinitionBean bean) {
        if (m_bean != null) {
            getContentPane().remove(m_bean);
        }
        m_bean = bean;
        m_bean.setJFAdmin(m_isJFAdmin);
        getContentPane().add(m_bean, BorderLayout.CENTER);
        pack();
    }

    private void okButtonActionPerformed() {
        if (m_editable) {
            try {
                m_bean.updateDefinition();
            } catch (Exception e) {
                JFUtility.showAppException(this, e);
                return;
            }
            m_job.setName(m_work.getName());
            m_job.removeAllAttributes();
            Properties attributes = m_work.getAttributes();
            for (Iterator it = attributes.keySet().iterator(); it.hasNext();) {
                String key = (String) it.next();
                m_job.setAttribute(key, attributes.getProperty(key));
            }
            m_modified = true;
        }
        setVisible(false);
    }
}
