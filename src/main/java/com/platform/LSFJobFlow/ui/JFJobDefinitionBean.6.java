package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFAdminManager;
import com.platform.LSFJobFlow.api.JFConfigManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

// Tabbed panel for defining a job: general settings, submission, processing,
// resources, limits, file transfer, advanced options, exception handling and description.
public class JFJobDefinitionBean extends JPanel {
  JList fileTransferList = null;
  private JPanel JoblimitsPanel;
  private JLabel MaxProcessorsLabel;
  private JButton addButton;
  private JTextField arrayIndexFLD;
  private JLabel arrayIndexLabel;
  private ButtonGroup buttonGroup1;
  private ButtonGroup buttonGroup2;
  private ButtonGroup buttonGroup3;
  private JCheckBox checkPointableFlag;
  private JFJobDefinationAdvancedBean advancedPanel;
  private JTextField checkpointPeriodFLD;
  private JTextField cmdLineFLD;
  private JButton cmdModifyButton;
  private JLabel cmdLineLabel;
  private JLabel colonLabel1;
  private JLabel colonLabel2;
  private JRadioButton copyAfterSelection;
  private JRadioButton copyAndAppendAfterSelection;
  private JRadioButton copyBeforeSelection;
  private JTextField coreLimitFLD;
  private JTextField cpuHoursFLD;
  private JLabel cpuLimitLabel;
  private JTextField cpuMinsFLD;
  private JTextField dataLimitFLD;
  private JFDescriptionPane descriptionPane;
  private JTextField directoryFLD;
  private JButton editArrayIndexButton;
  private JTextField emailFLD;
  private JLabel emailLabel;
  private JPanel emailPanel;
  private JLabel endLabel1;
  private JLabel endLabel2;
  private JTextField envVarsFLD;
  private JLabel envVarsLabel;
  private JTextField errFileFLD;
  private JLabel errFileLabel;
  private JCheckBox exclusiveJobFlag;
  private JPanel expressionPanel;
  private JPanel fairSharePanel;
  private JTextField fileLimitFLD;
  private JTextField fileOnExecFLD;
  private JTextField fileOnSubFLD;
  private JPanel fileTransferPanel;
  private JScrollPane fileTransferScrollPane;
  private ButtonGroup fileTransfterButtonGroup;
  private JPanel filesPanel;
  private JPanel generalPanel;
  private JRadioButton hostButton;
  private JPanel hostLimitsPanel;
  private JLabel hostSpecLabel;
  private JComboBox hostSpecSelector;
  private JComboBox hostsBox;
  private JLabel hostsLabel;
  private JPanel hostsPanel;
  private JTextField inputFileFLD;
  private JLabel inputFileLabel;
  private JLabel jLabel1;
  private JLabel jLabel10;
  private JLabel jLabel11;
  private JLabel jLabel15;
  private JLabel jLabel16;
  private JLabel jLabel17;
  private JLabel jLabel18;
  private JLabel jLabel19;
  private JLabel jLabel2;
  private JLabel jLabel20;
  private JLabel jLabel22;
  private JLabel jLabel23;
  private JLabel jLabel3;
  private JLabel jLabel4;
  private JLabel jLabel5;
  private JLabel jLabel6;
  private JLabel jLabel9;
  private JPanel jPanel1;
  private JPanel jPanel5;
  private JScrollPane jScrollPane1;
  private JRadioButton jobButton;
  private JTextField jobNameFLD;
  private JLabel jobNameLabel;
  private JPanel jobPanel;
  private JComboBox jobsBox;
  private JLabel jobsLabel;
  private JPanel limitPanel;
  private JPanel locationPanel;
  private JComboBox loginShellFLD;
  private JLabel loginShellLabel;
  private JPanel m_descriptionPanel;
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
  private JLabel minProcessorsLabel;
  private JScrollBar minScrollBar;
  private JComboBox notifySelector;
  private JPanel operationPanel;
  private JTextField outputFileFLD;
  private JLabel outputFileLabel;
  private JTextField preExecCommandFLD;
  private JLabel preExecLabel;
  private JPanel preExecPanel;
  private JPanel priorityPanel;
  private JPanel submitPanel;
  private JComboBox queueBox;
  private JLabel queueLabel;
  private JLabel appProfileLabel;
  private JComboBox appProfileBox;
  private JButton m_appProfileDetailButton;
  private JLabel serviceClassLabel;
  private JComboBox serviceClassBox;
  private JButton m_serviceClassDetailButton;
  private JPanel queuePanel;
  private JPanel processingPanel;
  private JPanel processorNumPanel;
  private JButton projectButton;
  private JTextField projectNameFLD;
  private JLabel projectNameLabel;
  private JButton removeButton;
  private JButton replaceButton;
  private JCheckBox rerunnableJobFlag;
  private JTextField resourceFLD;
  private JLabel resourceLabel;
  private JPanel resourcePanel;

