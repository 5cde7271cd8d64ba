/*
 * A modal Swing dialog that asks for a user name and password, pre-filling the name from the first
 * principal of the subject held by JFLoginManager. The caller constructs it, calls
 * setVisible(true), which blocks until OK, Cancel or the window close button hides and disposes
 * it, and then reads cancelled(), getUsername() and getPassword(). OK copies both fields into the
 * stored values. Cancel and window close only set the cancelled flag, so after a cancel the stored
 * name may still hold the pre-filled value while the password stays null.
 */
package com.platform.LSFJobFlow.ui;

import com.platform.LSF.security.LSFUser;
import com.platform.LSFJobFlow.api.JFLoginManager;

import java.util.Set;

/*
 *
 * Use this dialog to let the user enter a username and password
 */
public class JFUsernamePasswordDialog extends javax.swing.JDialog 
{
    
    /**
     * Holds the pre-filled name until OK replaces it with whatever the text box then contains.
     */
    private String       m_username;   // field for the username entered by the user
    /**
     * Stays null unless OK is pressed; it is never cleared by cancel.
     */
    private char[]       m_password;   // field for the password entered by the user
    private boolean      m_cancelled = false; // is dialog cancelled?
    private javax.swing.JPanel jPanel1;
    private javax.swing.JButton m_Cancel;
    private javax.swing.JButton m_OK;
    private javax.swing.JPasswordField m_passwordBox;
    private javax.swing.JLabel m_passwordLabel;
    private javax.swing.JTextField m_usernameBox;
    private javax.swing.JLabel m_usernameLabel;
    
    /** Creates new form JFUsernamePasswordDialog */
    public JFUsernamePasswordDialog(java.awt.Frame parent) 
    {
        // Passing true makes the dialog modal, which is what lets callers read the results right
        // after setVisible(true) returns.
        super(parent, true);
        initComponents();
        //Autofill username with current credentials
        try
        {
            // Only the first principal is used, and it must be an LSFUser; a missing subject or a
            // principal of another type throws and lands in the catch below.
            Set principals = JFLoginManager.getOldSubject().getPrincipals();
            if (!principals.isEmpty())
                m_username = ((LSFUser) (principals.iterator().next())).getName();
        }
        catch(Exception e)
        {
            // Any failure while reading the old subject leaves the name box empty rather than
            // stopping the dialog from opening.
            m_username = null;
            m_password = null;
        }
        // A null name here leaves the box blank.
        m_usernameBox.setText(m_username);
        m_passwordBox.setText(null);
        
        // Pressing Enter anywhere in the dialog triggers OK, so the typed values are stored
        // exactly as if the button had been clicked.
        getRootPane().setDefaultButton(m_OK);
        this.m_usernameBox.requestFocus();
    }
    
    /**
     * return the username entered by the user
     */
    public String getUsername() 
    {
        return m_username;
    }
    
    /**
     * return the password entered by the user (null if dialog cancelled)
     */
    public char[] getPassword() 
    {
        return m_password;
    }
    
    /**
     * return true if dialog was cancelled
     */
    public boolean cancelled()
    {
        return m_cancelled;
    }
    

    /**
     * Builds a two-column grid: labels in column 0, anchored right, and the input fields in column
     * 1 on rows 0 and 1. Row 2 holds a panel with the OK and Cancel buttons that spans both
     * columns.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        m_usernameBox = new javax.swing.JTextField();
        m_usernameLabel = new javax.swing.JLabel();
        m_passwordLabel = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        m_OK = new javax.swing.JButton();
        m_Cancel = new javax.swing.JButton();
        m_passwordBox = new javax.swing.JPasswordField();

        getContentPane().setLayout(new java.awt.GridBagLayout());

        setTitle(JFResourceBundle.getString("Login"));
        // Routes the title-bar close button to closeDialog so that closing the window counts as a
        // cancel.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });

        m_usernameBox.setColumns(20);
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(m_usernameBox, gridBagConstraints1);

        m_usernameLabel.setText(JFResourceBundle.getString("User_name_"));
        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.EAST;
        getContentPane().add(m_usernameLabel, gridBagConstraints2);

        m_passwordLabel.setText(JFResourceBundle.getString("Password_"));
        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.anchor = java.awt.GridBagConstraints.EAST;
        getContentPane().add(m_passwordLabel, gridBagConstraints4);

        m_OK.setText(JFResourceBundle.getString("OK"));
        m_OK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                m_OKActionPerformed(evt);
            }
        });

        jPanel1.add(m_OK);

        m_Cancel.setText(JFResourceBundle.getString("Cancel"));
        m_Cancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                m_CancelActionPerformed(evt);
            }
        });

        jPanel1.add(m_Cancel);

        java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 2;
        gridBagConstraints5.gridwidth = 2;
        gridBagConstraints5.fill = java.awt.GridBagConstraints.BOTH;
        getContentPane().add(jPanel1, gridBagConstraints5);

        java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.gridx = 1;
        gridBagConstraints6.gridy = 1;
        gridBagConstraints6.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(m_passwordBox, gridBagConstraints6);

        pack();
    }//GEN-END:initComponents

    private void m_CancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_m_CancelActionPerformed
        m_cancelled = true;
        setVisible(false);
        dispose();
    }//GEN-LAST:event_m_CancelActionPerformed

    private void m_OKActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_m_OKActionPerformed
        // getText returns an empty string, not null, when the box is empty, so after OK the name
        // is never null.
        this.m_username = new String(this.m_usernameBox.getText());
        // The password is taken as a char array from the field; m_cancelled stays false on this
        // path.
        this.m_password = this.m_passwordBox.getPassword();
        setVisible(false);
        dispose();
    }//GEN-LAST:event_m_OKActionPerformed
    
    /** Closes the dialog */
    private void closeDialog(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_closeDialog
        // Follows the same steps as the Cancel button, so callers cannot tell a window close from
        // a Cancel click.
        m_cancelled = true;
        setVisible(false);
        dispose();
    }//GEN-LAST:event_closeDialog
    

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
    }
    
}
