package com.platform.LSFJobFlow.ui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Modal editor of one variable name and value, through a JFEditEnvVarBean that asks for a value.
 * The value is returned with characters beyond ASCII written as "\\uXXXX", the form sent to the
 * server.
 */
public class JFVariableUpdateDialog extends JDialog {

    JFEditEnvVarBean m_editor = new JFEditEnvVarBean();
    JButton m_okButton = new JButton(JFResourceBundle.getString("OK"));
    private JButton m_cancelButton = new JButton(JFResourceBundle.getString("Cancel"));
    private String m_name = null;
    private String m_value = null;
    private boolean m_okPressed = false;

    public JFVariableUpdateDialog(Frame owner) {
        super(owner, true);
        m_editor.setEnableDefaultValue(true);
        // Pressing OK with a null name or value shows an error and leaves the dialog open, so
        // m_okPressed is set only when both are present.
        JPanel cmdPanel = new JFOkCancelPanel(this, m_okButton, m_cancelButton, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (m_editor.getVarName() == null || m_editor.getVarValue() == null) {
                    JFUtility.showAppErrorMsg(JFVariableUpdateDialog.this,
                            JFResourceBundle.getString("VariableUpdateDialog$ERR_nameAndValue"));
                    return;
                }
                m_okPressed = true;
                setVisible(false);
            }
        });
        // Enter presses OK, so it runs the same null check.
        getRootPane().setDefaultButton(m_okButton);
        getContentPane().add(m_editor, BorderLayout.CENTER);
        getContentPane().add(cmdPanel, BorderLayout.SOUTH);
        pack();
    }

    /**
     * The name can be changed when adding a variable, not when editing one.
     */
    public void enableVariableName(boolean b) {
        m_editor.setNameFieldEditable(b);
    }

    public void setBorderTitle(String title) {
        m_editor.setBorder(BorderFactory.createTitledBorder(title));
        pack();
    }

    public void setVariableName(String name) {
        // Name and value are both kept, so setting one does not lose the other in the editor; they
        // can be set in either order.
        m_name = name;
        m_editor.init(m_name, m_value);
    }

    public void setVariableValue(String value) {
        m_value = value;
        m_editor.init(m_name, m_value);
    }

    /** The name, or null when the dialog was cancelled. */
    public String getVariableName() {
        return m_okPressed ? m_editor.getVarName() : null;
    }

    /** The value with "\\uXXXX" escapes, or null when the dialog was cancelled. */
    public String getVariableValue() {
        if (!m_okPressed) return null;
        String value = m_editor.getVarValue();
        StringBuffer escaped = new StringBuffer();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c < 128) escaped.append(c);
            else escaped.append(String.format("\\u%04x", (int) c));
        }
        return escaped.toString();
    }
}