  /**
   * Creates the components of all tabs, lays them out and wires up their listeners.
   */
  private void initComponents() {
    // The output bean is created here because generalPanel adds it at row 3, between the input
    // file panel and the email panel.
    jFStandardOutputBean = new JFStandardOutputBean();
    fileTransfterButtonGroup = new ButtonGroup();
    buttonGroup1 = new ButtonGroup();
    buttonGroup2 = new ButtonGroup();
    buttonGroup3 = new ButtonGroup();
    tabbedPanel = new JTabbedPane();
    generalPanel = new JPanel();
    jobPanel = new JPanel();
    jobNameLabel = new JLabel();
    cmdLineLabel = new JLabel();
    cmdLineFLD = new JTextField();
    cmdModifyButton = new JButton();
    jobNameFLD = new JTextField();
    arrayIndexFLD = new JTextField();
    arrayIndexLabel = new JLabel();
    projectNameLabel = new JLabel();
    projectNameFLD = new JTextField();
    loginShellLabel = new JLabel();
    loginShellFLD = new JComboBox();
    editArrayIndexButton = new JButton();
    projectButton = new JButton();
    emailPanel = new JPanel();
    emailLabel = new JLabel();
    emailFLD = new JTextField();
    notifySelector = new JComboBox();
    m_notifyCheckBox = new JCheckBox();
    queuePanel = new JPanel();
    queueLabel = new JLabel();
    queueBox = new JComboBox();
    appProfileLabel = new JLabel();
    appProfileBox = new JComboBox();
    m_appProfileDetailButton = new JButton();
    serviceClassLabel = new JLabel();
    serviceClassBox = new JComboBox();
    m_serviceClassDetailButton = new JButton();
    m_onHoldCheckBox = new JCheckBox();
    m_queueDetailButton = new JButton();
    workingDirLabel = new JLabel();
    workingDirFLD = new JTextField();
    nonZeroCodesLabel = new JLabel();
    nonZeroCodesFLD = new JTextField();
    envVarsLabel = new JLabel();
    envVarsFLD = new JTextField();
    m_envVarsModifyButton = new JButton();
    filesPanel = new JPanel();
    inputFileLabel = new JLabel();
    outputFileLabel = new JLabel();
    errFileLabel = new JLabel();
    inputFileFLD = new JTextField();
    outputFileFLD = new JTextField();
    errFileFLD = new JTextField();
    jPanel1 = new JPanel();
    jLabel6 = new JLabel();
    userNameFLD = new JTextField();
    submitPanel = new JPanel();
    processingPanel = new JPanel();
    processorNumPanel = new JPanel();
    MaxProcessorsLabel = new JLabel();
    minProcessorsLabel = new JLabel();
    minProcessorsFLD = new JTextField();
    maxProcessorsFLD = new JTextField();
    minScrollBar = new JScrollBar();
    maxScrollBar = new JScrollBar();
    preExecPanel = new JPanel();
    preExecLabel = new JLabel();
    preExecCommandFLD = new JTextField();
    hostsPanel = new JPanel();
    hostsLabel = new JLabel();
    exclusiveJobFlag = new JCheckBox();
    rerunnableJobFlag = new JCheckBox();
    hostsBox = new JComboBox();
    hostButton = new JRadioButton();
    jobButton = new JRadioButton();
    jobsLabel = new JLabel();
    jobsBox = new JComboBox();
    m_hostDetailButton = new JButton();
    fairSharePanel = new JPanel();
    userGroupFLD = new JTextField();
    userGroupLabel = new JLabel();
    priorityPanel = new JPanel();
    userPriorityFLD = new JTextField();
    userPriorityLabel = new JLabel();
    resourcePanel = new JPanel();
    resourceLabel = new JLabel();
    resourceFLD = new JTextField();
    jLabel5 = new JLabel();
    limitPanel = new JPanel();
    hostLimitsPanel = new JPanel();
    cpuHoursFLD = new JTextField();
    cpuMinsFLD = new JTextField();
    cpuLimitLabel = new JLabel();
    runtimeLimitLabel = new JLabel();
    endLabel1 = new JLabel();
    endLabel2 = new JLabel();
    colonLabel1 = new JLabel();
    colonLabel2 = new JLabel();
    runtimeHoursFLD = new JTextField();
    runtimeMinsFLD = new JTextField();
    hostSpecLabel = new JLabel();
    hostSpecSelector = new JComboBox();
    JoblimitsPanel = new JPanel();
    jLabel15 = new JLabel();
    jLabel16 = new JLabel();
    jLabel17 = new JLabel();
    jLabel18 = new JLabel();
    jLabel19 = new JLabel();
    jLabel20 = new JLabel();
    fileLimitFLD = new JTextField();
    coreLimitFLD = new JTextField();
    memoryLimitFLD = new JTextField();
    dataLimitFLD = new JTextField();
    stackLimitFLD = new JTextField();
    jLabel1 = new JLabel();
    jLabel2 = new JLabel();
    jLabel3 = new JLabel();
    jLabel4 = new JLabel();
    fileTransferPanel = new JPanel();
    locationPanel = new JPanel();
    jLabel22 = new JLabel();
    jLabel23 = new JLabel();
    fileOnSubFLD = new JTextField();
    fileOnExecFLD = new JTextField();
    expressionPanel = new JPanel();
    addButton = new JButton();
    removeButton = new JButton();
    replaceButton = new JButton();
    // The scroll pane is built around whatever fileTransferList holds right now. If the field is
    // still null, the pane starts with an empty viewport, and a list assigned later appears only
    // if it is set as the viewport view.
    fileTransferScrollPane = new JScrollPane(fileTransferList);
    operationPanel = new JPanel();
    copyBeforeSelection = new JRadioButton();
    copyAfterSelection = new JRadioButton();
    copyAndAppendAfterSelection = new JRadioButton();
    advancedPanel = new JFJobDefinationAdvancedBean();
    jPanel5 = new JPanel();
    checkPointableFlag = new JCheckBox();
    jLabel9 = new JLabel();
    jLabel10 = new JLabel();
    jLabel11 = new JLabel();
    checkpointPeriodFLD = new JTextField();
    directoryFLD = new JTextField();
    m_exceptionHanlderPanel = new JFExceptionHandlerBean();
    m_descriptionPanel = new JPanel();
    jScrollPane1 = new JScrollPane();
    descriptionPane = new JFDescriptionPane();

    // BorderLayout lets the tabbed pane, added at the end, take the whole area of this bean.
    setLayout(new BorderLayout());

    generalPanel.setLayout(new GridBagLayout());

    generalPanel.setBorder(new TitledBorder(""));
    jobPanel.setLayout(new GridBagLayout());

    jobPanel.setBorder(new TitledBorder(JFResourceBundle.getString("Define_the_Job")));
    jobNameLabel.setText(JFResourceBundle.getString("Name_"));
    // No gridx or gridy is set, so both stay RELATIVE. The cell depends on the order of the add
    // calls, and moving this add changes where the label lands.
    GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
    gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints5.insets = new Insets(5, 5, 5, 5);
    jobPanel.add(jobNameLabel, gridBagConstraints5);

    cmdLineLabel.setText(JFResourceBundle.getString("Command_to_run_"));
    GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
    gridBagConstraints9.gridx = 0;
    gridBagConstraints9.gridy = 1;
    gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints9.insets = new Insets(5, 5, 5, 5);
    jobPanel.add(cmdLineLabel, gridBagConstraints9);

    cmdLineFLD.setColumns(20);
    cmdLineFLD.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_cmdLineFLD"));
    GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
    gridBagConstraints10.gridx = 1;
    gridBagConstraints10.gridy = 1;
    // Spans columns 1 to 3, so the Modify button in column 4 lines up with the array index button
    // on row 0.
    gridBagConstraints10.gridwidth = 3;
    gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints10.insets = new Insets(5, 5, 5, 5);
    jobPanel.add(cmdLineFLD, gridBagConstraints10);

    GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
    gridBagConstraints11.gridx = 4;
    gridBagConstraints11.gridy = 1;
    gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints11.insets = new Insets(5, 5, 5, 5);
    jobPanel.add(cmdModifyButton, gridBagConstraints11);

    cmdModifyButton.setText(JFResourceBundle.getString("Modify..."));
    cmdModifyButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        cmdModifyButtonActionPerformed(evt);
      }
    }
    );


    jobNameFLD.setColumns(20);
    jobNameFLD.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_jobNameFLD"));

    // This is also fully RELATIVE, so where jobNameFLD lands depends on which component was added
    // just before it. Keep the order of the add calls if the layout must stay the same.
    GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
    gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints12.insets = new Insets(5, 5, 5, 5);
    jobPanel.add(jobNameFLD, gridBagConstraints12);

    arrayIndexFLD.setColumns(15);
    arrayIndexFLD.setMinimumSize(new Dimension(100, 20));
    arrayIndexFLD.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_arrayIndexFLD"));
    // The handler runs only when the field loses focus, not when Enter is pressed. A value typed
    // in and never left unfocused has not gone through it.
    arrayIndexFLD.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent evt) {
        arrayIndexFLDFocusLost(evt);
      }
    }
    );


    GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
    gridBagConstraints14.gridx = 3;
    gridBagConstraints14.gridy = 0;
    gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints14.insets = new Insets(5, 5, 5, 5);
    jobPanel.add(arrayIndexFLD, gridBagConstraints14);

    arrayIndexLabel.setText(JFResourceBundle.getString("Index_expression_"));
    GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
    gridBagConstraints13.gridx = 2;
    gridBagConstraints13.gridy = 0;
    gridBagConstraints13.insets = new Insets(5, 5, 5, 5);
    jobPanel.add(arrayIndexLabel, gridBagConstraints13);

    projectNameLabel.setText(JFResourceBundle.getString("Part_of_project_"));
    GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
    gridBagConstraints23.gridx = 2;
    gridBagConstraints23.gridy = 2;
    gridBagConstraints23.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints23.insets = new Insets(5, 5, 5, 5);
    jobPanel.add(projectNameLabel, gridBagConstraints23);

    projectNameFLD.setColumns(15);
    projectNameFLD.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_projectNameFLD"));
    GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
    gridBagConstraints24.gridx = 3;
    gridBagConstraints24.gridy = 2;
    gridBagConstraints24.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints24.insets = new Insets(5, 5, 5, 5);
    jobPanel.add(projectNameFLD, gridBagConstraints24);

    loginShellLabel.setText(JFResourceBundle.getString("Login_shell_to_use_"));
    GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
    gridBagConstraints26.gridx = 0;
    gridBagConstraints26.gridy = 2;
    gridBagConstraints26.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints26.insets = new Insets(5, 5, 5, 5);
    jobPanel.add(loginShellLabel, gridBagConstraints26);

    // Editable, so the selected item may be free text that is not in the list.
    loginShellFLD.setEditable(true);
    loginShellFLD.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_loginShellFLD"));
    loginShellFLD.setMinimumSize(new Dimension(125, 26));

    GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
    gridBagConstraints27.gridx = 1;
    gridBagConstraints27.gridy = 2;
    gridBagConstraints27.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints27.insets = new Insets(5, 5, 5, 5);
    jobPanel.add(loginShellFLD, gridBagConstraints27);

    editArrayIndexButton.setText(JFResourceBundle.getString("Modify..."));
    editArrayIndexButton.setMaximumSize(new Dimension(30, 27));
    editArrayIndexButton.setMinimumSize(new Dimension(30, 27));
    editArrayIndexButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        editArrayIndexActionPerformed(evt);
      }
    }
    );


    GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
    gridBagConstraints25.gridx = 4;
    gridBagConstraints25.gridy = 0;
    gridBagConstraints25.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints25.insets = new Insets(5, 5, 5, 5);
    jobPanel.add(editArrayIndexButton, gridBagConstraints25);

    projectButton.setText(JFResourceBundle.getString("Modify..."));
    projectButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        projectButtonActionPerformed(evt);
      }
    }
    );


    GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
    gridBagConstraints28.gridx = 4;
    gridBagConstraints28.gridy = 2;
    gridBagConstraints28.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints28.insets = new Insets(5, 5, 5, 5);
    jobPanel.add(projectButton, gridBagConstraints28);

    workingDirLabel.setText(JFResourceBundle.getString("Working_directory"));
    GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
    gridBagConstraints29.gridx = 0;
    gridBagConstraints29.gridy = 3;
    gridBagConstraints29.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints29.insets = new Insets(5, 5, 5, 5);
    jobPanel.add(workingDirLabel, gridBagConstraints29);

    workingDirFLD.setColumns(20);
    workingDirFLD.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_workingDirFLD"));
    GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
    gridBagConstraints30.gridx = 1;
    gridBagConstraints30.gridy = 3;
    // Spans columns 1 to 4, because this row has no Modify button.
    gridBagConstraints30.gridwidth = 4;
    gridBagConstraints30.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints30.insets = new Insets(5, 5, 5, 5);
    jobPanel.add(workingDirFLD, gridBagConstraints30);

    envVarsLabel.setText(JFResourceBundle.getString("Environment_variables"));
    GridBagConstraints gridBagConstraints61 = new GridBagConstraints();
    gridBagConstraints61.gridx = 0;
    gridBagConstraints61.gridy = 4;
    gridBagConstraints61.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints61.insets = new Insets(5, 5, 5, 5);
    jobPanel.add(envVarsLabel, gridBagConstraints61);

    // Read-only here, so its text changes only through m_envVarsModifyButton and not by typing.
    envVarsFLD.setEditable(false);
    envVarsFLD.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_envVarsFLD"));
    envVarsFLD.setPreferredSize(new Dimension(430, 20));
    GridBagConstraints gridBagConstraints62 = new GridBagConstraints();
    gridBagConstraints62.gridx = 1;
    gridBagConstraints62.gridy = 4;
    // Spans 3 columns so m_envVarsModifyButton can take column 4, matching the other Modify
    // buttons.
    gridBagConstraints62.gridwidth = 3;
    gridBagConstraints62.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints62.insets = new Insets(5, 5, 5, 5);
    jobPanel.add(envVarsFLD, gridBagConstraints62);

    m_envVarsModifyButton.setText(JFResourceBundle.getString("Modify..."));

    m_envVarsModifyButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        m_envVarsModifyButtonActionPerformed(evt);
      }
    }
    );

    GridBagConstraints gridBagConstraints63 = new GridBagConstraints();
    gridBagConstraints63.gridx = 4;
    gridBagConstraints63.gridy = 4;
    gridBagConstraints63.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints63.insets = new Insets(5, 5, 5, 5);
    jobPanel.add(m_envVarsModifyButton, gridBagConstraints63);

    nonZeroCodesLabel.setText(JFResourceBundle.getString("Non_zero_exit_codes_"));
    GridBagConstraints gridBagConstraints64 = new GridBagConstraints();
    gridBagConstraints64.gridx = 0;
    gridBagConstraints64.gridy = 5;
    gridBagConstraints64.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints64.insets = new Insets(5, 5, 5, 5);
    jobPanel.add(nonZeroCodesLabel, gridBagConstraints64);

    nonZeroCodesFLD.setColumns(20);
    nonZeroCodesFLD.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_nonZeroCodesFLD"));
    GridBagConstraints gridBagConstraints65 = new GridBagConstraints();
    gridBagConstraints65.gridx = 1;
    gridBagConstraints65.gridy = 5;
    // Spans columns 1 to 4, because this row has no button.
    gridBagConstraints65.gridwidth = 4;
    gridBagConstraints65.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints65.insets = new Insets(5, 5, 5, 5);
    jobPanel.add(nonZeroCodesFLD, gridBagConstraints65);

    GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
    gridBagConstraints6.gridx = 0;
    gridBagConstraints6.gridy = 0;
    gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
    // The larger top inset leaves room under the untitled border that generalPanel sets above.
    gridBagConstraints6.insets = new Insets(20, 10, 10, 10);
    generalPanel.add(jobPanel, gridBagConstraints6);

    emailPanel.setLayout(new GridBagLayout());

    emailPanel.setBorder(new TitledBorder(JFResourceBundle.getString("Email_Notification_")));

    emailLabel.setText(JFResourceBundle.getString("Email_address_"));
    GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
    gridBagConstraints20.gridx = 2;
    gridBagConstraints20.gridy = 0;
    gridBagConstraints20.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints20.insets = new Insets(5, 5, 5, 5);
    emailPanel.add(emailLabel, gridBagConstraints20);

    emailFLD.setColumns(20);
    emailFLD.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_emailFLD"));
    GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
    gridBagConstraints21.gridx = 3;
    gridBagConstraints21.gridy = 0;
    gridBagConstraints21.insets = new Insets(5, 5, 5, 5);
    emailPanel.add(emailFLD, gridBagConstraints21);

    // The item order is starts, ends, starts_and_ends, at indexes 0, 1 and 2. Code that reads the
    // selected index depends on this order, and the labels come from the bundle, so matching on
    // the text would change with the locale.
    notifySelector.setModel(new DefaultComboBoxModel(new String [] {JFResourceBundle.getString("starts"), JFResourceBundle.getString("ends"), JFResourceBundle.getString("starts_and_ends")}));
    notifySelector.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_notifyWhenDoneFLD"));
    GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
    gridBagConstraints22.gridx = 1;
    gridBagConstraints22.gridy = 0;
    gridBagConstraints22.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints22.insets = new Insets(5, 5, 5, 5);
    emailPanel.add(notifySelector, gridBagConstraints22);

    // The item listener fires on both select and deselect, so the handler runs for each change of
    // the box.
    m_notifyCheckBox.setText(JFResourceBundle.getString("Notify_when_job_"));
    m_notifyCheckBox.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent evt) {
        m_notifyCheckBoxItemStateChanged(evt);
      }
    }
    );


    GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
    gridBagConstraints15.gridx = 0;
    gridBagConstraints15.gridy = 0;
    gridBagConstraints15.insets = new Insets(5, 5, 5, 5);
    emailPanel.add(m_notifyCheckBox, gridBagConstraints15);

    GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
    // generalPanel rows are 0 job, 2 input file, 3 output bean, 4 email, 5 run-as. Row 1 is empty,
    // so GridBagLayout collapses it.
    gridBagConstraints19.gridx = 0;
    gridBagConstraints19.gridy = 4;
    gridBagConstraints19.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints19.insets = new Insets(10, 10, 10, 10);
    generalPanel.add(emailPanel, gridBagConstraints19);

    GridBagConstraints gridBagConstraints50 = new GridBagConstraints();
    gridBagConstraints50.gridx = 0;
    gridBagConstraints50.gridy = 3;
    gridBagConstraints50.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints50.insets = new Insets(10, 10, 10, 10);
    generalPanel.add(jFStandardOutputBean, gridBagConstraints50);

    filesPanel.setLayout(new GridBagLayout());

    filesPanel.setBorder(new TitledBorder(JFResourceBundle.getString("Input_file")));

    inputFileLabel.setText(JFResourceBundle.getString("File_name_"));
    GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
    gridBagConstraints3.gridx = 0;
    gridBagConstraints3.gridy = 0;
    gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
    filesPanel.add(inputFileLabel, gridBagConstraints3);

    inputFileFLD.setColumns(20);
    inputFileFLD.setMinimumSize(new Dimension(160, 20));
    inputFileFLD.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_inputFileFLD"));
    GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
    gridBagConstraints4.gridx = 1;
    gridBagConstraints4.gridy = 0;
    gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints4.insets = new Insets(5, 5, 5, 5);
    filesPanel.add(inputFileFLD, gridBagConstraints4);

    GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
    gridBagConstraints8.gridx = 0;
    gridBagConstraints8.gridy = 2;
    gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints8.insets = new Insets(10, 10, 10, 10);
    generalPanel.add(filesPanel, gridBagConstraints8);

    // jPanel1 keeps JPanel's default FlowLayout, so the label and the field sit on one line, sized
    // by the field's preferred width of 400.
    jPanel1.setBorder(new TitledBorder(JFResourceBundle.getString("Run_As")));

    jLabel6.setText(JFResourceBundle.getString("User_name_"));
    jPanel1.add(jLabel6);

    userNameFLD.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_usernameFLD"));
    userNameFLD.setPreferredSize(new Dimension(400, 21));
    jPanel1.add(userNameFLD);

    GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
    gridBagConstraints33.gridx = 0;
    gridBagConstraints33.gridy = 5;
    gridBagConstraints33.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints33.insets = new Insets(10, 10, 10, 10);
    generalPanel.add(jPanel1, gridBagConstraints33);

    // The order of the addTab calls sets the tab indexes, from General at 0 to Description at 7.
    // Code that selects tabs by index depends on this order, and the titles are literal strings,
    // not bundle entries.
    tabbedPanel.addTab("General", null, generalPanel, "");

    submitPanel.setLayout(new GridBagLayout());

    queuePanel.setLayout(new GridBagLayout());

    queueLabel.setText(JFResourceBundle.getString("Submit_to_queue_s_"));
    GridBagConstraints gridBagConstraints39 = new GridBagConstraints();
    gridBagConstraints39.gridx = 0;
    gridBagConstraints39.gridy = 0;
    gridBagConstraints39.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints39.insets = new Insets(5, 5, 5, 5);
    queuePanel.add(queueLabel, gridBagConstraints39);


    // Editable, so a queue name typed by the user may not be one of the listed items. The item
    // listener still fires when the typed value is committed.
    queueBox.setEditable(true);
    queueBox.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_submitQueueFLD"));
    queueBox.setPreferredSize(new Dimension(430, 21));


    queueBox.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent evt) {
        queueBoxItemStateChanged(evt);
      }
    }
    );

    GridBagConstraints gridBagConstraints58 = new GridBagConstraints();
    gridBagConstraints58.gridx = 1;
    gridBagConstraints58.gridy = 0;
    gridBagConstraints58.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints58.insets = new Insets(5, 5, 5, 5);
    queuePanel.add(queueBox, gridBagConstraints58);

    m_queueDetailButton.setText(JFResourceBundle.getString("Detail..."));
    m_queueDetailButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        m_queueDetailButtonActionPerformed(evt);
      }
    }
    );


    GridBagConstraints gridBagConstraints43 = new GridBagConstraints();
    gridBagConstraints43.gridx = 2;
    gridBagConstraints43.gridy = 0;
    gridBagConstraints43.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints43.insets = new Insets(5, 5, 5, 5);
    queuePanel.add(m_queueDetailButton, gridBagConstraints43);

    appProfileLabel.setText(JFResourceBundle.getString("Application_profile"));
    GridBagConstraints gridBagConstraints40 = new GridBagConstraints();
    gridBagConstraints40.gridx = 0;
    gridBagConstraints40.gridy = 1;
    gridBagConstraints40.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints40.insets = new Insets(5, 5, 5, 5);
    queuePanel.add(appProfileLabel, gridBagConstraints40);

    // Editable, like queueBox, so the profile may be free text.
    appProfileBox.setEditable(true);
    appProfileBox.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_submitAppProfileFLD"));
    appProfileBox.setPreferredSize(new Dimension(430, 21));

    appProfileBox.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent evt) {
        appProfileBoxItemStateChanged(evt);
      }
    }
    );

    GridBagConstraints gridBagConstraints44 = new GridBagConstraints();
    gridBagConstraints44.gridx = 1;
    gridBagConstraints44.gridy = 1;
    gridBagConstraints44.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints44.insets = new Insets(5, 5, 5, 5);
    queuePanel.add(appProfileBox, gridBagConstraints44);

    m_appProfileDetailButton.setText(JFResourceBundle.getString("Detail..."));
    m_appProfileDetailButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        m_appProfileDetailButtonActionPerformed(evt);
      }
    }
    );


    GridBagConstraints gridBagConstraints45 = new GridBagConstraints();
    gridBagConstraints45.gridx = 2;
    gridBagConstraints45.gridy = 1;
    gridBagConstraints45.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints45.insets = new Insets(5, 5, 5, 5);
    queuePanel.add(m_appProfileDetailButton, gridBagConstraints45);

    serviceClassLabel.setText(JFResourceBundle.getString("Service_level_agreement"));
    GridBagConstraints gridBagConstraints46 = new GridBagConstraints();
    gridBagConstraints46.gridx = 0;
    gridBagConstraints46.gridy = 2;
    gridBagConstraints46.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints46.insets = new Insets(5, 5, 5, 5);
    queuePanel.add(serviceClassLabel, gridBagConstraints46);

    // Editable, so the service class may be typed in rather than chosen from the list.
    serviceClassBox.setEditable(true);

    serviceClassBox.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_submitServiceClassFLD"));
    serviceClassBox.setPreferredSize(new Dimension(430, 21));
    serviceClassBox.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent evt) {
        serviceClassBoxItemStateChanged(evt);
      }
    }
    );

    GridBagConstraints gridBagConstraints47 = new GridBagConstraints();
    gridBagConstraints47.gridx = 1;
    gridBagConstraints47.gridy = 2;
    gridBagConstraints47.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints47.insets = new Insets(5, 5, 5, 5);
    queuePanel.add(serviceClassBox, gridBagConstraints47);

    m_serviceClassDetailButton.setText(JFResourceBundle.getString("Detail..."));
    m_serviceClassDetailButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        m_serviceClassDetailButtonActionPerformed(evt);
      }
    }
    );


    GridBagConstraints gridBagConstraints48 = new GridBagConstraints();
    gridBagConstraints48.gridx = 2;
    gridBagConstraints48.gridy = 2;
    gridBagConstraints48.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints48.insets = new Insets(5, 5, 5, 5);
    queuePanel.add(m_serviceClassDetailButton, gridBagConstraints48);

    m_onHoldCheckBox.setText(JFResourceBundle.getString("On_Hold"));
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 5;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    // A zero left inset lines the checkbox text up with the labels above it. Rows 3 and 4 are
    // empty, so in practice the checkbox sits right under row 2.
    gridBagConstraints.insets = new Insets(5, 0, 5, 5);
    queuePanel.add(m_onHoldCheckBox, gridBagConstraints);

    GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
    gridBagConstraints41.gridx = 0;
    gridBagConstraints41.gridy = 0;
    gridBagConstraints41.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints41.insets = new Insets(10, 10, 10, 10);
    submitPanel.add(queuePanel, gridBagConstraints41);

    tabbedPanel.addTab("Submit", null, submitPanel, "");

    processingPanel.setLayout(new GridBagLayout());

    processingPanel.setBorder(new TitledBorder(""));
    processorNumPanel.setLayout(new GridBagLayout());

    processorNumPanel.setBorder(new TitledBorder(JFResourceBundle.getString("Number_of_Processors_for_Parallel_Jobs")));
    processorNumPanel.setToolTipText("");
    MaxProcessorsLabel.setText(JFResourceBundle.getString("Maximum_"));
    GridBagConstraints gridBagConstraints69 = new GridBagConstraints();
    gridBagConstraints69.gridx = 0;
    gridBagConstraints69.gridy = 1;
    gridBagConstraints69.insets = new Insets(5, 5, 5, 5);
    processorNumPanel.add(MaxProcessorsLabel, gridBagConstraints69);

    minProcessorsLabel.setText(JFResourceBundle.getString("Minimum_"));
    GridBagConstraints gridBagConstraints70 = new GridBagConstraints();
    gridBagConstraints70.gridx = 0;
    gridBagConstraints70.gridy = 0;
    gridBagConstraints70.insets = new Insets(5, 5, 5, 5);
    processorNumPanel.add(minProcessorsLabel, gridBagConstraints70);

    minProcessorsFLD.setColumns(15);
    minProcessorsFLD.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_minProcessorsFLD"));
    GridBagConstraints gridBagConstraints71 = new GridBagConstraints();
    gridBagConstraints71.gridx = 1;
    gridBagConstraints71.gridy = 0;
    gridBagConstraints71.insets = new Insets(5, 5, 5, 5);
    processorNumPanel.add(minProcessorsFLD, gridBagConstraints71);

    maxProcessorsFLD.setColumns(15);
    maxProcessorsFLD.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_maxProcessorsFLD"));
    GridBagConstraints gridBagConstraints72 = new GridBagConstraints();
    gridBagConstraints72.gridx = 1;
    gridBagConstraints72.gridy = 1;
    gridBagConstraints72.insets = new Insets(5, 5, 5, 5);
    processorNumPanel.add(maxProcessorsFLD, gridBagConstraints72);

    // Maximum is set before minimum, so the range is always valid. With the default visible amount
    // of 10, the highest value the user can reach is 1000 - 10 = 990. Raising the minimum to 1
    // also moves the default value of 0 up to 1.
    minScrollBar.setMaximum(1000);
    minScrollBar.setMinimum(1);
    // A negative unit increment reverses the arrows on this vertical bar. The up arrow raises the
    // value by 1 and the down arrow lowers it.
    minScrollBar.setUnitIncrement(-1);
    minScrollBar.setPreferredSize(new Dimension(17, 25));
    minScrollBar.addAdjustmentListener(new AdjustmentListener() {
      public void adjustmentValueChanged(AdjustmentEvent evt) {
        minScrollBarAdjustmentValueChanged(evt);
      }
    }
    );

    GridBagConstraints gridBagConstraints73 = new GridBagConstraints();
    gridBagConstraints73.insets = new Insets(5, 5, 5, 5);
    processorNumPanel.add(minScrollBar, gridBagConstraints73);

    // This uses the same range and reversed arrow direction as minScrollBar, so both bars count
    // the same way. Valid values are 1 to 990 with the default visible amount.
    maxScrollBar.setMaximum(1000);
    maxScrollBar.setMinimum(1);
    // A negative increment makes the up arrow increase the maximum processor count.
    maxScrollBar.setUnitIncrement(-1);
    maxScrollBar.setPreferredSize(new Dimension(17, 25));
    maxScrollBar.addAdjustmentListener(new AdjustmentListener() {
      public void adjustmentValueChanged(AdjustmentEvent evt) {
        maxScrollBarAdjustmentValueChanged(evt);
      }
    }
    );

    GridBagConstraints gridBagConstraints74 = new GridBagConstraints();
    gridBagConstraints74.gridx = 2;
    gridBagConstraints74.gridy = 1;
    gridBagConstraints74.insets = new Insets(5, 5, 5, 5);
    processorNumPanel.add(maxScrollBar, gridBagConstraints74);

    GridBagConstraints gridBagConstraints75 = new GridBagConstraints();
    gridBagConstraints75.gridx = 0;
    gridBagConstraints75.gridy = 1;
    gridBagConstraints75.fill = GridBagConstraints.BOTH;
    gridBagConstraints75.insets = new Insets(10, 10, 10, 10);
    processingPanel.add(processorNumPanel, gridBagConstraints75);

    preExecPanel.setLayout(new GridBagLayout());

    preExecPanel.setBorder(new TitledBorder(JFResourceBundle.getString("Before_Execution")));
    preExecLabel.setText(JFResourceBundle.getString("Run_command_"));
    GridBagConstraints gridBagConstraints76 = new GridBagConstraints();
    gridBagConstraints76.gridx = 0;
    gridBagConstraints76.gridy = 0;
    gridBagConstraints76.insets = new Insets(5, 5, 5, 5);
    preExecPanel.add(preExecLabel, gridBagConstraints76);

    preExecCommandFLD.setColumns(50);
    preExecCommandFLD.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_preExecCmdFLD"));

    preExecCommandFLD.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        preExecCommandFLDActionPerformed(evt);
      }
    }
    );

    GridBagConstraints gridBagConstraints77 = new GridBagConstraints();
    gridBagConstraints77.gridx = 1;
    gridBagConstraints77.gridy = 0;
    gridBagConstraints77.insets = new Insets(5, 5, 5, 5);
    preExecPanel.add(preExecCommandFLD, gridBagConstraints77);

    GridBagConstraints gridBagConstraints78 = new GridBagConstraints();
    gridBagConstraints78.gridx = 0;
    gridBagConstraints78.gridy = 3;
    gridBagConstraints78.gridwidth = 2;
    gridBagConstraints78.fill = GridBagConstraints.BOTH;
    gridBagConstraints78.insets = new Insets(10, 10, 10, 10);
    processingPanel.add(preExecPanel, gridBagConstraints78);

    hostsPanel.setLayout(new GridBagLayout());

    hostsPanel.setBorder(new TitledBorder(JFResourceBundle.getString("Host_Requirements")));
    hostsLabel.setText(JFResourceBundle.getString("Run_on_host_s"));
    GridBagConstraints gridBagConstraints79 = new GridBagConstraints();
    gridBagConstraints79.gridx = 1;
    gridBagConstraints79.gridy = 0;
    gridBagConstraints79.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints79.insets = new Insets(5, 5, 5, 5);
    hostsPanel.add(hostsLabel, gridBagConstraints79);

    exclusiveJobFlag.setText(JFResourceBundle.getString("Must_have_exclusive_use_of_host"));
    exclusiveJobFlag.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        exclusiveJobFlagActionPerformed(evt);
      }
    }
    );

    GridBagConstraints gridBagConstraints80 = new GridBagConstraints();
    gridBagConstraints80.gridx = 1;
    gridBagConstraints80.gridy = 1;
    gridBagConstraints80.gridwidth = 3;
    gridBagConstraints80.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints80.insets = new Insets(5, 5, 3, 5);
    hostsPanel.add(exclusiveJobFlag, gridBagConstraints80);

    rerunnableJobFlag.setText(JFResourceBundle.getString("Rerun_if_host_becomes_unavailable"));
    GridBagConstraints gridBagConstraints81 = new GridBagConstraints();
    gridBagConstraints81.gridx = 1;
    gridBagConstraints81.gridy = 2;
    gridBagConstraints81.gridwidth = 3;
    gridBagConstraints81.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints81.insets = new Insets(5, 5, 5, 5);
    hostsPanel.add(rerunnableJobFlag, gridBagConstraints81);

    // Editable, so host names may be typed in freely. The item listener reports both selection
    // changes and committed edits.
    hostsBox.setEditable(true);
    hostsBox.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_runOnHostFLD"));
    hostsBox.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent evt) {
        hostsBoxItemStateChanged(evt);
      }
    }
    );

    GridBagConstraints gridBagConstraints82 = new GridBagConstraints();
    gridBagConstraints82.gridx = 2;
    gridBagConstraints82.gridy = 0;
    gridBagConstraints82.fill = GridBagConstraints.HORIZONTAL;
    // Only hostsBox has a weight in this panel, so it takes all the extra width and the Detail
    // button keeps its preferred size.
    gridBagConstraints82.weightx = 20.0;
    gridBagConstraints82.insets = new Insets(5, 5, 5, 5);
    hostsPanel.add(hostsBox, gridBagConstraints82);

    // hostButton and jobButton share buttonGroup1, so only one of "run on host" and "same host as"
    // can be selected at a time.
    buttonGroup1.add(hostButton);
    // Host mode is the initial choice. This matches jobsLabel and jobsBox starting disabled below,
    // so any change to the default selection must also change their enabled state.
    hostButton.setSelected(true);

    hostButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        hostButtonActionPerformed(evt);
      }
    }
    );

    GridBagConstraints gridBagConstraints52 = new GridBagConstraints();
    gridBagConstraints52.gridx = 0;
    gridBagConstraints52.gridy = 0;
    hostsPanel.add(hostButton, gridBagConstraints52);

    buttonGroup1.add(jobButton);

    jobButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jobButtonActionPerformed(evt);
      }
    }
    );

    GridBagConstraints gridBagConstraints55 = new GridBagConstraints();
    gridBagConstraints55.gridx = 0;
    gridBagConstraints55.gridy = 3;
    hostsPanel.add(jobButton, gridBagConstraints55);

    jobsLabel.setText(JFResourceBundle.getString("Same_host_as_"));
    // Starts disabled because jobButton is not selected at start.
    jobsLabel.setEnabled(false);
    GridBagConstraints gridBagConstraints56 = new GridBagConstraints();
    gridBagConstraints56.gridx = 1;
    gridBagConstraints56.gridy = 3;
    gridBagConstraints56.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints56.insets = new Insets(5, 5, 5, 5);
    hostsPanel.add(jobsLabel, gridBagConstraints56);

    jobsBox.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_sameHostAsFLD"));
    // Starts disabled together with jobsLabel, since the "same host as" option is off at start.
    jobsBox.setEnabled(false);
    // Not opaque, so the disabled combo box shows the panel background behind it.
    jobsBox.setOpaque(false);
    GridBagConstraints gridBagConstraints57 = new GridBagConstraints();
    gridBagConstraints57.gridx = 2;
    gridBagConstraints57.gridy = 3;
    gridBagConstraints57.gridwidth = 2;
    gridBagConstraints57.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints57.insets = new Insets(5, 5, 5, 5);
    hostsPanel.add(jobsBox, gridBagConstraints57);

    m_hostDetailButton.setText(JFResourceBundle.getString("Detail..."));
    m_hostDetailButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        m_hostDetailButtonActionPerformed(evt);
      }
    }
    );


    GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
    gridBagConstraints16.gridx = 3;
    gridBagConstraints16.gridy = 0;
    gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints16.insets = new Insets(5, 5, 5, 5);
    hostsPanel.add(m_hostDetailButton, gridBagConstraints16);

    GridBagConstraints gridBagConstraints83 = new GridBagConstraints();
    gridBagConstraints83.gridx = 0;
    gridBagConstraints83.gridy = 0;
    gridBagConstraints83.gridwidth = 2;
    gridBagConstraints83.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints83.insets = new Insets(10, 10, 10, 10);
    // The hosts panel spans both columns of row 0 above the processor and priority panels.
    processingPanel.add(hostsPanel, gridBagConstraints83);

    fairSharePanel.setLayout(new GridBagLayout());

    fairSharePanel.setBorder(new TitledBorder(JFResourceBundle.getString("User_Group")));
    userGroupFLD.setColumns(20);
    userGroupFLD.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_userGroupFLD"));

    GridBagConstraints gridBagConstraints97 = new GridBagConstraints();
    gridBagConstraints97.gridx = 1;
    gridBagConstraints97.gridy = 0;
    gridBagConstraints97.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints97.insets = new Insets(5, 5, 5, 5);
    fairSharePanel.add(userGroupFLD, gridBagConstraints97);

    userGroupLabel.setText(JFResourceBundle.getString("Associate_job_with_user_group"));

    GridBagConstraints gridBagConstraints101 = new GridBagConstraints();
    gridBagConstraints101.gridx = 0;
    gridBagConstraints101.gridy = 0;
    gridBagConstraints101.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints101.insets = new Insets(5, 5, 5, 5);
    fairSharePanel.add(userGroupLabel, gridBagConstraints101);

    GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
    gridBagConstraints18.gridx = 0;
    gridBagConstraints18.gridy = 2;
    gridBagConstraints18.gridwidth = 2;
    gridBagConstraints18.fill = GridBagConstraints.BOTH;
    gridBagConstraints18.insets = new Insets(10, 10, 10, 10);
    processingPanel.add(fairSharePanel, gridBagConstraints18);
    priorityPanel.setLayout(new GridBagLayout());
    priorityPanel.setBorder(new TitledBorder(JFResourceBundle.getString("User_Priority")));

    userPriorityFLD.setColumns(15);

    // The tooltip depends on the maximum user priority; it is looked up once and cached in the config
    String config = JFConfigManager.getConfig("MaxUserPriority");
    if (config == null) {
      // Stays 0 only if getMaxUserPriority returns 0. A thrown exception overwrites it with -2.
      int upriority = 0;
      try {
        // Both creating the manager and the query sit inside the try. A failure in either one
        // becomes -2 instead of leaving the panel half built.
        JFAdminManager adminManager = new JFAdminManager();
        upriority = adminManager.getMaxUserPriority();
      } catch (Exception exp) {
        // Maximum priority could not be determined
        upriority = -2;
      }
      // The value is stored as its decimal string, for example 100 becomes "100" and a failure
      // becomes "-2". The checks below compare strings, not ints.
      JFConfigManager.addConfig("MaxUserPriority", String.valueOf(upriority));
      // The entry is read back so the code below always works from the stored string, whether it
      // was cached earlier or just added.
      config = JFConfigManager.getConfig("MaxUserPriority");
    }

    // "-1" and "-2" choose fixed tooltip texts. Any other string, including "0", is shown as a
    // number through the formatted tooltip.
    if (config.equals("-1")) {
      userPriorityFLD.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_userPriorityInvalidFLD"));
    } else if (config.equals("-2")) {
      userPriorityFLD.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_userPriorityFLD"));
    } else {
      // The bundle text is a MessageFormat pattern, and {0} receives the cached string. For
      // example, "100" gives "...100...". Single quotes in the pattern act as quoting characters,
      // so a literal apostrophe must be written twice.
      String val = JFResourceBundle.getString("JobDefinitionBean$TIP_userPriorityValidFLD");
      MessageFormat formatter = new MessageFormat(val);
      // The argument is passed as a String, so it is inserted as written, with no number
      // formatting or grouping.
      Object[] arguments = {config};
      String tip = formatter.format(arguments);
      userPriorityFLD.setToolTipText(tip);
    }

    GridBagConstraints gridBagConstraints117 = new GridBagConstraints();
    gridBagConstraints117.gridx = 1;
    gridBagConstraints117.gridy = 0;
    gridBagConstraints117.insets = new Insets(5, 5, 5, 5);
    priorityPanel.add(userPriorityFLD, gridBagConstraints117);

    userPriorityLabel.setText(JFResourceBundle.getString("Priority_"));
    GridBagConstraints gridBagConstraints118 = new GridBagConstraints();
    gridBagConstraints118.gridx = 0;
    gridBagConstraints118.gridy = 0;
    gridBagConstraints118.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints118.insets = new Insets(5, 5, 5, 5);
    priorityPanel.add(userPriorityLabel, gridBagConstraints118);

    GridBagConstraints gridBagConstraints119 = new GridBagConstraints();
    gridBagConstraints119.gridx = 1;
    gridBagConstraints119.gridy = 1;
    gridBagConstraints119.fill = GridBagConstraints.BOTH;
    gridBagConstraints119.insets = new Insets(10, 10, 10, 10);
    // The priority panel sits at column 1, row 1, beside processorNumPanel at column 0 of the same
    // row.
    processingPanel.add(priorityPanel, gridBagConstraints119);

    tabbedPanel.addTab("Processing", null, processingPanel, "");

    resourcePanel.setLayout(new GridBagLayout());

    resourceLabel.setText(JFResourceBundle.getString("Expression_"));

    GridBagConstraints gridBagConstraints66 = new GridBagConstraints();
    gridBagConstraints66.gridx = 0;
    gridBagConstraints66.gridy = 1;
    gridBagConstraints66.insets = new Insets(10, 10, 10, 10);
    resourcePanel.add(resourceLabel, gridBagConstraints66);


    resourceFLD.setColumns(45);
    resourceFLD.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_resourcesFLD"));
    GridBagConstraints gridBagConstraints67 = new GridBagConstraints();
    gridBagConstraints67.gridx = 1;
    gridBagConstraints67.gridy = 1;
    gridBagConstraints67.insets = new Insets(10, 10, 10, 10);
    resourcePanel.add(resourceFLD, gridBagConstraints67);

    jLabel5.setText(JFResourceBundle.getString("Specify_an_expression_that_defines_the_resource_requirements"));
    // No grid position is set, so the label is placed by add order. It spans the two columns used
    // by the Expression row.
    GridBagConstraints gridBagConstraints86 = new GridBagConstraints();
    gridBagConstraints86.gridwidth = 2;
    gridBagConstraints86.anchor = GridBagConstraints.WEST;
    gridBagConstraints86.insets = new Insets(10, 10, 10, 10);
    resourcePanel.add(jLabel5, gridBagConstraints86);

    tabbedPanel.addTab("Resources", null, resourcePanel, "");

    limitPanel.setLayout(new GridBagLayout());

    hostLimitsPanel.setLayout(new GridBagLayout());

    hostLimitsPanel.setBorder(new TitledBorder(JFResourceBundle.getString("Host_Limits")));

    cpuHoursFLD.setColumns(10);
    cpuHoursFLD.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_hoursFLD"));

    cpuHoursFLD.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        cpuHoursFLDActionPerformed(evt);
      }
    }
    );

    GridBagConstraints gridBagConstraints87 = new GridBagConstraints();
    gridBagConstraints87.gridx = 1;
    gridBagConstraints87.gridy = 1;
    // The hours field is anchored east and the minutes field west, so they close in around the
    // "hours and" label between them.
    gridBagConstraints87.anchor = GridBagConstraints.EAST;
    gridBagConstraints87.insets = new Insets(5, 5, 5, 5);
    hostLimitsPanel.add(cpuHoursFLD, gridBagConstraints87);

    cpuMinsFLD.setColumns(10);
    cpuMinsFLD.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_minutesFLD"));

    cpuMinsFLD.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        cpuMinsFLDActionPerformed(evt);
      }
    }
    );


    GridBagConstraints gridBagConstraints89 = new GridBagConstraints();
    gridBagConstraints89.gridx = 3;
    gridBagConstraints89.gridy = 1;
    gridBagConstraints89.anchor = GridBagConstraints.WEST;
    gridBagConstraints89.insets = new Insets(5, 5, 5, 5);
    hostLimitsPanel.add(cpuMinsFLD, gridBagConstraints89);

    cpuLimitLabel.setText(JFResourceBundle.getString("Maximum_CPU_time_"));
    GridBagConstraints gridBagConstraints90 = new GridBagConstraints();
    gridBagConstraints90.gridx = 0;
    gridBagConstraints90.gridy = 1;
    gridBagConstraints90.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints90.insets = new Insets(5, 5, 5, 5);
    hostLimitsPanel.add(cpuLimitLabel, gridBagConstraints90);

    runtimeLimitLabel.setText(JFResourceBundle.getString("Maximum_run_time_"));
    GridBagConstraints gridBagConstraints93 = new GridBagConstraints();
    gridBagConstraints93.gridx = 0;
    gridBagConstraints93.gridy = 2;
    gridBagConstraints93.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints93.insets = new Insets(5, 5, 5, 5);
    hostLimitsPanel.add(runtimeLimitLabel, gridBagConstraints93);

    // Rows 1 and 2 both end in "minutes", so each limit is read as hours plus minutes.
    endLabel1.setText(JFResourceBundle.getString("minutes"));
    GridBagConstraints gridBagConstraints95 = new GridBagConstraints();
    gridBagConstraints95.gridx = 4;
    gridBagConstraints95.gridy = 1;
    gridBagConstraints95.anchor = GridBagConstraints.WEST;
    gridBagConstraints95.insets = new Insets(5, 5, 5, 5);
    hostLimitsPanel.add(endLabel1, gridBagConstraints95);


    endLabel2.setText(JFResourceBundle.getString("minutes"));
    GridBagConstraints gridBagConstraints96 = new GridBagConstraints();
    gridBagConstraints96.gridx = 4;
    gridBagConstraints96.gridy = 2;
    gridBagConstraints96.anchor = GridBagConstraints.WEST;
    gridBagConstraints96.insets = new Insets(5, 5, 5, 5);
    hostLimitsPanel.add(endLabel2, gridBagConstraints96);

    colonLabel1.setText(JFResourceBundle.getString("hours_and"));
    GridBagConstraints gridBagConstraints88 = new GridBagConstraints();
    gridBagConstraints88.gridx = 2;
    gridBagConstraints88.gridy = 1;
    gridBagConstraints88.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints88.insets = new Insets(5, 5, 5, 5);
    hostLimitsPanel.add(colonLabel1, gridBagConstraints88);

    colonLabel2.setText(JFResourceBundle.getString("hours_and"));
    GridBagConstraints gridBagConstraints94 = new GridBagConstraints();
    gridBagConstraints94.gridx = 2;
    gridBagConstraints94.gridy = 2;
    gridBagConstraints94.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints94.insets = new Insets(5, 5, 5, 5);
    hostLimitsPanel.add(colonLabel2, gridBagConstraints94);

    runtimeHoursFLD.setColumns(10);
    runtimeHoursFLD.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_hoursFLD"));

    GridBagConstraints gridBagConstraints91 = new GridBagConstraints();
    gridBagConstraints91.gridx = 1;
    gridBagConstraints91.gridy = 2;
    gridBagConstraints91.anchor = GridBagConstraints.EAST;
    gridBagConstraints91.insets = new Insets(5, 5, 5, 5);
    hostLimitsPanel.add(runtimeHoursFLD, gridBagConstraints91);

    runtimeMinsFLD.setColumns(10);
    runtimeMinsFLD.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_minutesFLD"));

    GridBagConstraints gridBagConstraints92 = new GridBagConstraints();
    gridBagConstraints92.gridx = 3;
    gridBagConstraints92.gridy = 2;
    gridBagConstraints92.anchor = GridBagConstraints.WEST;
    gridBagConstraints92.insets = new Insets(5, 5, 5, 5);
    hostLimitsPanel.add(runtimeMinsFLD, gridBagConstraints92);

    hostSpecLabel.setText(JFResourceBundle.getString("Host_name_or_model_"));
    GridBagConstraints gridBagConstraints85 = new GridBagConstraints();
    gridBagConstraints85.gridx = 0;
    gridBagConstraints85.gridy = 0;
    gridBagConstraints85.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints85.insets = new Insets(5, 5, 5, 5);
    hostLimitsPanel.add(hostSpecLabel, gridBagConstraints85);

    // Editable, so a host name or model can be typed in even if it is not listed.
    hostSpecSelector.setEditable(true);
    hostSpecSelector.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_hostSpecSelector"));
    // No grid position is set, so the selector's cell follows from the add order. It spans 4
    // columns, which covers the hours, label, minutes and unit columns of the rows below.
    GridBagConstraints gridBagConstraints68 = new GridBagConstraints();
    gridBagConstraints68.gridwidth = 4;
    gridBagConstraints68.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints68.insets = new Insets(5, 5, 5, 5);
    hostLimitsPanel.add(hostSpecSelector, gridBagConstraints68);

    GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
    gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints7.insets = new Insets(10, 10, 10, 10);
    limitPanel.add(hostLimitsPanel, gridBagConstraints7);

    JoblimitsPanel.setLayout(new GridBagLayout());

    JoblimitsPanel.setBorder(new TitledBorder(JFResourceBundle.getString("Job_Limits")));

    jLabel15.setText(JFResourceBundle.getString("Maximum_file_size_"));
    GridBagConstraints gridBagConstraints98 = new GridBagConstraints();
    gridBagConstraints98.gridx = 0;
    gridBagConstraints98.gridy = 0;
    gridBagConstraints98.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints98.insets = new Insets(5, 5, 5, 5);
    JoblimitsPanel.add(jLabel15, gridBagConstraints98);

    jLabel16.setText(JFResourceBundle.getString("Maximum_core_file_size_"));
    GridBagConstraints gridBagConstraints99 = new GridBagConstraints();
    gridBagConstraints99.gridx = 0;
    gridBagConstraints99.gridy = 1;
    gridBagConstraints99.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints99.insets = new Insets(5, 5, 5, 5);
    JoblimitsPanel.add(jLabel16, gridBagConstraints99);


    jLabel17.setText(JFResourceBundle.getString("Maximum_memory_size_"));
    GridBagConstraints gridBagConstraints100 = new GridBagConstraints();
    gridBagConstraints100.gridx = 0;
    gridBagConstraints100.gridy = 2;
    gridBagConstraints100.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints100.insets = new Insets(5, 5, 5, 5);
    JoblimitsPanel.add(jLabel17, gridBagConstraints100);

    jLabel18.setText(JFResourceBundle.getString("Maximum_data_size_"));
    GridBagConstraints gridBagConstraints102 = new GridBagConstraints();
    gridBagConstraints102.gridx = 0;
    gridBagConstraints102.gridy = 3;
    gridBagConstraints102.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints102.insets = new Insets(5, 5, 5, 5);
    JoblimitsPanel.add(jLabel18, gridBagConstraints102);

    jLabel19.setText(JFResourceBundle.getString("Maximum_stack_size_"));
    GridBagConstraints gridBagConstraints103 = new GridBagConstraints();
    gridBagConstraints103.gridx = 0;
    gridBagConstraints103.gridy = 4;
    gridBagConstraints103.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints103.insets = new Insets(5, 5, 5, 5);
    JoblimitsPanel.add(jLabel19, gridBagConstraints103);

    // The memory row's unit label uses a horizontal fill, unlike the other per-process labels. A
    // zero left inset keeps every unit label close to its field.
    jLabel20.setText(JFResourceBundle.getString("(Kbytes_per_process)"));
    GridBagConstraints gridBagConstraints104 = new GridBagConstraints();
    gridBagConstraints104.gridx = 2;
    gridBagConstraints104.gridy = 2;
    gridBagConstraints104.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints104.insets = new Insets(5, 0, 5, 5);
    JoblimitsPanel.add(jLabel20, gridBagConstraints104);

    fileLimitFLD.setColumns(20);
    fileLimitFLD.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_numberFLD"));
    GridBagConstraints gridBagConstraints105 = new GridBagConstraints();
    gridBagConstraints105.gridx = 1;
    gridBagConstraints105.gridy = 0;
    gridBagConstraints105.insets = new Insets(5, 5, 5, 5);
    JoblimitsPanel.add(fileLimitFLD, gridBagConstraints105);

    coreLimitFLD.setColumns(20);
    coreLimitFLD.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_numberFLD"));

    coreLimitFLD.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        coreLimitFLDActionPerformed(evt);
      }
    }
    );

    GridBagConstraints gridBagConstraints106 = new GridBagConstraints();
    gridBagConstraints106.gridx = 1;
    gridBagConstraints106.gridy = 1;
    gridBagConstraints106.insets = new Insets(5, 5, 5, 5);
    JoblimitsPanel.add(coreLimitFLD, gridBagConstraints106);

    memoryLimitFLD.setColumns(20);
    memoryLimitFLD.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_numberFLD"));
    GridBagConstraints gridBagConstraints107 = new GridBagConstraints();
    gridBagConstraints107.gridx = 1;
    gridBagConstraints107.gridy = 2;
    gridBagConstraints107.insets = new Insets(5, 5, 5, 5);
    JoblimitsPanel.add(memoryLimitFLD, gridBagConstraints107);

    dataLimitFLD.setColumns(20);
    dataLimitFLD.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_numberFLD"));
    GridBagConstraints gridBagConstraints108 = new GridBagConstraints();
    gridBagConstraints108.gridx = 1;
    gridBagConstraints108.gridy = 3;
    gridBagConstraints108.insets = new Insets(5, 5, 5, 5);
    JoblimitsPanel.add(dataLimitFLD, gridBagConstraints108);

    stackLimitFLD.setColumns(20);
    stackLimitFLD.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_numberFLD"));
    GridBagConstraints gridBagConstraints109 = new GridBagConstraints();
    gridBagConstraints109.gridx = 1;
    gridBagConstraints109.gridy = 4;
    gridBagConstraints109.insets = new Insets(5, 5, 5, 5);
    JoblimitsPanel.add(stackLimitFLD, gridBagConstraints109);

    jLabel1.setText(JFResourceBundle.getString("(Kbytes_per_process)"));
    GridBagConstraints gridBagConstraints37 = new GridBagConstraints();
    gridBagConstraints37.gridx = 2;
    gridBagConstraints37.gridy = 0;
    gridBagConstraints37.insets = new Insets(5, 0, 5, 5);
    JoblimitsPanel.add(jLabel1, gridBagConstraints37);

    // The core file limit is shown in plain Kbytes, not per process, unlike the other four limits.
    jLabel2.setText(JFResourceBundle.getString("(Kbytes)"));
    GridBagConstraints gridBagConstraints38 = new GridBagConstraints();
    gridBagConstraints38.gridx = 2;
    gridBagConstraints38.gridy = 1;
    gridBagConstraints38.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints38.insets = new Insets(5, 0, 5, 5);
    JoblimitsPanel.add(jLabel2, gridBagConstraints38);

    jLabel3.setText(JFResourceBundle.getString("(Kbytes_per_process)"));
    GridBagConstraints gridBagConstraints120 = new GridBagConstraints();
    gridBagConstraints120.gridx = 2;
    gridBagConstraints120.gridy = 3;
    gridBagConstraints120.insets = new Insets(5, 0, 5, 5);
    JoblimitsPanel.add(jLabel3, gridBagConstraints120);

    jLabel4.setText(JFResourceBundle.getString("(Kbytes_per_process)"));
    GridBagConstraints gridBagConstraints42 = new GridBagConstraints();
    gridBagConstraints42.gridx = 2;
    gridBagConstraints42.gridy = 4;
    gridBagConstraints42.insets = new Insets(5, 0, 5, 5);
    JoblimitsPanel.add(jLabel4, gridBagConstraints42);

    // Job limits go at row 1, under the host limits panel. That panel's constraints use the
    // default RELATIVE cell, which in practice falls at row 0 because it is added first.
    GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
    gridBagConstraints17.gridx = 0;
    gridBagConstraints17.gridy = 1;

    gridBagConstraints17.insets = new Insets(10, 10, 10, 10);
    limitPanel.add(JoblimitsPanel, gridBagConstraints17);

    tabbedPanel.addTab("Limits", null, limitPanel, "");
    fileTransferPanel.setLayout(new GridBagLayout());

    locationPanel.setLayout(new GridBagLayout());

    locationPanel.setBorder(new TitledBorder(JFResourceBundle.getString("File_Location")));

    jLabel22.setText(JFResourceBundle.getString("Local_path_including_name_"));
    // No grid position is set, so this label relies on being the first component added to
    // locationPanel.
    GridBagConstraints gridBagConstraints121 = new GridBagConstraints();
    gridBagConstraints121.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints121.insets = new Insets(5, 5, 5, 5);
    locationPanel.add(jLabel22, gridBagConstraints121);

    jLabel23.setText(JFResourceBundle.getString("File_on_execution_host_"));
    GridBagConstraints gridBagConstraints122 = new GridBagConstraints();
    gridBagConstraints122.gridx = 0;
    gridBagConstraints122.gridy = 1;
    gridBagConstraints122.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints122.insets = new Insets(5, 5, 5, 5);
    locationPanel.add(jLabel23, gridBagConstraints122);


    fileOnSubFLD.setColumns(40);
    fileOnSubFLD.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_fileOnSubFLD"));

    GridBagConstraints gridBagConstraints123 = new GridBagConstraints();
    gridBagConstraints123.gridx = 1;
    gridBagConstraints123.gridy = 0;
    gridBagConstraints123.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints123.insets = new Insets(5, 5, 5, 5);
    locationPanel.add(fileOnSubFLD, gridBagConstraints123);

    fileOnExecFLD.setColumns(40);
    fileOnExecFLD.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_fileOnExecFLD"));
    GridBagConstraints gridBagConstraints49 = new GridBagConstraints();
    gridBagConstraints49.gridx = 1;
    gridBagConstraints49.gridy = 1;
    gridBagConstraints49.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints49.insets = new Insets(5, 5, 5, 5);
    locationPanel.add(fileOnExecFLD, gridBagConstraints49);

    GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
    gridBagConstraints51.gridx = 0;
    gridBagConstraints51.gridy = 0;
    gridBagConstraints51.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints51.insets = new Insets(10, 10, 10, 10);
    fileTransferPanel.add(locationPanel, gridBagConstraints51);

    expressionPanel.setLayout(new GridBagLayout());

    expressionPanel.setBorder(new TitledBorder(JFResourceBundle.getString("Expression(s)")));
    addButton.setText(JFResourceBundle.getString("Add"));
    addButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        addButtonActionPerformed(evt);
      }
    }
    );


    GridBagConstraints gridBagConstraints54 = new GridBagConstraints();
    gridBagConstraints54.gridx = 2;
    gridBagConstraints54.gridy = 0;
    gridBagConstraints54.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints54.insets = new Insets(10, 10, 10, 5);
    expressionPanel.add(addButton, gridBagConstraints54);

    removeButton.setText(JFResourceBundle.getString("Remove"));
    removeButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        removeButtonActionPerformed(evt);
      }
    }
    );


    GridBagConstraints gridBagConstraints53 = new GridBagConstraints();
    gridBagConstraints53.gridx = 2;
    gridBagConstraints53.gridy = 1;
    gridBagConstraints53.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints53.insets = new Insets(10, 10, 10, 5);
    expressionPanel.add(removeButton, gridBagConstraints53);

    replaceButton.setText(JFResourceBundle.getString("Replace"));
    replaceButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        replaceButtonActionPerformed(evt);
      }
    }
    );


    GridBagConstraints gridBagConstraints60 = new GridBagConstraints();
    gridBagConstraints60.gridx = 2;
    gridBagConstraints60.gridy = 2;
    gridBagConstraints60.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints60.insets = new Insets(10, 10, 10, 5);
    expressionPanel.add(replaceButton, gridBagConstraints60);

    fileTransferScrollPane.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_ExpressionsFLD"));
    // A black line border around the viewport marks the edges of the expression list, even when
    // the list is empty.
    fileTransferScrollPane.setViewportBorder(new LineBorder(new Color(0, 0, 0)));
    // The minimum and preferred sizes are set to the same value, so the list area keeps 520x130
    // when the panel shrinks.
    fileTransferScrollPane.setMinimumSize(new Dimension(520, 130));
    fileTransferScrollPane.setPreferredSize(new Dimension(520, 130));

    GridBagConstraints gridBagConstraints111 = new GridBagConstraints();
    gridBagConstraints111.gridx = 0;
    gridBagConstraints111.gridy = 0;
    gridBagConstraints111.gridwidth = 2;
    // Spans three rows, so the Add, Remove and Replace buttons in column 2 stack beside it.
    gridBagConstraints111.gridheight = 3;
    gridBagConstraints111.fill = GridBagConstraints.BOTH;
    gridBagConstraints111.insets = new Insets(10, 5, 10, 5);
    expressionPanel.add(fileTransferScrollPane, gridBagConstraints111);

    GridBagConstraints gridBagConstraints125 = new GridBagConstraints();
    gridBagConstraints125.gridx = 0;
    gridBagConstraints125.gridy = 2;
    gridBagConstraints125.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints125.insets = new Insets(10, 10, 10, 10);
    // Expressions go at row 2 and operations at row 1, so the operation choice sits between the
    // location fields and the expression list.
    fileTransferPanel.add(expressionPanel, gridBagConstraints125);

    operationPanel.setLayout(new GridBagLayout());

    operationPanel.setBorder(new TitledBorder(JFResourceBundle.getString("Operation")));

    // The three copy operations share one group, so exactly one is selected. Copy-before is the
    // default when nothing else has been chosen.
    fileTransfterButtonGroup.add(copyBeforeSelection);
    copyBeforeSelection.setSelected(true);
    copyBeforeSelection.setText(JFResourceBundle.getString("Copy_file_to_remote_host_before_running_job"));
    GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
    gridBagConstraints34.gridx = 0;
    gridBagConstraints34.gridy = 0;
    gridBagConstraints34.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints34.insets = new Insets(5, 5, 3, 5);
    operationPanel.add(copyBeforeSelection, gridBagConstraints34);

    fileTransfterButtonGroup.add(copyAfterSelection);
    copyAfterSelection.setText(JFResourceBundle.getString("Copy_file_to_local_location_after_running_job"));
    GridBagConstraints gridBagConstraints35 = new GridBagConstraints();
    gridBagConstraints35.gridx = 0;
    gridBagConstraints35.gridy = 1;
    gridBagConstraints35.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints35.insets = new Insets(3, 5, 5, 5);
    operationPanel.add(copyAfterSelection, gridBagConstraints35);

    fileTransfterButtonGroup.add(copyAndAppendAfterSelection);
    copyAndAppendAfterSelection.setText(JFResourceBundle.getString("Append_file_to_local_location_after_running_job"));
    GridBagConstraints gridBagConstraints36 = new GridBagConstraints();
    gridBagConstraints36.gridx = 0;
    gridBagConstraints36.gridy = 2;
    gridBagConstraints36.insets = new Insets(3, 5, 5, 5);
    operationPanel.add(copyAndAppendAfterSelection, gridBagConstraints36);

    GridBagConstraints gridBagConstraints124 = new GridBagConstraints();
    gridBagConstraints124.gridx = 0;
    gridBagConstraints124.gridy = 1;
    gridBagConstraints124.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints124.insets = new Insets(10, 10, 10, 10);
    fileTransferPanel.add(operationPanel, gridBagConstraints124);

    tabbedPanel.addTab("File Transfer", null, fileTransferPanel, "");

    jPanel5.setLayout(new GridBagLayout());

    jPanel5.setBorder(new TitledBorder(JFResourceBundle.getString("Allow_Checkpoints")));
    checkPointableFlag.setText(JFResourceBundle.getString("Create_checkpoints_for_this_job"));
    checkPointableFlag.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        checkPointableFlagActionPerformed(evt);
      }
    }
    );


    // No grid position is set, so the checkbox relies on being the first component added to
    // jPanel5.
    GridBagConstraints gridBagConstraints110 = new GridBagConstraints();
    gridBagConstraints110.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints110.insets = new Insets(5, 5, 5, 5);
    jPanel5.add(checkPointableFlag, gridBagConstraints110);

    jLabel9.setText(JFResourceBundle.getString("Checkpoint_every_"));
    GridBagConstraints gridBagConstraints112 = new GridBagConstraints();
    gridBagConstraints112.gridx = 0;
    gridBagConstraints112.gridy = 1;
    gridBagConstraints112.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints112.insets = new Insets(5, 5, 5, 5);
    jPanel5.add(jLabel9, gridBagConstraints112);

    jLabel10.setText(JFResourceBundle.getString("minutes"));
    GridBagConstraints gridBagConstraints113 = new GridBagConstraints();
    gridBagConstraints113.gridx = 2;
    gridBagConstraints113.gridy = 1;
    gridBagConstraints113.anchor = GridBagConstraints.WEST;
    gridBagConstraints113.insets = new Insets(5, 0, 5, 5);
    jPanel5.add(jLabel10, gridBagConstraints113);

    jLabel11.setText(JFResourceBundle.getString("Create_checkpoint_file_in_directory"));
    GridBagConstraints gridBagConstraints114 = new GridBagConstraints();
    gridBagConstraints114.gridx = 0;
    gridBagConstraints114.gridy = 2;
    gridBagConstraints114.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints114.insets = new Insets(5, 5, 5, 5);
    jPanel5.add(jLabel11, gridBagConstraints114);

    // checkpointPeriodFLD and directoryFLD go into jPanel5 here. The Advanced tab shows
    // advancedPanel.
    checkpointPeriodFLD.setColumns(10);
    GridBagConstraints gridBagConstraints115 = new GridBagConstraints();
    gridBagConstraints115.gridx = 1;
    gridBagConstraints115.gridy = 1;
    gridBagConstraints115.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints115.anchor = GridBagConstraints.WEST;
    gridBagConstraints115.insets = new Insets(5, 5, 5, 5);
    jPanel5.add(checkpointPeriodFLD, gridBagConstraints115);

    directoryFLD.setColumns(40);
    GridBagConstraints gridBagConstraints116 = new GridBagConstraints();
    gridBagConstraints116.gridx = 1;
    gridBagConstraints116.gridy = 2;
    gridBagConstraints116.gridwidth = 2;
    gridBagConstraints116.insets = new Insets(5, 5, 5, 5);
    jPanel5.add(directoryFLD, gridBagConstraints116);

    tabbedPanel.addTab("Advanced", null, advancedPanel, "");

    tabbedPanel.addTab("Exception Handling", null, m_exceptionHanlderPanel, "");

    m_descriptionPanel.setLayout(new GridBagLayout());
    m_descriptionPanel.setBorder(new TitledBorder(JFResourceBundle.getString("Enter_Description_")));
    // The description panel asks for 520 wide while its scroll pane asks for 600. GridBagLayout
    // then gives the scroll pane its minimum size instead of its preferred one.
    m_descriptionPanel.setPreferredSize(new Dimension(520, 400));

    jScrollPane1.setPreferredSize(new Dimension(600, 400));
    descriptionPane.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_descriptionFLD"));
    jScrollPane1.setViewportView(descriptionPane);

    // Default constraints put the scroll pane in the first cell, with no fill and no insets.
    m_descriptionPanel.add(jScrollPane1, new GridBagConstraints());

    tabbedPanel.addTab("Description", null, m_descriptionPanel, "");
    // All content sits in the tabbed pane in CENTER, so the tabs fill this bean.
    add(tabbedPanel, BorderLayout.CENTER);
  }

}
