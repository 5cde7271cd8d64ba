package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFAdminManager;
import com.platform.LSFJobFlow.api.JFCommon;
import com.platform.LSFJobFlow.api.JFFlow;
import com.platform.LSFJobFlow.api.JFHost;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.util.List;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JTextField;

public class JFJobDefinitionBean extends JPanel {

    /**
     * These placeholder entries are compared by their localized text. A real queue, host, profile
     * or class whose name equals one of them would be treated as "none".
     */
    static final String DEFAULT_QUEUE_ENTRY = JFResourceBundle.getString("use_default");
    static final String DEFAULT_HOST_ENTRY = JFResourceBundle.getString("none_selected");
    static final String DEFAULT_APP_PROFILE_ENTRY = JFResourceBundle.getString("use_none");
    static final String DEFAULT_SERVICE_CLASS_ENTRY = JFResourceBundle.getString("use_none");

    static JFJobEnvVarsDialog envVarsDialog = null;
    static JFCommandModifyDialog cmdModifyDialog = null;
	private JTextField arrayIndexFLD;
	private JCheckBox checkPointableFlag;
	private JTextField checkpointPeriodFLD;
	private JTextField cmdLineFLD;
	private JRadioButton copyAfterSelection;
	private JRadioButton copyAndAppendAfterSelection;
	private JRadioButton copyBeforeSelection;
	private JTextField directoryFLD;
	private JTextField emailFLD;
	private JTextField envVarsFLD;
	private JTextField fileOnExecFLD;
	private JTextField fileOnSubFLD;
	private JRadioButton hostButton;
	private JComboBox hostsBox;
	private JLabel hostsLabel;
	private JRadioButton jobButton;
	private JComboBox jobsBox;
	private JLabel jobsLabel;
	private JButton m_hostDetailButton;
	private JCheckBox m_notifyCheckBox;
	private JButton m_queueDetailButton;
	private JTextField maxProcessorsFLD;
	private JScrollBar maxScrollBar;
	private JTextField minProcessorsFLD;
	private JScrollBar minScrollBar;
	private JComboBox notifySelector;
	private JComboBox queueBox;
	private JComboBox appProfileBox;
	private JButton m_appProfileDetailButton;
	private JComboBox serviceClassBox;
	private JButton m_serviceClassDetailButton;
	private JTextField projectNameFLD;
	private JCheckBox rerunnableJobFlag;
	private JCheckBox exclusiveJobFlag;
    
	boolean editable = true;

    JList fileTransferList = null;
    JFArrayIndexDialog arrayIndexDialog = null;
    private JFJobDefinationAdvancedBean advancedPanel;

    private String m_fullFlowName = "";


	private void cmdModifyButtonActionPerformed(ActionEvent evt) {

		// A new modal dialog is created each time. setVisible blocks until it closes, so the text
		// can be read back right after.
		cmdModifyDialog = new JFCommandModifyDialog(getMainFrame(), true);
		cmdModifyDialog.setCmdFieldText(cmdLineFLD.getText());
		cmdModifyDialog.setLocationRelativeTo(this);
		cmdModifyDialog.setTitle(JFResourceBundle.getString("CommandModifyDialog$TITLE"));
		cmdModifyDialog.setVisible(true);
        String cmdText = cmdModifyDialog.getCmdFieldText();
        if (cmdText != null) {
            // The command is stored as a single line, so Windows line breaks are collapsed first
            // and then any remaining bare newlines. Each break becomes one space: "a\r\nb" gives
            // "a b" rather than "a  b".
            cmdText = cmdText.replaceAll("\r\n", " ").replaceAll("\n", " ");
            cmdLineFLD.setText(cmdText);
        }
	}

