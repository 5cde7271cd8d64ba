package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFAdminManager;
import java.util.LinkedList;
import java.util.List;
import javax.swing.JList;
import javax.swing.JPanel;

/**
 * This is the Custom JavaBean implementing the job definition form panel.
 */
public class JFJobDefinitionBean extends JPanel {

    /**
     * Placeholder text shown when no host is chosen; resetHostDetailButton compares the selection
     * against it, so the host selector's placeholder entry must use the same resource key.
     */
    static final String DEFAULT_HOST_ENTRY=JFResourceBundle.getString("none_selected");

    /**
     * When false, setButtonOnSelection leaves the remove and replace buttons in whatever state
     * they were, so a read-only form never gets them enabled by a list selection.
     */
    boolean editable=true;

    /**
     * Must be assigned before setButtonOnSelection runs with editable true, otherwise that call
     * throws NullPointerException.
     */
    JList fileTransferList=null;

    private javax.swing.JLabel MaxProcessorsLabel;
    private javax.swing.JTextField arrayIndexFLD;
    private javax.swing.JLabel arrayIndexLabel;
    private javax.swing.JTextField checkpointPeriodFLD;
    private javax.swing.JTextField cmdLineFLD;
    private javax.swing.JLabel cmdLineLabel;
    private javax.swing.JLabel colonLabel1;
    private javax.swing.JLabel colonLabel2;
    private javax.swing.JTextField coreLimitFLD;
    private javax.swing.JTextField cpuHoursFLD;
    private javax.swing.JLabel cpuLimitLabel;
    private javax.swing.JTextField cpuMinsFLD;
    private javax.swing.JTextField dataLimitFLD;
    private javax.swing.JTextField directoryFLD;
    private javax.swing.JTextField emailFLD;
    private javax.swing.JLabel emailLabel;
    private javax.swing.JTextField errFileFLD;
    private javax.swing.JLabel errFileLabel;
    private javax.swing.JTextField fileLimitFLD;
    private javax.swing.JTextField fileOnExecFLD;
    private javax.swing.JTextField fileOnSubFLD;
    private javax.swing.JScrollPane fileTransferScrollPane;
    private javax.swing.JLabel hostSpecLabel;
    private javax.swing.JComboBox hostSpecSelector;
    private javax.swing.JComboBox hostsBox;
    private javax.swing.JLabel hostsLabel;
    private javax.swing.JTextField inputFileFLD;
    private javax.swing.JLabel inputFileLabel;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel23;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextField jobNameFLD;
    private javax.swing.JLabel jobNameLabel;
    private javax.swing.JComboBox jobsBox;
    private javax.swing.JLabel jobsLabel;
    private javax.swing.JComboBox loginShellFLD;
    private javax.swing.JLabel loginShellLabel;
    private javax.swing.JButton m_hostDetailButton;
    private javax.swing.JTextField maxProcessorsFLD;
    private javax.swing.JTextField memoryLimitFLD;
    private javax.swing.JTextField minProcessorsFLD;
    private javax.swing.JLabel minProcessorsLabel;
    private javax.swing.JComboBox notifySelector;
    private javax.swing.JTextField outputFileFLD;
    private javax.swing.JLabel outputFileLabel;
    private javax.swing.JTextField preExecCommandFLD;
    private javax.swing.JLabel preExecLabel;
    private javax.swing.JComboBox queueBox;
    private javax.swing.JLabel queueLabel;
    private javax.swing.JLabel appProfileLabel;
    private javax.swing.JComboBox appProfileBox;
    private javax.swing.JLabel serviceClassLabel;
    private javax.swing.JComboBox serviceClassBox;
    private javax.swing.JTextField projectNameFLD;
    private javax.swing.JLabel projectNameLabel;
    private javax.swing.JButton removeButton;
    private javax.swing.JButton replaceButton;
    private javax.swing.JTextField resourceFLD;
    private javax.swing.JLabel resourceLabel;
    private javax.swing.JTextField runtimeHoursFLD;
    private javax.swing.JLabel runtimeLimitLabel;
    private javax.swing.JTextField runtimeMinsFLD;
    private javax.swing.JTextField stackLimitFLD;
    private javax.swing.JTextField userGroupFLD;
    private javax.swing.JLabel userGroupLabel;
    private javax.swing.JTextField userNameFLD;
    private javax.swing.JTextField userPriorityFLD;
    private javax.swing.JLabel userPriorityLabel;
    private javax.swing.JTextField workingDirFLD;
    private javax.swing.JLabel workingDirLabel;
    private javax.swing.JTextField nonZeroCodesFLD;
    private javax.swing.JLabel nonZeroCodesLabel;

