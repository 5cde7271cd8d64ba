/*
 * Table model whose cells are all read-only, whatever the row or column.
 */
package com.platform.LSFJobFlow.ui;

import javax.swing.table.DefaultTableModel;

class JFVarTableModel extends DefaultTableModel {
    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }
}
