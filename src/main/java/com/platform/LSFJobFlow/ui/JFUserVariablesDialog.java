/*
 * A dialog for entering user variables as semicolon-separated name=value pairs in a single text
 * field. OK clears the cancel flag before disposing, while Cancel and closing the window leave it
 * set, so both getters return null unless OK was pressed. getUserVarList cleans up the entry,
 * keeping only pieces with a name before '=' and removing spaces before '='. The constructor links
 * the label to the field for accessibility and makes OK the default button, so Enter confirms.
 */
package com.platform.LSFJobFlow.ui;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class JFUserVariablesDialog extends JDialog {
	/**
	 * Stays true until OK is pressed, so an unconfirmed dialog yields null from both getters.
	 */
	private boolean m_cancelFlag = true;
	private JLabel jLabel1;
	private JTextField m_varList;
	private JPanel jPanel1;
	private JButton m_OKbutton;
	private JButton m_cancelButton;
	
	/** Creates new form JFUserVariablesDialog */
	public JFUserVariablesDialog(Frame parent, boolean modal) {
		super(parent, modal);
		
		initComponents();
		
		// setup accessibility
        jLabel1.setLabelFor(m_varList);
        
        
				m_varList.getAccessibleContext().setAccessibleName(jLabel1.getText());
        m_varList.getAccessibleContext().setAccessibleDescription(m_varList.getToolTipText());   
          
				getRootPane().setDefaultButton(m_OKbutton);
	}
	
	/**
	 * Returns the text exactly as typed, without the cleanup done by getUserVarList.
	 */
	public String getTextUserVar() {
		if (m_cancelFlag) {
			return null;
		}
		
		return m_varList.getText();		
	}
	
	public String getUserVarList() {
		if (m_cancelFlag) {
			return null;
		}
		
		String text = m_varList.getText();		
		
		String result = "";
		// Worked example: " A =1;;=x; B = 2" splits into " A =1", "", "=x" and " B = 2". The empty
		// piece (no '=') and "=x" ('=' at index 0) are dropped. " A =" becomes "A=", and " B ="
		// becomes "B=" with its value " 2" kept as typed, giving "A=1;B= 2".
		String[] pieces = text.split(";");
		
		for (int i = 0; i < pieces.length; i++) {
			String p = pieces[i];
			int index = p.indexOf('=');
			
			if (index > 0) {
				// The name keeps its trailing '=' so the loop below can take out any spaces in
				// front of it.
				String name = p.substring(0, index+1).trim();
				
				// Repeated spaces are removed one at a time, so "A  =" becomes "A =" and then
				// "A=".
				while (name.indexOf(" =") >= 0) {
					name = name.replaceFirst(" =", "=");
				}
				
				if (name.length() == 0 ) {
					continue;
				}
				
				if (result.length() > 0) {
					result += ";";
				}
				
				result += name;		
				// The value after '=' is appended untouched, including any spaces and any further
				// '=' characters.
				result += p.substring(index+1, p.length());
			}
		}
		
		return result;		
	}
	
	/** This method is called from within the constructor to
	 * initialize the form.
	 */	
	private void initComponents() {
		jLabel1 = new JLabel();
		m_varList = new JTextField();
		jPanel1 = new JPanel();
		m_OKbutton = new JButton();
		m_cancelButton = new JButton();
		
		getContentPane().setLayout(new GridBagLayout());
		
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				closeDialog(evt);
			}
		});
		
		jLabel1.setText(JFResourceBundle.getString("Variable_list_"));
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
	    getContentPane().add(jLabel1, gridBagConstraints1);
		
		m_varList.setColumns(30);
		m_varList.setToolTipText(JFResourceBundle.getString("JFUserVariablesDialog$TIP_variableList"));
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 1;
		gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
	    getContentPane().add(m_varList, gridBagConstraints2);
		
		m_OKbutton.setText(JFResourceBundle.getString("OK"));
		m_OKbutton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				m_OKbuttonActionPerformed(evt);
			}
		});
		
		jPanel1.add(m_OKbutton);
		
		m_cancelButton.setText(JFResourceBundle.getString("Cancel"));
		m_cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				m_cancelButtonActionPerformed(evt);
			}
		});
		
		jPanel1.add(m_cancelButton);
		
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.gridy = 2;
		gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
	    getContentPane().add(jPanel1, gridBagConstraints3);
		
		pack();
	}
	
	/**
	 * The flag is cleared before the dialog is disposed, so the caller can read the result after a
	 * modal show returns.
	 */
	private void m_OKbuttonActionPerformed(ActionEvent evt) {
		m_cancelFlag = false;
		
		setVisible(false);
		dispose();
	}	
	
	private void m_cancelButtonActionPerformed(ActionEvent evt) {
		setVisible(false);
		dispose();
	}
	
	/** Closes the dialog */
	private void closeDialog(WindowEvent evt) {
		setVisible(false);
		dispose();
	}
	
	/**
	 * @param args the command line arguments
	 */
	public static void main(String args[]) {
		// Opens the dialog modally with a new frame as its owner.
		new JFUserVariablesDialog(new JFrame(), true).show();
	}
	
}