    /**
     * Pairs each label with its input so assistive technology reads the label text as the field's
     * name, and copies each tooltip as the accessible description. Labels must already carry their
     * final text and fields their tooltips, because the values are copied once here, not kept in
     * sync.
     */
    private void setInputAccessibleInfo() {
        jLabel6.setLabelFor(userNameFLD);
        userNameFLD.getAccessibleContext().setAccessibleName(jLabel6.getText());
        userNameFLD.getAccessibleContext().setAccessibleDescription(userNameFLD.getToolTipText());
        jobNameLabel.setLabelFor(jobNameFLD);
        jobNameFLD.getAccessibleContext().setAccessibleName(jobNameLabel.getText());
        jobNameFLD.getAccessibleContext().setAccessibleDescription(jobNameFLD.getToolTipText());
        arrayIndexLabel.setLabelFor(arrayIndexFLD);
        arrayIndexFLD.getAccessibleContext().setAccessibleName(arrayIndexLabel.getText());
        arrayIndexFLD.getAccessibleContext().setAccessibleDescription(arrayIndexFLD.getToolTipText());
        cmdLineLabel.setLabelFor(cmdLineFLD);
        cmdLineFLD.getAccessibleContext().setAccessibleName(cmdLineLabel.getText());
        cmdLineFLD.getAccessibleContext().setAccessibleDescription(cmdLineFLD.getToolTipText());
        loginShellLabel.setLabelFor(loginShellFLD);
        loginShellFLD.getAccessibleContext().setAccessibleName(loginShellLabel.getText());
        loginShellFLD.getAccessibleContext().setAccessibleDescription(loginShellFLD.getToolTipText());
        projectNameLabel.setLabelFor(projectNameFLD);
        projectNameFLD.getAccessibleContext().setAccessibleName(projectNameLabel.getText());
        projectNameFLD.getAccessibleContext().setAccessibleDescription(projectNameFLD.getToolTipText());
        queueLabel.setLabelFor(queueBox);
        queueBox.getAccessibleContext().setAccessibleName(queueLabel.getText());
        queueBox.getAccessibleContext().setAccessibleDescription(queueBox.getToolTipText());
        appProfileLabel.setLabelFor(appProfileBox);
        appProfileBox.getAccessibleContext().setAccessibleName(appProfileLabel.getText());
        appProfileBox.getAccessibleContext().setAccessibleDescription(appProfileBox.getToolTipText());
        serviceClassLabel.setLabelFor(serviceClassBox);
        serviceClassBox.getAccessibleContext().setAccessibleName(serviceClassLabel.getText());
        serviceClassBox.getAccessibleContext().setAccessibleDescription(serviceClassBox.getToolTipText());
        workingDirLabel.setLabelFor(workingDirFLD);
        workingDirFLD.getAccessibleContext().setAccessibleName(workingDirLabel.getText());
        workingDirFLD.getAccessibleContext().setAccessibleDescription(workingDirFLD.getToolTipText());
        nonZeroCodesLabel.setLabelFor(nonZeroCodesFLD);
        nonZeroCodesFLD.getAccessibleContext().setAccessibleName(nonZeroCodesLabel.getText());
        nonZeroCodesFLD.getAccessibleContext().setAccessibleDescription(nonZeroCodesFLD.getToolTipText());
        inputFileLabel.setLabelFor(inputFileFLD);
        inputFileFLD.getAccessibleContext().setAccessibleName(inputFileLabel.getText());
        inputFileFLD.getAccessibleContext().setAccessibleDescription(inputFileFLD.getToolTipText());
        outputFileLabel.setLabelFor(outputFileFLD);
        outputFileFLD.getAccessibleContext().setAccessibleName(outputFileLabel.getText());
        outputFileFLD.getAccessibleContext().setAccessibleDescription(outputFileFLD.getToolTipText());
        errFileLabel.setLabelFor(errFileFLD);
        errFileFLD.getAccessibleContext().setAccessibleName(errFileLabel.getText());
        errFileFLD.getAccessibleContext().setAccessibleDescription(errFileFLD.getToolTipText());
        emailLabel.setLabelFor(emailFLD);
        emailFLD.getAccessibleContext().setAccessibleName(emailLabel.getText());
        emailFLD.getAccessibleContext().setAccessibleDescription(emailFLD.getToolTipText());
        // The notify selector has no label component, so its accessible name comes straight from
        // the resource bundle.
        notifySelector.getAccessibleContext().setAccessibleName(JFResourceBundle.getString("Notify_when_job_"));
        notifySelector.getAccessibleContext().setAccessibleDescription(notifySelector.getToolTipText());
        minProcessorsLabel.setLabelFor(minProcessorsFLD);
        minProcessorsFLD.getAccessibleContext().setAccessibleName(minProcessorsLabel.getText());
        minProcessorsFLD.getAccessibleContext().setAccessibleDescription(minProcessorsFLD.getToolTipText());
        MaxProcessorsLabel.setLabelFor(maxProcessorsFLD);
        maxProcessorsFLD.getAccessibleContext().setAccessibleName(MaxProcessorsLabel.getText());
        maxProcessorsFLD.getAccessibleContext().setAccessibleDescription(maxProcessorsFLD.getToolTipText());
        preExecLabel.setLabelFor(preExecCommandFLD);
        preExecCommandFLD.getAccessibleContext().setAccessibleName(preExecLabel.getText());
        preExecCommandFLD.getAccessibleContext().setAccessibleDescription(preExecCommandFLD.getToolTipText());
        userGroupLabel.setLabelFor(userGroupFLD);
        userGroupFLD.getAccessibleContext().setAccessibleName(userGroupLabel.getText());
        userGroupFLD.getAccessibleContext().setAccessibleDescription(userGroupFLD.getToolTipText());
        userPriorityLabel.setLabelFor(userPriorityFLD);
        userPriorityFLD.getAccessibleContext().setAccessibleName(userPriorityLabel.getText());
        userPriorityFLD.getAccessibleContext().setAccessibleDescription(userPriorityFLD.getToolTipText());
        hostsLabel.setLabelFor(hostsBox);
        hostsBox.getAccessibleContext().setAccessibleName(hostsLabel.getText());
        hostsBox.getAccessibleContext().setAccessibleDescription(hostsBox.getToolTipText());
        jobsLabel.setLabelFor(jobsBox);
        jobsBox.getAccessibleContext().setAccessibleName(jobsLabel.getText());
        jobsBox.getAccessibleContext().setAccessibleDescription(jobsBox.getToolTipText());
        resourceLabel.setLabelFor(resourceFLD);
        resourceFLD.getAccessibleContext().setAccessibleName(resourceLabel.getText());
        resourceFLD.getAccessibleContext().setAccessibleDescription(resourceFLD.getToolTipText());
        hostSpecLabel.setLabelFor(hostSpecSelector);
        hostSpecSelector.getAccessibleContext().setAccessibleName(hostSpecLabel.getText());
        hostSpecSelector.getAccessibleContext().setAccessibleDescription(hostSpecSelector.getToolTipText());
        cpuLimitLabel.setLabelFor(cpuHoursFLD);
        cpuHoursFLD.getAccessibleContext().setAccessibleName(cpuLimitLabel.getText());
        cpuHoursFLD.getAccessibleContext().setAccessibleDescription(cpuHoursFLD.getToolTipText());
        // The minutes field is named by the colon label between hours and minutes, so its
        // accessible name is that label's text; the same holds for the runtime minutes field
        // below.
        colonLabel1.setLabelFor(cpuMinsFLD);
        cpuMinsFLD.getAccessibleContext().setAccessibleName(colonLabel1.getText());
        cpuMinsFLD.getAccessibleContext().setAccessibleDescription(cpuMinsFLD.getToolTipText());
        runtimeLimitLabel.setLabelFor(runtimeHoursFLD);
        runtimeHoursFLD.getAccessibleContext().setAccessibleName(runtimeLimitLabel.getText());
        runtimeHoursFLD.getAccessibleContext().setAccessibleDescription(runtimeHoursFLD.getToolTipText());
        colonLabel2.setLabelFor(runtimeMinsFLD);
        runtimeMinsFLD.getAccessibleContext().setAccessibleName(colonLabel2.getText());
        runtimeMinsFLD.getAccessibleContext().setAccessibleDescription(runtimeMinsFLD.getToolTipText());
        jLabel15.setLabelFor(fileLimitFLD);
        fileLimitFLD.getAccessibleContext().setAccessibleName(jLabel15.getText());
        fileLimitFLD.getAccessibleContext().setAccessibleDescription(fileLimitFLD.getToolTipText());
        jLabel16.setLabelFor(coreLimitFLD);
        coreLimitFLD.getAccessibleContext().setAccessibleName(jLabel16.getText());
        coreLimitFLD.getAccessibleContext().setAccessibleDescription(coreLimitFLD.getToolTipText());
        jLabel17.setLabelFor(memoryLimitFLD);
        memoryLimitFLD.getAccessibleContext().setAccessibleName(jLabel17.getText());
        memoryLimitFLD.getAccessibleContext().setAccessibleDescription(memoryLimitFLD.getToolTipText());
        jLabel18.setLabelFor(dataLimitFLD);
        dataLimitFLD.getAccessibleContext().setAccessibleName(jLabel18.getText());
        dataLimitFLD.getAccessibleContext().setAccessibleDescription(dataLimitFLD.getToolTipText());
        jLabel19.setLabelFor(stackLimitFLD);
        stackLimitFLD.getAccessibleContext().setAccessibleName(jLabel19.getText());
        stackLimitFLD.getAccessibleContext().setAccessibleDescription(stackLimitFLD.getToolTipText());
        jLabel22.setLabelFor(fileOnSubFLD);
        fileOnSubFLD.getAccessibleContext().setAccessibleName(jLabel22.getText());
        fileOnSubFLD.getAccessibleContext().setAccessibleDescription(fileOnSubFLD.getToolTipText());
        jLabel23.setLabelFor(fileOnExecFLD);
        fileOnExecFLD.getAccessibleContext().setAccessibleName(jLabel23.getText());
        fileOnExecFLD.getAccessibleContext().setAccessibleDescription(fileOnExecFLD.getToolTipText());
        // The file transfer and description scroll panes have no label, so their names are taken
        // from resource keys.
        fileTransferScrollPane.getAccessibleContext().setAccessibleName(JFResourceBundle.getString("Expression(s)"));
        fileTransferScrollPane.getAccessibleContext().setAccessibleDescription(fileTransferScrollPane.getToolTipText());
        // The checkpoint period and directory fields get an accessible name only; no description
        // is copied from their tooltips.
        jLabel9.setLabelFor(checkpointPeriodFLD);
        checkpointPeriodFLD.getAccessibleContext().setAccessibleName(jLabel9.getText());
        jLabel11.setLabelFor(directoryFLD);
        directoryFLD.getAccessibleContext().setAccessibleName(jLabel11.getText());
        jScrollPane1.getAccessibleContext().setAccessibleName(JFResourceBundle.getString("Enter_Description_"));
        jScrollPane1.getAccessibleContext().setAccessibleDescription(jScrollPane1.getToolTipText());
    }

