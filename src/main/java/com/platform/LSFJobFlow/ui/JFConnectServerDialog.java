/*
 * Asks the user for a server host and port in a modal dialog whose editable combo boxes are filled
 * from the host and port vectors the caller passes in. The constructor only builds the form. The
 * caller must make it visible, which blocks because the dialog is modal, and afterwards reads
 * isOK, getHost and getPort. OK sets the flag that isOK reports, while Cancel or closing the
 * window leaves it false. An input verifier on the port editor rejects text that is not a positive
 * integer, clearing it and showing an error.
 */
package com.platform.LSFJobFlow.ui;

import java.util.Vector;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

public class JFConnectServerDialog extends javax.swing.JDialog {

    /**
     * Set only by the OK handler. The dialog is disposed whichever way it closes, so this flag is
     * the only record of whether OK was pressed.
     */
    private boolean m_ok = false;

    private Vector m_hostList = null;
    private Vector m_portList = null;

    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JButton m_cancelButton;
    private javax.swing.JPanel m_cmdPanel;
    private javax.swing.JComboBox m_host;
    private javax.swing.JButton m_okButton;
    private javax.swing.JComboBox m_port;
    private javax.swing.JPanel m_serverPanel;

    /**
     * Shows the message with this dialog as its parent, so the verifier's errors appear over the
     * dialog.
     */
    private void showAppErrorMsg(String msg) {
        JFUtility.showAppErrorMsg(this, msg);
    }

