/*
 * Shows one check box for printing page numbers with OK and Cancel buttons. Callers set the flag
 * with setPrintPageNumber, show the dialog modally, and read isPrintPageNumber after it returns.
 * Only OK copies the check box state into the stored flag, so Cancel or closing the window keeps
 * the value set before. initComponents runs in the constructor so the check box exists before
 * setPrintPageNumber touches it.
 */
package com.platform.LSFJobFlow.ui;

import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JFrame;

class JFPrintOptionsDialog extends JDialog {
    /**
     * Starts true, matching the check box's initial selection in initComponents.
     */
    private boolean m_isPrintPageNumber=true;
    public JFPrintOptionsDialog(Frame parentFrame, boolean isModal) {
        super(parentFrame,isModal);
        initComponents();
    }

    public boolean isPrintPageNumber() {
        return m_isPrintPageNumber;
    }

    public void setPrintPageNumber(boolean isPrintPageNumber) {
        // Sets both the field and the check box, so the dialog opens showing the value passed in.
        m_isPrintPageNumber = isPrintPageNumber;
        m_printPageNumOpt.setSelected(m_isPrintPageNumber);
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        m_printPageNumOpt = new javax.swing.JCheckBox();
        jPanel1 = new javax.swing.JPanel();
        m_okButton = new javax.swing.JButton();
        m_cancelButton = new javax.swing.JButton();

        // The check box takes the first grid cell and the button panel the row below it.
        getContentPane().setLayout(new java.awt.GridBagLayout());

        setTitle(JFResourceBundle.getString("Print_Options"));
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });

        // Starts checked; setPrintPageNumber can change this after construction.
        m_printPageNumOpt.setSelected(true);
        m_printPageNumOpt.setText(JFResourceBundle.getString("Print_page_numbers"));
        m_printPageNumOpt.setMargin(new java.awt.Insets(10, 20, 10, 10));
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.insets = new java.awt.Insets(10, 30, 30, 30);
        getContentPane().add(m_printPageNumOpt, gridBagConstraints1);

        m_okButton.setText(JFResourceBundle.getString("OK"));
        m_okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                m_okButtonActionPerformed(evt);
            }
        });

        jPanel1.add(m_okButton);

        m_cancelButton.setText(JFResourceBundle.getString("Cancel"));
        m_cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                m_cancelButtonActionPerformed(evt);
            }
        });

        jPanel1.add(m_cancelButton);

        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        // Places the button panel in the second row and stretches it across the dialog's width.
        gridBagConstraints2.gridx = 0; gridBagConstraints2.gridy = 1; gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
        getContentPane().add(jPanel1, gridBagConstraints2);

        // Sizes the dialog to fit its components; it cannot be resized afterwards.
        pack();
    }//GEN-END:initComponents

    private void m_cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_m_cancelButtonActionPerformed
        // Cancel leaves the stored flag unchanged, discarding any change to the check box.
        setVisible(false);
        dispose();
    }//GEN-LAST:event_m_cancelButtonActionPerformed

    private void m_okButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_m_okButtonActionPerformed
        // Only OK commits the check box state to the flag that callers read.
        m_isPrintPageNumber=m_printPageNumOpt.isSelected();
        setVisible(false);
        dispose();
    }//GEN-LAST:event_m_okButtonActionPerformed

    /** Closes the dialog */
    private void closeDialog(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_closeDialog
        // Closing the window behaves like Cancel and keeps the stored flag.
        setVisible(false);
        dispose();
    }//GEN-LAST:event_closeDialog


    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // The dialog is modal, so show blocks until it closes; System.exit then ends the process.
        JFPrintOptionsDialog opt=new JFPrintOptionsDialog(new JFrame(),true);
        opt.show();
        System.exit(0);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JCheckBox m_printPageNumOpt;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JButton m_okButton;
    private javax.swing.JButton m_cancelButton;
    // End of variables declaration//GEN-END:variables

}