    private void m_envVarsModifyButtonActionPerformed(ActionEvent evt) {

        envVarsDialog =  new JFJobEnvVarsDialog(getMainFrame(), true);
        envVarsDialog.setVarList(envVarsFLD.getText());
        envVarsDialog.setLocationRelativeTo(this);
        envVarsDialog.setTitle(JFResourceBundle.getString("JobDefinitionBean$TITLE_envVarsDialog"));
        envVarsDialog.setVisible(true);
        String varList = envVarsDialog.getVarList();
        // A null list means the dialog returned nothing, so the current variables are kept.
        if (varList != null) {
            envVarsFLD.setText(varList);
        }
    }

    private void queueBoxItemStateChanged(ItemEvent evt) {

        // When the panel is read-only, the detail button's state is left as it was set for
        // display. Selection changes do not re-enable it.
        if (!editable) return;

        String curQueue = (String)queueBox.getSelectedItem();
        // The placeholder entry stands for no explicit queue, so there is nothing to show details
        // for.
        if (curQueue != null && curQueue.length() > 0 && !curQueue.equals(DEFAULT_QUEUE_ENTRY)) { // enabled
          m_queueDetailButton.setEnabled(true);
          m_queueDetailButton.setOpaque(true);
        }
        else {
          m_queueDetailButton.setEnabled(false);
          m_queueDetailButton.setOpaque(false);
        }

    }

	private void appProfileBoxItemStateChanged(ItemEvent evt) {

		if (!editable)
			return;

		String profileName = (String) appProfileBox.getSelectedItem();
		if (profileName != null && profileName.length() > 0 && !profileName.equals(DEFAULT_APP_PROFILE_ENTRY)) {
			m_appProfileDetailButton.setEnabled(true);
			m_appProfileDetailButton.setOpaque(true);
		} else {
			m_appProfileDetailButton.setEnabled(false);
			m_appProfileDetailButton.setOpaque(false);
		}
	}

	private void serviceClassBoxItemStateChanged(ItemEvent evt) {

        if (!editable) return;

        String scName = (String)serviceClassBox.getSelectedItem();
        if (scName != null && scName.length() > 0 && !scName.equals(DEFAULT_SERVICE_CLASS_ENTRY)) { // enabled
          m_serviceClassDetailButton.setEnabled(true);
          m_serviceClassDetailButton.setOpaque(true);
        }
        else {
          m_serviceClassDetailButton.setEnabled(false);
          m_serviceClassDetailButton.setOpaque(false);
        }
    }

	private void hostsBoxItemStateChanged(ItemEvent evt) {

        if (!editable) return;

        String curHost = (String)hostsBox.getSelectedItem();
        // The placeholder host entry and blank text both leave the detail button disabled.
        if (curHost != null && curHost.length() > 0 && !curHost.equals(DEFAULT_HOST_ENTRY) ) { // enabled
          m_hostDetailButton.setEnabled(true);
          m_hostDetailButton.setOpaque(true);
        }
        else {
          m_hostDetailButton.setEnabled(false);
          m_hostDetailButton.setOpaque(false);
        }
    }

