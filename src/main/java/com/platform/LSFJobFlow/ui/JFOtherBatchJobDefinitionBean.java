/*
 * Builds a Swing form for defining a job that runs on another batch system, and moves values
 * between that form and a JFJob. The constructor picks the current batch system from the job's
 * BatchName attribute, or else from the first configured batch system, and then builds the
 * widgets. Those widgets include one label and field row for each submit option, read from the
 * job's saved SubmitOptions string or else from the batch system's configuration. setJobDefinition
 * copies job attributes into the fields, and createJob reads them back, which updateDefinition
 * (editing the held job in place) and getJobDefinition (building a new job) both rely on. Choosing
 * another batch system in the combo box stores its name and asks the parent dialog to refresh; the
 * form is read-only whenever no configuration exists for the current batch system.
 */
package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFJob;
import com.platform.LSFJobFlow.api.JFLoginManager;
import com.platform.LSFJobFlow.api.JFOtherBatchCfg;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Form state is shared between the methods through m_jobDef, m_currentBatch, m_editable and the
 * parallel submit-option arrays. The constructor builds the widgets but does not fill them;
 * setJobDefinition has to be called to load a job's values.
 */
public class JFOtherBatchJobDefinitionBean extends javax.swing.JPanel {

    /**
     * m_jobDef and m_currentBatch are assigned before initComponents because it reads both: the
     * job's saved options decide which option rows exist, and the batch name decides the combo
     * selection. For example, a job with an empty BatchName and configurations A and B starts on
     * A. A null job is accepted.
     */
    public JFOtherBatchJobDefinitionBean(JFJob jobdef, JFOtherBatchJobDefinitionDialog aDialog) {
	m_jobDef = jobdef;
	String batchpackage = null;
	if (m_jobDef != null) {
	    batchpackage = m_jobDef.getAttribute("BatchName");
	}
	// A missing or empty BatchName falls back to the first configuration. If there are no
	// configurations, m_currentBatch keeps its initial value.
	if ((batchpackage == null) || (batchpackage.length() == 0)) {
	    List cfgLst = JFOtherBatchCfg.allOtherBatchCfg();
	    if ((cfgLst != null) && (cfgLst.size() > 0)) {
		JFOtherBatchCfg tempcfgs = (JFOtherBatchCfg) cfgLst.get(0);
		m_currentBatch = tempcfgs.getName();
	    }
	} else {
	    m_currentBatch = batchpackage;
	}

	m_parentDlg = aDialog;

	initComponents();
	m_editable = true;

	// setEditable may force the form to read-only when the current batch system has no
	// configuration, so m_editable can end up false despite the line above.
	setEditable(m_editable);

    }

