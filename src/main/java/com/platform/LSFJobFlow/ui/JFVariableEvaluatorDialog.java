package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFJob;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Modal editor of a variable evaluator (execution type "variable"), hosting a
 * JFVariableEvaluatorBean. OK writes the form into the job that was opened.
 */
public class JFVariableEvaluatorDialog extends JDialog {

    private boolean m_editable = true;
    private boolean m_modified = false;

    JFVariableEvaluatorBean m_bean = new JFVariableEvaluatorBean();
    JButton m_okButton = new JButton(JFResourceBundle.getString("OK"));
    JButton m_cancelButton = new JButton(JFResourceBundle.getString("Cancel"));

    public JFVariableEvaluatorDialog(JFrame parent, boolean modal) {
        super(parent, modal);
        setTitle(JFResourceBundle.getString("VariableEvaluatorDialog$TITLE"));
        JPanel buttonPanel = new JPanel();
        buttonPanel.add(m_okButton);
        buttonPanel.add(m_cancelButton);
        m_okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                if (m_editable) {
                    try {
                        m_bean.updateDefinition();
                    } catch (Exception e) {
                        JFUtility.showAppException(JFVariableEvaluatorDialog.this, e);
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
        getContentPane().add(m_bean.getBeanPanel(), BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        pack();
    }

    public void setJFAdmin(boolean isAdmin) {
        m_bean.setJFAdmin(isAdmin);
    }

    public boolean openJob(JFJob job, boolean editable) {
        m_editable = editable;
        m_modified = false;
        m_bean.setEditable(editable);
        m_bean.setJobDefinition(job);
        m_cancelButton.setVisible(editable);
        setVisible(true);
        return m_modified;
    }
}
