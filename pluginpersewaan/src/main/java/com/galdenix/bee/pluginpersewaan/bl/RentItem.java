/*
 * Adds two hidden rent-unit columns to the item columns and reacts to edits of the rent unit. When
 * the unit is set to the daily value from RentUnit, any stored unit description is cleared. Then a
 * "rentunit" property change is fired with the new value.
 */
package com.galdenix.bee.pluginpersewaan.bl;

import com.galdenix.bee.bl.Item;
import com.galdenix.lib.dx.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;

public class RentItem extends Item {

    protected Column[] addAdditionalColumn(Column[] cols) {

        Column column1 = new Column("rentunit", "Satuan Sewa", Variant.STRING);
        column1.setResolvable(true);
        column1.setVisible(0);

        Column column2 = new Column("rentunitdesc", "Satuan Sewa", Variant.STRING);
        column2.setResolvable(true);
        column2.setVisible(0);

        Column[] colscustom = {column1, column2};

        Column[] concat;

        // Base columns keep their positions and the two rent columns follow; with 5 base columns
        // the result has 7, at indices 5 and 6.
        concat = new Column[cols.length + colscustom.length];

        System.arraycopy(cols, 0, concat, 0, cols.length);
        System.arraycopy(colscustom, 0, concat, cols.length, colscustom.length);

        return concat;
    }

    @Override
    public void changed(DataSet ds, com.borland.dx.dataset.Column column, Variant value) {
        // The base item handling runs before the rent-unit logic.
        super.changed(ds, column, value);
        if ("rentunit".equalsIgnoreCase(column.getColumnName())) {
            // a daily rent carries no rent unit description
            if (ds.getString("rentunit").equals(RentUnit.DAILY_RENT)) {
                if (!ds.isNull("rentunitdesc")) {
                    ds.setAssignedNull("rentunitdesc");
                }
            }
            // This fires on every rent-unit edit, not only daily ones, and passes no old value.
            firePropertyChange("rentunit",
                    null, value.getString());
        }
    }
    
}
