package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFJob;
import com.platform.LSFJobFlow.api.JFJobArray;
import com.platform.LSFJobFlow.api.JFUserGroup;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Modal editor of script jobs and script job arrays, hosting a JFJobScriptDefinitionBean. OK
 * writes the form into the object that was opened; openJob and openJobArray then return true.
 */
public class JFJobScriptDefinitionDialog extends JDialog {

    private boolean m_editable = true;
    private boolean m_modified = false;

    JFJobScriptDefinitionBean m_bean = new JFJobScriptDefinitionBean();
    JButton m_okButton = new JButton(JFResourceBundle.getString("OK"));
    JButton m_cancelButton = new JButton(JFResourceBundle.getString("Cancel"));

    public JFJobScriptDefinitionDialog(JFrame parent, boolean modal) {
        super(parent, modal);
        setTitle(JFResourceBundle.getString("JobScriptDefinitionDialog$TITLE"));
        JPanel buttonPanel = new JPanel();
        buttonPanel.add(m_okButton);
        buttonPanel.add(m_cancelButton);
        m_cancelButton.setVerifyInputWhenFocusTarget(false);
        m_okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                if (m_editable) {
                    try {
                        m_bean.updateDefinition();
                    } catch (Exception e) {
                        JFUtility.showAppException(JFJobScriptDefinitionDialog.this, e);
                        return;
                    }
                    m_modified = true;
                }
                setVisible(false);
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

    public void setJFAdmin(boolean isAdmin) {
        m_bean.setJFAdmin(isAdmin);
    }

    public void setLSFUserGroups(List<JFUserGroup> groups) {
        m_bean.setLSFUserGroups(groups);
    }

    public void setMainFlowOwner(String owner) {
        m_bean.setMainFlowOwner(owner);
    }

    public void setJobOwner(String owner) {
        m_bean.setJobOwner(owner);
    }

    public boolean openJob(JFJob job, boolean editable) {
        prepare(editable);
        m_bean.setJobDefinition(job);
        setVisible(true);
        return m_modified;
    }

    public boolean openJobArray(JFJobArray array, boolean editable) {
        prepare(editable);
        m_bean.setJobArrayDefinition(array);
        setVisible(true);
        return m_modified;
    }

    private void prepare(boolean editable) {
        m_editable = editable;
        m_modified = false;
        m_bean.setEditable(editable);
        m_cancelButton.setVisible(editable);
    }
}
