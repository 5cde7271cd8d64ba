package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFConfigManager;
import com.platform.LSFJobFlow.api.JFJob;
import com.platform.LSFJobFlow.api.JFJobArray;
import com.platform.LSFJobFlow.api.JFResource;
import com.platform.LSFJobFlow.api.JFUser;
import com.platform.LSFJobFlow.api.JFUserGroup;
import com.platform.LSFJobFlow.api.JFVersion;
import java.text.MessageFormat;
import java.util.List;
import java.util.Properties;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * Swing panel that shows and edits one job or job-array definition; the widgets are reused across
 * definitions, so every load goes through reset() first to clear values left by the previous one.
 */
public class JFJobDefinitionBean extends JPanel {

    static final String DEFAULT_QUEUE_ENTRY=JFResourceBundle.getString("use_default");
    static final String DEFAULT_HOST_ENTRY=JFResourceBundle.getString("none_selected");
    static final String DEFAULT_APP_PROFILE_ENTRY=JFResourceBundle.getString("use_none");
    static final String DEFAULT_SERVICE_CLASS_ENTRY=JFResourceBundle.getString("use_none");

    boolean editable=true;
    JFJob jobDef=null;
    JFJobArray jobArrayDef=null;
    boolean isJobArray=false;
    JList fileTransferList=null;
    boolean m_isJFAdmin=false;
    private String m_currentUserName;
    private String m_mainFlowUser=null;
    private List<JFUserGroup> m_lsfUserGroups=null;
    private JButton addButton;
    private JTextField arrayIndexFLD;
    private JCheckBox checkPointableFlag;
    private JFJobDefinationAdvancedBean advancedPanel;
    private JTextField checkpointPeriodFLD;
    private JTextField cmdLineFLD;
    private JButton cmdModifyButton;
    private JRadioButton copyAfterSelection;
    private JRadioButton copyAndAppendAfterSelection;
    private JRadioButton copyBeforeSelection;
    private JTextField coreLimitFLD;
    private JTextField cpuHoursFLD;
    private JTextField cpuMinsFLD;
    private JTextField dataLimitFLD;
    private JFDescriptionPane descriptionPane;
    private JTextField directoryFLD;
    private JTextField emailFLD;
    private JTextField envVarsFLD;
    private JTextField errFileFLD;
    private JCheckBox exclusiveJobFlag;
    private JTextField fileLimitFLD;
    private JTextField fileOnExecFLD;
    private JTextField fileOnSubFLD;
    private JPanel generalPanel;
    private JRadioButton hostButton;
    private JComboBox hostSpecSelector;
    private JComboBox hostsBox;
    private JTextField inputFileFLD;
    private JRadioButton jobButton;
    private JTextField jobNameFLD;
    private JComboBox jobsBox;
    private JComboBox loginShellFLD;
    private JButton m_envVarsModifyButton;
    private JFExceptionHandlerBean m_exceptionHanlderPanel;
    private JButton m_hostDetailButton;
    private JCheckBox m_notifyCheckBox;
    private JCheckBox m_onHoldCheckBox;
    private JButton m_queueDetailButton;
    private JTextField maxProcessorsFLD;
    private JScrollBar maxScrollBar;
    private JTextField memoryLimitFLD;
    private JTextField minProcessorsFLD;
    private JScrollBar minScrollBar;
    private JComboBox notifySelector;
    private JTextField outputFileFLD;
    private JTextField preExecCommandFLD;
    private JComboBox queueBox;
    private JComboBox appProfileBox;
    private JButton m_appProfileDetailButton;
    private JComboBox serviceClassBox;
    private JButton m_serviceClassDetailButton;
    private JButton projectButton;
    private JTextField projectNameFLD;
    private JButton removeButton;
    private JButton replaceButton;
    private JCheckBox rerunnableJobFlag;
    private JTextField resourceFLD;
    private JTextField runtimeHoursFLD;
    private JTextField runtimeMinsFLD;
    private JTextField stackLimitFLD;
    private JTabbedPane tabbedPanel;
    private JTextField userGroupFLD;
    private JTextField userNameFLD;
    private JTextField userPriorityFLD;
    private JTextField workingDirFLD;
    private JTextField nonZeroCodesFLD;
    private JFStandardOutputBean jFStandardOutputBean;
    