    private void m_hostDetailButtonActionPerformed(ActionEvent evt) {

        String hostEntry = (String)hostsBox.getSelectedItem();
        if (hostEntry == null || hostEntry.length() == 0)
          return;

        JFHost hostDetail = null;
        try {
          JFAdminManager adminMgr = new JFAdminManager();
          hostDetail = adminMgr.getHostInfo(hostEntry);
        }
        catch (Exception e) {
          JFUtility.showAppException(this, e);
          return;
        }

        StringBuffer buf = new StringBuffer(100);
        // Each line is a localized label followed by the host's value, separated by a newline.
        buf.append(JFResourceBundle.getString("JobDefinitionBean$HostName") + " ");   buf.append(hostDetail.getHostName());
        buf.append("\n" + JFResourceBundle.getString("JobDefinitionBean$HostType") + " ");   buf.append(hostDetail.getHostType());
        buf.append("\n" + JFResourceBundle.getString("JobDefinitionBean$CPUFactor") + " ");   buf.append(hostDetail.getCPUFactor());
        buf.append("\n" + JFResourceBundle.getString("JobDefinitionBean$Resources") + " ");   buf.append(hostDetail.getResources());
        buf.append("\n" + JFResourceBundle.getString("JobDefinitionBean$NumOfProcessors") + " ");   buf.append(hostDetail.getCPUNumber());
        buf.append("\n" + JFResourceBundle.getString("JobDefinitionBean$$MaxMemoryPerProcess") + " ");   buf.append(hostDetail.getMaxMemory());
        buf.append("\n" + JFResourceBundle.getString("JobDefinitionBean$TotalTempSpace") + " ");   buf.append(hostDetail.getMaxTempSpace());
        buf.append("\n" + JFResourceBundle.getString("JobDefinitionBean$PriorityOfRemoteJobs") + " ");   buf.append(hostDetail.getRemotePriority());
        buf.append("\n" + JFResourceBundle.getString("JobDefinitionBean$DispatchWindows") + " ");   buf.append(hostDetail.getDispatchWindows());

        TextAreaDialog dialog = new TextAreaDialog(getMainFrame(), true, false);
        dialog.setTitle(JFResourceBundle.getString("JobDefinitionBean$TITLE_hostDetailWin"));
        dialog.setLocationRelativeTo(this);
        dialog.setText(buf.toString());
        dialog.setVisible(true);
    }

    private void m_queueDetailButtonActionPerformed(ActionEvent evt) {

        String queueName = (String)queueBox.getSelectedItem();
        if (queueName == null || queueName.length() == 0)
          return;

        JFResourceBundle.getString("JobDefinitionBean$ERR_noDetailInfoErr");
        String queueDetail = null;
        try {
          JFAdminManager adminMgr = new JFAdminManager();
          queueDetail = adminMgr.getQueueInfo(queueName);
        }
        catch (Exception e) {
          JFUtility.showAppException(this, e);
          return;
        }

        TextAreaDialog dialog = new TextAreaDialog(getMainFrame(), true, false);
        dialog.setTitle(JFResourceBundle.getString("JobDefinitionBean$TITLE_queueDetailWin"));
        dialog.setLocationRelativeTo(this);
        dialog.setText(queueDetail);
        dialog.setVisible(true);
    }
	// Application Profile
	private void m_appProfileDetailButtonActionPerformed(ActionEvent evt) {

		String profileName = (String) appProfileBox.getSelectedItem();
		if (profileName == null || profileName.length() == 0)
			return;

		JFResourceBundle.getString("JobDefinitionBean$ERR_noDetailInfoErr");
		String profileDetail = null;
		try {
			JFAdminManager adminMgr = new JFAdminManager();
			profileDetail = adminMgr.getAppProfileInfo(profileName);
		} catch (Exception e) {
			JFUtility.showAppException(this, e);
			return;
		}

		TextAreaDialog dialog = new TextAreaDialog(getMainFrame(), true, false);
		dialog.setTitle(JFResourceBundle.getString("JobDefinitionBean$TITLE_applicationProfileDetailWin"));
		dialog.setLocationRelativeTo(this);
		dialog.setText(profileDetail);
		dialog.setVisible(true);
	}

	private void m_serviceClassDetailButtonActionPerformed(ActionEvent evt) {

		String scName = (String) serviceClassBox.getSelectedItem();
		if (scName == null || scName.length() == 0)
			return;

		JFResourceBundle.getString("JobDefinitionBean$ERR_noDetailInfoErr");
		String scDetail = null;
		try {
			JFAdminManager adminMgr = new JFAdminManager();
			scDetail = adminMgr.getServiceClassInfo(scName);
		} catch (Exception e) {
			JFUtility.showAppException(this, e);
			return;
		}

		TextAreaDialog dialog = new TextAreaDialog(getMainFrame(), true, false);
		dialog.setTitle(JFResourceBundle.getString("JobDefinitionBean$TITLE_serviceClassDetailWin"));
		dialog.setLocationRelativeTo(this);
		dialog.setText(scDetail);
		dialog.setVisible(true);
	}
    private void m_notifyCheckBoxItemStateChanged(ItemEvent evt) {

        if (!editable) return;

        // The notification type and e-mail address only matter when notification is on, so all
        // three controls follow the checkbox together.
        boolean state = m_notifyCheckBox.isSelected();

        notifySelector.setEnabled (state);
        notifySelector.setOpaque(state);
        emailFLD.setEnabled (state);
        emailFLD.setEditable (state);
        emailFLD.setOpaque(state);
    }

