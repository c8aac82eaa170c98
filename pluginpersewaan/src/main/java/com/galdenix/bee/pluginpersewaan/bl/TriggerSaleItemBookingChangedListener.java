/*
 * Callback for reacting to a column change on a booking detail row; it receives that row, the
 * changed columns, the master DataSet, the changed column and its new value.
 */
package com.galdenix.bee.pluginpersewaan.bl;

import com.galdenix.lib.BArrayString;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;

public interface TriggerSaleItemBookingChangedListener {
    
    public void triggerItemChanged(BTSDetailBooking currRow,
            BArrayString changedColumns, DataSet masterDs, Column changedColumn,
            Variant changedValue);
}
