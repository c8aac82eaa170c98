/*
 * Stand-in for outside code (Borland dbSwing), written from the project's callers: a text field
 * bound to a DataSet column. It shows the column of the current row and writes the typed text
 * back on Enter and when it loses focus, or when the DataSet posts the row while it still has
 * the focus.
 */
package com.borland.dbswing;

import com.borland.dx.dataset.DataSet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.text.Document;

public class JdbTextField extends JTextField {

    private boolean enablePopupMenu = true;

    private final ColumnBinding binding = new ColumnBinding(this) {
        void show(DataSet ds) {
            JdbTextField.super.setText(ds == null ? "" : DBUtil.getText(ds, columnName));
        }
    };

    public JdbTextField() {
        this(null, null, 0);
    }

    public JdbTextField(String text) {
        this(null, text, 0);
    }

    public JdbTextField(int columns) {
        this(null, null, columns);
    }

    public JdbTextField(String text, int columns) {
        this(null, text, columns);
    }

    public JdbTextField(Document doc, String text, int columns) {
        super(doc, text, columns);
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                binding.writeText(getText());
            }
        });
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

    /** Turns the field's right-click menu on or off. */
    public void setEnablePopupMenu(boolean enablePopupMenu) {
        this.enablePopupMenu = enablePopupMenu;
    }

    public JPopupMenu getComponentPopupMenu() {
        return enablePopupMenu ? super.getComponentPopupMenu() : null;
    }

    public void addNotify() {
        super.addNotify();
        binding.refresh();
    }
}