    public void setEditable(boolean editable) {
        this.editable=editable;
        
        userNameFLD.setEditable(editable);
        userNameFLD.setEnabled(editable);
        userNameFLD.setOpaque(editable);
        
        jobNameFLD.setEditable(editable);
        jobNameFLD.setEnabled(editable);
        jobNameFLD.setOpaque(editable);
        
        arrayIndexFLD.setEditable(editable);
        arrayIndexFLD.setEnabled(editable);
        arrayIndexFLD.setOpaque(editable);
        
        cmdLineFLD.setEditable(editable);
        cmdLineFLD.setEnabled(editable);
        cmdLineFLD.setOpaque(editable);
        
        cmdModifyButton.setEnabled(editable);
        
        loginShellFLD.setEditable(editable);
        loginShellFLD.setEnabled(editable);
        loginShellFLD.setOpaque(editable);
        
        projectNameFLD.setEditable(editable);
        projectNameFLD.setEnabled(editable);
        projectNameFLD.setOpaque(editable);
        
        queueBox.setEditable(editable);
        queueBox.setEnabled(editable);
        queueBox.setOpaque(editable);

        m_queueDetailButton.setVisible(editable);
        
        try {
            // Application profiles need a 6.2 or newer server; when the version check throws, the
            // box stays disabled even in edit mode, while its detail button still follows the
            // editable flag.
            JFConfigManager.checkServerVersionCompatible(new JFVersion("6.2"), JFResource.getString("Get_app_profile_info"));
            appProfileBox.setEditable(editable);
            appProfileBox.setEnabled(editable);
            appProfileBox.setOpaque(editable);
        } catch (Exception e) {
            appProfileBox.setEditable(false);
            appProfileBox.setEnabled(false);
            appProfileBox.setOpaque(false);
        }

        m_appProfileDetailButton.setVisible(editable);

        try {
            // Service classes carry the same 6.2 server requirement and fall back the same way,
            // leaving the box disabled whatever the editable flag says.
            JFConfigManager.checkServerVersionCompatible(new JFVersion("6.2"), JFResource.getString("Get_service_class_info"));
            serviceClassBox.setEditable(editable);
            serviceClassBox.setEnabled(editable);
            serviceClassBox.setOpaque(editable);
        } catch (Exception e) {
            serviceClassBox.setEditable(false);
            serviceClassBox.setEnabled(false);
            serviceClassBox.setOpaque(false);
        }

        m_serviceClassDetailButton.setVisible(editable);

        workingDirFLD.setEditable(editable);
        workingDirFLD.setEnabled(editable);
        workingDirFLD.setOpaque(editable);

        m_envVarsModifyButton.setVisible(editable);
        envVarsFLD.setEnabled(editable);
        envVarsFLD.setOpaque(editable);
        
        nonZeroCodesFLD.setEditable(editable);
        nonZeroCodesFLD.setEnabled(editable);
        nonZeroCodesFLD.setOpaque(editable);

        m_onHoldCheckBox.setEnabled(editable);
        m_onHoldCheckBox.setOpaque(editable);
        
        inputFileFLD.setEditable(editable);
        inputFileFLD.setEnabled(editable);
        inputFileFLD.setOpaque(editable);
        
        outputFileFLD.setEditable(editable);
        outputFileFLD.setEnabled(editable);
        outputFileFLD.setOpaque(editable);

        errFileFLD.setEditable(editable);
        errFileFLD.setEnabled(editable);
        errFileFLD.setOpaque(editable);
        
        m_notifyCheckBox.setEnabled(editable);
        m_notifyCheckBox.setOpaque(editable);

        // Notification type and e-mail address are usable only while notification is switched on,
        // so they depend on both the editable flag and the checkbox state read here.
        boolean selected=m_notifyCheckBox.isSelected();
        notifySelector.setEnabled(editable && selected);
        notifySelector.setOpaque(editable && selected);
        
        emailFLD.setEditable(editable && selected);
        emailFLD.setEnabled(editable && selected);
        emailFLD.setOpaque(editable && selected);
        
        projectButton.setEnabled(editable);
        hostButton.setEnabled(editable);
        jobButton.setEnabled(editable);
        
        hostsBox.setEditable(editable);
        hostsBox.setEnabled(editable);
        hostsBox.setOpaque(editable);

        m_hostDetailButton.setVisible(editable);
        
        exclusiveJobFlag.setEnabled(editable);
        exclusiveJobFlag.setOpaque(editable);
        
        rerunnableJobFlag.setEnabled(editable);
        rerunnableJobFlag.setOpaque(editable);
        
        minProcessorsFLD.setEditable(editable);
        minProcessorsFLD.setEnabled(editable);
        minProcessorsFLD.setOpaque(editable);
        
        maxProcessorsFLD.setEditable(editable);
        maxProcessorsFLD.setEnabled(editable);
        maxProcessorsFLD.setOpaque(editable);
        
        minScrollBar.setEnabled(editable);
        minScrollBar.setOpaque(editable);
        
        maxScrollBar.setEnabled(editable);
        maxScrollBar.setOpaque(editable);
        
        preExecCommandFLD.setEditable(editable);
        preExecCommandFLD.setEnabled(editable);
        preExecCommandFLD.setOpaque(editable);
        
        userGroupFLD.setEditable(editable);
        userGroupFLD.setEnabled(editable);
        userGroupFLD.setOpaque(editable);
        
        // MaxUserPriority drives the priority field: "-1" disables it even in edit mode, "-2"
        // enables it with a plain tooltip, and any other value is shown as the upper bound in the
        // tooltip. A missing config value would throw here, since equals is called on it.
        String userPriority=JFConfigManager.getConfig("MaxUserPriority");
        
        if(userPriority.equals("-1")) {
            userPriorityFLD.setEditable(false);
            userPriorityFLD.setEnabled(false);
            userPriorityFLD.setOpaque(false);
            userPriorityFLD.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_userPriorityInvalidFLD"));
        }else if(userPriority.equals("-2")) {
            userPriorityFLD.setEditable(editable);
            userPriorityFLD.setEnabled(editable);
            userPriorityFLD.setOpaque(editable);
            userPriorityFLD.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_userPriorityFLD"));
        }else {
            userPriorityFLD.setEnabled(editable);
            userPriorityFLD.setOpaque(editable);
            userPriorityFLD.setEditable(editable);
            String tipTmp=JFResourceBundle.getString("JobDefinitionBean$TIP_userPriorityValidFLD");
            // The configured value fills placeholder {0} of the tooltip text; for example a value
            // of 100 gives a tip naming 100 as the limit.
            MessageFormat format=new MessageFormat(tipTmp);
            String tip=format.format(new Object[] {userPriority});
            userPriorityFLD.setToolTipText(tip);
        }
        
        resourceFLD.setEditable(editable);
        resourceFLD.setEnabled(editable);
        resourceFLD.setOpaque(editable);
        
        hostSpecSelector.setEditable(editable);
        hostSpecSelector.setEnabled(editable);
        hostSpecSelector.setOpaque(editable);
        
        cpuHoursFLD.setEditable(editable);
        cpuHoursFLD.setEnabled(editable);
        cpuHoursFLD.setOpaque(editable);
        
        cpuMinsFLD.setEditable(editable);
        cpuMinsFLD.setEnabled(editable);
        cpuMinsFLD.setOpaque(editable);
        
        runtimeHoursFLD.setEditable(editable);
        runtimeHoursFLD.setEnabled(editable);
        runtimeHoursFLD.setOpaque(editable);
        
        runtimeMinsFLD.setEditable(editable);
        runtimeMinsFLD.setEnabled(editable);
        runtimeMinsFLD.setOpaque(editable);
        
        fileLimitFLD.setEditable(editable);
        fileLimitFLD.setEnabled(editable);
        fileLimitFLD.setOpaque(editable);
        
        coreLimitFLD.setEditable(editable);
        coreLimitFLD.setEnabled(editable);
        coreLimitFLD.setOpaque(editable);
        
        memoryLimitFLD.setEditable(editable);
        memoryLimitFLD.setEnabled(editable);
        memoryLimitFLD.setOpaque(editable);
        
        dataLimitFLD.setEditable(editable);
        dataLimitFLD.setEnabled(editable);
        dataLimitFLD.setOpaque(editable);
        
        stackLimitFLD.setEditable(editable);
        stackLimitFLD.setEnabled(editable);
        stackLimitFLD.setOpaque(editable);
        
        fileOnSubFLD.setEditable(editable);
        fileOnSubFLD.setEnabled(editable);
        fileOnSubFLD.setOpaque(editable);
        
        fileOnExecFLD.setEditable(editable);
        fileOnExecFLD.setEnabled(editable);
        fileOnExecFLD.setOpaque(editable);
        
        copyBeforeSelection.setEnabled(editable);
        copyBeforeSelection.setOpaque(editable);
        
        copyAfterSelection.setEnabled(editable);
        copyAfterSelection.setOpaque(editable);
        
        copyAndAppendAfterSelection.setEnabled(editable);
        copyAndAppendAfterSelection.setOpaque(editable);
        
        addButton.setEnabled(editable);
        addButton.setOpaque(editable);
        
        removeButton.setEnabled(editable);
        removeButton.setOpaque(editable);
        
        replaceButton.setEnabled(editable);
        replaceButton.setOpaque(editable);
        
        fileTransferList.setOpaque(editable);
        
        checkPointableFlag.setEnabled(editable);
        checkPointableFlag.setOpaque(editable);
        
        checkpointPeriodFLD.setEditable(editable);
        checkpointPeriodFLD.setEnabled(editable);
        checkpointPeriodFLD.setOpaque(editable);
        
        directoryFLD.setEditable(editable);
        directoryFLD.setEnabled(editable);
        directoryFLD.setOpaque(editable);

        advancedPanel.setEditable(editable);
        m_exceptionHanlderPanel.setEditable(editable);
        descriptionPane.setEditable(editable);
        descriptionPane.setOpaque(editable);
        
        // Only administrators or members of LSF user groups may change the user name
        boolean isRoot=m_isJFAdmin || ((m_lsfUserGroups!=null) && (m_lsfUserGroups.size()>0));
        // This runs after userNameFLD was set from the editable flag at the top, so in edit mode
        // it narrows user-name editing to admins or users with at least one LSF user group. In
        // read-only mode the field stays disabled as set earlier.
        if(editable) {
            userNameFLD.setEditable(isRoot);
            userNameFLD.setEnabled(isRoot);
            userNameFLD.setOpaque(isRoot);
        }

        jFStandardOutputBean.setEditable(editable);
    }
    
