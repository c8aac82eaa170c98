/*
 * Edits time cells through a supplied JBTimePicker. A Time cell value is loaded into the picker,
 * and anything else loads the current time. On commit the picker's date becomes a new
 * java.sql.Time, or null when the picker holds none. Pressing Enter in the picker ends editing.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBTimePicker;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.Time;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class TimeCellEditor extends AbstractCellEditor implements TableCellEditor {

    private JBTimePicker timePicker;

    public TimeCellEditor(JBTimePicker timePick, String format) {
        init(timePick, format);
    }

    public TimeCellEditor(JBTimePicker timePick) {
        // Uses "HH:mm" as the format when none is given.
        init(timePick, "HH:mm");
    }

    @Override
    public Object getCellEditorValue() {
        if (timePicker.getDate() != null) {
            // Returns a fresh Time copy of the picker's instant.
            return new Time(timePicker.getDate().getTime());
        }
        return null;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // A null value fails instanceof, so the null check adds nothing beyond it.
        if (value != null && value instanceof Time) {
            timePicker.setDate((Time) value);
        } else {
            // Empty or non-Time cells start at the current date and time.
            timePicker.setDate(new Time(BHelp.getCurrentDate().getTime()));
        }
        return timePicker;
    }

    /**
     * @return the timePicker
     */
    public JBTimePicker getTimePicker() {
        return timePicker;
    }

    /**
     * @param timePick the timePicker to set
     */
    public void setTimePicker(JBTimePicker timePick) {
        // Swapping the picker does not set the format or add the Enter listener that init gave the
        // first one.
        this.timePicker = timePick;
    }

    private void init(JBTimePicker timePick, String format) {
        setTimePicker(timePick);
        getTimePicker().setFormatTime(format);

        getTimePicker().addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent e) {
                // Only Enter commits; no other key ends editing.
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    stopCellEditing();
                }
            }
        });
    }
}
