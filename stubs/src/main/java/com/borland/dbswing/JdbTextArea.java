/*
 * Stand-in for outside code (Borland dbSwing), written from the project's callers: a text area
 * bound to a DataSet column. It shows the column of the current row and writes the typed text
 * back when it loses focus, or when the DataSet posts the row while it still has the focus.
 */
package com.borland.dbswing;

import com.borland.dx.dataset.DataSet;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextArea;

public class JdbTextArea extends JTextArea {

    private final ColumnBinding binding = new ColumnBinding(this) {
        void show(DataSet ds) {
            JdbTextArea.super.setText(ds == null ? "" : DBUtil.getText(ds, columnName));
        }
    };

    public JdbTextArea() {
        super();
        addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                binding.writeText(getText());
            }
        });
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