    /**
     * Toggles only the command line and its modify button, leaving the editable flag and other
     * fields unchanged; call it after setEditable, which would otherwise overwrite it.
     */
    public void setCommandLineEditable(boolean editable) {
        cmdLineFLD.setEditable(editable);
        cmdLineFLD.setEnabled(editable);
        cmdLineFLD.setOpaque(editable);
        cmdModifyButton.setEnabled(editable);
    }
    
    public void setJobNameEditable(boolean editable) {
        jobNameFLD.setEditable(editable);
        jobNameFLD.setEnabled(editable);
        jobNameFLD.setOpaque(editable);
    }
    
    /**
     * The array must be stored before reset(), and the array flag set after it, because reset()
     * reads neither but later code relies on both. A null array also clears jobDef so
     * updateDefinition reports the missing definition.
     */
    public void setJobArrayDefinition(JFJobArray jobArrayDef) {
        this.jobArrayDef=jobArrayDef;
        reset();
        setJobArrayFlag(true);
    
        if(jobArrayDef==null) {
            jobDef=null;
            return;
        }
        
        jobDef=jobArrayDef.getJobDefinition();
        // The array index is shown even when the array has no inner job definition; the name and
        // attributes below are filled only when one exists.
        arrayIndexFLD.setText(jobArrayDef.getArrayIndex());
        
        if(jobDef==null)
            return;
        
        jobNameFLD.setText(jobArrayDef.getName());
            
        Properties attributes=jobDef.getAttributes();
        // With no attributes the remaining fields keep the defaults set by reset(), and the
        // standard-output and exception panels are not populated.
        if(attributes==null || attributes.size()<=0)
            return;
        
        setBeanField(attributes);
            
        // Mode 2 tells the output panel it is filling fields for a job array; setJobDefinition
        // passes 0 for a plain job.
        jFStandardOutputBean.populateFieldsForJob(jobDef, 2);

        // showException panel part
        m_exceptionHanlderPanel.setSource(this.jobArrayDef);
    }
    
