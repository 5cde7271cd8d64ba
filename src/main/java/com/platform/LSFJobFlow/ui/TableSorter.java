package com.platform.LSFJobFlow.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * A table model that shows the rows of another model sorted by one column. Clicking a column
 * header of the table sorts by that column; clicking it again reverses the order. Values of
 * one comparable class sort by their natural order, others by their text.
 */
public class TableSorter extends AbstractTableModel implements TableModelListener {

    private TableModel m_model;
    /** view row -> row of the wrapped model */
    private Integer[] m_rows = new Integer[0];
    private int m_sortColumn = -1;
    private boolean m_ascending = true;

    public TableSorter(TableModel model) {
        m_model = model;
        // Every change of the wrapped model comes through tableChanged, which sorts again.
        m_model.addTableModelListener(this);
        reindex();
    }

    /** Sorts the rows by the column of the wrapped model. */
    public void sortByColumn(int column, boolean ascending) {
        m_sortColumn = column;
        m_ascending = ascending;
        reindex();
        fireTableDataChanged();
    }

    private void reindex() {
        m_rows = new Integer[m_model.getRowCount()];
        for (int i = 0; i < m_rows.length; i++) {
            m_rows[i] = Integer.valueOf(i);
        }
        if (m_sortColumn >= 0) {
            // Arrays.sort on objects is stable, so rows with equal values keep the wrapped model's
            // order.
            Arrays.sort(m_rows, new Comparator<Integer>() {
                public int compare(Integer r1, Integer r2) {
                    int c = compareValues(m_model.getValueAt(r1.intValue(), m_sortColumn),
                                          m_model.getValueAt(r2.intValue(), m_sortColumn));
                    // Descending is the reversed comparison.
                    return m_ascending ? c : -c;
                }
            });
        }
    }

    private static int compareValues(Object v1, Object v2) {
        if (v1 == null || v2 == null) {
            // Null sorts before any value when ascending, and two nulls are equal.
            return v1 == v2 ? 0 : (v1 == null ? -1 : 1);
        }
        // Natural order is used only for two values of the same class. Otherwise text is compared,
        // e.g. 10 and "9" compare as "10" < "9".
        if (v1 instanceof Comparable && v1.getClass() == v2.getClass()) {
            return ((Comparable) v1).compareTo(v2);
        }
        return v1.toString().compareTo(v2.toString());
    }

    /** Sorts by the clicked column; a second click on it reverses the order. */
    public void addMouseListenerToHeaderInTable(final JTable table) {
        table.setColumnSelectionAllowed(false);
        table.getTableHeader().addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                int viewColumn = table.getColumnModel().getColumnIndexAtX(e.getX());
                int column = table.convertColumnIndexToModel(viewColumn);
                // column is -1 when the click is not on a column.
                if (e.getClickCount() == 1 && column != -1) {
                    // A click on the current ascending column sorts descending. A click on another
                    // column, or on a descending one, sorts ascending.
                    sortByColumn(column, column != m_sortColumn || !m_ascending);
                }
            }
        });
    }

    public void tableChanged(TableModelEvent e) {
        reindex();
        // HEADER_ROW marks a change of the columns, not only of the rows.
        if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
            fireTableStructureChanged();
        } else {
            fireTableDataChanged();
        }
    }

    public int getRowCount() {
        return m_rows.length;
    }

    public int getColumnCount() {
        return m_model.getColumnCount();
    }

    public String getColumnName(int column) {
        return m_model.getColumnName(column);
    }

    /** The wrapped model's class, asked only when there are rows (it may read row 0). */
    public Class getColumnClass(int column) {
        return m_rows.length == 0 ? Object.class : m_model.getColumnClass(column);
    }

    public Object getValueAt(int row, int column) {
        // row is a row of this view, mapped to the wrapped model's row.
        return m_model.getValueAt(m_rows[row].intValue(), column);
    }

    public boolean isCellEditable(int row, int column) {
        return m_model.isCellEditable(m_rows[row].intValue(), column);
    }

    public void setValueAt(Object value, int row, int column) {
        // The order changes only when the wrapped model reports the change through tableChanged.
        m_model.setValueAt(value, m_rows[row].intValue(), column);
    }
}
