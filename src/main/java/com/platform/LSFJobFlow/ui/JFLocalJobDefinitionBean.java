/*
 * Builds and drives a Swing form for editing one job: its name, command line, working directory,
 * environment variables, non-zero success exit codes, a suspend option, a run-as user and a
 * description, plus an embedded JFStandardOutputBean for output files. populateFieldsForJob clears
 * the widgets and copies a JFJob's name and string attributes into them. updateJobFromFields first
 * compares the widgets with the job, then validates them and writes them back as attributes,
 * throwing an Exception with a localized message on bad input. Two Modify buttons open dialogs
 * whose results replace the command and variable fields. The permission state from setJFAdmin and
 * setLSFUserGroups, and the owner from setJobOwner, is read by the populate and update calls, so
 * it must be set before them.
 */
package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFAdminManager;
import com.platform.LSFJobFlow.api.JFCommon;
import com.platform.LSFJobFlow.api.JFJob;
import com.platform.LSFJobFlow.api.JFLoginManager;
import com.platform.LSFJobFlow.api.JFUser;
import com.platform.LSFJobFlow.api.JFUserGroup;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;

import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Lays out four sections in one GridBag column: job fields at row 0, the output panel at row 2,
 * run-as at row 3 and the description at row 4; nothing is placed at row 1.
 */
@SuppressWarnings("serial")
// Local job definition GUI bean.
public class JFLocalJobDefinitionBean extends JPanel {
    /**
     * When true, updateJobFromFields applies no restriction to the run-as user name.
     */
    private boolean m_isJFAdmin = false;
    /**
     * Derived in setLSFUserGroups, and true only when a non-empty group list was given; together
     * with a false m_isJFAdmin it enables the run-as membership check.
     */
    private boolean m_isGroupAdmin = false;
    /**
     * When true, a group admin may not name itself as the run-as user unless it also qualifies
     * through group membership.
     */
    private boolean m_isLimitGroupFlowOwner = false;
    /**
     * Groups whose members a group admin may run jobs as; scanned in updateJobFromFields and not
     * copied here.
     */
    private List<JFUserGroup> m_lsfUserGroups = null;
    /**
     * When non-null, shown in the user name field instead of the job's UserName attribute during
     * populateFieldsForJob.
     */
    private String jobOwner = null;
    /**
     * Read once in the constructor, so a later change of login is not reflected in the run-as
     * check.
     */
    private String m_currentUserName;

    /**
     * Preferred size shared by the description scroll pane and the pane inside it.
     */
    private static final int DESCFIELDWIDTH = 430;
    private static final int DESCFIELDHEIGHT = 200;

    private static final Dimension DESCDIMENSION =
        new Dimension(DESCFIELDWIDTH, DESCFIELDHEIGHT);

    /**
     * Replaced by a new dialog on each click of the variables Modify button.
     */
    private JFJobEnvVarsDialog envVarsDialog;
    /**
     * Static, so every instance of this panel shares it; a new dialog is assigned on each click of
     * the command Modify button.
     */
    private static JFCommandModifyDialog cmdModifyDialog = null;

    // class for checking numerical exit codes are indeed numbers.
    class BeanInputVerifier extends InputVerifier {
        /**
         * Only the non-zero codes field is checked, through JFUtility.verifyNonZeroCodes; any
         * other component passes. Returning false makes Swing keep the focus in that field.
         */
        public boolean verify(JComponent comp) {
            boolean isVerified = true;

            if (comp == nonZeroCodesFLD)
                isVerified =
                    JFUtility.verifyNonZeroCodes((JTextField) comp);

            return isVerified;
        }
    }

    /**
     * Created in the constructor only after initComponents, because the verifier is attached to
     * nonZeroCodesFLD, which initComponents creates.
     */
    BeanInputVerifier beanInputVerifier = null;

    public JFLocalJobDefinitionBean() {
        // Must run first: every widget field is null until initComponents assigns it.
        initComponents();
        beanInputVerifier = new BeanInputVerifier();
        nonZeroCodesFLD.setInputVerifier(beanInputVerifier);

        m_currentUserName = JFLoginManager.getUserName();

        try {
            // Hides the suspend checkbox when the server reports type WIN32. Any exception,
            // including the NullPointerException thrown when SERVER_TYPE is absent from the
            // returned info, leaves it visible.
            if ((new JFAdminManager()).getServerInfo().get("SERVER_TYPE")
                .equals("WIN32")) {
                disableSuspendCheckBox.setVisible(false);
            } else {
                disableSuspendCheckBox.setVisible(true);
            }
        } catch (Exception e) {
            disableSuspendCheckBox.setVisible(true);
        } // catch (Exception e)

        // Switches the embedded output panel to its per-job field set.
        jFStandardOutputBean.showFieldsForJob();
    }

