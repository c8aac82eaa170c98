/*
 * Stand-in for outside code (Borland dbSwing), written from the project's callers: a combo box
 * bound to a DataSet column. It selects the item whose text is the column's value in the current
 * row, and writes the text of the item the user picks back.
 */
package com.borland.dbswing;

import com.borland.dx.dataset.DataSet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

public class JdbComboBox extends JComboBox {

    private final ColumnBinding binding = new ColumnBinding(this) {
        void show(DataSet ds) {
            setSelectedItem(ds == null ? null : DBUtil.getText(ds, columnName));
        }
    };

    public JdbComboBox() {
        super();
        listen();
    }

    public JdbComboBox(ComboBoxModel model) {
        super(model);
        listen();
    }

    public JdbComboBox(Object[] items) {
        super(items);
        listen();
    }

    private void listen() {
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Object item = getSelectedItem();
                binding.writeText(item == null ? "" : item.toString());
            }
        });
    }

    public void setDataSet(DataSet dataSet) {
        binding.setDataSet(dataSet);
    }

    public void setColumnName(String columnName) {
        binding.setColumnName(columnName);
    }
}
