package com.platform.LSFJobFlow.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Modal multi-line editor for a job's command line. The callers fold the line breaks back into
 * spaces, since the command is stored on one line.
 */
public class JFCommandModifyDialog extends JDialog {

    /**
     * Null until OK. setCmdFieldText resets it, so a Cancel after an earlier OK still reads null.
     */
    private String m_cmdText = null;

    JTextArea m_cmdArea = new JTextArea(8, 50);
    JButton m_okButton = new JButton(JFResourceBundle.getString("OK"));
    JButton m_cancelButton = new JButton(JFResourceBundle.getString("Cancel"));

    public JFCommandModifyDialog(JFrame owner, boolean modal) {
        super(owner, modal);
        // Wrapping is only visual. The text keeps just the line breaks the user typed.
        m_cmdArea.setLineWrap(true);
        m_cmdArea.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_cmdLineFLD"));
        JScrollPane scroll = new JScrollPane(m_cmdArea);
        scroll.setPreferredSize(new Dimension(500, 200));

        JPanel buttonPanel = new JFOkCancelPanel(this, m_okButton, m_cancelButton, new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // The text is taken as typed, untrimmed and with any line breaks.
                m_cmdText = m_cmdArea.getText();
                setVisible(false);
            }
        });

        getContentPane().add(scroll, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        pack();
    }

    public void setCmdFieldText(String text) {
        m_cmdArea.setText(text);
        m_cmdText = null;
    }

    /**
     * The edited command after OK; null after Cancel or when the window was closed.
     */
    public String getCmdFieldText() {
        return m_cmdText;
    }
}
