package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFAdminManager;
import com.platform.LSFJobFlow.api.JFCommon;
import com.platform.LSFJobFlow.api.JFUTFConverter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * JFVariableDefinitionDialog extends JDialog that defines
 * a variable definition dialog.
 * It displays the list of variables in the current dialog
 */

public class JFVariableDefinitionDialog extends JDialog {
    private DefaultListModel m_listModel = new DefaultListModel();
    private JPanel m_definitionPanel = new JPanel();
    private JPanel m_buttonPanel = new JPanel();
    private JButton m_okButton = new JButton();
    private JButton m_applyButton = new JButton();
    private JButton m_cancelButton = new JButton();
    private JButton m_addButton = new JButton();
    private JButton m_removeButton = new JButton();
    private JButton m_editButton = new JButton();
    private JList m_variableList = new JList(m_listModel);
    private JScrollPane m_scrollPane = new JScrollPane(m_variableList);

    private JFVariableUpdateDialog m_varUpdateDialog = null;
    private Properties m_environment = null;
    private boolean m_allowVariableAdd = true;  // Flag to control access to addButton
    private boolean m_allowVariableRemove = true;// Flag to control access to removeButton
    private boolean m_allowVariableEdit = true;  // Flag to control access to editButton
    private boolean m_isSubflow = false; //Flag for local client side subflow

    private boolean m_isFlowarray = false; //Flag for local client side flowarray
    private String m_itemName = null; //name of the selected item
    private int  m_arrayfirstindex=0;
    private int  m_arraylastindex=0;
    private long m_flowid=0;
    private static final String VARVAL_SEPARATOR = " = ";

    //Product title shown in the confirmation dialogs
    private String m_productTitle = null;

    // The short name for the current product
    private static final String PRODUCT_TITLE =
        com.platform.LSFJobFlow.api.JFAdminManager.getProductShortName();

    private HashMap m_operations = new HashMap();
    private Properties m_envbak = null;

    public static void main(String[] args) {
        (new JFVariableDefinitionDialog(new JFrame(), new Properties())).show();
    }

