/*
 * Builds one JFHandler from an exception event type, a minute count and an action. The constructor
 * chooses the event types to offer from the kind of source. createNewHandler and openHandler
 * preset the controls, show the dialog (setVisible blocks while a modal dialog is open) and then
 * return m_handler. Only an OK in editable mode whose input passes validation sets m_handler.
 * makeEvent wraps the type and minutes in the exception event class that matches the source.
 */
package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.AbstractExceptionEvent;
import com.platform.LSFJobFlow.api.JFEvent;
import com.platform.LSFJobFlow.api.JFFlow;
import com.platform.LSFJobFlow.api.JFFlowArray;
import com.platform.LSFJobFlow.api.JFFlowArrayExceptionEvent;
import com.platform.LSFJobFlow.api.JFFlowExceptionEvent;
import com.platform.LSFJobFlow.api.JFHandler;
import com.platform.LSFJobFlow.api.JFJob;
import com.platform.LSFJobFlow.api.JFJobArray;
import com.platform.LSFJobFlow.api.JFJobArrayExceptionEvent;
import com.platform.LSFJobFlow.api.JFJobExceptionEvent;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Creates or edits one exception handler of a job, job array, flow or flow array: an exception
 * event of that source and the action taken when it happens (0 kill, 1 rerun, 2 alarm).
 */
public class JFExceptionHandlerDialog extends JDialog {

    /** The exception event types of jobs and job arrays, in combo order. */
    private static final int[] JOB_TYPES = {0, 1, 2, 3, 4};
    /** Flows and flow arrays can miss their time or run too long or too short. */
    private static final int[] FLOW_TYPES = {0, 3, 4};
    /** Any action other than kill (0) and rerun (1) raises an alarm. */
    private static final int ALARM = 2;
    /**
     * Indexed by event type number. Combo position i therefore shows TYPE_KEYS[m_types[i]]; for a
     * flow, position 1 shows key 3.
     */
    private static final String[] TYPE_KEYS = {"Misses_scheduled_time", "Fails_to_start",
        "Cannot_run", "Runs_more_than", "Runs_less_than"};

    /**
     * A JFJob, JFJobArray, JFFlow or JFFlowArray; makeEvent chooses the event class from it.
     */
    private Object m_source;
    /**
     * Maps a combo position to an event type; for flows, positions 0, 1 and 2 give types 0, 3 and
     * 4.
     */
    private int[] m_types;
    /**
     * False in view-only mode. OK then only hides the dialog and leaves m_handler null.
     */
    private boolean m_editable = true;
    /**
     * Result handed back by createNewHandler and openHandler. Each of them sets it to null before
     * showing the dialog.
     */
    private JFHandler m_handler = null;

    JComboBox m_typeFLD = new JComboBox();
    JTextField m_minutesFLD = new JTextField(6);
    JRadioButton m_killBtn = new JRadioButton(JFResourceBundle.getString("Kill"));
    JRadioButton m_rerunBtn = new JRadioButton(JFResourceBundle.getString("Rerun"));
    JRadioButton m_alarmBtn = new JRadioButton(JFResourceBundle.getString("Alarm"));
    JButton m_okButton = new JButton(JFResourceBundle.getString("OK"));
    private JButton m_cancelButton = new JButton(JFResourceBundle.getString("Cancel"));

