/*
 * Accepts an item row for hints only when its boolean isstock column is true.
 */
package com.galdenix.bee.ui.listener;

import com.borland.dx.dataset.ReadRow;

public class StockItemHintFilter implements ItemHintFilter {
    @Override
    public boolean accept(ReadRow row) {
        return row.getBoolean("isstock");
    }
}
