/*
 * Shows a read-only two-column table of proxy names and their locations, built from a list the
 * caller passes in, with an OK button that closes the dialog. The constructor refuses a null list,
 * builds the components, then makes OK the default button so pressing Enter closes the dialog.
 * Rows come from the inner table model, which is wrapped in a TableSorter that the JTable uses as
 * its model; a mouse listener on the header lets column-heading clicks reach the sorter. The
 * dialog and the model keep the same list reference.
 */
package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFProxyLocation;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

/**
 * This dialog is used to show all the proxies and their locations.
 */
public class JFProxySummaryDialog extends JDialog {

    /**
     * Each element is cast to JFProxyLocation when a row is read, so the list must hold only that
     * type.
     */
    private List m_proxyLocations;
    private JTable m_table;
    /**
     * Sits between the JTable and the table model; it is created in initComponents and its header
     * listener is attached there.
     */
    private TableSorter m_tableSorter = null;

    // ***********************************************************************
    // GUI Components 
    // ***********************************************************************
    private  JButton m_okButton;

    // ***********************************************************************
    // Constructor
    // ***********************************************************************
    /** Creates new form JFProxySummaryDialog */
    public JFProxySummaryDialog(Frame parent, boolean modal, List proxyLocations) 
        throws Exception
    {
        super(parent, JFResourceBundle.getString("ProxySumamryDialog$TITLE"), modal);

        // 1. Save and validate the parameters
        //------------------------------------------------
        if (proxyLocations == null) {
            // Construction stops here with a localized message, so callers must handle the checked
            // Exception.
            throw new Exception(JFResourceBundle.getString("null_proxy_location"));
        }
        m_proxyLocations = proxyLocations;

        // 2. Initialize the gui
        //------------------------------------------------
        initComponents();

        // 3. Set default button and pack the dialog.
        //------------------------------------------------
        getRootPane().setDefaultButton(m_okButton);
        pack();
    }
    

    /*--------------------------------------------------
    | Create Dialog's GUI components
    ---------------------------------------------------*/
    private void initComponents() {

        // ******************************************************************
        // Button Panel 
        // ******************************************************************
        JPanel buttonPanel = new JPanel();

        // "Ok" button
        m_okButton = new JButton();
        m_okButton.setText(JFResourceBundle.getString("OK"));
        m_okButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                okButtonActionPerformed(e);
            }
        });
        buttonPanel.add(m_okButton);
        
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        
        // ******************************************************************
        // Proxy loction table panel 
        // ******************************************************************
        // new table
        m_tableSorter = new TableSorter(new JFProxySummaryTableModel(m_proxyLocations));
        // The table takes the sorter as its model, so it reads cells through the sorter rather
        // than directly from the proxy list.
        m_table = new JTable(m_tableSorter);
        m_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // This has to come after the JTable exists, since the listener is attached to that table's
        // header.
        m_tableSorter.addMouseListenerToHeaderInTable(m_table);

        // new scroll pane   
        JScrollPane scrollPane = new JScrollPane(m_table);
        // A preferred size of 400 by 150 pixels gives the scroll pane a fixed initial area, which
        // the later pack uses to size the dialog.
        scrollPane.setPreferredSize(new Dimension(400, 150));
        getContentPane().add(scrollPane, BorderLayout.CENTER);

        // ******************************************************************
        // Others
        // ******************************************************************
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        
        pack(); 
    }

    // ***********************************************************************
    /** Event Handling Methods */
    // ***********************************************************************

    /*--------------------------------------------------
    | Handles the "Ok" button actionPerformed event. 
    |
    | @param  evt action event
    ---------------------------------------------------*/
    private void okButtonActionPerformed(ActionEvent evt) {
        // Hiding and then disposing releases the window, the same end state as closing it, because
        // the close operation is DISPOSE_ON_CLOSE.
        setVisible(false);
        dispose();
    }


    // ***********************************************************************
    // Classes
    // ***********************************************************************
    class JFProxySummaryTableModel extends AbstractTableModel {
        private List    m_proxyLocations;
        /**
         * Column 0 is the proxy name and column 1 the location; getColumnCount is this array's
         * length, 2.
         */
        private String[]  m_columnNames = { JFResourceBundle.getString("Proxy_of"), 
                                            JFResourceBundle.getString("Location")   };

        public JFProxySummaryTableModel(List proxyLocations) { 
            m_proxyLocations = proxyLocations;
        }

        public int getColumnCount() { return m_columnNames.length; }

        public int getRowCount() { 
            // A null list counts as zero rows.
            if (m_proxyLocations == null) return 0;
            return m_proxyLocations.size();
        }

        public String getColumnName(int col) {
            // A column index past the end yields null instead of an array index exception.
            if (col >= getColumnCount()) { return null; }
            return m_columnNames[col];
        }

        public Object getValueAt(int row, int col) {
            // Rows past the end yield null; otherwise column 0 maps to getProxyName, column 1 to
            // getLocation, and any other column to null.
            if (row >= getRowCount()) { return null; }
            JFProxyLocation proxy = (JFProxyLocation) m_proxyLocations.get(row);
            switch (col) {
                case 0: return proxy.getProxyName();
                case 1: return proxy.getLocation();
                default: return null;
            }
        }


        public Class getColumnClass(int col) {
            if (col >= getColumnCount()) { return null; }
            // The column class is taken at runtime from the first row's value, for example String
            // if getProxyName returns a String.
            return getValueAt(0, col).getClass();
        }
    }

}
