package com.galdenix.hospitality.bl.model;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;

/**
 * Reasons given for cancelling menus and voiding bills.
 */
public class Reason extends BTable {

    public Reason() {
        super(DM.getInstance(), "reason", "reasonno");
    }
}
