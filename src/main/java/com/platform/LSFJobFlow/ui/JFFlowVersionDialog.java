package com.platform.LSFJobFlow.ui;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Modal dialog showing the version of the flow definition ("owner:flow") a sub-flow runs.
 * Mode 2, a dynamic sub-flow: the user chooses the update type, "Automatic" (the latest
 * version) or "Manual" (the version given), and getUpdateType() returns it after OK, null after
 * a cancel. Mode 3, a static sub-flow: view only.
 */
public class JFFlowVersionDialog extends JDialog {

    /**
     * 2 is a dynamic sub-flow. Any other value behaves as view-only: no sub-flow row, no Cancel,
     * and getUpdateType returns null.
     */
    private int m_mode;
    private JLabel m_fullName = new JLabel();
    JTextField m_versionFLD = new JTextField(10);
    JRadioButton m_automaticOpt = new JRadioButton(JFResourceBundle.getString("Automatic"));
    JRadioButton m_manualOpt = new JRadioButton(JFResourceBundle.getString("Manual"));
    private String m_updateType = null;

    public JFFlowVersionDialog(Frame parent, boolean modal, String flowDefName, int mode) {
        super(parent, JFResourceBundle.getString("FlowVersionDialog$TITLE"), modal);
        m_mode = mode;
        getContentPane().setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 10, 5, 10);
        c.anchor = GridBagConstraints.WEST;
        addRow(c, "Flow_name_", new JLabel(flowDefName));
        if (mode == 2) {
            addRow(c, "Subflow", m_fullName);
        }
        addRow(c, "Version_", m_versionFLD);
        // The version can be typed only in mode 2.
        m_versionFLD.setEditable(mode == 2);

        if (mode == 2) {
            ButtonGroup group = new ButtonGroup();
            group.add(m_automaticOpt);
            group.add(m_manualOpt);
            JPanel types = new JPanel();
            types.add(m_automaticOpt);
            types.add(m_manualOpt);
            addRow(c, "Update_type_", types);
            ActionListener typeChanged = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // The version field is live only for Manual; with Automatic the latest version
                    // is run.
                    m_versionFLD.setEnabled(m_manualOpt.isSelected());
                }
            };
            m_automaticOpt.addActionListener(typeChanged);
            m_manualOpt.addActionListener(typeChanged);
            // The dialog opens with Automatic selected, which disables the version field, until
            // the caller sets the stored type.
            setUpdateType("Automatic");
        }
        // mode 3 shows OK alone, which only closes
        JButton ok = new JButton(JFResourceBundle.getString("OK"));
        JButton cancel = new JButton(JFResourceBundle.getString("Cancel"));
        // Outside mode 2 only OK is shown.
        cancel.setVisible(mode == 2);
        JPanel buttons = new JFOkCancelPanel(this, ok, cancel, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (m_mode == 2)
                    m_updateType = m_manualOpt.isSelected() ? "Manual" : "Automatic";
                setVisible(false);
                dispose();
            }
        });
        getRootPane().setDefaultButton(ok);
        c.gridx = 0;
        c.gridwidth = 2;
        c.anchor = GridBagConstraints.CENTER;
        getContentPane().add(buttons, c);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
    }

    /**
     * Puts the label in column 0 and the field in column 1 of the same row.
     */
    private void addRow(GridBagConstraints c, String labelKey, java.awt.Component field) {
        c.gridx = 0;
        getContentPane().add(new JLabel(JFResourceBundle.getString(labelKey)), c);
        c.gridx = 1;
        getContentPane().add(field, c);
    }

    public void setCurrentVersion(String version) {
        m_versionFLD.setText(version);
    }

    /** The version in the field, or null when it is empty. */
    public String getCurrentVersion() {
        String version = m_versionFLD.getText().trim();
        // A blank field reads as null, so "  " and "" are treated alike.
        return version.length() == 0 ? null : version;
    }

    /** The name of the sub-flow in the diagram (mode 2). */
    public void setFullName(String fullName) {
        m_fullName.setText(fullName);
    }

    /** "Manual" selects the given version; any other type, automatic update. */
    public void setUpdateType(String updateType) {
        // null or any other text selects Automatic.
        boolean manual = "Manual".equals(updateType);
        m_manualOpt.setSelected(manual);
        m_automaticOpt.setSelected(!manual);
        // Outside mode 2 the field stays enabled but not editable, so the version reads normally.
        m_versionFLD.setEnabled(m_mode != 2 || manual);
    }

    /** The update type chosen with OK in mode 2, otherwise null. */
    public String getUpdateType() {
        return m_updateType;
    }
}