    /**
     * A null job only clears m_jobDef, and the fields keep whatever text they held. Option values
     * are matched by label to the rows built in initComponents, so this must run after
     * construction.
     */
    public void setJobDefinition(JFJob jobdef) {
	m_jobDef = jobdef;

	if (m_jobDef == null) {
	    return;
	}

	m_jobNameTextFld.setText(m_jobDef.getName());

	m_cmdTextFld.setText(m_jobDef.getAttribute("JobCmdLine"));

	String uname = m_jobDef.getAttribute("UserName");
	// A job with no UserName shows the logged-in user instead.
	if ((uname == null) || (uname.length() == 0)) {
	    uname = JFLoginManager.getUserName();
	}

	userNameFLD.setText(uname);

	envVarsFLD.setText(m_jobDef.getAttribute("JobEnvVars"));
	nonZeroCodesFLD.setText(m_jobDef.getAttribute("NonZeroSuccessExitCodes"));
	// Only the exact value "yes" selects the copy-command choice; null or any other text selects
	// the run-in-place choice.
	if ((m_jobDef.getAttribute("CopyCmdBeforeSubmit") != null)
		&& (m_jobDef.getAttribute("CopyCmdBeforeSubmit")
			.compareTo("yes") == 0)) {
	    m_copycmdRadioButton.setSelected(true);
	    m_RadioButton1.setSelected(false);
	} else {
	    m_copycmdRadioButton.setSelected(false);
	    m_RadioButton1.setSelected(true);
	}
	// A non-empty RunOnOtherBatchAs selects the user-name choice and replaces the UserName text
	// set just above.
	if ((m_jobDef.getAttribute("RunOnOtherBatchAs") == null)
		|| (m_jobDef.getAttribute("RunOnOtherBatchAs").length() == 0)) {
	    m_runAsRadio.setSelected(true);
	    userNameRadio.setSelected(false);
	} else {
	    m_runAsRadio.setSelected(false);
	    userNameRadio.setSelected(true);
	    userNameFLD.setText(m_jobDef.getAttribute("RunOnOtherBatchAs"));
	}

	List subOptLst = null;
	// The saved SubmitOptions string takes priority over the live configuration, which is the same
	// choice initComponents and createJob make, so the option list matches the rows on screen.
	String sublst = m_jobDef.getAttribute("SubmitOptions");
	if ((sublst != null) && (sublst.length() != 0)) {
	    subOptLst = (new JFOtherBatchCfg()).getSubOptFrString(sublst);
	} else {
	    JFOtherBatchCfg cfg = JFOtherBatchCfg
		    .getOtherBatchCfg(m_currentBatch);

	    if (cfg != null) {
		subOptLst = cfg.getSubOpt();

	    }
	}
	if ((subOptLst == null) || (subOptLst.size() == 0)) {
	    ;
	} else {

	    // Row labels were built as the option label without quotes plus a trailing colon. Here the
	    // last colon is removed and quotes are added back for the comparison. For example, the
	    // text Queue: becomes Queue, which equals the option label "Queue".
	    for (int s = 0; s < subOptLabeArray.length; s++) {
		if (subOptLabeArray[s] == null) {
		    continue;
		}
		String label = subOptLabeArray[s].getText();
		int i = label.lastIndexOf(":");
		if (i > 0) {
		    label = label.substring(0, i);
		}

		for (Iterator te = subOptLst.iterator(); te.hasNext();) {
		    JFOtherBatchCfg.SubOpt sub = (JFOtherBatchCfg.SubOpt) te
			    .next();
		    if (sub == null) {
			continue;
		    }
		    if (sub.getLabel().compareTo("\"" + label + "\"") == 0) {
			// The field's value comes from the job attribute named by the option's environment
			// name; if that attribute is absent, the field keeps its text.
			String subbattr = m_jobDef.getAttribute(sub.getEnvName());
			if (subbattr == null) {
			    continue;
			}
			subOptFldArray[s].setText(subbattr);
		    }
		}
	    }
	}

	String desatr = m_jobDef.getAttribute("Description");
	if (desatr != null) {
	    descriptionPane.setText(desatr);
	}
    }

    /**
     * Refuses to run while the form is read-only or before a job has been set, and reports either
     * case through a resource-bundle message.
     */
    public void updateDefinition() throws Exception {
	if (!m_editable) {
	    throw new Exception(JFResourceBundle
		    .getString("OtherBatchJobDefinitionBean$ERR_nonEditableErr"));
	} else if (m_jobDef == null) {
	    throw new Exception(JFResourceBundle
		    .getString("OtherBatchJobDefinitionBean$ERR_noJobDefErr"));
	}

	// The job passed in is changed in place by createJob, and the same object is kept. A form
	// that createJob refuses leaves the held job as it was.
	String name = m_jobDef.getName();
	// The name and attributes are captured before createJob renames the job and removes all its
	// attributes, so that the catch below can hand them back.
	Properties attributes = m_jobDef.getAttributes();
	try {
	    m_jobDef = createJob(m_jobDef);
	} catch (Exception e) {
	    m_jobDef.setName(name);
	    m_jobDef.setAttributes(attributes);
	    throw e;
	}
    }

    /**
     * Builds a separate job from the form and leaves m_jobDef as it was; it throws on the same
     * invalid input that createJob rejects.
     */
    public JFJob getJobDefinition() throws Exception {
	return createJob(null);
    }

