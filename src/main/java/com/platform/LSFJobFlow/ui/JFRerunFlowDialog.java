/*
 * Asks how to rerun a flow: two mutually exclusive radio buttons choose between rerunning from
 * exit and start points or from start points only, and a check box makes a text field editable for
 * a user variable list. OK sets goRerun true and Cancel sets it false, and both then hide and
 * dispose the dialog; closing the window from its frame leaves goRerun at its initial false. The
 * getters read the components' current state, so calling them after the dialog closes returns what
 * the user left. getUserVarList also depends on goRerun, returning null unless OK was pressed.
 */
package com.platform.LSFJobFlow.ui;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class JFRerunFlowDialog extends JDialog {
      /**
       * Becomes true only in the OK handler; goRerun and getUserVarList both read it.
       */
      private boolean goRerun = false;

    public JFRerunFlowDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    private void initComponents() {
        buttonGroup1 = new ButtonGroup();
        jLabel1 = new JLabel();
        jRadioButton1 = new JRadioButton();
        jRadioButton2 = new JRadioButton();
        jCheckBox1 = new JCheckBox();
        jTextField1 = new JTextField();
        jButton1 = new JButton();
        jButton2 = new JButton();

        // Closing from the window frame disposes the dialog without running either button handler,
        // so goRerun stays false.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Each component gets its own GridBagConstraints with gridy 0 to 5 from top to bottom; the
        // two buttons share row 5.
        getContentPane().setLayout(new GridBagLayout());

        
        setTitle(JFResourceBundle.getString("Rerun_Flow"));
        jLabel1.setText(JFResourceBundle.getString("Rerun_This_Flow"));
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        // A left inset of 68 is used on every row up to the buttons so the label, radio buttons,
        // check box and field line up.
        gridBagConstraints1.insets = new Insets(25, 68, 0, 0);
        getContentPane().add(jLabel1, gridBagConstraints1);

        
        buttonGroup1.add(jRadioButton1);
        // Preselecting the first radio button means one of the pair is always selected, so
        // fromStartPointsOnly returns false unless the user picks the second.
        jRadioButton1.setSelected(true);
        jRadioButton1.setText(JFResourceBundle.getString("From_Exit_And_Start"));
        jRadioButton1.setToolTipText(JFResourceBundle.getString("From_Exit_And_Start_Tooltip"));
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.gridwidth = 10;
        gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints2.insets = new Insets(6, 68, 0, 73);
        getContentPane().add(jRadioButton1, gridBagConstraints2);

        
        buttonGroup1.add(jRadioButton2);
        jRadioButton2.setText(JFResourceBundle.getString("From_Start_Only"));
        jRadioButton2.setToolTipText(JFResourceBundle.getString("From_Start_Only_Tooltip"));
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 2;
        gridBagConstraints3.gridwidth = 4;
        gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints3.insets = new Insets(0, 68, 0, 0);
        getContentPane().add(jRadioButton2, gridBagConstraints3);

        
        
        jCheckBox1.setText(JFResourceBundle.getString("With_Variables"));
        // A ChangeListener fires on any change to the button's model, not only on selection; the
        // handler just copies isSelected, so repeated events leave the same result.
        jCheckBox1.addChangeListener(new ChangeListener() {
            @Override public void stateChanged(ChangeEvent evt) {
                jCheckBox1StateChanged(evt);
            }
        });
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 3;
        gridBagConstraints4.gridwidth = 2;
        gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints4.insets = new Insets(18, 68, 0, 0);
        getContentPane().add(jCheckBox1, gridBagConstraints4);

        
        
        // Starts read-only to match the unchecked box; jCheckBox1StateChanged toggles this.
        jTextField1.setEditable(false);
        jTextField1.setToolTipText(JFResourceBundle.getString("JFUserVariablesDialog$TIP_variableList"));
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 4;
        gridBagConstraints5.gridwidth = 9;
        // ipadx 239 adds 239 pixels to the field's minimum width so the empty field is wide enough
        // to type in.
        gridBagConstraints5.ipadx = 239;
        gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints5.insets = new Insets(6, 68, 0, 0);
        getContentPane().add(jTextField1, gridBagConstraints5);

        
        jButton1.setText(JFResourceBundle.getString("BUTTON_OK"));
        jButton1.addActionListener(new ActionListener() {
            @Override public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 5;
        gridBagConstraints6.gridwidth = 3;
        gridBagConstraints6.anchor = GridBagConstraints.NORTHWEST;
        // A left inset of 138 places OK under the options, with Cancel at gridx 3 and an 18-pixel
        // inset beside it.
        gridBagConstraints6.insets = new Insets(18, 138, 30, 0);
        getContentPane().add(jButton1, gridBagConstraints6);

        
        jButton2.setText(JFResourceBundle.getString("BUTTON_CANCEL"));
        jButton2.addActionListener(new ActionListener() {
            @Override public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 3;
        gridBagConstraints7.gridy = 5;
        gridBagConstraints7.gridwidth = 5;
        gridBagConstraints7.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints7.insets = new Insets(18, 18, 30, 0);
        getContentPane().add(jButton2, gridBagConstraints7);

        pack();
    }

    /**
     * Keeps the field's editability in step with the check box; the source check ignores events
     * from any other component.
     */
    private void jCheckBox1StateChanged(ChangeEvent evt) {
        if (evt.getSource() == jCheckBox1) {
            if (jCheckBox1.isSelected()) {
                jTextField1.setEditable(true);
            } else {
                jTextField1.setEditable(false);
            }
        }
    }

    /**
     * Setting goRerun before disposing lets the caller see the choice once the dialog closes.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
            goRerun = true;
            setVisible(false);
            dispose();
    }

    private void jButton2ActionPerformed(ActionEvent evt) {
            goRerun = false;
            setVisible(false);
            dispose();
    }

    /**
     * The text is returned whenever OK was pressed, even if the check box is unchecked, so callers
     * need isWithUserVar to know whether to use it.
     */
    public String getUserVarList() {
        // returns null unless the "OK" button was clicked
        if (!goRerun) return null;
        return jTextField1.getText();
    }

    /**
     * Reports the check box state whichever way the dialog was closed.
     */
    public boolean isWithUserVar() {
        return jCheckBox1.isSelected();
    }

    /**
     * Returns true only when the first radio button is not selected; with the ButtonGroup and the
     * default selection that means the second one is.
     */
    public boolean fromStartPointsOnly() {
        if (jRadioButton1.isSelected()) return false;
        return true;
    }

    public boolean goRerun() {
        return this.goRerun;                                                                  
    }


    /**
     * Standalone launcher that builds the dialog on the event thread with a throwaway parent
     * frame; closing it from the window frame exits the JVM.
     */
    public static void main(String args[]) {
        EventQueue.invokeLater(new Runnable() {
            @Override public void run() {
                JFRerunFlowDialog dialog = new JFRerunFlowDialog(new JFrame(), true);
                dialog.addWindowListener(new WindowAdapter() {
                    public void windowClosing(WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    private ButtonGroup buttonGroup1;

    private JButton jButton1;
    private JButton jButton2;
    private JCheckBox jCheckBox1;
    private JLabel jLabel1;
    private JRadioButton jRadioButton1;
    private JRadioButton jRadioButton2;
    private JTextField jTextField1;

}
