/*
 * A table cell editor that uses an SPikProcsBom picker as its editing component and reads
 * "procsid" from a DataSet. When editing starts, it loads the cell value into the picker, moves
 * the data set to the edited row, and sends that row's procsid to its own "object" listeners. When
 * the picker fires "pickerKey", editing stops, and the picker's key becomes the cell value.
 */
package com.galdenix.bee.ui.myswing;

import com.borland.dx.dataset.DataSet;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class ProcsBomCellEditor extends AbstractCellEditor
        implements TableCellEditor, PropertyChangeListener {

    private SPikProcsBom spik;

    PropertyChangeSupport props = new PropertyChangeSupport(this);
    DataSet dataSet;

    public ProcsBomCellEditor(SPikProcsBom spik, DataSet ds) {
        this.spik = spik;
        this.dataSet = ds;
        // With a null picker no listener is registered, so nothing would stop editing
        // automatically.
        if (this.spik != null) {
            this.spik.addPropertyChangeListener("pickerKey", this);
        }
    }

    @Override
    public Object getCellEditorValue() {
        return spik.getKeyValue();
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int row, int column) {
        if (value != null) {
            spik.setKeyValue(value.toString());
            // The table's row index is used directly as the data set row, so both must list rows
            // in the same order.
            dataSet.goToRow(row);
            // Because the old value is null, PropertyChangeSupport fires this event on every call.
            props.firePropertyChange("object", null, dataSet.getString("procsid"));
        } else {
            spik.setKeyValue(null);
        }
        return spik;
    }

    public void addPropertyChangeListener(String property,
            PropertyChangeListener listener) {
        props.addPropertyChangeListener(property, listener);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equalsIgnoreCase("pickerKey")) {
            stopCellEditing();
        }
    }
}
