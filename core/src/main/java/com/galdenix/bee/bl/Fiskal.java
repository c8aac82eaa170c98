/*
 * Defines a data-bound table over fiskal rows keyed by fiskalno and reports edits of the perid
 * column to property-change listeners. The dataset calls validate before a column value is
 * accepted and changed afterwards, so validate saves the current perid in oldPerID and changed
 * then fires an event pairing that saved value with the new one. Both steps are skipped while
 * bypass is set.
 */
package com.galdenix.bee.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

import java.util.TooManyListenersException;

public class Fiskal extends BTable implements ColumnChangeListener {

    /**
     * Holds perid as it was before the edit in progress; written only in validate and read only in
     * changed.
     */
    private String oldPerID;

    public Fiskal() {
        super(BDM.getDefault(), "fiskal", "fiskalno");
        Column[] cols = new Column[]{
            new Column("fiskalno", "fiskalno", Variant.STRING),
            new Column("perid", "perid", Variant.STRING),
            new Column("perstart", "perstart", Variant.DATE),
            new Column("perend", "perend", Variant.DATE),
            new Column("fiskalnote", "fiskalnote", Variant.STRING),
            new Column("active", "active", Variant.BOOLEAN),
            new Column("version", "version", Variant.LONG)
        };

        createDataSet(cols);

        try {
            dataset.addColumnChangeListener(this);
        } catch (DataSetException ex) {
            ex.printStackTrace();
        } catch (TooManyListenersException ex) {
            ex.printStackTrace();
        }
        dataset.open();
    }

    @Override
    public void changed(DataSet dataSet, Column column, Variant variant) {
        if (bypass) {
            return;
        }

        String columnName = column.getColumnName();
        if ("perid".equalsIgnoreCase(columnName)) {
            // The event name is the column name as the dataset reports it.
            firePropertyChange(columnName, oldPerID, variant.getString());
        }
    }

    @Override
    public void validate(DataSet dataSet, Column column, Variant variant) throws Exception, DataSetException {
        if (bypass) {
            return;
        }

        String columnName = column.getColumnName();
        if ("perid".equalsIgnoreCase(columnName)) {
            oldPerID = dataSet.getString(columnName);
        }
    }

}
