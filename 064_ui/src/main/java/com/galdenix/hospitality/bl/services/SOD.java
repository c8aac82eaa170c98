package com.galdenix.hospitality.bl.services;

import com.borland.dx.dataset.Variant;

/**
 * Sales order lines of the restaurant: the lines of com.galdenix.bee.bl.SOD with the mark of a
 * cancelled menu.
 */
public class SOD extends com.galdenix.bee.bl.SOD {

    public SOD() {
        super();
        if (dataset.hasColumn("iscancel") == null) {
            dataset.addColumn("iscancel", Variant.BOOLEAN);
        }
    }
}
