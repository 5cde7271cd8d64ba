package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFCommon;
import com.platform.LSFJobFlow.api.JFConfigManager;
import com.platform.LSFJobFlow.api.JFJob;
import com.platform.LSFJobFlow.api.JFUser;
import java.awt.Container;
import java.text.MessageFormat;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * Panel that shows a flow job definition and loads it from a Properties set. When editable is
 * false it works as a preview: combo boxes get the stored value added as an item, so a value that
 * is not already in the list can still be shown.
 */
public class JFJobDefinitionBean extends JPanel {

    static final String DEFAULT_QUEUE_ENTRY = JFResourceBundle.getString("use_default");
    static final String DEFAULT_HOST_ENTRY = JFResourceBundle.getString("none_selected");
    static final String DEFAULT_APP_PROFILE_ENTRY = JFResourceBundle.getString("use_none");
    static final String DEFAULT_SERVICE_CLASS_ENTRY = JFResourceBundle.getString("use_none");
    boolean editable = true;
    JFJob jobDef = null;
    JList fileTransferList = null;
    private String m_currentUserName = null;
    private String jobOwner = null;
    private String m_fullFlowName = "";
    private int cancelOrContinue = 0;
    private JFJobDefinationAdvancedBean advancedPanel;
    private JTextField cmdLineFLD;
    private JTextField coreLimitFLD;
    private JTextField cpuHoursFLD;
    private JTextField cpuMinsFLD;
    private JTextField dataLimitFLD;
    private JFDescriptionPane descriptionPane;
    private JTextField emailFLD;
    private JTextField envVarsFLD;
    private JCheckBox exclusiveJobFlag;
    private JTextField fileLimitFLD;
    private JRadioButton hostButton;
    private JComboBox hostSpecSelector;
    private JComboBox hostsBox;
    private JTextField inputFileFLD;
    private JRadioButton jobButton;
    private JComboBox jobsBox;
    private JComboBox loginShellFLD;
    private JCheckBox m_notifyCheckBox;
    private JCheckBox m_onHoldCheckBox;
    private JTextField maxProcessorsFLD;
    private JScrollBar maxScrollBar;
    private JTextField memoryLimitFLD;
    private JTextField minProcessorsFLD;
    private JScrollBar minScrollBar;
    private JComboBox notifySelector;
    private JTextField preExecCommandFLD;
    private JComboBox queueBox;
    private JComboBox appProfileBox;
    private JComboBox serviceClassBox;
    private JTextField projectNameFLD;
    private JCheckBox rerunnableJobFlag;
    private JTextField resourceFLD;
    private JTextField runtimeHoursFLD;
    private JTextField runtimeMinsFLD;
    private JTextField stackLimitFLD;
    private JTextField userGroupFLD;
    private JTextField userNameFLD;
    private JTextField userPriorityFLD;
    private JTextField workingDirFLD;
    private JTextField nonZeroCodesFLD;
    /**
     * Shows warnInfo in a wrapping, read-only text area inside a two-button warning dialog. Index
     * 1 (Cancel) sets cancelOrContinue to 1 and drops the PreSubmitJob attribute from jobDef.
     * Index 0 (Continue) sets it to 2. Closing the dialog any other way returns a value that
     * matches neither branch, so the previous state is kept.
     */
    private void openContinueDialog(String warnInfo){
        Object[] options ={JFResourceBundle.getString("Continue_Definition"),
                JFResourceBundle.getString("Cancel_Definition")};
        String cancel = JFResourceBundle.getString("Dependence_Jobs_Check_Warning");
        JTextArea optionText = new JTextArea(warnInfo);
        optionText.setLineWrap(true);
        optionText.setWrapStyleWord(true) ;
        optionText.setEditable(false);
        optionText.setSize(400, 300);
        optionText.setBackground(UIManager.getColor("OptionPane.background"));
        // The option indexes follow the order of the options array: 0 is Continue and 1 is Cancel.
        int chooseOption = JOptionPane.showOptionDialog(this.getParent(), optionText, cancel,
                JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE,
                null, options, options[0]);
        if (chooseOption == 1) {
            setCloseFlag(false);
            cancelOrContinue = 1;
            jobDef.removeAttribute("PreSubmitJob");


        } else if (chooseOption == 0) {
            setCloseFlag(true);
            cancelOrContinue = 2;
        }
    }
    /**
     * Joins the entries with commas, replacing everything up to the first ':' with m_fullFlowName.
     * For example, "a:job1" and "b:job2" with flow "F" give "F:job1,F:job2". An entry with no ':'
     * keeps its whole text after the prefix, and an empty list gives an empty buffer.
     */
    private StringBuffer getErrorUserJobsStr(List errUserJobs) {
        StringBuffer errUserJobsStr = new StringBuffer();

        for (int n = 0; n < errUserJobs.size(); ++n) {
            String val = (String)errUserJobs.get(n);
            val = m_fullFlowName + ":" +val.substring(val.indexOf(":") + 1);

            if (n == 0) {
                errUserJobsStr.append(val);
            } else {
                errUserJobsStr.append("," + val);
            }
        }
        return errUserJobsStr;
    }
    /**
     * Returns 0 if the dialog was never answered, 1 for Cancel and 2 for Continue.
     */
    public int getCancelOrContinue() {
        return cancelOrContinue;

    }
    /** Returns a string from the resource bundle and formats the string
     * with the String object(s)
     */
    private String getStringWithParam(String resourceTag, String param1, String param2) {
        Object[] args = {param1, param2};
        String resourceString = JFResourceBundle.getString(resourceTag);
        MessageFormat formatter = new MessageFormat(resourceString);
        return formatter.format(args);
    }
    /** Returns the string after the last ":" if any, or else returns the
     *  entire string
     */
    private String getName(String str) {
        int index = str.lastIndexOf(':');
        if (index >= 0)
            return str.substring(index + 1);
        return str;
    }
    /**
     * Copies jobProps into the widgets. A null or empty set changes nothing. In preview mode items
     * are added to the combo boxes, so calling this twice on the same bean leaves duplicate
     * entries.
     */
    void setBeanField(Properties jobProps) {
        String queueName = null;
        String hostName = null;

        if ((jobProps != null) && (jobProps.size() > 0)) {
            /*
             * Update the appearance of the bean based on our knowledge
             * of the property set (job definition).
             */

            // Set simple text fields and check boxes first.
            cmdLineFLD.setText(jobProps.getProperty("JobCmdLine", ""));

            String myLoginShell = jobProps.getProperty("LoginShell", "");
            // When editable, the stored shell is only selected if it already exists in the list.
            // In preview it is added first so it always shows.
            if (editable) {
                loginShellFLD.setSelectedItem(myLoginShell);
            } else {
                loginShellFLD.addItem(myLoginShell);
                loginShellFLD.setSelectedItem(myLoginShell);
            }

            projectNameFLD.setText(jobProps.getProperty("ProjectName", ""));

            if (editable) {
                // When editable and no UserName is stored, the current user is used. In preview, a
                // known jobOwner takes priority over the stored name.
                userNameFLD.setText(jobProps.getProperty("UserName", m_currentUserName));
            } else { //If we're coming through here, we're doing a preview.
                if (this.jobOwner != null) {
                    userNameFLD.setText(jobOwner);

                } else {
                    userNameFLD.setText(jobProps.getProperty("UserName", ""));
                }
            }

            if (!editable) {
                queueBox.addItem(jobProps.getProperty("QueueSelect", DEFAULT_QUEUE_ENTRY));
                queueBox.setSelectedItem(jobProps.getProperty("QueueSelect", DEFAULT_QUEUE_ENTRY));

                appProfileBox.addItem(jobProps.getProperty("APPSelect", DEFAULT_APP_PROFILE_ENTRY));
                appProfileBox.setSelectedItem(jobProps.getProperty("APPSelect", DEFAULT_APP_PROFILE_ENTRY));
                serviceClassBox.addItem(jobProps.getProperty("SLASelect", DEFAULT_SERVICE_CLASS_ENTRY));
                serviceClassBox.setSelectedItem(jobProps.getProperty("SLASelect", DEFAULT_SERVICE_CLASS_ENTRY));

            } else {
                queueBox.setSelectedItem(jobProps.getProperty("QueueSelect", DEFAULT_QUEUE_ENTRY));
                appProfileBox.setSelectedItem(jobProps.getProperty("APPSelect", DEFAULT_APP_PROFILE_ENTRY));
                serviceClassBox.setSelectedItem(jobProps.getProperty("SLASelect", DEFAULT_SERVICE_CLASS_ENTRY));
            }

            workingDirFLD.setText(jobProps.getProperty("WorkingDirectory", ""));

            m_onHoldCheckBox.setSelected("Yes".equals(jobProps.getProperty("OnHold", "No")));
            // The variable string is validated before it is shown. If validation fails the field
            // keeps its earlier text and an error is shown.
            if (JFCommon.checkEnvVars(jobProps.getProperty("JobEnvVars", ""))) {
                envVarsFLD.setText(jobProps.getProperty("JobEnvVars", ""));
            } else {
                JFUtility.showAppErrorMsg(this, JFResourceBundle.getString("JFEnvVarsDialog$ERR_badVarLoad"));
            }

            nonZeroCodesFLD.setText(jobProps.getProperty("NonZeroSuccessExitCodes", ""));

            inputFileFLD.setText(jobProps.getProperty("Stdin", ""));

            if (!editable) {
                // The blank string below is a safety catch. It should never be needed.
                emailFLD.setText(jobProps.getProperty("MailDestination", ""));
            } else {
                //If we don't have an email destination, set it to the person
                //submitting the job.
                emailFLD.setText(jobProps.getProperty("MailDestination",
                        new JFUser(m_currentUserName).getName()));
            }

            /* Now we need to setup the "Notify" selector and the *
             * "Notify start/finish" check box                    */
            String start = jobProps.getProperty("MailWhenStart", "No");
            String finish = jobProps.getProperty("MailWhenFinish", "No");
            // notifySelector indexes are 0 for Start, 1 for Finish and 2 for Start & Finish. When
            // neither is set, index 0 is selected but the check box is cleared.
            if (start.equals("Yes")) { // mail on start
                if (finish.equals("Yes")) { // mail on finish
                    notifySelector.setSelectedIndex(2); // Start & Finish
                } else { // don't mail on finish
                    notifySelector.setSelectedIndex(0); // Start only
                }
                m_notifyCheckBox.setSelected(true); // Start checked
            } else if (finish.equals("Yes")) { // mail on finish
                notifySelector.setSelectedIndex(1);  // Finish only
                m_notifyCheckBox.setSelected(true); // Finished checked
            } else { // Neither
                notifySelector.setSelectedIndex(0);  // Start only (default)
                m_notifyCheckBox.setSelected(false); // Both unchecked
            }

            // If we have a jobs dependency, select it.
            // If we don't have a job, then a host should be specified
            // and selected.
            if (jobProps.getProperty("HostDependent") != null) { // Job Radio
                // The button is enabled briefly so doClick fires its action, then returned to the
                // editable state. In preview this selects the button while leaving it locked.
                jobButton.setEnabled(true); // Make selectable
                jobButton.doClick(); // Set it
                jobButton.setEnabled(editable); // Unselectable if necessary

                // Add to jobs list if not editable.
                if (!editable) {
                    // In preview, a job dependency replaces any exec host, so the host list is
                    // emptied.
                    jobsBox.addItem(jobProps.getProperty("HostDependent", ""));

                    // No exec host, remove
                    hostsBox.removeAllItems();
                }
                String host = jobProps.getProperty("HostDependent", "");
                jobsBox.setSelectedItem(host);

            } else { // Host Radio
                hostButton.setEnabled(true); // Make selectable
                hostButton.doClick(); // Set it
                hostButton.setEnabled(editable); // Unselectable if necessary

                // Add to host list if not editable.
                if (!editable) {
                    // In preview, a host selection means there is no job dependency, so the jobs
                    // list is emptied.
                    hostsBox.addItem(jobProps.getProperty("HostSelect", DEFAULT_HOST_ENTRY));

                    // No jobs, so clean things up.
                    jobsBox.removeAllItems();
                }
                hostName = jobProps.getProperty("HostSelect", DEFAULT_HOST_ENTRY);
                hostsBox.setSelectedItem(hostName);

            }

            // Exclusive
            String str = jobProps.getProperty("ExclusiveExec", "No");

            if (str.equals("Yes")) {
                exclusiveJobFlag.setSelected(true);
            } else {
                exclusiveJobFlag.setSelected(false);
            }

            // Rerunnable
            str = jobProps.getProperty("Rerunable", "No");

            if (str.equals("Yes")) {
                rerunnableJobFlag.setSelected(true);
            } else {
                rerunnableJobFlag.setSelected(false);
            }

            // Now the more complicated fields.
            //

            // MinMaxCPU
            str = jobProps.getProperty("MinMaxCPU");

            // MinMaxCPU has the form "min,max". A variable reference leaves the matching scroll
            // bar disabled. A value with only one token, or a number that will not parse, is
            // caught here after the fields already set keep their values.
            if (str != null && str.length() > 0) {

                StringTokenizer tokens = new StringTokenizer(str, ",");
                try {
                    // Min Processors
                    String token = tokens.nextToken();

                    if (token != null) {
                        minProcessorsFLD.setText(token);
                        if (JFCommon.containsValidVarRef(token) && !JFCommon.containsInvalidVarRef(token)) {
                            minScrollBar.setEnabled(false);
                            minScrollBar.setOpaque(false);
                        } else {
                            int min = Integer.parseInt(token);
                            minScrollBar.setValue(min);

                            minScrollBar.setEnabled(editable);
                            minScrollBar.setOpaque(editable);}
                    }
                    // Max Processors
                    token = tokens.nextToken();

                    if (token != null) {
                        maxProcessorsFLD.setText(token);
                        if (JFCommon.containsValidVarRef(token) && !JFCommon.containsInvalidVarRef(token)) {
                            maxScrollBar.setEnabled(false);
                            maxScrollBar.setOpaque(false);
                        } else {
                            int max = Integer.parseInt(token);
                            maxScrollBar.setValue(max);

                            maxScrollBar.setEnabled(editable);
                            maxScrollBar.setOpaque(editable);}
                    }
                } catch (Exception e) {
                    Debug.printStackTrace(e);
                }
            } // end of MinMaxCPU

            preExecCommandFLD.setText(jobProps.getProperty("UserPreExecCmd", ""));
            userGroupFLD.setText(jobProps.getProperty("UserGroup", ""));


            // A MaxUserPriority of "-1" alongside a stored JobPriority makes the user choose. Yes
            // clears the priority, No keeps it. Closing the dialog leaves the field as it was.
            String str1 = JFConfigManager.getConfig("MaxUserPriority");

            if (str1.equals("-1") && jobProps.getProperty("JobPriority") != null) {
                int i;
                i = JOptionPane.showConfirmDialog(null,
                        JFResourceBundle.getString("MaxUserPriority_Reset_Or_Not"),
                        "Reset Job Priority", JOptionPane.YES_NO_OPTION);

                if (i == JOptionPane.YES_OPTION)
                    userPriorityFLD.setText("");
                else if (i == JOptionPane.NO_OPTION)
                    userPriorityFLD.setText(jobProps.getProperty("JobPriority", ""));
            }
            else {
                userPriorityFLD.setText(jobProps.getProperty("JobPriority", ""));
            }

            resourceFLD.setText(jobProps.getProperty("ResReqStr", ""));

            // Hard CPU and Time Limits
            hostSpecSelector.setSelectedItem(null);

            // Hard CPU Limit
            str = jobProps.getProperty("CPUTimeLimit");

            if (str != null && str.length() > 0) {

                // Limit format is "[hours:]minutes[/hostSpec]". For example, "2:30/hostA" gives
                // hours 2, minutes 30 and spec hostA. The token count uses ':' only, so an entry
                // is treated as having hours when it contains exactly one ':'.
                StringTokenizer tokens = new StringTokenizer(str, ":");
                int numTokens = tokens.countTokens();
                if (numTokens == 2) {
                    String token = tokens.nextToken();
                    cpuHoursFLD.setText(token);
                } // end if numTokens == 2

                // Switching the delimiter to '/' returns the rest of the minutes segment. That
                // segment starts with the ':' left by the hours token, which is removed next.
                String token = tokens.nextToken("/");

                if (token.startsWith(":")) {
                    token = token.substring(1);
                }
                cpuMinsFLD.setText(token);

                // Whatever follows '/' is the host spec. In preview it is added to the selector so
                // it can be selected.
                if (tokens.hasMoreTokens()) {
                    token = tokens.nextToken();
                    if (!editable) {
                        hostSpecSelector.addItem(token);
                    }
                    hostSpecSelector.setSelectedItem(token);
                } // end if tokens.hasMoreTokens()

            } // Hard CPU Time Limit

            // Hard Time Limit
            str = jobProps.getProperty("RunTimeLimit");

            if (str != null && str.length() > 0) {

                // Same "[hours:]minutes[/hostSpec]" parsing as the CPU limit. A host spec found
                // here replaces the one selected from the CPU limit.
                StringTokenizer tokens = new StringTokenizer(str, ":");
                int numTokens = tokens.countTokens();
                if (numTokens == 2) {
                    String token = tokens.nextToken();
                    runtimeHoursFLD.setText(token);
                } // end if numTokens == 2

                String token = tokens.nextToken("/");

                if (token.startsWith(":")) {
                    token = token.substring(1);
                }
                runtimeMinsFLD.setText(token);

                if (tokens.hasMoreTokens()) {
                    token = tokens.nextToken();
                    if (!editable) {
                        hostSpecSelector.addItem(token);
                    }
                    hostSpecSelector.setSelectedItem(token);
                } // end if tokens.hasMoreTokens()

            } // Hard Time Limit

            // MB File Size Limit
            fileLimitFLD.setText(jobProps.getProperty("FileSizeLimit", ""));

            // MB Memory Limit
            memoryLimitFLD.setText(jobProps.getProperty("PeakMemLimit", ""));

            // MB Core File Size Limit
            coreLimitFLD.setText(jobProps.getProperty("CoreSizeLimit", ""));

            // MB Data Segment Size Limit
            dataLimitFLD.setText(jobProps.getProperty("DataSizeLimit", ""));

            // MB Stack Segment Size Limit
            stackLimitFLD.setText(jobProps.getProperty("StackSizeLimit", ""));

            // File Transfer Spec
            str = jobProps.getProperty("FileTransfer");

            // Entries are separated by ';'. They are appended to the existing model, which is not
            // cleared first.
            if (str != null && str.length() > 0) {
                DefaultListModel model = (DefaultListModel) fileTransferList.getModel();
                StringTokenizer tokens = new StringTokenizer(str, ";");
                while(tokens.hasMoreTokens()) {
                    model.addElement(tokens.nextToken());
                }
            } // File Transfer

            advancedPanel.setField(jobProps);

            // Description
           String description  = jobProps.getProperty("Description");
            // A missing Description leaves the pane's current text unchanged.
            if(description != null){
                descriptionPane.setText(description);
            }

        } // end if not null
    }
    /**
     * Walks up the container chain to the first enclosing JFrame. Returns null when the panel is
     * not inside one.
     */
    JFrame getMainFrame() {

        JFrame main = null;
        if (main == null) {
            Container parent = this.getParent();

            while (parent != null) {

                if (parent instanceof JFrame) {

                    main = (JFrame) parent;
                    break;
                }
                parent = parent.getParent();
            }
        }
        return main;
    } // getMainFrame

    /**
     * Returns the nearest enclosing JDialog, or null if there is none.
     */
    JDialog getParentDialog() {

        Container parent = this.getParent();

        while (parent != null) {

            if (parent instanceof JDialog) {

                return (JDialog) parent;
            }
            parent = parent.getParent();
        }
        return null;
    } // getParentDialog

    private void showAppErrorMsg(String msg) {
        JFUtility.showAppErrorMsg(this, msg);
    }

}
