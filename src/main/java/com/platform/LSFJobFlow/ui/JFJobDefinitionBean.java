package com.platform.LSFJobFlow.ui;
import com.platform.LSFJobFlow.api.JFJob;
import com.platform.LSFJobFlow.api.JFJobArray;
import com.platform.LSFJobFlow.api.JFLoginManager;
import com.platform.LSFJobFlow.api.JFUserGroup;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This bean is used for both Job and JobArray definition.
 * It has some flags (i.e. exclusive, rerunnable and checkpointable) and a
 * JTabbedPanel with several panes.
 *
 */
public class JFJobDefinitionBean extends javax.swing.JPanel {

    static final String ERR_WIN_TITLE = JFResourceBundle.getString("JobDefinitionBean$TITLE_inputErrWin");
    /**
     * These placeholder strings are inserted at the top of their selectors by setList.
     */
    static final String DEFAULT_QUEUE_ENTRY = JFResourceBundle.getString("use_default");
    static final String DEFAULT_HOST_ENTRY = JFResourceBundle.getString("none_selected");
    /**
     * App profile and service class use the same resource key, so both show the same "none" text.
     */
    static final String DEFAULT_APP_PROFILE_ENTRY = JFResourceBundle.getString("use_none");
    static final String DEFAULT_SERVICE_CLASS_ENTRY = JFResourceBundle.getString("use_none");

    /**
     * These dialogs are static, so they are shared by all instances of this bean.
     */
    static JFJobEnvVarsDialog envVarsDialog = null;
    static JFCommandModifyDialog cmdModifyDialog = null;

    boolean editable = true;
    BeanInputVerifier beanInputVerifier = null;

    /**
     * This is the counter behind generated default job names.
     */
    int curSeqNo = 0;

    // job definitions edited through this bean
    JFJob jobDef = null;
    JFJobArray jobArrayDef = null;

    // flag indicating which fields of the object List will be visible (job-fields / joblist-fields)
    boolean isJobArray = false;
    JList fileTransferList = null;
    JFArrayIndexDialog arrayIndexDialog = null;
    boolean m_isJFAdmin = false;
    private String m_currentUserName;
    private String m_mainFlowUser = null;

    private String jobOwner = null;

    private boolean m_isGroupAdmin = false;
    private boolean m_isLimitGroupFlowOwner = false;
    private List<JFUserGroup> m_lsfUserGroups = null;
    private boolean flag = true;
    private String m_fullFlowName = "";
    public void setJobOwner(String jobOwner) {
        this.jobOwner = jobOwner;
    }
    private int cancelOrContinue = 0;

