package com.platform.LSFJobFlow.ui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Content of the "complete manual job" dialog: the manual job, the exit code it ends with and a
 * description. The exit code field only lets the focus go when it holds nothing or a code from
 * 0 to 255.
 */
public class JFCompleteManualJobBean extends JPanel {

    private JLabel m_jobName = new JLabel();
    JTextField m_exitCodeFLD = new JTextField(5);
    private JTextArea m_descriptionFLD = new JTextArea(4, 30);

    public JFCompleteManualJobBean() {
        setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);
        c.anchor = GridBagConstraints.WEST;
        add(new JLabel(JFResourceBundle.getString("Manual_Job")), c);
        c.gridx = 1;
        add(m_jobName, c);
        c.gridx = 0;
        c.gridy = 1;
        add(new JLabel(JFResourceBundle.getString("Exit_code")), c);
        c.gridx = 1;
        add(m_exitCodeFLD, c);
        c.gridx = 0;
        c.gridy = 2;
        c.anchor = GridBagConstraints.NORTHWEST;
        add(new JLabel(JFResourceBundle.getString("Description_")), c);
        c.gridx = 1;
        m_descriptionFLD.setLineWrap(true);
        add(new JScrollPane(m_descriptionFLD), c);

        m_exitCodeFLD.setInputVerifier(new InputVerifier() {
            public boolean verify(JComponent input) {
                String code = ((JTextField) input).getText().trim();
                // An empty field passes, because the exit code is optional; getExitCode() then
                // returns null.
                if (code.length() == 0) return true;
                try {
                    // parseInt accepts a sign: "+7" passes, while "-1" fails the range.
                    int value = Integer.parseInt(code);
                    // 0 to 255 is the range of a process exit status.
                    return value >= 0 && value <= 255;
                } catch (NumberFormatException e) {
                    return false;
                }
            }

            public boolean shouldYieldFocus(JComponent input) {
                if (verify(input)) return true;
                // The message appears on every refused attempt to leave the field, and the focus
                // stays in it.
                JFUtility.showAppErrorMsg(input, JFResourceBundle.getString("CompleteManualJobBean$ERR_exitCode"));
                return false;
            }
        });
    }

    /** Shows the manual job and clears the exit code and description. */
    public void reset(String manualJobId) {
        m_jobName.setText(manualJobId);
        // The exit code and description are cleared so values from the previous job do not carry
        // over.
        m_exitCodeFLD.setText("");
        m_descriptionFLD.setText("");
    }

    /** The exit code as typed, or null when none is given. */
    public String getExitCode() {
        String code = m_exitCodeFLD.getText().trim();
        // The trimmed text is returned rather than a number, so "007" and "+7" come back as typed.
        return code.length() == 0 ? null : code;
    }

    /** The description, or null when none is given. */
    public String getDescription() {
        String text = m_descriptionFLD.getText().trim();
        return text.length() == 0 ? null : text;
    }
}