    private static final Dimension getDESCDIMENSION() {
        return DESCDIMENSION;
    }

    /**
     * Creates every widget and places it. Inside jobPanel, column 0 holds labels, column 1 holds
     * fields and column 2 holds the Modify buttons, over rows 0 to 5.
     */
    private void initComponents() {
        jobPanel = new JPanel();
        jobNameLabel = new JLabel();
        cmdLineLabel = new JLabel();
        cmdLineFLD = new JTextField();
        cmdModifyButton = new JButton();
        jobNameFLD = new JTextField();
        workingDirLabel = new JLabel();
        workingDirFLD = new JTextField();
        envVarsLabel = new JLabel();
        envVarsFLD = new JTextField();
        m_envVarsModifyButton = new JButton();
        nonZeroCodesLabel = new JLabel();
        nonZeroCodesFLD = new JTextField();
        disableSuspendCheckBox = new JCheckBox();
        jFStandardOutputBean = new JFStandardOutputBean();
        m_runAsPanel = new JPanel();
        userNameLabel = new JLabel();
        userNameFLD = new JTextField();
        m_descriptionPanel = new JPanel();
        jScrollPane1 = new JScrollPane();
        descriptionPane = new JFDescriptionPane();

        setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        setLayout(new java.awt.GridBagLayout());

        jobPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(JFResourceBundle.
                getString("Define_the_Job")));
        jobPanel.setMinimumSize(new java.awt.Dimension(265, 199));
        jobPanel.setPreferredSize(new java.awt.Dimension(864, 219));
        jobPanel.setRequestFocusEnabled(false);
        jobPanel.setLayout(new java.awt.GridBagLayout());

        jobNameLabel.setText(JFResourceBundle.getString("Name_"));

        // Constraints left at their RELATIVE defaults place the name label at column 0, row 0.
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
        jobPanel.add(jobNameLabel, gridBagConstraints1);

        cmdLineLabel.setText(JFResourceBundle.getString("Command_to_run_"));

        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.insets = new java.awt.Insets(5, 5, 5, 5);
        jobPanel.add(cmdLineLabel, gridBagConstraints2);

        cmdLineFLD.setColumns(20);
        cmdLineFLD.setToolTipText(JFResourceBundle.getString(
                "JobDefinitionBean$TIP_cmdLineFLD"));
        // Same minimum width (430) as the variables field, so the command and variable columns
        // line up.
        cmdLineFLD.setMinimumSize(new java.awt.Dimension(430, 20));

        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.insets = new java.awt.Insets(5, 5, 5, 5);
        jobPanel.add(cmdLineFLD, gridBagConstraints3);

