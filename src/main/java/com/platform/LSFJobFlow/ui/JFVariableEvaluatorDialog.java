package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFJob;

import java.awt.BorderLayout;

import javax.swing.JFrame;

/**
 * Modal editor of a variable evaluator (execution type "variable"), hosting a
 * JFVariableEvaluatorBean. OK writes the form into the job that was opened.
 */
public class JFVariableEvaluatorDialog extends JFJobKindDialog {

    JFVariableEvaluatorBean m_bean = new JFVariableEvaluatorBean();

    public JFVariableEvaluatorDialog(JFrame parent, boolean modal) {
        super(parent, modal, "VariableEvaluatorDialog$TITLE");
        getContentPane().add(m_bean.getBeanPanel(), BorderLayout.CENTER);
        pack();
    }

    public void setJFAdmin(boolean isAdmin) {
        m_bean.setJFAdmin(isAdmin);
    }

    public boolean openJob(JFJob job, boolean editable) {
        prepare(editable);
        m_bean.setEditable(editable);
        m_bean.setJobDefinition(job);
        return showDialog();
    }

    boolean applyForm() throws Exception {
        m_bean.updateDefinition();
        // Set on every accepted OK, without comparing to the old definition. An exception from
        // updateDefinition leaves m_modified as it was.
        m_modified = true;
        return true;
    }
}
