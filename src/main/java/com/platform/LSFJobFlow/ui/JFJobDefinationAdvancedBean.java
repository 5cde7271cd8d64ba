/*
 * The Advanced tab holds a free-text options field, an editable combo for the dependent job and a
 * two-list picker for pre-submit jobs. setAvailableJobs stores the candidate names and rebuilds
 * the combo and the available list. reset and setField load the selected list. refillAvailableList
 * keeps the available list equal to the candidates minus the names already selected, so either
 * call order gives consistent lists. The getters return the text written back to the job
 * attributes.
 */
package com.platform.LSFJobFlow.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * The "Advanced" tab of the job definition: free-form extra submission options (attribute
 * "OtherOption"), the job this job depends on (attribute "DependentJob"), and the jobs of the
 * flow to submit before this one (attribute "PreSubmitJob", names separated by ','). The job
 * choices come from setAvailableJobs, the other jobs of the current flow.
 */
public class JFJobDefinationAdvancedBean extends JPanel {

    /**
     * A copy of the candidate names; refillAvailableList builds the available list from it.
     */
    private List m_availableJobs = new ArrayList();

    JTextField otherOptionFLD = new JTextField(40);
    JComboBox dependentJobBox = new JComboBox();
    JPanel presubmitPanel = new JPanel(new BorderLayout(5, 5));
    DefaultListModel availableModel = new DefaultListModel();
    DefaultListModel selectedModel = new DefaultListModel();
    JList availableList = new JList(availableModel);
    JList selectedList = new JList(selectedModel);
    JButton addButton = new JButton(JFResourceBundle.getString("Add"));
    JButton removeButton = new JButton(JFResourceBundle.getString("Remove"));

