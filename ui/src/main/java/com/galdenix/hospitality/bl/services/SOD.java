package com.galdenix.hospitality.bl.services;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;

/**
 * Sales order lines of the restaurant: the lines of com.galdenix.bee.bl.SOD with the marks of a
 * cancelled and of a packed (take away) menu.
 */
public class SOD extends com.galdenix.bee.bl.SOD {

    public SOD() {
        super();
        addMarks(dataset);
    }

    /** Adds the iscancel and ispacked columns the restaurant's order lines carry. */
    public static void addMarks(DataSet lines) {
        for (String name : new String[]{"iscancel", "ispacked"}) {
            if (lines.hasColumn(name) == null) {
                lines.addColumn(name, Variant.BOOLEAN);
            }
        }
    }
}
