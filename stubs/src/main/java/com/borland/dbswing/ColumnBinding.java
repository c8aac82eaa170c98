/*
 * Stand-in for outside code (Borland dbSwing), written from the project's callers: ties one
 * control to a column of a DataSet, refreshing it when the DataSet moves, changes or opens, or
 * when the column's value is set.
 */
package com.borland.dbswing;

import com.borland.dx.dataset.AccessEvent;
import com.borland.dx.dataset.AccessListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.NavigationListener;
import com.borland.dx.dataset.Variant;

import java.awt.Component;
import java.util.HashSet;
import java.util.Set;
import java.util.TooManyListenersException;

import javax.swing.text.JTextComponent;

abstract class ColumnBinding implements NavigationListener, DataChangeListener, AccessListener,
        ColumnChangeListener {

    private final Component component;
    private final Set<DataSet> listened = new HashSet<DataSet>();
    DataSet dataSet;
    String columnName;
    /** Set while the control is being filled from the DataSet, so it does not write back. */
    boolean updating;
    /** The text a text control last showed from the DataSet; other text in it is typed text. */
    private String shown;

    ColumnBinding(Component component) {
        this.component = component;
    }

    void setDataSet(DataSet ds) {
        dataSet = ds;
        // Listeners are never taken off a DataSet (no caller removes any): each DataSet is listened
        // to once, and the events of one that is no longer bound only refresh the control again.
        if (ds != null && listened.add(ds)) {
            ds.addNavigationListener(this);
            ds.addDataChangeListener(this);
            ds.addAccessListener(this);
            // typed text is written when the control loses focus; a save started while it still
            // has the focus (a shortcut key, or a click handled before the focus moved) posts the
            // DataSet first, and the text is written then
            ds.addPendingTextWriter(new Runnable() {
                public void run() {
                    String text = typedText();
                    if (ds == dataSet && text != null) {
                        writeText(text);
                    }
                }
            });
            try {
                ds.addColumnChangeListener(this);
            } catch (TooManyListenersException ex) {
                // a DataSet that takes one column listener only: value changes then show on the next event
            }
        }
        refresh();
    }

    void setColumnName(String name) {
        columnName = name;
        refresh();
    }

    boolean isBound() {
        return DBUtil.isBound(dataSet, columnName);
    }

    /** Shows the column of the current row in the control. */
    final void refresh() {
        if (!isBound()) {
            return;
        }
        updating = true;
        try {
            if (typedText() != null && dataSet.getRowCount() > 0
                    && DBUtil.getText(dataSet, columnName).equals(shown)) {
                return; // the column is unchanged: the text being typed stays in the control
            }
            show(dataSet.getRowCount() == 0 ? null : dataSet);
        } catch (RuntimeException ex) {
            show(null);
        } finally {
            updating = false;
        }
        shown = component instanceof JTextComponent ? ((JTextComponent) component).getText() : null;
    }

    /** The text typed into the focused text control and not yet written, or null. */
    private String typedText() {
        if (component.isFocusOwner() && component instanceof JTextComponent) {
            String text = ((JTextComponent) component).getText();
            return text.equals(shown) ? null : text;
        }
        return null;
    }

    /** Fills the control from the current row, or empties it when {@code ds} is null. */
    abstract void show(DataSet ds);

    /** Writes text into the column of the current row; errors go to the DBExceptionHandler. */
    void writeText(String text) {
        if (updating || !isBound() || dataSet.getRowCount() == 0) {
            return;
        }
        try {
            if (!text.equals(DBUtil.getText(dataSet, columnName))) {
                DBUtil.setText(dataSet, columnName, text);
            }
        } catch (Exception ex) {
            DBExceptionHandler.handleException(dataSet, component, ex);
            refresh();
        }
    }

    // Events of a DataSet that is no longer bound only refresh the control once more.
    public void navigated(NavigationEvent event) {
        refresh();
    }

    public void dataChanged(DataChangeEvent event) {
        refresh();
    }

    public void postRow(DataChangeEvent event) throws Exception {
    }

    public void accessChange(AccessEvent event) {
        refresh();
    }

    public void changed(DataSet ds, Column column, Variant value) {
        if (column.getColumnName().equalsIgnoreCase(columnName)) {
            refresh();
        }
    }

    public void validate(DataSet ds, Column column, Variant value) {
    }
}