    /**
     * Remove and replace act on the selected file transfer entry, so both are enabled only while a
     * row is selected; getSelectedIndex returns -1 when nothing is selected.
     */
    private void setButtonOnSelection() {
         if (editable) {
             boolean isEnabled = fileTransferList.getSelectedIndex() != -1;
             removeButton.setEnabled(isEnabled);
             replaceButton.setEnabled(isEnabled);
         }
    }
    // Fills the selectors from the admin manager's cached lists; failures are ignored.
    public void populate(){
      // The outer try only guards construction of the admin manager; if that throws, no selector
      // is touched and the form keeps whatever lists it already had.
      try {
        JFAdminManager admin = new JFAdminManager();
        // Each lookup has its own try so that a failure in one list (hosts, queues, application
        // profiles, service classes) does not stop the others from being filled; a failed list
        // keeps its previous contents.
        try{
          String[] hosts=admin.getAgentHostsCached();
          String[] hostModels=admin.getAgentHostModelsCached();
          // A null result leaves the host selector unchanged rather than clearing it.
          if(hosts!=null) setHostList(hosts);
          // The host spec list is rebuilt only when host models are available; if models are null
          // but hosts are not, the spec selector is left as it was even though the host list was
          // updated.
          if(hostModels!=null){
            // Host models come first, followed by individual hosts, so with models {A,B} and hosts
            // {h1,h2} the spec selector receives A, B, h1, h2 in that order. Duplicates between
            // the two arrays are kept.
            List specs = new LinkedList();
            for(int ii=0;ii<hostModels.length;ii++) specs.add(hostModels[ii]);
            // Hosts are appended only when that lookup returned non-null; a null host array yields
            // a spec list of models alone.
            if(hosts!=null) for(int ii=0;ii<hosts.length;ii++) specs.add(hosts[ii]);
            // toArray with a zero-length typed array returns a new String[] sized to the list,
            // which the cast relies on.
            setHostSpecList((String[])specs.toArray(new String[0]));
          }
        }catch(Exception exc){}
        try{
          String[] queues=admin.getQueuesCached();
          if(queues!=null) setQueueList(queues);
        }catch(Exception exc){}
        try{
          String[] appProfiles=admin.getAppProfileCached();
          if(appProfiles!=null) setAppProfileList(appProfiles);
        }catch(Exception exc){}
        try{
          String[] serviceClasses=admin.getServiceClassCached();
          if(serviceClasses!=null) setServiceClassList(serviceClasses);
        }catch(Exception exc){}
      }catch(Exception exc){
      }
    }

    /**
     * The host detail button is usable only for a real host: a null selection, an empty string or
     * the placeholder entry all disable it.
     */
    private void resetHostDetailButton(){
      String selectedHost = (String)hostsBox.getSelectedItem();
      if(selectedHost!=null &&
         selectedHost.length()>0 &&
         !selectedHost.equals(DEFAULT_HOST_ENTRY)){
        m_hostDetailButton.setEnabled(true);
        // Opacity follows the enabled state, so the disabled button does not paint its background.
        m_hostDetailButton.setOpaque(true);
     } else {
        m_hostDetailButton.setEnabled(false);
        m_hostDetailButton.setOpaque(false);
     }
    }
}
