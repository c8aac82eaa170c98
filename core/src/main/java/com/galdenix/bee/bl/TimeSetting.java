/*
 * In-memory list of three fixed time options, built once per instance. There is one lazily created
 * shared instance, and its rows have ids "15", "30" and "60", each with a description. It is not
 * loaded from any table.
 */
package com.galdenix.bee.bl;

import com.galdenix.lib.dx.BSimpleData;
import com.galdenix.lib.dx.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;

public class TimeSetting extends BSimpleData {

    private static TimeSetting TimeSetting = null;

    public TimeSetting() {
        super("time", "time");
        initBTable();
    }

    public static synchronized TimeSetting getInstance() {
        if (TimeSetting == null) {
            TimeSetting = new TimeSetting();
        }

        return TimeSetting;
    }

    private void initBTable() {
        Column cols[] = new Column[]{
            new Column("timeid", "timeid", Variant.STRING),
            new Column("timedesc", "timedesc", Variant.STRING)
        };

        // Extra columns may be appended after timeid and timedesc, but the rows below fill only
        // indexes 0 and 1.
        cols = addAdditionalColumn(cols);

        createDataSet(cols);
        this.dataset.open();

        // One DataRow is refilled and added for each option, in the order 15, 30, 60.
        DataRow row = new DataRow(dataset);

        row.setString(0, "15");
        row.setString(1, "15 menit");
        dataset.addRow(row);

        row.setString(0, "30");
        row.setString(1, "30 menit");
        dataset.addRow(row);

        row.setString(0, "60");
        row.setString(1, "60 menit");
        dataset.addRow(row);
    }
}
