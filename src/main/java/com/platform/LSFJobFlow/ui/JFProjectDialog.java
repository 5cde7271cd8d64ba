package com.platform.LSFJobFlow.ui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Modal dialog that asks for the cluster project a job is charged to.
 */
public class JFProjectDialog extends JDialog {

    private String m_selected = null;
    private boolean m_editable = true;

    JTextField m_projectFLD = new JTextField(20);
    JButton m_okButton = new JButton(JFResourceBundle.getString("OK"));
    JButton m_cancelButton = new JButton(JFResourceBundle.getString("Cancel"));

    public JFProjectDialog(JDialog owner) {
        // Always modal, so setVisible(true) in selectProjectName blocks until OK, Cancel or the
        // close box hides the dialog.
        super(owner, true);
        initComponents();
    }

    public JFProjectDialog(JFrame owner) {
        super(owner, true);
        initComponents();
    }

    private void initComponents() {
        setTitle(JFResourceBundle.getString("ProjectDialog$TITLE"));
        // The label above the field, so that both fit the narrow size the job form gives.
        JPanel projectPanel = new JPanel(new BorderLayout(0, 5));
        projectPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        JLabel label = new JLabel(JFResourceBundle.getString("Part_of_project_"));
        label.setLabelFor(m_projectFLD);
        m_projectFLD.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_projectNameFLD"));
        projectPanel.add(label, BorderLayout.NORTH);
        projectPanel.add(m_projectFLD, BorderLayout.CENTER);

        JPanel buttonPanel = new JFOkCancelPanel(this, m_okButton, m_cancelButton, new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // A read-only view changes nothing, so it reports no choice.
                m_selected = m_editable ? m_projectFLD.getText().trim() : null;
                // Hidden, not disposed, so another selectProjectName call can show the same dialog
                // again.
                setVisible(false);
            }
        });
        // Enter in the field presses OK.
        getRootPane().setDefaultButton(m_okButton);

        getContentPane().add(projectPanel, BorderLayout.NORTH);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        pack();
    }

    /**
     * Shows the dialog with the current project and blocks until it closes. Returns the project
     * chosen with OK, or null to keep the field as it is (Cancel, window closed or read-only).
     */
    public String selectProjectName(String current, boolean editable) {
        m_editable = editable;
        // Cleared before showing, so closing by Cancel or the close box returns null rather than
        // an earlier choice.
        m_selected = null;
        m_projectFLD.setText(current);
        m_projectFLD.setEditable(editable);
        // A read-only view offers only OK, which then returns null.
        m_cancelButton.setVisible(editable);
        setVisible(true);
        return m_selected;
    }
}
