/*
 * A modal Swing dialog for editing a dynamic flow, or a dynamic flow array, in place. The
 * constructor builds labelled rows. openDynamicFlow and openDynamicFlowArray both go through open,
 * which fills the fields from the flow's attributes, sets whether they can be edited, and blocks
 * while the modal dialog is shown. The OK handler validates the fields, writes the name and
 * attributes back, then hides and disposes the dialog, so open can return m_changed. For an array,
 * the name lives on the array and the attributes on its flow definition.
 */
package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFDynamicFlow;
import com.platform.LSFJobFlow.api.JFDynamicFlowArray;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Modal dialog defining a dynamic sub-flow, or a dynamic flow array, in place: its name, the
 * flow definition it runs ("TargetFlowDefName", "owner:flow"), the version
 * ("TargetFlowDefVersion") and how the version follows new ones ("UpdateType"); for an array
 * also its first and last element ("FirstElement", "LastElement").
 */
public class JFSubflowChooser extends JDialog {

    /**
     * Stored UpdateType values, index-aligned with the localized combo entries, so the two lists
     * must keep the same order.
     */
    private static final String[] UPDATE_TYPES = { "Default", "Automatic", "Manual" };

    /**
     * Fixed at construction; it decides which rows exist and whether OK renames m_array, so an
     * array dialog must be opened through openDynamicFlowArray.
     */
    private boolean m_isArray;
    JTextField m_nameFLD = new JTextField(20);
    JTextField m_targetFLD = new JTextField(20);
    JTextField m_versionFLD = new JTextField(20);
    JComboBox m_updateTypeBox = new JComboBox(new String[] { JFResourceBundle.getString("Default"),
            JFResourceBundle.getString("Automatic"), JFResourceBundle.getString("Manual") });
    /**
     * These are only laid out for arrays, yet open fills them for every flow.
     */
    JTextField m_firstFLD = new JTextField(6);
    JTextField m_lastFLD = new JTextField(6);
    JButton m_okButton = new JButton(JFResourceBundle.getString("OK"));
    private JFDynamicFlow m_flow = null;
    private JFDynamicFlowArray m_array = null;
    /**
     * Reset by open and left false when the dialog is closed without a successful OK.
     */
    private boolean m_changed = false;

    public JFSubflowChooser(Frame parent, boolean modal, boolean isArray) {
        super(parent, JFResourceBundle.getString(isArray ? "Dynamic_Flow_Array" : "Dynamic_Flow"), modal);
        m_isArray = isArray;
        getContentPane().setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 10, 5, 10);
        c.anchor = GridBagConstraints.WEST;
        // addRow keeps gridy RELATIVE, so each label and field lands below the previous one in its
        // column, forming one row per call.
        addRow(c, isArray ? "Flow_Array_name_" : "Flow_name_", m_nameFLD);
        addRow(c, "SubflowChooser$Target_flow_", m_targetFLD);
        addRow(c, "Version_", m_versionFLD);
        addRow(c, "Update_type_", m_updateTypeBox);
        if (isArray) {
            addRow(c, "First_element_", m_firstFLD);
            addRow(c, "Last_Element_", m_lastFLD);
        }

