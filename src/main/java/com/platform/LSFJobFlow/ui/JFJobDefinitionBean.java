/*
 * Swing form that edits one flow job or job array across nine tabs, mapping the definition's
 * string attributes to widgets and back. Loading runs reset and then setBeanField, which copies
 * each attribute key into its field. Saving runs createJob, which reads the fields in a fixed
 * order, validates them, writes the same keys and restores a reused job's old attributes if a step
 * throws. Selectors are filled by populate from cached admin lists, with a localized placeholder
 * at index 0 meaning no choice. The editable flag, admin and user-group settings and the cached
 * MaxUserPriority value decide which widgets accept input.
 */
package com.platform.LSFJobFlow.ui;
import com.platform.LSFJobFlow.api.JFAdminManager;
import com.platform.LSFJobFlow.api.JFCommon;
import com.platform.LSFJobFlow.api.JFConfigManager;
import com.platform.LSFJobFlow.api.JFFlow;
import com.platform.LSFJobFlow.api.JFHost;
import com.platform.LSFJobFlow.api.JFJob;
import com.platform.LSFJobFlow.api.JFJobArray;
import com.platform.LSFJobFlow.api.JFLoginManager;
import com.platform.LSFJobFlow.api.JFResource;
import com.platform.LSFJobFlow.api.JFUser;
import com.platform.LSFJobFlow.api.JFUserGroup;
import com.platform.LSFJobFlow.api.JFVersion;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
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
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This bean is used for both Job and JobArray definition.
 * It has some flags (i.e. exclusive, rerunnable and checkpointable) and a
 * JTabbedPanel with several panes.
 *
 * Swing panel that shows and edits one job or job-array definition; the widgets are reused across
 * definitions, so every load goes through reset() first to clear values left by the previous one.
 *
 * Panel that shows a flow job definition and loads it from a Properties set. When editable is
 * false it works as a preview: combo boxes get the stored value added as an item, so a value that
 * is not already in the list can still be shown.
 *
 * This is the Custom JavaBean implementing the job definition form panel.
 *
 * Tabbed panel for defining a job: general settings, submission, processing,
 * resources, limits, file transfer, advanced options, exception handling and description.
 *
 * Form panel holding the job definition fields; field content is checked by the inner
 * BeanInputVerifier, and the processor fields are paired with minScrollBar and maxScrollBar.
 */
public class JFJobDefinitionBean extends javax.swing.JPanel {

    /**
     * Localized title for input error windows, resolved from the resource bundle once, when the
     * class is initialized.
     */
    static final String ERR_WIN_TITLE = JFResourceBundle.getString("JobDefinitionBean$TITLE_inputErrWin");
    /**
     * These placeholder strings are inserted at the top of their selectors by setList.
     *
     * These placeholder entries are compared by their localized text. A real queue, host, profile
     * or class whose name equals one of them would be treated as "none".
     */
    static final String DEFAULT_QUEUE_ENTRY = JFResourceBundle.getString("use_default");
    /**
     * Placeholder for the host selector. reset also selects this text in the "same host as" jobs
     * combo, and createJob leaves out HostSelect when it is the current selection.
     */
    static final String DEFAULT_HOST_ENTRY = JFResourceBundle.getString("none_selected");
    /**
     * The application profile and service class placeholders come from the same bundle key, so
     * both selectors show the same no-choice text. createJob skips APPSelect or SLASelect when
     * that text is selected.
     */
    static final String DEFAULT_APP_PROFILE_ENTRY = JFResourceBundle.getString("use_none");
    static final String DEFAULT_SERVICE_CLASS_ENTRY = JFResourceBundle.getString("use_none");

    /**
     * Static, so one reference is shared by every instance of the form;
     * m_envVarsModifyButtonActionPerformed replaces it with a new modal dialog on each click.
     */
    static JFJobEnvVarsDialog envVarsDialog = null;
    /**
     * Shared the same way; cmdModifyButtonActionPerformed builds a new command dialog on each
     * click and reads the edited text back after the modal dialog closes.
     */
    static JFCommandModifyDialog cmdModifyDialog = null;

    /**
     * When false, setButtonOnSelection leaves the remove and replace buttons in whatever state
     * they were, so a read-only form never gets them enabled by a list selection.
     *
     * Copied into the scroll bars' enabled and opaque state whenever a processor field holds a
     * plain number, so a read-only form never gets active sliders.
     */
    boolean editable = true;
    /**
     * One verifier object serves every checked field, and its verify method tells them apart by
     * comparing the component with each field reference. For that reason the editor fields of the
     * editable combos are kept in queueFLD, hostsFLD and the like.
     */
    BeanInputVerifier beanInputVerifier = null;

    /**
     * Counter behind getDefaultJob(). It is pre-incremented before use, so the first generated
     * name on a fresh form is "J1", then "J2". Nothing here decreases it.
     */
    int curSeqNo = 0;

    // job definitions edited through this bean
    JFJob jobDef = null;
    /**
     * The array whose inner job is held in jobDef. updateDefinition writes the checked index text
     * and the name from the form into it after rebuilding the inner job.
     */
    JFJobArray jobArrayDef = null;

    // flag indicating which fields of the object List will be visible (job-fields / joblist-fields)
    boolean isJobArray = false;
    /**
     * Holds file transfer expressions of the form "local op remote", built by the Add and Replace
     * buttons. createJob joins the entries with ";" into FileTransfer and setBeanField splits that
     * attribute on ";" again. It is created in the constructor before initComponents, which wraps
     * it in fileTransferScrollPane.
     */
    JList fileTransferList = null;
    /**
     * Created only by setJobArrayFlag(true), and the button that opens it is visible only in that
     * mode. Each switch into array mode replaces it with a new dialog.
     */
    JFArrayIndexDialog arrayIndexDialog = null;
    /**
     * Set by setJFAdmin. When true, createJob skips the user-group membership check, and the user
     * name field becomes editable on an editable form.
     */
    boolean m_isJFAdmin = false;
    /**
     * Login user name, read once in the constructor. It is the fallback user name in createJob and
     * setBeanField and the source of the default email address.
     */
    private String m_currentUserName;
    /**
     * Set by setMainFlowOwner; a non-empty value takes precedence over the login user when reset
     * fills the user name field.
     */
    private String m_mainFlowUser = null;

    /**
     * Read only in preview mode: when the form is not editable, setBeanField shows this owner
     * instead of the definition's UserName attribute.
     */
    private String jobOwner = null;

    /**
     * True only while setLSFUserGroups has been given a non-empty list; together with a false
     * m_isJFAdmin it turns on the group-membership check in createJob.
     */
    private boolean m_isGroupAdmin = false;
    /**
     * When true, createJob also checks group membership for jobs owned by the login user instead
     * of letting them through. It counts as false when the admin query throws.
     */
    private boolean m_isLimitGroupFlowOwner = false;
    private List<JFUserGroup> m_lsfUserGroups = null;
    /**
     * Close flag read through getCloseFlag. openContinueDialog sets it to false when the user
     * cancels a dependency warning and to true when the user continues.
     */
    private boolean flag = true;
    /**
     * Prefix that getErrorUserJobsStr writes in front of each job name in the dependency warning
     * text.
     */
    private String m_fullFlowName = "";
    /**
     * Affects only the next setBeanField call on a read-only form; pass null to fall back to the
     * stored UserName attribute.
     */
    public void setJobOwner(String jobOwner) {
        this.jobOwner = jobOwner;
    }
    /**
     * Outcome of the last dependency warning: 0 until a dialog is answered, 1 after Cancel, 2
     * after Continue. Nothing in this class sets it back to 0, so it keeps the answer from an
     * earlier createJob call.
     */
    private int cancelOrContinue = 0;

