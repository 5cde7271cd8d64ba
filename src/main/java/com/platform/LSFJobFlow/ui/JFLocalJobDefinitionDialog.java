package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFJob;
import com.platform.LSFJobFlow.api.JFUserGroup;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Modal editor of a job that runs locally on the server host (execution type "local"), hosting a
 * JFLocalJobDefinitionBean. A new dialog is built for every job opened.
 */
public class JFLocalJobDefinitionDialog extends JDialog {

    private JFJob m_job = null;
    private boolean m_editable = true;
    private boolean m_modified = false;

    JFLocalJobDefinitionBean m_bean = new JFLocalJobDefinitionBean();
    JButton m_okButton = new JButton(JFResourceBundle.getString("OK"));
    JButton m_cancelButton = new JButton(JFResourceBundle.getString("Cancel"));

    public JFLocalJobDefinitionDialog(JFrame parent) {
        super(parent, true);
        setTitle(JFResourceBundle.getString("LocalJobDefinitionDialog$TITLE"));
        JPanel buttonPanel = new JPanel();
        buttonPanel.add(m_okButton);
        buttonPanel.add(m_cancelButton);
        m_cancelButton.setVerifyInputWhenFocusTarget(false);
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
        getContentPane().add(m_bean, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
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
        m_editable = editable;
        m_modified = false;
        m_bean.setEditable(editable);
        m_bean.populateFieldsForJob(job);
        m_cancelButton.setVisible(editable);
        setVisible(true);
        return m_modified;
    }

    /**
     * An unchanged form closes without touching the job; a refused one stays open.
     */
    private void okButtonActionPerformed() {
        if (m_editable) {
            try {
                if (!m_bean.fieldsMatchJob(m_job)) {
                    m_bean.updateJobFromFields(m_job);
                    m_modified = true;
                }
            } catch (Exception e) {
                JFUtility.showAppException(this, e);
                return;
            }
        }
        setVisible(false);
    }
}
