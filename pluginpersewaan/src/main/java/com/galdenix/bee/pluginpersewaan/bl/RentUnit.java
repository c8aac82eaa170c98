/*
 * Shared lookup table of rent units, built on first request. The constructor defines the unit and
 * description columns and opens the dataset. It then adds two fixed rows whose keys are the
 * DAILY_RENT and METER_RENT constants.
 */
package com.galdenix.bee.pluginpersewaan.bl;

import com.galdenix.lib.dx.BSimpleData;
import com.galdenix.lib.dx.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;

public class RentUnit extends BSimpleData {

    private static RentUnit singleton;

    public static final String DAILY_RENT = "DAY";
    public static final String METER_RENT = "METER";

    public RentUnit() {
        super("rentunit", "unit");
        initBTable();
    }

    private void initBTable() {
        Column[] cols = {
            new Column("unit", "Satuan", Variant.STRING),
            new Column("unitdesc", "Keterangan", Variant.STRING)
        };
        
        cols = addAdditionalColumn(cols);

        createDataSet(cols);
        // The dataset must be open before rows can be added.
        dataset.open();

        DataRow row = new DataRow(dataset);

        row.setString(0, DAILY_RENT);
        row.setString(1, "Harian");
        dataset.addRow(row);

        // The same row object is refilled for the second entry.
        row.setString(0, METER_RENT);
        row.setString(1, "Meteran");
        dataset.addRow(row);
    }

    /**
     * Synchronized so concurrent first calls build only one instance.
     */
    public synchronized static RentUnit getInstance() {
        if (singleton == null) {
            singleton = new RentUnit();
        }
        return singleton;
    }
}
