package com.platform.LSFJobFlow.ui;

import javax.swing.JFrame;

/**
 * Modal editor of an alarm (execution type "alarm"): the name of the alarm to raise and a
 * description, in the same form as a manual job.
 */
public class JFAlarmDefinitionDialog extends JFManualJobDefinitionDialog {

    public JFAlarmDefinitionDialog(JFrame parent, boolean modal) {
        // The manual-job form is reused; only the resource keys for the title and the texts
        // differ.
        super(parent, modal, "AlarmDefinitionDialog$TITLE", "Define_the_Alarm", "AlarmDefinitionDialog$TIP_descriptionFLD");
    }

    /**
     * Shows again what the alarm being edited holds.
     */
    public void refresh() {
        showJob();
    }
}
