/*
 * Binds a two-row form, a name field above a scrolled description pane, to one JFJob. openJob
 * stores the job, sets editability, fills the fields through showJob and then returns the result
 * of showDialog. applyForm checks the trimmed name, writes the name and the Description attribute
 * back into that same job object, calls its validate and marks the dialog modified.
 */
package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFJob;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Modal editor of a manual job (execution type "manual"): its name and description. OK writes
 * both into the job that was opened; openJob then returns true.
 */
public class JFManualJobDefinitionDialog extends JFJobKindDialog {

    /**
     * The job being edited. openJob sets it, and applyForm changes it in place, so applyForm needs
     * openJob to have run first.
     */
    JFJob m_job = null;

    JTextField m_nameFLD = new JTextField(20);
    JFDescriptionPane m_descriptionPane = new JFDescriptionPane();

    public JFManualJobDefinitionDialog(JFrame parent, boolean modal) {
        // Passes the resource keys for the title, the form's border and the description tooltip.
        this(parent, modal, "ManualJobDefinitionDialog$TITLE", "Define_the_Manual_Job",
                "JFManualJobDefinition$TIP_descriptionFLD");
    }

    /**
     * The form is shared with the alarm dialog, which passes its own texts.
     */
    JFManualJobDefinitionDialog(JFrame parent, boolean modal, String titleKey, String borderKey, String tipKey) {
        super(parent, modal, titleKey);
        JPanel form = new JPanel(new GridBagLayout());
        form.setBorder(BorderFactory.createTitledBorder(JFResourceBundle.getString(borderKey)));
        JLabel nameLabel = new JLabel(JFResourceBundle.getString("Name_"));
        JLabel descriptionLabel = new JLabel(JFResourceBundle.getString("Description_"));
        nameLabel.setLabelFor(m_nameFLD);
        // The accessible names reuse the label texts, so screen readers announce the same words
        // the user sees.
        m_nameFLD.getAccessibleContext().setAccessibleName(nameLabel.getText());
        m_descriptionPane.setToolTipText(JFResourceBundle.getString(tipKey));
        m_descriptionPane.getAccessibleContext().setAccessibleName(descriptionLabel.getText());
        JScrollPane scroll = new JScrollPane(m_descriptionPane);
        scroll.setPreferredSize(new Dimension(300, 100));

        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);
        // NORTHEAST right-aligns each label against its field and keeps the description label at
        // the top of the taller row.
        c.anchor = GridBagConstraints.NORTHEAST;
        form.add(nameLabel, c);
        c.gridy = 1;
        form.add(descriptionLabel, c);
        // The constraints object is reused, so gridx, gridy and fill are set again for the second
        // column: HORIZONTAL for the one-line field, BOTH for the scroll pane.
        c.gridx = 1;
        c.gridy = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        form.add(m_nameFLD, c);
        c.gridy = 1;
        c.fill = GridBagConstraints.BOTH;
        form.add(scroll, c);

        getContentPane().add(form, BorderLayout.CENTER);
        // pack sizes the dialog from the preferred sizes, including the 300x100 scroll pane.
        pack();
    }

    /**
     * Kept for the diagram's calls; this form grants administrators nothing more.
     */
    public void setJFAdmin(boolean isAdmin) {
    }

    public boolean openJob(JFJob job, boolean editable) {
        m_job = job;
        prepare(editable);
        m_nameFLD.setEditable(editable);
        m_descriptionPane.setEditable(editable);
        // The fields are filled before showDialog, so the dialog opens showing the job's current
        // values.
        showJob();
        return showDialog();
    }

    /**
     * Fills the form from the job being edited.
     */
    void showJob() {
        if (m_job == null) {
            return;
        }
        m_nameFLD.setText(m_job.getName());
        String description = m_job.getAttribute("Description");
        // A job without a Description attribute shows an empty pane.
        m_descriptionPane.setText(description == null ? "" : description);
    }

    boolean applyForm() throws Exception {
        String name = m_nameFLD.getText().trim();
        // The check uses the trimmed text, so "  job1 " is checked and stored as "job1". An
        // invalid name shows the error and returns false with the job unchanged.
        if (!JFUtility.isValidJobFlowIdentity(name)) {
            JFUtility.showAppErrorMsg(this, JFResourceBundle.getString("JobDefinitionBean$ERR_jobNameInvalid"));
            return false;
        }
        m_job.setName(name);
        m_job.setAttribute("Description", m_descriptionPane.getText().trim());
        // If validate throws, the name and description have already been written to the job, but
        // m_modified stays unset.
        m_job.validate();
        m_modified = true;
        return true;
    }
}