        JButton cancel = new JButton(JFResourceBundle.getString("Cancel"));
        JPanel buttons = new JFOkCancelPanel(this, m_okButton, cancel, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okButtonActionPerformed();
            }
        });
        c.gridx = 0;
        c.gridwidth = 2;
        c.anchor = GridBagConstraints.CENTER;
        getContentPane().add(buttons, c);
        // Enter triggers OK, which runs the same validation.
        getRootPane().setDefaultButton(m_okButton);
        // Closing the window disposes it without writing anything, so open returns false.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
    }

    private void addRow(GridBagConstraints c, String labelKey, Component field) {
        c.gridx = 0;
        getContentPane().add(new JLabel(JFResourceBundle.getString(labelKey)), c);
        c.gridx = 1;
        getContentPane().add(field, c);
    }

    /** Shows the dynamic flow and, on OK, writes the edits into it; true when it changed. */
    public boolean openDynamicFlow(JFDynamicFlow flow, boolean editable) {
        return open(flow, flow.getName(), editable);
    }

    /** Shows the dynamic flow array and, on OK, writes the edits into its flow; true when it changed. */
    public boolean openDynamicFlowArray(JFDynamicFlowArray array, boolean editable) {
        // Must be set before open, because the OK handler reads and renames the array rather than
        // its flow definition.
        m_array = array;
        return open(array.getFlowDefinition(), array.getName(), editable);
    }

    private boolean open(JFDynamicFlow flow, String name, boolean editable) {
        m_flow = flow;
        m_changed = false;
        m_nameFLD.setText(name);
        m_targetFLD.setText(flow.getAttribute("TargetFlowDefName"));
        m_versionFLD.setText(flow.getAttribute("TargetFlowDefVersion"));
        String type = flow.getAttribute("UpdateType");
        // indexOf gives -1 for an unknown or null type, which Math.max maps to "Default"; for
        // example "Manual" selects 2 and null selects 0.
        m_updateTypeBox.setSelectedIndex(Math.max(0, java.util.Arrays.asList(UPDATE_TYPES).indexOf(type)));
        m_firstFLD.setText(flow.getAttribute("FirstElement"));
        m_lastFLD.setText(flow.getAttribute("LastElement"));

        m_nameFLD.setEditable(editable);
        m_targetFLD.setEditable(editable);
        m_versionFLD.setEditable(editable);
        m_updateTypeBox.setEnabled(editable);
        m_firstFLD.setEditable(editable);
        m_lastFLD.setEditable(editable);
        // A read-only view disables OK, so no path can write to the flow.
        m_okButton.setEnabled(editable);
        pack();
        // On a modal dialog this call returns only after OK hides it or the window closes.
        setVisible(true);
        return m_changed;
    }

    private void okButtonActionPerformed() {
        JFDynamicFlow flow = m_flow;
        String name = m_nameFLD.getText().trim();
        String target = m_targetFLD.getText().trim();
        String first = m_firstFLD.getText().trim();
        String last = m_lastFLD.getText().trim();
        if (!JFUtility.isValidJobFlowIdentity(name)) {
            JFUtility.showAppErrorMsg(this, JFResourceBundle.getString("FlowAttrDialog$ERR_flowNameInvalid"));
            return;
        }
        int colon = target.indexOf(':');
        // The target needs a non-empty owner before the first colon and a valid flow name after
        // it: "u1:build" checks "build", while ":build" (colon 0) and "build" (colon -1) are
        // rejected.
        if (colon <= 0 || !JFUtility.isValidFlowNameIdentity(target.substring(colon + 1))) {
            JFUtility.showAppErrorMsg(this, JFResourceBundle.getString("SubflowChooser$ERR_targetFlowInvalid"));
            return;
        }
        if (m_isArray) {
            try {
                // The range failure is thrown as NumberFormatException so non-numbers and bad
                // bounds share one message; 1..1 passes, 0..5 and 3..2 fail.
                if (Integer.parseInt(first) < 1 || Integer.parseInt(first) > Integer.parseInt(last)) {
                    throw new NumberFormatException();
                }
            } catch (NumberFormatException e) {
                JFUtility.showAppErrorMsg(this, JFResourceBundle.getString("FlowAttrDialog$ERR_ArrayValuesInvalid"));
                return;
            }
        }
        // A blank version is stored as null, so an attribute that was already unset is not counted
        // as a change.
        String version = m_versionFLD.getText().trim();
        // Plain assignment starts the flag from the name comparison; the set calls below can only
        // turn it on.
        m_changed = !name.equals(m_isArray ? m_array.getName() : flow.getName());
        if (m_isArray) {
            m_array.setName(name);
        } else {
            flow.setName(name);
        }
        set(flow, "TargetFlowDefName", target);
        set(flow, "TargetFlowDefVersion", version.length() == 0 ? null : version);
        set(flow, "UpdateType", UPDATE_TYPES[m_updateTypeBox.getSelectedIndex()]);
        // First and last elements are written only for arrays.
        if (m_isArray) {
            set(flow, "FirstElement", first);
            set(flow, "LastElement", last);
        }
        // Hiding the dialog releases the blocked setVisible in open.
        setVisible(false);
        dispose();
    }

    private void set(JFDynamicFlow flow, String key, String value) {
        String old = flow.getAttribute(key);
        // Null-aware comparison: null against null counts as equal, so the attribute is written
        // and the flag set only on a real difference.
        if (value == null ? old != null : !value.equals(old)) {
            flow.setAttribute(key, value);
            m_changed = true;
        }
    }
}
