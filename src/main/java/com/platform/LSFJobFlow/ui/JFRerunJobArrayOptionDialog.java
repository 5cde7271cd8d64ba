/*
 * Asks whether to rerun every element of a job array or only the failed ones, and reports the
 * answer through two flags read after the dialog closes. OK records whether the failed-only radio
 * button is selected and sets m_isOkPressed; Cancel and the window's close control only hide and
 * dispose, leaving both flags false. A caller checks isOkPressed first, then
 * isExitedElementsSelected to pick the scope. OK is the default button, so Enter accepts the
 * current choice.
 */
package com.platform.LSFJobFlow.ui;

import java.awt.Frame;

import javax.swing.JFrame;

public class JFRerunJobArrayOptionDialog extends javax.swing.JDialog {
    /**
     * Set true only in the OK handler and never set back to false, so each instance reports a
     * single answer.
     */
    boolean m_exitedElementsSelected = false;
    boolean m_isOkPressed            = false;

    /**
     * The default button is set after initComponents because m_okButton is created there.
     */
    public JFRerunJobArrayOptionDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        setTitle(JFResourceBundle.getString("JFRerunJobArrayOptDialog$TITLE"));

        // Set default button
        this.getRootPane().setDefaultButton(m_okButton);
    }

    private void initComponents() {
        cmdButtonGrp              = new javax.swing.ButtonGroup();
        jLabel1                   = new javax.swing.JLabel();
        m_allJobOpt               = new javax.swing.JRadioButton();
        m_exitJobOpt              = new javax.swing.JRadioButton();
        jPanel1                   = new javax.swing.JPanel();
        m_okButton                = new javax.swing.JButton();
        m_cancelButton            = new javax.swing.JButton();

        getContentPane().setLayout(new java.awt.GridBagLayout());

        
        setTitle(JFResourceBundle.getString("JFRerunJobArrayOptDialog$TITLE"));
        // Routes the window's close control to closeDialog, which disposes without setting either
        // flag.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });

        
        jLabel1.setText(JFResourceBundle.getString("Rerun..."));
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new java.awt.Insets(5, 20, 5, 20);
        getContentPane().add(jLabel1, gridBagConstraints1);

        
        // The all-jobs option is preselected, so pressing OK without changing anything leaves
        // m_exitedElementsSelected false.
        m_allJobOpt.setSelected(true);
        m_allJobOpt.setText(JFResourceBundle.getString("All_jobs_in_the_array"));
        // Both options join the same group, so selecting one clears the other.
        cmdButtonGrp.add(m_allJobOpt);
        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.insets = new java.awt.Insets(5, 20, 5, 20);
        getContentPane().add(m_allJobOpt, gridBagConstraints2);

        
        m_exitJobOpt.setText(JFResourceBundle.getString("Only_failed_jobs_in_the_array"));
        cmdButtonGrp.add(m_exitJobOpt);
        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 2;
        gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
        // The larger bottom inset of 10 separates the options from the button row.
        gridBagConstraints3.insets = new java.awt.Insets(5, 20, 10, 20);
        getContentPane().add(m_exitJobOpt, gridBagConstraints3);

        
        m_okButton.setText(JFResourceBundle.getString("OK"));
        m_okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                m_okButtonActionPerformed(evt);
            }
        });

        // OK and Cancel sit side by side in jPanel1, whose default FlowLayout lays them out in a
        // row; the panel then takes grid row 3.
        jPanel1.add(m_okButton);

        
        m_cancelButton.setText(JFResourceBundle.getString("Cancel"));
        m_cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                m_cancelButtonActionPerformed(evt);
            }
        });

        jPanel1.add(m_cancelButton);

        
        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 3;
        gridBagConstraints4.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.insets = new java.awt.Insets(5, 20, 5, 20);
        getContentPane().add(jPanel1, gridBagConstraints4);

        
        pack();
    }

    private void m_cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        setVisible(false);
        dispose();
    }

    /**
     * Only the failed-jobs option changes the first flag; with the all-jobs option selected it
     * stays false.
     */
    private void m_okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        if ( m_exitJobOpt.isSelected()) {
            // only failed/exited jobs
            m_exitedElementsSelected = true;
        }

        m_isOkPressed = true;
        setVisible(false);
        dispose();
    }

    private void closeDialog(java.awt.event.WindowEvent evt) {
        setVisible(false);
        dispose();
    }

    public boolean isExitedElementsSelected() 
    {
        return m_exitedElementsSelected;
    }

    public boolean isOkPressed() 
    {
        return m_isOkPressed;
    }

    public static void main(String args[]) {
        // Standalone launcher; because the dialog is modal this call blocks until the dialog is
        // closed.
        new JFRerunJobArrayOptionDialog(new JFrame(), true).show();
    }

    private javax.swing.ButtonGroup cmdButtonGrp;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JRadioButton m_allJobOpt;
    private javax.swing.JRadioButton m_exitJobOpt;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JButton m_okButton;
    private javax.swing.JButton m_cancelButton;
}
