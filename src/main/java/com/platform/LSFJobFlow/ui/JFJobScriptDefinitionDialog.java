/*
 * Hosts a JFJobScriptDefinitionBean in the OK/Cancel frame of JFJobKindDialog and passes the
 * caller's settings straight to it. Each opening runs prepare, loads the job or array into the
 * bean, then blocks in showDialog until OK or Cancel hides the window.
 */
package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFJob;
import com.platform.LSFJobFlow.api.JFJobArray;
import com.platform.LSFJobFlow.api.JFUserGroup;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JFrame;

/**
 * Modal editor of script jobs and script job arrays, hosting a JFJobScriptDefinitionBean. OK
 * writes the form into the object that was opened; openJob and openJobArray then return true.
 */
public class JFJobScriptDefinitionDialog extends JFJobKindDialog {

    JFJobScriptDefinitionBean m_bean = new JFJobScriptDefinitionBean();

    public JFJobScriptDefinitionDialog(JFrame parent, boolean modal) {
        super(parent, modal, "JobScriptDefinitionDialog$TITLE");
        getContentPane().add(m_bean, BorderLayout.CENTER);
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

    /**
     * The mode is set on the base and the bean before the definition is loaded, and m_modified
     * starts false for this opening.
     */
    public boolean openJob(JFJob job, boolean editable) {
        prepare(editable);
        m_bean.setJobDefinition(job);
        return showDialog();
    }

    public boolean openJobArray(JFJobArray array, boolean editable) {
        prepare(editable);
        m_bean.setJobArrayDefinition(array);
        return showDialog();
    }

    void prepare(boolean editable) {
        super.prepare(editable);
        m_bean.setEditable(editable);
    }

    /**
     * No close flag is checked, so any definition the bean writes without throwing closes the
     * dialog and reports a change; an exception from updateDefinition is shown by the base class
     * and keeps the dialog open.
     */
    boolean applyForm() throws Exception {
        m_bean.updateDefinition();
        m_modified = true;
        return true;
    }
}