    /**
     * Reads the whole form into a job: either a new one when basejob is null, or basejob itself
     * with its attributes replaced. It throws on an invalid name, an empty command, an empty
     * required option, an empty run-as user, or a failed validate().
     */
    JFJob createJob(JFJob basejob) throws Exception {
	String subopts = null;
	String str_name = m_jobNameTextFld.getText();
	if (!JFUtility.isValidJobFlowIdentity(str_name)) {
	    throw new Exception(JFResourceBundle
		    .getString("OtherBatchJobDefinitionBean$ERR_jobNameInvalid"));
	}

	JFJob newJob = null;
	if (basejob == null) {
	    // Only a new job gets the trimmed name; an existing job takes the text as typed.
	    newJob = new JFJob(str_name.trim(), "otherbatch");
	} else {
	    newJob = basejob;
	    newJob.setName(str_name);
	    // The saved option string is read before removeAllAttributes wipes it, so it can be
	    // written back unchanged below.
	    subopts = basejob.getAttribute("SubmitOptions");
	    newJob.removeAllAttributes();
	}

	// Command Line
	String str_cmdline = m_cmdTextFld.getText();

	// A command made only of whitespace is rejected, but an accepted command is stored without
	// trimming.
	if ((str_cmdline == null) || (str_cmdline.trim().length() <= 0)) {
	    throw new Exception(
		    JFResourceBundle.getString("JobDefinitionBean$ERR_cmdLineInvalid"));
	}

	
	newJob.setAttribute("JobCmdLine", str_cmdline);
	// set the batchname
	newJob.setAttribute("BatchName", m_currentBatch);
	// This value is overwritten by the run-as name further down when the user-name choice is
	// selected.
	newJob.setAttribute("UserName", userNameFLD.getText());
	newJob.setAttribute("JobEnvVars", envVarsFLD.getText());
	newJob.setAttribute("NonZeroSuccessExitCodes",
		nonZeroCodesFLD.getText());
	List subOptLst = null;
	// When options come from the configuration, their serialized form is stored on the job. Later
	// loads of that job then use the same rows even if the configuration changes.
	if ((subopts != null) && (subopts.length() != 0)) {
	    subOptLst = (new JFOtherBatchCfg()).getSubOptFrString(subopts);
	    newJob.setAttribute("SubmitOptions", subopts);
	} else {
	    JFOtherBatchCfg cfg = JFOtherBatchCfg
		    .getOtherBatchCfg(m_currentBatch);
	    if (cfg != null) {
		subOptLst = cfg.getSubOpt();
		newJob.setAttribute("SubmitOptions", cfg.subOptToString(subOptLst));
	    }
	}

	// A batch system with no submit options has no option rows (the arrays stay null).
	if ((subOptLst != null) && (subOptLabeArray != null)) {

	    for (int s = 0; s < subOptLabeArray.length; s++) {
		if (subOptLabeArray[s] == null) {
		    continue;
		}
		String label = subOptLabeArray[s].getText();
		int i = label.lastIndexOf(":");
		if (i > 0) {
		    label = label.substring(0, i);
		}
		// Each field's text is written under the environment name of the option with its label,
		// matched the way setJobDefinition matches it.
		for (Iterator te = subOptLst.iterator(); te.hasNext();) {
		    JFOtherBatchCfg.SubOpt sub = (JFOtherBatchCfg.SubOpt) te
			    .next();
		    if (sub == null || sub.getLabel().compareTo("\"" + label + "\"") != 0) {
			continue;
		    }
		    // An option whose required flag is anything other than "0" must be non-empty after
		    // trimming. For example, a flag of "1" with a field holding only spaces throws "Queue
		    // is required.".
		    String envname = sub.getEnvName();
		    String reqstr = sub.getRequired();
		    String subval;
		    String sb = subOptFldArray[s].getText();
		    if (sb == null) {
			subval = "";
		    } else {
			subval = sb.trim();
		    }

		    if ((reqstr.compareTo("0") != 0) && (subval.length() == 0)) {
			throw new Exception(label + " is required.");
		    }

		    // Optional options are still written, as an empty string when left blank, and every
		    // value is stored trimmed.
		    newJob.setAttribute(envname, subval);
		}
	    }
	}

	// The copy flag is always written, so a reloaded job selects the same choice through the "yes"
	// test in setJobDefinition.
	if (m_copycmdRadioButton.isSelected()) {
	    newJob.setAttribute("CopyCmdBeforeSubmit", "yes");
	} else {
	    newJob.setAttribute("CopyCmdBeforeSubmit", "no");
	}

	// RunOnOtherBatchAs is only written for the user-name choice. Without it, setJobDefinition
	// reads the job back as running as the same user; an edited job loses any earlier value
	// because its attributes were cleared above.
	if (userNameRadio.isSelected()) {
	    String name = userNameFLD.getText();
	    if ((name == null) || (name.trim().length() == 0)) {
		throw new Exception(JFResourceBundle
			.getString("JobDefinitionBean$ERR_InvaildUser"));
	    }
	    newJob.setAttribute("RunOnOtherBatchAs", name.trim());
	    newJob.setAttribute("UserName", name.trim());
	}
	String autoring = descriptionPane.getText();
	if (autoring != null) {
	    newJob.setAttribute("Description", autoring);
	}

	// Validation runs only after every attribute is set; if it fails, updateDefinition puts back
	// the old attributes of an edited job.
	newJob.validate();

	return newJob;
    }

