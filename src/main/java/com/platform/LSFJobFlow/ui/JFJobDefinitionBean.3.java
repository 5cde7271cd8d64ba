package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFAdminManager;
import com.platform.LSFJobFlow.api.JFFlow;
import com.platform.LSFJobFlow.api.JFJob;
import com.platform.LSFJobFlow.api.JFJobArray;
import com.platform.LSFJobFlow.api.JFUser;
import com.platform.LSFJobFlow.api.JFUserGroup;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class JFJobDefinitionBean extends JPanel {
    
    static final String DEFAULT_QUEUE_ENTRY = JFResourceBundle.getString("use_default");
    static final String DEFAULT_HOST_ENTRY = JFResourceBundle.getString("none_selected");
    static final String DEFAULT_APP_PROFILE_ENTRY = JFResourceBundle.getString("use_none");
    static final String DEFAULT_SERVICE_CLASS_ENTRY = JFResourceBundle.getString("use_none");
    
    boolean editable = true;
    boolean isJobArray = false;
    JList fileTransferList = null;
    boolean m_isJFAdmin = false;

    private String m_currentUserName;
    private String m_mainFlowUser = null;
    private boolean m_isGroupAdmin = false;
    private boolean m_isLimitGroupFlowOwner = false;

    private List<JFUserGroup> m_lsfUserGroups = null;
    private boolean flag = true;

    /**
     * Returns the single job contained by the component.
     *
     */
    public JFJob getJobDefinition() throws Exception {
        // Single-job access is refused while the panel is in job-array mode. getJobArrayDefinition
        // refuses the opposite case.
        if (isJobArray) {
            throw new Exception(JFResourceBundle.getString("JobDefinitionBean$ERR_notJobErr"));
        }
        return createJob(null);
    }
    /**
     * The close flag starts true and is reset to true by createJob when no pre-submit dependency
     * errors are found.
     */
    public void setCloseFlag(boolean bool){
        flag = bool;
    }
    
    public boolean getCloseFlag(){
        return flag;
    }

    /**
     * Returns the job array defined by this panel.
     */
    public JFJobArray getJobArrayDefinition() throws Exception {
        if (!isJobArray) {
            throw new Exception(JFResourceBundle.getString("JobDefinitionBean$ERR_notJobArrayErr"));
        }
        String arrIndex = arrayIndexFLD.getText();
        if (arrIndex == null || arrIndex.length() <= 0) {
            throw new Exception(JFResourceBundle.getString("JobDefinitionBean$ERR_noIndexErr"));
        }
        // The index string is checked before the job is built, so an invalid index throws before
        // any job fields are read.
        JFArrayIndexDialog.checkArrayIndex(arrIndex);
        JFJob newJob = createJob(null);
        if (newJob != null) {
            return new JFJobArray(newJob.getName(), newJob, arrIndex);
        } else {
            return null;
        }
    }

    /**
     * <p>If set to true, the component will assume the user is #JobFlowAdmin# and will have more privileges.</p>
     * <p>The submitting user ("User Name") will be editable, notably for #JobFlowAdmin# submitting jobs on
     * behalf of other users.</p>
     *
     * @param isAdmin Whether or not the component should assume an administrative or non-administrative context.
     */

    public void setJFAdmin(boolean isAdmin) {
        m_isJFAdmin = isAdmin;
        // The user name field is editable for a JobFlow admin or for anyone with at least one LSF
        // user group. setLSFUserGroups applies the same rule.
        boolean editUser = m_isJFAdmin || ((m_lsfUserGroups != null) && (m_lsfUserGroups.size() > 0));
        // When the panel is read-only the user name field is left alone.
        if (editable) {
            userNameFLD.setEditable(editUser);
            userNameFLD.setEnabled(editUser);
            userNameFLD.setOpaque(editUser);
        }
    }

    public void setLSFUserGroups(List<JFUserGroup> lsfUserGroups) {
        m_lsfUserGroups = lsfUserGroups;
        // An empty or null group list clears group-admin status.
        if ((m_lsfUserGroups != null) && (m_lsfUserGroups.size() > 0))
            m_isGroupAdmin = true;
        else
            m_isGroupAdmin = false;
        boolean editUser = m_isJFAdmin || m_isGroupAdmin;
        if (editable) {
            userNameFLD.setEditable(editUser);
            userNameFLD.setEnabled(editUser);
            userNameFLD.setOpaque(editUser);
        }

        try {
            // If the limit flag cannot be read it falls back to false, which lets group admins
            // define jobs owned by themselves.
            m_isLimitGroupFlowOwner = new JFAdminManager().isLimitGroupFlowOwnerCached();
        } catch (Exception e) {
            m_isLimitGroupFlowOwner = false;
        }
    }

    public void setMainFlowOwner(String mainFlowOwner){
        m_mainFlowUser = mainFlowOwner;
    }

    /**
     * Builds a job from the form fields. With j null a new JFJob is made. Otherwise j itself is
     * renamed and refilled in place, and on any exception its previous attributes are restored
     * before rethrowing. Validation failures are thrown as exceptions whose messages come from the
     * resource bundle.
     */
    JFJob createJob(final JFJob j) throws Exception {

        String newName = jobNameFLD.getText();
        // The second argument is true only for single jobs, so job names and job-array names pass
        // different identity checks.
        if (!JFUtility.isValidJobFlowIdentity(newName, !isJobArray)) {
            throw new Exception(JFResourceBundle.getString("JobDefinitionBean$ERR_jobNameInvalid"));
        }

        JFJob newJob = null;
        Properties oldAttrs = null;
        try {
            if (j == null) {
                newJob = new JFJob(newName);
            } else {
                newJob = j;
                //Backup the attributes first
                oldAttrs = j.getAttributes();

                newJob.setName(newName);
                // All attributes are cleared, so any attribute whose field is now empty is dropped
                // rather than kept from the earlier definition.
                newJob.removeAllAttributes();
            }
            // Every job built here is marked for bsub submission.
            newJob.setAttribute("SubmissionCmd", "bsub");

            // "User Name" defaults to the current user when left empty
            String userNameText = userNameFLD.getText();
            if (userNameText != null && userNameText.length() > 0) {
                newJob.setUserName(userNameText);
            } else {
                newJob.setUserName(m_currentUserName);
            }

            // A group admin who is not a JobFlow admin may only name an owner who is a member of
            // one of their groups, or any owner if a group lists "all". The check is skipped when
            // the name contains "#{". It is also skipped when the owner is the current user and
            // group flow owners are not limited.
            if (!m_isJFAdmin && m_isGroupAdmin) {
                boolean onlyJobFlowAdmin = true;
                String newJobUserName = newJob.getUserName();
                JFUser jobOwner = new JFUser(newJobUserName);
                JFUser userAll = new JFUser("all");
                // A user name containing "#{" is not checked against group membership here.
                if (newJobUserName.indexOf("#{") != -1)
                    onlyJobFlowAdmin = false;
                else if (!m_isLimitGroupFlowOwner) {
                    JFUser currentUser = new JFUser(m_currentUserName);
                    if (jobOwner.equals(currentUser))
                        onlyJobFlowAdmin = false;
                }

                if (onlyJobFlowAdmin) {
                    boolean isOk = false;
                    for (JFUserGroup group : m_lsfUserGroups) {
                        HashSet names = group.getGroupMembers();
                        //if one group contain this use, then this user is ok
                        if ((names != null) && (names.contains(jobOwner))) {
                            isOk = true;
                            break;
                        }
                        //if one group contain keyword "all", then this user is ok
                        else if ((names != null) && (names.contains(userAll))) {
                            isOk = true;
                            break;
                        }
                    }
                    if (!isOk) {
                        Object[] errMsgArgs = {newJobUserName};
                        String errMsgFormat = JFResourceBundle.getString("JobDefinitionBean$ERR_NotAdminOrGroupAdmin");
                        MessageFormat form = new MessageFormat(errMsgFormat);
                        throw new Exception(form.format(errMsgArgs));
                    }
                }
            }

            String cmdLine = cmdLineFLD.getText();
            if (cmdLine != null && cmdLine.trim().length() > 0) {
                newJob.setAttribute("JobCmdLine", cmdLine);
            } else {
                throw new Exception(JFResourceBundle.getString("JobDefinitionBean$ERR_cmdLineInvalid"));
            }

            String loginShell = (String)loginShellFLD.getSelectedItem();
            if (loginShell != null && loginShell.trim().length() > 0) {
                newJob.setAttribute("LoginShell", loginShell);
            }

            String p = projectNameFLD.getText();
            if (p != null && p.length() > 0) {
                newJob.setAttribute("ProjectName", p);
            }

            String q = (String) queueBox.getSelectedItem();
            if (q != null && q.length() > 0) {
                // The placeholder entries ("use default", "none selected", "use none") mean no
                // attribute is written. DEFAULT_APP_PROFILE_ENTRY and DEFAULT_SERVICE_CLASS_ENTRY
                // read the same bundle key.
                if (!q.equals(DEFAULT_QUEUE_ENTRY)){
                    newJob.setAttribute("QueueSelect", q);
                }
            }

            String app = (String) appProfileBox.getSelectedItem();
            if (app != null && app.length() > 0) {
                if (!app.equals(DEFAULT_APP_PROFILE_ENTRY)){
                    newJob.setAttribute("APPSelect", app);
                }
            }

            String serviceClass = (String) serviceClassBox.getSelectedItem();
            if (serviceClass != null && serviceClass.length() > 0) {
                if (!serviceClass.equals(DEFAULT_SERVICE_CLASS_ENTRY)){
                    newJob.setAttribute("SLASelect", serviceClass);
                }
            }

            String wd = workingDirFLD.getText();
            if (wd != null && wd.trim().length() > 0) {
                newJob.setAttribute("WorkingDirectory", wd);
            }
String ev = envVarsFLD.getText();
if (ev != null && ev.length() > 0) {
    newJob.setAttribute("JobEnvVars", ev);
}
String nzs = nonZeroCodesFLD.getText();
if (nzs != null && nzs.length() > 0) {
    newJob.setAttribute("NonZeroSuccessExitCodes", nzs);
}
            if (m_onHoldCheckBox.isSelected()){
                newJob.setAttribute("OnHold","Yes");
            }
// The create and override flags are always written as "Yes" or "No", so the null and length checks
// on them always pass.
String stdoutCreate = (jFStandardOutputBean.getStdoutCreate())?"Yes":"No";
if (stdoutCreate != null && stdoutCreate.length() > 0) {
    newJob.setAttribute("CreateStdout", stdoutCreate);
}
            String so = jFStandardOutputBean.getStdoutFile();
        // stdoutCreate is always one of the literals "Yes" or "No", so the identity comparison
        // matches the literal. The output file is recorded only when creation is on.
        if (so != null && so.length() > 0 && stdoutCreate == "Yes") {
    newJob.setAttribute("Stdout", so);
}
String stderrCreate = (jFStandardOutputBean.getStderrCreate())?"Yes":"No";
            if (stderrCreate != null && stderrCreate.length() > 0) {
                newJob.setAttribute("CreateStderr", stderrCreate);
            }
            String se = jFStandardOutputBean.getStderrFile();
            if (se != null && se.length() > 0 && stderrCreate == "Yes" ) {
                newJob.setAttribute("Stderr", se);
            }
String stdoutOverride = (jFStandardOutputBean.getStdoutOverrideCheckbox()) ? "Yes":"No";
if (stdoutOverride != null && stdoutOverride.length() > 0) {
    newJob.setAttribute("StdoutOverride", stdoutOverride);
}
String stderrOverride = (jFStandardOutputBean.getStderrOverrideCheckbox()) ? "Yes":"No";
if (stderrOverride != null && stderrOverride.length() > 0) {
newJob.setAttribute("StderrOverride", stderrOverride);
}
String inputFile = inputFileFLD.getText();
            if (inputFile != null && inputFile.length() > 0) {
                newJob.setAttribute("Stdin", inputFile);
            }
            if (m_notifyCheckBox.isSelected()) {
                String e = emailFLD.getText();
                if (e != null && e.length() > 0) {
                    newJob.setAttribute("MailDestination", e);
                } else {
                    throw new Exception(JFResourceBundle.getString("JobDefinitionBean$ERR_emptyEmail"));
                }

                // Index 0 mails at start, 1 at finish, and 2 at both. Any other index, for example
                // -1 when nothing is selected, sets neither.
                switch (notifySelector.getSelectedIndex()) {
                    case 0:
                        newJob.setAttribute("MailWhenStart", "Yes");
                        break;
                    case 1:
                        newJob.setAttribute("MailWhenFinish", "Yes");
                        break;
                    case 2:
                        newJob.setAttribute("MailWhenStart", "Yes");
                        newJob.setAttribute("MailWhenFinish", "Yes");
                        break;
                }
            }
            // Only one of job-dependent or host placement is recorded. The job button takes
            // precedence.
            if (jobButton.isSelected()) {
                String depentJob = (String) jobsBox.getSelectedItem();
                if (depentJob != null && depentJob.length() > 0) {
                    newJob.setAttribute("HostDependent", depentJob);
                }
            } else if (hostButton.isSelected()) {
                String host = (String) hostsBox.getSelectedItem();
                if (host != null && host.length() > 0) {
                    if (!host.equals(DEFAULT_HOST_ENTRY)){
                        newJob.setAttribute("HostSelect", host);
                    }
                }
            }

            // ExclusiveExec and Rerunable are always written, as "No" when unchecked.
            if (exclusiveJobFlag.isSelected()){
                newJob.setAttribute("ExclusiveExec","Yes");
            } else {
                newJob.setAttribute("ExclusiveExec","No");
            }
            if (rerunnableJobFlag.isSelected()){
                newJob.setAttribute("Rerunable","Yes");
            } else {
                newJob.setAttribute("Rerunable","No");
            }
            // The maximum is used only when a minimum is given. For example, min 2 and max 8 give
            // "2,8", and min 2 alone gives "2".
            String minCPUText = minProcessorsFLD.getText();
            if (minCPUText != null && minCPUText.length() > 0) {
                String maxCPUText = maxProcessorsFLD.getText();
                if (maxCPUText != null && maxCPUText.length() > 0) {
                    String minCPUs = minCPUText + "," + maxCPUText;
                    newJob.setAttribute("MinMaxCPU", minCPUs);
                } else {
                    newJob.setAttribute("MinMaxCPU", minCPUText);
                }
            }
            String pec = preExecCommandFLD.getText();
            if (pec != null && pec.length() > 0) {
                newJob.setAttribute("UserPreExecCmd", pec);
            }
            String userGroup = userGroupFLD.getText();
            if (userGroup != null && userGroup.length() > 0) {
                newJob.setAttribute("UserGroup", userGroup);
            }
            String userPriority = userPriorityFLD.getText();
            if (userPriority != null && userPriority.length() > 0) {
                newJob.setAttribute("JobPriority", userPriority);
            }
            String resourceText = resourceFLD.getText();
            if (resourceText != null && resourceText.length() > 0) {
                newJob.setAttribute("ResReqStr", resourceText);
            }
            String cpuTimeLimit = cpuMinsFLD.getText();  //cpu_mins (mm or hh:mm ) /host_name(optional)
            if (cpuTimeLimit != null && cpuTimeLimit.length() > 0) {
                String cpuHours = cpuHoursFLD.getText();  //cpuMins = cpuHours : cpuMins / host_name(optional)
                if (cpuHours != null && cpuHours.length() > 0) {
                    // For example, hours 1, minutes 30 and host spec hostA give "1:30/hostA".
                    // Hours without minutes is rejected.
                    cpuTimeLimit = cpuHours + ":" + cpuTimeLimit;
                }
                String hostName = (String) hostSpecSelector.getSelectedItem();  //the final cpuTime string: cpuMins / host_name
                if (hostName != null && hostName.length() > 0) {
                    cpuTimeLimit = cpuTimeLimit + "/" + hostName;
                }
                newJob.setAttribute("CPUTimeLimit", cpuTimeLimit);
            } else {
                String cpuHours = cpuHoursFLD.getText();
                if (cpuHours != null && cpuHours.length() > 0) {
                    throw new Exception(JFResourceBundle.getString("JobDefinitionBean$ERR_minutesRequiredForHours"));
                }
            }

            String runtimeLimit = runtimeMinsFLD.getText();  //runtimeMins (mm or hh:mm ) /host_name(optional)
            if (runtimeLimit != null && runtimeLimit.length() > 0) {
                String runtimeHours = runtimeHoursFLD.getText();  //runtimeMins = runtimeHours : runtimeMins /host_name(optional)
                if (runtimeHours != null && runtimeHours.length() > 0) {
                    runtimeLimit = runtimeHours + ":" + runtimeLimit;
                }
                String hostName = (String) hostSpecSelector.getSelectedItem();
                if (hostName != null && hostName.length() > 0) {
                    runtimeLimit = runtimeLimit + "/" + hostName;
                }
                newJob.setAttribute("RunTimeLimit", runtimeLimit);
            } else {
                String runtimeHours = runtimeHoursFLD.getText();
                if (runtimeHours != null && runtimeHours.length() > 0) {
                    throw new Exception(JFResourceBundle.getString("JobDefinitionBean$ERR_minutesRequiredForHours"));
                }
            }

            // A host spec is rejected unless a CPU or run time limit in minutes is also given.
            String hostName = (String) hostSpecSelector.getSelectedItem();  //a host spec needs a CPU or run time limit
            if (hostName != null && hostName.length() > 0) {
                runtimeLimit = runtimeMinsFLD.getText();
                cpuTimeLimit = cpuMinsFLD.getText();
                if((runtimeLimit == null || runtimeLimit.length() == 0) && (cpuTimeLimit == null || cpuTimeLimit.length() == 0)) {
                    throw new Exception(JFResourceBundle.getString("JobDefinitionBean$ERR_minutesRequiredForHostSpec"));
                }
                
            }
            String fileLimit = fileLimitFLD.getText();
            if (fileLimit != null && fileLimit.length() > 0) {
                newJob.setAttribute("FileSizeLimit", fileLimit);
            }
            String coreLimit = coreLimitFLD.getText();
            if (coreLimit != null && coreLimit.length() > 0) {
                newJob.setAttribute("CoreSizeLimit", coreLimit);
            }
            String memoryLimit = memoryLimitFLD.getText();
            if (memoryLimit != null && memoryLimit.length() > 0) {
                newJob.setAttribute("PeakMemLimit", memoryLimit);
            }
            String dataLimit = dataLimitFLD.getText();
            if (dataLimit != null && dataLimit.length() > 0) {
                newJob.setAttribute("DataSizeLimit", dataLimit);
            }
            String stackLimit = stackLimitFLD.getText();
            if (stackLimit != null && stackLimit.length() > 0) {
                newJob.setAttribute("StackSizeLimit", stackLimit);
            }
            String specifyText = advancedPanel.getSpecifyTextValue();
            if (specifyText != null && specifyText.length() > 0) {
                newJob.setAttribute("OtherOption", specifyText);
            }
            String depentJob = advancedPanel.getAvailableJobListValue();
            if (depentJob != null && depentJob.length() > 0) {
                newJob.setAttribute("DependentJob", depentJob);
            }
            String presubJob = advancedPanel.getSelectedJobListValue();
            if (presubJob != null && presubJob.length() > 0) {
                newJob.setAttribute("PreSubmitJob", presubJob);
            }
            // Transfer entries are joined with ";". For example, entries a and b give "a;b". With
            // an empty list the attribute is not written.
            DefaultListModel transModel = (DefaultListModel) fileTransferList.getModel();
            if (transModel != null) {
                String transAllStr = null;
                for (int k = 0; k < transModel.size(); k++) {
                    if (transAllStr == null) {
                        transAllStr = (String) transModel.getElementAt(k);
                    } else {
                        transAllStr = transAllStr + ";" + (String) transModel.getElementAt(k);
                    }
                }
                if (transAllStr != null) {
                    newJob.setAttribute("FileTransfer", transAllStr);
                }
            }
                    
            // Exception Handlers
            m_exceptionHanlderPanel.updateHandlers();

            // description
            String descr = descriptionPane.getText();
            // Description is written even when empty, unlike most fields.
            if (descr != null){
                newJob.setAttribute("Description", descr);
            }

            JFFlow currentFlow = getCurrentFlow();
            if (currentFlow != null) {
                // Each server reply is read as "type:detail". A "pre_submit_dependent_error" type
                // goes to one list and every other type to the other. A reply with no ':' makes
                // indexOf return -1, so substring throws.
                List server_ret = currentFlow.dependentCheck(newJob.getName(), advancedPanel.getSelectedJobList());
                List<String> preSubmitDependentError = new ArrayList<String>();
                List<String> dependentJobErrorUsers = new ArrayList<String>();
                for (int i = 0; i < server_ret.size(); i++) {
                    String ret = (String) server_ret.get(i);
                    int typeEnd = ret.indexOf(":");
                    String temp = ret.substring(0, typeEnd);
                    if ("pre_submit_dependent_error".equals(temp)) {
                        preSubmitDependentError.add(ret.substring(typeEnd + 1));
                    } else {
                        dependentJobErrorUsers.add(ret.substring(typeEnd + 1));
                    }
                }
                // Validation runs after the dependency check but before any dialog, so an invalid
                // job throws before the user is asked to continue.
                newJob.validate();
                if (dependentJobErrorUsers.size() != 0) {
                    openContinueDialog(getStringWithParam("Pre_Submit_User_Check", getErrorUserJobsStr(dependentJobErrorUsers).toString(), ""));
                }
                // The close flag is set back to true only when there are no pre-submit dependency
                // errors. Otherwise it is left to the continue dialog.
                if (preSubmitDependentError.size() != 0) {
                    StringBuffer error_users = getErrorUserJobsStr(preSubmitDependentError);
                    openContinueDialog(getStringWithParam("Dependence_Jobs_Check", error_users.toString(), error_users.toString()));
                } else {
                    setCloseFlag(true);
                }
            }
            
        } catch (Exception e) {
            // Restore the backed-up attributes of the passed-in job before rethrowing
            if ((null != oldAttrs)&&(null != newJob)){
                newJob.setAttributes(oldAttrs);
            }
            throw e;
        }

        return newJob;
    }

    public void setAdvancedPresubmitVisible(boolean isEnable){
        advancedPanel.setPresubmitPanelVisible(isEnable);
    }

    private JTextField arrayIndexFLD;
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
    private JTextField jobNameFLD;
    private JComboBox jobsBox;
    private JComboBox loginShellFLD;
    private JFExceptionHandlerBean m_exceptionHanlderPanel;
    private JCheckBox m_notifyCheckBox;
    private JCheckBox m_onHoldCheckBox;
    private JTextField maxProcessorsFLD;
    private JTextField memoryLimitFLD;
    private JTextField minProcessorsFLD;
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
    private JFStandardOutputBean jFStandardOutputBean;
}