    /**
     * @param source the JFJob, JFJobArray, JFFlow or JFFlowArray the handler belongs to; null is
     *               taken as a job
     */
    public JFExceptionHandlerDialog(JDialog owner, boolean modal, Object source) {
        super(owner, modal);
        m_source = source;
        // Any source that is not a flow or a flow array, including null, gets all five job types.
        m_types = (source instanceof JFFlow || source instanceof JFFlowArray) ? FLOW_TYPES : JOB_TYPES;
        for (int i = 0; i < m_types.length; i++) {
            m_typeFLD.addItem(JFResourceBundle.getString(TYPE_KEYS[m_types[i]]));
        }
        // Keeps the minutes field enabled only for types 3 and 4, and never while the dialog is
        // view-only.
        m_typeFLD.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                m_minutesFLD.setEnabled(m_editable && needsMinutes());
            }
        });
        ButtonGroup group = new ButtonGroup();
        group.add(m_killBtn);
        group.add(m_rerunBtn);
        group.add(m_alarmBtn);

        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);
        c.anchor = GridBagConstraints.WEST;
        panel.add(new JLabel(JFResourceBundle.getString("Event_type_")), c);
        panel.add(m_typeFLD, c);
        panel.add(m_minutesFLD, c);
        panel.add(new JLabel(JFResourceBundle.getString("minutes")), c);
        c.gridy = 1;
        panel.add(new JLabel(JFResourceBundle.getString("Action_")), c);
        JPanel actionPanel = new JPanel();
        actionPanel.add(m_killBtn);
        actionPanel.add(m_rerunBtn);
        actionPanel.add(m_alarmBtn);
        // The action buttons span three columns, under the type combo, the minutes field and its
        // label.
        c.gridwidth = 3;
        panel.add(actionPanel, c);

        JPanel cmdPanel = new JFOkCancelPanel(this, m_okButton, m_cancelButton, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okButtonActionPerformed();
            }
        });
        // Enter presses OK.
        getRootPane().setDefaultButton(m_okButton);
        getContentPane().add(panel, BorderLayout.CENTER);
        getContentPane().add(cmdPanel, BorderLayout.SOUTH);
        setTitle(JFResourceBundle.getString("ExceptionHandlerDialog$TITLE"));
        pack();
    }

    /**
     * Lets the user define a new handler; null when cancelled.
     */
    public JFHandler createNewHandler() {
        // Defaults are the first type (type 0, which takes no minutes), an empty minutes field and
        // Kill.
        setEditable(true);
        m_typeFLD.setSelectedIndex(0);
        m_minutesFLD.setText("");
        m_killBtn.setSelected(true);
        m_handler = null;
        setVisible(true);
        return m_handler;
    }

    /**
     * Shows a handler. Returns the handler as edited, or null when cancelled or not editable.
     */
    public JFHandler openHandler(JFHandler old, boolean editable) {
        setEditable(editable);
        // An event that is not an AbstractExceptionEvent reads as {0,0}. If the stored type is not
        // among m_types, for example type 1 on a flow, the combo keeps its previous selection.
        int[] typeMinutes = typeAndMinutes(old.getEvent());
        for (int i = 0; i < m_types.length; i++) {
            if (m_types[i] == typeMinutes[0]) m_typeFLD.setSelectedIndex(i);
        }
        // Minutes are shown only for types 3 and 4; the field is blank for the others.
        m_minutesFLD.setText(needsMinutes() ? String.valueOf(typeMinutes[1]) : "");
        int action = old.getAction();
        (action == JFHandler.KILL ? m_killBtn : action == JFHandler.RERUN ? m_rerunBtn : m_alarmBtn).setSelected(true);
        // Cleared so that a cancel or a view-only close returns null.
        m_handler = null;
        setVisible(true);
        return m_handler;
    }

    private void setEditable(boolean editable) {
        m_editable = editable;
        m_typeFLD.setEnabled(editable);
        m_minutesFLD.setEnabled(editable);
        m_killBtn.setEnabled(editable);
        m_rerunBtn.setEnabled(editable);
        m_alarmBtn.setEnabled(editable);
        // Hiding Cancel in view-only mode leaves OK as the only button, and OK only closes in that
        // mode.
        m_cancelButton.setVisible(editable);
    }

    private boolean needsMinutes() {
        int type = m_types[m_typeFLD.getSelectedIndex()];
        // Only types 3 and 4 compare the run time with a number of minutes.
        return type == 3 || type == 4;
    }

    private void okButtonActionPerformed() {
        if (m_editable) {
            int type = m_types[m_typeFLD.getSelectedIndex()];
            int minutes = 0;
            if (needsMinutes()) {
                try {
                    // Text that does not parse, such as "" or "abc", becomes 0. As a result, "",
                    // "abc", "0" and "-5" are all rejected, while " 15 " is accepted as 15.
                    minutes = Integer.parseInt(m_minutesFLD.getText().trim());
                } catch (NumberFormatException e) {
                    minutes = 0;
                }
                if (minutes < 1) {
                    JFUtility.showAppErrorMsg(this, JFResourceBundle.getString("ExceptionHandlerDialog$ERR_invalidMinute"));
                    return;
                }
            }
            // Alarm is the fallback whenever neither Kill nor Rerun is selected.
            int action = m_killBtn.isSelected() ? JFHandler.KILL
                    : m_rerunBtn.isSelected() ? JFHandler.RERUN : ALARM;
            // For types 0, 1 and 2 the minutes stay 0.
            m_handler = new JFHandler(makeEvent(type, minutes), action);
        }
        setVisible(false);
    }

    /**
     * The exception event of the source; minutes is 0 for the types other than 3 and 4.
     */
    private JFEvent makeEvent(int type, int minutes) {
        // Anything that is not a job array, flow or flow array becomes a job event, including
        // null, since casting null succeeds.
        if (m_source instanceof JFJobArray) {
            return new JFJobArrayExceptionEvent((JFJobArray) m_source, type, minutes);
        } else if (m_source instanceof JFFlow) {
            return new JFFlowExceptionEvent((JFFlow) m_source, type, minutes);
        } else if (m_source instanceof JFFlowArray) {
            return new JFFlowArrayExceptionEvent((JFFlowArray) m_source, type, minutes);
        }
        return new JFJobExceptionEvent((JFJob) m_source, type, minutes);
    }

    /**
     * {type, minutes} of an exception event of any of the four sources.
     */
    private static int[] typeAndMinutes(JFEvent event) {
        // getValue supplies the minutes for types 3 and 4.
        if (event instanceof AbstractExceptionEvent) {
            AbstractExceptionEvent e = (AbstractExceptionEvent) event;
            return new int[] {e.getEventType(), e.getValue()};
        }
        return new int[] {0, 0};
    }
}
