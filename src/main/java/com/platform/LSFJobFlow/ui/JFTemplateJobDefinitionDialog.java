package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFJobArray;
import com.platform.LSFJobFlow.api.JFTemplateDef;
import com.platform.LSFJobFlow.api.JFTemplateJob;
import com.platform.LSFJobFlow.api.JFTemplateParameter;
import com.platform.LSFJobFlow.api.JFTemplateParameterList;
import com.platform.LSFJobFlow.ui.model.JFParamLine;
import com.platform.LSFJobFlow.ui.model.JFRepeatElemLine;
import com.platform.LSFJobFlow.ui.model.JFRepeatParamLine;
import com.platform.LSFJobFlow.ui.model.JFTemplateTableModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Edits a template job, or a job array made from one, in place: the name (and index list of an
 * array) and the template parameter values, in a JFTemplateTableModel table drawn by
 * JFPropertyTabCellRenderer. A click in the first column of a repeatable parameter shows or
 * hides its values; a value typed into the last one adds a blank value below it, and hiding the
 * values drops the blank ones.
 */
public class JFTemplateJobDefinitionDialog extends JDialog {

    private JTextField m_nameFLD = new JTextField(25);
    private JLabel m_indexLbl = new JLabel(JFResourceBundle.getString("Index_expression_"));
    private JTextField m_indexFLD = new JTextField(25);
    private JButton m_okButton = new JButton(JFResourceBundle.getString("OK"));
    private JButton m_cancelButton = new JButton(JFResourceBundle.getString("Cancel"));
    JTable m_table;
    JFTemplateTableModel m_model = null;

    private JFTemplateJob m_job = null;
    private JFJobArray m_array = null;
    private boolean m_editable = false;
    private boolean m_isModified = false;

