package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFCommon;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * Modal editor of a job's environment variables, the text of the "JobEnvVars" attribute:
 * "NAME=value" pairs separated by ';'. Each variable is added or changed through a
 * JFEditEnvVarBean, which asks for a value, since a job variable always has one.
 */
public class JFJobEnvVarsDialog extends JDialog {

    private String m_varList = null;

    JFVarTableModel m_model = new JFVarTableModel();
    JTable m_table = new JTable(m_model);
    JButton m_addButton = new JButton(JFResourceBundle.getString("Add..."));
    JButton m_editButton = new JButton(JFResourceBundle.getString("Edit..."));
    JButton m_removeButton = new JButton(JFResourceBundle.getString("Remove"));
    JButton m_okButton = new JButton(JFResourceBundle.getString("OK"));
    JButton m_cancelButton = new JButton(JFResourceBundle.getString("Cancel"));

    public JFJobEnvVarsDialog(JFrame owner, boolean modal) {
        super(owner, modal);
        m_model.addColumn(JFResourceBundle.getString("JFEditEnvVarBean$TIP_envVarNameLbl_"));
        m_model.addColumn(JFResourceBundle.getString("JFEditEnvVarBean$TIP_envVarValueLbl_"));
        m_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        JScrollPane scroll = new JScrollPane(m_table);
        scroll.setPreferredSize(new Dimension(400, 200));

        JPanel editPanel = new JPanel(new GridLayout(0, 1, 5, 5));
        editPanel.add(m_addButton);
        editPanel.add(m_editButton);
        editPanel.add(m_removeButton);
        JPanel eastPanel = new JPanel(new BorderLayout());
        eastPanel.add(editPanel, BorderLayout.NORTH);

        JPanel buttonPanel = new JPanel();
        buttonPanel.add(m_okButton);
        buttonPanel.add(m_cancelButton);

        java.awt.event.ActionListener listener = new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                Object src = evt.getSource();
                int row = m_table.getSelectedRow();
                if (src == m_addButton) {
                    editVariable(-1);
                } else if (src == m_editButton && row >= 0) {
                    editVariable(row);
                } else if (src == m_removeButton && row >= 0) {
                    m_model.removeRow(row);
                } else if (src == m_okButton) {
                    okButtonActionPerformed();
                } else if (src == m_cancelButton) {
                    setVisible(false);
                }
            }
        };
        m_addButton.addActionListener(listener);
        m_editButton.addActionListener(listener);
        m_removeButton.addActionListener(listener);
        m_okButton.addActionListener(listener);
        m_cancelButton.addActionListener(listener);

        getContentPane().add(scroll, BorderLayout.CENTER);
        getContentPane().add(eastPanel, BorderLayout.EAST);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        pack();
    }

    /**
     * Fills the table from "NAME=value;NAME2=value2"; empty entries are skipped.
     */
    public void setVarList(String varList) {
        m_varList = null;
        m_model.setRowCount(0);
        if (varList == null) {
            return;
        }
        String[] entries = varList.split(";");
        for (int i = 0; i < entries.length; i++) {
            String entry = entries[i].trim();
            if (entry.length() == 0) {
                continue;
            }
            int eq = entry.indexOf('=');
            if (eq < 0) {
                m_model.addRow(new Object[] {entry, ""});
            } else {
                m_model.addRow(new Object[] {entry.substring(0, eq).trim(), entry.substring(eq + 1)});
            }
        }
    }

    /**
     * The variables accepted by OK; null after Cancel, meaning the caller keeps its text.
     */
    public String getVarList() {
        return m_varList;
    }

    private String buildVarList() {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < m_model.getRowCount(); i++) {
            if (i > 0) {
                buf.append(';');
            }
            buf.append(m_model.getValueAt(i, 0)).append('=').append(m_model.getValueAt(i, 1));
        }
        return buf.toString();
    }

    private void okButtonActionPerformed() {
        String varList = buildVarList();
        if (!JFCommon.checkEnvVars(varList)) {
            JFUtility.showAppErrorMsg(this, JFResourceBundle.getString("JFEnvVarsDialog$ERR_badVarList"));
            return;
        }
        m_varList = varList;
        setVisible(false);
    }

    /**
     * Adds (row -1) or changes one variable. A name already in the table replaces that row.
     */
    private void editVariable(int row) {
        JFEditEnvVarBean editor = new JFEditEnvVarBean();
        editor.setEnableDefaultValue(true);
        if (row >= 0) {
            editor.init((String) m_model.getValueAt(row, 0), (String) m_model.getValueAt(row, 1));
        }
        int answer = JOptionPane.showConfirmDialog(this, editor, getTitle(), JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.PLAIN_MESSAGE);
        if (answer != JOptionPane.OK_OPTION) {
            return;
        }
        String name = editor.getVarName();
        String value = editor.getVarValue();
        if (name == null || value == null || name.indexOf('=') >= 0 || name.indexOf(';') >= 0
                || value.indexOf(';') >= 0) {
            JFUtility.showAppErrorMsg(this, JFResourceBundle.getString("JFEnvVarsDialog$ERR_badVarList"));
            return;
        }
        for (int i = 0; i < m_model.getRowCount(); i++) {
            if (name.equals(m_model.getValueAt(i, 0))) {
                row = i;
            }
        }
        if (row >= 0) {
            m_model.setValueAt(name, row, 0);
            m_model.setValueAt(value, row, 1);
        } else {
            m_model.addRow(new Object[] {name, value});
        }
    }
}