        cmdModifyButton.setText(JFResourceBundle.getString("Modify..."));
        cmdModifyButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    cmdModifyButtonActionPerformed(evt);
                }
            });

        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 2;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.insets = new java.awt.Insets(5, 5, 5, 5);
        jobPanel.add(cmdModifyButton, gridBagConstraints4);

        jobNameFLD.setColumns(20);
        jobNameFLD.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_jobNameFLD"));

        // With RELATIVE position, the name field follows its label on row 0 and spans columns 1
        // and 2, because nothing sits in column 2 on that row.
        java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridwidth = 2;
        gridBagConstraints5.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.insets = new java.awt.Insets(5, 5, 5, 5);
        jobPanel.add(jobNameFLD, gridBagConstraints5);

        workingDirLabel.setText(JFResourceBundle.getString("Working_directory"));

        java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 2;
        gridBagConstraints6.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.insets = new java.awt.Insets(5, 5, 5, 5);
        jobPanel.add(workingDirLabel, gridBagConstraints6);

        workingDirFLD.setColumns(20);
        workingDirFLD.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_workingDirFLD"));

        java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
        gridBagConstraints7.gridx = 1;
        gridBagConstraints7.gridy = 2;
        gridBagConstraints7.gridwidth = 2;
        gridBagConstraints7.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.insets = new java.awt.Insets(5, 5, 5, 5);
        jobPanel.add(workingDirFLD, gridBagConstraints7);

        envVarsLabel.setText(JFResourceBundle.getString(
                "Environment_Variables"));

        java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.gridy = 3;
        gridBagConstraints8.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints8.insets = new java.awt.Insets(5, 5, 5, 5);
        jobPanel.add(envVarsLabel, gridBagConstraints8);

        // Not editable by typing; the text changes only through the variables dialog or
        // populateFieldsForJob.
        envVarsFLD.setEditable(false);
        envVarsFLD.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_envVarsFLD"));
        envVarsFLD.setMinimumSize(new java.awt.Dimension(430, 20));
        envVarsFLD.setPreferredSize(new java.awt.Dimension(430, 20));

        java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
        gridBagConstraints9.gridx = 1;
        gridBagConstraints9.gridy = 3;
        gridBagConstraints9.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints9.insets = new java.awt.Insets(5, 5, 5, 5);
        jobPanel.add(envVarsFLD, gridBagConstraints9);

        m_envVarsModifyButton.setText(JFResourceBundle.getString("Modify..."));
        m_envVarsModifyButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    m_envVarsModifyButtonActionPerformed(evt);
                }
            });

        java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
        gridBagConstraints10.gridx = 2;
        gridBagConstraints10.gridy = 3;
        gridBagConstraints10.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints10.insets = new java.awt.Insets(5, 5, 5, 5);
        jobPanel.add(m_envVarsModifyButton, gridBagConstraints10);

        nonZeroCodesLabel.setText(JFResourceBundle.getString("Non_zero_exit_codes_"));

        java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.gridy = 4;
        gridBagConstraints11.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints11.insets = new java.awt.Insets(5, 5, 5, 5);
        jobPanel.add(nonZeroCodesLabel, gridBagConstraints11);

        nonZeroCodesFLD.setColumns(20);
        nonZeroCodesFLD.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_nonZeroCodesFLD"));

        java.awt.GridBagConstraints gridBagConstraints12 = new java.awt.GridBagConstraints();
        gridBagConstraints12.gridx = 1;
        gridBagConstraints12.gridy = 4;
        gridBagConstraints12.gridwidth = 2;
        gridBagConstraints12.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints12.insets = new java.awt.Insets(5, 5, 5, 5);
        jobPanel.add(nonZeroCodesFLD, gridBagConstraints12);

        disableSuspendCheckBox.setText(JFResourceBundle.getString(
                "Local_job_disable_suspension_"));
        disableSuspendCheckBox.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_disableSuspend"));

        java.awt.GridBagConstraints gridBagConstraints13 = new java.awt.GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 5;
        gridBagConstraints13.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints13.insets = new java.awt.Insets(5, 5, 5, 5);
        jobPanel.add(disableSuspendCheckBox, gridBagConstraints13);

        java.awt.GridBagConstraints gridBagConstraints14 = new java.awt.GridBagConstraints();
        gridBagConstraints14.gridx = 0;
        gridBagConstraints14.gridy = 0;
        gridBagConstraints14.fill = java.awt.GridBagConstraints.HORIZONTAL;
        // Outer sections use 10-pixel insets, while widgets inside jobPanel use 5.
        gridBagConstraints14.insets = new java.awt.Insets(10, 10, 10, 10);
        add(jobPanel, gridBagConstraints14);

        // Fixed minimum and preferred size, so the output panel keeps 810x210 when the window
        // shrinks.
        jFStandardOutputBean.setMinimumSize(new java.awt.Dimension(810, 210));
        jFStandardOutputBean.setPreferredSize(new java.awt.Dimension(810, 210));

        java.awt.GridBagConstraints gridBagConstraints16 = new java.awt.GridBagConstraints();
        gridBagConstraints16.gridx = 0;
        gridBagConstraints16.gridy = 2;
        gridBagConstraints16.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints16.insets = new java.awt.Insets(10, 10, 10, 10);
        add(jFStandardOutputBean, gridBagConstraints16);

        m_runAsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(JFResourceBundle.
                getString("Run_As")));
        // The run-as panel keeps JPanel's default FlowLayout, so the label and the 400-pixel field
        // sit side by side.
        userNameLabel.setText(JFResourceBundle.getString("User_name_"));
        m_runAsPanel.add(userNameLabel);
        userNameFLD.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_usernameFLD"));
        userNameFLD.setPreferredSize(new Dimension(400, 21));
        m_runAsPanel.add(userNameFLD);

        java.awt.GridBagConstraints gridBagConstraints15 = new java.awt.GridBagConstraints();
        gridBagConstraints15.gridx = 0;
        gridBagConstraints15.gridy = 3;
        gridBagConstraints15.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints15.insets = new java.awt.Insets(10, 10, 10, 10);
        add(m_runAsPanel, gridBagConstraints15);

        m_descriptionPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(
                JFResourceBundle.getString("Enter_Description_")));
        m_descriptionPanel.setLayout(new java.awt.GridBagLayout());

        //----------Description text boxes------------
        jScrollPane1.setPreferredSize(getDESCDIMENSION());

        descriptionPane.setToolTipText(JFResourceBundle.getString(
                "JobDefinitionBean$TIP_descriptionFLD"));
        // The pane and its scroll pane both prefer 430x200.
        descriptionPane.setPreferredSize(getDESCDIMENSION());

        jScrollPane1.setViewportView(descriptionPane);

        GridBagConstraints gridBagConstraints35 = new java.awt.GridBagConstraints();
        // BOTH fill lets the scroll pane grow in either direction inside the description panel.
        gridBagConstraints35.fill = java.awt.GridBagConstraints.BOTH;
        m_descriptionPanel.add(jScrollPane1, gridBagConstraints35);

        java.awt.GridBagConstraints gridBagConstraints17 = new java.awt.GridBagConstraints();
        gridBagConstraints17.gridx = 0;
        gridBagConstraints17.gridy = 4;
        gridBagConstraints17.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints17.insets = new java.awt.Insets(10, 10, 10, 10);
        add(m_descriptionPanel, gridBagConstraints17);
    }

