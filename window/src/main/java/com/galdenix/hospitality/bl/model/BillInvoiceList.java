package com.galdenix.hospitality.bl.model;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;

/**
 * Sales (invoices) made on a bill.
 */
public class BillInvoiceList extends BTable {

    public BillInvoiceList() {
        super(DM.getInstance(), "billsale", "billno, saleno");
    }
}
