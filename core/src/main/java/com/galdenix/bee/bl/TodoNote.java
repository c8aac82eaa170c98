package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.DateDif;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

import java.util.TooManyListenersException;

import org.slf4j.LoggerFactory;

public class TodoNote extends BTable implements ColumnChangeListener, ResourceGetter {

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(TodoNote.class);
    /**
     * Shared locale lookup used for column captions and by all three resource getters.
     */
    LocaleInstance l = LocaleInstance.getInstance();

    public TodoNote() {
        super(DM.getInstance(), "todo", "todono");
        // Each caption comes from getResourcesBL except endtime's, which calls getMessageBL
        // directly with an extra literal argument.
        Column[] cols = new Column[]{
            new Column("todono", getResourcesBL("col.todono"), Variant.STRING),
            new Column("tododate", getResourcesBL("col.tododate"), Variant.DATE),
            new Column("setcal", getResourcesBL("col.setcal"), Variant.BOOLEAN),
            new Column("startdate", getResourcesBL("col.startdate"), Variant.DATE),
            new Column("enddate", getResourcesBL("col.enddate"), Variant.DATE),
            new Column("starttime", getResourcesBL("col.starttime"), Variant.TIME),
            new Column("endtime", l.getMessageBL(this.getClass(), "col.endtime", "Waktu Akhir"), Variant.TIME),
            new Column("todosubject", getResourcesBL("col.todosubject"), Variant.STRING),
            new Column("todolocation", getResourcesBL("col.todolocation"), Variant.STRING),
            new Column("todonote", getResourcesBL("col.todonote"), Variant.STRING),
            new Column("setalarm", getResourcesBL("col.setalarm"), Variant.BOOLEAN),
            new Column("alarmdt", getResourcesBL("col.alarmdt"), Variant.TIMESTAMP),
            new Column("isrecur", getResourcesBL("col.isrecur"), Variant.BOOLEAN),
            new Column("recurcycle", getResourcesBL("col.recurcycle"), Variant.SHORT),
            new Column("recurtype", getResourcesBL("col.recurtype"), Variant.STRING),
            new Column("recuruntil", getResourcesBL("col.recuruntil"), Variant.DATE)
        };
        // Listener registration and open below act on dataset, so they come after createDataSet.
        createDataSet(cols);
        // Listener errors are only printed; the dataset still opens without date syncing.
        try {
            dataset.addColumnChangeListener(this);
        } catch (DataSetException ex) {
            ex.printStackTrace();
        } catch (TooManyListenersException ex) {
            ex.printStackTrace();
        }
        // Runs even when registration failed.
        dataset.open();
    }

    /**
     * Column names match case-insensitively, and edits to any other column do nothing here. Worked
     * trace: when an enddate edit makes sqlDate(start, end) positive, startdate is set to enddate,
     * and the startdate branch then writes that same value to enddate, so both end up equal.
     */
    @Override
    public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant oldValue) {
        // The bypass flag skips the date syncing, so bulk loads or programmatic sets do not
        // trigger it.
        if (bypass) {
            return;
        }
        if (column.getColumnName().equalsIgnoreCase("startdate")) {
            // Setting a start date always moves the end date to the same day, even if the end was
            // later.
            dataSet.setDate("enddate", dataSet.getDate("startdate"));
        } else if (column.getColumnName().equalsIgnoreCase("enddate")) {
            // keep the start date from falling after the end date
            if (DateDif.sqlDate(dataSet.getDate("startdate"), dataSet.getDate("enddate")) > 0) {
                // This sets startdate, which fires the startdate branch and writes enddate back
                // with the same value.
                dataSet.setDate("startdate", dataSet.getDate("enddate"));
            }
        }
    }
    /**
     * Empty, so this listener accepts every proposed value.
     */
    @Override
    public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant proposedValue) throws Exception, DataSetException {
    }

    /**
     * These three getters differ only in which message group they ask LocaleInstance for: UI, BL
     * or Lib.
     */
    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
}