// GEN-END:initComponents
    private void cmdModifyButtonActionPerformed(ActionEvent evt) {
        // The result is read right after setVisible returns, so this flow relies on setVisible
        // blocking until the dialog is closed.
        cmdModifyDialog = new JFCommandModifyDialog(getMainFrame(), true);

        cmdModifyDialog.setCmdFieldText(cmdLineFLD.getText());
        cmdModifyDialog.setLocationRelativeTo(this);
        cmdModifyDialog.setTitle(JFResourceBundle.getString("CommandModifyDialog$TITLE"));
        cmdModifyDialog.setVisible(true);

        String cmdText = cmdModifyDialog.getCmdFieldText();

        // A null result leaves the command field unchanged.
        if (cmdText != null) {
            // For command from multiple lines, eliminate \r or \n
            // before adding to cmdLineFLD.
            String editedCmdText = cmdText.replaceAll("\r", " ");
            // Each line break becomes one space, so "a\r\nb" becomes "a  b" with two spaces, and
            // the single-line field never holds a newline.
            editedCmdText = editedCmdText.replaceAll("\n", " ");
            cmdLineFLD.setText(editedCmdText);
        }
    }

    private void m_envVarsModifyButtonActionPerformed(ActionEvent evt) {
        // Starts from the field's current text and writes the edited list back only when the
        // dialog returns a non-null list.
        envVarsDialog = new JFJobEnvVarsDialog(getMainFrame(), true);

        envVarsDialog.setVarList(envVarsFLD.getText());
        envVarsDialog.setLocationRelativeTo(this);
        envVarsDialog.setTitle(JFResourceBundle.getString("JobDefinitionBean$TITLE_envVarsDialog"));
        envVarsDialog.setVisible(true);

        String varList = envVarsDialog.getVarList();

        if (varList != null)
            envVarsFLD.setText(varList);
    }

    /**
     * Walks up the container chain and returns the first JFrame ancestor, or null when the panel
     * is not yet inside a JFrame. The dialogs are then created with that owner.
     */
    JFrame getMainFrame() {
        JFrame frame = null;

        if (frame == null) {
            Container parent = getParent();

            while (parent != null) {
                if (parent instanceof JFrame) {
                    frame = (JFrame) parent;

                    return frame;
                } else
                    parent = parent.getParent();
            }
        }

        return frame;
    }

    /**
     * Disabling both Modify buttons is what blocks variable edits, because the variables field is
     * never editable by typing.
     */
    void setEditable(boolean isEditable) {
        cmdLineFLD.setEditable(isEditable);
        jobNameFLD.setEditable(isEditable);
        cmdModifyButton.setEnabled(isEditable);
        m_envVarsModifyButton.setEnabled(isEditable);
        userNameFLD.setEditable(isEditable);
        workingDirFLD.setEditable(isEditable);
        nonZeroCodesFLD.setEditable(isEditable);
        descriptionPane.setEditable(isEditable);
        disableSuspendCheckBox.setEnabled(isEditable);
        jFStandardOutputBean.setEditable(isEditable);
    }

    public void setJFAdmin(boolean isJFAdmin0) {
        m_isJFAdmin = isJFAdmin0;
    }

    /**
     * Stores the list as given. An empty or null list turns off the group-admin check, and the
     * flow-owner flag then keeps its earlier value.
     */
    public void setLSFUserGroups(List<JFUserGroup> lsfUserGroups) {
        m_lsfUserGroups = lsfUserGroups;

        if (m_lsfUserGroups != null && m_lsfUserGroups.size() > 0)
            m_isGroupAdmin = true;
        else
            m_isGroupAdmin = false;

        if (m_isGroupAdmin) {
            Properties serverConfig = null;

            try {
                // Any failure in reading the cached flag counts as not limited, so a group admin
                // may still name itself as the run-as user.
                m_isLimitGroupFlowOwner = (new JFAdminManager()).isLimitGroupFlowOwnerCached();
            } catch (Exception e) {
                m_isLimitGroupFlowOwner = false;
            }
        }
    }

    // Refreshes the fields of this panel with the given job.
    void populateFieldsForJob(JFJob aJob) {
        // Clears the text fields first, so a job with no attributes shows only its name. The
        // suspend checkbox and the output panel are not reset here.
        EmptyFields();
        jobNameFLD.setText(aJob.getName());
        Properties jobAttributes = aJob.getAttributes();

        if ((jobAttributes != null) && (jobAttributes.size() > 0)) {
            // Attributes and the output panel are filled only when the job has at least one
            // attribute.
            initBeanFields(jobAttributes);
            jFStandardOutputBean.populateFieldsForJob(aJob, 1);
        }
    }

    /**
     * Fills each field from its attribute key, with a missing key giving "". Called only from
     * populateFieldsForJob after EmptyFields.
     */
    private void initBeanFields(Properties attributes) {
        // Make sure we are not sent null properties or a 0 size properties.
        if ((attributes == null) || (attributes.size() <= 0))
            return;

        cmdLineFLD.setText(attributes.getProperty(
                "JobCmdLine", ""));

        // An owner set through setJobOwner takes precedence over the stored UserName attribute.
        if (jobOwner != null)
            userNameFLD.setText(jobOwner);
        else
            userNameFLD.setText(attributes.getProperty(
                    "UserName", ""));

        workingDirFLD.setText(attributes.getProperty(
                "WorkingDirectory", ""));
        nonZeroCodesFLD.setText(attributes.getProperty(
                "NonZeroSuccessExitCodes", ""));
        descriptionPane.setText(attributes.getProperty(
                "Description", ""));

        // set environment variables
        if (JFCommon.checkEnvVars(attributes.getProperty("JobEnvVars",
                    ""))) {
            // The variable list is shown only when JFCommon.checkEnvVars accepts it. Otherwise an
            // error is shown and the field stays empty from EmptyFields.
            envVarsFLD.setText(attributes.getProperty(
                    "JobEnvVars", ""));
        } else {
            JFUtility.showAppErrorMsg(this,
                JFResourceBundle.getString("JFEnvVarsDialog$ERR_badVarLoad"));
        }

        // Only the exact string "Yes" selects the box; "yes", "No" or a missing key leave it
        // unselected.
        if (attributes.getProperty("DisableSuspend", "No")
                          .equals("Yes")) {
            disableSuspendCheckBox.setSelected(true);
        } else {
            disableSuspendCheckBox.setSelected(false);
        }
    }

    private void EmptyFields() {
        cmdLineFLD.setText("");
        envVarsFLD.setText("");
        jobNameFLD.setText("");
        descriptionPane.setText("");
        userNameFLD.setText("");
        workingDirFLD.setText("");
        nonZeroCodesFLD.setText("");
    }

    // check that parent fields match input job
    boolean fieldsMatchJob(JFJob aJob) {
        // Exact, case-sensitive and untrimmed comparisons. Because getProperty returns null for a
        // missing key and equals(null) is false, any missing attribute counts as a change, even
        // when the field is empty.
        boolean b = jobNameFLD.getText().equals(aJob.getName());

        Properties jobAttributes = aJob.getAttributes();

        b = b &&
            cmdLineFLD.getText().equals(jobAttributes.getProperty(
                    "JobCmdLine"));
        b = b &&
            userNameFLD.getText().equals(jobAttributes.getProperty(
                    "UserName"));
        b = b &&
            workingDirFLD.getText()
                         .equals(jobAttributes.getProperty(
                                "WorkingDirectory"));
        b = b &&
            nonZeroCodesFLD.getText()
                           .equals(jobAttributes.getProperty(
                                "NonZeroSuccessExitCodes"));
        b = b &&
            descriptionPane.getText().equals(jobAttributes.getProperty(
                    "Description"));
        b = b &&
            envVarsFLD.getText().equals(jobAttributes.getProperty(
                    "JobEnvVars"));

        // DisableSuspend is compared only for local jobs; a missing attribute counts as "No", as
        // when the fields are filled.
        if (aJob.getExecutionType().equals("local")) {
            b = b &&
                (disableSuspendCheckBox.isSelected() == "Yes".equals(aJob.getAttribute(
                    "DisableSuspend")));
        }

        // Checked last, and only reached when every field of this panel already matches.
        b = b && jFStandardOutputBean.fieldsMatchJob(aJob);

        return b;
    }

    // retrieve Job definition from GUI fields to job input object
    void updateJobFromFields(JFJob aJob) throws Exception {
        // just leave if the field information is the same
        if (fieldsMatchJob(aJob)) {
            // An unchanged form returns early, so no validation runs and the job is left
            // untouched.
            return;
        }

        // The name must contain at least one non-blank character. For example, "   " trims to
        // length 0 and is rejected before the identity check below.
        if ((jobNameFLD.getText() == null) ||
                (jobNameFLD.getText().trim().length() <= 0)) {
            throw new Exception(JFResourceBundle.getString(
                    "JobDefinitionBean$ERR_jobNameInvalid"));
        }

        if (!JFUtility.isValidJobFlowIdentity(jobNameFLD.getText(), true)) {
            throw new Exception(JFResourceBundle.getString(
                    "JobDefinitionBean$ERR_jobNameInvalid"));
        }

        if ((cmdLineFLD.getText() == null) ||
                (cmdLineFLD.getText().trim().length() <= 0)) {
            // A blank command is rejected with its own message.
            throw new Exception(JFResourceBundle.getString(
                    "JobDefinitionBean$ERR_cmdLineInvalid"));
        }

        // Validations of the run-as user for group admins; a full admin has no restriction
        if (!m_isJFAdmin && m_isGroupAdmin) {
            // Starts from invalid and clears the flag on the first rule that allows the name.
            // Example: with current user "alice", flow ownership not limited and field "bob", the
            // self check fails. A group whose members contain JFUser("bob") then allows the name.
            boolean isNotValid = true;
            String jobUserName = userNameFLD.getText().trim();
            JFUser jobUser = new JFUser(jobUserName);
            JFUser userAll = new JFUser("all");
            // a user name containing a variable token is not checked here
            if (jobUserName.indexOf("#{") != -1)
                isNotValid = false;
            // the group admin may run the job as itself unless flow ownership is limited
            if (isNotValid && !m_isLimitGroupFlowOwner) {
                // Equality is left to JFUser.equals, so matching follows that class's rules rather
                // than plain string comparison.
                JFUser currentUser = new JFUser(m_currentUserName);
                if (jobUser.equals(currentUser)) {
                    isNotValid = false;
                } // end if (jobUser.equals(currentUser))
            } // end if (!m_isLimitGroupFlowOwner)

            if (isNotValid) {
                // Stops at the first group that contains either the user or the member "all"; a
                // group holding "all" allows any user name. Groups with null members are skipped.
                for (JFUserGroup userGroup : m_lsfUserGroups) {
                    HashSet members = userGroup.getGroupMembers();

                    if (members != null && members.contains(jobUser)) {
                        isNotValid = false;

                        break;
                    } // end if (members != null && members.contains(jobUser))
                    if (members != null && members.contains(userAll)) {
                        isNotValid = false;

                        break;
                    } // end if (members != null && members.contains(userAll))                    
                } // end for() loop
            } // end if (isNotValid)                    

            if (isNotValid) {
                // The rejected user name fills the message's first placeholder.
                Object[] params = new Object[] { jobUserName };
                String preformatStr = JFResourceBundle.getString(
                        "JobDefinitionBean$ERR_NotAdminOrGroupAdmin");
                MessageFormat msgFmt = new MessageFormat(preformatStr);
                throw new Exception(msgFmt.format(params));
            } // end if (isNotValid)            
        }

        // set data entered in panel to job
        aJob.setName(jobNameFLD.getText());

        // Writing starts only after every check above passes. Values are stored as shown, so the
        // user name is written untrimmed even though the check trimmed it.
        aJob.setAttribute("JobCmdLine", cmdLineFLD.getText());
        aJob.setAttribute("WorkingDirectory",
            workingDirFLD.getText());
        aJob.setAttribute("NonZeroSuccessExitCodes",
            nonZeroCodesFLD.getText());
        aJob.setAttribute("UserName", userNameFLD.getText());
        aJob.setAttribute("Description",
            descriptionPane.getText());
        aJob.setAttribute("JobEnvVars", envVarsFLD.getText());

        // DisableSuspend is written only for execution type "local", which is the same condition
        // fieldsMatchJob uses when comparing it.
        if (aJob.getExecutionType().equals("local")) {
            if (disableSuspendCheckBox.isSelected()) {
                aJob.setAttribute("DisableSuspend", "Yes");
            } else
                aJob.setAttribute("DisableSuspend", "No");
        }

        if (jFStandardOutputBean != null) {
            // For each stream a file name is stored only when creation is on; otherwise the name
            // is cleared to "", so a stale path is never kept.
            if (jFStandardOutputBean.getStdoutCreate()) {
                aJob.setAttribute("CreateStdout", "Yes");
                aJob.setAttribute("Stdout",
                    jFStandardOutputBean.getStdoutFile());
            } else {
                aJob.setAttribute("CreateStdout", "No");
                aJob.setAttribute("Stdout", "");
            }

            if (jFStandardOutputBean.getStdoutOverrideCheckbox()) {
                aJob.setAttribute("StdoutOverride", "Yes");
            } else
                aJob.setAttribute("StdoutOverride", "No");

            if (jFStandardOutputBean.getStderrCreate()) {
                aJob.setAttribute("CreateStderr", "Yes");
                aJob.setAttribute("Stderr",
                    jFStandardOutputBean.getStderrFile());
            } else {
                aJob.setAttribute("CreateStderr", "No");
                aJob.setAttribute("Stderr", "");
            }

            if (jFStandardOutputBean.getStderrOverrideCheckbox()) {
                aJob.setAttribute("StderrOverride", "Yes");
            } else {
                aJob.setAttribute("StderrOverride", "No");
            }
        }

        // client side validation.
        aJob.validate();

        // These checks run after the attributes are written, so if aJob.validate() or this check
        // throws, aJob already holds the new values.
        if (!jFStandardOutputBean.hasValidFields(false)) {
            throw new Exception(JFResourceBundle.getString(
                    "JobDefinitionBean$ERR_noJobDefErr"));
        }
    }

    /**
     * Must be called before populateFieldsForJob, because initBeanFields reads the owner when it
     * fills the user name field.
     */
    public void setJobOwner(String owner) {
        jobOwner = owner;
    }

// GEN-BEGIN:variables
    // Variables declaration - do not modify
    private JFStandardOutputBean jFStandardOutputBean;
    private JFDescriptionPane descriptionPane;
    private JCheckBox disableSuspendCheckBox;
    private JLabel cmdLineLabel;
    private JLabel envVarsLabel;
    private JLabel jobNameLabel;
    private JLabel nonZeroCodesLabel;
    private JLabel userNameLabel;
    private JLabel workingDirLabel;
    private JButton cmdModifyButton;
    private JButton m_envVarsModifyButton;
    private JPanel jobPanel;
    private JPanel m_descriptionPanel;
    private JPanel m_runAsPanel;
    private JScrollPane jScrollPane1;
    private JTextField cmdLineFLD;
    private JTextField envVarsFLD;
    private JTextField jobNameFLD;
    /**
     * Carries the input verifier attached in the constructor.
     */
    private JTextField nonZeroCodesFLD;
    /**
     * Trimmed for the run-as check but stored untrimmed in the UserName attribute.
     */
    private JTextField userNameFLD;
    private JTextField workingDirFLD;

// GEN-END:variables
}
