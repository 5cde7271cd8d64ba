/*
 * Lists the elements of a flow array instance with their states and lets the user pick one to
 * chart. open fills the table with one row per index, from the first index to the last inclusive,
 * then shows the dialog. View Chart fetches the selected element's instance through JFFlowManager,
 * stores it and disposes the dialog. getSelectedElement then returns it, or null when the dialog
 * closed any other way or the fetch failed.
 */
package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFFlowArrayInstance;
import com.platform.LSFJobFlow.api.JFFlowInstance;
import com.platform.LSFJobFlow.api.JFFlowManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * Modal dialog listing the elements of a flow array instance with their states. "View Chart"
 * fetches the chosen element's flow instance, which getSelectedElement() then returns.
 */
public class JFFlowArrayIndexDialog extends JDialog {

    /** Flow instance states 0..6 */
    private static final String[] STATES = { "Waiting", "Running", "Done", "Exit", "Killed",
                                             "Suspended", "Waiting_suspended" };

    /**
     * The model is read-only. Each row holds an Integer index and the translated state text.
     */
    private DefaultTableModel m_elements = new DefaultTableModel(new Object[] {
            JFResourceBundle.getString("Index"), JFResourceBundle.getString("State") }, 0) {
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };
    JTable m_table = new JTable(m_elements);
    JButton m_viewChartButton = new JButton(JFResourceBundle.getString("View_Chart"));
    private JFFlowArrayInstance m_array = null;
    private JFFlowInstance m_selected = null;

    public JFFlowArrayIndexDialog(Frame parent, boolean modal) {
        super(parent, JFResourceBundle.getString("View_Elements..."), modal);
        m_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        JScrollPane scrollPane = new JScrollPane(m_table);
        scrollPane.setPreferredSize(new Dimension(300, 150));
        getContentPane().add(scrollPane, BorderLayout.CENTER);

        JButton cancel = new JButton(JFResourceBundle.getString("Cancel"));
        JPanel buttons = new JFOkCancelPanel(this, m_viewChartButton, cancel, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                viewChart();
            }
        });
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // Closing the window disposes the dialog and leaves m_selected null.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
    }

    /** Enables (true) or disables (false) viewing an element's chart. */
    public void disableViewChart(boolean enabled) {
        // Despite the method's name, true enables the button and false disables it.
        m_viewChartButton.setEnabled(enabled);
    }

    /** Lists the elements of the array and blocks until the dialog closes. */
    public void open(JFFlowArrayInstance array) {
        m_array = array;
        // Reset so that a choice from an earlier open does not carry over.
        m_selected = null;
        // The map takes an Integer index to an Integer state code. A null map or a missing index
        // leaves the state cell empty.
        Map info = array.getElementInfo();
        m_elements.setRowCount(0);
        // The range is inclusive, so first index 1 and last index 3 give rows 1, 2 and 3. A last
        // index below the first gives no rows.
        for (int i = array.getFirstIndex(); i <= array.getLastIndex(); i++) {
            Object state = info == null ? null : info.get(Integer.valueOf(i));
            String text = "";
            if (state != null) {
                int s = ((Integer) state).intValue();
                // Codes outside 0..6 show "Unknown"; code 3 shows "Exit" and code 7 shows
                // "Unknown".
                text = JFResourceBundle.getString(s >= 0 && s < STATES.length ? STATES[s] : "Unknown");
            }
            m_elements.addRow(new Object[] { Integer.valueOf(i), text });
        }
        // The first row is preselected, so View Chart works without a click.
        if (m_elements.getRowCount() > 0) {
            m_table.setRowSelectionInterval(0, 0);
        }
        setVisible(true);
    }

    private void viewChart() {
        int row = m_table.getSelectedRow();
        if (row < 0) {
            return;
        }
        try {
            // The index is read from column 0 rather than taken from the row number, because the
            // first index need not be 0.
            int index = ((Integer) m_elements.getValueAt(row, 0)).intValue();
            m_selected = new JFFlowManager().getFlowArrayElementInstance(m_array.getName(), index);
        } catch (Exception e) {
            JFUtility.showAppException(this, e);
            return;
        }
        setVisible(false);
        dispose();
    }

    /** The element instance whose chart was chosen, or null. */
    public JFFlowInstance getSelectedElement() {
        return m_selected;
    }
}