    public void setJobDefinition(JFJob jobDef) {
        // jobDef is assigned before reset() because reset() copies its name into the job name
        // field.
        this.jobDef=jobDef;
        reset();
        setJobArrayFlag(false);
        
        if(jobDef==null)
            return;

        jobNameFLD.setText(jobDef.getName());
            
        Properties attributes=jobDef.getAttributes();
        if(attributes==null || attributes.size()<=0)
            return;
        
        setBeanField(attributes);
        jFStandardOutputBean.populateFieldsForJob(jobDef, 0);

        // showException panel part
        m_exceptionHanlderPanel.setSource(this.jobDef);
    }
    
    /**
     * The given name overrides the one reset() took from jobDef; null keeps that name.
     */
    public void reset(String jobName) {
        reset();
        
        if(jobName!=null)
            jobNameFLD.setText(jobName);
    }
    
    /**
     * Returns every field to its default without touching jobDef, jobArrayDef or the editable
     * flag. The general tab is selected first so the panel always reopens there.
     */
    public void reset() {
        tabbedPanel.setSelectedComponent(generalPanel);
        
        if(jobDef != null) {
            jobNameFLD.setText(jobDef.getName());
        }
        arrayIndexFLD.setText("");
        cmdLineFLD.setText("");
        loginShellFLD.removeAllItems();
        // The shell list is rebuilt on each reset, and index -1 leaves no shell selected, so an
        // unset shell stays distinguishable from an explicit choice.
        loginShellFLD.addItem("/bin/sh");
        loginShellFLD.addItem("/bin/ksh");
        loginShellFLD.addItem("/bin/csh");
        loginShellFLD.addItem("/cmd");
        loginShellFLD.setSelectedIndex(-1);
        projectNameFLD.setText("");
        queueBox.setSelectedItem(DEFAULT_QUEUE_ENTRY);
        m_queueDetailButton.setEnabled(false);
        m_queueDetailButton.setOpaque(false);
        appProfileBox.setSelectedItem(DEFAULT_APP_PROFILE_ENTRY);
        m_appProfileDetailButton.setEnabled(false);
        m_appProfileDetailButton.setOpaque(false);
        serviceClassBox.setSelectedItem(DEFAULT_SERVICE_CLASS_ENTRY);
        m_serviceClassDetailButton.setEnabled(false);
        m_serviceClassDetailButton.setOpaque(false);

        envVarsFLD.setText("");
        
        workingDirFLD.setText("");
        
        envVarsFLD.setText("");
        
        nonZeroCodesFLD.setText("");

        m_onHoldCheckBox.setSelected(false);

        jFStandardOutputBean.resetDefault();

        notifySelector.setSelectedIndex(0);
        // The notification address defaults to the current user's name.
        emailFLD.setText(new JFUser(m_currentUserName).getName());

        if(m_notifyCheckBox.isSelected())
            m_notifyCheckBox.setSelected(false);
        
        // A non-empty main-flow user takes precedence over the current user as the default job
        // owner.
        if(this.m_mainFlowUser!=null && !this.m_mainFlowUser.equals(""))
            userNameFLD.setText(this.m_mainFlowUser);
        else
            userNameFLD.setText(m_currentUserName);
        exclusiveJobFlag.setSelected(false);
        rerunnableJobFlag.setSelected(false);
        
        // The processor fields and their scroll bars are both set to 1 so that text and slider
        // start out matching.
        minProcessorsFLD.setText("1");
        maxProcessorsFLD.setText("1");
        
        minScrollBar.setValue(1);
        maxScrollBar.setValue(1);
        
        preExecCommandFLD.setText("");
        
        userGroupFLD.setText("");
        userPriorityFLD.setText("");

        hostsBox.setSelectedItem(DEFAULT_HOST_ENTRY);
        m_hostDetailButton.setEnabled(false);
        m_hostDetailButton.setOpaque(false);
        // The job selector shares the host placeholder entry. Clicking the host radio button
        // afterwards makes host-based selection the default mode, and any of its listeners run as
        // part of reset.
        jobsBox.setSelectedItem(DEFAULT_HOST_ENTRY);
        hostButton.doClick();

        // set "" to host specification selector
        hostSpecSelector.setSelectedItem("");
        
        resourceFLD.setText("");
        cpuHoursFLD.setText("");
        cpuMinsFLD.setText("");
        runtimeHoursFLD.setText("");
        runtimeMinsFLD.setText("");
        fileLimitFLD.setText("");
        coreLimitFLD.setText("");
        memoryLimitFLD.setText("");
        dataLimitFLD.setText("");
        stackLimitFLD.setText("");
        
        fileOnSubFLD.setText("");
        fileOnExecFLD.setText("");
        copyBeforeSelection.setSelected(true);
        
        // This cast assumes the file-transfer list was built with a DefaultListModel; any other
        // model type throws ClassCastException.
        DefaultListModel model=(DefaultListModel)fileTransferList.getModel();
        model.removeAllElements();

        // Called after the list is emptied so the transfer buttons match an empty selection.
        setButtonOnSelection();

        advancedPanel.reset();
        m_exceptionHanlderPanel.reset();
        descriptionPane.setText("");
    }
    
