/*
 * Wraps a time-formatted spinner date editor and binds it to a time column of a DataSet. Dataset
 * events load the column into the editor through DataSet_Changed. Each spinner state change turns
 * the shown date into a Time and writes it back through setKeyValue and User_Changed. The
 * userchanged and datasetchanged flags stop a write from reloading the editor and a load from
 * writing back.
 */
package com.galdenix.lib.dbswing;

import com.borland.dx.dataset.AccessEvent;
import com.borland.dx.dataset.AccessListener;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.NavigationListener;
import com.toedter.calendar.JSpinnerDateEditor;

import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.sql.Time;
import java.util.Date;

import javax.swing.event.ChangeEvent;

public class JBTimePicker extends JSpinnerDateEditor implements
        AccessListener,
        NavigationListener,
        DataChangeListener {

    protected DataSet dataset;
    protected String columnName;
    private boolean userchanged = false;
    private boolean datasetchanged = false;
    private Time keyvalue = null;
    /**
     * setFormatTime keeps this field in step with the editor's own format string, so getFormatTime
     * reports the pattern last applied.
     */
    private String FormatTime = "HH:mm:ss";


    public JBTimePicker() {
        // The format is set before setDate, so the first value already appears as HH:mm:ss. The
        // preferred size then makes the field 90 by 19 px.
        initFormat();
        setDate(new Date());
        setPreferredSize(new Dimension(90, 19));
    }

    public Time getTime() {
        // Builds a java.sql.Time from the editor's milliseconds; the date part stays in the value,
        // but Time's text form shows only the clock part.
        return new Time(super.getDate().getTime());
    }

    public void setFormatTime(String format) {
        this.FormatTime = format;
        setDateFormatString(format);
    }

    public String getFormatTime() {
        return this.FormatTime;
    }

    public DataSet getDataSet() {
        return dataset;
    }

    /**
     * Waits until both the dataset and the column are set. An already open dataset is loaded at
     * once, because it raises no OPEN event later.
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

    public void setDataSet(DataSet dataset) {
        unbindListeners(this.dataset);
        this.dataset = dataset;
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

    private void DataSet_Changed() {
        if (userchanged) {
            return;
        }
        datasetchanged = true;
        try {
            if (dataset != null && columnName != null) {
                if (dataset.isNull(columnName)) {
                    this.setDate(null);
                } else {
                    Time d = dataset.getTime(columnName);
                    // Time extends java.util.Date, so the column value goes straight into the
                    // editor without conversion.
                    setDate(d);
                }
            }
        } finally {
            datasetchanged = false;
        }
    }

    private void User_Changed() {
        if (datasetchanged) {
            return;
        }
        if (dataset != null && columnName != null) {
            userchanged = true;
            try {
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

    public Time getKeyValue() {
        return keyvalue;
    }

    public void setKeyValue(Time keyvalue) {
        this.keyvalue = keyvalue;
        User_Changed();
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        // Lets the editor update its date first, so getDate on the next line sees the new spinner
        // value.
        super.stateChanged(e);
        // Every spin goes to setKeyValue. During a dataset load, datasetchanged makes User_Changed
        // return without writing.
        this.setKeyValue(new Time(getDate().getTime()));
    }

    @Override
    public void focusGained(FocusEvent e) {
        // On focus, an empty field is filled with the current time, so spinning starts from now.
        if (getDate() == null) {
            setDate(new Date());
        }
    }


    public void accessChange(AccessEvent accessEvent) {
        // Only OPEN access events trigger a reload.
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

    private void initFormat() {
        setFormatTime("HH:mm:ss");
    }
}
