/*
 * A modal dialog for editing one file-transfer spec of the form "local > remote", "local < remote"
 * or "local << remote". The constructor splits an incoming spec into the two path fields and
 * selects the matching radio button. OK joins the fields and the chosen operation back into a
 * spec, stores it and disposes the dialog, while Cancel stores null. Because the dialog is modal,
 * showing it blocks until it is disposed, and the caller then reads the outcome from
 * getFileTransferString.
 */
package com.platform.LSFJobFlow.ui;

import java.awt.GridBagConstraints;

public class JFFileTransferDialog extends javax.swing.JDialog {
    /**
     * Result of the dialog: the spec built by OK, null after Cancel, and unchanged (null unless OK
     * already ran) when the window is closed.
     */
    private String m_fileTransferStr;
    /** Creates new form JFFileTransferDialog */
    public JFFileTransferDialog(java.awt.Frame parent, String fileTranser){
        super(parent, true);
        initComponents();
        // Pressing Enter anywhere in the dialog fires OK.
        getRootPane().setDefaultButton(m_okButton);
        setTitle(JFResourceBundle.getString("JFFileTransferDialog$TITLE"));
        if (fileTranser != null && fileTranser.length() > 0){
            // parse the string
            int len = fileTranser.length();
            int pos = -1;
            // The checks run in this order so that "<<" is tested before a single '<'; otherwise
            // "a << b" would match '<' at index 2 and leave "< b" as the remote path. pos > 0
            // rejects a separator at index 0, which would give an empty local path, and pos < len
            // - 1 needs at least one character after it. Example: "in.dat > work/in.dat" gives pos
            // 7, local "in.dat", remote "work/in.dat". If nothing matches, the fields keep their
            // defaults.
            if ((pos = fileTranser.indexOf('>')) > 0 && pos < len - 1){
                m_copyToRemoteSelector.setSelected(true);
                // Trimming drops the spaces that OK puts around the separator, so a spec built by
                // this dialog reads back into the same fields.
                m_localFLD.setText(fileTranser.substring(0, pos).trim());
                m_remoteFLD.setText(fileTranser.substring(pos + 1, len).trim());
            }else if ((pos = fileTranser.indexOf("<<")) > 0 && pos < len - 1){
                m_appendToLocalSelector.setSelected(true);
                m_localFLD.setText(fileTranser.substring(0, pos).trim());
                // The start index skips both characters of "<<".
                m_remoteFLD.setText(fileTranser.substring(pos + 2, len).trim());
            }else if ((pos = fileTranser.indexOf('<')) > 0 && pos < len - 1){
                m_copyToLocalSelector.setSelected(true);
                m_localFLD.setText(fileTranser.substring(0, pos).trim());
                m_remoteFLD.setText(fileTranser.substring(pos + 1, len).trim());
            }
        }
    }
    public String getFileTransferString(){
        return m_fileTransferStr;
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        m_buttonGroup = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        m_localFLD = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        m_remoteFLD = new javax.swing.JTextField();
        jPanel2 = new javax.swing.JPanel();
        m_copyToRemoteSelector = new javax.swing.JRadioButton();
        m_copyToLocalSelector = new javax.swing.JRadioButton();
        m_appendToLocalSelector = new javax.swing.JRadioButton();
        jPanel3 = new javax.swing.JPanel();
        m_okButton = new javax.swing.JButton();
        m_cancelButton = new javax.swing.JButton();
        m_resetButton = new javax.swing.JButton();

        // The content pane stacks three panels: paths in row 0, operation in row 1, buttons in row
        // 2.
        getContentPane().setLayout(new java.awt.GridBagLayout());

        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });

        jPanel1.setLayout(new java.awt.GridBagLayout());

        jPanel1.setBorder(new javax.swing.border.TitledBorder(JFResourceBundle.getString("File_Location")));
        jLabel1.setText(JFResourceBundle.getString("Local_path_including_name_"));
        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel1.add(jLabel1, gridBagConstraints2);

        m_localFLD.setColumns(30);
        // The local field starts as a single space. If the constructor finds no separator this
        // placeholder stays, and OK rejects it because its check trims the text.
        m_localFLD.setText(" ");
        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel1.add(m_localFLD, gridBagConstraints3);

        jLabel2.setText(JFResourceBundle.getString("File_on_execution_host_"));
        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        // The second row puts the remote label in column 0 and its field in column 1.
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel1.add(jLabel2, gridBagConstraints4);

        m_remoteFLD.setColumns(30);
        m_remoteFLD.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                m_remoteFLDActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 1;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel1.add(m_remoteFLD, gridBagConstraints5);

        
        getContentPane().add(jPanel1, gridBagConstraints1);

        jPanel2.setLayout(new java.awt.GridBagLayout());

        jPanel2.setBorder(new javax.swing.border.TitledBorder(JFResourceBundle.getString("Operation")));
        // Copy-to-remote is the default operation. The button group below keeps the three choices
        // mutually exclusive.
        m_copyToRemoteSelector.setSelected(true);
        m_copyToRemoteSelector.setText(JFResourceBundle.getString("Copy_file_to_remote_host_before_running_job"));
        m_buttonGroup.add(m_copyToRemoteSelector);
        java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel2.add(m_copyToRemoteSelector, gridBagConstraints6);

        m_copyToLocalSelector.setText(JFResourceBundle.getString("Copy_file_to_local_location_after_running_job"));
        m_buttonGroup.add(m_copyToLocalSelector);
        m_copyToLocalSelector.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                m_copyToLocalSelectorActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 1;
        gridBagConstraints7.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel2.add(m_copyToLocalSelector, gridBagConstraints7);

        m_appendToLocalSelector.setText(JFResourceBundle.getString("Append_file_to_local_location_after_running_job"));
        m_buttonGroup.add(m_appendToLocalSelector);
        java.awt.GridBagConstraints gridBagConstraints6_1 = new java.awt.GridBagConstraints();
        gridBagConstraints6_1.gridx = 0;
        gridBagConstraints6_1.gridy = 2;
        gridBagConstraints6_1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints6_1.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel2.add(m_appendToLocalSelector, gridBagConstraints6_1);

        
        java.awt.GridBagConstraints gridBagConstraints7_1 = new java.awt.GridBagConstraints();
        // The operation panel goes in row 1 and stretches to the dialog's width.
        gridBagConstraints7_1.gridx = 0;
        gridBagConstraints7_1.gridy = 1;
        gridBagConstraints7_1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        getContentPane().add(jPanel2, gridBagConstraints7_1);

        m_okButton.setText(JFResourceBundle.getString("OK"));
        m_okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                m_okButtonActionPerformed(evt);
            }
        });

        jPanel3.add(m_okButton);

        m_cancelButton.setText(JFResourceBundle.getString("Cancel"));
        m_cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                m_cancelButtonActionPerformed(evt);
            }
        });

        jPanel3.add(m_cancelButton);

        m_resetButton.setText(JFResourceBundle.getString("Reset"));
        m_resetButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                m_resetButtonActionPerformed(evt);
            }
        });

        jPanel3.add(m_resetButton);

        
        java.awt.GridBagConstraints gridBagConstraints8_1 = new java.awt.GridBagConstraints();
        // The button panel goes in the last row, below the operation choices.
        gridBagConstraints8_1.gridx = 0;
        gridBagConstraints8_1.gridy = 2;
        gridBagConstraints8_1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        getContentPane().add(jPanel3, gridBagConstraints8_1);

        
        // Sizes the dialog to its preferred layout. Since it is not resizable, this is its final
        // size.
        pack();
    }
    
    private void m_cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Null tells the caller the edit was abandoned.
        m_fileTransferStr = null;
        setVisible(false);
        dispose();        
    }
    private void m_okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        String localPath = m_localFLD.getText();
        // An empty field is rejected. The text is trimmed for this check, so a field holding just
        // spaces is rejected too.
        if (localPath == null || localPath.trim().length() <= 0){
            // show warning
            JFUtility.showAppErrorMsg(this, JFResourceBundle.getString("JFFileTransferEditor$ERR_noLocalPath"));
            return;
        }
        String execPath = m_remoteFLD.getText();
        // Only a zero-length remote field is rejected here. Unlike the local check, the text is
        // not trimmed, so a field of spaces passes.
        if (execPath == null || execPath.length() <= 0){
            // show warning
            JFUtility.showAppErrorMsg(this, JFResourceBundle.getString("JFFileTransferEditor$ERR_noExecPath"));
            return;
        }
        // The group starts with one button selected and Reset reselects the default, so one branch
        // below sets sep.
        String sep = null;
        if (m_copyToRemoteSelector.isSelected()){
            sep = " > ";
        }else if (m_copyToLocalSelector.isSelected()){
            sep = " < ";
        }else if (m_appendToLocalSelector.isSelected()){
            sep = " << ";
        }
        // The field texts are joined untrimmed. For example, local "/tmp/out.log", remote
        // "out.log" with append selected gives "/tmp/out.log << out.log". Disposing returns
        // control to the code that showed the modal dialog.
        m_fileTransferStr = localPath + sep + execPath;
        setVisible(false);
        dispose();        
    }
    /**
     * Clears both fields to empty text, not the initial single space, and restores the default
     * operation. The dialog stays open and the stored result is untouched.
     */
    private void m_resetButtonActionPerformed(java.awt.event.ActionEvent evt) {
        m_localFLD.setText("");
        m_remoteFLD.setText("");
        m_copyToRemoteSelector.setSelected(true);
    }
    
    private void m_copyToLocalSelectorActionPerformed(java.awt.event.ActionEvent evt) {
    }
    
    private void m_remoteFLDActionPerformed(java.awt.event.ActionEvent evt) {
    }
    
    /** Closes the dialog */
    private void closeDialog(java.awt.event.WindowEvent evt) {
        // Closing the window this way leaves m_fileTransferStr as it was, so the caller sees null
        // unless OK already set it.
        setVisible(false);
        dispose();
    }
    
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        (new JFFileTransferDialog(new javax.swing.JFrame(), JFResourceBundle.getString("local__remote"))).show();
    }
    
    /**
     * Holds the three operation radio buttons so that selecting one deselects the others.
     */
    private javax.swing.ButtonGroup m_buttonGroup;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JLabel jLabel1;
    /**
     * Path before the separator in the spec.
     */
    private javax.swing.JTextField m_localFLD;
    private javax.swing.JLabel jLabel2;
    /**
     * Path after the separator in the spec. Enter in this field also triggers the default OK
     * button.
     */
    private javax.swing.JTextField m_remoteFLD;
    private javax.swing.JPanel jPanel2;
    /**
     * Selected for ">", the copy-to-remote form.
     */
    private javax.swing.JRadioButton m_copyToRemoteSelector;
    /**
     * Selected for "<", the copy-to-local form.
     */
    private javax.swing.JRadioButton m_copyToLocalSelector;
    /**
     * Selected for "<<", the append-to-local form.
     */
    private javax.swing.JRadioButton m_appendToLocalSelector;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JButton m_okButton;
    private javax.swing.JButton m_cancelButton;
    private javax.swing.JButton m_resetButton;
    
}
