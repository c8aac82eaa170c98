package com.galdenix.hospitality.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

/**
 * Posting procedure of a new sale (invoice) of a bill: spSale_New.
 */
public class SPSale_New extends BProcSimple {

    public SPSale_New() {
        super(BDM.getDefault(), "spSale_New", "saleno");
        initParams();
    }
}
