package com.galdenix.lib.dbswing;

import java.awt.Component;
import java.lang.reflect.Method;

import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;
import javax.swing.text.JTextComponent;

/**
 * Edits a grid cell with any of the program's input components, set as a column's item editor:
 * pickers (through their key value), combo boxes (through their selected item) and text fields.
 */
public class BCellEditor extends AbstractCellEditor implements TableCellEditor {

    private final JComponent component;

    public BCellEditor(JComponent component) {
        this.component = component;
    }

    public JComponent getComponent() {
        return component;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        String text = value == null ? null : value.toString();
        if (!invoke("setKeyValue", text)) {
            if (component instanceof JComboBox) {
                ((JComboBox) component).setSelectedItem(value);
            } else if (component instanceof JTextComponent) {
                ((JTextComponent) component).setText(text);
            }
        }
        return component;
    }

    @Override
    public boolean stopCellEditing() {
        // A code typed into a picker cell is looked up as the picker's own Enter does (its text
        // field's action): the table keeps the focus while the cell is edited, so the field never
        // receives that Enter.
        try {
            Object text = component.getClass().getMethod("getTextComponent").invoke(component);
            if (text instanceof JTextField
                    && !java.util.Objects.equals(((JTextField) text).getText(), getCellEditorValue())) {
                ((JTextField) text).postActionEvent();
            }
        } catch (Exception ex) {
            // not a picker
        }
        return super.stopCellEditing();
    }

    @Override
    public Object getCellEditorValue() {
        try {
            Method m = component.getClass().getMethod("getKeyValue");
            return m.invoke(component);
        } catch (Exception ex) {
            // not a picker
        }
        if (component instanceof JComboBox) {
            return ((JComboBox) component).getSelectedItem();
        } else if (component instanceof JTextComponent) {
            return ((JTextComponent) component).getText();
        }
        return null;
    }

    private boolean invoke(String name, String value) {
        try {
            Method m = component.getClass().getMethod(name, String.class);
            m.invoke(component, value);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }
}
