/*
 * Panel that edits one environment variable: a name field, plus a value field gated by a checkbox.
 * The value field stays read-only and empty until the box is ticked, and itemStateChanged switches
 * it between editable and cleared as the box changes. init fills both fields and ticks the box
 * when a value is given. The getters trim input and return null for blank fields.
 * setEnableDefaultValue can force value entry by ticking and hiding the box.
 */
package com.platform.LSFJobFlow.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;

/**
 * UI for editing environment variable.
 *
 */
public class JFEditEnvVarBean extends javax.swing.JPanel 
										implements ItemListener {
    
    /** 
	 *  Instantiate the JFEditEnvVarBean UI
	*/
    public JFEditEnvVarBean() {
        initComponents();
    }
    
    /**
     * Trims the field and turns an all-blank result into null, so "  PATH " gives "PATH" and "   "
     * gives null.
     */
    public String getVarName () {
        String varName = envVarNameFLD.getText().trim();
		if(varName != null && varName.length() == 0) {
			varName = null;
		}	
		
		return varName;
    }

    /**
     * Same trimming rule as getVarName; while the checkbox is unticked the field has been cleared,
     * so this returns null.
     */
    public String getVarValue () {
        String varValue = envVarValueFLD.getText().trim();
		if(varValue != null && varValue.length() == 0) {
			varValue = null;
		}	
		
		return varValue;
    }
	
	
	/**
	 * Selecting the checkbox first fires itemStateChanged, which makes the value field editable
	 * before its text is set. A null or empty value leaves the checkbox and value field in their
	 * current state.
	 */
	public void init (String varName, String varValue) {
		envVarNameFLD.setText(varName);
		if (varValue != null && varValue.length() != 0) {
			enableDefVal.setSelected(true);
			envVarValueFLD.setText(varValue);
		}
	}

    /**
     * Lays out a three-row grid: the name label and field on row 0, the checkbox on row 1 under
     * the field column, and the value label and field on row 2. All texts come from the
     * "guiSharedResource" bundle, so a missing key throws MissingResourceException while the panel
     * is built.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        envVarNameLbl = new javax.swing.JLabel();
        envVarNameFLD = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        envVarValueFLD = new javax.swing.JTextField();
		enableDefVal = new javax.swing.JCheckBox();
		enableDefVal.addItemListener(this);

        setLayout(new java.awt.GridBagLayout());

        envVarNameLbl.setText(ResourceBundle.getBundle("guiSharedResource").getString("JFEditEnvVarBean$TIP_envVarNameLbl_"));
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
        add(envVarNameLbl, gridBagConstraints1);

        envVarNameFLD.setToolTipText(ResourceBundle.getBundle("guiSharedResource").getString("JFEditEnvVarBean$TIP_envVarNameFLD"));
        envVarNameFLD.setMinimumSize(new java.awt.Dimension(60, 20));
        envVarNameFLD.setNextFocusableComponent(envVarValueFLD);
        envVarNameFLD.setPreferredSize(new java.awt.Dimension(240, 20));
        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.insets = new java.awt.Insets(5, 5, 5, 5);
        add(envVarNameFLD, gridBagConstraints2);
		
		enableDefVal.setText(ResourceBundle.getBundle("guiSharedResource").
                getString("JFEditEnvVarBean$enableDefaultValue"));
		enableDefVal.setSelected(false);
		java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 1;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.insets = new java.awt.Insets(5, 5, 5, 5);
        add(enableDefVal, gridBagConstraints5);

        jLabel1.setText( ResourceBundle.getBundle("guiSharedResource").
                getString("JFEditEnvVarBean$TIP_envVarValueLbl_"));
        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 2;
        gridBagConstraints3.insets = new java.awt.Insets(5, 5, 5, 5);
        add(jLabel1, gridBagConstraints3);

        envVarValueFLD.setToolTipText(ResourceBundle.getBundle("guiSharedResource").getString("JFEditEnvVarBean$TIP_envVarValueFLD"));
        envVarValueFLD.setMinimumSize(new java.awt.Dimension(60, 20));
        envVarValueFLD.setPreferredSize(new java.awt.Dimension(240, 20));
		// Starts read-only and empty to match the unticked checkbox set above.
		envVarValueFLD.setEditable(false);
		envVarValueFLD.setText(null);
        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 2;
        gridBagConstraints4.insets = new java.awt.Insets(5, 5, 5, 5);
        add(envVarValueFLD, gridBagConstraints4);
    }

	public void itemStateChanged(ItemEvent e) {
        if (e.getSource() == enableDefVal) {
            // Unticking the box clears the value, so getVarValue then returns null.
            if( e.getStateChange() == ItemEvent.SELECTED ) {
                envVarValueFLD.setEditable(true);
            } else {
                envVarValueFLD.setEditable(false);
				envVarValueFLD.setText(null);
            }
        }
    }
	
	/**
	 * Affects only the name field; the value field's editability stays under the checkbox's
	 * control.
	 */
	public void setNameFieldEditable(boolean b) {
		envVarNameFLD.setEditable(b);
	}
	
	/**
	 * When true, a value must be given: the default value
	 * checkbox is selected and hidden, and the value field is editable.
	 */
	public void setEnableDefaultValue(boolean b) {
		// Passing false resets nothing, so a checkbox already ticked and hidden by an earlier true
		// call stays that way.
		m_mustSpecifyValue = b;
		if (m_mustSpecifyValue) {
			enableDefVal.setSelected(true);
			enableDefVal.setVisible(false);
			envVarValueFLD.setEditable(true);
		} 
	}
	
	private boolean m_mustSpecifyValue = false;	
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTextField envVarNameFLD;
    private javax.swing.JLabel envVarNameLbl;
    private javax.swing.JTextField envVarValueFLD;
    private javax.swing.JLabel jLabel1;
	private javax.swing.JCheckBox enableDefVal;
    // End of variables declaration//GEN-END:variables
    
}
