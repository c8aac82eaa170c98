package com.galdenix.hospitality.bl.model;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BTable;

/**
 * Sales orders made on a bill.
 */
public class BillOrderList extends BTable {

    public BillOrderList() {
        super(DM.getInstance(), "billso", "billno, sono");
    }

    /** The loaded order numbers, quoted and separated by commas, for an IN (...) filter. */
    public String getListOrder() {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < dataset.getRowCount(); i++) {
            dataset.goToRow(i);
            if (list.length() > 0) {
                list.append(",");
            }
            list.append(BHelp.QuoteSingle(dataset.getString("sono")));
        }
        return list.length() > 0 ? list.toString() : "NULL";
    }
}
