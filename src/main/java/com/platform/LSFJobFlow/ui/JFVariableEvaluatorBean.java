/*
 * Builds job definitions from a panel holding a name field and a description pane. The constructor
 * lays out the components, labels them for accessibility and then resets them, in that order,
 * because the later steps use the components the first one creates. reset, setJobDefinition and
 * getDefaultJob fill the fields; createJob turns the field contents into a JFJob, either a new
 * "manual" job or the held job rewritten in place. updateDefinition rewrites the held job and
 * getJobDefinition builds a detached one; both go through createJob's name check and final
 * validation.
 */
package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFJob;
import com.platform.LSFJobFlow.api.JFLoginManager;

import javax.swing.JPanel;

/**
 * Java Bean to enable the user to define a 
 * job definition. The job definition includes the job name
 * and a job description.
 */
public class JFVariableEvaluatorBean extends javax.swing.JPanel {

    static final String ERR_WIN_TITLE = 
                        JFResourceBundle.getString
                                        ("VariableEvaluatorBean$TITLE_inputErrWin");

    /**
     * Counter for generated default names; it is incremented before use, so the first generated
     * name is "M1".
     */
    private int curSeqNo = 0;
    private boolean m_editable = false;
    private boolean m_isJFAdmin = false;
    /**
     * Read once at construction and stamped as the UserName attribute on every job createJob
     * produces.
     */
    private String m_currentUserName;
    /**
     * Job whose name reset restores and which updateDefinition rewrites in place; null until
     * setJobDefinition is given a job.
     */
    private JFJob jobDef = null;

    public JFVariableEvaluatorBean() {
        // Must run first: setInputAccessibleInfo and reset dereference the components created
        // here.
        initComponents();
        setInputAccessibleInfo();
        m_editable = true;
        m_currentUserName = JFLoginManager.getUserName();
        curSeqNo = 0;
        reset();
    }
    
    /**
     * With no held job the name field keeps whatever text it had; only the description is always
     * cleared.
     */
    public void reset() {
        if(jobDef!=null) { nameFLD.setText(jobDef.getName()); }
        jFDescriptionPane.setText("");
    }
    
    /**
     * A non-null jName overrides the name restored from the held job.
     */
    public void reset(String jName) {
        reset();
        if(jName!=null) { nameFLD.setText(jName); }
    }
    
    /**
     * Clears the description and sets the name, then builds a new job, so it throws if the name
     * fails the identity check or validation.
     */
    JFJob getDefaultJob(String jName) throws Exception {
        reset(jName);
        return createJob(null);
    }
    
    JFJob getDefaultJob() throws Exception {
        // Example: with curSeqNo at 0 this becomes 1 and the name is "M1"; a second call yields
        // "M2".
        String jName = "M"+String.valueOf(++curSeqNo);
        return getDefaultJob(jName);
    }    
    
    /**
     * Holding null leaves the name field untouched and the description empty, because reset has no
     * job name to restore.
     */
    public void setJobDefinition(JFJob job) {
        jobDef = job;
        reset();
        if(job == null) { return; }
        nameFLD.setText(job.getName());
        jFDescriptionPane.setText(jobDef.getAttribute("Description"));
    }      
    
    
    /**
     * Fails unless the bean is editable and a job is held; createJob then mutates and returns that
     * same job object.
     */
    public void updateDefinition() throws Exception {
        if(!m_editable) {
            throw new Exception(JFResourceBundle.getString("VariableEvaluatorBean$ERR_nonEditableErr"));
        }
        if(jobDef==null) {
            throw new Exception(JFResourceBundle.getString("VariableEvaluatorBean$ERR_noJobDefErr"));
        }        
        
        jobDef = createJob(jobDef);
    }
    
    /**
     * Builds a new job from the fields and leaves the held job unchanged.
     */
    public JFJob getJobDefinition() throws Exception {
        return createJob(null);
    }
    
    
    JFJob createJob(JFJob jb) throws Exception {
        JFJob job = null;
        String jobName = nameFLD.getText();
          if (!JFUtility.isValidJobFlowIdentity(jobName)) {
                throw new Exception(JFResourceBundle.
                                    getString("VariableEvaluatorBean$ERR_jobNameInvalid"));
          }
        // A new job receives the trimmed name, while a reused job receives the name exactly as
        // typed.
        if(jb==null) { job = new JFJob(jobName.trim(),"manual"); }
        else{ job = jb; job.setName(jobName); job.removeAllAttributes(); } //because we'll set all attributes again and want to remove old values
        // Set after the attributes are cleared, so UserName is present on every returned job.
        job.setAttribute("UserName", m_currentUserName);
        if (jFDescriptionPane.getText() != null) {
            job.setAttribute("Description",
                         jFDescriptionPane.getText().trim());
        }        
        
        job.validate(); //keep this last – will throw an exception if it fails.
        return job;       
    }
    
