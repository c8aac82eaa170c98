/*
 * Stand-in for outside code (Borland dbSwing), written from the project's callers: a check box
 * bound to a DataSet column. It is ticked when the column of the current row is true (or 1, "Y",
 * "T"), and a click by the user writes true/false (1/0 for other column types) back.
 */
package com.borland.dbswing;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

public class JdbCheckBox extends JCheckBox {

    private final ColumnBinding binding = new ColumnBinding(this) {
        void show(DataSet ds) {
            boolean selected = false;
            if (ds != null) {
                Variant v = new Variant();
                ds.getVariant(columnName, v);
                Object o = DBUtil.toObject(v);
                if (o instanceof Boolean) {
                    selected = ((Boolean) o).booleanValue();
                } else if (o instanceof Number) {
                    selected = ((Number) o).intValue() != 0;
                } else if (o != null) {
                    String s = o.toString().trim();
                    selected = s.equals("1") || s.equalsIgnoreCase("true") || s.equalsIgnoreCase("Y")
                            || s.equalsIgnoreCase("T");
                }
            }
            setSelected(selected);
        }
    };

    public JdbCheckBox() {
        this(null);
    }

    public JdbCheckBox(String text) {
        super(text);
        addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                write();
            }
        });
    }

    private void write() {
        if (binding.updating || !binding.isBound() || binding.dataSet.getRowCount() == 0) {
            return;
        }
        DataSet ds = binding.dataSet;
        String name = binding.columnName;
        try {
            Column column = ds.getColumn(name);
            if (column.getDataType() == Variant.BOOLEAN) {
                ds.setBoolean(name, isSelected());
            } else {
                Variant v = new Variant();
                v.setFromString(column.getDataType(), isSelected() ? "1" : "0");
                ds.setVariant(name, v);
            }
        } catch (Exception ex) {
            DBExceptionHandler.handleException(ds, this, ex);
            binding.refresh();
        }
    }

    public void setDataSet(DataSet dataSet) {
        binding.setDataSet(dataSet);
    }

    public void setColumnName(String columnName) {
        binding.setColumnName(columnName);
    }

    public String getColumnName() {
        return binding.columnName;
    }
}
