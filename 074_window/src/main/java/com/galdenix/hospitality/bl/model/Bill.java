package com.galdenix.hospitality.bl.model;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;

/**
 * Bills: the open account of a host, take away, delivery or reservation.
 */
public class Bill extends BTable {

    public Bill() {
        super(DM.getInstance(), "bill", "billno");
    }
}
