/*
 * Accepts an item row for hints only when its boolean issale column is true.
 */
package com.galdenix.bee.ui.listener;

import com.borland.dx.dataset.ReadRow;

public class SaleItemHintFilter implements ItemHintFilter {

    @Override
    public boolean accept(ReadRow row) {
        return row.getBoolean("issale");
    }
}
