/*
 * Binds a time-only spinner to one column of a DataSet, keeping the column and the spinner's key
 * value in step. Once both the dataset and the column name are set, this object is registered as
 * access, navigation and data-change listener. Dataset events then reload the value through
 * DataSet_Changed. Edits in the spinner's text field reach the column through propertyChange,
 * setKeyValue and User_Changed. The flags userchanged and datasetchanged stop each direction from
 * echoing back into the other while an update runs.
 */
package com.galdenix.lib.dbswing;

import com.borland.dx.dataset.AccessEvent;
import com.borland.dx.dataset.AccessListener;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.NavigationListener;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Time;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerDateModel;

public class JBTimeChooser extends JSpinner implements AccessListener,
        NavigationListener, DataChangeListener, PropertyChangeListener {

    protected DataSet dataset;
    protected String columnName;
    /**
     * True while User_Changed writes to the dataset, so the dataChanged event raised by that write
     * does not reload the spinner.
     */
    private boolean userchanged = false;
    /**
     * True while DataSet_Changed loads from the dataset, so a setKeyValue call during the load
     * does not write back.
     */
    private boolean datasetchanged = false;
    private JTextField jftf = null;
    private Time keyvalue = null;

    public JBTimeChooser() {
        // Starts at the current moment with no lower or upper bound, stepping by hour of day.
        super(new SpinnerDateModel(new Date(), null, null,
                Calendar.HOUR_OF_DAY));
        DateEditor editor = new DateEditor(this, "HH:mm:ss");
        setEditor(editor);
        // get the date spinner's text field
        DefaultEditor def =
                (DefaultEditor) getEditor();
        jftf = def.getTextField();
        // The editor pattern HH:mm:ss matches the hh:mm:ss form that Time.valueOf parses, so the
        // displayed text converts directly into the first key value.
        keyvalue = Time.valueOf(jftf.getText());
        initListener();
    }

    public DataSet getDataSet() {
        return dataset;
    }

    public void setDataSet(DataSet dataset) {
        unbindListeners(this.dataset);
        this.dataset = dataset;
        // Earlier registrations are removed first, so setting the dataset or column more than once
        // registers no duplicate listeners.
        BindListeners();
    }

    private void unbindListeners(DataSet dataset) {
        if (dataset != null) {
            dataset.removeAccessListener(this);
            dataset.removeNavigationListener(this);
            dataset.removeDataChangeListener(this);
        }
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
        BindListeners();
    }

    /**
     * Does nothing until both the dataset and the column are set, so setDataSet and setColumnName
     * may be called in either order. An already open dataset is loaded at once, since no OPEN
     * access event will arrive for it.
     */
    protected void BindListeners() {
        if (dataset != null && columnName != null) {
            unbindListeners(dataset);
            dataset.addAccessListener(this);
            dataset.addNavigationListener(this);
            dataset.addDataChangeListener(this);

            if (dataset.isOpen()) {
                DataSet_Changed();
            }
        }
    }

    private void DataSet_Changed() {
        if (userchanged) {
            return;
        }
        datasetchanged = true;
        try {
            if (dataset != null && columnName != null) {
                // A null column clears only the key value; the spinner's displayed value stays as
                // it was.
                if (dataset.isNull(columnName)) {
                    setText(null);
                } else {
                    // setText only stores the column's time in keyvalue; setValue then puts that
                    // time into the spinner model.
                    setText(dataset.getTime(columnName));
                    setValue(keyvalue);
                }
            }
        } finally {
            datasetchanged = false;
        }
    }

    public Time getKeyValue() {
        return keyvalue;
    }

    public void setText(Time keyvalue) {
        this.keyvalue = keyvalue;
    }

    public void setKeyValue(Time keyvalue) {
        this.keyvalue = keyvalue;
        User_Changed();
    }

    private void User_Changed() {
        if (datasetchanged) {
            return;
        }
        if (dataset != null && columnName != null) {
            userchanged = true;
            try {
                // A null key value is written to the column as an assigned null rather than
                // skipped.
                if (keyvalue != null) {
                    dataset.setTime(columnName, keyvalue);
                } else {
                    dataset.setAssignedNull(columnName);
                }
            } finally {
                userchanged = false;
            }
        }
    }

    // traverse up until you find one
    public JSpinner getSpinner() {
        for (Component c = this; c != null; c = c.getParent()) {
            if (c instanceof JSpinner) {
                return (JSpinner) c;
            }
        }
        return null;
    }

    public void accessChange(AccessEvent accessEvent) {
        // Only OPEN access events trigger a refresh.
        if (accessEvent.getID() == AccessEvent.OPEN) {
            DataSet_Changed();
        }
    }

    public void navigated(NavigationEvent navigationEvent) {
        DataSet_Changed();
    }

    public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
    }

    public void dataChanged(DataChangeEvent dataChangeEvent) {
        DataSet_Changed();
    }

    @Override
    public void propertyChange(PropertyChangeEvent e) {
        JSpinner spinner = getSpinner();
        if (spinner == null) {
            return;
        }
        Object source = e.getSource();
        String name = e.getPropertyName();
        // Only changes to the text field's "value" property are handled; other property names are
        // ignored.
        if ((source instanceof JTextField) && "value".equals(name)) {
            spinner.getValue();
            try {
                // Re-reads the field text rather than the event value, so the stored time follows
                // what the editor shows.
                setKeyValue(Time.valueOf(jftf.getText()));
            } catch (IllegalArgumentException iae) {
                // text is not a valid time; keep the previous value
            }
        }
    }

    private void initListener() {
        jftf.addPropertyChangeListener(this);
    }
}