    /**
     * Builds the widgets, attaches the shared verifier, fills the selectors and clears the form.
     * The steps depend on each other: initComponents needs fileTransferList,
     * setInputAccessibleInfo needs the labels and tooltips from initComponents, and reset needs
     * the placeholders that populate inserts.
     */
    public JFJobDefinitionBean() {
        m_currentUserName = JFLoginManager.getUserName();
        fileTransferList = new JList();
        fileTransferList.setModel(new DefaultListModel());
        fileTransferList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        fileTransferList.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_ExpressionsFLD"));
        // Each selection change re-evaluates the Remove and Replace buttons, so they are usable
        // only while an expression is selected.
        fileTransferList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                setButtonOnSelection();
            }
        });
        initComponents();

        jFStandardOutputBean.showFieldsForJob();
        // The tabs were added with fixed English titles, and these calls replace them with
        // localized ones by index. The indexes must follow the order in which initComponents adds
        // the tabs.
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

        // Runs after initComponents because it copies the label text and tooltips set there into
        // accessible names and descriptions.
        setInputAccessibleInfo();

        // Gives the exception handler panel a source job before any real definition is loaded;
        // setJobDefinition and setJobArrayDefinition later replace it.
        m_exceptionHanlderPanel.setSource(new JFJob("dummyJob"));
        // set Verifiers: for automatic input-fields validation
        beanInputVerifier = new BeanInputVerifier();
        // Verification runs when focus tries to leave a field. A false result from verify keeps
        // the focus in that field until its text is accepted.
        minProcessorsFLD.setInputVerifier(beanInputVerifier);
        maxProcessorsFLD.setInputVerifier(beanInputVerifier);
        preExecCommandFLD.setInputVerifier(beanInputVerifier);
        userGroupFLD.setInputVerifier(beanInputVerifier);
        // An editable combo box is edited through a JTextField editor, so the verifier goes on
        // that editor. The editor is remembered in a field so verify can recognise it by identity.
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

        // The same editor-field handling for the queue, application profile, service class and
        // host combos.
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
        // Starts in single-job mode: the array index widgets are hidden and the job border title
        // is used.
        setJobArrayFlag(false);
        // populate comes before reset because setList leaves the first real value selected; reset
        // then moves each selector to its placeholder entry.
        populate();
        reset();

        // hide the presubmit panel of the advanced tab
        advancedPanel.setPresubmitPanelVisible(false);
    }

    /**
     * Puts the given name in the name field, clears the other fields with reset and builds a new
     * job from the form with createJob(null). Any error that createJob raises for the reset values
     * reaches the caller.
     */
    JFJob getDefaultJob( String jobName )
            throws Exception {
        jobNameFLD.setText(jobName);
        reset();
        return createJob(null);
    }

    /**
     * Generates the next sequential name: with curSeqNo at 0 the first call asks for "J1" and the
     * next for "J2".
     */
    JFJob getDefaultJob()
            throws Exception {
        return getDefaultJob("J" + String.valueOf(++curSeqNo));
    }

    /**
     * Switches the form between job array and single job. Array mode shows the index label, field
     * and Modify button and hides On Hold and the non-zero exit codes; single-job mode does the
     * reverse. Only visibility and the border title change, not field values.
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
            // The index dialog is owned by the enclosing JFrame found at this moment; getMainFrame
            // returns null when the form is not yet inside a frame.
            arrayIndexDialog = new JFArrayIndexDialog(getMainFrame());
        } else {
            jobPanel.setBorder(new TitledBorder(JFResourceBundle.getString("Define_the_Job")));
        }
    }

    /**
     * Replaces the "same host as" choices with the given job names as they are; unlike setList, it
     * inserts no placeholder.
     */
    public void setJobsName(Vector jobs) {
        jobsBox.setModel(new DefaultComboBoxModel(jobs));
    }

    /**
     * Host specifications get no placeholder either, and a null array keeps the current model.
     * populate passes host models followed by host names.
     */
    public void setHostSpecList(String[] hosts) {
        if (hosts != null) {
            hostSpecSelector.setModel(new DefaultComboBoxModel(hosts));
        }
    }

    public void setHostList(String[] hosts) {
        // Each of these setters replaces the whole model through setList, which puts the matching
        // placeholder first.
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
     * Builds a fresh model from values and inserts defaultEntry at index 0. For example,
     * {"normal","night"} with the queue placeholder gives [placeholder, normal, night], and null
     * values give [placeholder] alone. The array constructor of DefaultComboBoxModel selects its
     * first element, so a non-empty list leaves values[0] selected, not the placeholder; reset
     * selects the placeholder afterwards.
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
        if (defaultEntry != null) {
            model.insertElementAt(defaultEntry, 0);
        }
        box.setModel(model);
    }

    /**
     * Offers host models and host names. Whatever text it shows is appended after "/" to the CPU
     * and run time limits, and createJob requires one of those limits whenever the text is not
     * empty.
     */
    private JComboBox hostSpecSelector;
    /**
     * Editor field of hostSpecSelector, assigned in the constructor so the verifier can recognise
     * it.
     */
    private JTextField hostSpecSelectorFLD;
    private javax.swing.JButton addButton;
    private javax.swing.JLabel arrayIndexLabel;
    private javax.swing.JTextField arrayIndexFLD;
    private javax.swing.JButton editArrayIndexButton;
    /**
     * Holds hostButton and jobButton so only one of the two host choices is selected at a time.
     */
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup buttonGroup2;
    private javax.swing.ButtonGroup buttonGroup3;

    // ================ JOB info ===========================================
    private javax.swing.JCheckBox checkPointableFlag;
    /**
     * Advanced tab. createJob reads OtherOption, DependentJob and PreSubmitJob from it, and
     * setBeanField hands it the whole property set.
     */
    private JFJobDefinationAdvancedBean advancedPanel;
    private javax.swing.JTextField checkpointPeriodFLD;
    /**
     * Required command; createJob rejects empty or whitespace-only text.
     */
    private javax.swing.JTextField cmdLineFLD;
    private javax.swing.JButton cmdModifyButton;
    private javax.swing.JLabel cmdLineLabel;
    private javax.swing.JLabel colonLabel1;
    private javax.swing.JLabel colonLabel2;
    /**
     * These three radio buttons pick the operator placed between the two paths of a file transfer
     * expression: " > ", " < " or " << " in that order.
     */
    private javax.swing.JRadioButton copyAfterSelection;
    private javax.swing.JRadioButton copyAndAppendAfterSelection;
    private javax.swing.JRadioButton copyBeforeSelection;
    private javax.swing.JTextField coreLimitFLD;
    /**
     * CPU hours and minutes fields. createJob joins them as hours:minutes and needs the minutes
     * whenever hours are given.
     */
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
    /**
     * Shown read-only; its text changes through the environment variable dialog and through
     * setBeanField.
     */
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
    /**
     * When this host radio is selected, createJob writes HostSelect from hostsBox.
     */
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
    /**
     * When this job radio is selected, createJob writes HostDependent from jobsBox instead of
     * HostSelect.
     */
    private javax.swing.JRadioButton jobButton;
    private javax.swing.JTextField jobNameFLD;
    private javax.swing.JLabel jobNameLabel;
    private javax.swing.JPanel jobPanel;
    private javax.swing.JComboBox jobsBox;
    private javax.swing.JLabel jobsLabel;
    private javax.swing.JPanel limitPanel;
    private javax.swing.JPanel locationPanel;
    /**
     * A combo box despite the name, editable so a shell path outside the preset list can be typed.
     */
    private javax.swing.JComboBox loginShellFLD;
    private javax.swing.JLabel loginShellLabel;
    // ==== PANELS =====================================
    private javax.swing.JPanel m_descriptionPanel;
    private javax.swing.JButton m_envVarsModifyButton;
    private JFExceptionHandlerBean m_exceptionHanlderPanel;
    private javax.swing.JButton m_hostDetailButton;
    /**
     * Turns mail notification on. While it is clear, notifySelector and emailFLD are disabled and
     * createJob writes no mail attributes.
     */
    private javax.swing.JCheckBox m_notifyCheckBox;
    /**
     * Hidden in array mode; createJob writes OnHold only when it is checked.
     */
    private javax.swing.JCheckBox m_onHoldCheckBox;
    private javax.swing.JButton m_queueDetailButton;
    private javax.swing.JLabel MaxProcessorsLabel;
    private javax.swing.JTextField maxProcessorsFLD;
    /**
     * Kept in step with maxProcessorsFLD. Its range starts at 1, and with JScrollBar's default
     * visible amount of 10 the highest value it can hold is 990.
     */
    private javax.swing.JScrollBar maxScrollBar;
    private javax.swing.JTextField memoryLimitFLD;
    private javax.swing.JTextField minProcessorsFLD;
    private javax.swing.JLabel minProcessorsLabel;
    /**
     * Kept in step with minProcessorsFLD the same way, and disabled while that field holds a
     * variable reference.
     */
    private javax.swing.JScrollBar minScrollBar;
    private javax.swing.JTextField nonZeroCodesFLD;
    private javax.swing.JLabel nonZeroCodesLabel;
    /**
     * Its index carries the meaning: 0 mails on start, 1 on finish and 2 on both, matching the
     * order of the entries set in initComponents.
     */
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
    /**
     * Editor field of queueBox, assigned in the constructor for the verifier.
     */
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
    /**
     * Nine tabs in the order initComponents adds them; the constructor relabels them by that
     * index.
     */
    private javax.swing.JTabbedPane tabbedPanel;
    private javax.swing.JTextField userGroupFLD;
    private javax.swing.JLabel userGroupLabel;
    private javax.swing.JTextField userNameFLD;
    private javax.swing.JTextField userPriorityFLD;
    private javax.swing.JLabel userPriorityLabel;
    private javax.swing.JTextField workingDirFLD;
    private javax.swing.JLabel workingDirLabel;

    /**
     * Standard output and error panel on the General tab. createJob reads the create, file and
     * override settings from it, and updateDefinition rejects the form when the panel reports
     * invalid fields.
     */
    private JFStandardOutputBean jFStandardOutputBean;

    
    /**
     * Switches the whole form between editing and read-only preview by setting each widget's
     * editable, enabled and opaque state and forwarding the flag to the nested panels. The field
     * is stored first because the item listeners, setButtonOnSelection and setBeanField read it
     * later. A few widgets end up in a state other than the flag, as noted below.
     */
    public void setEditable(boolean editable) {
        this.editable=editable;
        
        // This first setting is overridden at the end of the method on an editable form, where
        // only admins and group admins get the field.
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

        // In preview the Detail buttons are hidden rather than disabled. On an editable form,
        // reset and the item listeners decide whether they are enabled.
        m_queueDetailButton.setVisible(editable);
        
        // When the server-version check against 6.2 throws, the application profile selector is
        // locked whatever the flag says.
        try {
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

        // The same rule applies to the service class selector.
        try {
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

        // The environment field keeps the setEditable(false) from initComponents. Only its enabled
        // state follows the flag, and edits go through the Modify dialog.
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

        // The notification widgets need both the flag and the checkbox. An editable form with the
        // box clear leaves the selector and email disabled until m_notifyCheckBoxItemStateChanged
        // enables them.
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
        
        // initComponents stores this value when it is missing. "-1" locks the priority field even
        // on an editable form, and "-2" (stored when the admin query failed) keeps the generic
        // tooltip. Any other value is formatted into the tooltip; for example, "100" fills the
        // template's first argument.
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
            // The template's {0} receives the configured maximum.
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

        // The advanced, exception handling and description panels apply the flag to their own
        // widgets.
        advancedPanel.setEditable(editable);
        m_exceptionHanlderPanel.setEditable(editable);
        descriptionPane.setEditable(editable);
        descriptionPane.setOpaque(editable);
        
        // Only administrators or members of LSF user groups may change the user name
        boolean isRoot=m_isJFAdmin || ((m_lsfUserGroups!=null) && (m_lsfUserGroups.size()>0));
        // On an editable form the user name is open only to admins or members of at least one LSF
        // user group; a plain user with no groups keeps a locked field. On a read-only form the
        // field stays as set at the top.
        if(editable) {
            userNameFLD.setEditable(isRoot);
            userNameFLD.setEnabled(isRoot);
            userNameFLD.setOpaque(isRoot);
        }

        // The standard output panel receives the flag last.
        jFStandardOutputBean.setEditable(editable);
    }
    
    /**
     * Changes only the command field and its Modify button, without touching the editable flag; a
     * later setEditable call overrides it.
     */
    public void setCommandLineEditable(boolean editable) {
        cmdLineFLD.setEditable(editable);
        cmdLineFLD.setEnabled(editable);
        cmdLineFLD.setOpaque(editable);
        cmdModifyButton.setEnabled(editable);
    }
    
    /**
     * The same holds for the name field, which setEditable also resets.
     */
    public void setJobNameEditable(boolean editable) {
        jobNameFLD.setEditable(editable);
        jobNameFLD.setEnabled(editable);
        jobNameFLD.setOpaque(editable);
    }
    
    /**
     * Loads a job array: reset clears the form, array mode is switched on, then the array's index,
     * name and inner job attributes fill the fields. jobDef is replaced by the array's inner job,
     * which updateDefinition later rebuilds. A null array clears jobDef and leaves a blank array
     * form; a missing inner job leaves only the index filled.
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
        arrayIndexFLD.setText(jobArrayDef.getArrayIndex());
        
        if(jobDef==null)
            return;
        
        // The name comes from the array, not from its inner job.
        jobNameFLD.setText(jobArrayDef.getName());
            
        Properties attributes=jobDef.getAttributes();
        // With no attributes, the fields keep the values reset gave them, and the standard output
        // and exception panels are not reloaded.
        if(attributes==null || attributes.size()<=0)
            return;
        
        setBeanField(attributes);
            
        // Passes mode 2 here, where setJobDefinition passes 0.
        jFStandardOutputBean.populateFieldsForJob(jobDef, 2);

        // showException panel part
        m_exceptionHanlderPanel.setSource(this.jobArrayDef);
    }
    
    /**
     * Loads a single job: reset, single-job mode, the name, then the attribute set through
     * setBeanField. A null job or an empty attribute set leaves the form in its reset state apart
     * from the name.
     */
    public void setJobDefinition(JFJob jobDef) {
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
        // Mode 0 is what this single-job path passes to the standard output panel.
        jFStandardOutputBean.populateFieldsForJob(jobDef, 0);

        // showException panel part
        m_exceptionHanlderPanel.setSource(this.jobDef);
    }
    
    /**
     * Clears the form and then applies jobName; null keeps whatever name reset left.
     */
    public void reset(String jobName) {
        reset();
        
        if(jobName!=null)
            jobNameFLD.setText(jobName);
    }
    
    /**
     * Returns the widgets to their defaults: General tab shown, text fields emptied, placeholders
     * selected, one processor, host radio chosen and the file transfer list emptied, then the
     * nested panels reset. The name field is not cleared. It is set to the current jobDef's name
     * when there is one and otherwise keeps its text.
     */
    public void reset() {
        tabbedPanel.setSelectedComponent(generalPanel);
        
        if(jobDef != null) {
            jobNameFLD.setText(jobDef.getName());
        }
        arrayIndexFLD.setText("");
        cmdLineFLD.setText("");
        // The shell list is rebuilt on each reset because setBeanField adds the stored shell as an
        // item in preview mode. Index -1 leaves no preset chosen.
        loginShellFLD.removeAllItems();
        loginShellFLD.addItem("/bin/sh");
        loginShellFLD.addItem("/bin/ksh");
        loginShellFLD.addItem("/bin/csh");
        loginShellFLD.addItem("/cmd");
        loginShellFLD.setSelectedIndex(-1);
        projectNameFLD.setText("");
        queueBox.setSelectedItem(DEFAULT_QUEUE_ENTRY);
        // The Detail buttons are disabled directly because the item listeners react only to an
        // actual selection change and do nothing on a read-only form.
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

        // The standard output panel restores its own defaults.
        jFStandardOutputBean.resetDefault();

        // Index 0 mails on start. The email address defaults to the login user's name as JFUser
        // reports it.
        notifySelector.setSelectedIndex(0);
        emailFLD.setText(new JFUser(m_currentUserName).getName());

        // Clearing the box fires its item listener, which disables the selector and email field on
        // an editable form.
        if(m_notifyCheckBox.isSelected())
            m_notifyCheckBox.setSelected(false);
        
        // The main flow owner, when set, takes precedence over the login user.
        if(this.m_mainFlowUser!=null && !this.m_mainFlowUser.equals(""))
            userNameFLD.setText(this.m_mainFlowUser);
        else
            userNameFLD.setText(m_currentUserName);
        exclusiveJobFlag.setSelected(false);
        rerunnableJobFlag.setSelected(false);
        
        // One processor each. Setting a bar to a new value fires its adjustment listener, which
        // writes the same number back into the field.
        minProcessorsFLD.setText("1");
        maxProcessorsFLD.setText("1");
        
        minScrollBar.setValue(1);
        maxScrollBar.setValue(1);
        
        preExecCommandFLD.setText("");
        
        userGroupFLD.setText("");
        userPriorityFLD.setText("");

        // The jobs combo is also pointed at the host placeholder text.
        hostsBox.setSelectedItem(DEFAULT_HOST_ENTRY);
        m_hostDetailButton.setEnabled(false);
        m_hostDetailButton.setOpaque(false);
        jobsBox.setSelectedItem(DEFAULT_HOST_ENTRY);
        // doClick selects the host radio and runs hostButtonActionPerformed, which disables the
        // jobs combo and, on an editable form, enables the host combo.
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
        // Copy-before is the default transfer operation.
        copyBeforeSelection.setSelected(true);
        
        DefaultListModel model=(DefaultListModel)fileTransferList.getModel();
        // Emptying the list clears its selection, and setButtonOnSelection then disables Remove
        // and Replace on an editable form.
        model.removeAllElements();

        setButtonOnSelection();

        // The advanced and exception panels reset their own state.
        advancedPanel.reset();
        m_exceptionHanlderPanel.reset();
        descriptionPane.setText("");
    }
    
    /**
     * Writes the form back into the definition loaded earlier, throwing when the form is read-only
     * or nothing was loaded. In array mode the index must be non-empty and pass
     * JFArrayIndexDialog.checkArrayIndex before createJob rebuilds jobDef; the index and name then
     * go to the array. The standard output check runs last, so when it fails the job attributes
     * have already been rewritten.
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
            
            JFArrayIndexDialog.checkArrayIndex(index);        
            // createJob reuses jobDef, clearing and refilling its attributes and restoring them if
            // a step throws.
            jobDef=createJob(jobDef);
            jobArrayDef.setArrayIndex(index);
            jobArrayDef.setName(jobNameFLD.getText()); 

        }else {
            if(jobDef==null)
                throw new Exception(JFResourceBundle.getString("JobDefinitionBean$ERR_noJobDefErr"));
            
            jobDef=createJob(jobDef);
        }
        
        if (!jFStandardOutputBean.hasValidFields(false)
            ) {
            throw new Exception(JFResourceBundle.getString("JobDefinitionBean$ERR_noOutputDefErr"));
        }
    }

    /**
     * Returns the single job contained by the component.
     *
     */
    public JFJob getJobDefinition() throws Exception {
        // Builds a new job from the form on each call and leaves jobDef untouched; array mode is
        // refused.
        if (isJobArray) {
            throw new Exception(JFResourceBundle.getString("JobDefinitionBean$ERR_notJobErr"));
        }
        return createJob(null);
    }
    /**
     * The close flag starts true and is reset to true by createJob when no dependency errors are
     * found.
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
        // Checks the index text with JFArrayIndexDialog.checkArrayIndex, builds a fresh job from
        // the form and wraps it in a new JFJobArray named after that job. Nothing already loaded
        // in the form is modified.
        if (!isJobArray) {
            throw new Exception(JFResourceBundle.getString("JobDefinitionBean$ERR_notJobArrayErr"));
        }
        String arrIndex = arrayIndexFLD.getText();
        if (arrIndex == null || arrIndex.length() <= 0) {
            throw new Exception(JFResourceBundle.getString("JobDefinitionBean$ERR_noIndexErr"));
        }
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
        // On an editable form, the user name field opens when this flag is true or the LSF group
        // list is non-empty; false with two groups still leaves it editable. A read-only form is
        // left alone.
        m_isJFAdmin = isAdmin;
        boolean editUser = m_isJFAdmin || ((m_lsfUserGroups != null) && (m_lsfUserGroups.size() > 0));
        if (editable) {
            userNameFLD.setEditable(editUser);
            userNameFLD.setEnabled(editUser);
            userNameFLD.setOpaque(editUser);
        }
    }

    /**
     * Stores the groups whose members a group admin may submit for. A non-empty list makes the
     * form a group admin, which opens the user name field on an editable form and turns on the
     * membership check in createJob.
     */
    public void setLSFUserGroups(List<JFUserGroup> lsfUserGroups) {
        m_lsfUserGroups = lsfUserGroups;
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
            // The limit-group-flow-owner answer comes from a cached admin query and counts as
            // false if the query throws.
            m_isLimitGroupFlowOwner = new JFAdminManager().isLimitGroupFlowOwnerCached();
        } catch (Exception e) {
            m_isLimitGroupFlowOwner = false;
        }
    }

    /**
     * Takes effect at the next reset, where a non-empty owner fills the user name field.
     */
    public void setMainFlowOwner(String mainFlowOwner){
        m_mainFlowUser = mainFlowOwner;
    }

    /**
     * Turns the form into job attributes. With j null a new job is built. Otherwise j itself is
     * renamed, its attributes are saved and cleared, and every field is written again, so keys the
     * form does not manage are dropped. Checks run in form order, the first failure throws, and
     * the catch puts the saved attributes back. Inside a job definition dialog with a flow,
     * warning dialogs may appear before the job is returned.
     */
    JFJob createJob(final JFJob j) throws Exception {

        String newName = jobNameFLD.getText();
        // The name check comes before anything is changed. The second argument is true for a
        // single job and false in array mode.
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
                newJob.removeAllAttributes();
            }
            // Every job built here carries bsub as its submission command.
            newJob.setAttribute("SubmissionCmd", "bsub");

            // "User Name" defaults to the current user when left empty
            String userNameText = userNameFLD.getText();
            if (userNameText != null && userNameText.length() > 0) {
                newJob.setUserName(userNameText);
            } else {
                newJob.setUserName(m_currentUserName);
            }

            // Group admins who are not job flow admins may submit only for users in their groups.
            // The check is skipped when the user name holds a "#{" reference, or when it names the
            // login user and the limit-group-flow-owner flag is false. For example, with login
            // user u1, no limit flag, user name u2 and groups containing only u1 and u3, no group
            // holds u2 or "all", so the error naming u2 is thrown.
            if (!m_isJFAdmin && m_isGroupAdmin) {
                boolean onlyJobFlowAdmin = true;
                String newJobUserName = newJob.getUserName();
                JFUser jobOwner = new JFUser(newJobUserName);
                JFUser userAll = new JFUser("all");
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
                        // Membership is tested with JFUser objects, so the result rests on
                        // JFUser's equals and hashCode.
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

            // Whitespace-only commands are rejected, but an accepted command is stored untrimmed.
            String cmdLine = cmdLineFLD.getText();
            if (cmdLine != null && cmdLine.trim().length() > 0) {
                newJob.setAttribute("JobCmdLine", cmdLine);
            } else {
                throw new Exception(JFResourceBundle.getString("JobDefinitionBean$ERR_cmdLineInvalid"));
            }

            // With no preset chosen and nothing typed, no LoginShell attribute is written.
            String loginShell = (String)loginShellFLD.getSelectedItem();
            if (loginShell != null && loginShell.trim().length() > 0) {
                newJob.setAttribute("LoginShell", loginShell);
            }

            String p = projectNameFLD.getText();
            if (p != null && p.length() > 0) {
                newJob.setAttribute("ProjectName", p);
            }

            // The placeholder text is filtered out, so choosing the placeholder writes no
            // QueueSelect; the same holds for the profile and service class below.
            String q = (String) queueBox.getSelectedItem();
            if (q != null && q.length() > 0) {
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

            // Whitespace-only directories are skipped; others are stored untrimmed.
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
            // OnHold is either "Yes" or absent.
            if (m_onHoldCheckBox.isSelected()){
                newJob.setAttribute("OnHold","Yes");
            }
// CreateStdout and CreateStderr are always written, as "Yes" or "No".
String stdoutCreate = (jFStandardOutputBean.getStdoutCreate())?"Yes":"No";
if (stdoutCreate != null && stdoutCreate.length() > 0) {
    newJob.setAttribute("CreateStdout", stdoutCreate);
}
            // The file name is written only when the creation flag is "Yes". The == comparison
            // works because stdoutCreate is one of the two string literals chosen above.
            String so = jFStandardOutputBean.getStdoutFile();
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
// The override flags are also always written, as "Yes" or "No".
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
            // With notification on, an empty email address is an error, and the selector index
            // sets MailWhenStart, MailWhenFinish or both. With notification off, none of these is
            // written.
            if (m_notifyCheckBox.isSelected()) {
                String e = emailFLD.getText();
                if (e != null && e.length() > 0) {
                    newJob.setAttribute("MailDestination", e);
                } else {
                    throw new Exception(JFResourceBundle.getString("JobDefinitionBean$ERR_emptyEmail"));
                }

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
            // At most one host placement is written, from whichever radio is selected:
            // HostDependent from the jobs combo, or HostSelect from the host combo unless its
            // placeholder is chosen.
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

            // The exclusive and rerunnable flags are always written, so a job built here never
            // lacks them.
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
            // Min and max are joined with a comma: "2" and "8" give "2,8", and "2" with an empty
            // max gives "2". An empty min writes nothing even if max is filled.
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
            // The CPU limit is built as [hours:]minutes[/spec]. Hours "1", minutes "30" and spec
            // "hostA" give "1:30/hostA", and minutes "45" alone give "45". Hours without minutes
            // throw.
            String cpuTimeLimit = cpuMinsFLD.getText();  //cpu_mins (mm or hh:mm ) /host_name(optional)
            if (cpuTimeLimit != null && cpuTimeLimit.length() > 0) {
                String cpuHours = cpuHoursFLD.getText();  //cpuMins = cpuHours : cpuMins / host_name(optional)
                if (cpuHours != null && cpuHours.length() > 0) {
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

            // The run time limit follows the same pattern and uses the same host spec.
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

            // A host spec with neither minutes field filled is rejected, since it would attach to
            // no limit.
            String hostName = (String) hostSpecSelector.getSelectedItem();  //a host spec needs a CPU or run time limit
            if (hostName != null && hostName.length() > 0) {
                runtimeLimit = runtimeMinsFLD.getText();
                cpuTimeLimit = cpuMinsFLD.getText();
                if((runtimeLimit == null || runtimeLimit.length() == 0) && (cpuTimeLimit == null || cpuTimeLimit.length() == 0)) {
                    throw new Exception(JFResourceBundle.getString("JobDefinitionBean$ERR_minutesRequiredForHostSpec"));
                }
                
            }
            // Size limits are copied as typed. The field verifier checks them for non-negative
            // integers or variable references when focus leaves each field.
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
            // These values come from the advanced tab.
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
            // Entries are joined with ";", so ["a > b", "c < d"] gives "a > b;c < d". An empty
            // list writes no FileTransfer.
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
            // The description is written whenever the text is not null, including an empty string.
            if (descr != null){
                newJob.setAttribute("Description", descr);
            }

            // Dependency checking runs only inside a JFJobDefinitionDialog that has a current
            // flow. Each returned string is "type:rest". The "pre_submit_dependent_error" type
            // goes to one list and every other type to the other; for example,
            // "pre_submit_dependent_error:x:J2" adds "x:J2".
            JFFlow currentFlow = getCurrentFlow();
            if (currentFlow != null) {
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
                // The job is validated before any warning dialog; a failure goes to the catch and
                // restores the old attributes.
                newJob.validate();
                if (dependentJobErrorUsers.size() != 0) {
                    // Dependent-job problems get one dialog and pre-submit problems a second, so
                    // one call can show two dialogs.
                    openContinueDialog(getStringWithParam("Pre_Submit_User_Check", getErrorUserJobsStr(dependentJobErrorUsers).toString(), ""), newJob);
                }
                // The close flag is set back to true only when neither kind of dependency error
                // was found. Otherwise it is left to the continue dialog.
                if (preSubmitDependentError.size() != 0) {
                    StringBuffer error_users = getErrorUserJobsStr(preSubmitDependentError);
                    openContinueDialog(getStringWithParam("Dependence_Jobs_Check", error_users.toString(), error_users.toString()), newJob);
                } else if (dependentJobErrorUsers.size() == 0) {
                    setCloseFlag(true);
                }
            }
            
        } catch (Exception e) {
            // Restore the backed-up attributes of the passed-in job before rethrowing
            if ((null != oldAttrs)&&(null != newJob)){
                // Only the attributes are restored; the name set from the field earlier stays on
                // the reused job.
                newJob.setAttributes(oldAttrs);
            }
            throw e;
        }

        return newJob;
    }

    /**
     * Shows or hides the presubmit part of the advanced tab; the constructor hides it.
     */
    public void setAdvancedPresubmitVisible(boolean isEnable){
        advancedPanel.setPresubmitPanelVisible(isEnable);
    }

    /**
     * Shows warnInfo in a wrapping, read-only text area inside a two-button warning dialog. Index
     * 1 (Cancel) sets cancelOrContinue to 1 and drops the PreSubmitJob attribute from job.
     * Index 0 (Continue) sets it to 2. Closing the dialog any other way returns a value that
     * matches neither branch, so the previous state is kept.
     */
    private void openContinueDialog(String warnInfo, JFJob job){
        Object[] options ={JFResourceBundle.getString("Continue_Definition"),
                JFResourceBundle.getString("Cancel_Definition")};
        String cancel = JFResourceBundle.getString("Dependence_Jobs_Check_Warning");
        JTextArea optionText = new JTextArea(warnInfo);
        optionText.setLineWrap(true);
        optionText.setWrapStyleWord(true) ;
        optionText.setEditable(false);
        // The fixed size gives the text area a width so word wrapping can lay out the message, and
        // the background matches the option pane.
        optionText.setSize(400, 300);
        optionText.setBackground(UIManager.getColor("OptionPane.background"));
        // The options array is ordered Continue then Cancel, so index 0 means Continue and 1 means
        // Cancel.
        int chooseOption = JOptionPane.showOptionDialog(this.getParent(), optionText, cancel,
                JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE,
                null, options, options[0]);
        if (chooseOption == 1) {
            setCloseFlag(false);
            cancelOrContinue = 1;
            // Cancel strips the pre-submit link from the job being built, and createJob still
            // returns that job.
            job.removeAttribute("PreSubmitJob");


        } else if (chooseOption == 0) {
            setCloseFlag(true);
            cancelOrContinue = 2;
        }
    }
    /**
     * Rewrites each "prefix:job" entry to use the full flow name as its prefix and joins the
     * entries with commas. With flow "F", ["u1:J2", "u2:J3"] becomes "F:J2,F:J3". An entry without
     * ":" keeps all its text after the new prefix.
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
    public int getCancelOrContinue() {
        return cancelOrContinue;

    }
    /** Returns a string from the resource bundle and formats the string
     * with the String object(s)
     */
    private String getStringWithParam(String resourceTag, String param1, String param2) {
        // Fills {0} and {1} of the bundle text; the dependence warning passes the same list for
        // both.
        Object[] args = {param1, param2};
        String resourceString = JFResourceBundle.getString(resourceTag);
        MessageFormat formatter = new MessageFormat(resourceString);
        return formatter.format(args);
    }
    /** Returns the string after the last ":" if any, or else returns the
     *  entire string
     */
    private String getName(String str) {
        // For example, "a:b:c" gives "c" and "abc" gives "abc".
        int index = str.lastIndexOf(':');
        if (index >= 0)
            return str.substring(index + 1);
        return str;
    }
    /**
     * Copies a property set into the widgets, reading the keys createJob writes. Several keys are
     * applied only when present, so the method relies on reset having run: an absent MinMaxCPU
     * leaves "1", an absent Description leaves empty text, and FileTransfer entries are appended
     * to the list. Preview mode adds stored values as combo items so they can be shown. Null or
     * empty properties change nothing.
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

            // A non-editable combo box selects only values already in its list, so preview mode
            // adds the stored shell first. An editable combo shows typed text even when it is not
            // listed.
            String myLoginShell = jobProps.getProperty("LoginShell", "");
            if (editable) {
                loginShellFLD.setSelectedItem(myLoginShell);
            } else {
                loginShellFLD.addItem(myLoginShell);
                loginShellFLD.setSelectedItem(myLoginShell);
            }

            projectNameFLD.setText(jobProps.getProperty("ProjectName", ""));

            // An editable form shows the stored user name, or the login user when none is stored.
            // Preview shows the owner set by setJobOwner when there is one.
            if (editable) {
                userNameFLD.setText(jobProps.getProperty("UserName", m_currentUserName));
            } else { //If we're coming through here, we're doing a preview.
                if (this.jobOwner != null) {
                    userNameFLD.setText(jobOwner);

                } else {
                    userNameFLD.setText(jobProps.getProperty("UserName", ""));
                }
            }

            // Preview adds the stored queue, profile and service class as items for the same
            // reason as the shell. QueueSelect "night" becomes a new item and is selected; an
            // absent key adds and selects the placeholder text.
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
            // Stored environment variables are shown only when JFCommon.checkEnvVars accepts them.
            // Otherwise an error dialog appears and the field keeps its reset value.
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
            // Mapping: start and finish both "Yes" gives index 2 and start alone gives 0, each
            // with the box checked. Finish alone gives 1 with the box checked, and neither gives
            // index 0 with the box clear.
            String finish = jobProps.getProperty("MailWhenFinish", "No");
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
                // Any HostDependent key, even an empty one, picks the job radio. doClick has no
                // effect on a disabled button, so the radio is enabled, clicked to run its
                // listener, then set back to the form's editable state.
                jobButton.setEnabled(true); // Make selectable
                jobButton.doClick(); // Set it
                jobButton.setEnabled(editable); // Unselectable if necessary

                // Add to jobs list if not editable.
                if (!editable) {
                    // Preview shows the dependency as the only job choice and empties the host
                    // list.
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
                    // Preview adds the stored host, or the placeholder text when HostSelect is
                    // absent, and empties the jobs list.
                    hostsBox.addItem(jobProps.getProperty("HostSelect", DEFAULT_HOST_ENTRY));

                    // No jobs, so clean things up.
                    jobsBox.removeAllItems();
                }
                hostName = jobProps.getProperty("HostSelect", DEFAULT_HOST_ENTRY);
                hostsBox.setSelectedItem(hostName);

            }

            // Exclusive
            String str = jobProps.getProperty("ExclusiveExec", "No");

            // Anything other than "Yes", including an absent key, clears the exclusive box;
            // Rerunable below works the same way.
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

            // Splits MinMaxCPU on commas. "2,8" fills 2 and 8 and moves both bars, while "#{N},4"
            // disables only the min bar. A single value such as "2" makes the second nextToken
            // throw; the exception is caught and the max field keeps reset's "1". A non-numeric
            // token without a reference is shown, but its parse failure stops the rest of this
            // block.
            if (str != null && str.length() > 0) {

                StringTokenizer tokens = new StringTokenizer(str, ",");
                try {
                    // Min Processors
                    String token = tokens.nextToken();

                    if (token != null) {
                        minProcessorsFLD.setText(token);
                        // A field holding only valid variable references gets its bar disabled,
                        // since the bar cannot represent it.
                        if (JFCommon.containsValidVarRef(token) && !JFCommon.containsInvalidVarRef(token)) {
                            minScrollBar.setEnabled(false);
                            minScrollBar.setOpaque(false);
                        } else {
                            int min = Integer.parseInt(token);
                            minScrollBar.setValue(min);

                            // A numeric value re-enables the bar according to the editable flag.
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


            // With MaxUserPriority "-1" and a stored JobPriority, the user is asked whether to
            // reset it. Yes empties the field, No shows the stored value, and closing the dialog
            // leaves the field as reset left it. In every other case the stored value, or empty
            // text, is shown.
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

            // Parses [hours:]minutes[/spec]. For "1:30/hostA" the ":" tokenizer counts 2 tokens,
            // so "1" goes to hours. nextToken("/") switches delimiters mid-scan and returns ":30",
            // whose leading colon is stripped to give 30 minutes, and the remaining "hostA"
            // becomes the spec. For "45/hostA" there is one token, so hours stay empty and 45 and
            // hostA follow.
            if (str != null && str.length() > 0) {

                StringTokenizer tokens = new StringTokenizer(str, ":");
                int numTokens = tokens.countTokens();
                if (numTokens == 2) {
                    String token = tokens.nextToken();
                    cpuHoursFLD.setText(token);
                } // end if numTokens == 2

                String token = tokens.nextToken("/");

                if (token.startsWith(":")) {
                    token = token.substring(1);
                }
                cpuMinsFLD.setText(token);

                if (tokens.hasMoreTokens()) {
                    token = tokens.nextToken();
                    // Preview adds the spec as an item so a non-editable combo can show it.
                    if (!editable) {
                        hostSpecSelector.addItem(token);
                    }
                    hostSpecSelector.setSelectedItem(token);
                } // end if tokens.hasMoreTokens()

            } // Hard CPU Time Limit

            // Hard Time Limit
            str = jobProps.getProperty("RunTimeLimit");

            // The run time limit is parsed the same way. When both limits carry a spec, this one
            // is selected last.
            if (str != null && str.length() > 0) {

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

            // Splits on ";" and appends each expression; "a > b;c < d" adds two entries to the
            // list that reset emptied.
            if (str != null && str.length() > 0) {
                DefaultListModel model = (DefaultListModel) fileTransferList.getModel();
                StringTokenizer tokens = new StringTokenizer(str, ";");
                while(tokens.hasMoreTokens()) {
                    model.addElement(tokens.nextToken());
                }
            } // File Transfer

            // The advanced tab reads its own keys from the same property set.
            advancedPanel.setField(jobProps);

            // Description
           String description  = jobProps.getProperty("Description");
            // The description is set only when present, so an absent key keeps reset's empty text.
            if(description != null){
                descriptionPane.setText(description);
            }

        } // end if not null
    }
    /**
     * Walks up the container chain and returns the first JFrame, or null when the form has no
     * JFrame ancestor. The result is the owner of dialogs opened from the form.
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
     * Returns the nearest enclosing JDialog, or null. projectButtonActionPerformed uses it as the
     * dialog owner, and getCurrentFlow uses it to find the flow.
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

    /**
     * Verifier and scroll bar errors go through here with this form as the dialog parent.
     */
    private void showAppErrorMsg(String msg) {
        JFUtility.showAppErrorMsg(this, msg);
    }

    /**
     * Pairs each field with its label for assistive technology, copying the label text into the
     * accessible name and the tooltip into the description. The tooltips are read only once, so
     * later changes such as the user priority text set by setEditable are not copied.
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
        // The minutes fields are named after the "hours and" labels beside them.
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
        // Components without their own label get accessible names from bundle strings.
        fileTransferScrollPane.getAccessibleContext().setAccessibleName(JFResourceBundle.getString("Expression(s)"));
        fileTransferScrollPane.getAccessibleContext().setAccessibleDescription(fileTransferScrollPane.getToolTipText());
        // The checkpoint fields get names only, since no tooltips are set for them.
        jLabel9.setLabelFor(checkpointPeriodFLD);
        checkpointPeriodFLD.getAccessibleContext().setAccessibleName(jLabel9.getText());
        jLabel11.setLabelFor(directoryFLD);
        directoryFLD.getAccessibleContext().setAccessibleName(jLabel11.getText());
        jScrollPane1.getAccessibleContext().setAccessibleName(JFResourceBundle.getString("Enter_Description_"));
        jScrollPane1.getAccessibleContext().setAccessibleDescription(jScrollPane1.getToolTipText());
    }

    /**
     * Remove and Replace are enabled only while the list has a selection; index -1 after a clear
     * disables both. On a read-only form their state is left as it is.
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
      // Each list is fetched in its own try block, so one failing query does not stop the others.
      try {
        JFAdminManager admin = new JFAdminManager();
        try{
          String[] hosts=admin.getAgentHostsCached();
          String[] hostModels=admin.getAgentHostModelsCached();
          if(hosts!=null) setHostList(hosts);
          if(hostModels!=null){
            // The host spec list holds every host model followed by every host; models {M1} and
            // hosts {h1,h2} give [M1, h1, h2]. It is built only when models are returned.
            List specs = new LinkedList();
            for(int ii=0;ii<hostModels.length;ii++) specs.add(hostModels[ii]);
            if(hosts!=null) for(int ii=0;ii<hosts.length;ii++) specs.add(hosts[ii]);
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
     * Enables the host Detail button only for a real host name, not for empty text or the
     * placeholder.
     */
    private void resetHostDetailButton(){
      String selectedHost = (String)hostsBox.getSelectedItem();
      if(selectedHost!=null &&
         selectedHost.length()>0 &&
         !selectedHost.equals(DEFAULT_HOST_ENTRY)){
        m_hostDetailButton.setEnabled(true);
        m_hostDetailButton.setOpaque(true);
     } else {
        m_hostDetailButton.setEnabled(false);
        m_hostDetailButton.setOpaque(false);
     }
    }

  /**
   * Creates the components of all tabs, lays them out and wires up their listeners.
   */
  private void initComponents() {
    // Creates every component first, then lays out each tab with GridBagLayout and attaches the
    // listeners. Most texts come from the resource bundle.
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
    // fileTransferList must already exist here, which is why the constructor creates it before
    // calling this method.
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

    setLayout(new BorderLayout());

    generalPanel.setLayout(new GridBagLayout());

    generalPanel.setBorder(new TitledBorder(""));
    jobPanel.setLayout(new GridBagLayout());

    // setJobArrayFlag later replaces this title with the job or job array text.
    jobPanel.setBorder(new TitledBorder(JFResourceBundle.getString("Define_the_Job")));
    jobNameLabel.setText(JFResourceBundle.getString("Name_"));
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

    GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
    gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints12.insets = new Insets(5, 5, 5, 5);
    jobPanel.add(jobNameFLD, gridBagConstraints12);

    arrayIndexFLD.setColumns(15);
    arrayIndexFLD.setMinimumSize(new Dimension(100, 20));
    arrayIndexFLD.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_arrayIndexFLD"));
    // Losing focus wraps a bare index expression in brackets.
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

    // Editable so shells outside the presets can be typed.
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

    // Read-only text; the Modify button beside it opens the editing dialog.
    envVarsFLD.setEditable(false);
    envVarsFLD.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_envVarsFLD"));
    envVarsFLD.setPreferredSize(new Dimension(430, 20));
    GridBagConstraints gridBagConstraints62 = new GridBagConstraints();
    gridBagConstraints62.gridx = 1;
    gridBagConstraints62.gridy = 4;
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
    gridBagConstraints65.gridwidth = 4;
    gridBagConstraints65.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints65.insets = new Insets(5, 5, 5, 5);
    jobPanel.add(nonZeroCodesFLD, gridBagConstraints65);

    GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
    gridBagConstraints6.gridx = 0;
    gridBagConstraints6.gridy = 0;
    gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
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

    // The entry order defines the indexes createJob and setBeanField use: 0 for start, 1 for end,
    // 2 for both.
    notifySelector.setModel(new DefaultComboBoxModel(new String [] {JFResourceBundle.getString("starts"), JFResourceBundle.getString("ends"), JFResourceBundle.getString("starts_and_ends")}));
    notifySelector.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_notifyWhenDoneFLD"));
    GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
    gridBagConstraints22.gridx = 1;
    gridBagConstraints22.gridy = 0;
    gridBagConstraints22.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints22.insets = new Insets(5, 5, 5, 5);
    emailPanel.add(notifySelector, gridBagConstraints22);

    m_notifyCheckBox.setText(JFResourceBundle.getString("Notify_when_job_"));
    // The item listener enables or disables the selector and email field together with the box.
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

    // The constructor relabels this English title.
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


    // Editable so a queue outside the fetched list can be entered; the item listener keeps the
    // Detail button in step with the selection.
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

    // Both bars run from 1 to 1000 with the default visible amount of 10, so values above 990
    // cannot be held. The negative unit increment reverses the step taken by each arrow click.
    minScrollBar.setMaximum(1000);
    minScrollBar.setMinimum(1);
    minScrollBar.setUnitIncrement(-1);
    minScrollBar.setPreferredSize(new Dimension(17, 25));
    // Moving a bar copies its value into the text field and pushes the other bar so that min stays
    // at or below max.
    minScrollBar.addAdjustmentListener(new AdjustmentListener() {
      public void adjustmentValueChanged(AdjustmentEvent evt) {
        minScrollBarAdjustmentValueChanged(evt);
      }
    }
    );

    GridBagConstraints gridBagConstraints73 = new GridBagConstraints();
    gridBagConstraints73.insets = new Insets(5, 5, 5, 5);
    processorNumPanel.add(minScrollBar, gridBagConstraints73);

    maxScrollBar.setMaximum(1000);
    maxScrollBar.setMinimum(1);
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

    // Editable so unlisted hosts can be typed; the item listener enables Detail for real host
    // names.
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
    gridBagConstraints82.weightx = 20.0;
    gridBagConstraints82.insets = new Insets(5, 5, 5, 5);
    hostsPanel.add(hostsBox, gridBagConstraints82);

    // The two radios share buttonGroup1, and the host choice is selected at start, which is why
    // the jobs label and combo start disabled.
    buttonGroup1.add(hostButton);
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
    jobsLabel.setEnabled(false);
    GridBagConstraints gridBagConstraints56 = new GridBagConstraints();
    gridBagConstraints56.gridx = 1;
    gridBagConstraints56.gridy = 3;
    gridBagConstraints56.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints56.insets = new Insets(5, 5, 5, 5);
    hostsPanel.add(jobsLabel, gridBagConstraints56);

    jobsBox.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_sameHostAsFLD"));
    jobsBox.setEnabled(false);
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
    // When the config has no entry, the admin manager is asked for the maximum and the result is
    // stored as a string for later forms, with -2 stored when the query throws. A returned 100 is
    // stored as "100" and appears in the tooltip.
    if (config == null) {
      int upriority = 0;
      try {
        JFAdminManager adminManager = new JFAdminManager();
        upriority = adminManager.getMaxUserPriority();
      } catch (Exception exp) {
        // Maximum priority could not be determined
        upriority = -2;
      }
      JFConfigManager.addConfig("MaxUserPriority", String.valueOf(upriority));
      config = JFConfigManager.getConfig("MaxUserPriority");
    }

    // The tooltip depends on the stored value: "-1" and "-2" get fixed texts, and any other value
    // is formatted into the template.
    if (config.equals("-1")) {
      userPriorityFLD.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_userPriorityInvalidFLD"));
    } else if (config.equals("-2")) {
      userPriorityFLD.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_userPriorityFLD"));
    } else {
      String val = JFResourceBundle.getString("JobDefinitionBean$TIP_userPriorityValidFLD");
      MessageFormat formatter = new MessageFormat(val);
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

    // Editable so any host name or model can be typed. The verifier rejects only invalid variable
    // references in it.
    hostSpecSelector.setEditable(true);
    hostSpecSelector.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_hostSpecSelector"));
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

    // The unit labels sit in the third column beside their fields.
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
    fileTransferScrollPane.setViewportBorder(new LineBorder(new Color(0, 0, 0)));
    fileTransferScrollPane.setMinimumSize(new Dimension(520, 130));
    fileTransferScrollPane.setPreferredSize(new Dimension(520, 130));

    GridBagConstraints gridBagConstraints111 = new GridBagConstraints();
    gridBagConstraints111.gridx = 0;
    gridBagConstraints111.gridy = 0;
    gridBagConstraints111.gridwidth = 2;
    gridBagConstraints111.gridheight = 3;
    gridBagConstraints111.fill = GridBagConstraints.BOTH;
    gridBagConstraints111.insets = new Insets(10, 5, 10, 5);
    expressionPanel.add(fileTransferScrollPane, gridBagConstraints111);

    GridBagConstraints gridBagConstraints125 = new GridBagConstraints();
    gridBagConstraints125.gridx = 0;
    gridBagConstraints125.gridy = 2;
    gridBagConstraints125.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints125.insets = new Insets(10, 10, 10, 10);
    fileTransferPanel.add(expressionPanel, gridBagConstraints125);

    operationPanel.setLayout(new GridBagLayout());

    operationPanel.setBorder(new TitledBorder(JFResourceBundle.getString("Operation")));

    // All three transfer operations share one group with copy-before selected at start, so Add and
    // Replace find one operator selected.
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

    // The Advanced tab shows the JFJobDefinationAdvancedBean panel.
    tabbedPanel.addTab("Advanced", null, advancedPanel, "");

    tabbedPanel.addTab("Exception Handling", null, m_exceptionHanlderPanel, "");

    m_descriptionPanel.setLayout(new GridBagLayout());
    m_descriptionPanel.setBorder(new TitledBorder(JFResourceBundle.getString("Enter_Description_")));
    m_descriptionPanel.setPreferredSize(new Dimension(520, 400));

    jScrollPane1.setPreferredSize(new Dimension(600, 400));
    descriptionPane.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_descriptionFLD"));
    jScrollPane1.setViewportView(descriptionPane);

    m_descriptionPanel.add(jScrollPane1, new GridBagConstraints());

    tabbedPanel.addTab("Description", null, m_descriptionPanel, "");
    // The tabbed pane fills the whole form.
    add(tabbedPanel, BorderLayout.CENTER);
  }


	/**
	 * Opens a modal command editor seeded with the current command; setVisible blocks until it
	 * closes. Line breaks in the result become spaces, replacing "\r\n" first so a CRLF turns into
	 * one space: "a\r\nb\nc" becomes "a b c". A null result leaves the field unchanged.
	 */
	private void cmdModifyButtonActionPerformed(ActionEvent evt) {

		cmdModifyDialog = new JFCommandModifyDialog(getMainFrame(), true);
		cmdModifyDialog.setCmdFieldText(cmdLineFLD.getText());
		cmdModifyDialog.setLocationRelativeTo(this);
		cmdModifyDialog.setTitle(JFResourceBundle.getString("CommandModifyDialog$TITLE"));
		cmdModifyDialog.setVisible(true);
        String cmdText = cmdModifyDialog.getCmdFieldText();
        if (cmdText != null) {
            cmdText = cmdText.replaceAll("\r\n", " ").replaceAll("\n", " ");
            cmdLineFLD.setText(cmdText);
        }
	}

    /**
     * Opens a modal editor for the variable list; a null result keeps the current text.
     */
    private void m_envVarsModifyButtonActionPerformed(ActionEvent evt) {

        envVarsDialog =  new JFJobEnvVarsDialog(getMainFrame(), true);
        envVarsDialog.setVarList(envVarsFLD.getText());
        envVarsDialog.setLocationRelativeTo(this);
        envVarsDialog.setTitle(JFResourceBundle.getString("JobDefinitionBean$TITLE_envVarsDialog"));
        envVarsDialog.setVisible(true);
        String varList = envVarsDialog.getVarList();
        if (varList != null) {
            envVarsFLD.setText(varList);
        }
    }

    /**
     * Runs for both deselection and selection events and reads the current selection each time, so
     * the Detail button ends up enabled only for a real queue name. Read-only forms skip it.
     */
    private void queueBoxItemStateChanged(ItemEvent evt) {

        if (!editable) return;

        String curQueue = (String)queueBox.getSelectedItem();
        if (curQueue != null && curQueue.length() > 0 && !curQueue.equals(DEFAULT_QUEUE_ENTRY)) { // enabled
          m_queueDetailButton.setEnabled(true);
          m_queueDetailButton.setOpaque(true);
        }
        else {
          m_queueDetailButton.setEnabled(false);
          m_queueDetailButton.setOpaque(false);
        }

    }

	/**
	 * The same rule applies to the application profile Detail button.
	 */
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

	/**
	 * The same rule applies to the service class Detail button.
	 */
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

	/**
	 * The same rule applies to the host Detail button.
	 */
	private void hostsBoxItemStateChanged(ItemEvent evt) {

        if (!editable) return;

        String curHost = (String)hostsBox.getSelectedItem();
        if (curHost != null && curHost.length() > 0 && !curHost.equals(DEFAULT_HOST_ENTRY) ) { // enabled
          m_hostDetailButton.setEnabled(true);
          m_hostDetailButton.setOpaque(true);
        }
        else {
          m_hostDetailButton.setEnabled(false);
          m_hostDetailButton.setOpaque(false);
        }
    }

    /**
     * Looks up the selected host through the admin manager and shows its properties, one "label
     * value" pair per line, in a modal text dialog. An empty selection does nothing, and a failed
     * lookup shows the exception and stops.
     */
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

    /**
     * Fetches the selected queue's description text from the admin manager and shows it in a modal
     * text dialog. A failed lookup shows the exception instead.
     */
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

		// The same lookup and display pattern applies to the selected application profile.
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

		// The same pattern applies to the selected service class.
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
    /**
     * Keeps the notification widgets in step with the box, but only on an editable form;
     * setEditable handles the read-only case.
     */
    private void m_notifyCheckBoxItemStateChanged(ItemEvent evt) {

        if (!editable) return;

        boolean state = m_notifyCheckBox.isSelected();

        notifySelector.setEnabled (state);
        notifySelector.setOpaque(state);
        emailFLD.setEnabled (state);
        emailFLD.setEditable (state);
        emailFLD.setOpaque(state);
    }

    /**
     * On an editable form, a non-empty index without '[' is trimmed and wrapped, so "1-10" becomes
     * "[1-10]". Text that already contains '[' is left as typed, and blank text is not written
     * back.
     */
    private void arrayIndexFLDFocusLost(FocusEvent evt) {

        // Add []  for index
        if (editable) {
            String index = arrayIndexFLD.getText();
            index = index.trim();
            if (index != null && index.length() > 0 && index.indexOf('[') == -1) {
                index = "[" + index + "]";
                arrayIndexFLD.setText(index);
            }
        }
    }

	private void exclusiveJobFlagActionPerformed(ActionEvent evt) {
	}

	/**
	 * Runs on user clicks and on doClick from reset and setBeanField. The jobs side is always
	 * disabled. The hosts combo, the exclusive and rerunnable flags and the Detail button are
	 * enabled only when the host radio is selected and the form is editable.
	 */
	private void hostButtonActionPerformed(ActionEvent evt) {
		hostsLabel.setEnabled(true);
        jobsLabel.setEnabled(false);
        jobsBox.setEnabled(false);
        jobsBox.setEditable (false);
        jobsBox.setOpaque(false);
        if (hostButton.isSelected() && editable) {
            hostsBox.setEnabled(true);
            hostsBox.setEditable (true);
            hostsBox.setOpaque(true);
            
            exclusiveJobFlag.setEnabled(true);
            rerunnableJobFlag.setEnabled(true);
            
            resetHostDetailButton();
        }
	}

	/**
	 * Mirror image of the host radio: the host combo, the exclusive and rerunnable flags and the
	 * host Detail button are always disabled, and the jobs combo is enabled only when selected on
	 * an editable form.
	 */
	private void jobButtonActionPerformed(ActionEvent evt) {
		hostsLabel.setEnabled(false);
        jobsLabel.setEnabled(true);
        hostsBox.setEnabled(false);
        hostsBox.setEditable (false);
        hostsBox.setOpaque(false);
        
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

    /**
     * Opens the project picker, owned by the enclosing dialog when there is one so it stacks above
     * it, and by the main frame otherwise. The picker gets the current text and the editable flag,
     * and a null result keeps the field.
     */
    private void projectButtonActionPerformed(ActionEvent evt) {
        JDialog parentDialog = getParentDialog();
        JFProjectDialog projectDialog = null;
        String selProject = null;
        if (parentDialog != null)
          projectDialog = new JFProjectDialog (parentDialog);
        else
          projectDialog = new JFProjectDialog(getMainFrame());
        projectDialog.setSize(300, 300);
        projectDialog.setLocationRelativeTo(this);
        selProject = projectDialog.selectProjectName(projectNameFLD.getText(), editable);

        if (selProject != null)
          projectNameFLD.setText(selProject);
    }

	/**
	 * Relies on arrayIndexDialog from setJobArrayFlag(true); the button is visible only in that
	 * mode. The field changes only when the dialog reports OK.
	 */
	private void editArrayIndexActionPerformed(ActionEvent evt) {
		arrayIndexDialog.setIndex(arrayIndexFLD.getText());
		arrayIndexDialog.setEditable(editable);
		arrayIndexDialog.setLocationRelativeTo(this);
		arrayIndexDialog.show();
		if (arrayIndexDialog.isOkPressed())
			arrayIndexFLD.setText(arrayIndexDialog.getIndex());
	}

private void preExecCommandFLDActionPerformed(ActionEvent evt) {
}

/**
 * Replaces the selected expression in place when both path fields are filled; "/data/in" and
 * "in.dat" with copy-before give "/data/in > in.dat". The entry is removed and reinserted at the
 * same index, reselected, and the path fields are cleared. With a path missing, nothing changes.
 */
private void replaceButtonActionPerformed(ActionEvent evt){

    if (fileTransferList.isSelectionEmpty()) return;
    
    int index = fileTransferList.getSelectedIndex();
    String onSubmission = fileOnSubFLD.getText();
    String onExec = fileOnExecFLD.getText();
    
    String op = null;
    
     if (onSubmission != null && onSubmission.length() > 0 && onExec != null && onExec.length() > 0) {
       
        if (copyBeforeSelection.isSelected()) op = " > ";
        else if (copyAfterSelection.isSelected()) op = " < ";
        else if (copyAndAppendAfterSelection.isSelected()) op = " << ";
        
        DefaultListModel model = (DefaultListModel)fileTransferList.getModel();
        model.removeElementAt(index);
        model.insertElementAt(onSubmission + op + onExec, index);
        fileTransferList.setSelectedIndex(index);
        
       fileOnSubFLD.setText("");
       fileOnExecFLD.setText("");
    } 
}

/**
 * Removes the selected entry; setButtonOnSelection then reflects whatever selection the list
 * keeps.
 */
private void removeButtonActionPerformed(ActionEvent evt)
    {
        int index = fileTransferList.getSelectedIndex();
        if (index < 0) return;

        DefaultListModel model = (DefaultListModel)fileTransferList.getModel();
        model.remove(index);

        setButtonOnSelection();
    }

/**
 * Appends a new expression built the same way as Replace. Duplicates are accepted, and both path
 * fields are cleared afterwards.
 */
private void addButtonActionPerformed(ActionEvent evt){
     String onSubmission = fileOnSubFLD.getText();
     String onExec = fileOnExecFLD.getText();
     String op = null;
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

/**
 * Forwards the available jobs to the advanced tab.
 */
public void setAvailableJobs (List availJobs) {

  advancedPanel.setAvailableJobs(availJobs);
}

/**
 * Used as the prefix in dependency warning texts.
 */
public void setFullFlowName (String name) {
  m_fullFlowName = name;
}

/**
 * Keeps the max field and bar in step and keeps min at or below max. A max field holding a valid
 * variable reference disables the bar and stops. Otherwise the bar value goes into the field.
 * Then, unless min holds a variable, a min above max is lowered: min "5" with the bar moved to 3
 * sets min to 3. An unparsable min shows an error and is also set to max.
 */
private void maxScrollBarAdjustmentValueChanged(AdjustmentEvent evt) {
	int maxProcs = 0;
	int minProcs = 0;
	String strVal;
	
    strVal = maxProcessorsFLD.getText();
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
    if (JFCommon.containsValidVarRef(strVal) && !JFCommon.containsInvalidVarRef(strVal)) {
        return;
   	}
	
	
	try {
		minProcs = Integer.parseInt(minProcessorsFLD.getText());
	} catch (Exception e) {
		JFUtility.showAppErrorMsg (this, JFResourceBundle.getString("JobDefinitionBean$ERR_minProcessorsInvalid"));
		minProcs = -1;
	}
	if (minProcs > maxProcs || minProcs == -1) {
		minProcessorsFLD.setText(String.valueOf(maxProcs));
		// Setting the min bar fires its own listener, which finds max at or above min and leaves
		// max alone.
		minScrollBar.setValue(maxProcs);
	}
}

/**
 * Counterpart for min: the bar value goes into the min field, and max is raised when it is below;
 * min 7 with max "4" sets max to 7. An unparsable max counts as 0, shows an error, and is
 * therefore raised to min.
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
    if (JFCommon.containsValidVarRef(strVal) && !JFCommon.containsInvalidVarRef(strVal)) {
        return;
   	}
	
	try {
		maxProcs = Integer.parseInt(maxProcessorsFLD.getText());
	} catch (Exception e) {
		JFUtility.showAppErrorMsg(this, JFResourceBundle.getString("JobDefinitionBean$ERR_maxProcessorsInvalid"));
		maxProcs = 0;
	}
	
	if (maxProcs < minProcs) {
		maxProcessorsFLD.setText(String.valueOf(minProcs));
		maxScrollBar.setValue(minProcs);
	}
	
}

/**
 * The checkpoint period and directory fields are enabled only while the checkpoint box is checked.
 */
private void checkPointableFlagActionPerformed(ActionEvent evt){
  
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

	/**
	 * Returns the flow of an enclosing JFJobDefinitionDialog, or null in any other container, in
	 * which case createJob skips the dependency check.
	 */
	private JFFlow getCurrentFlow() {
		
		JFFlow curFlow = null;
		JFJobDefinitionDialog jobDialog = null;
		
		JDialog parentDialog = getParentDialog();
		if (parentDialog instanceof JFJobDefinitionDialog) {
			jobDialog = (JFJobDefinitionDialog)parentDialog;
			if (jobDialog != null)
				curFlow = jobDialog.getCurrentFlow();
		}
		return curFlow;
	}

    /*
     * Validates the text fields of the job definition form.
     */
    class BeanInputVerifier extends InputVerifier {
        /**
         * Checks the field that focus is leaving, choosing the rule by comparing input with each
         * field reference. Most branches trim the text and write it back first, so verifying also
         * normalises the field. A false result keeps focus in the field; components not listed
         * here, and empty optional fields, are accepted.
         */
        public boolean verify(JComponent input) {

            int intValue = 0;
            int intMin = 0;
            int intMax = 0;
            float sliderValue = (float) 0;
            String oldValue = null;
            String newValue = null;
            String regexPattern = null;
            int rc = 1;

            if (input == JFJobDefinitionBean.this.minProcessorsFLD) {
                regexPattern = JFJobDefinitionBean.this.minProcessorsFLD.getText();
                String maxProcs = JFJobDefinitionBean.this.maxProcessorsFLD.getText();
                if (regexPattern != null) {
                    regexPattern = regexPattern.trim();
                    JFJobDefinitionBean.this.minProcessorsFLD.setText(regexPattern);
                    // Numeric fields pass "\\d*" as the pattern for text outside variable
                    // references.
                    rc = validateVarRef(regexPattern, ".*#\\{.*\\}.*", "\\d*");
                    // A valid variable reference is accepted as is, and the bar, which cannot show
                    // it, is disabled.
                    if (rc == JFJobDefinitionBean.BeanInputVerifier.VALID_VAR) {
                        JFJobDefinitionBean.this.minScrollBar.setEnabled(false);
                        JFJobDefinitionBean.this.minScrollBar.setOpaque(false);
                        return true;
                    }
                    if (rc == JFJobDefinitionBean.BeanInputVerifier.INVALID_VAR) {
                        return false;
                    }
                    // Plain numbers must be at least 1. "4" sets the field and bar to 4 and raises
                    // a lower max to 4. "0" or "-3" resets min to 1 and is rejected, and empty
                    // text or "abc" fails to parse and is rejected with the text left in place.
                    try {
                        int value = Integer.parseInt(regexPattern);
                        if (value >= 1) {
                            intValue = value;
                            JFJobDefinitionBean.this.minProcessorsFLD.setText(String.valueOf(value));
                            JFJobDefinitionBean.this.minScrollBar.setValue(value);
                            JFJobDefinitionBean.this.minScrollBar.setEnabled(JFJobDefinitionBean.this.editable);
                            JFJobDefinitionBean.this.minScrollBar.setOpaque(JFJobDefinitionBean.this.editable);
                            if (JFCommon.containsValidVarRef(maxProcs) && !JFCommon.containsInvalidVarRef(maxProcs)) {
                                return true;
                            } else if (JFJobDefinitionBean.this.maxScrollBar.getValue() < intValue) {
                                JFJobDefinitionBean.this.maxProcessorsFLD.setText(String.valueOf(intValue));
                                JFJobDefinitionBean.this.maxScrollBar.setValue(intValue);
                                return true;
                            } else {
                                return true;
                            }
                        } else {
                            JFJobDefinitionBean.this.minProcessorsFLD.setText("1");
                            JFJobDefinitionBean.this.minScrollBar.setValue(1);
                            JFJobDefinitionBean.this.minScrollBar.setEnabled(JFJobDefinitionBean.this.editable);
                            JFJobDefinitionBean.this.minScrollBar.setOpaque(JFJobDefinitionBean.this.editable);
                            throw new Exception();
                        }
                    } catch (Exception exc) {
                        JFJobDefinitionBean.this.showAppErrorMsg(JFResourceBundle.getString("JobDefinitionBean$ERR_minProcessorsInvalid"));
                        return false;
                    }
                }
            } else if (input == JFJobDefinitionBean.this.maxProcessorsFLD) {
                regexPattern = JFJobDefinitionBean.this.maxProcessorsFLD.getText();
                String minProcs = JFJobDefinitionBean.this.minProcessorsFLD.getText();
                if (regexPattern != null) {
                    regexPattern = regexPattern.trim();
                    JFJobDefinitionBean.this.maxProcessorsFLD.setText(regexPattern);
                    rc = validateVarRef(regexPattern, ".*#\\{.*\\}.*", "\\d*");
                    if (rc == JFJobDefinitionBean.BeanInputVerifier.VALID_VAR) {
                        JFJobDefinitionBean.this.maxScrollBar.setEnabled(false);
                        JFJobDefinitionBean.this.maxScrollBar.setOpaque(false);
                        return true;
                    }
                    if (rc == JFJobDefinitionBean.BeanInputVerifier.INVALID_VAR) {
                        return false;
                    }
                    // An empty max copies the min text, and the min bar value when min is a
                    // number, so max becomes equal to min.
                    if (regexPattern.matches("\\s*")) {
                        JFJobDefinitionBean.this.maxProcessorsFLD.setText(minProcs);
                        if (JFCommon.containsValidVarRef(minProcs) && !JFCommon.containsInvalidVarRef(minProcs)) {
                            JFJobDefinitionBean.this.maxScrollBar.setEnabled(false);
                            JFJobDefinitionBean.this.maxScrollBar.setOpaque(false);
                            return true;
                        } else {
                            JFJobDefinitionBean.this.maxScrollBar.setValue(JFJobDefinitionBean.this.minScrollBar.getValue());
                            JFJobDefinitionBean.this.maxScrollBar.setEnabled(JFJobDefinitionBean.this.editable);
                            JFJobDefinitionBean.this.maxScrollBar.setOpaque(JFJobDefinitionBean.this.editable);
                            return true;
                        }
                    }
                    // A number of at least 1 sets max and lowers min to it when min is higher. A
                    // smaller number resets max to min unless min holds a variable reference, and
                    // is then rejected.
                    try {
                        int value = Integer.parseInt(regexPattern);
                        if (value >= 1) {
                            intValue = value;
                            JFJobDefinitionBean.this.maxProcessorsFLD.setText(String.valueOf(value));
                            JFJobDefinitionBean.this.maxScrollBar.setValue(value);
                            JFJobDefinitionBean.this.maxScrollBar.setEnabled(JFJobDefinitionBean.this.editable);
                            JFJobDefinitionBean.this.maxScrollBar.setOpaque(JFJobDefinitionBean.this.editable);
                            if (JFCommon.containsValidVarRef(minProcs) && !JFCommon.containsInvalidVarRef(minProcs)) {
                                return true;
                            } else if (JFJobDefinitionBean.this.minScrollBar.getValue() > intValue) {
                                JFJobDefinitionBean.this.minProcessorsFLD.setText(String.valueOf(intValue));
                                JFJobDefinitionBean.this.minScrollBar.setValue(intValue);
                                return true;
                            } else {
                                return true;
                            }
                        } else {
                            if (!JFCommon.containsValidVarRef(minProcs)) {
                                JFJobDefinitionBean.this.maxProcessorsFLD.setText(minProcs);
                                JFJobDefinitionBean.this.maxScrollBar.setValue(JFJobDefinitionBean.this.minScrollBar.getValue());
                                JFJobDefinitionBean.this.maxScrollBar.setEnabled(JFJobDefinitionBean.this.editable);
                                JFJobDefinitionBean.this.maxScrollBar.setOpaque(JFJobDefinitionBean.this.editable);
                            }
                            throw new Exception();
                        }
                    } catch (Exception exc) {
                        JFJobDefinitionBean.this.showAppErrorMsg(JFResourceBundle.getString("JobDefinitionBean$ERR_maxProcessorsInvalid"));
                        return false;
                    }
                }
            } else if (input == JFJobDefinitionBean.this.preExecCommandFLD) {
                // For command-like fields any text outside references is allowed, so only invalid
                // variable references are rejected and text without references is accepted.
                regexPattern = JFJobDefinitionBean.this.preExecCommandFLD.getText();
                if (regexPattern != null) {
                    regexPattern = regexPattern.trim();
                    JFJobDefinitionBean.this.preExecCommandFLD.setText(regexPattern);
                    if (regexPattern.length() > 0) {
                        rc = validateVarRef(regexPattern, ".*#\\{.*\\}.*", ".*");
                        if (rc == JFJobDefinitionBean.BeanInputVerifier.VALID_VAR) {
                            return true;
                        } else if (rc == JFJobDefinitionBean.BeanInputVerifier.INVALID_VAR) {
                            return false;
                        }
                    }
                }
            } else if (input == JFJobDefinitionBean.this.userGroupFLD) {
                regexPattern = JFJobDefinitionBean.this.userGroupFLD.getText();
                if (regexPattern != null) {
                    regexPattern = regexPattern.trim();
                    JFJobDefinitionBean.this.userGroupFLD.setText(regexPattern);
                    if (regexPattern.length() > 0) {
                        rc = validateVarRef(regexPattern, ".*#\\{.*\\}.*", ".*");
                        if (rc == JFJobDefinitionBean.BeanInputVerifier.VALID_VAR) {
                            return true;
                        } else if (rc == JFJobDefinitionBean.BeanInputVerifier.INVALID_VAR) {
                            return false;
                        }
                    }
                }
            } else if (input == JFJobDefinitionBean.this.hostSpecSelectorFLD) {
                regexPattern = JFJobDefinitionBean.this.hostSpecSelectorFLD.getText();
                if (regexPattern != null) {
                    regexPattern = regexPattern.trim();
                    JFJobDefinitionBean.this.hostSpecSelectorFLD.setText(regexPattern);
                    if (regexPattern.length() > 0) {
                        rc = validateVarRef(regexPattern, ".*#\\{.*\\}.*", ".*");
                        if (rc == JFJobDefinitionBean.BeanInputVerifier.VALID_VAR) {
                            return true;
                        } else if (rc == JFJobDefinitionBean.BeanInputVerifier.INVALID_VAR) {
                            return false;
                        }
                    }
                }
            } else if (input == JFJobDefinitionBean.this.cpuHoursFLD || input == JFJobDefinitionBean.this.runtimeHoursFLD) {
                // Hours must be a non-negative integer or a valid variable reference. A negative
                // number shows the CPU hours message for both the CPU and run time fields, and
                // unparsable text shows the general hours message.
                regexPattern = (input == JFJobDefinitionBean.this.cpuHoursFLD) ? JFJobDefinitionBean.this.cpuHoursFLD.getText() : JFJobDefinitionBean.this.runtimeHoursFLD.getText();
                if (regexPattern != null) {
                    regexPattern = regexPattern.trim();
                    if (input == JFJobDefinitionBean.this.cpuHoursFLD) {
                        JFJobDefinitionBean.this.cpuHoursFLD.setText(regexPattern);
                    } else {
                        JFJobDefinitionBean.this.runtimeHoursFLD.setText(regexPattern);
                    }
                    if (regexPattern.length() > 0) {
                        rc = validateVarRef(regexPattern, ".*#\\{.*\\}.*", "\\d*");
                        if (rc == JFJobDefinitionBean.BeanInputVerifier.VALID_VAR) {
                            return true;
                        } else if (rc == JFJobDefinitionBean.BeanInputVerifier.INVALID_VAR) {
                            return false;
                        }
                        try {
                            if (Integer.parseInt(regexPattern) >= 0) {
                                return true;
                            } else {
                                JFJobDefinitionBean.this.showAppErrorMsg(JFResourceBundle.getString("JobDefinitionBean$ERR_cpuHoursInvalid"));
                                return false;
                            }
                        } catch (Exception exc) {
                            JFJobDefinitionBean.this.showAppErrorMsg(JFResourceBundle.getString("JobDefinitionBean$ERR_hoursInvalid"));
                            return false;
                        }
                    }
                }
            } else if (input == JFJobDefinitionBean.this.cpuMinsFLD || input == JFJobDefinitionBean.this.runtimeMinsFLD) {
                // Minutes follow the same rule, with one message for both fields.
                regexPattern = (input == JFJobDefinitionBean.this.cpuMinsFLD) ? JFJobDefinitionBean.this.cpuMinsFLD.getText() : JFJobDefinitionBean.this.runtimeMinsFLD.getText();
                if (regexPattern != null) {
                    regexPattern = regexPattern.trim();
                    if (input == JFJobDefinitionBean.this.cpuMinsFLD) {
                        JFJobDefinitionBean.this.cpuMinsFLD.setText(regexPattern);
                    } else {
                        JFJobDefinitionBean.this.runtimeMinsFLD.setText(regexPattern);
                    }
                    if (regexPattern.length() > 0) {
                        rc = validateVarRef(regexPattern, ".*#\\{.*\\}.*", "\\d*");
                        if (rc == JFJobDefinitionBean.BeanInputVerifier.VALID_VAR) {
                            return true;
                        } else if (rc == JFJobDefinitionBean.BeanInputVerifier.INVALID_VAR) {
                            return false;
                        }
                        try {
                            if (Integer.parseInt(regexPattern) >= 0) {
                                return true;
                            } else {
                                JFJobDefinitionBean.this.showAppErrorMsg(JFResourceBundle.getString("JobDefinitionBean$ERR_minutesInvalid"));
                                return false;
                            }
                        } catch (Exception exc) {
                            JFJobDefinitionBean.this.showAppErrorMsg(JFResourceBundle.getString("JobDefinitionBean$ERR_minutesInvalid"));
                            return false;
                        }
                    }
                }
            } else if (input == JFJobDefinitionBean.this.fileLimitFLD) {
                regexPattern = JFJobDefinitionBean.this.fileLimitFLD.getText();
                if (regexPattern != null) {
                    regexPattern = regexPattern.trim();
                    JFJobDefinitionBean.this.fileLimitFLD.setText(regexPattern);
                    if (regexPattern.length() > 0) {
                        rc = validateVarRef(regexPattern, ".*#\\{.*\\}.*", "\\d*");
                        if (rc == JFJobDefinitionBean.BeanInputVerifier.VALID_VAR) {
                            return true;
                        } else if (rc == JFJobDefinitionBean.BeanInputVerifier.INVALID_VAR) {
                            return false;
                        }
                        try {
                            if (Integer.parseInt(regexPattern) >= 0) {
                                return true;
                            } else {
                                JFJobDefinitionBean.this.showAppErrorMsg(JFResourceBundle.getString("JobDefinitionBean$ERR_fileLimitInvalid"));
                                return false;
                            }
                        } catch (Exception exc) {
                            JFJobDefinitionBean.this.showAppErrorMsg(JFResourceBundle.getString("JobDefinitionBean$ERR_fileLimitInvalid"));
                            return false;
                        }
                    }
                }
            } else if (input == JFJobDefinitionBean.this.coreLimitFLD) {
                regexPattern = JFJobDefinitionBean.this.coreLimitFLD.getText();
                if (regexPattern != null) {
                    regexPattern = regexPattern.trim();
                    JFJobDefinitionBean.this.coreLimitFLD.setText(regexPattern);
                    if (regexPattern.length() > 0) {
                        rc = validateVarRef(regexPattern, ".*#\\{.*\\}.*", "\\d*");
                        if (rc == JFJobDefinitionBean.BeanInputVerifier.VALID_VAR) {
                            return true;
                        } else if (rc == JFJobDefinitionBean.BeanInputVerifier.INVALID_VAR) {
                            return false;
                        }

                        try {
                            if (Integer.parseInt(regexPattern) >= 0) {
                                return true;
                            } else {
                                JFJobDefinitionBean.this.showAppErrorMsg(JFResourceBundle.getString("JobDefinitionBean$ERR_coreLimitInvalid"));
                                return false;
                            }
                        } catch (Exception exc) {
                            JFJobDefinitionBean.this.showAppErrorMsg(JFResourceBundle.getString("JobDefinitionBean$ERR_coreLimitInvalid"));
                            return false;
                        }
                    }
                }
            } else if (input == JFJobDefinitionBean.this.memoryLimitFLD) {
                regexPattern = JFJobDefinitionBean.this.memoryLimitFLD.getText();
                if (regexPattern != null) {
                    regexPattern = regexPattern.trim();
                    JFJobDefinitionBean.this.memoryLimitFLD.setText(regexPattern);
                    if (regexPattern.length() > 0) {
                        rc = validateVarRef(regexPattern, ".*#\\{.*\\}.*", "\\d*");
                        if (rc == JFJobDefinitionBean.BeanInputVerifier.VALID_VAR) {
                            return true;
                        } else if (rc == JFJobDefinitionBean.BeanInputVerifier.INVALID_VAR) {
                            return false;
                        }

                        try {
                            if (Integer.parseInt(regexPattern) >= 0) {
                                return true;
                            } else {
                                JFJobDefinitionBean.this.showAppErrorMsg(JFResourceBundle.getString("JobDefinitionBean$ERR_memLimitInvalid"));
                                return false;
                            }
                        } catch (Exception exc) {
                            JFJobDefinitionBean.this.showAppErrorMsg(JFResourceBundle.getString("JobDefinitionBean$ERR_memLimitInvalid"));
                            return false;
                        }
                    }
                }
            } else if (input == JFJobDefinitionBean.this.dataLimitFLD) {
                regexPattern = JFJobDefinitionBean.this.dataLimitFLD.getText();
                if (regexPattern != null) {
                    regexPattern = regexPattern.trim();
                    JFJobDefinitionBean.this.dataLimitFLD.setText(regexPattern);
                    if (regexPattern.length() > 0) {
                        rc = validateVarRef(regexPattern, ".*#\\{.*\\}.*", "\\d*");
                        if (rc == JFJobDefinitionBean.BeanInputVerifier.VALID_VAR) {
                            return true;
                        } else if (rc == JFJobDefinitionBean.BeanInputVerifier.INVALID_VAR) {
                            return false;
                        }

                        try {
                            if (Integer.parseInt(regexPattern) >= 0) {
                                return true;
                            } else {
                                JFJobDefinitionBean.this.showAppErrorMsg(JFResourceBundle.getString("JobDefinitionBean$ERR_dataLimitInvalid"));
                                return false;
                            }
                        } catch (Exception exc) {
                            JFJobDefinitionBean.this.showAppErrorMsg(JFResourceBundle.getString("JobDefinitionBean$ERR_dataLimitInvalid"));
                            return false;
                        }
                    }
                }
            } else if (input == JFJobDefinitionBean.this.stackLimitFLD) {
                regexPattern = JFJobDefinitionBean.this.stackLimitFLD.getText();
                if (regexPattern != null) {
                    regexPattern = regexPattern.trim();
                    JFJobDefinitionBean.this.stackLimitFLD.setText(regexPattern);
                    if (regexPattern.length() > 0) {
                        rc = validateVarRef(regexPattern, ".*#\\{.*\\}.*", "\\d*");
                        if (rc == JFJobDefinitionBean.BeanInputVerifier.VALID_VAR) {
                            return true;
                        } else if (rc == JFJobDefinitionBean.BeanInputVerifier.INVALID_VAR) {
                            return false;
                        }

                        try {
                            if (Integer.parseInt(regexPattern) >= 0) {
                                return true;
                            } else {
                                JFJobDefinitionBean.this.showAppErrorMsg(JFResourceBundle.getString("JobDefinitionBean$ERR_stackLimitInvalid"));
                                return false;
                            }
                        } catch (Exception exc) {
                            JFJobDefinitionBean.this.showAppErrorMsg(JFResourceBundle.getString("JobDefinitionBean$ERR_stackLimitInvalid"));
                            return false;
                        }
                    }
                }
            } else if (input == JFJobDefinitionBean.this.userPriorityFLD) {
                // Priority checks are delegated to JFUtility.verifyPositiveInteger with the
                // priority error text.
                return JFUtility.verifyPositiveInteger((JTextField) input, JFResourceBundle.getString("JobDefinitionBean$ERR_userPriorityInvalid"));
            } else if (input == JFJobDefinitionBean.this.cmdLineFLD) {
                regexPattern = JFJobDefinitionBean.this.cmdLineFLD.getText();
                if (regexPattern != null) {
                    regexPattern = regexPattern.trim();
                    JFJobDefinitionBean.this.cmdLineFLD.setText(regexPattern);
                    if (regexPattern.length() > 0) {
                        rc = validateVarRef(regexPattern, ".*#\\{.*\\}.*", ".*");
                        if (rc == JFJobDefinitionBean.BeanInputVerifier.VALID_VAR) {
                            return true;
                        } else if (rc == JFJobDefinitionBean.BeanInputVerifier.INVALID_VAR) {
                            return false;
                        }
                    }
                }
            } else if (input == JFJobDefinitionBean.this.nonZeroCodesFLD) {
                // Exit code lists are checked by JFUtility.verifyNonZeroCodes.
                return JFUtility.verifyNonZeroCodes((JTextField) input);
            } else if (input == JFJobDefinitionBean.this.inputFileFLD
                || (input == JFJobDefinitionBean.this.outputFileFLD)
                || (input == JFJobDefinitionBean.this.errFileFLD)
                || (input == JFJobDefinitionBean.this.cmdLineFLD)
                || (input == JFJobDefinitionBean.this.workingDirFLD)
                || (input == JFJobDefinitionBean.this.projectNameFLD)
                || (input == JFJobDefinitionBean.this.emailFLD)
                || (input == JFJobDefinitionBean.this.userNameFLD)
                || (input == JFJobDefinitionBean.this.queueFLD)
                || (input == JFJobDefinitionBean.this.appProfileFLD)
                || (input == JFJobDefinitionBean.this.serviceClassFLD)
                || (input == JFJobDefinitionBean.this.hostsFLD)
                || (input == JFJobDefinitionBean.this.resourceFLD)
                || (input == JFJobDefinitionBean.this.fileOnSubFLD)
                || (input == JFJobDefinitionBean.this.fileOnExecFLD)) {
                // The remaining free-text fields and combo editors go through
                // JFUtility.verifyArbitraryString.
                return JFUtility.verifyArbitraryString((JTextField) input);
            }
            // Any other component is accepted, as is every branch above that reaches this point
            // without deciding.
            return true;
        }

        /**
         * Results of validateVarRef: no acceptable reference found, an acceptable reference, or an
         * invalid reference already reported.
         */
        private static final int NO_VAR = 1;

        private static final int VALID_VAR = 2;

        private static final int INVALID_VAR = 3;

        /**
         * Classifies text by its #{...} references. VALID_VAR needs at least one valid reference,
         * no invalid one, and the text returned by JFCommon.removeUserVarRef being empty or
         * matching regexNum. With "\\d*", leftover "12" passes but "x" gives NO_VAR, which sends
         * the caller on to its plain-number check. Invalid references show an error here and give
         * INVALID_VAR.
         */
        private int validateVarRef(String str, String regexLit, String regexNum) {
            int rc = BeanInputVerifier.NO_VAR;
            boolean containsVar = JFCommon.containsValidVarRef(str);
            boolean containsInvalidVar = JFCommon.containsInvalidVarRef(str);
            String str2 = JFCommon.removeUserVarRef(str);

            if (containsVar && !containsInvalidVar && (str2 != null)) {
                if ((str2.length() == 0) || str2.matches(regexNum)) {
                    rc = BeanInputVerifier.VALID_VAR;
                }
            } else if (containsInvalidVar) {
                JFJobDefinitionBean.this.showAppErrorMsg(JFResourceBundle.getString("JobDefinitionBean$ERR_variableReferenceInvalid"));
                rc = BeanInputVerifier.INVALID_VAR;
            }
            return rc;
        }
    }

}
