/*
 * Builds an in-memory lookup table of three unit codes with display descriptions when constructed.
 * getInstance lazily creates and then returns one shared instance, while the public constructor
 * builds a separate table on every call.
 */
package com.galdenix.bee.bl;

import com.galdenix.lib.dx.BSimpleData;
import com.galdenix.lib.dx.Column;
import com.borland.dx.dataset.DataRow;

public class Unit extends BSimpleData {
    private static Unit singleton;
    public static final String UNIT1 = "UNIT1";
    public static final String UNIT2 = "UNIT2";
    public static final String UNIT3 = "UNIT3";

    public Unit() {
        super("unitid", "unitdesc");
        initBTable();
    }

    public static synchronized Unit getInstance() {
        // Because the method is synchronized, concurrent first calls still create only one
        // instance.
        if (null == singleton) {
            singleton = new Unit();
        }
        return singleton;
    }

    private void initBTable() {
        Column[] cols = new Column[]{
            new Column("unitid", "unitid", 16),
            new Column("unitdesc", "unitdesc", 16)};
        cols = addAdditionalColumn(cols);
        createDataSet(cols);
        dataset.open();
        // One DataRow buffer is refilled and passed to addRow three times, adding rows UNIT1,
        // UNIT2 and UNIT3 in that order.
        DataRow row = new DataRow(dataset);
        row.setString("unitid", UNIT1);
        row.setString("unitdesc", "Unit 1");
        dataset.addRow(row);
        row.setString("unitid", UNIT2);
        row.setString("unitdesc", "Unit 2");
        dataset.addRow(row);
        row.setString("unitid", UNIT3);
        row.setString("unitdesc", "Unit 3");
        dataset.addRow(row);
    }
}