    /**
     * Writes the panel's values into the current definition. It throws with a localized message
     * when the panel is read-only, when no definition is loaded, or when an array index is missing
     * or invalid.
     */
    public void updateDefinition() throws Exception {
        if(!editable)
            throw new Exception(JFResourceBundle.getString("JobDefinitionBean$ERR_nonEditableErr"));
        
        if(isJobArray) {
            if(jobArrayDef==null)
                throw new Exception(JFResourceBundle.getString("JobDefinitionBean$ERR_noArrayDefErr"));
            
            String index=arrayIndexFLD.getText();
            if(index==null || index.length()<=0)
                throw new Exception(JFResourceBundle.getString("JobDefinitionBean$ERR_noIndexErr"));
            
            // The index is validated before anything is written, so an invalid index leaves the
            // array definition as it was.
            JFArrayIndexDialog.checkArrayIndex(index);        
            // createJob may return a different object, so jobDef is reassigned; the array's own
            // index and name are set only after it succeeds.
            jobDef=createJob(jobDef);
            jobArrayDef.setArrayIndex(index);
            jobArrayDef.setName(jobNameFLD.getText()); 

        }else {
            if(jobDef==null)
                throw new Exception(JFResourceBundle.getString("JobDefinitionBean$ERR_noJobDefErr"));
            
            jobDef=createJob(jobDef);
        }
        
        // The output check runs last, after the definition has already been updated. A failure
        // here reports an error but does not roll those changes back.
        if (!jFStandardOutputBean.hasValidFields(false)
            ) {
            throw new Exception(JFResourceBundle.getString("JobDefinitionBean$ERR_noOutputDefErr"));
        }
    }

}