    /**
     * The requested state is overridden to false when m_currentBatch has no configuration.
     * m_editable keeps that result, so updateDefinition then refuses. The environment variables
     * field stays read-only in both states and is changed only through its Modify button.
     */
    public void setEditable(boolean editable) {
	JFOtherBatchCfg cfg = JFOtherBatchCfg.getOtherBatchCfg(m_currentBatch);

	if (cfg == null) {

	    editable = false;
	}

	m_editable = editable;
	m_selectComboBox.setEnabled(editable);
	m_jobNameTextFld.setEditable(editable);
	m_jobNameTextFld.setEnabled(editable);
	m_jobNameTextFld.setOpaque(editable);

	descriptionPane.setEditable(editable);
	descriptionPane.setOpaque(editable);

	m_cmdTextFld.setEditable(editable);
	m_cmdTextFld.setEnabled(editable);

	cmdModifyButton.setEnabled(editable);
	m_envVarsModifyButton.setEnabled(editable);

	m_copycmdRadioButton.setEnabled(editable);
	m_RadioButton1.setEnabled(editable);
	m_runAsRadio.setEnabled(editable);
	userNameRadio.setEnabled(editable);

	nonZeroCodesFLD.setEditable(editable);

	// The user-name field is only usable when the form is editable and the user-name choice is
	// selected; the radio handlers below keep this in step afterwards.
	if (userNameRadio.isSelected() && m_editable) {
	    userNameFLD.setEditable(true);
	    userNameFLD.setEnabled(true);
	} else {
	    userNameFLD.setEditable(false);
	    userNameFLD.setEnabled(false);
	}

	// The option arrays stay null when the batch system has no submit options.
	if (subOptFldArray != null) {
	    for (int s = 0; s < subOptFldArray.length; s++) {
		if (subOptFldArray[s] == null) {
		    continue;
		}
		subOptFldArray[s].setEditable(editable);
		subOptFldArray[s].setEnabled(editable);
	    }
	}
    }

    public void setJFAdmin(boolean isAdmin) {
	m_isJFAdmin = isAdmin;
    }

    /**
     * Walks up the parent chain and returns the first JFrame that encloses the panel, or null when
     * none does; the result is the owner passed to the Modify dialogs.
     */
    JFrame getMainFrame() {
	JFrame frame = null;
	if (frame == null) {
	    java.awt.Container cont = getParent();
	    while (cont != null) {
		if (cont instanceof JFrame) {
		    return (JFrame) cont;
		} else {
		    cont = cont.getParent();
		}
	    }
	} else {
	    return frame;
	}
	return frame;
    }

