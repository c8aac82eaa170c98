/*
 * Extends a date chooser with a dd/MM/yyyy HH:mm:ss pattern and binds it to a timestamp column of
 * a DataSet. Dataset events load the column through DataSet_Changed, which converts the timestamp
 * into the chooser's date. The chooser listens to its own date property, and propertyChange turns
 * each change into a Timestamp that User_Changed writes back. The userchanged and datasetchanged
 * flags block the echo in each direction.
 */
package com.galdenix.lib.dbswing;

import com.borland.dx.dataset.AccessEvent;
import com.borland.dx.dataset.AccessListener;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.NavigationListener;
import com.toedter.calendar.JDateChooser;
import com.toedter.calendar.JTextFieldDateEditor;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Date;
import java.sql.Timestamp;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;

public class JBTimeStampPicker extends JDateChooser implements
        AccessListener,
        NavigationListener,
        DataChangeListener,
        PropertyChangeListener {

    protected DataSet dataset;
    protected String columnName;
    private boolean userchanged = false;
    private boolean datasetchanged = false;
    private Timestamp keyvalue = null;

    private void initListener() {
        // Registered only for the "date" property, so other property events from the chooser do
        // not reach propertyChange through this registration.
        addPropertyChangeListener("date", this);
    }

    class MyDateEditor extends JTextFieldDateEditor {

        public void setDate(Date date, boolean b) {
            super.setDate(date, b);
        }
    }

    public JBTimeStampPicker() {
        this.setDateFormatString("dd/MM/yyyy HH:mm:ss");
        setPreferredSize(new Dimension(175, 19));
        initListener();
    }

    public DataSet getDataSet() {
        return dataset;
    }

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
                    // Timestamp.toString gives yyyy-mm-dd hh:mm:ss.fffffffff. Parsing with a
                    // ParsePosition stops at the dot without error, so fractional seconds are
                    // dropped: a time ending in 12:30:45.5 loads as 12:30:45.
                    String strDate = dataset.getTimestamp(columnName).toString();
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // The parsed value is wrapped again as a java.sql.Date carrying the same
                    // milliseconds, and setDate receives that object.
                    Date date = new Date(formatter.parse(strDate, new ParsePosition(0)).getTime());
                    this.setDate(date);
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
                    // Passes the timestamp as milliseconds, so any part of the value finer than a
                    // millisecond is not written.
                    dataset.setTimestamp(columnName, keyvalue.getTime());
                } else {
                    dataset.setAssignedNull(columnName);
                }
            } finally {
                userchanged = false;
            }
        }
    }

    public Timestamp getKeyValue() {
        // Returns a fresh Timestamp, so a caller who changes it does not alter the stored value.
        return keyvalue == null ? null : new Timestamp(keyvalue.getTime());
    }

    public void setKeyValue(Timestamp value) {
        keyvalue = value;
        User_Changed();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // While a dataset load is setting the date, the event is dropped before the chooser's own
        // handling and before any write back.
        if (datasetchanged) {
            return;
        }
        super.propertyChange(evt);
        // Only date changes fired by this chooser itself are turned into writes.
        if (evt.getPropertyName().equals("date") && (evt.getSource() == this)) {
            // a cleared date is stored as null
            this.setKeyValue(getDate() == null ? null : new Timestamp(getDate().getTime()));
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
}
