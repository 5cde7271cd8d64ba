/*
 * Edits a flow's ';'-separated variable text as a two-column table of names and values. setVarList
 * parses the text into rows. Add and Edit open a JFEditEnvVarBean in a confirm dialog, and Remove
 * deletes the selected row. OK rebuilds the text from the rows, checks it with
 * JFCommon.checkEnvVars and stores it in m_varList, so getVarList reads a result only after a
 * successful OK. m_valueRequired decides whether an empty value still gets its '='.
 */
package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFCommon;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * Modal editor of a flow's input variables, the text of the "FlowEnvVars" attribute: entries
 * "NAME=default" or, for a variable without a default value, "NAME", separated by ';'. Each
 * variable is added or changed through a JFEditEnvVarBean. JFJobEnvVarsDialog edits job
 * variables, which always have a value.
 */
public class JFEnvVarsDialog extends JDialog {

    /**
     * Set only by a successful OK. setVarList resets it to null, so a dialog closed any other way
     * reports null.
     */
    private String m_varList = null;
    /** True for job variables: the editor asks for a value, and "NAME=" is written even for "". */
    private boolean m_valueRequired;

    /**
     * Column 0 holds the name and column 1 the value, both as String; okButtonActionPerformed and
     * editVariable cast column 1 to String.
     */
    JFVarTableModel m_model = new JFVarTableModel();
    JTable m_table = new JTable(m_model);
    JButton m_addButton = new JButton(JFResourceBundle.getString("Add..."));
    JButton m_editButton = new JButton(JFResourceBundle.getString("Edit..."));
    JButton m_removeButton = new JButton(JFResourceBundle.getString("Remove"));
    JButton m_okButton = new JButton(JFResourceBundle.getString("OK"));
    JButton m_cancelButton = new JButton(JFResourceBundle.getString("Cancel"));

    /**
     * The public constructor edits flow variables, where a value may be left empty.
     */
    public JFEnvVarsDialog(JFrame owner, boolean modal) {
        this(owner, modal, false);
    }

    JFEnvVarsDialog(JFrame owner, boolean modal, boolean valueRequired) {
        super(owner, modal);
        m_valueRequired = valueRequired;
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
        // One listener serves every button. Edit and Remove do nothing while no row is selected
        // (row -1), and any other source matches no branch.
        ActionListener listener = new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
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
                }
            }
        };
        m_addButton.addActionListener(listener);
        m_editButton.addActionListener(listener);
        m_removeButton.addActionListener(listener);
        // JFOkCancelPanel gets the same listener, so a press of OK ends in
        // okButtonActionPerformed.
        JPanel cmdPanel = new JFOkCancelPanel(this, m_okButton, m_cancelButton, listener);

        getContentPane().add(scroll, BorderLayout.CENTER);
        getContentPane().add(eastPanel, BorderLayout.EAST);
        getContentPane().add(cmdPanel, BorderLayout.SOUTH);
        pack();
    }

    /**
     * Fills the table from the variable text; empty entries are skipped.
     */
    public void setVarList(String varList) {
        // Clears the previous result so that getVarList returns null again until the next
        // successful OK.
        m_varList = null;
        m_model.setRowCount(0);
        // Only the first '=' splits an entry, and the value is not trimmed on its own. For " A=1;
        // B ;;C=x=y", the rows are (A,"1"), (B,"") and (C,"x=y"), and the empty entry is skipped.
        String[] entries = (varList == null) ? new String[0] : varList.split(";");
        for (int i = 0; i < entries.length; i++) {
            String entry = entries[i].trim();
            int eq = entry.indexOf('=');
            if (eq >= 0) {
                m_model.addRow(new Object[] {entry.substring(0, eq).trim(), entry.substring(eq + 1)});
            } else if (entry.length() > 0) {
                m_model.addRow(new Object[] {entry, ""});
            }
        }
    }

    /**
     * The variable text accepted by OK; null after Cancel, meaning keep the current text.
     */
    public String getVarList() {
        return m_varList;
    }

    private void okButtonActionPerformed() {
        // Rows are joined with ';' in table order. For example, rows (A,"1") and (B,"") give
        // "A=1;B" for flow variables and "A=1;B=" when m_valueRequired is set. An empty table
        // gives "".
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < m_model.getRowCount(); i++) {
            if (i > 0) buf.append(';');
            buf.append(m_model.getValueAt(i, 0));
            String value = (String) m_model.getValueAt(i, 1);
            if (value.length() > 0 || m_valueRequired) buf.append('=').append(value);
        }
        // When the text is rejected, the dialog stays open and m_varList keeps its earlier value.
        if (!JFCommon.checkEnvVars(buf.toString())) {
            JFUtility.showAppErrorMsg(this, JFResourceBundle.getString("JFEnvVarsDialog$ERR_badVarList"));
            return;
        }
        m_varList = buf.toString();
        setVisible(false);
    }

    /**
     * Adds (row -1) or changes one variable; a name already in the table replaces that row. The
     * default value of a flow variable is optional.
     */
    private void editVariable(int row) {
        JFEditEnvVarBean editor = new JFEditEnvVarBean();
        editor.setEnableDefaultValue(m_valueRequired);
        if (row >= 0) {
            // Editing preloads the row's name and value; adding (row -1) starts the editor empty.
            editor.init((String) m_model.getValueAt(row, 0), (String) m_model.getValueAt(row, 1));
        }
        int answer = JOptionPane.showConfirmDialog(this, editor, getTitle(), JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.PLAIN_MESSAGE);
        if (answer != JOptionPane.OK_OPTION) {
            return;
        }
        String name = editor.getVarName();
        // For flow variables a missing value becomes "". For job variables a null value is kept,
        // and the check below rejects it.
        String value = (editor.getVarValue() == null && !m_valueRequired) ? "" : editor.getVarValue();
        // A name may not hold '=' or ';', and a value may not hold ';'. Either character would
        // split the entry differently when setVarList parses the text again.
        if (name == null || value == null || name.indexOf('=') >= 0 || name.indexOf(';') >= 0
                || value.indexOf(';') >= 0) {
            JFUtility.showAppErrorMsg(this, JFResourceBundle.getString("JFEnvVarsDialog$ERR_badVarList"));
            return;
        }
        // The scan sets row to the last row whose name matches. Adding an existing name therefore
        // overwrites that row, and on an edit, renaming to another row's name changes that row
        // while the edited row keeps its old contents.
        for (int i = 0; i < m_model.getRowCount(); i++) {
            if (name.equals(m_model.getValueAt(i, 0))) row = i;
        }
        if (row >= 0) {
            m_model.setValueAt(name, row, 0);
            m_model.setValueAt(value, row, 1);
        } else {
            m_model.addRow(new Object[] {name, value});
        }
    }
}
