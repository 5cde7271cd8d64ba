/*
 * Swing panel for editing one script job, or a job array built around one, across three tabs:
 * General, Exception Handling and Description. A definition comes in through setJobDefinition or
 * setJobArrayDefinition. Both clear the form with reset and then copy the job's attribute
 * Properties into the fields through setBeanField. It goes back out through createJob, which
 * checks the name, the run-as user and the command line and writes the fields as attributes onto a
 * new or reused JFJob before validating it. The admin flag, the group list and the main flow owner
 * must be set before reset or createJob runs, because those methods read them to pick and check
 * the run-as user.
 */
package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFAdminManager;
import com.platform.LSFJobFlow.api.JFCommon;
import com.platform.LSFJobFlow.api.JFJob;
import com.platform.LSFJobFlow.api.JFJobArray;
import com.platform.LSFJobFlow.api.JFLoginManager;
import com.platform.LSFJobFlow.api.JFUser;
import com.platform.LSFJobFlow.api.JFUserGroup;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.swing.ButtonGroup;
import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class JFJobScriptDefinitionBean extends JPanel {
    /**
     * Looked up once from the resource bundle when the class loads.
     */
    static final String ERR_WIN_TITLE = JFResourceBundle.getString("JobDefinitionBean$TITLE_inputErrWin");

    /**
     * Static, so every panel shares it; each press of the environment-variable Modify button
     * replaces it with a new dialog.
     */
    static JFJobEnvVarsDialog envVarsDialog = null;

    /**
     * Besides locking the fields, it also decides whether updateDefinition is allowed, where
     * setBeanField takes the run-as user from, and whether the array index is auto-bracketed on
     * focus loss.
     */
    boolean editable = true;

    BeanInputVerifier beanInputVerifier = null;
    /**
     * Counter behind the default names; getDefaultJob() increments it before use, so the first
     * name is "S1".
     */
    int curSeqNo = 0;

    /**
     * The definition that updateDefinition writes back into; in array mode it is the job held by
     * jobArrayDef.
     */
    JFJob jobDef = null;
    JFJobArray jobArrayDef = null;
    boolean isJobArray = false;
    /**
     * Created only when array mode is switched on, which is also the only time the button that
     * opens it is visible.
     */
    JFArrayIndexDialog arrayIndexDialog = null;

    boolean m_isJFAdmin = false;
    private String m_currentUserName;
    /**
     * Shown as the run-as user in place of the UserName attribute when the panel is not editable.
     */
    private String jobOwner = null;
    public void setJobOwner(String owner) { this.jobOwner = owner; };

    private boolean m_isGroupAdmin = false;
    /**
     * When false, a group admin may name themselves as the run-as user even if no group lists
     * them; refreshed by setLSFUserGroups.
     */
    private boolean m_isLimitGroupFlowOwner = false;
    /**
     * A non-empty list makes the current user a group admin, which unlocks the run-as field and
     * switches on the membership check in createJob.
     */
    private List<JFUserGroup> m_lsfUserGroups = null;
    /**
     * Preferred default run-as user for reset; ignored when null or empty.
     */
    private String m_mainFlowUser = null;

    /** Creates new form JFJobScriptDefinitionBean */
    public JFJobScriptDefinitionBean() {
        // Read once here; createJob and reset fall back to this value whenever no other user name
        // is given.
        m_currentUserName=JFLoginManager.getUserName();

        // Creates every component, so it must run before anything below touches a field or tab.
        initComponents();
        // apply the resource bundle strings to the tab titles
        tabbedPanel.setTitleAt(0, JFResourceBundle.getString("General"));
        tabbedPanel.setTitleAt(1, JFResourceBundle.getString("Exception_Handling"));
        tabbedPanel.setTitleAt(2, JFResourceBundle.getString("Description"));

        setInputAccessibleInfo();

        // Gives the exception handler tab a source before any real definition is loaded.
        m_exceptionHanlderPanel.setSource(new JFJob("dummyJob"));

        beanInputVerifier = new BeanInputVerifier();

        // Only the non-zero exit code field is verified; focus cannot leave it while the verifier
        // returns false.
        nonZeroCodesFLD.setInputVerifier(beanInputVerifier);
        curSeqNo = 0;
        // Starts in single-job mode, which hides the array index row and shows the exit code row.
        setJobArrayFlag(false);
        populate();
        // At this point no main flow owner is set, so the run-as field gets the login user.
        reset();
    }

    /**
     * Puts the given name in the form, clears the other fields, then builds a fresh job through
     * createJob(null), so all of createJob's checks apply and its failures reach the caller.
     */
    JFJob getDefaultJob(String jobName) throws Exception{
        jobNameFLD.setText(jobName);
        reset();
        return createJob(null);
    }

    JFJob getDefaultJob() throws Exception{
        // Pre-increment: the first call names the job "S1", the next "S2".
        jobNameFLD.setText("S" + String.valueOf(++ curSeqNo));
        reset();
        return createJob(null);
    }

    /**
     * The exit code row and the array index row are never shown together; each switch into array
     * mode builds a new index dialog owned by the enclosing JFrame, which is null if the panel is
     * not yet inside one.
     */
    void setJobArrayFlag(boolean isJobArray) {
        this.isJobArray = isJobArray;
        arrayIndexLabel.setVisible(isJobArray);
        arrayIndexFLD.setVisible(isJobArray);
        editArrayIndexButton.setVisible(isJobArray);
        nonZeroCodesLabel.setVisible(!isJobArray);
        nonZeroCodesFLD.setVisible(!isJobArray);

        if (isJobArray) {
            jobPanel.setBorder(new TitledBorder(JFResourceBundle.getString("Define_the_Job_Array")));
            arrayIndexDialog = new JFArrayIndexDialog(getMainFrame());
        } else {
            jobPanel.setBorder(new TitledBorder(JFResourceBundle.getString("Define_the_Job")));
        }
    }

    /**
     * Environment variables are only enabled or disabled here, because their field is read-only
     * from initComponents on and is edited through the Modify button.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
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
        workingDirFLD.setEditable(editable);
        workingDirFLD.setEnabled(editable);
        workingDirFLD.setOpaque(editable);
        m_envVarsModifyButton.setVisible(editable);
        envVarsFLD.setEnabled(editable);
        envVarsFLD.setOpaque(editable);
        nonZeroCodesFLD.setEditable(editable);
        nonZeroCodesFLD.setEnabled(editable);
        nonZeroCodesFLD.setOpaque(editable);

        m_exceptionHanlderPanel.setEditable(editable);

        descriptionPane.setEditable(editable);
        descriptionPane.setOpaque(editable);

        // The same rule appears in setJFAdmin and setLSFUserGroups: the run-as field opens only
        // for a JF admin or a user with at least one group, and a read-only panel stays locked.
        boolean is_editable = m_isJFAdmin || ( m_lsfUserGroups != null && m_lsfUserGroups.size() > 0);
        if (editable) {
            userNameFLD.setEditable(is_editable);
            userNameFLD.setEnabled(is_editable);
            userNameFLD.setOpaque(is_editable);
        }
    }

    /**
     * A null array leaves the panel in array mode with cleared fields and no job. The index is
     * shown before the inner job is checked, so an array without a job still displays its index.
     */
    public void setJobArrayDefinition(JFJobArray obj) {
        jobArrayDef = obj;
        reset();
        setJobArrayFlag(true);
        if (obj == null) {
            jobDef = null;
            return;
        }

        jobDef = jobArrayDef.getJobDefinition();
        arrayIndexFLD.setText(obj.getArrayIndex());
        if (jobDef == null) {
            return;
        }
        jobNameFLD.setText(obj.getName());
        Properties p = jobDef.getAttributes();
        // Fields and the exception handler source are filled only when the job has at least one
        // attribute; otherwise the form stays as reset left it.
        if ((p != null) && (p.size() > 0)) {
            setBeanField(p);
            m_exceptionHanlderPanel.setSource(jobArrayDef);
        }
    }

    /**
     * Same flow as the array setter, but for a single job: reset, leave array mode, then fill from
     * the job's attributes.
     */
    public void setJobDefinition(JFJob obj) {
        jobDef = obj;
        reset();
        setJobArrayFlag(false);
        if (obj == null) {
            return;
        }

        jobNameFLD.setText(jobDef.getName());
        Properties p = jobDef.getAttributes();
        if ((p != null) && (p.size() > 0)) {
            setBeanField(p);
            m_exceptionHanlderPanel.setSource(jobDef);
        }
    }

    /**
     * A null name keeps whatever name reset left in the field.
     */
    public void reset(String jobName) {
        reset();
        if (jobName != null) {
            jobNameFLD.setText(jobName);
        }
    }

    /**
     * Returns to the General tab and clears every value field. The name is restored from jobDef
     * when one is held and otherwise left untouched. The run-as user becomes the main flow owner
     * if set, else the login user.
     */
    public void reset() {
        tabbedPanel.setSelectedComponent(generalPanel);
        if (jobDef != null) {
            jobNameFLD.setText(jobDef.getName());
        }
        arrayIndexFLD.setText("");
        cmdLineFLD.setText("");
        envVarsFLD.setText("");
        workingDirFLD.setText("");
        envVarsFLD.setText("");
        nonZeroCodesFLD.setText("");
        if(m_mainFlowUser != null && ! m_mainFlowUser.equals("")) {
            userNameFLD.setText(m_mainFlowUser);
        } else {
            userNameFLD.setText(m_currentUserName);
        }

        m_exceptionHanlderPanel.reset();

        descriptionPane.setText("");
    }

    /**
     * Writes the form back into the held definition instead of returning a new one. In array mode
     * the index must be non-empty and pass checkArrayIndex before createJob runs, and the array's
     * index and name change only after createJob succeeds.
     */
    public void updateDefinition() throws Exception{
        if (editable == false) {
            throw new Exception(JFResourceBundle.getString("JobDefinitionBean$ERR_nonEditableErr"));
        } else {
            if (isJobArray) {
                if (jobArrayDef == null) {
                    throw new Exception(JFResourceBundle.getString("JobDefinitionBean$ERR_noArrayDefErr"));
                }
                String index = arrayIndexFLD.getText();
                if ((index == null) || (index.length() <= 0)) {
                    throw new Exception(JFResourceBundle.getString("JobDefinitionBean$ERR_noIndexErr"));
                }
                JFArrayIndexDialog.checkArrayIndex(index);
                // Passing jobDef makes createJob reuse that object, keeping its identity and
                // restoring its old attributes if a check fails.
                jobDef = createJob(jobDef);
                jobArrayDef.setArrayIndex(index);
                jobArrayDef.setName(jobNameFLD.getText());
            } else {
                if (jobDef == null) {
                    throw new Exception(JFResourceBundle.getString("JobDefinitionBean$ERR_noJobDefErr"));
                }
                jobDef = createJob(jobDef);
            }
        }
    }

    /**
     * Always builds a new job from the form and never returns jobDef; asking for a single job in
     * array mode throws.
     */
    public JFJob getJobDefinition() throws Exception{
        if (isJobArray) {
            throw new Exception(JFResourceBundle.getString("JobDefinitionBean$ERR_notJobErr"));
        } else {
            return createJob(null);
        }
    }

    /**
     * The array takes the job's name and the index text exactly as entered, after the same empty
     * and checkArrayIndex checks that updateDefinition uses.
     */
    public JFJobArray getJobArrayDefinition() throws Exception {
        if (! isJobArray) {
            throw new Exception(JFResourceBundle.getString("JobDefinitionBean$ERR_notJobArrayErr"));
        } else {
            String index = arrayIndexFLD.getText();
            if ((index == null) || (index.length() <= 0)) {
                throw new Exception(JFResourceBundle.getString("JobDefinitionBean$ERR_noIndexErr"));
            }
            JFArrayIndexDialog.checkArrayIndex(index);
            JFJob job = createJob(null);
            if (job == null) return null;
            return new JFJobArray(job.getName(), job, index);
        }
    }

    /**
     * Takes effect on the run-as field immediately, but only while the panel is editable.
     */
    public void setJFAdmin(boolean set) {
        m_isJFAdmin = set;

        boolean is_editable = m_isJFAdmin || ( m_lsfUserGroups != null && m_lsfUserGroups.size() > 0);
        if (editable) {
            userNameFLD.setEditable(is_editable);
            userNameFLD.setEnabled(is_editable);
            userNameFLD.setOpaque(is_editable);
        }
    }

    /**
     * The group admin flag is derived from the list: null or empty means false. The limit flag is
     * also refreshed here from JFAdminManager, and any exception from that lookup counts as not
     * limited.
     */
    public void setLSFUserGroups(List<JFUserGroup> groups) {
        m_lsfUserGroups = groups;
        if (m_lsfUserGroups != null && m_lsfUserGroups.size() > 0) {
            m_isGroupAdmin = true;
        } else {
            m_isGroupAdmin = false;
        }

        boolean is_editable = m_isJFAdmin || m_isGroupAdmin;
        if (editable) {
            userNameFLD.setEditable(is_editable);
            userNameFLD.setEnabled(is_editable);
            userNameFLD.setOpaque(is_editable);
        }

        try {
            m_isLimitGroupFlowOwner = new JFAdminManager().isLimitGroupFlowOwnerCached();
        }
        catch (Exception ex) {
            m_isLimitGroupFlowOwner = false;
        }
    }

    /**
     * Only stored; it reaches the form on the next reset.
     */
    public void setMainFlowOwner(String user) {
        m_mainFlowUser = user;
    }

    /**
     * Builds or refills a job from the form, in order: name, fixed submission command, run-as user
     * and its permission check, command line, optional directory, environment and exit codes,
     * exception handlers, description, then validation. When jobDefinition is given, its
     * attributes are saved and cleared, and the catch restores them if a step throws.
     */
    JFJob createJob(JFJob jobDefinition) throws Exception {
        JFJob job = null;
        Properties originalAttr = null;
        // first check the job name.
        String name = jobNameFLD.getText();
        // The second argument is true only in single-job mode, so the name rule can differ for
        // arrays.
        if (JFUtility.isValidJobFlowIdentity(name, ! isJobArray) == false) {
            throw new Exception(JFResourceBundle.getString("JobDefinitionBean$ERR_jobNameInvalid"));
        }
        try {
            if (jobDefinition == null) {
                job = new JFJob(name, "script");
            } else {
                job = jobDefinition;
                // Saved before removeAllAttributes so the catch below can put them back on
                // failure.
                originalAttr = jobDefinition.getAttributes();
                job.setName(name);
                job.removeAllAttributes();
            }

            // Every job built here is submitted with bsub, whatever the form holds.
            job.setAttribute("SubmissionCmd", "bsub");

            // use the entered user name, or the current user name if none is given.
            String userName = userNameFLD.getText();
            // An empty field falls back to the login user, so the permission check below always
            // has a name.
            if ((userName != null) && (userName.length() > 0)) {
                job.setUserName(userName);
            } else {
                job.setUserName(m_currentUserName);
            }

            // Only group admins who are not JF admins are checked; JF admins and users without
            // groups skip this block. For example, with the run-as user "bob" and a group whose
            // members are {alice, all}, the "all" entry lets the check pass.
            if (!m_isJFAdmin && m_isGroupAdmin) {
                boolean errout = true;
                String job_user_name = job.getUserName();
                JFUser job_user = new JFUser(job_user_name);
                JFUser all_user = new JFUser("all");
                // A name containing "#{", such as "#{USER}", is accepted without a membership
                // check.
                if (job_user_name.indexOf("#{") != -1 ) {
                    // Is a variable value which should be ok.
                    errout = false;
                }

                // Running as oneself passes only when flow owners are not limited to group
                // members.
                if (errout && !m_isLimitGroupFlowOwner && job_user.equals(new JFUser(m_currentUserName))) {
                    // Don't limit group flow users and we are trying to user ourself,
                    // that should be ok.
                    errout = false;
                }

                if (errout) {
                    // Is user in one of the group admins? If so that is ok!
                    for (JFUserGroup group : m_lsfUserGroups) {
                        HashSet<JFUser> hu = group.getGroupMembers();
                        if (hu != null) {
                            if (hu.contains(job_user)) {
                                errout = false;
                                break;
                            } else if (hu.contains(all_user)) {
                                // A member list containing "all" accepts any user.
                                errout = false;
                                break;
                            }
                        }
                    }
                }
                // The bundle message receives the rejected user name as argument 0.
                if (errout) {
                    String message = JFResourceBundle.getString("JobDefinitionBean$ERR_NotAdminOrGroupAdmin");
                    Object[] objs = new Object[1];
                    objs[0] = job_user_name;
                    MessageFormat form = new MessageFormat(message);
                    throw new Exception(form.format(objs));
                }
            }

            // Get command line
            String cmdLine = cmdLineFLD.getText();
            // Blank or whitespace-only command lines are rejected, but an accepted one is stored
            // untrimmed.
            if ((cmdLine == null) || (cmdLine.trim().length() <= 0)) {
                throw new Exception(JFResourceBundle.getString("JobScriptDefinitionBean$ERR_cmdLineInvalid"));
            }
            job.setAttribute("JobCmdLine", cmdLine);

            // check working directory
            String dirName = workingDirFLD.getText();
            // A whitespace-only directory is left out rather than stored.
            if ((dirName != null) && (dirName.trim().length() > 0)) {
                job.setAttribute("WorkingDirectory", dirName);
            }

            String envVars = envVarsFLD.getText();
            // Unlike the directory, these values are checked only for emptiness and stored exactly
            // as typed.
            if ((envVars != null) && (envVars.length() > 0)) {
                job.setAttribute("JobEnvVars", envVars);
            }
            String codes = nonZeroCodesFLD.getText();
            if ((codes != null) && (codes.length() > 0)) {
                job.setAttribute("NonZeroSuccessExitCodes", codes);
            }

            // Runs after every field check has passed, and still inside the try, so its failure
            // also restores the original attributes.
            m_exceptionHanlderPanel.updateHandlers();

            // Get the job description
            String description = descriptionPane.getText();
            // Stored even when empty, unlike the optional fields above.
            if ( description != null ) {
                job.setAttribute("Description",description);
            }
        } catch (Exception e) {
            // Only a reused job gets its attributes back; a newly created job is simply dropped
            // with the exception.
            if ((null != originalAttr)&&(null != job)) {
                job.setAttributes(originalAttr);
            }
            throw e;
        }
        // Runs on the fully populated job, after the restore-on-failure block.
        job.validate();
        return job;
    }

    /**
     * Keeps the text after the last colon: "a:b:c" gives "c", and a value without a colon is
     * returned unchanged.
     */
    private String getName(String type) {
        String name = type;
        int idx = name.lastIndexOf(':');
        if (idx >= 0) {
            name = name.substring(idx + 1);
        }
        return name;
    }

    /**
     * Null or empty attributes change nothing. An editable panel shows the UserName attribute,
     * defaulting to the login user; a read-only one shows jobOwner if set, else the attribute or
     * an empty string.
     */
    void setBeanField(Properties attr) {
        if ( ( attr == null ) || ( attr.size() <=0 ) ) {
            return;
        }

        cmdLineFLD.setText(attr.getProperty("JobCmdLine", ""));
        if (editable) {
           userNameFLD.setText(attr.getProperty("UserName", m_currentUserName));
        } else {
            if (jobOwner != null)
                userNameFLD.setText(jobOwner);
            else
                userNameFLD.setText(attr.getProperty("UserName", ""));
        }
        workingDirFLD.setText(attr.getProperty("WorkingDirectory", ""));
        // Variables that fail JFCommon.checkEnvVars are not shown; an error dialog appears and the
        // field keeps its current text.
        boolean check_pass = JFCommon.checkEnvVars(attr.getProperty("JobEnvVars", ""));
        if(check_pass) {
           envVarsFLD.setText(attr.getProperty("JobEnvVars", ""));
        } else {
           JFUtility.showAppErrorMsg(this, JFResourceBundle.getString("JFEnvVarsDialog$ERR_badVarLoad"));
        }
        nonZeroCodesFLD.setText(attr.getProperty("NonZeroSuccessExitCodes", ""));
        // set the description
        String description = attr.getProperty("Description");

        // The description is replaced only when the attribute exists, so a missing one leaves the
        // field as it was.
        if ( description != null )
            descriptionPane.setText(description);
    }

    /**
     * Walks up the container chain and returns the nearest JFrame, or null when the panel is not
     * inside one.
     */
    JFrame getMainFrame() {
        JFrame mainFrame = null;
        if (mainFrame == null) {
            Container cont = this.getParent();
            while (cont != null) {
                if (cont instanceof JFrame) {
                    mainFrame = (JFrame) cont;
                    break;
                }
                cont = cont.getParent();
            }
        }
        return mainFrame;
    }

    /**
     * Same walk as getMainFrame, but stops at the nearest JDialog.
     */
    JDialog getParentDialog() {
        JDialog jd = null;
        Container cont = this.getParent();
        while (cont != null) {
            if (cont instanceof JDialog) {
                jd = (JDialog) cont;
                break;
            }
            cont = cont.getParent();
        }
        return jd;
    }

    private void showAppErrorMsg(String msg) {
        JFUtility.showAppErrorMsg(this, msg);
    }

    /**
     * Links each label to its field, takes the accessible name from the label text and the
     * description from the tooltip; this must run after initComponents has set both.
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

        workingDirLabel.setLabelFor(workingDirFLD);
        workingDirFLD.getAccessibleContext().setAccessibleName(workingDirLabel.getText());
        workingDirFLD.getAccessibleContext().setAccessibleDescription(workingDirFLD.getToolTipText());

        nonZeroCodesLabel.setLabelFor(nonZeroCodesFLD);
        nonZeroCodesFLD.getAccessibleContext().setAccessibleName(nonZeroCodesLabel.getText());
        nonZeroCodesFLD.getAccessibleContext().setAccessibleDescription(nonZeroCodesFLD.getToolTipText());

        jScrollPane1.getAccessibleContext().setAccessibleName(JFResourceBundle.getString("Enter_Description_"));
        jScrollPane1.getAccessibleContext().setAccessibleDescription(jScrollPane1.getToolTipText());
    }

    public void populate() {
    }
  // GEN-BEGIN:initComponents
  private void initComponents() {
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
    jobNameFLD = new JTextField();
    arrayIndexFLD = new JTextField();
    arrayIndexLabel = new JLabel();
    editArrayIndexButton = new JButton();
    workingDirLabel = new JLabel();
    workingDirFLD = new JTextField();
    envVarsLabel = new JLabel();
    envVarsFLD = new JTextField();
    m_envVarsModifyButton = new JButton();
    nonZeroCodesLabel = new JLabel();
    nonZeroCodesFLD = new JTextField();
    jPanel1 = new JPanel();
    jLabel6 = new JLabel();
    userNameFLD = new JTextField();
    m_exceptionHanlderPanel = new JFExceptionHandlerBean();
    m_descriptionPanel = new JPanel();
    jScrollPane1 = new JScrollPane();
    descriptionPane = new JFDescriptionPane();

    setLayout(new BorderLayout());

    // Fixed minimum and preferred size keep the tab area at 600 by 329.
    tabbedPanel.setMinimumSize(new Dimension(600, 329));
    tabbedPanel.setOpaque(true);
    tabbedPanel.setPreferredSize(new Dimension(600, 329));
    generalPanel.setLayout(new GridBagLayout());

    generalPanel.setBorder(new TitledBorder(""));
    generalPanel.setMinimumSize(new Dimension(550, 300));
    generalPanel.setPreferredSize(new Dimension(550, 300));
    jobPanel.setLayout(new GridBagLayout());

    // Default border for single-job mode; setJobArrayFlag replaces it on every mode switch.
    jobPanel.setBorder(new TitledBorder(JFResourceBundle.getString("Define_the_Job")));
    jobPanel.setMinimumSize(new Dimension(550, 200));
    jobPanel.setPreferredSize(new Dimension(550, 200));
    jobNameLabel.setText(JFResourceBundle.getString("Name_"));
    GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
    gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints6.insets = new Insets(5, 5, 5, 5);
    jobPanel.add(jobNameLabel, gridBagConstraints6);

    jobNameFLD.setColumns(20);
    jobNameFLD.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_jobNameFLD"));
    jobNameFLD.setMinimumSize(new Dimension(100, 24));
    GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
    gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints11.insets = new Insets(5, 5, 5, 5);
    jobPanel.add(jobNameFLD, gridBagConstraints11);

    arrayIndexLabel.setText(JFResourceBundle.getString("Index_expression_"));
    GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
    gridBagConstraints12.gridx = 0;
    gridBagConstraints12.gridy = 1;
    gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints12.insets = new Insets(5, 5, 5, 5);
    jobPanel.add(arrayIndexLabel, gridBagConstraints12);

    arrayIndexFLD.setMinimumSize(new Dimension(250, 27));
    arrayIndexFLD.setPreferredSize(new Dimension(430, 20));
    arrayIndexFLD.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_arrayIndexFLD"));
    // Losing focus wraps a bare index in brackets; see arrayIndexFLDFocusLost.
    arrayIndexFLD.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent evt) {
        arrayIndexFLDFocusLost(evt);
      }
    });

    GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
    gridBagConstraints13.gridx = 1;
    gridBagConstraints13.gridy = 1;
    gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints13.insets = new Insets(5, 5, 5, 5);
    jobPanel.add(arrayIndexFLD, gridBagConstraints13);

    editArrayIndexButton.setText(JFResourceBundle.getString("Modify..."));
    editArrayIndexButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        editArrayIndexActionPerformed(evt);
      }
    });

    GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
    gridBagConstraints14.gridx = 2;
    gridBagConstraints14.gridy = 1;
    gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints14.insets = new Insets(5, 5, 5, 5);
    jobPanel.add(editArrayIndexButton, gridBagConstraints14);

    cmdLineLabel.setText(JFResourceBundle.getString("File_"));
    GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
    gridBagConstraints15.gridx = 0;
    gridBagConstraints15.gridy = 2;
    gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints15.insets = new Insets(5, 5, 5, 5);
    jobPanel.add(cmdLineLabel, gridBagConstraints15);

    cmdLineFLD.setColumns(20);
    cmdLineFLD.setToolTipText(JFResourceBundle.getString("JobScriptDefinitionBean$TIP_cmdLineFLD"));
    cmdLineFLD.setMinimumSize(new Dimension(300, 24));
    GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
    gridBagConstraints16.gridx = 1;
    gridBagConstraints16.gridy = 2;
    gridBagConstraints16.gridwidth = 2;
    gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints16.insets = new Insets(5, 5, 5, 5);
    jobPanel.add(cmdLineFLD, gridBagConstraints16);

    workingDirLabel.setText(JFResourceBundle.getString("Working_directory"));
    GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
    gridBagConstraints17.gridx = 0;
    gridBagConstraints17.gridy = 3;
    gridBagConstraints17.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints17.insets = new Insets(5, 5, 5, 5);
    jobPanel.add(workingDirLabel, gridBagConstraints17);

    workingDirFLD.setColumns(20);
    workingDirFLD.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_workingDirFLD"));
    workingDirFLD.setMinimumSize(new Dimension(300, 24));
    GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
    gridBagConstraints18.gridx = 1;
    gridBagConstraints18.gridy = 3;
    gridBagConstraints18.gridwidth = 2;
    gridBagConstraints18.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints18.insets = new Insets(5, 5, 5, 5);
    jobPanel.add(workingDirFLD, gridBagConstraints18);

    envVarsLabel.setText(JFResourceBundle.getString("Environment_variables"));
    envVarsLabel.setPreferredSize(new Dimension(120, 18));
    GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
    gridBagConstraints19.gridx = 0;
    gridBagConstraints19.gridy = 4;
    gridBagConstraints19.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints19.insets = new Insets(5, 5, 5, 5);
    jobPanel.add(envVarsLabel, gridBagConstraints19);

    // Read-only: the only way to change the variables is the Modify dialog.
    envVarsFLD.setEditable(false);
    envVarsFLD.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_envVarsFLD"));
    envVarsFLD.setMinimumSize(new Dimension(250, 27));
    envVarsFLD.setPreferredSize(new Dimension(430, 20));
    GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
    gridBagConstraints20.gridx = 1;
    gridBagConstraints20.gridy = 4;
    gridBagConstraints20.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints20.insets = new Insets(5, 5, 5, 5);
    jobPanel.add(envVarsFLD, gridBagConstraints20);

    m_envVarsModifyButton.setText(JFResourceBundle.getString("Modify..."));
    m_envVarsModifyButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        m_envVarsModifyButtonActionPerformed(evt);
      }
    });

    GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
    gridBagConstraints21.gridx = 2;
    gridBagConstraints21.gridy = 4;
    gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints21.insets = new Insets(5, 5, 5, 5);
    jobPanel.add(m_envVarsModifyButton, gridBagConstraints21);

    nonZeroCodesLabel.setText(JFResourceBundle.getString("Non_zero_exit_codes_"));
    GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
    gridBagConstraints22.gridx = 0;
    gridBagConstraints22.gridy = 5;
    gridBagConstraints22.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints22.insets = new Insets(5, 5, 5, 5);
    jobPanel.add(nonZeroCodesLabel, gridBagConstraints22);

    nonZeroCodesFLD.setColumns(20);
    nonZeroCodesFLD.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_nonZeroCodesFLD"));
    nonZeroCodesFLD.setMinimumSize(new Dimension(300, 24));
    GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
    gridBagConstraints23.gridx = 1;
    gridBagConstraints23.gridy = 5;
    gridBagConstraints23.gridwidth = 2;
    gridBagConstraints23.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints23.insets = new Insets(5, 5, 5, 5);
    jobPanel.add(nonZeroCodesFLD, gridBagConstraints23);

    GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
    gridBagConstraints24.gridx = 0;
    gridBagConstraints24.gridy = 0;
    gridBagConstraints24.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints24.insets = new Insets(20, 10, 10, 10);
    generalPanel.add(jobPanel, gridBagConstraints24);

    // Uses JPanel's default FlowLayout, so the label and the user name field sit side by side.
    jPanel1.setBorder(new TitledBorder(JFResourceBundle.getString("Run_As")));
    jPanel1.setPreferredSize(new Dimension(550, 150));
    jLabel6.setText(JFResourceBundle.getString("User_name_"));
    jPanel1.add(jLabel6);

    userNameFLD.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_usernameFLD"));
    userNameFLD.setPreferredSize(new Dimension(400, 21));
    jPanel1.add(userNameFLD);

    GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
    gridBagConstraints26.gridx = 0;
    gridBagConstraints26.gridy = 1;
    gridBagConstraints26.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints26.insets = new Insets(10, 10, 10, 10);
    generalPanel.add(jPanel1, gridBagConstraints26);

    // These literal titles are replaced by index in the constructor, so the order of these three
    // tabs must match the indices 0, 1 and 2 used there.
    tabbedPanel.addTab("General", null, generalPanel, "");

    tabbedPanel.addTab("Exception Handling", null, m_exceptionHanlderPanel, "");

    m_descriptionPanel.setLayout(new GridBagLayout());

    m_descriptionPanel.setBorder(new TitledBorder(JFResourceBundle.getString("Enter_Description_")));
    m_descriptionPanel.setPreferredSize(new Dimension(300, 200));
    jScrollPane1.setPreferredSize(new Dimension(400, 250));
    descriptionPane.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_descriptionFLD"));
    descriptionPane.setPreferredSize(new Dimension(600, 400));
    jScrollPane1.setViewportView(descriptionPane);

    // Default constraints center the scroll pane in the description panel.
    m_descriptionPanel.add(jScrollPane1, new GridBagConstraints());

    tabbedPanel.addTab("Description", null, m_descriptionPanel, "");

    add(tabbedPanel, BorderLayout.CENTER);

  }
  // GEN-END:initComponents

    private void m_envVarsModifyButtonActionPerformed(ActionEvent evt) {// GEN-FIRST:event_m_envVarsModifyButtonActionPerformed
        // A new dialog is built on each press and seeded with the current text. The result is read
        // right after setVisible returns, and a null result leaves the field unchanged.
        envVarsDialog = new JFJobEnvVarsDialog(getMainFrame(), true);
        envVarsDialog.setVarList(envVarsFLD.getText());
        envVarsDialog.setLocationRelativeTo(this);
        envVarsDialog.setTitle(JFResourceBundle.getString("JobDefinitionBean$TITLE_envVarsDialog"));
        envVarsDialog.setVisible(true);
        String modvars = envVarsDialog.getVarList();
        if (modvars != null) {
            envVarsFLD.setText(modvars);
        }
    }// GEN-LAST:event_m_envVarsModifyButtonActionPerformed

    /**
     * Only when editable: "1-10" becomes "[1-10]", while text that already contains '[' or is
     * blank after trimming is left alone.
     */
    private void arrayIndexFLDFocusLost(FocusEvent evt) {// GEN-FIRST:event_arrayIndexFLDFocusLost
        if (editable) {
            String index = arrayIndexFLD.getText().trim();
            if ((index != null) && (index.length() > 0) && (index.indexOf('[') == -1)) {
                arrayIndexFLD.setText("[" + index + "]");
            }
        }
    }// GEN-LAST:event_arrayIndexFLDFocusLost

    /**
     * The dialog exists only after array mode was switched on, which is also the only time this
     * button is visible. The index is copied back only when OK was pressed.
     */
    private void editArrayIndexActionPerformed(ActionEvent evt) {// GEN-FIRST:event_editArrayIndexActionPerformed
        arrayIndexDialog.setIndex(arrayIndexFLD.getText());
        arrayIndexDialog.setEditable(editable);
        arrayIndexDialog.setLocationRelativeTo(this);
        arrayIndexDialog.show();
        if (arrayIndexDialog.isOkPressed()) {
            arrayIndexFLD.setText(arrayIndexDialog.getIndex());
        }
    }// GEN-LAST:event_editArrayIndexActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JTextField arrayIndexFLD;
    private JLabel arrayIndexLabel;
    private ButtonGroup buttonGroup1;
    private ButtonGroup buttonGroup2;
    private ButtonGroup buttonGroup3;
    private JTextField cmdLineFLD;
    private JLabel cmdLineLabel;
    private JFDescriptionPane descriptionPane;
    private JButton editArrayIndexButton;
    private JTextField envVarsFLD;
    private JLabel envVarsLabel;
    private ButtonGroup fileTransfterButtonGroup;
    private JPanel generalPanel;
    private JLabel jLabel6;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JTextField jobNameFLD;
    private JLabel jobNameLabel;
    private JPanel jobPanel;
    private JPanel m_descriptionPanel;
    private JButton m_envVarsModifyButton;
    private JFExceptionHandlerBean m_exceptionHanlderPanel;
    private JTextField nonZeroCodesFLD;
    private JLabel nonZeroCodesLabel;
    private JTabbedPane tabbedPanel;
    private JTextField userNameFLD;
    private JTextField workingDirFLD;
    private JLabel workingDirLabel;
    // End of variables declaration//GEN-END:variables

    class BeanInputVerifier extends InputVerifier {
        public boolean verify(JComponent input) {
            if (input == nonZeroCodesFLD) {
                return JFUtility.verifyNonZeroCodes((JTextField) input);
            }
            return true;
        }
    }
}