    public JFJobDefinationAdvancedBean() {
        // The rows stay at the top of the tab whether or not the pre-submit list is shown.
        JPanel form = new JPanel(new GridBagLayout());
        setLayout(new BorderLayout());
        add(form, BorderLayout.NORTH);
        JLabel otherLabel = new JLabel(JFResourceBundle.getString("JobDefinationAdvancedBean$Other_options"));
        otherLabel.setLabelFor(otherOptionFLD);
        otherOptionFLD.getAccessibleContext().setAccessibleName(otherLabel.getText());
        JLabel dependentLabel = new JLabel(JFResourceBundle.getString("JobDefinationAdvancedBean$Dependent_job"));
        dependentLabel.setLabelFor(dependentJobBox);
        // Editable, so that a job name outside the list can be typed.
        dependentJobBox.setEditable(true);

        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 0;
        c.gridy = 0;
        form.add(otherLabel, c);
        c.gridy = 1;
        form.add(dependentLabel, c);
        c.gridx = 1;
        c.gridy = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        form.add(otherOptionFLD, c);
        c.gridy = 1;
        form.add(dependentJobBox, c);

        JPanel buttons = new JPanel(new GridLayout(0, 1, 5, 5));
        buttons.add(addButton);
        buttons.add(removeButton);
        JPanel buttonHolder = new JPanel(new BorderLayout());
        buttonHolder.add(buttons, BorderLayout.NORTH);
        JScrollPane availableScroll = new JScrollPane(availableList);
        JScrollPane selectedScroll = new JScrollPane(selectedList);
        availableScroll.setPreferredSize(new Dimension(200, 120));
        selectedScroll.setPreferredSize(new Dimension(200, 120));
        presubmitPanel.setBorder(BorderFactory.createTitledBorder(
                JFResourceBundle.getString("JobDefinationAdvancedBean$Pre_submit_jobs")));
        presubmitPanel.add(availableScroll, BorderLayout.WEST);
        presubmitPanel.add(buttonHolder, BorderLayout.CENTER);
        presubmitPanel.add(selectedScroll, BorderLayout.EAST);
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 2;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.NONE;
        form.add(presubmitPanel, c);

        // Add moves the selected names from the available list to the selected list, and Remove
        // moves them back. Moved names are appended, so the selected list keeps the order in which
        // names were added.
        java.awt.event.ActionListener move = new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                boolean add = evt.getSource() == addButton;
                JList from = add ? availableList : selectedList;
                DefaultListModel fromModel = add ? availableModel : selectedModel;
                DefaultListModel toModel = add ? selectedModel : availableModel;
                Object[] names = from.getSelectedValues();
                for (int i = 0; i < names.length; i++) {
                    fromModel.removeElement(names[i]);
                    toModel.addElement(names[i]);
                }
            }
        };
        addButton.addActionListener(move);
        removeButton.addActionListener(move);
        // At this point the candidate list is still empty, so the available list starts empty.
        reset();
    }

    public void setEditable(boolean editable) {
        otherOptionFLD.setEditable(editable);
        dependentJobBox.setEnabled(editable);
        addButton.setEnabled(editable);
        removeButton.setEnabled(editable);
    }

    public void setPresubmitPanelVisible(boolean visible) {
        presubmitPanel.setVisible(visible);
    }

    /**
     * The jobs that may be chosen; the current choices are kept.
     */
    public void setAvailableJobs(List jobs) {
        // A copy, so later changes to the caller's list have no effect here; null becomes an empty
        // list.
        m_availableJobs = (jobs == null) ? new ArrayList() : new ArrayList(jobs);
        // The current choice is read before the model is replaced. The "" entry stands for no
        // dependency. Because the combo is editable, the old choice is selected again even when it
        // is missing from the new list.
        Object dependent = dependentJobBox.getSelectedItem();
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        model.addElement("");
        for (int i = 0; i < m_availableJobs.size(); i++) {
            model.addElement(m_availableJobs.get(i));
        }
        dependentJobBox.setModel(model);
        dependentJobBox.setSelectedItem(dependent == null ? "" : dependent);
        // Selected pre-submit names are kept, even ones no longer among the candidates, and the
        // available list is rebuilt without them.
        refillAvailableList();
    }

    private void refillAvailableList() {
        availableModel.removeAllElements();
        for (int i = 0; i < m_availableJobs.size(); i++) {
            if (!selectedModel.contains(m_availableJobs.get(i))) {
                availableModel.addElement(m_availableJobs.get(i));
            }
        }
    }

    public void reset() {
        otherOptionFLD.setText("");
        dependentJobBox.setSelectedItem("");
        selectedModel.removeAllElements();
        refillAvailableList();
    }

    /**
     * Shows the OtherOption, DependentJob and PreSubmitJob attributes of a job.
     */
    public void setField(Properties jobAttributes) {
        otherOptionFLD.setText(jobAttributes.getProperty("OtherOption", ""));
        // Because the combo is editable, a name that is not among the candidates still shows.
        dependentJobBox.setSelectedItem(jobAttributes.getProperty("DependentJob", ""));
        selectedModel.removeAllElements();
        // "a, b,,c" gives a, b and c. An empty or missing attribute splits to a single "", which
        // is skipped.
        String[] names = jobAttributes.getProperty("PreSubmitJob", "").split(",");
        for (int i = 0; i < names.length; i++) {
            if (names[i].trim().length() > 0) {
                selectedModel.addElement(names[i].trim());
            }
        }
        refillAvailableList();
    }

    public String getSpecifyTextValue() {
        return otherOptionFLD.getText().trim();
    }

    /**
     * Returns the dependent job chosen in the combo, or "" when none is chosen.
     */
    public String getAvailableJobListValue() {
        Object job = dependentJobBox.getSelectedItem();
        return (job == null) ? "" : job.toString().trim();
    }

    /**
     * Names are joined with ',' and no spaces, in list order, and an empty list gives "". setField
     * reads this format back.
     */
    public String getSelectedJobListValue() {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < selectedModel.size(); i++) {
            if (i > 0) {
                buf.append(',');
            }
            buf.append(selectedModel.get(i));
        }
        return buf.toString();
    }

    /**
     * The names of the jobs to submit before this one, in list order.
     */
    public List getSelectedJobList() {
        List jobs = new ArrayList();
        for (int i = 0; i < selectedModel.size(); i++) {
            jobs.add(selectedModel.get(i));
        }
        return jobs;
    }
}