    /**
     * Lays out a General tab with the batch system selector, the job rows (rows 0 to 5 fixed, then
     * one row per submit option), and the run-as panel, plus a Description tab. It depends on
     * m_jobDef and m_currentBatch having been set by the constructor.
     */
    private void initComponents() { // GEN-BEGIN:initComponents
	GridBagConstraints gridBagConstraints;

	buttonGroup = new javax.swing.ButtonGroup();
	m_selectPanel = new javax.swing.JPanel();
	m_nameLabel = new javax.swing.JLabel();
	m_selectComboBox = new javax.swing.JComboBox();
	m_defineJobPanel = new javax.swing.JPanel();
	m_jobNameLabel = new javax.swing.JLabel();
	m_jobNameTextFld = new javax.swing.JTextField();
	cmdModifyButton = new javax.swing.JButton();
	m_cmdLabel = new javax.swing.JLabel();
	m_cmdTextFld = new javax.swing.JTextField();
	m_copycmdRadioButton = new javax.swing.JRadioButton();
	m_RadioButton1 = new javax.swing.JRadioButton();
	envVarsLabel = new javax.swing.JLabel();
	envVarsFLD = new javax.swing.JTextField();
	m_envVarsModifyButton = new javax.swing.JButton();
	m_runAsPanel = new javax.swing.JPanel();
	nonZeroCodesLabel = new javax.swing.JLabel();
	nonZeroCodesFLD = new javax.swing.JTextField();
	m_runAsBtnGrp = new javax.swing.ButtonGroup();
	m_runAsRadio = new javax.swing.JRadioButton();
	userNameRadio = new javax.swing.JRadioButton();
	userNameFLD = new javax.swing.JTextField();
	tabbedPanel = new javax.swing.JTabbedPane();
	m_generalPanel = new javax.swing.JPanel();
	jScrollPane1 = new javax.swing.JScrollPane();
	descriptionPane = new com.platform.LSFJobFlow.ui.JFDescriptionPane();
	m_descriptionPanel = new javax.swing.JPanel();

	setLayout(new java.awt.BorderLayout());

	m_generalPanel.setLayout(new GridBagLayout());

	m_selectPanel
		.setBorder(javax.swing.BorderFactory
			.createTitledBorder(JFResourceBundle
				.getString("Select_batch_system")));
	m_selectPanel.setLayout(new GridBagLayout());

	m_nameLabel.setText(JFResourceBundle.getString("Name_"));
	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	gridBagConstraints.insets = new Insets(5, 5, 5, 5);
	m_selectPanel.add(m_nameLabel, gridBagConstraints);

	List BatchCfgList = JFOtherBatchCfg.allOtherBatchCfg();

	if ((BatchCfgList != null) && (BatchCfgList.size() != 0)) {
	    JFOtherBatchCfg currentCfg;
	    for (Iterator it = BatchCfgList.iterator(); it.hasNext();) {
		currentCfg = (JFOtherBatchCfg) it.next();
		// The combo box lists every configured batch system by name.
		m_selectComboBox.addItem(currentCfg.getName());

	    }
	}

	if ((m_currentBatch != null) && (m_currentBatch.length() != 0)) {
	    JFOtherBatchCfg cfg = JFOtherBatchCfg
		    .getOtherBatchCfg(m_currentBatch);

	    // A batch name taken from the job that has no configuration is still added, so the job's
	    // batch system can be shown and selected.
	    if (cfg == null) {

		m_selectComboBox.addItem(m_currentBatch);

	    }

	    m_selectComboBox.setSelectedItem(m_currentBatch);
	}

	m_selectComboBox.setPreferredSize(new Dimension(430, 21));
	// The listener is added after setSelectedItem, so the initial selection does not call the
	// parent dialog's refresh while the panel is still being built.
	m_selectComboBox.addActionListener(new java.awt.event.ActionListener() {
	    @SuppressWarnings("synthetic-access")
	    public void actionPerformed(java.awt.event.ActionEvent evt) {
		m_selectComboBoxActionPerformed(evt);
	    }
	});

	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridwidth = 2;
	gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	gridBagConstraints.insets = new Insets(5, 5, 5, 5);
	m_selectPanel.add(m_selectComboBox, gridBagConstraints);

	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 0;
	gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	gridBagConstraints.insets = new Insets(5, 5, 5, 5);
	m_generalPanel.add(m_selectPanel, gridBagConstraints);

	m_defineJobPanel
		.setBorder(javax.swing.BorderFactory
			.createTitledBorder(JFResourceBundle
				.getString("Define_the_Job")));
	m_defineJobPanel.setRequestFocusEnabled(false);
	m_defineJobPanel.setLayout(new GridBagLayout());

	m_jobNameLabel.setText(JFResourceBundle.getString("Name_"));
	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	gridBagConstraints.insets = new Insets(5, 5, 5, 5);
	m_defineJobPanel.add(m_jobNameLabel, gridBagConstraints);

	m_jobNameTextFld.setColumns(20);
	m_jobNameTextFld.setToolTipText(JFResourceBundle
		.getString("JobDefinitionBean$TIP_jobNameFLD"));
	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridwidth = 2;
	gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	gridBagConstraints.insets = new Insets(5, 5, 5, 5);
	m_defineJobPanel.add(m_jobNameTextFld, gridBagConstraints);

	m_cmdLabel.setText(JFResourceBundle.getString("Command_to_run_"));
	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 1;
	gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	gridBagConstraints.insets = new Insets(5, 5, 5, 5);
	m_defineJobPanel.add(m_cmdLabel, gridBagConstraints);

	m_cmdTextFld.setColumns(20);
	m_cmdTextFld.setToolTipText(JFResourceBundle
		.getString("JobDefinitionBean$TIP_cmdLineFLD"));
	m_cmdTextFld.setMinimumSize(new Dimension(430, 20));
	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 1;
	gridBagConstraints.gridy = 1;
	gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	gridBagConstraints.insets = new Insets(5, 5, 5, 5);
	m_defineJobPanel.add(m_cmdTextFld, gridBagConstraints);

	cmdModifyButton.setText(JFResourceBundle.getString("Modify..."));
	cmdModifyButton.addActionListener(new java.awt.event.ActionListener() {
	    @SuppressWarnings("synthetic-access")
	    public void actionPerformed(java.awt.event.ActionEvent evt) {
		cmdModifyButtonActionPerformed(evt);
	    }
	});

	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 2;
	gridBagConstraints.gridy = 1;
	gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	gridBagConstraints.insets = new Insets(5, 5, 5, 5);
	m_defineJobPanel.add(cmdModifyButton, gridBagConstraints);

	m_RadioButton1
		.setText(JFResourceBundle.getString("Command_on_other_batch_system"));
	m_RadioButton1.setToolTipText(JFResourceBundle.getString("ToolTip_for_command_on_other_batch_system"));
	m_RadioButton1
		.addActionListener(new java.awt.event.ActionListener() {
		    @SuppressWarnings("synthetic-access")
		    public void actionPerformed(java.awt.event.ActionEvent evt) {
			m_RadioButton1ActionPerformed(evt);
		    }
		});

	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 1;
	gridBagConstraints.gridy = 2;
	gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	m_defineJobPanel.add(m_RadioButton1, gridBagConstraints);

	m_copycmdRadioButton
		.setText(JFResourceBundle.getString("Copy_command_to_other_batch_system"));
	m_copycmdRadioButton.setToolTipText(JFResourceBundle.getString("ToolTip_for_copy_command_to_other_batch_system"));
	m_copycmdRadioButton
		.addActionListener(new java.awt.event.ActionListener() {
		    @SuppressWarnings("synthetic-access")
		    public void actionPerformed(java.awt.event.ActionEvent evt) {
			m_copycmdRadioButtonActionPerformed(evt);
		    }
		});

	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 1;
	gridBagConstraints.gridy = 3;
	gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	m_defineJobPanel.add(m_copycmdRadioButton, gridBagConstraints);

	// The two command choices are made mutually exclusive, and running the command in place is the
	// default.
	buttonGroup.add(m_copycmdRadioButton);
	buttonGroup.add(m_RadioButton1);
	m_RadioButton1.setSelected(true);

	envVarsLabel.setText(JFResourceBundle.getString("Environment_Variables"));
	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 4;
	gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	gridBagConstraints.insets = new Insets(5, 5, 5, 5);
	m_defineJobPanel.add(envVarsLabel, gridBagConstraints);

	envVarsFLD.setEditable(false);
	envVarsFLD.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_envVarsFLD"));
	envVarsFLD.setMinimumSize(new Dimension(430, 20));
	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 1;
	gridBagConstraints.gridy = 4;
	gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	gridBagConstraints.insets = new Insets(5, 5, 5, 5);
	m_defineJobPanel.add(envVarsFLD, gridBagConstraints);

	m_envVarsModifyButton.setText(JFResourceBundle.getString("Modify..."));
	m_envVarsModifyButton
		.addActionListener(new java.awt.event.ActionListener() {
		    @SuppressWarnings("synthetic-access")
		    public void actionPerformed(java.awt.event.ActionEvent evt) {
			m_envVarsModifyButtonActionPerformed(evt);
		    }
		});

	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 2;
	gridBagConstraints.gridy = 4;
	gridBagConstraints.insets = new Insets(5, 5, 5, 5);
	m_defineJobPanel.add(m_envVarsModifyButton, gridBagConstraints);

	nonZeroCodesLabel.setText(JFResourceBundle.getString("Non_zero_exit_codes_"));
	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 5;
	gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	gridBagConstraints.insets = new Insets(5, 5, 5, 5);
	m_defineJobPanel.add(nonZeroCodesLabel, gridBagConstraints);

	nonZeroCodesFLD.setColumns(20);
	nonZeroCodesFLD.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_nonZeroCodesFLD"));
	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 1;
	gridBagConstraints.gridy = 5;
	gridBagConstraints.gridwidth = 2;
	gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	gridBagConstraints.insets = new Insets(5, 5, 5, 5);
	m_defineJobPanel.add(nonZeroCodesFLD, gridBagConstraints);
	// one label/field row per submit option, starting below the fixed rows
	int itf = 6;
	int count = 0;
	List subOptLst = null;
	// A null job, which the constructor allows, has no saved options.
	String sublst = (m_jobDef == null) ? null : m_jobDef.getAttribute("SubmitOptions");
	if ((sublst != null) && (sublst.length() != 0)) {
	    subOptLst = (new JFOtherBatchCfg()).getSubOptFrString(sublst);
	} else {
	    JFOtherBatchCfg cfg = JFOtherBatchCfg
		    .getOtherBatchCfg(m_currentBatch);
	    if (cfg != null) {
		subOptLst = cfg.getSubOpt();

	    }
	}
	JFOtherBatchCfg cfg = JFOtherBatchCfg.getOtherBatchCfg(m_currentBatch);
	if ((subOptLst != null) && (subOptLst.size() > 0)) {
	    // Both arrays are sized to the option count, so index s pairs a label with its field for
	    // the option at that position.
	    subOptLabeArray = new JLabel[subOptLst.size()];
	    subOptFldArray = new JTextField[subOptLst.size()];
	    for (Iterator it = subOptLst.iterator(); it.hasNext();) {
		JFOtherBatchCfg.SubOpt inputs = (JFOtherBatchCfg.SubOpt) it
			.next();

		subOptLabeArray[count] = new JLabel();
		// The label is trimmed, one leading and one trailing quote are removed, and a colon is
		// appended. For example, "Queue" is shown as Queue:, and the matching code later reverses
		// this.
		String str = inputs.getLabel().trim();
		if (str.startsWith("\"")) {
		    str = str.substring(1);
		}
		if (str.endsWith("\"")) {
		    str = str.substring(0, str.length() - 1);
		}
		subOptLabeArray[count].setText(str + ":");

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = itf;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		m_defineJobPanel.add(subOptLabeArray[count], gridBagConstraints);

		subOptFldArray[count] = new JTextField();
		subOptFldArray[count].setColumns(20);
		subOptFldArray[count].setPreferredSize(new Dimension(430, 20));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = itf;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		m_defineJobPanel.add(subOptFldArray[count], gridBagConstraints);
		count++;
		itf++;
	    }
	}

	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 1;
	gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	gridBagConstraints.insets = new Insets(5, 5, 5, 5);
	m_generalPanel.add(m_defineJobPanel, gridBagConstraints);

	m_runAsPanel.setBorder(javax.swing.BorderFactory
		.createTitledBorder(JFResourceBundle
			.getString("Run_On_The_Other_Batch_System_As")));
	m_runAsPanel.setLayout(new GridBagLayout());

	m_runAsRadio.setText(JFResourceBundle
		.getString("The_Same_User_As_Local_System"));
	m_runAsRadio.addActionListener(new java.awt.event.ActionListener() {
	    @SuppressWarnings("synthetic-access")
	    public void actionPerformed(java.awt.event.ActionEvent evt) {
		m_runAsRadioActionPerformed(evt);
	    }
	});

	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 0;
	gridBagConstraints.gridwidth = 2;
	gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	m_runAsPanel.add(m_runAsRadio, gridBagConstraints);

	userNameRadio.setText(JFResourceBundle.getString("User_name_"));
	userNameRadio.addActionListener(new java.awt.event.ActionListener() {
	    @SuppressWarnings("synthetic-access")
	    public void actionPerformed(java.awt.event.ActionEvent evt) {
		userNameRadioActionPerformed(evt);
	    }
	});

	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 1;
	gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	m_runAsPanel.add(userNameRadio, gridBagConstraints);

	// Neither run-as choice is selected at first; setJobDefinition selects one when a job is
	// loaded.
	m_runAsBtnGrp.add(m_runAsRadio);
	m_runAsBtnGrp.add(userNameRadio);

	userNameFLD.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_usernameFLD"));
	userNameFLD.setPreferredSize(new Dimension(430, 20));
	// The user-name field starts disabled and is enabled only by choosing the user-name radio
	// button.
	userNameFLD.setEditable(false);
	userNameFLD.setEnabled(false);

	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 1;
	gridBagConstraints.gridy = 1;
	gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	m_runAsPanel.add(userNameFLD, gridBagConstraints);

	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 0;
	gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	gridBagConstraints.insets = new Insets(5, 5, 5, 5);
	m_generalPanel.add(m_runAsPanel, gridBagConstraints);

	tabbedPanel.addTab("General", null, m_generalPanel, "");

	m_descriptionPanel.setLayout(new GridBagLayout());

	m_descriptionPanel
		.setBorder(new TitledBorder(JFResourceBundle.getString("Enter_Description_")));
	m_descriptionPanel.setPreferredSize(new java.awt.Dimension(520, 400));
	jScrollPane1.setPreferredSize(new java.awt.Dimension(600, 200));

	descriptionPane.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_descriptionFLD"));
	jScrollPane1.setViewportView(descriptionPane);

	m_descriptionPanel.add(jScrollPane1, new GridBagConstraints());

	tabbedPanel.addTab("Description", null, m_descriptionPanel, "");

	add(tabbedPanel, java.awt.BorderLayout.CENTER);

    } // GEN-END:initComponents