    public JPanel getBeanPanel() {
        return this;
    }
    
    /**
     * m_editable also gates updateDefinition, and opacity follows it so disabled fields show the
     * background.
     */
    public void setEditable(boolean value) {
        m_editable=value;
        nameFLD.setEnabled(m_editable);
        nameFLD.setEnabled(m_editable);
        nameFLD.setOpaque(m_editable);
        jFDescriptionPane.setEditable(m_editable);
        jFDescriptionPane.setEnabled(m_editable);
        jFDescriptionPane.setOpaque(m_editable);
    }        
    
    public void setJFAdmin(boolean value) {
        m_isJFAdmin = value;       
    }   
    
    /**
   * Method which sets information which
   * will be useful if any accessibility utility
   * will be working on the inputs.
   *
   */
    private void setInputAccessibleInfo() {
        
        // Set for nameFLD
        jLabel4.setLabelFor(nameFLD);
        // Uses label text and tooltips, so initComponents must already have set them.
        nameFLD.getAccessibleContext().setAccessibleName(jLabel4.getText());
        nameFLD.getAccessibleContext().setAccessibleDescription(nameFLD.
                                                                getToolTipText());
       
        // Set for descriptionFLD
        jLabel2.setLabelFor(jScrollPane1);
        // The description's accessible name and description go on the scroll pane rather than the
        // pane it wraps.
        jScrollPane1.getAccessibleContext().setAccessibleName(jLabel2.getText());
        jScrollPane1.getAccessibleContext().setAccessibleDescription(jScrollPane1.
                                                                     getToolTipText());       
       
    }  
    
    /**
     * Lays out a two-column grid: labels in column 0 at rows 0 and 3, and their inputs in column
     * 1.
     */
    private void initComponents() {
        
        jLabel4 = new javax.swing.JLabel();
        nameFLD = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jFDescriptionPane = new com.platform.LSFJobFlow.ui.JFDescriptionPane();

        setLayout(new java.awt.GridBagLayout());

        setBorder(javax.swing.BorderFactory.createTitledBorder(JFResourceBundle.getString("Define_variable_evaluator")));
        getAccessibleContext().setAccessibleName(JFResourceBundle.getString("Define_variable_evaluator"));
        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel4.setText(JFResourceBundle.getString("Name_"));
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
        add(jLabel4, gridBagConstraints1);

        nameFLD.setToolTipText(JFResourceBundle.getString("VariableEvaluatorBean$TIP_nameFLD"));
        java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.insets = new java.awt.Insets(5, 5, 5, 5);
        // No gridx or gridy is set, so GridBagLayout places the field directly after the
        // previously added label, in row 0.
        add(nameFLD, gridBagConstraints5);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel2.setText(JFResourceBundle.getString("Description_"));
        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 3;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.insets = new java.awt.Insets(6, 5, 137, 5);
        add(jLabel2, gridBagConstraints2);

        jScrollPane1.setToolTipText(JFResourceBundle.getString("JFManualJobDefinition$TIP_descriptionFLD"));
        jScrollPane1.setPreferredSize(new java.awt.Dimension(300, 100));
        jFDescriptionPane.setToolTipText(JFResourceBundle.getString("JFManualJobDefinition$TIP_descriptionFLD"));
        jScrollPane1.setViewportView(jFDescriptionPane);

        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 3;
        gridBagConstraints4.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints4.ipadx = 1;
        gridBagConstraints4.ipady = 12;
        gridBagConstraints4.insets = new java.awt.Insets(7, 6, 3, 3);
        // fill BOTH lets the description area grow in both directions with its cell.
        add(jScrollPane1, gridBagConstraints4);

    }
      
    /**
     * Created in initComponents; null before it runs.
     */
    private javax.swing.JLabel jLabel4;
    private javax.swing.JTextField nameFLD;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JScrollPane jScrollPane1;
    private com.platform.LSFJobFlow.ui.JFDescriptionPane jFDescriptionPane;
    
}
