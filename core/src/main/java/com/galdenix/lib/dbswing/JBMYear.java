/*
 * Binds a month-and-year spinner editor to one date column of a DataSet and keeps the two in step
 * in both directions. Dataset opens, row navigation and data changes run DataSet_Changed, which
 * copies the column into the editor. Spinner edits run stateChanged, which derives a java.sql.Date
 * key value and passes it through setKeyValue to User_Changed, which writes it to the column. The
 * flags userchanged and datasetchanged stop each direction from echoing back into the other.
 * Listeners are attached only after setDataSet and setColumnName have both supplied non-null
 * values, in either order.
 */
package com.galdenix.lib.dbswing;

import com.galdenix.lib.DateDif;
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
import java.sql.Date;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.event.ChangeEvent;

public class JBMYear extends JSpinnerDateEditor implements AccessListener, NavigationListener, DataChangeListener{
    protected DataSet dataset;
    protected String columnName;
    /**
     * Set while User_Changed writes to the dataset, so the data change events that write raises do
     * not reload the editor; datasetchanged does the same job in the other direction.
     */
    private boolean userchanged = false;
    private boolean datasetchanged = false;
    /**
     * Last value derived from the editor or set by the caller; null makes User_Changed write the
     * column as assigned null.
     */
    private java.sql.Date keyvalue = null;
    private String FormatDate = "MMMM yyyy";
    /**
     * When true, stateChanged moves each picked date to day 1 of its month.
     */
    private boolean isAlwaysFirstDate = true;

    public JBMYear() {
        initComponents();
    }

    public void setAlwaysFirstDate(boolean set){
        isAlwaysFirstDate = set;
    }

    public boolean getAlwaysFirstDate(){
        return isAlwaysFirstDate;
    }

    public void setFormatDate(String format){
        this.FormatDate = format;
        setDateFormatString(format);
    }

    public String getFormatDate(){
        return FormatDate;
    }

    /**
     * Mendapatkan dataset
     * @return DataSet
     */
    public DataSet getDataSet() {
        return dataset;
    }

    /**
     * Memasang listener - listener terhadap dataset.
     */
    protected void BindListeners() {
        // Listeners are added only once both dataset and column are set; calling the setters again
        // removes any earlier registration first.
        if (dataset != null && columnName != null) {
            // Removing first keeps a repeated setter call from registering this component twice on
            // the same dataset.
            unbindListeners(dataset);
            dataset.addAccessListener(this);
            dataset.addNavigationListener(this);
            dataset.addDataChangeListener(this);
            // If the dataset is already open, the current row's value is loaded now instead of
            // waiting for a later event.
            if (dataset.isOpen())
                DataSet_Changed();
        }

    }

    /**
     * Memasang dataset
     * @param dataset DataSet
     */
    public void setDataSet(DataSet dataset) {
        // Detaches from the previous dataset, if there is one, before switching.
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

    /**
     * Mendapatkan nama kolom dataset yang di <i>link</i> kan dengan komponen ini.
     * @return Nama kolom
     */
    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
        BindListeners();
    }

    /**
     * Returns early during a write from User_Changed, so the editor is not reset by its own
     * change; a null column clears the editor.
     */
    private void DataSet_Changed() {
        if (userchanged)
            return;
        datasetchanged = true;
        try {
            if (dataset != null && columnName != null) {
                if (dataset.isNull(columnName))
                    setDate(null);
                else {
                    java.util.Date d = dataset.getDate(columnName);
                    setDate(d);
                }
            }
        } finally {
            datasetchanged = false;
        }
    }

    /**
     * Skipped while DataSet_Changed is filling the editor, so loading a row never writes it back;
     * the flag set below lets DataSet_Changed ignore the events this write raises.
     */
    private void User_Changed() {
        if (datasetchanged)
            return;
        if (dataset != null && columnName != null) {
            userchanged = true;
            try {
                if (keyvalue != null) {
                    dataset.setDate(columnName, keyvalue);
                } else
                    dataset.setAssignedNull(columnName);
            } finally {
                userchanged = false;
            }
        }
    }

    public java.sql.Date getKeyValue() {
        return keyvalue;
    }

    /**
     * Each call writes to the bound column, so setting a key value from code also edits the
     * current row when a dataset and column are bound.
     */
    public void setKeyValue(java.sql.Date keyvalue) {
        this.keyvalue = keyvalue;
        User_Changed();
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        super.stateChanged(e);
        // The time of day is kept and only the day of month changes: the 17th of a month at 14:30
        // becomes the 1st of that month at 14:30.
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(getDate());
        if (isAlwaysFirstDate)
            cal.set(Calendar.DAY_OF_MONTH, 1);
        setKeyValue(new java.sql.Date(cal.getTime().getTime()));
    }

    /**
     * An empty editor is filled with the current date when it gains focus.
     */
    public void focusGained(FocusEvent e) {
        if (getDate()==null){
            setDate(new java.util.Date());
        }
    }

    public void accessChange(AccessEvent accessEvent) {
        // Only OPEN access events reload the value; other access events are ignored.
        if (accessEvent.getID() == AccessEvent.OPEN)
            DataSet_Changed();
    }

    /**
     * Moving to another row reloads the editor from that row's column.
     */
    public void navigated(NavigationEvent navigationEvent) {
        DataSet_Changed();
    }

    public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
    }

    public void dataChanged(DataChangeEvent dataChangeEvent) {
        DataSet_Changed();
    }
    /**
     * Runs with no dataset bound, so setKeyValue here only records the key value and writes
     * nothing.
     */
    private void initComponents() {
        setFormatDate("MMMM yyyy");
        setDate(new java.util.Date());
        setKeyValue(new java.sql.Date(DateDif.getFirstDate(getDate()).getTime()));
        setPreferredSize(new Dimension(120, 19));
    }

}