    public JFVariableDefinitionDialog(Frame frame, Properties env, long flowid) {
        super(frame, true);
        // refresh runs before the flow id is set and clones env, so a null env throws here.
        refresh(env);
        m_flowid = flowid;
        // Initialize variables as needed.
        m_productTitle = PRODUCT_TITLE;
        m_variableList.setToolTipText("");
        m_variableList.setSelectionMode(ListSelectionModel.
                                        SINGLE_SELECTION);
        m_variableList.setCellRenderer(new DefaultListCellRenderer() {
            public Component getListCellRendererComponent(JList list,
                                                          Object obj,
                                                          int id,
                                                          boolean isSel,
                                                          boolean bool) {
                setBackground(isSel ? Color.blue : Color.white);
                setForeground(isSel ? Color.white : Color.black);
                setText(obj.toString());
                return this;
            }
        });
        m_variableList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                setButtonOnSelection();
            }
        });
        m_scrollPane.setToolTipText("");
        m_scrollPane.setMinimumSize(new Dimension(300, 100));
        m_scrollPane.setPreferredSize(new Dimension(300, 100));
        m_scrollPane.setViewportView(m_variableList);
        m_buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        m_definitionPanel.setLayout(new GridBagLayout());
        m_definitionPanel.setBorder(new TitledBorder(JFResourceBundle.
                getString("Definitions")));
        GridBagConstraints gridBagConstraints;
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        m_definitionPanel.add(m_scrollPane, gridBagConstraints);
        m_addButton.setEnabled(m_allowVariableAdd);
        m_addButton.setText(JFResourceBundle.getString("BUTTON_ADD..."));
        m_addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addButtonActionPerformed(e);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        m_definitionPanel.add(m_addButton, gridBagConstraints);
        // The list is still empty at this point, so remove and edit start disabled until a
        // selection is made.
        m_removeButton.setEnabled(m_allowVariableRemove &&
                                  !m_variableList.isSelectionEmpty());
        m_removeButton.setText(JFResourceBundle.getString("BUTTON_REMOVE"));
        m_removeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                removeButtonActionPerformed(e);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        m_definitionPanel.add(m_removeButton, gridBagConstraints);
        m_editButton.setEnabled(m_allowVariableEdit &&
                                !m_variableList.isSelectionEmpty());
        m_editButton.setText(JFResourceBundle.getString("BUTTON_EDIT..."));
        m_editButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                editButtonActionPerformed(e);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        m_definitionPanel.add(m_editButton, gridBagConstraints);
        m_okButton.setEnabled(true);
        m_okButton.setText(JFResourceBundle.getString("BUTTON_OK"));
        m_okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okButtonActionPerformed(e);
            }
        });
        m_buttonPanel.add(m_okButton);
        m_cancelButton.setEnabled(true);
        m_cancelButton.setText(JFResourceBundle.getString("BUTTON_CANCEL"));
        m_cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelButtonActionPerformed(e);
            }
        });
        m_buttonPanel.add(m_cancelButton);
        // Apply starts disabled and is enabled only once an add, edit or remove queues an
        // operation.
        m_applyButton.setEnabled(false);
        m_applyButton.setText(JFResourceBundle.getString("BUTTON_APPLY"));
        m_applyButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                applyButtonActionPerformed(e);
            }
        });
        m_buttonPanel.add(m_applyButton);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                closeDialog(e);
            }
        });
        getContentPane().add(m_definitionPanel, BorderLayout.NORTH);
        getContentPane().add(m_buttonPanel, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(m_okButton);
        setResizable(false);
        pack();
    }

    /**
     * Set the product name
     *
     * @param productName
     */
    public void setProductName(String productName) {
        // Set the product title
        m_productTitle = PRODUCT_TITLE + ": " + productName;
    }

     /**
     * Set the name of the selected Item
     */
    public void setItemAtrributes(String name,boolean isSubflow, int index1,int index2)
    {
        // Any call with isSubflow false marks a flow array; the two flags are never reset, so once
        // set they stay set.
        if(isSubflow)
            m_isSubflow = true;
        else{
            m_isFlowarray = true;
            m_arrayfirstindex = index1;
            m_arraylastindex = index2;
        }
        m_itemName = name;
        m_definitionPanel.setBorder(new TitledBorder(name));
    }
    /**
     * Accessor for retrieving the variable properties.
     */
    public Properties getVarProperties() {
        return m_environment;
    }

    /**
     * JFVariableDefinitionDialog Constructor
     *
     * @param  Properties the environment variables
     */
    public JFVariableDefinitionDialog(Frame parent, Properties env) {
        this(parent, env, 0);
    }

    /**
     * Refresh the dialog with the updated variables.
     */
    public void refresh(Properties envVariables) {
        m_environment = envVariables;
        // The backup is taken before any edit, so removals can later be checked against the
        // variables that existed when the dialog was loaded.
        m_envbak = (Properties)m_environment.clone();
        populateList(m_environment);
    }

    /**
     * <code>addButtonActionPerformed</code> method performs its function
     * by displaying the empty VariableUpdate Dialog box.
     *
     * @param  ActionEvent add button is pressed
     */
    private void addButtonActionPerformed(ActionEvent e) {
        Frame owner = JFUtility.getMainFrame(this);

        // create the new VariableUpdateDialog box setup
        m_varUpdateDialog = new JFVariableUpdateDialog(owner);
        m_varUpdateDialog.setLocationRelativeTo(this);
        m_varUpdateDialog.enableVariableName(true);
        m_varUpdateDialog.setBorderTitle(
                JFResourceBundle.getString("Add_Variable"));
        // Flow id sign selects the title: positive for a flow, zero for global variables, negative
        // for input variables.
        if(m_flowid > 0)
            m_varUpdateDialog.setTitle(JFResourceBundle.
                getString("TITLE_FLOW_VARIABLES"));
        else if(m_flowid==0)
            m_varUpdateDialog.setTitle(JFResourceBundle.
                getString("TITLE_GLOBAL_VARIABLES"));
        else
            m_varUpdateDialog.setTitle(JFResourceBundle.
                getString("TITLE_INPUT_VARIABLES"));
        m_varUpdateDialog.setVisible(true);
        String varName = m_varUpdateDialog.getVariableName();
        String varValue = m_varUpdateDialog.getVariableValue();

        // Don't add to current list a name of built-in variable.
        if (JFCommon.isBuiltInVariableName(varName)) {
            JOptionPane.showMessageDialog(
                    this,
                    JFResourceBundle.getString("MSG_BUILTIN_VAR"));
            return;
        }

        if (!isUniqueVariable(varName)) {
            int result = JOptionPane.showConfirmDialog(
                                 JFVariableDefinitionDialog.this,
                                 JFResourceBundle.
                                 getString("MSG_overwriteVariable"),
                                 m_productTitle,
                                 JOptionPane.YES_NO_OPTION,
                                 JOptionPane.WARNING_MESSAGE);
            // Closing the confirm dialog returns -1 and is treated as Yes.
            if (result == JOptionPane.NO_OPTION)
                return;
            // The selected value was set by isUniqueVariable to the "name = value" string; the
            // setProperty below overwrites the existing key anyway.
            m_environment.remove(m_variableList.getSelectedValue());
        }
        // Both are null when the update dialog is cancelled; the built-in and uniqueness checks
        // above run regardless and treat a null name as unique.
        if (varName != null && varValue != null) {
            m_operations.put(varName, varValue);
            m_applyButton.setEnabled(true);
            // The raw escaped value is queued for the server, while the environment holds the
            // unescaped form; populateList unescapes again when displaying.
            String oldvalue = JFUTFConverter.fromUnicodeEscape(varValue);
            m_environment.setProperty(varName, oldvalue);
            populateList(m_environment);
        }
    }

    /**
     * <code>editButtonActionPerformed</code> method performs its function
     * by displaying the populated VariableUpdate Dialog box.
     *
     * @param  ActionEvent edit button is pressed
     */
    private void editButtonActionPerformed(ActionEvent e) {
        if (m_variableList.isSelectionEmpty()) {
            return;
        }

        // persist the selected variable name and value
        String oldPair = (String)m_variableList.getSelectedValue();
        // List entries are always "name = value" as built by populateList; the first separator is
        // taken, so a value containing " = " stays whole, but a name containing it would be split
        // wrongly.
        int firstIndex = oldPair.indexOf(VARVAL_SEPARATOR);
        String oldVarName = oldPair.substring(0, firstIndex);
        String oldVarValue = oldPair.substring(firstIndex +
                                               VARVAL_SEPARATOR.length(),
                                               oldPair.length());

        Frame owner = JFUtility.getMainFrame(this);
        // create the new VariableUpdateDialog box & setup
        m_varUpdateDialog = new JFVariableUpdateDialog(owner);
        m_varUpdateDialog.setLocationRelativeTo(this);
        m_varUpdateDialog.enableVariableName(false);
        m_varUpdateDialog.setVariableName(oldVarName);
        m_varUpdateDialog.setVariableValue(oldVarValue);
        m_varUpdateDialog.setBorderTitle(
                JFResourceBundle.getString("Edit_Variable"));
        if(m_flowid > 0)
            m_varUpdateDialog.setTitle(JFResourceBundle.
                getString("TITLE_FLOW_VARIABLES"));
        else if(m_flowid==0)
            m_varUpdateDialog.setTitle(JFResourceBundle.
                getString("TITLE_GLOBAL_VARIABLES"));
        else
            m_varUpdateDialog.setTitle(JFResourceBundle.
                getString("TITLE_INPUT_VARIABLES"));
        m_varUpdateDialog.setVisible(true);
        String newVarName = m_varUpdateDialog.getVariableName();
        String newVarValue = m_varUpdateDialog.getVariableValue();
        if (newVarName != null && newVarValue != null) {
            m_operations.put(newVarName, newVarValue);
            m_applyButton.setEnabled(true);
            String oldvalue = JFUTFConverter.fromUnicodeEscape(newVarValue);
            // The selected entry is the display string "name = value", not a key, so this remove
            // only takes effect if a property is literally keyed by that text; the old name is
            // never removed by name here.
            m_environment.remove(m_variableList.getSelectedValue());
            m_environment.setProperty(newVarName, oldvalue);
            populateList(m_environment);
        }
    }

    /**
     * <code>removeButtonActionPerformed</code> method performs its function
     * by removing a variable from the variable list.
     *
     * @param  ActionEvent remove button is pressed
     */
    private void removeButtonActionPerformed(ActionEvent e) {
        if (m_variableList.isSelectionEmpty()) {
            return;
        }
        String oldPair = (String)m_variableList.getSelectedValue();
        int firstIndex = oldPair.indexOf(VARVAL_SEPARATOR);
        String oldVarName = oldPair.substring(0, firstIndex);
        m_operations.put(oldVarName,null);
        m_applyButton.setEnabled(true);
        m_environment.remove(oldVarName);
        populateList(m_environment);
    }

    /**
     * Applies the pending variable changes through JFAdminManager.
     * Nothing is applied for input variables (negative flow id).
     */
    private void excuteOperations()
    {
        if(m_flowid < 0)
            return;
        Iterator iter = m_operations.entrySet().iterator();
        StringBuffer sb = new StringBuffer();
        StringBuffer sb1 = new StringBuffer();

        try {
            while(iter.hasNext())
            {
                Map.Entry entry = (Map.Entry)iter.next();
                String name = (String)entry.getKey();
                // A null value marks a removal queued by the remove button; any other value is a
                // set, so the last action on a name wins.
                String value = (String)entry.getValue();
                if(value != null)
                    sb.append(name + "=" + value + ";");
                else{
                    // A removal is sent only for names present in the snapshot from refresh or
                    // the last apply; a variable added and then removed before an apply never
                    // reaches the server.
                    if(isVarExist(m_envbak, name))
                        sb1.append(name + ";");
                }
            }
            JFAdminManager jfadmin = new JFAdminManager();
            if(m_flowid==0) {
                if(sb.length() > 0)
                    jfadmin.setGlobalVariables(sb.toString());
                if(sb1.length() > 0)
                    jfadmin.removeGlobalVariables(sb1.toString());
            }
            else {
                if(sb.length() > 0) {
                    if(m_isSubflow || m_isFlowarray) {
                        // the item path follows the second ':' of the item name
                        int pos = m_itemName.indexOf(":");
                        String subname = m_itemName.substring(pos+1);
                        pos = subname.indexOf(":");
                        subname = subname.substring(pos+1);
                        jfadmin.setItemVariableValues(m_flowid, subname, sb.toString());
                    }
                    else jfadmin.setVariableValues(m_flowid, sb.toString());
                }
                if(sb1.length() > 0){
                    if(m_isSubflow || m_isFlowarray) {
                        int pos = m_itemName.indexOf(":");
                        String subname = m_itemName.substring(pos+1);
                        pos = subname.indexOf(":");
                        subname = subname.substring(pos+1);
                        jfadmin.removeItemLocalVariables(m_flowid, subname, sb1.toString());
                    }
                    else jfadmin.removeLocalVariables(m_flowid, sb1.toString());
                }
            }
            m_envbak = (Properties)m_environment.clone();
        }
        catch(Exception ex) {
            JFUtility.showAppException(this, ex);
        }
        // Operations are cleared even after an exception, so a failed apply is not retried by a
        // later OK or Apply.
        m_operations.clear();
    }

    /**
     * <code>okButtonActionPerformed</code> method performs its function
     * by applying the changes and closing this dialog box.
     *
     * @param  ActionEvent ok button is pressed
     */
    private void okButtonActionPerformed(ActionEvent e) {
        excuteOperations();
        setVisible(false);
        dispose();
    }

    /**
     * <code>cancelButtonActionPerformed</code> method performs its function
     * by closing this dialog box.
     *
     * @param  ActionEvent cancel button is pressed
     */
    private void cancelButtonActionPerformed(ActionEvent e) {
        // Cancel sends nothing, but m_environment was already edited in place and is still
        // returned by getVarProperties.
        setVisible(false);
        dispose();
    }

    /**
     * <code>applyButtonActionPerformed</code> method performs its function
     * by applying the pending changes.
     *
     * @param  ActionEvent apply button is pressed
     */
    private void applyButtonActionPerformed(ActionEvent e) {
        excuteOperations();
        m_applyButton.setEnabled(false);
    }

    /**
     * <code>closeDialog</code> method performs its function
     * by closing this dialog box.
     *
     * @param  WindowEvent the window is closing
     */
    private void closeDialog(WindowEvent e) {
        setVisible(false);
        dispose();
    }

    /**
     * <code>setButtonOnSelection</code> method enables or disables the
     * remove and edit buttons.
     */
    private void setButtonOnSelection() {
        boolean enabled = !m_variableList.isSelectionEmpty();
        boolean builtIn = false;
        if (enabled) {
            String oldPair = (String)m_variableList.
                             getSelectedValue();
            String oldVarName = oldPair.substring(0, oldPair.indexOf(
                    VARVAL_SEPARATOR));

            // Built-in variables stay visible but cannot be edited or removed.
            builtIn = JFCommon.isBuiltInVariableName(oldVarName);
        }
        m_removeButton.setEnabled(m_allowVariableRemove && enabled && !
                                  builtIn);
        m_editButton.setEnabled(m_allowVariableEdit && enabled && !builtIn);
    }

    /**
     * Gets the environment variable names and values from a job or job array
     * and sets them in the variable list.
     *
     * @param variables    the job or job array variables
     */
    private boolean populateList(Properties variables) {

        m_listModel.clear();
        // Returns false for a null or empty set, leaving the list empty; names are shown in sorted
        // order.
        if (variables == null || variables.size() == 0) {
            return false;
        } else {
            Enumeration list1 = variables.propertyNames();
            Vector vars = new Vector();
            while (list1.hasMoreElements())
                vars.add(list1.nextElement());
            Collections.sort(vars);
            Enumeration list2 = vars.elements();
            while (list2.hasMoreElements()) {
                String name = (String) list2.nextElement();
                String value = JFUTFConverter.
                               fromUnicodeEscape(variables.getProperty(name));
                m_listModel.addElement(
                        name + VARVAL_SEPARATOR + value);
            }
        }
        return true;
    }

    /**
     * Check for uniqueness of variable name.
     * If duplicated, select the variable from the list.
     *
     * @param   varName    the variable name to be checked
     * @return  boolean    true if the variable is unique;
     *                     false if duplicated.
     */
    private boolean isUniqueVariable(String varName) {
        // A null name counts as unique so a cancelled add skips the overwrite prompt.
        if (varName == null) {
            return true;
        }
        Enumeration list1 = m_environment.propertyNames();
        while (list1.hasMoreElements()) {
            String name = (String) list1.nextElement();
            String value = m_environment.getProperty(name);
            if (varName.equals(name)) {
                // Selecting the duplicate lets the overwrite path above find it as the selected
                // value.
                m_variableList.setSelectedValue(name + VARVAL_SEPARATOR +
                                                value, false);
                return false;
            }
        }
        return true;
    }

    /**
     * Membership test by key only; a null set means nothing existed, so no removal is sent.
     */
    private boolean isVarExist(Properties var, String name)
    {
        if (var == null) {
            return false;
        }
        Enumeration list1 = var.propertyNames();
        while (list1.hasMoreElements()) {
            if(name.equals((String) list1.nextElement()))
                return true;
        }
        return false;
    }

    /**
     * Get the flowid
     *
     * @return long The flow id of this dialog.
     */
    public long getFlowId() {
        return m_flowid;
    }

}
