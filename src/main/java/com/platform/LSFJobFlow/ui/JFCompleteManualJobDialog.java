/*
 * Shows a modal dialog that hosts a JFCompleteManualJobBean for one manual job and records whether
 * the user completed or cancelled it. The constructor builds the form, resets the bean with the
 * job id and shows the dialog. When modal is true, the constructor returns only after the dialog
 * closes, and getExitCode and getDescription are read then. Pressing Complete copies the bean's
 * exit code and description into the fields. Cancel or closing the window leaves m_isCancelled
 * true, and both getters then return null.
 */
package com.platform.LSFJobFlow.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class JFCompleteManualJobDialog extends JDialog {
    /**
     * Resolved once when the class loads. The constructor applies it after initComponents, so it
     * replaces the title set there.
     */
    static final String TITLE = JFResourceBundle.getString ("CompleteManualJobDialog$TITLE");

    String m_exitCode = null;
    String m_description = null;
    /**
     * Starts true so that closing the window, which never touches this flag, counts as a cancel.
     */
    boolean m_isCancelled = true;

    /**
     * @param parent The parent frame for this dialog
     */
    public JFCompleteManualJobDialog (Frame parent, boolean modal, String manuJobId) {
        super (parent, modal);
        initComponents ();
        // Enter triggers Cancel rather than Complete.
        getRootPane().setDefaultButton(cancelButton);
        m_description = null;
        m_exitCode = null;

        // Runs after initComponents, which creates the bean this call uses.
        completeManualJobBean.reset (manuJobId);

        this.setTitle(TITLE);
        pack();
        show ();
    }

    public String getDescription() {
        // The default applies only when not cancelled: a completed dialog whose bean gave a null
        // description yields "" here, just as a null exit code yields "0" in getExitCode.
        if (m_description == null) m_description = "";
        if (m_isCancelled) return null;
        else return m_description;
    }

    public String getExitCode() {
        if (m_exitCode == null) m_exitCode = "0";
        if (m_isCancelled) return null;
        else return m_exitCode;
    } 

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        completeManualJobBean = new JFCompleteManualJobBean ();
        jPanel1 = new javax.swing.JPanel();
        completeButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        
        setDefaultCloseOperation (javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle (JFResourceBundle.getString("Complete_manual_job"));
        setResizable (false);
        addWindowListener (new java.awt.event.WindowAdapter () {
            public void windowClosing (java.awt.event.WindowEvent evt) {
                closeDialog (evt);
            }
        });

        getContentPane().add (completeManualJobBean, BorderLayout.CENTER);

        jPanel1.setBorder (new javax.swing.border.LineBorder (Color.black));
        completeButton.setText (JFResourceBundle.getString("Complete_manual_job"));
        completeButton.addActionListener (new java.awt.event.ActionListener () {
            public void actionPerformed (java.awt.event.ActionEvent evt) {
                completeButtonActionPerformed(evt);
            }
        });

        jPanel1.add (completeButton);

        cancelButton.setText (JFResourceBundle.getString("Cancel"));
        // Clicking Cancel does not run the input verifier of whichever bean field has focus, so an
        // entry the verifier rejects cannot block cancelling.
        cancelButton.setVerifyInputWhenFocusTarget(false);
        cancelButton.addActionListener (new java.awt.event.ActionListener () {
            public void actionPerformed (java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        jPanel1.add (cancelButton);

        getContentPane().add (jPanel1, BorderLayout.SOUTH);

        pack ();
    }

    private void completeButtonActionPerformed (java.awt.event.ActionEvent evt) {
        m_isCancelled = false;
        // With no bean the dialog is only hidden, not disposed, and because nothing is copied the
        // getters fall back to "" and "0".
        if (completeManualJobBean == null) {
            setVisible (false);
            return;
        }

        m_description = completeManualJobBean.getDescription();
        m_exitCode = completeManualJobBean.getExitCode();
        setVisible(false);
        dispose();
    }



    
    private void cancelButtonActionPerformed (java.awt.event.ActionEvent evt) {
        m_isCancelled = true;
        setVisible(false);
        dispose();
    }
    
    private void closeDialog (java.awt.event.WindowEvent evt) {
        setVisible (false);
        dispose ();
    }

    public static void main (String args[]) {

        // The dialog is modal, so these prints run only after it closes; they show null after a
        // cancel or window close.
        JFCompleteManualJobDialog cDlg = new JFCompleteManualJobDialog((new JFrame ()),true, "M2");
        System.out.println("ExitCode: <" + cDlg.getExitCode() + ">");
        System.out.println("Desc: <" + cDlg.getDescription() + ">");
    }
    
    private JFCompleteManualJobBean completeManualJobBean;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JButton completeButton;
    private javax.swing.JButton cancelButton;
    
}