    /** Creates new form JFConnectServerDialog */
    public JFConnectServerDialog(java.awt.Frame parent, Vector hostList, Vector portList) {
        super(parent, true);

        // Must be assigned before initComponents, which builds the combo box models from these
        // vectors.
        m_hostList = hostList;
        m_portList = portList;

        initComponents();
        setInputAccessibleInfo();

        // Enter confirms with OK. The port combo box's editor is a JTextField, and the verifier is
        // attached to that field so typed text is checked when focus leaves it.
        getRootPane().setDefaultButton(m_okButton);
        ((JTextField)m_port.getEditor().getEditorComponent()).setInputVerifier(new BeanInputVerifier());
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        m_cmdPanel = new javax.swing.JPanel();
        m_okButton = new javax.swing.JButton();
        m_cancelButton = new javax.swing.JButton();
        m_serverPanel = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        m_host = new javax.swing.JComboBox();
        m_port = new javax.swing.JComboBox();
        jLabel3 = new javax.swing.JLabel();

        // The content pane grid holds the server panel in row 0 and the OK/Cancel panel in row 1.
        getContentPane().setLayout(new java.awt.GridBagLayout());

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(JFResourceBundle.getString("JFConnectServerDialog$TITLE"));
        setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        m_okButton.setText(JFResourceBundle.getString("OK"));
        m_okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                m_okButtonActionPerformed(evt);
            }
        });

        m_cmdPanel.add(m_okButton);

        m_cancelButton.setText(JFResourceBundle.getString("Cancel"));
        m_cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                m_cancelButtonActionPerformed(evt);
            }
        });

        m_cmdPanel.add(m_cancelButton);

        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        getContentPane().add(m_cmdPanel, gridBagConstraints1);

        // Inside the server panel, labels sit in column 0 and fields in column 1. Row 0 holds the
        // host, row 1 the host example text under it, and row 2 the port.
        m_serverPanel.setLayout(new java.awt.GridBagLayout());

        m_serverPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(JFResourceBundle.getString("Server_to_connect")));
        jLabel1.setText(JFResourceBundle.getString("Host_"));
        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints2.insets = new java.awt.Insets(13, 17, 0, 7);
        m_serverPanel.add(jLabel1, gridBagConstraints2);

        jLabel2.setText(JFResourceBundle.getString("Port_"));
        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 2;
        gridBagConstraints3.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints3.insets = new java.awt.Insets(15, 17, 16, 7);
        m_serverPanel.add(jLabel2, gridBagConstraints3);

        m_host.setEditable(true);
        m_host.setModel(new javax.swing.DefaultComboBoxModel(m_hostList));
        // A DefaultComboBoxModel built from a non-empty vector selects its first item, so clearing
        // the selection starts the field empty. getHost then returns "" unless the user picks or
        // types a host.
        m_host.setSelectedIndex(-1);
        m_host.setToolTipText(JFResourceBundle.getString("JFConnectServerDialog$TIP_Host"));
        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints4.ipadx = 27;
        gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints4.insets = new java.awt.Insets(13, 0, 0, 17);
        m_serverPanel.add(m_host, gridBagConstraints4);

        m_port.setEditable(true);
        m_port.setModel(new javax.swing.DefaultComboBoxModel(m_portList));
        // Same reason as for the host: the port field starts empty instead of showing the first
        // list entry.
        m_port.setSelectedIndex(-1);
        m_port.setToolTipText(JFResourceBundle.getString("JFConnectServerDialog$TIP_Port"));
        java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.gridx = 1;
        gridBagConstraints6.gridy = 2;
        gridBagConstraints6.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints6.ipadx = 27;
        gridBagConstraints6.anchor = java.awt.GridBagConstraints.CENTER;
        gridBagConstraints6.insets = new java.awt.Insets(14, 0, 16, 17);
        m_serverPanel.add(m_port, gridBagConstraints6);

        jLabel3.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        jLabel3.setText(JFResourceBundle.getString("Host_example"));
        java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
        gridBagConstraints7.gridx = 1;
        gridBagConstraints7.gridy = 1;
        gridBagConstraints7.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints7.ipadx = 27;
        gridBagConstraints7.anchor = java.awt.GridBagConstraints.CENTER;
        gridBagConstraints7.insets = new java.awt.Insets(0, 2, 0, 17);
        m_serverPanel.add(jLabel3, gridBagConstraints7);

        java.awt.GridBagConstraints gridBagConstraints14 = new java.awt.GridBagConstraints();
        gridBagConstraints14.gridx = 0;
        gridBagConstraints14.gridy = 0;
        gridBagConstraints14.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints14.insets = new java.awt.Insets(19, 19, 5, 19);
        getContentPane().add(m_serverPanel, gridBagConstraints14);

        pack();
    }

    private void setInputAccessibleInfo() {
        // Lets assistive tools tie each label to its field.
        jLabel1.setLabelFor(m_host);
        m_host.getAccessibleContext().setAccessibleName(jLabel1.getText());
        jLabel2.setLabelFor(m_port);
        m_port.getAccessibleContext().setAccessibleName(jLabel2.getText());

        // These calls run after the label-based names, so the tooltip text is the accessible name
        // that remains.
        m_host.getAccessibleContext().setAccessibleName(m_host.getToolTipText());
        m_port.getAccessibleContext().setAccessibleName(m_port.getToolTipText());
    }

    /**
     * Leaves m_ok false, so isOK reports that OK was not pressed.
     */
    private void m_cancelButtonActionPerformed (java.awt.event.ActionEvent evt) {
        setVisible(false);
        dispose();
    }

    private void m_okButtonActionPerformed (java.awt.event.ActionEvent evt) {
        m_ok = true;
        setVisible(false);
        dispose();
    }

    public String getHost() {
        // The cast requires the host vector to hold Strings. A null selection, as when nothing was
        // chosen or typed, becomes "".
        String host = (String)(m_host.getSelectedItem());
        if (host != null) {
            return host;
        }
        else {
            return "";
        }
    }

    public String getPort() {
        // Same rule as getHost: items must be Strings, and no selection gives "".
        String port = (String)(m_port.getSelectedItem());
        if (port != null) {
            return port;
        }
        else {
            return "";
        }
    }

    public boolean isOK() {
        return m_ok;
    }

    /**
     * @param args the command line arguments
     */
    public static void main (String args[]) {
    }

    /**
     * Checks the port editor's text when focus would leave it. Returning false keeps focus in the
     * field until the text passes.
     */
    class BeanInputVerifier extends InputVerifier {
        public boolean verify(JComponent comp) {
            int port = 0;
            String err = null;
            String portText = ((JTextField)comp).getText();
            // An empty port passes, so the user may leave it blank and getPort then gives "".
            if (portText == null || portText.length() <= 0) {
                // pass
                return true;
            }

            try {
                // For example, "8080" parses and passes, while "0" or "-5" parse but fail the
                // positive check and take the error branch.
                port = Integer.parseInt(portText);
                if (port > 0 && port <=  Integer.MAX_VALUE) {
                    // pass
                    return true;
                }
                else {
                    // The field is cleared before the message, so the user starts over with an
                    // empty port.
                    err = JFResourceBundle.getString("JFConnectServerDialog$ERR_portInvalid");
                    ((JTextField)comp).setText("");
                    showAppErrorMsg(err);
                    return false;
                }
            }
            catch (Exception ex) {
                ((JTextField)comp).setText("");
                // Text that is not a number, such as "abc", or too large for an int, such as
                // "99999999999", makes parseInt throw and lands here. The field is cleared and the
                // same error is shown as for a non-positive port.
                err = JFResourceBundle.getString("JFConnectServerDialog$ERR_portInvalid");
                showAppErrorMsg(err);
                return false;
            }
        }
    }
}