    private void arrayIndexFLDFocusLost(FocusEvent evt) {

        // Add []  for index
        if (editable) {
            String index = arrayIndexFLD.getText();
            index = index.trim();
            // The value is wrapped in brackets only if it has none. For example, "1-10" becomes
            // "[1-10]", while "[1-10]" and empty input are left as they are.
            if (index != null && index.length() > 0 && index.indexOf('[') == -1) {
                index = "[" + index + "]";
                arrayIndexFLD.setText(index);
            }
        }
    }

	private void exclusiveJobFlagActionPerformed(ActionEvent evt) {
	}

	private void hostButtonActionPerformed(ActionEvent evt) {
		// The host and job choices are exclusive. The job controls are always turned off here, but
		// the host controls are turned on only if the panel is editable.
		hostsLabel.setEnabled(true);
        jobsLabel.setEnabled(false);
        jobsBox.setEnabled(false);
        jobsBox.setEditable (false);
        jobsBox.setOpaque(false);
        if (hostButton.isSelected() && editable) {
            hostsBox.setEnabled(true);
            hostsBox.setEditable (true);
            hostsBox.setOpaque(true);
            
            // The exclusive and rerunnable flags only apply when the job runs on a chosen host.
            // The job branch disables them.
            exclusiveJobFlag.setEnabled(true);
            rerunnableJobFlag.setEnabled(true);
            
            resetHostDetailButton();
        }
	}

	private void jobButtonActionPerformed(ActionEvent evt) {
		hostsLabel.setEnabled(false);
        jobsLabel.setEnabled(true);
        hostsBox.setEnabled(false);
        hostsBox.setEditable (false);
        hostsBox.setOpaque(false);
        
        // Leaving host mode also disables the host detail button, whatever host is currently
        // selected.
        exclusiveJobFlag.setEnabled(false);
        rerunnableJobFlag.setEnabled(false);
        m_hostDetailButton.setEnabled(false);
        m_hostDetailButton.setOpaque(false);
        
        if (jobButton.isSelected() && editable) {
            jobsBox.setEnabled(true);
            jobsBox.setEditable (true);
            jobsBox.setOpaque(true);
        }
	}

    private void projectButtonActionPerformed(ActionEvent evt) {
        JDialog parentDialog = getParentDialog();
        JFProjectDialog projectDialog = null;
        String selProject = null;
        // The project dialog is owned by the enclosing dialog when there is one, and otherwise by
        // the main frame. This keeps it modal over the right window.
        if (parentDialog != null)
          projectDialog = new JFProjectDialog (parentDialog);
        else
          projectDialog = new JFProjectDialog(getMainFrame());
        projectDialog.setSize(300, 300);
        projectDialog.setLocationRelativeTo(this);
        // In read-only mode the dialog is opened only for viewing. A null result means nothing was
        // chosen, so the field is kept.
        selProject = projectDialog.selectProjectName(projectNameFLD.getText(), editable);

        if (selProject != null)
          projectNameFLD.setText(selProject);
    }