    public JFJobDefinitionBean() {
        m_currentUserName = JFLoginManager.getUserName();
        fileTransferList = new JList();
        fileTransferList.setModel(new DefaultListModel());
        // Only one file transfer entry can be selected at a time.
        fileTransferList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        fileTransferList.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_ExpressionsFLD"));
        // Each change in the file transfer selection refreshes the state of the related buttons.
        fileTransferList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                setButtonOnSelection();
            }
        });
        initComponents();

        // The standard output sub-bean is switched to its job layout right after the components
        // exist.
        jFStandardOutputBean.showFieldsForJob();
        tabbedPanel.setTitleAt(0, JFResourceBundle.getString("General"));
        tabbedPanel.setTitleAt(1, JFResourceBundle.getString("Submit"));
        tabbedPanel.setTitleAt(2, JFResourceBundle.getString("Processing"));
        tabbedPanel.setTitleAt(3, JFResourceBundle.getString("Resources"));
        tabbedPanel.setTitleAt(4, JFResourceBundle.getString("Limits"));
        tabbedPanel.setTitleAt(5, JFResourceBundle.getString("File_Transfer"));
        tabbedPanel.setTitleAt(6, JFResourceBundle.getString("Checkpoints"));
        tabbedPanel.setTitleAt(6, JFResourceBundle.getString("Advanced"));
        tabbedPanel.setTitleAt(7, JFResourceBundle.getString("Exception_Handling"));
        tabbedPanel.setTitleAt(8, JFResourceBundle.getString("Description"));

        setInputAccessibleInfo();

        // The exception handler panel gets a placeholder job, so it has a source before any real
        // job is loaded.
        m_exceptionHanlderPanel.setSource(new JFJob("dummyJob"));
        // set Verifiers: for automatic input-fields validation
        beanInputVerifier = new BeanInputVerifier();
        minProcessorsFLD.setInputVerifier(beanInputVerifier);
        maxProcessorsFLD.setInputVerifier(beanInputVerifier);
        preExecCommandFLD.setInputVerifier(beanInputVerifier);
        userGroupFLD.setInputVerifier(beanInputVerifier);
        // The combo boxes are editable, so typed values live in their editor component; the
        // verifier is attached to that text field, not to the combo itself. The cast assumes the
        // editor component is a JTextField.
        hostSpecSelectorFLD = (JTextField) hostSpecSelector.getEditor().getEditorComponent();
        hostSpecSelectorFLD.setInputVerifier(beanInputVerifier);
        cpuHoursFLD.setInputVerifier(beanInputVerifier);
        cpuMinsFLD.setInputVerifier(beanInputVerifier);
        runtimeHoursFLD.setInputVerifier(beanInputVerifier);
        runtimeMinsFLD.setInputVerifier(beanInputVerifier);
        fileLimitFLD.setInputVerifier(beanInputVerifier);
        coreLimitFLD.setInputVerifier(beanInputVerifier);
        memoryLimitFLD.setInputVerifier(beanInputVerifier);
        dataLimitFLD.setInputVerifier(beanInputVerifier);
        stackLimitFLD.setInputVerifier(beanInputVerifier);
        userPriorityFLD.setInputVerifier(beanInputVerifier);
        cmdLineFLD.setInputVerifier(beanInputVerifier);
        nonZeroCodesFLD.setInputVerifier(beanInputVerifier);
        inputFileFLD.setInputVerifier(beanInputVerifier);
        outputFileFLD.setInputVerifier(beanInputVerifier);
        errFileFLD.setInputVerifier(beanInputVerifier);
        workingDirFLD.setInputVerifier(beanInputVerifier);
        projectNameFLD.setInputVerifier(beanInputVerifier);
        emailFLD.setInputVerifier(beanInputVerifier);
        userNameFLD.setInputVerifier(beanInputVerifier);

        // queueFLD, appProfileFLD, serviceClassFLD and hostsFLD are taken from the combo editors
        // only after initComponents() has built the boxes. A later setModel() swaps the model but
        // keeps the same editor field.
        this.queueFLD = (JTextField) queueBox.getEditor().getEditorComponent();
        this.queueFLD.setInputVerifier(beanInputVerifier);
        appProfileFLD = (JTextField) appProfileBox.getEditor().getEditorComponent();
        appProfileFLD.setInputVerifier(beanInputVerifier);
        serviceClassFLD = (JTextField) serviceClassBox.getEditor().getEditorComponent();
        serviceClassFLD.setInputVerifier(beanInputVerifier);
        this.hostsFLD = (JTextField) hostsBox.getEditor().getEditorComponent();
        this.hostsFLD.setInputVerifier(beanInputVerifier);
        userPriorityFLD.setInputVerifier(beanInputVerifier);

        resourceFLD.setInputVerifier(beanInputVerifier);
        fileOnSubFLD.setInputVerifier(beanInputVerifier);
        fileOnExecFLD.setInputVerifier(beanInputVerifier);

        curSeqNo = 0;
        // The bean starts in plain-job mode, so the field visibility and "Define the Job" border
        // are in place before populate() and reset() run.
        setJobArrayFlag(false);
        populate();
        reset();

        // hide the presubmit panel of the advanced tab
        advancedPanel.setPresubmitPanelVisible(false);
    }

    /**
     * The name is written to jobNameFLD before reset() and createJob(null) run. Any exception from
     * createJob is passed to the caller.
     */
    JFJob getDefaultJob( String jobName )
            throws Exception {
        jobNameFLD.setText(jobName);
        reset();
        return createJob(null);
    }

    /**
     * curSeqNo is pre-incremented, so successive calls produce names J1, J2, J3 and so on. The
     * counter is zeroed in the constructor.
     */
    JFJob getDefaultJob()
            throws Exception {
        return getDefaultJob("J" + String.valueOf(++curSeqNo));
    }

    /**
     * This toggles the bean between job and job-array mode. Array-only widgets show when val is
     * true; the on-hold box and non-zero exit code fields show only for a plain job.
     */
    void setJobArrayFlag(boolean val) {
        isJobArray = val;
        arrayIndexLabel.setVisible(val);
        arrayIndexFLD.setVisible(val);
        editArrayIndexButton.setVisible(val);
        // these are hidden for a job array
        m_onHoldCheckBox.setVisible(!val);
        nonZeroCodesLabel.setVisible(!val);
        nonZeroCodesFLD.setVisible(!val);
        if (val) {
            jobPanel.setBorder(new TitledBorder(JFResourceBundle.getString("Define_the_Job_Array")));
            // A new array index dialog is created on every switch into array mode, owned by the
            // main frame.
            arrayIndexDialog = new JFArrayIndexDialog(getMainFrame());
        } else {
            jobPanel.setBorder(new TitledBorder(JFResourceBundle.getString("Define_the_Job")));
        }
    }

    public void setJobsName(Vector jobs) {
        jobsBox.setModel(new DefaultComboBoxModel(jobs));
    }

    /**
     * Unlike setList, a null array leaves the current model untouched, and no default entry is
     * added.
     */
    public void setHostSpecList(String[] hosts) {
        if (hosts != null) {
            hostSpecSelector.setModel(new DefaultComboBoxModel(hosts));
        }
    }

    public void setHostList(String[] hosts) {
        setList(hostsBox, hosts, DEFAULT_HOST_ENTRY);
    }

    public void setQueueList(String[] queues) {
        setList(queueBox, queues, DEFAULT_QUEUE_ENTRY);
    }

    public void setAppProfileList(String[] appProfiles) {
        setList(appProfileBox, appProfiles, DEFAULT_APP_PROFILE_ENTRY);
    }

    public void setServiceClassList(String[] serviceClasses) {
        setList(serviceClassBox, serviceClasses, DEFAULT_SERVICE_CLASS_ENTRY);
    }

    /**
     * This fills a selector with an optional leading default entry. A null box is ignored. Null
     * values give a model holding only the default entry, or an empty model when defaultEntry is
     * null too.
     */
    private void setList(JComboBox box, String[] values, String defaultEntry) {
        if (box == null) {
            return;
        }
        DefaultComboBoxModel model;
        if (values != null) {
            model = new DefaultComboBoxModel(values);
        } else {
            model = new DefaultComboBoxModel();
        }
        // The default entry is placed at index 0 so it always heads the list. For example, values
        // {"q1","q2"} become {default,"q1","q2"}. Selection is left as the model constructor set
        // it.
        if (defaultEntry != null) {
            model.insertElementAt(defaultEntry, 0);
        }
        box.setModel(model);
    }

    private JComboBox hostSpecSelector;
    private JTextField hostSpecSelectorFLD;
    private javax.swing.JButton addButton;
    private javax.swing.JLabel arrayIndexLabel;
    private javax.swing.JTextField arrayIndexFLD;
    private javax.swing.JButton editArrayIndexButton;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup buttonGroup2;
    private javax.swing.ButtonGroup buttonGroup3;

    // ================ JOB info ===========================================
    private javax.swing.JCheckBox checkPointableFlag;
    private JFJobDefinationAdvancedBean advancedPanel;
    private javax.swing.JTextField checkpointPeriodFLD;
    private javax.swing.JTextField cmdLineFLD;
    private javax.swing.JButton cmdModifyButton;
    private javax.swing.JLabel cmdLineLabel;
    private javax.swing.JLabel colonLabel1;
    private javax.swing.JLabel colonLabel2;
    private javax.swing.JRadioButton copyAfterSelection;
    private javax.swing.JRadioButton copyAndAppendAfterSelection;
    private javax.swing.JRadioButton copyBeforeSelection;
    private javax.swing.JTextField coreLimitFLD;
    private javax.swing.JTextField cpuHoursFLD;
    private javax.swing.JLabel cpuLimitLabel;
    private javax.swing.JTextField cpuMinsFLD;
    private javax.swing.JTextField dataLimitFLD;
    private JFDescriptionPane descriptionPane;
    private javax.swing.JTextField directoryFLD;
    private javax.swing.JTextField emailFLD;
    private javax.swing.JLabel emailLabel;
    private javax.swing.JPanel emailPanel;
    private javax.swing.JLabel endLabel1;
    private javax.swing.JLabel endLabel2;
    private javax.swing.JTextField envVarsFLD;
    private javax.swing.JLabel envVarsLabel;
    private javax.swing.JTextField errFileFLD;
    private javax.swing.JLabel errFileLabel;
    private javax.swing.JCheckBox exclusiveJobFlag;
    private javax.swing.JPanel expressionPanel;
    private javax.swing.JPanel fairSharePanel;
    private javax.swing.JTextField fileLimitFLD;
    private javax.swing.JTextField fileOnExecFLD;
    private javax.swing.JTextField fileOnSubFLD;
    private javax.swing.JPanel fileTransferPanel;
    private javax.swing.JScrollPane fileTransferScrollPane;
    private javax.swing.ButtonGroup fileTransfterButtonGroup;
    private javax.swing.JPanel filesPanel;
    private javax.swing.JPanel generalPanel;
    private javax.swing.JRadioButton hostButton;
    private javax.swing.JPanel hostLimitsPanel;
    // JOB resources panel
    private javax.swing.JLabel hostSpecLabel;
    private javax.swing.JTextField hostsFLD;
    private javax.swing.JComboBox hostsBox;
    private javax.swing.JLabel hostsLabel;
    private javax.swing.JPanel hostsPanel;
    private javax.swing.JTextField inputFileFLD;
    private javax.swing.JLabel inputFileLabel;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel23;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel5;
    private JFJobDefinationAdvancedBean jPanelAdvancedContent;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JRadioButton jobButton;
    private javax.swing.JTextField jobNameFLD;
    private javax.swing.JLabel jobNameLabel;
    private javax.swing.JPanel jobPanel;
    private javax.swing.JComboBox jobsBox;
    private javax.swing.JLabel jobsLabel;
    private javax.swing.JPanel limitPanel;
    private javax.swing.JPanel locationPanel;
    private javax.swing.JComboBox loginShellFLD;
    private javax.swing.JLabel loginShellLabel;
    // ==== PANELS =====================================
    private javax.swing.JPanel m_descriptionPanel;
    private javax.swing.JButton m_envVarsModifyButton;
    private JFExceptionHandlerBean m_exceptionHanlderPanel;
    private javax.swing.JButton m_hostDetailButton;
    private javax.swing.JCheckBox m_notifyCheckBox;
    private javax.swing.JCheckBox m_onHoldCheckBox;
    private javax.swing.JButton m_queueDetailButton;
    private javax.swing.JLabel MaxProcessorsLabel;
    private javax.swing.JTextField maxProcessorsFLD;
    private javax.swing.JScrollBar maxScrollBar;
    private javax.swing.JTextField memoryLimitFLD;
    private javax.swing.JTextField minProcessorsFLD;
    private javax.swing.JLabel minProcessorsLabel;
    private javax.swing.JScrollBar minScrollBar;
    private javax.swing.JTextField nonZeroCodesFLD;
    private javax.swing.JLabel nonZeroCodesLabel;
    private javax.swing.JComboBox notifySelector;
    private javax.swing.JPanel operationPanel;
    // ======== JOB limit panel ===============
    private javax.swing.JPanel JoblimitsPanel;
    private javax.swing.JTextField outputFileFLD;
    private javax.swing.JLabel outputFileLabel;
    //==== Execution command/files panel =======
    private javax.swing.JTextField preExecCommandFLD;
    private javax.swing.JLabel preExecLabel;
    private javax.swing.JPanel preExecPanel;
    //============ processing panel ===========
    private javax.swing.JPanel priorityPanel;
    private javax.swing.JPanel submitPanel;
    private javax.swing.JComboBox queueBox;
    private javax.swing.JTextField queueFLD;
    private javax.swing.JLabel queueLabel;
    // ====== app profile and service class =====
    private javax.swing.JLabel appProfileLabel;
    private javax.swing.JComboBox appProfileBox;
    private javax.swing.JTextField appProfileFLD;
    private javax.swing.JButton m_appProfileDetailButton;
    private javax.swing.JLabel serviceClassLabel;
    private javax.swing.JComboBox serviceClassBox;
    private javax.swing.JTextField serviceClassFLD;
    private javax.swing.JButton m_serviceClassDetailButton;
    private javax.swing.JPanel queuePanel;
    private javax.swing.JPanel processingPanel;
    private javax.swing.JPanel processorNumPanel;
    private javax.swing.JButton projectButton;
    private javax.swing.JTextField projectNameFLD;
    private javax.swing.JLabel projectNameLabel;
    private javax.swing.JButton removeButton;
    private javax.swing.JButton replaceButton;
    private javax.swing.JCheckBox rerunnableJobFlag;
    // ============ resources tab
    private javax.swing.JTextField resourceFLD;
    private javax.swing.JLabel resourceLabel;
    private javax.swing.JPanel resourcePanel;
    private javax.swing.JTextField runtimeHoursFLD;
    private javax.swing.JLabel runtimeLimitLabel;
    private javax.swing.JTextField runtimeMinsFLD;
    private javax.swing.JTextField stackLimitFLD;
    private javax.swing.JTabbedPane tabbedPanel;
    private javax.swing.JTextField userGroupFLD;
    private javax.swing.JLabel userGroupLabel;
    private javax.swing.JTextField userNameFLD;
    private javax.swing.JTextField userPriorityFLD;
    private javax.swing.JLabel userPriorityLabel;
    private javax.swing.JTextField workingDirFLD;
    private javax.swing.JLabel workingDirLabel;

    private JFStandardOutputBean jFStandardOutputBean;

}