    private void m_envVarsModifyButtonActionPerformed(
	    java.awt.event.ActionEvent evt) {
	// Opens the variables dialog on the current text. The result is read once setVisible returns,
	// and a null result leaves the field unchanged.
	envVarsDialog = new com.platform.LSFJobFlow.ui.JFJobEnvVarsDialog(
		getMainFrame(), true);

	envVarsDialog.setVarList(envVarsFLD.getText());
	envVarsDialog.setLocationRelativeTo(JFOtherBatchJobDefinitionBean.this);
	envVarsDialog.setTitle(JFResourceBundle.getString("JobDefinitionBean$TITLE_envVarsDialog"));
	envVarsDialog.setVisible(true);
	String newVars = envVarsDialog.getVarList();
	if (newVars != null) {
	    envVarsFLD.setText(newVars);
	}
    }

    private void cmdModifyButtonActionPerformed(java.awt.event.ActionEvent evt) {
	// The dialog is stored in a static field, so it is replaced on each click and shared by all
	// instances of this panel.
	cmdModifyDialog = new JFCommandModifyDialog(getMainFrame(), true);
	cmdModifyDialog.setCmdFieldText(m_cmdTextFld.getText());
	cmdModifyDialog.setLocationRelativeTo(JFOtherBatchJobDefinitionBean.this);
	cmdModifyDialog.setTitle(JFResourceBundle.getString("CommandModifyDialog$TITLE"));
	cmdModifyDialog.setVisible(true);
	String newCmd = cmdModifyDialog.getCmdFieldText();
	if (newCmd != null) {
	    // Line breaks are turned into spaces so the command fits the single-line field. For
	    // example, a, a carriage return, a line feed and b becomes a, two spaces and b.
	    newCmd = newCmd.replaceAll("\r", " ").replaceAll("\n", " ");
	    m_cmdTextFld.setText(newCmd);
	}
    }

