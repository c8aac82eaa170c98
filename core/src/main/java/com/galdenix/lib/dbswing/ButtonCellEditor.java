package com.galdenix.lib.dbswing;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Paints a table cell as a button with a fixed label; pressing it passes the press to the listener
 * and leaves the cell's value as it was (the edit is cancelled).
 */
public class ButtonCellEditor extends AbstractCellEditor implements TableCellEditor, TableCellRenderer {

    private final JButton painter;
    private final JButton editor;
    private Object value;

    public ButtonCellEditor(final ActionListener listener, String label) {
        painter = new JButton(label);
        editor = new JButton(label);
        editor.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelCellEditing();
                listener.actionPerformed(e);
            }
        });
    }

    public Object getCellEditorValue() {
        return value;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
            int column) {
        this.value = value;
        return editor;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        return painter;
    }
}