    public JFTemplateJobDefinitionDialog(Frame parent, boolean modal) {
        super(parent, modal);
        setTitle(JFResourceBundle.getString("TemplateJobDefinitionDialog$TITLE"));

        m_table = new JTable() {
            // A value typed into the last element of a repeatable parameter adds a blank one.
            public void setValueAt(Object value, int row, int col) {
                // The model takes the value first, so isEmpty below sees what was typed.
                super.setValueAt(value, row, col);
                JFParamLine line = m_model.getParameterLine(row);
                if (line instanceof JFRepeatElemLine && !line.isEmpty()) {
                    m_model.appendNewRepeatElement((JFRepeatElemLine) line);
                }
                repaint();
            }
        };
        m_table.setDefaultRenderer(String.class, new JFPropertyTabCellRenderer());
        m_table.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                int row = m_table.rowAtPoint(e.getPoint());
                // Only the first column toggles. rowAtPoint gives -1 below the last row.
                if (row >= 0 && m_table.columnAtPoint(e.getPoint()) == 0) {
                    toggleElements(row);
                }
            }
        });
        JScrollPane scroll = new JScrollPane(m_table);
        scroll.setPreferredSize(new Dimension(480, 240));

        JPanel namePanel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);
        c.anchor = GridBagConstraints.WEST;
        namePanel.add(new JLabel(JFResourceBundle.getString("Name_")), c);
        c.gridy = 1;
        namePanel.add(m_indexLbl, c);
        c.gridx = 1;
        c.gridy = 0;
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        namePanel.add(m_nameFLD, c);
        c.gridy = 1;
        namePanel.add(m_indexFLD, c);

        JPanel cmdPanel = new JFOkCancelPanel(this, m_okButton, m_cancelButton, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okButtonActionPerformed();
            }
        });
        getRootPane().setDefaultButton(m_okButton);

        getContentPane().add(namePanel, BorderLayout.NORTH);
        getContentPane().add(scroll, BorderLayout.CENTER);
        getContentPane().add(cmdPanel, BorderLayout.SOUTH);
        pack();
    }

    /**
     * Shows the template job; returns true if OK applied a change to it.
     */
    public boolean openTemplateJob(JFTemplateJob job, boolean editable) {
        return open(job, null, editable);
    }

    /**
     * Shows a job array whose job definition is a template job; returns true if OK applied a
     * change to the array or its job definition.
     */
    public boolean openTemplateJobArray(JFJobArray array, boolean editable) {
        // The array's job definition must be a JFTemplateJob, or the cast throws.
        return open((JFTemplateJob) array.getJobDefinition(), array, editable);
    }

    private boolean open(JFTemplateJob job, JFJobArray array, boolean editable) {
        m_job = job;
        m_array = array;
        m_editable = editable;
        m_isModified = false;

        m_nameFLD.setText(array != null ? array.getName() : job.getName());
        m_indexFLD.setText(array != null ? array.getArrayIndex() : "");
        m_indexLbl.setVisible(array != null);
        m_indexFLD.setVisible(array != null);
        m_nameFLD.setEditable(editable);
        m_indexFLD.setEditable(editable);
        // A read-only view has only OK, which just hides the dialog.
        m_cancelButton.setVisible(editable);

        // Without a template definition the model is read-only and shows the stored values.
        JFTemplateDef def = job.getTemplateDef();
        // A new model is built on every open, so nothing shown from an earlier open stays.
        m_model = new JFTemplateTableModel(job.getParameterList(),
                                           def == null ? null : def.getParameterDefList());
        if (!editable) m_model.setEditable(false);
        m_table.setModel(m_model);
        // This must come after setModel, since the table rebuilds its columns from a new model.
        // The narrow first column is the expand toggle.
        m_table.getColumnModel().getColumn(0).setMaxWidth(30);

        pack();
        // A modal dialog blocks here until OK or Cancel hides it. m_isModified then holds the
        // outcome.
        setVisible(true);
        return m_isModified;
    }

    /**
     * Shows or hides the values of the repeatable parameter in the given row. Hiding drops the
     * blank values; showing adds one blank value to type a new one into.
     */
    void toggleElements(int row) {
        JFParamLine line = m_model.getParameterLine(row);
        if (!(line instanceof JFRepeatParamLine)) return;
        JFRepeatParamLine param = (JFRepeatParamLine) line;
        // Blank values are dropped while they are still shown, before the rows are hidden.
        if (param.isShowElements()) {
            m_model.removeEmptyRepeatElementLine(param.getParameterName());
        }
        m_model.reverseExpansionOnRepeatParam(row);
        int num = param.getElementsNum();
        // Only when editable and the last value is filled, so at most one blank waits at the end.
        // num > 0 guards getElementAt(num - 1).
        if (m_editable && param.isShowElements() && num > 0 && !param.getElementAt(num - 1).isEmpty()) {
            m_model.appendNewRepeatElement(param.getElementAt(num - 1));
        }
    }

    private void okButtonActionPerformed() {
        if (!m_editable) {
            setVisible(false);
            return;
        }
        // A cell still being edited has not reached the model. Stopping it lets the checks and the
        // parameter list see it.
        if (m_table.isEditing()) {
            m_table.getCellEditor().stopCellEditing();
        }

        String name = m_nameFLD.getText().trim();
        if (!JFUtility.isValidJobFlowIdentity(name, m_array == null)) {
            JFUtility.showAppErrorMsg(this, JFResourceBundle.getString("JobDefinitionBean$ERR_jobNameInvalid"));
            return;
        }
        String index = m_indexFLD.getText().trim();
        if (m_array != null) {
            // An empty index gets its own message before the syntax check.
            if (index.length() == 0) {
                JFUtility.showAppErrorMsg(this, JFResourceBundle.getString("JobDefinitionBean$ERR_noIndexErr"));
                return;
            }
            try {
                JFArrayIndexDialog.checkArrayIndex(index);
            } catch (Exception e) {
                JFUtility.showAppException(this, e);
                return;
            }
        }
        // null means every required parameter has a value.
        String[] missing = m_model.getInputMissingParamList();
        if (missing != null) {
            String msg = JFResourceBundle.getString("TemplateJobDefinitionDialog$ERR_missingParams");
            JFUtility.showAppErrorMsg(this, MessageFormat.format(msg, new Object[] {Arrays.asList(missing)}));
            return;
        }

        // null when the model could not be edited: the stored values stay
        JFTemplateParameterList params = m_model.getUpdatedParameterList();
        // Compared as text, so an unchanged list leaves the job and the flag alone.
        if (params != null && !toText(params).equals(toText(m_job.getParameterList()))) {
            m_job.setParameterList(params);
            m_isModified = true;
        }
        if (m_array != null) {
            // Name and index are written together when either differs.
            if (!name.equals(m_array.getName()) || !index.equals(m_array.getArrayIndex())) {
                m_array.setName(name);
                m_array.setArrayIndex(index);
                m_isModified = true;
            }
        } else if (!name.equals(m_job.getName())) {
            m_job.setName(name);
            m_isModified = true;
        }
        // Only hidden, not disposed, so open can show the dialog again.
        setVisible(false);
    }

    /**
     * The names and values of a parameter list, to tell whether the values changed.
     */
    private static String toText(JFTemplateParameterList list) {
        // Example: a with input {"x","y"} and b with {"z"} give "a[x, y];b[z];". A null list gives
        // "", and null entries are skipped.
        StringBuffer text = new StringBuffer();
        JFTemplateParameter[] params = (list == null) ? null : list.getParameters();
        for (int i = 0; params != null && i < params.length; i++) {
            if (params[i] != null) {
                text.append(params[i].getName()).append(Arrays.toString(params[i].getUserInput())).append(';');
            }
        }
        return text.toString();
    }
}
