/*
 * Accepts a row exactly when its boolean column "isstock" is true.
 */
package com.galdenix.bee.ui.listener;

import com.borland.dx.dataset.ReadRow;

public class StockItemHintFilter implements ItemHintFilter {

    public boolean accept(ReadRow theRow) {
        return theRow.getBoolean("isstock");
    }
}
