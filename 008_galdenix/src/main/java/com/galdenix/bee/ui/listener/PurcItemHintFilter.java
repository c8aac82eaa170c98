/*
 * Accepts a row exactly when its boolean column "ispurc" is true.
 */
package com.galdenix.bee.ui.listener;

import com.borland.dx.dataset.ReadRow;

public class PurcItemHintFilter implements ItemHintFilter {

    public boolean accept(ReadRow theRow) {
        return theRow.getBoolean("ispurc");
    }
}
