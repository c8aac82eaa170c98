/*
 * Stand-in for outside code (Borland dbSwing), written from the project's callers: a label that
 * shows a DataSet column of the current row.
 */
package com.borland.dbswing;

import com.borland.dx.dataset.DataSet;

import javax.swing.JLabel;

public class JdbLabel extends JLabel {

    private final ColumnBinding binding = new ColumnBinding(this) {
        void show(DataSet ds) {
            setText(ds == null ? "" : DBUtil.getText(ds, columnName));
        }
    };

    public JdbLabel() {
        super();
    }

    public void setDataSet(DataSet dataSet) {
        binding.setDataSet(dataSet);
    }

    public DataSet getDataSet() {
        return binding.dataSet;
    }

    public void setColumnName(String columnName) {
        binding.setColumnName(columnName);
    }

    public String getColumnName() {
        return binding.columnName;
    }

    public void addNotify() {
        super.addNotify();
        binding.refresh();
    }
}
