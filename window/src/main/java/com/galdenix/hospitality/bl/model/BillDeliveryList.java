/*
 * Maps the billdeli table on the shared DM module, keyed by billno and delino together.
 */
package com.galdenix.hospitality.bl.model;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;

/**
 * Deliveries made on a bill.
 */
public class BillDeliveryList extends BTable {

    public BillDeliveryList() {
        super(DM.getInstance(), "billdeli", "billno, delino");
    }
}