    private void m_copycmdRadioButtonActionPerformed(
	    java.awt.event.ActionEvent evt) {
    }

    /**
     * Disables the user-name field when the same-user choice is selected, and enables it
     * otherwise.
     */
    private void m_runAsRadioActionPerformed(java.awt.event.ActionEvent evt) {
	if (m_runAsRadio.isSelected()) {
	    userNameFLD.setEditable(false);
	    userNameFLD.setEnabled(false);
	} else {
	    userNameFLD.setEditable(true);
	    userNameFLD.setEnabled(true);
	}
    }

    /**
     * Enables the user-name field only while its radio button is selected.
     */
    private void userNameRadioActionPerformed(java.awt.event.ActionEvent evt) {
	if (userNameRadio.isSelected()) {
	    userNameFLD.setEditable(true);
	    userNameFLD.setEnabled(true);
	} else {
	    userNameFLD.setEditable(false);
	    userNameFLD.setEnabled(false);
	}
    }

    private void m_RadioButton1ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void m_selectComboBoxActionPerformed(
	    java.awt.event.ActionEvent evt) {
	// Each selection event stores the chosen name and asks the parent dialog to refresh for it,
	// which is how the option rows for another batch system are obtained.
	String selested = m_selectComboBox.getSelectedItem().toString();

	if (m_currentBatch != selested) {
	    m_currentBatch = selested;
	    m_parentDlg.refreshComponents(m_currentBatch);
	}
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton cmdModifyButton;
    private javax.swing.JLabel m_cmdLabel;
    private javax.swing.JLabel envVarsLabel;
    private javax.swing.JLabel nonZeroCodesLabel;
    private javax.swing.JTextField m_cmdTextFld;
    private javax.swing.JTextField envVarsFLD;
    private javax.swing.JTextField nonZeroCodesFLD;
    private javax.swing.JTextField userNameFLD;
    private javax.swing.ButtonGroup buttonGroup;
    private javax.swing.ButtonGroup m_runAsBtnGrp;
    private com.platform.LSFJobFlow.ui.JFDescriptionPane descriptionPane;
    private javax.swing.JPanel m_defineJobPanel;
    private javax.swing.JPanel m_descriptionPanel;
    private javax.swing.JPanel m_runAsPanel;
    private javax.swing.JComboBox m_selectComboBox;
    private javax.swing.JPanel m_generalPanel;
    private javax.swing.JLabel m_nameLabel;
    private javax.swing.JPanel m_selectPanel;
    private javax.swing.JButton m_envVarsModifyButton;
    private javax.swing.JTextField m_jobNameTextFld;
    private javax.swing.JLabel m_jobNameLabel;
    private javax.swing.JTabbedPane tabbedPanel;
    private javax.swing.JRadioButton m_RadioButton1;
    private javax.swing.JRadioButton m_copycmdRadioButton;
    private javax.swing.JRadioButton m_runAsRadio;
    private javax.swing.JRadioButton userNameRadio;
    /**
     * Parallel to subOptFldArray: index s of each array belongs to the same submit option.
     */
    private javax.swing.JLabel[] subOptLabeArray;
    private javax.swing.JTextField[] subOptFldArray;
    private javax.swing.JScrollPane jScrollPane1;
    private JFJobEnvVarsDialog envVarsDialog;
    /**
     * The dialog that is told to refresh when a different batch system is selected.
     */
    private JFOtherBatchJobDefinitionDialog m_parentDlg = null;

    // End of variables declaration//GEN-END:variables

    private boolean m_editable = false;
    private boolean m_isJFAdmin = false;
    /**
     * Keeps this empty value when the job names no batch system and no configurations exist.
     */
    private String m_currentBatch = ("");
    private JFJob m_jobDef = null;

    /**
     * Static, so one reference is shared by every instance of this panel; it is replaced each time
     * a command Modify button is used.
     */
    private static JFCommandModifyDialog cmdModifyDialog = null;

}
