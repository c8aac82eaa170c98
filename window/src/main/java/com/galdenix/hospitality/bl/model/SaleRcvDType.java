package com.galdenix.hospitality.bl.model;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BTable;

/**
 * Payment types used on a sale.
 */
public class SaleRcvDType extends BTable {

    public SaleRcvDType() {
        super(DM.getInstance(), "salercvdtype", "saleno");
    }

    /** Loads the payment types of the given sale. */
    @Override
    public void LoadID(String saleno) {
        try {
            Load(String.format("saleno=%s", BHelp.QuoteSingle(saleno)));
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }
}
