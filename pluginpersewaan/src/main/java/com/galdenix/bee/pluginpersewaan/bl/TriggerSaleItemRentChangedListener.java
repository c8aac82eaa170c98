/*
 * Same column-change callback as for booking rows, but for rental detail rows, with a
 * BTSDetailRent passed as the current row.
 */
package com.galdenix.bee.pluginpersewaan.bl;

import com.galdenix.lib.BArrayString;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;

public interface TriggerSaleItemRentChangedListener {

    public void triggerItemChanged(BTSDetailRent currRow,
            BArrayString changedColumns, DataSet masterDs, Column changedColumn,
            Variant changedValue);
}
