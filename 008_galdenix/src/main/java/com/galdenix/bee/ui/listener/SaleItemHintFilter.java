/*
 * Accepts a row exactly when its boolean column "issale" is true.
 */
package com.galdenix.bee.ui.listener;

import com.borland.dx.dataset.ReadRow;

public class SaleItemHintFilter implements ItemHintFilter {

    public boolean accept(ReadRow theRow) {
        return theRow.getBoolean("issale");
    }
}
