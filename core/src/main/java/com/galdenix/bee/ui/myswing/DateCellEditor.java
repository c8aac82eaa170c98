/*
 * Table cell editor that edits java.sql.Date values through a JBDatePicker and ends editing on its
 * own when a date is picked or the popup calendar closes.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.lib.dbswing.JBDatePicker;
import com.toedter.calendar.JCalendar;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Date;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class DateCellEditor extends AbstractCellEditor implements
        TableCellEditor, PropertyChangeListener {

    private JBDatePicker datepik;
    private JCalendar calendar;

    public DateCellEditor(JBDatePicker datepik) {
        init(datepik);
    }

    /**
     * Converts the picker's date into a java.sql.Date through its millisecond time; an empty
     * picker yields null.
     */
    @Override
    public Object getCellEditorValue() {
        if (this.datepik.getDate() != null) {
            return new Date(datepik.getDate().getTime());
        } else {
            return null;
        }
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int row, int column) {
        // Any value that is not a java.sql.Date, including null, clears the picker, so editing
        // starts empty.
        if (value != null && value instanceof Date) {
            datepik.setDate((Date) value);
        } else {
            datepik.setDate(null);
        }
        return datepik;
    }

    /**
     * A non-null "date" change ends editing. When the calendar loses its ancestor, meaning the
     * popup has closed, editing ends only if the calendar's date already equals the picker's.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals("date")) {
            // If the new date is valid, stop editing.
            if (evt.getNewValue() != null) {
                stopCellEditing();
            }
        } else if (evt.getPropertyName().equals("ancestor")){
            // Calendar is hiding.
            if (evt.getNewValue() == null){
                if(calendar.getDate().equals(getDatepik().getDate())){
                    stopCellEditing();
                }
            }
        }
    }

    /**
     * @return the datepik
     */
    public JBDatePicker getDatepik() {
        return datepik;
    }

    /**
     * @param datepik the datepik to set
     */
    public void setDatepik(JBDatePicker datepik) {
        // Registers this editor for the picker's "date" changes and for the calendar's "ancestor"
        // changes; a null picker, or one without a calendar, gets fewer or no listeners.
        this.datepik = datepik;
        if(getDatepik() != null){
            getDatepik().addPropertyChangeListener("date", this);
            calendar = getDatepik().getCalendarComponent();
            if(calendar != null){
                calendar.addPropertyChangeListener("ancestor", this);
            }
        }
    }
    
    private void init(JBDatePicker datepik){
        setDatepik(datepik);
    }
}