	private void editArrayIndexActionPerformed(ActionEvent evt) {
		// The dialog is shared and reused. Its index and editability are refreshed on every open,
		// and the field is updated only if OK was pressed.
		arrayIndexDialog.setIndex(arrayIndexFLD.getText());
		arrayIndexDialog.setEditable(editable);
		arrayIndexDialog.setLocationRelativeTo(this);
		arrayIndexDialog.show();
		if (arrayIndexDialog.isOkPressed())
			arrayIndexFLD.setText(arrayIndexDialog.getIndex());
	}

private void preExecCommandFLDActionPerformed(ActionEvent evt) {
}

private void replaceButtonActionPerformed(ActionEvent evt){

    if (fileTransferList.isSelectionEmpty()) return;
    
    int index = fileTransferList.getSelectedIndex();
    String onSubmission = fileOnSubFLD.getText();
    String onExec = fileOnExecFLD.getText();
    
    String op = null;
    
     // A transfer entry needs both file names. If either is empty, the selected entry and both
     // fields are left unchanged.
     if (onSubmission != null && onSubmission.length() > 0 && onExec != null && onExec.length() > 0) {
       
        // The radio buttons map to transfer operators in the list text: before gives " > ", after
        // gives " < ", and append-after gives " << ".
        if (copyBeforeSelection.isSelected()) op = " > ";
        else if (copyAfterSelection.isSelected()) op = " < ";
        else if (copyAndAppendAfterSelection.isSelected()) op = " << ";
        
        DefaultListModel model = (DefaultListModel)fileTransferList.getModel();
        // The entry is removed and reinserted at the same index so that it keeps its place in the
        // list. The selection is then restored to that index.
        model.removeElementAt(index);
        model.insertElementAt(onSubmission + op + onExec, index);
        fileTransferList.setSelectedIndex(index);
        
       fileOnSubFLD.setText("");
       fileOnExecFLD.setText("");
    } 
}

private void removeButtonActionPerformed(ActionEvent evt)
    {
        int index = fileTransferList.getSelectedIndex();
        // A return value of -1 means nothing is selected. In that case there is nothing to remove.
        if (index < 0) return;

        DefaultListModel model = (DefaultListModel)fileTransferList.getModel();
        model.remove(index);

        setButtonOnSelection();
    }

private void addButtonActionPerformed(ActionEvent evt){
     String onSubmission = fileOnSubFLD.getText();
     String onExec = fileOnExecFLD.getText();
     String op = null;
     // This uses the same rule as replace. Both names are required, and the fields are cleared
     // only after the entry is added.
     if (onSubmission != null && onSubmission.length() > 0 && onExec != null && onExec.length() > 0) {
      
      if (copyBeforeSelection.isSelected()) op = " > ";
        else if (copyAfterSelection.isSelected()) op = " < ";
        else if (copyAndAppendAfterSelection.isSelected()) op = " << ";
        
     DefaultListModel model = (DefaultListModel)fileTransferList.getModel();
       model.addElement( onSubmission + op + onExec);
        fileOnSubFLD.setText("");
       fileOnExecFLD.setText("");
    }
}

public void setAvailableJobs (List availJobs) {

  advancedPanel.setAvailableJobs(availJobs);
}

public void setFullFlowName (String name) {
  m_fullFlowName = name;
}

/**
 * This keeps the maximum-processor field in step with its scroll bar. It also raises the rule min
 * <= max by pulling the minimum down to the new maximum when needed.
 */
private void maxScrollBarAdjustmentValueChanged(AdjustmentEvent evt) {
	int maxProcs = 0;
	int minProcs = 0;
	String strVal;
	
    strVal = maxProcessorsFLD.getText();
    // A field that holds a variable reference (and no invalid reference) is resolved later, not
    // here. The scroll bar is turned off so that it does not overwrite the reference with a
    // number.
    if (JFCommon.containsValidVarRef(strVal) && !JFCommon.containsInvalidVarRef(strVal)) {
        maxScrollBar.setEnabled(false);
        maxScrollBar.setOpaque(false);
        return;
   	}
	
	

	maxProcs = maxScrollBar.getValue();
	maxScrollBar.setEnabled (editable);
	maxScrollBar.setOpaque(editable);
	maxProcessorsFLD.setText(String.valueOf(maxProcs));
	
	//make sure minProcs <= maxProcs
	strVal = minProcessorsFLD.getText();
    // A variable-reference minimum cannot be compared as a number, so the min/max ordering is left
    // unchecked in that case.
    if (JFCommon.containsValidVarRef(strVal) && !JFCommon.containsInvalidVarRef(strVal)) {
        return;
   	}
	
	
	try {
		minProcs = Integer.parseInt(minProcessorsFLD.getText());
	} catch (Exception e) {
		JFUtility.showAppErrorMsg (this, JFResourceBundle.getString("JobDefinitionBean$ERR_minProcessorsInvalid"));
		minProcs = -1;
	}
	// A minimum that cannot be parsed is marked with -1 and then clamped to the new maximum, just
	// like a minimum that is larger than it. For example, a max of 4 with a min of "x" leaves both
	// fields at 4.
	if (minProcs > maxProcs || minProcs == -1) {
		minProcessorsFLD.setText(String.valueOf(maxProcs));
		minScrollBar.setValue(maxProcs);
	}
}

/**
 * This keeps the minimum-processor field in step with its scroll bar. It also keeps min <= max by
 * raising the maximum to the new minimum when needed.
 */
private void minScrollBarAdjustmentValueChanged(AdjustmentEvent evt) {
	int maxProcs = 0;
	int minProcs = 0;
	String strVal;
	
    strVal = minProcessorsFLD.getText();
    if (JFCommon.containsValidVarRef(strVal) && !JFCommon.containsInvalidVarRef(strVal)) {
        minScrollBar.setEnabled(false);
        minScrollBar.setOpaque(false);
        return;
   	}
	
	
	minProcs = minScrollBar.getValue();
	minScrollBar.setEnabled (editable);
	minScrollBar.setOpaque(editable);
	minProcessorsFLD.setText(String.valueOf(minProcs));

	strVal = maxProcessorsFLD.getText();
    // This mirrors the minimum check: a variable-reference maximum is left as it is and is not
    // compared with the new minimum.
    if (JFCommon.containsValidVarRef(strVal) && !JFCommon.containsInvalidVarRef(strVal)) {
        return;
   	}
	
	try {
		maxProcs = Integer.parseInt(maxProcessorsFLD.getText());
	} catch (Exception e) {
		JFUtility.showAppErrorMsg(this, JFResourceBundle.getString("JobDefinitionBean$ERR_maxProcessorsInvalid"));
		maxProcs = 0;
	}
	
	// When the maximum cannot be parsed it counts as 0, so any non-negative minimum replaces it.
	// For example, a min of 2 with a max of "x" sets the max field and scroll bar to 2.
	if (maxProcs < minProcs) {
		maxProcessorsFLD.setText(String.valueOf(minProcs));
		maxScrollBar.setValue(minProcs);
	}
	
}

private void checkPointableFlagActionPerformed(ActionEvent evt){
  
    // The checkpoint period and directory are only meaningful for checkpointable jobs.
    if (checkPointableFlag.isSelected()) {
      checkpointPeriodFLD.setEnabled(true);
      directoryFLD.setEnabled(true);     
   }
   else {
     checkpointPeriodFLD.setEnabled(false);
     directoryFLD.setEnabled(false);     
   }
}

    private void cpuMinsFLDActionPerformed(ActionEvent evt) {
    }

    private void coreLimitFLDActionPerformed(ActionEvent evt) {
    }

    private void cpuHoursFLDActionPerformed(ActionEvent evt) {
    }

    private void termHourFLDActionPerformed(ActionEvent evt) {
    }

    private void jButton3ActionPerformed(ActionEvent evt) {
    }

	private JFFlow getCurrentFlow() {
		
		JFFlow curFlow = null;
		JFJobDefinitionDialog jobDialog = null;
		
		JDialog parentDialog = getParentDialog();
		// This returns a flow only when the panel sits inside a job definition dialog. In any
		// other container the result is null.
		if (parentDialog instanceof JFJobDefinitionDialog) {
			jobDialog = (JFJobDefinitionDialog)parentDialog;
			if (jobDialog != null)
				curFlow = jobDialog.getCurrentFlow();
		}
		return curFlow;
	}

}
